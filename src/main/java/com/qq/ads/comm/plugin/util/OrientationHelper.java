package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class OrientationHelper {
    public OrientationCallback callback;
    /**
     * Held weakly so the helper does not keep the activity alive; every use checks get() for null.
     */
    public WeakReference<Activity> activityRef;
    public boolean enabled;
    /**
     * Created once in the constructor and never reset to null, which setEnabled relies on when it
     * calls enable or disable without a check.
     */
    public OrientationEventListener orientationListener;
    public boolean locked;
    /**
     * Set to 1 when the sensor switches to portrait and to 0 when it switches to either landscape.
     */
    public int pendingState;
    public boolean pendingLandscape = false;
    public boolean pendingPortrait = false;
    /**
     * Current mode: 0 portrait (the initial value), 1 landscape, 2 reverse landscape.
     */
    public int state;

    public interface OrientationCallback {
        void onLandscape();

        void onPortrait();

        void onReset();
    }

    /**
     * The listener is built on the application context rather than on the activity, so it holds no
     * strong reference to the activity.
     */
    public OrientationHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        createListener(activity.getApplicationContext());
    }

    private void createListener(final Context context) {
        if (this.orientationListener == null) {
            this.orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    boolean rotationOn = false;
                    // Readings are ignored unless the system setting read here equals 1; an absent
                    // setting counts as 0.
                    if (Settings.System.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[0], 27), 0) == 1) {
                        rotationOn = true;
                    }
                    if (!rotationOn) {
                        return;
                    }
                    // Readings from 31 to 59 degrees, from 121 to 239 degrees and from 301 to 329
                    // degrees fall through with no change, so small wobbles near a boundary do not
                    // flip the screen. The unknown reading -1 also ends up in the else branch and
                    // returns.
                    if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                        // device held upright: portrait
                        if (OrientationHelper.this.locked) {
                            if (OrientationHelper.this.state > 0 && !OrientationHelper.this.pendingLandscape) {
                                return;
                            }
                            OrientationHelper.this.pendingPortrait = true;
                            OrientationHelper.this.locked = false;
                            OrientationHelper.this.state = 0;
                            return;
                        }
                        // States 1 and 2 both lead back to portrait; state 0 means nothing to do.
                        if (OrientationHelper.this.state <= 0) {
                            return;
                        }
                        OrientationHelper.this.pendingState = 1;
                        // The callback fires before the activity check, so if the activity has
                        // been collected the callback still runs but state stays unchanged, and
                        // the next reading fires it again.
                        if (OrientationHelper.this.callback != null) {
                            OrientationHelper.this.callback.onPortrait();
                        }
                        if (OrientationHelper.this.activityRef == null || OrientationHelper.this.activityRef.get() == null) {
                            return;
                        }
                        OrientationHelper.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        OrientationHelper.this.state = 0;
                    } else if (orientation >= 240 && orientation <= 300) {
                        // device turned to landscape
                        if (OrientationHelper.this.locked) {
                            if (OrientationHelper.this.state != 1 && !OrientationHelper.this.pendingPortrait) {
                                return;
                            }
                            OrientationHelper.this.pendingLandscape = true;
                            OrientationHelper.this.locked = false;
                            OrientationHelper.this.state = 1;
                            return;
                        }
                        if (OrientationHelper.this.state == 1) {
                            return;
                        }
                        OrientationHelper.this.pendingState = 0;
                        if (OrientationHelper.this.callback != null) {
                            OrientationHelper.this.callback.onLandscape();
                        }
                        if (OrientationHelper.this.activityRef == null || OrientationHelper.this.activityRef.get() == null) {
                            return;
                        }
                        OrientationHelper.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        OrientationHelper.this.state = 1;
                    } else {
                        // device turned to reverse landscape
                        if (orientation <= 60 || orientation >= 120) {
                            return;
                        }
                        // For reverse landscape the lock clears only if the state is already 2 or
                        // pendingPortrait is set.
                        if (OrientationHelper.this.locked) {
                            if (OrientationHelper.this.state != 2 && !OrientationHelper.this.pendingPortrait) {
                                return;
                            }
                            OrientationHelper.this.pendingLandscape = true;
                            OrientationHelper.this.locked = false;
                            OrientationHelper.this.state = 2;
                            return;
                        }
                        if (OrientationHelper.this.state == 2) {
                            return;
                        }
                        OrientationHelper.this.pendingState = 0;
                        if (OrientationHelper.this.callback != null) {
                            // Reverse landscape is reported through onReset, not onLandscape.
                            OrientationHelper.this.callback.onReset();
                        }
                        if (OrientationHelper.this.activityRef == null || OrientationHelper.this.activityRef.get() == null) {
                            return;
                        }
                        OrientationHelper.this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        OrientationHelper.this.state = 2;
                    }
                    OrientationHelper.this.locked = false;
                }
            };
        }
    }

    public void setCallback(OrientationCallback callback2) {
        this.callback = callback2;
    }

    /**
     * Must not be called after the listener is created as null; the constructor guarantees it
     * exists.
     */
    public void setEnabled(boolean enabled2) {
        this.enabled = enabled2;
        if (enabled2) {
            this.orientationListener.enable();
        } else {
            this.orientationListener.disable();
        }
    }

    /**
     * State 0 goes to landscape; states 1 and 2 both go to portrait. Unlike the sensor path, the
     * activity is rotated before the callback, and the lock keeps the sensor from undoing the
     * manual choice straight away.
     */
    public void toggleOrientation() {
        // After stop() activityRef is null, so a toggle only logs and changes nothing.
        if (this.activityRef == null) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 235));
            return;
        }
        this.locked = true;
        if (this.state == 0) {
            if (!(this.activityRef == null || this.activityRef.get() == null)) {
                this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (this.callback != null) {
                    this.callback.onLandscape();
                }
                this.state = 1;
                this.pendingLandscape = false;
            } else {
                return;
            }
        } else if (!(this.activityRef == null || this.activityRef.get() == null)) {
            this.activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.callback != null) {
                this.callback.onPortrait();
            }
            this.state = 0;
            this.pendingPortrait = false;
        } else {
            return;
        }
    }

    /**
     * Only disables the listener and drops the activity; a later setEnabled(true) would restart
     * readings, but every sensor switch would then stop at the activity check.
     */
    public void stop() {
        if (this.orientationListener != null) {
            this.orientationListener.disable();
            this.activityRef = null;
        }
    }
}
