package app.core;

/**
 * The user profile ({@link UserInfo2}) under the name UserInfoTask and the pay views use.
 */
public class UserInfo extends UserInfo2 {
}
