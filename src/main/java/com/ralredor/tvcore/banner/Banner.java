package com.ralredor.tvcore.banner;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredor.tvcore.banner.adapter.BannerAdapter;
import com.ralredor.tvcore.banner.config.IndicatorConfig;
import com.ralredor.tvcore.banner.indicator.RectangleIndicator;
import com.ralredor.tvcore.banner.listener.OnBannerListener;

/**
 * A looping picture carousel: the adapter's pages side by side, one on screen, turned every
 * loopTime ms while started. The adapter pads the list with a copy of the last page before the
 * first and of the first after the last, so the current item of data index i is i + 1.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout {
    /** Indicator gravities, as IndicatorConfig.Direction numbers them. */
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    public RecyclerView pager;
    public LinearLayoutManager layoutManager;
    public BA adapter;
    public RectangleIndicator indicator;
    public long loopTime = 3000;
    public int currentItem = 1;
    public boolean started;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!started || adapter == null || adapter.getRealCount() <= 1) {
                return;
            }
            setCurrentItem(currentItem + 1, true);
            handler.postDelayed(this, loopTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    setCurrentItem(position, false);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAdapter(BA adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        setCurrentItem(adapter.getRealCount() > 1 ? 1 : 0, false);
        return this;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Reaching a padding page moves on, without animation, to the real page it copies.
     */
    public final void setCurrentItem(int item, boolean smooth) {
        int realCount = adapter == null ? 0 : adapter.getRealCount();
        if (realCount > 1 && !smooth) {
            if (item <= 0) {
                item = realCount;
            } else if (item >= realCount + 1) {
                item = 1;
            }
        }
        currentItem = item;
        if (smooth) {
            pager.smoothScrollToPosition(item);
        } else {
            pager.scrollToPosition(item);
        }
        if (indicator != null && adapter != null) {
            indicator.setCurrent(adapter.getRealPosition(item));
        }
    }

    public Banner start() {
        started = true;
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, loopTime);
        return this;
    }

    public Banner stop() {
        started = false;
        handler.removeCallbacks(loopTask);
        return this;
    }

    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener<T> listener) {
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    public Banner setIndicator(RectangleIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        if (adapter != null) {
            indicator.setCount(adapter.getRealCount());
        }
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public Banner setIndicatorSelectedWidth(int width) {
        indicator.selectedWidth = width;
        indicator.height = Math.max(indicator.height, 1);
        indicator.requestLayout();
        return this;
    }

    public Banner setIndicatorNormalWidth(int width) {
        indicator.normalWidth = width;
        indicator.requestLayout();
        return this;
    }

    public Banner setIndicatorSpace(int space) {
        indicator.space = space;
        indicator.requestLayout();
        return this;
    }

    public Banner setIndicatorRadius(int radius) {
        indicator.radius = radius;
        indicator.height = radius * 2;
        indicator.requestLayout();
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        int horizontal = gravity == LEFT ? Gravity.LEFT : gravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(params);
        return this;
    }

    public Banner setIndicatorMargins(IndicatorConfig.Margins margins) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        indicator.setLayoutParams(params);
        return this;
    }

    /** Clips the banner to rounded corners of the given radius. */
    public Banner setBannerRound(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }
}
