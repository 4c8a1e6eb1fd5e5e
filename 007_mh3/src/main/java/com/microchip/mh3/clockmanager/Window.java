/*
 * Swing panel that shows a given view inside a scroll pane filling the whole panel. It offers this
 * panel to the window manager as content with the fixed ID "clock" and a description. Its destroy,
 * reset and focus hooks do nothing.
 */
package com.microchip.mh3.clockmanager;

import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Clock content window
 */
public final class Window extends JPanel implements IWindowContent {

    /** The parent window */
    IWindow window;    
    
    private final String contentID = "clock";
    private final String contentDescription = "Clock Diagram";
    private JScrollPane jScrollPane1;    
    
    /**
     * @param view The view to render
     */
    public Window(JPanel view) {        
        // Must run first, because it creates the scroll pane that the next lines use.
        initComponents();
        jScrollPane1.setViewportView(view);
        // Each scroll-wheel step or arrow click moves the view 20 pixels.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);
    }

    /**
     * Initialize all components in the view
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();

        setMinimumSize(new Dimension(775, 599));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The scroll pane prefers 775 by 599 and may grow up to Short.MAX_VALUE, so it stretches
        // with the panel in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 775, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
        );
    }
    
    @Override
    public void destroy() {
    }
    
    @Override
    public String getContentID() {
        return contentID;
    }

    @Override
    public String getContentDescription() {
        return contentDescription;
    }

    @Override
    public Component getContent() {
        // The panel itself is the component the window manager shows.
        return this;
    }

    @Override
    public IWindow getWindow() {
        return window;
    }    

    @Override
    public void resetWindow() {
    }

    @Override
    public void focusWindow() {
    }
}
