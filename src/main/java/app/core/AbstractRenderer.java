/*
 * Abstract base for renderers that hold a value of type T and draw it onto a canvas of that same
 * type.
 */
package app.core;

public abstract class AbstractRenderer<T, F> implements RenderTarget {
    public abstract void draw(SaveState saveState, T canvas, float x, float y, boolean translatePaint);

    public abstract void onStart();

    public abstract void setValue(T value);

    public abstract void applyState(BaseTextRenderer textRenderer);

    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }

    public abstract void setProgress(float progress);

    public abstract BaseTextRenderer getTextRenderer();

    public abstract T getValue();
}
