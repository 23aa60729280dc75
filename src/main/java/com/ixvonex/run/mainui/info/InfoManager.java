/*
 * Info panel with five sections, each a title and a vertical grid of name and value rows taken
 * from InfoMessage. The base constructor first calls initView, which sets up a GLES 1 surface
 * drawn by a RendererUtil and queues a GPU query on a Handler. After that the container is looked
 * up and initData loads the section ids and titles. Each requestFocus calls loadData, which builds
 * fresh adapters for all five grids.
 */
package com.ixvonex.run.mainui.info;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.core.ScreenAdapter;
import com.ixvonex.run.R;
import com.ixvonex.run.entity.InfoEntity;
import com.ixvonex.run.mainui.BaseContentView;
import com.ixvonex.run.utils.RendererUtil;

import java.util.ArrayList;

public class InfoManager extends BaseContentView {

    View mContainer;
    String[] mInfoNames;
    int[] mIds;


    public InfoManager(Context context, ViewGroup parent) {
        super(context, parent);
        mContainer = getView(parent, R.id.info_id);
        initData();
    }

    @Override
    public void initView(View root) {
        // The no-argument Handler binds to the Looper of the thread that runs the constructor.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_UI) {
                    setGpuInfo();
                }
            }
        };
        mRendererUtil = new RendererUtil();
        GLSurfaceView glSurfaceView = getView(mParent, R.id.info_surfaceView);
        glSurfaceView.setEGLContextClientVersion(1);
        //RGBA  透明层的颜色
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        glSurfaceView.setRenderer(mRendererUtil);

        // Runs once the surface view is attached and its queue reaches it. The handler message
        // then asks InfoMessage for GPU data built from the renderer's strings.
        glSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(UPDATE_UI);
            }
        });
    }

    private static final int UPDATE_UI = 1;
    /**
     * These fields must stay without initializers. initView assigns them during the super
     * constructor, and an initializer would run afterwards and overwrite them with null.
     */
    private Handler mHandler;
    private RendererUtil mRendererUtil;

    private void setGpuInfo() {
        InfoMessage.getsInstance().getBaseGpu(mRendererUtil);
    }

    @Override
    public void initData() {
        // Order must match R.array.info_list_name and the index branches in loadData: 0 base, 1
        // cpu, 2 gpu, 3 storage, 4 other.
        mIds = new int[]{
                R.id.info_base,
                R.id.info_cpu,
                R.id.info_gpu,
                R.id.info_storage,
                R.id.info_other

        };
        mInfoNames = mContext.getResources().getStringArray(R.array.info_list_name);
    }

    public void loadData() {
        // Each pass uses index i for the section view, its title in mInfoNames and the data
        // branch, so i = 2 fills R.id.info_gpu with the third title and the getBaseGpu rows.
        // mInfoNames needs at least five entries, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mIds.length; i++) {
            View view = getView(mParent, mIds[i]);
            TextView itemName = getView(view, R.id.info_item_name);
            VerticalGridView gridView = getView(view, R.id.info_grid_view);

            itemName.setText(mInfoNames[i]);
            ArrayList<InfoEntity> mListData = null;
            if (i == 0) {
                mListData = InfoMessage.getsInstance().getBaseInfo();
            } else if (i == 1) {
                mListData = InfoMessage.getsInstance().getBaseCpu();
            } else if (i == 2) {
                mListData = InfoMessage.getsInstance().getBaseGpu(mRendererUtil);
            } else if (i == 3) {
                mListData = InfoMessage.getsInstance().getBaseStorage();
            } else if (i == 4) {
                mListData = InfoMessage.getsInstance().getBaseOther();
            }
            InfoAdapter adapter = new InfoAdapter();
            adapter.setData(mListData);
            gridView.setAdapter(adapter);
            // Gap of 17 units between rows, scaled by ScreenAdapter for the current screen height.
            gridView.setVerticalSpacing(ScreenAdapter.getInstance().scaleHeight(17));
        }
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the panel's space in the layout, unlike GONE.
        mContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean requestFocus() {

        //加载数据
        loadData();
        // Always returns false after reloading all sections.
        return false;
    }


}
