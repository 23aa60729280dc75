package com.ixvonex.run.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvonex.run.fragment.BaseDialogFragment;
import com.ixvonex.run.ui.LineProgressView;
import com.ixvonex.run.ui.RunGLSurfaceView;

/**
 * The running test: a GL surface renders while a progress line fills, then the dialog closes and
 * reports the end to the test page.
 */
public class RunTestDialogFragment extends BaseDialogFragment {
    private static final long TEST_TIME = 3000L;
    private static final long TICK = 50L;

    public interface ITestResult {
        void onTestFinish();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITestResult mTestResult;
    private LineProgressView mProgressView;
    private long mStartTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) TEST_TIME);
            mProgressView.setProgress(progress);
            if (progress < 1f) {
                mHandler.postDelayed(this, TICK);
                return;
            }
            dismissAllowingStateLoss();
            if (mTestResult != null) {
                mTestResult.onTestFinish();
            }
        }
    };

    public void setTestResult(ITestResult testResult) {
        mTestResult = testResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(new RunGLSurfaceView(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressView = new LineProgressView(inflater.getContext());
        root.addView(mProgressView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 20, Gravity.BOTTOM));
        initView(root);
        return root;
    }

    @Override
    protected void initView(View view) {
        mStartTime = SystemClock.uptimeMillis();
        mHandler.post(mTick);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mTick);
        super.onDestroyView();
    }
}
