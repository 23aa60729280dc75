/*
 * Drives the test screen: it shows the brand as the device name, labels four test cards, and once
 * a test has run fills each card with sub-scores, a card total and an overall total. Scores are
 * random draws saved per card as comma-separated strings in preferences, so later loads repeat the
 * same numbers. The overall total is saved under device_score_key, which the ranking screen reads.
 * The start button opens RunTestDialogFragment, whose finish callback reloads the results and
 * switches the button to its restart label.
 */
package com.ixvonex.run.mainui.test;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.VerticalGridView;

import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.activity.RunTestDialogFragment;
import com.ixvonex.run.mainui.BaseContentView;
import com.ixvonex.run.ui.recyclerview.ItemListAdapter;
import com.ixvonex.run.utils.SPUtil;
import com.ixvonex.run.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TestRunManager extends BaseContentView implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener{

    private View mContainer;
    private TextView mDeviceName;
    private TextView mDeviceScore;
    private Button mTestBtn;
    private String[] mItemNames;
    private String[] mItemDeses;
    /**
     * These three arrays are parallel by index: card view id, its sub-test name array and its
     * preferences key; index 3 is the RAM card.
     */
    int[] mIntArray = new int[]{R.id.test_3d_id, R.id.test_cpu_id, R.id.test_ux_id, R.id.test_ram_id};
    int[] mDesItemArray = new int[]{R.array.test_video, R.array.test_cpu, R.array.test_ux, R.array.test_ram};
    String[] mStorageKey = new String[]{"video_key", "cpu_key", "gpu_key", "ux_key"};
    private SPUtil mSPUtil;
    private FragmentManager mFragmentManager;
    public TestRunManager(Context context, ViewGroup parent, FragmentManager fragmentManager) {
        super(context, parent);
        mFragmentManager = fragmentManager;
        mSPUtil = new SPUtil(mContext, "SP_DATA");
        initData();
    }

    @Override
    public void initView(View view) {
        mContainer = getView(view, R.id.test_run_id);
        mTestBtn = (Button) getView(view, R.id.start_btn_id);
        mTestBtn.setOnClickListener(this);
        mTestBtn.setOnFocusChangeListener(this);
        mTestBtn.setOnKeyListener(this);
    }

    @Override
    public void initData() {
        loadDeviceUI();
        loadDeviceName();

        // Results are filled in only once a saved total above 100 exists; before that, the cards
        // show just their names.
        if(mSPUtil.getLong("device_score_key") > 100L){
            loadTestResult();
        }
    }

    private void loadDeviceName(){
        for(int i = 0 ; i < mIntArray.length; i++){
            // Cards are looked up under mParent by the ids in mIntArray.
            View view = getView(mParent, mIntArray[i]);
            TextView textView = view.findViewById(R.id.test_item_name);
            textView.setText(mItemNames[i]);
        }
    }

    private void loadTestResult(){
        long total = 0;
        for(int i = 0 ; i < mIntArray.length; i++){
            View view = getView(mParent, mIntArray[i]);
            TextView textView = view.findViewById(R.id.test_item_score);
            TextView deseText = view.findViewById(R.id.test_item_des);
            VerticalGridView verticalGridView = view.findViewById(R.id.test_item_grid_view);
            deseText.setText(mItemDeses[i]);
            String[] desItemArray = mContext.getResources().getStringArray(mDesItemArray[i]);
            List<String> desList = new ArrayList<>();
            long score = 0;
            StringBuffer stringBuffer = new StringBuffer();
            // Values saved for this card are reused by index, so reloading shows the same
            // sub-scores.
            String scoreStore = mSPUtil.getString(mStorageKey[i]);//防止运行数据变化
            String[] scoreArray = null;
            if(!StringUtil.isBlank(scoreStore)){
                scoreArray = scoreStore.split(",");
            }
            for(int j = 0;  j < desItemArray.length; j++){
                // Each sub-test draws from 3000–5000 unless a saved value replaces it; a card with
                // three sub-tests therefore totals roughly 9000 to 15000.
                long subScore = StringUtil.getRandom(3000L, 5000L);
                if(scoreArray != null&& scoreArray.length>j ){//防止运行数据变化
                    subScore = Long.parseLong(scoreArray[j]);
                }
                // Row text is the sub-test label, then its score, then the 分 (points) suffix.
                desList.add(desItemArray[j]+subScore+"分");
                score+=subScore;
                stringBuffer.append(subScore + ",");
            }
            // The RAM card total is not the sum of its sub-scores. It takes the stored element
            // after its sub-scores when one exists; otherwise it draws 3000–4000. Either way that
            // value is appended to the list.
            if(mIntArray[i]==R.id.test_ram_id){//内存分数固定
                if(scoreArray != null && scoreArray.length > desItemArray.length){
                    score =  Long.parseLong(scoreArray[desItemArray.length]);
                }else{
                    score = StringUtil.getRandom(3000L, 4000L);
                }
                stringBuffer.append(score + ",");
            }
            // Rewritten on every load: saved values come back unchanged, and entries that had none
            // get their new draws stored.
            mSPUtil.putString(mStorageKey[i], stringBuffer.toString());
            textView.setText(score+"");
            // The overall total adds card totals, so the RAM card adds its separate value rather
            // than its sub-scores.
            total+=score;
            setGridViewParam(verticalGridView, new TestItemAdapter(), desList);
        }
        // Replaces the total checked by initData and shown on the ranking screen.
        mSPUtil.putLong("device_score_key", total);//运行总分
        mDeviceScore.setText(total+"");//运行信息
        mTestBtn.setText(mContext.getResources().getString(R.string.restart_test));
    }

    private void loadDeviceUI(){
        mDeviceName = (TextView) getView(mParent, R.id.test_device_name_id);
        mDeviceScore = (TextView) getView(mParent, R.id.test_device_score_id);
        mItemNames = mContext.getResources().getStringArray(R.array.test_list_name);
        mItemDeses = mContext.getResources().getStringArray(R.array.test_des_name);
        // Shows the brand string from Build.BRAND, not a model name.
        mDeviceName.setText(Build.BRAND);
    }

    /**
     * Data is set only when both the adapter and the data are non-null; a null grid leaves the
     * adapter unattached.
     */
    private void setGridViewParam(VerticalGridView verticalGridView, ItemListAdapter itemListAdapter, Collection data){
        if(itemListAdapter!=null && data != null){
            itemListAdapter.setData(data);
        }
        if(verticalGridView != null){
            verticalGridView.setAdapter(itemListAdapter);
            verticalGridView.setVerticalSpacing(ScreenAdapter.getInstance().scaleHeight(15));
        }
    }
    @Override
    public boolean requestFocus() {
        mTestBtn.requestFocus();
        // Moves focus to the start button but reports false whether or not it took focus.
        return false;
    }

    @Override
    public void hide() {
        mContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.start_btn_id){
            showTestDialog();
        }
    }

    private void showTestDialog(){
        RunTestDialogFragment runTestDialogFragment = new RunTestDialogFragment();
        runTestDialogFragment.show(mFragmentManager,"RunTestDialogFragment");
        // When the dialog reports completion, the results are reloaded, which redraws the cards
        // and saves a new total.
        runTestDialogFragment.setTestResult(new RunTestDialogFragment.ITestResult() {
            @Override
            public void onTestFinish() {
                loadTestResult();//刷新数据
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(view instanceof Button){
            showFocusedBtn((Button)view, hasFocus);
        }
    }

    private void showFocusedBtn(Button textView, boolean hasFocus){
        // Focus enlarges the button by 10% and bolds its text; losing focus restores both.
        textView.setScaleX(hasFocus?1.1f: 1.0f);
        textView.setScaleY(hasFocus?1.1f: 1.0f);
        textView.setTypeface(hasFocus?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Left falls through to default handling so focus can leave to the left, and centre clicks
        // only on key-up. Every other key, including the other D-pad directions and centre's
        // key-down, is consumed by returning true.
        switch (keyCode){
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if(keyEvent.getAction() == KeyEvent.ACTION_UP){
                    onClick(mTestBtn);
                }
                break;
        }
        return true;
    }
}
