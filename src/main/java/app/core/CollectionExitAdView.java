/*
 * Shows a grid of exit recommendations in an overlay, driven by D-pad focus, and downloads a
 * recommendation when it is clicked. bindData hands the list to RecommendAdapter. Focus and
 * selection changes re-bind the cells, so only the focused, selected cell shows its icon and
 * prompt. A click on an item whose listener position is 3 marks it as downloading and passes a
 * DownloadTask to the listener. The task's callbacks update that cell's progress bar and then hand
 * the file to listener.cacheImage. initViews must run before bindData or requestInitialFocus,
 * because both use gridView and adapter. detach cuts the tasks off from their views.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.exit.ExitAdManager;
import com.ralredor.tvcore.ad.model.ExitRecommend;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionExitAdView extends AdOverlayView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Carries download callbacks for one clicked item back to its cell. holder is the view to
     * update, and item holds the downloading flag that bindView reads.
     */
    public class DownloadTask extends FileDownloadListener {
        public RecommendAdapter.ViewHolder holder;

        public ExitRecommendItem item;

        public DownloadTask(RecommendAdapter.ViewHolder holder, ExitRecommendItem item) {
            this.holder = holder;
            this.item = item;
        }

        /**
         * Called from detach so that callbacks arriving later skip the UI work that depends on
         * holder.
         */
        public void clearHolder() {
            holder = null;
        }

        @Override
        public void onProgress(long downloadedSize, long totalSize) {
            // When PatchProxy reports the call as supported, the method returns at once. The same
            // guard opens every method below.
            if (PatchProxy.proxy(new Object[]{new Long(downloadedSize), new Long(totalSize)}, this, changeQuickRedirect, false, 4150, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
                return;
            }
            // Progress is drawn only while a holder is attached and the overlay callback reports
            // active.
            if (holder != null && adCallback.isActive()) {
                // The ratio is computed in float and then truncated, so 512 of 2048 bytes gives
                // 25. A totalSize of 0 gives NaN or infinity, which the int cast turns into 0 or
                // Integer.MAX_VALUE.
                int progress = (int) ((float) downloadedSize / totalSize * 100);
                // Skipping unchanged values avoids redundant progress-bar updates when the
                // callback fires often.
                if (holder.getProgressBar().getProgress() != progress) {
                    holder.getProgressBar().setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(File file) {
            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4151, new Class[]{File.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unlike onProgress and onError, this runs whether or not a holder is attached. The
            // flag is cleared, the grid re-binds, and the file is always passed on for caching.
            item.downloading = false;
            adapter.notifyDataSetChanged();
            listener.cacheImage(file, item.recommend);
        }

        @Override
        public void onError(Throwable e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4152, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Once detach has cleared the holder, an error shows no toast and leaves
            // item.downloading set.
            if (holder != null && adCallback.isActive()) {
                // The toast text joins the download-failure string with the retry hint.
                Toast.makeText(context, context.getText(R.string.download_fail)+context.getString(R.string.ok_repeat), Toast.LENGTH_SHORT).show();
                item.downloading = false;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCancel() {
        }
    }


    public CollectionExitAdView(Context context, ExitAdManager.ExitAdListener listener) {
        super(R.layout.collection_exit_ad, context, listener);
    }

    public GridView gridView;
    public RecommendAdapter adapter;
    /**
     * Created lazily on the first download click. It keeps every task started since the last
     * detach so their holders can be released.
     */
    public Set<DownloadTask> downloadTasks;

    /**
     * Returns true immediately. The actual selection and focus happen later, in a Runnable posted
     * to the grid, so they run after the grid has been laid out and has its items.
     */
    @Override
    public boolean requestInitialFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4134, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        gridView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4142, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                gridView.setSelection(0);
                gridView.requestFocus();
                // Both calls are made so the grid takes focus as well as in touch mode, and item 0
                // ends up highlighted.
                gridView.requestFocusFromTouch();
            }
        });
        return true;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4132, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        gridView = rootView.findViewById(R.id.gv_exit_ad);
        // The adapter survives repeated initViews calls, so any items already bound stay in place
        // when the grid is rebuilt.
        if (adapter == null) {
            adapter = new RecommendAdapter(context);
        }
        gridView.setAdapter(adapter);
        // Spacing comes from the p_30 dimension, scaled by ScreenAdapter for the current screen.
        gridView.setVerticalSpacing(ScreenAdapter.getInstance().scaleWidth((int) context.getResources().getDimension(R.dimen.p_30)));
        gridView.setHorizontalSpacing(ScreenAdapter.getInstance().scaleHeight((int) context.getResources().getDimension(R.dimen.p_30)));
        gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, keyCode, event}, this, changeQuickRedirect, false, 4136, new Class[]{View.class, int.class, android.view.KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only key-down events are examined. Key-up events fall through to the grid's
                // default handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                // Consume D-pad moves that would leave the grid; left from the first item goes to the dialog
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (gridView.getSelectedItemPosition() == 0) {
                        adCallback.requestDefaultFocus();
                        return true;
                    } else if (gridView.getSelectedItemPosition() == 3) {
                        gridView.setSelection(2);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (gridView.getSelectedItemPosition() == 2) {
                        gridView.setSelection(3);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up is swallowed at positions 0 to 2, and down at 3 to 5, so focus cannot
                    // leave the grid in those directions.
                    if (gridView.getSelectedItemPosition() == 0 || gridView.getSelectedItemPosition() == 1 || gridView.getSelectedItemPosition() == 2) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (gridView.getSelectedItemPosition() == 3 || gridView.getSelectedItemPosition() == 4 || gridView.getSelectedItemPosition() == 5) {
                        return true;
                    }
                }
                // Any other key or position gets the GridView's normal handling.
                return false;
            }
        });
        gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4137, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Re-binding is needed because bindView picks each cell's look from
                // gridView.hasFocus() and the selected position. Without it, the old cell would
                // keep its prompt.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 4138, new Class[]{AdapterView.class}, Void.TYPE).isSupported) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4139, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4140, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // getItem returns null for an out-of-range position, so clicks past the list end
                // do nothing.
                ExitRecommendItem item = adapter.getItem(position);
                if (item != null && item.recommend != null) {
                    // The position is used as a child index. If no child view exists there, the
                    // click is ignored before a holder is built.
                    if (parent.getChildAt(position) == null) return;
                    // findHolder builds a new ViewHolder over the clicked view's children. The
                    // task therefore drives that view's progress bar directly.
                    RecommendAdapter.ViewHolder holder = adapter.findHolder(parent.getChildAt(position));
                    if (listener.positionOf(item.recommend) == 3) {// 3: the recommendation has to be downloaded
                        item.downloading = true;
                        // The bar is reset before the re-bind makes it visible, so a leftover
                        // value from an earlier download does not show.
                        holder.getProgressBar().setProgress(0);
                        adapter.notifyDataSetChanged();
                        if (downloadTasks == null) {
                            downloadTasks = new HashSet<>();
                        }
                        DownloadTask task = new DownloadTask(holder, item);
                        // The task is recorded before it is handed to the listener, so detach can
                        // release its holder even if the download is still running.
                        downloadTasks.add(task);
                        listener.bindRecommend(item.recommend, task);
                    }
                }
            }
        });
    }

    @Override
    public void bindData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4133, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast is unchecked. data must be a List of ExitRecommendItem, or the adapter will
        // fail later when it reads items.
        List<ExitRecommendItem> items = (List<ExitRecommendItem>) data;
        adapter.setItems(items);
        // setItems already notifies. The posted second notify re-binds after the grid has
        // processed the new list, so focus-dependent styling is applied.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4141, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void detach() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4135, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each holder is released and the set is emptied. The tasks themselves are not cancelled
        // here, so their later onSuccess calls still update the adapter and cache the file.
        super.detach();
        if (downloadTasks != null) {
            for (DownloadTask task : downloadTasks) {
                if (task != null) task.clearHolder();
            }
            downloadTasks.clear();
        }
    }

    /**
     * One grid entry. downloading is set true on click and cleared by onSuccess, or by onError
     * while attached, and it takes priority in bindView.
     */
    public static class ExitRecommendItem {
        public ExitRecommend recommend;
        public String styleTag;
        public boolean downloading = false;
    }

    public class RecommendAdapter extends BaseAdapter {
        public List<ExitRecommendItem> items;
        public int cornerRadius;

        public RecommendAdapter(Context context) {
            super(context);
            // The icon corner radius is the p_10 dimension, scaled once per adapter by
            // ScreenAdapter.
            cornerRadius = ScreenAdapter.getInstance().scaleHeight((int) this.context.getResources().getDimension(R.dimen.p_10));
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4148, new Class[]{}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items != null ? items.size() : 0;
        }

        public void setItems(List<ExitRecommendItem> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4143, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * No lookup or caching happens here. The result is a new ViewHolder over the view's
         * children, the same as createViewHolder produces.
         */
        public ViewHolder findHolder(View itemView) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 4147, new Class[]{View.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            return (ViewHolder) createViewHolder(itemView);
        }

        @Override
        public ExitRecommendItem getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4149, new Class[]{Integer.TYPE}, ExitRecommendItem.class);
            if (result.isSupported) {
                return (ExitRecommendItem) result.result;
            }
            // Returns null for a missing or empty list, a negative position, or position at or
            // past the size. Callers check for null.
            if (items == null || items.isEmpty() || position < 0 || position >= items.size())
                return null;
            return items.get(position);
        }

        @Override
        public void bindView(View position, BaseAdapter.BaseViewHolder baseViewHolder, int position1) {
            if (PatchProxy.proxy(new Object[]{position, baseViewHolder, new Integer(position1)}, this, changeQuickRedirect, false, 4144, new Class[]{View.class, BaseAdapter.BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ExitRecommendItem item = getItem(position1);
            if (item == null) return;
            ViewHolder holder = (ViewHolder) baseViewHolder;

            // The holder remembers its last style tag, so the background is reloaded only when the
            // tag changes. An empty tag counts as "default". For example, binding tag "a" twice
            // loads once, and an empty tag after "a" reloads.
            boolean styleTagChanged = false;
            if (TextUtils.isEmpty(item.styleTag)) {
                if (!"default".equals(holder.getStyleTag())) {
                    styleTagChanged = true;
                    holder.setStyleTag("default");
                }

            } else if (!item.styleTag.equals(holder.getStyleTag())) {
                styleTagChanged = true;
                holder.setStyleTag(item.styleTag);
            }

            if (styleTagChanged) {
                // The old bitmap is cleared first so a recycled cell does not show the previous
                // background while the new one loads.
                holder.getBgView().setImageBitmap(null);
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.transform(new RoundedCornersTransform(12.0F, 0, RoundedCornersTransform.CornerType.ALL));
                options.overrideHeight(R.drawable.bg_collection_item_default);
                options.overrideWidth(Integer.valueOf(R.drawable.bg_collection_item_default));
                GlideImageLoader.loadImage(context, item.styleTag, holder.getBgView(), options);
            }


            // There are three cases. A downloading item shows its icon, the download prompt and
            // the progress bar. A selected item in a focused grid shows its icon and an action
            // prompt. Every other cell hides all three.
            if (item.downloading) {
                // loadIcon reads item.recommend. This branch does not check it, but downloading is
                // set only on clicks whose recommend is non-null.
                loadIcon(item, holder);
                holder.getPromptButton().setText(R.string.collection_exit_download);
                holder.getPromptButton().setBackgroundResource(R.color.white_0);
                holder.getPromptButton().setTextColor(context.getResources().getColor(R.color.black_80));
                holder.getProgressBar().setVisibility(View.VISIBLE);
                holder.getPromptButton().setVisibility(View.VISIBLE);
            } else if (item.recommend != null && gridView.hasFocus() && gridView.getSelectedItemPosition() == position1) {
                loadIcon(item, holder);
                holder.getProgressBar().setVisibility(View.GONE);
                holder.getPromptButton().setBackgroundResource(R.drawable.bg_collection_corner);
                holder.getPromptButton().setTextColor(context.getResources().getColor(R.color.white));
                // jump type 2 offers an install while the app is missing
                if (!AppUtils.isAppInstalled(context, item.recommend.getJumpApkName()) && item.recommend.getJumpType() == 2) {
                    holder.getPromptButton().setText(R.string.collection_exit_install);
                } else {
                    holder.getPromptButton().setText(R.string.collection_exit_launch);
                }
                // jump type 0 has no action, so no prompt
                if (item.recommend.getJumpType() == 0) {
                    holder.getPromptButton().setVisibility(View.GONE);
                } else {
                    holder.getPromptButton().setVisibility(View.VISIBLE);
                }
            } else {
                holder.getIconView().setVisibility(View.GONE);
                holder.getPromptButton().setVisibility(View.GONE);
                holder.getProgressBar().setVisibility(View.GONE);
            }
        }

        /**
         * The holder remembers the icon URL, so re-binding the same URL keeps the current bitmap
         * without a new request. An empty URL clears both the remembered URL and the image. The
         * icon is made visible in every case.
         */
        public final void loadIcon(ExitRecommendItem item, ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{item, holder}, this, changeQuickRedirect, false, 4145, new Class[]{ExitRecommendItem.class, ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtils.isEmpty(item.recommend.getIconUrl())) {
                holder.setIconUrl(null);
                holder.getIconView().setImageBitmap(null);
            } else if (!item.recommend.getIconUrl().equals(holder.getIconUrl())) {
                holder.setIconUrl(item.recommend.getIconUrl());
                holder.getIconView().setImageBitmap(null);
                GlideRequestOptions options = GlideRequestOptions.obtain();
                options.transform(new RoundedCornersTransform(cornerRadius, 0, RoundedCornersTransform.CornerType.ALL));
                GlideImageLoader.loadImage(context, item.recommend.getIconUrl(), holder.getIconView(), options);
            }
            holder.getIconView().setVisibility(View.VISIBLE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_collection_exit_ad;
        }

        @Override
        public BaseAdapter.BaseViewHolder createViewHolder(View view) {
            // Each view is looked up once by id. iconUrl and styleTag start null, so the first
            // bind always loads the background and the icon, because "default" and any real tag
            // differ from null.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4146, new Class[]{View.class}, BaseAdapter.BaseViewHolder.class);
            if (result.isSupported) {
                return (BaseAdapter.BaseViewHolder) result.result;
            }

            ViewHolder holder = new ViewHolder();
            holder.itemView = view;
            holder.bgView = view.findViewById(R.id.iv_collection_exit_bg);
            holder.iconView = view.findViewById(R.id.iv_collection_exit_icon);
            holder.recommendLayout = view.findViewById(R.id.relative_collection_recommend);
            holder.promptButton = view.findViewById(R.id.btn_colletion_ecit_prompt);
            holder.progressBar = view.findViewById(R.id.pb_collection_exit_vertical);
            return holder;
        }

        /**
         * Holds the cell's views together with the icon URL and style tag last requested for them.
         * bindView and loadIcon compare against these to skip repeat image loads.
         */
        public class ViewHolder implements BaseAdapter.BaseViewHolder {

            public View itemView;

            public ImageView iconView;

            public ImageView bgView;

            public RelativeLayout recommendLayout;

            public Button promptButton;

            public ProgressBar progressBar;


            public String iconUrl;
            public String styleTag;

            public ImageView getIconView() {
                return iconView;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public Button getPromptButton() {
                return promptButton;
            }

            public ImageView getBgView() {
                return bgView;
            }

            public String getStyleTag() {
                return styleTag;
            }

            public void setStyleTag(String styleTag) {
                this.styleTag = styleTag;
            }

            public ProgressBar getProgressBar() {
                return progressBar;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

        }


    }
}
