/*
 * Swing panel that shows the configuration tree of the selected database component, one at a time,
 * and keeps it in step with database events. The constructor registers the panel with Events, and
 * handleEvent sends each event in FILTER to a private handler. Selecting a configurable component
 * reuses or builds its ConfigTree, puts it in treeContainer and records it as currentPanel.
 * Deactivation, state reset and state reload destroy the cached trees. Symbol events find the
 * trees of the symbol's owner component (and, for a generator, of each of its instances), update
 * the matching nodes and repaint when the shown tree changed. destroy must be called to stop
 * receiving events.
 */
package com.microchip.mh3.window;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.IConfigurableComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.ui.tree.ConfigTree;
import com.microchip.mh3.ui.tree.SymbolTreeNode;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ConfigTreeWindow extends javax.swing.JPanel implements IWindowContent, EventHandler
{
    /**
     * Loaded in the constructor; only this icon is ever set on the view button.
     */
    Icon allIcon;
    Icon activeIcon;
    /**
     * Cache of trees, at most one per component as long as entries are added only through
     * componentSelected, which checks findTreeForComponent first.
     */
    Set<ConfigTree> configTrees;
    /**
     * The tree now placed in treeContainer, or null; handlers compare it by reference to decide
     * whether to repaint or detach.
     */
    JPanel currentPanel;
   
    /**
     * Returned by getContentID as this content's identifier.
     */
    public static final String NAME = "TreeWindow";

    public ConfigTreeWindow()
    {
        // Must run first, because it creates treeViewButton, which the next lines configure; the
        // tooltip set below replaces the one set there.
        initComponents();
        allIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/tree_all.png"));
        activeIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/tree_active.png"));
        treeViewButton.setIcon(allIcon);
        treeViewButton.setToolTipText("Option Tree View: Full");
        configTrees = new TreeSet<ConfigTree>();
        // From here on handleEvent receives the events listed in FILTER, until destroy unregisters
        // the panel.
        Events.addHandler(this);
    }

    @Override
    public void destroy()
    {
        // Only unregisters from Events; the cached trees are not destroyed here.
        Events.removeHandler(this);
    }

    @Override
    public String getContentID()
    {
        return NAME;
    }

    @Override
    public String getPrettyName()
    {
        return "Configuration Options";
    }

    @Override
    public Component getContent()
    {
        return this;
    }

    /**
     * Builds the toolbar and the tree container, which uses BorderLayout so a tree added at CENTER
     * fills it.
     */
    @SuppressWarnings("unchecked")

    private void initComponents()
    {
        jToolBar1 = new JToolBar();
        treeViewButton = new JButton();
        treeContainer = new JPanel();
        this.jToolBar1.setFloatable(false);
        this.jToolBar1.setRollover(true);
        this.treeViewButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/tree_all.png")));
        this.treeViewButton.setToolTipText("Adjust Tree View");
        this.treeViewButton.setFocusable(false);
        // 0 is SwingConstants.CENTER and 3 below is SwingConstants.BOTTOM.
        this.treeViewButton.setHorizontalTextPosition(0);
        this.treeViewButton.setMaximumSize(new Dimension(27, 27));
        this.treeViewButton.setMinimumSize(new Dimension(27, 27));
        this.treeViewButton.setPreferredSize(new Dimension(27, 27));
        this.treeViewButton.setVerticalTextPosition(3);
        this.jToolBar1.add(this.treeViewButton);
        setBackground(new Color(255, 255, 255));
        this.treeContainer.setBackground(new Color(255, 255, 255));
        this.treeContainer.setLayout(new BorderLayout());
        // Only treeContainer is placed in the layout: its minimum size is the default (-1),
        // preferred 305 by 300, and maximum 32767 so it stretches with the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.treeContainer, -1, 305, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.treeContainer, GroupLayout.Alignment.TRAILING, -1, 300, 32767));
    }

    /**
     * Linear scan that matches by reference, not equals, and returns the first match, or null when
     * no tree was built for the component.
     */
    private ConfigTree findTreeForComponent(com.microchip.h3.database.component.Component comp)
    {
        Iterator<ConfigTree> itr = configTrees.iterator();
        while (itr.hasNext())
        {
            ConfigTree tree = itr.next();
            if (tree.getDatabaseComponent() == comp)
            {
                return tree;
            }
        }
        return null;
    }

    public void setTreeViewAll()
    {
    }

    public void setTreeViewActive()
    {
    }

    public String getHandlerName()
    {
        return getClass().getSimpleName();
    }
    
    /**
     * Every class here has a matching branch in handleEvent; adding an event type needs both an
     * entry here and a branch there.
     */
    private static final Class<?>[] FILTER = new Class<?>[]
    {
        DatabaseEvents.ComponentActivatedEvent.class,
        DatabaseEvents.ComponentDeactivatingEvent.class,
        DatabaseEvents.ComponentSelectedEvent.class,
        DatabaseEvents.ComponentDeselectedEvent.class,
        DatabaseEvents.SymbolVisualChangedEvent.class,
        DatabaseEvents.SymbolStateChangedEvent.class,
        DatabaseEvents.RefreshUIEvent.class,
        DatabaseEvents.SymbolValueChangedEvent.class,
        DatabaseEvents.ComponentGlobalStateResetEvent.class,
        DatabaseEvents.ComponentGlobalStateLoadedEvent.class
    };

    public Class<?>[] getEventFilters()
    {
        return FILTER;
    }

    /**
     * Dispatches on the runtime event type and unpacks the component or symbol carried by the
     * event.
     */
    public void handleEvent(Event evt) throws Exception
    {
        if (evt instanceof DatabaseEvents.ComponentActivatedEvent)
        {
            componentActivated(((DatabaseEvents.ComponentActivatedEvent) evt).component);
        }
        else if (evt instanceof DatabaseEvents.ComponentDeactivatingEvent)
        {
            componentDeactivating(((DatabaseEvents.ComponentDeactivatingEvent) evt).component);
        }
        else if (evt instanceof DatabaseEvents.ComponentSelectedEvent)
        {
            componentSelected(((DatabaseEvents.ComponentSelectedEvent) evt).component);
        }
        else if (evt instanceof DatabaseEvents.ComponentDeselectedEvent)
        {
            componentDeselected(((DatabaseEvents.ComponentDeselectedEvent) evt).component);
        }
        else if (evt instanceof DatabaseEvents.SymbolVisualChangedEvent)
        {
            symbolVisualChanged(((DatabaseEvents.SymbolVisualChangedEvent) evt).sym);
        }
        else if (evt instanceof DatabaseEvents.SymbolStateChangedEvent)
        {
            symbolStateChanged(((DatabaseEvents.SymbolStateChangedEvent) evt).sym);
        }
        else if (evt instanceof DatabaseEvents.RefreshUIEvent)
        {
            refreshDatabaseView();
        }
        else if (evt instanceof DatabaseEvents.SymbolValueChangedEvent)
        {
            symbolValueChanged(((DatabaseEvents.SymbolValueChangedEvent) evt).sym);
        }
        else if (evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent
              || evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent)
        {
            // Discard every tree when the component state is reset or reloaded
            Iterator<ConfigTree> itr = configTrees.iterator();
            // Each tree is destroyed while iterating, and the set is cleared only afterwards, so
            // the iterator is not disturbed by removals.
            while (itr.hasNext())
            {
                ConfigTree tree = itr.next();
                tree.destroy();
            }
            configTrees.clear();
            // The container is emptied only when a tree was shown; revalidate and repaint make the
            // empty state visible.
            if (currentPanel != null)
            {
                currentPanel = null;
                treeContainer.removeAll();
                treeContainer.revalidate();
                treeContainer.repaint();
            }
        }
    }

    private void componentActivated(com.microchip.h3.database.component.Component comp)
    {
    }

    /**
     * Drops the tree of a component being deactivated; a component with no tree is ignored.
     */
    private void componentDeactivating(com.microchip.h3.database.component.Component comp)
    {
        ConfigTree tree = findTreeForComponent(comp);
        if (tree == null)
        {
            return;
        }
        configTrees.remove(tree);
        // The tree is taken out of the container before destroy so the panel never shows a
        // destroyed tree.
        if (tree == currentPanel)
        {
            currentPanel = null;
            treeContainer.removeAll();
            treeContainer.revalidate();
            treeContainer.repaint();
        }
        tree.destroy();
    }

    /**
     * A null or non-IConfigurable component leaves the container empty; otherwise the cached tree
     * is reused, or a new one is built and cached.
     */
    private void componentSelected(com.microchip.h3.database.component.Component comp)
    {
        JPanel panel = null;
        if (comp != null && comp instanceof IConfigurableComponent)
        {
            panel = findTreeForComponent(comp);
            if (panel == null)
            {
                ConfigTree tree = new ConfigTree((IConfigurableComponent) comp);
                configTrees.add(tree);
                panel = tree;
            }
        }
        // Removing everything first keeps exactly one tree in the container.
        treeContainer.removeAll();
        if (panel != null)
        {
            currentPanel = panel;
            treeContainer.add(panel, BorderLayout.CENTER);
        }
        treeContainer.repaint();
        if (panel != null)
        {
            // Revalidating the added panel lays it out inside the container after the swap.
            panel.revalidate();
        }
    }

    /**
     * Clears the view only; the tree stays cached in configTrees, so reselecting the component
     * reuses it.
     */
    private void componentDeselected(com.microchip.h3.database.component.Component comp)
    {
        treeContainer.removeAll();
        treeContainer.revalidate();
        treeContainer.repaint();
    }

    /**
     * A generator's symbol can also appear in the trees of its instances, so for a generator owner
     * both its own tree and every instance tree are refreshed.
     */
    private void symbolVisualChanged(Symbol sym)
    {
        if (sym == null)
        {
            return;
        }
        com.microchip.h3.database.component.Component comp = sym.getComponent().getOwnerComponent();
        if (comp instanceof GeneratorComponent)
        {
            GeneratorComponent genComp = (GeneratorComponent) comp;
            ConfigTree tree = findTreeForComponent(genComp);
            if (tree != null)
            {
                // The structure is rebuilt before findNode, so the lookup sees the current node
                // set.
                tree.getModel().notifyTreeStructureChanged();
                SymbolTreeNode node = (SymbolTreeNode) tree.getModel().getRootNode().findNode(sym);
                // A node is expanded only when the symbol is visible, was found, and has visible
                // children to show.
                if (sym.getVisible() && node != null)
                {
                    if (!node.getVisibleChildren().isEmpty())
                    {
                        node.expand(true);
                    }
                }
                if (currentPanel == tree)
                {
                    refreshDatabaseView();
                }
            }
            for (com.microchip.h3.database.component.Component child : ((GeneratorComponent) comp).getInstances())
            {
                InstanceComponent inst = (InstanceComponent) child;
                ConfigTree instTree = findTreeForComponent(inst);
                if (instTree != null)
                {
                    instTree.getModel().notifyTreeStructureChanged();
                    SymbolTreeNode node = (SymbolTreeNode)instTree.getModel().getRootNode().findNode(sym);
                    if (sym.getVisible() && node != null)
                    {
                        if (!node.getVisibleChildren().isEmpty())
                        {
                            node.expand(true);
                        }
                    }
                    if (currentPanel == instTree)
                    {
                        refreshDatabaseView();
                    }
                }
            }
        }
        else
        {
            ConfigTree tree = findTreeForComponent(comp);
            if (tree == null)
            {
                return;
            }
            tree.getModel().notifyTreeStructureChanged();
            SymbolTreeNode node = (SymbolTreeNode)tree.getModel().getRootNode().findNode(sym);
            // For non-generator owners the parent node of the symbol is expanded instead of the
            // node itself, so a newly visible symbol is shown under an open parent.
            if (sym.getVisible() && sym.getParent() != null)
            {
                SymbolTreeNode parent = (SymbolTreeNode)tree.getModel().getRootNode().findNode(sym.getParent());
                if (parent != null)
                {
                    parent.expand(true);
                }
            }
            if (currentPanel == tree)
            {
                refreshDatabaseView();
            }
        }
    }

    /**
     * State and value changes both go through updateNodes and are handled alike.
     */
    private void symbolStateChanged(Symbol sym)
    {
        updateNodes(sym);
    }

    /**
     * Repaints just the shown tree; when nothing is shown there is nothing to refresh.
     */
    private void refreshDatabaseView()
    {
        if (currentPanel == null)
        {
            return;
        }
        currentPanel.repaint();
    }

    private void symbolValueChanged(Symbol sym)
    {
        updateNodes(sym);
    }
    
    /**
     * Same owner and instance lookup as symbolVisualChanged, but it only updates existing nodes
     * via findSymbolNode and does not rebuild the tree structure.
     */
    private void updateNodes(Symbol sym)
    {
        if (sym == null)
        {
            return;
        }
        // Trees are keyed by component, so the symbol is mapped to its owner component to find the
        // tree.
        com.microchip.h3.database.component.Component comp = sym.getComponent().getOwnerComponent();
        if (comp instanceof GeneratorComponent)
        {
            GeneratorComponent genComp = (GeneratorComponent) comp;
            ConfigTree tree = findTreeForComponent(genComp);
            if (tree != null)
            {
                SymbolTreeNode node = tree.getModel().findSymbolNode(sym);
                if (node != null)
                {
                    node.update();
                }
                if (currentPanel == tree)
                {
                    refreshDatabaseView();
                }
            }
            // Each instance of the generator is checked for its own tree; instances without a tree
            // are skipped.
            for (com.microchip.h3.database.component.Component child : ((GeneratorComponent) comp).getInstances())
            {
                InstanceComponent inst = (InstanceComponent) child;
                ConfigTree instTree = findTreeForComponent(inst);
                if (instTree != null)
                {
                    SymbolTreeNode node = instTree.getModel().findSymbolNode(sym);
                    // An instance tree that lacks the node is skipped, so the remaining instance
                    // trees are still updated.
                    if (node == null)
                    {
                        continue;
                    }
                    node.update();
                    if (currentPanel == instTree)
                    {
                        refreshDatabaseView();
                    }
                }
            }
        }
        else
        {
            // Owners without a tree, or trees without this symbol's node, return early with no
            // repaint.
            ConfigTree tree = findTreeForComponent(comp);
            if (tree == null)
            {
                return;
            }
            SymbolTreeNode node = tree.getModel().findSymbolNode(sym);
            if (node == null)
            {
                return;
            }
            node.update();
            if (currentPanel == tree)
            {
                refreshDatabaseView();
            }
        }
    }

    /**
     * Holds at most one tree, the one referenced by currentPanel, at CENTER.
     */
    private JPanel treeContainer;
    private JButton treeViewButton;
    private JToolBar jToolBar1;
}
