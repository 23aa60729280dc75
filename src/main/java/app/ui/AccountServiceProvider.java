/*
 * Lazily builds one shared AccountService, creating a ConfigStore on first use and giving it, plus
 * any preset account, to the new service. Later calls return that same service and ignore their
 * arguments, so a null context only throws before creation.
 */
package app.ui;

import android.accounts.Account;
import android.content.Context;

public class AccountServiceProvider {

    public volatile AccountService service;
    public Account account;
    public ConfigStore configStore;


    public AccountService getService(Context context, ServerConfig serverConfig) {

        // The unlocked check keeps the usual path free of locking. The lock is on the class, so
        // creation is serialized across every provider instance, and the volatile field makes the
        // built service visible to other threads.
        if (service == null){
            synchronized (AccountServiceProvider.class){
                if (service == null){
                    if (context == null) {

                        throw new IllegalArgumentException("context == null");
                    }

                    if (configStore == null) {

                        configStore = new ConfigStore(context);
                    }

                    if (service == null) {

                        service = new AccountServiceImpl(context, serverConfig, configStore);
                        if (account != null) {
                            ((AccountServiceImpl)service).setAccount(account);
                        }
                    }
                }
            }
        }
        return service;
    }
}
