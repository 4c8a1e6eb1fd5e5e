/*
 * Tracks holders in a list, calling onLocked when the first is added and onUnlocked whenever an
 * unlock leaves the list empty; subclasses override both hooks.
 */
package com.microchip.utils.event;

import java.util.ArrayList;
import java.util.List;

public class Lock {

    public Lock() {
        holders = new ArrayList<>();
    }

    public void lock(Object obj) {
        holders.add(obj);
        if (holders.size() == 1) {
            onLocked();
        }
    }

    public void unlock(Object obj) {
        // Removes one entry per call, so an object locked twice must unlock twice.
        holders.remove(obj);
        if (holders.isEmpty()) {
            onUnlocked();
        }
    }

    public boolean isLocked() {
        return !holders.isEmpty();
    }

    public void onLocked() {
    }

    public void onUnlocked() {
    }

    private List<Object> holders;
}
