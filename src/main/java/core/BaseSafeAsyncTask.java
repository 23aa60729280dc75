package core;

import android.os.AsyncTask;

/**
 * AsyncTask whose background work may throw: a failure ends the task with a null result instead of
 * crashing the worker thread.
 */
public abstract class BaseSafeAsyncTask<Result> extends AsyncTask<Void, Void, Result> {

    public abstract Result doInBackgroundSafely();

    @Override
    protected Result doInBackground(Void... params) {
        try {
            return doInBackgroundSafely();
        } catch (Throwable e) {
            return null;
        }
    }
}
