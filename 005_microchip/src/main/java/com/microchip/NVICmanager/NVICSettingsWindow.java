/*
 * Swing panel that hosts the NVIC settings table inside a scroll pane and hands itself to the
 * window manager as content with a fixed ID and title. It registers as an NVICState listener when
 * built and rebuilds the table on every state change. destroy unregisters it and releases the
 * table.
 */
package com.microchip.NVICmanager;

import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NVICSettingsWindow extends JPanel implements
        NVICState.StateChangeListener, IWindowContent {

    /**
     * Static, so it holds the table of the most recently constructed window and can be reached
     * through fngetTable without an instance. It stays null until the first window is built.
     */
    private static NVICSettingsTable table;

    public NVICSettingsWindow() {
        initComponents();

        table = new SettingsTable();
        tableScroll.setViewportView(table);
        table.revalidate();

        // Registration needs NVICState to have been constructed, because the listener set is only
        // created in its constructor.
        NVICState.addListener(this);
    }




    public static NVICSettingsTable fngetTable()
    {
        return table;
    }
    public void destroy() {
        NVICState.removeListener(this);
        tableScroll.setViewportView(null);
        if (table != null)
            table.destroy();
    }

    private void initComponents() {
        this.tableScroll = new JScrollPane();

        this.setMinimumSize(new Dimension(50, 50));
        this.setPreferredSize(new Dimension(400, 300));

        this.tableScroll.setMinimumSize(new Dimension(24, 23));
        this.tableScroll.setPreferredSize(new Dimension(400, 300));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The size arguments -1, 50 and Short.MAX_VALUE mean default minimum, 50 preferred and
        // unbounded maximum. The same group is used for the vertical axis, so the scroll pane
        // stretches with the panel in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, -1, 50, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, -1, 50, Short.MAX_VALUE));
    }

    @Override
    public void NVICStateChanged() {
        if (table != null)
            table.rebuild();
    }

    public String getContentID() {
        return "nvicsettings";
    }

    public Component getContent() {
        return this;
    }

    public String getPrettyName() {
        return "NVIC Settings";
    }

    private JScrollPane tableScroll;
}
