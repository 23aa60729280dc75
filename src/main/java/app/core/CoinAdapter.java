/*
 * Binds member-center grid items into two kinds of rows. A coin row lists up to three temporary
 * coin entries or, when there are none, a tip based on how far the balance is from 10000. A common
 * row shows a background picture and a subtitle. getItemViewType reads each item's layout type,
 * onCreateViewHolder turns type 1 into a CoinViewHolder and any other type into a
 * CommonViewHolder, and bindItem casts the holder back by that same layout type. The CoinInfo
 * given to setCoinInfo is shared by every coin row and is read only when a row is bound.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.newlive.home.menu.membercenter.grid.entity.GridItem;
import com.ralredor.newlive.home.menu.membercenter.grid.entity.MemberAdItem;
import com.ralredor.tvcore.coin.entity.CoinInfo;
import com.ralredor.tvcore.coin.entity.TempCoinInfo;
import com.ixvonex.run.R;

/**
 * Reuses getItem, bindImage, context and MemberAdHolder from MemberAdAdapter, and adds the
 * coin-specific row alongside the common one.
 */
public class CoinAdapter extends MemberAdAdapter {

    /**
     * Holds one balance and temporary-coin list for all coin rows; it stays null until setCoinInfo
     * is called.
     */
    public CoinInfo coinInfo;

    /**
     * Caches the coin row's views so bindItem can fill the three slots and the tip texts without
     * looking them up again on each bind.
     */
    public class CoinViewHolder extends MemberAdHolder {

        public LinearLayout noCoinTip;
        public RelativeLayout containerOne;
        public RelativeLayout containerTwo;
        public RelativeLayout containerThree;
        public TextView receiveTip;
        public TextView coinOne;
        public TextView fromOne;
        public ImageView stateOne;
        public TextView coinTwo;
        public TextView fromTwo;
        public ImageView stateTwo;
        public TextView coinThree;
        public TextView fromThree;
        public ImageView stateThree;
        public TextView coinTitleTip;
        public TextView coinSubtitleTip;

        public CoinViewHolder(View view) {
                super(view);
                // Points the inherited imageView at the coin background, so that bindImage draws
                // the picture into this row's own image.
                imageView = view.findViewById(R.id.iv_bg_coin);
                containerOne = view.findViewById(R.id.relative_one_container);
                coinOne = view.findViewById(R.id.tv_coin_one);
                fromOne = view.findViewById(R.id.tv_from_one);
                stateOne = view.findViewById(R.id.iv_coin_one_state);
                containerTwo = view.findViewById(R.id.relative_two_container);
                coinTwo = view.findViewById(R.id.tv_coin_two);
                fromTwo = view.findViewById(R.id.tv_from_two);
                stateTwo = view.findViewById(R.id.iv_coin_two_state);
                containerThree = view.findViewById(R.id.relative_three_container);
                coinThree = view.findViewById(R.id.tv_coin_three);
                fromThree = view.findViewById(R.id.tv_from_three);
                stateThree = view.findViewById(R.id.iv_coin_three_state);
                receiveTip = view.findViewById(R.id.tv_receive_tip);
                noCoinTip = view.findViewById(R.id.linear_no_coin_tip);
                coinTitleTip = view.findViewById(R.id.tv_coin_title_tip);
                coinSubtitleTip = view.findViewById(R.id.tv_coin_subtitle_tip);
        }
    }

    /**
     * Caches the background image and title text of a row of any layout type other than 1.
     */
    public class CommonViewHolder extends MemberAdHolder {

        public TextView titleText;

