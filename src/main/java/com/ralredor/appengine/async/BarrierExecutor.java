package com.ralredor.appengine.async;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class BarrierExecutor extends MultiTaskExecutor {
    private ArrayList<SimpleAsyncTask<?>> mTaskList = new ArrayList<>();

    @Override
    public MultiTaskExecutor submit(final SimpleAsyncTask<?> task) {
        synchronized (mTaskList) {
            if (null != task) {
                mTaskList.add(task);
            }
        }
        return this;
    }

    @Override
    public void start() {
        throw new UnsupportedOperationException("This operation is not supported by BarrierExecutor");
    }

    @Override
    public void start(SimpleAsyncTask<?> finishTask) {
        start(finishTask, 0, null);
    }

    @Override
    public void start(final SimpleAsyncTask<?> finishTask, final long timeout, final TimeUnit unit) {
        if (mIsRunning.get()) {
            throw new RuntimeException("BarrierExecutor only can start once.");
        }
        mIsRunning.set(true);
        // The latch starts at one count per submitted task. With no tasks it starts at zero, so
        // the waiter returns at once and finishTask still runs.
        final CountDownLatch latch = new CountDownLatch(mTaskList.size());
        new SimpleAsyncTask<Boolean>() {
            @Override
            protected Boolean doInBackgroundSafely() {
                try {
                    // A null unit means wait without limit. Otherwise finishTask runs once the
                    // timeout passes, even if tasks are still running.
                    if (unit == null) {
                        latch.await();
                    } else {
                        latch.await(timeout, unit);
                    }
                } catch (InterruptedException e) {
                    // An interruption is only logged, and finishTask still runs.
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecuteSafely(Boolean success) {
                finishTask.execute();
            }
        }.execute();
        startInternal(latch);
    }

    private void startInternal(final CountDownLatch latch) {
        for (SimpleAsyncTask<?> task : mTaskList) {
            // Both completion and cancellation count down, so a cancelled task does not hold
            // finishTask back.
            task.setFinishedListener(new AsyncTask.FinishedListener() {
                @Override
                public void onPostExecute() {
                    latch.countDown();
                }

                @Override
                public void onCancelled() {
                    latch.countDown();
                }
            });
            task.execute();
        }
    }
}
