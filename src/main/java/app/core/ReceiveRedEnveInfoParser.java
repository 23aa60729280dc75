package app.core;

import com.ralredor.tvcore.net.json.DataResponseJson;
import com.ralredor.tvcore.redenve.entity.ReceiveRedEnveInfo;

/**
 * Turns the receive reply into a ReceiveRedEnveInfo, an Integer error code, or null (the same
 * reading as RedEnveInfoParser).
 */
public class ReceiveRedEnveInfoParser implements Producer<Object> {

    @Override
    public Object produce(HttpResponse httpResponse) {
        try {
            String string = httpResponse.getBody().getString();
            if (StringUtils.isEmpty(string)) {
                return null;
            }
            DataResponseJson dataResponseJson = GsonUtils.parseJson(string, DataResponseJson.class);
            return (dataResponseJson.getErrCode() == 0 && !StringUtils.isEmpty(dataResponseJson.getData())) ? GsonUtils.parseJson(dataResponseJson.getData(), ReceiveRedEnveInfo.class) : dataResponseJson.getErrCode();
        } catch (Throwable th) {
            return null;
        }
    }
}
