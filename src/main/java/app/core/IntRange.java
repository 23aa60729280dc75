package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p> 整型范围的类，该类主要定义了一个数值范围，并提供了几个方法来操作和获取这个值范围。
 *
 */
public class IntRange {
    /**
     * Robust assigns this when a patch is loaded. While it is null, the original method bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int start; /* 起始值 */
    /**
     * end is a length, not an end index. Start 5 with end 3 covers 5, 6 and 7.
     */
    public int end; /* 范围 */

    /**
     *
     * 构造起始值和范围都为 0 的实例。 {@link #IntRange(int, int)}
     *
     */
    public IntRange() {
        // With both values 0, getLast returns -1 and the range is empty.
        this(0, 0);
    }

    /**
     *
     * 设置起始值。
     *
     * @param start 起始值。
     */
    public void setStart(int start) {
        this.start = start;
    }

    /**
     *
     * 设置范围。
     *
     * @param end 范围。
     */
    public void setEnd(int end) {
        this.end = end;
    }

    /**
     *
     * 返回范围值。
     *
     * @return 范围值。
     */
    public int getEnd() {
        return end;
    }

    /**
     *
     * 返回起始值。
     *
     * @return 起始值。
     */
    public int getStart() {
        return start;
    }

    /**
     *
     * 构造 IntRange 的新实例。
     *
     * @param start 起始值。
     * @param end 范围。
     */
    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     *
     * 返回范围的最后一个值。
     *
     * @see #getStart()
     * @see #getEnd()
     *
     * @return 最后一个的值。
     */
    public int getLast() {
        /* Robust 热修复入口，补丁生效时返回补丁的结果。*/
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                560, new Class[0], int.class);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The int sum wraps on overflow for very large start or end.
        return getStart() + getEnd() - 1;
    }

    /**
     *
     * 是否有一个值在范围内。
     *
     * @param index 要检查的值。
     * @return 在范围内返回true，否则返回false。
     */
    public boolean contains(int index) {
        /* Robust 热修复入口，补丁生效时返回补丁的结果。*/
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(index) }, this,
                changeQuickRedirect, false, 561, new Class[] { int.class }, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both ends are inclusive. A length of 0 or less matches no index.
        return index >= getStart() && index <= getLast();
    }
}
