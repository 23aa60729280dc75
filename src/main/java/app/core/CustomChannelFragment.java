/*
 * Drives a TV-style custom-channel menu page with four focusable rows (add, share, clean, clear)
 * and three right-hand panels: the channel-content panel, the share-code panel and an offline tip.
 * Moving focus onto or clicking the add or share row opens its panel, or the offline tip when the
 * global switch says so, and the clean and clear rows close every panel. Left on any row runs
 * hideAllViews, which returns focus to the parent menu. At most one panel is visible at a time,
 * because each show method sets the other two to GONE first. Every method first asks PatchProxy,
 * and when the result is supported, that result replaces the whole body.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;
import core.Logger;

/**
 * @desc : 自定义频道界面
 */

public class CustomChannelFragment extends BaseMenuFragment {
    /**
     * Shared patch redirect that every PatchProxy.proxy call in this class receives, and each
     * anonymous listener declares its own. When proxy reports isSupported, the method returns at
     * once and its normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "AddCustomFragment";
    /**
     * Kept across onCreateView calls, so the layout is inflated and the listeners are bound only
     * once per fragment instance, and later calls reuse the same views.
     */
    public View rootView;

    public FrameLayout cleanFrame;
    public FrameLayout addFrame;
    public TextView addText;
    public FrameLayout shareFrame;
    public TextView shareText;
    public FrameLayout clearFrame;
    public FrameLayout contentFrame;
    public LinearLayout shareContent;
    public Button shareButton;
    public TextView offlineTip;

    /**
     * Created lazily by showChannelContent. It is non-null whenever contentFrame is visible,
     * because only showChannelContent makes that frame visible, and it creates the panel first.
     */
    public ShareCodePanel contentAnimator;

