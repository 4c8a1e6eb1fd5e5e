/*
 * Provides the panel shown as the EVIC settings window: a scroll pane holding a settings table
 * that rebuilds whenever NVICState notifies its listeners. The table is kept in a static field so
 * the manager's event handler can repaint it without a reference to the window.
 */
package com.microchip.evic_01166;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NVICSettingsWindow extends JPanel implements NVICState.StateChangeListener,IWindowContent
{
    private static NVICSettingsTable table;
    private JScrollPane tableScroll;
    
    public NVICSettingsWindow()
    {     
        initComponents();
        table = new SettingsTable();
        tableScroll.setViewportView(table);  
        table.revalidate(); 
        // NVICState must already be constructed, because addListener uses the listener set that
        // its constructor creates.
        NVICState.addListener(this);
    }
     
    public static NVICSettingsTable fngetTable()
    {
        return table;
    }
    
    public void destroy()
    {
        NVICState.removeListener(this);
        
        tableScroll.setViewportView(null);
        
        if(table!=null)
        table.destroy();
        
    }
    
    private void initComponents() 
    {
        tableScroll     = new JScrollPane();
        
        setMinimumSize(new Dimension(50,50));
        setPreferredSize(new Dimension(705,300));
        
        tableScroll.setMinimumSize(new Dimension(24,23));
        tableScroll.setPreferredSize(new Dimension(700,300));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // A size of -1 is GroupLayout's default size, and Short.MAX_VALUE lets the scroll pane
        // grow to fill the panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tableScroll,-1, 710, Short.MAX_VALUE)
            );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
           .addComponent(tableScroll,-1, -1, Short.MAX_VALUE)
            );  
}

    @Override
    public void NVICStateChanged()
    {
        // The static table is null only until the first window has been built.
        if(table!=null)
        table.rebuild();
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
