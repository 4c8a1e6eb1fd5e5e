/*
 * Shows the data flash as a vertical slider beside a secure panel stacked over a non-secure panel,
 * and keeps the slider, the IDAU_DS_SIZE symbol and both panels in step. The constructor builds
 * the widgets, then binds the slider to the symbol and sets its range and start position. It then
 * fills in the panel sizes and labels through updateData. It attaches the change listener only at
 * the end, so the start-up value change reaches no listener of this class.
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

/**
 * Data flash view with one slider that splits it into a secure part on top and a non-secure part
 * below, as RAMMemory does for the SRAM.
 */
public class DataMemory extends JPanel implements MemoryInterface {
    /**
     * Bytes per slider step, read once from IDAU_DS_GRANULARITY; the cast requires that symbol to
     * hold an Integer.
     */
    public int nDataBaseGranularity;
    public CustomSlider slider_data;
    private CustomMemoryPanel custom_memory_data_secure;
    private CustomMemoryPanel custom_memory_data_non_secure;
    MemoryController memoryController;
    JScrollPane jscrollpane_parent;
    int nFixedMemoryWidth = 250;

    public DataMemory(MemoryController memoryController, JScrollPane jscrollpane_parent) {
        this.memoryController = memoryController;
        this.jscrollpane_parent = jscrollpane_parent;
        nDataBaseGranularity = (Integer) TrustZoneUtils.getSymbolParameterValue("IDAU_DS_GRANULARITY");
        TrustZoneUtils.setPanelSize(this, nFixedMemoryWidth + 40, nFixedMemoryHeight + 40);
        setBackground(Color.WHITE);
        setBorder(getTitledBorderJPanel(" DATA FLASH (" + memoryController.getMemoryInBytes(getDataSize_Bytes()) + ")"));
        createData();
        addDataSliderObjecsInputs();
        updateDataSliderIntialValues();
        updateData();
        addDataSliderChangeListners();
    }

    private void createData() {
        JPanel jpanel_memory_data = new TopPannel(105);
        TrustZoneUtils.setPanelSize(jpanel_memory_data, nFixedMemoryWidth, nFixedMemoryHeight);
        int topEmptySpace = 10, bottomEmptySpace = 10;
        jpanel_memory_data.setBorder(new EmptyBorder(topEmptySpace, 20, bottomEmptySpace, 20));
        // The slider spans the panel minus its 10-pixel top and bottom borders, so a height of 400
        // would give 380.
        final int nPrimarySliderHeight = nFixedMemoryHeight - topEmptySpace - bottomEmptySpace;

        slider_data = new CustomSlider("DS", "DNS");
        // Keeps the slider's own width but fixes its height, so the track runs the full column.
        slider_data.setPreferredSize(new Dimension(slider_data.getPreferredSize().width, nPrimarySliderHeight));
        slider_data.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.BLACK));
        jpanel_memory_data.add(slider_data);

        jpanel_memory_data.add(TrustZoneUtils.getEmptyHorizontalSpace(20));

        JPanel jpanel_Temp_Y = returnYAxixLayoutPanel();

        custom_memory_data_secure = new CustomMemoryPanel(2, 2, 2, 2);
        custom_memory_data_secure.setBackground(new Color(0, 127, 0), Color.white);
        jpanel_Temp_Y.add(custom_memory_data_secure);

        custom_memory_data_non_secure = new CustomMemoryPanel(0, 2, 2, 2);
        custom_memory_data_non_secure.setBackground(color_Non_Secure, Color.white);
        jpanel_Temp_Y.add(custom_memory_data_non_secure);

        jpanel_memory_data.add(jpanel_Temp_Y);
        add(jpanel_memory_data, BorderLayout.CENTER);
    }

    private void addDataSliderObjecsInputs() {
        int nGranularityFactor = memoryController.getGranularityFactor("IDAU_DS_GRANULARITY", nDataBaseGranularity);
        updateSliderCommonAPIS(slider_data, nGranularityFactor, custom_memory_data_secure, custom_memory_data_non_secure, "IDAU_DS_SIZE");
    }

    private void updateDataSliderIntialValues() {
        // There is one step per granule: 2048 bytes of data flash at a granularity of 256 gives
        // positions 0 to 8, and integer division drops any remainder.
        slider_data.setMinMax_Slider(0, getDataSize_Bytes() / nDataBaseGranularity);
        // The slider value runs opposite to the value getValidSilderSymbolValue returns: with a
        // maximum of 8 and a returned 3, the knob starts at 5.
        slider_data.setSliderValue(slider_data.getMaximum() - TrustZoneUtils.getValidSilderSymbolValue(slider_data));
    }

    private void updateDataMemoryHeight() {
        // Both panels are sized against the same slider and its preferred height; updateData runs
        // this before it sets the labels.
        memoryController.updateMemoryPanelSize(slider_data, custom_memory_data_secure, slider_data.getPreferredSize().height);
        memoryController.updateMemoryPanelSize_1(slider_data, custom_memory_data_non_secure, slider_data.getPreferredSize().height);
    }

    private void updateDataMemoryLabelValues() {
        int nBytes = memoryController.getHexFormatToInt(slider_data.getSymbolHexFormatValue());
        int nTotal = nBytes;
        custom_memory_data_secure.setLabelText(slider_data.getSymbolDescritionValue());
        custom_memory_data_secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));

        // The non-secure figure is cumulative: a symbol entry worth 256 bytes plus the entry at
        // the slider position worth 768 bytes shows as 1024 in hex. Because this indexes the
        // arrays by slider position, they need an entry for every position up to the maximum.
        nBytes = memoryController.getHexFormatToInt(slider_data.symbol_value_array[slider_data.getValue()]);
        custom_memory_data_non_secure.setLabelText(slider_data.symbol_description_array[slider_data.getValue()]);
        nTotal += nBytes;
        custom_memory_data_non_secure.setDisplayText(memoryController.getIntToHexFormat(nTotal));
    }

    private void addDataSliderChangeListners() {
        add_slider_Listner(this, jscrollpane_parent, memoryController, slider_data);
    }

    @Override
    public void updateData() {
        updateDataMemoryHeight();
        updateDataMemoryLabelValues();
    }

    /**
     * Read from DEVICE_DATAFLASH_SIZE on every call rather than cached, and used as a byte count
     * for both the title and the slider range.
     */
    public int getDataSize_Bytes() {
        return (Integer) TrustZoneUtils.getSymbolParameterValue("DEVICE_DATAFLASH_SIZE");
    }
}
