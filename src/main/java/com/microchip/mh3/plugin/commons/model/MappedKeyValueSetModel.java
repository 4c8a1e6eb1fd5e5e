package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model that shows the values of an ordered map and stores the selection in the symbol
 * as an index into the symbol's pair list.
 */
public class MappedKeyValueSetModel extends DefaultComboBoxModel implements
		ComboBoxModel {

	private KeyValueSetSymbol symbol;
	private Map<Object, Object> data;

	public MappedKeyValueSetModel(final KeyValueSetSymbol symbol,
			LinkedHashMap<Object, Object> data) {
		if (symbol == null) {
			throw new IllegalArgumentException(
					"Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
		}
		this.symbol = symbol;
		// The data must be non-empty: the next line reads its first entry, and an empty map throws
		// there.
		this.data = data;
		// setting the default value
		this.symbol.setUserValue(getSelectedIndex(data.entrySet().iterator()
				.next().getValue()));
	}

	public void destroy() {
	}

	/**
	 * Maps a shown value back to its key in the data, then to that key's position in the symbol's
	 * pair list. Returns -1 when nothing matches.
	 */
	public int getSelectedIndex(Object anItem) {
		Object prescaler = "";
		for (Map.Entry<Object, Object> entry : data.entrySet()) {
			// No break, so the last entry with an equal value wins.
			if (entry.getValue().equals(anItem)) {
				prescaler = entry.getKey();
			}
		}

		List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();
		for (KeyValuePairListAttribute.KeyValuePair k : l) {
			// The display mode decides which field of each pair is compared with the key.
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
				throw new IllegalArgumentException("showItemType "
						+ symbol.getDisplayMode().name() + " is not supported");
			}
		}
		return -1;
	}

	/**
	 * Sets the selected item for this <code>JComboBox</code> to be the
	 * specified item. The selected item is presumed to be in the collection for
	 * this <code>JComboBox</code>.
	 * 
	 * @param anItem
	 *            an item to select
	 * 
	 */
	@Override
	public void setSelectedItem(Object anItem) {
		// Writes and notifies only when the index changes, so reselecting the same item fires no
		// event.
		if (symbol.getValue() != getSelectedIndex(anItem)) {
			symbol.setUserValue(getSelectedIndex(anItem));
			fireContentsChanged(this, -1, -1);
		}
	}

	@Override
	public Object getSelectedItem() {
		// The symbol value is a position in the pair list, so the shown value is the one whose
		// key maps to that position.
		int index = symbol.getValue();
		for (Object value : data.values()) {
			if (getSelectedIndex(value) == index) {
				return value;
			}
		}
		return null;
	}

	@Override
	public int getSize() {
		return data.size();
	}

	@Override
	public Object getElementAt(int index) {
		return data.values().toArray()[index];
	}
}
