/*
 * Draws each entry of a list as a centered 200x40 label with white text on the background color
 * given to the constructor. A selected entry turns white with black text, and an unselected entry
 * that has keyboard focus gets a gray background. Because the renderer returns itself, one label
 * instance is restyled and reused for every cell.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class MainMenuItem extends DefaultListCellRenderer 
{
	Color background;
	public MainMenuItem(Color color)
	{
		this.background = color;
                
                Dimension lstCellrenSize = new Dimension(200,40);
                    
                this.setMinimumSize(lstCellrenSize);
                this.setPreferredSize(lstCellrenSize);
                this.setMaximumSize(lstCellrenSize);
		this.setForeground(Color.WHITE);
		this.setOpaque(true);
		this.setFont(new Font("Comic Sans MS", Font.PLAIN, 16));
		this.setHorizontalAlignment(JLabel.CENTER);
		this.setVerticalAlignment(JLabel.CENTER);
	}
	
	@Override
	 public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
	 {
		 
		 // Each call restyles the single shared label from scratch, so any state from the previous
		 // cell has to be reset here before painting this one.
		 setBorder(null);

		 if (isSelected) 
		 {
			 setBackground(Color.white);
			 setForeground(Color.BLACK);
		 }
		 else if (cellHasFocus)
		 {
			 // change the color of the focused cell
			 setBackground(new Color(141,141,141));
		 }
		 else 
		 {
			 setBackground(this.background);
			 setForeground(Color.white);
		 }
		 setText(value.toString());
		 return this;
	 }
}
