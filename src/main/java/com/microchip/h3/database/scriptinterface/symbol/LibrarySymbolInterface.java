/*
 * Script view of a LibrarySymbol offering source path, destination path, output name and security.
 * Each setter prints a warning when a locked interface targets an anonymous symbol, then forwards
 * the value together with the lock state. Each setter returns true whatever the symbol did with
 * it.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.LibrarySymbol;

public class LibrarySymbolInterface extends SymbolInterface 
{
    public LibrarySymbolInterface( final LibrarySymbol sym )
    {
        super( sym );
    }
    
    public String getSourcePath()
    {
        return ( (LibrarySymbol)symbol ).getSourcePath();
    }
    
    /**
     * The warning does not stop the call: the path is forwarded with getLocked() either way, and
     * true comes back regardless.
     */
    public boolean setSourcePath( final String path )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setSourcePath" );
        ( (LibrarySymbol)symbol ).setSourcePath( path, getLocked() );
        return true;
    }
    
    public String getDestPath()
    {
        return ( (LibrarySymbol)symbol ).getDestPath();
    }
    
    public boolean setDestPath( final String path )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setDestPath" );
        ( (LibrarySymbol)symbol ).setDestPath( path, getLocked() );
        return true;
    }
    
    public String getOutputName()
    {
        return ( (LibrarySymbol)symbol ).getOutputName();
    }
    
    /**
     * Returns true here, whereas FileSymbolInterface.setOutputName returns nothing.
     */
    public boolean setOutputName( final String name )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setOutputName" );
        ( (LibrarySymbol)symbol ).setOutputName( name, getLocked() );
        return true;
    }
    
    public String getSecurity()
    {
        return ( (LibrarySymbol)symbol ).getSecurity();
    }
    
    /**
     * Forwards the security string and the lock state unchanged, returning true whether or not the
     * symbol applied it.
     */
    public boolean setSecurity( final String security )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setSecurity" );
        ( (LibrarySymbol)symbol ).setSecurity( security, getLocked() );
        return true;
    }
}
