/*
 * Loads a JSON list of regions and keeps three views of it: the province entities, an array of
 * their display names, and a map from each province code to its child entries. fetchRegionsAsync
 * runs loadRegions on a background task and then asks LiveChannelManager to refresh its channels,
 * so the region fields are filled before the channel reload starts. loadRegions parses the JSON
 * and passes the list to buildRegionTree, which fills regions, then regionNames, then
 * childrenByCode. The lookup methods read these fields and return null, empty or default values
 * until a load has filled them. Every method with a PatchProxy call offers itself to PatchProxy
 * first and returns the proxied result instead when it reports support.
 */
package region;

import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ConfigManager;
import app.core.GsonUtils;
import app.core.SafeParameterlessAsyncTask;
import app.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    public static RegionManager instance;
    public ArrayList<ProRegionEntity> regions;
    public String[] regionNames;
    /**
     * Keyed by province code; each value holds the entries that named that province as parent.
     * Only buildRegionTree assigns it.
     */
    public Map<String, ArrayList> childrenByCode;

    public static RegionManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4601, new Class[0], RegionManager.class);
        if (result.isSupported) {
            return (RegionManager) result.result;
        }
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (RegionManager.class) {
                if (instance == null) {
                    instance = new RegionManager();
                }
            }
        }
        return instance;
    }

    public static void startLoad(RegionManager manager) {
        manager.loadRegions();
    }

    public List<ProRegionEntity> getRegions() {
        return this.regions;
    }

    public Map<String, ArrayList> getChildren() {
        return this.childrenByCode;
    }

    public void fetchRegionsAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4612, new Class[0], Void.class);
                if (result.isSupported) {
                    return (Void) result.result;
                }
                // Regions load first on this background thread, and the channel refresh starts
                // only after loading returns.
                RegionManager.startLoad(RegionManager.this);
                RegionManager.this.reloadChannels();
                return null;
            }
        }.execute(new Void[0]);
    }

    public final void loadRegions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String regionJson = RegionDataSource.loadRegionJson();
        // buildRegionTree appends to regions rather than replacing it, so the null check keeps a
        // second load from adding every province again. A missing or empty JSON string leaves all
        // fields unchanged.
        if (!StringUtils.isEmpty(regionJson) && this.regions == null) {
            buildRegionTree(GsonUtils.parseList(regionJson, ProRegionEntity.class));
        }
    }

    public void reloadChannels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveChannelManager.getInstance().refreshChannels();
    }

    public String[] getRegionNames() {
        return this.regionNames;
    }

    public ArrayList<ProRegionEntity> getRegionsList() {
        return this.regions;
    }

    public ProRegionEntity getRegionByCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4606, new Class[]{String.class}, ProRegionEntity.class);
        if (result.isSupported) {
            return (ProRegionEntity) result.result;
        }
        // Matching ignores case, unlike indexOfCode. A null or empty code, or no loaded regions,
        // gives null.
        if (!StringUtils.isEmpty(code) && this.regions != null && !this.regions.isEmpty()) {
            for (ProRegionEntity proRegionEntity : this.regions) {
                if (code.equalsIgnoreCase(proRegionEntity.getCode())) {
                    return proRegionEntity;
                }
            }
            return null;
        }
        return null;
    }

    public String getCodeAt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 4604, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An out-of-range index or an unloaded list yields an empty string instead of throwing;
        // with 3 regions, index 3 returns "".
        return (index < 0 || this.regions == null || index >= this.regions.size()) ? "" : this.regions.get(index).getCode();
    }

    public int indexOfCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 4605, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An empty code, an unloaded list and a code that matches no province all yield 0, the
        // same value as a match on the first province.
        if (StringUtils.isEmpty(code) || this.regions == null || this.regions.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < this.regions.size(); i++) {
            if (this.regions.get(i) != null && code.equals(this.regions.get(i).getCode())) {
                return i;
            }
        }
        return 0;
    }

    public String getCurrentProvinceCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4607, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String provinceCode = ConfigManager.getInstance().getProvinceCode();
        if (StringUtils.isEmpty(provinceCode)) {
            provinceCode = ConfigManager.getInstance().getProvinceCode();
        }
        if (StringUtils.isEmpty(provinceCode)) {
            // Uses a fixed default code when the configuration has none.
            provinceCode = "440000";
        }
        return provinceCode;
    }

    public String getCurrentCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4608, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cityCode = ConfigManager.getInstance().getCityCode();
        if (StringUtils.isEmpty(cityCode)) {
            cityCode = ConfigManager.getInstance().getCityCode();
        }
        // Same fallback as the province code, with its own default city code.
        return StringUtils.isEmpty(cityCode) ? "440100" : cityCode;
    }

    public final void buildRegionNames(List<ProRegionEntity> regions) {
        if (PatchProxy.proxy(new Object[]{regions}, this, changeQuickRedirect, false, 4611, new Class[]{List.class}, Void.TYPE).isSupported || regions == null || regions.isEmpty()) {
            return;
        }
        // The array follows the order of regions, so regionNames[i] is the name of regions.get(i).
        // A null or empty list leaves the previous array in place.
        this.regionNames = new String[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            this.regionNames[i] = regions.get(i).getName();
        }
    }

    // Entries whose parent is "CN" are provinces; the entries that follow with that
    // province's code as parent are collected as its children.
    public final void buildRegionTree(List<ProRegionEntity> sites) {
        if (PatchProxy.proxy(new Object[]{sites}, this, changeQuickRedirect, false, 4610, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList provinceChildren = null;
        HashMap childrenByProvince = new HashMap();
        String provinceCode = null;
        for (int i = 0; i < sites.size(); i++) {
            ProRegionEntity proRegionEntity = sites.get(i);
            if (proRegionEntity != null) {
                // When a new province starts, the group collected for the previous province is
                // stored first. An entry whose parent is not the current province is skipped. For
                // [P1(CN), C1(P1), P2(CN), C2(P1)], the result is P1 → [C1] and P2 → [], and C2 is
                // dropped.
                if ("CN".equals(proRegionEntity.getParentCode())) {
                    if (provinceChildren != null) {
                        childrenByProvince.put(provinceCode, provinceChildren);
                    }
                    if (this.regions == null) {
                        this.regions = new ArrayList<>();
                    }
                    this.regions.add(proRegionEntity);
                    provinceChildren = new ArrayList();
                    provinceCode = proRegionEntity.getCode();
                } else if (provinceCode != null && provinceCode.equals(proRegionEntity.getParentCode())) {
                    provinceChildren.add(proRegionEntity);
                }
                // No later province will flush the final group, so the last element stores it
                // here.
                if (i == sites.size() - 1 && provinceChildren != null) {
                    childrenByProvince.put(provinceCode, provinceChildren);
                }
            }
        }
        // Names are rebuilt from the whole regions list, including provinces added by an earlier
        // build.
        buildRegionNames(this.regions);
        // The map is replaced as a whole rather than merged, so it only covers the list passed to
        // this call.
        this.childrenByCode = childrenByProvince;
    }
}
