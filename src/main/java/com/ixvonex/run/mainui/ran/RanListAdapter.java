/*
 * Renders a leaderboard of DeviceInfoEntity rows in a leanback grid. The adapter's Presenter
 * inflates each row and sizes a bar by the item's score relative to the first item's score. It
 * shows the 1-based rank and picks colours and bar backgrounds for the top three ranks and for the
 * entry marked as the local device. Binding assumes the data is already sorted by descending
 * score, since item 0 is taken as the maximum, and that every score is a decimal integer string.
 */
package com.ixvonex.run.mainui.ran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.entity.DeviceInfoEntity;
import com.ixvonex.run.ui.recyclerview.ItemListAdapter;

public class RanListAdapter extends ItemListAdapter {

    /**
     * Used only to resolve colours and drawables while binding; rows are inflated with the parent
     * view's context instead.
     */
    private Context mContext;

    public RanListAdapter(Context context){
        mContext = context;
    }

    @Override
    protected Presenter createPresenter() {
        return new RanPresenter();
    }

    class RanPresenter extends Presenter{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // With a null root the XML root's layout params are not applied, so getLayoutParams is
            // normally null and the fallback below makes the row fill its parent.
            View view = layoutInflater.inflate(R.layout.ran_item_layout, null);
            //设置根视图布局大小
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.setLayoutParams(layoutParams);

            return new RanViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object o) {
            if(viewHolder == null || o ==null)  return;
            DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity)o;
            RanViewHolder ranViewHolder = (RanViewHolder)viewHolder;
            // Width of a full-score bar: 900 design pixels scaled to the current screen.
            int maxWidth = ScreenAdapter.getInstance().scaleWidth(900);
            int position = getPosition(o);
            // Item 0 is the top scorer because the manager sorts the list in descending order
            // before setData, so its score is the 100% reference.
            DeviceInfoEntity deviceMax = (DeviceInfoEntity)getItem(0);

            // For the first row this looks up position -1; while that lookup yields null, per
            // stays 1.0 and the leader gets the full bar.
            DeviceInfoEntity device = (DeviceInfoEntity)getItem(position-1);
            float per = 1.0f;
            if(device != null){
                // Example: a score of 45000 against a top score of 90000 gives per = 0.5, so the
                // bar is half of maxWidth. Integer.parseInt throws if either score string is empty
                // or not numeric.
                per = Integer.parseInt(deviceInfoEntity.getDeviceScore())*1.0f/Integer.parseInt(deviceMax.getDeviceScore())*1.0f;
            }
            // The cast requires the bar's parent in ran_item_layout to be a FrameLayout; any other
            // parent type throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ranViewHolder.mPerView.getLayoutParams();
            long width = Math.round(maxWidth*per);
            layoutParams.width = (int)width;
            ranViewHolder.mPerView.setLayoutParams(layoutParams);
            ranViewHolder.mDeviceName.setText(deviceInfoEntity.getDeviceName());
            ranViewHolder.mDeviceSocre.setText(deviceInfoEntity.getDeviceScore());
            // The rank label is 1-based, so position 0 shows "1".
            ranViewHolder.mDeviceNum.setText(position+1+"");

            // Ranks 1 to 3 are checked first, so the own-device style only shows when the local
            // device ranks fourth or lower.
            int color = R.color.color_list_default;
            int drawableBg = R.drawable.shape_ran_default_bg;
            if( position + 1 ==1){//第一名
                color = R.color.ran_first;
                drawableBg = R.drawable.shape_ran_first_bg;
            }else if(position + 1 ==2){
                color = R.color.ran_second;
                drawableBg = R.drawable.shape_ran_second_bg;
            }else if(position + 1 ==3){
                color = R.color.ran_three;
                drawableBg = R.drawable.shape_ran_three_bg;
            }else if(deviceInfoEntity.getType()==1){//自己设备
                color = R.color.ran_my;
                ranViewHolder.mDeviceName.setTextColor(mContext.getResources().getColor(R.color.ran_my));
                drawableBg = R.drawable.shape_ran_my_bg;
            }
            ranViewHolder.mDeviceSocre.setTextColor(mContext.getResources().getColor(color));
            ranViewHolder.mDeviceNum.setTextColor(mContext.getResources().getColor(color));
            ranViewHolder.mDeviceName.setTextColor(mContext.getResources().getColor(color));

            ranViewHolder.mPerView.setBackground(mContext.getResources().getDrawable(drawableBg));
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }

    /**
     * Caches the row's child views so each bind does not search the view tree; mPerView is the bar
     * whose width and background change on every bind.
     */
    class RanViewHolder extends Presenter.ViewHolder{
        TextView mDeviceName;
        TextView mDeviceSocre;
        TextView mDeviceNum;
        View mPerView;
        public RanViewHolder(View itemView) {
            super(itemView);
            mDeviceName = itemView.findViewById(R.id.list_name);
            mDeviceSocre = itemView.findViewById(R.id.list_score);
            mDeviceNum = itemView.findViewById(R.id.list_num);
            mPerView = itemView.findViewById(R.id.list_per_view);
        }
    }
}
