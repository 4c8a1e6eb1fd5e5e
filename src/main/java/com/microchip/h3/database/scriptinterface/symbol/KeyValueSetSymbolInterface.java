/*
 * Script view of a KeyValueSetSymbol whose value is an integer index into an ordered list of key,
 * value and description entries. Index getters read that list with an upper-bound check. The
 * selected-key and selected-value getters use getValue() as the index. setSelectedKey finds a
 * key's position and commits it through the abstract setValue that the local and remote subclasses
 * implement. Clearing, adding and removing keys, and changing the default, are refused while
 * locked. Entry text and mode edits only warn for anonymous symbols and then proceed.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

import java.util.List;

public abstract class KeyValueSetSymbolInterface extends ConfigSymbolInterface 
{
    public KeyValueSetSymbolInterface( final KeyValueSetSymbol sym )
    {
        super( sym );
    }
    
    public Integer getDefaultValue()
    {
        return ( (KeyValueSetSymbol)symbol ).getDefaultValue();
    }
    
    /**
     * Blocked with a permission error and false when locked; otherwise the default index is stored
     * without a lock flag.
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
            ( (KeyValueSetSymbol)symbol ).setDefaultValue( val );
            return true;
        }
    }

    public Integer getValue()
    {
        return ( (KeyValueSetSymbol)symbol ).getValue();
    }
    
    /**
     * Rejected with a permission error while locked. In the else branch getLocked() is known to be
     * false, yet it is still forwarded.
     */
    public void clearKeys()
    {
        if( getLocked() == true )
        {
            printPermissionError( this.getClass().getName(), "clearKeys" );
            return;
        }
        else
            ( (KeyValueSetSymbol)symbol ).clearKeys( getLocked() );
    }
    
    public Integer getKeyCount()
    {
        return ( (KeyValueSetSymbol)symbol ).getKeyCount();
    }
    
    /**
     * The lock check returns before the symbol is touched, so a locked interface never adds a key;
     * otherwise the symbol's own result is returned.
     */
    public boolean addKey( final String key, final String value, final String desc )
    {
        if( getLocked() == true )
        {
            printPermissionError( this.getClass().getName(), "addKey" );
            return false;
        }
        return ( (KeyValueSetSymbol)symbol ).addKey( key, value, desc, getLocked() );
    }
    
    /**
     * Same gate as addKey: false with a permission error when locked, else the symbol's answer for
     * removing key.
     */
    public boolean removeKey( final String key )
    {
        if( getLocked() == true )
        {
            printPermissionError( this.getClass().getName(), "removeKey" );
            return false;
        }
        return ( (KeyValueSetSymbol)symbol ).removeKey( key, getLocked() );
    }
    
    /**
     * Only the upper bound is tested. With three entries, index 2 returns the third key and index
     * 3 returns null.
     */
    public String getKey( final Integer index )
    {
        List<KeyValuePairListAttribute.KeyValuePair> values = 
            ( (KeyValueSetSymbol)symbol ).getValues();
        if( index >= values.size() )
            return null;
        else 
            return values.get( index ).key;
    }
    
    /**
     * Same bound rule as getKey, returning the entry's value text instead of its key.
     */
    public String getKeyValue( final Integer index )
    {
        List<KeyValuePairListAttribute.KeyValuePair> values =
            ( (KeyValueSetSymbol)symbol ).getValues();
        if( index >= values.size() )
            return null;
        else
            return values.get( index ).value;
    }
    
    /**
     * Addressed by key, not index; the result comes from the symbol, and a locked anonymous symbol
     * only triggers a warning.
     */
    public boolean setKeyValue( final String key, final String value )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setKeyValue" );
        return ( (KeyValueSetSymbol)symbol ).setKeyValue( key, value, getLocked() );
    }
    
    /**
     * Same upper-bound rule as getKey, returning the entry's description.
     */
    public String getKeyDescription( final Integer index )
    {
        List<KeyValuePairListAttribute.KeyValuePair> values =
            ( (KeyValueSetSymbol)symbol ).getValues();
        if( index >= values.size() )
            return null;
        else
            return values.get( index ).description;
    }
    
    public boolean setKeyDescription( final String key, final String description )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setKeyDescription" );
        return ( (KeyValueSetSymbol)symbol ).setKeyDescription( key, description, getLocked() );
    }
    
    /**
     * Uses the current value as the list index: entries A, B, C with value 1 give B. A null or
     * empty list yields null.
     */
    public String getSelectedKey()
    {
        List<KeyValuePairListAttribute.KeyValuePair> values =
            ( (KeyValueSetSymbol)symbol ).getValues();
        if( ( values == null ) || ( values.isEmpty() == true ) )
            return null;
        else
            return values.get( getValue() ).key;
    }
    
    @Deprecated
    public Boolean setSelectedKey( final String key, final Integer priority )
    {
        return setSelectedKey( key );
    }
    
    /**
     * Linear search for the first entry whose key equals key, so a duplicate key later in the list
     * is never selected.
     */
    public Boolean setSelectedKey( final String key )
    {   
        List<KeyValuePairListAttribute.KeyValuePair> values =
            ( (KeyValueSetSymbol)symbol ).getValues();
        // Null here means there was nothing to select from, which is distinct from false, meaning
        // the key was not in a non-empty list.
        if( ( values == null ) || ( values.isEmpty() == true ) )
            return null;
        else
        {
            for( int i = 0; i < values.size(); i++ )
            {
                KeyValuePairListAttribute.KeyValuePair pair = values.get( i );
                if( pair.key.equals( key ) == true )
                {
                    // Dispatches to the subclass setValue, so the owner or requester ID is chosen
                    // there. Its result is discarded: with keys A, B, C, selecting C calls
                    // setValue(2) and returns true.
                    setValue( i );
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * Mirrors getSelectedKey but returns the value text of the entry at index getValue().
     */
    public String getSelectedValue()
    {
        List<KeyValuePairListAttribute.KeyValuePair> values = 
            ( (KeyValueSetSymbol)symbol ).getValues();
        if( ( values == null ) || values.isEmpty() == true )
            return null;
        else
            return values.get( getValue() ).value;
    }
    
    /**
     * Returns the value of the first entry whose key matches, or null when none does.
     */
    public String getValueForKey( final String key )
    {
        List<KeyValuePairListAttribute.KeyValuePair> values =
            ( (KeyValueSetSymbol)symbol ).getValues();
        for( KeyValuePairListAttribute.KeyValuePair pair : values )
        {
            if( pair.key.equals( key ) == true )
                return pair.value;
        }
        return null;
    }
    
    /**
     * Reverse lookup: the key of the first entry whose value text equals value, or null if no
     * entry matches.
     */
    public String getKeyForValue( final String value )
    {
        List<KeyValuePairListAttribute.KeyValuePair> values =
            ( (KeyValueSetSymbol)symbol ).getValues();
        for( KeyValuePairListAttribute.KeyValuePair pair : values )
        {
            if( pair.value.equals( value ) == true )
                return pair.key;
        }
        return null;
    }
    
    public String getOutputMode()
    {
        return ( (KeyValueSetSymbol)symbol ).getOutputMode().toString();
    }

    /**
     * Enum.valueOf needs the exact constant name, so any other string, including one in a
     * different case, throws IllegalArgumentException before the symbol setter runs.
     */
    public void setOutputMode( final String mode )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setOutputMode" );
        ( (KeyValueSetSymbol)symbol ).setOutputMode( 
            KeyValueSetSymbol.OutputMode.valueOf( mode ),
            getLocked() );
    }

    public String getDisplayMode()
    {
        return ( (KeyValueSetSymbol)symbol ).getDisplayMode().toString();
    }

    /**
     * Converts the same way as setOutputMode, using the DisplayMode constants, so an unknown name
     * throws before the symbol is changed.
     */
    public void setDisplayMode( final String mode )
    {
        if( ( getLocked() == true ) && ( symbol.isAnonymous() == true ) )
            printAnonymousWarning( this.getClass().getName(), "setDisplayMode" );
        ( (KeyValueSetSymbol)symbol ).setDisplayMode( 
            KeyValueSetSymbol.DisplayMode.valueOf( mode ), 
            getLocked() );
    }
    
    /**
     * Priority is ignored by both subclasses, which forward to the one-argument setValue.
     */
    @Deprecated
    public abstract boolean setValue( final Integer value, final Integer priority );
    
    public abstract boolean setValue( final Integer value );
}
