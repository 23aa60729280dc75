/*
 * Measures and draws text items on a Canvas, caching line heights per text size in a static map
 * that every instance shares. measure sets an item's width and height from either its whole text
 * or its array of lines. draw then uses those sizes to place a border, an optional shadow pass,
 * the text itself, an underline and a background, taking paints and offsets from the TextDrawStyle
 * passed in. clearCache empties the shared cache for all instances at once.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * 带缓存的文本渲染器
 * 缓存字体度量数据
 */
public class CachedTextRenderer extends BaseTextRenderer {

    // 字体高度缓存：Float(textSize) -> Float(lineHeight)
    public static final Map<Float, Float> measureCache = new HashMap<>();

    /**
     * 获取或计算行高（带缓存）
     */
    public Float measureLineHeight(TextItem item, Paint paint) {
        // The cache key is the text size alone, so two paints with the same size but different
        // typefaces share one entry.
        Float textSize = paint.getTextSize();
        Float lineHeight = measureCache.get(textSize);
        if (lineHeight == null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Ascent is negative, so descent − ascent is the full glyph height; e.g. ascent −30,
            // descent 8, leading 2 gives 40.
            lineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
            measureCache.put(textSize, lineHeight);
        }
        return lineHeight;
    }

    @Override
    public void measure(TextItem item, TextPaint paint, boolean isChanged) {
        // Without a line array the item counts as one line: the width of its whole text and one
        // line height, or 0 by 0 when the text is null.
        if (item.lines == null) {
            float width = 0f;
            Float lineHeight = 0f;
            if (item.text != null) {
                width = paint.measureText(item.text.toString());
                lineHeight = this.measureLineHeight(item, paint);
            }
            item.width = width;
            item.height = lineHeight;
        } else {
            Float lineHeight = measureLineHeight(item, paint);
            // Width is the widest non-empty line, and height is the line count times the line
            // height; e.g. 3 lines at 40 give 120, with empty lines still counted.
            float maxWidth = 0f;
            for (String line : item.lines) {
                if (line.length() > 0) {
                    float measure = paint.measureText(line);
                    maxWidth = Math.max(measure, maxWidth);
                }
            }
            item.width = maxWidth;
            item.height = item.lines.length * lineHeight;
        }
    }

    public void drawText(TextItem item, String line, Canvas canvas, float x, float y, Paint paint) {
        // A null line means the item's whole text is drawn instead.
        if (line != null) {
            canvas.drawText(line, x, y, paint);
        } else {
            canvas.drawText(item.text.toString(), x, y, paint);
        }
    }

    public void drawStyledText(TextItem item, String line, Canvas canvas, float x, float y, TextPaint paint, boolean highlight) {
        // Only a highlighted HighlightTextItem gets full opacity, and that alpha stays set on the
        // paint afterwards.
        if (highlight && item instanceof HighlightTextItem) {
            paint.setAlpha(0xFF);
        }
        if (line != null) {
            canvas.drawText(line, x, y, paint);
        } else {
            canvas.drawText(item.text.toString(), x, y, paint);
        }
    }

    @Override
    public void clearCache() {
        // Clears the static map, so every renderer measures again on its next call.
        measureCache.clear();
    }

