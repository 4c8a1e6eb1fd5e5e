/*
 * Base script wrapper that holds one Symbol and exposes its common properties to Jython scripts,
 * with PyObject as the dependency callback type. Subclasses cast the public symbol field to their
 * own symbol type, so it must hold that type. Help, visibility and enabled setters warn when a
 * locked symbol is anonymous, then forward with the locked flag; setDependencies instead refuses
 * locked symbols outright. Messages travel from symbol to component to owner component to
 * database, so the symbol must belong to a component.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.component.ComponentLocalSymbolInterface;
import com.microchip.h3.database.symbol.Symbol;

import org.python.core.PyObject;

public class SymbolInterface
{
    public Symbol symbol;

    public SymbolInterface(Symbol symbol)
    {
        this.symbol = symbol;
    }

    public boolean getLocked()
    {
        return this.symbol.getLocked();
    }

    public String getType()
    {
        return this.symbol.getSymbolType();
    }

    public String getID()
    {
        return this.symbol.getID();
    }

    public boolean getReadOnly()
    {
        return this.symbol.getReadOnly();
    }

    public String getHelp()
    {
        return this.symbol.getHelp();
    }

    public void setHelp(String help)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setHelp");

        this.symbol.setHelp(help, this.getLocked());
    }

    public boolean getVisible()
    {
        return this.symbol.getVisible();
    }

    public void setVisible(boolean b)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setVisible");

        this.symbol.setVisible(b, this.getLocked());
    }

    public boolean getEnabled()
    {
        return this.symbol.getEnabled();
    }

    public void setEnabled(boolean b)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setEnabled");

        this.symbol.setEnabled(b, this.getLocked());
    }

    /**
     * A locked symbol gets a Permission Denied error and false. Otherwise the result is whatever
     * the symbol's setDependencies returns.
     */
    public boolean setDependencies(PyObject cb, String[] dependencyList)
    {
        if(this.getLocked()) {
            this.printPermissionError(this.getClass().getName(),"setDependencies");
            return false;
        }

        return this.symbol.setDependencies(cb, dependencyList);
    }

    /**
     * Casts the owner component to FrameworkComponent, so a ClassCastException occurs if the owner
     * is some other Component type.
     */
    public ComponentLocalSymbolInterface getComponent()
    {
        FrameworkComponent comp = (FrameworkComponent)this.symbol.getComponent().getOwnerComponent();
        return comp.getLocalSymbolInterface();
    }

    /**
     * Callers pass getClass().getName(), so for symbol ID X, a locked setDefaultValue on
     * LongSymbolLocalInterface logs
     * "com.microchip.h3.database.scriptinterface.symbol.LongSymbolLocalInterface:setDefaultValue(X):
     * Permission Denied."
     */
    void printPermissionError(String intfName, String function) {
        this.symbol.getComponent().getOwnerComponent().getDatabase()
                .writeErrorMessage(String.format("%s:%s(%s): Permission Denied.", intfName, function, this.symbol.getID()), null);
    }

    void printAnonymousWarning(String intfName, String function) {
        this.symbol.getComponent().getOwnerComponent().getDatabase()
                .writeDebugMessage(String.format("%s:%s(%s): Setting a serializable value on an anonymous symbol."
                        + "  This modification will not be stored as part of a database saved state.", intfName, function, this.symbol.getID()), false);
    }
}
