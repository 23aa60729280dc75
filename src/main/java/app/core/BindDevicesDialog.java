/*
 * Shows a full-screen dialog that lists at most three bound devices of one device type, followed
 * by an add row, and reports taps through a VoiceBindCallback. Data enters through newInstance or
 * setDevices into the devices and deviceType fields. updateDeviceList then builds the display list
 * and hands it to DeviceAdapter, which binds each row. initViews must run, from onCreateView,
 * before anything shows, because it creates the adapter and handler that updateDeviceList, the
 * listeners and onDismiss rely on. A main-thread handler carries two delayed messages: one
 * re-applies the selection scale and one closes the dialog after the add row is tapped.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralredor.newlive.voice.entity.BindDeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixvonex.run.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment dialog that lists bound devices plus one trailing "add" row. newInstance keeps a single
 * static instance until it is destroyed, so every caller meanwhile gets and reconfigures the same
 * object. In each method, when PatchProxy reports the call as supported, its result replaces the
 * method body.
 */
public class BindDevicesDialog extends BaseDialogFragment {
    /**
     * Set by newInstance and cleared in onDestroy only while it still points at this object.
     * getInstance returns it as is, so it is null before the first newInstance call and after the
     * dialog is destroyed.
     */
    public static BindDevicesDialog instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    //回调
    public VoiceBindCallback listener;

    //标题
    public TextView titleView;

    //设备列表
    public ListView deviceListView;
    /**
     * Created once in initViews and kept when the view is recreated. While it is null,
     * updateDeviceList does nothing.
     */
    public DeviceAdapter adapter;

    // 设备类型：1-手机，2-小度，3-小爱，5-天猫
    public int deviceType;

    // 设备列表数据
    public List<BindDeviceInfo> devices;

    // 添加设备的项
    public BindDeviceInfo addDeviceItem;

    // 选中项和缩放相关
    public Handler handler;
    /**
     * The row currently scaled up. onItemSelected sets it, and losing the selection or focus
     * clears it. refreshSelectionScale compares child views against it by identity.
     */
    public View selectedView = null;

