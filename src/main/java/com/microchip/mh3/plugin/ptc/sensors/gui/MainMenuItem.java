/*
 * Draws each main-menu list entry as a fixed 55x35 opaque label, with white centred text on grey
 * and a 5-pixel light border, reusing this one component for every cell.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.border.LineBorder;

/**
* メインメニューのListCellRenderer
*/
public class  MainMenuItem extends  DefaultListCellRenderer
{
	public MainMenuItem()
	{
		Dimension itemSize = new Dimension(55,35);
		this.setMinimumSize(itemSize);
		this.setPreferredSize(itemSize);
		this.setMaximumSize(itemSize);
		this.setBackground(new Color(128,128,128));
		this.setForeground(Color.WHITE);
		this.setBorder(new LineBorder(new Color(240, 240, 240), 5));
		this.setOpaque(true);
		this.setFont(new java.awt.Font("Tahoma", 0, 16));
		this.setHorizontalAlignment(DefaultListCellRenderer.CENTER);
		this.setVerticalAlignment(DefaultListCellRenderer.CENTER);
	}
	@Override
	public java.awt.Component getListCellRendererComponent(javax.swing.JList<? extends Object> list,
			java.lang.Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus)
	{
		// Selection takes priority over focus. The grey in the else branch resets any colour left
		// from the previous cell, since this same instance paints every cell.
		if(isSelected)
		{
			this.setBackground(new Color(59, 114, 191));
		}
		else if(cellHasFocus)
		{
			this.setBackground(new Color(141, 141, 141));
		}
		else
		{
			this.setBackground(new Color(128,128,128));
		}
		
		this.setText(value.toString());
		
		return this;
	}
}
