/*
 * Reads a JSON animated-value object into a list of keyframes, then links neighbours so each
 * keyframe knows where it ends. Only the "k" member is read and every other member is skipped. The
 * value under "k" may be a single value, an array of numbers forming one value, or an array of
 * keyframe objects; each case is handed to ValueParsers.parseKeyframe.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {
    public static JsonReader.NameSelector keySelector =
            JsonReader.NameSelector.of("k");

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader jsonReader, ParseLogger logger, float scale, ValueFactory<T> valueFactory, boolean multiDimensional) {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        // A string in place of the object is an expression; it is logged as a warning and yields
        // an empty list.
        if (jsonReader.peek() == JsonReader.JsonToken.STRING) {
            logger.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(keySelector)) {
                case 0:
                    if (jsonReader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
                        jsonReader.beginArray();
                        // A number as the first element means the whole array is one value, so a
                        // single keyframe is parsed from it; otherwise each element is a keyframe
                        // object.
                        if (jsonReader.peek() == JsonReader.JsonToken.NUMBER) {
                            keyframes.add(ValueParsers.parseKeyframe(jsonReader, logger, scale, valueFactory, false, multiDimensional));
                        } else {
                            while (jsonReader.hasNext()) {
                                keyframes.add(ValueParsers.parseKeyframe(jsonReader, logger, scale, valueFactory, true, multiDimensional));
                            }
                        }
                        jsonReader.endArray();
                    } else {
                        keyframes.add(ValueParsers.parseKeyframe(jsonReader, logger, scale, valueFactory, false, multiDimensional));
                    }
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // linkKeyframes reads the last element, so it must not receive an empty list.
        if (!keyframes.isEmpty()) {
            linkKeyframes(keyframes);
        }
        return keyframes;
    }

    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        // each keyframe ends where the next one starts
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 1);
            // For keyframes starting at frames 0, 10 and 20, the first two get end frames 10 and
            // 20.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                if (keyframe instanceof ShapeKeyframe) {
                    ((ShapeKeyframe) keyframe).updateShape();
                }
            }
        }

        Keyframe<T> lastKeyframe = keyframes.get(size - 1);
        // A trailing keyframe missing either value is removed, unless it is the only one.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
