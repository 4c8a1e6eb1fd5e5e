package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * This class provide data model for combo-box component supporting
 * {@link KeyValueSetSymbol}.
 * <p>
 * The key-value information can be displayed using a display mode. The display
 * modes supported are: key, value and description
 */
public class KeyValueSetComboBoxModel extends DefaultComboBoxModel implements
        ComboBoxModel, SymbolListener {

    /**
     * The selected item is the entry at the symbol's integer value, used as an index into its
     * values list.
     */
    private KeyValueSetSymbol symbol;

    /**
     * The range -1..-1 tells listeners that the contents changed without naming a particular row.
     */
    @Override
    public void symbolChanged(Symbol symbol) {
        // Below is to refresh the contents of the combo box so that the model
        // refreshes. Without this, the previous value's display persists
        fireContentsChanged(this, -1, -1);
    }

    public KeyValueSetComboBoxModel(KeyValueSetSymbol symbol,
            DatabaseAgent agent) {
        super();
        if (symbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
        // nothing to do
    }

    public void switchSymbol(KeyValueSetSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        fireContentsChanged(this, -1, -1);
    }

    /*
     * This method is only to get the index for the display mode provided. The
     * symbol display mode is not modified.
     */
    public int getSelectedIndex(Object anItem) {
        // An item is matched by its text in the current display mode: key, value or description.
        // The first match wins, so duplicate texts always resolve to the lowest index.
        List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();
        for (KeyValuePairListAttribute.KeyValuePair k : l) {
            switch (symbol.getDisplayMode()) {
                case Key:
                    if (k.key.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Value:
                    if (k.value.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Description:
                    if (k.description.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("showItemType "
                            + symbol.getDisplayMode().name()
                            + " is not supported");
            }
        }
        // No match gives -1.
        return -1;
    }

    @Override
    public void setSelectedItem(Object anItem) {

        // An item that matches nothing gives -1, which differs from any valid index, so -1 is
        // written to the symbol.
        if (symbol.getValue().intValue() != getSelectedIndex(anItem)) {

            symbol.setUserValue(getSelectedIndex(anItem));

            // Below is to refresh the contents of the combo box so that the
            // model refreshes. Without this, the previous value's display persists
            fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public Object getSelectedItem() {
        symbol.getValues();
        // The symbol value must be a valid index into getValues(); otherwise get throws
        // IndexOutOfBoundsException.
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues()
                .get(symbol.getValue());
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType "
                        + symbol.getDisplayMode().name() + " is not supported");
        }
    }

    @Override
    public int getSize() {
        // The size is read live from the symbol, so the list follows changes to the symbol's
        // values.
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues()
                .get(index);
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType "
                        + symbol.getDisplayMode().name() + " is not supported");
        }
    }

}
