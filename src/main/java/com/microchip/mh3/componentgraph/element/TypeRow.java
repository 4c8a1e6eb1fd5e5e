/*
 * A small centred Verdana label used as a row; it reports fixed padding and inset, is always
 * enabled and needs no edge area.
 */
package com.microchip.mh3.componentgraph.element;

import com.microchip.mh3.componentgraph.ComponentElement;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public final class TypeRow extends JLabel implements ElementRow {
	/**
	 * Shared by every TypeRow instance.
	 */
	private  static Font fnt=new Font("Verdana",Font.PLAIN,10);
	
	
	/**
	 * Only the font and alignment are set here; no text is set.
	 */
	public TypeRow(ComponentElement element) {
		setFont(fnt);
		setHorizontalAlignment(JLabel.CENTER);
	}
	
	public void destroy() {
		
	}
	
	public Component getContent() {
		return this;
	}
	
	public void paintComponent(Graphics g) {
        	super.paintComponent(g);
	}
	public int getWidthPadding() {return 40;}
	public int getHeightPadding() {return 4;}
	public int getYInset() {return 2;}
	public boolean needsEdgeArea() {
		return false;
	}
	public void rebuild() {
		
	}
	
	public boolean isRowEnabled() {
		return true;
	}

}
