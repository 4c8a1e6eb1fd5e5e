package com.microchip.mh3.plugin.trust_zone_manager.tools;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.ListEntrySymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.trust_zone_manager.gui.TrustZontMainView;
import com.microchip.mh3.plugin.trust_zone_manager.gui.memory.CustomSlider;

import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * This will collect all the util functions
 */
public class TrustZoneUtils {

    // The configuration database (used for getting/setting the symbol values)
    static ConfigurationDatabase dB = Database.get();

    public static Color color_common = new Color(0x10, 0x2c, 0x3f);

    /**
     * Enum that collects the available return type for getting the values
     */
    public enum ReturnType {

        KEY("key"),
        VALUE("value"),
        DESCRIPTION("description");

        String name;

        ReturnType(String st) {
            name = st;
        }


        public String getName() {
            return name;
        }
    }

    /**
     * This return the String[] comes from the symbol values
     *
     * @param szsymbolID The szsymbolID
     */
    public static String[] getListEntrySymbolValues_Array(String szsymbolID) {
        // Get the symbol
        ListEntrySymbol sym = (ListEntrySymbol) dB.getComponentManager().getSymbolByID(null, TrustZontMainView.COMPONENT_ID, szsymbolID);
        // Assumes the id names a list-entry symbol; a different symbol type throws
        // ClassCastException.
        return sym.getValues();
    }

    /**
     * This return the String[] comes from the pairs of key-value
     *
     * @param szSymbol The symbol id
     * @param type     Which part of each pair to return: value, key or description
     */
    public static String[] getSymbolValues_Array(String szSymbol, ReturnType type) {

        // Get the symbol
        KeyValueSetSymbol sym = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, TrustZontMainView.COMPONENT_ID, szSymbol);
        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();

        // Array length matches the pair count, so an empty set gives an empty array.
        String[] values = new String[list.size()];

        // Types are compared by name; anything other than VALUE or KEY falls through to
        // descriptions.
        if (type.getName().equals(ReturnType.VALUE.getName())) {
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i).value;
            }

        } else if (type.getName().equals(ReturnType.KEY.getName())) {
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i).key;
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i).description;
            }
        }

        return values;
    }


    /**
     * This will return value of symbol depending on type
     *
     * @param id The symbol id
     */
    public static Object getSymbolParameterValue(String id) {
        // Find the type by symbol id
        Symbol sym = dB.getComponentManager().getSymbolByID(null, TrustZontMainView.COMPONENT_ID, id);

        // Key-value sets return their selected index through the typed symbol; every other symbol
        // type goes through the component manager's generic value lookup.
        switch (sym.getSymbolType()) {
            case "KeyValueSet":
                // Get the symbol
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, TrustZontMainView.COMPONENT_ID, id);
                return symbol.getValue();
            default:
                return dB.getComponentManager().getSymbolValue(null, TrustZontMainView.COMPONENT_ID, id);

        }
    }

    /**
     * This will set the symbol value depending on the symbol type
     *
     * @param id    The symbol id
     * @param value The value
     */
    public static void setSymbolParameterValue(String id, Object value) {

        // Find the type by symbol id
        Symbol sym = dB.getComponentManager().getSymbolByID(null, TrustZontMainView.COMPONENT_ID, id);
        Object nPrevious;

        switch (sym.getSymbolType()) {
            case "KeyValueSet":
                // Get the symbol
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, TrustZontMainView.COMPONENT_ID, id);
                // The caller must pass an Integer index into the key-value list here; any other
                // type throws ClassCastException.
                int nUpdateValue = (int) value;
                // Skips the write when the index is unchanged. The upper bound allows an index
                // equal to the list size, one past the last entry; negative indexes are not
                // rejected.
                if (((int) symbol.getValue()) != nUpdateValue && nUpdateValue <= symbol.getValues().size()) {
                    symbol.setUserValue(nUpdateValue);
                }
                break;
            default:
                nPrevious = dB.getComponentManager().getSymbolValue(null, TrustZontMainView.COMPONENT_ID, id);
                // Writes only when the value differs, so unchanged values do not create a user
                // override. A null current value throws NullPointerException.
                if (!nPrevious.equals(value)) {
                    dB.getComponentManager().setSymbolUserValue(null, TrustZontMainView.COMPONENT_ID, id, value);
                }
        }
    }

    /**
     * This will search the array for the target string and return
     * the index of the first match,
     * if not found it will return -1
     *
     * @param a      : The array to search
     * @param target : The string to find
     */
    public static int fnfindIdexOfArray(String[] a, String target) {
        // Linear scan that returns the first match, so duplicates resolve to the lowest index. A
        // null element throws NullPointerException.
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals(target)) {
                return i;
            }
        }


        return -1;
    }


    /**
     * This will set the preferred, minimum and maximum size of the panel
     */
    public static void setPanelSize(JPanel jpanel, int nWidth, int nHeight) {
        // Setting preferred, minimum and maximum to the same size fixes the panel size in layouts
        // that honour these bounds.
        Dimension dim = new Dimension(nWidth, nHeight);
        jpanel.setPreferredSize(dim);
        jpanel.setMinimumSize(dim);
        jpanel.setMaximumSize(dim);
        jpanel.revalidate();
        jpanel.repaint();
    }

    /**
     * This will return the valid slider value
     *
     * @param slider The slider component
     */
    public static int getValidSilderSymbolValue(CustomSlider slider) {
        // Get the symbol value
        int nSliderSymbolValue = (int) getSymbolParameterValue(slider.stSymbol);
        // Check for validation
        if (slider.nSliderRestricRange < nSliderSymbolValue) {
            // get the maximum value of the slider
            nSliderSymbolValue = slider.getMaximum();
            // set the symbol to max
            setSymbolParameterValue(slider.stSymbol, nSliderSymbolValue);
        }
        return nSliderSymbolValue;
    }

    /**
     * This will return an empty horizontal spacer component
     *
     * @param nWidth The width of the created horizontal space
     */
    public static Box.Filler getEmptyHorizontalSpace(int nWidth) {
        // The horizontal spacer
        Box.Filler filler9 = new Box.Filler(new Dimension(nWidth, 0), new Dimension(nWidth, 0), new Dimension(nWidth, Short.MAX_VALUE));

        return filler9;
    }


}
