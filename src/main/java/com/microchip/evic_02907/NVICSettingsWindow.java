/*
 * Swing panel used as the settings window's content. It puts a settings table in a scroll pane and
 * registers with NVICState, so a state change rebuilds the table. destroy() unregisters the panel
 * and detaches and destroys the table.
 */
package com.microchip.evic_02907;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;

public class NVICSettingsWindow extends javax.swing.JPanel implements NVICState.StateChangeListener, IWindowContent
{

	/**
	 * Static so that NVICManager's event handler can reach the table for repaints without a window
	 * reference; each new window replaces it.
	 */
	private static NVICSettingsTable table;
	private javax.swing.JScrollPane tableScroll;
	
	public NVICSettingsWindow() {
		initComponents();
		table = new SettingsTable();
		tableScroll.setViewportView(table);
		table.revalidate();
		NVICState.addListener( this );
	}
	public static NVICSettingsTable fngetTable()
    {
        return table;
	}
	/**
	 * Unregistering first means NVICStateChanged cannot rebuild a table that is being torn down.
	 */
	public void destroy() {
		NVICState.removeListener( this );
		tableScroll.setViewportView( null );
		if(table != null)
			table.destroy();
	}
	private void initComponents() {

	tableScroll = new javax.swing.JScrollPane();
	
	setMinimumSize( new java.awt.Dimension( 50, 50 ) );
	setPreferredSize( new java.awt.Dimension( 705, 300 ) );

	tableScroll.setMinimumSize( new java.awt.Dimension( 24, 23 ) );
	tableScroll.setPreferredSize( new java.awt.Dimension( 700, 300 ) );

	javax.swing.GroupLayout layout = new javax.swing.GroupLayout( this );
	this.setLayout( layout );
	// The scroll pane stretches to fill the panel in both directions; 710 is only its preferred
	// width.
	layout.setHorizontalGroup(
	    layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
	    .addComponent( tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE )
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
	    .addComponent( tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
	);

	}

    @Override
	public void NVICStateChanged() {
		if (table != null) {
		    table.rebuild();
		}
	}

	public String getContentID() {
		return "nvicsettings";
	}

	public Component getContent() {
		return this;
	}

	public String getPrettyName() {
		return "EVIC Settings";
	}
}
