/*
 * Base RecyclerView adapter for a banner carousel. It pads the item count so the banner can loop,
 * and maps each adapter position back to a data index before calling the subclass's onBindView.
 * Subclasses supply onCreateHolder and onBindView from IViewHolder. This class handles data
 * storage, position mapping and click dispatch to an optional OnBannerListener.
 */
package com.ralredor.tvcore.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.tvcore.banner.holder.IViewHolder;
import com.ralredor.tvcore.banner.listener.OnBannerListener;
import com.ralredor.tvcore.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public abstract  class  BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<VH> implements IViewHolder<T, VH> {

  public OnBannerListener mOnBannerListener;
  public VH mViewHolder;
  public List<T> mDatas = new ArrayList<>();
  /**
   * Extra adapter positions, added only when there are at least two items. getRealPosition tells
   * BannerUtils whether this value equals 2.
   */
  public int increaseCount = 2;

  public BannerAdapter(List<T> data) {
    this.setDatas(data);
  }

  public T getData(int position) {
    return mDatas.get(position);
  }

  @Override
  public int getItemCount() {
    // With 3 items and increaseCount 2, this reports 5 positions. A single item or an empty list
    // is reported unchanged, so padding only happens when there is something to loop.
    return getRealCount() > 1 ? getRealCount() + increaseCount : getRealCount();
  }

  public int getRealCount() {
    return mDatas != null ? mDatas.size() : 0;
  }

  public int getRealPosition(int position) {
    return BannerUtils.getRealPosition(increaseCount == 2, position, getRealCount());
  }

  public VH getViewHolder() {
    return mViewHolder;
  }

  @Override
  public final void onBindViewHolder(final VH holder, int position) {
    // Keeps only the most recently bound holder, which getViewHolder returns.
    this.mViewHolder = holder;
    int realPosition = getRealPosition(position);
    onBindView(holder, mDatas.get(realPosition), realPosition, getRealCount());

    if (mOnBannerListener != null) {
      // The click listener is attached only if one is registered at bind time, and it captures
      // this bind's realPosition. A listener registered later reaches only holders bound after
      // that.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mOnBannerListener.OnBannerClick(mDatas.get(realPosition), realPosition);
        }
      });
    }
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    return onCreateHolder(parent, viewType);
  }

  public void setDatas(List<T> datas) {
    // A null list is replaced by an empty one, so the counts return 0 instead of failing.
    this.mDatas = (datas == null ? new ArrayList<T>() : datas);
  }

  /**
   * 轮播模式下额外增加的条目数
   *
   * @param increaseCount 默认为2
   */
  public void setIncreaseCount(int increaseCount) {
    this.increaseCount = increaseCount;
  }

  public void setOnBannerListener(OnBannerListener listener) {
    this.mOnBannerListener = listener;
  }
}
