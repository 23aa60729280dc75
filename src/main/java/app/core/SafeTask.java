/*
 * Runs doInBackground on its own thread and delivers the result to onPostExecute on the main
 * thread through one static handler shared by all tasks. A TaskResult carries the task and its
 * result in a message whose what is 1. Exceptions in either step are logged. When doInBackground
 * throws, no message is sent, so onPostExecute is not called.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class SafeTask<Result> extends Thread {
    public static Handler handler = new ResultHandler();

    // Subclasses supply the background work.
    public Result doInBackground() {
        // Without an override, the NullPointerException thrown here is caught in run and logged.
        throw null;
    }

    public void onPostExecute(Result result) {
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, new TaskResult(this, doInBackground())).sendToTarget();
        } catch (Exception ex) {
            Log.e("SafeTask", "", ex);
        }
        super.run();
    }

    public static class ResultHandler extends Handler {
        public ResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            TaskResult data = (TaskResult) msg.obj;
            // Only messages with what 1, as sent from run, reach onPostExecute.
            if (msg.what == 1) {
                try {
                    data.task.onPostExecute(data.data);
                } catch (Exception ex) {
                    Log.e("SafeTask", "", ex);
                }
            }
        }
    }

    public static class TaskResult<Data> {
        public final Data data;
        public final SafeTask task;

        public TaskResult(SafeTask task, Data data) {
            this.task = task;
            this.data = data;
        }
    }
}
