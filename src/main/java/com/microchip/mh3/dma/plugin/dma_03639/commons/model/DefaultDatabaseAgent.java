/*
 * Routes symbol value change events from the global event bus to listeners kept per symbol and to
 * component-wide state listeners. The constructor registers an inner handler with Events, filtered
 * to SymbolValueChangedEvent. That handler drops events whose symbol belongs to another component.
 * The listener map and lists are plain HashMap and ArrayList with no synchronization.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DatabaseAgent for one component of the active database. On a value change of one of its
 * symbols, the listeners of that symbol are told first, then every state listener.
 */
public class DefaultDatabaseAgent implements DatabaseAgent {

    private final String componentID;
    private final List<StateChangeListener> stateListeners = new ArrayList<>();
    /**
     * Keyed by the Symbol object itself through its equals and hashCode, so dispatch finds a list
     * only for the instance the event carries or one equal to it.
     */
    private final Map<Symbol, List<SymbolListener>> symbolListeners = new HashMap<>();

    public DefaultDatabaseAgent(String componentID) {
        this.componentID = componentID;
        // The handler is an inner class, so it reads this agent's componentID and listener
        // collections directly.
        Events.addHandler(new SymbolEventHandler());
    }

    @Override
    public void addStateListener(StateChangeListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void addSymbolListener(Symbol symbol, SymbolListener listener) {
        // A symbol gets its list on first registration; adding the same listener twice stores it
        // twice, so it is told twice per change.
        symbolListeners.computeIfAbsent(symbol, s -> new ArrayList<>()).add(listener);
    }

    @Override
    public void removeSymbolListener(Symbol symbol, SymbolListener listener) {
        // An unknown symbol or an unregistered listener changes nothing; ArrayList.remove drops
        // only the first occurrence, and an emptied list stays in the map.
        List<SymbolListener> listeners = symbolListeners.get(symbol);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public Symbol getSymbolByID(String symbolID) {
        // Asks Database.get() on every call instead of caching, so the lookup always uses
        // whichever database is current at that moment.
        return Database.get().getComponentManager().getSymbolByID(null, componentID, symbolID);
    }

    @Override
    public String getComponentID() {
        return componentID;
    }

    private class SymbolEventHandler implements EventHandler {

        /**
         * The only event type requested, which is why handleEvent casts without an instanceof
         * check.
         */
        private final Class<?>[] FILTER = {DatabaseEvents.SymbolValueChangedEvent.class};

        @Override
        public String getHandlerName() {
            // Includes the component ID, so agents for different components register handlers with
            // distinct names.
            return "DMA DefaultDatabaseAgent:" + componentID;
        }

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            Symbol symbol = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
            // Symbols without a component are skipped before getID is called; the component ID
            // match is exact and case-sensitive.
            if (symbol.getComponent() == null || !componentID.equals(symbol.getComponent().getID())) {
                return;
            }
            // Copies, since a listener may rebind (and so add or remove listeners) while it is told.
            List<SymbolListener> listeners = symbolListeners.get(symbol);
            if (listeners != null) {
                for (SymbolListener listener : new ArrayList<>(listeners)) {
                    listener.symbolChanged(symbol);
                }
            }
            for (StateChangeListener listener : new ArrayList<>(stateListeners)) {
                listener.stateChanged(symbol);
            }
        }
    }
}
