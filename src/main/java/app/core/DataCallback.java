package app.core;

/** Result of a text fetch: the data, or nothing when the answer was empty or failed. */
public interface DataCallback {
    void onSuccess(String data);

    void onEmpty();
}
