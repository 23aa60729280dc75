package com.ralrebex.sdk.common.tv;

import android.text.TextUtils;

import com.ralrebex.sdk.common.utils.BiMap;
import com.ralrebex.sdk.common.utils.ListBiMap;
import com.ralrebex.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TvManager {
    public static final String TAG                = TvManager.class.getSimpleName();
    public static final int    INVALID_TV_ID      = 0;
    public static      TvManager instance = null;

    public BiMap<String, String> mTvNameAndIdMap;           //电视名称与频道id映射表
    public int                      mPreviousTvId             = INVALID_TV_ID;  //上一个频道id
    public int                      mCurrentTvId;                               //当前频道号
    public HashMap<String, OnChangeTvIdListener>
            mTvChangeListeners = new HashMap<String, OnChangeTvIdListener>();

    public TvManager() {
        mCurrentTvId = INVALID_TV_ID;
    }

    public static synchronized TvManager getInstance() {
        if (instance == null) {
            synchronized (TvManager.class) {
                if (instance == null) {
                    instance = new TvManager();
                }
            }
        }
        return instance;
    }

    private int parseTvName2TvId(String tvName) {
        if(TextUtils.isEmpty(tvName))
        {
            return INVALID_TV_ID;
        }

        int tvId = INVALID_TV_ID;
        try {
            String tvIdStr = mTvNameAndIdMap.getValueFromKey(tvName);
            if(TextUtils.isEmpty(tvIdStr))
            {
                return INVALID_TV_ID;
            }
            tvId = Integer.parseInt(tvIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tvId;
    }


    public void addOnChangeTvIdListener(String key, OnChangeTvIdListener listener) {
        mTvChangeListeners.put(key, listener);
    }

    public void changeTv(String tvName) {
        LogUtils.d(TAG, "changeTv, tvID = " + tvName);

        int tvId = parseTvName2TvId(tvName); //解析频道Id

        LogUtils.d(TAG, "tv id = " + tvId);

        if (tvId == mCurrentTvId)              //tvID没有改变，不进行处理
        {
            LogUtils.d(TAG, "tv id is not change");
            return;
        }

        mPreviousTvId = mCurrentTvId;          //当前频道号作为前一个频道号

        mCurrentTvId = tvId;

        LogUtils.d(TAG, "mPreviousTvId = " + mPreviousTvId + ", mCurrentTvId = " + mCurrentTvId);


        ArrayList<OnChangeTvIdListener> list = new ArrayList<OnChangeTvIdListener>(mTvChangeListeners.values());
        if (list.size() > 0) {
            for (OnChangeTvIdListener listener : list) {
                listener.onChange(mPreviousTvId, mCurrentTvId);
            }
        }

    }

    public int getCurrentTvId() {
        return mCurrentTvId;
    }

    public String getCurrentTvIdStr(String defaultValue) {
        return mCurrentTvId == INVALID_TV_ID ? defaultValue : "" + mCurrentTvId;
    }

    public boolean isValidTvId(int tvId) {
        return tvId > INVALID_TV_ID;
    }


    public String getTVName(String tvId) {
        return mTvNameAndIdMap.getKeyFromValue(tvId);
    }

    public void removeOnChangeTvIdListener(String key) {
        mTvChangeListeners.remove(key);
    }

    public void init(BiMap<String, String> tvNameAndIdMap) {
        if(tvNameAndIdMap != null && tvNameAndIdMap.size() > 0)
        {
            mTvNameAndIdMap = tvNameAndIdMap;
        }else{
            LogUtils.d(TAG, "init failed, map is empty");
            mTvNameAndIdMap = new ListBiMap<String, String>();
        }
    }
}
