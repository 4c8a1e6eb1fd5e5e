/*
 * Wraps a ListSymbol for scripts, adding nothing beyond the inherited SymbolInterface operations.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.ListSymbol;

public class ListSymbolInterface extends SymbolInterface
{

    public ListSymbolInterface(ListSymbol sym)
    {
        super(sym);
    }

}