    public static BindDevicesDialog getInstance() {
        return instance;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Rebuilds the adapter's rows from devices and deviceType. It returns early while the adapter
     * is null, which is the case when newInstance calls setDevices before the view exists, so
     * initViews calls it again once the adapter is set.
     */
    public void updateDeviceList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3598, new Class[0], Void.TYPE).isSupported || this.adapter == null) {
            return;
        }
        
        // 创建添加设备项
        if (addDeviceItem == null) {
            // The add row is created once and reused. Type 0 is the value that onItemClick and
            // bindViewHolder test to tell it apart from a real device.
            addDeviceItem = new BindDeviceInfo();
            addDeviceItem.setType(0); // 0表示添加项
        }
        
        // 根据设备类型设置添加项的名称
        if (deviceType == 1) {
            addDeviceItem.setName("添加一个新手机");
        } else if (deviceType == 2) {
            addDeviceItem.setName("添加一个新小度");
        } else if (deviceType == 3) {
            addDeviceItem.setName("添加一个新小爱");
        } else if (deviceType == 5) {
            addDeviceItem.setName("添加一个新天猫");
        }
        
        // 创建显示列表：已绑定的设备（最多3个）+ 添加设备项
        List<BindDeviceInfo> displayList = new ArrayList<>();
        
        // 添加已绑定的设备（最多显示3个）
        if (devices != null) {
            // The cap applies only from four devices up. With five devices, the loop takes the
            // first three non-null entries, and the list shows four rows including the add row.
            // With three or fewer devices, every entry is copied as is, nulls included.
            if (devices.size() >= 4) {
                int count = 0;
                for (BindDeviceInfo device : devices) {
                    if (device != null) {
                        displayList.add(device);
                        count++;
                        if (count >= 3) {
                            break;
                        }
                    }
                }
            } else {
                displayList.addAll(devices);
            }
        }
        
        // 添加"添加设备"项
        displayList.add(addDeviceItem);
        
        // 更新适配器
        adapter.setItems(displayList);
        // setItems only swaps the list reference, so this call is what makes the ListView query
        // getCount and bind its rows again.
        adapter.notifyDataSetChanged();
    }

    /**
     * Attaches selection, click and focus listeners to deviceListView. It uses deviceListView and
     * handler, so it must run after initViews has found the list and created the handler.
     */
    public final void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // 选中态缩放逻辑
        deviceListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 3603, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                
                // Dropping any pending refresh first means a burst of quick selection changes
                // leaves a single refresh, 300 ms after the last one.
                handler.removeMessages(1);
                // The previously selected row shrinks back to normal size and the new one grows to
                // 1.1 times. The delayed refresh then re-applies sizes to every visible child.
                AnimationHelper.scaleTo(selectedView, 1f);
                selectedView = view;
                AnimationHelper.scaleTo(selectedView, 1.1f);
                
                // 延迟缩放
                handler.sendEmptyMessageDelayed(1, 300);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 3604, new Class[]{AdapterView.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                AnimationHelper.scaleTo(selectedView, 1f);
                selectedView = null;
            }
        });

        // 列表项点击事件
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 3605, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                
                // getItem returns null for positions outside the current list, and such clicks are
                // ignored.
                Object item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                
                BindDeviceInfo device = (BindDeviceInfo) item;
                // Type 0 marks the add row: the listener receives only deviceType, and message 2
                // closes the dialog 800 ms later. A real device is passed to the listener whole,
                // and the dialog stays open.
                if (device.getType() == 0) {
                    // type=0表示添加设备项
                    if (listener != null) {
                        listener.onBindStateChanged(deviceType);
                    }
                    // 延迟关闭
                    handler.sendEmptyMessageDelayed(2, 800);
                } else {
                    // 点击已绑定的设备，回调该设备
                    if (listener != null) {
                        listener.onDeviceBound(device);
                    }
                }
            }
        });
        
        // 焦点变化监听
        deviceListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3606, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                
                // After focus leaves the list, no row counts as selected, so the refresh below
                // returns every visible child to normal size.
                if (!hasFocus) {
                    selectedView = null;
                    AnimationHelper.scaleTo(selectedView, 1f);
                    refreshSelectionScale();
                }
            }
        });
    }

    /**
     * Walks the list's child views, scaling the one that is selectedView to 1.1 and all the others
     * to 1. A list with no children returns at once.
     */
    public final void refreshSelectionScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3600, new Class[0], Void.TYPE).isSupported || deviceListView.getChildCount() <= 0) {
            return;
        }
        
        for (int i = 0; i < deviceListView.getChildCount(); i++) {
            View child = deviceListView.getChildAt(i);
            if (child == selectedView) {
                AnimationHelper.scaleTo(child, 1.1f);
            } else {
                AnimationHelper.scaleTo(child, 1f);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3593, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme before the dialog is built.
        setDialogStyle(1, R.style.FullScreenDialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3594, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent view. initViews wires up the views and fills the list before
        // the view is returned.
        View view = inflater.inflate(R.layout.dialog_bind_devices, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // 确保获取焦点
        deviceListView.requestFocus();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 3597, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels a close that was queued by tapping the add row, so it cannot call dismissDialog
        // again after this dismissal.
        handler.removeMessages(2);
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed dialog lets go of the static instance, so it no longer keeps the dialog's views
        // and activity alive.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 设置设备列表数据和类型
     */
    public void setDevices(List<BindDeviceInfo> devices, int deviceType) {
        if (PatchProxy.proxy(new Object[]{devices, Integer.valueOf(deviceType)}, this, changeQuickRedirect, false, 3591, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list is stored by reference, not copied here, so later changes made by the caller
        // show up on the next updateDeviceList. deviceType is also read by initViews for the
        // title, so changing the type after the view exists updates the add row but not the title.
        this.deviceType = deviceType;
        this.devices = devices;
        updateDeviceList();
    }

    /**
    * 设置回调监听器
    */
    public void setListener(VoiceBindCallback listener) {
        this.listener = listener;
    }
    
    /**
     * Reuses the existing instance when there is one. A second call therefore replaces the
     * devices, type and listener of a dialog that may already be showing.
     */
    public static BindDevicesDialog newInstance(List<BindDeviceInfo> devices, int deviceType, VoiceBindCallback listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{devices, Integer.valueOf(deviceType), listener}, null, changeQuickRedirect, true, 3592, new Class[]{List.class, Integer.TYPE, VoiceBindCallback.class}, BindDevicesDialog.class);
        if (proxy.isSupported) {
            return (BindDevicesDialog) proxy.result;
        }
        if (instance == null) {
            instance = new BindDevicesDialog();
        }
        instance.setDevices(devices, deviceType);
        instance.setListener(listener);
        return instance;
    }

    /**
     * Runs for each newly created view. The adapter and handler survive across calls because they
     * are only created while null, whereas the list view and title are looked up again each time.
     */
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3595, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // 点击根布局关闭弹窗
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3601, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });

        // 标题
        titleView = view.findViewById(R.id.tv_goods_title);

        //不同的类型显示不同的标题
        if (deviceType == 1) {
            titleView.setText("已连接手机设备");
        } else if (deviceType == 2) {
            titleView.setText("已连接小度音箱");
        } else if (deviceType == 3) {
            titleView.setText("已连接小爱音箱");
        } else if (deviceType == 5) {
            titleView.setText("已连接天猫音箱");
        }
        
        TextView subTitleView = view.findViewById(R.id.tv_goods_sub_title);

        // 初始化ListView
        deviceListView = view.findViewById(R.id.lv_goods_sku);
        if (adapter == null) {
            adapter = new DeviceAdapter(context);
        }
        
        // 初始化Handler
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3602, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    
                    // Messages are ignored once the fragment is detached, and any other what value
                    // falls through to the default Handler handling.
                    if (msg.what == 1 && !BindDevicesDialog.this.isDetached()) {
                        // 刷新缩放
                        refreshSelectionScale();
                    } else if (msg.what == 2 && !BindDevicesDialog.this.isDetached()) {
                        // 关闭弹窗
                        dismissDialog();
                    } else {
                        super.handleMessage(msg);
                    }
                }
            };
        }
        
        // The adapter is attached before the listeners and the data update, so the first
        // updateDeviceList below fills a list that is already connected.
        deviceListView.setAdapter(adapter);
        
        // 设置监听器
        setupListeners();
        
        // 更新设备列表数据
        updateDeviceList();
    }

    // 设备适配器
    public class DeviceAdapter extends BaseAdapter {

        /**
         * Rows supplied through setItems, with the add row last as built by updateDeviceList.
         */
        public List<BindDeviceInfo> devices;

        public DeviceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3609, new Class[0], Integer.TYPE);
            // A missing list counts as zero rows.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : devices != null ? devices.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3607, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Positions out of range give null rather than throwing, and callers check for null.
            return (devices == null || position < 0 || position >= devices.size()) ? null : devices.get(position);
        }

        public void setItems(List<BindDeviceInfo> items) {
            this.devices = items;
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3608, new Class[]{View.class}, BaseViewHolder.class);
            if (proxy.isSupported) {
                return (BaseViewHolder) proxy.result;
            }
            // Looks up the name text and add icon once per row view, so bindViewHolder can set
            // them without searching the view again.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setItemView(view);
            viewHolder.setNameView((TextView) view.findViewById(R.id.tv_device_name));
            viewHolder.setAddIcon((ImageView) view.findViewById(R.id.iv_add_icon));
            return viewHolder;
        }

        @Override
        public void bindViewHolder(View view, BaseViewHolder baseViewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{view, baseViewHolder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3610, new Class[]{View.class, BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            
            // A null item or holder leaves the row as it is.
            Object item = getItem(position);
            if (item == null || baseViewHolder == null) {
                return;
            }
            
            ViewHolder viewHolder = (ViewHolder) baseViewHolder;
            BindDeviceInfo device = (BindDeviceInfo) item;
            
            viewHolder.getNameView().setText(String.valueOf(device.getName()));

            // 根据 type 控制加号图标显示/隐藏
            if (device.getType() == 0) {
                viewHolder.getAddIcon().setVisibility(View.VISIBLE);
                ImageLoader.loadImage(BindDevicesDialog.this.getContext(), R.drawable.ic_voice_add, viewHolder.getAddIcon());
            } else {
                viewHolder.getAddIcon().setVisibility(View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_bind_devices_view;
        }

        /**
         * Holds one row's views. The adapter reads nameView and addIcon; itemView is stored but
         * not read here.
         */
        public class ViewHolder implements BaseViewHolder {
            public ImageView addIcon;
            public View itemView;
            public TextView nameView;

            public void setItemView(View itemView) {
                this.itemView = itemView;
            }

            public TextView getNameView() {
                return this.nameView;
            }

            public void setNameView(TextView nameView) {
                this.nameView = nameView;
            }

            public ImageView getAddIcon() {
                return this.addIcon;
            }

            public void setAddIcon(ImageView addIcon) {
                this.addIcon = addIcon;
            }
        }
    }

}