        public CommonViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.iv_bg_common);
                titleText = (TextView) view.findViewById(R.id.tv_temp_title_common);
        }
    }

    public CoinAdapter(Context context) {
            super(context);
    }

    @Override
    public int getItemViewType(int position) {
            GridItem item = getItem(position);
            // A null item gets type 2, which onCreateViewHolder treats like any value other than
            // 1, so it is given a CommonViewHolder.
            if (item == null) {
                    return 2;
            }
            return item.getLayoutType();
    }

    public void setCoinInfo(CoinInfo coinInfo) {
            // Nothing is refreshed here, so rows already on screen show the new value only when
            // they are bound again.
            this.coinInfo = coinInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                    // Because the layout is inflated with a null parent, the layout params
                    // declared on the item's root view are not applied.
                    return new CoinViewHolder(View.inflate(context, R.layout.item_temp_coin_view, null));
            }
            return new CommonViewHolder(View.inflate(context, R.layout.item_temp_common_view, null));
    }

    // Shows one temporary coin slot, or hides it when there is no entry for it.
    public final void bindTempCoin(TempCoinInfo item, TextView textView, RelativeLayout container, ImageView state, TextView from) {
            if (item == null) {
                    // The from text is left as it is and only the container and badge are hidden.
                    container.setVisibility(View.GONE);
                    state.setVisibility(View.GONE);
                    return;
            }
            container.setVisibility(View.VISIBLE);
            from.setVisibility(View.VISIBLE);
            // Overdue entries get their own background and a visible badge image, while other
            // entries hide the badge. This covers a recycled view that last showed an overdue
            // entry.
            if (item.isOverdue()) {
                    textView.setBackgroundResource(R.drawable.bg_temp_coin_overdue);
                    ImageLoader.loadImage(context, R.drawable.ic_overdue, state);
                    state.setVisibility(View.VISIBLE);
            } else {
                    textView.setBackgroundResource(R.drawable.bg_temp_coin_normal);
                    state.setVisibility(View.GONE);
            }
            // Concatenating with an empty string gives a String, so setText takes the text
            // overload rather than reading an int as a string resource ID.
            textView.setText(item.getCoin() + "");
            from.setText(item.getFrom());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(holder, position);
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
            MemberAdItem item = getItem(position);
            // A null item or holder leaves the row exactly as it was last bound.
            if (holder == null || item == null) {
                    return;
            }
            if (item.getLayoutType() == 1) {
                    // The cast is safe only because getItemViewType returned this same layout type
                    // for the row when the holder was created.
                    CoinViewHolder holder2 = (CoinViewHolder) holder;
                    bindImage(holder2, item.getPicUrl());
                    // With no CoinInfo set, only the background is bound, and the other views keep
                    // their inflated or recycled state.
                    if (coinInfo == null) {
                            return;
                    }
                    if (coinInfo.getTempCoin() != null && !coinInfo.getTempCoin().isEmpty()) {
                            holder2.noCoinTip.setVisibility(View.GONE);
                            holder2.receiveTip.setVisibility(View.VISIBLE);
                            if (coinInfo.getTempCoin().size() > 0) {
                                    // Slot one is always bound in this branch, because the list is
                                    // non-empty. If that element is null, bindTempCoin hides the
                                    // slot.
                                    bindTempCoin(coinInfo.getTempCoin().get(0), holder2.coinOne, holder2.containerOne, holder2.stateOne, holder2.fromOne);
                            }
                            if (coinInfo.getTempCoin().size() > 1) {
                                    bindTempCoin(coinInfo.getTempCoin().get(1), holder2.coinTwo, holder2.containerTwo, holder2.stateTwo, holder2.fromTwo);
                            } else {
                                    // Slots with no entry are hidden on purpose. For example, a
                                    // list of two binds slots one and two and hides slot three,
                                    // which may have been shown for an earlier row.
                                    bindTempCoin(null, holder2.coinTwo, holder2.containerTwo, holder2.stateTwo, holder2.fromTwo);
                            }
                            if (coinInfo.getTempCoin().size() > 2) {
                                    bindTempCoin(coinInfo.getTempCoin().get(2), holder2.coinThree, holder2.containerThree, holder2.stateThree, holder2.fromThree);
                            } else {
                                    bindTempCoin(null, holder2.coinThree, holder2.containerThree, holder2.stateThree, holder2.fromThree);
                            }
                            for (TempCoinInfo tempCoinInfo : coinInfo.getTempCoin()) {
                                    if (tempCoinInfo != null) {
                                            tempCoinInfo.getCoin();
                                    }
                            }
                            holder2.receiveTip.setText(R.string.temp_coin_tip);
                    } else {
                            // The title shows the shortfall from 10000. For example, a balance of
                            // 7500 passes 2500 into the format string, while a balance of 10000 or
                            // more shows the fixed enough-coins texts.
                            if (coinInfo.getCoin() >= 10000) {
                                    holder2.coinTitleTip.setText(R.string.coin_enough_tip_title);
                                    holder2.coinSubtitleTip.setText(R.string.coin_enough_tip_subtitle);
                            } else {
                                    holder2.coinTitleTip.setText(context.getString(R.string.coin_not_enough_tip_title, (10000 - coinInfo.getCoin())));
                                    holder2.coinSubtitleTip.setText(R.string.coin_not_enough_tip_subtitle);
                            }
                            holder2.noCoinTip.setVisibility(View.VISIBLE);
                            holder2.receiveTip.setVisibility(View.GONE);
                            // All three slots and their badges are hidden, because a recycled
                            // holder may still show entries from a row that had temporary coins.
                            holder2.containerOne.setVisibility(View.GONE);
                            holder2.stateOne.setVisibility(View.GONE);
                            holder2.containerTwo.setVisibility(View.GONE);
                            holder2.stateTwo.setVisibility(View.GONE);
                            holder2.containerThree.setVisibility(View.GONE);
                            holder2.stateThree.setVisibility(View.GONE);
                    }
            } else {
                    CommonViewHolder holder2 = (CommonViewHolder) holder;
                    bindImage(holder2, item.getPicUrl());
                    // When the attribute is null the title is not touched, so a recycled holder
                    // keeps its previous text. An empty or null subtitle clears it.
                    if (item.getAttribute() != null) {
                            if (TextUtils.isEmpty(item.getAttribute().getSubtitle())) {
                                    holder2.titleText.setText("");
                            } else {
                                    holder2.titleText.setText(item.getAttribute().getSubtitle());
                            }
                    }
            }
    }
}
