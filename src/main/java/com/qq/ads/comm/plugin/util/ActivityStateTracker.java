/*
 * Records the lifecycle state of each activity, grouped by task, from Android activity callbacks.
 * taskStates maps a task id to an insertion-ordered map from activity hash code to that activity's
 * latest state code. Each callback overwrites the activity's entry. A normal destroy removes the
 * entry, while a destroy for a configuration change leaves code 6 so that the next creation in
 * that task can discard it. currentActivityHash is set when an activity is created while its
 * task's last entry is stopped, and it is cleared when that activity is destroyed.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks activity states per task. State codes: 1 created, 2 started, 3 resumed,
 * 4 paused, 5 stopped, 6 destroyed for a configuration change.
 */
public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed tracker.
     */
    public static volatile ActivityStateTracker instance;
    /**
     * Holds the hash code of an activity created while its task's last entry was in state 5; 0
     * means no such activity.
     */
    public int currentActivityHash;

    /**
     * Inner maps are created lazily by getTaskStateMap and keyed by Activity.hashCode(), with
     * state codes 1 to 6 as values.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Read before this activity records anything, so the entry reflects what the task held
        // before this creation.
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            // For example, when a rotated activity's old instance left code 6 as the task's last
            // entry, that stale hash is dropped here.
            if (lastState.getValue() == 6) {
                getTaskStateMap(activity).remove(lastState.getKey());
            } else if (lastState.getValue() == 5) {
                currentActivityHash = activity.hashCode();
            }
        }
        recordState(activity, HexDecryptUtils.decrypt(new byte[0], 100));
        // Recorded after the check so that the new activity's own entry is never the one
        // inspected.
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordState(activity, HexDecryptUtils.decrypt(new byte[0], 42));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordState(activity, Base64DecryptUtils.decrypt(new byte[0], 207));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordState(activity, Base64DecryptUtils.decrypt(new byte[0], 77));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordState(activity, Base64DecryptUtils.decrypt(new byte[0], 12));
        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            // A normal finish removes the entry, so a task map keeps only live activities and
            // instances awaiting recreation.
            getTaskStateMap(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == currentActivityHash) {
            currentActivityHash = 0;
        }
        recordState(activity, Base64DecryptUtils.decrypt(new byte[0], 93));
    }

    /**
     * Even read paths such as getLastState add an empty map for a task id seen for the first time.
     */
    private LinkedHashMap<Integer, Integer> getTaskStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> stateMap = taskStates.get(activity.getTaskId());
        if (stateMap == null) {
            stateMap = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), stateMap);
        }
        return stateMap;
    }

    private void recordState(Activity activity, String msg) {
    }

    /**
     * Putting an existing key keeps its original insertion position, so the map's order follows
     * first registration, not the latest change.
     */
    private void recordState(Activity activity, int state) {
        getTaskStateMap(activity).put(activity.hashCode(), state);
    }

    /**
     * Walks the whole map to reach its tail because LinkedHashMap has no last-entry accessor;
     * returns null for an empty task.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> lastState = null;
        LinkedHashMap<Integer, Integer> stateMap = getTaskStateMap(activity);
        Iterator<Map.Entry<Integer, Integer>> iterator = stateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            lastState = iterator.next();
        }
        return lastState;
    }

    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

}
