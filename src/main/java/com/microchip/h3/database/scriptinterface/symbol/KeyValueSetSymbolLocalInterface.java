/*
 * Key-value-set setter for scripts acting on their own component. The selected index is recorded
 * under the ID of the owner component of the symbol's component.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.KeyValueSetSymbol;

public class KeyValueSetSymbolLocalInterface extends KeyValueSetSymbolInterface 
{
    public KeyValueSetSymbolLocalInterface( final KeyValueSetSymbol sym )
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
        // This is also the method that setSelectedKey reaches, so selections made by key are
        // attributed to the owner component as well.
        return ( (KeyValueSetSymbol)symbol ).setDynamicValue( symbol.getComponent().getOwnerComponent().getID(),
                                                              value );
    }
}
