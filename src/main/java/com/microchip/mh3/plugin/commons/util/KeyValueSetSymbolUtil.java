/*
 * Static helpers that read the selected entry of a KeyValueSetSymbol: each looks up the pair in
 * the symbol's values using its current value, then returns one field or the whole pair. Nothing
 * is cached, so every call reflects the selection at that moment.
 */
package com.microchip.mh3.plugin.commons.util;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

public class KeyValueSetSymbolUtil
{
    public static String getSelectedDescription(KeyValueSetSymbol symbol)
    {
        // Every helper repeats this same lookup, so getSelectedPair gives the same pair these read
        // from.
        KeyValuePair pair = symbol.getValues().get(symbol.getValue());
        return pair.description;
    }
    
    public static String getSelectedString(KeyValueSetSymbol symbol)
    {
        KeyValuePair pair = symbol.getValues().get(symbol.getValue());
        // The display mode picks which single field is returned, so the text depends on the
        // symbol's mode rather than on a fixed field.
        switch(symbol.getDisplayMode())
        {
            case Key:
                return pair.key;
            case Value:
                return pair.value;
            case Description:
                return pair.description;
            default:
                // Any mode other than Key, Value or Description ends here, with an exception that
                // names the mode.
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");    
        }
    }
    
    public static String getSelectedKey(KeyValueSetSymbol symbol)
    {
        KeyValuePair pair = symbol.getValues().get(symbol.getValue());
        return pair.key;
    }

    public static String getSelectedValue(KeyValueSetSymbol symbol)
    {
        KeyValuePair pair = symbol.getValues().get(symbol.getValue());
        return pair.value;
    }

    public static KeyValuePair getSelectedPair(KeyValueSetSymbol symbol)
    {
        return symbol.getValues().get(symbol.getValue());
    }

}
