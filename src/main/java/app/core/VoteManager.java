/*
 * Loads vote data for a channel, shows it as a top overlay and submits a user's vote.
 * fetchVoteData requests the vote by channel id and passes the data to a VoteCallback only when
 * errCode is 0. showVote then picks the plain or the image layout from the first voter. Each
 * layout keeps one VoteDialogFragment helper and registers a wrapper in ModuleRegistry under its
 * own key, "vote_top" or "vote_top_image", before activating it. Callers reach one shared instance
 * through getInstance.
 */
package app.core;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralredor.newlive.entity.VoteEntity;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first getInstance call and never cleared in this class.
     */
    public static VoteManager instance = null;
    /**
     * Helper for the plain layout; showVoteTop creates it on first use and gives it fresh vote
     * data on every call.
     */
    public VoteDialogFragment topVoteHelper;
    /**
     * Helper for the image layout, managed by showTopImageVote the same way.
     */
    public VoteDialogFragment topImageVoteHelper;

    public VoteManager() {
    }

    public static VoteManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3770, new Class[0], VoteManager.class);
        if (result.isSupported) {
            return (VoteManager) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VoteManager.class) {
                if (instance == null) {
                    instance = new VoteManager();
                }
            }
        }
        return instance;
    }

    public void fetchVoteData(ChannelGroupOuterClass.Channel channel, VoteCallback callback) {
        if (PatchProxy.proxy(new Object[]{channel, callback}, this, changeQuickRedirect, false, 3771, new Class[]{ChannelGroupOuterClass.Channel.class, VoteCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null channel or an empty id sends no request, and the callback is never called.
        if (channel != null && !TextUtils.isEmpty(channel.getId())) {
            HttpHelper.requestWithCallback(ApiConfig.getInstance().getVote(channel.getId()), new HttpHelper.ResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponseSafely(HttpRequest request, HttpResponse response) {
                    VoteEntity.DataBean data;
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 3777, new Class[]{HttpRequest.class, HttpResponse.class}, Void.TYPE).isSupported) {
                        try {
                            VoteEntity entity = GsonUtils.getInstance().fromJson2(response.body().string(), VoteEntity.class);
                            // The callback runs only for a non-null entity with errCode 0,
                            // non-null data and a non-null callback; any other response, or an
                            // exception while reading or parsing it, is dropped silently.
                            if (!(entity == null || entity.getErrCode().intValue() != 0 || (data = entity.getData()) == null || callback == null)) {
                                callback.onVoteLoaded(data);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                }
            });
        }
    }

    public void showVote(FragmentActivity activity, VoteEntity.DataBean voteBean) {
        // Nothing is shown unless there is at least one voter, and only the first voter's avatar
        // decides the layout.
        if (!PatchProxy.proxy(new Object[]{activity, voteBean}, this, changeQuickRedirect, false, 3772, new Class[]{FragmentActivity.class, VoteEntity.DataBean.class}, Void.TYPE).isSupported && voteBean != null && voteBean.getVoters() != null && voteBean.getVoters().size() > 0) {
            // Voters with an avatar use the image layout
            if (TextUtils.isEmpty(voteBean.getVoters().get(0).getAvtor())) {
                showVoteTop(activity, voteBean);
            } else {
                showTopImageVote(activity, voteBean);
            }
        }
    }

    public void showVoteTop(FragmentActivity activity, VoteEntity.DataBean voteBean) {
        if (!PatchProxy.proxy(new Object[]{activity, voteBean}, this, changeQuickRedirect, false, 3773, new Class[]{FragmentActivity.class, VoteEntity.DataBean.class}, Void.TYPE).isSupported) {
            // The helper is created once and then reused, so a later call only replaces its vote
            // data.
            if (this.topVoteHelper == null) {
                this.topVoteHelper = VoteDialogFragment.getInstance();
            }
            this.topVoteHelper.setVoteData(voteBean);
            // The registered "vote_top" task is reused while its target still refers to this
            // helper; if the task is missing, its target is cleared or it refers to another
            // object, a new wrapper is built and registered under that key.
            WeakTask mt = ModuleRegistry.find("vote_top");
            if (mt == null || mt.target == null || mt.target.get() != this.topVoteHelper) {
                // The wrapper is given its own VoteDialogFragment.getInstance() result, and its
                // canShow defers to the parent class unless the redirect handles the call.
                AlbumLikeFragment likeFragment = new AlbumLikeFragment("VoteFragment", activity, VoteDialogFragment.getInstance(), "vote_top", 1) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean canShow() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3778, new Class[0], Boolean.TYPE);
                        return result.isSupported ? ((Boolean) result.result).booleanValue() : super.canShow();
                    }
                };
                mt = likeFragment;
                ModuleRegistry.register(likeFragment);
            }
            // Activation runs whether the task was found or just registered.
            ModuleRegistry.activate(mt);
        }
    }

    public void dismissVoteTop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3776, new Class[0], Void.TYPE).isSupported) {
            // Removes only the "vote_top" entry; the wrapper registered as "vote_top_image" stays
            // in place.
            ModuleRegistry.unregister("vote_top");
        }
    }

    public void submitVote(String voteId, String voterId, String channelId) {
        if (!PatchProxy.proxy(new Object[]{voteId, voterId, channelId}, this, changeQuickRedirect, false, 3775, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Builds a JSON body with voterId, channelId and voteId; if a put fails, the stack
            // trace is printed and the request still goes out with the fields added so far.
            JSONObject object = new JSONObject();
            try {
                object.put("voterId", voterId);
                object.put("channelId", channelId);
                object.put("voteId", voteId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent as application/json in UTF-8. Both callbacks are empty, so the caller never
            // learns whether the vote succeeded.
            HttpHelper.requestWithCallback(ApiConfig.getInstance().voteRequest(JsonRequest.create(ContentType.parse("application/json; charset=utf-8"), object.toString())), new HttpHelper.ResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponseSafely(HttpRequest request, HttpResponse response) {
                }

                @Override
                public void onFailure(HttpRequest request, IOException e) {
                }
            });
        }
    }

    public void showTopImageVote(FragmentActivity activity, VoteEntity.DataBean voteBean) {
        if (!PatchProxy.proxy(new Object[]{activity, voteBean}, this, changeQuickRedirect, false, 3774, new Class[]{FragmentActivity.class, VoteEntity.DataBean.class}, Void.TYPE).isSupported) {
            if (this.topImageVoteHelper == null) {
                this.topImageVoteHelper = VoteDialogFragment.getInstance();
            }
            this.topImageVoteHelper.setVoteData(voteBean);
            // Same find, register and activate steps as showVoteTop, but with the "vote_top_image"
            // key and the image helper.
            WeakTask mt = ModuleRegistry.find("vote_top_image");
            if (mt == null || mt.target == null || mt.target.get() != this.topImageVoteHelper) {
                AlbumLikeFragment likeFragment = new AlbumLikeFragment("VoteFragment", activity, VoteDialogFragment.getInstance(), "vote_top_image", 1) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean canShow() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3779, new Class[0], Boolean.TYPE);
                        return result.isSupported ? ((Boolean) result.result).booleanValue() : super.canShow();
                    }
                };
                mt = likeFragment;
                ModuleRegistry.register(likeFragment);
            }
            ModuleRegistry.activate(mt);
        }
    }
}
