/*
 * Shows a Swing dialog with one checkbox per entry, where each entry is a name and a numeric ID
 * joined by the last underscore. The constructor sorts the entries and then builds the checkboxes,
 * each starting in the state the clock view's getPCKClockModule reports for its name. Each toggle
 * records the latest state under that name in the static componentsChanged map. Apply sends every
 * recorded name to the view as "PMC_ID_" plus the name, with its parsed ID, while Cancel closes
 * without sending anything.
 */
package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.mh3.utils.Utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * PMC Instance configuration dialog
 */
public class PMCInstanceList extends JDialog {
    /**
     * Sorted in place by the constructor, so the caller's list is reordered too; getModuleID
     * relies on this order matching the order of the checkboxes.
     */
    private final ArrayList<String> moduleList;
    private final SAME70ClockView clockView;
    
    /**
     * Pending changes, mapping a name to ItemEvent.SELECTED or DESELECTED; it is static, so every
     * dialog shares it, and each constructor replaces it with an empty map.
     */
    public static Map<String, Integer> componentsChanged;
    private JButton applyButton;
    private JButton cancelButton;
    private JPanel jPanel1;
    private JPanel jPanel2;

    public PMCInstanceList(java.awt.Window parent, boolean modal, SAME70ClockView view, ArrayList<String> modules) {
        super(parent);
        setModal(modal);
        initComponents();
        
        componentsChanged = new HashMap<>();
        
        setLocationRelativeTo(parent);
        
        setIconImage(Utils.getMHCIcon());
        
        clockView = view;
        moduleList = modules;
        
        Collections.sort(moduleList);
        updateUI();
    }

    private void initComponents() {

        jPanel2 = new JPanel();
        applyButton = new JButton();
        cancelButton = new JButton();
        jPanel1 = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PMC Clock Modules");
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(600, 400));
        setResizable(false);
        setType(Window.Type.POPUP);

        applyButton.setText("Apply");
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        jPanel2.add(applyButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jPanel2.add(cancelButton);

        getContentPane().add(jPanel2, "Last");

        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // With 10 rows set, GridLayout ignores the column count and works it out from the number
        // of checkboxes: 23 entries give 10 rows of 3 columns.
        jPanel1.setLayout(new GridLayout(10, 5, 2, 2));

        getContentPane().add(jPanel1, "Center");

        pack();
    }

    private void applyButtonActionPerformed(ActionEvent evt) {
        // Only toggled names are sent; a box switched on and back off is still sent, with its
        // final state.
        componentsChanged.keySet().forEach((comp) -> {
            if(componentsChanged.get(comp) == ItemEvent.SELECTED){
                clockView.setPCKClockModule("PMC_ID_" + comp, Integer.parseInt(getModuleID(comp)), true);
            }else{
                clockView.setPCKClockModule("PMC_ID_" + comp, Integer.parseInt(getModuleID(comp)), false);
            }
        });
        doClose();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose();
    }
        
    
    /**
     * Returns the ID part of the last entry whose name part equals module, e.g. "TC0_23" gives
     * "23" for "TC0"; with no match it returns "", which makes Integer.parseInt in Apply throw
     * NumberFormatException.
     */
    public String getModuleID(String module){
        String id = "";        
        Component[] components = jPanel1.getComponents();
        for(int i = 0; i < components.length ; i++){
            String name = moduleList.get(i);
            if(name.substring(0, name.lastIndexOf("_")).equals(module)){
                id = name.substring(name.lastIndexOf("_") + 1, name.length());
            }
        }
        return id;  
    }
    
    private void updateUI(){
        if (!moduleList.isEmpty()) {
            moduleList.forEach((name) -> {
                // Splitting at the last underscore keeps underscores inside the name, so
                // "PWM_CH_5" gives "PWM_CH" and "5"; an entry with no underscore makes substring
                // throw.
                final String text = name.substring(0, name.lastIndexOf("_"));
                final String pId = name.substring(name.lastIndexOf("_") + 1, name.length());
                final JCheckBox checkBox = new JCheckBox(text);
                checkBox.setToolTipText("Instance name " + text + " with Instance ID " + pId);
                checkBox.setOpaque(false);
                checkBox.setSelected(clockView.getPCKClockModule(text));
                // The listener is attached after setSelected, so the initial state is not recorded
                // as a change.
                checkBox.addItemListener(new ItemListener() {                        
                    @Override
                    public void itemStateChanged(ItemEvent ie) {
                        componentsChanged.put(text, ie.getStateChange());
                    }
                });
                jPanel1.add(checkBox);
            });
        }
    }
    private void doClose(){
        setVisible(false);
        dispose();
    }
}
