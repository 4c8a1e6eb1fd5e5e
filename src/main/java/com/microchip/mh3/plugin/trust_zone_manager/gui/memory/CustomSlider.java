package com.microchip.mh3.plugin.trust_zone_manager.gui.memory;

import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Vertical slider on the border between two memory regions: the upper region is named at its top,
 * the lower one at its bottom. It edits the KeyValueSet symbol stSymbol, whose values are the
 * region sizes in hex and whose descriptions are their labels, one entry a granule.
 */
public class CustomSlider extends JSlider {

    /**
     * Slider steps per unit of the base granularity. FlashMemory multiplies a parent's step count
     * by it to size a callable slider.
     */
    public int nGranularityFactor;
    /** Positions above this one snap back to it (see MemoryInterface.add_slider_Listner). */
    public int nSliderRestricRange;
    public String stSymbol;
    public String[] symbol_description_array = new String[0];
    public String[] symbol_value_array = new String[0];

    private final String upperLabel;
    private final String lowerLabel;
    JPanel jpanel_upper;
    JPanel jpanel_lower;

    public CustomSlider(String upperLabel, String lowerLabel) {
        super(JSlider.VERTICAL);
        this.upperLabel = upperLabel;
        this.lowerLabel = lowerLabel;
        setOpaque(false);
        setPaintLabels(true);
        // A 0..0 range puts only the lower label in the table until a real range is set.
        setMinMax_Slider(0, 0);
    }

    public void setMinMax_Slider(int min, int max) {
        setMinMax_Slider(min, max, max);
    }

    /**
     * The two-argument form sets restrictRange to max, which leaves every position usable.
     */
    public void setMinMax_Slider(int min, int max, int restrictRange) {
        setMinimum(min);
        setMaximum(max);
        nSliderRestricRange = restrictRange;
        Hashtable<Integer, JComponent> labels = new Hashtable<>();
        labels.put(min, new JLabel(lowerLabel));
        // With min equal to max both labels would share one key, so only the lower label is kept.
        if (max != min) {
            labels.put(max, new JLabel(upperLabel));
        }
        setLabelTable(labels);
    }

    public void setSliderValue(int value) {
        setValue(value);
    }

    public void setGranularityFactor(int nGranularityFactor) {
        this.nGranularityFactor = nGranularityFactor;
    }

    public void setSymbol(String symbolID) {
        stSymbol = symbolID;
        symbol_value_array = TrustZoneUtils.getSymbolValues_Array(symbolID, TrustZoneUtils.ReturnType.VALUE);
        symbol_description_array = TrustZoneUtils.getSymbolValues_Array(symbolID, TrustZoneUtils.ReturnType.DESCRIPTION);
    }

    public void setUpperAndLowerJPanel(JPanel upper, JPanel lower) {
        jpanel_upper = upper;
        jpanel_lower = lower;
    }

    /** The size the symbol holds now, in hex. */
    public String getSymbolHexFormatValue() {
        // The symbol's value is an index into the arrays filled by setSymbol. Before setSymbol the
        // arrays are empty and any index throws ArrayIndexOutOfBoundsException.
        return symbol_value_array[(Integer) TrustZoneUtils.getSymbolParameterValue(stSymbol)];
    }

    public String getSymbolDescritionValue() {
        return symbol_description_array[(Integer) TrustZoneUtils.getSymbolParameterValue(stSymbol)];
    }
}
