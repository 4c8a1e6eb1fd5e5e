/*
 * Script-facing view of a FloatSymbol shared by a local and a remote subclass, which differ only
 * in which component ID setValue records. Range setters warn on a locked anonymous symbol and
 * forward the lock state. setDefaultValue is refused outright while locked.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.FloatSymbol;

public abstract class FloatSymbolInterface extends ConfigSymbolInterface 
{
    public FloatSymbolInterface( final FloatSymbol sym )
    {
        super( sym );
    }
    
    public Float getMin()
    {
        return ( (FloatSymbol)symbol ).getMin();
    }
    
    public void setMin( final Float min )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setMin" );
        ( (FloatSymbol)symbol ).setMin( min, getLocked() );
    }
    
    public Float getMax()
    {
        return ( (FloatSymbol)symbol ).getMax();
    }
    
    public void setMax( final Float max )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setMax" );
        ( (FloatSymbol)symbol ).setMax( max, getLocked() );
    }
    
    public Float getDefaultValue()
    {
        return ( (FloatSymbol)symbol ).getDefaultValue();
    }
    
    /**
     * A locked interface gets a permission error and false, and the default stays untouched. When
     * unlocked, the value is written with no lock argument and true is returned.
     */
    public boolean setDefaultValue( final Float val )
    {
        if( getLocked() == true )
        {
            printPermissionError( this.getClass().getName(), "setDefaultValue" );
            return false;
        }
        else
        {
            ( (FloatSymbol)symbol ).setDefaultValue( val );
            return true;
        }
    }
    
    public Float getValue()
    {
        return ( (FloatSymbol)symbol ).getValue();
    }
    
    /**
     * Both subclasses ignore priority and delegate to the one-argument setValue.
     */
    @Deprecated
    public abstract boolean setValue( final Float value, final Integer priority );
    public abstract boolean setValue( final Float value );
}
