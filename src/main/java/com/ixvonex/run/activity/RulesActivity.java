/*
 * Shows the user agreement as a scrollable page, reusing the privacy page's layout with a
 * different title and assets file. The steps match PrivacyActivity: StrictMode logging, title,
 * scrollable focused content, then the text read from rules.txt.
 */
package com.ixvonex.run.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ixvonex.run.R;
import com.ralredor.tvcore.ui.BaseActivity;
import com.ixvonex.run.utils.IOUtil;

public class RulesActivity extends BaseActivity {

    private TextView mContent;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity_layout);
        struct();
        ((TextView)findViewById(R.id.tv_title)).setText("<<用户协议>>");
        mContent = findViewById(R.id.privacy_content);
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mContent.requestFocus();
        readPrivacy();
    }

    public static void struct(){
        // Only logs disk and network access on this thread, so the synchronous assets read is
        // reported but not blocked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
    }

    private void readPrivacy() {
        //从assets目录 rules.txt文件读取 用户协议
        String content = IOUtil.loadFromAssets("rules.txt");
        //设置 文本
        mContent.setText(content);
    }
}
