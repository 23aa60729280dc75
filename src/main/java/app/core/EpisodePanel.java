/*
 * Declares what an episode-list view exposes: its context and container, a loading indicator, the
 * current index, and ways to update, select and refresh episodes.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

import com.ralredor.newlive.minitheater.entity.EpisodesInfo;

public interface EpisodePanel {
    Context getContext();
    ViewGroup getContainer();
    void showLoading();
    void hideLoading();
    int getCurrentIndex();
    void updateEpisode(EpisodesInfo episodesInfo, int index);
    void select(EpisodesInfo episodesInfo);
    void selectAt(EpisodesInfo episodesInfo, int index);
    void refresh();
    String getTitle2();
}
