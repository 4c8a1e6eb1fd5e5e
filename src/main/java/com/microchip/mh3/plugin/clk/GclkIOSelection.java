/*
 * A dialog that shows an IOSettingTable bound to a DatabaseAgent for one component ID, and
 * rebuilds that table each time the agent reports a state change. The constructor creates the
 * agent, builds the widgets, puts the table in the scroll pane and only then subscribes to the
 * agent. destroy() undoes the subscription and releases the table, and the Close button calls
 * destroy() before dispose().
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.StateChangeListener;

public class GclkIOSelection extends javax.swing.JDialog implements StateChangeListener {

    /**
     * Creates new form GclkIOSelection
     */
    public GclkIOSelection(java.awt.Frame parent, boolean modal, String COMPONENT_ID) {
        super(parent, modal);
        this.COMPONENT_ID = COMPONENT_ID;
        // The agent must exist before the table, because IOSettingTable takes it in its
        // constructor.
        agent = new DefaultDatabaseAgent(this.COMPONENT_ID);
        // This creates tableScroll, so it has to run before the table is placed in the viewport.
        initComponents();
        table = new IOSettingTable(agent);
        tableScroll.setViewportView(table);
        table.revalidate();
        // Listening starts only once the table exists, so stateChanged() always has a table to
        // rebuild.
        agent.addStateListener(this);
    }
    
    public void destroy() {
        // The listener is removed first, so no rebuild can run while the table is being released.
        agent.removeStateListener(this);
        tableScroll.setViewportView(null);
        if(table != null) table.destroy();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btn_cancel = new javax.swing.JButton();
        tablePane = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Peripheral Clock Configuration");
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(345, 335));
        setResizable(false);
        // With a null layout, every child is placed only by its setBounds call.
        getContentPane().setLayout(null);

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        btn_cancel.setText("Close");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });
        getContentPane().add(btn_cancel);
        btn_cancel.setBounds(215, 262, 88, 29);

        tablePane.setBackground(new java.awt.Color(204, 204, 204));
        tablePane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tablePane.setMinimumSize(new java.awt.Dimension(921, 306));
        tablePane.setPreferredSize(new java.awt.Dimension(921, 306));
        tablePane.setLayout(null);

        tablePane.add(tableScroll);
        tableScroll.setBounds(0, 0, 305, 240);

        getContentPane().add(tablePane);
        tablePane.setBounds(17, 11, 305, 240);

        // pack() sizes the dialog from its preferred size of 345 by 335.
        pack();
    }

    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {
        destroy();
        dispose();
    }
    
    @Override
    public void stateChanged() {
        if(table != null) table.rebuild();
    }
    
    public final String COMPONENT_ID;
    /**
     * Declared as the base type; the constructor puts an IOSettingTable here.
     */
    private GclkIOSettingsTable table;
    private final DatabaseAgent agent;
    private javax.swing.JButton btn_cancel;
    private javax.swing.JPanel tablePane;
    private javax.swing.JScrollPane tableScroll;
}
