/*
 * LongSymbol wrapper for a component setting another component's symbol. Value changes are
 * recorded under the requester's ID rather than the owner's.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.LongSymbol;

public class LongSymbolRemoteInterface extends LongSymbolInterface
{

    /**
     * Component whose ID is passed to setDynamicValue; it is fixed at construction.
     */
    private Component requester;

    public LongSymbolRemoteInterface(LongSymbol sym, Component requester)
    {
        super(sym);
        this.requester = requester;
    }

    /**
     * Priority is ignored and the call delegates to setValue(value).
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

        return ((LongSymbol)symbol).setDynamicValue(this.requester.getID(), value);
    }
}
