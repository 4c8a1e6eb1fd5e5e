/*
 * StringSymbol wrapper for a component editing its own symbols: value changes go to
 * setDynamicValue under the ID of the symbol's owning component.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.StringSymbol;

public class StringSymbolLocalInterface extends StringSymbolInterface
{

    public StringSymbolLocalInterface(StringSymbol sym)
    {
        super(sym);
    }

    /**
     * Priority is discarded; this is the same as calling setValue(value).
     */
    @Override
    @Deprecated
    public boolean setValue(String value, Integer priority)
    {
        return setValue(value);
    }

    @Override
    public boolean setValue(String value)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setValue");

        return ((StringSymbol)symbol).setDynamicValue(this.symbol.getComponent().getOwnerComponent().getID(), value);
    }
}
