/*
 * Forwards media player events to DeviceInfo2 and, once an instance is built, runs a signature
 * check on a background thread. The check hashes the first signing certificate of a named package
 * with MD5 and compares the hex result to an expected string. A match calls onSignatureValid, and
 * a mismatch starts the guard chain that ends in System.exit. Before its own body, each method
 * asks PatchProxy whether an installed replacement handles the call, and if so returns that
 * result. A missing package, absent signatures or a lookup exception all count as a match.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import core.Logger;

public class PlayController extends DeviceController {
    /**
     * Every PatchProxy.proxy call in this class passes this field along with its own numeric id,
     * so a patch can replace one method at a time.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String part1 = "a1";

    public static String part2 = "d1";
    /**
     * Sets both loop counts in the check thread. With 1, the padding loop runs 1·1 = 1 time and
     * the failure loop runs 1·1·1^1 = 1 time.
     */
    public int factor = 1;
    public static int countdown = 3;
    public static String signatureHashPart1 = "YTk2OGM3OTgwYmUx";
    public static String signatureHashPart2 = "NWNmMzIxNjc2MjA3NDIyOWZhZTI=";
    /**
     * The two parts are joined before decoding, so the Base64 padding sits only at the end. The
     * decoded text is compared with the md5Hex output.
     */
    public String expectedSignature = decodeBase64(signatureHashPart1 + signatureHashPart2);
    /**
     * Decoded at construction, before the constructor body starts the check thread, so run always
     * sees it set.
     */
    public String packageName = decodeBase64("Y29tLmRpYW5zaGlqaWEubmV3bGl2ZQ==");
    public Context context;

    /**
     * Reads the outer instance's fields, so it runs only after the constructor has assigned
     * context.
     */
    class CheckSignatureThread implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        CheckSignatureThread() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7597, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < PlayController.this.factor * PlayController.this.factor; i++) {
                PlayController.padding();
            }
            // With a null context the check is skipped and neither outcome handler runs.
            if (PlayController.this.context != null) {
                PackageManager packageManager = PlayController.this.context.getPackageManager();
                // A null PackageInfo from a failed lookup reaches isSignatureMismatch, which
                // returns false, so the valid branch is taken.
                if (!PlayController.isSignatureMismatch(PlayController.loadPackageInfo(packageManager, PlayController.this.packageName), PlayController.this.expectedSignature)) {
                    PlayController.onSignatureValid();
                    return;
                }
                // The bound is factor² · factor^factor, compared as a double. With factor 1 that
                // is 1 · 1 = 1 call.
                for (int i2 = 0; ((double) i2) < ((double) (PlayController.this.factor * PlayController.this.factor)) * Math.pow((double) PlayController.this.factor, (double) PlayController.this.factor); i2++) {
                    PlayController.onSignatureInvalid();
                }
            }
        }
    }

    // Recurses through enterGuard, nestGuard and exitGuard without end.
    public static void onSignatureInvalid() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        enterGuard();
        // countdown is decremented before the modulo. Starting at 3, the first pass computes 100 %
        // 2 = 0, so padding is skipped.
        if (100 % --countdown == 1) {
            padding();
        }
    }

    public static void enterGuard() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        nestGuard();
    }

    public static void nestGuard() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exitGuard();
    }

    /**
     * Closes the chain by calling back into onSignatureInvalid.
     */
    public static void exitGuard() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onSignatureInvalid();
        // Ends the process with status 0 once the call above returns.
        System.exit(0);
    }

    public static void onSignatureValid() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String str = part1 + part2;
    }

    public static void padding() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String str = part1 + part2;
    }

    public PlayController(Context context) {
        super(context);
        this.context = context;
        // Started last, after super and the context assignment, so the thread observes a fully
        // initialised instance.
        new Thread(new CheckSignatureThread()).start();
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 7591, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("PlayController", "Media player onCompletion");
        DeviceInfo2.onPlaybackCompleted();
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 7590, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The codes are logged and forwarded unchanged. Returning false leaves the event as not
        // handled here.
        Logger.log("PlayController", "Media player onError(" + i + ", " + i2 + ")");
        DeviceInfo2.onPlaybackError(i, i2);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 7589, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same pattern as onError: log, forward both codes, return false unless a patch supplied a
        // value.
        Logger.log("PlayController", "Media player onInfo(" + i + ", " + i2 + ")");
        DeviceInfo2.onPlaybackInfo(i, i2);
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 7588, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other callbacks, nothing is logged before forwarding.
        DeviceInfo2.onPrepared();
    }

    public static PackageInfo loadPackageInfo(PackageManager packageManager, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageManager, str}, null, changeQuickRedirect, true, 7592, new Class[]{PackageManager.class, String.class}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }
        try {
            // 64 is PackageManager.GET_SIGNATURES, which fills the signatures array. Any failure,
            // such as an unknown package name, yields null.
            return packageManager.getPackageInfo(str, 64);
        } catch (Throwable th) {
            return null;
        }
    }

    public static boolean isSignatureMismatch(PackageInfo packageInfo, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageInfo, str}, null, changeQuickRedirect, true, 7596, new Class[]{PackageInfo.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (packageInfo == null) {
            return false;
        } else {
            try {
                if (packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
                    return false;
                }
                return !md5Hex(packageInfo.signatures[0].toByteArray()).equals(str);
            } catch (Throwable th) {
                return false;
            }
        }
    }

    public final String decodeBase64(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7593, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            // Flag 2 is Base64.NO_WRAP, and the bytes become a String in the platform default
            // charset. Null or empty input returns "" without decoding.
            return new String(Base64.decode(str, 2));
        }
    }

    public static String md5Hex(byte[] bArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 7595, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // If the digest cannot be computed, "" is returned. That differs from a non-empty
            // expected value, so isSignatureMismatch then reports a mismatch.
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bArr);
            return toHex(instance.digest());
        } catch (Throwable th) {
            return "";
        }
    }

    public static String toHex(byte[] bArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 7594, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The MD5 digest is 16 bytes. The second argument is passed as null.
        return StringUtils.bytesToHex(bArr, null);
    }
}
