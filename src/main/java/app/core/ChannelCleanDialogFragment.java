/*
 * Runs a full-screen dialog that plays the stream behind each saved channel and removes channels
 * that fail, then rewrites the channel files. startCleaning scans the channel and import files on
 * a background task, then the handler drives one item at a time: message 0 loads the item at
 * currentIndex, 3 starts playback, 4 is the timeout, 2 refreshes progress and 1 shows the final
 * counts. Each result goes through onItemResult, which advances the shared counters and queues the
 * next item, or after the last one calls deleteFilteredFiles to strip failed names and save each
 * file. The static stopped flag gates the handler, so stopCleaning, run when the dialog is
 * dismissed, halts the loop and saves what has been judged so far. Most methods first ask
 * PatchProxy whether a patch replaces them, and return its result if so.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import core.Logger;

/**
 * Implements OnKeyListener only for the stop button, whose arrow-key presses it consumes.
 */
public class ChannelCleanDialogFragment extends BaseDialogFragment implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused by getInstance; onDestroy clears it only while it still points to that fragment.
     */
    public static ChannelCleanDialogFragment instance;

    public TextView contentText;
    public Button stopButton;
    public ProgressBar progressBar;

    /**
     * Loads and saves the channel lists; onDismiss reloads it after a run.
     */
    public CustomChannelManager cleanManager = CustomChannelManager.getInstance(context);
    /**
     * totalCount is the size of the merged item list. currentIndex and processedCount are reset
     * together and both rise by one per result, so they stay equal. cleanedCount counts failed
     * items only.
     */
    public int                  totalCount     = 0;
    public int                  currentIndex   = 0;
    public int                  cleanedCount   = 0;
    public int                  processedCount = 0;
    public VideoPlayer player;
    /**
     * Probe order for the run; handler message 0 reads the entry at currentIndex.
     */
    public List<ChannelItem>    items;
    /**
     * The item under test; onItemResult records its name on failure, so it must be set before a
     * result arrives.
     */
    public ChannelItem currentItem;
    /**
     * True while no cleaning runs. The handler drops every message while this is true.
     * startCleaning clears it and stopCleaning sets it again. It is static, so it is shared by all
     * instances.
     */
    public static boolean stopped = true;
    /**
     * Maps each channel file that had channels to the list loaded from it. deleteFilteredFiles
     * edits, saves and removes each entry, so a later call within the same scan saves nothing.
     */
    public Map<File, List<ChannelItem>> fileMap;
    /**
     * Names of failed items, matched against ChannelItem.getName in each file's list; null until
     * the first failure.
     */
    public       Set<String>            ignoredPaths;

    /**
     * Returns the same flag as isStoppedFlag; the handler checks it before acting on any message.
     */
    public static boolean isStopped() {
        return stopped;
    }

    public static boolean isStoppedFlag() {
        return stopped;
    }

    public static boolean isFragmentAdded() {
        // False when no instance exists or when it is not attached.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3455, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return instance != null && instance.isAdded();
    }

    public static ChannelCleanDialogFragment getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3454, new Class[0], ChannelCleanDialogFragment.class);
        if (result.isSupported) {
            return (ChannelCleanDialogFragment) result.result;
        }
        if (instance == null) {
            instance = new ChannelCleanDialogFragment();
        }
        // The style is reapplied on every call, not only when the instance is first made.
        instance.setDialogStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3456, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Logger.log("ChannelCleanDialogFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_clean_channel, null);
        bindViews(view);
        setupCleaning();
        return view;
    }

    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3457, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        progressBar = (ProgressBar) findView(view, R.id.pb_clean_channel);
        contentText = (TextView) findView(view, R.id.tv_clean_channel_content);
        stopButton = (Button) findView(view, R.id.btn_clean_channel);
        FrameLayout videoContainer = (FrameLayout) findView(view, R.id.vp_clean_channel);
        // A new player is created each time the view is bound; when the container exists, the
        // player's view fills it.
        player = new VideoPlayer(context, 0, 0, LiveStartInfo.isHardwareDecode());
        if (videoContainer != null) {
            videoContainer.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoContainer.addView(player.getView(), layoutParams);
        }
        // Focus goes to the stop button so key presses reach its OnKeyListener.
        stopButton.requestFocusFromTouch();
    }

    public final void setupCleaning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets all run state, so counters, lists and the progress bar start from zero.
        items = new ArrayList<>();
        fileMap = new HashMap<>();
        ignoredPaths = null;
        totalCount = 0;
        processedCount = 0;
        cleanedCount = 0;
        currentIndex = 0;

        progressBar.setProgress(0);

        stopButton.setText(context.getString(R.string.stop_clean));
        stopButton.setOnKeyListener(this);
        stopButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3472, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The button only dismisses; stopping the loop and saving the files happen in
                // onDismiss.
                dismissDialog();
            }
        });

        // Each player outcome set up here ends in onItemResult.
        initPlayer();
        // totalCount is still 0 at this point; startCleaning sets the real maximum after the scan.
        progressBar.setMax(totalCount);
        contentText.setText(context.getString(R.string.have_been_cleaned, "...", "..."));
        ((LiveVideoActivity) getActivity()).stopPlayback();
    }

    /**
     * Runs on the background task from startCleaning. A file is used only when hasChannels accepts
     * its list. If neither file has channels it returns before merging, leaving totalCount at 0.
     */
    public final void scanFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File channelFile = UserChannelImporter.getChannelFile(context);
        List<ChannelItem> defaultList = cleanManager.loadChannelsFrom(channelFile);

        File importFile = UserChannelImporter.getImportFile(context);
        List<ChannelItem> importList = cleanManager.loadChannelsFrom(importFile);

        if (UserChannelImporter.hasChannels(defaultList)) {
            // items takes what copyChannels returns, while fileMap keeps the loaded list itself,
            // which deleteFilteredFiles later edits and writes back to this file.
            items.addAll(UserChannelImporter.copyChannels(defaultList));
            fileMap.put(channelFile, defaultList);
        }

        if (UserChannelImporter.hasChannels(importList)) {
            items.addAll(UserChannelImporter.copyChannels(importList));
            fileMap.put(importFile, importList);
        }

        if (!UserChannelImporter.hasChannels(items)) {
            return;
        }

        // Merging touches only the probe list; deletion matches by name, so a failed name is
        // removed from every file list that holds it.
        items = UserChannelImporter.mergeDuplicates(items);
        totalCount = items.size();
    }

    public final void initPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.setCompletionListener(new VideoPlayer.CompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (PatchProxy.proxy(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 3473, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A stream that completes counts as failed, the same as an error; only reaching
                // prepared keeps the item.
                onItemResult(1);
                handler.removeMessages(4);
            }
        });

        player.setErrorListener(new VideoPlayer.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{iMediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 3474, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                onItemResult(1);
                handler.removeMessages(4);
                return true;
            }
        });

        player.setPreparedListener(new VideoPlayer.PreparedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (PatchProxy.proxy(new Object[]{iMediaPlayer}, this, changeQuickRedirect, false, 3475, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The timeout is cleared before the result is recorded, so a late message 4 cannot
                // fail this item a second time.
                handler.removeMessages(4);
                onItemResult(0);
            }
        });
    }

    public final void startCleaning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the scan so the handler does not drop the message sent from
        // onPostExecuteSafely.
        stopped = false;
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPostExecuteSafely(Void v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3477, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With totalCount 5 and nothing processed, this shows 0 cleaned and 5 remaining.
                contentText.setText(context.getString(R.string.have_been_cleaned, String.valueOf(cleanedCount), String.valueOf(totalCount - processedCount)));
                Message message = Message.obtain();
                // If the scan found nothing, totalCount is 0 and equals processedCount, so the
                // finish message 1 is sent instead of starting item 0.
                if (totalCount > processedCount) {
                    progressBar.setMax(totalCount);
                    progressBar.setProgress(0);
                    message.what = 0;
                } else {
                    message.what = 1;
                }
                handler.sendMessage(message);
            }

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3476, new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                scanFiles();
                return null;
            }
        }.execute();
    }

    /**
     * Called from the player listeners, the handler and loadItem. It is synchronized so the
     * counters advance once per result. Code 1 means the item failed: its name goes into
     * ignoredPaths and cleanedCount rises. Any other code keeps the item.
     */
    public final synchronized void onItemResult(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 3464, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (code == 1) {
            if (ignoredPaths == null) {
                ignoredPaths = new HashSet<>();
            }
            if (currentItem != null && !TextUtils.isEmpty(currentItem.getName())) {
                ignoredPaths.add(currentItem.getName());
            }
            cleanedCount++;
        }
        // Index and processed count advance whatever the code, so the loop always moves on.
        currentIndex++;
        processedCount++;
        // The progress message is queued before the next-step message, so the display updates
        // first.
        handler.sendEmptyMessage(2);
        Message message = Message.obtain();
        // Once the index reaches the end, for example 5 of 5, failed names are removed from the
        // files before message 1 shows the totals.
        if (items == null || currentIndex >= items.size()) {
            deleteFilteredFiles();
            message.what = 1;
            handler.sendMessage(message);
        } else {
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    /**
     * Decides how one item is judged. With no network the item is kept rather than failed. A
     * missing flag info or an empty name fails it. A network URL is played through message 3 under
     * a timeout, and any other name is kept without playback.
     */
    public final void loadItem(ChannelItem channelItem) {
        if (PatchProxy.proxy(new Object[]{channelItem}, this, changeQuickRedirect, false, 3463, new Class[]{ChannelItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (channelItem == null) {
            return;
        }
        FlagInfo flagInfo = channelItem.getFlagInfo();
        if (!NetworkUtils.isConnected(context)) {
            onItemResult(0);
        } else if (flagInfo == null) {
            onItemResult(1);
        } else {
            // Reset comes before the choice, so the previous stream stops even when this item
            // needs no playback.
            player.reset();
            if (TextUtils.isEmpty(flagInfo.getName())) {
                onItemResult(1);
                return;
            }
            if (URLUtil.isNetworkUrl(flagInfo.getName())) {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = flagInfo.getName();
                handler.sendMessage(message);
                // If no prepared, completion or error callback arrives within 20000 ms, message 4
                // marks the item failed.
                handler.sendEmptyMessageDelayed(4, 20000L);
            } else {
                onItemResult(0);
            }
        }
    }

    /**
     * Synchronized with onItemResult, so ignoredPaths cannot change while the lists are filtered.
     */
    public final synchronized void deleteFilteredFiles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fileMap != null && fileMap.size() > 0) {
            Iterator<Map.Entry<File, List<ChannelItem>>> iterator = fileMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<File, List<ChannelItem>> next = iterator.next();
                if (next == null) {
                    iterator.remove();
                } else {
                    List<ChannelItem> list = next.getValue();
                    // With no failures each list is saved unchanged; entries with null or empty
                    // names are dropped only when some name failed.
                    if (ignoredPaths != null && ignoredPaths.size() > 0) {
                        Iterator<ChannelItem> channelIterator = list.iterator();
                        while (channelIterator.hasNext()) {
                            ChannelItem item = channelIterator.next();
                            if (item == null || TextUtils.isEmpty(item.getName())) {
                                channelIterator.remove();
                            } else if (ignoredPaths.contains(item.getName())) {
                                channelIterator.remove();
                            }
                        }
                    }
                    // Each file is rewritten with its own filtered list and then leaves the map,
                    // so each file is saved once per scan.
                    cleanManager.saveChannelsTo(list, next.getKey());
                    iterator.remove();
                }
            }
        }
    }

    public final void resetPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.reset();
    }

    /**
     * Called from onDismiss's background task. Setting stopped first makes the handler ignore
     * anything still queued, including message 3, which is not removed here. The player reset is
     * posted to the handler's thread instead of running here.
     */
    public void stopCleaning() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopped = true;
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3478, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                player.reset();
            }
        });
        handler.removeMessages(4);
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        // Saves the failures found so far, so an early stop still removes them; items not yet
        // probed are kept.
        deleteFilteredFiles();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        stopButton.requestFocusFromTouch();
        // Cleaning starts here, after onCreateView has bound the views and set the listeners.
        startCleaning();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Stops any stream while the dialog is paused.
        resetPlayer();
        // The reset probe cannot answer, so its timeout must not count it as failed; the scan
        // that onResume starts probes the same item again.
        handler.removeMessages(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance from being cleared by an older fragment.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3470, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // stopCleaning, which may write the channel files, and the reload run on a background
        // task, while the activity resumes playback without waiting for them.
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3479, new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                stopCleaning();
                // Runs after stopCleaning in the same task, so the reload reads the files as they
                // stand after filtering.
                cleanManager.loadChannels();
                return null;
            }
        }.execute();
        if (getActivity() != null) {
            ((LiveVideoActivity) getActivity()).playCurrentChannel();
        }
        super.onDismiss(dialog);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3460, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only key-down events are handled; key-up events pass through.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Arrow keys are consumed so focus stays on the stop button; other keys, including select,
        // reach the button's normal handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            ToastUtils.animateView(context, stopButton, keyCode);
            return true;
        }
        return false;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment; results from any thread are funneled here.
     */
    public final Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3471, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            // Once stopped, every message is dropped, the finish message included.
            if (isStopped()) {
                return;
            }
            if (message.what == 0) {
                // Removing queued copies keeps at most one load pending when results arrive in
                // quick succession.
                removeMessages(0);
                // An out-of-range index counts as a kept item, which advances the counters and
                // leads to the finish branch.
                if (items == null || items.size() <= 0 || currentIndex < 0 || currentIndex >= items.size()) {
                    onItemResult(0);
                } else {
                    currentItem = items.get(currentIndex);
                    loadItem(currentItem);
                }
            } else if (message.what == 1) {
                removeMessages(1);
                // Final text shows failed and kept counts: 5 items with 2 failed gives 2 and 3.
                contentText.setText(context.getString(R.string.finish_clean_content, String.valueOf(cleanedCount), String.valueOf(totalCount - cleanedCount)));
                stopButton.setText(R.string.ok);
                player.reset();
            } else if (message.what == 2) {
                removeMessages(2);
                // Progress is processedCount + 1, so after 2 of 5 results the bar shows 3.
                progressBar.setProgress(processedCount + 1);
                contentText.setText(context.getString(R.string.have_been_cleaned, String.valueOf(cleanedCount), String.valueOf(totalCount - processedCount)));
            } else if (message.what == 4) {
                // The probe never answered within the timeout, so the item is failed.
                handler.removeMessages(4);
                onItemResult(1);
            } else if (message.what == 3) {
                removeMessages(3);
                // Playback starts on the handler's thread; the prepared, completion and error
                // callbacks or the timeout then decide the result.
                player.setVideoPath((String) message.obj, null);
                player.start();
            }
        }
    };
}
