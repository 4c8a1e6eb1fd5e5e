/*
 * Shows a dialog with one checkbox per module, lets the user tick which module clocks are enabled,
 * and sends only the toggled ones back to the clock view on Apply. The constructor sorts the
 * incoming "NAME_ID" strings and builds the checkboxes from them. Each checkbox reads its first
 * state from the view. Checkbox listeners record the latest state for each module name in the
 * shared componentsChanged map. Apply walks that map, looks up each name's ID in the module list
 * and calls the view's enable setter, while Cancel closes without writing anything.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g51_g53_g54;

import com.microchip.mh3.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;

public class PMCInstanceList extends javax.swing.JDialog {

    private final ArrayList<String> moduleList;
    private final SAMG51G53G54ClockView clockView;
    /**
     * Static, so every dialog shares one map, and each constructor replaces it with an empty one,
     * dropping changes left by an earlier dialog. Keys are module names without the ID suffix;
     * values are ItemEvent.SELECTED or ItemEvent.DESELECTED.
     */
    public static Map<String, Integer> componentsChanged;

    /**
     * Creates new form PMCInstanceList
     */
    public PMCInstanceList(java.awt.Window parent, boolean modal, SAMG51G53G54ClockView view, ArrayList<String> modules) {
        super(parent);
        setModal(modal);

        // initComponents must run first because updateUI adds checkboxes to jPanel1, which it
        // creates; the map must also exist before any checkbox listener can fire.
        initComponents();
        componentsChanged = new HashMap<>();
        this.setLocationRelativeTo(parent);
        this.setIconImage(Utils.getMHCIcon());

        clockView = view;
        this.moduleList = modules;
        // Sorts the caller's own list in place, so the caller sees the new order too; it happens
        // before updateUI so the checkboxes appear in sorted order.
        Collections.sort(moduleList);
        updateUI();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        applyButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PMC Clock Modules");
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(600, 400));
        setResizable(false);
        setType(java.awt.Window.Type.POPUP);

        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        jPanel2.add(applyButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jPanel2.add(cancelButton);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // GridLayout keeps the 10 rows and works out the columns from the component count: 23
        // modules give (23 + 9) / 10 = 3 columns.
        jPanel1.setLayout(new java.awt.GridLayout(10, 5, 2, 2));
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        
        // Only modules whose box was toggled are in the map; a box switched on and then off again
        // still has an entry (DESELECTED) and so still writes false. Each key is checkbox text
        // taken from moduleList, so getModuleID finds its ID; key "UART0" becomes symbol
        // "UART0_CLOCK_ENABLE".
        for(String comp:componentsChanged.keySet()){
            if(componentsChanged.get(comp) == java.awt.event.ItemEvent.SELECTED){
                clockView.setPCKClockModule(comp+"_CLOCK_ENABLE", Integer.parseInt(getModuleID(comp)),true);
            }else{
                clockView.setPCKClockModule(comp+"_CLOCK_ENABLE", Integer.parseInt(getModuleID(comp)),false);
            }
        }
        
        //to close the dialog
        doClose();
    }//GEN-LAST:event_applyButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        
        doClose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Scans moduleList for entries whose text before the last underscore equals module and returns
     * the text after it, so "TC0" against entry "TC0_23" gives "23". The loop bound is the panel's
     * component count, which equals the list size because updateUI adds exactly one checkbox per
     * entry. With duplicate names the last match wins, and with no match the result is an empty
     * string.
     */
    public String getModuleID(String  module){
        String id = "";
        java.awt.Component[] components  = jPanel1.getComponents();
        int i = 0;
        while(i < components.length)
        {
            String name = moduleList.get(i);
            if(name.substring(0,name.lastIndexOf("_")).equals(module)){
             id = name.substring(name.lastIndexOf("_")+1,name.length());
            }
            i++;
        }
        return id;     
    }
    
    /**
     * Every entry must contain an underscore: "PIOA_11" gives label "PIOA" and ID "11", while an
     * entry with none makes substring throw StringIndexOutOfBoundsException. An empty list adds no
     * boxes, so Apply then writes nothing.
     */
    private void updateUI() {
        
        if(!moduleList.isEmpty())
         {
            for(String name:moduleList)
            {
                final String text = name.substring(0,name.lastIndexOf("_"));
                final String pId = name.substring(name.lastIndexOf("_")+1,name.length());
                final JCheckBox checkBox = new JCheckBox(text);
                checkBox.setToolTipText("Instance name " +text+" with Instance ID "+pId);
                checkBox.setOpaque(false);
                // Set before the listener is attached, so the first state is not recorded as a
                // change.
                checkBox.setSelected(clockView.getPCKClockModule(text));
                checkBox.addItemListener(new java.awt.event.ItemListener() {
                    public void itemStateChanged(java.awt.event.ItemEvent ie) {
                        // Overwrites any earlier entry, keeping only the latest state for each
                        // module.
                        componentsChanged.put(text, ie.getStateChange());
                    }
                });
                
                jPanel1.add(checkBox);
            }
        }
    }
    
    /**
     * Apply and Cancel both end here; dispose frees the window's native resources once it is
     * hidden.
     */
    private void doClose() {
        setVisible(false);
        dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton applyButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    // End of variables declaration//GEN-END:variables
}
