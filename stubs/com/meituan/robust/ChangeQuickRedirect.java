// Stand-in for Meituan Robust's ChangeQuickRedirect (hot-patch hook). No patch is ever loaded here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    Object accessDispatch(String methodName, Object[] args);

    boolean isSupport(String methodName, Object[] args);
}
