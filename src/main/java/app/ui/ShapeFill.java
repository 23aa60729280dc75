/*
 * Immutable description of a shape fill, holding its shape, fill rule, color, opacity, start and
 * end points and a hidden flag. createContent turns it into a ShapeFillContent for a drawable and
 * layer.
 */
package app.ui;

import android.graphics.Path;

/**
 * Backing model of a shape fill.
 */
public class ShapeFill implements ContentModel {
    private final String name;
    private final ShapeType shape;
    /**
     * Android's Path.FillType rule, which decides which areas of an overlapping path count as
     * inside.
     */
    private final Path.FillType fillType;
    private final ColorValue color;
    private final OpacityValue opacity;
    private final PointValue startValue;
    private final PointValue endValue;
    private final boolean hidden;

    public ShapeFill(String name,
                     ShapeType shape,
                     Path.FillType fillType,
                     ColorValue color,
                     OpacityValue opacity,
                     PointValue startValue,
                     PointValue endValue,
                     StrokeValue unusedA,
                     StrokeValue unusedB,
                     boolean hidden) {
        this.shape = shape;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.startValue = startValue;
        this.endValue = endValue;
        this.name = name;
        this.hidden = hidden;
    }

    /**
     * Each call builds a new content object bound to this model, so one model can serve several
     * layers.
     */
    @Override
    public Content createContent(AnimationDrawable drawable, LayerModel model) {
        return new ShapeFillContent(drawable, model, this);
    }

    public PointValue getEndValue() {
        return endValue;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public ColorValue getColor() {
        return color;
    }

    public ShapeType getShape() {
        return shape;
    }

    public String getName() {
        return name;
    }

    public OpacityValue getOpacity() {
        return opacity;
    }

    public PointValue getStartValue() {
        return startValue;
    }

    public boolean isHidden() {
        return hidden;
    }
}
