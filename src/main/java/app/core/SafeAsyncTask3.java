/*
 * Wraps each AsyncTask callback in a try/catch that prints and swallows exceptions, delegating to
 * the four hooks. A failed background run returns null, which then reaches afterExecute.
 */
package app.core;

import android.os.AsyncTask;

public abstract class SafeAsyncTask3<T1,T2,T3> extends AsyncTask<T1,T2,T3> {

    @Override
    public void onPostExecute(T3 t3) {
        try{
            afterExecute(t3);
        }catch (Exception e){
            // 捕获异常
            e.printStackTrace();
        }
    }

    /**
     * Also receives null when runInBackground threw, so implementations must handle null.
     */
    public abstract void afterExecute(T3 t3);

    @Override
    public void onProgressUpdate(T2... values) {
        try{
            onProgress(values);
        }catch (Exception e){
            // 捕获异常
            e.printStackTrace();
        }
    }

    public void onProgress(T2... values){}

    @Override
    public void onPreExecute() {
        try{
            beforeExecute();
        }catch (Exception e){
            // 捕获异常
            e.printStackTrace();
        }
    }

    public void beforeExecute(){}

    @Override
    public T3 doInBackground(T1... ts) {
        try{
           return  runInBackground(ts);
        }catch (Exception e){
            // 捕获异常
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the worker thread; any Exception it throws is printed and turned into a null result.
     */
    public abstract T3 runInBackground(T1... ts);
}
