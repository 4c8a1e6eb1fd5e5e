/*
 * Binds a toggle button to a key-value set symbol through two chosen indices. The button is
 * selected exactly when the symbol's value equals trueIndex, and toggling it writes trueIndex or
 * falseIndex as a user value. Notifications and switchSymbol refresh the button through the base
 * setSelected, so they never write to the symbol.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * A two states meta data model.
 * <p>
 * This class is limited to models with two states only
 */
public class KeyValueSetCheckBoxModel extends JToggleButton.ToggleButtonModel implements
		ButtonModel, SymbolListener {
	private KeyValueSetSymbol symbol;
	private int trueIndex;
	/**
	 * Written only when the button is cleared; any symbol value other than trueIndex already shows
	 * as unselected.
	 */
	private int falseIndex;

	public KeyValueSetCheckBoxModel(KeyValueSetSymbol symbol,
			DatabaseAgent agent, int trueIndex, int falseIndex) {

		super();
		if (symbol == null)
			throw new IllegalArgumentException(
					"Symbol can't be null to assosiate with KeyValueSetCheckBoxModel");
		this.symbol = symbol;
		this.trueIndex = trueIndex;
		this.falseIndex = falseIndex;
		super.setSelected(this.symbol.getValue().intValue() == this.trueIndex);
		agent.addSymbolListener(this.symbol, this);
	}

	/**
	 * Symbol Update handler for KeyValueSet symbol.
	 */
	@Override
	public void symbolChanged(Symbol symbol) {
		super.setSelected(this.symbol.getValue().intValue() == trueIndex);
	}

	public void destroy() {
		// nothing to do
	}

	public void switchSymbol(KeyValueSetSymbol newSymbol,
			DatabaseAgent agent, int trueIndex, int falseIndex) {
		if (newSymbol == null)
			throw new IllegalArgumentException(
					"Symbol can't be null to assosiate with BooleanCheckBoxModel");
		agent.removeSymbolListener(symbol, this);
		agent.addSymbolListener(newSymbol, this);
		this.symbol = newSymbol;
		this.trueIndex = trueIndex;
		this.falseIndex = falseIndex;
		super.setSelected(symbol.getValue().intValue() == this.trueIndex);
	}

	@Override
	public void setSelected(boolean b) {
		// Acts only when the requested state differs from the one the symbol implies. With
		// trueIndex 1, falseIndex 0 and symbol value 2, setSelected(false) does nothing and
		// setSelected(true) writes 1.
		if ((symbol.getValue().intValue() == trueIndex) != b) {
			super.setSelected(b);
			symbol.setUserValue((b) ? trueIndex : falseIndex);
		}
	}

	/**
	 * Changes only the displayed state and leaves the symbol untouched.
	 */
	public void setSelectedUI(boolean b) {
		super.setSelected(b);
	}

	@Override
	public boolean isSelected() {
		return super.isSelected();
	}
}
