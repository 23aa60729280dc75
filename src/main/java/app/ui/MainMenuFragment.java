/*
 * Runs a menu overlay that swaps child menu fragments in its own container, shows a product
 * background image and an ad overlay, and forwards keys, clicks and playback updates to the
 * current child. onCreateView inflates and binds the views once, then calls showMenu, which goes
 * through switchToMenu to switchMenuContent; onHiddenChanged(false) repeats this when the menu is
 * shown again. Background refreshes go from setPlayingName or reloadMenu through handleAction(7)
 * and scheduleRefresh to refreshTask, which calls showFadeImage, ensureBackgroundView and
 * loadImage. These paths share currentFragment, menuId, visible, firstLoad and lastProductName.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ralredor.newlive.home.LiveVideoActivity;
import com.ralredor.newlive.home.menu.product.ProductFragment;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.ui.widget.RecycleImageView;
import com.ixvonex.run.R;

import java.lang.ref.WeakReference;

public class MainMenuFragment extends BaseMenuFragment implements BaseMenuFragment.MenuCallback {
    /**
     * Bound in onCreateView; switchMenuContent needs it, so no switch can happen before the view
     * is created.
     */
    public ChildFragmentManager childFragmentManager;
    /**
     * Once resetBackground removes the view from bgFrame, nothing here holds it strongly, so
     * ensureBackgroundView builds a new one when get() returns null.
     */
    public WeakReference<RecycleImageView> bgImageRef;
    public FrameLayout bgFrame;
    public View centerBg;
    public RelativeLayout rightTipLayout;
    public ImageView rightTipIcon;
    public TextView rightTopTip;
    public TextView rightBottomTip;
    public View rootView;

    public String source;
    /**
     * Stays -1 until the first switch; only id 0 builds a child, and the ad overlay at the end of
     * an enter animation is shown only while this is 0.
     */
    public int menuId = -1;
    /**
     * The child shown by the last successful switchMenuContent; null until then, and the target of
     * forwarded keys, clicks and playback events.
     */
    public BaseLiveFragment currentFragment;
    /**
     * Reset on each successful switch and each reshow; the hide path reports the milliseconds
     * since then as stay time.
     */
    public long switchTime;
    public String pageTitle;
    /**
     * True while the menu is on screen: set by onResume when not hidden and by
     * onHiddenChanged(false), cleared on hide, stop and back press.
     */
    public boolean visible = false;

    public final void initViews() {}

    /**
     * Returns false when menu 0 is already the current child; onHiddenChanged relies on that to
     * decide whether to tell the child it is shown again.
     */
    public boolean showMenu() {
        AnalyticsEvents.trackShowChannelMenu(source);
        setShown(true);
        scheduleDelayedShow();
        return switchToMenu(0);
    }

    /**
     * Needs rootView inflated, so it is called only from onCreateView's first pass. A click on the
     * tip runs onRightTipClick, then hands the view to the current child.
     */
    public final void bindTipViews() {
        rightTipIcon = (ImageView) findView(rootView, R.id.iv_tip_right);
        rightTipLayout = (RelativeLayout) findView(rootView, R.id.relative_tip_right);
        LinearLayout tvDiscoveryTip = (LinearLayout) findView(rootView, R.id.tv_discovery_tip);
        rightTopTip = (TextView) findView(rootView, R.id.tv_right_top_tip);
        rightBottomTip = (TextView) findView(rootView, R.id.tv_right_bottom_tip);
        rightTopTip.setText(getString(R.string.back_play));
        rightBottomTip.setText(getString(R.string.appointment));
        // Keeps the tip out of D-pad focus order while it still takes clicks through its listener.
        rightTipLayout.setFocusable(false);
        rightTipLayout.setFocusableInTouchMode(false);
        rightTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickHelper.trackClick(v);

                onRightTipClick();
                currentFragment.onViewClick(v);
            }
        });
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Only a ChannelFragment child can answer; any other child or null fails instanceof, so the
     * result is false.
     */
    public boolean isChildVisible() {
        if (currentFragment instanceof ChannelFragment) {
            return ((ChannelFragment) currentFragment).isProductCategoryChannel();
        }
        return false;
    }

    public boolean isMenuShowing() {
        return visible;
    }

    /**
     * Gates refreshTask and the image-load callbacks: when false, loaded or failed images are
     * cleared.
     */
    public final boolean isChildReady() {
        if (currentFragment instanceof ChannelFragment) {
            return ((ChannelFragment) currentFragment).isProductCategoryCurrent();
        }
        return false;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    public boolean shown;
    public String[] tabs;
    /**
     * Becomes true only when the delayed runnable runs, so showMenu calls made within that first
     * second each post another runnable.
     */
    public boolean delayedShowDone = false;
    /**
     * Posted by scheduleHide and removed by cancelHide.
     */
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            MainMenuFragment.this.createSlideOutAnimation();
        }
    };

    public final void createSlideOutAnimation() {
        Animation slideOut = new TranslateAnimation(0.0f, -10.0f, 0.0f, 0.0f);
        slideOut.setDuration(300);
        slideOut.setRepeatCount(4);
        slideOut.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Four REVERSE repeats give five 300 ms passes, about 1.5 s, swinging the tip icon up to 10 px
     * to the right.
     */
    public final void shakeFocus() {
        Animation shake = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        shake.setDuration(300);
        shake.setRepeatCount(4);
        shake.setRepeatMode(Animation.REVERSE);
        rightTipIcon.startAnimation(shake);
    }

    public void setPageTitle(String title) {
        // TextUtils.isEmpty treats null and "" alike, so pageTitle is never set to null here.
        if (TextUtils.isEmpty(title)) {
            pageTitle = "";
        } else {
            pageTitle = title;
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setTabs(String[] tabs) {
        this.tabs = tabs;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static void setMenuLabel(String label) {
        // Static, so every instance reports the same label in trackMenuStay.
        menuLabel = label;
    }

    public static String menuLabel = "菜单";
    public String subtitle;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The name is read by refreshTask only after the 100 ms delay, so rapid calls collapse into
     * one refresh that uses the latest name.
     */
    public void setPlayingName(String name) {
        playingName = name;
        handleAction(7);
    }

    /**
     * Dropped unless the child is a ChannelFragment showing a product category channel.
     */
    public void sendTextToPlayer(String text) {
        if (this.currentFragment instanceof ChannelFragment) {
            ChannelFragment chanelFragment = (ChannelFragment) this.currentFragment;
            if (chanelFragment.isProductCategoryChannel()) {
                chanelFragment.updateProductDetail(text);
            }
        }
    }

    public void scheduleHide() {
        // Removing first means repeated calls restart the one-second timer instead of queuing
        // several runs.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 1000);
    }

    /**
     * Does nothing before onCreateView has bound centerBg. With immediate set it runs inline on
     * the caller's thread; otherwise the same steps are posted to handler. Any Throwable is
     * logged, not rethrown.
     */
    public final void showFadeImage(String imageUrl, int placeholderId, boolean immediate) {
        try {
            if (centerBg == null) {
                return;
            }
            if (immediate) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                centerBg.setVisibility(8);
                bgFrame.setVisibility(0);
                ensureBackgroundView();
                // ViewGroup.addView throws if the child already has a parent, so the view is
                // attached only when it is detached.
                if (bgImageRef.get().getParent() == null) {
                    bgFrame.addView(bgImageRef.get());
                }
                loadImage(imageUrl, placeholderId, this.bgImageRef.get());
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    centerBg.setVisibility(8);
                    bgFrame.setVisibility(0);
                    ensureBackgroundView();
                    if (bgImageRef.get().getParent() == null) {
                        bgFrame.addView(bgImageRef.get());
                    }
                    loadImage(imageUrl, placeholderId, bgImageRef.get());
                }
            });
        } catch (Throwable e) {
            AppLogger.error("MainMenuFragment", "", e);
        }
    }

    public static String buildMenuTag(int menuId) {
        // Menu 0 gives "tvlive:menu:0", the tag switchMenuContent uses to find a child it added
        // earlier.
        return "tvlive:menu:" + menuId;
    }

    public final boolean switchToMenu(int menuId) {
        return switchMenuContent(menuId, "");
    }

    public final boolean switchMenuContent(int menuId, String entryTypeKey) {

        // Stored before the same-child check, so menuId changes even when the switch returns
        // false.
        this.menuId = menuId;
        // Runs on every switch attempt, including ones that end up returning false.
        showAccessTip();
        FragmentTransactionWrapper waitTran = childFragmentManager.beginTransaction();
        String tag = buildMenuTag(menuId);
        Fragment fragment = childFragmentManager.findFragmentByTag(tag);

        if(currentFragment!=null)
        {

            // Returning here leaves waitTran uncommitted, so nothing is hidden or shown.
            if (this.currentFragment == fragment) {

                return false;
            }

            // Releases the outgoing child before hiding it; the same release runs on back press.
            releaseCurrentFragment();
            waitTran.hide(currentFragment);
            waitTran.commit();
        }

        // Also clears lastProductName, so the next refreshTask reloads the image even for the same
        // name.
        resetBackground();

        if (fragment instanceof BaseLiveFragment) {
            // An existing MenuListFragment is replaced by a fresh instance when AppSettings
            // reports no support for appContext; any other existing child is simply shown again.
            if (fragment instanceof MenuListFragment && !AppSettings.getInstance().isSupported(appContext)) {
                fragment = createMenuFragment(menuId);
                if (!(fragment instanceof BaseLiveFragment)) {
                    return false;
                }
                waitTran.add(R.id.frame_menu_content_container, (Fragment) fragment, tag);
            } else {
                waitTran.show(fragment);
            }
        } else {
            // createMenuFragment returns null for any id but 0, and instanceof is false for null,
            // so those ids return false here.
            fragment = createMenuFragment(menuId);
            if (!(fragment instanceof BaseLiveFragment)) {
                return false;
            }
            waitTran.add(R.id.frame_menu_content_container, (Fragment) fragment, tag);
        }
        // The list child gets subtitle as its source.
        if (fragment instanceof MenuListFragment) {
            MenuListFragment menuFragment = (MenuListFragment) fragment;
            menuFragment.setSource(subtitle);
        }
        waitTran.commit();

        // Updated only after a successful commit path, so failed switches keep the old child and
        // time.
        currentFragment = (BaseLiveFragment) fragment;
        switchTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Does nothing in this class; showDefaultTip, refreshTipIfAdded and showTipTexts all route
     * through it.
     */
    public void showTip(String string, String string2) {
    }

    public final void showDefaultTip() {
        showTip("", "");
    }

    /**
     * Every error image is black_50, and images are decoded as RGB_565. For the bg_product
     * placeholder, an empty url shows only the placeholder with no request; otherwise the load
     * cross-fades. In that branch onResourceReady returns true when the child is not ready, which
     * under Glide's listener contract stops the drawable from reaching the view after it has been
     * cleared. The other branch returns false in both callbacks, so Glide still applies its result
     * after the clear.
     */
    public final void loadImage(String url, int placeholder, ImageView imageView) {
        Integer errorRes = R.drawable.black_50;

        if (placeholder == R.drawable.bg_product) {
            if (TextUtils.isEmpty(url)) {
                BackgroundLoader.showPlaceholder(getContext(), placeholder, imageView);
                return ;
            }
            DrawableTransitionOptions options = DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build());
            ImageOptions option = ImageOptions.obtain();
            option.placeholder(placeholder);
            option.error(errorRes);
            option.setDefaults();
            option.format(DecodeFormat.PREFER_RGB_565);
            ImageLoader.load(getContext(), url, imageView, option, options, new ImageRequestListener() {
                @Override
                public void onStart() {
                }

                @Override
                public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    Log.d("MainMenuFragment", "product onFail");

                    if (!isChildReady()) {
                        imageView.setImageDrawable(null);
                    }

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    Log.d("MainMenuFragment", "product success");

                    if (!isChildReady()) {
                        imageView.setImageDrawable(null);
                        return true;
                    }
                    return false;
                }
            });
        } else {
            if (imageView.getAlpha() != 1.0f && placeholder == R.drawable.bg_product) {
                imageView.clearAnimation();
                imageView.setAlpha(1.0f);
            }
            ImageOptions option = ImageOptions.obtain();
            option.placeholder(placeholder);
            option.error(errorRes);
            option.setDefaults();

            option.format(DecodeFormat.PREFER_RGB_565);
            ImageLoader.loadSimple(getContext(), url, imageView, option, new ImageRequestListener() {
                @Override
                public void onStart() {
                }

                @Override
                public boolean onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d("MainMenuFragment", "other fail");
                    if (!isChildReady()) {
                        imageView.setImageDrawable(null);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.d("MainMenuFragment", "other success");
                    if (!isChildReady()) {
                        imageView.setImageDrawable(null);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Keys are dropped until the first child exists.
     */
    public void dispatchKey(int keyCode) {
        if (currentFragment != null) {
            currentFragment.handleKey(keyCode);
        }
    }

    /**
     * isAdded keeps showTip from running while the fragment is detached from its activity.
     */
    public void refreshTipIfAdded() {
        if (isAdded() && isMenuShowing()) {
            showTip("","");
        }
    }

    public void onRightTipClick() {
    }

    /**
     * Needs bgFrame and centerBg bound. removeAllViews detaches the background image view, which
     * is why showFadeImage re-adds it when it has no parent.
     */
    public void resetBackground() {
        clearBackgroundImage();
        bgFrame.setVisibility(8);
        bgFrame.removeAllViews();
        centerBg.setVisibility(8);
        lastProductName = "";
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }

    /**
     * -1 is MATCH_PARENT for both sides; FIT_XY stretches the image to fill the frame. The view is
     * built with appContext, not the activity.
     */
    public final void ensureBackgroundView() {
        if (bgImageRef == null || bgImageRef.get() == null) {
            ImageView view = new RecycleImageView(appContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImageRef = new WeakReference<RecycleImageView>((RecycleImageView) view);
        }
    }

    /**
     * instanceof is false for a null activity, so a detached fragment notifies nothing.
     */
    public final void notifyMainHidden() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveVideoActivity) {
            ((LiveVideoActivity) activity).onMenuHidden("main hide");
        }
    }

    /**
     * After one second, builds the slide animation, shakes the tip icon and marks the one-time
     * show as done.
     */
    public final void scheduleDelayedShow() {
        if (!delayedShowDone) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainMenuFragment.this.createSlideOutAnimation();
                    MainMenuFragment.this.shakeFocus();
                    MainMenuFragment.this.delayedShowDone = true;
                }
            }, 1000);
        }
    }

    public void onChildPlayChanged() {
    }

    /**
     * Only a ChannelFragment child refreshes its status; other children ignore play changes.
     */
    public void notifyPlayChanged() {
        if (this.currentFragment instanceof ChannelFragment) {
            ChannelFragment channelPage = (ChannelFragment) this.currentFragment;
            channelPage.refreshStatus();
        }
    }

    public void showTipTexts() {
        if (currentFragment instanceof ChannelFragment) {
            showTip(getString(R.string.back_play), getString(R.string.appointment));
        }
    }

    /**
     * Dismisses a product child's pay popup or releases a list child; other child types need
     * nothing here.
     */
    public final void releaseCurrentFragment() {
        if (currentFragment instanceof ProductFragment) {
            ((ProductFragment) currentFragment).dismissPayPopup();
        } else if (currentFragment instanceof MenuListFragment) {
            ((MenuListFragment) currentFragment).release();
        }
    }

    /**
     * Runs on the hide path and tells a LiveVideoActivity host that the menu closed.
     */
    public final void notifyActivityShow() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LiveVideoActivity && ((LiveVideoActivity) activity) != null) {
           ((LiveVideoActivity) activity).onMenuClosed();
        }
    }

    public void stopAd() {
        AdController.getInstance().reset();
    }

    /**
     * Only id 0 is supported: it sets pageTitle, which trackMenuStay later reports, and returns a
     * new ChannelFragment.
     */
    public final Fragment createMenuFragment(int menuId) {
        if (menuId != 0) {
            return null;
        }
        pageTitle = "电视";
        return ChannelFragment.newInstance();
    }

    /**
     * Gives the current child a back-key event; does nothing when there is no child.
     */
    public void refreshChildFragment() {
        if (currentFragment != null) {
            currentFragment.onBackKey();
        }
    }

    public void clearTipAnimation() {
        // Stops any running animation on the tip layout, then lets ViewShaker restore it.
        rightTipLayout.clearAnimation();
        ViewShaker.reset(rightTipLayout);
    }

    @Override
    public void onBackKey() {
        // Calls showTip with empty strings, which does nothing in this class.
        showDefaultTip();
    }
     @Override
    public Animation onCreateAnimation(final int transit, boolean enter, final int nextAnim) {
        try {
            // If loading nextAnim throws, for example for resource id 0, the catch falls back to
            // the superclass animation.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            final boolean finalEnter = enter;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation1) {
                    // Only an entering animation acts when it ends, and it makes the same checks
                    // as showAccessTip except firstLoad: rank-4 channel, menu other than 0, VIP
                    // user, then the corner-show flag.
                    if (finalEnter) {
                        ChannelGroupOuterClass.Channel channel = LiveController.getCurrentChannel();
                        if (channel != null && channel.getRank() == 4) {
                            return;
                        }
                        if (menuId != 0) {
                            return;
                        }
                        if (VipStatusChecker.isVip(appContext)) {
                            AdController.getInstance().dismiss();
                            AdController.getInstance().showToast("vip用户不展示");
                            return;
                        }
                        boolean isOpenTipContinue = true;
                        // A missing config allows the overlay; only a config whose corner-show
                        // value differs from "1" suppresses it.
                        if (BootSourceStore.getInstance(appContext).getConfig() != null) {
                            if (!"1".equals(BootSourceStore.getInstance(appContext).getConfig().getCornerShow())) {
                                isOpenTipContinue = false;
                            }
                        }
                        if (isOpenTipContinue) {
                            AdController.getInstance().showOverlay(getContext(), adContainer, R.drawable.ic_launcher);
                        } else {
                            AdController.getInstance().dismiss();
                            AdController.getInstance().showToast("风险用户不展示");
                        }
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation1) {
                }
                @Override
                public void onAnimationStart(Animation animation1) {
                }
            });
            return animation;
        } catch (Exception e) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    /**
     * Host for the AdController overlay, bound in onCreateView.
     */
    public FrameLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is cached, so inflation and binding happen once; later calls skip them but
        // still start the tip animator, run initViews and showMenu.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.main_menu_fragment, null);
            adContainer = (FrameLayout) findView(rootView, R.id.frame_ad);
            bgFrame = (FrameLayout) findView(rootView, R.id.frame_iv_bg);
            centerBg = findView(rootView, R.id.v_center_bg);
            childFragmentManager = getChildFragmentManager();
            bindTipViews();
        }
        if (AppSettings.getInstance().isTipEnabled()) {
            TipAnimator.getInstance(appContext).start(TipAnimator.DEFAULT);
        }
        initViews();
        showMenu();
        return rootView;
    }

    /**
     * True until the first hide or stop; showAccessTip shows no overlay while it is set, so the
     * first switch from onCreateView never shows one.
     */
    public boolean firstLoad = true;

    @Override
    public void onDestroyView() {
        // Clears pending background tasks before the superclass tears the view down.
        BackgroundTaskManager.getInstance().clear();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Any visibility change ends the first-load state.
        firstLoad = false;
        if (hidden) {
            notifyMainHidden();
            AdController.getInstance().hide();
            visible = false;
            BackgroundTaskManager.getInstance().clear();
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(true);
            }
            notifyActivityShow();
            // Stay time is hide time minus switchTime: a reshow at 10000 ms and a hide at 25000 ms
            // report 15000.
            AnalyticsEvents.trackMenuStay(pageTitle, System.currentTimeMillis() - switchTime, menuLabel);
            return;
        }
        switchTime = System.currentTimeMillis();
        visible = true;
        // When showMenu switched children, the transaction already showed the new child; when it
        // returned false, the existing child is told directly that it is visible again.
        if (!showMenu() && currentFragment != null) {
            currentFragment.onHiddenChanged(false);
        }
    }

    @Override
    public void onResume() {
        // A hidden fragment still resumes, so visible is set only when it is not hidden.
        if (!isHidden()) {
            visible = true;
        }
        super.onResume();
    }

    public void setDialogMenu(int menuId) {
    }

    public void setDialogPosition(int position) {
    }

    @Override
    public String getPageTitle() {
        // Returns a fixed label, separate from the pageTitle field that setPageTitle and
        // createMenuFragment keep.
        return "Ok键菜单";
    }

    @Override
    public void onStop() {
        // Stopping counts as hiding: the host is notified and firstLoad and visible are both
        // cleared.
        notifyMainHidden();
        firstLoad = false;
        visible = false;
        super.onStop();
    }

    public String getCurrentFragmentName() {
        // Gives the child's fully qualified class name, or "" when there is no child.
        return currentFragment == null ? "" : currentFragment.getClass().getName();
    }

    public String[] getTabs() {
        return this.tabs;
    }

    @Override
    public boolean onBackPressed() {
        ExitManager.getInstance().setEnabled(true);
        LiveChannelManager.getInstance().setListener(null);
        visible = false;
        cancelToast();
        releaseCurrentFragment();
        if (getActivity() != null&& getActivity() instanceof LiveVideoActivity){
            ((LiveVideoActivity)getActivity()).onMenuBack();
        }
        rootView.clearFocus();
        UserSession.getInstance().recordEntry("vipCenter");
        boolean result = super.onBackPressed();
        MenuTracker.getInstance().track("main");
        return result;
    }

    public void onChildReload() {

    }

    public void onMenuReset() {
    }

    public void cancelToast() {
        // Dismisses whatever AdController is showing, overlay or toast.
        AdController.getInstance().dismiss();
    }

    /**
     * Checks run in order: firstLoad shows a toast without dismissing, a VIP user dismisses and
     * shows a toast, a corner-show value other than "1" dismisses and shows a toast, and otherwise
     * the overlay is shown, with any exception printed.
     */
    public void showAccessTip() {
        if (firstLoad) {
            AdController.getInstance().showToast("第一次加载频道不展示");
            return;
        }
        if(VipStatusChecker.isVip(appContext)){
            AdController.getInstance().dismiss();
            AdController.getInstance().showToast("vip用户不展示");
        }else {
            if (BootSourceStore.getInstance(appContext).getConfig() != null){
                if (!"1".equals(BootSourceStore.getInstance(appContext).getConfig().getCornerShow())){
                    AdController.getInstance().dismiss();
                    AdController.getInstance().showToast("风险用户不展示");
                    return;
                }
            }
            try {
                AdController.getInstance().showOverlay(getContext(), adContainer, R.drawable.ic_launcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendToChild(String name, int pos, String source2) {
        // Forwarded only to a ChannelFragment child; ignored otherwise.
        if (currentFragment instanceof ChannelFragment) {
            ((ChannelFragment) currentFragment).notifyProductSelected(name, pos, source2);
        }
    }

    public boolean isPlayerPlaying() {
        // Reports the channel child's isCategoryShowing, false for any other child or none.
        if (currentFragment instanceof ChannelFragment) {
            return ((ChannelFragment) currentFragment).isCategoryShowing();
        }
        return false;
    }

    public String playingName = "";
    public String lastProductName = "";

    public void cancelHide() {
        // Cancels a pending hideTask posted by scheduleHide.
        handler.removeCallbacks(hideTask);
    }

    public void clearBackground() {
        // Cancels a pending refreshTask first, then posts the clear. The weak reference is read
        // again inside the runnable because the view may be collected between post and run.
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(this.refreshTask);
        if (bgImageRef != null && bgImageRef.get() != null) {
            AppHandlerHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    RecycleImageView imageView = bgImageRef.get();
                    if (imageView != null) {
                        imageView.setImageDrawable(null);
                    }
                    if (bgFrame != null) {
                        bgFrame.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Clears the image synchronously and swallows any exception.
     */
    public final void clearBackgroundImage() {
        try {
            if (bgImageRef != null && bgImageRef.get() != null) {
                bgImageRef.get().setImageDrawable(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Focus is restored once; pendingFocus is then cleared, so later calls do nothing until it is
     * set again.
     */
    public void restoreFocus() {
        if (pendingFocus != null) {
            pendingFocus.requestFocus();
            pendingFocus.requestFocusFromTouch();
            pendingFocus = null;
        }
    }

    public View pendingFocus;
    /**
     * Acts only while the child is ready and the menu is showing. A non-empty playingName wins
     * over the channel manager's current name, and either is passed to showFadeImage as the image
     * url. A name equal to lastProductName is skipped, e.g. "A" after "A", until resetBackground
     * empties lastProductName. An empty current name shows the placeholder and resets
     * lastProductName; a manager that is not ready changes nothing.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (isChildReady() && isMenuShowing()) {
                LiveChannelManager manager = LiveChannelManager.getInstance();
                if (!TextUtils.isEmpty(playingName)) {
                    if (lastProductName.equals(playingName)) {
                        return;
                    }
                    showFadeImage(playingName, R.drawable.bg_product, true);
                    lastProductName = playingName;
                    return;
                }
                if (!manager.isReady()) {

                } else {
                    String channelName = manager.getCurrentName();
                    if (TextUtils.isEmpty(channelName)) {
                        showFadeImage(null, R.drawable.bg_product, true);
                        lastProductName = "";
                        return;
                    }
                    if (!TextUtils.isEmpty(lastProductName)) {
                        if (lastProductName.equals(channelName)) {
                            return;
                        }
                    }
                    showFadeImage(channelName, R.drawable.bg_product, true);
                    lastProductName = channelName;

                    return;
                }
            }

        }
    };

    public void scheduleRefresh() {
        // Removing before posting debounces the refresh: three calls within 100 ms lead to a
        // single run.
        AppHandlerHolder.getInstance().getHandler().removeCallbacks(this.refreshTask);
        AppHandlerHolder.getInstance().getHandler().postDelayed(this.refreshTask, 100);
    }

    public void handleAction(int action) {
        // Only action 7 does anything; it schedules the background refresh.
        if (action == 7) {
            scheduleRefresh();
        }
    }

    public void reloadMenu() {
        // Resets the AdController before scheduling the background refresh.
        stopAd();
        handleAction(7);
    }
}
