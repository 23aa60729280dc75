/*
 * Builds a full-screen exit dialog with quit, cancel, mode-switch and search buttons, a QR code,
 * and a horizontal row of channel-group cards that can start playback straight from the dialog.
 * initData loads the cards. If groupItems is already filled it is reused; otherwise the list is
 * fetched over HTTP, filtered and turned into ChannelGroupItem objects by buildGroupItem, then
 * topped up to four with local defaults from buildDefaultGroupItems. The list is posted to the
 * main thread and rendered by showGroupItems. One static instance is shared through getInstance
 * and cleared in onDestroy, so card and focus state persist until then. Card clicks come back
 * through onChannelClick, which hands playback to the host LiveVideoActivity's player.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.newlive.entity.SimpleModelBean;
import com.ralredor.newlive.exit.entity.ExitChannelVipInfo;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.main.LiveApplication;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.patchfix.DsjConfigVer;
import com.ixvonex.run.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import com.ralredor.tvcore.live.LiveChannelManager;
import app.core.JsonMediaType;
import app.core.ScreenAdapter;
import app.core.ToastUtils;
import app.core.UmengEventTracker;
import androidx.fragment.app.FragmentManager;

public class SimpleExitDialog
    extends BaseDialogFragment
    implements View.OnKeyListener, ExitChannelItemView.ItemListener {

    /**
     * Shared object returned by getInstance; onDestroy resets it to null, so the next getInstance
     * call builds a new dialog with empty state.
     */
    public static SimpleExitDialog instance;

    /**
     * When true, reportShow tags the show event with the surprise-mode source instead of the
     * back-key source. reportShow clears it afterwards, so it applies to a single show.
     */
    public static boolean surpriseMode = false;

    public TextView versionText;
    public AppConfig config;
    public TextView contactText;
    public Button negativeButton;
    public Button searchButton;
    public TextView positiveButton;
    public HorizontalScrollView channelScroll;
    public View simpleLayout;
    public TextView switchText;
    public FrameLayout qrContainer;
    public LinearLayout channelContainer;
    public ImageView qrImage;
    /**
     * Card views that showGroupItems reuses by index before it creates new ones; the list is
     * created lazily with an initial capacity of 4.
     */
    public List<ExitChannelItemView> itemViews;
    /**
     * The view that had focus when DPAD_RIGHT moved into the card row; requestInitialFocus sends
     * focus back here when it is set.
     */
    public View lastFocusView;
    public View.OnClickListener negativeListener;
    public View.OnClickListener positiveListener;
    public View.OnClickListener switchListener;
    /**
     * Set in onPause and cleared in initViews; onResume restores savedFocusView only while this is
     * true.
     */
    public boolean paused = false;
    public View savedFocusView;
    /**
     * Read from config in initViews and compared case-insensitively with the user-defined group
     * type to choose the negative button label.
     */
    public String identifier = "";
    /**
     * Cards to render. They are filled once by loadGroupItems and kept for the life of the
     * instance, so later loads skip the network.
     */
    public List<ChannelGroupItem> groupItems = new ArrayList<>();
    /**
     * Created lazily by getScrollListener and shared by every card view.
     */
    public IndexCallback scrollListener = null;
    /**
     * Set by loadExitVipConfig, from the local action config if that parses, otherwise from the
     * network response.
     */
    public ExitChannelVipInfo exitVipInfo;

    /**
     * Creates the instance on the first call only, applying the full-screen theme with style 0
     * (DialogFragment.STYLE_NORMAL). Later calls return the same object until onDestroy clears it.
     */
    public static SimpleExitDialog getInstance() {
        if (instance == null) {
            instance = new SimpleExitDialog();
            instance.setStyle(0, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }

    /**
     * Returns false whenever the device helper reports the limited or the restricted mode;
     * otherwise the global switch config decides. initViews uses the result only to label
     * searchButton.
     */
    public final boolean isSearchChannelEnabled() {
        if (DeviceModeHelper.getInstance(LiveApplication.getInstance()).isLimited()
            || DeviceModeHelper.getInstance(LiveApplication.getInstance()).isRestricted()) {
            return false;
        }
        return GlobalSwitchConfig.getInstance(context).isSearchEnabled();
    }

    /**
     * Sends the stream-refresh action through the local broadcast helper and records "exit" in
     * DialogQueue. It is called on back key, cancel, mode switch, channel click and forwarded
     * channel or number keys, but not on quit.
     */
    public final void sendStreamInvalidBroadcast() {
        Intent intent = new Intent("com.ralredor.base.ACTION_StreamInvalid_Refresh");
        LocalBroadcastHelper.getInstance(context).send(intent);
        DialogQueue.record("exit");
    }

    /**
     * Returns true for beans that must not become cards. A type-1 bean with a non-empty
     * simple-channel list is kept unless it has neither a group name nor an image URL. A type-0
     * bean is kept only if a loaded group has the same type string: channelGroup "X" survives only
     * when getAllGroups holds a group whose getType() is "X". Every other type, and type 0 with no
     * loaded groups, is skipped.
     */
    public final boolean shouldSkipBean(SimpleModelBean.DataBean bean) {
        if (bean == null) return true;
        String type = bean.getChannelGroup();
        if (bean.getType() == 1
            && bean.getSimpleChannels() != null
            && !bean.getSimpleChannels().isEmpty()) {
            return TextUtils.isEmpty(bean.getChannelGroupName())
                && TextUtils.isEmpty(bean.getImgUrl());
        }
        if (bean.getType() == 0) {
            List<ChannelGroupOuterClass.ChannelGroup> allGroups =
                LiveChannelManager.getInstance().getAllGroups();
            // A null or empty group list falls through to the final return true, so type-0 beans
            // are skipped before the channel data is loaded.
            if (allGroups != null && !allGroups.isEmpty()) {
                for (ChannelGroupOuterClass.ChannelGroup group : allGroups) {
                    if (TextUtils.equals(type, group.getType())) return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Has two build paths. A type-1 bean with simple channels becomes a card of those channels,
     * each resolved by code, with no backing group and the bean's own group string as its type.
     * Each ChannelEntry carries that entry's start time, code, title and vid. Any other bean is
     * resolved to a loaded group by type and filled from that group's channels. Returns null when
     * nothing playable remains, and callers skip such cards.
     */
    public final ChannelGroupItem buildGroupItem(SimpleModelBean.DataBean data) {
        if (data == null) return null;
        if (data.getType() == 1
            && data.getSimpleChannels() != null
            && !data.getSimpleChannels().isEmpty()) {
            List<ChannelEntry> channels = new ArrayList<>();
            for (SimpleModelBean.DataBean.SimpleChannels ch : data.getSimpleChannels()) {
                ChannelGroupOuterClass.Channel channel =
                    LiveChannelManager.getInstance().findChannelByCode(ch.getChannelCode());
                // Codes that no longer resolve to a loaded channel are dropped without notice.
                if (channel == null) continue;
                channels.add(
                    new ChannelEntry(
                        channel,
                        ch.getStartTime(),
                        ch.getCode(),
                        ch.getTitle(),
                        ch.getVid()));
            }
            // If no code resolves, no card is built rather than an empty one.
            if (channels.isEmpty()) return null;
            ChannelGroupItem item = new ChannelGroupItem();
            item.group = null;
            item.type = data.getChannelGroup();
            item.name = data.getChannelGroupName();
            item.channels = channels;
            item.iconRes = R.drawable.ic_simple_jx;
            item.imageUrl = data.getImgUrl();
            item.title = data.getChannelGroupName();
            return item;
        }
        // Also reached by type-1 beans whose simple-channel list is null or empty, which then go
        // through the group lookup like type-0 beans.
        ChannelGroupOuterClass.ChannelGroup group =
            LiveChannelManager.getInstance().findGroupByType(data.getChannelGroup());
        List<ChannelGroupOuterClass.Channel> rawChannels =
            LiveChannelManager.getInstance().loadGroupChannels(group);
        if (rawChannels == null || rawChannels.isEmpty()) return null;
        List<ChannelEntry> channels = new ArrayList<>();
        fillChannels(channels, rawChannels, CategoryUtils.isGw(group));
        if (channels.isEmpty()) return null;
        ChannelGroupItem item = new ChannelGroupItem();
        item.group = group;
        // type and name come from the resolved group, while title and imageUrl come from the bean.
        item.type = group.getType();
        item.name = group.getName();
        item.channels = channels;
        item.iconRes = R.drawable.ic_simple_jx;
        item.imageUrl = data.getImgUrl();
        item.title = data.getChannelGroupName();
        return item;
    }

    /**
     * Follows the same group path as buildGroupItem but takes a type string and a caller-chosen
     * icon, sets no image URL and uses the group name as title. Returns null when the group has no
     * channels or fillChannels drops all of them.
     */
    public final ChannelGroupItem buildItemByCode(String type, int iconRes) {
        ChannelGroupOuterClass.ChannelGroup group =
            LiveChannelManager.getInstance().findGroupByType(type);
        List<ChannelGroupOuterClass.Channel> rawChannels =
            LiveChannelManager.getInstance().loadGroupChannels(group);
        if (rawChannels == null || rawChannels.isEmpty()) return null;
        List<ChannelEntry> channels = new ArrayList<>();
        fillChannels(channels, rawChannels, CategoryUtils.isGw(group));
        if (channels.isEmpty()) return null;
        ChannelGroupItem item = new ChannelGroupItem();
        item.group = group;
        item.type = group.getType();
        item.name = group.getName();
        item.channels = channels;
        item.iconRes = iconRes;
        item.title = group.getName();
        return item;
    }

    /**
     * Walks the fallback groups and builds a card from the first group after skipGroup that is in
     * none of the excluded categories. A null skipGroup starts the search at the head of the list.
     * If the chosen group yields no channels, it recurses with that group as the new skip point,
     * so the search moves forward and returns null at the end of the list. Example: with [A, B,
     * C], skip A and B empty, it recurses with skip B and builds C.
     */
    public final ChannelGroupItem findFallbackItem(
        int iconRes, ChannelGroupOuterClass.ChannelGroup skipGroup) {
        List<ChannelGroupOuterClass.ChannelGroup> fallbacks =
            LiveChannelManager.getInstance().getFallbackGroups();
        if (fallbacks == null || fallbacks.isEmpty()) return null;
        ChannelGroupOuterClass.ChannelGroup target = null;
        // Remains false until skipGroup is seen. If skipGroup is not in the list, no group
        // qualifies and null is returned.
        boolean started = skipGroup == null;
        for (ChannelGroupOuterClass.ChannelGroup group : fallbacks) {
            if (group == null) continue;
            if (skipGroup != null && skipGroup.equals(group)) {
                started = true;
                continue;
            }
            if (!started) continue;
            // A group in any of these categories is never picked as a fallback.
            if (CategoryUtils.isCctv(group)
                || CategoryUtils.isLocalSetting(group)
                || CategoryUtils.isGw(group)
                || CategoryUtils.isWs(group)
                || CategoryUtils.isFaOrFre(group)
                || CategoryUtils.isCustomCategory(group)
                || CategoryUtils.isRegion(group)) continue;
            target = group;
            break;
        }
        if (target == null) return null;
        List<ChannelGroupOuterClass.Channel> rawChannels =
            LiveChannelManager.getInstance().loadGroupChannels(target);
        if (rawChannels == null || rawChannels.isEmpty())
            return findFallbackItem(iconRes, target);
        List<ChannelEntry> channels = new ArrayList<>();
        fillChannels(channels, rawChannels, CategoryUtils.isGw(target));
        if (channels.isEmpty()) return findFallbackItem(iconRes, target);
        ChannelGroupItem item = new ChannelGroupItem();
        item.group = target;
        item.type = target.getType();
        item.name = target.getName();
        item.channels = channels;
        item.iconRes = iconRes;
        item.title = target.getName();
        return item;
    }

    /**
     * Builds up to four default cards in a fixed order: the "CCTV" group, the "WS" group, the
     * local-channel group, then the first loaded group outside the CCTV, local-setting, Gw and WS
     * categories. A slot that fails falls back to findFallbackItem. lastGroup carries the latest
     * fallback forward so the next search starts after it rather than picking the same group
     * again. An exception ends the build and returns whatever was collected so far.
     */
    public final List<ChannelGroupItem> buildDefaultGroupItems() {
        List<ChannelGroupItem> result = new ArrayList<>();
        try {
            ChannelGroupItem cctvItem =
                buildItemByCode("CCTV", R.drawable.ic_simple_jx);
            ChannelGroupOuterClass.ChannelGroup lastGroup = null;
            if (cctvItem == null) {
                cctvItem = findFallbackItem(R.drawable.ic_simple_jx, null);
                // Only a fallback pick moves lastGroup; a slot filled by its own type leaves the
                // search point unchanged.
                if (cctvItem != null) lastGroup = cctvItem.group;
            }
            if (cctvItem != null) result.add(cctvItem);

            ChannelGroupItem wsItem =
                buildItemByCode("WS", R.drawable.ic_simple_jx);
            if (wsItem == null) {
                wsItem = findFallbackItem(R.drawable.ic_simple_jx, lastGroup);
                if (wsItem != null) lastGroup = wsItem.group;
            }
            if (wsItem != null) result.add(wsItem);

            ChannelGroupItem localItem =
                buildItemByCode("tvlive_setting_local_channel_identifier", R.drawable.ic_simple_jx);
            if (localItem == null) {
                localItem = findFallbackItem(R.drawable.ic_simple_jx, lastGroup);
                if (localItem != null) lastGroup = localItem.group;
            }
            if (localItem != null) result.add(localItem);

            // Remains null if every loaded group falls in the excluded categories, and
            // buildItemByCode is then called with a null type.
            String typeOverride = null;
            for (ChannelGroupOuterClass.ChannelGroup group :
                LiveChannelManager.getInstance().getAllGroups()) {
                if (CategoryUtils.isCctv(group)
                    || CategoryUtils.isLocalSetting(group)
                    || CategoryUtils.isGw(group)
                    || CategoryUtils.isWs(group)) continue;
                typeOverride = group.getType();
                break;
            }
            ChannelGroupItem otherItem =
                buildItemByCode(typeOverride, R.drawable.ic_simple_jx);
            if (otherItem == null) {
                // This fallback does not update lastGroup because no later slot reads it.
                otherItem = findFallbackItem(R.drawable.ic_simple_jx, lastGroup);
            }
            if (otherItem != null) result.add(otherItem);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Used when topping up server cards with defaults. An item with no backing group counts as a
     * duplicate, so such defaults are never added. Otherwise it is a duplicate when any existing
     * card's group has the same type string; existing cards without a group are left out of the
     * comparison.
     */
    public final boolean isGroupDuplicate(ChannelGroupItem item) {
        if (item.group == null) return true;
        if (groupItems == null || groupItems.isEmpty()) return false;
        String type = item.group.getType();
        for (ChannelGroupItem g : groupItems) {
            if (g.group != null && TextUtils.equals(g.group.getType(), type)) return true;
        }
        return false;
    }

    /**
     * Replaces the contents of channels with one entry per non-null raw channel, using start time
     * 0, code 1, no title and an empty vid. For a Gw group every channel is kept; for other
     * groups, channels flagged as ad channels are dropped. If raw input is null or empty, channels
     * keeps its old contents.
     */
    public final void fillChannels(
        List<ChannelEntry> channels,
        List<ChannelGroupOuterClass.Channel> rawChannels,
        boolean isGw) {
        if (channels == null || rawChannels == null || rawChannels.isEmpty()) return;
        if (!channels.isEmpty()) channels.clear();
        for (ChannelGroupOuterClass.Channel ch : rawChannels) {
            if (ch == null) continue;
            if (isGw) {
                channels.add(new ChannelEntry(ch, 0L, 1, null, ""));
            } else {
                if (!ChannelUtils.isAdChannel(ch))
                    channels.add(new ChannelEntry(ch, 0L, 1, null, ""));
            }
        }
    }

    /**
     * A non-empty groupItems is rendered directly, so the network is only used while the list is
     * empty. Otherwise the request is enqueued and groupItems is filled on the callback thread.
     * Rendering is then posted to the main thread because it adds views.
     */
    public final void loadGroupItems() {
        if (!groupItems.isEmpty()) {
            showGroupItems(groupItems);
            return;
        }
        SharedHttpClient.enqueue(
            ApiUrlManager.getInstance().backSimpleRequest(),
            new SharedHttpClient.HttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On network failure the cards come only from local defaults, with no
                    // duplicate check and no cap of four.
                    List<ChannelGroupItem> defaults = buildDefaultGroupItems();
                    if (defaults != null && !defaults.isEmpty())
                        groupItems.addAll(defaults);
                    MainThreadExecutor.getInstance()
                        .post(() -> showGroupItems(groupItems));
                }

                @Override
                public void onResponseSafely(Call call, Response response) {
                    try {
                        String body = response.body().string();
                        SimpleModelBean data =
                            (SimpleModelBean) JsonParser.getInstance()
                                .parse(body, SimpleModelBean.class);
                        for (SimpleModelBean.DataBean bean : data.getData()) {
                            // The "dsgw" group is never shown, whatever its type.
                            if (TextUtils.equals(bean.getChannelGroup(), "dsgw")) continue;
                            if (shouldSkipBean(bean)) continue;
                            ChannelGroupItem item = buildGroupItem(bean);
                            if (item == null) continue;
                            item.title = bean.getChannelGroupName();
                            groupItems.add(item);
                        }
                        // Server cards are never trimmed; defaults only fill the gap up to four.
                        // Example: with two server cards, at most two defaults are appended, and
                        // any whose group type is already present is skipped.
                        if (groupItems.size() < 4) {
                            List<ChannelGroupItem> defaults =
                                buildDefaultGroupItems();
                            if (defaults != null && !defaults.isEmpty()) {
                                for (ChannelGroupItem d : defaults) {
                                    if (groupItems.size() >= 4) break;
                                    if (isGroupDuplicate(d)) continue;
                                    groupItems.add(d);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse or build error appends all defaults after any server cards added
                        // before the error, with no duplicate check.
                        List<ChannelGroupItem> defaults = buildDefaultGroupItems();
                        if (defaults != null && !defaults.isEmpty())
                            groupItems.addAll(defaults);
                    }
                    MainThreadExecutor.getInstance()
                        .post(() -> showGroupItems(groupItems));
                }
            });
    }

    public void setCloseListener(View.OnClickListener listener) {}

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setSwitchListener(View.OnClickListener listener) {
        this.switchListener = listener;
    }

    /**
     * Appends one card view per item to channelContainer. It reuses existing views from itemViews
     * in order, then creates new ones; newly created views are not added to itemViews. Each card
     * gets a width of scale(375) and the shared scroll callback. It does nothing when the list is
     * empty or the container is not bound yet.
     */
    public final void showGroupItems(List<ChannelGroupItem> items) {
        if (items == null || items.isEmpty() || channelContainer == null) return;
        AnalyticsEvents.trackShowSimpleModel();
        int reuseIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            if (itemViews == null) {
                itemViews = new ArrayList<>(4);
            }
            ExitChannelItemView itemView;
            // reuseIndex walks itemViews once. When it reaches the list size, the remaining items
            // get new views.
            if (!itemViews.isEmpty() && reuseIndex != itemViews.size()) {
                itemView = itemViews.get(reuseIndex);
                reuseIndex++;
            } else {
                itemView = new ExitChannelItemView(context);
                itemView.setItemListener(this);
            }
            // 首项为 1，末项为 3，其余为 2
            int position = 2;
            // A single card is both first and last, and gets 1 because this check comes first.
            if (i == 0) {
                position = 1;
            } else if (i == items.size() - 1) {
                position = 3;
            }
            itemView.setPosition(position);
            itemView.setIndexCallback(getScrollListener());
            itemView.bind(items.get(i), i, ScreenAdapter.getInstance().scale(375));
            itemView.refresh();
            channelContainer.addView(itemView.getItemView());
        }
    }

    /**
     * Sends the show event with its source, then resets surpriseMode so the next show defaults to
     * the back-key source.
     */
    public final void reportShow() {
        EventReporter.reportEvent(
            "simple_show",
            true,
            false,
            new EventReporter.EventParam("from", surpriseMode ? "惊喜模式" : "返回键"));
        surpriseMode = false;
    }

    /**
     * Called from the quit click so pending group or config calls do not complete after exit
     * starts.
     */
    public final void cancelAllRequests() {
        SharedHttpClient.cancelAll();
    }

    /** 加载 exitVipConfig 配置 */
    public final void loadExitVipConfig() {
        // The local action config is tried first, and the network request runs only when that
        // gives no non-null object. A local parse error also falls through to the request. The
        // result arrives asynchronously, so exitVipInfo may still be null right after this
        // returns.
        try {
            JSONObject json =
                ActionConfigManager.getInstance(context).getExitVipConfig();
            if (json == null) return;
            exitVipInfo =
                JsonParser.getInstance().fromJson(json.toString(), ExitChannelVipInfo.class);
        } catch (Throwable tr) {
            tr.getMessage();
        }
        if (exitVipInfo != null) return;
        RequestBody body =
            RequestBody.create(JsonMediaType.JSON_MEDIA_TYPE,
                "{\"document\":\"exitVipConfig\"}");
        SharedHttpClient.request(
            ApiUrlManager.getInstance().exitChannelVipConfigRequest(body),
            ExitChannelVipInfo.class,
            new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        exitVipInfo = (ExitChannelVipInfo) result;
                    } catch (Throwable tr) {
                    }
                }

                @Override
                public void onError(Exception e) {}
            });
    }

    /**
     * Keeps the selected card in view by scrolling so the card two places before it sits at the
     * left edge, clamped at 0. Example: index 4 gives offset 2 × scale(375); indexes 0 to 2 give
     * 0. It returns early while channelScroll is unbound.
     */
    public final IndexCallback getScrollListener() {
        if (scrollListener == null) {
            scrollListener =
                new IndexCallback() {
                    @Override
                    public void onIndexSelected(int index) {
                        if (channelScroll == null) return;
                        int offset = (index - 2) * ScreenAdapter.getInstance().scale(375);
                        if (offset < 0) offset = 0;
                        channelScroll.smoothScrollTo(offset, 0);
                    }
                };
        }
        return scrollListener;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_channel;
    }

    /**
     * Binds views, sets labels from AppConfig, wires the key, focus and click listeners, requests
     * initial focus after layout, and ends by reporting the show event.
     */
    @Override
    public void initViews() {
        versionText = findViewById(R.id.tv_prompt_version);
        String versionLabel = getString(R.string.app_verison);
        // The separator before the config version code is "_" when the plugin bridge reports
        // version code 0, and "-" otherwise.
        String verSep = PluginBridge.getVersionCode() == 0 ? "_" : "-";
        // Example: label "V", app "1.0", plugin "2", core "3", tag "t", code 0, config "5" gives
        // "V 1.0 (2_3_t_5)".
        versionText.setText(
            versionLabel
                + " "
                + AppInfo.getAppVersion()
                + " ("
                + PluginBridge.getPluginVersion(context)
                + "_"
                + PluginBridge.getTvCoreVersion(context)
                + "_"
                + VersionProvider.getInstance().getChannelTag()
                + verSep
                + new DsjConfigVer().fetchVerCode()
                + ")");
        config = AppConfig.getInstance();
        contactText = findViewById(R.id.tv_prompt_contact_us);
        negativeButton = findViewById(R.id.btn_prompt_negative);
        searchButton = findViewById(R.id.btn_simple_search);
        if (isSearchChannelEnabled()) {
            searchButton.setText("搜索频道");
        } else {
            searchButton.setText("语音助手");
        }
        positiveButton = findViewById(R.id.btn_prompt_positive);
        channelScroll = findViewById(R.id.linear_channel_scroll);
        View tipbt = findViewById(R.id.btn_simple_tip);
        // Tip views are shown here only when enabled; the mode-switch click hides them again and
        // marks the tip shown.
        if (AppSettings.getInstance().isSimpleTipEnabled()) {
            tipbt.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_simple_tipleft).setVisibility(View.VISIBLE);
        }
        simpleLayout = findViewById(R.id.btn_simple_layout);
        switchText = findViewById(R.id.btn_simple_switch);
        switchText.setText(config.getSwitchText());
        qrContainer = findViewById(R.id.linear_prompt_qr_container);
        channelContainer = findViewById(R.id.linear_channel_container);
        qrImage = findViewById(R.id.iv_prompt_qr);
        // True only when the custom-channel switch is on and a user-defined group is loaded.
        boolean isCustomFull =
            GlobalSwitchConfig.getInstance(context).isCustomChannelEnabled()
                && LiveChannelManager.getInstance()
                    .findGroupByType("tvlive_userdefined_identifier")
                    != null;
        String contactTemp = config.getContactText();
        String positiveTemp = config.getPositiveText();
        String negativeTemp = config.getNegativeText();
        identifier = config.getIdentifierValue();
        boolean isTvlive = !TextUtils.isEmpty(identifier)
            && "tvlive_userdefined_identifier".equalsIgnoreCase(identifier);
        // Label precedence: the configured negative text replaces the default only when
        // isCustomFull is true or the identifier is not the user-defined type. With the identifier
        // set to that type but no custom group loaded, the plain cancel label stays.
        if (isCustomFull && isTvlive) {
            negativeButton.setText(getString(R.string.user_custom_channel));
        } else {
            negativeButton.setText(getString(R.string.cancel_exit_app));
        }
        if (!TextUtils.isEmpty(contactTemp)) contactText.setText(contactTemp);
        if (isCustomFull || !isTvlive) {
            if (!TextUtils.isEmpty(negativeTemp)) negativeButton.setText(negativeTemp);
        }
        if (!TextUtils.isEmpty(positiveTemp)) positiveButton.setText(positiveTemp);
        showQrCode();
        negativeButton.setOnKeyListener(this);
        positiveButton.setOnKeyListener(this);
        simpleLayout.setOnKeyListener(this);
        simpleLayout.setOnFocusChangeListener(
            (v, hasFocus) -> {
                ViewClickHelper.applyFocusStyle(v, hasFocus);
                ImageView icon = findViewById(R.id.btn_simple_icon);
                icon.setImageResource(
                    hasFocus
                        ? R.drawable.ic_simple_switch_select
                        : R.drawable.ic_simple_switch_default);
                View simpleLine = findViewById(R.id.line_simple_layout);
                simpleLine.setBackgroundColor(hasFocus ? 0xFF297CF9 : 0xE6FFFFFF);
            });
        // Focus is requested after the root view lays out. preferSwitch focuses the switch row
        // once and is then cleared, so later shows use the negative-or-positive choice instead.
        rootView.post(
            () -> {
                if (config.isPreferSwitch()) {
                    simpleLayout.requestFocusFromTouch();
                    config.setPreferSwitch(false);
                } else {
                    (config.isNegativeFirst() ? negativeButton : positiveButton)
                        .requestFocusFromTouch();
                }
            });
        paused = false;
        // Quit flow: clears brand info and the QR dialog state, cancels pending HTTP calls and
        // reports the event, then passes the click to positiveListener when one is set.
        positiveButton.setOnClickListener(
            (v) -> {
                ViewClickHelper.guardClick(v);
                EventReporter.reportEvent(
                    "quit_app",
                    true,
                    false,
                    new EventReporter.EventParam("from", "简单模式"));
                ModelBrandInfo.getInstance().clear();
                QrDialogHolder.getInstance().reset();
                cancelAllRequests();
                AnalyticsEvents.trackExitDialogOk();
                UmengEventTracker.reportEvent(context, "exit_dialog_button_ok");
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            });
        positiveButton.setOnFocusChangeListener(
            (v, hasFocus) -> {
                ViewClickHelper.applyFocusStyle(v, hasFocus);
                View line = findViewById(R.id.line_prompt_positive);
                line.setBackgroundColor(hasFocus ? 0xFF297CF9 : 0xE6FFFFFF);
            });
        // Cancel flow: broadcasts and reports, then defers to negativeListener when set.
        negativeButton.setOnClickListener(
            (v) -> {
                ViewClickHelper.guardClick(v);
                sendStreamInvalidBroadcast();
                AnalyticsEvents.trackExitDialogCancel();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            });
        // Applies device mode for supported devices, otherwise normal mode when switch mode is on,
        // otherwise default mode. It then sets the static switched flag, broadcasts, hides both
        // tip views and marks the tip shown. The switch analytics event is sent only when a
        // switchListener exists.
        findViewById(R.id.btn_simple_layout)
            .setOnClickListener(
                (v) -> {
                    ViewClickHelper.guardClick(v);
                    if (DeviceIdProvider.isSupportedDevice()) {
                        config.applyDeviceMode(true);
                    } else if (AppConfig.getInstance().isSwitchMode()) {
                        config.applyNormalMode(true);
                    } else {
                        config.applyDefaultMode(true);
                    }
                    SimpleModeState.switched = true;
                    sendStreamInvalidBroadcast();
                    View btnSimpleTip = findViewById(R.id.btn_simple_tip);
                    if (btnSimpleTip != null && btnSimpleTip.getVisibility() != View.GONE) {
                        btnSimpleTip.setVisibility(View.GONE);
                    }
                    View btnSimpleTipleft = findViewById(R.id.btn_simple_tipleft);
                    if (btnSimpleTipleft != null
                        && btnSimpleTipleft.getVisibility() != View.GONE) {
                        btnSimpleTipleft.setVisibility(View.GONE);
                    }
                    AppSettings.getInstance().markSimpleTipShown();
                    if (switchListener != null) {
                        switchListener.onClick(v);
                        AnalyticsEvents.trackSwitchSimpleModel(Boolean.FALSE);
                    }
                });
        // Both labels open the same menu through a local broadcast with menu id "6-searchMan".
        searchButton.setOnClickListener(
            (v) -> {
                ViewClickHelper.guardClick(v);
                MenuDialog.setMenuLabel("退出-简单模式");
                Intent showMenu = new Intent("com.ralredor.base.action.SHOW_MENU");
                showMenu.putExtra("com.ralredor.base.param.MENU_ID", "6-searchMan");
                LocalBroadcastHelper.getInstance(context).send(showMenu);
            });
        reportShow();
    }

    @Override
    public void initData() {
        // Both loads are asynchronous; cards appear once the group request completes or fails.
        loadGroupItems();
        loadExitVipConfig();
    }

    /**
     * Sets a plain background at once. In a post on the image view it then builds a scale(272) QR
     * bitmap with the launcher icon and switches the container to the rounded background. The URL
     * is read before the post, so later config changes do not affect this image.
     */
    public final void showQrCode() {
        qrContainer.setBackgroundResource(R.color.white_0);
        String url = AppConfig.getInstance().getQrUrl();
        qrImage.post(
            () -> {
                qrImage.setImageBitmap(
                    QrCodeHelper.createQrBitmap(
                        R.drawable.ic_launcher,
                        context,
                        url,
                        ScreenAdapter.getInstance().scale(272),
                        0));
                qrContainer.setBackgroundResource(R.drawable.bg_common_white_12);
            });
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Broadcasts before the base class handles the back key, so the stream refresh happens
        // whatever the base class does with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendStreamInvalidBroadcast();
        }
        return super.handleKeyDown(keyCode, event);
    }

    @Override
    public void onShowDialog(FragmentManager fm, String tag) {
        super.onShowDialog(fm, tag);
    }

    @Override
    public String getTitle() {
        return "简单模式退出界面";
    }

    @Override
    public void requestInitialFocus() {
        // Restores the view saved by onKey when the user had moved into the card row; otherwise
        // uses the same negative-or-positive choice as initViews.
        if (lastFocusView != null) {
            lastFocusView.requestFocus();
        } else {
            (config.isNegativeFirst() ? negativeButton : positiveButton).requestFocusFromTouch();
        }
    }

    /**
     * Plays a card's channel on the host player. The host must be a LiveVideoActivity with a
     * player; otherwise a toast is shown and nothing plays. The player's current group and channel
     * list are updated only when playSource returns false. Without a group argument, the channel's
     * own group is looked up, and the update is skipped when that group is missing or has no
     * channels.
     */
    @Override
    public void onChannelClick(
        ChannelEntry entry, ChannelGroupOuterClass.ChannelGroup group) {
        if (entry == null || entry.getChannel() == null) return;
        sendStreamInvalidBroadcast();
        ChannelGroupOuterClass.Channel channel = entry.getChannel();
        AnalyticsEvents.trackPlaySimpleModel(channel);
        if (channel == null
            || getActivity() == null
            || !(getActivity() instanceof LiveVideoActivity)
            || ((LiveVideoActivity) getActivity()).getPlayer() == null) {
            ToastUtils.show(context, "该节目失联了，过会再看看", R.drawable.ic_negative, 0.0F);
            return;
        }
        LiveController liveController = ((LiveVideoActivity) getActivity()).getPlayer();
        if (group == null) {
            if ((group = LiveChannelManager.getInstance().findGroupByChannel(channel))
                != null) {
                List<ChannelGroupOuterClass.Channel> grChannels =
                    LiveChannelManager.getInstance().getGroupChannels(group);
                if (grChannels != null
                    && !grChannels.isEmpty()
                    && !liveController.playSource(channel)) {
                    liveController.setCurrentGroup(group);
                    liveController.setCurrentChannels(grChannels);
                }
            }
        } else {
            List<ChannelGroupOuterClass.Channel> grChannels =
                LiveChannelManager.getInstance().getGroupChannels(group);
            if (!liveController.playSource(channel)) {
                liveController.setCurrentGroup(group);
                liveController.setCurrentChannels(grChannels);
            }
        }
        DebugToast.log("简单模式");
        // Code 2 with a positive start time plays through playPaidOrTrial with the time multiplied
        // by 1000L, so 90 becomes 90000. Code 3 goes through an ad jump, and any other code plays
        // without switching.
        if (entry.getCode() == 2 && entry.getStartTime() > 0) {
            liveController.playPaidOrTrial(channel, entry.getStartTime() * 1000L);
        } else if (entry.getCode() == 3) {
            AdJump jump = new AdJump();
            jump.setType(28);
            // The jump carries the entry's vid and the channel id under the keys the jump handler
            // reads.
            Map<String, String> map = new HashMap<>();
            map.put("vid", entry.getVid());
            map.put("jumpChannelCode", channel.getId());
            jump.setValue(map);
            AdController.handleJump(
                context, jump, "简单模式",
                channel.getName(), "简单模式");
        } else {
            liveController.playChannelNoSwitch(channel);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference drops cached cards, item views and focus state, so the
        // next show starts from an empty groupItems.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // ExitManager is re-enabled before base dismissal, and "exit" is recorded after it.
        ExitManager.getInstance().setEnabled(true);
        super.onDismiss(dialog);
        DialogQueue.record("exit");
    }

    /**
     * Handles key-down only. DPAD_RIGHT into the card row records the source view when cards
     * exist; with no cards the key is consumed so focus cannot move right. Channel up/down and
     * digit keys broadcast and go to the activity's onKeyDown, returning its result. All other
     * keys, including DPAD_RIGHT with cards, return false so default focus handling runs.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (channelContainer != null && channelContainer.getChildCount() > 0) {
                lastFocusView = v;
                AnalyticsEvents.trackSelectSimpleModel();
            } else {
                return true;
            }
        }
        // 换台键与数字键交给 Activity 处理
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
            || keyCode == KeyEvent.KEYCODE_CHANNEL_UP
            || (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)) {
            sendStreamInvalidBroadcast();
            return getActivity().onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // The focused view is saved so onResume can return focus to it.
        View view = getView();
        if (view != null) {
            savedFocusView = view.findFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped unless onPause ran since initViews, so the first resume keeps the focus set by
        // initViews.
        if (!paused) return;
        if (savedFocusView != null) {
            savedFocusView.requestFocusFromTouch();
        }
    }

    // ---- 内部类 ----

    public static class ChannelGroupItem {
        public String type;
        public String name;
        /**
         * Null for type-1 server cards, which isGroupDuplicate then treats as duplicates.
         */
        public ChannelGroupOuterClass.ChannelGroup group;
        /**
         * Entries given to the card view; buildGroupItem, buildItemByCode and findFallbackItem
         * return null instead of setting an empty list.
         */
        public List<ChannelEntry> channels;
        public int iconRes;
        /**
         * Set only from server beans; default and fallback cards leave it null.
         */
        public String imageUrl;
        public String title = "";
    }
}
