/*
 * Swing panel that hosts a clock view inside a scroll pane and identifies itself to the window
 * manager as content "clock", titled "Clock Diagram". The constructor builds the scroll pane
 * before placing the view in it.
 */
package com.microchip.mh3.clockmanager;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class Window extends javax.swing.JPanel implements IWindowContent {
        
    private final String contentID;
    private final String prettyName;

    public Window(JPanel view) {
        contentID = "clock";
        prettyName = "Clock Diagram";        
        initComponents();
        jScrollPane1.setViewportView(view);
        // Each wheel or arrow step scrolls 20 pixels.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);
    }
    
    private void initComponents() {

        jScrollPane1 = new JScrollPane();

        // ClockManager later replaces this with 765x400 after construction.
        setMinimumSize(new Dimension(775, 599));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Preferred size 775x599 with no real maximum, so the scroll pane fills the panel as the
        // panel grows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 775, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
        );
    }


    private JScrollPane jScrollPane1;

    @Override
    public void destroy() {
    }

    @Override
    public String getContentID() {
        return contentID;
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return prettyName;
    }

}
