// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime, an AAR not usable as a jar here).
// Keeps the current state and moves each observer through the events one by one; observers with
// @OnLifecycleEvent methods are adapted by lifecycle-common's Lifecycling. A new observer is brought up to the current state.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    /**
     * Held strongly here; androidx keeps the owner through a WeakReference.
     */
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, ObserverEntry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverEntry entry = new ObserverEntry(observer);
        observers.put(observer, entry);
        entry.moveTo(state);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        state = next;
        // Observers move oldest first in both directions here; androidx moves them down newest
        // first.
        for (ObserverEntry entry : new ArrayList<>(observers.values())) {
            if (observers.containsValue(entry)) {
                entry.moveTo(state);
            }
        }
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    private class ObserverEntry {
        final LifecycleEventObserver target;
        State state = State.INITIALIZED;

        ObserverEntry(LifecycleObserver observer) {
            target = Lifecycling.lifecycleEventObserver(observer);
        }

        void moveTo(State goal) {
            while (state.compareTo(goal) < 0) {
                Event up = Event.upFrom(state);
                state = up.getTargetState();
                target.onStateChanged(owner, up);
            }
            while (state.compareTo(goal) > 0) {
                Event down = Event.downFrom(state);
                if (down == null) {
                    state = goal;
                    return;
                }
                state = down.getTargetState();
                target.onStateChanged(owner, down);
            }
        }
    }
}
