/*
 * Shows an exit panel made of three parts: a horizontal title menu built from the exit response, a
 * child content fragment that lists operate entries, and a hole cut in a HoleFrameLayout through
 * which live video stays visible. loadOperates fetches the response once, stores it in exitData on
 * the UI thread, and then applyOperates either patches or rebuilds the title grid and passes the
 * operates to the content fragment. Changes in visibility call focusContent and updateHoleLayout,
 * and after a 100 ms delay the latter sets the hole and reports its rect to HoleCallback. One
 * instance is kept in the static handler through obtain, and clicks from the title grid, the
 * content fragment and the dialogs are routed to handleExitButton, handleMenuAction, handleAdJump
 * or playHistory.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.HorizontalGridView;

import com.ralredor.newlive.entity.ExitHomeResponse;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.channel.entity.ChannelListPayResp;
import com.ralredor.tvcore.entity.PlayHistoryData;
import com.ralredor.tvcore.entity.ProductUrlEvent;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.patchfix.DsjConfigVer;
import com.ralredor.tvcore.tea.TeaTracker;
import com.ralredor.tvcore.ui.widget.RecycleImageView;
import com.ralredor.tvcore.view.HoleFrameLayout;
import com.ixvonex.run.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.core.ScreenAdapter;
import app.core.QrCodeGenerator;
import app.core.UmengEventTracker;

/**
 * 双主页退屏面板
 */
public class ExitHomeFragment extends BaseMenuFragment {

    /**
     * Playback controller used for history playback and onChannelReload; it is set only when
     * obtain creates the shared instance, and every use checks it for null first.
     */
    public LiveController liveController;
    /**
     * Inflated once and kept, because the fragment instance is reused, so a later onCreateView
     * returns the same view tree.
     */
    public View rootView;
    /**
     * Called with a null view when the type 0 title item is clicked, which is the quit path.
     */
    public View.OnClickListener exitClickListener;
    public HorizontalGridView titleGrid;
    /**
     * Created lazily in setupTitleGrid; applyOperates reads the item at position 1 to decide
     * between patching and rebuilding.
     */
    public ExitTitleAdapter adapter = null;
    /**
     * When set, the next switch to visible in onHiddenChanged rebuilds the title grid once and
     * then clears the flag.
     */
    public boolean needRefresh = false;
    /**
     * Shown while the exit response is being fetched and hidden when the request succeeds or
     * fails.
     */
    public View loadingView;

    /**
     * Receives the hole rect when video should show through, a zero rect to remove it, or
     * onDismiss.
     */
    public HoleCallback callback;
    /**
     * Created lazily by ensureDownloadListener and shared by every APK download started from
     * handleAdJump.
     */
    public ApkDownloadListener downloadListener;
    /**
     * Container whose hole exposes the video; it is null until setupViews runs, and the hole
     * methods return early until then.
     */
    public HoleFrameLayout playContainer;
    /**
     * Child fragment replaced on every setupViews; many methods here do nothing while it is null.
     */
    public ExitHomeContentFragment contentFragment;
    /**
     * Set by obtain; focusContent prefers the content fragment's own focus view only when this is
     * 2 or 4.
     */
    public int mode = -1;
    /**
     * Parsed exit response, assigned only on the UI thread in loadOperates; null means it has not
     * loaded yet or the last load failed, and in both cases loadOperates fetches again.
     */
    public ExitHomeResponse exitData;

    // 定义子页面
    public SearchDialogFragment searchDialog;
    /**
     * Each dialog is cached after its first show and reused; memberDialog alone is reset to null
     * by its dismiss listener.
     */
    public CustomDialogFragment customDialog;
    public SettingsDialogFragment settingsDialog;
    public UiModeDialogFragment uiModeDialog;
    public LoginMenuDialog loginDialog;
    public MemberCenterFragment memberDialog;

    /**
     * Delayed task that fills in and shows the customer-service panel; see
     * getCustomServiceRunnable.
     */
    public Runnable customServiceRunnable = null;

