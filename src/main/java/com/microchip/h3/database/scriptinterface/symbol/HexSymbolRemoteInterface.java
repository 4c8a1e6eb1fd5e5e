/*
 * Hex setter for another component writing this symbol. The requester given at construction is the
 * ID passed to setDynamicValue, not the symbol's owner.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.HexSymbol;

public class HexSymbolRemoteInterface extends HexSymbolInterface
{
    /**
     * Set once in the constructor and used by every setValue call to attribute the change.
     */
    private Component requester;
    
    public HexSymbolRemoteInterface( final HexSymbol sym, final Component requester )
    {
        super( sym );
        this.requester = requester;
    }
    
    @Deprecated
    @Override
    public boolean setValue( final Long value, final Integer priority )
    {
        return setValue( value );
    }
    
    @Override
    public boolean setValue( final Long value )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setValue" );
        // Differs from the local variant only in using requester.getID() as the ID.
        return ( (HexSymbol)symbol ).setDynamicValue( requester.getID(), value );
    }
}
