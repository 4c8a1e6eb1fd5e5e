package com.microchip.mh3.plugin.trustzone_manager.tools;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.ListEntrySymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.trustzone_manager.gui.TrustZoneMainView;
import com.microchip.mh3.plugin.trustzone_manager.gui.memory.CustomSlider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class TrustZoneUtils {

    /**
     * Get the Value from Database.
     */
    static ConfigurationDatabase dB = Database.get();

    // Get the Font.
    public static Font hexDisplayLabelFont = new Font("Tahoma", Font.BOLD, 11);

    // Common color.
    public static final Color COLOR_COMMON = new Color(16,44,63);

    /**
     * Selects which field of each pair getSymbolValues_Array returns. The comparison is by name,
     * and any type other than VALUE or KEY yields descriptions.
     */
    public enum ReturnType {

        KEY("key"),
        VALUE("value"),
        DESCRIPTION("description");

        ReturnType(String text) {
            name = text;
        }

        String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The symbol must exist and be a ListEntrySymbol, because the result is cast and used without
     * a check.
     */
    public static String[] getListEntrySymbolValues_Array(String szsymbolID) {
        ListEntrySymbol sym = (ListEntrySymbol) dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, szsymbolID);
        return sym.getValues();
    }

    /**
     * Get the Values
     */
    public static String[] getSymbolValues_Array(String szsymbolID, ReturnType type) {

        // Get the Symbol.
        KeyValueSetSymbol sym = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, szsymbolID);
        if (sym == null) {
            return null;
        }

        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();
        // An empty pair list gives an empty array. Order follows the symbol's pair list.
        String[] values = new String[list.size()];
        if(type.getName().equals(ReturnType.VALUE.getName())) {
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i).value;
            }
        } else {
            if(type.getName().equals(ReturnType.KEY.getName())) {
                for (int i = 0; i < list.size(); i++) {
                    values[i] = list.get(i).key;
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    values[i] = list.get(i).description;
                }
            }
        }
        return values;
    }

    /**
     * Get the value of a symbol based on the symbol type.
     *
     * @param id Symbol ID
     * @return Symbol value, or null if the symbol does not exist
     */
    public static Object getSymbolParameterValue(String id) {
        Symbol sym = dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, id);
        if (sym == null) {
            return null;
        }

        // Get the value of the Symbols.
        switch (sym.getSymbolType()) {
            // KeyValueSet values are read through the symbol itself. The setter treats them as an
            // int index into the pair list.
            case "KeyValueSet":
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, id);
                return symbol.getValue();
            default:
                return dB.getComponentManager().getSymbolValue(null, TrustZoneMainView.COMPONENT_ID, id);
        }
    }

    /**
     * Set a Symbol Value.
     * @param id Symbol ID
     * @param value New value
     */
    public static void setSymbolParameterValue(String id, Object value) {

        Symbol sym = dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, id);
        if (sym == null) {
            return;
        }

        switch (sym.getSymbolType()) {
            case "KeyValueSet":

                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, id);
                // For KeyValueSet symbols the value must be an Integer, or this cast throws.
                int nUpdateValue = (int) value;
                // An unchanged value writes nothing, so no user value is set just by re-applying
                // the current one.
                if ((int)symbol.getValue() != nUpdateValue ) {
                    // Clamp to the last entry.
                    if(nUpdateValue < symbol.getValues().size()) {
                        symbol.setUserValue(nUpdateValue);
                    } else {
                        symbol.setUserValue(symbol.getValues().size() - 1);
                    }
                }
                break;
            default:
                Object nPrevious = dB.getComponentManager().getSymbolValue(null, TrustZoneMainView.COMPONENT_ID, id);
                // Writes only on change, for the same reason as the KeyValueSet branch.
                if (!nPrevious.equals(value)) {
                    dB.getComponentManager().setSymbolUserValue(null, TrustZoneMainView.COMPONENT_ID, id, value);
                }
                break;
        }
    }

    /**
     * Find the Index of a Array
     * @param array Array to search
     * @param target Value to find
     * @return Index of the value, or -1 if not found
     */
    public static int fnfindIdexOfArray(String[] array, String target) {

        // Uses equals, so matching is by content. With duplicates, the first index is returned.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(target)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set the Width and Height for a JPanel.
     * @param jpanel JPanel need to set Panel Height and Panel Width.
     */
    public static void setPanelSize(JPanel jpanel, int nWidth, int nHeight) {

        // The same size for preferred, minimum and maximum pins the panel, so layouts neither
        // stretch nor shrink it.
        Dimension dim = new Dimension(nWidth, nHeight);
        jpanel.setPreferredSize(dim);
        jpanel.setMinimumSize(dim);
        jpanel.setMaximumSize(dim);

        jpanel.revalidate();
        jpanel.repaint();
    }

    /**
     * Get the Valid Silder Symbol Value.
     * @param slider Slider bound to the symbol
     * @return Symbol value limited to the slider range, or null
     */
    static public Object getValidSilderSymbolValue(CustomSlider slider) {
        Object value = TrustZoneUtils.getSymbolParameterValue(slider.stSymbol);
        if (value == null) {
            return null;
        }

        // The symbol value must be an Integer.
        int nSliderSymbolValue = (int) value;
        // A value above nSliderRestricRange is replaced by the slider maximum and written back to
        // the symbol. A value at or below it is returned unchanged.
        if(slider.nSliderRestricRange < nSliderSymbolValue) {
            nSliderSymbolValue = slider.getMaximum();
            TrustZoneUtils.setSymbolParameterValue(slider.stSymbol, nSliderSymbolValue);
        }
        return nSliderSymbolValue;
    }

    /**
     * Get the Empty Horizontal Space.
     * @param nWidth Width of the space
     * @return Filler of the given width
     */
    static public Box.Filler getEmptyHorizontalSpace(int nWidth) {
       // Fixed width. The height runs from 0 up to 32767, so the filler can only stretch
       // vertically.
       return new Box.Filler(new Dimension(nWidth, 0), new Dimension(nWidth, 0), new Dimension(nWidth, 32767));
    }

    /**
     * Get the Title Boarder for JPanel.
     * 
     * @param title Border title
     * @return Rounded titled border
     */
    static public TitledBorder getTitledBorderJPanel(String title) {
        // Thickness 2, with the final true giving rounded corners.
        LineBorder roundedLineBorder = new LineBorder(COLOR_COMMON, 2, true);
        return BorderFactory.createTitledBorder(roundedLineBorder, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 18));
    }

    /**
     * Clear the User Symbol Value.
     * @param szID Symbol ID
     */
    static public void clearUserSymbolValue(String szID) {

        ConfigSymbol comboSymbol = (ConfigSymbol) dB.getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, szID);
        // An unknown ID is ignored. An existing symbol must be a ConfigSymbol.
        if (comboSymbol != null) {
            comboSymbol.clearUserValue();
        }
    }

    /**
     * Get the Max width of Text's Display.
     * @param content Text to measure
     * @return Width of the text in pixels
     */
    static public int getMaxDisplayWidth(String content) {

        // Get a FontMetrics object for font
        FontMetrics fontMetrics = new FontMetrics(hexDisplayLabelFont) {
        };

        // This generates the containing Rectangle that would fully contain the text.
        Rectangle2D bounds = fontMetrics.getStringBounds(content, null);

        // return the width
        return (int) bounds.getWidth();
    }
}
