/*
 * Shows a dialog holding a peripheral clock settings table fed by a database agent scoped to the
 * component ID. The constructor builds the generated layout, puts the table into the scroll pane
 * and registers the dialog as a state listener, so each change the agent reports rebuilds the
 * table. The Close button runs destroy() to unregister the listener and release the table, then
 * disposes the dialog.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.StateChangeListener;

import java.awt.Dimension;

import javax.swing.table.JTableHeader;

/**
 * Dialog for the peripheral clock settings.
 */
public class PeripheralClockSelection extends javax.swing.JDialog implements
		StateChangeListener {

	private final DatabaseAgent agent;

	public final String COMPONENT_ID;

	private PeripheralClockSettingsTable table;

	public PeripheralClockSelection(java.awt.Frame parent, boolean modal,
			String compId) {
		super(parent, modal);
		COMPONENT_ID = compId;
		agent = new DefaultDatabaseAgent(COMPONENT_ID);

		initComponents();
		table = new SettingTable(agent);
		this.tableScroll.setViewportView(table);
		JTableHeader header = table.getTableHeader();
		// Only the header height changes, to 60 pixels; its current preferred width is kept.
		header.setPreferredSize(new Dimension(
				header.getPreferredSize().width, 60));
		table.revalidate();
		// Registration comes after the table is built and placed, so state changes from the agent
		// always find a table to rebuild.
		agent.addStateListener(this);

		pack();

	}

	public void destroy() {
		// The listener is removed first so the agent cannot trigger a rebuild on a table that is
		// being torn down.
		agent.removeStateListener(this);

		tableScroll.setViewportView(null);
		if (table != null)
			table.destroy();
	}

	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		btn_cancel = new javax.swing.JButton();
		tablePane = new javax.swing.JPanel();
		tableScroll = new javax.swing.JScrollPane();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Peripheral Clock Configuration");
		setBackground(new java.awt.Color(255, 255, 255));
		setPreferredSize(new java.awt.Dimension(700, 430));
		setResizable(false);
		// With a null layout every child is placed by its own setBounds call, so the positions and
		// sizes below are absolute pixels.
		getContentPane().setLayout(null);

		btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
		btn_cancel.setText("Close");
		btn_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_cancelActionPerformed(evt);
			}
		});
		getContentPane().add(btn_cancel);
		btn_cancel.setBounds(550, 350, 88, 29);

		tablePane.setBackground(new java.awt.Color(204, 204, 204));
		tablePane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		tablePane.setMinimumSize(new java.awt.Dimension(921, 306));
		tablePane.setPreferredSize(new java.awt.Dimension(921, 329));
		tablePane.setLayout(null);
		tablePane.add(tableScroll);
		tableScroll.setBounds(0, 0, 660, 331);

		getContentPane().add(tablePane);
		tablePane.setBounds(17, 11, 660, 330);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btn_cancelActionPerformed
		destroy();
		dispose();
	}// GEN-LAST:event_btn_cancelActionPerformed
	
	@Override
	public void stateChanged() {
		if (table != null)
			table.rebuild();
	}
	
	

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btn_cancel;
	private javax.swing.JPanel tablePane;
	private javax.swing.JScrollPane tableScroll;
	// End of variables declaration//GEN-END:variables

   
}
