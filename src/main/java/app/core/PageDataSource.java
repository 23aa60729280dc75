package app.core;

/** Requests one page of a paged list; the result goes to the loader that owns the source. */
public interface PageDataSource {
    void loadPage(int page);
}
