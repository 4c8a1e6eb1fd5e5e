/*
 * Swing panel that the window manager hosts as the GIC settings view. Its layout is a single
 * scroll pane that fills the panel, and a newly built settings table is placed inside it. The
 * table is held in a static field so other code can reach it through fngetTable without a
 * reference to the panel, which means fngetTable returns the table of the most recently
 * constructed window. destroy detaches the table from the scroll pane and then tells the table to
 * release its own resources.
 */
package com.microchip.GICManager;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GICSettingsWindow extends JPanel implements IWindowContent
{
	private static GICSettingsTable table;
	public GICSettingsWindow() {
		// initComponents must run first because it creates tableScroll, which the table is placed
		// into below.
		initComponents();
            table = new SettingsTable();//construct the table
            table.setAutoscrolls(true);
            // With auto-resize off, columns keep their own widths and the scroll pane scrolls
            // horizontally instead of squeezing them.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tableScroll.setViewportView(table);
            table.revalidate();
	}
	
	public static GICSettingsTable fngetTable(){
		return table;
	}

    public void destroy() {
    	tableScroll.setViewportView(null);//remove table from UI
    	if (table != null) {
            table.destroy();
        }
    }

    private void initComponents() {

        tableScroll = new JScrollPane();

        setMaximumSize(new Dimension(1020, 300));
        setMinimumSize(new Dimension(50, 50));
        setPreferredSize(new Dimension(1020, 300));

        tableScroll.setToolTipText("");
        tableScroll.setAutoscrolls(true);
        tableScroll.setMaximumSize(new Dimension(1020, 300));
        tableScroll.setMinimumSize(new Dimension(24, 23));
        tableScroll.setPreferredSize(new Dimension(1020, 300));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    

    // Variables declaration
    private JScrollPane tableScroll;
    // End of variables declaration

	@Override
	public String getContentID() {
		return "gicsettings";
	}

	@Override
	public Component getContent() {
		return this;
	}

	@Override
	public String getPrettyName() {
		return "GIC Configuration";
	}
	
}
