package com.microchip.SAMC2xpinmanager.commons.db;

import com.microchip.mh3.database.Database;

/**
 * Reads the pin settings' device symbols from the core component.
 */
public class DatabaseAgent {
    private static final DatabaseAgent _singleton = new DatabaseAgent();

    public static DatabaseAgent singleton() {
        return _singleton;
    }

    /**
     * False when the symbol is missing or not true.
     */
    public boolean getBooleanSymbolValue(String id) {
        return Boolean.parseBoolean(String.valueOf(Database.get().getComponentManager().getSymbolValue(null, "core", id)));
    }
}