    public ExitHomeFragment(LiveController liveController) {
        this.liveController = liveController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; setupViews still runs on every call, so each recreation
        // replaces the child content fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_exit, null);
            ScreenAdapter.getInstance().adaptView(rootView);
        }
        setupViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hole is requested only when the panel is visible and the live video is shown; focus
        // is requested whenever the panel becomes visible.
        visible = !hidden;
        onVisibilityChanged(visible && isLiveVideoShown(), visible);
        // A refresh requested while the panel was hidden is applied here, once, when it becomes
        // visible again.
        if (visible && needRefresh) {
            setupTitleGrid();
            needRefresh = false;
        }
        // Lets the content fragment react to being shown again; this runs after focus and the hole
        // have been updated.
        if (visible && contentFragment != null) {
            contentFragment.onShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the flag changes here; the hole and focus are left to onHiddenChanged and
        // onVisibilityChanged.
        visible = true;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Returns this so the call can be chained after obtain.
     */
    public ExitHomeFragment setCallback(HoleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void setExitClickListener(View.OnClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    /**
     * Dismisses each cached dialog only if it is currently added. The references are kept, so the
     * same instances are reused on the next show.
     */
    public void releaseDialogs() {
        if (memberDialog != null && memberDialog.isAdded()) {
            memberDialog.dismiss();
        }

        if (settingsDialog != null && settingsDialog.isAdded()) {
            settingsDialog.dismiss();
        }

        if (searchDialog != null && searchDialog.isAdded()) {
            searchDialog.dismiss();
        }

        if (customDialog != null && customDialog.isAdded()) {
            customDialog.dismiss();
        }
        
        if (loginDialog != null && loginDialog.isAdded()) {
            loginDialog.dismiss();
        }

        if (uiModeDialog != null && uiModeDialog.isAdded()) {
            uiModeDialog.dismiss();
        }
    }

    /**
     * Passes true, which makes resetHole always request the hole to be removed.
     */
    public void refresh() {
        resetHole(true);
    }

    /**
     * Picks the member or non-member tip from the response, then chooses between a small patch and
     * a full grid rebuild. Example: with three items where item 1 is type 1 with subtitle "A" and
     * the tip is "B", only the subtitle changes and item 1 is notified. A rebuild happens instead
     * when there are fewer than two items, when item 1 is not type 1, or when the tip is empty.
     */
    public final void applyOperates(boolean setAppOperate) {
        List<ExitHomeResponse.ExitHomeRespOperate> operates = null;
        String memberTip = null;
        if (exitData != null && exitData.getData() != null) {
            memberTip = UserSession.getInstance().isMember() ? exitData.getData().getMemberTip() : exitData.getData().getNonMemberTip();
            operates = exitData.getData().getOperate();
        }

        // A missing adapter or fewer than two items always forces setupTitleGrid, because the
        // patch path reads position 1.
        boolean update = adapter == null || adapter.getItemCount() < 2;
        if (!update) {
            Object item = adapter.getItem(1);
            if (item instanceof ExitMenuItem && ((ExitMenuItem) item).getType() == 1) {
                if (!TextUtils.isEmpty(memberTip) && adapter != null) {
                    if (item instanceof ExitMenuItem && !TextUtils.equals(memberTip, ((ExitMenuItem) item).getSubtitle())) {
                        ((ExitMenuItem) item).setSubtitle(memberTip);
                        adapter.notifyItemChanged(1);
                    }
                } else {
                    update = true;
                }
            } else {
                update = true;
            }
        }
        if (update) {
            setupTitleGrid();
        }

        // An empty list rather than null is passed, so the content fragment still receives a list
        // when data is missing or failed.
        if (operates == null) {
            operates = new ArrayList<>();
        }
        if (contentFragment != null) {
            contentFragment.showOperates(operates, setAppOperate);
        }
    }

    /**
     * Focus is handled first and does not depend on callback. After that the hole is laid out only
     * when it is requested and the content fragment exists; in every other case the callback is
     * told to dismiss.
     */
    public final void onVisibilityChanged(boolean showHole, boolean focus) {
        if (focus) {
            focusContent();
        }
        if (callback == null) {
            return;
        }
        if (showHole && contentFragment != null) {
            updateHoleLayout(showHole);
            return;
        }
        callback.onDismiss();
    }

    /**
     * Shows the hole if the panel is showing with live video and removes it otherwise.
     */
    public void refreshHoleIfVisible() {
        updateHoleLayout(isShowing() && isLiveVideoShown());
    }

    /**
     * Unlike loadOperates, which calls applyOperates(false), this passes true and leaves the title
     * grid untouched; it does nothing until a response has been stored.
     */
    public void refreshOperates() {
        if (exitData == null) {
            return;
        }

        List<ExitHomeResponse.ExitHomeRespOperate> operates = null;
        if (exitData.getData() != null) {
            operates = exitData.getData().getOperate();
        }
        if (operates == null) {
            operates = new ArrayList<>();
        }
        if (contentFragment != null) {
            contentFragment.showOperates(operates, true);
        }
    }

    /**
     * The single process-wide instance. Because obtain reuses it, the liveController passed to
     * later obtain calls is ignored until clearInstance drops it.
     */
    public static ExitHomeFragment handler;

    public static void clearInstance() {
        ExitHomeFragment.handler = null;
    }

    /**
     * Creates the instance only on first use; every call then updates mode and runs resetState,
     * which hides the hole and resets the content fragment.
     */
    public static ExitHomeFragment obtain(LiveController liveController, int mode) {
        if (ExitHomeFragment.handler == null) {
            ExitHomeFragment.handler = new ExitHomeFragment(liveController);
        }
        ExitHomeFragment.handler.mode = mode;
        ExitHomeFragment.handler.resetState();
        return ExitHomeFragment.handler;
    }

    /**
     * Tracks whether the panel is shown; set by onResume and onHiddenChanged and cleared by
     * clearVisible.
     */
    public boolean visible = false;

    public void clearVisible() {
        visible = false;
    }

    public boolean isShowing() {
        return visible;
    }

    /**
     * Passing true always yields false for updateHoleLayout; passing false shows the hole only
     * when the panel is visible and live video is shown.
     */
    public void resetHole(boolean loadOperate) {
        updateHoleLayout(visible && !loadOperate && isLiveVideoShown());
    }

    /**
     * Re-applies the hole only when both conditions hold, and never removes it.
     */
    public void updateHoleIfVisible() {
        if (!visible) {
            return;
        }

        if (!isLiveVideoShown()) {
            return;
        }
        updateHoleLayout(visible);
    }

    /**
     * The rect is computed now and applied 100 ms later on playContainer's queue. When true, the
     * container opens the hole at that rect and the callback gets the same rect; when false, the
     * container hides it and the callback gets zeros. The content fragment's visibility then
     * follows the flag. Calls made within 100 ms of each other run in order, so the last one wins.
     */
    public final void updateHoleLayout(final boolean setDefaultOperate) {
        if (contentFragment == null) {
            return;
        }
        if (playContainer == null) {
            return;
        }
        // run dereferences this rect, so getHoleRect must return a non-null Rect for both flag
        // values.
        final Rect rect = contentFragment.getHoleRect(setDefaultOperate);
        playContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                playContainer.setShow(setDefaultOperate, rect.left, rect.top, rect.right, rect.bottom);
                if (callback == null) {
                    return;
                }
                if (setDefaultOperate) {
                    callback.setHoleRect(rect.left, rect.top, rect.right, rect.bottom);
                } else {
                    callback.setHoleRect(0, 0, 0, 0);
                }
                setContentVisible(setDefaultOperate);
            }
        }, 100);
    }

