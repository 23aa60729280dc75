/*
 * Chooses and shows a menu-corner ad inside a caller's FrameLayout. loadCorners sorts usable
 * corners into a delivery list and a general list. showCorner picks one at random, preferring the
 * delivery list, and falls back to a default QR-code view when nothing usable exists. It then
 * reports the pick and tells the callback. Both views are created lazily and reused, and
 * currentView tracks whichever was shown last.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.AdMenuCorner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MenuCornerManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These lists are created only when a first entry is added, so a non-null list is never empty.
     */
    public List<AdMenuCorner> corners;

    public List<AdMenuCorner> deliveryCorners;

    public Random random;

    public Context context;

    public AdCornerOverlay currentView;

    public MenuCornerView cornerView;

    public RiskQrCodeView defaultView;

    public MenuCornerManager(Context context) {
        this.context = context;
    }

    /**
     * Non-empty input is appended; the lists are not cleared first, so repeated calls accumulate
     * entries. Empty or null input with type 1 drops both lists, and any other type leaves them
     * unchanged. Null or invalid corners, and corners of type 2 or 3, are skipped. A delivery type
     * of 1 selects the delivery list.
     */
    public void loadCorners(List<AdMenuCorner> corners, int type) {
        if (PatchProxy.proxy(new Object[]{corners, new Integer(type)}, this, changeQuickRedirect, false, 4359, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (corners == null || corners.isEmpty()) {
            if (type == 1) {
                this.deliveryCorners = null;
                this.corners = null;
                return;
            }
            return;
        }
        for (AdMenuCorner corner : corners) {
            if (corner != null && corner.isValid() && corner.getType() != 2 && corner.getType() != 3) {
                if (corner.getDeliveryType() == 1) {
                    if (this.deliveryCorners == null) {
                        this.deliveryCorners = new ArrayList();
                    }
                    this.deliveryCorners.add(corner);
                } else {
                    if (this.corners == null) {
                        this.corners = new ArrayList();
                    }
                    this.corners.add(corner);
                }
            }
        }
    }

    /**
     * Only the visibility changes. Because a GONE view is not shown, the next showCorner picks a
     * new corner.
     */
    public void hideCorner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.currentView != null) {
            this.currentView.setVisibility(View.GONE);
        }
    }

    public void showCorner(Context context, FrameLayout container, int cornerPosition, AdManager.CornerListener callback) {
        if (PatchProxy.proxy(new Object[]{context, container, new Integer(cornerPosition), callback}, this, changeQuickRedirect, false, 4360, new Class[]{Context.class, FrameLayout.class, Integer.TYPE, AdManager.CornerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new corner is chosen only when nothing is displayed or the current view is not shown.
        // Otherwise the existing view is just made visible again.
        if (this.currentView == null || !this.currentView.isShown()) {
            if (this.random == null) {
                this.random = new Random();
            }
            AdMenuCorner corner = null;
            if (this.deliveryCorners != null) {
                // nextInt(size) returns a value from 0 to size minus 1. With 3 delivery corners,
                // the index is 0, 1 or 2. The general list is used only when there is no delivery
                // list.
                corner = this.deliveryCorners.get(this.random.nextInt(this.deliveryCorners.size()));
            }
            if (corner == null && this.corners != null) {
                corner = this.corners.get(this.random.nextInt(this.corners.size()));
            }
            // A corner needs QR-code text and a positive background width and height. Otherwise
            // the default view is shown.
            if (corner == null || TextUtils.isEmpty(corner.getQrCode()) || corner.getBgHeight() <= 0 || corner.getBgWidth() <= 0) {
                // The default view is built once with the first cornerPosition it sees. Later
                // calls reuse it regardless of position.
                if (this.defaultView == null) {
                    this.defaultView = new RiskQrCodeView(context, cornerPosition);
                }
                this.defaultView.show(null, container);
                this.currentView = this.defaultView;
                // The callback must be non-null. It receives a freshly built corner carrying only
                // a name, so listeners can tell the fallback apart.
                AdMenuCorner defaultCorner = new AdMenuCorner();
                defaultCorner.setName("默认二维码");
                callback.onCornerChanged(defaultCorner);
                return;
            }
            if (this.cornerView == null) {
                this.cornerView = new MenuCornerView(R.layout.ad_menu_corner, this.context);
            }
            AnalyticsReporter.reportMenuCornerShow(this.context, corner.getName());
            this.cornerView.show(corner, container);
            this.currentView = this.cornerView;
            callback.onCornerChanged(corner);
            return;
        }
        this.currentView.setVisibility(View.VISIBLE);
    }

    public void clearCorner() {
        // The PatchProxy check and the null check are combined. A patched call or an empty slot
        // does nothing. Otherwise the view is hidden and forgotten, so the next showCorner starts
        // a fresh pick.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4361, new Class[0], Void.TYPE).isSupported && this.currentView != null) {
            this.currentView.hide();
            this.currentView = null;
        }
    }
}
