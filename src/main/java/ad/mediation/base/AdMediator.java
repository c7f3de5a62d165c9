/*
 * Ready needs both conditions: the dispatcher has started (init ran with an application) and the
 * controller's adSources is not empty. Either one alone gives false.
 */
package ad.mediation.base;

/** The mediation's readiness, as the game's start asks it before the splash. */
public final class AdMediator {
    private static final AdMediator instance = new AdMediator();

    public static AdMediator getInstance() {
        return instance;
    }

    /** True once the plugin has started and at least one ad agent is loaded. */
    public boolean isReady() {
        return EventDispatcher.getInstance().isStarted() && !AdController.getAdController().adSources.isEmpty();
    }
}
