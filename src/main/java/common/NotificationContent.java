package common;

/**
 * A push notification's view (plain or holiday style) as NotificationToast fills it.
 */
public interface NotificationContent {
    /** The background image, by URL. */
    void setBg(String url);

    void setContent(String lineOne, String lineTwo);

    /** The text colour as an "#RRGGBB"-style string. */
    void setContentTextColor(String rgb);
}
