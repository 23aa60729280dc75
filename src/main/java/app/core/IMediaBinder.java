/*
 * Binder interface for controlling a media player across processes: surface, volume, state, start,
 * pause, reset, stop, release and listener registration. IMediaPlayerStub is the receiving side.
 * It registers itself under DESCRIPTOR, and onTransact maps transaction codes 1 to 10 to one
 * interface method each. For each code it checks the interface token, reads arguments from the
 * data parcel, and writes a no-exception marker plus any result to the reply. Other codes go to
 * Binder's default handling.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

public interface IMediaBinder extends IInterface {

    void setSurface(Surface surface);

    void setVolume(float value);

    int getState();

    void start();

    void pause();

    void reset();

    void stop();

    void release();

    void setListener(IMediaListener listener);

    void removeListener(IMediaListener listener);

    abstract class IMediaPlayerStub extends Binder implements IMediaBinder {

        /**
         * Every handled code calls enforceInterface with this token, so callers must write the
         * same string into each request; INTERFACE_TRANSACTION also replies with it.
         */
        public final static String DESCRIPTOR = "com.xinjing.player.IMediaBinder";

        public IMediaPlayerStub() {
            // Registers this object as the local implementation, so an in-process
            // queryLocalInterface with DESCRIPTOR finds it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                     int flags) throws RemoteException {
            switch (code) {

                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case 1://setSurface
                {
                    data.enforceInterface(DESCRIPTOR);
                    Surface surface = null;
                    // A leading int marks presence: 0 means no surface follows and setSurface
                    // receives null; any other value means a parceled Surface follows.
                    if (0 != data.readInt()) {
                        surface = Surface.CREATOR.createFromParcel(data);
                    }
                    setSurface(surface);
                    reply.writeNoException();
                    return true;
                }

                case 2://setVolume
                {
                    data.enforceInterface(DESCRIPTOR);
                    setVolume(data.readFloat());
                    reply.writeNoException();
                    return true;
                }

                case 3://getCurrentState
                {
                    data.enforceInterface(DESCRIPTOR);
                    int state = getState();
                    // The exception marker is written before the state int, and the caller must
                    // read the reply in that same order.
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                }

                case 4://onStart
                {
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                }

                case 5://onPause
                {
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                }

                case 6://onReset
                {
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                }

                case 7://onStop
                {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }

                case 8://onRelease
                {
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                }

                case 9://setListener
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder; asInterface returns null for a null
                    // binder, the local object when in-process, or a proxy otherwise.
                    setListener(IMediaListener.IMediaListenerStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }

                case 10://removeListener
                {
                    data.enforceInterface(DESCRIPTOR);
                    removeListener(IMediaListener.IMediaListenerStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder, which handles its own built-in codes and
            // otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
