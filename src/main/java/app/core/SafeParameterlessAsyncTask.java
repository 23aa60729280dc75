package app.core;

import android.os.AsyncTask;

/**
 * An AsyncTask without parameters whose hooks print any exception instead of throwing it; after
 * a failed doInBackgroundSafely, onPostExecuteSafely receives null.
 */
public abstract class SafeParameterlessAsyncTask<Result> extends AsyncTask<Void, Void, Result> {

    public abstract Result doInBackgroundSafely();

    public void onPostExecuteSafely(Result result) {
    }

    @Override
    protected final Result doInBackground(Void... params) {
        try {
            return doInBackgroundSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Result result) {
        try {
            onPostExecuteSafely(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
