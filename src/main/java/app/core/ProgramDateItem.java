/*
 * Plain holder for one program date: a week name, its short form and the date string. toString()
 * prints all three fields unless PatchProxy supplies a result first.
 */
package app.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProgramDateItem {

	public static ChangeQuickRedirect changeQuickRedirect;

	public String week;
	public String shortWeek;
	public String programDate;

	@Override
	public String toString() {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2681, new Class[0], String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		return "ProgramDateItem [week=" + this.week + ", shortWeek=" + this.shortWeek + ", programDate=" + this.programDate + "]";
	}
}
