/*
 * Sends delete and remove requests for items to a server path and reports the outcome through a
 * DialogCallback. onResult is called for success or for empty input, and onDismiss for failures.
 * The single-item methods wrap their item in a one-element HashSet and hand it to the set methods.
 * The set methods serialize a DelChannelBody as JSON, send it through HttpHelper.requestWithType
 * and read the reply with BaseJsonParser. execute instead sends a request the caller has already
 * built and parses the reply with the Producer given to the constructor. Each public method first
 * asks PatchProxy whether a patch handles the call, and returns at once if it does.
 */
package app.core;

import com.ralredor.tvcore.channel.entity.DelChannelBody;
import com.ralredor.tvcore.epg.model.BaseJson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

/**
 * 通用的删除频道等实体数据
 */
public class ChannelDeleter<A> {

    /**
     * Redirect passed to every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Turns the raw response into the object execute hands to onResult. deleteItems and
     * removeItems ignore it and use BaseJsonParser instead.
     */
    public Producer    parser;

    public ChannelDeleter(Producer parser) {
        this.parser = parser;
    }

    /**
     * A request error or a null parsed result ends in onDismiss. Any other result reaches onResult
     * unchanged, with no error-code check, unlike the set methods.
     */
    public void execute(ApiRequest request, DialogCallback callback) {
        // If a patch takes over this call, nothing below runs and no callback fires.
        if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 6660, new Class[]{ApiRequest.class, DialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpHelper.requestWithType(request, new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Exception exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 6665, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null callback is allowed here and in every method below; the outcome is then
                // dropped.
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6666, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result == null) {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                } else if (callback != null) {
                    callback.onResult(result);
                }
            }
        }, this.parser);
    }

    /**
     * A null item reports onResult(null) without any network call. Otherwise the item is sent as a
     * one-element set, so one item and a set build the same kind of body.
     */
    public void deleteItem(String path, int type, String tag, A item, DialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(type), tag, item, callback}, this, changeQuickRedirect, false, 6663, new Class[]{String.class, Integer.TYPE, String.class, Object.class, DialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            if (callback != null) {
                callback.onResult(null);
                return;
            }
            return;
        }
        Set hashSet = new HashSet();
        hashSet.add(item);
        deleteItems(path, type, tag, hashSet, callback);
    }

    /**
     * Same as deleteItem except that it goes to removeItems.
     */
    public void removeItem(String path, int type, String tag, A item, DialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(type), tag, item, callback}, this, changeQuickRedirect, false, 6661, new Class[]{String.class, Integer.TYPE, String.class, Object.class, DialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            if (callback != null) {
                callback.onResult(null);
                return;
            }
            return;
        }
        Set hashSet = new HashSet();
        hashSet.add(item);
        removeItems(path, type, tag, hashSet, callback);
    }

    /**
     * Outcomes: a null or empty set gives onResult(null) at once; errCode 0 gives onResult(Integer
     * 0); a nonzero errCode, an unreadable reply or a request error gives onDismiss. For example,
     * a reply with errCode 5 calls onDismiss and never onResult.
     */
    public void deleteItems(String path, int type, String tag, Set<A> set, DialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(type), tag, set, callback}, this, changeQuickRedirect, false, 6664, new Class[]{String.class, Integer.TYPE, String.class, Set.class, DialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input counts as nothing to do rather than as a failure, so the caller sees
        // onResult(null), not onDismiss.
        if (set == null || set.isEmpty()) {
            if (callback != null) {
                callback.onResult(null);
                return;
            }
            return;
        }
        // The body carries the type code and the whole set as JSON.
        DelChannelBody delChannelBody = new DelChannelBody();
        delChannelBody.setType(type);
        delChannelBody.setContent(set);
        // The JSON text becomes the request body with the JSON media type. path picks the endpoint
        // and tag is set on the request as given.
        RequestParams params = RequestParams.create(JsonMediaType.JSON_MEDIA_TYPE, GsonUtils.toJson(delChannelBody));
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(params);
        builder.setPath(path);
        builder.setTag(tag);
        HttpHelper.requestWithType(builder.build(), new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Shared by both failure paths, so a request error and a rejected reply look the same
            // to the caller.
            public final void dismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onError(Exception exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 6671, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6672, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null means BaseJsonParser could not read the body.
                if (result == null) {
                    dismiss();
                    return;
                }
                // The cast holds because this request is always parsed by BaseJsonParser, never by
                // the parser field.
                BaseJson baseJson = (BaseJson) result;
                if (baseJson.getErrCode() != 0) {
                    dismiss();
                } else if (callback != null) {
                    // errCode is 0 on this branch, so a successful call always passes Integer 0.
                    callback.onResult(Integer.valueOf(baseJson.getErrCode()));
                }
            }
        }, new BaseJsonParser());
    }

    /**
     * Builds, sends and handles the request exactly as deleteItems does. Only the path and tag
     * passed in tell the two apart.
     */
    public void removeItems(String path, int type, String tag, Set<A> set, DialogCallback callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(type), tag, set, callback}, this, changeQuickRedirect, false, 6662, new Class[]{String.class, Integer.TYPE, String.class, Set.class, DialogCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (set == null || set.isEmpty()) {
            if (callback != null) {
                callback.onResult(null);
                return;
            }
            return;
        }
        DelChannelBody delChannelBody = new DelChannelBody();
        delChannelBody.setType(type);
        delChannelBody.setContent(set);
        RequestParams params = RequestParams.create(JsonMediaType.JSON_MEDIA_TYPE, GsonUtils.toJson(delChannelBody));
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.setParams(params);
        builder.setPath(path);
        builder.setTag(tag);
        HttpHelper.requestWithType(builder.build(), new RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final void dismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onError(Exception exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 6668, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6669, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result == null) {
                    dismiss();
                    return;
                }
                BaseJson baseJson = (BaseJson) result;
                if (baseJson.getErrCode() != 0) {
                    dismiss();
                } else if (callback != null) {
                    callback.onResult(Integer.valueOf(baseJson.getErrCode()));
                }
            }
        }, new BaseJsonParser());
    }

    /**
     * Reads the whole response body as a string and maps it to BaseJson with GsonUtils. Any
     * exception, such as a null body or malformed JSON, yields null, which the set methods'
     * callbacks treat as failure. As an inner class it needs an enclosing ChannelDeleter instance.
     */
    public class BaseJsonParser implements Producer<BaseJson> {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseJson produce(HttpResponse httpResponse) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 6673, new Class[]{HttpResponse.class}, BaseJson.class);
            if (proxyResult.isSupported) {
                return (BaseJson) proxyResult.result;
            }
            try {
                return GsonUtils.parseJson(httpResponse.getBody().string(), BaseJson.class);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
