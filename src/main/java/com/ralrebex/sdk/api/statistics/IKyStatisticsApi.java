package com.ralrebex.sdk.api.statistics;

/**
 * The data-report interface the loaded KyApi SDK returns from IKyApi.getStatisticsApi(); its
 * methods are the SDK's, none is called in this program.
 */
public interface IKyStatisticsApi {
}
