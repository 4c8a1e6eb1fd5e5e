/*
 * Exposes a FileSymbol to scripts by casting the inherited symbol field back to FileSymbol and
 * forwarding each property read and write to it. Every setter follows one pattern. When the
 * interface is locked and the symbol is anonymous, it prints a warning naming this class and the
 * method. It then still forwards the change together with the current getLocked() value, so the
 * symbol itself receives the lock state. Getters skip that step and return the symbol's value
 * directly. Most boolean setters return true whatever the forwarded call does; setType is the one
 * that passes on the symbol's own result.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.FileSymbol;

/**
 * Wraps one FileSymbol; the constructor hands it to SymbolInterface, and every method here casts
 * that stored symbol back to FileSymbol.
 */
public class FileSymbolInterface extends SymbolInterface
{
    public FileSymbolInterface( final FileSymbol sym )
    {
        super( sym );
    }
    
    public String getSourcePath()
    {
        // The cast relies on the constructor having taken a FileSymbol, which is the only type it
        // accepts, so it is not rechecked here.
        return ( (FileSymbol)symbol ).getSourcePath();
    }
    
    public boolean setSourcePath( final String path )
    {
        // The warning is only printed, not enforced: the forwarding call below runs whether or not
        // this condition holds, so a locked anonymous symbol is still handed the change.
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setSourcePath" );
        ( (FileSymbol)symbol ).setSourcePath( path, getLocked() );
        // Always true, even if the symbol ignored the path, so a script cannot use this result to
        // learn whether the write took effect.
        return true;
    }
    
    public boolean getRelative()
    {
        return ( (FileSymbol)symbol ).getRelative();
    }
    
    /**
     * Takes a boxed Boolean and hands it to the symbol unchanged, so a null from a script reaches
     * FileSymbol.setRelative as null.
     */
    public boolean setRelative( final Boolean b )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setRelative" );
        ( (FileSymbol)symbol ).setRelative( b, getLocked() );
        return true;
    }
    
    public String getDestPath()
    {
        return ( (FileSymbol)symbol ).getDestPath();
    }
    
    public boolean setDestPath( final String path )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setDestPath" );
        ( (FileSymbol)symbol ).setDestPath( path, getLocked() );
        return true;
    }
    
    public String getOutputName()
    {
        return ( (FileSymbol)symbol ).getOutputName();
    }
    
    /**
     * Unlike the neighbouring path setters this one returns nothing, so scripts get no result from
     * it.
     */
    public void setOutputName( final String name )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setOutputName" );
        ( (FileSymbol)symbol ).setOutputName( name, getLocked() );
    }
    
    public String getProjectPath()
    {
        return ( (FileSymbol)symbol ).getProjectPath();
    }
    
    public boolean setProjectPath( final String path )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setProjectPath" );
        ( (FileSymbol)symbol ).setProjectPath( path, getLocked() );
        return true;
    }
    
    public String getSecurity()
    {
        return ( (FileSymbol)symbol ).getSecurity();
    }
    
    public boolean setSecurity( final String security )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setSecurity" );
        ( (FileSymbol)symbol ).setSecurity( security, getLocked() );
        return true;
    }
    
    /**
     * Overrides the base getType so scripts see the FileSymbol's own type value rather than the
     * generic one.
     */
    @Override
    public String getType()
    {
        return ( (FileSymbol)symbol ).getType();
    }
    
    public boolean setType( final String type )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setType" );
        // Only setter in this class whose boolean comes from the symbol itself, so false here is
        // the symbol's answer, not a constant.
        return ( (FileSymbol)symbol ).setType( type, getLocked() );
    }
    
    public boolean getOverwrite()
    {
        return ( (FileSymbol)symbol ).getOverwrite();
    }
    
    public boolean setOverwrite( final Boolean b )
    {
        // Same lock-and-anonymous check as the others, written with an explicit this; the
        // overwrite flag is forwarded with the lock state.
        if( ( this.getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setOverwrite" );
        ( (FileSymbol)symbol ).setOverwrite( b, this.getLocked() );
        return true;
    }
    
    public boolean getMarkup()
    {
        return ( (FileSymbol)symbol ).getMarkup();
    }
    
    public boolean setMarkup( final Boolean b )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setMarkup" );
        ( (FileSymbol)symbol ).setMarkup( b, getLocked() );
        return true;
    }
    
    /**
     * The value may be any Object and is passed as is, together with the lock state, for the
     * symbol to store under name.
     */
    public void addMarkupVariable( final String name, final Object value )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "addMarkupVariable" );
        ( (FileSymbol)symbol ).addMarkupVariable( name, value, getLocked() );
    }
    
    public void removeMarkupVariable( final String name )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "removeMarkupVariable" );
        ( (FileSymbol)symbol ).removeMarkupVariable( name, getLocked() );
    }
    
    /**
     * Needs no argument besides the lock state; the warning still fires first for a locked
     * anonymous symbol.
     */
    public void clearMarkupVariables()
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "clearMarkupVariables" );
        ( (FileSymbol)symbol ).clearMarkupVariables( getLocked() );
    }
    
    public boolean getTracked()
    {
        return ( (FileSymbol)symbol ).getTracked();
    }
    
    /**
     * Like the other flag setters, returns true regardless of what setTracked on the symbol did.
     */
    public boolean setTracked( final Boolean b )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setTracked" );
        ( (FileSymbol)symbol ).setTracked( b, getLocked() );
        return true;
    }
}
