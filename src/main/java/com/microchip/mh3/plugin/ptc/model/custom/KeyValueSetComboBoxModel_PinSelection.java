/*
 * Presents a KeyValueSetSymbol's entries as combo box items and keeps the symbol's integer value
 * as the selection. Each item shown is the key, value or description of an entry, chosen by the
 * symbol's display mode. Selecting an item maps its text back to an index and stores it with
 * setUserValue. The model registers itself as a listener with the agent, and each symbol change,
 * rebind or accepted selection fires a whole-list contents change with indices -1, -1.
 */
package com.microchip.mh3.plugin.ptc.model.custom;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.ptc.sensors.pin.PinSelection;
import com.microchip.mh3.plugin.ptc.tools.PadUtils;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class KeyValueSetComboBoxModel_PinSelection extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {

    private KeyValueSetSymbol symbol;
    private boolean padToSignal = false;

    JComboBox jcombo;

    /**
     * The listener is registered before padToSignal is set; only the first varargs value is read,
     * and an empty array leaves the flag false.
     */
    public KeyValueSetComboBoxModel_PinSelection(KeyValueSetSymbol symbol, DatabaseAgent agent, JComboBox jcombo, boolean... padList) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        } else {
            this.symbol = symbol;
        }
        this.jcombo = jcombo;
        agent.addSymbolListener(this.symbol, this);
        padToSignal = padList.length > 0 ? padList[0] : false;
    }

    public void destroy() {
    }

    /**
     * Removes the listener from the old symbol before adding it to the new one, so the model keeps
     * listening only to the symbol it shows.
     */
    public void switchSymbol(KeyValueSetSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        } else {
            // unregister to old  
            agent.removeSymbolListener(this.symbol, this);
            // register to new, update syombol and redraw
            agent.addSymbolListener(newSymbol, this);
            this.symbol = newSymbol;
            this.fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        this.fireContentsChanged(this, -1, -1);
    }

    /**
     * Get the index of the input item fom Values
     *
     * @param anItem - the object item
     * @return -1 if not found else index 0,1,2...n
     */
    public int getSelectedIndex(Object anItem) {
        if (anItem == null) {
            return -1;
        } else {
            // The text is matched against whichever field the display mode selects, so the same
            // string can match under one mode and not another.
            List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();

            for (KeyValuePairListAttribute.KeyValuePair k : l) {
                // The mode is read per entry, so an unsupported mode throws on the first entry,
                // while an empty list returns -1 without checking it.
                switch (symbol.getDisplayMode()) {
                    case Key:
                        if (k.key.equals(anItem.toString())) {
                            // indexOf scans again from the start and returns the index of the
                            // first element equal to k.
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
                        throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
                }
            }
            return -1;
        }
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // anItem must not be null, since toString is called on it; with padToSignal the text is
        // converted by PadUtils.getPtcSignal before the check below.
        Object item = padToSignal ? PadUtils.getPtcSignal(anItem.toString()) : anItem;
        // The new selection is stored only when the item text is empty or fnCheckComboValueStatus
        // returns false for it; otherwise the call changes nothing.
        if (item.toString().isEmpty() || !PinSelection.fnCheckComboValueStatus(item, jcombo)) {
            /* call setSelectedIndex only if different, else Combo Box fires
             * update event
             */
            if ((int) symbol.getValue() != getSelectedIndex(anItem)) {
                // Text that matches no entry is stored as -1, which getSelectedItem then reports
                // as null.
                symbol.setUserValue(getSelectedIndex(anItem));
                this.fireContentsChanged(this, -1, -1);
            }
        }
    }

    @Override
    public Object getSelectedItem() {

        // A value of -1 means no selection, so null is returned instead of indexing the list.
        if ((int) symbol.getValue() == -1) {
            return null;
        }

        // The stored value is used directly as the list index, and the text returned follows the
        // same display mode as getElementAt.
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(symbol.getValue());
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }

    @Override
    public int getSize() {
        // Size comes from the live symbol, not from DefaultComboBoxModel's own item store, which
        // this class never adds to.
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {

        // The values list is read on every call, so entries changed in the symbol show up once
        // listeners redraw after fireContentsChanged.
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(index);
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }

}
