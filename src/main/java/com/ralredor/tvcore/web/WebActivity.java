package com.ralredor.tvcore.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.core.WebPageManager;

/**
 * Full-screen H5 page (ad jumps of type 15, push tasks of type 50): the page is shown by
 * WebPageManager, whose close() finishes this activity.
 */
public class WebActivity extends Activity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        WebPageManager.getInstance().attach(this, container, getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebPageManager.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebPageManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebPageManager.getInstance().destroy();
    }
}
