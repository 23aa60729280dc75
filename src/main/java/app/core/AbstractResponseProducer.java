package app.core;

import com.ralredor.tvcore.net.json.ActionJson;
import com.ralredor.tvcore.net.json.ResponseJson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The type Abstract response producer.
 *
 * @param <T> the response type
 */
public abstract class AbstractResponseProducer<T> implements Producer<T> {
    /**
     * Turns an HTTP body into T. It returns null for an empty body, a nonzero errcode, or a reply
     * with neither data nor actions, and throws only for failures while reading or parsing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 将{@link HttpResponse} 转换成{@code <T>}
     *
     * @param response the http response
     * @return the parsed object
     * @throws ResponseParseException the parse exception
     */
    @Override
    public T produce(HttpResponse response) throws ResponseParseException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7300, new Class[]{HttpResponse.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        try {

            String response1 = response.getBody().asString();
            if (StringUtils.isEmpty(response1)) {
                return null;
            }
            ResponseJson responseJson = GsonUtils.parseJson(response1, ResponseJson.class);
            // A server-side error code gives null rather than an exception.
            if (responseJson.getErrcode() != 0) {
                return null;
            }
            // Top-level data takes priority over actions and is parsed with an empty version.
            if (responseJson.getData() != null && !StringUtils.isBlank(responseJson.getData())) {
                return parseData(responseJson.getData(), "");
            }
            List<ActionJson> actions = responseJson.getActions();
            if (actions == null || actions.isEmpty()) {
                return null;
            }
            // Only the first action is used; any later ones are ignored.
            ActionJson actionJson = actions.get(0);
            if (actionJson == null) {
                return null;
            }
            String version = actionJson.getVersion();
            return parseData(actionJson.getData(), version);

        } catch (Exception e) {
            throw new ResponseParseException(e);
        }
    }

    /**
     * Parses the data payload.
     *
     * @param dataJson the data json
     * @param version  the version
     * @return the parsed object
     */
    public abstract T parseData(String dataJson, String version);
}
