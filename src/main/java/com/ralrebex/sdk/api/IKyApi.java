package com.ralrebex.sdk.api;

import com.ralrebex.sdk.api.communicate.IKyCommunicateApi;
import com.ralrebex.sdk.api.statistics.IKyStatisticsApi;

import java.util.HashMap;

/**
 * KyApi接口
 * <p>
 * 注意：
 * 所有的接口都需要在init接口被调用后才能使用
 * 不再使用后，调用release接口进行资源释放
 * </p>
 */
public interface IKyApi {
    /**
     * 日志级别
     */
    public static final int LOG_LEVEL_V = 10;
    /**
     * These and V run from 10 (verbose) to 14 (error); KyApiInnerProxy's log callback ignores any
     * other level.
     */
    public static final int LOG_LEVEL_D = 11;
    public static final int LOG_LEVEL_I = 12;
    public static final int LOG_LEVEL_W = 13;
    public static final int LOG_LEVEL_E = 14;

    /**
     * KyApi的版本号
     */
    public static final int KY_SDK_API_VERSION = 2;

    /**
     * KyApi初始化的接口
     *
     * @param parameters    供SDK使用的参数集合
     * @param iCommunicateApi  供SDK使用的能力
     */
    public void init(HashMap<String, Object> parameters, IKyCommunicateApi iCommunicateApi) ;

    /**
     * KyApi释放资源接口
     */
    public void release() ;


    /**
     * 获取数据上报的接口
     */
    public IKyStatisticsApi getStatisticsApi() ;

    /**
     * 获取当前用户的DA
     */
    public String getDA() ;

}
