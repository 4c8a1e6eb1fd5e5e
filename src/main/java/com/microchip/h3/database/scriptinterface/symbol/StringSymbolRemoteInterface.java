/*
 * StringSymbol wrapper used when one component sets another component's symbol. Value changes are
 * recorded under the requester's ID, not the owner's.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.StringSymbol;

public class StringSymbolRemoteInterface extends StringSymbolInterface
{

    /**
     * Requesting component supplied at construction; its ID tags every value this wrapper sets.
     */
    private Component requester;

    public StringSymbolRemoteInterface(StringSymbol sym, Component requester)
    {
        super(sym);
        this.requester = requester;
    }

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

        return ((StringSymbol)symbol).setDynamicValue(this.requester.getID(), value);
    }
}
