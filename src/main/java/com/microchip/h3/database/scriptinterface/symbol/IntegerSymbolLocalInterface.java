/*
 * Integer setter for scripts acting on their own component. The change is recorded under the ID of
 * the owner component of the symbol's component.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.IntegerSymbol;

public class IntegerSymbolLocalInterface extends IntegerSymbolInterface
{
    public IntegerSymbolLocalInterface( final IntegerSymbol sym )
    {
        super( sym );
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
        // Each link in symbol.getComponent().getOwnerComponent() must be non-null; the result is
        // setDynamicValue's own boolean.
        return ( (IntegerSymbol)symbol ).setDynamicValue( symbol.getComponent().getOwnerComponent().getID(),
                                                          value );
    }
}
