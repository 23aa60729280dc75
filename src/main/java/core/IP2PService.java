package core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The P2P streaming service that P2PService and P2PServiceCompat offer to their clients (the shape aidl
 * generates; transaction codes follow the method order).
 */
public interface IP2PService extends IInterface {
    void setValue(long value) throws RemoteException;

    void stop() throws RemoteException;

    String startStream(String url) throws RemoteException;

    void stopStream(String url) throws RemoteException;

    void reset() throws RemoteException;

    abstract class Stub extends Binder implements IP2PService {
        public static final String DESCRIPTOR = "core.IP2PService";
        public static final int TRANSACTION_setValue = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_startStream = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_stopStream = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setValue:
                    data.enforceInterface(DESCRIPTOR);
                    setValue(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startStream:
                    data.enforceInterface(DESCRIPTOR);
                    String result = startStream(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_stopStream:
                    data.enforceInterface(DESCRIPTOR);
                    stopStream(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reset:
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
