package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonex.run.R;
import com.ralredor.newlive.song.model.SongRecommendData;

/**
 * The row of recommended songs in SongRecommendListDialogFragment: one card per song, the last one
 * being the "more songs" entry.
 */
public class SongRecommendAdapter extends ItemListAdapter {
    public Context context;

    public SongRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemDelegate getItemAdapter() {
        return new SongItemDelegate();
    }

    public static class SongViewHolder extends ItemDelegate.ItemViewHolder {
        /** Scaled up while the card has focus. */
        public View scaleView;
        /** The card itself takes the focus. */
        public View focusView;
        public View backgroundView;
        public TextView titleText;

        public SongViewHolder(View itemView) {
            super(itemView);
            scaleView = itemView.findViewById(R.id.frame_song_item);
            focusView = itemView;
            backgroundView = itemView.findViewById(R.id.view_song_item_bg);
            titleText = (TextView) itemView.findViewById(R.id.tv_song_name);
        }
    }

    public class SongItemDelegate extends ItemDelegate {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_recommend, parent, false);
            return new SongViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, Object model) {
            if (holder instanceof SongViewHolder && model instanceof SongRecommendData) {
                ((SongViewHolder) holder).titleText.setText(((SongRecommendData) model).getName());
            }
        }
    }
}
