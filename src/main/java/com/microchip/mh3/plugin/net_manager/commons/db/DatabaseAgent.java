/*
 * Reads symbol values from the configuration database for a component ID fixed at construction,
 * and some overloads take another component ID. Every lookup goes through getSymbol, which
 * considers only active components and gives null unless the component is a FrameworkComponent.
 * getValue then gives null unless the symbol is a ConfigSymbol. The typed getters cast the raw
 * value, so a symbol whose value has another type throws ClassCastException instead of returning
 * null.
 */
package com.microchip.mh3.plugin.net_manager.commons.db;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.util.KeyValueSetSymbolUtil;

/**
 * Reads symbol values of one active component, or of another named component, from the current
 * configuration database. A missing component or symbol reads as null.
 */
public class DatabaseAgent {

    private final String componentID;

    public DatabaseAgent(String componentID) {
        this.componentID = componentID;
    }

    public Symbol getSymbol(String symbolID) {
        return getSymbol(componentID, symbolID);
    }

    public Boolean getBooleanSymbolValue(String symbolID) {
        return (Boolean) getValue(componentID, symbolID);
    }

    public Integer getIntegerSymbolValue(String symbolID) {
        return getIntegerSymbolValue(componentID, symbolID);
    }

    public Integer getIntegerSymbolValue(String componentID, String symbolID) {
        return (Integer) getValue(componentID, symbolID);
    }

    public Long getLongSymbolValue(String symbolID) {
        return (Long) getValue(componentID, symbolID);
    }

    public String getStringSymbolValue(String symbolID) {
        Object value = getValue(componentID, symbolID);
        // Unlike the casting getters, any value type converts, so an Integer 5 comes back as "5".
        return value == null ? null : value.toString();
    }

    /**
     * The key of the selected entry of a key-value-set symbol.
     */
    public String getKeyValueSetSymbolKey(String componentID, String symbolID) {
        Symbol symbol = getSymbol(componentID, symbolID);
        // The cast throws ClassCastException when the symbol exists but is not a key-value-set
        // symbol.
        return symbol == null ? null : KeyValueSetSymbolUtil.getSelectedKey((KeyValueSetSymbol) symbol);
    }

    private static Symbol getSymbol(String componentID, String symbolID) {
        Component component = Database.get().getComponentManager().getActiveComponent(componentID);
        // instanceof is also false for null, so an ID with no active component yields null here.
        if (!(component instanceof FrameworkComponent)) {
            return null;
        }
        return ((FrameworkComponent) component).getSymbolByID(symbolID);
    }

    private static Object getValue(String componentID, String symbolID) {
        Symbol symbol = getSymbol(componentID, symbolID);
        return symbol instanceof ConfigSymbol ? ((ConfigSymbol<?>) symbol).getValue() : null;
    }
}
