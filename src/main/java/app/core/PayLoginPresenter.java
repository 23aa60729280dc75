package app.core;

import android.content.Context;
import android.view.View;

/**
 * Behind PayLoginDialog: while the dialog's view is bound, the login that follows a payment is
 * polled under the source as token; a successful login closes the dialog. sourceId is the
 * drawable shown as the dialog's background (the pay hint), -1 for none.
 */
public class PayLoginPresenter {
    // Any type but 20 polls through the coin (WeChat) session, see LoginManager.payLogin.
    public static final int LOGIN_TYPE = 10;

    public PayLoginDialog dialog;
    public Context context;
    public String source;
    public int sourceId = -1;

    public LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess(LoginResult result) {
            LoginManager.clearPayLogin();
        }

        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onTimeout() {
        }
    };

    public PayLoginPresenter(PayLoginDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void bindView(View view) {
        if (sourceId > 0) {
            view.setBackgroundResource(sourceId);
        }
        LoginManager.getInstance().payLogin(loginCallback, source, LOGIN_TYPE);
    }

    /** Ends the polling: the sessions of this token are cleared, as LoginPresenter.onComplete does. */
    public void unbindView(View view) {
        LoginManager.getInstance().checkSession(source);
    }
}
