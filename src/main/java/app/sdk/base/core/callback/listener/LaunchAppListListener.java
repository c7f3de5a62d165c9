/*
 * Single-method hook that passes an app list string to its module.
 */
package app.sdk.base.core.callback.listener;

/**
 * App list module hook.
 */
public interface LaunchAppListListener {
    void pullLaunchAppList(String appList);
}
