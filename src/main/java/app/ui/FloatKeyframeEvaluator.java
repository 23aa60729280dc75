/*
 * Reads one float from JSON and multiplies it by scale: 2.5 with a scale of 2 yields 5.0.
 */
package app.ui;

public class FloatKeyframeEvaluator implements ValueFactory<Float> {
  public static final FloatKeyframeEvaluator INSTANCE = new FloatKeyframeEvaluator();

  @Override
  public Float evaluate(JsonReader reader, float scale) {
    return JsonUtils.readFloat(reader) * scale;
  }
}
