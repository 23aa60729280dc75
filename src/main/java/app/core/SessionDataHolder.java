package app.core;

/**
 * Holds the data of the login session in progress; login presenters clear it before a new request.
 */
public class SessionDataHolder {
    public static Object sData;

    public static void setSData(Object data) {
        sData = data;
    }
}
