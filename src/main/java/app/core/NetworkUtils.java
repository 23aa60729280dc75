/*
 * Static helpers that report the device's network state, local IPv4 address and hardware
 * addresses, and probe remote hosts. The connectivity checks read the active NetworkInfo from
 * ConnectivityManager. The MAC lookups chain fallbacks from WifiManager to reading a
 * /sys/class/net file in a child process to NetworkInterface, and formatMac reduces the result to
 * bare upper-case hex. checkHostsReachable tries host:port strings on a background task and
 * reports the outcome through ReachabilityCallback. The query methods catch Throwable, print it
 * and return their default value. Every static method first lets PatchProxy short-circuit the
 * call.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * Read by each PatchProxy.proxy call below. A method's own body runs only when the proxy
     * result reports the call as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isMobileConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8822, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stays false when no active network exists or any call throws, for example when the
        // network-state permission is missing.
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Only the network type is checked, not activeNetInfo.isConnected(), so a mobile
                // network that is not yet connected still returns true.
                connected = activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return connected;
    }
    public static boolean isConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8821, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Any network type counts here, as long as it reports itself connected.
                connected = activeNetInfo != null && activeNetInfo.isConnected();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return connected;
    }
    public static String getWifiMac(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8826, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mac = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If getConnectionInfo returns null, the dereference throws inside the try and is
            // caught. mac stays null, and the fallback below runs.
            if (wifiManager != null) {
                mac = wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // An empty result or the fixed value "02:00:00:00:00:00" counts as no address, so the
        // chain continues to getWlanMacByShell and may reach getWlanMacByInterface.
        if (StringUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
            mac = getWlanMacByShell();
        }
        return mac;
    }
    public static String getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8820, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Results are WIFI, ETHERNET, 5G, 4G, 3G, 2G, DISCONNECT or this default. Any other
        // connected type keeps UNKNOWN, and so does an exception part-way through.
        String type = "UNKNOWN";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    switch (activeNetworkInfo.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            type = "WIFI";
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            // The mobile generation comes from TelephonyManager.getNetworkType. A
                            // code not listed below, or a null TelephonyManager, leaves the result
                            // at UNKNOWN.
                            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                            if (telephonyManager != null) {
                                switch (telephonyManager.getNetworkType()) {
                                    case TelephonyManager.NETWORK_TYPE_NR:
                                        type = "5G";
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_LTE:
                                    // IWLAN is grouped with LTE and reported as 4G.
                                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                                        type = "4G";
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        type = "3G";
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_GPRS:
                                    case TelephonyManager.NETWORK_TYPE_EDGE:
                                    case TelephonyManager.NETWORK_TYPE_CDMA:
                                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    case TelephonyManager.NETWORK_TYPE_IDEN:
                                    case TelephonyManager.NETWORK_TYPE_GSM:
                                        type = "2G";
                                        break;
                                }
                            }
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            type = "ETHERNET";
                            break;
                    }
                } else {
                    type = "DISCONNECT";
                }
            } else {
                type = "DISCONNECT";
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return type;
    }
    public static String getLocalIpAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8823, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ipAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface nif = networkInterfaceEnumeration.nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = nif.getInetAddresses();
                while (inetAddressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
                        ipAddress = inetAddress.getHostAddress();
                        // This break leaves only the inner loop. Later interfaces are still
                        // scanned, and a qualifying address on any of them overwrites this one, so
                        // the result comes from the last interface that has one.
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return StringUtils.emptyToNull(ipAddress);
    }
    public static String getWlanMacByShell() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8827, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mac = null;
        try {
            // The first line of the child process's output is taken as the wlan0 address. If the
            // file is absent or the command fails, mac is left as read or null.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            mac = lnr.readLine();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Same test as in getWifiMac. On failure it falls back to getWlanMacByInterface, whose
        // result is returned as is.
        if (StringUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
            mac = NetworkUtils.getWlanMacByInterface();
        }
        return mac;
    }
    public static String getWlanMacByInterface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8828, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mac = null;
        try {
            NetworkInterface wlan0NetworkInterface = NetworkInterface.getByName("wlan0");
            if (wlan0NetworkInterface != null) {
                // StringUtils.joinBytes joins the hardware address bytes with ':'. When no wlan0
                // interface exists, mac stays null.
                mac = StringUtils.joinBytes(wlan0NetworkInterface.getHardwareAddress(), ":");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return mac;
    }
    public static String getEthernetMac() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8824, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mac = null;
        try {
            NetworkInterface eth0NetworkInterface = NetworkInterface.getByName("eth0");
            if (eth0NetworkInterface != null) {
                mac = StringUtils.joinBytes(eth0NetworkInterface.getHardwareAddress(), ":");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // When the eth0 interface gives nothing usable, the address is read from the sysfs file
        // instead, using the same empty-or-fixed-value test as the Wi-Fi path.
        if (StringUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
            try {
                Process process = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
                LineNumberReader lnr = new LineNumberReader(new InputStreamReader(process.getInputStream()));
                mac = lnr.readLine();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Unlike the wlan helpers, this result is always passed through formatMac, so a caller
        // receives bare upper-case hex or the empty string.
        return formatMac(mac);
    }
    public static String getMacAddress2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8825, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mac;
        // The starting point of the chain depends on the API level. Below 23 the full WifiManager,
        // shell and interface chain runs. At exactly 23 the chain starts at the shell read. Above
        // 23 it starts at NetworkInterface, which is the only lookup tried.
        if (Build.VERSION.SDK_INT < 23) {
            mac = getWifiMac(context);
        } else if (Build.VERSION.SDK_INT == 23) {
            mac = getWlanMacByShell();
        } else {
            mac = getWlanMacByInterface();
        }
        return formatMac(mac);
    }
    public static String formatMac(String mac) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mac}, null, changeQuickRedirect, true, 8829, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "a4:5e:60:0b:1c:2d" becomes "A45E600B1C2D", and an empty input becomes "".
        return !StringUtils.isEmpty(mac)
                ? mac.replace(":", "").toUpperCase()
                : "";
    }
    /**
     * At most one method is called per probe run: onReachable after the first host that accepts a
     * connection, or onUnreachable once after every host has failed.
     */
    public interface ReachabilityCallback {
        void onReachable();

        void onUnreachable();
    }
    /**
     * Passes the callback straight through, so a null or empty probe list reports reachable at
     * once.
     */
    public static void checkConnectivity(final ReachabilityCallback cb) {
        if (PatchProxy.proxy(new Object[]{cb}, null, changeQuickRedirect, true, 8830, new Class[]{ReachabilityCallback.class}, void.class).isSupported) {
            return;
        }
        // The hosts to probe are the boot service's host:port list.
        NetworkUtils.checkHostsReachable(com.ralredor.tvcore.boot.BootService.probeAddresses, cb);
    }
    public static void checkHostsReachable(final String[] hosts, final ReachabilityCallback cb) {
        if (PatchProxy.proxy(new Object[]{hosts, cb}, null, changeQuickRedirect, true, 8831, new Class[]{String[].class, ReachabilityCallback.class}, void.class).isSupported) {
            return;
        }
        // With nothing to probe, the host counts as reachable. onReachable is then called directly
        // on the calling thread, before any background task exists.
        if (hosts == null || hosts.length == 0) {
            cb.onReachable();
            return;
        }
        new SafeParameterlessAsyncTask<Void>() {
            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8832, new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                // Hosts are tried in array order, and a failure on any host but the last is
                // swallowed. With ["a:80", "b:443"], if a fails and b connects, only onReachable
                // fires.
                for (int i = 0; i < hosts.length; i++) {
                    String host = hosts[i];
                    // Each entry must be "host:port" with a numeric port. Parsing happens outside
                    // the try, so an entry without a colon or with a non-numeric port throws out
                    // of the loop before either callback fires.
                    String[] hostPort = host.split(":");
                    String hostName = hostPort[0];
                    int port = Integer.parseInt(hostPort[1]);
                    try {
                        Socket socket = new Socket();
                        // Each attempt waits at most 2000 ms, so n unreachable hosts can delay
                        // onUnreachable by up to n times 2 seconds.
                        socket.connect(new InetSocketAddress(hostName, port), 2000);
                        if (cb != null) {
                            cb.onReachable();
                        }
                        return null;
                    } catch (Throwable e) {
                        if (i >= hosts.length - 1) {
                            if (cb != null) {
                                cb.onUnreachable();
                            }
                        }
                    }
                }

                return null;
            }
        }.execute();
    }

}
