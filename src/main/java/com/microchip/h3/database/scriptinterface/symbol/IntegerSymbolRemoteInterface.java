/*
 * Integer setter used when another component writes this symbol. The change is recorded under the
 * requester supplied at construction instead of the symbol's owner.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.IntegerSymbol;

public class IntegerSymbolRemoteInterface extends IntegerSymbolInterface 
{
    /**
     * Captured once in the constructor; every setValue through this interface uses its ID.
     */
    private Component requester;
    
    public IntegerSymbolRemoteInterface( final IntegerSymbol sym, final Component requester )
    {
        super( sym );
        this.requester = requester;
    }
    
    @Deprecated
    @Override
    public boolean setValue( final Integer value, final Integer priority )
    {
        return setValue( value );
    }
    
    @Override
    public boolean setValue( final Integer value )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setValue" );
        // The only difference from IntegerSymbolLocalInterface is that the ID comes from
        // requester.getID().
        return ( (IntegerSymbol)symbol).setDynamicValue( requester.getID(), value );
    }
}
