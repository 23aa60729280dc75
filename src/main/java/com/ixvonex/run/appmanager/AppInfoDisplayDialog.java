/*
 * Full-screen detail dialog for one installed app, showing its name, version, size and icon, with
 * buttons that open or uninstall it through AppApkUtil. The AppInfo constructor copies every field
 * except the icon into the fragment arguments. If the system later recreates the dialog with the
 * no-argument constructor, onCreate rebuilds the AppInfo from them before onCreateView fills the
 * layout. Both buttons share one click listener and one focus listener, which is this dialog
 * itself.
 */
package com.ixvonex.run.appmanager;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonex.run.R;
import com.ixvonex.run.fragment.BaseDialogFragment;
import com.ixvonex.run.utils.AppApkUtil;

public class AppInfoDisplayDialog extends BaseDialogFragment implements View.OnClickListener,View.OnFocusChangeListener {
    public static final String TAG = "AppInfoDisplayDialog";
    /**
     * Set by the AppInfo constructor or rebuilt in onCreate; initView reads it and depends on
     * onCreate, which the fragment lifecycle runs before onCreateView, having filled it.
     */
    public AppInfo mAppApk;

    /**
     * Style 1 is DialogFragment.STYLE_NO_TITLE, and the theme makes the dialog full screen. The
     * system calls this constructor when it restores the dialog; onCreate then rebuilds the app
     * from the arguments.
     */
    public AppInfoDisplayDialog() {
        setStyle(1, R.style.FullScreenDefaultTheme);
    }

    public AppInfoDisplayDialog(AppInfo appInfo) {
        mAppApk = appInfo;
        setStyle(1, R.style.FullScreenDefaultTheme);
        Bundle args = new Bundle();
        args.putString("name", appInfo.getName());
        args.putString("packageName", appInfo.getPackageName());
        args.putLong("firstInstallTime", appInfo.getFirstInstallTime());
        args.putString("versionName", appInfo.getVersionName());
        args.putString("packSize", appInfo.getPackSize());
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAppApk is null only after the no-argument constructor, so the arguments written by the
        // other constructor are expected to be present here.
        if (mAppApk == null) {
            // The icon, a Drawable, cannot be kept in the arguments, so it is loaded again.
            Bundle args = getArguments();
            Drawable icon = null;
            try {
                icon = mContext.getPackageManager().getApplicationIcon(args.getString("packageName"));
            } catch (PackageManager.NameNotFoundException e) {
                // The app is gone; its dialog shows without an icon.
            }
            // A missing install time comes back as 0 from getLong.
            mAppApk = new AppInfo(args.getString("name"), args.getString("packageName"), icon,
                    args.getLong("firstInstallTime"), args.getString("versionName"), args.getString("packSize"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_apk_layout,null);
        initView(view);

        return view;
    }
    @Override
    protected void initView(View view) {
        TextView apkName = view.findViewById(R.id.app_apk_name);
        TextView apkVer = view.findViewById(R.id.app_apk_ver);
        TextView apkSize = view.findViewById(R.id.app_apk_size);
        ImageView appIcon = view.findViewById(R.id.app_apk_icon);

        Button openApp = view.findViewById(R.id.app_run_apk);
        Button uninstallApp = view.findViewById(R.id.app_uninstall_apk);

        openApp.setOnClickListener(this);
        openApp.setOnFocusChangeListener(this);
        uninstallApp.setOnClickListener(this);
        uninstallApp.setOnFocusChangeListener(this);

        // Version and size are shown as the strings stored in AppInfo, with no formatting here.
        apkName.setText(mAppApk.getName());
        apkVer.setText(mAppApk.getVersionName());

        apkSize.setText(mAppApk.getPackSize());
        appIcon.setBackground(mAppApk.getIcon());
    }

    @Override
    public void onClick(View v) {
        // The cast holds because this listener is attached only to the two buttons in initView;
        // any other id does nothing.
        Button button = (Button) v;
        if(button.getId() == R.id.app_run_apk){
            AppApkUtil.openApplication(mContext,mAppApk.getPackageName());
        }else if(button.getId() == R.id.app_uninstall_apk){
            AppApkUtil.uninstallApplication(mContext,mAppApk.getPackageName());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused button is enlarged by 10% on both axes and returned to its normal size when
        // focus leaves.
        v.setScaleY(hasFocus?1.1f:1.0f);
        v.setScaleX(hasFocus?1.1f:1.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ABC","销毁控制器");
    }
}
