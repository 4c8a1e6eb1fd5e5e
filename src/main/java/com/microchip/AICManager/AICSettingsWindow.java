/*
 * A Swing panel that wraps an AICSettingsTable in a scroll pane and gives it to the window manager
 * as floating-window content. It registers with AICState, so each state change notification calls
 * rebuild() on the table. The table is kept in a static field so AICManager's event handler can
 * reach it through fngetTable() without holding a window reference.
 */
package com.microchip.AICManager;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * AIC/SAIC configuration container
 * 
 */

public class AICSettingsWindow extends JPanel
		implements AICState.StateChangeListener, IWindowContent {

	/**
	 * Static, so each new window replaces it. destroy() leaves the reference in place, so
	 * fngetTable() keeps returning the last table built.
	 */
	private static AICSettingsTable table;

	private JScrollPane tableScroll;

	public AICSettingsWindow() {
		// Must run first, because the constructor's next steps use the tableScroll it creates.
		initComponents();

		table = new SettingsTable();
		table.setAutoscrolls(true);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally instead of squeezing them.
		table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
		tableScroll.setViewportView(table);
		table.revalidate();

		// Registering last means a rebuild notification can only reach this window once the table
		// is in place.
		AICState.addListener(this);
	}

	public static AICSettingsTable fngetTable() {
		return table;
	}

	public void destroy() {
		AICState.removeListener(this);
		tableScroll.setViewportView(null);
		if (table != null)
			table.destroy();
	}

	private void initComponents() {
		tableScroll = new JScrollPane();

		// Preferred and maximum sizes are both 1020x300, so the floating window opens at that size
		// and the layout does not stretch the panel past it.
		setMaximumSize(new Dimension(1020, 300));
		setMinimumSize(new Dimension(50, 50));
		setPreferredSize(new Dimension(1020, 300));

		tableScroll.setToolTipText("");
		tableScroll.setAutoscrolls(true);
		tableScroll.setMaximumSize(new Dimension(1020, 300));
		tableScroll.setMinimumSize(new Dimension(24, 23));
		tableScroll.setPreferredSize(new Dimension(1020, 300));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tableScroll,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Called through AICState.rebuildNow(); the null check covers notifications that arrive while
	 * no table exists.
	 */
	@Override
	public void AICStateChanged() {
		if (table != null) {
			table.rebuild();

		}

	}

	public String getContentID() {
		return "aicsettings";
	}

	public Component getContent() {
		return this;
	}

	public String getPrettyName() {
		return "AIC/SAIC Configuration";
	}

}
