/*
 * Shows a full-screen lock panel inside a caller-supplied container for one channel. It has a
 * success state, where a QR bitmap is placed over a background image, and a fail state, where a
 * tip text sits beside a locally generated QR bitmap. The constructor inflates the layout and
 * creates one ChannelQrPresenter that calls back into this object. show() attaches the root and
 * asks the presenter to bind the channel or show its default, and the presenter answers through
 * onBitmapLoaded, onCancel, onFinish or onError. stopAndHide() cancels the presenter but leaves
 * the root attached, while dismiss() detaches it and forgets the channel.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.ralredor.tvcore.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import core.ChannelQrPresenter;
import core.QrCallback;

public class FullLockView implements QrCallback {
	/**
	 * When this is non-null, each method first hands its call to PatchProxy and returns at once
	 * with the proxied result if isSupported is reported; otherwise the body below runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public Context context;
	public ViewGroup container;
	public View root;

	public FrameLayout successFrame;
	public ImageView bgImage;
	public ImageView bgBackImage;
	public ImageView qrCodeImage;
	public FrameLayout failLayout;
	public TextView lockTitle;
	public ImageView lockFailImage;
	public ChannelGroupOuterClass.Channel channel;
	public ChannelQrPresenter player;

	/**
	 * Set true only when show() newly attaches root and set false in dismiss(); stopAndHide() does
	 * not touch it, so it can stay true while both panels are hidden.
	 */
	public boolean shown = false;

	public FullLockView(Context context,ViewGroup container) {
		this.context = context;
		// The container is passed only so the inflated root gets matching layout params;
		// attachToRoot is false, and the root is added to the container later in show().
		root = LayoutInflater.from(context).inflate(R.layout.layout_full_viewing_hall_lock,(this.container = container),false);
		successFrame = root.findViewById(R.id.frame_success);
		bgImage = root.findViewById(R.id.iv_bg);
		bgBackImage = root.findViewById(R.id.iv_bg_back);
		qrCodeImage = root.findViewById(R.id.iv_qr_code);
		failLayout = root.findViewById(R.id.frame_fail);
		lockTitle = root.findViewById(R.id.tv_lock_title);
		lockFailImage = root.findViewById(R.id.iv_lock_fail);
		lockTitle.setLineSpacing(ScreenAdapter.getInstance().scaleWidth(15),1);
		// Must run last, after every view field is found, because the presenter reports back into
		// this object's callbacks, which touch those views.
		createPlayer();
	}

	@Override
	public void onCancel() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4935, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		// A cancelled QR request ends in the fail panel rather than leaving both panels hidden.
		showFail();
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onFinish() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4934, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		showFail();
	}

	public boolean isShown() {
		return shown;
	}

	public final void showFail() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4936, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		failLayout.setVisibility(View.VISIBLE);
		successFrame.setVisibility(View.GONE);
		// A null channel puts an empty string into the tip's name placeholder.
		lockTitle.setText(context.getResources().getString(R.string.viewing_hall_fail_tip,channel == null ? "" : channel.getName()));
		// only generate the fallback QR code if no usable bitmap is shown yet
		if(lockFailImage.getDrawable() == null
				|| !(lockFailImage.getDrawable() instanceof BitmapDrawable)
				|| ((BitmapDrawable)lockFailImage.getDrawable()).getBitmap() == null
				|| ((BitmapDrawable)lockFailImage.getDrawable()).getBitmap().isRecycled()) {
			// The fallback bitmap is built on a background thread and set in onPostExecuteSafely;
			// it is built again on any later call while the image holds no live bitmap.
			new SafeParameterlessAsyncTask<Bitmap>() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public Bitmap doInBackgroundSafely() {
					if (changeQuickRedirect != null) {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], Bitmap.class);
						if (proxyResult.isSupported)
							{
							return (Bitmap) proxyResult.result;
							}
					}
					// Encodes the string from ExitDocManager as a QR bitmap whose width is 380
					// scaled by ScreenAdapter.
					return QrCodeGenerator.createQrBitmap(ExitDocManager.getInstance().getExitQr(),ScreenAdapter.getInstance().scaleWidth(380),0);
				}

				@Override
				public void onPostExecuteSafely(Bitmap result) {
					if (changeQuickRedirect != null) {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4944, new Class[]{Bitmap.class}, Void.TYPE);
						if (proxyResult.isSupported) {
							return;
						}
					}
					lockFailImage.setImageBitmap(result);
					super.onPostExecuteSafely(result);
				}
			}.execute();
		}
	}

	public void stopAndHide() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4939, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		if(player != null) {
			player.cancel();
		}
		// Both panels are hidden, but the root stays in the container and the images stay set. A
		// later show() therefore skips the attach-and-reset branch.
		successFrame.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Map<String, String> params) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, params}, this, changeQuickRedirect, false, 4933, new Class[]{Bitmap.class, Map.class}, Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		// Any failure leaves the size at 0: a missing key makes parseInt(null) throw, and so does
		// a null map. For example, qrSize "200" becomes scaleWidth(200), and a result of 0 or less
		// also counts as 0, which routes to showFail() below.
		int scaleWith = 0;
		try {
			int size = Integer.parseInt(params.get("qrSize"));
			scaleWith = ScreenAdapter.getInstance().scaleWidth(size);
			if(scaleWith <= 0) {
				scaleWith = 0;
			}
		} catch (Throwable ignored) {
			scaleWith = 0;
		}
		if(scaleWith > 0) {
			failLayout.setVisibility(View.GONE);
			successFrame.setVisibility(View.VISIBLE);
			String bgUrl = "";
			try {
				bgUrl = params.get("bgUrl");
			} catch (Throwable ignored) {}
			// Offsets are clamped the same way, so an absent, unparsable or non-positive qrX or
			// qrY places the QR at the left or top edge of its frame.
			int x = 0;
			int y = 0;
			try {
				int qrX = Integer.parseInt(params.get("qrX"));
				x = ScreenAdapter.getInstance().scaleWidth(qrX);
				if(x <= 0) {
					x = 0;
				}
			} catch (Throwable ignored) {
				x = 0;
			}
			try {
				int qrY = Integer.parseInt(params.get("qrY"));
				y = ScreenAdapter.getInstance().scaleWidth(qrY);
				if(y <= 0) {
					y = 0;
				}
			} catch (Throwable ignored) {

			}
			// The QR is square, scaleWith on each side, and is offset from the frame's top-left
			// corner by the margins.
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(scaleWith, scaleWith);
			params1.leftMargin = x;
			params1.topMargin = y;
			// With a background address, the QR bitmap and its layout are applied from the load
			// callbacks below. It therefore appears once the background load has finished, whether
			// that load succeeded or failed. Without one they are applied at once.
			if(!TextUtils.isEmpty(bgUrl)) {
				GlideImageLoader.loadImageDefaultWithCallback(context, bgUrl, bgImage, new ImageLoadListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onStart() {
					}

					@Override
					public boolean onLoadFailed(Exception glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
						if (changeQuickRedirect != null) {
							Object[] objects = new Object[]{glideException, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)};
							PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 4941, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
							if (proxyResult.isSupported) {
								return ((Boolean) proxyResult.result).booleanValue();
							}
						}
						// On failure the back copy of the old background is cleared too, so no
						// stale image stays behind the QR. Returning false leaves Glide's own
						// failure handling on the target in place.
						bgBackImage.setImageDrawable(null);
						qrCodeImage.setLayoutParams(params1);
						qrCodeImage.setImageBitmap(bitmap);
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						if (changeQuickRedirect != null) {
							Object[] objects = new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)};
							PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 4942, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
							if (proxyResult.isSupported) {
								return ((Boolean) proxyResult.result).booleanValue();
							}
						}
						qrCodeImage.setLayoutParams(params1);
						qrCodeImage.setImageBitmap(bitmap);
						// The old background was kept in bgBackImage only to cover the gap while
						// loading, so it is dropped once the new one is ready.
						bgBackImage.setImageDrawable(null);
						return false;
					}
				});
			} else {
				// With no background address, bgImage keeps whatever it last showed and
				// bgBackImage is not cleared.
				qrCodeImage.setLayoutParams(params1);
				qrCodeImage.setImageBitmap(bitmap);
			}
		} else {
			// Params without a usable qrSize are treated like a failed load.
			showFail();
		}
	}

	public final void createPlayer() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4932, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		// The presenter is created once per view and reused across every show, bind and cancel.
		player = new ChannelQrPresenter(context, 1);
		player.init(this,0,false,false);
	}

	public void show(ChannelGroupOuterClass.Channel channel, boolean isDefaultLock) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channel, new Byte(isDefaultLock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4938, new Class[]{ChannelGroupOuterClass.Channel.class, Boolean.TYPE}, Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		this.channel = channel;
		// The root is attached only when it is not already the container's first child. Any other
		// children are removed first. Images and panels are reset only on this path, so repeated
		// show() calls on an attached root keep the current QR until a new one arrives.
		if (container.getChildAt(0) == null || container.getChildAt(0) != root) {
			container.removeAllViews();
			container.addView(root);
			bgImage.setImageBitmap(null);
			qrCodeImage.setImageBitmap(null);
			failLayout.setVisibility(View.GONE);
			successFrame.setVisibility(View.GONE);
			shown = true;
		}
		container.setVisibility(View.VISIBLE);
		root.setVisibility(View.VISIBLE);
		// Only a drawable holding a live, unrecycled bitmap is copied to the back image; the empty
		// branch leaves bgBackImage as it was.
		if(bgImage.getDrawable() == null
				|| !(bgImage.getDrawable() instanceof BitmapDrawable)
				|| ((BitmapDrawable)bgImage.getDrawable()).getBitmap() == null
				|| ((BitmapDrawable)bgImage.getDrawable()).getBitmap().isRecycled()) {
		} else {
			// keep the current background visible behind while a new one loads
			bgBackImage.setImageDrawable(bgImage.getDrawable());
		}
		// Only the fail panel is hidden here; the success frame changes when the presenter's
		// callback arrives.
		failLayout.setVisibility(View.GONE);
		if(!isDefaultLock) {
			player.bind(channel,"full_lock");
		} else {
			player.showDefault();
		}
	}

	public void dismiss() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4940, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		// Unlike stopAndHide(), this detaches the root and clears the channel, so the next show()
		// re-adds the root and resets its images.
		container.removeView(root);
		shown = false;
		channel = null;
		if(player != null) {
			player.cancel();
		}
		// Clearing the back image stops the old background from appearing behind the next load.
		bgBackImage.setImageDrawable(null);
		root.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
	}

	@Override
	public void onError() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4937, new Class[0], Void.TYPE);
			if (proxyResult.isSupported) {
				return;
			}
		}
		// An error cancels the presenter and unregisters the "menu" module, but it leaves both
		// panels as they were.
		player.cancel();
		ModuleRegistry.unregister("menu");
	}
}
