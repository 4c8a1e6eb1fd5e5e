/*
 * Drop-down editor for a combo symbol inside a tree row. update() reloads the choices and the
 * selection from the symbol with events muted. A new selection by the user is then stored on the
 * symbol as its user value.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.mh3.rtree.IRTreeComponentEditor;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public class ComboPanel extends javax.swing.JPanel implements IRTreeComponentEditor {

    static Dimension size;

    boolean eventEnabled = false;

    ComboSymbolNode node;

    public ComboPanel(ComboSymbolNode node) {
        initComponents();

        this.node = node;

        comboBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                // Item events arrive as a DESELECTED/SELECTED pair. Acting only on SELECTED means
                // each change is written once.
                if (e.getStateChange() != ItemEvent.SELECTED) return;

                // Ignores the selection changes fired while update() repopulates the box.
                if (!eventEnabled) return;
                
                node.getSymbol().setUserValue((String)comboBox.getSelectedItem());
            }
        });
    }

    public void update() {
        eventEnabled = false;
        
        // removeAllItems and addItem fire selection events. eventEnabled is false here, so none of
        // them reach the symbol.
        comboBox.removeAllItems();
        for (String val : node.getSymbol().getValues()) {
            comboBox.addItem(val);
        }

        // In a non-editable box, a value that is not in the list leaves the first added item
        // selected.
        comboBox.setSelectedItem(node.getSymbol().getValue());

        eventEnabled = true;

        comboBox.setEnabled(!node.getSymbol().getReadOnly());
    }

  private javax.swing.JComboBox<String> comboBox;

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
    private void initComponents() {

        comboBox = new javax.swing.JComboBox<String>();

        setMinimumSize(new java.awt.Dimension(250, 22));
        setLayout(new java.awt.BorderLayout(10, 0));

        // These design-time placeholder items are replaced by the first update() call.
        comboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        add(comboBox, java.awt.BorderLayout.CENTER);
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

}
