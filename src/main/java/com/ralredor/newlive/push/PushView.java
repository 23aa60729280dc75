/*
 * Shows a pushed picture message over a parent layout and acts on a click. setData stores the
 * CustomPushEntity. showIn then builds a fresh ImageView, wires its click handler, attaches the
 * inflated content view to the given parent at a scaled height and loads the picture; removeViews
 * takes it all down again. The inflated contentView, not this FrameLayout, is what gets attached,
 * and setData must run before showIn for anything to appear.
 */
package com.ralredor.newlive.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralredor.newlive.entity.CustomPushEntity;
import com.ralredor.tvcore.web.WebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import app.core.ImageLoader;
import app.core.EventTracker;
import app.core.ScreenAdapter;
import app.core.AdManager;

public class PushView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public CustomPushEntity entity;
    public ImageView picView;
    public FrameLayout container;
    public View contentView;

    public PushView(Context context) {
        super(context);
        initView(context);
    }

    public PushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(CustomPushEntity entity) {
        this.entity = entity;

    }

    public final void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2968, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflated with a null root, so the layout's own root parameters are not kept; showIn
        // supplies the parameters when it attaches the view.
        contentView = LayoutInflater.from(context).inflate(R.layout.push_view, null);
        container = (FrameLayout) contentView.findViewById(R.id.fl_content);


    }

    public final void bindClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // picView exists only between showIn and removeViews, so a call outside that span does
        // nothing.
        if (picView == null) {
            return;
        }
        picView.setClickable(true);
        picView.setFocusable(true);
        picView.requestFocus();
        picView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2972, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (entity == null) {
                removeViews();
                return;
            }
            EventTracker.trackMessageClick(entity.getTitle());
            // Type 40 hands the task content to AdManager as a URL, and type 50 opens it in
            // WebActivity. For any other type the click is only tracked and the view stays up; an
            // empty URL for type 40 likewise leaves it showing.
            if (entity.getTaskType() == 40) {
                String url = entity.getTaskContent();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                AdManager.getInstance().notifyAdEvent(url, "推送消息");
                removeViews();
            } else if (entity.getTaskType() == 50) {
                WebActivity.start(context, entity.getTaskContent());
                removeViews();
            }
        });
    }

    public void showIn(FrameLayout parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 2970, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the previous picture view, so repeated calls do not stack images.
        if (picView != null) {
            container.removeView(picView);
        }
        picView = new ImageView(context);
        picView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(picView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bindClick();
        // The image view is added and bound before these checks, so returning here leaves it empty
        // in the container without attaching contentView to the parent.
        if (entity == null || TextUtils.isEmpty(entity.getPicUrl())) {
            return;
        }
        if (parent == null) {
            return;
        }
        // The content view is detached both from this parent and from any other parent it still
        // has, since adding a view that already has a parent throws.
        parent.removeView(contentView);
        try {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        } catch (Throwable th) {
        }
        // The height starts from the p_260 dimension and is then scaled by ScreenAdapter, while
        // the width fills the parent.
        int pHeight = (int) context.getResources().getDimension(R.dimen.p_260);
        pHeight = ScreenAdapter.getInstance().scaleHeight(pHeight);
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, pHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(contentView, params);
        picView.requestFocus();
        // The image is loaded on a later pass of the view's message queue, after the view has been
        // attached to the parent.
        picView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2973, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ImageLoader.loadImageDefault(context, entity.getPicUrl(), picView);
            }
        });
    }

    public void removeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Errors while detaching are swallowed, so this can be called more than once; picView is
        // set to null so that bindClick does nothing until the next showIn.
        try {
            if (container != null) {
                container.removeView(picView);
            }
            picView = null;
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        } catch (Throwable e) {

        }
    }
}
