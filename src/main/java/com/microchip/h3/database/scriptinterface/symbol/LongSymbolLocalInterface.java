/*
 * LongSymbol wrapper for a component editing its own symbols: value changes are recorded as
 * dynamic values under the ID of the symbol's owning component.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.LongSymbol;

public class LongSymbolLocalInterface extends LongSymbolInterface
{

    public LongSymbolLocalInterface(LongSymbol sym)
    {
        super(sym);
    }

    /**
     * The priority argument is ignored; the call behaves exactly like setValue(value).
     */
    @Override
    @Deprecated
    public boolean setValue(Long value, Integer priority)
    {
        return setValue(value);
    }

    @Override
    public boolean setValue(Long value)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setValue");

        return ((LongSymbol)symbol).setDynamicValue(this.symbol.getComponent().getOwnerComponent().getID(), value);
    }
}
