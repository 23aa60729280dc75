/*
 * Shows a full-screen, remote-key-driven dialog for liking the current album, then plays a short
 * confirmation sequence after a like. onCreateView inflates the layout, bindViews wires the two
 * buttons and fills in the album's title and like state, and initHandler builds the Handler that
 * paces the later steps. A like updates the album, posts the new state through DiscoveryManager
 * and plays a one-loop GIF. When that loop ends, the dialog either reveals up to four collector
 * avatars one by one or shows the tip, and a delayed message then dismisses it. The static
 * instance gives one shared dialog, and onDismiss clears it along with any pending messages.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class AlbumLikeDialog extends BaseDialogFragment implements View.OnKeyListener {
    private ImageView likeImage;
    private TextView likeText, titleText;
    private LinearLayout clickLikeLayout, cancelLayout;
    private FrameLayout contentLayout;
    private AlbumEntity album;
    private TextView tipText;
    private FrameLayout collectLayout;
    /**
     * Set when a like starts and cleared only in bindViews; while it is set, toggleLike returns at
     * once, so the same view cannot unlike right after liking.
     */
    private boolean likeInProgress;
    private LinearLayout avatarContainer;
    /**
     * Taken from the album in toggleLike; showAvatars and the handler read it to size the avatar
     * row and to pick the URL each avatar loads.
     */
    private List<String> avatarUrls;

    private Handler handler;
    private GifImageView gifView;
    private AssetGifDrawable gifDrawable;

    private Animation clickAnim;

    /**
     * Shared dialog returned by newInstance; onDismiss clears it only if it still points to the
     * dismissed object.
     */
    private static AlbumLikeDialog instance;
    private OnLeaveListener leaveListener;

    /**
     * Avatar slots in row order; the handler reveals them from the last slot back to the first.
     */
    private List<ImageView> avatarViews;
    /**
     * Index of the avatar being revealed, written by the handler and read later by animateAvatar's
     * update listener when its growth ends.
     */
    private int avatarIndex;

    /**
     * Number of reveal steps already run in the current sequence; showAvatars resets it to 0.
     */
    private int animCounter = 0;
    /**
     * Extra icon added after the avatar slots only when there are more than four URLs; it stays
     * INVISIBLE until every slot has been revealed.
     */
    private ImageView moreImage;

    private AlbumLikeDialog(AlbumEntity album) {
        this.album = album;
    }

    /**
     * Only the first call creates the dialog. Later calls return the same instance and ignore
     * their album argument until that dialog is dismissed.
     */
    public static AlbumLikeDialog newInstance(AlbumEntity album) {
        if (instance == null) {
            instance = new AlbumLikeDialog(album);
            instance.setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }

    public void setLeaveListener(OnLeaveListener leaveListener) {
        this.leaveListener = leaveListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar and applies the enter/exit window animation style before the content
        // view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.animate_dialog);
        View v = inflater.inflate(R.layout.dialog_album_like_bottom, null);
        bindViews(v);
        // The handler must exist before any click, because toggleLike calls removeMessages on it.
        initHandler();
        return v;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            // Dropping queued messages keeps a pending reveal step or a delayed dismiss from
            // running after the dialog has closed.
            handler.removeCallbacksAndMessages(null);
        }
        // The identity check keeps the dismissal of an older dialog from clearing the reference to
        // a newer one.
        if (instance == this) {
            instance = null;
        }
        ModuleRegistry.unregister("albumlike");
    }

    public void bindViews(View v) {
        ScreenAdapter.getInstance().scaleHeight(100);
        likeImage = v.findViewById(R.id.im_like);
        likeText = v.findViewById(R.id.tv_like);
        titleText = v.findViewById(R.id.tv_title);
        contentLayout = v.findViewById(R.id.fl_content);
        clickLikeLayout = v.findViewById(R.id.ll_clickLike);
        tipText = v.findViewById(R.id.tv_tip);
        cancelLayout = v.findViewById(R.id.ll_cancel);
        avatarContainer = v.findViewById(R.id.rl_collectava);
        collectLayout = v.findViewById(R.id.fl_collect);
        // The collect panel stays hidden until the first avatar reveal slides it in.
        collectLayout.setVisibility(View.GONE);

        LinearLayout clickLintenrLayout = v.findViewById(R.id.ll_clickLike);
        likeInProgress = false;
        // The album passed to newInstance is replaced by DiscoveryManager's current album, which
        // may be null; in that case bindAlbumInfo leaves the views as inflated.
        album = DiscoveryManager.getCurrentAlbum();
        bindAlbumInfo();

        clickLintenrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Focus starts on the like button, so a DPAD centre press likes at once.
        clickLikeLayout.requestFocus();
        clickLintenrLayout.setOnKeyListener(this);
        cancelLayout.setOnKeyListener(this);
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 reveals the next avatar and schedules the following step; message 2
                // dismisses the dialog.
                switch (msg.what) {
                    case 1:
                        // Counts from the end of the list: with three slots, animCounter values 0,
                        // 1 and 2 give indexes 2, 1 and 0.
                        avatarIndex = avatarViews.size() - animCounter - 1;
                        // An out-of-range index ends the chain here, and no further message is
                        // scheduled.
                        if (avatarIndex < 0 || avatarIndex >= avatarViews.size()) {
                            return;
                        }
                        ImageView iv = avatarViews.get(avatarIndex);
                        // Only the first reveal slides in the collect panel before its avatar
                        // grows.
                        setCollectVisible(animCounter == 0, iv);

                        long interval = animCounter == 0 ? 2000 : 1000;
                        animCounter++;
                        // Trace with 6 URLs: there are 4 slots, so after the fourth step
                        // animCounter is 4, which equals the size, and 6 > 4. The more icon
                        // appears and a dismiss is queued 2000 ms later. With 3 URLs, the last
                        // step takes the else branch and queues the dismiss directly.
                        if (animCounter < avatarViews.size()) {
                            handler.sendEmptyMessageDelayed(1, interval);
                        } else if (animCounter == avatarViews.size() && avatarUrls != null && avatarUrls.size() > 4 && moreImage != null) {
                            moreImage.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessageDelayed(2, 2000);
                        } else {
                            handler.sendEmptyMessageDelayed(2, 2000);
                        }
                        break;
                    case 2:
                        dismiss();
                        break;
                }
            }
        };
    }

    private void bindAlbumInfo() {
        // With no album, the title, tip and like state keep their layout defaults.
        if (album == null) {
            return;
        }
        if (album.getCollectAvatars() != null && album.getCollectAvatars().size() > 0) {
            // Only sets the tip text, using the number of collector avatars; showTip later makes
            // it visible.
            String tip = String.format(getResources().getString(R.string.song_add_tip), album.getCollectAvatars().size());
            tipText.setText(tip);
        }
        String title = String.format(getResources().getString(R.string.album_good), album.getUploaderName());
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.album_blue));
        // Colours the text from offset 2 up to eight characters before the end, so the range
        // relies on the formatted title being at least ten characters long.
        builder.setSpan(redSpan, 2, title.length() - 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleText.setText(builder);

        likeImage.setVisibility(View.VISIBLE);
        // Any value other than 1 is normalised to -1, so the stored state reads either liked or
        // unliked.
        if (album != null && album.getIsCollect() == 1) {
            likeText.setText("已点赞");
            album.setIsCollect(1);
            likeImage.setImageResource(R.drawable.icon_like_focus);
        } else {
            likeText.setText("点赞");
            album.setIsCollect(-1);
            likeImage.setImageResource(R.drawable.ic_unlike);
        }
    }

    public void toggleLike() {
        if (likeInProgress) {
            return;
        }

        // Clearing both message codes stops a running avatar reveal or a queued dismiss before the
        // new press is handled.
        handler.removeMessages(1);
        handler.removeMessages(2);

        // The album is read again on each press, so the toggle acts on DiscoveryManager's current
        // album, not the one bound with the view.
        album = DiscoveryManager.getCurrentAlbum();

        if (album == null) {
            return;
        }
        avatarUrls = album.getCollectAvatars();

        // The press animation plays for both like and unlike, and also when the state matches
        // neither branch.
        playClickAnim();

        // 0 and -1 both count as not liked, and 1 counts as liked; any other value changes nothing
        // beyond the press animation.
        if (album.getIsCollect() == -1 || album.getIsCollect() == 0) {
            // Set before the request and the GIF, so presses during the confirmation sequence are
            // ignored.
            likeInProgress = true;
            EventTracker.trackLikeGalleryVideo("倒计时点赞", "点赞");
            album.setIsCollect(1);
            likeImage.setVisibility(View.VISIBLE);
            likeImage.setImageResource(R.drawable.icon_like_focus);
            likeText.setText("已点赞");
            DiscoveryManager.getInstance().postCollectState(album.getKey(), 1);

            showGif();
        } else if (album.getIsCollect() == 1) {
            // Unliking hides the collect panel and stops the icon's animation but queues no
            // dismiss, so the dialog stays open.
            collectLayout.setVisibility(View.GONE);
            album.setIsCollect(-1);
            EventTracker.trackLikeGalleryVideo("倒计时点赞", "取消点赞");
            likeImage.clearAnimation();
            likeText.setText("点赞");
            likeImage.setVisibility(View.VISIBLE);
            likeImage.setImageResource(R.drawable.ic_unlike);
            DiscoveryManager.getInstance().postCollectState(album.getKey(), -1);
        }
    }

    void showGif() {
        // Each call adds a new GifImageView; releaseGif removes it once the single loop ends.
        gifView = new GifImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(420), ScreenAdapter.getInstance().scaleHeight(250));
        lp.gravity = Gravity.BOTTOM;
        lp.leftMargin = ScreenAdapter.getInstance().scaleHeight(70);
        lp.bottomMargin = ScreenAdapter.getInstance().scaleHeight(50);
        contentLayout.addView(gifView, lp);

        try {
            gifDrawable = new AssetGifDrawable(context.getAssets(), "dz.gif");
            gifDrawable.stop();
            if (gifDrawable != null) {
                // With a loop count of 1, onLoop marks the end of playback and drives the next
                // stage.
                gifDrawable.setLoopCount(1);
                gifDrawable.setLoopListener(new GifLoopListener() {
                    @Override
                    public void onLoop(int loopNumber) {
                        // The GIF is torn down first; with collector avatars the content area is
                        // hidden and the avatar row takes over, otherwise only the tip is shown.
                        releaseGif();

                        if (album.getCollectAvatars() != null && album.getCollectAvatars().size() > 0) {
                            contentLayout.setVisibility(View.GONE);
                            showAvatars();
                        } else {
                            showTip();
                        }
                    }
                });
            }

            gifView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /** With no avatars to reveal, the tip stays on screen and the dialog closes as after the avatars. */
    void showTip() {
        tipText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    void showAvatars() {
        // Stops animations left on slots from an earlier run before those views are detached.
        if (avatarViews != null && avatarViews.size() != 0) {
            for (ImageView imageView : avatarViews) {
                imageView.clearAnimation();
            }
        }
        avatarContainer.removeAllViews();
        animCounter = 0;
        avatarViews = new ArrayList<>();
        // At most four slots: 6 URLs give 4 slots, 2 URLs give 2.
        int size = avatarUrls.size() > 4 ? 4 : avatarUrls.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(50), ScreenAdapter.getInstance().scaleHeight(50));
            params.leftMargin = ScreenAdapter.getInstance().scaleHeight(20);
            avatarContainer.addView(imageView, params);
            avatarViews.add(imageView);
            // Slots start GONE and take space only once animateAvatar makes them INVISIBLE and
            // then VISIBLE.
            imageView.setVisibility(View.GONE);
        }

        if (avatarUrls.size() > 4) {
            moreImage = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().scaleHeight(100), ScreenAdapter.getInstance().scaleHeight(100));
            params.leftMargin = ScreenAdapter.getInstance().scaleHeight(20);
            avatarContainer.addView(moreImage, params);
            moreImage.setImageResource(R.drawable.icon_more);
            // INVISIBLE keeps the icon's space in the row, so showing it later does not shift the
            // avatars.
            moreImage.setVisibility(View.INVISIBLE);
        }

        // Starts the reveal chain at once; each handled message schedules the next one.
        handler.sendEmptyMessage(1);
    }

    private void releaseGif() {
        try {
            // The null checks and resets make a second call do nothing.
            if (gifView != null && gifView.getDrawable() != null) {
                gifView.setImageDrawable(null);
                contentLayout.removeView(gifView);
                gifView = null;
            }
            if (gifDrawable != null) {
                gifDrawable.recycle();
                gifDrawable = null;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void playClickAnim() {
        // Loaded once and reused on later presses.
        if (clickAnim == null) {
            clickAnim = AnimationUtils.loadAnimation(context, R.anim.click_family_scale);
        }
        // Clearing first restarts the scale animation from its beginning on quick repeated
        // presses.
        clickLikeLayout.clearAnimation();
        clickLikeLayout.startAnimation(clickAnim);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both buttons share this listener, and only ACTION_DOWN is acted on. Pressing outward
        // from a button (left on like, right on cancel) notifies leaveListener and dismisses.
        // Pressing toward the other button moves focus to it, and centre triggers the focused
        // button.
        switch (v.getId()) {
            case R.id.ll_clickLike:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && clickLikeLayout.hasFocus()) {
                        if (leaveListener != null) {
                            leaveListener.onLeave();
                        }
                        dismiss();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        cancelLayout.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        toggleLike();
                        return true;
                    }
                    break;
                }
            case R.id.ll_cancel:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && cancelLayout.hasFocus()) {
                        if (leaveListener != null) {
                            leaveListener.onLeave();
                        }
                        dismiss();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        clickLikeLayout.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        dismiss();
                        return true;
                    }
                    break;
                }
            default:
                break;
        }
        // Unhandled keys return false, so the default key handling still runs.
        return false;
    }


    /**
     * Scales up from half size and fades in from 0.1 alpha, all together over 500 ms.
     */
    public void animateIn(View imageView) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.5f, 1.0f);
        scaleX.setRepeatCount(0);
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.5f, 1.0f);
        scaleY.setRepeatCount(0);
        scaleY.setDuration(500);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0.1f, 1.0f);
        alpha.setRepeatCount(0);
        alpha.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY).with(alpha);
        set.start();
    }

    /**
     * For the first avatar, the collect panel slides in and the avatar animates only when that
     * slide ends; later avatars animate at once.
     */
    private void setCollectVisible(boolean visible, final ImageView avatar) {
        if (visible) {
            collectLayout.setVisibility(View.VISIBLE);
            final Animation collectAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_in_300);
            collectLayout.startAnimation(collectAnim);
            collectAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animateAvatar(avatar);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animateAvatar(avatar);
        }
    }

    protected void animateAvatar(final ImageView avatar) {
        // INVISIBLE lets the slot take layout space while it grows without showing an empty image.
        avatar.setVisibility(View.INVISIBLE);

        // Grows the slot from 50 to 100 pixels square over 500 ms at a linear rate; these params
        // are raw pixels, not the scaled sizes used when the slot was created.
        ValueAnimator va = ValueAnimator.ofInt(50, 100);
        va.setDuration(500);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int size = Integer.valueOf(animation.getAnimatedValue().toString());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatar.getLayoutParams();
                params.width = size;
                params.height = size;
                params.leftMargin = 20;
                avatar.setLayoutParams(params);
                // The avatar is shown only when the size reaches 100. At that point avatarIndex is
                // read, that URL is loaded with a circle crop, and animateIn runs.
                if (size == 100 && avatarIndex >= 0 && avatarIndex < avatarUrls.size()) {
                    avatar.setVisibility(View.VISIBLE);
                    GlideRequestOptions options = GlideRequestOptions.obtain();
                    options.transform(new CircleCrop());
                    GlideImageLoader.loadImage(context, avatarUrls.get(avatarIndex), avatar, options);
                    animateIn(avatar);
                }
            }
        });
        va.start();
    }


    /**
     * Called when DPAD left on the like button or DPAD right on the cancel button moves focus out
     * of the dialog, just before it dismisses.
     */
    public interface OnLeaveListener {
        void onLeave();
    }
}
