/*
 * Holds four date-related strings for one entry and joins them into a single line through
 * toString.
 */
package com.ralredor.tvcore.discovery.sport.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SportDateItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mDate;
    public String mProgramDate;
    public String mShortWeek;
    public String mWeek;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5561, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Output looks like "ProgramDateItem [week=a, shortWeek=b, programDate=c,mDate=d]". There
        // is no space before mDate, and unset fields print as null.
        return "ProgramDateItem [week=" + this.mWeek + ", shortWeek=" + this.mShortWeek + ", programDate=" + this.mProgramDate + ",mDate=" + this.mDate + "]";
    }
}
