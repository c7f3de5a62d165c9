/*
 * One startup step; runsOnMainThread tells the registry which thread calls init.
 */
package app.startup;

import android.app.Application;

public interface Initializer {
    boolean runsOnMainThread();
    void init(Application app);
}
