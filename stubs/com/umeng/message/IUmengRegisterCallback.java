// Stand-in for Umeng Push's com.umeng.message.IUmengRegisterCallback (push service): the outcome of a device
// registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
