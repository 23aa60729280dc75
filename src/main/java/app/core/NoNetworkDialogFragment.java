/*
 * Shows a full-screen no-network dialog whose single button tries device-specific network screens,
 * then generic system settings, and shows a toast if none can be opened. A successful launch
 * dismisses the dialog. The back key also dismisses it and notifies the optional callback.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvonex.run.R;

import java.lang.reflect.Method;

import core.Logger;

/**
 * 	无网络提示对话框
 *
 */
public class NoNetworkDialogFragment extends BaseDialogFragment {
	public Button settingButton;
	/**
	 * Optional and may stay null; it is only called when the back key closes the dialog.
	 */
	public ToastCallback callback;

	public void setCallback(ToastCallback callback) {
		this.callback = callback;
	}
	
	public NoNetworkDialogFragment(){
		super();
		setStyle(STYLE_NORMAL, R.style.FullScreenDialogFragmentTheme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info("NoNetworkDialogFragment", "onCreateView");
		View view = inflater.inflate(R.layout.dialog_no_network, null);

		bindViews(view);
		
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-down event is handled, so one back press dismisses and notifies
				// once, not twice.
				if(event.getAction()!=KeyEvent.ACTION_DOWN)
					return false;
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dismiss();
					if (callback != null) {
						callback.onDismiss();
					}
					// Returning true consumes the press, so the dialog's default cancel handling
					// does not also run.
					return true;
				}
				return false;
			}
		});
		
		return view;
	}
	
	public void bindViews(View view){
		settingButton = (Button) findView(view, R.id.btn_setting_network);
		// Takes focus even in touch mode, so the settings button is the focused control when the
		// dialog opens.
		settingButton.requestFocusFromTouch();
		settingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean opened = false;
				// On this channel only the vendor Wi-Fi screen is tried. The click returns
				// whatever the launch result, so none of the later options run.
				if ("geli".equals(AppInfo.getChannel())) {
					tryOpenWifi();
					return;
				}
				
				if("BiuTV".equals(android.os.Build.MODEL) || "PPTV".equals(Build.MANUFACTURER)){
					opened = startActivityForAction("com.pptv.intent.action.WIFI_ACTIVITY");
				}
				
				try {
					// SystemProperties is reached through reflection. Its static get(key, default)
					// ignores the Class object passed as receiver. A null or empty result means
					// the property is unset, and the WLAN screen below is not tried.
					Class<?> systemProperties = Class.forName("android.os.SystemProperties");
					
					Method getObject = systemProperties.getMethod("get", new Class[]{String.class, String.class});
					
					String iflytekVersion = (String) getObject.invoke(systemProperties, new Object[]{"ro.iflytek.version", null});
					if (!StringUtils.isEmpty(iflytekVersion)) {
						try {
							Intent intent = new Intent();
							intent.setAction("com.iflytek.cyber.iot.show.core.OPEN_WLAN");
							intent.setClassName("com.iflytek.cyber.iot.show.core", "com.iflytek.cyber.iot.show.core.EvsLauncherActivity");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					        
					        startActivity(intent);
					        dismiss();
					        
					        return;
				        } catch (Throwable ignored) {
				        	LogUtils.log("NoNetworkDialogFragment", ignored.getMessage());
				        }
					}
		        } catch (Throwable ignored) {
		        	// Any reflection or lookup failure is logged and the click falls through to
		        	// the generic settings options.
		        	LogUtils.log("NoNetworkDialogFragment", ignored.getMessage());
		        }
				
				// A launch that succeeded for the earlier action stops here. Otherwise Wi-Fi
				// settings are tried, then general settings.
				if(opened)
					return;
				
				
				opened = startActivityForAction("android.settings.WIFI_SETTINGS");
				if(opened)
					return;
				
				opened = startActivityForAction("android.settings.SETTINGS");
				if(opened)
					return;
				
				// Reached only when every launch attempt above has thrown.
				ToastUtils.showToastWithDuration(context, R.string.not_open_settings_tps, R.drawable.ic_negative);
			}
			

		});
	}

	/**
	 * startActivity throws when no activity handles the action. Any Throwable becomes false so the
	 * caller can try its next option, and dismiss runs only after a successful start.
	 */
	public final boolean startActivityForAction(String action) {
		try {
			Intent intent = new Intent();
			intent.setAction(action);
			startActivity(intent);
			dismiss();
			
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
	/**
	 * Same pattern with an explicit component instead of an action. NEW_TASK starts the target in
	 * its own task, and CLEAR_TOP removes activities above an existing instance of it.
	 */
	public final boolean tryOpenWifi() {
		try {
			Intent intent = new Intent();
			intent.setClassName("com.gree.paintscreen", "com.gree.paintscreen.activitys.WiFiMainActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			dismiss();
			return true;
		} catch (Throwable e) {
			return  false;
		}
	}

}
