/*
 * Base for a panel laid out inside a parent ViewGroup, with hooks to build, fill, show, hide and
 * focus it.
 */
package com.ixvonex.run.mainui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseContentView {
    protected ViewGroup mParent;
    protected Context mContext;

    public BaseContentView(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
        // Runs inside this constructor, before subclass field initializers and constructor bodies,
        // so initView must not rely on subclass state that is set there.
        initView(parent);
    }

    /**
     * 初始化布局
     *
     * @param root
     */
    public abstract void initView(View root);

    /**
     * 初始化数据
     */
    public abstract void  initData();

    /**
     * 隐藏
     */
    public abstract void hide();

    /**
     * 显示
     */
    public abstract void show();

    /**
     * 焦点切换
     */
    public abstract boolean requestFocus();

    protected final <E extends View> E getView(View view, int id) {
        return (E) view.findViewById(id);
    }
}
