/*
 * Banner adapter whose holders each wrap a new ImageView sized to match its parent. Subclasses
 * still supply onBindView to put each item's image into that view.
 */
package com.ralredor.tvcore.banner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralredor.tvcore.banner.holder.BannerImageHolder;

import java.util.List;

public abstract  class  BannerImageAdapter<T> extends BannerAdapter<T, BannerImageHolder> {

  public BannerImageAdapter(List<T> data) {
    super(data);
  }

  @Override public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {

    ImageView imageView = new ImageView(parent.getContext());
    imageView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    // FIT_XY stretches the image to fill both dimensions, ignoring its aspect ratio.
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    return new BannerImageHolder(imageView);
  }
}
