/*
 * Session object exposing an auth code and a way to open itself.
 */
package app.sdk.social;

/**
 * A session handed back by the social agent: the sign-in's auth code, or a customer-service chat to open.
 */
public interface WxCustomerSession {
    String getAuthCode();

    void open();
}