    /**
     * Hides the hole on the container without telling callback, resets the content fragment and
     * hides its content; obtain calls it every time.
     */
    public final void resetState() {
        if (playContainer != null) {
            playContainer.setShow(false, 0, 0, 0, 0);
        }
        if (contentFragment != null) {
            contentFragment.reset();
        }
        setContentVisible(false);
    }

    /**
     * The parameter shadows the visible field, so only the content fragment changes and
     * this.visible is left as it was.
     */
    public final void setContentVisible(boolean visible) {
        if (contentFragment == null) {
            return;
        }
        contentFragment.setVisible(visible);
    }

    /**
     * Created lazily and handed to each new content fragment in setupViews, so all of them share
     * one callback.
     */
    public ExitHomeCallback playCallback = null;

    public final ExitHomeCallback getPlayCallback() {
        if (playCallback == null) {
            playCallback = new ExitHomeCallback() {
                @Override
                public void selectPosition(int pos) {
                    // Lets the content fragment move focus up into the title grid. Any position
                    // above 1 maps to the last item: with four items, pos 0 stays 0, while pos 2
                    // and pos 3 both select 3.
                    if (titleGrid == null) {
                        return;
                    }
                    int newPos = pos;
                    if (newPos > 1 && adapter != null) {
                        newPos = adapter.getItemCount() - 1;
                    }
                    titleGrid.setSelectedPosition(newPos);
                    titleGrid.requestFocus();
                }

                @Override
                public void onMenuAction(final int type, AdJump jump, String from, int action) {
                    if (jump != null) {
                        handleAdJump(jump, action);
                    } else {
                        if (type == 2) {
                            TeaTracker.track("new_surprise_choose_click");
                        } else if (type == 1) {
                            TeaTracker.track("new_surprise_search_click");
                        }
                        handleMenuAction(type, null);
                    }
                }

                @Override
                public void playHistory(PlayHistoryData historyData) {
                    // Needs a channel id and a controller. A number of zero or less looks the
                    // channel up by id only, otherwise by id and number. If the lookup fails, a
                    // toast is shown and nothing is recorded or closed.
                    if (historyData == null || TextUtils.isEmpty(historyData.getChannelId()) || liveController == null) {
                        return;
                    }
                    ChannelGroupOuterClass.Channel channel;
                    String channelId = historyData.getChannelId();
                    int programNum = historyData.getNum();

                    if (programNum <= 0) {
                        channel = LiveChannelManager.getInstance().getChannel(channelId);
                    } else {
                        channel = LiveChannelManager.getInstance().getChannelByNum(channelId, programNum);
                    }

                    if (channel == null) {
                        ToastUtil.showLongToast(getContext(), "查询频道失败，请稍候再试");
                        return;
                    }

                    // Records action 4 and closes the panel before the switch, which is posted to
                    // the app handler so that it runs after this callback returns.
                    reportExitAction(4);
                    trackExitHome();

                    AnalyticsEvents.trackHistoryChannel(channel);
                    AppHandlerHolder.getInstance().post(new PlayChannelTask(channel, historyData));
                }

                // Carries the resolved channel and history entry into the posted switch.
                class PlayChannelTask implements Runnable {
                    private ChannelGroupOuterClass.Channel channel;
                    private PlayHistoryData data;

                    PlayChannelTask(ChannelGroupOuterClass.Channel channel, PlayHistoryData data) {
                        this.channel = channel;
                        this.data = data;
                    }

                    @Override
                    public void run() {
                        playChannel(channel, data);
                    }
                }

                // Without a vid the channel plays live at once. With a vid the paid program list
                // is loaded asynchronously, and ChannelPayCallback chooses between playback and
                // live.
                private void playChannel(ChannelGroupOuterClass.Channel channel, PlayHistoryData historyData) {
                    if (liveController == null) {
                        return;
                    }
                    liveController.prepareSwitch();
                    String vid = historyData.getVid();
                    if (TextUtils.isEmpty(vid)) {
                        liveController.setCurrentChannel(channel);
                        liveController.playLive(channel);
                        liveController.onChannelSwitched(channel);
                        return;
                    }
                    PayManager.getInstance().loadPrograms(channel, new ChannelPayCallback(vid, historyData, channel));
                }

                // Holds the vid, history entry and channel until the program list arrives.
                class ChannelPayCallback implements PayProgramSource.Callback {
                    private String vid;
                    private PlayHistoryData data;
                    private ChannelGroupOuterClass.Channel channel;

                    ChannelPayCallback(String vid, PlayHistoryData data, ChannelGroupOuterClass.Channel channel) {
                        this.vid = vid;
                        this.data = data;
                        this.channel = channel;
                    }

                    @Override
                    public void onResult(ChannelListPayResp resp) {
                        long startTime = 0;
                        long advSaveTime = 0;
                        if (resp != null) {
                            List<ChannelListPayResp.PayProgram> list = resp.getList();
                            if (list != null && !list.isEmpty()) {
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    ChannelListPayResp.PayProgram program = list.get(i);
                                    if (program == null) {
                                        continue;
                                    }
                                    // Only the first match that yields a positive startTime
                                    // counts; if start plus playTime is 0, startTime stays 0 and a
                                    // later entry with the same vid may match.
                                    if (startTime == 0 && TextUtils.equals(program.getVid(), vid)) {
                                        startTime = (program.getStartTime() + data.getPlayTime()) * 1000L;
                                    }
                                    if (startTime <= 0) {
                                        continue;
                                    }
                                    if (program.getStatus() == 1) {
                                        if (program.getFragmentEnd() != 0 || program.getFragmentStart() != 0) {
                                            // Example: start 1000, playTime 0, fragmentStart 30,
                                            // fragmentEnd 90 gives startTime 1,000,000, which
                                            // becomes 1,030,000. That lies inside the range
                                            // 1,030,000 to 1,090,000, so (1,090,000 − 1,030,000) /
                                            // 1000 = 60 is added and the walk stops.
                                            if (startTime == program.getStartTime() * 1000L && program.getFragmentStart() > 0) {
                                                startTime += program.getFragmentStart() * 1000L;
                                            }
                                            long fragmentStart = (program.getStartTime() + program.getFragmentStart()) * 1000L;
                                            long fragmentEnd = (program.getStartTime() + program.getFragmentEnd()) * 1000L;
                                            if (fragmentEnd > fragmentStart && startTime >= fragmentStart && startTime <= fragmentEnd) {
                                                long time = (fragmentEnd - startTime) / 1000L;
                                                advSaveTime += time;
                                            }
                                            break;
                                        }
                                        // A matched status 1 program without fragment bounds adds
                                        // its own full length too, not only the programs after it.
                                        advSaveTime += program.getEndTime() - program.getStartTime();
                                    } else {
                                        if (program.getStatus() == 3) {
                                            advSaveTime += program.getEndTime() - program.getStartTime();
                                            continue;
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // The current channel is set on both paths, but onChannelSwitched is
                        // called only for live play; playBack receives the offset and the
                        // accumulated advSaveTime.
                        liveController.setCurrentChannel(channel);
                        if (startTime <= 0) {
                            liveController.playLive(channel);
                            liveController.onChannelSwitched(channel);
                        } else {
                            liveController.playBack(channel, startTime, advSaveTime);
                        }
                    }
                }
            };
        }
        return playCallback;
    }

    /**
     * onFinished grants read and execute permission on the file to all users, closes the panel,
     * then hands the file to installApk. onStarted only logs, and the pending, progress and
     * failure callbacks do nothing here.
     */
    public final void ensureDownloadListener() {
        if (downloadListener == null) {
            downloadListener = new ApkDownloadListener() {
                @Override
                public void onStarted() {
                    AppLogger.i("ExitHomeFragment", "onStarted");
                }

                @Override
                public void onPending() {
                }

                @Override
                public void onFinished(File file) {
                    AppLogger.i("ExitHomeFragment", "finish");
                    file.setReadable(true, false);
                    file.setExecutable(true, false);
                    trackExitHome();
                    AppStateChecker.installApk(mContext, file);
                }

                @Override
                public void onProgress(long total, long current) {
                }

                @Override
                public void onFailed(Throwable e) {
                }
            };
        }
    }

    /**
     * Created once and shared by the search, settings, member and login dialogs. dismiss closes
     * the exit panel, and onAction routes to handleMenuAction with the dialog's own MenuCallback.
     */
    public DialogListener getDialogListener(){
        if(dialogListener == null){
            dialogListener = new DialogListener() {
                @Override
                public void dismiss() {
                    trackExitHome();
                }

                @Override
                public void onAction(int type, MenuCallback menuCallback) {
                    handleMenuAction(type, menuCallback);
                }

                @Override
                public void onShown() {

                }
            };
        }
        return dialogListener;
    }

    public DialogListener dialogListener = null;

    /**
     * Runs on every onCreateView. Each run creates a new content fragment that replaces whatever
     * is in the container. Its onReady always focuses content, and it syncs the hole only after a
     * response has been stored.
     */
    public final void setupViews() {
        ScreenAdapter.getInstance().adaptView(rootView);
        playContainer = (HoleFrameLayout) findView(rootView, R.id.exit_home_playcontainer);
        playContainer.setResource(R.drawable.bg_exit_home);
        loadingView = findView(rootView, R.id.eh_qr_loading);

        // Runs before contentFragment is reassigned, so its notifyContentChanged reaches the
        // previous content fragment, or is skipped on the first creation.
        setupTitleGrid();
        
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        contentFragment = ExitHomeContentFragment.newInstance(new ExitHomeContentFragment.ContentCallback() {

            @Override
            public void onReady() {
                focusContent();
                if (exitData == null) {
                    return;
                }
                onVisibilityChanged(isLiveVideoShown(), true);
            }
        });
        contentFragment.setCallback(getPlayCallback());
        transaction.replace(R.id.exit_home_content, contentFragment, "x");
        // commit schedules the replace, so the contentFragment field points at the new fragment
        // before the transaction runs.
        transaction.commit();
    }

    /**
     * The grid and adapter are set up once, along with their factory and listeners. Later calls
     * only replace the items built from exitData, including when it is null, and tell the content
     * fragment that the content changed.
     */
    public void setupTitleGrid() {
        if (titleGrid == null) {
            titleGrid = (HorizontalGridView) findView(rootView, R.id.exit_home_titlegv);
            titleGrid.setHorizontalMargin(ScreenAdapter.getInstance().scaleWidth(22));
            titleGrid.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (adapter == null) {
            adapter = new ExitTitleAdapter() {
                @Override
                public ItemFactory getFactory() {
                    return new ItemFactory() {
                        @Override
                        public ItemPresenter createPresenter(Object item) {
                            // Type 3 items get a focus listener that shows or hides the
                            // customer-service panel; creating a presenter for any other item
                            // hides that panel at once.
                            if (item instanceof ExitMenuItem) {
                                ExitTitleItem exitTitleItem = new ExitTitleItem(((ExitMenuItem) item).getType(), ((ExitMenuItem) item).getTitle());
                                if (((ExitMenuItem) item).getType() == 3) {
                                    exitTitleItem.setListener(new ExitTitleItem.ClickListener() {
                                        @Override
                                        public void onFocusChanged(boolean focused) {
                                            toggleCustomService(focused);
                                        }
                                    });
                                } else {
                                    toggleCustomService(false);
                                }
                                return exitTitleItem;
                            }
                            return null;
                        }
                    };
                }
            };
            adapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, ItemPresenter.ItemHolder holder, Object item) {
                    if (!(item instanceof ExitMenuItem)) {
                        return;
                    }
                    handleExitButton((ExitMenuItem) item);
                }
            });
            adapter.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View parent, int position, KeyEvent keyEvent, int keyCode, ItemPresenter.ItemHolder holder, Object item) {
                    // Back is always consumed. On a type 3 item it does nothing further; elsewhere
                    // it closes the panel. Menu is consumed as well, and every other key passes
                    // through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (item instanceof ExitMenuItem && ((ExitMenuItem) item).getType() == 3) {
                            return true;
                        }
                        trackExitHome();
                        return true;
                    }
                    return keyCode == KeyEvent.KEYCODE_MENU;
                }
            });
            adapter.setOnItemFocusListener(new OnItemFocusListener() {
                @Override
                public boolean onFocus(View parent, ItemPresenter.ItemHolder holder, int pos) {
                    // Does nothing while the selected item is type 3, leaving focus to the service
                    // panel; otherwise pos 3 hands the focused view, or the parent when there is
                    // no holder, to the content fragment. It always returns true.
                    int menuPos = titleGrid.getSelectedPosition();
                    if (adapter != null && adapter.getItemCount() > menuPos) {
                        Object item = adapter.getItem(menuPos);
                        if (item instanceof ExitMenuItem && ((ExitMenuItem) item).getType() == 3) {
                            return true;
                        }
                    }

                    if (pos == 3) {
                        if (contentFragment == null) {
                            return true;
                        }
                        View view = holder != null ? holder.view : parent;
                        contentFragment.focusView(view);
                    }
                    return true;
                }
            });
            titleGrid.setAdapter(adapter);
            // Items are set after setAdapter so the grid binds to the populated adapter.
            adapter.setItems(ExitItemBuilder.build(exitData));
        } else {
            adapter.setItems(ExitItemBuilder.build(exitData));
            adapter.notifyDataSetChanged();
        }
        if (contentFragment != null) {
            contentFragment.notifyContentChanged();
        }
    }

    /**
     * Any pending show is cancelled first, so focus that lasts under 500 ms never shows the panel.
     * For example, gaining focus at 0 ms and losing it at 300 ms removes the task and hides the
     * panel. Gaining focus schedules the show; losing it hides the panel at once.
     */
    public final void toggleCustomService(boolean focused) {
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(getCustomServiceRunnable());
        View serviceView = rootView.findViewById(R.id.exit_home_custom);
        if (serviceView == null) {
            return;
        }
        if (!focused) {
            serviceView.setVisibility(View.GONE);
        } else {
            AppHandlerHolder.getInstance().getHandler().postDelayed(getCustomServiceRunnable(), 500);
        }
    }

    /**
     * When the task runs, it checks again that the selected item is still type 3, because the
     * selection may have moved during the delay. The focus event is tracked even when the task
     * then returns early.
     */
    public final Runnable getCustomServiceRunnable() {
        if (customServiceRunnable == null) {
            customServiceRunnable = new Runnable() {
                @Override
                public void run() {
                    TeaTracker.track("new_surprise_customerservice_focus");
                    if (titleGrid == null) {
                        return;
                    }

                    int menuPos = titleGrid.getSelectedPosition();
                    if (adapter == null || adapter.getItemCount() <= menuPos) {
                        return;
                    }

                    Object item = adapter.getItem(menuPos);
                    if (!(item instanceof ExitMenuItem) || ((ExitMenuItem) item).getType() != 3) {
                        return;
                    }

                    View serviceView = rootView.findViewById(R.id.exit_home_custom);
                    if (serviceView == null) {
                        return;
                    }
                    serviceView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) serviceView.getLayoutParams();
                    params.topMargin = ScreenAdapter.getInstance().scaleHeight(226 - 67);
                    serviceView.setLayoutParams(params);
                    serviceView.setPadding(0, ScreenAdapter.getInstance().scaleHeight(152), 0, 0);
                    serviceView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_setting_dialog_color));
                    final RecycleImageView img = (RecycleImageView) serviceView.findViewById(R.id.exit_home_custom_img);

                    // The contact image is loaded only once; the tag marks the view as done so
                    // later shows skip the load.
                    if (img.getTag(R.id.tag_second) == null) {
                        BackgroundLoader.load(getContext(), R.drawable.ic_eh_contactus, img, null);
                        img.setTag(R.id.tag_second, "x");
                    }

                    final RecycleImageView qr = (RecycleImageView) serviceView.findViewById(R.id.exit_home_custom_qr);
                    final String qrUrl = AppConfig.getInstance().getCustomerServiceUrl();
                    // The QR bitmap for the configured customer-service URL is built in a task
                    // posted to the QR view's queue.
                    qr.post(new Runnable() {
                        @Override
                        public void run() {
                            qr.setImageBitmap(QrCodeGenerator.createQrCode(R.drawable.ic_launcher, mContext, qrUrl, ScreenAdapter.getInstance().scaleWidth(400), 0));
                        }
                    });

                    TextView customVersion = (TextView) serviceView.findViewById(R.id.exit_home_custom_version);
                    int buildType = PluginBridge.getBuildType();
                    String version = getString(R.string.app_verison);
                    String compt = " ";
                    compt += AppInfo.getVersionName();

                    String compt2 = "-";
                    // The separator before the patch version is "_" when the build type is 0 and
                    // "-" otherwise; with host a, plugin b, level 2, build type 1 and patch 7 the
                    // line reads "(a_b_2-7)".
                    if (buildType == 0) {
                        compt2 = "_";
                    }
                    DsjConfigVer dsjConfigVer = new DsjConfigVer();
                    int patchVer = dsjConfigVer.fetchVerCode();
                    String versionInfo = "(" + PluginBridge.getHostVersion(mContext) + "_" + PluginBridge.getPluginVersion(mContext) + "_" +
                            DeviceScale.getInstance().getLevel() + compt2 + patchVer + ")";
                    customVersion.setText(version + compt + "\n" + versionInfo);
                }
            };
        }
        return customServiceRunnable;
    }

    /**
     * Type 0 removes the hole rect, reports the quit, cancels every shared HTTP call and invokes
     * the exit listener. Type 1 sets exit mode 2, tracks the tip that matches membership and posts
     * a product URL event. Types 2, 4 and 5 open their dialogs. Any other type, including 3, does
     * nothing on click.
     */
    public final void handleExitButton(ExitMenuItem item) {
        if (item == null) {
            return;
        }

        if (item.getType() == 0) {
            // 点击退出
            if (callback != null) {
                callback.setHoleRect(0, 0, 0, 0);
            }
            EventReporter.reportEvent("quit_app", true, false, new EventReporter.EventParam("from", "双主页"));
            TeaTracker.track("new_surprise_quit_click");
            SharedHttpClient.cancelAll();
            UmengEventTracker.reportEvent(mContext, "exit_dialog_button_ok");
            if (exitClickListener != null) {
                exitClickListener.onClick(null);
            }
        } else if (item.getType() == 1) {
            ExitManager.getInstance().setMode(2);
            String text = "";
            if (exitData != null && exitData.getData() != null) {
                // 点击会员中心
                text = UserSession.getInstance().isMember() ? exitData.getData().getMemberTip() : exitData.getData().getNonMemberTip();
            }
            StatsCollector.source = "newsurprisePackage";
            AnalyticsEvents.trackMemberTip(text);
            EventBusHolder.getDefault().post(new ProductUrlEvent("Url_Product_Top_ExitHome", -1, ""));
        } else if (item.getType() == 2) {
            TeaTracker.track("new_surprise_selfbuild_click");
            showCustomDialog();
        } else if (item.getType() == 4) {
            TeaTracker.track("new_surprise_switchmode_click");
            showUiModeDialog();
        } else if (item.getType() == 5) {
            TeaTracker.track("new_surprise_setting_click");
            showSettingsDialog();
        }
    }

    /**
     * Modes 2 and 4 prefer the content fragment's focus view. Otherwise, or if that view is null,
     * the ok-operate button is used, and the title grid only when neither exists. Every call ends
     * with loadOperates, which fetches only while exitData is null.
     */
    public final void focusContent() {
        View focusView = null;
        if (rootView != null) {
            if ((mode == 2 || mode == 4) && contentFragment != null) {
                focusView = contentFragment.getFocusView();
            }
            if (focusView == null) {
                focusView = rootView.findViewById(R.id.eh_btn_okoperate);
            }
        }
        if (focusView != null) {
            focusView.requestFocus();
        } else if (titleGrid != null) {
            titleGrid.requestFocus();
        }
        if (contentFragment != null) {
            contentFragment.requestContentFocus();
        }

        loadOperates();
    }

    /**
     * These type codes belong to content and dialog actions and differ from the title item types
     * in handleExitButton. Type 2 disables ExitManager and sends a local broadcast; 1 opens
     * search; 3 opens the member center.
     */
    public final void handleMenuAction(int type, MenuCallback menuCallback) {
        if (type == 2) {
            ExitManager.getInstance().setEnabled(false);
            Intent intent = new Intent();
            intent.setAction("com.ralredor.base.ACTION_KEY_OK");
            intent.putExtra("com.ralredor.base.PARAM_KEY_OK", "新主页");
            LocalBroadcastHelper.getInstance(getContext()).sendBroadcast(intent);
        } else if (type == 1) {
            showSearchDialog(menuCallback);
        } else if (type == 3) {
            AnalyticsEvents.trackMemberCenter();
            showMemberDialog(menuCallback);
        }
    }

    /**
     * Logged-in users get the member dialog, and its MenuCallback is set only when it is created,
     * so a cached dialog keeps its first callback until dismissed. Otherwise the login dialog is
     * reused, and its listeners are updated on every call.
     */
    public final void showMemberDialog(MenuCallback menuCallback) {
        if (UserSession.getInstance().isLogin()) {
            if (memberDialog == null) {
                memberDialog = MemberCenterFragment.newInstance();
                memberDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        memberDialog = null;
                    }
                });
                memberDialog.setListener(menuCallback);
            }
            memberDialog.setPayPosition(getDialogListener());
            memberDialog.show(getChildFragmentManager(), "MemberCenterDialog");
        } else {
            if (loginDialog == null) {
                loginDialog = new LoginMenuDialog();
                loginDialog.setStyle(0, R.style.FullScreenDialogFragmentTheme);
            }
            loginDialog.setListener(menuCallback);
            loginDialog.setDialogListener(getDialogListener());
            loginDialog.show(getChildFragmentManager(), "MenudialogLoginFragment");
        }
    }

    /**
     * The cached dialog gets the caller's MenuCallback and the shared dialog listener before each
     * show.
     */
    public void showSearchDialog(MenuCallback menuCallback) {
        if (searchDialog == null) {
            searchDialog = SearchDialogFragment.newInstance();
        }
        searchDialog.setListener(menuCallback);
        searchDialog.setDialogListener(getDialogListener());
        searchDialog.show(getChildFragmentManager(), "SearchDialog");
    }

    public final void showCustomDialog() {
        if (customDialog == null) {
            customDialog = CustomDialogFragment.newInstance();
        }
        customDialog.show(getChildFragmentManager(), "AddCustomDialog");
    }

    public final void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = SettingsDialogFragment.newInstance();
        }
        settingsDialog.setDialogListener(getDialogListener());
        settingsDialog.show(getChildFragmentManager(), "SettingsDialog");
    }

    /**
     * Records simple mode before the dialog opens and compares it again on dismiss. Only a change
     * disables ExitManager and broadcasts the show-exit action. The dismiss listener is replaced
     * on each call, so the comparison uses the value read at the latest open.
     */
    public final void showUiModeDialog() {
        final boolean beforeSimple = AppSettings.getInstance().isSimpleMode();
        if (uiModeDialog == null) {
            uiModeDialog = UiModeDialogFragment.newInstance();
        }

        uiModeDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                boolean afterSimple = AppSettings.getInstance().isSimpleMode();
                if (afterSimple != beforeSimple) {
                    ExitManager.getInstance().setEnabled(false);
                    Intent intent = new Intent();
                    intent.setAction("com.ralredor.base.ACTION_SHOW_EXIT");
                    LocalBroadcastHelper.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        });
        uiModeDialog.show(getChildFragmentManager(), "UiModeChangeFragment");
    }

    /**
     * Implemented by the host. A rect of four zeros means the hole is removed.
     */
    public interface HoleCallback {
        /**
         * 小屏回调
         */
        void setHoleRect(int left, int top, int right, int bottom);

        /**
         * 隐藏
         */
        void onDismiss();
    }

    /**
     * Implemented by getPlayCallback and passed to the content fragment, which reports focus
     * moves, button actions and history picks through it.
     */
    public interface ExitHomeCallback {

        /**
         * 焦点上抛
         *
         * @param position 要上抛的焦点位置
         */
        void selectPosition(int position);

        /**
         * 某一个操作按钮被点击，根据type来判断操作
         */
        void onMenuAction(int type, AdJump jump, String sourcePage, int pos);

        void playHistory(PlayHistoryData historyData);
    }

    /**
     * The cache name is built from the download URL, package name and MD5, so the same jump always
     * maps to the same cache file.
     */
    public final File getAdJumpFile(AdJump adJump) {
        if (adJump == null) {
            return null;
        }
        String downloadUrl = AdJumpHelper.getDownloadUrl(adJump);
        String packageName = AdJumpHelper.getPackageName(adJump);
        String md5 = AdJumpHelper.getMd5(adJump);
        String name = FileNameHelper.buildName(downloadUrl, packageName, md5);
        return FileCache.getInstance().getFile(name);
    }

    /**
     * Type 2 jumps open the app if it is installed and close the panel. If it is not installed, an
     * existing cached file is installed; otherwise a toast is shown and the APK downloads to the
     * cache path. Other jump types pick a page label by pos, where 100 selects the live slot.
     */
    public final void handleAdJump(AdJump adJump, int pos) {
        if (adJump == null) {
            return;
        }

        if (adJump.getType() == 2) {
            String packageOrUrl = AdJumpHelper.getPackageName(adJump);

            if (TextUtils.isEmpty(packageOrUrl)) {
                return;
            }

            if (AppStateChecker.isInstalled(mContext, packageOrUrl)) {
                // 已安装，点击自动打开
                trackExitHome();
                AdJumpHelper.launchApp(mContext, adJump, "新主页");
                return;
            }

            ensureDownloadListener();

            File jumpFile = getAdJumpFile(adJump);

            if (jumpFile == null) {
                return;
            }

            if (jumpFile.exists()) {
                // 已下载，点击自动安装
                AppStateChecker.installApk(mContext, jumpFile);
                return;
            }

            String url = AdJumpHelper.getDownloadUrl(adJump);
            String jumpTitle = AdJumpHelper.getPackageName(adJump);
            if (TextUtils.isEmpty(jumpTitle)) {
                ToastUtil.showToast(mContext, "开始下载，请稍候");
            } else {
                ToastUtil.showToast(mContext, "开始下载:" + jumpTitle);
            }
            // The download URL is passed twice, and the target path is the same cache file that
            // getAdJumpFile checks for on the next click.
            ApkDownloader.getInstance(mContext).download(AdJumpHelper.getAppName(adJump),
                    url, url, AdJumpHelper.getMd5(adJump), jumpFile.getAbsolutePath(), downloadListener);
        } else {
            String jumpPage = "新惊喜模式运营位";
            if (pos == 100) {
                jumpPage = "新惊喜模式直播位";
            }
            // Types 26 and 29 broadcast a short-video insert. The operate is taken from the
            // content fragment if it has one for this jump, or else built here from the jump's id.
            if (adJump.getType() == 26 || adJump.getType() == 29) {
                DebugToast.show(jumpPage);
                reportExitAction(2);
                trackExitHome();

                Intent intent = new Intent();
                intent.setAction("com.ralredor.base.ACTION_PLAYSVIDEO_INSERT");
                ExitHomeResponse.ExitHomeRespOperate operate = contentFragment != null ? contentFragment.findOperate(adJump) : null;
                if (operate == null) {
                    operate = new ExitHomeResponse.ExitHomeRespOperate();
                    operate.setSelfId(adJump.getSelfId());
                    operate.setName("惊喜模式跳短视频");
                    operate.setJump(adJump);
                }
                intent.putExtra("PARAMS_PLAYSVIDEO_INSERT", operate);
                LocalBroadcastHelper.getInstance(AppGlobals.context).sendBroadcast(intent);
            } else {
                // Other jumps go to AdController, and the panel closes only when the jump asks to
                // hide the dialog.
                AdController.handleJump(mContext, adJump, false, "新主页", jumpPage, jumpPage);
                if (adJump.hideDialog()) {
                    reportExitAction(2);
                    trackExitHome();
                }
            }
        }
    }

    /**
     * Closes the panel by hiding the exit_home entry in DialogQueue; every path that closes after
     * an action goes through here.
     */
    public final void trackExitHome() {
        DialogQueue.hide("exit_home");
    }


    /**
     * Stored data is applied at once. While exitData is still null, each call shows the loading
     * view and issues a new request.
     */
    public void loadOperates() {
        if (exitData != null) {
            applyOperates(false);
            return;
        }
        setLoadingVisibility(true);
        SharedHttpClient.get(ApiUrlManager.getInstance().getExitHomeUrl(), new SharedHttpClient.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, exitData is left as it was, and applyOperates rebuilds the grid and
                // sends an empty operate list.
                AppHandlerHolder.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisibility(false);
                        applyOperates(false);
                    }
                });
            }

            @Override
            public void onResponseSafely(Call call, Response response) {
                ExitHomeResponse parsed;
                try {
                    // The body is read on the callback thread, off the UI thread.
                    String json = response.body().string();
                    // The response is parsed on the callback thread and assigned to exitData in
                    // the UI post. Any parse error, including a JSONException from the position
                    // pass, discards the whole response.
                    parsed = JsonParser.fromJson(json, ExitHomeResponse.class);
                    refreshPositionIfNeed(json, parsed);
                } catch (Exception e) {
                    parsed = null;
                }
                final ExitHomeResponse result = parsed;
                AppHandlerHolder.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result also resets exitData to null, so the next loadOperates
                        // fetches again.
                        exitData = result;
                        setLoadingVisibility(false);
                        applyOperates(false);
                    }
                });
            }

            // Any parsed operate whose position is 0 or less gets the "position" of the first raw
            // entry with the same non-empty name; optInt gives 0 when that key is absent. Example:
            // operate "A" at 0 with raw entries [B:2, A:5] ends at 5. Duplicate names all take the
            // first match.
            public final void refreshPositionIfNeed(String json, ExitHomeResponse result) throws JSONException {
                if (TextUtils.isEmpty(json) || result == null || result.getData() == null) {
                    return;
                }

                List<ExitHomeResponse.ExitHomeRespOperate> operates = result.getData().getOperate();
                if (operates == null || operates.isEmpty()) {
                    return;
                }
                JSONObject obj = new JSONObject(json).getJSONObject("data");
                JSONArray array = obj.getJSONArray("operate");
                if (array == null || array.length() <= 0) {
                    return;
                }
                final int arrayLen = array.length();
                for (ExitHomeResponse.ExitHomeRespOperate operate : operates) {
                    if (operate == null || operate.getPostion() > 0) {
                        continue;
                    }
                    for (int i = 0; i < arrayLen; i++) {
                        JSONObject item = array.getJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(operate.getName()) || !TextUtils.equals(operate.getName(), item.optString("name"))) {
                            continue;
                        }
                        int postion = item.optInt("position");
                        operate.setPostion(postion);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Does nothing until setupViews has found the loading view.
     */
    public final void setLoadingVisibility(boolean visible) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when hosted by LiveVideoActivity and ExitManager grants that activity channel
     * access; every hole decision depends on it.
     */
    public final boolean isLiveVideoShown() {
        FragmentActivity ac = getActivity();
        if (ac instanceof LiveVideoActivity) {
            ExitManager exitManager = ExitManager.getInstance();
            return exitManager.hasChannelAccess((LiveVideoActivity) ac);
        }
        return false;
    }

    /**
     * Stores the action code (2 for jumps, 4 for history playback) and stamps the pause time on
     * LiveVideoActivity.
     */
    public final void reportExitAction(int action) {
        ExitActionRecorder.getInstance().setLastAction(action);
        FragmentActivity ac = getActivity();
        if (ac instanceof LiveVideoActivity) {
            ((LiveVideoActivity) ac).setLastPauseTime(System.currentTimeMillis());
        }
    }

    /**
     * The base result is returned unchanged; the activity hook and exit tracking run whatever that
     * result is.
     */
    @Override
    public boolean onBackPressed() {
        boolean isSuper = super.onBackPressed();
        if (getActivity() != null && getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).onExitHomeBack();
        }

        MenuTracker.getInstance().trackExit(getTitle());
        return isSuper;
    }

    public void setListener(View.OnClickListener listener) {
    }

    @Override
    public String getTitle() {
        return "新版主页";
    }

    /**
     * Re-syncs the hole only while the controller is playing.
     */
    public void onChannelReload() {
        if (liveController != null && liveController.isPlaying()) {
            refreshHoleIfVisible();
        }
    }
}
