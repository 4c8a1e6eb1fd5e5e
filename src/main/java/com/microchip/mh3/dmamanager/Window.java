/*
 * Wraps a plugin's view panel in a scroll pane and presents it to the window manager under the
 * content ID dma with the title DMA Settings.
 */
package com.microchip.mh3.dmamanager;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class Window extends JPanel implements IWindowContent {

	/**
	 * Public and mutable; getContentID returns it, and DMAManager closes the window by that ID.
	 */
	public static String Name = "dma";
	private JScrollPane jScrollPane1;
	
	public Window(JPanel view) {
                
		// Must run first because it creates jScrollPane1, which the next lines use.
		initComponents();
		
		jScrollPane1.setViewportView(view);
		// Each vertical arrow click moves 20 pixels.
		jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);
	}

	@Override
	public String getContentID() {
		return Name;
	}

	public String getPrettyName() {
		return "DMA Settings";
	}

	public Component getContent() {
		return this;
	}

	/**
	 * Nothing to release; DMAManager calls this right after closing the window.
	 */
	@Override
	public void destroy() {
		
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		jScrollPane1 = new javax.swing.JScrollPane();

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The scroll pane fills the panel in both directions, with 775 by 599 as preferred sizes
		// and Short.MAX_VALUE letting it grow.
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 775, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
		);
	}

}
