/*
 * A Swing panel holding the pin settings table under a toolbar that has the pin/port order combo,
 * a "Table View" button that pops up hide and show menus, and an "Easy View" checkbox that
 * switches the table between its easy and register views. The constructor registers the panel with
 * PPSState as a state listener, and destroy() unregisters it. On every state change the table is
 * rebuilt and the combo is reset to the current order mode. orderEventsEnabled is cleared during
 * that reset so the combo's handler does not write the mode back into PPSState.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public final class PPSSettingsWindow extends JPanel implements PPSState.StateChangeListener, IWindowContent
{
	/**
	 * Static, so every window shares it; building a second window replaces it, and destroy and the
	 * checkbox then act on the newest table.
	 */
	private static PinSettingsTable table;
	/**
	 * Static and false until the first constructor finishes, so combo events fired before then do
	 * not reach PPSState.
	 */
	private static boolean orderEventsEnabled = false;
	private JButton jButton1;
	private JCheckBox jCheckBox1;
	private JToolBar jToolBar1;
	private JComboBox orderCombo;
	private JLabel orderLabel;
	private JPanel orderPanel;
	private JScrollPane tableScroll;

	/**
	 * The listener is added last, so PPSStateChanged cannot run before the table and combo exist.
	 */
	public PPSSettingsWindow()
	{
		initComponents();

		table = new PinSettingsTable();
		tableScroll.setViewportView(table);
		table.revalidate();

		orderEventsEnabled = true;
		PPSState.addListener(this);
	}

	/**
	 * Unregisters first so that no state change rebuilds a table that is being torn down.
	 */
	public void destroy()
	{
		PPSState.removeListener(this);
		tableScroll.setViewportView(null);
		if (table!=null) table.destroy();
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		tableScroll = new JScrollPane();
		jToolBar1 = new JToolBar();
		orderPanel = new JPanel();
		orderCombo = new JComboBox();
		orderLabel = new JLabel();
		jButton1 = new JButton();
		jCheckBox1 = new JCheckBox();

		setLayout(new BorderLayout());

		tableScroll.setMinimumSize(new Dimension(0, 0));
		tableScroll.setPreferredSize(new Dimension(260, 50));
		add(tableScroll, BorderLayout.CENTER);

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);

		// Items are mapped by index to PinOrderMode.values(), so this order must match the enum's
		// declaration order.
		orderCombo.setModel(new DefaultComboBoxModel (new String[] { "Pins", "Ports" }));
		orderCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				orderComboActionPerformed(evt);
			}
		});

		orderLabel.setText("Order:");

		jButton1.setText("Table View");
		jButton1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt)
			{
				jButton1MouseClicked(evt);
			}
		});
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});

		// The checkbox starts selected, which stands for Easy View.
		jCheckBox1.setSelected(true);
		jCheckBox1.setText("Easy View");
		jCheckBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				jCheckBox1ActionPerformed(evt);
			}
		});

		GroupLayout orderPanelLayout = new GroupLayout(orderPanel);
		orderPanel.setLayout(orderPanelLayout);
		orderPanelLayout.setHorizontalGroup(
			orderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(orderPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(orderLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(orderCombo, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(jButton1)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jCheckBox1)
				.addContainerGap(70, Short.MAX_VALUE))
		);
		orderPanelLayout.setVerticalGroup(
			orderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(orderPanelLayout.createSequentialGroup()
				.addGroup(orderPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jCheckBox1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addGroup(orderPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(orderCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(orderLabel)
						.addComponent(jButton1)))
				.addGap(2, 2, 2))
		);

		jToolBar1.add(orderPanel);

		add(jToolBar1, BorderLayout.PAGE_START);
	}// </editor-fold>//GEN-END:initComponents

	private void orderComboActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_orderComboActionPerformed
		// Index n selects PinOrderMode.values()[n]; while the flag is false the event is ignored.
		if(orderEventsEnabled)
			PPSState.setPinOrderMode(PPSState.PinOrderMode.values()[orderCombo.getSelectedIndex()]);
	}//GEN-LAST:event_orderComboActionPerformed

	private void jButton1MouseClicked(MouseEvent evt)//GEN-FIRST:event_jButton1MouseClicked
	{
		// The menu is built fresh on each click; hide and show submenus are added only when
		// non-null, and the popup opens at the click point relative to the button, even if it is
		// empty.
		JPopupMenu tableVisMenu = new JPopupMenu();
		JMenu hide = PPSState.getTable().buildHideMenu();
		if(hide != null)
			tableVisMenu.add(hide);

		JMenu show = PPSState.getTable().buildShowMenu();
		if(show != null)
			tableVisMenu.add(show);

		tableVisMenu.show(jButton1, evt.getX(), evt.getY());
	}//GEN-LAST:event_jButton1MouseClicked

	/**
	 * The table is rebuilt only when the checkbox state maps to a view other than the current one.
	 */
	private void jCheckBox1ActionPerformed(ActionEvent evt)// GEN-FIRST:event_jCheckBox1ActionPerformed
	{
		if (Objects.nonNull(table)) {
			PinSettingsTable.View currentView = table.getTableView();
			
			PinSettingsTable.View newView =
					jCheckBox1.isSelected()
					? PinSettingsTable.View.EASY
					: PinSettingsTable.View.REGISTER;
			
			if (!newView.equals(currentView)) {
				table.setTableView(newView);
				table.rebuild();
			}
		}
	}// GEN-LAST:event_jCheckBox1ActionPerformed

	private void jButton1ActionPerformed(ActionEvent evt)// GEN-FIRST:event_jButton1ActionPerformed
	{
	}// GEN-LAST:event_jButton1ActionPerformed

	/**
	 * The rebuild runs first; setSelectedIndex then fires the combo's action event, which the
	 * cleared flag keeps from calling setPinOrderMode again.
	 */
	@Override
	public void PPSStateChanged()
	{
		if(table != null)
			table.rebuild();

		orderEventsEnabled = false;
		orderCombo.setSelectedIndex(PPSState.getPinOrderMode().ordinal());
		orderEventsEnabled = true;
	}

	@Override
	public String getContentID()
	{
		return "pinsettings";
	}

	@Override
	public Component getContent()
	{
		return this;
	}

	@Override
	public String getPrettyName()
	{
		return "Pin Settings";
	}	
}
