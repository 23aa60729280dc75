/*
 * Shows a family panel with a numeric count and, when type is 1, a QR code drawn locally from a
 * string. The four-argument constructor copies qrcode and familyTimes from SongStatusData and
 * stores type before calling initView, which reads all three. The other constructors leave them at
 * their defaults (null, 0 and 0), so those panels show 0 and no QR code. Detaching a child resets
 * the image.
 */
package com.ralredor.newlive.song.dialogview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.newlive.song.model.SongStatusData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ixvonex.run.R;

import app.core.NumberFontLoader;
import app.core.QrCodeGenerator;
import app.core.ScreenAdapter;
import app.core.ViewProvider;

public class SongFamilyView extends FrameLayout implements ViewProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView qrCodeImage;
    public String qrcode;
    /**
     * Only type 1 shows the QR code built from {@link #qrcode}.
     */
    public int type;

    public int familyTimes = 0;

    public SongFamilyView(Context context, SongStatusData songStatusData, int type) {
        super(context);
        // These fields must be set before initView runs, because initView reads them; a null
        // songStatusData yields an empty code and a count of 0.
        qrcode = null == songStatusData ? "" : songStatusData.getQrcode();
        familyTimes = null == songStatusData ? 0 : songStatusData.getFamilyTimes();
        this.type = type;
        initView(context);
    }

    public SongFamilyView(Context context) {
        super(context);
        initView(context);
    }

    public SongFamilyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SongFamilyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void detachViewFromParent(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 3235, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.detachViewFromParent(child);
        qrCodeImage.setImageResource(-1);
    }

    public final void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3234, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_song_pop_family, this, true);

        TextView tvNum = (TextView) popView.findViewById(R.id.tv_num);
        tvNum.setTypeface(NumberFontLoader.loadNumberTypeface(context));
        // Concatenating with "" passes a String; setText(int) would treat the number as a resource
        // id. For example, familyTimes 3 displays "3".
        tvNum.setText("" + familyTimes);

        qrCodeImage = (ImageView) popView.findViewById(R.id.im_qrcode);

        // A null qrcode from the shorter constructors never reaches the generator, because
        // TextUtils.isEmpty is true for null as well as for "".
        if (type == 1) {
            if (!TextUtils.isEmpty(qrcode)) {
                // The bitmap side is scaled from 260 by the screen adapter, the same size the
                // other pop-up views use.
                Bitmap bitmap = QrCodeGenerator.generateQrCode(qrcode, ScreenAdapter.getInstance().scaleHeight(260), 0);
                // If generation yields null, the image keeps whatever the layout supplies.
                if (null != bitmap) {
                    qrCodeImage.setImageBitmap(bitmap);
                }
            }

        }

    }
}
