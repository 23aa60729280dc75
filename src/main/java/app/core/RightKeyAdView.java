/*
 * Shows a right-key ad panel inside a host FrameLayout: a one-row grid of ad items, a large image
 * for the current item, a close countdown, an optional QR code and an optional end-time countdown.
 * showView binds the AdRightKey data, builds the grid, attaches the inflated root view and starts
 * two one-second java.util.Timer tasks. Their ticks become messages for a Handler, so view updates
 * run on the thread that created it. The countdown task lowers totalCountdown until the ad module
 * is unregistered. The rotate task moves to the next item when an item's duration runs out, or
 * resumes rotation once an idle count expires after the user pins an item with left/right.
 * removeView stops both timers and resets the counters, so a later showView starts over.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.EndTimerView;
import com.ralredor.tvcore.ad.model.AdRightKey;
import com.ralredor.tvcore.ad.model.AdRightKeyItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance owns one inflated panel. showView must run before removeView or any key handling,
 * because adGridView is only looked up while binding data.
 */
public class RightKeyAdView {
	
	/**
	 * Message codes sent from the timer tasks to the handler; the handler reads arg1 only for
	 * MSG_COUNTDOWN_TICK.
	 */
	public static int MSG_SWITCH_AD = 100;
	public static int MSG_END_AD = 101;
	public static int MSG_COUNTDOWN_TICK = 99;
	
	/**
	 * Both timers wait one period before their first tick and then repeat each second, so
	 * initHandler can create the handler right after scheduling them.
	 */
	public static int TIMER_DELAY_MS = 1000;
	public static int TIMER_PERIOD_MS = 1000;

	/**
	 * Robust patch hook: methods that begin with a PatchProxy.proxy call skip their body, or
	 * return the patched result, when that call reports the invocation as supported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public Context context;

	/**
	 * Must implement ActivityKeyListener; the constructor casts it, and every grid key other than
	 * left/right is forwarded to it.
	 */
	public Context hostContext;

	public FrameLayout parentLayout;

	/**
	 * Non-null only while the close countdown runs; start and stop use null as the running flag,
	 * so repeated starts never schedule a second task.
	 */
	public Timer countdownTimer = null;
	public AdRightKey adData;

	/**
	 * Created lazily in initHandler on the calling thread and kept across removeView, so a
	 * re-shown panel reuses it.
	 */
	public Handler handler = null;

	public Timer rotateTimer = null;

	public TextView countdownText;
	/**
	 * Seconds left on the close countdown; reset from adData.getTotalTime() or defaultCountdown on
	 * bind and on removal, and decremented on the timer thread.
	 */
	public int totalCountdown;
	/**
	 * Items whose isValid() holds; used only to choose between the empty layout and the grid and
	 * image, while the grid and rotation index into the full adData list.
	 */
	public List<AdRightKeyItem> validItems;
	/**
	 * Fallback close countdown when there is no data, and the idle seconds restored each time an
	 * item is selected or pinned.
	 */
	public int defaultCountdown = 5;
	public HorizontalGridView adGridView;
	/**
	 * Index into adData.getData() of the item rotation is showing; selectItem wraps it to 0 past
	 * the end.
	 */
	public int currentItemIndex;
	/**
	 * Seconds left before a pinned item gives way to automatic rotation again.
	 */
	public int idleCountdown = 0;

	/**
	 * Seconds left for the current item, taken from its duration in showItem and counted down by
	 * RotateTask while isPlayingAd is true.
	 */
	public int itemDuration;
	/**
	 * True while items rotate automatically; finishAd clears it when the user pins an item, which
	 * makes RotateTask count idleCountdown instead.
	 */
	public boolean isPlayingAd = true;
	public ImageView mainImageView;
	public PlaybackHost dismissListener;
	public LinearLayout noAdLayout;

