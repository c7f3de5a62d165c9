/*
 * Single-method hook for delivering the signed-in profile or null.
 */
package app.sdk.social;

/**
 * Receives the signed-in user's profile, or null when there is none.
 */
public interface UserInfoCallback {
    void onUserInfo(UserInfo info);
}
