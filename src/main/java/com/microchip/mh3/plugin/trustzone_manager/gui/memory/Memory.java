/*
 * Builds the top-level memory view as a horizontal row that holds up to three region panels:
 * flash, data and RAM. Each region panel is created only when its size symbol has a value, and
 * each is preceded by 50 pixels of horizontal space. All region panels share one MemoryController
 * and one scroll pane, so a slider move in any of them goes through the same controller and
 * refreshes the same scroll pane.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Memory main panel
 */
public class Memory extends JPanel {
    public JScrollPane jscrollpane;
    JPanel jpanelParent;
    MemoryController memoryController;
    FlashMemory flashMemory;
    DataMemory dataMemeory;
    RAMMemory ramMemory;
    
    public Memory() {
        initComponents();
        
        // The controller is created before the region panels because each panel's constructor
        // receives it.
        memoryController = new MemoryController(this);
        
        // Just for reference to scroll
        jscrollpane = new JScrollPane();
        jscrollpane.setBorder(null);
        // The scroll pane makes this panel its view, and each region panel gets the scroll pane so
        // its slider listeners can revalidate and repaint the whole view.
        jscrollpane.setViewportView(this);  
        
        // horizontal panel
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // When the size symbol has no value, the panel is not built and its field stays null, so
        // later code must check these fields before use.
        if(TrustZoneUtils.getSymbolParameterValue("IDAU_BOOTPROT_SIZE") != null) {
            flashMemory= new FlashMemory(memoryController,jscrollpane);
            add(TrustZoneUtils.getEmptyHorizontalSpace(50)); 
            add(flashMemory);
        }
        if(TrustZoneUtils.getSymbolParameterValue("IDAU_DS_SIZE") != null) {
            dataMemeory = new DataMemory(memoryController, jscrollpane);
            add(TrustZoneUtils.getEmptyHorizontalSpace(50));
            add(dataMemeory);
        }
        if(TrustZoneUtils.getSymbolParameterValue("IDAU_RS_SIZE") != null) {
            ramMemory = new RAMMemory(memoryController,jscrollpane);
            add(TrustZoneUtils.getEmptyHorizontalSpace(50));
            add(ramMemory);
        }  
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
    }// </editor-fold>//GEN-END:initComponents
}
