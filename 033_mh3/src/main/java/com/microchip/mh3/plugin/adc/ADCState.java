/*
 * Tells registered state listeners whenever a database symbol value changes, so they can react to
 * it. The constructor registers an inner handler with the shared event dispatcher, filtered to
 * symbol-value-changed events, and that handler forwards each event to notifyStateChanged.
 * Listeners are kept in a set shared by all these paths. destroy must be called to unregister the
 * handler and drop the listeners.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.event.Event;
import com.microchip.event.EventHandler;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.dbinterface.IGlobalSymbolListener;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.ARM_M7_ADCmanager.State;
import com.microchip.mh3.plugin.ARM_M7_ADCmanager.StateChangeListener;

import java.util.HashSet;
import java.util.Set;

public class ADCState implements IGlobalSymbolListener, State {

    /**
     * Kept so destroy removes the same instance that the constructor registered.
     */
    EventHandler eventHandler;

//this method will call when any symbol value will changed. 
    @Override
    public void SymbolChanged(Symbol symbol) {

        Log.write("AFEC STATE", Log.Severity.Error, "symbol ID -> " + symbol.getID(), Log.Level.USER);
        notifyStateChanged();

    }

    public ADCState(String path) {
        // The field initializer runs before this body, so this replaces the null set before any
        // listener can be added.
        listeners = new HashSet<>();

        eventHandler = new GlobalSymbolEventHandler();
        Events.addHandler(eventHandler);
    }

    /**
     * Without this call, the dispatcher keeps delivering events to this object.
     */
    public void destroy() {
        Events.removeHandler((EventHandler) eventHandler);
        listeners.clear();
    }

    private Set<StateChangeListener> listeners = null;

    @Override
    public void addListener(StateChangeListener l) {
        // A listener added twice is held once, so it gets one callback per change.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void removeListener(StateChangeListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    public void notifyStateChanged() {
        // Listeners must not add or remove listeners from inside stateChanged, since changing the
        // set during this loop throws ConcurrentModificationException.
        for (StateChangeListener l : listeners) {
            l.stateChanged();
        }
    }

    /**
     * Forces listeners to refresh even when no symbol has changed.
     */
    public void rebuildNow() {
        notifyStateChanged();
    }

    class GlobalSymbolEventHandler implements EventHandler {

        /**
         * The dispatcher delivers only events of these classes to this handler.
         */
        private final Class[] FILTER
                = {
                    DatabaseEvents.SymbolValueChangedEvent.class
        };

        @SuppressWarnings("NestedAssignment")
        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                Symbol s = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
                // Forwards to the enclosing ADCState's listeners; the symbol read above is not
                // passed on.
                ADCState.this.notifyStateChanged();
            }
        }
    }

}
