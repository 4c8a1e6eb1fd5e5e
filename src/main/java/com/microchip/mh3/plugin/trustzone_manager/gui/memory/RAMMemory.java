/*
 * Draws the SRAM column: one vertical slider beside a vertical stack with a secure panel above a
 * non-secure panel, inside a titled border that shows the total RAM size. Slider steps are counts
 * of IDAU_RS_GRANULARITY units, so the range is DEVICE_RAM_SIZE divided by that granularity. The
 * constructor builds the components, binds the slider to IDAU_RS_SIZE and the two panels, sets the
 * range and initial value, and computes sizes and labels. It attaches the change listener last, so
 * that this setup does not reach the controller. After setup, each slider move goes through the
 * controller with the inverted upper-value orientation.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * RAM Memory statck panel
 */
public class RAMMemory extends JPanel implements MemoryInterface{
    
    /**
     * This is the number of bytes per slider step. getRAMSize_Symbol divides by it.
     */
    public int nSRAMBaseGranularity;
    public CustomSlider sliderSRAM;
    
    
    private CustomMemoryPanel customMemorySRAMSecure;
    private CustomMemoryPanel customMemorySRAMNonSecure;
    
    MemoryController memoryController;
    JScrollPane jscrollpaneParent;    
    
    /**
     * This is the base width. The constructor adds the width needed to show the largest hex
     * address.
     */
    int nFixedMemoryWidth = 200;
    int nFixedHexDisplayWidth = 0;
    
    public RAMMemory(MemoryController memoryController,JScrollPane jscrollpaneParent) {
        
        this.memoryController = memoryController;
        this.jscrollpaneParent = jscrollpaneParent;        
        
        nSRAMBaseGranularity    = (Integer)TrustZoneUtils.getSymbolParameterValue("IDAU_RS_GRANULARITY");
        
        int nRamSize = getRAMSize_Bytes();
        // The width is sized from the hex text of the full RAM size, the longest value either
        // panel displays.
        nFixedHexDisplayWidth = TrustZoneUtils.getMaxDisplayWidth(memoryController.getIntToHexFormat(nRamSize));
        nFixedMemoryWidth+=nFixedHexDisplayWidth;
        
        
        // The outer panel is 40 pixels larger in each direction than the inner memory panel, to
        // leave room around it.
        TrustZoneUtils.setPanelSize(this, nFixedMemoryWidth+40, nFixedMemoryHeight+40);
        
        setBackground(Color.WHITE);
        setBorder(TrustZoneUtils.getTitledBorderJPanel(" SRAM ("+memoryController.getMemoryInBytes(nRamSize) + ")"));        
        
        createRAM();
        addRAMSliderObjecsInputs();
        updateRAMsliderIntialValues();
        updateData();
        addRAMSliderChangeListners();
    }