    /**
     * Builds the fragment with an empty arguments Bundle. A supported patch result is returned in
     * its place.
     */
    public static CustomChannelFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1612, new Class[0], CustomChannelFragment.class);
        if (result.isSupported) {
            return (CustomChannelFragment) result.result;
        }
        Bundle args = new Bundle();
        CustomChannelFragment fragment = new CustomChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1613, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_custom_channel, null);
            bindViews(rootView);
            bindFocusListeners();
            bindClickListeners();
            bindKeyListeners();
        }

        contentFrame.setVisibility(View.GONE);
        shareContent.setVisibility(View.GONE);
        offlineTip.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (menuFragment.isFocusHidden()) {
            requestInitialFocus();
        }
    }

    /**
     * Looks up the views that the listeners and panel methods use and stores them in fields.
     * bindFocusListeners, bindClickListeners and bindKeyListeners dereference those fields, so
     * this must run before them.
     */
    public final void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1616, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout operateFrame = (LinearLayout) findView(rootView, R.id.linear_custom_operate);
        addFrame = (FrameLayout) findView(rootView, R.id.frame_custom_channel_add);
        addText = (TextView)findView(rootView,R.id.tv_custom_channel_add);
        shareFrame = (FrameLayout) findView(rootView, R.id.frame_custom_share_channel);
        shareText = (TextView)findView(rootView,R.id.tv_custom_share_channel);
        cleanFrame = (FrameLayout) findView(rootView, R.id.frame_custom_channel_clean);
        TextView cleanText = (TextView)findView(rootView,R.id.tv_custom_channel_clean);
        clearFrame = (FrameLayout) findView(rootView, R.id.frame_custom_channel_clear);
        TextView clearText = (TextView)findView(rootView,R.id.tv_custom_channel_clear);
        FrameLayout contentFam = (FrameLayout) findView(rootView, R.id.frame_custom_content);
        contentFrame = (FrameLayout) findView(rootView, R.id.frame_custom_channel_content);
        shareContent = (LinearLayout) findView(rootView, R.id.linear_custom_share_content);
        shareButton = (Button) findView(rootView, R.id.btn_custom_share);
        TextView shareTip = (TextView) findView(rootView, R.id.tv_share_tip);
        // Extra line spacing is the p_10 dimension passed through ScreenAdapter.scaleHeight, and
        // the spacing multiplier stays at 1, so only the added gap scales with screen height.
        shareTip.setLineSpacing(ScreenAdapter.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.p_10)), 1);
        offlineTip = (TextView) findView(rootView, R.id.tv_custom_offline_tip);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1617, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestInitialFocus();
        }
    }

    /**
     * Guards requestDefaultFocus behind the menu fragment's focus-hidden flag, so repeated calls
     * from onResume and onHiddenChanged place the default focus once per pending request.
     */
    public void requestInitialFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(TAG, "initFocus");
        if (menuFragment.isFocusHidden()) {
            requestDefaultFocus();
            menuFragment.setFocusHidden(false);
        }
    }

    public final void onViewBound(View view) {

    }

    /**
     * Moving focus onto a row opens that row's panel, so D-pad travel previews content without a
     * click. The clean and clear rows close every panel. The add and share rows choose between
     * their panel and the offline tip from GlobalSwitchConfig.
     */
    public final void bindFocusListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1632, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    onViewBound(v);
                }
            }
        });
        cleanFrame.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1643, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    // Restores the add label's colour selector, undoing the fixed white that the
                    // add row's DPAD_RIGHT handler sets when focus moves into the content panel.
                    addText.setTextColor(getResources().getColorStateList(R.drawable.selector_new_btn_text));
                    hideShareContent();
                    hideChannelContent();
                    hideOfflineTip();
                    onViewBound(v);
                }
            }
        });
        clearFrame.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1646, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    addText.setTextColor(getResources().getColorStateList(R.drawable.selector_new_btn_text));
                    hideChannelContent();
                    hideShareContent();
                    hideOfflineTip();
                    onViewBound(v);
                }
            }
        });
        addFrame.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1647, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    addText.setTextColor(getResources().getColorStateList(R.drawable.selector_new_btn_text));
                    // Under the show-type-three switch, both the add and share rows show only the
                    // offline tip instead of their panels.
                    if (GlobalSwitchConfig.getInstance(context).isCustomChannelShowTypeThree()) {
                        showOfflineTip();
                    } else {
                        showChannelContent();
                    }
                    onViewBound(v);
                }
            }
        });
        shareFrame.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1648, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    // Restores the share label's selector, which shareFrame's DPAD_RIGHT handler
                    // replaces with white when focus leaves toward the share button.
                    shareText.setTextColor(getResources().getColorStateList(R.drawable.selector_new_btn_text));
                    if (GlobalSwitchConfig.getInstance(context).isCustomChannelShowTypeThree()) {
                        showOfflineTip();
                    } else {
                        showShareContent();
                    }
                    onViewBound(v);
                }
            }
        });
    }

    /**
     * Click handlers. Clean and clear open their dialogs only when LiveChannelManager reports
     * channels, add and share repeat the panel choice made on focus, and shareButton shows or
     * creates the user's share code.
     */
    public final void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanFrame.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1650, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                UmengEventTracker.reportEvent(context, ReportAction.ACTION_CUSTOM_CLEAN_CLICK.getValue());
                // With no custom channels, a hint toast is shown and no dialog opens.
                // The menu is closed only when a dialog is about to open.
                if (LiveChannelManager.getInstance().isChannelEmpty()) {
                    ToastUtils.showToastWithDuration(context, R.string.add_channel_tips, R.drawable.ic_positive);
                } else {
                    // showCleanDialog also calls closeMenu itself when callbacks are non-null, so
                    // on this path the menu is closed twice before the dialog appears.
                    getMenuCallbacks().closeMenu();
                    showCleanDialog();
                }
            }
        });

        clearFrame.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1651, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                UmengEventTracker.reportEvent(context, ReportAction.ACTION_CUSTOM_CLEAR_CLICK.getValue());
                // Same empty-list guard as the clean row. With no channels only the hint toast
                // appears and the menu stays open.
                if (LiveChannelManager.getInstance().isChannelEmpty()) {
                    ToastUtils.showToastWithDuration(context, R.string.add_channel_tips, R.drawable.ic_positive);
                } else {
                    getMenuCallbacks().closeMenu();
                    showClearConfirmDialog();
                }

            }
        });

        addFrame.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1652, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports the same action and "2" value that the add row's DPAD_RIGHT handler
                // sends, then runs the same panel choice as the focus listener.
                UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_INTO_CUSTOM_ADD.getValue(), "2");
                if (GlobalSwitchConfig.getInstance(context).isCustomChannelShowTypeThree()) {
                    showOfflineTip();
                } else {
                    showChannelContent();
                }
            }
        });

        shareFrame.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1633, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (GlobalSwitchConfig.getInstance(context).isCustomChannelShowTypeThree()) {
                    showOfflineTip();
                } else {
                    showShareContent();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1634, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An existing share code is simply shown again. A new one is generated only when
                // none is stored.
                String shareCode = CustomChannelConfig.getInstance(context).getMyShareCode();

                if (TextUtils.isEmpty(shareCode)) {
                    UmengEventTracker.reportEvent(context, ReportAction.ACTION_CREATE_SHARE_CODE_CLICK.getValue());
                    // With no channels the button keeps its current text and no code is generated
                    // or saved.
                    if (LiveChannelManager.getInstance().isChannelEmpty()) {
                        ToastUtils.showToastWithDuration(context, R.string.add_channel_tips, R.drawable.ic_positive);
                        return;
                    }
                    // getShareCode also persists the code through setMyShareCode, so later
                    // showShareContent calls display it instead of the create prompt.
                    shareCode = getShareCode();
                }

                shareButton.setText(shareCode);
            }
        });

    }

    /**
     * Key handlers act only on ACTION_DOWN. ACTION_UP returns false so default handling still sees
     * it. Returning true consumes the key and stops focus from moving, and returning false lets
     * the system focus search move to the next view.
     */
    public final void bindKeyListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearFrame.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1635, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Down from the clear row is consumed and answered with ToastUtils.animateView on
                // the row itself, so focus cannot move past it.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ToastUtils.animateView(context, v, keyCode);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left from any row closes the open panel and hands focus back to the parent
                    // menu through hideAllViews.
                    hideAllViews();
                    return true;
                }
                return false;
            }
        });

        cleanFrame.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1636, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    hideAllViews();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // 添加入口不可见时，上方已没有可聚焦的项
                    if (addFrame.getVisibility() != View.VISIBLE) {
                        // The animation runs on cleanFrame, and the key is consumed so focus stays
                        // on this row.
                        ToastUtils.animateView(context, cleanFrame, keyCode);
                        return true;
                    }
                }
                return false;
            }
        });

        // When addFrame is not visible at binding time, the method returns here, so addFrame,
        // shareFrame and shareButton get no key listener. Because binding happens only once, later
        // visibility changes do not add them.
        if (addFrame.getVisibility() != View.VISIBLE) {
            return;
        }
        addFrame.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1637, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Up from the add row is consumed with the same animateView response, which keeps
                // focus on it.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ToastUtils.animateView(context, v, keyCode);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    hideAllViews();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // With the channel panel closed, the key is not consumed, and the default
                    // focus search handles DPAD_RIGHT.
                    if (contentFrame.getVisibility() != View.VISIBLE) {
                        return false;
                    }
                    UmengEventTracker.reportEventWithValue(context, ReportAction.ACTION_INTO_CUSTOM_ADD.getValue(), "2");
                    // The label is fixed to white while focus is inside the panel, and addFrame's
                    // focus listener restores the selector on return. contentAnimator is non-null
                    // here because contentFrame is visible.
                    addText.setTextColor(getResources().getColor(R.color.white));
                    contentAnimator.handleBack();
                    return true;
                }

                return false;
            }
        });
        shareFrame.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1638, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // With the share panel closed, the key is consumed so focus cannot leave the
                    // row toward nothing.
                    if (shareContent.getVisibility() != View.VISIBLE) {
                        return true;
                    }
                    // Returns false after recolouring, so the default focus search still moves
                    // focus right into the share panel.
                    shareText.setTextColor(getResources().getColor(R.color.white));
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    hideAllViews();
                    return true;
                }
                return false;
            }
        });

        shareButton.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1639, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (boolean) result.result;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Down, right and up are consumed with an animateView response. Left and every
                // other key fall through, so left returns focus to the share row.
                if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN
                        && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                        && keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }

                ToastUtils.animateView(context, v, keyCode);
                return true;
            }
        });

    }

    @Override
    public void requestDefaultFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending flag is cleared before focus is posted. Because of that, the isFocusHidden
        // checks in onResume and requestInitialFocus act only once per pending request.
        menuFragment.setFocusHidden(false);
        if (addFrame.getVisibility() == View.VISIBLE) {
            addFrame.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1640, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    addFrame.requestFocusFromTouch();
                }
            });
        } else {
            cleanFrame.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    cleanFrame.requestFocusFromTouch();
                }
            });
        }
    }

    /**
     * Hides the share panel and offline tip without animation, then slides the channel panel in.
     * The panel object is created once with a dismiss listener, and on later calls it is reused
     * after clearShareCode.
     */
    public final void showChannelContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareContent.setVisibility(View.GONE);
        offlineTip.setVisibility(View.GONE);
        if (contentAnimator == null) {
            contentAnimator = new ShareCodePanel(contentFrame, context, null);
            // When the panel is dismissed, focus goes back to the add row, which reopens this
            // panel through addFrame's focus listener.
            contentAnimator.setListener(new ShareCodePanel.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1649, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    addFrame.requestFocusFromTouch();
                }
            });
        } else {
            contentAnimator.clearShareCode();
        }
        // When the panel is already open, only clearShareCode has run. It is not reset or animated
        // again.
        if (contentFrame.getVisibility() == View.VISIBLE) {
            return;
        }
        contentAnimator.resetShareContent();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_in);
        contentFrame.startAnimation(animation);
        contentFrame.setVisibility(View.VISIBLE);
    }

    /**
     * No-op when the panel is already hidden, so the left_out animation plays only on a real
     * open-to-closed change.
     */
    public final void hideChannelContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentFrame.getVisibility() != View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_out);
        contentFrame.startAnimation(animation);
        contentFrame.setVisibility(View.GONE);
    }

    /**
     * Confirm resets CustomChannelManager, shows a toast, empties both stored share codes, reopens
     * the menu if it is not showing, and dismisses the dialog. Cancel only dismisses the dialog.
     */
    public void showClearConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.clean_all_user_defined_content), getString(R.string.ok), getString(R.string.cancel));
        dialog.setButtonListeners(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View confirmView) {
                if (PatchProxy.proxy(new Object[]{confirmView}, this, changeQuickRedirect, false, 1642, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomChannelManager.getInstance(context).reset();
                ToastUtils.showIconToast(context, context.getString(R.string.toast_clean_all_user_defined_channel), R.drawable.ic_positive, 0.0F);
                // Both codes are cleared together. The next share-button click then finds no code,
                // and getShareCode, finding no stored share code either, generates a fresh one.
                CustomChannelConfig.getInstance(context).setMyShareCode("");
                CustomChannelConfig.getInstance(context).setShareCode("");
                if (getMenuCallbacks() != null && !getMenuCallbacks().isMenuShowing()) {
                    getMenuCallbacks().showMenu();
                }
                dialog.dismissDialog();
            }
        }, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View cancelView) {
                if (PatchProxy.proxy(new Object[]{cancelView}, this, changeQuickRedirect, false, 1644, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismissDialog();
            }
        });
        dialog.showDialog(getActivity().getSupportFragmentManager(), dialog.getTag());


    }

    /**
     * Shows the channel clean dialog, closes the menu when callbacks exist, and on dismiss reopens
     * the menu and refreshes LiveChannelManager so the channel list reflects what was removed.
     */
    public void showCleanDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final BaseDialogFragment dialog = ChannelCleanDialogFragment.getInstance();
        dialog.showDialog(getActivity().getSupportFragmentManager(), "ChannelCleanDialogFragment");
        if (getMenuCallbacks() != null) {
            PlayStatReporter.startChannelPlay("自建清理");
            getMenuCallbacks().closeMenu();
        }
        // The listener is attached after showDialog, so it must be in place before the dialog can
        // be dismissed.
        dialog.setDismissListener(new DismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getMenuCallbacks() != null && !getMenuCallbacks().isMenuShowing()) {
                    getMenuCallbacks().showMenu();
                }
                LiveChannelManager.getInstance().refresh();
            }
        });
    }

    /**
     * Hides the other two panels without animation, then slides the share panel in. If it is
     * already visible, the method returns before the button text is refreshed.
     */
    public final void showShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentFrame.setVisibility(View.GONE);
        offlineTip.setVisibility(View.GONE);
        if (shareContent.getVisibility() == View.VISIBLE) {
            return;
        }
        // The button shows the stored personal share code, or the create_share_code prompt when
        // none is stored yet.
        if (TextUtils.isEmpty(CustomChannelConfig.getInstance(context).getMyShareCode())) {
            shareButton.setText(R.string.create_share_code);
        } else {
            shareButton.setText(CustomChannelConfig.getInstance(context).getMyShareCode());
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_in);
        shareContent.startAnimation(animation);
        shareContent.setVisibility(View.VISIBLE);
    }

    /**
     * No-op when the share panel is already hidden. Otherwise it plays left_out and sets it to
     * GONE.
     */
    public final void hideShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareContent.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_out);
        shareContent.startAnimation(animation);
        shareContent.setVisibility(View.GONE);
    }

    /**
     * Uses the stored share code from CustomChannelConfig, or generates one when that is empty,
     * then always writes the result back as the user's own share code.
     */
    public final String getShareCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1626, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String shareCode = CustomChannelConfig.getInstance(context).getShareCode();
        // 没有分享码时，按频道类型生成一个随机分享码
        if (TextUtils.isEmpty(shareCode)) {
            int channelType = CustomChannelManager.getInstance(context).getChannelType();
            switch (channelType) {
                case 0:
                    // (Math.random() * 9 + 1) falls in [1, 10), so times 10000 the int is 10000 to
                    // 99999. For example, 0.5 gives 5.5 * 10000 = 55000, and with the leading
                    // digit the code is "155000".
                    shareCode = "1" + ((int) ((Math.random() * 9 + 1) * 10000));
                    break;
                case 1:
                    // Same five-digit range as case 0, but prefixed with "4", for example
                    // "455000".
                    shareCode = "4" + ((int) ((Math.random() * 9 + 1) * 10000));
                    break;
                case 2:
                    // Same five-digit range, prefixed with "8", for example "855000".
                    shareCode = "8" + ((int) ((Math.random() * 9 + 1) * 10000));
                    break;
                case 3:
                    // Six digits with no prefix: [1, 10) times 100000 gives 100000 to 999999, for
                    // example 0.5 gives 550000.
                    shareCode = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
                    break;
            }
        }
        // For a channel type other than 0 to 3, no switch case runs, and the empty value read from
        // getShareCode is what gets stored and returned.
        CustomChannelConfig.getInstance(context).setMyShareCode(shareCode);

        return shareCode;
    }

    /**
     * Hides both panels without animation and slides the offline tip in. A tip that is already
     * visible is left untouched.
     */
    public final void showOfflineTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareContent.setVisibility(View.GONE);
        contentFrame.setVisibility(View.GONE);
        if (offlineTip.getVisibility() == View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_in);
        offlineTip.startAnimation(animation);
        offlineTip.setVisibility(View.VISIBLE);
    }

    /**
     * No-op when the tip is already hidden. Otherwise it plays left_out and sets it to GONE.
     */
    public final void hideOfflineTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (offlineTip.getVisibility() != View.VISIBLE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_out);
        offlineTip.startAnimation(animation);
        offlineTip.setVisibility(View.GONE);
    }

    /**
     * Left-key exit path: shows the menu container, closes whichever panel is open (each hide call
     * is a no-op if its view is not visible), then moves focus back to the menu.
     */
    public final void hideAllViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        menuFragment.showMenuContainer();
        hideChannelContent();
        hideShareContent();
        hideOfflineTip();
        focusMenu();
    }
}
