/*
 * Builds and shows the ranking screen. It combines the local device's stored total score with
 * reference device names taken from a string array chosen by device brand, and gives each
 * reference device a random score. All entries are sorted by descending score and handed to
 * RanListAdapter on a vertical grid. Reference scores are saved as a comma-separated string and
 * reused on later calls, so the board stays stable across visits and only the local score moves
 * after a new test run. initData runs again from show each time the screen appears.
 */
package com.ixvonex.run.mainui.ran;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;

import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.entity.DeviceInfoEntity;
import com.ixvonex.run.mainui.BaseContentView;
import com.ixvonex.run.utils.SPUtil;
import com.ixvonex.run.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RanListManager extends BaseContentView {

    private View mContainer;
    private VerticalGridView mRanGridView;
    private RanListAdapter mRanAdapter;
    /**
     * Uses the same preferences file as TestRunManager, which writes the device_score_key total
     * read below.
     */
    private SPUtil mSPUtil = new SPUtil(mContext, "SP_DATA");
    public RanListManager(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void initView(View view) {
        mContainer = getView(view, R.id.ran_list_id);
        mRanGridView = (VerticalGridView)getView(view, R.id.list_grid_view);
        mRanAdapter = new RanListAdapter(mContext);
    }

    @Override
    public void initData() {
        // Total saved by TestRunManager after a test run; 0 until one has been stored.
        long deviceScore = mSPUtil.getLong("device_score_key", 0L);
        DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
        deviceInfoEntity.setDeviceName(mContext.getResources().getString(R.string.my_device_name));
        deviceInfoEntity.setDeviceScore(""+deviceScore);//本机运行信息
        // Type 1 is the marker RanListAdapter uses for the own-device colours.
        deviceInfoEntity.setType(1);

        int ranId = R.array.ran_list;
        // Two specific brand strings select brand-specific name arrays; any other brand uses the
        // general list.
        if(Build.BRAND.toLowerCase().equals("xiaomi")){
            ranId = R.array.ran_xiaomi;
        }else if(Build.BRAND.toLowerCase().equals("huawei")){
            ranId = R.array.ran_hauwei;
        }
        String[] ranListArray = mContext.getResources().getStringArray(ranId);
        List<DeviceInfoEntity> ranList = new ArrayList<>();
        ranList.add(deviceInfoEntity);
        //生成排行榜数据
        StringBuffer stringBuffer = new StringBuffer();
        String ranListKey = mSPUtil.getString("ran_list_key");
        String[] ranListStore = null;
        // When a saved list exists, its values replace the random draws below index by index, so
        // each reference device keeps its score across visits.
        if(!StringUtil.isBlank(ranListKey)){//防止排行榜数据重新生成
            ranListStore = ranListKey.split(",");
        }
        for(int i = 0; i < ranListArray.length; i++){
            long randScore = 0;
            // Score bands follow the array index: index 0 draws from 80000–90000, 1–3 from
            // 50000–70000, 4–6 from 30000–50000, and the rest from 10000–30000.
            if(i == 0){
                randScore =StringUtil.getRandom(80000L, 90000L);
            }else if(i < 4){
                randScore = StringUtil.getRandom(50000L, 70000L);
            }else if(i < 7){
                randScore = StringUtil.getRandom(30000L, 50000L);
            }else{
                randScore = StringUtil.getRandom(10000L, 30000L);
            }
            // Entries beyond the saved list's length keep their fresh draw and are saved by the
            // rewrite below; Long.parseLong throws if a saved element is not numeric.
            if(ranListStore != null && ranListStore.length > i){
                randScore =  Long.parseLong(ranListStore[i]);//防止排行榜数据重新生成
            }
            stringBuffer.append(randScore +",");
            DeviceInfoEntity deviceInfo = new DeviceInfoEntity();
            deviceInfo.setDeviceName(ranListArray[i]);
            deviceInfo.setDeviceScore(""+randScore);
            ranList.add(deviceInfo);
        }
        // The saved string ends with a comma, and String.split drops the trailing empty element,
        // so the next read sees one value per entry.
        mSPUtil.putString("ran_list_key", stringBuffer.toString());

        Collections.sort(ranList, new Comparator<DeviceInfoEntity>() {
            @Override
            public int compare(DeviceInfoEntity deviceInfoEntity, DeviceInfoEntity t1) {
                // Sorts descending, because the first argument's score is subtracted from t1's.
                // Collections.sort is stable, so on equal scores the local device, added first,
                // stays ahead.
                return (int)(Long.parseLong(t1.getDeviceScore())-Long.parseLong(deviceInfoEntity.getDeviceScore()));
            }
        });
        mRanGridView.setVerticalSpacing(ScreenAdapter.getInstance().scaleHeight(25));
        // The adapter treats item 0 of this sorted list as the bar-width reference.
        mRanAdapter.setData(ranList);
        mRanGridView.setAdapter(mRanAdapter);
    }

    @Override
    public boolean requestFocus() {
        // This screen never takes focus and reports false.
        return false;
    }

    @Override
    public void hide() {
        mContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        mContainer.setVisibility(View.VISIBLE);
        // Rebuilding on each show picks up a local total saved by a test run since the last visit.
        initData();
    }
}
