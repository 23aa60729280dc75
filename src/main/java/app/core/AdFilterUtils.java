/*
 * Trims lists of ads in place and adds user tag codes to a JSON ad. filterAds and filterByUserTags
 * both walk the list with an Iterator, so entries can be removed mid-walk without a
 * ConcurrentModificationException. Both leave the keep-or-drop decision to matchesTags, and
 * filterAds also drops null entries and runs a config check first. addUserTagCodes derives tags
 * from device and login state. Each public method first asks PatchProxy, and when that reports the
 * call as supported the method returns at once.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.BaseAd;
import com.ralredor.tvcore.ad.model.BaseJsonAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdFilterUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static <T extends BaseAd> void filterAds(List<T> list, List<String> userTags) {
    if (PatchProxy.proxy(new Object[]{list, userTags}, null, changeQuickRedirect, true, 3933, new Class[]{List.class, List.class}, Void.TYPE).isSupported || list == null || list.isEmpty()) {
      return;
    }
    Iterator<T> iterator = list.iterator();
    while (iterator.hasNext()) {
      T next = iterator.next();
      if (next == null) {
        iterator.remove();
      } else {
        if (AppInfo.getConfig() != null && AppInfo.getConfig().isAdAllowed(next)) {
          iterator.remove();
          continue;
        }
        if (!matchesTags(next, userTags)) {
          iterator.remove();
        }
      }
    }
  }

  public static <T extends BaseAd> void filterByUserTags(List<T> list, List<String> userTags) {
    // An empty tag list would make matchesTags return true for every ad, so returning early leaves
    // the list exactly as the loop would.
    if (PatchProxy.proxy(new Object[]{list, userTags}, null, changeQuickRedirect, true, 3932, new Class[]{List.class, List.class}, Void.TYPE).isSupported || list == null || list.isEmpty() || userTags == null || userTags.isEmpty()) {
      return;
    }
    Iterator<T> iterator = list.iterator();
    while (iterator.hasNext()) {
      if (!matchesTags(iterator.next(), userTags)) {
        iterator.remove();
      }
    }
  }

  public static <T extends BaseJsonAd> void addUserTagCodes(Context context, BaseJsonAd baseJsonAd) {
    if (PatchProxy.proxy(new Object[]{context, baseJsonAd}, null, changeQuickRedirect, true, 3934, new Class[]{Context.class, BaseJsonAd.class}, Void.TYPE).isSupported || baseJsonAd == null) {
      return;
    }
    // A primary-identity device adds "newuser" and a logged-out session adds "unlogin"; both can
    // apply to the same ad.
    ArrayList arrayList = new ArrayList();
    if (DeviceInfoManager.getInstance(context).isPrimaryIdentity()) {
      arrayList.add("newuser");
    }
    if (!LoginManager.getInstance().isLoggedIn()) {
      arrayList.add("unlogin");
    }
    // With nothing to add, the ad's tag list is left untouched, even when it is null.
    if (arrayList.isEmpty()) {
      return;
    }
    // An existing list is extended in place, so calling this twice on the same ad appends the same
    // tags again.
    if (baseJsonAd.getUserTagCode() != null) {
      baseJsonAd.getUserTagCode().addAll(arrayList);
    } else {
      baseJsonAd.setUserTagCode(arrayList);
    }
  }

  public static <T extends BaseAd> boolean matchesTags(T ad, List<String> list) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ad, list}, null, changeQuickRedirect, true, 3935, new Class[]{BaseAd.class, List.class}, Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    } else if (ad == null) {
      return false;
    } else {
      // A null ad never passes, but missing tags on either side mean no targeting applies, so the
      // ad passes.
      if (list == null || list.isEmpty() || ad.getTagCode() == null || ad.getTagCode().isEmpty()) {
        return true;
      }
      boolean matched = false;
      for (String tag : list) {
        // Empty user tags are skipped, and a single hit is enough to set matched.
        if (!TextUtils.isEmpty(tag) && ad.getTagCode().contains(tag)) {
          matched = true;
        }
      }
      // delivery type 2 excludes matching ads, type 1 requires a match
      if (ad.getDeliveryType() == 2 && matched) {
        return false;
      }
      // Example: ad tags [newuser] and user tags [unlogin] leave matched false, so type 1 returns
      // false while type 2 and any other type return true.
      return ad.getDeliveryType() != 1 || matched;
    }
  }
}
