package app.core;

import com.ralredor.newlive.minitheater.entity.ColumnInfo;

import java.util.List;

/** Pages through the small-theater columns: restarts, reads ahead of the shown position and takes each page's result. */
public interface PageLoader {
    void reset();

    void prefetchPage(int position);

    void setPage(int page);

    int getPage();

    void onResult(List<ColumnInfo> infos, boolean success);
}
