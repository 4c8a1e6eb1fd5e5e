/*
 * Hex setter for scripts acting on their own component. setValue records the change under the ID
 * of the owner component of the symbol's component.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.HexSymbol;

public class HexSymbolLocalInterface extends HexSymbolInterface
{
    public HexSymbolLocalInterface( final HexSymbol sym )
    {
        super( sym );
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
        // Needs the component and its owner to be present; the boolean comes straight from
        // setDynamicValue.
        return ( (HexSymbol)symbol ).setDynamicValue( symbol.getComponent().getOwnerComponent().getID(),
                                                      value );
    }
}
