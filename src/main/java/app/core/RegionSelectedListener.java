package app.core;

public interface RegionSelectedListener {
    void onRegionSelected(int provinceIndex, int cityIndex);
}
