/*
 * Presents a QR-code login panel inside a caller-supplied container and acts as the view side of a
 * LoginPresenter. The constructor inflates the layout, binds its subviews and hands this view to a
 * new presenter. show(Channel, String) attaches the panel, starts the presenter and fills the hint
 * text, while hide() detaches it and stops the presenter. Presenter callbacks switch between the
 * QR image and a status row of icon and text for success, failure, expiry or error. Most methods
 * first ask PatchProxy whether a patch handles the call and skip their own body when it does.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import core.Logger;

public class LoginMenuView implements ILoginView {
    public interface KeyEventListener {
        boolean onKey(KeyEvent event, int keyCode);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String resource used as the hint when loginState is 20 and the headers give no title;
     * setContent calls getString on it, so it must hold a valid resource id before that path runs.
     */
    public static int expiredHintResId;
    public ImageView qrImage;
    public TextView titleText;
    public TextView contentText;
    public View view;
    public LinearLayout stateLayout;
    public ImageView stateIcon;
    public TextView stateText;
    public Context context;
    public ViewGroup container;
    public LoginPresenter presenter;
    /**
     * Login type: 10 and 20 pick the hint resource in setContent, and any other value leaves the
     * hint empty. It is replaced from DeviceInfoManager on the first show after construction or
     * hide.
     */
    public int loginState = 10;
    /**
     * Pixel size that setTitle applies from the first line break onward; it stays zero until
     * bindViews computes it.
     */
    public int titleTextSize = 0;
    /**
     * True between show and hide; decides whether show re-reads the login type and whether hide
     * stops the presenter.
     */
    public boolean shown = false;

    /**
     * String resource used as the hint when loginState is 10 and no title header is present; it
     * has the same precondition as expiredHintResId.
     */
    public static int loginHintResId;

    public LoginMenuView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // Inflated with no parent and not attached, so the panel enters the container only when
        // show adds it.
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_menu_login, null, false);
        // Subviews are bound before the presenter is created, so the fields are already set when
        // the presenter receives this view.
        this.bindViews();
        this.initQrLoader();
    }

    @Override
    public int getLoginType() {
        return this.loginState;
    }

    /**
     * Hides only the QR image; the status methods then fill and reveal the status row, and
     * show(Bitmap) reverses both.
     */
    public final void hideState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6620, new Class[0], Void.TYPE).isSupported) {
            this.qrImage.setVisibility(View.GONE);
        }
    }

    public final void initQrLoader() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6622, new Class[0], Void.TYPE).isSupported) {
            this.presenter = new LoginPresenter();
            // The QR size comes from the p_420 dimension scaled to the screen and is passed to the
            // presenter together with this view.
            int qrWidth = (int) this.view.getResources().getDimension(R.dimen.p_420);
            qrWidth = ScreenAdapter.getInstance().scaleWidth(qrWidth);
            this.presenter.bindView(this, qrWidth, false);
        }
    }

    public final void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6621, new Class[0], Void.TYPE).isSupported) {
            this.qrImage = this.view.findViewById(R.id.iv_login_qr);
            this.titleText = this.view.findViewById(R.id.tv_login_title);
            this.contentText = this.view.findViewById(R.id.tv_login_content);
            this.stateLayout = this.view.findViewById(R.id.linear_login_state);
            this.stateIcon = this.view.findViewById(R.id.iv_login_state);
            this.stateText = this.view.findViewById(R.id.tv_login_state_tip);
            // Line spacing is scaled with scaleWidth, while the title size goes through toPixels
            // and is later used as an AbsoluteSizeSpan size, which is in pixels.
            int lineSpace = (int) this.view.getResources().getDimension(R.dimen.p_15);
            int scaledLineSpace = ScreenAdapter.getInstance().scaleWidth(lineSpace);
            this.titleText.setLineSpacing((float) scaledLineSpace, 1.0f);
            this.contentText.setLineSpacing((float) scaledLineSpace, 1.0f);
            int titleTextSize = (int) this.view.getResources().getDimension(R.dimen.p_42);
            this.titleTextSize = ScreenAdapter.getInstance().toPixels(titleTextSize);
            int stateLineSpace = (int) this.view.getResources().getDimension(R.dimen.p_8);
            stateLineSpace = ScreenAdapter.getInstance().scaleWidth(stateLineSpace);
            this.stateText.setLineSpacing((float) stateLineSpace, 1.0f);
        }
    }

    /**
     * Recovers from a presenter error by asking it to refresh; does nothing while no presenter
     * exists.
     */
    public void onPresenterError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6625, new Class[0], Void.TYPE).isSupported) {
            if (this.presenter != null) {
                this.presenter.refresh();
            }
        }
    }

    public boolean canDismiss() {
        return true;
    }

    /**
     * Shared pattern of the status methods: hide the QR image, set the icon and message, then show
     * the status row.
     */
    public final void showFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6617, new Class[0], Void.TYPE).isSupported) {
            this.hideState();
            this.stateIcon.setImageResource(R.drawable.ic_fail);
            this.stateText.setText(R.string.login_fail);
            this.stateLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6618, new Class[0], Void.TYPE).isSupported) {
            this.hideState();
            this.stateIcon.setImageResource(R.drawable.ic_success);
            this.stateText.setText(R.string.login_success);
            this.stateLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showExpired() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6614, new Class[0], Void.TYPE).isSupported) {
            this.hideState();
            this.stateIcon.setImageResource(R.drawable.ic_fail);
            this.stateText.setText(R.string.qr_invalid);
            this.stateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the "menu" entry from ModuleRegistry once login completes; the panel view itself is
     * not detached here.
     */
    @Override
    public void onLoginFinished() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6627, new Class[0], Void.TYPE).isSupported) {
            ModuleRegistry.unregister("menu");
        }
    }

    /**
     * A login timeout reuses the expired-QR status.
     */
    @Override
    public void showLoginTimeout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6613, new Class[0], Void.TYPE).isSupported) {
            this.showExpired();
        }
    }

    /**
     * An empty title falls back to login_title. From the first line break to the end, the text
     * gets titleTextSize: for "Scan\nto log in" the span covers indexes 4 to 14, the break
     * included, and the first line keeps the TextView's own size.
     */
    public void setTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6608, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(title)) {
                title = this.view.getResources().getString(R.string.login_title);
            }
            // Checked again because the fallback resource may itself be empty.
            if (!TextUtils.isEmpty(title)) {
                int indexOfLine = -1;
                if (title.contains("\n")) {
                    indexOfLine = title.indexOf("\n");
                }
                Spannable sp = new SpannableString(title);
                // Without a line break, the whole title keeps the default size.
                if (indexOfLine >= 0) {
                    sp.setSpan(new AbsoluteSizeSpan(titleTextSize), indexOfLine, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                titleText.setText(sp);
            }
        }
    }

    @Override
    public void showLoginSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6615, new Class[0], Void.TYPE).isSupported) {
            this.showSuccess();
        }
    }

    @Override
    public void showQrFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6611, new Class[0], Void.TYPE).isSupported) {
            this.showFailed();
        }
    }

    /**
     * An empty message shows the generic wx_ad_fail text; otherwise code and message are joined,
     * so code 401 with "expired" shows "401: expired".
     */
    public final void showError(int code, String msg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6616, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            this.hideState();
            this.stateIcon.setImageResource(R.drawable.ic_fail);
            if (StringUtils.isEmpty(msg)) {
                this.stateText.setText(R.string.wx_ad_fail);
            } else {
                this.stateText.setText(String.format("%s: %s", new Object[]{Integer.valueOf(code), msg}));
            }
            this.stateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the new QR bitmap first, then the hint text derived from the header map.
     */
    @Override
    public void showQrCode(Bitmap bitmap, Map<String, String> urls) {
        if (!PatchProxy.proxy(new Object[]{bitmap, urls}, this, changeQuickRedirect, false, 6609, new Class[]{Bitmap.class, Map.class}, Void.TYPE).isSupported) {
            this.show(bitmap);
            this.setContent(urls);
        }
    }

    /**
     * Takes the hint from the "title" entry with HTML markup reduced to plain text, so
     * "<b>Scan</b>" becomes "Scan". A null map or a missing or empty title falls back to
     * loginHintResId for state 10 or expiredHintResId for state 20; any other state leaves the
     * text empty.
     */
    public final void setContent(Map<String, String> urls) {
        if (!PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 6610, new Class[]{Map.class}, Void.TYPE).isSupported) {
            String content = "";
            if (urls != null) {
                content = urls.get("title");
                if (!StringUtils.isEmpty(content)) {
                    content = Html.fromHtml(content).toString();
                }
            }

            if (StringUtils.isEmpty(content)) {
                if (this.loginState == 10) {
                    content = context.getResources().getString(loginHintResId);
                } else if (this.loginState == 20) {
                    content = context.getResources().getString(expiredHintResId);
                }
            }
            this.contentText.setText(content);
        }
    }

    @Override
    public void showLoginError(int code, String msg) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6612, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            this.showError(code, msg);
        }
    }

    /**
     * Restores QR mode: the status row is hidden and the image shown, undoing the status methods.
     */
    public final void show(Bitmap qr) {
        if (!PatchProxy.proxy(new Object[]{qr}, this, changeQuickRedirect, false, 6619, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            this.qrImage.setImageBitmap(qr);
            this.stateLayout.setVisibility(View.GONE);
            this.qrImage.setVisibility(View.VISIBLE);
        }
    }

    public void show(ChannelGroupOuterClass.Channel channel, String reason) {
        if (!PatchProxy.proxy(new Object[]{channel, reason}, this, changeQuickRedirect, false, 6623, new Class[]{ChannelGroupOuterClass.Channel.class, String.class}, Void.TYPE).isSupported) {
            // Removing first lets a repeated show re-add the panel; addView throws for a view that
            // still has a parent, so any other parent is cleared as well.
            this.container.removeView(this.view);
            try {
                if (this.view.getParent() != null) {
                    ((ViewGroup) this.view.getParent()).removeView(this.view);
                }
            } catch (Exception ex) {
                // A failed detach is only logged, and addView is still attempted.
                Logger.w("MenuLoginView", "", ex);
            }
            this.container.addView(this.view);
            // The login type is read only on the first show after construction or hide, so
            // repeated shows keep any state set in between.
            if (!this.shown) {
                this.setLoginState(DeviceInfoManager.getInstance(this.view.getContext()).getLoginType());
            }
            if (this.presenter != null) {
                this.presenter.start(reason, channel);
            }
            // Runs after loginState is settled, since both the header lookup and the hint fallback
            // depend on it.
            this.setContent(LoginManager.getInstance().getHeadersByType(this.loginState));
            this.shown = true;
        }
    }

    public void hide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6624, new Class[0], Void.TYPE).isSupported) {
            this.container.removeView(this.view);
            // The presenter is stopped only for a visible panel, so repeated hide calls
            // notify once.
            if (this.shown && this.presenter != null) {
                this.presenter.stop();
            }
            this.shown = false;
        }
    }

    public void setKeyListener(KeyEventListener listener) {
    }

    /**
     * Only stores the value; the displayed hint changes on the next setContent call.
     */
    public final void setLoginState(int loginState) {
        this.loginState = loginState;
    }
}
