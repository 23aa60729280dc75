/*
 * Shows an event panel with a QR code, a title and a subtitle, with the texts taken from event
 * configuration or string resources depending on whether the ad period has expired. bindView must
 * run before refresh: it stores the root, looks up the three views and computes qrSize and
 * titleTextSize, all of which refresh reads. refresh keeps the QR bitmap cached against the URL it
 * was drawn from, so repeated calls reuse it. It then sets both texts and reports the channel
 * title as an analytics event.
 */
package app.core;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

public class EventMenuPanel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView contentText;
    public View rootView;
    public TextView titleText;
    public ImageView qrImage;

    public Bitmap qrBitmap;

    /**
     * The URL that qrBitmap was generated from; refresh compares against it to decide whether to
     * regenerate.
     */
    public String cachedQrUrl;

    /**
     * Pixel size for title text from the first line break onward; zero until bindView sets it.
     */
    public int titleTextSize;

    /**
     * Edge length in pixels passed to the QR generator; zero until bindView sets it.
     */
    public int qrSize;

    public EventMenuPanel() {
        titleTextSize =0;
        qrBitmap = null;
    }

    public void refresh() {
        // Robust hot-patch hook
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String qrUrl = EventConfig.getInstance().getQrCode();
        int newlineIndex = 0;
        // Null or empty config falls back to a fixed URL, so qrUrl is non-null for the equals call
        // below.
        if (TextUtils.isEmpty(qrUrl)) {
            qrUrl = "http://weixin.qq.com/r/EXAMPLE_QR_CODE";
        }
        // Regenerate the QR bitmap only when the URL changed or none exists yet
        if (!qrUrl.equals(this.cachedQrUrl) || this.qrBitmap == null) {
            // The cache key is updated before generation, so after a failure a later refresh with
            // the same URL retries only if qrBitmap is still null.
            this.cachedQrUrl = qrUrl;
            Bitmap generated = null;
            try {
                generated = QrCodeGenerator.createQrBitmap(this.cachedQrUrl, this.qrSize, 0);
            } catch (Exception e) {
            }
            // The old bitmap is recycled only when a new one exists, so a failed generation leaves
            // the previous image in place.
            if (!(generated == null || this.qrBitmap == null)) {
                this.qrBitmap.recycle();
                this.qrBitmap = null;
            }
            if (generated != null) {
                this.qrBitmap = generated;
            }
        }
        this.qrImage.setImageBitmap(this.qrBitmap);
        this.qrImage.setVisibility(View.VISIBLE);
        String title = "";
        String chanelTitle = "";
        String content = "";
        if (LoginManager.getInstance().isAdExpired()) {
            // The configured free-menu title may contain the token "date": for "Free until date"
            // the shown title becomes "Free until " plus the formatted server time, while the
            // analytics label drops the token.
            content = EventConfig.getInstance().getFreeMenuTitle();
            String serverTime = DateUtils.formatDate(ConfigManager.getInstance().getServerTime());
            if (TextUtils.isEmpty(content)) {
                title = this.rootView.getResources().getString(R.string.free_menu_title, new Object[]{serverTime});
                chanelTitle = "邀请好友免更久购物台";
            } else {
                title = Html.fromHtml(content.replace("date", serverTime)).toString();
                chanelTitle = Html.fromHtml(content.replace("date", "")).toString();
            }
            String subTitle = EventConfig.getInstance().getFreeMenuSubtitle();
            content = TextUtils.isEmpty(subTitle) ? this.rootView.getResources().getString(R.string.free_menu_subtitle) : Html.fromHtml(subTitle).toString();
        } else {
            title = EventConfig.getInstance().getMenuTitle();
            if (TextUtils.isEmpty(title)) {
                title = this.rootView.getResources().getString(R.string.menu_title);
            } else {
                title = Html.fromHtml(title).toString();
            }
            String subTitle = EventConfig.getInstance().getMenuSubtitle();
            if (!TextUtils.isEmpty(subTitle)) {
                content = Html.fromHtml(subTitle).toString();
            } else {
                content = this.rootView.getResources().getString(R.string.menu_subtitle);
            }
            // Outside the expired case the analytics label is the displayed title itself.
            chanelTitle = title;
        }
        // An empty title leaves titleText showing whatever it had before.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("\n")) {
                // For "Hello\nWorld" the index is 5, so the span covers 5 to 11: the break and
                // "World" use titleTextSize, and "Hello" keeps the view's own size. Flag 34 is
                // SPAN_EXCLUSIVE_INCLUSIVE.
                newlineIndex = title.indexOf("\n");
            } else {
                newlineIndex = -1;
            }
            // Text from the first line break on is drawn at titleTextSize
            Spannable spannable = new SpannableString(title);
            if (newlineIndex >= 0) {
                spannable.setSpan(new AbsoluteSizeSpan(this.titleTextSize), newlineIndex, title.length(), 34);
            }
            this.titleText.setText(spannable);
        }
        this.contentText.setText(content);
        MobclickAgent.onEvent(this.rootView.getContext(), "top_channel_id", chanelTitle);
    }

    public void bindView(View root) {
        // When a patch handles the call, nothing is bound and the view fields stay null.
        if (!PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 5734, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.rootView = root;
            this.titleText = (TextView) root.findViewById(R.id.tv_event_title);
            this.qrImage = (ImageView) root.findViewById(R.id.iv_event_qr);
            this.contentText = (TextView) root.findViewById(R.id.tv_event_content);
            // The dimension is scaled to screen width and then added as extra spacing, with a
            // multiplier of 1.0, to both texts.
            int lineSpacing = (int) this.rootView.getResources().getDimension(R.dimen.p_15);
            lineSpacing = ScreenAdapter.getInstance().scaleWidth((int) lineSpacing);
            this.titleText.setLineSpacing((float) lineSpacing, 1.0f);
            this.contentText.setLineSpacing((float) lineSpacing, 1.0f);
            this.qrSize = ScreenAdapter.getInstance().scaleWidth((int) this.rootView.getResources().getDimension(R.dimen.p_380));
            this.titleTextSize = ScreenAdapter.getInstance().toPixels((float) ((int) this.rootView.getResources().getDimension(R.dimen.p_42)));
        }
    }
}
