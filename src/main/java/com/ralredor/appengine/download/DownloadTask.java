package com.ralredor.appengine.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
class DownloadTask extends AsyncTask<Void, Void, Void> implements Closeable, ProgressHandler {
    private HttpRequest mHttpRequest;

    private final static int DOWNLOAD_STARTED = 1;
    private final static int DOWNLOAD_SUCCESS = 2;
    private final static int DOWNLOAD_FAILED = 3;
    private final static int DOWNLOAD_PROGRESS = 4;

    private final static int DOWNLOAD_CANCEL = 5;


    private final static int STATUS_DOWNLOAD_IDLE = 0;
    private final static int STATUS_DOWNLOAD_LOADING = 1;
    private final static int STATUS_DOWNLOAD_DONE_SUCCESS = 2;
    private final static int STATUS_DOWNLOAD_DONE_FAILED = 3;
    private final static int STATUS_DOWNLOAD_DONE_CANCEL = 4;


    private String mPath;
    private List<DownloadCallBack> mCallBack;
    // A new task stays idle until DOWNLOAD_STARTED is handled on the main looper.
    private int mStatus = STATUS_DOWNLOAD_IDLE;

    private final DownloadHandler mHandler;


    public DownloadTask(String uri, String md5, String savePath, long fileLength, boolean autoResume, DownloadCallBack callBack) {
        mPath = savePath;
        RequestParams requestParams = new RequestParams(uri);
        requestParams.setSaveFilePath(savePath);
        requestParams.setMD5(md5);
        requestParams.setAutoResume(autoResume);
        requestParams.setFileLength(fileLength);

        mHttpRequest = new HttpRequest(requestParams, this);
        mCallBack = new ArrayList<>();
        if (callBack != null) {
            mCallBack.add(callBack);
        }
        mHandler = new DownloadHandler(Looper.getMainLooper());
    }


    // Callbacks only accumulate. One added for a running task also receives that task's later
    // events.
    public void setCallBack(DownloadCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (mCallBack == null)
            mCallBack = new ArrayList<>();

        this.mCallBack.add(callBack);
    }


    @Override
    protected Void doInBackground(Void... voids) {
        // Cancellation is checked before each step, so after close() no started, success or
        // failure message is posted. Callbacks then get only the DOWNLOAD_CANCEL sent by close().
        if (isCancelled()) {
            return null;
        }

        Message message = mHandler.obtainMessage(DOWNLOAD_STARTED);
        message.sendToTarget();

        if (isCancelled()) {
            return null;
        }

        Message msg;
        File result = null;
        try {
            result = mHttpRequest.loadResult();
        } catch (Throwable ex) {
            // A failure caused by close() aborting the request is not reported as an error.
            if (isCancelled()) {
                return null;
            } else {
                msg = mHandler.obtainMessage(DOWNLOAD_FAILED);
                msg.obj = ex;
                msg.sendToTarget();
                return null;
            }
        }
        if (isCancelled()) {
            return null;
        }

        if (result != null) {
            msg = mHandler.obtainMessage(DOWNLOAD_SUCCESS);
            msg.obj = result;
            msg.sendToTarget();
        }
        else {
            // A missing file is reported through onError with a null Throwable.
            msg = mHandler.obtainMessage(DOWNLOAD_FAILED);
            msg.obj = null;
            msg.sendToTarget();
        }
        return null;
    }

    /**
     * 仅在空闲或下载中时关闭请求、取消任务并通知回调
     */
    public void close() {
        // Tasks that already succeeded, failed or were cancelled are left alone and send no cancel
        // message.
        if (!isDownloading() && !isIdle() ) {
            return;
        }
        try {
            // Closing the request clears its loading flag, which stops the running copy loop at
            // its next check.
            mHttpRequest.close();
        } catch (Throwable e) {
        }
        this.cancel(true);
        mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
    }

    public void updateProgress(long length, long total) {
        Message message = mHandler.obtainMessage(DOWNLOAD_PROGRESS);
        // Progress is sent as {bytes so far, total}, e.g. {2048, 10240} after 2 KB of a 10 KB
        // file.
        message.obj = new long[]{length, total};
        message.sendToTarget();
    }

    public String getSavePath() {
        return mPath;
    }

    public boolean isDownloading() {
        return mStatus == STATUS_DOWNLOAD_LOADING;
    }

    public boolean isIdle() {
        return mStatus == STATUS_DOWNLOAD_IDLE;
    }


    private class DownloadHandler extends Handler {
        DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (mCallBack == null) {
                return;
            }

            if (DOWNLOAD_STARTED == msg.what) {
                mStatus = STATUS_DOWNLOAD_LOADING;
                if (mCallBack != null && !mCallBack.isEmpty()) {
                    for (DownloadCallBack callBack : mCallBack) {
                        if (callBack != null) {
                            callBack.onStarted();
                        }
                    }
                }
            }
            else if (DOWNLOAD_SUCCESS == msg.what) {
                mStatus = STATUS_DOWNLOAD_DONE_SUCCESS;
                if (mCallBack != null && !mCallBack.isEmpty()) {
                    for (DownloadCallBack callBack : mCallBack) {
                        if (callBack != null) {
                            callBack.onSuccess((File) msg.obj);
                        }
                    }
                }
            }
            else if (DOWNLOAD_FAILED == msg.what) {
                mStatus = STATUS_DOWNLOAD_DONE_FAILED;
                if (mCallBack != null && !mCallBack.isEmpty()) {
                    for (DownloadCallBack callBack : mCallBack) {
                        if (callBack != null) {
                            callBack.onError((Throwable) msg.obj);
                        }
                    }
                }
            }
            else if (DOWNLOAD_PROGRESS == msg.what) {
                long[] progress = (long[]) msg.obj;
                if (mCallBack != null && !mCallBack.isEmpty()) {
                    for (DownloadCallBack callBack : mCallBack) {
                        if (callBack != null) {
                            callBack.onLoading(progress[0], progress[1]);
                        }
                    }
                }
            }
            else if (DOWNLOAD_CANCEL == msg.what) {
                mStatus = STATUS_DOWNLOAD_DONE_CANCEL;
                if (mCallBack != null && !mCallBack.isEmpty()) {
                    for (DownloadCallBack callBack : mCallBack) {
                        if (callBack != null) {
                            callBack.onCancelled();
                        }
                    }
                }
            }
        }
    }
}
