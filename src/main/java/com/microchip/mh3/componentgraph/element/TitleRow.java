/*
 * A single Verdana title label used as a row; the row's preferred and minimum size are the label's
 * preferred size, and each layout pass recentres the label horizontally at the top.
 */
package com.microchip.mh3.componentgraph.element;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TitleRow extends JPanel implements ElementRow  {
	private JLabel title;
	private static Font fnt=new Font("Verdana",Font.PLAIN,12);
	
	
	public TitleRow() {
		title=new JLabel("Default Title");
		title.setFont(fnt);
		title.setHorizontalAlignment(JLabel.CENTER);
		setOpaque(false);
		add(title);
		setLayout(new LayoutManager() {
			
			public void addLayoutComponent(String name, Component comp) {
				
			}
			
			public void removeLayoutComponent(Component comp) {
				
			}
			
			public Dimension preferredLayoutSize(Container parent) {
				return title.getPreferredSize();
			}
			
			public Dimension minimumLayoutSize(Container parent) {
				return title.getPreferredSize();
			}
			
			public void layoutContainer(Container parent) {
				Dimension sz=parent.getSize();
				Dimension titleSz=title.getPreferredSize();
				title.setSize(titleSz);
				// Centres using integer halves: a row 200 wide and a title 81 wide give
				// x=100-40=60. A title wider than the row gets a negative x and is clipped on both
				// sides.
				title.setLocation(sz.width/2-titleSz.width/2,0);
			}
		});
	}
	
	public void destroy() {
		
	}
	
	public void forceRelayout() {
		// Calls the current layout manager directly, with no invalidation, so only the title's
		// size and position are recomputed.
		getLayout().layoutContainer(this);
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
	
	public void setText(String text) {
		title.setText(text);
	}
	public boolean needsEdgeArea() {
		return false;
	}
	public void rebuild() {
		
	}
	
	public boolean isRowEnabled() {
		return true;
	}
}
