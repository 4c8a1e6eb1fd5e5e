/*
 * Reads the current entry of a key/value set symbol, whose value holds an index into its pair
 * list, and returns that entry's key, value or description.
 */
package com.microchip.mh3.plugin.adc_44134.commons.util;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

import java.util.List;

public class KeyValueSetSymbolUtil {
    
    public static String getSelectedDescription(KeyValueSetSymbol symbol) {
        return getSelectedPair(symbol).description;
    }
    
    public static String getSelectedString(KeyValueSetSymbol symbol) {
        final KeyValuePair pair = getSelectedPair(symbol);
        // The symbol's display mode decides which field is returned; any mode other than Key,
        // Value or Description throws IllegalArgumentException.
        switch (symbol.getDisplayMode()) {
            case Key:
                return pair.key;
            case Value:
                return pair.value;
            case Description:
                return pair.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }
    
    public static String getSelectedKey(KeyValueSetSymbol symbol) {
        return getSelectedPair(symbol).key;
    }
    
    public static String getSelectedValue(KeyValueSetSymbol symbol) {
        return getSelectedPair(symbol).value;
    }
    
    public static KeyValuePairListAttribute.KeyValuePair getSelectedPair(KeyValueSetSymbol symbol) {
        final List<KeyValuePair> list = symbol.getValues();
        // The symbol's value is cast to Integer and used as the selected index. A null value fails
        // on unboxing, a value of another type fails the cast, and an index outside the list makes
        // list.get throw IndexOutOfBoundsException.
        final Integer selectedIndex = (Integer) symbol.getValue();

        return list.get(selectedIndex);
    }
}
