/*
 * A full-screen dialog fragment that shows a ShareCodePanel inside a transparent frame, opens its
 * keyboard, and closes itself when a broadcast with action INTENT_FILTER_CLOSE_CUSTOM_DIALOG
 * arrives. getInstance hands out one shared static instance, and the theme is applied only when
 * that instance is first created. onCreateView inflates the layout, runs setupView and then
 * registers the close receiver through BroadcastHelper. onDestroy unregisters the receiver while
 * the fragment is still attached to an activity.
 */
package com.ralredor.newlive.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredor.newlive.home.menu.MainMenuFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import app.core.BaseDialogFragment;
import app.core.BroadcastHelper;
import app.core.ShareCodePanel;

public class CustomDialogFragment extends BaseDialogFragment {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static CustomDialogFragment instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CustomDialogFragment getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1410, new Class[0],
                CustomDialogFragment.class);
        if (result.isSupported) {
            return (CustomDialogFragment) result.result;
        }
        // Style is set only at creation, so later callers receive the same fragment with the
        // full-screen theme already applied.
        if (instance == null) {
            instance = new CustomDialogFragment();
            instance.setDialogStyle(0, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }

    /**
     * The receiver and filter are created together, and the same pair is reused for later
     * registrations.
     */
    public CloseCustomDialogFragment closeReceiver;
    public IntentFilter closeFilter;

    // Lets other components close this dialog through a broadcast
    public final void registerCloseReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1412, new Class[0], void.class).isSupported) {
            return;
        }
        // The pair is rebuilt if either one is missing. Registration is skipped when the fragment
        // has no activity, and in that case no close broadcast can reach it.
        if (closeReceiver == null || closeFilter == null) {
            closeReceiver = new CloseCustomDialogFragment();
            closeFilter = new IntentFilter("INTENT_FILTER_CLOSE_CUSTOM_DIALOG");
        }
        if (getActivity() != null) {
            BroadcastHelper.from(getActivity()).register(closeReceiver, closeFilter);
        }
    }

    /**
     * An inner, non-static class, so onReceive can dismiss the enclosing fragment directly.
     */
    public class CloseCustomDialogFragment extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1415,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            CustomDialogFragment.this.dismissDialog();
        }
    }

    public ShareCodePanel viewHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 1411, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the dialog's own window supplies the container.
        View rootView = inflater.inflate(R.layout.dialog_fragment_custom, null);
        FrameLayout frameLayout = (FrameLayout) findView(rootView, R.id.frame_custom_channel_content);
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        // The panel is built before the receiver is registered. A close broadcast can therefore
        // arrive only after viewHelper exists.
        setupView(frameLayout);
        registerCloseReceiver();
        return rootView;
    }

    public void setupView(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 1414, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The frame is passed as the panel's container, and viewHelper keeps the panel for the
        // life of this fragment.
        viewHelper = new ShareCodePanel(parent, context, null);
        viewHelper.showKeyboard();
        // When there is a parent fragment, it is cast to MainMenuFragment and popSelf is called. A
        // parent of any other type throws ClassCastException.
        if (getParentFragment() != null) {
            MainMenuFragment mainMenuFragment = (MainMenuFragment) getParentFragment();
            mainMenuFragment.popSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1413, new Class[0], void.class).isSupported) {
            return;
        }
        // Unregistering happens after super.onDestroy, and only while an activity is still
        // available to BroadcastHelper.
        super.onDestroy();
        if (getActivity() != null) {
            BroadcastHelper.from(getActivity()).unregister(closeReceiver);
        }
    }

}
