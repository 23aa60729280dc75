/*
 * Shows a full-screen exit prompt for the live TV app. It has a version and device line,
 * configurable texts, a QR code, exit, cancel, simple-mode and VIP buttons, and up to four rows of
 * recommended channels. bindViews wires the views each time onCreateView runs. onResume rebuilds
 * the channel rows and fetches the VIP config once, and onStop clears the rows again. Channel
 * up/down and digit keys unregister the "exit" module and go to the host activity, while a channel
 * picked in a row is handed to the activity's player controller. One shared instance lives in a
 * static field until onDestroy.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralredor.newlive.exit.entity.ExitChannelVipInfo;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.patchfix.DsjConfigVer;
import com.dsj.scloud.SceManager;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;
import core.ChannelController;
import core.Logger;

public class ExitChannelDialogFragment extends BaseDialogFragment implements View.OnKeyListener, ExitChannelView.ExitChannelListener {

	/**
	 * Shared instance returned by getInstance; onDestroy sets it back to null so a later
	 * getInstance builds a new fragment with the theme applied again.
	 */
	public static ExitChannelDialogFragment instance = null;

	public TextView versionText;
	public TextView contactText;
	public Button negativeButton;
	public Button positiveButton;
	public Button simpleSwitchButton;
	public Button vipButton;
	public FrameLayout qrContainer;
	public LinearLayout channelContainer;
	public ImageView qrImage;

	public View.OnClickListener positiveListener;
	public View.OnClickListener negativeListener;
	public View.OnClickListener simpleSwitchListener;

	/**
	 * Set in onPause and reset to false in bindViews, so onResume restores the saved focus only
	 * after a pause of the current view, not on first show.
	 */
	public boolean wasPaused = false;

	public View focusedViewOnPause;

	public ExitDocManager promptConfig;
	/**
	 * Holds the config's cancel jump URL; bindViews compares it with the user-defined group
	 * identifier to choose the negative button label.
	 */
	public String channelIdentifier = "";

	/**
	 * Button that had focus when DPAD_RIGHT moved into the channel rows; onEdgeReached sends focus
	 * back to it.
	 */
	public View lastFocusedView;

	/**
	 * Views read by addChannelItemViews in order and told to clear their focus state in
	 * clearChannelItems.
	 */
	public List<ExitChannelView> channelViews;

	/**
	 * Filled by the async callback in loadVipInfo; once non-null, loadVipInfo sends no further
	 * requests.
	 */
	public ExitChannelVipInfo vipInfo;


	/**
	 * Creates the instance lazily, and the full-screen style is set only at that creation.
	 */
	public static ExitChannelDialogFragment getInstance() {
		if (instance == null) {
			instance = new ExitChannelDialogFragment();
			instance.setStyle(0, R.style.FullScreenDialogFragmentTheme);
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.d("ExitChannelDialogFragment", "onCreateView");
		View rootView = inflater.inflate(R.layout.dialog_exit_channel, null);
		bindViews(rootView);
		// A back key-down only unregisters the exit module; returning false leaves the dialog's
		// normal back handling in place.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					trackExitFor(ExitChannelDialogFragment.this);
				}
				return false;
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Cleared before super so getInstance never hands out the fragment being destroyed.
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Reacts to key-down only. DPAD_RIGHT is consumed when there are no channel rows so focus
	 * stays on the buttons; otherwise it records the source and falls through to the check below,
	 * which returns false and lets normal focus search enter the rows.
	 */
	public boolean onKey(View source, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (channelContainer == null || channelContainer.getChildCount() <= 0) {
				return true;
			}
			lastFocusedView = source;
			EventTracker.trackShowSimpleModel();
		}
		// Only channel up, channel down and digits 0 to 9 continue; any other key returns false.
		if (!(keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_UP
				|| (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
		)) {
			return false;
		}
		unregisterExitModule();
		// The activity's onKeyDown result becomes this listener's result, so the key counts as
		// consumed only if the activity handles it.
		return getActivity().onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		wasPaused = true;
		// 先记录下当前按钮的焦点
		focusedViewOnPause = getView().findFocus();
		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.d("ExitChannelDialogFragment", "onResume");
		super.onResume();
		// The rows are rebuilt on every resume because onStop removes them; the VIP request goes
		// out only while vipInfo is still null.
		loadChannelGroups();
		loadVipInfo();
		// On the first resume after bindViews this returns early, leaving focus to the positive
		// button request posted there.
		if (!wasPaused)
			return;
		// 页面焦点切换
		if (focusedViewOnPause != null) {
			focusedViewOnPause.requestFocusFromTouch();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Empties the row container so the next onResume starts from no rows.
		clearChannelItems();
	}

	public void setDismissListener(View.OnClickListener listener) {
	}

	public void setSimpleSwitchListener(View.OnClickListener simpleSwitchListener) {
		this.simpleSwitchListener = simpleSwitchListener;
	}

	public void setPositiveListener(View.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setNegativeListener(View.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	public void bindViews(View root) {
		// The text is the version label, the version name, then in parentheses the device id,
		// model, SceManager version and config version code joined by underscores.
		versionText = (TextView) findView(root, R.id.tv_prompt_version);
		promptConfig = ExitDocManager.getInstance();
		versionText.setText(getString(R.string.app_verison)
				+ " " + AppInfo.getVersionName()
				+ " (" + PlatformDeviceInfo.getDeviceId() + "_" + PlatformDeviceInfo.getModel() + "_" + SceManager.getInstance().getVersion() + "_" + new DsjConfigVer().fetchVerCode() + ")");

		contactText = (TextView) findView(root, R.id.tv_prompt_contact_us);
		negativeButton = (Button) findView(root, R.id.btn_prompt_negative);
		positiveButton = (Button) findView(root, R.id.btn_prompt_positive);
		vipButton = (Button) findView(root, R.id.btn_channel_vip);
		simpleSwitchButton = (Button) findView(root, R.id.btn_simple_switch);
		qrContainer = (FrameLayout) findView(root, R.id.linear_prompt_qr_container);
		channelContainer = (LinearLayout) findView(root, R.id.linear_channel_container);
		qrImage = (ImageView) findView(root, R.id.iv_prompt_qr);

		// True only when the show-type-one switch is on and a user-defined channel group exists.
		boolean isCustomChannelShowTypeOne = GlobalSwitchConfig.getInstance(context).isCustomChannelShowTypeOne() && LiveChannelManager.getInstance().findChannelGroup("tvlive_userdefined_identifier") != null;
		String qrInfo = promptConfig.getQrInfo();
		String btnOkText = promptConfig.getBtnOkText();
		String btnCancelText = promptConfig.getBtnCancelText();
		channelIdentifier = promptConfig.getCancelJumpUrl();
		// True when the cancel jump URL names the user-defined group, ignoring case.
		boolean isUserCustomChannel = !TextUtils.isEmpty(channelIdentifier) && "tvlive_userdefined_identifier".equalsIgnoreCase(channelIdentifier);
		if (isCustomChannelShowTypeOne && isUserCustomChannel) {
			negativeButton.setText(getString(R.string.user_custom_channel));
		} else {
			negativeButton.setText(getString(R.string.cancel_exit_app));
		}
		if (!TextUtils.isEmpty(qrInfo)) {
			contactText.setText(qrInfo);
		}
		// Case trace: the config cancel text is skipped only when the URL names the user-defined
		// group and type one is off, so that case keeps the cancel_exit_app label. When both flags
		// are true, a non-empty config text replaces the user_custom_channel label.
		if ((isCustomChannelShowTypeOne || !isUserCustomChannel) && !TextUtils.isEmpty(btnCancelText)) {
			negativeButton.setText(btnCancelText);
		}
		if (!TextUtils.isEmpty(btnOkText)) {
			positiveButton.setText(btnOkText);
		}

		loadQrCode();
		// All four buttons share onKey, so any of them can forward channel keys or move right into
		// the rows.
		negativeButton.setOnKeyListener(this);
		positiveButton.setOnKeyListener(this);
		simpleSwitchButton.setOnKeyListener(this);
		vipButton.setOnKeyListener(this);
		// Posted so the focus request runs after the root view is attached and laid out.
		root.post(new Runnable() {
			@Override
			public void run() {
				positiveButton.requestFocusFromTouch();
			}
		});
		wasPaused = false;
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Exit path: safe-mode check, cancel all pending HTTP requests, report the event,
				// then the caller's listener.
				CrashGuard.getInstance().checkSafeMode();
				exitAppFor(ExitChannelDialogFragment.this);
				UmengEventTracker.reportEvent(context, "exit_dialog_button_ok");
				if (positiveListener != null) {
					positiveListener.onClick(view);
				}
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				trackExitFor(ExitChannelDialogFragment.this);
				if (negativeListener != null) {
					negativeListener.onClick(view);
				}
			}
		});
		simpleSwitchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				trackExitFor(ExitChannelDialogFragment.this);
				// The switch event is tracked only when a listener is set, so a click with no
				// listener just unregisters the module.
				if (ExitChannelDialogFragment.this.simpleSwitchListener != null) {
					ExitChannelDialogFragment.this.simpleSwitchListener.onClick(view);
					EventTracker.trackSwitchSimpleModel(false);
				}
			}
		});
		vipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//发送显示菜单的广播
				Intent intent = new Intent("com.ralredor.base.actoin.SHOW_MENU");
				// The menu id travels as an extra on the show-menu broadcast; the dialog closes
				// right after sending it.
				intent.putExtra("com.ralredor.base.param.MENU_ID", "4-chaMan");
				BroadcastHelper.with(hostContext(ExitChannelDialogFragment.this)).send(intent);
				dismissDialog(); //关闭dialog
			}
		});

	}

	@Override
	public void showDialog(FragmentManager options, String tag) {
		super.showDialog(options, tag);
	}

	/**
	 * Both arguments are ignored; this only hides the dialog through the base class.
	 */
	public void hidePrompt(FragmentManager options, String tag) {
		super.hideDialog();
	}

	public final void unregisterExitModule() {
		ModuleRegistry.unregister("exit");
	}

	public final void cancelPendingRequests() {
		HttpHelper.cancelAll();
	}

	/**
	 * Unregistering and tracking happen even when the toast path runs. If the player does not
	 * already hold the channel, its group and channel list are switched to this row's group before
	 * loading; otherwise its current list is kept.
	 */
	@Override
	public void onChannelSelected(ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup channelGroup) {
		unregisterExitModule();
		EventTracker.trackPlaySimpleModel(channel);
		if (channel != null && getActivity() != null && getActivity() instanceof LiveVideoActivity && ((LiveVideoActivity) getActivity()).getPlayerController() != null) {
			ChannelController player = ((LiveVideoActivity) getActivity()).getPlayerController();
			List<ChannelGroupOuterClass.Channel> channelList = LiveChannelManager.getInstance().getChannelsOf(channelGroup);
			if (!player.containsChannel(channel)) {
				player.setChannelGroup(channelGroup);
				player.setChannelList(channelList);
			}

			PlayStatReporter.startChannelPlay("退出推荐");
			player.loadChannelList(channel);
		} else {
			ToastUtils.showIconToast(context, "该节目失联了，过会再看看", R.drawable.ic_negative, 0.0F);
		}
	}

	/**
	 * Called back by a channel row when focus reaches its edge.
	 */
	@Override
	public void onEdgeReached() {
		//如果没拿到焦点默认给退出按钮焦点
		if (lastFocusedView != null) {
			lastFocusedView.requestFocus();
		} else {
			positiveButton.requestFocus();
		}
	}

	public final void clearChannelItems() {
		// Only the container's children are removed; the channelViews list itself is kept.
		channelContainer.removeAllViews();
		if (channelViews != null && channelViews.size() > 0) {
			for (ExitChannelView exitChannelView : channelViews) {
				if (exitChannelView != null) {
					exitChannelView.clearFocused();
				}
			}
		}
	}

	public static void exitAppFor(ExitChannelDialogFragment dialog) {
		dialog.cancelPendingRequests();
	}

	public static void trackExitFor(ExitChannelDialogFragment dialog) {
		dialog.unregisterExitModule();
	}

	/**
	 * Returns null when the group has no channels, or when ad filtering removes them all. Ad
	 * channels and null entries are dropped except in GW groups.
	 */
	public final GroupItem findGroupItem(String channelGroupIdentifier, int iconRes) {
		ChannelGroupOuterClass.ChannelGroup group = LiveChannelManager.getInstance().findChannelGroup(channelGroupIdentifier);
		List<ChannelGroupOuterClass.Channel> channels = LiveChannelManager.getInstance().getGroupChannels(group);
		if (channels == null || channels.isEmpty()) {
			return null;
		}
		if (!CategoryUtils.isGw(group)) {
			//删除广告频道
			List<ChannelGroupOuterClass.Channel> tempList = new ArrayList<>();
			for (ChannelGroupOuterClass.Channel channel : channels) {
				if (channel != null && !ChannelUtils.isAdChannel(channel)) {
					tempList.add(channel);
				}
			}
			channels = tempList;
		}
		if (channels == null || channels.isEmpty()) {
			return null;
		}
		GroupItem groupItem = new GroupItem();
		groupItem.group = group;
		groupItem.channels = channels;
		groupItem.icon = iconRes;
		return groupItem;
	}

	/**
	 * Scans groups in list order and picks the first one that matches none of the listed
	 * categories. With no excludeGroup the scan starts at the front; otherwise only groups after
	 * excludeGroup qualify, and none do if excludeGroup is absent from the list.
	 */
	public final GroupItem findFallbackGroupItem(int iconRes, ChannelGroupOuterClass.ChannelGroup excludeGroup) {
		List<ChannelGroupOuterClass.ChannelGroup> channelGroups = LiveChannelManager.getInstance().getChannelGroups();
		if (channelGroups == null || channelGroups.isEmpty()) {
			return null;
		}
		boolean matched = excludeGroup == null;
		ChannelGroupOuterClass.ChannelGroup targetGroup = null;
		for (ChannelGroupOuterClass.ChannelGroup channelGroup : channelGroups) {
			if (channelGroup == null) {
				continue;
			}
			if (excludeGroup != null && excludeGroup.equals(channelGroup)) {
				matched = true;
				continue;
			}
			if (matched
					&& !CategoryUtils.isCctv(channelGroup)
					&& !CategoryUtils.isLocalSetting(channelGroup)
					&& !CategoryUtils.isGw(channelGroup)
					&& !CategoryUtils.isWs(channelGroup)
					&& !CategoryUtils.isFaOrFre(channelGroup)
					&& !CategoryUtils.isRebo(channelGroup)
					&& !CategoryUtils.isCustomCategory(channelGroup)
					&& !CategoryUtils.isRegion(channelGroup)) {
				targetGroup = channelGroup;
				break;
			}
		}
		if (targetGroup == null) {
			return null;
		}
		List<ChannelGroupOuterClass.Channel> channels = LiveChannelManager.getInstance().getGroupChannels(targetGroup);
		if (channels == null || channels.isEmpty()) {
			// Recurses starting after this group, so each call moves forward. Example: groups
			// [CCTV, B empty, C]: B is chosen, found empty, and the recursive call returns C.
			return findFallbackGroupItem(iconRes, targetGroup);
		}
		if (!CategoryUtils.isGw(targetGroup)) {
			List<ChannelGroupOuterClass.Channel> tempList = new ArrayList<>();
			for (ChannelGroupOuterClass.Channel channel : channels) {
				if (channel != null && !ChannelUtils.isAdChannel(channel)) {
					tempList.add(channel);
				}
			}
			channels = tempList;
		}
		if (channels == null || channels.isEmpty()) {
			return findFallbackGroupItem(iconRes, targetGroup);
		}
		GroupItem groupItem = new GroupItem();
		groupItem.group = targetGroup;
		groupItem.channels = channels;
		groupItem.icon = iconRes;
		return groupItem;
	}

	/**
	 * Builds up to four rows: CCTV, WS, local, then the select group. Each missing one is replaced
	 * by a fallback found after the previous fallback, so substitutes do not repeat.
	 */
	public final void loadChannelGroups() {
		clearChannelItems();
		List<GroupItem> items = new ArrayList<>(4);
		// Last fallback group used; it stays null while the named groups are found, so the first
		// fallback scan starts from the front.
		ChannelGroupOuterClass.ChannelGroup groupItem = null;

		GroupItem cctvGroup = findGroupItem("CCTV", R.drawable.ic_simple_cctv);
		if (cctvGroup == null) {
			cctvGroup = findFallbackGroupItem(R.drawable.ic_simple_normal, groupItem);
			if (cctvGroup != null) groupItem = cctvGroup.group;
		}
		if (cctvGroup != null) {
			// Unscaled row height; the first three rows use 360 and the select row uses 420.
			cctvGroup.sortOrder = 360;
			items.add(cctvGroup);
		}

		GroupItem wsGroup = findGroupItem("WS", R.drawable.ic_simple_ws);
		if (wsGroup == null) {
			wsGroup = findFallbackGroupItem(R.drawable.ic_simple_normal, groupItem);
			if (wsGroup != null) groupItem = wsGroup.group;
		}
		if (wsGroup != null) {
			wsGroup.sortOrder = 360;
			items.add(wsGroup);
		}

		GroupItem localGroup = findGroupItem("tvlive_setting_local_channel_identifier", R.drawable.ic_simple_local);
		if (localGroup == null) {
			localGroup = findFallbackGroupItem(R.drawable.ic_simple_normal, groupItem);
			if (localGroup != null) groupItem = localGroup.group;
		}
		if (localGroup != null) {
			localGroup.sortOrder = 360;
			items.add(localGroup);
		}

		GroupItem selectGroup = findGroupItem("yangshijingxuan", R.drawable.ic_simple_jx);
		if (selectGroup == null) {
			// The select row's fallback keeps the select icon, and the chain variable is not
			// updated after it.
			selectGroup = findFallbackGroupItem(R.drawable.ic_simple_jx, groupItem);
		}
		if (selectGroup != null) {
			selectGroup.sortOrder = 420;
			items.add(selectGroup);
		}

		addChannelItemViews(items);
	}

	/**
	 * Does nothing for a null or empty list, so nothing is tracked either.
	 */
	public final void addChannelItemViews(List<GroupItem> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		EventTracker.trackChannelItemsShown();
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			if (channelViews == null) {
				channelViews = new ArrayList<>(4);
			}
			ExitChannelView channelView;
			// Takes existing views from channelViews in order while any remain; otherwise creates
			// a new view with this fragment as its listener.
			if (!channelViews.isEmpty() && index != channelViews.size()) {
				channelView = channelViews.get(index);
				index++;
			} else {
				channelView = new ExitChannelView(context);
				channelView.setListener(this);
			}
			int position;
			// Position 1 is the first row, 3 the last, 2 the middle. For two items this gives 1
			// and 3; a single item gets 1.
			if (i == 0) {
				position = 1;
			} else if (i == items.size() - 1) {
				position = 3;
			} else {
				position = 2;
			}
			channelView.bindGroup(items.get(i).icon, items.get(i).group, items.get(i).channels, position, ScreenAdapter.getInstance().scaleHeight(items.get(i).sortOrder));
			channelView.release();
			channelContainer.addView(channelView.getView());
		}
	}

	public final void loadVipInfo() {
		if (vipInfo != null) {
			return;
		}
		// The request body names the exitVipConfig document.
		JsonRequest jsonRequest = JsonRequest.create(JsonMediaType.JSON_MEDIA_TYPE, "{\"document\":\"exitVipConfig\"}");
		HttpHelper.requestClassAsync(ApiConfig.getInstance().exitChannelVipConfigRequest(jsonRequest), ExitChannelVipInfo.class, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				try {
					// A failed cast is swallowed and leaves vipInfo null, as does onError, so the
					// next onResume requests again.
					vipInfo = (ExitChannelVipInfo) data;
				} catch (Throwable throwable) {
				}
			}

			@Override
			public void onError(Exception e) {

			}
		});
	}

	public final void loadQrCode() {

		// The container keeps the white_0 colour until the bitmap is set, and then switches to
		// white.
		qrContainer.setBackgroundResource(R.color.white_0);
		final String qrString = ExitDocManager.getInstance().getExitQrWithQuery();
		// Posted so qrImage has been laid out and getWidth gives the real size used for the
		// bitmap.
		qrImage.post(new Runnable() {
			@Override
			public void run() {
				qrImage.setImageBitmap(RiskQrCodeView.createQrCodeBitmap(R.drawable.ic_launcher, getActivityContext(ExitChannelDialogFragment.this), qrString, qrImage.getWidth(), 0));
				qrContainer.setBackgroundResource(R.color.white);
			}
		});
	}

	public static ImageView getQrImage(ExitChannelDialogFragment dialog) {
		return dialog.qrImage;
	}

	/**
	 * getActivityContext, hostContext and getContext all return the same context field.
	 */
	public static Context getActivityContext(ExitChannelDialogFragment dialog) {
		return dialog.context;
	}

	public static Context hostContext(ExitChannelDialogFragment dialog) {
		return dialog.context;
	}

	public static View.OnClickListener getSimpleSwitchListener(ExitChannelDialogFragment dialog) {
		return dialog.simpleSwitchListener;
	}

	public static View.OnClickListener getNegativeListener(ExitChannelDialogFragment dialog) {
		return dialog.negativeListener;
	}

	public static Button getPositiveButton(ExitChannelDialogFragment dialog) {
		return dialog.positiveButton;
	}

	public static FrameLayout getQrContainer(ExitChannelDialogFragment dialog) {
		return dialog.qrContainer;
	}

	public static Context getContext(ExitChannelDialogFragment dialog) {
		return dialog.context;
	}

	public static View.OnClickListener getPositiveListener(ExitChannelDialogFragment dialog) {
		return dialog.positiveListener;
	}

	/**
	 * Describes one channel row. sortOrder is used only as the unscaled row height passed to
	 * ScreenAdapter.scaleHeight.
	 */
	public static class GroupItem {
		public int sortOrder;
		public int icon;
		public ChannelGroupOuterClass.ChannelGroup group;
		public List<ChannelGroupOuterClass.Channel> channels;
	}

	public String getChannelIdentifier() {
		return channelIdentifier;
	}
}
