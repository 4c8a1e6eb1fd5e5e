/*
 * Float setter for scripts acting on their own component. setValue records the change under the ID
 * of the owner component of the component that holds the symbol.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.FloatSymbol;

public class FloatSymbolLocalInterface extends FloatSymbolInterface 
{
    public FloatSymbolLocalInterface( final FloatSymbol sym )
    {
        super( sym );
    }
    
    @Deprecated
    @Override
    public boolean setValue( final Float value, final Integer priority )
    {
        return setValue( value );
    }
    
    @Override
    public boolean setValue( final Float value )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setValue" );
        // The symbol, its component and that owner must all be non-null here; the returned boolean
        // is whatever setDynamicValue reports.
        return ( (FloatSymbol)symbol ).setDynamicValue( symbol.getComponent().getOwnerComponent().getID(),
                                                        value );
    }
}
