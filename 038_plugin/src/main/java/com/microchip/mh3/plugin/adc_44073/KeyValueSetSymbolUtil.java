/*
 * Translates between the strings a KeyValueSetSymbol shows and the key, value and description
 * pairs it holds. The symbol's display mode decides which field of a pair is the shown string. The
 * find methods search the symbol's values for a pair whose shown string matches a given item. The
 * selected methods read the pair at the index held as the symbol's current value.
 */
package com.microchip.mh3.plugin.adc_44073;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

import java.util.Optional;

public class KeyValueSetSymbolUtil {

    /**
     * Returns the field of the pair that the display mode picks; a mode other than Key, Value or
     * Description falls past the switch to the exception.
     */
    private static String getDisplayString(KeyValueSetSymbol symbol, KeyValuePair pair) {

        switch (symbol.getDisplayMode()) {

            case Key:
                return pair.key;
            case Value:
                return pair.value;
            case Description:
                return pair.description;
        }

        throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
    }

    public static Optional<KeyValuePair> findPair(KeyValueSetSymbol symbol, String selectedItem) {
        // Linear search that returns the first match, so duplicate display strings resolve to the
        // earliest pair; a null selectedItem throws NullPointerException because equals is called
        // on it.
        return symbol.getValues().stream().filter(pair -> selectedItem.equals(getDisplayString(symbol, pair))).findFirst();
    }

    public static Optional<String> findKey(KeyValueSetSymbol symbol, String selectedItem) {
        return findPair(symbol, selectedItem).map(e -> e.key);
    }

    public static Optional<String> findValue(KeyValueSetSymbol symbol, String selectedItem) {
        return findPair(symbol, selectedItem).map(e -> e.value);
    }

    public static Optional<String> findDescription(KeyValueSetSymbol symbol, String selectedItem) {
        return findPair(symbol, selectedItem).map(e -> e.description);
    }

    public static String getSelectedDescription(KeyValueSetSymbol symbol) {
        return getSelectedPair(symbol).description;
    }

    /**
     * Applies the same mode-to-field mapping as getDisplayString, but to the pair that is
     * currently selected.
     */
    public static String getSelectedString(KeyValueSetSymbol symbol) {
        KeyValuePair pair = getSelectedPair(symbol);
        switch (symbol.getDisplayMode()) {

            case Key:
                return pair.key;
            case Value:
                return pair.value;
            case Description:
                return pair.description;
        }

        throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
    }

    public static String getSelectedKey(KeyValueSetSymbol symbol) {
        return getSelectedPair(symbol).key;
    }

    public static String getSelectedValue(KeyValueSetSymbol symbol) {
        return getSelectedPair(symbol).value;
    }

    public static KeyValuePair getSelectedPair(KeyValueSetSymbol symbol) {
        // The symbol's value must be an Integer index into its values, e.g. value 2 selects the
        // third pair; a value of any other type fails the cast.
        return symbol.getValues().get((Integer) symbol.getValue());
    }
}