    @Override
    public void draw(TextItem item, Canvas canvas, float x, float y, boolean isHighlight,
                     TextDrawer.TextDrawStyle textDrawStyle) {
        // Text is shifted by the padding, and a further 4 px when there is a background, while the
        // border, underline and background use the unshifted x and y.
        float drawX = item.paddingLeft + x;
        float drawY = item.paddingTop + y;

        if (item.hasBackground != 0) {
            drawX += 4f;
            drawY += 4f;
        }

        // 绘制边框
        if (item.hasBorder != 0) {
            // The border is drawn first, so the text lands on top of it.
            Paint borderPaint = textDrawStyle.getBorderPaint(item);
            RectF borderRect = new RectF(x, y, item.width + x, item.height + y);
            canvas.drawRoundRect(borderRect, item.borderRadius, item.borderRadius, borderPaint);
        }

        textDrawStyle.setHighlight(isHighlight);
        TextPaint paint = textDrawStyle.getTextPaint(item, isHighlight);

        // This hook runs after the paint is prepared and before any text, so whatever a subclass
        // draws here sits under the text.
        this.drawDecoration(item, canvas, x, y);

        if (item.lines != null) {
            int lineCount = item.lines.length;

            if (lineCount == 1) {
                if (textDrawStyle.hasShadow(item)) {
                    textDrawStyle.setPaintState(item, paint, true);
                    // Subtracting the negative ascent turns the top edge drawY into a baseline;
                    // the shadow pass uses the shadow paint state plus the optional offset, and
                    // the normal state is set again before the main text is drawn.
                    float shadowY = drawY - paint.ascent();
                    float shadowX = drawX;
                    if (textDrawStyle.offsetEnabled) {
                        shadowX += textDrawStyle.offsetX;
                        shadowY += textDrawStyle.offsetY;
                    }
                    drawText(item, item.lines[0], canvas, shadowX, shadowY, paint);
                }
                // An array with a single line draws lines[0] without the null or empty check that
                // the multi-line loop applies.
                textDrawStyle.setPaintState(item, paint, false);
                drawStyledText(item, item.lines[0], canvas, drawX, (drawY - paint.ascent()), paint, isHighlight);
            } else {
                // 多行文本：去掉上下内边距后按行数均分高度
                float contentHeight = (item.height - (item.paddingTop * 2)) / lineCount;
                for (int i = 0; i < item.lines.length; i++) {
                    if (item.lines[i] != null && item.lines[i].length() != 0) {
                        if (textDrawStyle.hasShadow(item)) {
                            textDrawStyle.setPaintState(item, paint, true);
                            float shadowY = ((i * contentHeight) + drawY) - paint.ascent();
                            float shadowX = drawX;
                            if (textDrawStyle.offsetEnabled) {
                                shadowX += textDrawStyle.offsetX;
                                shadowY += textDrawStyle.offsetY;
                            }
                            drawText(item, item.lines[i], canvas, shadowX, shadowY, paint);
                        }
                        textDrawStyle.setPaintState(item, paint, false);
                        drawStyledText(item, item.lines[i], canvas, drawX, ((i * contentHeight) + drawY) - paint.ascent(), paint, isHighlight);
                    }
                }

            }
        } else {
            // 单行文本
            if (textDrawStyle.hasShadow(item)) {
                textDrawStyle.setPaintState(item, paint, true);
                float shadowY = drawY - paint.ascent();
                float shadowX = drawX;
                if (textDrawStyle.offsetEnabled) {
                    shadowX += textDrawStyle.offsetX;
                    shadowY += textDrawStyle.offsetY;
                }
                drawText(item, null, canvas, shadowX, shadowY, paint);
            }
            textDrawStyle.setPaintState(item, paint, false);
            this.drawStyledText(item, null, canvas, drawX, (drawY - paint.ascent()), paint, isHighlight);
        }

        if (item.hasUnderline != 0) {
            Paint underlinePaint = textDrawStyle.getUnderlinePaint(item);
            // The underline sits underlineOffset above the item's bottom edge and runs the full
            // item width.
            float underlineY = (item.height + y) - textDrawStyle.underlineOffset;
            canvas.drawLine(x, underlineY, x + item.width, underlineY, underlinePaint);
        }

        // The background rectangle is drawn after the border and the text, so it paints over them.
        if (item.hasBackground != 0) {
            Paint backgroundPaint = textDrawStyle.getBackgroundPaint(item);
            canvas.drawRect(x, y, x + item.width, y + item.height, backgroundPaint);
        }
    }

    public void drawDecoration(TextItem item, Canvas canvas, float x, float y) {
        // 默认不绘制装饰
    }
}
