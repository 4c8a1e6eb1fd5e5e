/*
 * Base panel for element rows that holds the model and serves as the row's own content. Its
 * placeholder GroupLayout asks for 254 by 95 pixels until a subclass installs its own layout.
 */
package com.microchip.mh3.componentgraph.element;

import com.microchip.mh3.componentgraph.Model;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public abstract class ComponentRow extends JPanel implements ElementRow {
    protected Model model;
    
    public ComponentRow(Model model) {
        initComponents();
        this.model = model;
    }

    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 254, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 95, Short.MAX_VALUE)
        );
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }
}
