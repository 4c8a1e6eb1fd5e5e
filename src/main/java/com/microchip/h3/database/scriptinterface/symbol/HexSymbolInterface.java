/*
 * Script view of a HexSymbol holding Long values: min, max, default, current value and a hex
 * output mode flag. The range and output mode setters print a warning when a locked interface
 * targets an anonymous symbol, then forward the lock state. setDefaultValue refuses locked calls
 * entirely. The local and remote subclasses supply setValue, choosing the component ID that the
 * change is recorded under.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.HexSymbol;

public abstract class HexSymbolInterface extends ConfigSymbolInterface
{
    public HexSymbolInterface( final HexSymbol sym )
    {
        super( sym );
    }
    
    public Long getMin()
    {
        return ( (HexSymbol)symbol ).getMin();
    }
    
    public void setMin( final Long min )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setMin" );
        ( (HexSymbol)symbol ).setMin( min, getLocked() );
    }
    
    public Long getMax()
    {
        return ( (HexSymbol)symbol ).getMax();
    }
    
    public void setMax( final Long max )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setMax" );
        ( (HexSymbol)symbol ).setMax( max, getLocked() );
    }
    
    public Long getDefaultValue()
    {
        return ( (HexSymbol)symbol ).getDefaultValue();
    }
    
    /**
     * Returns false with a permission error when locked. Otherwise it stores the default without
     * any lock argument and returns true.
     */
    public boolean setDefaultValue( final Long val )
    {
        if( getLocked() == true )
        {
            printPermissionError( this.getClass().getName(), "setDefaultValue" );
            return false;
        }
        else
        {
            ( (HexSymbol)symbol ).setDefaultValue( val );
            return true;
        }
    }
    
    public Long getValue()
    {
        return ( (HexSymbol)symbol ).getValue();
    }
    
    public boolean getHexOutputMode()
    {
        return ( (HexSymbol)symbol ).getHexOutputMode();
    }
    
    /**
     * Takes a primitive boolean rather than a boxed Boolean, so a script value is unboxed before
     * the call and null cannot reach the symbol.
     */
    public void setHexOutputMode( final boolean b )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setHexOutputMode" );
        ( (HexSymbol)symbol ).setHexOutputMode( b, getLocked() );
    }
    
    /**
     * Priority is accepted only for older callers; both subclasses drop it and call the
     * one-argument form.
     */
    @Deprecated
    public abstract boolean setValue( final Long value, final Integer priority );
    public abstract boolean setValue( final Long value );
}
