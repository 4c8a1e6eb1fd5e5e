/*
 * Builds a Swing panel that shows the device data flash split into a secure and a non-secure
 * region, both set by one slider whose steps are in units of the IDAU_DS_GRANULARITY symbol. The
 * constructor reads the size and granularity symbols, sizes the panel, builds the slider and the
 * two memory panels, then sets slider bounds and the starting value. It refreshes panel heights
 * and labels, and only then registers the slider listener. After that, updateData re-derives both
 * panel heights and both labels from the slider's current state.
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

public class DataMemory extends JPanel implements MemoryInterface
{
	/**
	 * Bytes per slider step. getDataSize_Symbol divides by it, so it must be nonzero or that
	 * integer division throws ArithmeticException.
	 */
	public int nDataBaseGranularity;

	// Primary Panels
	 public CustomSlider sliderData;
	
	// Memory Panels
	private CustomMemoryPanel customMemoryDataSecure;
	/**
	 * Non-secure counterpart of customMemoryDataSecure; both are filled in createData and updated
	 * only through updateData.
	 */
	private CustomMemoryPanel customMemeoryDataNonSecure;
	
	// Common Memory Controller
	MemoryController memoryController;
	
	// Slider Scroll Pane
	JScrollPane jscrollpaneParent;
	
	// Others
	int nFixedMemoryWidth = 200;
	
	// Variable display width of the hex size text
	int nFixedHexDisplayWidth = 0;
	
	/**
	 * The helper calls below depend on one another in order: createData must run before anything
	 * touches sliderData or the memory panels, and the label refresh needs the slider range set
	 * just before it.
	 */
	public DataMemory(MemoryController parent_MemoryController, JScrollPane parent_slider_scrollPane)
	{
		memoryController = parent_MemoryController;
		jscrollpaneParent = parent_slider_scrollPane;
		
		// Get granularity from symbol
		nDataBaseGranularity = (int)TrustZoneUtils.
				getSymbolParameterValue("IDAU_DS_GRANULARITY");
		 
		// Get Data size
		int nDataSize = getDataSize_Bytes();
		
		// Get display width 
		nFixedHexDisplayWidth = TrustZoneUtils.
						getMaxDisplayWidth(memoryController.getIntToHexFormat(nDataSize));
		
		// Set preferred width with fixed width
		nFixedMemoryWidth += nFixedHexDisplayWidth;
		// The width grows with the hex text: a display width of 60 makes nFixedMemoryWidth 260 and
		// the panel 300 wide, 40 more for border and margin.
		TrustZoneUtils.setPanelSize(this, nFixedMemoryWidth + 40, 890);
		this.setBackground(Color.WHITE);
		
		// Set titled memory border
		this.setBorder(TrustZoneUtils.getTitledBorderJPanel(" DATA FLASH (" + memoryController.getMemoryInBytes(nDataSize) + ")"));
		
		// Create data flash slider
		createData();
		
		// Add slider obejcts
		addDataSliderObjecsInputs();
		
		// Set initial slider values
		updateDataliderIntialValues();
		
		// Set label default values
		updateData();
		
		// Add Listeners, should be updated after finish memory space size updates
		addDataSliderChangeListners();
	}
			
	private void createData()
	{
		// Create data panel
		JPanel jpanel_memory_dataFlash = new TopPanel(105);
		TrustZoneUtils.setPanelSize(jpanel_memory_dataFlash, nFixedMemoryWidth, nFixedMemoryHeight);
		int topEmptySpace = 10;
		int bottomEmptySpace = 10;
		jpanel_memory_dataFlash.setBorder(new EmptyBorder(topEmptySpace,20,bottomEmptySpace,20));
		// The slider fills the inner panel height minus the 10-pixel top and bottom empty borders,
		// 20 pixels in all.
		int nPrimarySliderHeight = nFixedMemoryHeight - topEmptySpace - bottomEmptySpace;
		
		// Data & slider
		sliderData = new CustomSlider("DS", "DNS");
		sliderData.setPreferredSize(new Dimension(sliderData.getPreferredSize().width, nPrimarySliderHeight));
		sliderData.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.BLACK));
		jpanel_memory_dataFlash.add(sliderData);
		
		jpanel_memory_dataFlash.add(TrustZoneUtils.getEmptyHorizontalSpace(20));
		JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();
		customMemoryDataSecure = new CustomMemoryPanel(1, 2,
				                                              2, 2, 1, nFixedHexDisplayWidth);
		customMemoryDataSecure.setBackground( new Color(0, 0x7F, 0), Color.white);
		jpanel_Temp_Y.add(customMemoryDataSecure);
		customMemeoryDataNonSecure = new CustomMemoryPanel(0, 2,
				                                              2, 2, 0, nFixedHexDisplayWidth);
		customMemeoryDataNonSecure.setBackground(colorNonSecure, Color.white);
		
		jpanel_Temp_Y.add(customMemeoryDataNonSecure);
		jpanel_memory_dataFlash.add(jpanel_Temp_Y);
		this.add(jpanel_memory_dataFlash, BorderLayout.CENTER);		
	}
	
	private void addDataSliderObjecsInputs()
	{
		int nGranularityFactor = 0;
		// The factor comes from the controller and is passed on with the IDAU_DS_SIZE symbol name,
		// tying slider steps to that symbol.
		nGranularityFactor = this.memoryController.getGranularityFactor("IDAU_DS_GRANULARITY", nDataBaseGranularity);
		updateSliderCommonAPIS(sliderData, nGranularityFactor, customMemoryDataSecure,
				                  customMemeoryDataNonSecure, "IDAU_DS_SIZE"); 
	}
	
	private void updateDataliderIntialValues()
	{
		// The range is size divided by granularity with integer division: 8192 bytes at 256 per
		// step gives 0..32, and any remainder is dropped.
		sliderData.setMinMax_Slider(0, getDataSize_Symbol());
		// The start value comes from getValidSilderSymbolValue, so it is set only after the min
		// and max above.
		setSliderValue_UpperValueSymbolType(sliderData, getValidSilderSymbolValue(sliderData));
	}

	private void updateDataMemoryHeight()
	{
		// Both panels are sized against the same slider height, so the secure and non-secure
		// blocks share that height between them.
		memoryController.updateMemoryPanelSize(sliderData, customMemoryDataSecure, sliderData.getPreferredSize().height);
		memoryController.updateMemoryPanelSize_1(sliderData, customMemeoryDataNonSecure, sliderData.getPreferredSize().height);
	}
	
	private void updateDataMemoryLabelValues()
	{
		int nBytes = 0;
		int nTotal  = 0;

		// Update secure data
		nBytes = memoryController.getHexFormatToInt(sliderData.getSymbolHexFormatValue());
		customMemoryDataSecure.setLabelText(sliderData.getSymbolDescritionValue());
		// nTotal runs across both regions, so each display shows a cumulative amount: a secure
		// 0x400 then a non-secure 0x400 shows 0x400 and 0x800.
		nTotal += nBytes;
		customMemoryDataSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
		
		// Update Non Secure data
		nBytes = memoryController.getHexFormatToInt(sliderData.symbolValueArray[sliderData.getValue()]);
		customMemeoryDataNonSecure.setLabelText(sliderData.symbolDescriptionArray[sliderData.getValue()]);
		nTotal += nBytes;
		customMemeoryDataNonSecure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
	}

	// Main function to update data slider
	@Override
	public void updateData()
	{
		updateDataMemoryHeight();
		updateDataMemoryLabelValues();
	}
	
	private void addDataSliderChangeListners()
	{	
		add_slider_Listener(this, jscrollpaneParent, memoryController, sliderData);
	}
	
	// Data size in bytes
	public int getDataSize_Bytes()
	{
		return (int)TrustZoneUtils.getSymbolParameterValue("DEVICE_DATAFLASH_SIZE"); 
	}

	// Data symbol value
	public int getDataSize_Symbol()
	{
		// Gives the slider maximum in granularity steps rather than bytes.
		return getDataSize_Bytes()/nDataBaseGranularity;
	}
}
