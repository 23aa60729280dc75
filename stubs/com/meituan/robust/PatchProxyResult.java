// Stand-in for Meituan Robust's PatchProxyResult: what a hook reports back to the patched method.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
