package app.ui;

public abstract class BaseRenderable<T, F> implements DrawableContent {

    @Override
    public boolean isHardwareAccelerated() {
        return false;
    }

    public abstract void reset();

    public abstract ShapeData getPath();

    public abstract T getValue();

    public abstract void draw(Canvas2 canvas, T value, float width, float height, boolean flip);

    public abstract void setPath(ShapeData path);

    public abstract void setProgress(float progress);

    public abstract void setValue(T value);

}
