/*
 * Shows a single-column list of decoder choices and, when one is picked, saves it as the default
 * and switches the running player to it. loadData reads the saved default, maps it to a row index
 * and fills the grid through DecodeSettingAdapter, while itemClickListener handles clicks. During
 * playback a confirmation dialog decides how the change is applied; otherwise it takes effect at
 * once. Row indices 0 to 3 are the shared key between getCurrentDecoderIndex, applyDecoder and
 * resetDecoder, so these three mappings must stay aligned with the R.array.setting_decoder
 * options.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.ralredor.newlive.entity.Setting;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ixvonex.run.R;
import app.core.ScreenAdapter;

public class DecodeSettingDialog extends BaseDialogFragment {
    private VerticalGridView settingsGrid;
    private TextView titleText;
    SettingResultListener dismissListener;
    public int selectedIndex=0;
    private DecodeSettingAdapter adapter;
    private PlayerController playerController;

    private final ItemClickListener itemClickListener = new ItemClickListener() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onItemClick(View view, int index, ItemPresenter.ItemHolder itemHolder, Object data) {

            // Clicks are ignored entirely while the player has an ad pending, so neither the
            // setting nor the highlight changes.
            if (playerController != null && playerController.isAdPending()) {
                return;
            }

            // During playback the confirmation dialog applies the change; otherwise the default is
            // saved first and the player is switched afterwards.
            if (PluginBridge.isPlaying()) {
                showConfirmDialog(index);
            } else {
                applyDecoder(index);
                resetDecoder(index);
                settingsGrid.requestFocus();
                settingsGrid.requestFocusFromTouch();
            }

            // The highlight moves right away, even while a confirmation dialog is still open, and
            // only the old and new rows are redrawn instead of the whole list.
            int newFocusIndex= adapter.indexOf(data);
            //有变化
            int oldFocusIndex= adapter.getSelectedPosition();
            if(oldFocusIndex != newFocusIndex) {
                adapter.setSelectedPosition(index);
                adapter.notifyItemChanged(oldFocusIndex);
                adapter.notifyItemChanged(newFocusIndex);

            }
        }
    };

    public static DecodeSettingDialog newInstance() {
        DecodeSettingDialog dialog = new DecodeSettingDialog();
        dialog.setDialogStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);

        return dialog;
    }

    @Override
    public void loadData() {
        // The player controller is set only when the host is LiveVideoActivity; elsewhere it stays
        // null and the ad check on clicks is skipped.
        if(getActivity() instanceof LiveVideoActivity){
            playerController = ((LiveVideoActivity)getActivity()).getPlayer();
        }
        Setting settingsGroup = new Setting();
        settingsGroup.setName(context, R.string.setting_decoding_method);
        settingsGroup.setOptions(context, R.array.setting_decoder);

        // An unrecognised saved decoder maps to row 0, so the list always opens with one row
        // selected.
        selectedIndex=getCurrentDecoderIndex();
        settingsGroup.setOptionIndex(selectedIndex);

        adapter=new DecodeSettingAdapter(getActivity());
        adapter.setOnBindListener(new BindListener() {
            @Override
            public void onBind(View convertView, ItemPresenter.ItemHolder holder, Object item, int position, boolean isSelected) {
                if (holder instanceof DecodeSettingAdapter.SettingHolder) {
                    adapter.onItemSelected((DecodeSettingAdapter.SettingHolder) holder, isSelected, item);
                }
            }
        });
        adapter.setItemClickListener(itemClickListener);
        // settingsGrid is assigned in initViews, so initViews must run before loadData.
        settingsGrid.setAdapter(adapter);
        adapter.setData(settingsGroup);
    }

    @Override
    public void initViews() {
        setBackgroundColor(R.color.bg_setting_dialog_color);

        titleText = findViewById(R.id.tv_settings_title);
        titleText.setText("解码方式");
        settingsGrid = findViewById(R.id.vg_setting);
        settingsGrid.setNumColumns(1);
        settingsGrid.setVerticalMargin(ScreenAdapter.getInstance().scaleHeight(20));
    }

    /**
     * Maps the saved default decoder to a row: SYSTEM_DECODER gives 1, DSJ_HARDWARE 2,
     * DSJ_SOFTWARE 3 and anything else 0.
     */
    private int getCurrentDecoderIndex() {
        DecoderType decoderName = PluginBridge.getDefaultDecoder();
        if(decoderName == DecoderType.SYSTEM_DECODER) return 1;
        else if(decoderName == DecoderType.DSJ_HARDWARE) return 2;
        else if(decoderName == DecoderType.DSJ_SOFTWARE) return 3;
        else return 0;
    }

    /**
     * The inverse of getCurrentDecoderIndex: saves the decoder for a row as the default, and any
     * index outside 1 to 3 saves INTELLIGENT_DECODER.
     */
    private void applyDecoder(int index) {
        if(index == 1){
            PluginBridge.saveDefaultDecoder(DecoderType.SYSTEM_DECODER);
        } else if(index == 2){
            PluginBridge.saveDefaultDecoder(DecoderType.DSJ_HARDWARE);
        } else if (index == 3) {
            PluginBridge.saveDefaultDecoder(DecoderType.DSJ_SOFTWARE);
        } else {
            PluginBridge.saveDefaultDecoder(DecoderType.INTELLIGENT_DECODER);
        }
    }

    public void setDismissListener(SettingResultListener listener) {
        this.dismissListener = listener;
    }

    private void showConfirmDialog(int decoder) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTexts(getString(R.string.setting_dialog_content), getString(R.string.setting_dialog_all_changes),getString(R.string.setting_dialog_keep_setting));
        dialog.setButtons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.handleClick(v);
                dialog.dismissDialog();
                //保存为默认按钮的要立即生效
                PluginBridge.clearChannelDecode();
                resetDecoder(decoder);
                applyDecoder(decoder);
                settingsGrid.requestFocus();
                settingsGrid.requestFocusFromTouch();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.handleClick(v);
                dialog.dismissDialog();
                if (PluginBridge.getDecoderMode() == PluginBridge.getDefaultDecoder()) {
                    resetDecoder(decoder);
                    settingsGrid.requestFocus();
                    settingsGrid.requestFocusFromTouch();
                }
                applyDecoder(decoder);
            }
        });
        dialog.showDialog(getChildFragmentManager(), "DecodeSettingDialog");
    }

    /**
     * Switches the live player for a row: 1 calls toggleHardPlayer, 2 toggleSoftPlayer, 3
     * toggleDsjSoftPlayer, and any other index toggleIntelligentPlayer.
     */
    private void resetDecoder(int decoder) {
        if (decoder == 1) {
            PluginBridge.toggleHardPlayer();
        } else if (decoder == 2) {
            PluginBridge.toggleSoftPlayer();
        }  else if(decoder == 3) {
            PluginBridge.toggleDsjSoftPlayer();
        } else {
            PluginBridge.toggleIntelligentPlayer();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the caller after the dialog closes by any route.
        super.onDismiss(dialog);
        if(dismissListener!=null)
            dismissListener.onDismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public String getTitle() {
        return "解码方式弹窗";
    }
}
