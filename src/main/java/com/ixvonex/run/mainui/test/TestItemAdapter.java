/*
 * Shows the sub-test lines of one test card: the Presenter inflates a one-TextView row and binds
 * each String item as its text.
 */
package com.ixvonex.run.mainui.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixvonex.run.R;
import com.ixvonex.run.ui.recyclerview.ItemListAdapter;

public class TestItemAdapter extends ItemListAdapter {

    @Override
    protected Presenter createPresenter() {
        return new TestPresenter();
    }

    class TestPresenter extends Presenter{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.test_item_sub_layout, null);
            return new TestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object o) {
            if(viewHolder == null || o ==null)  return;
            TestViewHolder testViewHolder = (TestViewHolder)viewHolder;
            // Items that are not Strings leave whatever text the holder already shows.
            if(o instanceof  String){
                testViewHolder.mSubContent.setText(""+(String)o);
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }


    /**
     * Holds the row's only TextView, looked up once when the row is created.
     */
    class TestViewHolder extends Presenter.ViewHolder{
        TextView mSubContent;
        public TestViewHolder(View itemView) {
            super(itemView);
            mSubContent = itemView.findViewById(R.id.test_sub_content);
        }
    }
}
