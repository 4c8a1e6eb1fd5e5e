/*
 * Builds a dialog that shows an ADC settings table for one plugin instance inside a scroll pane,
 * with a Close button beneath it. The constructor lays out the components first and then registers
 * the dialog as a state listener on that instance's manager, so each state change rebuilds the
 * table. destroy removes that listener, empties the scroll pane and destroys the table. The Close
 * button runs destroy before dispose.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.mh3.plugin.adc.table.ADCSettingsTable;
import com.microchip.mh3.plugin.adc.table.SettingsTable;
import com.microchip.mh3.plugin.adc_44073.Plugin;
import com.microchip.mh3.plugin.adc_u2204.StateChangeListener;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * ARM ADC Channel Configuration Dialog 
 */
public class ARM44073ADCChannelSelection extends JDialog implements StateChangeListener {
    /**
     * Created in initializeComponents before the listener is registered; stateChanged and destroy
     * still guard against null.
     */
    private ADCSettingsTable table;
    private final InstanceProvider instanceProvider;
    private final String COMPONENT_ID;    
    /**
     * Event agent built from the component ID and handed to the settings table.
     */
    private final ADCEventAgent agent;
    JScrollPane tableScroll;
    
    /**
     * @param parent the parent frame
     * @param modal if true, the dialog will be modal
     * @param instanceProvider the instance provider for this dialog
     * @param componentID the component ID used for the event agent
     */
    public ARM44073ADCChannelSelection(java.awt.Frame parent, boolean modal, InstanceProvider instanceProvider, String componentID) {
        super(parent, modal);
        this.instanceProvider = instanceProvider;
        this.COMPONENT_ID = componentID;
        agent = new ADCEventAgent(componentID);
        initializeComponents();
        // Registration comes last, after the table exists, so an incoming state change has a table
        // to rebuild; destroy removes the same listener using the same instance number.
        Plugin.getManager(this.instanceProvider.getInstanceNumber()).getState().addStateListener(this);
    }
    
    public void destroy() {
        Plugin.getManager(instanceProvider.getInstanceNumber()).getState().removeStateListener(this);
        // Detaches the table from the scroll pane before the table itself is destroyed.
        tableScroll.setViewportView(null);
        
        if (table != null) {
            table.destroy();
        }
    }
    
    private void initializeComponents() {

        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));
        setTitle("ADC Channel Configuration");
        setBackground(new java.awt.Color(255, 255, 255));

        tableScroll = new JScrollPane();
        table = new SettingsTable(this.instanceProvider, agent);
        tableScroll.setViewportView(table);        
        
        Dimension d = table.getPreferredSize();
        // Grows the table's preferred size by 60 wide and 45 high for the scroll pane, so a 600 x
        // 300 table gives a 660 x 345 scroll pane.
        d = new Dimension(d.width + 60, d.height + 45);
        tableScroll.setPreferredSize(d);
        getContentPane().add(tableScroll);

        JButton btn_cancel = new JButton();
        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16));
        btn_cancel.setText("Close");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                destroy();
                dispose();
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        panel.add(btn_cancel);
        
        getContentPane().add(panel);
        // Sizes the dialog from the preferred sizes set above.
        pack();
    }
    
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ADC Channel Configuration");
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(680, 405));

        getContentPane().setLayout(null);

        pack();
    }                        

    @Override
    public  void stateChanged() {
        if (table != null) {
            table.rebuild();
        }
    }    
}
