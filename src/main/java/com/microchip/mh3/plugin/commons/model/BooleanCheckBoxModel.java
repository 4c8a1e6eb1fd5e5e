/*
 * Keeps a checkbox's selected state and a BooleanSymbol in step. User clicks reach the overridden
 * setSelected, which writes the flag to the symbol as a user value. Symbol notifications and
 * retargeting use the superclass setter, so the value read from the symbol is not written back.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * ButtonModel that mirrors the value of a BooleanSymbol
 */
public class BooleanCheckBoxModel extends JToggleButton.ToggleButtonModel implements ButtonModel, SymbolListener {
    private BooleanSymbol symbol;

    /**
     * Constructor of the class
     *
     * @param symbol the boolean symbol shown by this model
     * @param agent  agent used to register for symbol changes
     */
    public BooleanCheckBoxModel(BooleanSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
        }
        this.symbol = symbol;
        super.setSelected(this.symbol.getValue());
        agent.addSymbolListener(this.symbol, this);
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // The argument is ignored, and the value is read from the field that switchSymbol keeps on
        // the current symbol.
        super.setSelected(this.symbol.getValue());
    }


    public void destroy() {
    }

    /**
     * The model unregisters from the old symbol before registering with the new one, so only the
     * current symbol's changes reach it.
     */
    public void switchSymbol(BooleanSymbol newsymbol, DatabaseAgent agent) {
        if (newsymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
        }
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newsymbol, this);
        symbol = newsymbol;
        super.setSelected(symbol.getValue());
    }

    @Override
    public void setSelected(boolean b) {
        super.setSelected(b);
        symbol.setUserValue(b);
    }

    /**
     * This changes only what is displayed and leaves the symbol unchanged.
     */
    public void setSelectedUI(boolean b) {
        super.setSelected(b);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }
}
