/*
 * Keeps a toggle model in step with one KeyValueSetSymbol. The constructor and switchSymbol read
 * the index and subscribe through the agent, symbolChanged redisplays the value from the database,
 * and setSelected writes trueIndex or falseIndex back.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * Check box bound to a KeyValueSetSymbol: checked when the symbol's selected index equals
 * trueIndex; unchecking writes falseIndex.
 */
public class KeyValueSetCheckBoxModel extends JToggleButton.ToggleButtonModel implements ButtonModel, SymbolListener {

    private KeyValueSetSymbol symbol;
    private int trueIndex;
    private int falseIndex;

    public KeyValueSetCheckBoxModel(KeyValueSetSymbol symbol, DatabaseAgent agent, int trueIndex, int falseIndex) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetCheckBoxModel");
        }
        this.symbol = symbol;
        this.trueIndex = trueIndex;
        this.falseIndex = falseIndex;
        // super.setSelected changes only the display; the overridden setSelected would also write
        // to the symbol.
        super.setSelected(this.symbol.getValue() == this.trueIndex);
        agent.addSymbolListener(this.symbol, this);
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // The argument is ignored, and the model reads its own current symbol.
        super.setSelected(this.symbol.getValue() == trueIndex);
    }

    public void switchSymbol(KeyValueSetSymbol newSymbol, DatabaseAgent agent, int trueIndex, int falseIndex) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetCheckBoxModel");
        }
        // Unsubscribes from the old symbol before the field is replaced, so later changes to it no
        // longer reach this model.
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        this.trueIndex = trueIndex;
        this.falseIndex = falseIndex;
        super.setSelected(this.symbol.getValue() == this.trueIndex);
    }

    @Override
    public void setSelected(boolean b) {
        // Only a change of the checked state is written, so symbolChanged does not echo back.
        if ((symbol.getValue() == trueIndex) != b) {
            super.setSelected(b);
            // With trueIndex 1 and falseIndex 0, unchecking a symbol reading 1 writes 0; any value
            // other than 1 already counts as unchecked, so unchecking it writes nothing.
            symbol.setUserValue(b ? trueIndex : falseIndex);
        }
    }
}
