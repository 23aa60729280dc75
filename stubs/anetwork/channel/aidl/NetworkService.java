// Stand-in for Alibaba anetwork's anetwork.channel.aidl.NetworkService (network SDK, served only inside Umeng push
// 6.0.1, which the build leaves out): the service that serves the remote network delegates. The two obfuscated
// statics are its accessors for the HTTP delegate (type 1) and the degradable one; the delegates are the app's own
// copies, which this stand-in does not hold, so both give null. The return type is left to the caller.
package anetwork.channel.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NetworkService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static <T> T oOooO\u0119oOooO\u1051\u0119(NetworkService service) {
        return null;
    }

    public static <T> T oOooo\u011aoOooo\u044e\u011a(NetworkService service) {
        return null;
    }
}
