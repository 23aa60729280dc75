/*
 * Shows a two-column region picker as a dialog: the left grid lists provinces and the right grid
 * lists the cities of the highlighted province. initViews reads the saved codes, setupProvinceGrid
 * builds the province list and picks the starting row, and setupCityGrid fills the city list
 * through loadCities. Moving through provinces reloads the cities. A city click stores the city
 * and province codes in ConfigManager, tells LiveChannelManager, and calls the registered
 * RegionSelectedListener. Each method first asks PatchProxy whether a patch handles the call and,
 * if so, returns that result instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.VerticalGridView;

import com.ralredor.tvcore.area.ProRegionEntity;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.Map;

public class ProvinceCityDialogFragment extends BaseDialogFragment {

    /**
     * Handed to every PatchProxy.proxy call in this class; the returned isSupported flag decides
     * whether the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VerticalGridView provinceGrid;
    private VerticalGridView cityGrid;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private int columnWidth;
    /**
     * Province entries from RegionManager, cast to ProRegionEntity wherever they are read; row
     * positions in provinceGrid index into this list.
     */
    private ArrayList provinces;
    private int selectedProvinceIndex;
    /**
     * Maps a province code to its list of city entries; loadCities looks cities up here by the
     * province's getCode().
     */
    private Map<String, ArrayList> citiesByProvince;
    private ConfigManager regionConfig;
    /**
     * The last focus state applied to each grid's item style; the focus listeners restyle a row
     * only when the new state differs from this flag.
     */
    private boolean provinceFocused = false;
    private boolean cityFocused = false;
    private RegionSelectedListener regionListener;
    private int listenerPosition;
    /**
     * Despite its name, this holds a city code: it starts from getCurrentCityCode or the saved
     * city code, is matched against city entries in loadCities, and is replaced by the code of a
     * clicked city.
     */
    private String selectedProvinceCode;
    /**
     * Holds a province code: it is matched against province entries to choose the first
     * highlighted province.
     */
    private String selectedCityCode;
    /**
     * The shared dialog returned by getInstance; onDestroy sets it back to null.
     */
    public static ProvinceCityDialogFragment instance;



    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2373, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Kept so that setupProvinceGrid and setupCityGrid can build their adapters with this
        // context.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2374, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated with no parent, so the layout does not depend on the container
        // passed in.
        View view = inflater.inflate(R.layout.dialog_fragment_provice, null);
        initViews(view);
        return view;

    }


    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2375, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        provinceGrid = view.findViewById(R.id.province_id);
        cityGrid = view.findViewById(R.id.city_id);
        regionConfig = ConfigManager.getInstance();
        // RegionManager's current codes are only defaults; any non-empty code saved in
        // ConfigManager replaces them below.
        selectedProvinceCode = region.RegionManager.getInstance().getCurrentCityCode();
        selectedCityCode = region.RegionManager.getInstance().getCurrentProvinceCode();
        if (!regionConfig.getCityCode().isEmpty()) {
            selectedProvinceCode = regionConfig.getCityCode();
        }
        if (!regionConfig.getProvinceCode().isEmpty()) {
            selectedCityCode = regionConfig.getProvinceCode();
        }
        // Order matters: setupProvinceGrid sets columnWidth and selectedProvinceIndex, and
        // setupCityGrid reads both of them.
        setupProvinceGrid();
        setupCityGrid();
    }

    private void setupProvinceGrid() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2376, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        provinces = region.RegionManager.getInstance().getRegionsList();
        citiesByProvince = region.RegionManager.getInstance().getChildren();
        selectedProvinceIndex = 0;
        // Finds the province whose code equals selectedCityCode. If none matches, row 0 stays
        // selected; for example, with no match among 34 provinces the first province is shown.
        for (int pi = 0; pi < provinces.size(); pi++) {
            if (((ProRegionEntity) provinces.get(pi)).getCode().equals(selectedCityCode)) {
                selectedProvinceIndex = pi;
                break;
            }
        }


        // The same width is reused for the city grid, so both columns line up.
        columnWidth = ScreenAdapter.getInstance().scaleHeight(525);
        provinceGrid.setNumColumns(1);
        provinceGrid.setColumnWidth(columnWidth);
        provinceGrid.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ALIGNED);
        provinceGrid.requestFocus();

        // This listener is registered before the adapter exists, so the null check below covers
        // any callback that arrives first.
        provinceGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2383, new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The old row is restyled before the new one so that only one row looks selected.
                // loadCities then makes the city column follow the highlighted province.
                if (provinceAdapter != null) {
                    int oldPos = provinceAdapter.getSelectedPosition();
                    provinceAdapter.setSelectedPosition(position);
                    provinceAdapter.updateItemStyle((ProvinceAdapter.ProvinceViewHolder) provinceAdapter.getItem(oldPos), provinceGrid.hasFocus(), oldPos);
                    provinceAdapter.updateItemStyle((ProvinceAdapter.ProvinceViewHolder) provinceAdapter.getItem(position), provinceGrid.hasFocus(), position);
                    loadCities(position);
                }
            }
        });

        // The adapter is filled with every province before it is attached. The starting row is
        // then chosen with setSelectedPosition.
        provinceAdapter = new ProvinceAdapter(context);
        provinceAdapter.replaceAll(provinces);

        provinceGrid.setAdapter(provinceAdapter);
        provinceGrid.setSelectedPosition(selectedProvinceIndex);

        provinceAdapter.setFocusChangeListener(new ItemFocusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemFocusChange(View itemView, ItemDelegate.ItemViewHolder holder, Object itemData, int position, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{itemView, holder, itemData, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2385, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both focus-gained and focus-lost events come through here for any row. Comparing
                // against provinceFocused restyles only on an actual change.
                if (hasFocus != provinceFocused) {
                    provinceAdapter.updateItemStyle((ProvinceAdapter.ProvinceViewHolder) holder, hasFocus, position);
                    provinceFocused = hasFocus;
                }
            }

        });
        // Clicks and touches on a province row do nothing; a province only drives the city list
        // through selection.
        provinceAdapter.setOnItemClickListener(new WheelItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int keyCode, ItemDelegate.ItemViewHolder holder, Object item) {

            }
        });
        provinceAdapter.holder.setItemTouchListener(new WheelItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int keyCode, ItemDelegate.ItemViewHolder holder, Object item) {

            }
        });
        // Only key code 2 is handled, and only while the province grid has focus. It marks the
        // current province as selected and moves focus to the city grid. Returning true consumes
        // the key; returning false passes it on.
        provinceAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onItemKey(View itemView, ItemDelegate.ItemViewHolder holder, int keyCode) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, holder, new Integer(keyCode)}, this, changeQuickRedirect, false, 2386, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Any other key, or a key arriving while focus is elsewhere, is left to default
                // handling.
                if (keyCode != 2 || !provinceGrid.hasFocus()) {
                    return false;
                }
                if (cityGrid != null) {
                    provinceAdapter.setItemSelected((ProvinceAdapter.ProvinceViewHolder) holder, provinceAdapter.getSelectedPosition());
                    cityGrid.requestFocus();
                }
                return true;
            }

        });
    }

    private void setupCityGrid() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2378, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        cityGrid.setNumColumns(1);
        cityGrid.setColumnWidth(columnWidth);
        cityGrid.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ALIGNED);

        cityAdapter = new CityAdapter(context);
        cityGrid.setAdapter(cityAdapter);
        // Fills the city column for the province chosen in setupProvinceGrid, so it must run after
        // cityAdapter is attached.
        loadCities(selectedProvinceIndex);

        // Unlike the province listener, this one moves the focused position rather than the
        // selected position. A city becomes selected only through a click or touch.
        cityGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2387, new Class[]{ViewGroup.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (cityAdapter != null) {
                    int oldPos = cityAdapter.getSelectedPosition();
                    cityAdapter.setFocusedPosition(position);
                    cityAdapter.updateItemStyle((CityAdapter.ItemViewHolder) cityAdapter.getItem(oldPos), cityGrid.hasFocus(), oldPos);
                    cityAdapter.updateItemStyle((CityAdapter.ItemViewHolder) cityAdapter.getItem(position), cityGrid.hasFocus(), position);
                }
            }
        });
        cityAdapter.setFocusChangeListener(new ItemFocusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemFocusChange(View itemView, ItemDelegate.ItemViewHolder holder, Object itemData, int position, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{itemView, holder, itemData, new Integer(position), new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2388, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Same change-only restyling as the province grid, tracked by cityFocused.
                if (hasFocus != cityFocused) {
                    cityAdapter.updateItemStyle((CityAdapter.ItemViewHolder) holder, hasFocus, position);
                    cityFocused = hasFocus;
                }
            }

        });
        // A click and a touch both go to onRegionSelected with the listener's keyCode argument and
        // the clicked entry.
        cityAdapter.setOnItemClickListener(new WheelItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int keyCode, ItemDelegate.ItemViewHolder holder, Object item) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(keyCode), holder, item}, this, changeQuickRedirect, false, 2389, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                onRegionSelected(keyCode, item);
            }
        });
        cityAdapter.holder.setItemTouchListener(new WheelItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int keyCode, ItemDelegate.ItemViewHolder holder, Object item) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(keyCode), holder, item}, this, changeQuickRedirect, false, 2390, new Class[]{View.class, Integer.TYPE, ItemDelegate.ItemViewHolder.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                onRegionSelected(keyCode, item);
            }
        });
        cityAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onItemKey(View itemView, ItemDelegate.ItemViewHolder holder, int keyCode) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, holder, new Integer(keyCode)}, this, changeQuickRedirect, false, 2384, new Class[]{View.class, ItemDelegate.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Key code 0 with the city grid focused sends focus back to the province grid and
                // consumes the key.
                if (keyCode != 0 || !cityGrid.hasFocus()) {
                    return false;
                }
                if (provinceGrid != null) {
                    provinceGrid.requestFocus();
                }
                return true;
            }

        });
    }

    /**
     * 加载指定index的城市
     *
     * @param provinceIndex 省份下标
     */
    private void loadCities(int provinceIndex) {
        // Requires citiesByProvince to hold a list for the province's code, because cities.size()
        // is called without a null check.
        if (PatchProxy.proxy(new Object[]{new Integer(provinceIndex)}, this, changeQuickRedirect, false, 2377, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An index past the end leaves the city column and selectedProvinceIndex unchanged.
        if (provinceIndex >= provinces.size()) {
            return;
        }

        selectedProvinceIndex = provinceIndex;
        ProRegionEntity province = (ProRegionEntity) provinces.get(provinceIndex);
        ArrayList cities = citiesByProvince.get(province.getCode());
        int cityIndex = 0;
        // With an empty list, the adapter keeps its previous cities and the grid height is not
        // changed; only the selection is reset to row 0.
        if (cities.size() > 0) {
            cityAdapter.replaceAll(cities);
            cityAdapter.notifyDataSetChanged();
            LinearLayout.LayoutParams lpc = (LinearLayout.LayoutParams) cityGrid.getLayoutParams();
            // The height grows by 90 scaled units per city up to six rows, then stops at 629. For
            // example, 3 cities give scaleWidth(270), and 12 cities give scaleWidth(629) with
            // scrolling.
            if (cities.size() < 7) {
                lpc.height = ScreenAdapter.getInstance().scaleWidth(90 * cities.size());
            } else {
                lpc.height = ScreenAdapter.getInstance().scaleWidth(629);
            }
            cityGrid.setLayoutParams(lpc);
            // Highlights the city whose code equals selectedProvinceCode. If none matches,
            // cityIndex stays 0 and the adapter's selected position is left as it was.
            for (int pi = 0; pi < cities.size(); pi++) {
                if (((ProRegionEntity) cities.get(pi)).getCode().equals(selectedProvinceCode)) {
                    cityAdapter.setSelectedPosition(pi);
                    cityIndex = pi;
                    break;
                }
            }
        }
        // Runs even when the list is empty, so the grid always moves to cityIndex.
        cityGrid.setSelectedPosition(cityIndex);
    }

    private void onRegionSelected(int position, Object item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 2379, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The int passed in is the click listener's keyCode value, and it is stored as the
        // adapter's selected position.
        cityAdapter.setSelectedPosition(position);
        ProRegionEntity region = (ProRegionEntity) item;
        if (region != null) {
            if (!region.getCode().isEmpty()) {
                selectedProvinceCode = region.getCode();
                regionConfig.setCityCode(region.getCode());
            }
            // A city whose parent code is not "CN" saves its parent as the province code. An entry
            // directly under "CN" saves its own code as the province code; for example, parent
            // "CN" with code X stores X as both city and province code.
            if (!region.getParentCode().equals("CN")) {
                regionConfig.setProvinceCode(region.getParentCode());
            } else {
                regionConfig.setProvinceCode(region.getCode());
            }
            // LiveChannelManager is told after both codes are saved, so it sees the new pair.
            LiveChannelManager.getInstance().onRegionChanged();
            // setRegionListener must be called before any city is chosen, because regionListener
            // is called here with no null check. The listener receives the province index and the
            // position given at registration.
            regionListener.onRegionSelected(selectedProvinceIndex, listenerPosition);
        }
    }

    @Override
    public void show(FragmentManager binder, String tag) {
        if (PatchProxy.proxy(new Object[]{binder, tag}, this, changeQuickRedirect, false, 2381, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.show(binder, tag);
    }

    /**
     * The stored position is passed back unchanged in every onRegionSelected callback.
     */
    public void setRegionListener(RegionSelectedListener listener, int listenerPosition) {
        this.regionListener = listener;
        this.listenerPosition = listenerPosition;
    }

    @Override
    public void showNow(FragmentManager binder, String title) {
        if (PatchProxy.proxy(new Object[]{binder, title}, this, changeQuickRedirect, false, 2380, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        super.showNow(binder, title);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2382, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onDestroy();
        // Both grids drop focus after the superclass teardown.
        cityGrid.clearFocus();
        provinceGrid.clearFocus();
        // Clearing the static reference makes the next getInstance call build a new dialog.
        instance = null;
    }

    public static ProvinceCityDialogFragment getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2372, new Class[]{}, ProvinceCityDialogFragment.class);
        if (result.isSupported) {
            return (ProvinceCityDialogFragment) result.result;
        }

        // Created lazily and styled once with the full-screen theme. Later calls return the same
        // object until onDestroy clears it.
        if (instance == null) {
            instance = new ProvinceCityDialogFragment();
            instance.setStyle(1, R.style.FullScreenDialogFragmentTheme);
        }
        return instance;
    }
}
