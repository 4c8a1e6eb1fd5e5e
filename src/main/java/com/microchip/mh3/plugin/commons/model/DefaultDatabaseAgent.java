package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DatabaseAgent for one component of the active database. It follows the symbol value changes of
 * that component: the listeners of the changed symbol are told first, then every state listener.
 */
public class DefaultDatabaseAgent implements DatabaseAgent {

    private final String componentID;
    private final List<StateChangeListener> stateListeners = new ArrayList<>();
    /**
     * A list is left in place, possibly empty, when its listeners are removed, and refresh still
     * visits that key.
     */
    private final Map<Symbol, List<SymbolListener>> symbolListeners = new HashMap<>();
    /**
     * Only notification is skipped for these symbols; their listener lists are kept.
     */
    private final Set<Symbol> disabledSymbols = new HashSet<>();
    private final EventHandler handler = new SymbolEventHandler();
    /**
     * The bus the handler was last added to, compared by reference in followBus.
     */
    private EventBus bus;

    public DefaultDatabaseAgent(String componentID) {
        this.componentID = componentID;
        followBus();
    }

    /**
     * An agent kept for the whole process outlives the event bus of a core that shuts down; it
     * joins the bus of the core running when a listener is added.
     */
    private void followBus() {
        // Events.get() is compared by reference, so the handler is added once for each new bus.
        if (bus != Events.get()) {
            bus = Events.get();
            Events.addHandler(handler);
        }
    }

    @Override
    public void addStateListener(StateChangeListener listener) {
        followBus();
        stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(StateChangeListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void addSymbolListener(Symbol symbol, SymbolListener listener) {
        followBus();
        // Adding the same listener twice puts it in the list twice, so it is told twice of each
        // change.
        symbolListeners.computeIfAbsent(symbol, s -> new ArrayList<>()).add(listener);
    }

    @Override
    public void removeSymbolListener(Symbol symbol, SymbolListener listener) {
        List<SymbolListener> listeners = symbolListeners.get(symbol);
        if (listeners != null) {
            // Removes one occurrence only. An unknown symbol or listener is ignored.
            listeners.remove(listener);
        }
    }

    public void addSymbolsListener(Symbol[] symbols, SymbolListener listener) {
        for (Symbol symbol : symbols) {
            addSymbolListener(symbol, listener);
        }
    }

    public void removeSymbolsListener(Symbol[] symbols, SymbolListener listener) {
        for (Symbol symbol : symbols) {
            removeSymbolListener(symbol, listener);
        }
    }

    @Override
    public void disableSymbolListener(Symbol symbol) {
        disabledSymbols.add(symbol);
    }

    @Override
    public void enableSymbolListener(Symbol symbol) {
        disabledSymbols.remove(symbol);
    }

    /**
     * Null when the component is not active or has no such symbol, or when no database is open
     * (the cores destroy it before they unload the plugins, whose views still let go of symbols).
     */
    @Override
    public Symbol getSymbolByID(String symbolID) {
        if (Database.get() == null) {
            return null;
        }
        return Database.get().getComponentManager().getSymbolByID(null, componentID, symbolID);
    }

    public Symbol[] getSymbolsByID(String[] symbolIDs) {
        // The array keeps the input order; an unknown ID leaves null at its position.
        Symbol[] symbols = new Symbol[symbolIDs.length];
        for (int i = 0; i < symbolIDs.length; i++) {
            symbols[i] = getSymbolByID(symbolIDs[i]);
        }
        return symbols;
    }

    @Override
    public String getComponentID() {
        return componentID;
    }

    /**
     * Tells every listener the current values, as if each watched symbol had just changed.
     */
    @Override
    public void refresh() {
        for (Symbol symbol : new ArrayList<>(symbolListeners.keySet())) {
            notifySymbolListeners(symbol);
        }
        notifyStateListeners();
    }

    @Override
    public void destroy() {
        // bus is not reset here, so after destroy a later add on the same bus does not add the
        // handler again.
        Events.removeHandler(handler);
        stateListeners.clear();
        symbolListeners.clear();
        disabledSymbols.clear();
    }

    private void notifySymbolListeners(Symbol symbol) {
        List<SymbolListener> listeners = symbolListeners.get(symbol);
        // Skipping a disabled symbol here does not stop handleEvent from telling the state
        // listeners.
        if (listeners == null || disabledSymbols.contains(symbol)) {
            return;
        }
        // A copy, since a listener may switch its symbol while it is told.
        for (SymbolListener listener : new ArrayList<>(listeners)) {
            listener.symbolChanged(symbol);
        }
    }

    private void notifyStateListeners() {
        // A copy, so a listener may remove itself while the list is being walked.
        for (StateChangeListener listener : new ArrayList<>(stateListeners)) {
            listener.stateChanged();
        }
    }

    private class SymbolEventHandler implements EventHandler {

        private final Class<?>[] FILTER = {DatabaseEvents.SymbolValueChangedEvent.class};

        @Override
        public String getHandlerName() {
            return "DefaultDatabaseAgent:" + componentID;
        }

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            Symbol symbol = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
            // A symbol with no component is ignored before getID is called, as are symbols of
            // other components.
            if (symbol.getComponent() == null || !componentID.equals(symbol.getComponent().getID())) {
                return;
            }
            notifySymbolListeners(symbol);
            notifyStateListeners();
        }
    }
}
