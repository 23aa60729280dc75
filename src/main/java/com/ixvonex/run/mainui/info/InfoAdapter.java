/*
 * Supplies ItemListAdapter with a leanback Presenter that shows each InfoEntity as a name line and
 * a content line. The presenter inflates one item layout per holder. The holder looks up the two
 * TextViews once, and binding copies the entity's name and content into them.
 */
package com.ixvonex.run.mainui.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixvonex.run.R;
import com.ixvonex.run.entity.InfoEntity;
import com.ixvonex.run.ui.recyclerview.ItemListAdapter;

public class InfoAdapter extends ItemListAdapter {
    @Override
    protected Presenter createPresenter() {
        return new InfoPresenter();
    }

    class InfoViewHolder extends Presenter.ViewHolder {
        TextView mTitle;
        TextView mContent;

        public InfoViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.info_sub_name);
            mContent = view.findViewById(R.id.info_sub_content);
        }
    }

    class InfoPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflating with a null root drops the layout's own size params, so MATCH_PARENT
            // params are set below when none are present.
            View itemviewView = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item_sub_layout, null);
            ViewGroup.LayoutParams params = itemviewView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            itemviewView.setLayoutParams(params);
            return new InfoViewHolder(itemviewView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object o) {
            // A null holder or a null item ends the call early.
            if (viewHolder == null | o == null) {
                return;
            }
            InfoViewHolder infoViewHolder = (InfoViewHolder) viewHolder;
            // An item of any other type leaves the recycled holder showing its previous text.
            if (o instanceof InfoEntity) {
                infoViewHolder.mTitle.setText(((InfoEntity) o).getName());
                infoViewHolder.mContent.setText(((InfoEntity) o).getContent());
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }

    }
}
