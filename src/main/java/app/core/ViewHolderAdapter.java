/*
 * Builds wheel rows from layouts named by subclasses. A view is inflated only when no recycled one
 * is given, and a holder is attached to it as its tag. Items and the group row follow the same
 * path: inflate, pass through ScreenAdapter, create a holder, then bind on every call; a recycled
 * view reuses its tagged holder. Placeholder rows reuse the group layout but are made fully
 * transparent.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * BaseAdapter that uses the ViewHolder pattern
 */
public abstract class ViewHolderAdapter extends AbstractWheelAdapter {

	public static ChangeQuickRedirect changeQuickRedirect;

	public LayoutInflater layoutInflater;
	public Context context;

	public ViewHolderAdapter(Context context) {
		// Keeps the application context, so the adapter holds no reference to an Activity passed
		// in.
		this.context = context.getApplicationContext();
		this.layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getPlaceholderView(View convertView, ViewGroup parent) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 708, new Class[]{View.class, ViewGroup.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		if (convertView == null) {
			convertView = layoutInflater.inflate(getGroupLayoutId(), parent, false);
			ScreenAdapter.getInstance().adaptView(convertView);
		}
		// Alpha 0 hides the row while keeping its space, and it is set again on recycled views
		// that may have been visible.
		convertView.setAlpha(0);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 707, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// Valid positions run from 0 to getItemsCount() minus 1; with 5 items, position 5 or -1
		// returns null.
		if (position < 0 || position >= getItemsCount()) {
			return null;
		}

		// Inflate view and set up holder
		if (convertView == null) {
			convertView = layoutInflater.inflate(getItemLayoutId(), parent, false);
			ScreenAdapter.getInstance().adaptView(convertView);
			holder = createItemHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			// Assumes the recycled view came from getView here, so its tag is an item holder.
			holder = (ViewHolder) convertView.getTag();
		}

		// Bind items to views
		bindItem(convertView, holder, position);
		return convertView;
	}

	@Override
	public View getGroupView(View convertView, ViewGroup parent) {
		ViewHolder holder;
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{convertView, parent}, this, changeQuickRedirect, false, 709, new Class[]{View.class, ViewGroup.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}

		// Inflate view and set up holder
		if (convertView == null) {
			convertView = layoutInflater.inflate(getGroupLayoutId(), parent, false);
			ScreenAdapter.getInstance().adaptView(convertView);
			holder = createGroupHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Bind group to views
		bindGroup(convertView, holder);
		return convertView;
	}

	/**
	 * Subclasses create a holder once per inflated view and bind on every call, so because views
	 * are recycled, binding must set every field it may have changed before.
	 */
	public abstract int getItemLayoutId();
	public abstract ViewHolder createItemHolder(View view);
	public abstract void bindItem(View convertView, ViewHolder holder, int position);

	public abstract int getGroupLayoutId();
	public abstract ViewHolder createGroupHolder(View view);
	public abstract void bindGroup(View convertView, ViewHolder holder);


	public interface ViewHolder {
	}
}
