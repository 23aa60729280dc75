/*
 * Bundles the size strategy, converter and presenter for one view type and one data type, so the
 * three collaborators travel together as a single unit.
 */
package com.ralrebex.sdk.ad.ui;

import com.ralrebex.sdk.ad.ui.converter.AdConverter;
import com.ralrebex.sdk.ad.ui.model.AdData;
import com.ralrebex.sdk.ad.ui.presenter.AdPresenter;
import com.ralrebex.sdk.ad.ui.size.SizeStrategy;
import com.ralrebex.sdk.ad.ui.view.AdView;

/**
 * The type parameters make sure the sizer, converter and presenter all agree on the same view and
 * data types.
 */
public class AdComponents<V extends AdView, M extends AdData> {
    /**
     * The fields are public and mutable, so direct field access and the getters read the same
     * references.
     */
    public SizeStrategy<V, M> sizer;
    public AdConverter<M> converter;
    public AdPresenter<V, M> presenter;

    public AdComponents(SizeStrategy<V, M> sizer, AdConverter<M> converter, AdPresenter<V, M> presenter) {
        this.sizer = sizer;
        this.converter = converter;
        this.presenter = presenter;
    }

    public AdConverter<M> getConverter() {
        return converter;
    }

    public SizeStrategy<V, M> getSizer() {
        return sizer;
    }

    public AdPresenter<V, M> getPresenter() {
        return presenter;
    }
}
