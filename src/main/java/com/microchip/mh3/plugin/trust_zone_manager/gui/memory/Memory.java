/*
 * Places the flash, data and RAM memory views side by side, with 50-pixel gaps, on a white
 * horizontal panel. That panel is set as the view of a scroll pane, which is handed to each of the
 * three views. One MemoryController is created here and shared by all of them.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui.memory;

import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Memory extends javax.swing.JPanel {
    
    public JScrollPane jscrollpane;
    JPanel jpanel_parent;
    MemoryController memoryController;
    FlashMemory flash_memory;
    DataMemory data_memeory;
    RAMMemory ram_memeory;
    
    public Memory() {
        initComponents();
        // The controller is created before the views because each view's constructor receives it.
        memoryController = new MemoryController(this);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        jscrollpane = new JScrollPane();
        jscrollpane.setBorder(null);
        // This panel becomes the scroll pane's view before the memory views are built, so each
        // view gets a scroll pane already showing it.
        jscrollpane.setViewportView(this);
        flash_memory = new FlashMemory(memoryController, jscrollpane);
        data_memeory = new DataMemory(memoryController, jscrollpane);
        ram_memeory = new RAMMemory(memoryController, jscrollpane);
        add(TrustZoneUtils.getEmptyHorizontalSpace(50));
        // Spacer and view alternate, so each view is preceded by a 50-pixel gap.
        add(flash_memory);
        
        add(TrustZoneUtils.getEmptyHorizontalSpace(50));
        add(data_memeory);
        add(TrustZoneUtils.getEmptyHorizontalSpace(50));
        add(ram_memeory);
        
    }
    
    private void initComponents() {
        
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
    }
}
