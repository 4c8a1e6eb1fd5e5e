/*
 * Presents a ComboSymbol's string values as JComboBox items and reads size, items and selection
 * from the symbol rather than from the inherited list. Choosing an item writes its text to the
 * symbol as a user value. Symbol changes and retargeting only fire a contents change, so the combo
 * re-reads the model.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class ComboComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {
    private ComboSymbol symbol;

    @Override
    public void symbolChanged(Symbol symbol) {
        // A range of -1 to -1 is how DefaultComboBoxModel reports a selection change, and it makes
        // JComboBox query getSelectedItem again.
        fireContentsChanged(this, -1, -1);
    }

    public ComboComboBoxModel(ComboSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with ComboComboBoxModel");
        }
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }


    public void destroy() {
        /*
         * Do nothing now
         */
    }

    public void switchSymbol(ComboSymbol newsymbol, DatabaseAgent agent) {
        if (newsymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with ComboComboBoxModel");
        }
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newsymbol, this);
        symbol = newsymbol;
        fireContentsChanged(this, -1, -1);
    }


    /**
     * The item's text is looked up in the symbol's values. For example, with values A, B and C,
     * the item "B" gives 1 and an absent item gives -1.
     */
    public int getSelectedIndex(Object anItem) {
        return symbol.getValues().indexOf(anItem.toString());
    }

    @Override
    public void setSelectedItem(Object anItem) {
        symbol.setUserValue(anItem.toString());
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
        return symbol.getValue();
    }

    @Override
    public int getSize() {
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {
        return symbol.getValues().get(index);
    }

}
