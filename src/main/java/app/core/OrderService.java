package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Asks the backend for the time of the user's latest purchase (the envelope's "data"), which callers compare with the
 * local login time to see whether rights were bought since.
 */
public class OrderService {
    public PayRequester<LongHolder> requester;
    public JsonResponseParser<LongHolder> parser = new JsonResponseParser<LongHolder>() {
        @Override
        public LongHolder parseData(String data) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            LongHolder holder = new LongHolder();
            holder.setValue(Long.parseLong(data.trim()));
            return holder;
        }
    };

    public OrderService(Context context) {
        requester = new PayRequester<>(context, parser);
    }

    public void cancel() {
        requester.cancel();
    }

    public void request(String url, Map<String, String> headers, final GreetingListener listener) {
        requester.request(url, headers, parser, new PayRequester.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof LongHolder) {
                    listener.onResult((LongHolder) response);
                } else {
                    listener.onError(-1, "");
                }
                listener.onFinished();
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                listener.onError(errorCode, errMsg);
                listener.onFinished();
            }
        }, null);
    }
}
