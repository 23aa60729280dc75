package app.core;

/** The ItemListAdapter the ad lists extend. */
public abstract class HeaderFooterAdapter extends ItemListAdapter {
}
