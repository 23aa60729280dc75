/*
 * Builds the app's exit prompt as a full-screen dialog fragment shared through a singleton,
 * filling its title, subtitle, button labels and QR code from ExitDocManager and coin counts from
 * the online TV task. Each lifecycle pass pairs requestAd in onResume with releaseAd in onStop,
 * tracked by adRequested and adShown, so paid users see the VIP dialog and others an exit ad from
 * ExitAdController. Key handling sends channel and digit keys back to the activity, and Back,
 * cancel and outside clicks call finishDialog. Every method first asks PatchProxy and, when a
 * patch reports isSupported, returns its result and skips the body.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.task.entity.TaskInfo;
import com.ralredor.tvcore.ad.exit.ExitAdManager;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.patchfix.DsjConfigVer;
import com.dsj.scloud.SceManager;
import com.ralrebex.sdk.ad.ui.AdStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.ChannelController;
import core.Logger;

public class ExitDialogFragment extends BaseDialogFragment implements View.OnKeyListener, ExitAdManager.ExitAdListener {
   // Robust hot-fix redirection hook
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Shared singleton built lazily by getInstance and cleared in onDestroy, so a destroyed
    * fragment is never handed out again.
    */
   public static ExitDialogFragment instance;
   public TextView versionText;
   public TextView titleText;
   public TextView subtitleText;
   public TextView contactText;
   public FrameLayout qrContainer;
   public ImageView qrImage;
   public Button simpleSwitchButton;
   public Button negativeButton;
   public Button positiveButton;
   public View.OnClickListener positiveListener;
   public View.OnClickListener switchListener;
   public RelativeLayout exitLayout;
   public View.OnClickListener negativeListener;
   /**
    * Focus target recorded by onKey on DPAD_RIGHT while the exit ad shows; requestDefaultFocus
    * prefers it over the positive button.
    */
   public View lastFocusedView;
   /**
    * View that held focus when onPause ran, given focus again in onResume only when restoreFocus
    * is set.
    */
   public View savedFocus;
   public RelativeLayout adContainer;
   public ExitAdController adController;
   public ExitVipDialog vipDialog;
   public ExitDocManager exitDoc;
   /**
    * Set by onPause and cleared by initViews, so the first resume after the view is built leaves
    * focus to the posted positive-button request.
    */
   public boolean restoreFocus = false;
   /**
    * Guards requestAd so one resume triggers at most one VIP dialog or ad load; releaseAd clears
    * it for the next resume.
    */
   public boolean adRequested = false;
   /**
    * True when requestAd chose the VIP dialog rather than an ad load, which decides how releaseAd
    * tears down and what isAdVisible reports.
    */
   public boolean adShown = false;
   /**
    * Holds the cancel jump URL from the exit document, read in initViews to decide the negative
    * button's label.
    */
   public String channelIdentifier = "";

   /**
    * Static accessors like this one let the anonymous listeners and runnables below reach the
    * fragment's fields and methods.
    */
   public static ExitAdController getAdController(ExitDialogFragment fragment) {
      return fragment.adController;
   }

   public static Context contextOf(ExitDialogFragment fragment) {
      return fragment.context;
   }

   public static View.OnClickListener positiveListenerOf(ExitDialogFragment fragment) {
      return fragment.positiveListener;
   }

   public static View.OnClickListener negativeListenerOf(ExitDialogFragment fragment) {
      return fragment.negativeListener;
   }

   public static View.OnClickListener switchListenerOf(ExitDialogFragment fragment) {
      return fragment.switchListener;
   }

   public static Context hostContextOf(ExitDialogFragment fragment) {
      return fragment.context;
   }

   public static ImageView qrImageOf(ExitDialogFragment fragment) {
      return fragment.qrImage;
   }

   public static void callExitApp(ExitDialogFragment fragment) {
      fragment.exitApp();
   }

   public static FrameLayout qrContainerOf(ExitDialogFragment fragment) {
      return fragment.qrContainer;
   }

   public static void callFinishDialog(ExitDialogFragment fragment) {
      fragment.finishDialog();
   }

   public static Button positiveButtonOf(ExitDialogFragment fragment) {
      return fragment.positiveButton;
   }

   public static ExitDialogFragment getInstance() {
      // A patch that reports isSupported replaces the whole lookup, and its result is returned as
      // the instance.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 977, new Class[0],
              ExitDialogFragment.class);
      if(result.isSupported) {
         return (ExitDialogFragment)result.result;
      }

      if(instance == null) {
         instance = new ExitDialogFragment();
         // The full-screen theme is applied only when the instance is first created, before any
         // dialog is built from it.
         instance.setStyle(0, R.style.FullScreenDialogFragmentTheme);
      }

      return instance;
   }

   // True when the exit ad (not the VIP offer) is currently showing
   public final boolean isAdVisible() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 997, new Class[0],
              boolean.class);
      if(result.isSupported) {
         return (Boolean)result.result;
      }

      // Both conditions are needed because adController may still report showing after a VIP path;
      // adShown true means the VIP dialog owns the container.
      return !this.adShown && this.adController.isShowing();
   }

   public final void exitApp() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 987, new Class[0], void.class).isSupported) {
         return;
      }

      // Confirming exit here only cancels pending HTTP work; the positive click handler runs this
      // before notifying the ad controller and the outside listener.
      HttpHelper.cancelAll();
   }

   public String getChannelIdentifier() {
      return this.channelIdentifier;
   }

   public final void finishDialog() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 998, new Class[0], void.class).isSupported) {
         return;
      }

      // Closing goes through ModuleRegistry under the "exit" key rather than calling dismiss here;
      // Back, negative, outside clicks and channel selection all route through this.
      ModuleRegistry.unregister("exit");
   }

   public final void releaseAd() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 996, new Class[0], void.class).isSupported) {
         return;
      }

      // adShown picks which of the two requestAd paths to undo: dismiss the VIP dialog if one
      // exists, otherwise release the ad controller.
      if(this.adShown) {
         ExitVipDialog dialog = this.vipDialog;
         if(dialog != null) {
            dialog.dismiss();
         }
      } else {
         this.adController.release();
      }

      // Both flags are reset so the next onResume calls requestAd in full again.
      this.adShown = false;
      this.adRequested = false;
   }

   // Shows either the VIP offer or the exit ad, once per resume cycle
   public final void requestAd() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 995, new Class[0], void.class).isSupported) {
         return;
      }

      if(!this.adRequested) {
         this.adRequested = true;
         // Paid users get the VIP dialog with the document's no-ad picture in adContainer; the
         // dialog is created once and reused across resumes, with this fragment as its listener.
         if(VipAccess.isPaid(this.context)) {
            this.adShown = true;
            if(this.vipDialog == null) {
               this.vipDialog = new ExitVipDialog(this.context);
               this.vipDialog.setListener(this);
            }

            this.vipDialog.show(this.exitDoc.getNoAdPic(), this.adContainer);
            UmengEventTracker.reportEvent(this.context, "ad_exit");
         } else {
            this.adShown = false;
            // Unpaid users get an ad loaded into adContainer, with this fragment receiving ad
            // events through the ExitAdListener callbacks.
            this.adController.loadAd(this.getActivity(), this.getContext(), "YOUR_AD_APP_KEY", "YOUR_AD_POSITION_ID", this.adContainer, this);
         }
      }
   }

   public final void showQrCode() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 986, new Class[0], void.class).isSupported) {
         return;
      }

      // The container background is set to white_0 until the bitmap exists, then switched to white
      // inside the posted runnable.
      this.qrContainer.setBackgroundResource(R.color.white_0);
      String qr = ExitDocManager.getInstance().getExitQrWithQuery();
      // Posting defers bitmap creation until the image view has been laid out, so getWidth gives
      // the real width used as the QR bitmap size instead of a possible 0.
      this.qrImage.post(new Runnable() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void run() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1005, new Class[0], void.class).isSupported) {
               return;
            }

            ExitDialogFragment.qrImageOf(ExitDialogFragment.this)
                    .setImageBitmap(RiskQrCodeView.createQrCodeBitmap(Integer.valueOf(R.drawable.ic_launcher),
                    ExitDialogFragment.hostContextOf(ExitDialogFragment.this), qr,
                    ExitDialogFragment.qrImageOf(ExitDialogFragment.this).getWidth(), 0));
            ExitDialogFragment.qrContainerOf(ExitDialogFragment.this).setBackgroundResource(R.color.white);
         }
      });
   }

   public final void placeholder() {}

   @Override
   public boolean isActive() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 994, new Class[0],
              boolean.class);
      if(result.isSupported) {
         return (Boolean)result.result;
      }

      // The fragment counts as active until it is detached from its activity.
      return !this.isDetached();
   }

   @Override
   public void onAdEvent(AdStatus status, String msg) {
      if(PatchProxy.proxy(new Object[]{status, msg}, this, changeQuickRedirect, false, 990,
              new Class[]{AdStatus.class, String.class}, void.class).isSupported) {
         return;
      }

      // Both ad callbacks only forward to the interface's default handling, so ad status does not
      // change this fragment's state.
      ExitAdManager.ExitAdListener.super.onAdEvent(status, msg);
   }

   @Override
   public void onAdStatus(AdStatus status, String msg) {
      if(PatchProxy.proxy(new Object[]{status, msg}, this, changeQuickRedirect, false, 989,
              new Class[]{AdStatus.class, String.class}, void.class).isSupported) {
         return;
      }

      ExitAdManager.ExitAdListener.super.onAdStatus(status, msg);
   }

   @Override
   public void onAttach(Activity activity) {
      if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 979, new Class[]{Activity.class},
              void.class).isSupported) {
         return;
      }

      // The exit statistic is reported each time the fragment attaches, before the superclass
      // attach runs.
      PlayStatReporter.reportExit();
      super.onAttach(activity);
   }

   @Override
   public void onDestroy() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 978, new Class[0], void.class).isSupported) {
         return;
      }

      // Clearing the singleton makes the next getInstance build a new fragment with fresh views
      // and flags.
      instance = null;
      super.onDestroy();
   }

   @Override
   public void onDetach() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 980, new Class[0], void.class).isSupported) {
         return;
      }

      super.onDetach();
   }

   @Override
   public boolean onKey(View v, int keyCode, KeyEvent event) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect,
              false, 988, new Class[]{View.class, int.class, KeyEvent.class}, boolean.class);
      if(result.isSupported) {
         return (Boolean)result.result;
      }

      // Only ACTION_DOWN is handled. Key-up events are passed on unconsumed.
      if(event.getAction() != KeyEvent.ACTION_DOWN) {
         return false;
      }

      // DPAD_RIGHT while the exit ad is visible records the button focus is leaving from, so
      // requestDefaultFocus can return to it instead of the positive button.
      if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && this.isAdVisible()) {
         this.lastFocusedView = v;
      }

      // Channel up/down and digit keys close the dialog and go to the activity
      if(keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN && keyCode != KeyEvent.KEYCODE_CHANNEL_UP && (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9)) {
         return false;
      }

      // For example, KEYCODE_5 closes the dialog and returns whatever the activity's onKeyDown
      // returns for 5, so the channel switch happens in the activity.
      this.finishDialog();
      return this.getActivity().onKeyDown(keyCode, event);
   }

   @Override
   public void onPause() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 983, new Class[0], void.class).isSupported) {
         return;
      }

      // The focused view is captured before super.onPause so onResume can give it focus back after
      // an interruption such as a VIP or menu screen.
      this.restoreFocus = true;
      this.savedFocus = this.getView().findFocus();
      super.onPause();
   }

   @Override
   public void onResume() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 982, new Class[0], void.class).isSupported) {
         return;
      }

      Logger.info("ExitDialogFragment", "onResume");
      super.onResume();
      // requestAd runs on every resume, but adRequested makes it a no-op until onStop has called
      // releaseAd.
      this.requestAd();
      if(!this.restoreFocus) {
         return;
      }

      View savedFocus = this.savedFocus;
      if(savedFocus != null) {
         savedFocus.requestFocusFromTouch();
      }
   }

   @Override
   public void onStop() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 984, new Class[0], void.class).isSupported) {
         return;
      }

      super.onStop();
      // Releasing in onStop pairs with requestAd in onResume, so a stop and restart shows a new
      // VIP dialog or ad.
      this.releaseAd();
   }

   @Override
   public void onSpecificChannel(String title, String target) {
      if(PatchProxy.proxy(new Object[]{title, target}, this, changeQuickRedirect, false, 992,
              new Class[]{String.class, String.class}, void.class).isSupported) {
         return;
      }

      // The title argument is used as the channel id; the target is only reported as the event
      // value.
      ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(title);
      // Playback needs a resolvable channel and a LiveVideoActivity with a player controller;
      // otherwise a toast is shown and the dialog still closes.
      if(channel != null && this.getActivity() != null && this.getActivity() instanceof LiveVideoActivity && ((LiveVideoActivity)this.getActivity()).getPlayerController() != null) {
         UmengEventTracker.reportEventWithValue(this.getContext(), "ok_close_specificchannel", target);
         ChannelController livePlayController = ((LiveVideoActivity)this.getActivity()).getPlayerController();
         // If the controller's current list lacks the channel, its group and that group's channels
         // are loaded first so playChannel can find it in the list.
         if(!livePlayController.containsChannel(channel)) {
            ChannelGroupOuterClass.ChannelGroup group = LiveChannelManager.getInstance().getGroupOfChannel(channel);
            livePlayController.setChannelGroup(group);
            livePlayController.setChannelList(LiveChannelManager.getInstance().getChannelsOfGroup(group));
         }

         PlayStatReporter.setSource("退出推荐");
         livePlayController.playChannel(channel);
         this.finishDialog();
      } else {
         ToastUtils.show(this.context, "该节目失联了，过会再看看", R.drawable.ic_negative, 0.0F);
         this.finishDialog();
      }
   }

   @Override
   public void requestDefaultFocus() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 993, new Class[0], void.class).isSupported) {
         return;
      }

      View lastFocused = this.lastFocusedView;
      // Falls back to the positive button when no DPAD_RIGHT was recorded while the ad showed.
      if(lastFocused != null) {
         lastFocused.requestFocus();
      } else {
         this.positiveButton.requestFocus();
      }
   }

   public void setNegativeListener(View.OnClickListener listener) {
      this.negativeListener = listener;
   }

   public void setPositiveListener(View.OnClickListener listener) {
      this.positiveListener = listener;
   }

   public void setSwitchListener(View.OnClickListener listener) {
      this.switchListener = listener;
   }

   @Override
   public void showMenuOnExit() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 991, new Class[0], void.class).isSupported) {
         return;
      }

      // The dialog is dismissed before the broadcast, so the menu opened by it is not hidden
      // behind the exit prompt.
      this.dismiss();
      Intent intent = new Intent("com.ralredor.base.actoin.SHOW_MENU");
      // The menu id and ad position extras tell the broadcast receiver which menu to open and
      // where the request came from.
      intent.putExtra("com.ralredor.base.param.MENU_ID", "7-");
      intent.putExtra("com.ralredor.base.param.AD_POSITION", "退出续费");
      BroadcastHelper.getInstance(this.context).send(intent);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, viewGroup, savedInstanceState}, this, changeQuickRedirect,
              false, 981, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
      if(result.isSupported) {
         return (View)result.result;
      }

      Logger.debug("ExitDialogFragment", "onCreateView");
      // Inflated with a null root, so the layout's own root parameters are not applied from a
      // parent.
      View view = inflater.inflate(R.layout.dialog_exit_prompt, (ViewGroup)null);
      this.adContainer = (RelativeLayout)view.findViewById(R.id.relative_exit_ad_container);
      this.initViews(view);
      // The ad controller is obtained in onCreateView, before onResume's requestAd and before any
      // click listener set in initViews can use it.
      this.adController = ExitAdManager.obtain(this.context);
      this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this,
                    changeQuickRedirect, false, 999, new Class[]{DialogInterface.class, int.class, KeyEvent.class},
                    boolean.class);
            if(result.isSupported) {
               return (Boolean)result.result;
            }

            // Back on key-down runs finishDialog, but returning false lets the dialog's default
            // Back handling continue as well.
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
               ExitDialogFragment.callFinishDialog(ExitDialogFragment.this);
            }

            return false;
         }
      });
      return view;
   }

   public void initViews(View view) {
      if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 985, new Class[]{View.class},
              void.class).isSupported) {
         return;
      }

      this.versionText = (TextView)this.findView(view, R.id.tv_prompt_version);
      this.exitDoc = ExitDocManager.getInstance();
      String appVersion = this.getString(R.string.app_verison);
      TextView versionView = this.versionText;
      // Builds "<app_verison> <versionName> (<channel>_<buildCode>_<sceVersion>_<verCode>)", for
      // example "Version 3.1 (store_310_7_12)" when those values are "Version", 3.1, store, 310, 7
      // and 12.
      StringBuilder builder = new StringBuilder();
      builder.append(appVersion);
      builder.append(" ");
      builder.append(AppInfo.getVersionName());
      builder.append(" (");
      builder.append(AppInfo.getChannel());
      builder.append("_");
      builder.append(AppInfo.getBuildCode());
      builder.append("_");
      builder.append(SceManager.getInstance().getVersion());
      builder.append("_");
      builder.append((new DsjConfigVer()).fetchVerCode());
      builder.append(")");
      versionView.setText(builder.toString());
      this.titleText = (TextView)this.findView(view, R.id.tv_prompt_title);
      this.subtitleText = (TextView)this.findView(view, R.id.tv_prompt_subtitle);
      this.contactText = (TextView)this.findView(view, R.id.tv_prompt_contact_us);
      this.negativeButton = (Button)this.findView(view, R.id.btn_prompt_negative);
      this.positiveButton = (Button)this.findView(view, R.id.btn_prompt_positive);
      this.simpleSwitchButton = (Button)this.findView(view, R.id.btn_simple_switch);
      this.qrContainer = (FrameLayout)this.findView(view, R.id.linear_prompt_qr_container);
      this.qrImage = (ImageView)this.findView(view, R.id.iv_prompt_qr);
      boolean isHasUserCustomChannel;
      // A user-defined channel exists only when the custom-channel switch is on and the group with
      // that identifier is present.
      if(GlobalSwitchConfig.getInstance(this.context).isCustomChannelShowTypeOne()
              && LiveChannelManager.getInstance().findGroup("tvlive_userdefined_identifier") != null) {
         isHasUserCustomChannel = true;
      } else {
         isHasUserCustomChannel = false;
      }

      String exitDialogTitle = this.exitDoc.getTitle();
      String exitDialogSubtitle = this.exitDoc.getSubtitle();
      String exitDialogContact = this.exitDoc.getQrInfo();
      String exitDialogPositive = this.exitDoc.getBtnOkText();
      String exitDialogNegative = this.exitDoc.getBtnCancelText();
      this.channelIdentifier = this.exitDoc.getCancelJumpUrl();
      boolean needCustomSetting;
      // The negative button becomes a shortcut to custom channels only when the cancel jump URL
      // names the user-defined group, compared ignoring case.
      if(!TextUtils.isEmpty(this.channelIdentifier) && "tvlive_userdefined_identifier".equalsIgnoreCase(this.channelIdentifier)) {
         needCustomSetting = true;
      } else {
         needCustomSetting = false;
      }

      if(isHasUserCustomChannel && needCustomSetting) {
         this.negativeButton.setText(this.getString(R.string.user_custom_channel));
      } else {
         this.negativeButton.setText(this.getString(R.string.cancel_exit_app));
      }

      TaskInfo task = TaskManager.getInstance().getOnlineTvTask();
      // Defaults of 8 and 1 coins are used when no online TV task is available.
      int getCoin = 8;
      int contactCoin = 1;
      if(task != null) {
         getCoin = task.getGetCoin();
         contactCoin = task.getCoin();
      }

      if(!TextUtils.isEmpty(exitDialogTitle)) {
         // Every "coin" in the title is replaced, so "Watch and earn coin" with getCoin 8 becomes
         // "Watch and earn 8"; an empty title leaves the layout's own text.
         exitDialogTitle = exitDialogTitle.replace("coin", String.valueOf(getCoin));
         this.titleText.setText(exitDialogTitle);
      }

      if(!TextUtils.isEmpty(exitDialogContact)) {
         this.contactText.setText(exitDialogContact);
      }

      // An empty subtitle hides the view. Otherwise "coin" is replaced with contactCoin and the
      // view is made VISIBLE.
      if(TextUtils.isEmpty(exitDialogSubtitle)) {
         this.subtitleText.setVisibility(View.GONE);
      } else {
         exitDialogSubtitle = exitDialogSubtitle.replace("coin", String.valueOf(contactCoin));
         this.subtitleText.setVisibility(View.VISIBLE);
         this.subtitleText.setText(exitDialogSubtitle);
      }

      // The document's negative text overrides the label set above except when the jump URL names
      // the custom group but no such group exists; then cancel_exit_app stays.
      if((isHasUserCustomChannel || !needCustomSetting) && !TextUtils.isEmpty(exitDialogNegative)) {
         this.negativeButton.setText(exitDialogNegative);
      }

      if(!TextUtils.isEmpty(exitDialogPositive)) {
         this.positiveButton.setText(exitDialogPositive);
      }

      this.showQrCode();
      this.negativeButton.setOnKeyListener(this);
      this.positiveButton.setOnKeyListener(this);
      this.simpleSwitchButton.setOnKeyListener(this);
      this.exitLayout = (RelativeLayout)this.findView(view, R.id.ll_dialog_exit);
      // Focus is requested after layout; restoreFocus is cleared so the first onResume does not
      // move focus to a stale view.
      view.post(new Runnable() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void run() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1000, new Class[0], void.class).isSupported) {
               return;
            }

            ExitDialogFragment.positiveButtonOf(ExitDialogFragment.this).requestFocusFromTouch();
         }
      });
      this.restoreFocus = false;
      this.positiveButton.setOnClickListener(new View.OnClickListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onClick(View view) {
            if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1001,
                    new Class[]{View.class}, void.class).isSupported) {
               return;
            }

            // Order matters: HTTP work is cancelled and the ad controller told of the exit before
            // the outside listener runs its own exit handling.
            ExitDialogFragment.callExitApp(ExitDialogFragment.this);
            ExitDialogFragment.getAdController(ExitDialogFragment.this).onExitConfirmed();
            UmengEventTracker.reportEvent(ExitDialogFragment.contextOf(ExitDialogFragment.this), "exit_dialog_button_ok");
            if(ExitDialogFragment.positiveListenerOf(ExitDialogFragment.this) != null) {
               ExitDialogFragment.positiveListenerOf(ExitDialogFragment.this).onClick(view);
            }
         }
      });
      this.negativeButton.setOnClickListener(new View.OnClickListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onClick(View view) {
            if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1002,
                    new Class[]{View.class}, void.class).isSupported) {
               return;
            }

            // The dialog closes before the outside negative listener runs, and closes even when no
            // listener was set.
            ExitDialogFragment.callFinishDialog(ExitDialogFragment.this);
            if(ExitDialogFragment.negativeListenerOf(ExitDialogFragment.this) != null) {
               ExitDialogFragment.negativeListenerOf(ExitDialogFragment.this).onClick(view);
            }
         }
      });
      this.simpleSwitchButton.setOnClickListener(new View.OnClickListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onClick(View view) {
            if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1003,
                    new Class[]{View.class}, void.class).isSupported) {
               return;
            }

            // The switch event is tracked only when a switch listener exists, so a tap with no
            // listener does nothing.
            if(ExitDialogFragment.switchListenerOf(ExitDialogFragment.this) != null) {
               ExitDialogFragment.switchListenerOf(ExitDialogFragment.this).onClick(view);
               EventTracker.trackSwitchSimpleModel(Boolean.valueOf(true));
            }
         }
      });
      this.exitLayout.setOnClickListener(new View.OnClickListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onClick(View v) {
            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1004,
                    new Class[]{View.class}, void.class).isSupported) {
               return;
            }

            // A click on the exit layout is treated as an outside click: the ad controller is told
            // first, then the dialog closes.
            ExitDialogFragment.getAdController(ExitDialogFragment.this).onOutsideClicked();
            ExitDialogFragment.callFinishDialog(ExitDialogFragment.this);
         }
      });
      this.placeholder();
      // The show count is reported once per initViews call, that is each time the view is created.
      UmengEventTracker.reportEvent(this.context, "exit_dialog_show_count");
   }
}
