/*
 * Host window, registered under the name dma with the title DMA Settings, that shows a panel
 * supplied by the plugin inside a scroll pane filling the window.
 */
package com.microchip.mh3.dmamanager;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class Window extends com.microchip.mh3.window.Window {
    public static String Name = "dma";
    private JScrollPane jScrollPane1;
    
    public Window(JPanel plugin) {
        super(Name, "DMA Settings");
        initComponents();
        jScrollPane1.setViewportView(plugin);
        // Scrolls 20 pixels per arrow or wheel step instead of the scroll bar's default step.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both groups let the scroll pane grow without limit from a preferred size of 775 by 599
        // pixels, so it fills the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 775, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
        );
    }
}
