/*
 * Wraps the shared pin table from PPSState as window content. It identifies as "pintable", is
 * named "Pin Table" for display, and returns itself as the component. The GroupLayout stretches
 * the table to fill the panel in both directions.
 */
package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public final class PPSTableWindow extends JPanel implements IWindowContent {

    public PPSTableWindow() {

        initComponents();

        // These groups replace the placeholder gaps set in initComponents, so the table fills all
        // available space.
        GroupLayout layout = (GroupLayout) getLayout();

        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(PPSState.getTable(), GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(PPSState.getTable(), GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void destroy() {
    }

    /**
     * The 400 by 300 gaps give the empty panel a preferred size before the table is placed.
     */
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
    }

    @Override
    public String getContentID() {
        return "pintable";
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return "Pin Table";
    }
}
