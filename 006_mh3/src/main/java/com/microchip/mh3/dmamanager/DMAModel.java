/*
 * Base class a plugin jar's class must extend; the manager uses it to show, hide, refresh and
 * close the view and to pass symbol changes to it.
 */
package com.microchip.mh3.dmamanager;

import com.microchip.h3.database.symbol.Symbol;

public abstract class DMAModel {
    public abstract void close();
    public abstract void refreshGui();
    public abstract void show(boolean activate);
    public abstract void hide();
    public abstract void updateSymbol(String id, String value);
    public abstract void updateTreeView(Symbol symbol);
}
