package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonex.run.R;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;

/** The cells of a plain member-center ad group: each item is its picture. */
public class DefaultAdapter extends MemberAdAdapter {

    public DefaultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_member_ad_view, null);
        MemberAdHolder holder = new MemberAdHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_member_ad);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberAdItem item = getItem(position);
        if (item != null) {
            bindImage((MemberAdHolder) holder, item.getPicUrl());
        }
    }
}
