package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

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

    public int nGranularityFactor;
    /** Positions above this one snap back to it (see MemoryInterface.add_slider_Listener). */
    public int nSliderRestricRange;
    public String stSymbol;
    public String[] symbolDescriptionArray = new String[0];
    public String[] symbolValueArray = new String[0];

    private final String upperLabel;
    private final String lowerLabel;
    JPanel jpanelUpper;
    JPanel jpanelLower;

    public CustomSlider(String upperLabel, String lowerLabel) {
        super(JSlider.VERTICAL);
        this.upperLabel = upperLabel;
        this.lowerLabel = lowerLabel;
        setOpaque(false);
        setPaintLabels(true);
        // The slider starts with an empty range until a memory view sets the real one.
        setMinMax_Slider(0, 0);
    }

    public void setMinMax_Slider(int min, int max) {
        // With no separate limit, the restriction sits at the top, so no position snaps back.
        setMinMax_Slider(min, max, max);
    }

    public void setMinMax_Slider(int min, int max, int restrictRange) {
        setMinimum(min);
        setMaximum(max);
        nSliderRestricRange = restrictRange;
        Hashtable<Integer, JComponent> labels = new Hashtable<>();
        labels.put(min, new JLabel(lowerLabel));
        // When min equals max, both labels would share one key and the upper one would replace the
        // lower, so only the lower label is kept.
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
        String[] values = TrustZoneUtils.getSymbolValues_Array(symbolID, TrustZoneUtils.ReturnType.VALUE);
        // A symbol without values leaves both arrays as they were, which is empty on a new slider.
        if (values != null) {
            symbolValueArray = values;
            symbolDescriptionArray = TrustZoneUtils.getSymbolValues_Array(symbolID, TrustZoneUtils.ReturnType.DESCRIPTION);
        }
    }

    public void setUpperAndLowerJPanel(JPanel upper, JPanel lower) {
        jpanelUpper = upper;
        jpanelLower = lower;
    }

    /** The size the symbol holds now, in hex; "0x0" when the device has no such symbol. */
    public String getSymbolHexFormatValue() {
        Object index = TrustZoneUtils.getSymbolParameterValue(stSymbol);
        // The symbol's value is the index of the selected entry, so it must lie inside
        // symbolValueArray.
        return index == null ? "0x0" : symbolValueArray[(Integer) index];
    }

    public String getSymbolDescritionValue() {
        Object index = TrustZoneUtils.getSymbolParameterValue(stSymbol);
        return index == null ? "" : symbolDescriptionArray[(Integer) index];
    }
}
