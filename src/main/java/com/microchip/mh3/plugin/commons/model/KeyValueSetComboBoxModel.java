package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * ComboBoxModel backed by a KeyValueSetSymbol.
 * The symbol value is the index of the selected pair, while the items shown
 * in the JComboBox are the keys, values or descriptions of the pairs,
 * depending on the display mode of the symbol.
 */
public class KeyValueSetComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {

    private KeyValueSetSymbol symbol;

    @Override
    public void symbolChanged(Symbol symbol) {
        //This notification updates JComboBox
        fireContentsChanged(this, -1, -1);
    }

    /**
     * The symbol's value is an index into its pair list, while the combo box shows the key, value
     * or description of each pair.
     */
    public KeyValueSetComboBoxModel(KeyValueSetSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        }
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
    }

    /**
     * The listener is moved before the field changes, and the final notification makes the combo
     * box show the new symbol's selection.
     */
    public void switchSymbol(KeyValueSetSymbol newsymbol, DatabaseAgent agent) {
        if (newsymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        }
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newsymbol, this);
        symbol = newsymbol;
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Return the index-position of the value object in the list.  If the
     * object is not in the list, this method returns the value -1.
     *
     * @param anObject the displayed item to look up
     * @return index of the matching pair, or -1
     */
    public int getSelectedIndex(Object anObject) {
        List<KeyValuePairListAttribute.KeyValuePair> list = symbol.getValues();
        for (KeyValuePairListAttribute.KeyValuePair keyValuePair : list) {
            // The display mode decides which field is compared with the item's text; the first
            // pair that matches wins.
            switch (symbol.getDisplayMode()) {
                case Key:
                    if (keyValuePair.key.equals(anObject.toString())) {
                        return list.indexOf(keyValuePair);
                    }
                    break;
                case Value:
                    if (keyValuePair.value.equals(anObject.toString())) {
                        return list.indexOf(keyValuePair);
                    }
                    break;
                case Description:
                    if (keyValuePair.description.equals(anObject.toString())) {
                        return list.indexOf(keyValuePair);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
            }
        }
        // Returned when no pair matches; setSelectedItem passes this index to the symbol
        // unchanged.
        return -1;
    }

    @Override
    public void setSelectedItem(Object anObject) {
        // Turns the displayed text back into a pair index before storing it, so the symbol always
        // holds an index, never text.
        symbol.setUserValue(getSelectedIndex(anObject));
        //This notification updates JComboBox
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
        symbol.getValues();
        // The value is used as a list index; for example, a value of 2 shows the third pair, and
        // an out-of-range value throws IndexOutOfBoundsException.
        KeyValuePairListAttribute.KeyValuePair keyValuePair = symbol.getValues().get(symbol.getValue());
        switch (symbol.getDisplayMode()) {
            case Key:
                return keyValuePair.key;
            case Value:
                return keyValuePair.value;
            case Description:
                return keyValuePair.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }

    @Override
    public int getSize() {
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {
        // Items are derived from the symbol on each call, so any change to the pair list shows up
        // without rebuilding the model.
        KeyValuePairListAttribute.KeyValuePair keyValuePair = symbol.getValues().get(index);
        switch (symbol.getDisplayMode()) {
            case Key:
                return keyValuePair.key;
            case Value:
                return keyValuePair.value;
            case Description:
                return keyValuePair.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }
}
