/*
 * Script wrapper for a SourcePathSymbol that reads its path and forwards path changes with the
 * locked flag. It first logs a debug warning when the symbol is locked and anonymous.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.SourcePathSymbol;

public class SourcePathSymbolInterface extends SymbolInterface
{

    public SourcePathSymbolInterface(SourcePathSymbol sym)
    {
        super(sym);
    }

    public String getPath()
    {
        return ((SourcePathSymbol)symbol).getPath();
    }

    public void setPath(String path)
    {
        if (this.getLocked() && this.symbol.isAnonymous())
            this.printAnonymousWarning(this.getClass().getName(), "setPath");

        ((SourcePathSymbol)symbol).setPath(path, this.getLocked());
    }
}
