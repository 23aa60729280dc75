/*
 * Keeps the currently selected region and reports it to a RegionsCallback as an index into
 * RegionManager's region list. selectRegion matches by region code, falls back to the first
 * region, or reports -1 with a null list when there are no regions. The other methods forward
 * events, keys and a readiness query to the host ChannelMenuPage, always with the extra value 4.
 * setListener must be called before selectRegion or refresh, since both call the listener without
 * a null check.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralredor.tvcore.area.ProRegionEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RegionPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by selectRegion. It is replaced by the first list entry when no code matches, and
     * refresh feeds it back into selectRegion.
     */
    public ProRegionEntity selectedRegion;
    public RegionsCallback listener;

    public ChannelMenuPage host;

    public RegionPresenter(Context context, ChannelMenuPage host) {
        this.host = host;
    }

    public void postEvent(Object event, int target) {
        if (PatchProxy.proxy(new Object[]{event, new Integer(target)}, this, changeQuickRedirect, false, 2599, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendEvent(event, target);
    }

    /**
     * Example: codes [A, B, C] and an entity with code B report index 1, and selectedRegion stays
     * the passed entity. Code Z, or a null entity, selects A and reports index 0. An empty or null
     * list hides the right tip and reports -1 with null, keeping the passed entity.
     */
    public void selectRegion(ProRegionEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2598, new Class[]{ProRegionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedRegion = entity;
        List<ProRegionEntity> regions = region.RegionManager.getInstance().getRegionsList();
        // The index advances before each check, including for null or code-less entries, so it
        // always equals the list position.
        int index = -1;
        if (regions != null && regions.size() > 0) {
            // The group panel is refreshed whenever the list is non-empty, before any match is
            // tried.
            this.host.refreshGroupPanel();
            if (entity != null) {
                for (ProRegionEntity region : regions) {
                    index++;
                    if (region != null && !TextUtils.isEmpty(region.getCode()) && region.getCode().equals(entity.getCode())) {
                        this.listener.onRegionsLoaded(index, regions);
                        return;
                    }
                }
            }
            // No match (or no region given): fall back to the first region
            this.selectedRegion = regions.get(0);
            this.listener.onRegionsLoaded(0, regions);
        } else {
            this.host.hideRightTip();
            this.listener.onRegionsLoaded(-1, null);
        }
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a fallback this is the first region, so later refreshes report index 0 unless
        // selectRegion is called with another entity.
        selectRegion(this.selectedRegion);
    }

    public void dispatchEvent(Object event, int target) {
        if (PatchProxy.proxy(new Object[]{event, new Integer(target)}, this, changeQuickRedirect, false, 2601, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the host exactly as sendEvent does, with the same fixed third argument 4.
        this.host.dispatchEvent(event, target, 4);
    }

    public void setListener(RegionsCallback listener) {
        this.listener = listener;
    }

    public void sendEvent(Object event, int target) {
        if (PatchProxy.proxy(new Object[]{event, new Integer(target)}, this, changeQuickRedirect, false, 2600, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.host.dispatchEvent(event, target, 4);
    }

    public boolean dispatchKey(int keyCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 2602, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The host's canSwitch decides the result for this key code, called with the same fixed
        // value 4.
        return this.host.canSwitch(keyCode, 4);
    }

    public boolean isReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2603, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The presenter is treated as ready exactly while the host's channel panel is expanded.
        return this.host.isChannelPanelExpanded();
    }
}
