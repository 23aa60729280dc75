/*
 * Adapts FlowMaterial items into fixed-size cards that show a rounded image and a prompt button.
 * The ItemDelegate inflates each card, loads its picUrl image, and skips reloading when the URL
 * matches the holder's last one. It then hands the holder to bindExitPrompt. That method picks one
 * of three button states: download progress while the holder owns a task, launch or install for
 * the focused card, or hidden otherwise. Each ExitPromptViewHolder owns its download callback,
 * creating it lazily and keeping it until it is cleared.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.FlowMaterial;

public class HotProgramsAdapter extends ItemListAdapter {
    public Context context;
    public int itemWidth;
    public int itemHeight;
    /**
     * The card size is computed once through the ScreenAdapter singleton, and every card inflated
     * by this adapter uses it.
     */
    public HotProgramsAdapter(Context context) {
        this.context = context;
        itemWidth = ScreenAdapter.getInstance().scaleHeight(276);
        itemHeight = ScreenAdapter.getInstance().scaleWidth(366);
    }

    @Override
    public BaseItemAdapter createDelegate() {
        return new ItemDelegate();
    }

    public class ItemDelegate extends BaseItemAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hot_program, parent, false);
            // These fixed layout params replace the ones the parent would give from the inflated
            // layout.
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            return new ExitPromptViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, Object data) {
            // Items that are not FlowMaterial return early, leaving the holder's image and button
            // exactly as they were.
            if (data == null || !(data instanceof FlowMaterial)) {
                return;
            }
            ExitPromptViewHolder viewHolder = (ExitPromptViewHolder) holder;
            FlowMaterial flowMaterial = (FlowMaterial) data;
            // The URL stays empty when the material has no extra map.
            String imageUrl = "";
            if (flowMaterial.getExtra() != null) {
                imageUrl = flowMaterial.getExtra().get("picUrl");
            }
            if (StringUtils.isEmpty(imageUrl)) {
                // Clearing lastImageUrl here means the next non-empty URL always triggers a load.
                viewHolder.bgImage.setImageBitmap(null);
                viewHolder.lastImageUrl = null;
            } else if (!imageUrl.equals(viewHolder.lastImageUrl)) {
                viewHolder.bgImage.setImageBitmap(null);
                viewHolder.lastImageUrl = imageUrl;
                ImageOptions options = ImageOptions.obtain();
                // Rounds all four corners with radius 12.
                options.transform(new RoundedCornersTransform(12.0F, 0, RoundedCornersTransform.Corners.ALL));
                options.placeholder(R.drawable.bg_collection_item_default);
                options.overrideWidth(R.drawable.bg_collection_item_default);
                ImageLoader.loadImage(getContext(), imageUrl, viewHolder.bgImage, options);
            }

            // bindExitPrompt never reads the type argument, so -1 has no effect here.
            bindExitPrompt(viewHolder, flowMaterial, -1);
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {

        }
    }

    public void bindExitPrompt(ExitPromptViewHolder viewHolder, FlowMaterial flowMaterial, int type) {

        // An existing task takes priority over focus: the progress bar and the download label both
        // show, even on cards that are not focused.
        if (viewHolder.hasExitPromptTask())
        {
            viewHolder.promptButton.setText(R.string.collection_exit_download);
            viewHolder.promptButton.setBackgroundResource(R.color.white_0);
            viewHolder.promptButton.setTextColor(context.getResources().getColor(R.color.black_80));

            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.promptButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // findFocus is non-null only while focus is on this card or inside it. Unfocused cards
            // without a task hide both the button and the progress bar.
            if (viewHolder.itemView.findFocus() != null) {
                viewHolder.progressBar.setVisibility(View.GONE);

                viewHolder.promptButton.setBackgroundResource(R.drawable.bg_collection_corner);
                viewHolder.promptButton.setTextColor(context.getResources().getColor(R.color.white));
                // A missing material, a missing jump or jump type 0 gives no action to offer, so
                // the button is hidden.
                if (flowMaterial != null && flowMaterial.getJump() != null && flowMaterial.getJump().getType() != 0)
                {
                    // jump type 2 with the target app missing asks for install, everything else launches
                    if (PackageUtils.isInstalled(context, AdJumpUtils.getApkName(flowMaterial.getJump())) || flowMaterial.getJump().getType() != 2)
                    {
                        viewHolder.promptButton.setText(R.string.collection_exit_launch);
                    }
                    else
                    {
                        viewHolder.promptButton.setText(R.string.collection_exit_install);
                    }

                    viewHolder.promptButton.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.promptButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.promptButton.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
            }

        }


    }

    public class ExitPromptViewHolder extends BaseItemAdapter.BaseViewHolder {
        /**
         * A non-null value is what makes bindExitPrompt show the download state. It is set by
         * obtainExitPromptTask and reset by clearExitPromptTask.
         */
        public PayResultDialogFragment.DownloadCallback exitPromptTask;
        public ImageView bgImage;
        public Button promptButton;
        public ProgressBar progressBar;
        public String lastImageUrl;
        public ExitPromptViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_bg);
            RelativeLayout rlRecommend = itemView.findViewById(R.id.relative_collection_recommend);
            promptButton = itemView.findViewById(R.id.btn_colletion_ecit_prompt);
            progressBar = itemView.findViewById(R.id.pb_collection_exit_vertical);
        }

        public boolean hasExitPromptTask()
        {
            return exitPromptTask != null;
        }

        public void clearExitPromptTask()
        {
            exitPromptTask = null;
        }

        /**
         * Repeated calls return the same callback until it is cleared, so the fragment and
         * material passed on later calls are ignored while one exists.
         */
        public PayResultDialogFragment.DownloadCallback obtainExitPromptTask(PayResultDialogFragment exitDialogFragment, FlowMaterial flowMaterial)
        {
            if (exitPromptTask == null)
                exitPromptTask = new PayResultDialogFragment.DownloadCallback(exitDialogFragment, this, flowMaterial);
            return exitPromptTask;
        }
    }

    /**
     * Supplies the context that the delegate passes to ImageLoader.
     */
    private Context getContext() {
        return context;
    }
}
