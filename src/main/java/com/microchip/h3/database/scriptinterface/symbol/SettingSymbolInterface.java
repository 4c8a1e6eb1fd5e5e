/*
 * Script wrapper for a SettingSymbol that exposes category, key, value, append mode and security
 * as getter and setter pairs. Every setter follows the same steps: log a debug warning if the
 * symbol is locked and anonymous, then forward the new value with the current locked flag. What
 * happens to a locked symbol is left to the symbol itself. Setters for category, key and security
 * report true unconditionally, while setValue and setAppend return nothing.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.SettingSymbol;

public class SettingSymbolInterface extends SymbolInterface
{

    public SettingSymbolInterface(SettingSymbol sym)
    {
        super(sym);
    }

    public String getCategory()
    {
        return ((SettingSymbol)symbol).getCategory();
    }

    public boolean setCategory(String cat)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setCategory");

        ((SettingSymbol)symbol).setCategory(cat, this.getLocked());
        return true;
    }

    public String getKey()
    {
        return ((SettingSymbol)symbol).getKey();
    }

    public boolean setKey(String key)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setKey");

        ((SettingSymbol)symbol).setKey(key, this.getLocked());
        return true;
    }

    public String getValue()
    {
        return ((SettingSymbol)symbol).getValue();
    }

    public void setValue(String value)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setValue");

        ((SettingSymbol)symbol).setValue(value, this.getLocked());
    }

    public Boolean getAppend()
    {
        return ((SettingSymbol)symbol).getAppend();
    }

    /**
     * The append flag and delimiter are passed together in one call, so a delimiter must be
     * supplied whenever the append mode is changed.
     */
    public void setAppend(Boolean append, String delimiter)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setAppend");

        ((SettingSymbol)symbol).setAppend(append, delimiter, this.getLocked());
    }

    public String getSecurity()
    {
        return ((SettingSymbol)symbol).getSecurity();
    }

    /**
     * The true result comes from this method, not from the symbol, so it does not confirm that the
     * security value changed.
     */
    public boolean setSecurity(String security)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setSecurity");

        ((SettingSymbol)symbol).setSecurity(security, this.getLocked());
        return true;
    }
 }
