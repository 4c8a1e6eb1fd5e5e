/*
 * Top-level panel of the HEMC settings window: a heading above a scroll pane whose content is a
 * vertical stack of one header and six NCS rows, with indices 0 through maxHeaderCount. It creates
 * the static database agent for the hemc component before building any rows, because each row
 * binds its combo boxes through that agent. Dragging on the row area scrolls the view, using the
 * screen point and view position recorded at mouse press. destroy drops the row panel and releases
 * the agent.
 */
package com.microchip.mh3.hemc;

import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;

public class HEMCmanagerWindow extends javax.swing.JPanel implements IWindowContent {
    /**
     * Static so that CreatePanel can reach it while rows are being built; it is replaced each time
     * a window is constructed.
     */
    public static DefaultDatabaseAgent agent;
    
    /**
     * Order matters: initComponents creates mainPanel, and the agent must exist before any
     * CreatePanel is added.
     */
    public HEMCmanagerWindow() {
        initComponents();
        agent = new DefaultDatabaseAgent("hemc");
        mainPanel.add(new HeaderPanel());
        for (int i = 0; i <= maxHeaderCount; i++) {
            mainPanel.add(new CreatePanel(i));
        }
    }

    /**
     * Releases the agent when one has been created.
     */
    public void destroy() {
        mainPanel = null;
        if (null != agent) {
            agent.destroy();
        }
    }
    /**
     * Highest row index, inclusive, so the constructor loop builds six rows; CreatePanel compares
     * against it to find the last row.
     */
    public static final int maxHeaderCount = 5;

    public static void fnRepaintTable() {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        headhin_pane = new javax.swing.JPanel();
        main_heading_label = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        mainPanel = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        setMaximumSize(new java.awt.Dimension(650, 650));
        setMinimumSize(new java.awt.Dimension(23, 23));
        setPreferredSize(new java.awt.Dimension(650, 650));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        headhin_pane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Height is capped at 50 so the vertical BoxLayout does not stretch the heading strip when
        // the window grows.
        headhin_pane.setMaximumSize(new java.awt.Dimension(32767, 50));
        headhin_pane.setOpaque(false);

        main_heading_label.setFont(new java.awt.Font("Times New Roman", 1, 20)); // NOI18N
        main_heading_label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        main_heading_label.setText("HEMC MEMORY CONFIGURATION");
        main_heading_label.setToolTipText("");

        javax.swing.GroupLayout headhin_paneLayout = new javax.swing.GroupLayout(headhin_pane);
        headhin_pane.setLayout(headhin_paneLayout);
        headhin_paneLayout.setHorizontalGroup(
            headhin_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(main_heading_label, javax.swing.GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE)
        );
        headhin_paneLayout.setVerticalGroup(
            headhin_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(headhin_paneLayout.createSequentialGroup()
                .addComponent(main_heading_label, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        add(headhin_pane);

        mainPanel.setBackground(new java.awt.Color(255, 255, 255));
        // These listeners implement drag-to-scroll, and press must come before drag for the start
        // points to be set.
        mainPanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                mainPanelMouseDragged(evt);
            }
        });
        mainPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                mainPanelMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mainPanelMouseReleased(evt);
            }
        });
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.Y_AXIS));
        jScrollPane1.setViewportView(mainPanel);

        add(jScrollPane1);
    }

    /**
     * Null between drags; both are set on press and cleared on release.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

    private void mainPanelMouseDragged(java.awt.event.MouseEvent evt) {

        Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            // The new view position is the start view plus how far the mouse has moved back; for
            // example, start view y 100, pressed at screen y 400 and dragged to 350 gives y 150,
            // so dragging up scrolls down.
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
            // Each axis is updated only when its result is not negative; otherwise that axis keeps
            // its current position.
            if (x >= 0) {
                p.x = x;
            }
            if (y >= 0) {
                p.y = y;
            }
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }

    private void mainPanelMousePressed(java.awt.event.MouseEvent evt) {

        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    private void mainPanelMouseReleased(java.awt.event.MouseEvent evt) {
        dragStartMousePoint = null;
        dragStartViewPoint = null;

        setCursor(Cursor.getDefaultCursor());
    }
    private javax.swing.JPanel headhin_pane;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel main_heading_label;

    @Override
    public String getContentID() {
        return "hemc";
    }

    @Override
    public Component getContent() {
        return this;
    }

    public String getPrettyName() {
        return "HEMC Settings";
    }

}
