/*
 * Hooks a slot module implements: prepare with a code, start on an interval with a Cancellable,
 * and report fetch results.
 */
package app.sdk.core.base.dispatch.slot;

import android.content.Context;
import app.analytics.upload.core.common.callback.Cancellable;

/**
 * Self-run ad slot module hooks.
 */
public interface AdSlot {
    void prepare(Context context, String code);

    void start(int interval, Cancellable cancellable);

    void report(boolean fetchAd, String code);
}
