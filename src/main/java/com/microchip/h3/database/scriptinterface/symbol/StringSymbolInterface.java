/*
 * Abstract script wrapper for StringSymbol that exposes the default and current values. Subclasses
 * choose which component ID a value change is recorded under.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.StringSymbol;

public abstract class StringSymbolInterface extends ConfigSymbolInterface
{

    public StringSymbolInterface(StringSymbol sym)
    {
        super(sym);
    }

    public String getDefaultValue()
    {
        return ((StringSymbol)this.symbol).getDefaultValue();
    }

    /**
     * On a locked symbol this logs Permission Denied and returns without changing the default. The
     * caller gets no return value to detect that.
     */
    public void setDefaultValue(String val)
    {
        if(this.getLocked()) {
            this.printPermissionError(this.getClass().getName(),"setDefaultValue");
            return;
        }

        ((StringSymbol)this.symbol).setDefaultValue(val);
    }

    public String getValue()
    {
        return ((StringSymbol)this.symbol).getValue();
    }

    @Deprecated
    public abstract boolean setValue(String value, Integer priority);

    public abstract boolean setValue(String value);
}
