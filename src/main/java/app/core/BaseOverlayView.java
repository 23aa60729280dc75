/*
 * Base for overlays that inflate one content view at construction and move it into a container of
 * type V with data of type T. show stores the data, runs onBeforeShow, detaches the view from any
 * parent, runs prepareContent and onContentAdded, then appends it; hide only detaches it. The
 * expanded flag tracks which of the two ran last.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one inflated content view. show attaches it to the container and hide detaches it.
 */
public abstract class BaseOverlayView<T, V extends ViewGroup> implements AdOverlay<T> {

    protected Context context;
    protected V container;
    protected View contentView;
    protected T data;
    protected boolean expanded;

    public BaseOverlayView(Context context, int layoutId, V container) {
        this.context = context;
        this.container = container;
        // With no parent given, the root's XML layout attributes are dropped, and addView later
        // gives the view the container's default layout parameters.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        setupViews();
    }

    @Override
    public boolean show(T data) {
        // On a missing container, data or view it returns false without touching data or expanded.
        if (container == null || data == null || contentView == null) {
            return false;
        }
        this.data = data;
        expanded = true;
        onBeforeShow();
        container.removeView(contentView);
        try {
            if (contentView.getParent() != null) {
                ((ViewGroup) (contentView.getParent())).removeView(contentView);
            }
        } catch (Exception e) {
        }
        prepareContent();
        onContentAdded();
        container.addView(contentView);
        return true;
    }

    @Override
    public boolean isShowing() {
        return expanded;
    }

    @Override
    public boolean hide() {
        if (container != null) {
            container.removeView(contentView);
        }
        expanded = false;
        return true;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * 布局加载后由构造方法调用
     */
    protected abstract void setupViews();

    /**
     * 设置数据后、从容器移除前回调
     */
    protected abstract void onBeforeShow();

    /**
     * 从原父布局移除后回调
     */
    protected abstract void prepareContent();

    /**
     * 添加到容器前的最后一次回调
     */
    protected abstract void onContentAdded();

}
