/*
 * Keeps the current user id and token in one shared instance. clear sets both to empty strings
 * rather than null, so after clear the getters return "" and not null.
 */
package app.ui;

public class SessionHolder {

    public String userId;

    public String token;

    public static SessionHolder INSTANCE = new SessionHolder();

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public void clear() {
        this.token = "";
        this.userId = "";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
