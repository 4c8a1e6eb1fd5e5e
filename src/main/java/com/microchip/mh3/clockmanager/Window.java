/*
 * A Swing panel that wraps a clock diagram view in a scroll pane filling the whole panel, and
 * gives the window manager the fixed ID "clock" and the title used to open, focus and close it.
 */
package com.microchip.mh3.clockmanager;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class Window extends JPanel implements IWindowContent
{
    private final String contentID;
    private final String prettyName;
    private JScrollPane jScrollPane1;

    public Window(JPanel view)
    {
        // ClockManager closes the window by asking this content for its ID, so the two always
        // agree.
        contentID = "clock";
        prettyName = "Clock Diagram";

        initComponents();
        
        jScrollPane1.setViewportView(view);
        // Each wheel or arrow step scrolls 20 pixels.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        jScrollPane1 = new JScrollPane();

        setMinimumSize(new java.awt.Dimension(50, 50));

        // A single parallel group on each axis holding only the scroll pane makes it stretch with
        // the panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
        );
    }                       

    @Override
    public void destroy()
    {
    }
    
    @Override
    public String getContentID()
    {
        return this.contentID;
    }
    
    @Override
    public Component getContent()
    {
        return this;
    }

    @Override
    public String getPrettyName()
    {
        return this.prettyName;
    }
}
