/*
 * Lists one channel group's channels for the delete screen, marking hidden channels with a
 * struck-through number. The inner DelChannelAdapter inflates fixed-size rows, sets name and
 * number, then passes the row to bindItem with isSelected false. bindItem applies the selection
 * and text styles, then decides number text, visibility, strike-through and member styling. The
 * hidden check and the find-category rule read channelGroup, so setChannelGroup should be called
 * before rows are bound. Without it, no channel counts as hidden.
 */
package app.core;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ixvonex.run.R;

/**
 * 删除频道list适配器
 *
 */
public class DelChannelListAdapter extends ChannelExitAdapter
{

	public int normalTextColor;
	public int loginTextColor;

	public DelChannelListAdapter(Context context)
	{
		super(context);
		normalTextColor = this.context.getResources().getColor(R.color.menu_third_title_normal);
		loginTextColor = this.context.getResources().getColor(R.color.member_text_login);
	}

	public ChannelGroupOuterClass.ChannelGroup getChannelGroup()
	{
		return channelGroup;
	}

	public ChannelGroupOuterClass.ChannelGroup channelGroup;

	public void setChannelGroup(ChannelGroupOuterClass.ChannelGroup channelGroup) {
		this.channelGroup = channelGroup;
	}

	@Override
	public BaseItemAdapter createAdapter()
	{
		return new DelChannelAdapter();
	}

	public void bindItem(ChannelViewHolder holder, boolean isSelected, int position)
	{
		ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) getItemAt(position);
		if (holder == null || channel == null)
			return;

		// Stays false when no group is set, so every channel then draws as not hidden.
		boolean isHiddenItem = false;
		if (channel != null && channelGroup != null) {
			isHiddenItem = ChannelCacheManager.getInstance(context).isChannelHidden(channel.getId(), channelGroup.getType());
		}

		updateSelectedStyle(holder, isSelected, position, isHiddenItem);
		updateTextStyle(holder, isSelected, position, isHiddenItem);

		// A negative position keeps the style updates above but skips all number handling.
		if (position < 0)
			return;

		// The number is hidden only for the selected row at selectedPosition; a selected hidden
		// channel still shows its struck-through number.
		if (isSelected && position == selectedPosition && !isHiddenItem) //选中
		{

			holder.numText.setVisibility(View.GONE);

		} else
		{

			// A number of -100 shows the offline_favorite string instead of "-100".
			if (channel.getNum() == -100) {
				holder.numText.setText(R.string.offline_favorite);
			} else {
				holder.numText.setText(String.valueOf(channel.getNum()));
			}
			holder.numText.setVisibility(View.VISIBLE);

			//删除样式
			if (isHiddenItem) {
				// Rows are reused, so the strike flag is both set (OR) and explicitly cleared (AND
				// with its complement); only setting it would leave stale strikes on visible
				// channels.
				holder.numText.setPaintFlags(holder.numText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.numText.setPaintFlags(holder.numText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
			}

			//VIP频道
			if (LiveChannelManager.getInstance().isMemberChannel(channel) && channel.getDelayDay() <= 0) {
				// Member channels with getDelayDay() of 0 or less get the member background and
				// login text colour; all others are reset to the normal look.
				holder.numText.setBackgroundResource(R.drawable.bg_icon_member_focus);
				holder.numText.setTextColor(loginTextColor);
			} else {
				holder.numText.setBackgroundResource(R.drawable.bg_channel_num_normal);
				holder.numText.setTextColor(normalTextColor);
			}

			// In the find category, good, album, dgt and sport channels show no number at all.
			if (CategoryUtils.isFindCategory(channelGroup)
					&& (DiscoveryManager.isGoodChannel(channel)
					|| DiscoveryManager.isAlbumChannel(channel)
					|| DiscoveryManager.isDgtChannel(channel)
					|| DiscoveryManager.isSportChannel(channel))) {
				holder.numText.setVisibility(View.GONE);
			}
		}
	}

	public class DelChannelAdapter extends BaseItemAdapter
	{

		@Override
		public BaseViewHolder onCreateViewHolder(ViewGroup parent)
		{
			View view = LayoutInflater.from(DelChannelListAdapter.this.context).inflate(R.layout.del_channel_item, parent, false);
			// The row size is the scaled 530 by 115. Layout params are created when the inflated
			// view has none, then overwritten either way.
			int width = ScreenAdapter.getInstance().scaleHeight(530);
			int height = ScreenAdapter.getInstance().scaleWidth(115);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null)
				params = new ViewGroup.LayoutParams(width, height);
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
			return new ChannelViewHolder(view);
		}

		@Override
		public void onBindViewHolder(BaseViewHolder holder, Object item)
		{
			if (holder == null || item == null)
				return;

			ChannelViewHolder contentHolder = (ChannelViewHolder) holder;

			ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) item;
			String channelName = channel.getName();
			contentHolder.nameView.setText(channelName);

			// This number is provisional; bindItem below may replace it (e.g. with the
			// offline_favorite text) or hide it.
			contentHolder.numText.setText(String.valueOf(channel.getNum()));

			// The position comes from the item's place in the outer list, not from the holder.
			int position = DelChannelListAdapter.this.indexOf(item);
			DelChannelListAdapter.this.bindItem(contentHolder, false, position);

		}

		@Override
		public void onViewRecycled(BaseViewHolder holder)
		{
		}

	}

	/**
	 * Adds the number TextView to ItemViewHolder, which bindItem styles.
	 */
	public class ChannelViewHolder extends ItemViewHolder
	{
		public TextView numText;

		public ChannelViewHolder(View itemView)
		{
			super(itemView);
			numText = (TextView) itemView.findViewById(R.id.tv_num);
		}

	}
}
