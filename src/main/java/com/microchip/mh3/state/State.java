package com.microchip.mh3.state;

import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;

import java.util.HashSet;
import java.util.Set;

/**
 * Manages the different states within the application.
 */
public class State {
    
    /**
     * Interface class used to denote that it has dirty state.
     */
    public interface DirtyInterface {
        String getName();
        boolean getDirtyState();
    }
    
    public static class DirtyEvent extends Event {
        public boolean dirty;
        public DirtyEvent(boolean isDirty) {
            this.dirty = isDirty;
        }
        
        @Override
        public String getID() {
            return "Global Dirty Event";
        }
    }
    
    public static class SaveEvent extends Event {
        @Override
        public String getID() {
            return "Global Save Event";
        }
    }
    
    private static Set<DirtyInterface> _dirtyInterfaces;
    
    /**
     * Creates an empty registry. Until this is called, add and remove are ignored and the global
     * dirty state reads false.
     */
    public static void initialize() {
        _dirtyInterfaces = new HashSet<DirtyInterface>();
    }
    
    /**
     * Safe to call twice or before initialize, since a null set is left alone.
     */
    public static void destroy() {
        if (_dirtyInterfaces != null) {
            _dirtyInterfaces.clear();
            _dirtyInterfaces = null;
        }
    }
    
    /**
     * Gets the dirty state across all dirty interfaces.
     * @return True if any of the interfaces have dirty state.
     */
    public static boolean getGlobalDirtyState() {
        if (_dirtyInterfaces == null)
            return false;
        
        for (DirtyInterface intf : _dirtyInterfaces) {
            if (intf.getDirtyState())
                return true;
        }
        return false;
    }
        
    /**
     * Adds a dirty state interface to the list of interfaces to check.
     * @param dirtyInterface Dirty state interface to add.
     */
    public static void addDirtyInterface(DirtyInterface dirtyInterface) {
        if (_dirtyInterfaces == null)
            return;
        
        _dirtyInterfaces.add(dirtyInterface);
    }
    
    /**
     * Removes a dirty state interface from the list of interfaces to check.
     * @param dirtyInterface Dirty state interface to remove.
     */
    public static void removeDirtyInterface(DirtyInterface dirtyInterface) {
        if (_dirtyInterfaces == null)
            return;
        
        _dirtyInterfaces.remove(dirtyInterface);
    }

    /**
     * Recomputes the state now but delivers the event later through Events, so listeners see the
     * value taken at call time.
     */
    public static void dirtyStateChanged() {
        Events.raiseEventLater(new DirtyEvent(getGlobalDirtyState()));
    }
}
