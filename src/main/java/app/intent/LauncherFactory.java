/*
 * Hands out a new DefaultIntentLauncher on each call as the IntentLauncher implementation.
 */
package app.intent;

/**
 * 启动代理工厂
 */
public class LauncherFactory {
    public static IntentLauncher createLauncher() {
        return new DefaultIntentLauncher();
    }
}
