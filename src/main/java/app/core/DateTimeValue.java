package app.core;

import java.io.Serializable;

import org.joda.convert.FromString;

/**
 * 年月日 时分秒
 */
final public class DateTimeValue extends BaseDateTime implements GlyphQuery, Serializable {
    static {
        new DateTimeValue();
    }

    /**
     * 构造零值 DateTime
     */
    public DateTimeValue() {
        // Millisecond value 0 with null chronology and zone passed to the base class.
        super(0L, null, null);
    }

    /**
     * 从字符串解析
     *
     * @param str 待解析的字符串
     */
    @FromString
    public static DateTimeValue parse(String str) {
        return parse(str, ChronologyProvider.getDefaultParser());
    }

    /**
     * 使用指定解析器解析字符串
     *
     * @param str    待解析的字符串
     * @param format 解析器
     * @return 解析结果
     */
    public static DateTimeValue parse(String str, DateTimeParser format) {
        // format must be non-null; parse failures come from the parser.
        return format.parse(str);
    }

    public DateTimeValue(Object ins) {
        super(ins, null, null);
    }

    /**
     * 返回自身
     */
    @Override
    public DateTimeValue toImmutable() {
        // Returns the same instance; no copy is made.
        return this;
    }

}
