package app.core;

import com.ralredor.newlive.minitheater.entity.EpisodesInfo;
import com.ralredor.tvcore.net.json.ResponseJson;

/**
 * Loads the episode list of one small-theater column and gives it to the player: the list on
 * success (null when the server has none, which the player takes as a removed column), an error
 * when the request fails.
 */
public class DefaultVideoLoader implements VideoLoader {
    public final MiniTheaterPlayer player;

    public DefaultVideoLoader(MiniTheaterPlayer player) {
        this.player = player;
    }

    @Override
    public void load(final String videoId) {
        HttpHelper.requestWithType(ApiConfig.getInstance().smallTheaterEpisodes("?columnId=" + videoId), new ResponseCallback() {
            @Override
            public void onError(Exception e) {
                player.onPlayError();
            }

            @Override
            public void onSuccess(Object entity) {
                player.playEpisode(videoId, entity instanceof EpisodesInfo ? (EpisodesInfo) entity : null);
            }
        }, new Producer<EpisodesInfo>() {
            @Override
            public EpisodesInfo produce(HttpResponse response) throws ResponseParseException {
                if (response == null) {
                    throw new ResponseParseException("response null");
                }
                try {
                    ResponseJson responseJson = GsonUtils.parseJson(response.getBody().getString(), ResponseJson.class);
                    if (responseJson.getErrcode() != 0) {
                        throw new ResponseParseException("error code :" + responseJson.getErrcode());
                    }
                    if (StringUtils.isEmpty(responseJson.getData())) {
                        return null;
                    }
                    return GsonUtils.parseJson(responseJson.getData(), EpisodesInfo.class);
                } catch (Throwable th) {
                    throw new ResponseParseException("exception:" + th.getMessage());
                }
            }
        });
    }
}
