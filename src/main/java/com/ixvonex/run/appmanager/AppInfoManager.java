/*
 * The constructor registers the package-removal receiver and then starts loading the app list,
 * whose result reaches the adapter on the UI thread through mParent.post. initView builds the grid
 * and adapter and wires three listeners: clicks open an AppInfoDisplayDialog, focus changes
 * restyle cards, and edge crossings go out through IAppInfoOverstepBorder. mAppDialog is state
 * shared between the click listener, which sets it, and AppReceiver, which clears it.
 */
package com.ixvonex.run.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridView;

import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.mainui.BaseContentView;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewClickedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OnItemViewFocusedListener;
import com.ixvonex.run.ui.recyclerview.interfaces.OverstepBorderListener;
import com.ixvonex.run.utils.AppApkUtil;

import java.util.List;

/**
 * Shows installed apps in a three-column grid. A click opens a detail dialog, and the system's
 * package-removed broadcast reloads the list and closes that dialog.
 */
public class AppInfoManager extends BaseContentView {

    /**
     * Holds the latest list delivered by initData; it is null until the first load completes.
     */
    List mAppList;
    private View mContainer;
    private VerticalGridView mAppGridView;
    AppInfoAdapter mAppInfoAdapter;
    private AppInfoDisplayDialog mAppDialog;
    private FragmentManager mFragmentManager;
    private IAppInfoOverstepBorder mOverStepBorder;
    private AppReceiver mAppReceiver;

    public AppInfoManager(Context context, ViewGroup parent, FragmentManager fm,IAppInfoOverstepBorder iAppInfoOverstepBorder) {
        super(context, parent);
        mFragmentManager = fm;
        mOverStepBorder = iAppInfoOverstepBorder;

        registerInstall();
        initData();
    }

    @Override
    public void initView(View view) {
        mContainer = getView(view,R.id.app_info_id);
        mAppGridView = (VerticalGridView) getView(view,R.id.appGridView);
        mAppGridView.setNumColumns(3);
        int verticalSpacing = ScreenAdapter.getInstance().scaleHeight(20);
        int horizontalSpacing = ScreenAdapter.getInstance().scaleWidth(30);
        mAppGridView.setVerticalSpacing(verticalSpacing);
        mAppGridView.setHorizontalSpacing(horizontalSpacing);

        mAppInfoAdapter = new AppInfoAdapter();

        mAppGridView.setAdapter(mAppInfoAdapter);
        mAppInfoAdapter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(View view, int position, Presenter.ViewHolder viewHolder, Object item) {
                mAppDialog = null;
                mAppDialog = new AppInfoDisplayDialog((AppInfo)item);

                mAppDialog.show(mFragmentManager,AppInfoDisplayDialog.TAG);
            }
        });

        mAppInfoAdapter.setOnItemViewFocusedListener(new OnItemViewFocusedListener() {
            @Override
            public void onItemFocusChanged(View parent, Presenter.ViewHolder holder, Object item, int position, boolean hasFocus) {
                // hasFocus is passed for both focus and selection, so the focused card is the one
                // drawn as selected.
                mAppInfoAdapter.updateTitle(holder,hasFocus,hasFocus,item);
            }
        });

        mAppInfoAdapter.setOverstepBorderListener(new OverstepBorderListener() {
            @Override
            public boolean onOverstepBorder(View parent, Presenter.ViewHolder holder, int direction) {
                if(mOverStepBorder != null){
                    mOverStepBorder.overstepBorder(direction);
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // The Runnable uses mAppInfoAdapter, so initView must have created the adapter before it
        // runs; each call hands the adapter a freshly loaded list.
        AppApkUtil.getAppInfos(mContext, list -> mParent.post(new Runnable() {
            @Override
            public void run() {
                mAppList = list;
                mAppInfoAdapter.setData(mAppList);
            }
        }));
    }

    @Override
    public void hide() {
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        mContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Focus goes to the grid, and false is returned whatever the grid's request achieves.
     */
    @Override
    public boolean requestFocus() {
        mAppGridView.requestFocus();
        return false;
    }


    private void registerInstall(){
        // The receiver is created only once and reused by any later call.
        if(mAppReceiver == null) mAppReceiver = new AppReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The system sends it, with the removed package as "package:" data, when any app is uninstalled.
        filter.addDataScheme("package");
        mContext.registerReceiver(mAppReceiver,filter);
    }

    private class AppReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                // Any removed package, not only the one in the open dialog, reloads the list and
                // closes the dialog. dismissAllowingStateLoss avoids the exception that plain
                // dismiss throws when the host has already saved its state.
                if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
                    initData();
                    if(mAppDialog != null){
                        mAppDialog.dismissAllowingStateLoss();
                        mAppDialog = null;
                    }
                }
            }
        }
    }
}
