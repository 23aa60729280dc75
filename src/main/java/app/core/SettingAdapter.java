/*
 * Fills rows of the listitem_setting layout from a list of Setting entries: createViewHolder looks
 * up a row's views once, and bindView writes the Setting at a position into them, showing or
 * hiding the extra text, right icon, new-item tip and divider by the entry's flags and its place
 * in the list. getItem and getCount both treat a null list as empty, and setSettings swaps the
 * list after construction.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.newlive.entity.Setting;
import com.ixvonex.run.R;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

    public class SettingViewHolder implements BaseViewHolder{
        public TextView nameText;
        public TextView extraText;
        public TextView optionText;
        public ImageView rightIcon;
        public View lineView;
        public ImageView newTip;
    }

    public ArrayList<Setting> settings;

    public SettingAdapter(Context ctx,
                          ArrayList<Setting> settings){
        super(ctx);
        this.settings = settings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_setting;
    }

    @Override
    public BaseAdapter.BaseViewHolder createViewHolder(View convertView) {
        SettingViewHolder holder = new SettingViewHolder();
        holder.nameText = (TextView) convertView.findViewById(R.id.tv_setting_name);
        holder.extraText = (TextView) convertView.findViewById(R.id.tv_setting_name_extra);
        holder.optionText = (TextView) convertView.findViewById(R.id.tv_setting_option);
        holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_setting_right_icon);
        holder.lineView = convertView.findViewById(R.id.view_setting_line);
        holder.newTip = (ImageView) convertView.findViewById(R.id.iv_item_new_tip);
        return holder;
    }

    @Override
    public void bindView(View convertView, BaseAdapter.BaseViewHolder viewHolder, int position) {
        // getItem yields null past the end of the list or when it is null, and the row is then
        // left as it was.
        final Setting setting = getItem(position);
        if(setting == null){
            return;
        }
        SettingViewHolder holder = (SettingViewHolder) viewHolder;
        // Concatenating "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.nameText.setText(setting.getName()+"");
        // GONE rather than INVISIBLE, so a row without extra text takes no space for it.
        if(!TextUtils.isEmpty(setting.getExtra())) {
            holder.extraText.setText(setting.getExtra());
            holder.extraText.setVisibility(View.VISIBLE);
        } else
            holder.extraText.setVisibility(View.GONE);

        holder.optionText.setText(setting.getOptionStr() + "");
        if(!setting.isIconVisible()){
            holder.rightIcon.setVisibility(View.GONE);
        }else{
            holder.rightIcon.setVisibility(View.VISIBLE);
        }
        if(!setting.isNewVisible()){
            holder.newTip.setVisibility(View.GONE);
        }else{
            holder.newTip.setVisibility(View.VISIBLE);
        }
        // The last row hides its divider but keeps its space with INVISIBLE; with 5 settings only
        // position 4 hides it.
        if (position == settings.size() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Setting getItem(int position) {
        // Checks only the upper bound: with 3 items, position 2 passes (3-1>=2) and position 3
        // returns null.
        if(settings!=null&&settings.size()-1>=position){
            return settings.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return settings!=null?settings.size():0;
    }

    /**
     * 设置数据源
     */
    public void setSettings(ArrayList<Setting> dataSource) {
        // Only the reference is replaced; the shown code triggers no redraw.
        settings = dataSource;
    }
}
