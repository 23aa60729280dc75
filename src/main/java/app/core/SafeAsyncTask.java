/*
 * Wraps each AsyncTask callback in a try/catch that prints the exception and swallows it. The
 * overrides are final, so subclasses implement doInBackgroundSafely and may override the other
 * Safely hooks.
 */
package app.core;

public abstract class SafeAsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

    @Override
    public final void onPreExecute() {
        try {
            onPreExecuteSafely();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void onPreExecuteSafely() {
    }

    @Override
    public final Result doInBackground(Params... params) {
        try {
            return doInBackgroundSafely(params);
        } catch (Exception e) {

            e.printStackTrace();
        }
        // A background exception yields null, and that null is still passed to
        // onPostExecuteSafely.
        return null;
    }

    public abstract Result doInBackgroundSafely(Params... params);

    @Override
    public final void onPostExecute(Result result) {
        try {
            onPostExecuteSafely(result);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void onPostExecuteSafely(Result result) {
    }

    @Override
    public final void onProgressUpdate(Progress... progresses) {
        try {
            onProgressUpdateSafely(progresses);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void onProgressUpdateSafely(Progress... progresses) {
    }
}
