/*
 * Parses one layer object from a JSON stream into a Layer, matching each key by its index in NAMES
 * and skipping unknown keys. It reads names until the enclosing object ends, so the caller must
 * already have entered the object and must close it afterwards. Masks come from the array under d,
 * and a missing opacity defaults to a single keyframe of 100.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerParser {

  public static final JsonReader.NameSelector NAMES = JsonReader.NameSelector.of(
      "nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");

  public static final JsonReader.NameSelector VALUE_NAMES = JsonReader.NameSelector.of(
      "n", "v");

  public static Layer parse(JsonReader reader, ParseLogger logger) {
    String name = null;
    Shape mask = null;
    List<Shape> masks = new ArrayList<>();
    Transform transform = null;
    KeyframeList opacity = null;
    Shape solidColor = null;
    Layer.BlendMode blendMode = null;
    Layer.MatteMode matteMode = null;
    float miterLimit = 0;
    boolean hasMasks = false;
    while (reader.hasNext()) {
      // The case numbers are positions in NAMES, so reordering that list changes which branch
      // handles each key.
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          transform = ElementParsers.parseTransform(reader, logger);
          break;
        case 2:
          solidColor = ElementParsers.parseShape(reader, logger);
          break;
        case 3:
          opacity = ElementParsers.parseKeyframes(reader, logger);
          break;
        case 4:
          // Stored values are 1-based: 1 selects the first enum constant, and 0 or a value past
          // the last constant throws ArrayIndexOutOfBoundsException.
          blendMode = Layer.BlendMode.values()[reader.nextInt() - 1];
          break;
        case 5:
          matteMode = Layer.MatteMode.values()[reader.nextInt() - 1];
          break;
        case 6:
          miterLimit = (float) reader.nextDouble();
          break;
        case 7:
          hasMasks = reader.nextBoolean();
          break;
        case 8:
          reader.beginArray();
          while (reader.hasNext()) {
            reader.beginObject();
            String maskString = null;
            Shape maskPath = null;
            while (reader.hasNext()) {
              switch (reader.selectName(VALUE_NAMES)) {
                case 0:
                  maskString = reader.nextString();
                  break;
                case 1:
                  maskPath = ElementParsers.parseShape(reader, logger);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            // An entry with mode o replaces the single mask, so the last such entry wins; g and d
            // entries are appended and set the logger's flag; other modes are dropped.
            switch (maskString == null ? "" : maskString) {
              case "o":
                mask = maskPath;
                break;
              case "g":
              case "d":
                logger.setHasMasks(true);
                masks.add(maskPath);
            }
          }
          reader.endArray();
          // A lone mask is added twice, which gives the list two entries.
          if (masks.size() == 1) {
            masks.add(masks.get(0));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    if (opacity == null) {
      opacity = new KeyframeList(Collections.singletonList(new Keyframe<>(100)));
    }
    return new Layer(name, mask, masks, transform, opacity, solidColor, blendMode, matteMode, miterLimit,
                     hasMasks);
  }
}
