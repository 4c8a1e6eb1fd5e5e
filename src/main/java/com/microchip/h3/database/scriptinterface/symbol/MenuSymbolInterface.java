/*
 * Script wrapper for a MenuSymbol that forwards label and description changes with the locked
 * flag. It logs a debug warning first when the symbol is locked and anonymous.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.MenuSymbol;

public class MenuSymbolInterface extends SymbolInterface {

    public MenuSymbolInterface(MenuSymbol sym) {
        super(sym);
    }

    /**
     * The true result is produced here, not by the symbol, so callers cannot learn from it whether
     * the label changed.
     */
    public boolean setLabel(String lbl) {
        if(this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setLabel");
        
        ((MenuSymbol)symbol).setLabel(lbl, this.getLocked());
        return true;
    }

    public boolean setDescription(String desc) {
        if(this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setDescription");

        ((MenuSymbol)symbol).setDescription(desc, this.getLocked());
        return true;
    }
}
