/*
 * Check-box editor that shows and edits a boolean symbol's value inside a tree row. update()
 * copies the symbol's value and read-only state into the box while listener events are muted. A
 * click by the user is then written back to the symbol as its user value on a later turn of the
 * Swing event queue.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.mh3.rtree.IRTreeComponentEditor;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BooleanPanel extends javax.swing.JPanel implements IRTreeComponentEditor {

    static final Integer CHECK_WIDTH = Integer.valueOf(32);
    static Dimension size;

    BooleanSymbolNode node;

    /**
     * Starts false, so selection changes made while the box is built or refreshed are not written
     * back. update() turns it on after the first sync.
     */
    boolean eventEnabled = false;

    public BooleanPanel(BooleanSymbolNode node) {
        initComponents();

        this.node = node;

        valCheck.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Skips changes fired by update() itself, so loading a value never records it as a
                // user setting.
                if (! eventEnabled) return;

                // The write is deferred to a later event-queue turn. It reads isSelected() at that
                // time, not the state carried in e.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        node.getSymbol().setUserValue(valCheck.isSelected());
                    }
                });
            }

        });
    }

    public void update() {
        // Must be cleared before setSelected, because setSelected fires itemStateChanged whenever
        // the state differs.
        eventEnabled = false;

        // The symbol value is unboxed, so a null value fails here.
        valCheck.setSelected(node.getSymbol().getValue());

        eventEnabled = true;

        // Enabling or disabling does not change the selection, so no write results even with
        // events back on.
        valCheck.setEnabled(!node.getSymbol().getReadOnly());
    }

    private javax.swing.JCheckBox valCheck;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  private void initComponents() {

    valCheck = new javax.swing.JCheckBox();

    // The fixed 22x22 size keeps the check-box cell the same in every row.
    setMaximumSize(new java.awt.Dimension(22, 22));
    setMinimumSize(new java.awt.Dimension(22, 22));
    setOpaque(false);
    setPreferredSize(new java.awt.Dimension(22, 22));
    setLayout(new java.awt.BorderLayout());

    valCheck.setBorder(null);
    valCheck.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    valCheck.setMargin(new java.awt.Insets(2, 0, 2, 0));
    valCheck.setOpaque(false);
    add(valCheck, java.awt.BorderLayout.WEST);
  }

    @Override
    public JPanel getPanel() {
        return this;
    }

}
