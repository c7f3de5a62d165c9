/*
 * Hooks for the red-packet module, held in ReportDispatcherHolder.instance.
 */
package app.sdk.core.common.report;

/**
 * Red-packet module hooks.
 */
public interface RedPacketModule {
    void requestChatList();

    void requestHbGroupMsg(int state, String gameTag);
}
