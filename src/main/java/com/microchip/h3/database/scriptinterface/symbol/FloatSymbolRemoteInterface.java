/*
 * Float setter used when a different component writes this symbol. The requester captured at
 * construction, rather than the symbol's owner, is the ID given to setDynamicValue.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.FloatSymbol;

public class FloatSymbolRemoteInterface extends FloatSymbolInterface 
{
    /**
     * Fixed at construction; every setValue through this interface is attributed to this
     * component.
     */
    private Component requester;
    
    public FloatSymbolRemoteInterface( final FloatSymbol sym, final Component requester )
    {
        super( sym );
        this.requester = requester;
    }
    
    @Override
    @Deprecated
    public boolean setValue( final Float value, final Integer priority )
    {
        return setValue( value );
    }
    
    @Override
    public boolean setValue( final Float value )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setValue" );
        // The only difference from the local variant is that the ID comes from requester.getID().
        return ( (FloatSymbol)symbol).setDynamicValue( requester.getID(), value );
    }
}
