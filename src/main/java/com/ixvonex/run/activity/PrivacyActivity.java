/*
 * Shows the privacy policy as a full-screen scrollable text page loaded from the app's assets.
 * onCreate inflates the shared text layout, installs a logging StrictMode policy, sets the title,
 * and makes the content view scroll and take focus before readPrivacy fills it through IOUtil.
 */
package com.ixvonex.run.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ixvonex.run.R;
import com.ralredor.tvcore.ui.BaseActivity;
import com.ixvonex.run.utils.IOUtil;

public class PrivacyActivity extends BaseActivity {

    private TextView mContent;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity_layout);
        struct();
        ((TextView)findViewById(R.id.tv_title)).setText("<<隐私政策>>");
        mContent = findViewById(R.id.privacy_content);
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With focus on the content view, D-pad keys reach the scrolling movement method.
        mContent.requestFocus();
        readPrivacy();
    }

    public static void struct(){
        // Violations are only logged, never fatal, so the assets read below still runs on the main
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
    }

    private void readPrivacy() {
        //从assets目录 privacy.txt文件读取 隐私政策
        String content = IOUtil.loadFromAssets("privacy.txt");
        //设置 文本
        mContent.setText(content);
    }
}