    private void createRAM() {
        JPanel jpanel_memory_ram;
        JPanel jpanel_Temp_Y;
        jpanel_memory_ram = new TopPanel(105);
        
        TrustZoneUtils.setPanelSize(jpanel_memory_ram,  nFixedMemoryWidth, nFixedMemoryHeight);
        
        int topEmptySpace = 10;
        int bottomEmptySpace = 10;
        jpanel_memory_ram.setBorder(new EmptyBorder(topEmptySpace, 20,  bottomEmptySpace, 20));

        // add primary slider at start position
        int nPrimarySliderHeight = nFixedMemoryHeight - topEmptySpace - bottomEmptySpace;
        
        sliderSRAM = new CustomSlider("RS", "RNS");    
        sliderSRAM.setPreferredSize(new Dimension(sliderSRAM.getPreferredSize().width, nPrimarySliderHeight));
        sliderSRAM.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.BLACK));
        jpanel_memory_ram.add(sliderSRAM);
        jpanel_memory_ram.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
        
        jpanel_Temp_Y = returnYAxixLayoutPanel(); 

        customMemorySRAMSecure = new CustomMemoryPanel(1,
                2, 2, 2, 1,nFixedHexDisplayWidth);
        customMemorySRAMSecure.setBackground(new Color(0,127,0), Color.white);
        jpanel_Temp_Y.add(customMemorySRAMSecure);
        
        customMemorySRAMNonSecure = new CustomMemoryPanel(0,
                2, 2, 2, 0,nFixedHexDisplayWidth);
        customMemorySRAMNonSecure.setBackground(colorNonSecure, Color.white);
        jpanel_Temp_Y.add(customMemorySRAMNonSecure);

        jpanel_memory_ram.add(jpanel_Temp_Y);            
         
        
        add(jpanel_memory_ram, BorderLayout.CENTER);   
                
    }     

    private void addRAMSliderObjecsInputs() {
        
        int nGranularityFactor=0;
        nGranularityFactor = memoryController.getGranularityFactor("IDAU_RS_GRANULARITY", nSRAMBaseGranularity);
        updateSliderCommonAPIS(sliderSRAM, nGranularityFactor, customMemorySRAMSecure, customMemorySRAMNonSecure, "IDAU_RS_SIZE");
    }

    private void updateRAMsliderIntialValues() {
        
        // The range is in granules. For example, 32768 bytes with a granularity of 512 gives 0 to
        // 64.
        sliderSRAM.setMinMax_Slider(0, getRAMSize_Symbol());       

        // IDAU_RS_SIZE is treated as an upper-value symbol, so the slider starts at maximum minus
        // the stored value, and the listener attached later reverses this.
        setSliderValue_UpperValueSymbolType(sliderSRAM, 
                    getValidSilderSymbolValue(sliderSRAM));
    }

    private void updateRAMMemoryHeight() {
        // Both panels are resized from the same slider height, so the secure and non-secure
        // heights together follow the slider's split.
        memoryController.updateMemoryPanelSize(sliderSRAM, customMemorySRAMSecure, sliderSRAM.getPreferredSize().height);
        memoryController.updateMemoryPanelSize_1(sliderSRAM, customMemorySRAMNonSecure, sliderSRAM.getPreferredSize().height);
    }

    private void updateRAMMemoryLabelValues() {
        
        // The displayed values are running totals. The secure panel shows the slider symbol's hex
        // value, and the non-secure panel adds its own array entry at the current slider position.
        // For example, 0x4000 plus 0x4000 displays 0x8000.
        int nBytes=0,nTotal=0;
        nBytes = memoryController.getHexFormatToInt(sliderSRAM.getSymbolHexFormatValue());        
        customMemorySRAMSecure.setLabelText(sliderSRAM.getSymbolDescritionValue());
        nTotal+=nBytes;
        customMemorySRAMSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
        
        nBytes = memoryController.getHexFormatToInt(sliderSRAM.symbolValueArray[sliderSRAM.getValue()]);        
        customMemorySRAMNonSecure.setLabelText(sliderSRAM.symbolDescriptionArray[sliderSRAM.getValue()]);
        nTotal+=nBytes;
        customMemorySRAMNonSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));        
                
    }

    private void addRAMSliderChangeListners() {
        // The inverted listener matches the upper-value initial setting above.
        add_slider_Listener(this,jscrollpaneParent,memoryController,sliderSRAM);
    }

    @Override
    public void updateData() {
        updateRAMMemoryHeight();
        updateRAMMemoryLabelValues();
    }
    
    public int getRAMSize_Bytes() {
        // The cast assumes DEVICE_RAM_SIZE holds an Integer, and a null value throws
        // NullPointerException on unboxing.
        return (Integer)TrustZoneUtils.getSymbolParameterValue("DEVICE_RAM_SIZE");
    }
    
    public int getRAMSize_Symbol() {
        // Integer division drops any partial granule at the end of RAM.
        return getRAMSize_Bytes()/nSRAMBaseGranularity;
    }      
}
