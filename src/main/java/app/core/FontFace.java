/*
 * An abstract type with no state and no implementations. It declares accessors that return
 * DateTimeField, PartialField or TimeZoneKey objects, three methods that pack arguments into a
 * long key, two glyph-id queries and two methods that return another FontFace. Subclasses decide
 * what each accessor returns and how keys are built.
 */
package app.core;

public abstract class FontFace {
    public abstract DateTimeField getFallbackTable();

    /**
     * Seven int components are combined into a single long; how they are packed is left to the
     * subclass.
     */
    public abstract long encodeKey(int first, int second, int third, int fourth, int fifth, int sixth, int seventh);

    public abstract DateTimeField getVersionTable();

    public abstract PartialField getYMin();

    /**
     * A variant that starts from an existing long and folds four more int components into it.
     */
    public abstract long encodeLongKey(long base, int first, int second, int third, int fourth);

    public abstract PartialField getYMax();

    public abstract PartialField getFamilyName();

    public abstract PartialField getAdvanceWidths();

    public abstract PartialField getPostScriptName();

    public abstract PartialField getLineHeight();

    public abstract PartialField getLeftSideBearings();

    public abstract PartialField getCmapTable();

    public abstract PartialField getCharMapFormat();

    public abstract TimeZoneKey getGlyphTable();

    public abstract PartialField getGlyphCount();

    public abstract DateTimeField getHeaderTable();

    public abstract PartialField getFullName();

    /**
     * Derives a long key from an Instant together with a long base value.
     */
    public abstract long encodeInstantKey(Instant instant, long base);

    public abstract PartialField getStyleName();

    public abstract PartialField getXMax();

    public abstract PartialField getXMin();

    public abstract PartialField getHorizontalMetrics();

    /**
     * Returns a FontFace tied to the given TimeZoneKey; whether this face is changed or a new one
     * is made is up to the subclass.
     */
    public abstract FontFace withZone(TimeZoneKey zone);

    public abstract PartialField getAscent();

    public abstract FontFace getSubsetFace();

    public abstract PartialField getDescent();

    public abstract DateTimeField getLookup();

    public abstract DateTimeField getOffsetTable();

    public abstract DateTimeField getSubfamilyTable();

    public abstract PartialField getDefaultTable();

    public abstract PartialField getRootTable();

    public abstract DateTimeField getGlyphOffsets();

    public abstract PartialField getVheaTable();

    public abstract PartialField getGposTable();

    public abstract DateTimeField getNameTable();

    public abstract DateTimeField getKerningTable();

    public abstract PartialField getOs2Table();

    /**
     * Answers a query from a single long starting point, while getGlyphIdsRange takes both a start
     * and an end.
     */
    public abstract int[] getGlyphIds(GlyphQuery query, long start);

    public abstract PartialField getBaseTable();

    public abstract int[] getGlyphIdsRange(GlyphQuery query, long start, long end);

    public abstract DateTimeField getLocaTable();

    public abstract DateTimeField getSvgTable();

    public abstract DateTimeField getPostTable();
}
