/*
 * Shows a dialog of generic clock settings for one component, backed by a DefaultDatabaseAgent
 * created from the given component ID. The agent is shared by the dialog and its
 * GenericClockTable: the table reads and writes through it, and the dialog listens to it so that
 * every state change rebuilds the table. Pressing Close refreshes the table, unregisters the
 * listener, releases the table and disposes the window.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.StateChangeListener;

public class GenericClockSelection extends javax.swing.JDialog implements StateChangeListener {

	private GenericClockTable table;
	public final String COMPONENT_ID;
	private final DatabaseAgent agent;

	public GenericClockSelection(java.awt.Frame parent, boolean modal, String componentID) {
		super(parent, modal);
		COMPONENT_ID = componentID;
		agent = new DefaultDatabaseAgent(COMPONENT_ID);
		initComponents();
		// The table is built after initComponents because it goes into tableScroll, which
		// initComponents creates.
		table = new GenericClockTable(agent);
		tableScroll.setViewportView(table);
		table.revalidate();
		// Registering last means stateChanged fires only once the table exists.
		agent.addStateListener(this);
		pack();
	}

	/**
	 * Unregisters first so no state change rebuilds the table while it is being detached and
	 * destroyed.
	 */
	public void destroy() {
		agent.removeStateListener(this);
		tableScroll.setViewportView(null);
		if(table != null)
			table.destroy();
	}

	private void initComponents() {

		btn_cancel = new javax.swing.JButton();
		tablePane = new javax.swing.JPanel();
		tableScroll = new javax.swing.JScrollPane();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Peripheral Clock Configuration");
		setBackground(new java.awt.Color(255, 255, 255));
		setPreferredSize(new java.awt.Dimension(715, 400));
		setResizable(false);
		// With a null layout, each child is placed by the setBounds calls below.
		getContentPane().setLayout(null);

		btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16));
		btn_cancel.setText("Close");
		btn_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_cancelActionPerformed(evt);
			}
		});
		getContentPane().add(btn_cancel);
		btn_cancel.setBounds(590, 330, 88, 29);

		tablePane.setBackground(new java.awt.Color(204, 204, 204));
		tablePane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		tablePane.setMinimumSize(new java.awt.Dimension(921, 306));
		tablePane.setPreferredSize(new java.awt.Dimension(600, 304));
		tablePane.setLayout(null);

		tablePane.add(tableScroll);
		tableScroll.setBounds(0, 0, 670, 306);

		getContentPane().add(tablePane);
		tablePane.setBounds(17, 11, 670, 305);

		pack();
	}

	private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {
		// Refresh runs before destroy, while the table is still live and attached.
		table.refresh();
		destroy();
		dispose();
	}

	// Variables declaration - do not modify
	private javax.swing.JButton btn_cancel;
	private javax.swing.JPanel tablePane;
	private javax.swing.JScrollPane tableScroll;

	// End of variables declaration

	@Override
	public void stateChanged() {
		if(table != null)
			table.rebuild();
	}

}