    public LinearLayout activeLayout;
    public ImageView qrCodeView;
    /**
     * Receives the order result for QR types 2 and 3; the bitmap is generated on the callback's
     * thread and only the view update is posted to the UI.
     */
    public QrCodeListener qrLoadCallback = new QrCodeListener() {
        @Override
        public void onEvent(String event, String finalUrl, Map<String, String> params) {
            if (PatchProxy.proxy(new Object[]{event, finalUrl, params}, this, changeQuickRedirect, false, 4503, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty URL leaves the QR view as it was.
            if (!TextUtils.isEmpty(finalUrl)) {
				final Bitmap bitmap = QrCodeGenerator.generate(finalUrl, getAdWidth(), 0);
                mainImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4504, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (bitmap != null) {
                            EventTracker.trackLoginShow("右键运营位");
                            qrCodeView.setVisibility(View.VISIBLE);
                            qrCodeView.setImageBitmap(bitmap);
                            // Once the code is visible, login polling starts for the same event,
                            // with loginCallback receiving the result.
                            LoginManager.getInstance().payLogin(loginCallback, event, 10);
                        } else {
                            qrCodeView.setVisibility(View.GONE);
                            qrCodeView.setImageBitmap(null);
                        }
                    }
                });
			}
        }

		@Override
		public void onDone() {

		}
	};
	/**
	 * Result of the login polling started when a type 2 or 3 QR code is shown.
	 */
	public LoginCallback loginCallback = new LoginCallback() {
		@Override
		public void onSuccess(LoginResult result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4505, new Class[]{LoginResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Success closes the panel, which also stops its timers, before showing the success
            // dialog on the login manager's FragmentManager.
            checkLoginSession();
			removeView();
			showLoginDialog(result, LoginManager.getInstance().getLoginDialog());
		}

		@Override
		public void onError(int code, String msg) {

		}

		@Override
		public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4506, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A timeout only rechecks the session; the panel stays on screen.
            checkLoginSession();
		}
	};
    public String adPositionId;
    public ActivityKeyListener rightKeyListener;
    public ImageView bgImageView;
    public EndTimerView endTimerView;
    public TextView endTitleView;
    public ImageView titleImageView;

    /**
     * Edge in pixels of generated QR bitmaps: the larger of 280 scaled by width and 280 scaled by
     * height.
     */
    public final int getAdWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4490, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return Math.max(ScreenAdapter.getInstance().scaleWidth(280), ScreenAdapter.getInstance().scaleHeight(280));
	}

	/**
	 * Inflates the layout against parentLayout without attaching it, so rootView gets
	 * FrameLayout.LayoutParams, which initGridView later casts. Any hostContext that is not an
	 * ActivityKeyListener throws ClassCastException here.
	 */
	public RightKeyAdView(Context context, FrameLayout parentLayout, Context hostContext, PlaybackHost dismissListener) {
		this.context = context;
		this.hostContext = hostContext;
		this.dismissListener = dismissListener;
		this.parentLayout = parentLayout;
		this.rightKeyListener = (ActivityKeyListener) hostContext;
		rootView = LayoutInflater.from(context).inflate(R.layout.ad_right_key, this.parentLayout, false);
		validItems = new ArrayList<>();
		bgImageView = (ImageView) rootView.findViewById(R.id.iv_bg);
        activeLayout = (LinearLayout) rootView.findViewById(R.id.ll_active);
        endTitleView = (TextView) rootView.findViewById(R.id.tv_end_title);
        endTimerView = (EndTimerView) rootView.findViewById(R.id.end_timer);
        titleImageView = (ImageView) rootView.findViewById(R.id.title_image);
        mainImageView = (ImageView) rootView.findViewById(R.id.image_main);
		countdownText = (TextView) rootView.findViewById(R.id.time_text_count);
		noAdLayout = (LinearLayout) rootView.findViewById(R.id.ad_none);
        qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qrcode);
        // The end-time title is visible only while the end timer ticks, and it hides when the
        // timer ends.
        endTimerView.setEndListener(new EndTimerView.EndListener() {
	       @Override
	       public void onEnd() {
               if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4496, new Class[0], Void.TYPE).isSupported) {
                   return;
               }
               endTitleView.setVisibility(View.GONE);
           }

            @Override
            public void onTick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4497, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                endTitleView.setVisibility(View.VISIBLE);
            }
        });
	}

	public View rootView;

	/**
	 * Applies end timer colors and the background, refills validItems and resets totalCountdown
	 * and currentItemIndex from the data. Without data only the countdown falls back to
	 * defaultCountdown. refreshCountdown then rebuilds the grid, which is where adGridView is
	 * first assigned.
	 */
	public void bindAdData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4477, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (adData != null) {
			if (adData != null && endTimerView != null && bgImageView != null) {
                endTimerView.setData(adData.getDjsBackgroundColor(), adData.getFontColor(), adData.getFontSize());
				if (!TextUtils.isEmpty(adData.getBackgroundImage())) {
					GlideImageLoader.loadImage(context, adData.getBackgroundImage(), bgImageView, null);
				}
			}
			loadValidItems();
		} else {
			totalCountdown = defaultCountdown;
		}
		refreshCountdown();
	}

	/**
	 * Binding runs on every call, but attaching, title loading and timer start happen only when
	 * rootView has no parent. A second call while shown refreshes the data without starting a
	 * second set of timers.
	 */
	public void showView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4481, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		bindAdData();
		if (rootView.getParent() == null) {
			parentLayout.addView(rootView);
			GlideImageLoader.loadImage(context, adData != null ? adData.getTitleImg() : "", titleImageView, GlideRequestOptions.obtain().overrideHeight(R.drawable.right_key_default_title));
			initHandler();
		}
        // After 500 ms the grid takes focus and selects position 0, whichever item rotation is
        // showing.
        adGridView.postDelayed(new Runnable() {
			@Override
			public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4500, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                adGridView.requestFocus();
				adGridView.setSelectedPosition(0);
			}
		}, 500);
		// Visibility follows the filtered validItems: with none, the empty layout shows and the
		// image and grid become INVISIBLE, keeping their space.
		noAdLayout.setVisibility(validItems.size() > 0 ? View.GONE : View.VISIBLE);
		mainImageView.setVisibility(validItems.size() > 0 ? View.VISIBLE : View.INVISIBLE);
		adGridView.setVisibility(validItems.size() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Starts both timers and shows the current item before creating the handler. The first tick
	 * comes one second later, and the tasks skip sending while handler is null.
	 */
	public final void initHandler() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4484, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		startCountdownTimer();
		startRotateTimer();
		selectItem(currentItemIndex);
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4501, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
					super.handleMessage(msg);
					if (msg.what == MSG_COUNTDOWN_TICK) {
						//处理倒计时
						setCountdownText(msg.arg1);
					} else if (msg.what == MSG_SWITCH_AD) {
						// Advances rotation; selectItem wraps past the last item, e.g. with 3
						// items index 2 becomes 3 and then 0.
						selectItem(++currentItemIndex);
					} else if (msg.what == MSG_END_AD) {
						// Ends an idle pin by restarting the close countdown that finishAd
						// stopped. The rotate timer is still running, so its start does nothing,
						// and itemDuration still holds the pinned item's duration, so rotation
						// continues from that item.
						startCountdownTimer();
						startRotateTimer();
						isPlayingAd = true;
					}
				}
			};
		}
	}

	public final void startCountdownTimer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4492, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (countdownTimer == null) {
			countdownTimer = new Timer();
			countdownTimer.schedule(new CountdownTask(), TIMER_DELAY_MS, TIMER_PERIOD_MS); // 间隔1s
		}
	}

	public final void startRotateTimer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4494, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (rotateTimer == null) {
			rotateTimer = new Timer();
			rotateTimer.schedule(new RotateTask(), TIMER_DELAY_MS, TIMER_PERIOD_MS); // 间隔1s
		}
	}

	public final void stopCountdownTimer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4493, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	public final void stopRotateTimer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (rotateTimer != null) {
			rotateTimer.cancel();
			rotateTimer = null;
		}
		// Stopping rotation also rewinds to the first item, which removeView relies on when it
		// reselects currentItemIndex.
		itemDuration = 0;
		currentItemIndex = 0;
	}

    public void checkLoginSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginManager.getInstance().checkSession(adPositionId);
	}

	public final void refreshCountdown() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4479, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Runs on every showView through bindAdData, so the grid and its adapter are rebuilt each
		// time.
		initGridView();
		setCountdownText(totalCountdown);
	}

	public void initGridView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4480, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		adGridView = (HorizontalGridView) rootView.findViewById(R.id.ad_hor_grid_view);
		adGridView.setFocusable(true);
		adGridView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ALIGNED);
		adGridView.setSelectedPositionSmooth(0);
		adGridView.setHorizontalMargin(0);

		final List<AdRightKeyItem> items = new ArrayList<>();
		// When adData is set, getData() must be non-null, since its size is read directly.
		if (adData != null && adData.getData().size() > 0) {
			items.addAll(adData.getData());
		}

		// One or two items shrink the grid to fit: height is scaleWidth(205) and width is
		// scaleHeight(165) per item, e.g. two items give 2 × scaleHeight(165). Three or more keep
		// the layout's own size.
		if (items.size() < 3 && items.size() > 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adGridView.getLayoutParams();
			layoutParams.height = ScreenAdapter.getInstance().scaleWidth(205);
			layoutParams.width = ScreenAdapter.getInstance().scaleHeight(165) * items.size();
			adGridView.setLayoutParams(layoutParams);
		}
		// The panel width is fixed at 540 units scaled by height. The cast holds because inflate
		// took its params from the FrameLayout parent.
		int parentWidth = ScreenAdapter.getInstance().scaleHeight(520 + 20);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
		layoutParams.width = parentWidth;
		rootView.setLayoutParams(layoutParams);
		adGridView.setNumRows(1);
		final ItemListAdapter adapter = new RightKeyAdapter(context);
		adapter.replaceAll(items);
		adapter.setFocusChangeListener(new ItemFocusListener() {
			@Override
			public void onItemFocusChange(View v, ItemDelegate.ItemViewHolder holder, Object item, int position, boolean hasFocus) {
				if (PatchProxy.proxy(new Object[]{v, holder, item, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4498, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				RightKeyAdapter.ThumbItemDelegate.ThumbViewHolder itemViewHolder = (RightKeyAdapter.ThumbItemDelegate.ThumbViewHolder) holder;
				// The focused item shows its arrow and scales to 105%; losing focus hides the
				// arrow and scales it back.
				if (hasFocus) {
					itemViewHolder.thumbArrow.setVisibility(View.VISIBLE);
					AnimationHelper.scaleTo(itemViewHolder.thumbImage, 1.05f);
				} else {
					itemViewHolder.thumbArrow.setVisibility(View.INVISIBLE);
					AnimationHelper.scaleTo(itemViewHolder.thumbImage, 1.0f);
				}
			}
		});
		adapter.setKeyInterceptor(new GridItemKeyEventListener() {
			@Override
			public boolean onKeyEvent(View v, int position, KeyEvent keyEvent, int keyCode, ItemDelegate.ItemViewHolder holder, Object item) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(position), keyEvent, new Integer(keyCode), holder, item}, this, changeQuickRedirect, false, 4499, new Class[]{View.class, Integer.TYPE, KeyEvent.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
				// Every key except left/right goes to the host listener and is consumed, so the
				// grid only moves horizontally.
				if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
					rightKeyListener.onKeyEvent(keyEvent, keyCode);
					return true;
				} else if (currentItemIndex != position) {
					finishAd(position);
					return false;
				} else
					return false;
			}
		});
		adGridView.setAdapter(adapter);
	}

	/**
	 * Returns true only when the panel was attached and is now removed. The end timer is released
	 * and the session checked even when the panel was not attached.
	 */
	public boolean removeView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4482, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
        endTimerView.release();
		if (rootView != null) {
			checkLoginSession();
			ViewGroup rootLayout = (ViewGroup) rootView.getParent();
			if (rootLayout != null) {
				rootLayout.removeView(rootView);
				stopCountdownTimer();
				// Reset before the label update, so the full time shows until the next countdown
				// tick.
				totalCountdown = adData != null ? adData.getTotalTime() : defaultCountdown;
				stopRotateTimer();
				setCountdownText(totalCountdown);
				// stopRotateTimer has set currentItemIndex to 0, so this reselects the first item
				// and puts isPlayingAd back to true.
				selectItem(currentItemIndex);
				if (dismissListener != null) {
					dismissListener.restoreFocus();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Positive values show the close label with the seconds in parentheses. Zero or less
	 * unregisters the "right_key_ad" module instead of updating the text: with a total of 5, ticks
	 * give 4, 3, 2, 1, 0, and the fifth tick unregisters it.
	 */
	public final void setCountdownText(int time) {
		if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 4491, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (time > 0) {
			String countdownLabel =  " 键关闭(" + String.format("%d", time) + ")";
			countdownText.setText(countdownLabel);
		} else {
			ModuleRegistry.unregister("right_key_ad");
		}
	}

	public void setAdData(AdRightKey adData) {
		this.adData = adData;
	}

	/**
	 * Requires a non-null adData; only bindAdData's non-null branch calls it.
	 */
	public final void loadValidItems() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4478, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		totalCountdown = adData.getTotalTime();
		currentItemIndex = 0;
		validItems.clear();
		for (int i = 0; i < adData.getData().size(); i++) {
			AdRightKeyItem item = adData.getData().get(i);
			if (item.isValid()) {
				validItems.add(item);
			}
		}
	}

	/**
	 * Selection for automatic rotation. It wraps an index past the end to 0, also rewriting
	 * currentItemIndex, then scrolls the grid, shows the item and restarts the idle count. It uses
	 * adGridView, so it must come after initGridView.
	 */
	public final void selectItem(int index) {
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4486, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (adData == null || adData.getData() == null || adData.getData().size() == 0) {
			return;
		}
		if (index >= adData.getData().size()) {
			currentItemIndex = 0;
			index = 0;
		}
		adGridView.setSelectedPositionSmooth(index);
		showItem(index);
		isPlayingAd = true;
		idleCountdown = defaultCountdown;

	}

	/**
	 * Pins the chosen item. It shows the item, freezes the close countdown by stopping its timer
	 * and displaying the remaining seconds, and switches RotateTask to counting idleCountdown.
	 * Unlike selectItem, it leaves the grid's selection alone.
	 */
	public final void finishAd(int index) {
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4485, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (adData == null || adData.getData().size() == 0) {
			return;
		}
		if (index >= adData.getData().size()) {
			currentItemIndex = 0;
			index = 0;
		}
		showItem(index);
		stopCountdownTimer();
		setCountdownText(totalCountdown);
		currentItemIndex = index;
		isPlayingAd = false;
		idleCountdown = defaultCountdown;
	}

	/**
	 * Does nothing without a FragmentManager. On dismiss, the login manager's listener, if one is
	 * set, is told the login finished.
	 */
	public void showLoginDialog(LoginResult result, FragmentManager fragmentManager) {
		if (PatchProxy.proxy(new Object[]{result, fragmentManager}, this, changeQuickRedirect, false, 4488, new Class[]{LoginResult.class, FragmentManager.class}, Void.TYPE).isSupported) {
			return;
		}
		if (fragmentManager == null) {
			return;
		}
		BaseDialogFragment paySuccessDialogFragment = new LoginSuccessDialogFragment();
		paySuccessDialogFragment.setDismissListener(new DismissListener() {
			@Override
			public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4502, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (LoginManager.getInstance().getLoginListenerField() != null) {
					LoginManager.getInstance().getLoginListenerField().onLoginFinish();
				}
			}
		});
		paySuccessDialogFragment.show(fragmentManager, "LoginSuccessDialogFragment");
	}

	public final void showItem(int index) {
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4487, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Out-of-range indexes fall back to 0. This requires adData with a non-empty list, which
		// every caller checks first.
		int i = ((index < adData.getData().size()) && index >= 0) ? index : 0;
		AdRightKeyItem item = adData.getData().get(i);
        if (item == null) {
            return;
        }
        // The end timer is stopped before any new time is set, so an item without an end time
        // leaves it idle.
        endTimerView.stopTimer();
        // An item with an end time swaps the title image for the end-time block.
        if (item.getDjsEndTime() > 0) {
            activeLayout.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.INVISIBLE);
            if (item.getJljr() == 1) {
				// When getJljr() is 1, the smaller of the item's end time and
				// DateUtils.getEndOfDay of the server time is used.
				long time = item.getDjsEndTime() < DateUtils.getEndOfDay(ConfigManager.getInstance().getServerTime()) ? item.getDjsEndTime() : DateUtils.getEndOfDay(ConfigManager.getInstance().getServerTime());
				endTimerView.setTime(time);
            } else {
                endTimerView.setTime(item.getDjsEndTime());
            }
        } else {
            titleImageView.setVisibility(View.VISIBLE);
            activeLayout.setVisibility(View.INVISIBLE);
		}
		// Sets how many seconds RotateTask lets this item play.
		itemDuration = item.getDuration();
		EventTracker.trackRightKeyAdSwitch(item != null ? item.getName() : "空");
		GlideImageLoader.loadImage(context, item.picUrl, mainImageView, GlideRequestOptions.obtain().overrideHeight(R.drawable.right_placeholder).overrideWidth(R.drawable.right_placeholder));
        // By operator precedence this reads (URL non-empty and type 1) or type 3 or type 2. Types
        // 2 and 3 show a QR code whatever their URL, and type 1 only with a URL.
        if (!StringUtils.isEmpty(item.getQrCodeUrl()) && item.getType() == 1 || item.getType() == 3 || item.getType() == 2) {
            if (item.getType() == 2 || item.getType() == 3) {
                // The position id is stored for later checkSession calls. The code itself arrives
                // asynchronously through qrLoadCallback.
                adPositionId = item.getType() == 2 ? "right_ad_pubic" : "right_ad_mini";
                LoginManager.getInstance().requestOrder(qrLoadCallback, adPositionId, 10, "");
            } else {
                String finalUrl = item.getQrCodeUrl();
                // Appends the uid parameter with & when the URL already has a query and with ?
                // otherwise, e.g. "a?b=1" becomes "a?b=1&uid=" followed by the value of
                // isLoggedInAccount().
                finalUrl = finalUrl.contains("?") ? (finalUrl + "&uid=" + LoginManager.getInstance().isLoggedInAccount())
                        : (finalUrl + "?uid=" + LoginManager.getInstance().isLoggedInAccount());
                // Type 1 codes are drawn synchronously on the calling thread.
                Bitmap bitmap = QrCodeGenerator.generate(finalUrl, getAdWidth(), 0);
                if (bitmap != null) {
                    qrCodeView.setVisibility(View.VISIBLE);
                    qrCodeView.setImageBitmap(bitmap);
                } else {
                    qrCodeView.setVisibility(View.GONE);
                    qrCodeView.setImageBitmap(null);
                }
			}
        } else {
            // Every other item hides the QR view and drops its bitmap.
            qrCodeView.setVisibility(View.GONE);
            qrCodeView.setImageBitmap(null);
        }
    }

	/**
	 * Runs on the Timer's own thread. Each second it lowers totalCountdown by one and passes the
	 * new value to the handler, which updates the label.
	 */
	public class CountdownTask extends TimerTask {
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4507, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			totalCountdown--;
			Message message = new Message();
			message.what = MSG_COUNTDOWN_TICK;
			message.arg1 = totalCountdown;

			if (handler != null) {
				handler.sendMessage(message);
			}

		}
	}

	/**
	 * Each second it counts down either the item duration while rotating or the idle time while
	 * pinned, and messages the handler once the count drops below zero. E.g. a duration of 3 goes
	 * 2, 1, 0, -1, so the switch is sent on the fourth tick, and the new item's duration resets
	 * the count.
	 */
	public class RotateTask extends TimerTask {
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4508, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if (isPlayingAd) {
				itemDuration--;
				if (itemDuration < 0) {
					Message msg = new Message();
					msg.what = MSG_SWITCH_AD;
					msg.arg1 = itemDuration;
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			}

			if (!isPlayingAd) {
				idleCountdown--;
				// With defaultCountdown at 5, the idle count goes 4, 3, 2, 1, 0, -1, so the end
				// message is sent on the sixth second.
				if (idleCountdown < 0) {
					Message msg = new Message();
					msg.what = MSG_END_AD;
					if (handler != null) {
						handler.sendMessage(msg);
					}
				}
			}

		}
	}
}
