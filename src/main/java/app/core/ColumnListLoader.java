/*
 * Loads column lists one page of twenty at a time and hands each result to a ColumnCallback. The
 * page number, the consecutive failure count and the end flag are shared by all methods. reset
 * starts again at page 1, prefetchPage moves ahead as the given position nears the loaded page,
 * and onResult retries failed pages through requestNextPage before reporting them. Each method
 * first lets a patch redirect take over the call.
 */
package app.core;

import com.ralredor.newlive.minitheater.entity.ColumnInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ColumnListLoader implements PageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ColumnCallback callback;
    public int failCount = 0;
    public int page = 1;
    public boolean reachedEnd = false;
    public PageDataSource dataSource;

    public ColumnListLoader(ColumnCallback callback) {
        this.callback = callback;
        this.dataSource = new ColumnPageLoader(this);
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.page = 1;
        this.failCount = 0;
        this.reachedEnd = false;
        this.dataSource.loadPage(this.page);
    }

    @Override
    public void prefetchPage(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2228, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A page holds 20 items; stay at most 3 pages ahead of the visible one
        int itemIndex = (position / 20) + 1;
        if (this.page >= itemIndex + 3) {
            return;
        }
        int nextPage = this.page + 1;
        this.page = nextPage;
        this.dataSource.loadPage(this.page);
    }

    public boolean requestNextPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2229, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // onResult raises failCount before calling here, so failures 1 to 14 are retried and the
        // fifteenth is reported to the callback.
        if (this.reachedEnd || this.failCount >= 15) {
            return false;
        }
        // Every third consecutive failure skips ahead to the next page
        int failures = this.failCount;
        // Example: failures 1 and 2 reload the same page, 3 moves on, 4 and 5 reload, and 6 moves
        // on.
        if (failures != 0 && failures % 3 == 0) {
            this.page++;
        }
        this.dataSource.loadPage(this.page);
        return true;
    }

    @Override
    public void onResult(List<ColumnInfo> infos, boolean success) {
        if (PatchProxy.proxy(new Object[]{infos, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2230, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!success) {
            this.failCount++;
            if (!requestNextPage()) {
                // A failure reaches the callback only once retrying stops, and it carries the list
                // exactly as it was passed in.
                this.callback.onColumnsLoaded(infos, success);
            }
        } else {
            this.failCount = 0;
            // A short page, including an empty or null one, means nothing follows. The size check
            // alone would already cover the empty case.
            if (infos == null || infos.isEmpty() || infos.size() < 20) {
                this.reachedEnd = true;
            }
            this.callback.onColumnsLoaded(infos, success);
        }
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int getPage() {
        return this.page;
    }
}
