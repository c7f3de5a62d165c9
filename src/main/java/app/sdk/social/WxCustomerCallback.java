/*
 * Callback with two no-op default hooks, so an implementer overrides only the session it expects.
 */
package app.sdk.social;

/**
 * Receives the session of a social sign-in (onSession) or of a customer-service chat (onCustomer); null when it failed.
 * A caller overrides the one it waits for.
 */
public interface WxCustomerCallback {
    default void onSession(WxCustomerSession session) {
    }

    default void onCustomer(WxCustomerSession session) {
    }
}
