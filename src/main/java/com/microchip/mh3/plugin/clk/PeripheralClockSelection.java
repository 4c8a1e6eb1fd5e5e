/*
 * Shows a fixed-size dialog that hosts a SettingTable for one component ID inside a scroll pane
 * and keeps that table in step with the configuration database. The constructor creates the
 * database agent, lays out the widgets, installs the table in the scroll pane and then registers
 * the dialog as a state listener. From then on, each agent notification reaches stateChanged,
 * which rebuilds the table. destroy undoes that wiring. The Close button calls destroy and then
 * dispose.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.StateChangeListener;

import java.awt.event.ActionEvent;

public class PeripheralClockSelection extends javax.swing.JDialog implements StateChangeListener {

	private PeripheralClockSettingsTable table;

	/**
     * Creates the peripheral clock configuration dialog.
     * @param componentID 
     */
    public PeripheralClockSelection(java.awt.Frame parent, boolean modal, String componentID) {
        super(parent, modal);
        COMPONENT_ID = componentID;
        // The agent is scoped to the component ID passed in, and the table built below reads and
        // writes through it.
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        initComponents();
        
        
  
        // The table can only be installed after initComponents, because tableScroll does not exist
        // before that call.
        table = new SettingTable(agent);
        tableScroll.setViewportView(table);
        table.revalidate();
        // add a listener to rebuild the table when the configuration changes.
        agent.addStateListener(this);
    }
    
    /**
     * The listener is removed first so that no rebuild runs against a table that is being
     * released. The viewport is then detached and the table's own cleanup is called.
     */
    public void destroy() {
        agent.removeStateListener(this);
        
        tableScroll.setViewportView(null);
        if(table != null) {
            table.destroy();
        }
    }

 
    private javax.swing.JButton btn_cancel;
    
    private javax.swing.JPanel tablePane;
    private javax.swing.JScrollPane tableScroll;

    public final String COMPONENT_ID;
    
    private final DatabaseAgent agent;

    private void initComponents() {

        btn_cancel = new javax.swing.JButton();
 
        tablePane = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Peripheral Clock Configuration");
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(600, 400));
        setResizable(false);
        
        // With a null layout, every component is placed by setBounds, so any change in size means
        // editing those coordinates by hand.
        getContentPane().setLayout(null);

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16));
        btn_cancel.setText("Close");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });
        getContentPane().add(btn_cancel);
        btn_cancel.setBounds(430, 330, 88, 29);

        tablePane.setBackground(new java.awt.Color(204, 204, 204));
        tablePane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tablePane.setMinimumSize(new java.awt.Dimension(921, 306));
        tablePane.setPreferredSize(new java.awt.Dimension(921, 304));
        tablePane.setLayout(null);
       

        tablePane.add(tableScroll);
        tableScroll.setBounds(0, 0, 560, 306);

        getContentPane().add(tablePane);
        tablePane.setBounds(17, 11, 560, 305);

        // pack sizes the dialog from the 600 by 400 preferred size set above.
        pack();
    }



    private void btn_cancelActionPerformed(ActionEvent evt) {
        destroy();
       dispose();
    }

    /**
     * The agent calls this on each configuration change, and the table rebuilds itself from the
     * current symbols.
     */
    @Override
    public void stateChanged() {
        if(table != null) {
            table.rebuild();
        }           
    }


}
