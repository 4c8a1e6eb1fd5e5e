/*
 * Abstract script wrapper for LongSymbol that exposes min, max, default and current value.
 * Subclasses decide which component ID a value change is recorded under. Min and max edits are
 * forwarded to the symbol with the locked flag. Default edits, by contrast, are refused outright
 * here when the symbol is locked.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.LongSymbol;

public abstract class LongSymbolInterface extends ConfigSymbolInterface
{

    public LongSymbolInterface(LongSymbol sym)
    {
        super(sym);
    }
    
    public Long getMin()
    {
        return ((LongSymbol)this.symbol).getMin();
    }
    
    public void setMin(Long min)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setMin");

        ((LongSymbol)this.symbol).setMin(min, this.getLocked());
    }

    public Long getMax()
    {
        return ((LongSymbol)this.symbol).getMax();
    }
    
    public void setMax(Long max)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setMax");

        ((LongSymbol)this.symbol).setMax(max, this.getLocked());
    }

    public Long getDefaultValue()
    {
        return ((LongSymbol)this.symbol).getDefaultValue();
    }

    /**
     * Unlike setMin and setMax, a locked symbol blocks this call here: it logs Permission Denied
     * and returns false without touching the default. Otherwise it sets the default and returns
     * true.
     */
    public boolean setDefaultValue(Long val)
    {
        if(this.getLocked()) {
            this.printPermissionError(this.getClass().getName(),"setDefaultValue");
            return false;
        }

        ((LongSymbol)this.symbol).setDefaultValue(val);
        return true;
    }

    public Long getValue()
    {
        return ((LongSymbol)this.symbol).getValue();
    }

    @Deprecated
    public abstract boolean setValue(Long value, Integer priority);

    public abstract boolean setValue(Long value);
}
