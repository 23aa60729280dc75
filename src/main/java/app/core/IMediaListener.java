package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for a media listener that declares no calls beyond asBinder. The stub's
 * asInterface turns a binder into an IMediaListener. It returns the in-process object that
 * queryLocalInterface finds under the listener token, or otherwise a proxy wrapping the remote
 * binder.
 */
public interface IMediaListener extends IInterface {

    abstract class IMediaListenerStub extends Binder implements IMediaListener {

        public static IMediaListener asInterface(IBinder binder) {
            // A null binder gives null, which callers such as setListener then pass on.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.xinjing.player.IMediaListener");
            if (iInterface != null && iInterface instanceof IMediaListener) {
                return (IMediaListener) iInterface;
            }
            // Each call creates a new proxy, so two conversions of the same remote binder give
            // distinct objects.
            return new IMediaListenerProxy(binder);
        }

        public static class IMediaListenerProxy implements IMediaListener {

            public IBinder remote;


            public IMediaListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }


        }
    }

}
