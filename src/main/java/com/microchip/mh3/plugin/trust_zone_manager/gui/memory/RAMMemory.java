/*
 * Builds the SRAM panel: a vertical slider beside a column of two CustomMemoryPanels, secure above
 * non-secure, tied to the IDAU_RS_SIZE symbol. The constructor first reads the base granularity,
 * then builds the components and binds the slider. It then sets the slider range and start value
 * and calls updateData to size and label the panels. The change listener is attached only after
 * that, so the initial setup does not call the controller. The slider runs from 0 to the RAM size
 * in granularity units, and its value is stored as maximum minus the secure size.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui.memory;

import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;
import com.microchip.mh3.plugin.trustzone_manager.gui.memory.CustomMemoryPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class RAMMemory extends JPanel implements MemoryInterface {
    public int nSRAMBaseGranularity;
    public CustomSlider slider_SRAM;
    private CustomMemoryPanel custom_memeory_SRAM_secure;
    private CustomMemoryPanel custom_memeory_SRAM_non_secure;
    MemoryController memoryController;
    JScrollPane jscrollpane_parent;
    int nFixedMemoryWidth = 250;
    
    public RAMMemory(MemoryController memoryController, JScrollPane jscrollpane_parent) {
        this.memoryController = memoryController;
        this.jscrollpane_parent = jscrollpane_parent;
        // The symbol must hold an Integer; a value of zero makes getRAMSize_Symbol throw
        // ArithmeticException.
        nSRAMBaseGranularity = (Integer) TrustZoneUtils.getSymbolParameterValue("IDAU_RS_GRANULARITY");
        // Leaves 40 pixels on each axis beyond the inner memory panel sized in createRAM, room for
        // this panel's titled border.
        TrustZoneUtils.setPanelSize(this, nFixedMemoryWidth + 40, nFixedMemoryHeight + 40); // width + 40, height + 40
        setBackground(Color.WHITE);
        setBorder(getTitledBorderJPanel(" SRAM (" + memoryController.getMemoryInBytes(getRAMSize_Bytes()) + ")"));
        createRAM();
        addRAMSliderObjecsInputs();
        updateRAMsliderIntialValues();
        updateData();
        // Attached last, so the setSliderValue call in updateRAMsliderIntialValues runs before any
        // listener exists.
        addRAMSliderChangeListners();
    }
    
    /**
     * The inner panel is fixed at nFixedMemoryWidth by nFixedMemoryHeight. Its 10-pixel top and
     * bottom insets leave the slider 850 - 10 - 10 = 830 pixels tall, the height later used to
     * size both memory panels.
     */
    private void createRAM() {
        JPanel jpanel_memory_ram = new TopPannel(105);
        TrustZoneUtils.setPanelSize(jpanel_memory_ram, nFixedMemoryWidth, nFixedMemoryHeight);
        int topEmptySpace = 10, bottomEmptySpace = 10;
        jpanel_memory_ram.setBorder(new EmptyBorder(topEmptySpace, 20, bottomEmptySpace, 20));
        final int nPrimarySliderHeight = nFixedMemoryHeight - topEmptySpace - bottomEmptySpace;
        
        slider_SRAM = new CustomSlider("RS", "RNS");
        slider_SRAM.setPreferredSize(new Dimension(slider_SRAM.getPreferredSize().width, nPrimarySliderHeight));
        slider_SRAM.setBorder(BorderFactory.createMatteBorder (1, 0, 1, 0, Color.BLACK));
        jpanel_memory_ram.add(slider_SRAM);
        
        jpanel_memory_ram.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
        
        JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();

        custom_memeory_SRAM_secure = new CustomMemoryPanel(2, 2, 2, 2);
        // Uses its own darker green rather than color_Secure.
        custom_memeory_SRAM_secure.setBackground(new Color(0, 127, 0), Color.white);
        jpanel_Temp_Y.add(custom_memeory_SRAM_secure);
        
        custom_memeory_SRAM_non_secure = new CustomMemoryPanel(0, 2, 2, 2);
        custom_memeory_SRAM_non_secure.setBackground(color_Non_Secure, Color.white);
        jpanel_Temp_Y.add(custom_memeory_SRAM_non_secure);
        
        jpanel_memory_ram.add(jpanel_Temp_Y);
        add(jpanel_memory_ram, BorderLayout.CENTER);
    }
    
    private void addRAMSliderObjecsInputs() {
        int nGranularityFactor = 0;
        nGranularityFactor = memoryController.getGranularityFactor("IDAU_RS_GRANULARITY", nSRAMBaseGranularity);
        // The secure panel is registered as the upper panel and the non-secure panel as the lower
        // one.
        updateSliderCommonAPIS(slider_SRAM, nGranularityFactor, custom_memeory_SRAM_secure, custom_memeory_SRAM_non_secure, "IDAU_RS_SIZE");
    }
    
    /**
     * The range is 0 to RAM size divided by granularity. The start value is inverted: with a
     * maximum of 32 and a secure value of 8, the slider starts at 24, and the listener's maximum
     * minus value gives 8 back.
     */
    private void updateRAMsliderIntialValues() {
        int nSliderValue = 0;
        slider_SRAM.setMinMax_Slider(0, getRAMSize_Symbol());
        nSliderValue = getRAMSecureSize_Symbol(slider_SRAM);
        slider_SRAM.setSliderValue(slider_SRAM.getMaximum() - nSliderValue);
    }
    
    /**
     * Both panels are sized against the slider's preferred height, through separate controller
     * methods for the secure and non-secure panel.
     */
    private void updateRAMMemoryHeight() {
        memoryController.updateMemoryPanelSize(slider_SRAM, custom_memeory_SRAM_secure, slider_SRAM.getPreferredSize().height);
        memoryController.updateMemoryPanelSize_1(slider_SRAM, custom_memeory_SRAM_non_secure, slider_SRAM.getPreferredSize().height);
    }
    
    /**
     * The display texts are running totals. The secure panel shows the symbol's own value, and the
     * non-secure panel shows that value plus the entry at the current slider value.
     * symbol_value_array and symbol_description_array must have an entry for every value from 0 to
     * the maximum.
     */
    private void updateRAMMemoryLabelValues() {
        int nBytes = 0;
        int nTotal = 0;
        
        nBytes = memoryController.getHexFormatToInt(slider_SRAM.getSymbolHexFormatValue());
        custom_memeory_SRAM_secure.setLabelText(slider_SRAM.getSymbolDescritionValue());
        nTotal += nBytes;
        custom_memeory_SRAM_secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
        
        nBytes = memoryController.getHexFormatToInt(slider_SRAM.symbol_value_array[slider_SRAM.getValue()]);
        custom_memeory_SRAM_non_secure.setLabelText(slider_SRAM.symbol_description_array[slider_SRAM.getValue()]);
        nTotal += nBytes;
        custom_memeory_SRAM_non_secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));        
    }
    
    private void addRAMSliderChangeListners() {
        add_slider_Listner(this, jscrollpane_parent, memoryController, slider_SRAM);
    }
    
    /**
     * Heights are updated before label texts.
     */
    @Override
    public void updateData() {
        updateRAMMemoryHeight();
        updateRAMMemoryLabelValues();
    }
    
    public int getRAMSize_Bytes() {
        return (Integer) TrustZoneUtils.getSymbolParameterValue("DEVICE_RAM_SIZE");
    }
    
    /**
     * Integer division truncates: 33000 bytes at a granularity of 1024 gives 32.
     */
    public int getRAMSize_Symbol() {
        return getRAMSize_Bytes() / nSRAMBaseGranularity;
    }
        
    public int getRAMSecureSize_Symbol(CustomSlider slider_ram) {
        return TrustZoneUtils.getValidSilderSymbolValue(slider_ram);
    }
}
