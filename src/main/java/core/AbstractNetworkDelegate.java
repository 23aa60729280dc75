/*
 * Turns each parcel entity into a NetworkRequest carrying retryTimes and runs it through a
 * RequestDispatcher via dispatch. asyncSend hands over the caller's callback, while
 * asyncSendRequest returns a NetworkResponse fed by a ResponseHandler and tied to the dispatch
 * future. send uses sendSync, which reads that response into a SyncResult and reports failures as
 * negative codes.
 */
package core;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.bytes.a_2;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import java.io.ByteArrayOutputStream;

import remote.NetworkDelegate;

public abstract class AbstractNetworkDelegate extends NetworkDelegate {
    /**
     * Copied into each NetworkRequest when it is built, so a change affects only later requests.
     */
    public int retryTimes = 1;

    public AbstractNetworkDelegate(Context context) {
        NetworkSetup.init(context);
    }

    public final SyncResult sendSync(ParcelEntity entity) {
        SyncResult result = new SyncResult();
        try {
            // Relies on asyncSendRequest returning a NetworkResponse; any exception there arrives
            // as RemoteException and yields code -103.
            NetworkResponse response = (NetworkResponse)asyncSendRequest(entity);
            ResponseStream responseStream = response.getInputStream();
            if (responseStream != null) {
                int len = responseStream.length();
                // Pre-sizes with the reported length when positive, else 1024: a length of 0 or -1
                // starts at 1024 bytes, and the buffer grows as needed.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(len > 0 ? len : 1024);
                // read buffer taken from the shared byte array pool
                ByteArray ba = a_2.a_3.a.a(2048);
                int readLen;
                while ((readLen = responseStream.read(ba.getBuffer())) != -1) {
                    bos.write(ba.getBuffer(), 0, readLen);
                }
                result.setData(bos.toByteArray());
            }
            int statusCode = response.getStatusCode();
            // A negative status discards any bytes already read from the stream, so callers see
            // null data with the error code.
            if (statusCode < 0) {
                result.setData((byte[])null);
            }
            else if (responseStream == null) {
                result.setData(response.getBytes());
            }
            result.setCode(statusCode);
            result.setDesc(response.getDesc());
        }
        catch (RemoteException e) {
            // The message is appended to the current desc after a '|' separator, and only when
            // non-empty.
            result.setCode(-103);
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                result.setDesc(StringUtils.concatString(result.getDesc(), "|", message));
            }
        }
        catch (Exception e) {
            // Other failures, including stream reads, map to -201 and leave desc unchanged.
            result.setCode(-201);
        }
        return result;
    }

    /**
     * @see NetworkDelegate#send(ParcelEntity)
     */
    @Override
    public SyncResult send(ParcelEntity parcelEntity) {
        return sendSync(parcelEntity);
    }

    @Override
    public BaseResponse asyncSendRequest(ParcelEntity parcelEntity) throws RemoteException {
        try {
            // The third argument is true here and false in asyncSend, the only difference between
            // how the two build requests.
            NetworkRequest request = new NetworkRequest(parcelEntity, retryTimes, true);
            NetworkResponse response = new NetworkResponse(request);
            ResponseHandler handler = new ResponseHandler(response, null, null);
            response.setFuture(dispatch(request, handler));
            return response;
        }
        catch (Exception e) {
            ALog.e("anet.UnifiedNetworkDelegate", "asyncSend failed", parcelEntity.bizId, e, new Object[0]);
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public NetworkFuture asyncSend(ParcelEntity parcelEntity, ResponseCallback callback) throws RemoteException {
        try {
            NetworkRequest request = new NetworkRequest(parcelEntity, retryTimes, false);
            return dispatch(request, callback);
        }
        catch (Exception e) {
            ALog.e("anet.UnifiedNetworkDelegate", "asyncSend failed", parcelEntity.bizId, e, new Object[0]);
            throw new RemoteException(e.getMessage());
        }
    }

    public final NetworkFuture dispatch(NetworkRequest request, ResponseCallback callback) {
        RequestDispatcher dispatcher = new RequestDispatcher(request, new CallbackWrapper(callback, request));
        return new NetworkFutureImpl(dispatcher.start());
    }
}
