/*
 * Shows a full-screen dialog with a background image and one play button that closes it. Any key
 * pressed down dismisses the dialog, whether it reaches the focused button or the dialog itself,
 * and so does a click on the button. onCreateView inflates the layout and calls bindViews, which
 * sets playButton. onResume then gives that button focus, so it relies on onCreateView having run
 * first. Every method, including those of the anonymous listeners, first lets PatchProxy.proxy
 * supply its result.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.Logger;

public class StopPlayDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Button playButton;

    public StopPlayDialogFragment() {
        // Style 0 with the full-screen theme, set in the constructor so it is in place before the
        // dialog is created.
        setStyle(0, R.style.FullScreenDialogFragmentTheme);

    }

    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1468, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        playButton = (Button) findView(root, R.id.btn_play);
        playButton.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 1471, new Class[]{View.class, int.class, KeyEvent.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only ACTION_DOWN acts here; other actions return false and are left to default
                // handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // The switch has only a default branch, so every key code, including back,
                // dismisses the dialog and consumes the event.
                switch (keyCode) {
                    default:
                        dismiss();
                        return true;
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1472,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        //加载背景
        ImageLoader.load(this, R.drawable.bg_song_stop_play, (ImageView) findView(root, R.id.iv_bg));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 1467, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Logger.log("CommonDialogFragment", "onCreateView");
        // Inflated with no parent, so layout parameters on the layout's root are not applied.
        View view = inflater.inflate(R.layout.dialog_stop_play, null);
        bindViews(view);

        // This dialog-level listener repeats the button's rule, so a key press dismisses the
        // dialog even when the button does not have focus.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 1470, new Class[]{DialogInterface.class, int.class, KeyEvent.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                switch (keyCode) {
                    default:
                        dismiss();
                        return true;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1469, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Focus on the button sends key events to its listener; playButton is set only in
        // bindViews.
        playButton.requestFocus();
    }
}
