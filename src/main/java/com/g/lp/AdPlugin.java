/*
 * Abstract plugin base with init, onAppCreate and priority hooks. isInitialized reads the public
 * initialized flag, which nothing here sets.
 */
package com.g.lp;

import android.app.Application;
import android.content.Context;

public abstract class AdPlugin {

    public boolean initialized = false;

    public abstract void init(Application app, Context context);

    public abstract void onAppCreate(Application app);

    public abstract int getPriority();

    public final boolean isInitialized() {
        return initialized;
    }
}
