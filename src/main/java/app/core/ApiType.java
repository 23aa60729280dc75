package app.core;

/**
 * The backend APIs that ApiConfig builds requests for. Each one is configured under its key in the
 * "api.prefs" preferences (filled from the server's apiConfig reply); ApiConfig.resolveApiUrl
 * reads the stored value, appends the suffix, and falls back to the base URL when the result is no
 * usable URL. No address is built in: an API stays unset until it is configured.
 */
public enum ApiType {
    API_ADD_RECORD, API_AD_CONFIG, API_AD_OPERATE_CONFIG, API_ALBUM_LIST, API_ALBUM_UPDATE,
    API_APK_UPDATE, API_AlBUM_QRCODE, API_AlBUM_SPACE_REPORT, API_BARRAGE,
    API_BASIC_FAMILY_ACCOUNT, API_BG_CONFIG, API_BOOT_IMAGE, API_CASH_INFO, API_CHANNELS,
    API_CHANNEL_LOCK, API_CHANNEL_LOCK_POLLING, API_CHANNEL_LOCK_QRCODE, API_CLOSE_ACCOUNT_CONFIG,
    API_CLOUD_CONFIG, API_COIN_EXCHAGE, API_COMPLETE_TASK, API_DEL_CHAN_GET, API_DEVICE_INFO,
    API_DEVICE_SUPPORT, API_DOMAIN_CHECK, API_ENTER_TIP, API_EVENT_CONFIG,
    API_EXIT_CHANNEL_VIP_CONFIG, API_EXIT_NEW_PROMPT_CONFIG, API_EXIT_PROMPT_CONFIG,
    API_FAVORITE_ADD, API_FAVORITE_DEL, API_FAVORITE_SYNC, API_GET_COIN, API_GOODS_EXCHAGE,
    API_GW_RECOMMOND_CONFIG, API_HOT_CHANNEL, API_INJECT, API_INSERT_CATGORY_CONFIG,
    API_LOGIN_BG_CONFIG, API_LOGIN_CONFIG, API_MEMBER_DOC_CONFIG, API_MOBILE_LOGIN,
    API_MOBILE_QRCODE, API_NEW_ALBUM_BANNER, API_NEW_SWITCH, API_OFFLINE, API_OFFLINE_CONFIG,
    API_PC_CUSTOM, API_PC_INFO, API_PLAY_CONFIG, API_PLAY_CONTROL, API_PLUGIN_UPDATE, API_PRODUCT,
    API_PRODUCT_BG, API_PUSH_TOKEN, API_RALREBEX_HOT, API_RECEIVE_RED_ENVE, API_RED_ENVE_INFO,
    API_RISK_CONFIG, API_RISK_USER, API_ROLLBACK_CONFIG, API_SIGN_GET,
    API_SMALL_THEATER_COLLECTION, API_SMALL_THEATER_EPISODES, API_SONG_ADD,
    API_SONG_COMPLETE_FRAME, API_SONG_PLAY_GREETING_COUNT, API_SONG_QRCODE, API_SONG_RECOMMEND,
    API_SONG_REMIND, API_SONG_USER_STATUS, API_SPORT_LIST, API_STREAM_INVAILD, API_SWITCH_CONFIG,
    API_TEA_TRACK, API_TRAILER_CONFIG, API_USER_EQUITY_ACQUIRE, API_USER_PRODUCT, API_VOICE_CODE,
    API_VOICE_DEL, API_VOICE_LIST, API_VOICE_MESSAGE, API_VOTE_GET, API_VOTE_VOTE,
    API_WATCH_TASK_TIP, API_WX_CLOSE_ACCOUNT, API_WX_LOGIN, API_WX_LOGOUT, API_WX_PAY_EQUITY,
    API_WX_PAY_QR, API_WX_PAY_RESULT, API_WX_PAY_SMALL_RESULT, API_WX_QRCODE, API_WX_USER_INFO,
    API_ZHI_INFO, WEB_SOCKET;

    /** The preference and apiConfig key; also the request tag. */
    public String getKey() {
        return name();
    }

    public String getTag() {
        return getKey();
    }

    /** Appended to the configured value; the configured value is the full URL. */
    public String getSuffix() {
        return "";
    }

    public String getPath() {
        return getSuffix();
    }

    /** The value used when nothing is configured under the key. */
    public String getDefaultValue() {
        return "";
    }

    /** The URL used when the configured value is no usable URL. */
    public String getBaseUrl() {
        return "";
    }
}
