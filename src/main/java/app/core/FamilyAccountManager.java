/*
 * Fetches family account info with one HTTP request, keeps the parsed result in accountInfo and
 * reports it to a listener supplied by the caller. requestAccountInfo sends the request through
 * HttpManager. The anonymous callback writes the field through the static writeAccountInfo and
 * reads it back through readAccountInfo before notifying. A network failure reports a cleared
 * account but leaves the stored accountInfo as it was, while a completed response always
 * overwrites it, with null on error.
 */
package app.core;

import com.ralredor.tvcore.family.model.FamilyAccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import org.json.JSONObject;

public class FamilyAccountManager {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Written only by writeAccountInfo from the response callback, and null until a response
   * completes.
   */
  public FamilyAccountInfo accountInfo;

  public static FamilyAccountInfo readAccountInfo(FamilyAccountManager familyAccountManager) {
    return familyAccountManager.accountInfo;
  }

  public static FamilyAccountInfo writeAccountInfo(FamilyAccountManager familyAccountManager, FamilyAccountInfo familyAccountInfo) {
    familyAccountManager.accountInfo = familyAccountInfo;
    return familyAccountInfo;
  }

  public FamilyAccountInfo getAccountInfo() {
    return this.accountInfo;
  }

  /**
   * Returns before the response arrives, and the listener, which may be null, learns the outcome
   * from the callback.
   */
  public void requestAccountInfo(final FamilyAccountListener familyAccountListener) {
    if (PatchProxy.proxy(new Object[]{familyAccountListener}, this, changeQuickRedirect, false, 5816, new Class[]{FamilyAccountListener.class}, Void.TYPE).isSupported) {
      return;
    }
    HttpManager.getInstance().requestWithCallback(ApiConfig.getInstance().getFamilyAccountRequest(), new HttpHelper.ResponseCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onFailure(HttpRequest httpRequest, IOException exception) {
        if (PatchProxy.proxy(new Object[]{httpRequest, exception}, this, changeQuickRedirect, false, 5818, new Class[]{HttpRequest.class, IOException.class}, Void.TYPE).isSupported) {
          return;
        }
        // Because accountInfo is not changed here, getAccountInfo can still return the value from
        // an earlier response.
        notifyAccount(null);
      }

      @Override
      public void onResponseSafely(HttpRequest httpRequest, HttpResponse httpResponse) {
        if (PatchProxy.proxy(new Object[]{httpRequest, httpResponse}, this, changeQuickRedirect, false, 5817, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
          return;
        }
        // Any error here, including a missing "data" or "errCode" key, clears accountInfo, and
        // the listener is then told the account was cleared.
        try {
          JSONObject jsonObject = new JSONObject(httpResponse.body().string());
          String string = jsonObject.getString("data");
          // Both conditions must hold, so an errCode of 0 with empty data, or data with a non-zero
          // errCode, stores null.
          if (jsonObject.getInt("errCode") == 0 && !StringUtils.isEmpty(string)) {
            FamilyAccountManager.writeAccountInfo(FamilyAccountManager.this, GsonUtils.parseJson(string, FamilyAccountInfo.class));
          } else {
            FamilyAccountManager.writeAccountInfo(FamilyAccountManager.this, null);
          }
        } catch (Throwable unused) {
          FamilyAccountManager.writeAccountInfo(FamilyAccountManager.this, null);
        }
        // The listener gets the value just stored, so a parse that yields null ends in
        // onAccountCleared.
        notifyAccount(FamilyAccountManager.readAccountInfo(FamilyAccountManager.this));
      }

      public final void notifyAccount(final FamilyAccountInfo familyAccountInfo) {
        if (PatchProxy.proxy(new Object[]{familyAccountInfo}, this, changeQuickRedirect, false, 5819, new Class[]{FamilyAccountInfo.class}, Void.TYPE).isSupported) {
          return;
        }
        // A null account maps to onAccountCleared and any other value to onAccountUpdated, and
        // with no listener nothing happens.
        if (familyAccountInfo == null) {
          FamilyAccountListener listener = familyAccountListener;
          if (listener != null) {
            listener.onAccountCleared();
            return;
          }
          return;
        }
        FamilyAccountListener listener = familyAccountListener;
        if (listener != null) {
          listener.onAccountUpdated(familyAccountInfo);
        }
      }
    });
  }
}
