package app.core;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog that shows VIP introduction images in a one-row grid with a matching dot
 * indicator. It also serves as its own focus listener and image-load listener.
 */
public class PowerProduceDialog extends BaseDialogFragment implements ItemFocusListener, OnItemKeyListener, WheelItemListener, ImageLoadListener {
    public HorizontalGridView dotGrid;

    /**
     * Created once and then reused, so fields such as powerList and startTime carry over from one
     * show to the next.
     */
    public static PowerProduceDialog instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public HorizontalGridView powerGrid;

    public List<String> powerList = new ArrayList<>();

    public PowerProduceDelegate powerAdapter;

    public DotIndicatorAdapter dotAdapter;

    public int padding;

    public long startTime;

    public PowerProduceDialog() {

    }

    /**
     * Creates the instance lazily and applies the full-screen theme only on that first creation.
     * This is not synchronized, so call it from one thread.
     */
    public static PowerProduceDialog getInstance() {
        // Each patchable method asks PatchProxy first. When a patch is supported, its result
        // replaces the rest of the method.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3801, new Class[0], PowerProduceDialog.class);
        if (result.isSupported) {
            return (PowerProduceDialog) result.result;
        }
        if (instance == null) {
            instance = new PowerProduceDialog();
            instance.setStyle(0, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }

    /**
     * Static accessors let the anonymous listener and runnable below reach this dialog's fields.
     */
    public static long getStartTime(PowerProduceDialog dialog) {
        return dialog.startTime;
    }

    public static HorizontalGridView getPowerGrid(PowerProduceDialog dialog) {
        return dialog.powerGrid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3802, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A window feature must be requested before content is set, which is why this runs here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
        // Padding of 2 scaled units, placed around a focused item's background in onItemFocusChange.
        padding = ScreenAdapter.getInstance().scaleHeight(2);
        View view = inflater.inflate(R.layout.dialog_power_produce, null);
        // Marks when the view is created. The key listener ignores keys for 1000 ms after this.
        startTime = System.currentTimeMillis();
        initViews(view);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3805, new Class[]{DialogInterface.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || System.currentTimeMillis() - getStartTime(PowerProduceDialog.this) < 1000) {
                    return false;
                } else {
                    dismissDialog();
                    return true;
                }
            }
        });
        return view;
    }

    public void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 3803, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dotGrid = rootView.findViewById(R.id.hgdot);
        powerGrid = rootView.findViewById(R.id.dsPower);
        ImageView fl_top_bg = rootView.findViewById(R.id.fl_top_bg);
        // The top background loads only when it is enabled and has a URL. Otherwise the ImageView
        // keeps its layout defaults.
        if (ExitDocManager.getInstance().isShowVipTopBg() && !TextUtils.isEmpty(ExitDocManager.getInstance().getVipTopBg())) {
            ImageLoader.loadImageDefaultWithCallback(context, ExitDocManager.getInstance().getVipTopBg(), fl_top_bg, this);
        }
        powerList = ExitDocManager.getInstance().getVipIntroduceImageUrls();
        // With a null or empty list, the dialog closes and no adapters are set. This is why
        // dotAdapter is null-checked in onItemFocusChange.
        if (powerList == null || powerList.isEmpty()) {
            dismissDialog();
            return;
        }
        powerAdapter = new PowerProduceDelegate(context);
        powerAdapter.setFocusChangeListener((ItemFocusListener) this);
        powerAdapter.holder.setKeyRepeatInterval(80);
        // A negative margin of 100 scaled units makes neighbouring items overlap.
        int a20 = -ScreenAdapter.getInstance().scaleHeight(100);
        powerGrid.setHorizontalMargin(a20);
        powerGrid.setNumRows(1);
        FrameLayout.LayoutParams powerLayoutParams = (FrameLayout.LayoutParams) powerGrid.getLayoutParams();
        powerLayoutParams.height = ScreenAdapter.getInstance().scaleHeight(880);
        // Width also goes through scaleHeight, so both dimensions scale by the same factor.
        powerLayoutParams.width = ScreenAdapter.getInstance().scaleHeight(1732);
        powerGrid.setAdapter(powerAdapter);
        dotGrid.setHorizontalMargin(ScreenAdapter.getInstance().scaleHeight(20));
        dotAdapter = new DotIndicatorAdapter(context);
        dotGrid.setAdapter(dotAdapter);
        dotAdapter.setDots(powerList);
        FrameLayout.LayoutParams dotLayoutParams = (FrameLayout.LayoutParams) dotGrid.getLayoutParams();
        dotLayoutParams.height = ScreenAdapter.getInstance().scaleHeight(16);
        // Each dot takes 34 scaled units, so five images give a width of scaleHeight(170).
        dotLayoutParams.width = ScreenAdapter.getInstance().scaleHeight(34 * powerList.size());
        powerAdapter.setItems(powerList);

        // Posted so it runs after the grid is laid out. With two or fewer items, the default
        // selection is kept.
        powerGrid.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {//页面展示之后，焦点置于第二个位置
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3806, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (powerAdapter.getItemCount() > 2) {
                    getPowerGrid(PowerProduceDialog.this).setSelectedPosition(1);
                    getPowerGrid(PowerProduceDialog.this).requestFocus();
                }
            }
        });
    }


    @Override
    public boolean onItemKey(View view, ItemDelegate.ItemViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemClick(View view, int keyCode, ItemDelegate.ItemViewHolder holder, Object object) {

    }

    @Override
    public void onItemFocusChange(View view, ItemDelegate.ItemViewHolder holder, Object view1, int position, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, holder, view1, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3804, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (hasFocus) {
            if (holder instanceof PowerProduceDelegate.PowerProduceViewHolder) {
                PowerProduceDelegate.PowerProduceViewHolder powerHolder = (PowerProduceDelegate.PowerProduceViewHolder) holder;
                // Each change here is undone one-for-one in the unfocused branch below. Keep both
                // branches paired.
                AnimationHelper.scaleTo(powerHolder.content, 1.135f);
                powerHolder.background.setBackground(getResources().getDrawable(R.drawable.powser_select_bg));
                powerHolder.background.setPadding(padding, padding, padding, padding);
                powerHolder.selectLogo.setVisibility(View.VISIBLE);
                powerHolder.selectTitle.setVisibility(View.VISIBLE);
                powerHolder.imShadow.setVisibility(View.GONE);
                if (dotAdapter != null) {
                    dotAdapter.setSelectedPosition(position);
                }
            }
        } else {
            if (holder instanceof PowerProduceDelegate.PowerProduceViewHolder) {
                PowerProduceDelegate.PowerProduceViewHolder powerHolder = (PowerProduceDelegate.PowerProduceViewHolder) holder;
                AnimationHelper.scaleTo(powerHolder.content, 1.0f);
                powerHolder.background.setBackground(getResources().getDrawable(R.drawable.powser_unselect_bg));
                powerHolder.background.setPadding(0, 0, 0, 0);
                powerHolder.selectLogo.setVisibility(View.GONE);
                powerHolder.selectTitle.setVisibility(View.GONE);
                powerHolder.imShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returning false lets Glide put the drawable into the target itself.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

        return false;
    }

    /**
     * Returning false leaves failure handling to Glide.
     */
    @Override
    public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
