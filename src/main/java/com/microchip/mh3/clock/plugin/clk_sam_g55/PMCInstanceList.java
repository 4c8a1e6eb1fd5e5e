/*
 * Dialog, modal or not as the caller asks, that lists one checkbox per "<name>_<id>" entry. The
 * entries appear in sorted string order, pre-checked from the clock view's current enable state.
 * Each user toggle records the module's latest state in a static map. Apply walks that map and
 * sends each changed module back to the view as "<name>_CLOCK_ENABLE" with its numeric ID, while
 * Cancel or closing just disposes. Only toggled modules are written, and each new dialog resets
 * the map.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g55;

import com.microchip.mh3.utils.Utils;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.border.EtchedBorder;

public class PMCInstanceList extends JDialog {

    private final ArrayList<String> moduleList;
    private final SAMG55ClockView clockView;
    /**
     * Keyed by module name, valued with ItemEvent states (1 for SELECTED, 2 for DESELECTED). Being
     * static, the newest dialog's constructor replaces it for all dialogs.
     */
    public static Map<String, Integer> componentsChanged;

    public PMCInstanceList(java.awt.Window parent, boolean modal, final SAMG55ClockView view, ArrayList<String> modules) {
        super(parent);
        setModal(modal);
        initComponents();
        componentsChanged = new HashMap<String, Integer>();
        setLocationRelativeTo(parent);
        setIconImage(Utils.getMHCIcon());
        this.clockView = view;
        this.moduleList = modules;
        // Sorts the caller's list in place. getModuleID later reads this list by index in step
        // with the panel's checkboxes, so their order must match.
        Collections.sort(moduleList);
        updateUI();
    }

    @SuppressWarnings("unchecked")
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

        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        // With 10 fixed rows, GridLayout ignores the 5 and adds columns as needed, e.g. 23
        // checkboxes fill 3 columns.
        jPanel1.setLayout(new GridLayout(10, 5, 2, 2));
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A module toggled back to its starting state is still written, with its current state. An ID
     * that getModuleID cannot find comes back empty and makes parseInt throw.
     */
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        for (String comp : componentsChanged.keySet()) {
            if (componentsChanged.get(comp) == 1) {
                clockView.setPCKClockModule(comp + "_CLOCK_ENABLE", Integer.parseInt(getModuleID(comp)), true);
            } else {
                clockView.setPCKClockModule(comp + "_CLOCK_ENABLE", Integer.parseInt(getModuleID(comp)), false);
            }
        }
        doClose();
    }//GEN-LAST:event_applyButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Loops over the panel's component count but reads moduleList at each index, relying on one
     * checkbox per entry. For example, TC1_CH2_27 matches TC1_CH2 and yields "27". The last match
     * wins, and no match returns an empty string.
     */
    public String getModuleID(String module) {
        String id = "";
        Component[] components = jPanel1.getComponents();
        for (int i = 0; i < components.length; i++) {
            String name = moduleList.get(i);
            if (name.substring(0, name.lastIndexOf("_")).equals(module)) {
                id = name.substring(name.lastIndexOf("_") + 1, name.length());
            }
        }
        return id;
    }

    private void updateUI() {
        if (!moduleList.isEmpty()) {
            for (String name : moduleList) {
                // Splits at the last underscore, so names containing underscores keep them whole
                // and only the trailing ID is split off.
                final String text = name.substring(0, name.lastIndexOf("_"));
                String pId = name.substring(name.lastIndexOf("_") + 1, name.length());
                JCheckBox checkBox = new JCheckBox(text);
                checkBox.setToolTipText("Instance name " + text + " with Instance ID " + pId);
                checkBox.setOpaque(false);
                // The initial state is set before the listener is attached, so pre-checking is not
                // recorded as a change.
                checkBox.setSelected(clockView.getPCKClockModule(text));
                checkBox.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent ie) {
                        // Overwrites any earlier entry, so only the last toggle for each module
                        // counts.
                        componentsChanged.put(text, ie.getStateChange());
                    }
                 });

                jPanel1.add(checkBox);
            }

        }
    }

    /**
     * Hides and releases the dialog; toggles that were not applied stay in the static map until
     * the next dialog replaces it.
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
