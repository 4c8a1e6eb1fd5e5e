/*
 * Provides helpers shared by the memory views: hex string and byte-size conversions, granularity
 * ratios and proportional panel heights. It also has a slider-change hook that writes a
 * configuration symbol and then refreshes the given view.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui.memory;

import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;

import javax.swing.JPanel;

public class MemoryController
{
    Memory memoryGUI;
    
    public MemoryController(Memory memeoryGUI)
    {
        memoryGUI = memeoryGUI;
    }
    /**
     * Parses both hex strings and subtracts, e.g. "0x4000" and "0x1000" give 12288.
     */
    public int showCalculatedMemoryValue(String maxValue, String currentValue){
        return getHexFormatToInt(maxValue) - getHexFormatToInt(currentValue);
    }

    public int getHexFormatToInt(String hex)
    {
        // Every lowercase "0x" is removed. Any other non-hex text makes parseInt throw
        // NumberFormatException, as does a value above 0x7fffffff.
        hex = hex.replace("0x", "");
        return Integer.parseInt(hex, 16);

    }

    public String getIntToHexFormat(int nValue)
    {
        // The output is lowercase and unpadded, e.g. 12288 becomes "0x3000". A negative input
        // prints its two's complement, e.g. "0xffffffff" for -1.
        String hexValue = Integer.toHexString(nValue);
        return "0x" + hexValue;

    }
    
    public  String getMemoryInBytes(int bytes)
    {
        String sizeString = "";
        // Thresholds use integer division: 1023 gives "1023 Bytes", 1536 gives "1.5 KB" and
        // 1048576 gives "1.0 MB".
        if (bytes / 1024 == 0)
        {
            sizeString = bytes + " Bytes";
        } else if (bytes / 1024 > 0 && bytes / 1048576 == 0)
        {
            sizeString = Float.toString((bytes / (float) 1024)) + " KB";
        } else
        {
            sizeString = Float.toString((bytes / (float) (1024 * 1024))) + " MB";
        }
        return sizeString;
    }
    public void sliderChangeListner(MemoryInterface type, String symbolID, int symbolValue, int nGranularity)
    {
        // The symbol is written before the view refreshes, because updateData reads symbols back
        // when it recomputes ranges and labels.
        TrustZoneUtils.setSymbolParameterValue(symbolID, symbolValue);
        type.updateData();
    }
    //=================================
    public int getGranularityFactor(String symboID, int nBaseGranularity)
    {
        // Integer division, e.g. a base of 8192 and a symbol of 4096 give 2. A symbol value of 0
        // throws ArithmeticException.
        return nBaseGranularity / (int) TrustZoneUtils.getSymbolParameterValue(symboID);
    }
    
    /**
     * The height is taken from maximum minus value, which is the part above the slider's position.
     */
    public void updateMemoryPanelSize(CustomSlider slider, JPanel jpanel, int nTotalHeight)
    {
        // reduce the height if Side slider reduces
        int sliderValue = slider.getMaximum() - slider.getValue();
        //start the update
        updateMemoryHeight(slider, sliderValue, jpanel, nTotalHeight);
    }
    
    /**
     * The height is taken from the slider's value itself, the complement of updateMemoryPanelSize.
     */
    public void updateMemoryPanelSize_1(CustomSlider slider, JPanel jpanel, int nTotalHeight)
    {
        // height follows the slider value itself
        int sliderValue = slider.getValue();
        //start the update
        updateMemoryHeight(slider, sliderValue, jpanel, nTotalHeight);
        
    }
    
    private void updateMemoryHeight(CustomSlider slider, int sliderValue, JPanel jpanel_parent, int nTotalHeight)
    {
        // The fraction of the total is truncated, e.g. 8/32 of 800 gives 200. When both the value
        // and the maximum are 0, 0/0.0 is NaN, which casts to 0.
        int nCalcualtedHeight = (int) ((sliderValue / (double) slider.getMaximum()) * nTotalHeight);
        TrustZoneUtils.setPanelSize(jpanel_parent, jpanel_parent.getPreferredSize().width, nCalcualtedHeight);
    }
    
    //=================================
}
