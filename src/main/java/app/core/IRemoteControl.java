package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote channel control offered to other apps by RemoteControlService (the shape aidl generates;
 * transaction codes follow the method order).
 */
public interface IRemoteControl extends IInterface {
    int preChannel() throws RemoteException;

    int nextChannel() throws RemoteException;

    int playChannelId(String dataSource, String channelId) throws RemoteException;

    int changeChannel(int channelNum) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteControl {
        public static final String DESCRIPTOR = "app.core.IRemoteControl";
        public static final int TRANSACTION_preChannel = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_nextChannel = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_playChannelId = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_changeChannel = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_preChannel:
                    data.enforceInterface(DESCRIPTOR);
                    result = preChannel();
                    break;
                case TRANSACTION_nextChannel:
                    data.enforceInterface(DESCRIPTOR);
                    result = nextChannel();
                    break;
                case TRANSACTION_playChannelId:
                    data.enforceInterface(DESCRIPTOR);
                    result = playChannelId(data.readString(), data.readString());
                    break;
                case TRANSACTION_changeChannel:
                    data.enforceInterface(DESCRIPTOR);
                    result = changeChannel(data.readInt());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
    }
}
