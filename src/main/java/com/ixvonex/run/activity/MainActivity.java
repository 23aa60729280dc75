package com.ixvonex.run.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonex.run.R;
import com.ixvonex.run.appmanager.AppInfoManager;
import com.ixvonex.run.appmanager.IAppInfoOverstepBorder;
import com.ixvonex.run.mainui.BaseContentView;
import com.ixvonex.run.mainui.info.InfoManager;
import com.ixvonex.run.mainui.info.InfoMessage;
import com.ixvonex.run.mainui.ran.RanListManager;
import com.ixvonex.run.mainui.test.TestRunManager;
import com.ixvonex.run.ui.recyclerview.interfaces.OverstepBorderListener;
import com.ralredor.tvcore.ui.BaseActivity;

/**
 * The device tool's main screen: a menu on the left, and the page of the focused menu entry (device
 * information, test, ranking, app manager) on the right.
 */
public class MainActivity extends BaseActivity implements IAppInfoOverstepBorder {
    private final int[] mMenuIds = {R.id.menu_info, R.id.menu_test, R.id.menu_ran, R.id.menu_app};
    private BaseContentView[] mPages;
    private int mCurrent = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        InfoMessage.getsInstance().init(getApplicationContext(), this);
        ViewGroup content = findViewById(R.id.main_content);
        mPages = new BaseContentView[]{
                new InfoManager(this, content),
                new TestRunManager(this, content, getSupportFragmentManager()),
                new RanListManager(this, content),
                new AppInfoManager(this, content, getSupportFragmentManager(), this)
        };
        for (int i = 0; i < mMenuIds.length; i++) {
            final int index = i;
            View menu = findViewById(mMenuIds[i]);
            menu.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    showPage(index);
                }
            });
            menu.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mPages[index].requestFocus();
                }
                return false;
            });
        }
        showPage(0);
        findViewById(mMenuIds[0]).requestFocus();
    }

    private void showPage(int index) {
        if (index == mCurrent) {
            return;
        }
        mCurrent = index;
        for (int i = 0; i < mPages.length; i++) {
            if (i == index) {
                mPages[i].show();
                mPages[i].requestFocus();
            } else {
                mPages[i].hide();
            }
        }
        findViewById(mMenuIds[index]).requestFocus();
    }

    @Override
    public void overstepBorder(int direction) {
        if (direction == OverstepBorderListener.OVERSTEP_LEFT) {
            findViewById(mMenuIds[mCurrent]).requestFocus();
        }
    }
}
