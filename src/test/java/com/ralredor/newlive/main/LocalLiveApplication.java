package com.ralredor.newlive.main;

import android.content.Context;

import app.core.PrefsStore;
import backend.Backend;
import mail.SmtpReceiver;

/**
 * The program's Application for tests and runs (robolectric.properties), with the settings made before it starts that
 * point it at this machine: the API host candidates that DomainChecker keeps ("KEY_BAK_DSJ_LIST") name this machine
 * (0.0.0.0), so the host check and the config fetch that every start makes never reach the fixed addresses the code
 * falls back to; and every API setting names the backend stand-in (stubs/backend), started here, as the config reply
 * would; the mail host the program sends its reports to is the SMTP stand-in (stubs/mail), started here.
 */
public class LocalLiveApplication extends LiveApplication {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        new PrefsStore(this).put("KEY_BAK_DSJ_LIST", "0.0.0.0,0.0.0.0");
        Backend.start().pointAt(this);
        new PrefsStore(this).put("mail_smtp_host", SmtpReceiver.start().address());
    }
}
