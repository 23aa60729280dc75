/*
 * Turns AppInfo items into fixed-size grid cards that show the icon, name, size and first-install
 * date, and restyles a card when its selection changes. createPresenter supplies the presenter
 * that inflates and fills each card. updateTitle is then called from outside with a holder that
 * this presenter created.
 */
package com.ixvonex.run.appmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.ui.recyclerview.ItemListAdapter;
import com.ixvonex.run.utils.MenuUtil;
import com.ixvonex.run.utils.StringUtil;

public class AppInfoAdapter extends ItemListAdapter{
    @Override
    protected Presenter createPresenter() {
        return new AppInfoPresenter();
    }

    /**
     * Child views are looked up once here and reused for every item the card is rebound to.
     */
    class  AppInfoViewHolder extends Presenter.ViewHolder{
        RelativeLayout mRelativeLayout;
        ImageView mIcon;
        TextView mName;
        TextView mSize;
        TextView mDate;

        public AppInfoViewHolder(View view) {
            super(view);
            mRelativeLayout = view.findViewById(R.id.app_content);
            mIcon = view.findViewById(R.id.app_icon);
            mName = view.findViewById(R.id.app_name);
            mSize = view.findViewById(R.id.app_size);
            mDate = view.findViewById(R.id.app_date);
        }
    }

    class AppInfoPresenter extends Presenter{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflating with a null parent drops the layout root's own size attributes, so
            // explicit layout params are set below.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_layout,null);

            // The design size is 480×300, scaled by ScreenAdapter to the current screen.
            int width = ScreenAdapter.getInstance().scaleWidth(480);
            int height = ScreenAdapter.getInstance().scaleHeight(300);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
            view.setLayoutParams(layoutParams);
            return new AppInfoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            AppInfoViewHolder holder = (AppInfoViewHolder)viewHolder;
            // Items of any other type leave the card's views as they were.
            if(item instanceof AppInfo){
                AppInfo appInfo = (AppInfo) item;
                holder.mName.setText(appInfo.getName());
                holder.mIcon.setBackground(appInfo.getIcon());
                holder.mSize.setText(appInfo.getPackSize());

                String date = StringUtil.timeStampFromDate(appInfo.getFirstInstallTime(),"yyyy-MM-dd");

                holder.mDate.setText(date);
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }

    /**
     * The holder must be one created by AppInfoPresenter, because it is cast to AppInfoViewHolder;
     * a null holder is ignored.
     */
    public void updateTitle(Presenter.ViewHolder holder, boolean hasFocus, boolean isSelected, Object item) {
        if (holder == null) {
            return;
        }

        AppInfoViewHolder infoViewHolder = (AppInfoViewHolder) holder;
        // A selected card gets the select background and a scale of 1.05. Otherwise it gets the
        // default background and a scale of 1.0, which undoes the enlargement.
        if (isSelected) {
            infoViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.shape_app_item_select_bg);
            MenuUtil.scaleView(infoViewHolder.mRelativeLayout, 1.05f);
        } else {
            infoViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.shape_app_item_default_bg);
            MenuUtil.scaleView(infoViewHolder.mRelativeLayout, 1.0f);
        }

        // The name view's effect follows whether the card view itself has focus at this moment,
        // read from the view rather than from the arguments.
        MenuUtil.setHorseRaceLamp(infoViewHolder.mName,infoViewHolder.view.hasFocus());
    }
}
