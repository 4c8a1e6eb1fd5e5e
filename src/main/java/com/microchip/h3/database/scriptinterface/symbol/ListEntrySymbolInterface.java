/*
 * Script-facing wrapper around a ListEntrySymbol that reads its values and target and forwards
 * edits to it. Each mutator first logs a debug warning when the symbol is both locked and
 * anonymous. It then still calls the symbol, passing the current locked flag, and does nothing
 * more itself about locked symbols.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.ListEntrySymbol;

public class ListEntrySymbolInterface extends SymbolInterface
{

    public ListEntrySymbolInterface(ListEntrySymbol sym)
    {
        super(sym);
    }

    /**
     * The value goes straight to the symbol together with getLocked(), so the symbol receives the
     * locked state with each edit.
     */
    public void addValue(String value)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "addValue");

        ((ListEntrySymbol)symbol).addValue(value, this.getLocked());
    }

    public void clearValues()
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "clearValues");

        ((ListEntrySymbol)symbol).clearValues(this.getLocked());
    }

    public String[] getValues()
    {
        return ((ListEntrySymbol)symbol).getValues();
    }

    public String getTarget()
    {
        return ((ListEntrySymbol)symbol).getTarget();
    }

    public void setTarget(String target)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setTarget");

        ((ListEntrySymbol)symbol).setTarget(target, this.getLocked());
    }
    
}
