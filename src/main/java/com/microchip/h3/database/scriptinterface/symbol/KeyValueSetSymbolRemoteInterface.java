/*
 * Key-value-set setter used when another component writes this symbol. The selected index is
 * recorded under the requester supplied at construction.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

public class KeyValueSetSymbolRemoteInterface extends KeyValueSetSymbolInterface 
{
    /**
     * Set once in the constructor; both setValue and setSelectedKey, which calls it, attribute
     * changes to this component.
     */
    private Component requester;
    
    public KeyValueSetSymbolRemoteInterface( final KeyValueSetSymbol sym, final Component requester )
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
        // Differs from the local variant only in passing requester.getID() to setDynamicValue.
        return ( (KeyValueSetSymbol)symbol ).setDynamicValue( requester.getID(), value );
    }
}
