/*
 * Script view of an IntegerSymbol with min, max, default and current value. Min and max setters
 * warn when a locked interface targets an anonymous symbol, then forward the lock state to the
 * symbol. setDefaultValue is blocked while locked. The abstract setValue is left to the local and
 * remote subclasses, which decide whose component ID records the change.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.IntegerSymbol;

public abstract class IntegerSymbolInterface extends ConfigSymbolInterface
{
    public IntegerSymbolInterface( final IntegerSymbol sym )
    {
        super( sym );
    }
    
    public Integer getMin()
    {
        return ( (IntegerSymbol)symbol ).getMin();
    }
    
    public void setMin( final Integer min )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setMin" );
        ( (IntegerSymbol)symbol ).setMin( min, getLocked() );
    }
    
    public Integer getMax()
    {
        return ( (IntegerSymbol)symbol ).getMax();
    }
    
    public void setMax( final Integer max )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setMax" );
        ( (IntegerSymbol)symbol ).setMax( max, getLocked() );
    }
    
    public Integer getDefaultValue()
    {
        return ( (IntegerSymbol)symbol ).getDefaultValue();
    }
    
    /**
     * When locked: a permission error, a false result and no change. When unlocked: the default is
     * written without a lock flag and true is returned.
     */
    public boolean setDefaultValue( final Integer val )
    {
        if( getLocked() == true )
        {
            printPermissionError( this.getClass().getName(), "setDefaultValue" );
            return false;
        }
        else
        {
            ( (IntegerSymbol)symbol ).setDefaultValue( val );
            return true;
        }
    }

    public Integer getValue()
    {
        return ( (IntegerSymbol)symbol ).getValue();
    }
    
    /**
     * Kept so scripts passing a priority still work; both subclasses ignore it.
     */
    @Deprecated
    public abstract boolean setValue( final Integer value, final Integer priority );
    public abstract boolean setValue( final Integer value );
}
