/*
 * Supplies an item delegate for a list of image posters. The constructor precomputes pixel sizes
 * with ScreenAdapter's scaleHeight, and the inner adapter and view holder read those outer fields
 * when building each item. getAdapter hands out a PowerProduceAdapter. That adapter's
 * onCreateViewHolder inflates item_power_produce, forces its size, and wraps it in a
 * PowerProduceViewHolder, which sizes the content frame, poster background and shadow.
 * onBindViewHolder treats a String item as an image URL and loads it into the poster.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;

public class PowerProduceDelegate extends ItemListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int frameHeight = 0;
    public Context context;
    public int itemWidth;
    public int itemHeight;
    public int frameWidth;
    public int margin;

    public PowerProduceDelegate(Context context) {
        new ArrayList<>();
        this.context = context;
        // Widths are scaled with scaleHeight as well, so both sides of each size go through the
        // same scaling call.
        itemWidth = ScreenAdapter.getInstance().scaleHeight(667);
        itemHeight = ScreenAdapter.getInstance().scaleHeight(882);
        frameWidth = ScreenAdapter.getInstance().scaleHeight(532);
        frameHeight = ScreenAdapter.getInstance().scaleHeight(722);
        ScreenAdapter.getInstance().scaleHeight(35);
        margin = ScreenAdapter.getInstance().scaleHeight(2);
        ScreenAdapter.getInstance().scaleHeight(40);
    }


    @Override
    public ItemDelegate getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3798, new Class[0],
                ItemDelegate.class);
        if (result.isSupported) {
            return (ItemDelegate) result.result;
        }
        // A new delegate is built on each call; it keeps no state of its own and reads sizes from
        // the enclosing instance.
        return new PowerProduceAdapter();
    }

    public class PowerProduceAdapter extends ItemDelegate {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ItemDelegate.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 3799,
                    new Class[]{ViewGroup.class}, ItemDelegate.ItemViewHolder.class);
            if (result.isSupported) {
                return (ItemDelegate.ItemViewHolder) result.result;
            }
            // Inflating against viewGroup without attaching lets the parent supply layout params;
            // the null branch covers a root that got none.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_power_produce, viewGroup, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            view.setLayoutParams(params);
            return new PowerProduceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemDelegate.ItemViewHolder holder, Object item) {
            if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 3800,
                    new Class[]{ItemDelegate.ItemViewHolder.class, Object.class}, void.class).isSupported) {
                return;
            }
            // Null input and holders not created by this adapter are ignored.
            if (holder == null || item == null || !(holder instanceof PowerProduceViewHolder)) {
                return;
            }

            PowerProduceViewHolder viewHolder = (PowerProduceViewHolder) holder;
            // Only String items are bound; any other type leaves the poster as it was.
            if (item instanceof String) {
                final String url = (String) item;
                GlideImageLoader.loadImage(context, url, viewHolder.poster, null);
            }
        }

        /**
         * No per-holder cleanup is done on recycling, so the poster keeps its last image until the
         * next bind.
         */
        @Override
        public void onViewRecycled(ItemDelegate.ItemViewHolder holder) {
        }
    }


    public class PowerProduceViewHolder extends ItemDelegate.ItemViewHolder {
        public ImageView selectLogo;//选择图标
        public FrameLayout background;
        public ImageView shadow;
        public ImageView poster;
        public ImageView imShadow;
        public FrameLayout content;//内容
        public TextView selectTitle;

        public PowerProduceViewHolder(View view) {
            super(view);
            // fl_content and fl_bg are dereferenced below, so the layout must contain both ids.
            selectLogo = view.findViewById(R.id.im_select_logo);
            background = view.findViewById(R.id.fl_bg);
            shadow = view.findViewById(R.id.shadow);
            poster = view.findViewById(R.id.imPoster);
            TextView tvsetName = selectTitle = view.findViewById(R.id.tv_open);
            imShadow = view.findViewById(R.id.imshadow);
            content = view.findViewById(R.id.fl_content);
            //内容区尺寸
            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(frameWidth + 60, frameHeight + 60);
            contentLayoutParams.gravity = Gravity.CENTER;
            content.setLayoutParams(contentLayoutParams);
            //海报 尺寸
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) background.getLayoutParams();
            flParams.height = frameHeight;
            flParams.width = frameWidth;
            flParams.topMargin = margin;
            flParams.leftMargin = margin;
            //阴影尺寸
            FrameLayout.LayoutParams shadowParam = new FrameLayout.LayoutParams(frameWidth + 60, frameHeight + 60);
            shadowParam.gravity = Gravity.CENTER;
            // the shadow shares the content area's layout params
            shadow.setLayoutParams(contentLayoutParams);
        }
    }


}
