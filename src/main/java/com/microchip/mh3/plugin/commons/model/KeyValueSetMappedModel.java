/*
 * Combo model that shows a subset of a KeyValueSetSymbol's entries. The ordered map supplies the
 * displayed items, while the symbol's integer value is an index into the symbol's full list of
 * pairs. The offset is the position in that list of the entry that matches the map's first key, so
 * model position i stands for symbol value i + offset. Selecting an item writes the mapped value
 * to the symbol, and symbolChanged makes the combo read the selection again.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * KeyValueSet key value mapping model
 *
 */
public class KeyValueSetMappedModel extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {

    private KeyValueSetSymbol symbol;
    private Map<Object, Object> data;
    /**
     * Start of the mapped range within the symbol's list; stays 0 when the map is empty. For
     * example, with offset 3 and a 4-entry map, symbol values 3 to 6 are covered.
     */
    private int offset;

    @Override
    public void symbolChanged(final Symbol symbol) {
        // An index range of -1 to -1 signals that the whole contents changed, so the view reads
        // getSelectedItem again from the symbol.
        this.fireContentsChanged(this, -1, -1);
    }

    /**
     *
     * @param symbol the symbol to associate
     * @param data LinkedHashMap to implement ordered map
     * So the order between different model can be preserved
     */
    public KeyValueSetMappedModel(KeyValueSetSymbol symbol, DatabaseAgent agent, final LinkedHashMap<Object, Object> data) {
        super();
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetMappedModel");
        }
        this.symbol = symbol;
        this.data = data;

        // With an empty map the offset stays 0 and the value is left alone; getSelectedItem then
        // shows "NA".
        if (data.size() != 0) {
            // For example, with offset 3, a 4-entry map and symbol value 7, the test 3 + 4 <= 7
            // holds, so the value is reset to 3.
            offset = getOffset(symbol, data);
            // reset the symbol to the first mapped entry when its value lies outside the mapped range
            if (offset > (int)symbol.getValue() ||
                    (data.values().size() + offset) <= (int)symbol.getValue()) {
                this.symbol.setUserValue(0 + offset);
            }
        }

    }

    public void destroy() {
    }

    /**
     * The first map key's string form is compared with each pair's key, value or description,
     * chosen by the display mode, and the index of the first match is returned. The map must not
     * be empty, because iterator().next() throws on an empty map.
     */
    public static int getOffset(KeyValueSetSymbol symbol, final Map<Object, Object> data) {
        Object prescaler = data.keySet().iterator().next();
        final List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();

        for (KeyValuePairListAttribute.KeyValuePair k : l) {
            switch (symbol.getDisplayMode()) {
                case Key:
                    if (k.key.equals(prescaler.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Value:
                    if (k.value.equals(prescaler.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Description:
                    if (k.description.equals(prescaler.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                default:
                    // Reached only while the loop runs, so a symbol with no pairs returns -1
                    // without its display mode being checked.
                    throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
            }
        }

        return -1;
    }

    public int getSelectedIndex(final Object anItem) {
        final List<Object> values = new ArrayList<>(data.values());
        // Gives the map position of the item plus the offset. For example, the third value with
        // offset 3 gives 5; an item not in the map gives offset - 1.
        return values.indexOf(anItem) + offset;
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // Writes only when the value actually changes, so picking the current item again causes no
        // symbol update and no event.
        if ((int)symbol.getValue() != getSelectedIndex(anItem)) {
            symbol.setUserValue(getSelectedIndex(anItem));
            this.fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public Object getSelectedItem() {
        if(data.values().size() == 0)
            return "NA";
        // Subtracting the offset turns the symbol value back into a map position; a value outside
        // the mapped range has no array slot here.
        return data.values().toArray()[(int)symbol.getValue() - offset];
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public Object getElementAt(int index) {
        // Values come out in the map's insertion order, which a LinkedHashMap keeps stable, so
        // each index matches what getSelectedIndex computes.
        return data.values().toArray()[index];
    }

}
