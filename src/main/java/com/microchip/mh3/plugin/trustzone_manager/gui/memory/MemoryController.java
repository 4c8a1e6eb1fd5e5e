/*
 * Converts between "0x"-prefixed hex strings and ints, formats byte counts, and turns slider moves
 * into symbol updates and proportional panel heights; it holds only the Memory view passed at
 * construction.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import com.microchip.mh3.plugin.trustzone_manager.tools.CustomLocale;
import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

import javax.swing.JPanel;

public class MemoryController {

    Memory memoryGUI;

    public MemoryController(Memory memoryGUI) {
        this.memoryGUI = memoryGUI;
    }

    /**
     * Returns the gap between two hex strings, e.g. "0x100" and "0x40" give 256 - 64 = 192.
     */
    public int showCalculatedMemoryValue(String maxValue, String currentValue) {
        return getHexFormatToInt(maxValue) - getHexFormatToInt(currentValue);
    }

    public int getHexFormatToInt(String hex) {
        // parseInt with radix 16 rejects the "0x" prefix, so it is removed first; values above
        // 0x7FFFFFFF still throw NumberFormatException.
        hex = hex.replace("0x", "");
        return Integer.parseInt(hex, 16);
    }

    public String getIntToHexFormat(int nValue) {
        String hexValue = Integer.toHexString(nValue);
        return "0x" + hexValue;
    }

    public String getMemoryInBytes(int bytes) {
        return CustomLocale.getNumberFormat().format(bytes) + " Bytes";
    }

    public void sliderChangeListener(MemoryInterface type, String symbolID, int symbolValue, int nGranularity) {
        TrustZoneUtils.setSymbolParameterValue(symbolID, symbolValue);
        type.updateData();
    }

    /**
     * Yields 0 when the symbol has no value, otherwise integer division, e.g. base 4096 over 1024
     * gives 4.
     */
    public int getGranularityFactor(String symboID, int nBaseGranularity) {
        Object value = TrustZoneUtils.getSymbolParameterValue(symboID);
        if (value == null) {
            return 0;
        }
        return (nBaseGranularity / (int) value);
    }

    public void updateMemoryPanelSize(CustomSlider slider, JPanel jpanel, int nTotalHeight) {
        // Measures from the opposite end, so a slider at 0 gives the full height.
        int sliderValue = slider.getMaximum() - slider.getValue();
        updateMemoryHeight(slider, sliderValue, jpanel, nTotalHeight);
    }

    public void updateMemoryPanelSize_1(CustomSlider slider, JPanel jpanel, int nTotalHeight) {
        int sliderValue = slider.getValue();
        updateMemoryHeight(slider, sliderValue, jpanel, nTotalHeight);
    }

    private void updateMemoryHeight(CustomSlider slider, int sliderValue, JPanel jpanel_parent, int nTotalHeight) {
        // Casting to double avoids integer division dropping to 0, e.g. value 25 of maximum 100
        // over 400 pixels gives 100.
        int nCalcualtedHeight = (int) (((double) sliderValue / slider.getMaximum()) * nTotalHeight);
        TrustZoneUtils.setPanelSize(jpanel_parent, jpanel_parent.getPreferredSize().width, nCalcualtedHeight);
    }

}
