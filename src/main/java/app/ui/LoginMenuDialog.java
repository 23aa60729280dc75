/*
 * A full-screen login dialog with a QR code area. It closes itself after a one-minute countdown,
 * on BACK, on up or down keys forwarded to the live player, or after a successful login. One
 * shared instance is reused across shows, so initViews and onDismiss both reset expireTime and
 * onDismiss drops the listener. The dialog itself is the Runnable for the countdown: initViews
 * posts it to the app handler, run reposts itself every second, and onDismiss removes it.
 * setPlaybackInfo has to be called before showing, because initViews and onResume read the stored
 * playback fields.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ixvonex.run.R;
import app.core.ScreenAdapter;

public class LoginMenuDialog extends BaseDialogFragment implements Runnable {

    private static LoginMenuDialog instance;
    private LoginListener listener;

    private TextView countdownText;
    private FrameLayout qrContainer;
    private ImageView titleImage;

    private String playbackSubtitle;
    private String playbackTitle;
    private long playbackTime;
    private PromptDialog loginFailDialog = null;
    // deadline of the auto-close countdown in ms, -1 until the countdown starts
    private long expireTime = -1 ;

    /**
     * Created lazily on the first call and returned on every later call, so state from an earlier
     * show persists unless it is reset.
     */
    public static LoginMenuDialog getInstance() {
        if (null == instance) {
            instance = new LoginMenuDialog();
            instance.setDialogStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }



    @Override
    public void loadData() {
        // loginFailDialog is created in initViews, so initViews must run first; a successful login
        // notifies the listener before the dialog closes.
        loginFailDialog.setCallback(new QrLoginCallbacks.Callback() {
            @Override
            public void onSuccess() {
                if(listener!=null)
                    listener.onLoginSuccess();
                dismissDialog();
            }
        });
        loginFailDialog.show(null, "vipMenuDialog", qrContainer);
    }

    @Override
    public void initViews() {
        countdownText = findView(rootView,R.id.iv_login_menudialog_countdown);
        qrContainer = findView(rootView,R.id.iv_login_menudialog_qrcontainer);

        titleImage = findView(rootView,R.id.iv_login_menudialog_titleimg);

        loginFailDialog = new PromptDialog(getContext(), R.string.login_fail, R.string.qr_invalid);
        View keyView = findView(rootView,R.id.iv_loginbg_menudialog);
        keyView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only key-down events are handled. BACK clears the playback click info and
                // closes, up and down go to LiveVideoActivity's onKeyDown and then close, and
                // other keys return false so default handling continues.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PayQrController.getInstance(context).setPlaybackClick("", "", 0);
                        dismissDialog();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        Activity activity = getActivity();
                        // Outside LiveVideoActivity, up and down are not consumed and the dialog
                        // stays open.
                        if (activity instanceof LiveVideoActivity) {
                            activity.onKeyDown(keyCode, keyEvent);
                            dismissDialog();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        keyView.requestFocus();
        // Marks the countdown as not started, so the first run sets a fresh deadline even when
        // this instance was shown before.
        expireTime = -1;
        PayQrController.getInstance(context).setTitle("会员抢先看内容");
        PayQrController.getInstance(context).setPlaybackClick(playbackTitle, playbackSubtitle, playbackTime);
        sendRecordClickBroadcast();
        // Starts the countdown; the first tick runs as soon as the app handler reaches it.
        AppHandlerHolder.getInstance().getHandler().post(this);
    }

    private void sendRecordClickBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.ralredor.base.ACTION_RECORD_CLICKPLAYBACK");
        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logindialog_menudialog;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the dialog's views are created, since initViews hands these fields to
     * PayQrController and onResume picks the title layout from playbackTitle.
     */
    public void setPlaybackInfo(String subtitle, String title,long playbackTime) {
        this.playbackTime=playbackTime;
        this.playbackTitle = subtitle;
        this.playbackSubtitle = title;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener keeps the next show of this shared instance from reporting to a
        // stale listener, and removing callbacks stops further countdown ticks.
        this.listener=null;
        AppLogger.log("", "loginDialog dismissView");
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(this);
        DialogQueue.remove("login_menudialog");

        Intent intent = new Intent("com.ralredor.base.ACTION_SHOW_PLAYBACK");
        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        expireTime = -1;
    }

    @Override
    public String getTitle() {
        return "菜单键触发的登录弹窗";
    }

    @Override
    public void onResume() {
        super.onResume();
        if(titleImage==null)
            return;
        ViewGroup.LayoutParams layoutParams=titleImage.getLayoutParams();
        // The cast requires titleImage's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)layoutParams;

        // A non-empty playbackTitle selects the playback title image with its own size and
        // position; otherwise the default title image is used. Both layouts are scaled through
        // ScreenAdapter.
        if(!TextUtils.isEmpty(playbackTitle))
        {
            layout.width= ScreenAdapter.getInstance().scaleWidth(885);
            layout.height=ScreenAdapter.getInstance().scaleHeight(96);
            layout.leftMargin=ScreenAdapter.getInstance().scaleWidth(222);
            layout.topMargin=ScreenAdapter.getInstance().scaleHeight(448);

            app.core.ImageLoader.load(getContext(),R.drawable.ic_menudialog_login_playback,titleImage);
        }else {

            layout.width= ScreenAdapter.getInstance().scaleWidth(1045);
            layout.height=ScreenAdapter.getInstance().scaleHeight(79);
            layout.leftMargin=ScreenAdapter.getInstance().scaleWidth(140);
            layout.topMargin=ScreenAdapter.getInstance().scaleHeight(450);

            app.core.ImageLoader.load(getContext(),R.drawable.ic_menudialog_login_1,titleImage);
        }
    }

    @Override
    public void run() {
        long now=System.currentTimeMillis();
        // The first tick sets the deadline: 1001*60 gives 60060 ms, so the first remaining count
        // is 60060/1000 = 60 seconds.
        if(expireTime==-1)
        {
            expireTime=now+1001*60;
        }

        // Integer division floors the remaining time, e.g. 59999 ms left shows 59; once less than
        // 1000 ms is left, the count is 0 and the dialog closes.
        long timeCount = (expireTime - now)/1000;
        if(timeCount<=0){
            PayQrController.getInstance(context).setPlaybackClick("", "", 0);
            dismissDialog();
        }else {
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(String.format("%s秒后弹窗自动收起",timeCount));
            // Removing before reposting leaves at most one pending tick, even if run had been
            // posted twice.
            AppHandlerHolder.getInstance().getHandler().removeCallbacks(this);
            AppHandlerHolder.getInstance().getHandler().postDelayed(this,1000);
        }
    }
}
