/*
 * Swing panel that hosts the configuration tree for one configurable component: a toolbar with
 * collapse-all and expand-all buttons above an RTreePanel that shows an RTree driven by a
 * ConfigTreeModel. It also holds the colour scheme that symbol nodes use to show where a value
 * came from. Two trees are equal when their roots refer to the same database component, and they
 * sort by that component's ID.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.IConfigurableComponent;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.mh3.rtree.RTree;
import com.microchip.mh3.rtree.RTreePanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ToolTipManager;

public final class ConfigTree extends javax.swing.JPanel implements Comparable<ConfigTree> {

    RTree configTree;
    ConfigTreeModel configTreeModel;
    RTreePanel treePanel;

    /**
     * The four row tints, one per value priority, read by the symbol nodes through
     * getPriorityColor.
     */
    public final static Color DynColor = new Color(190, 190, 255);
    public final static Color UserColor = new Color(190, 255, 190);
    public final static Color BspColor = new Color(255, 255, 160);
    public final static Color DefaultColor = new Color(255, 255, 255);

    public static Color getPriorityColor(ConfigSymbol.ValuePriority priority) {

        // Maps each of the four listed priorities to its tint; any other value falls through to
        // null. A null priority throws NullPointerException from the switch.
        switch (priority) {
            case DEFAULT:
                return DefaultColor;
            case BSP:
                return BspColor;
            case DYNAMIC:
                return DynColor;
            case USER:
                return UserColor;
        }

        return null;
    }

    public ConfigTree(IConfigurableComponent component) {

        // Must run first, because it creates treeContainer, which the tree panel is added to
        // below.
        initComponents();

        treePanel = new RTreePanel();

        treeContainer.add(treePanel, BorderLayout.CENTER);

        // Creating the model builds the whole node tree from the component's root symbols straight
        // away.
        configTreeModel = new ConfigTreeModel(component);

        configTree = new RTree();
        configTree.setModel(configTreeModel);

        treePanel.setTree(configTree);

        // Registering the panel with the shared ToolTipManager lets node tooltips appear.
        ToolTipManager.sharedInstance().registerComponent(treePanel);
    }

    public void destroy() {
        // Only drops the model's component reference; the tree and panel stay in place, and
        // getModel() returns null afterwards.
        configTreeModel.destroy();

        configTreeModel = null;
    }

    public Component getDatabaseComponent() {
        // Reads through the tree's model root, whose getDatabaseComponent asks the model's
        // configurable component for its owner component.
        ConfigTreeModel.ConfigRootNode root = (ConfigTreeModel.ConfigRootNode)configTree.getModel().getRootNode();
        return root.getDatabaseComponent();
    }

    public ConfigTreeModel getModel() {
        return configTreeModel;
    }

    @Override
    public boolean equals (Object obj) {
        if (!(obj instanceof ConfigTree))
            return false;
        
        ConfigTree tree = (ConfigTree)obj;

        // Compares by reference: the trees are equal only if both roots resolve to the very same
        // component object.
        return getDatabaseComponent() == tree.getDatabaseComponent();
    }
    private javax.swing.JButton collapseAllButton;
    private javax.swing.JButton expandAllButton;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel treeContainer;

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
    private void initComponents() {

        treeContainer = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        collapseAllButton = new javax.swing.JButton();
        expandAllButton = new javax.swing.JButton();

        treeContainer.setLayout(new java.awt.BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        collapseAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/expandall.png"))); // NOI18N
        collapseAllButton.setToolTipText("Collapse All");
        collapseAllButton.setFocusable(false);
        collapseAllButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        collapseAllButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        collapseAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collapseAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(collapseAllButton);

        expandAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/hideall.png"))); // NOI18N
        expandAllButton.setToolTipText("Expand All");
        expandAllButton.setFocusable(false);
        expandAllButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        expandAllButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        expandAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expandAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(expandAllButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The toolbar keeps a fixed 400-pixel width followed by a stretchable gap, and the tree
        // container spans the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(27, Short.MAX_VALUE))
            .addComponent(treeContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar is fixed at 25 pixels high with no gap below it. The container takes the
        // remaining height, with 282 as its preferred size.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(treeContainer, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE))
        );
    }

    /**
     * Both toolbar buttons only forward to the tree panel.
     */
    private void collapseAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
        treePanel.collapseAll();
    }

    private void expandAllButtonActionPerformed(java.awt.event.ActionEvent evt) {
        treePanel.expandAll();
    }

    @Override
    public int compareTo(ConfigTree o) {
        // Orders trees lexicographically by component ID string, so a component with ID "adc"
        // sorts before one with ID "uart".
        return getDatabaseComponent().getID().compareTo(o.getDatabaseComponent().getID());
    }

    void update() {
        // Marks the layout stale and repaints, so changes in node size or content appear. No nodes
        // are rebuilt.
        treePanel.invalidate();        
        treePanel.repaint();
    }
}
