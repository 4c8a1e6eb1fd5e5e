/*
 * Shows the configuration-option tree of the one selected configurable component and keeps it
 * current by reacting to database events. One ConfigTree per component is cached in configTrees. A
 * tree is built the first time its component is selected and reused when it is selected again;
 * currentPanel records which tree was last put into treeContainer. The constructor subscribes to
 * the event bus and destroy unsubscribes; handleEvent sends each event type in FILTER to its
 * handler. Symbol events look up the trees of the symbol's owner component, and for a generator
 * also the trees of its instances, then refresh matching nodes and repaint only the tree on
 * screen. A global state reset or load destroys every cached tree, so the next selection builds
 * fresh ones.
 */
package com.microchip.mh3.window;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.IConfigurableComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.ui.tree.ConfigTree;
import com.microchip.mh3.ui.tree.SymbolTreeNode;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ConfigTreeWindow extends JPanel implements IWindowContent, EventHandler
{
    Icon allIcon;
    Icon activeIcon;
    /**
     * Cache of built trees, found by component identity in findTreeForComponent. Entries are added
     * only in componentSelected and removed on component deactivation or a global reset or load.
     */
    Set<ConfigTree> configTrees;
    /**
     * Tree last placed in treeContainer; handlers compare it by identity to decide whether to
     * repaint. It is cleared when that tree is discarded.
     */
    JPanel currentPanel;
    /**
     * Returned by getContentID as this window's content identifier.
     */
    public static final String NAME = "TreeWindow";

    public ConfigTreeWindow()
    {
        initComponents();

        allIcon = new ImageIcon(this.getClass().getResource("/com/microchip/mh3/resources/tree_all.png"));
        activeIcon = new ImageIcon(this.getClass().getResource("/com/microchip/mh3/resources/tree_active.png"));
        treeViewButton.setIcon(allIcon);
        treeViewButton.setToolTipText("Option Tree View: Full");
        configTrees = new TreeSet<ConfigTree>();
        // Registration comes last, so an event delivered right away already finds configTrees
        // allocated.
        Events.addHandler(this);
    }

    @Override
    public void destroy()
    {
        // Without unregistering, the event bus would keep calling handleEvent on a closed window.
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
     * Builds the toolbar button and treeContainer. The GroupLayout places only treeContainer in
     * this panel, stretching it from a default of 305 by 300.
     */
    private void initComponents()
    {

        jToolBar1 = new javax.swing.JToolBar();
        treeViewButton = new javax.swing.JButton();
        treeContainer = new javax.swing.JPanel();

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        treeViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/tree_all.png"))); // NOI18N
        treeViewButton.setToolTipText("Adjust Tree View");
        treeViewButton.setFocusable(false);
        treeViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        treeViewButton.setMaximumSize(new java.awt.Dimension(27, 27));
        treeViewButton.setMinimumSize(new java.awt.Dimension(27, 27));
        treeViewButton.setPreferredSize(new java.awt.Dimension(27, 27));
        treeViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(treeViewButton);

        setBackground(new java.awt.Color(255, 255, 255));

        treeContainer.setBackground(new java.awt.Color(255, 255, 255));
        // BorderLayout lets a tree added at CENTER fill the whole container.
        treeContainer.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(treeContainer, javax.swing.GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(treeContainer, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }




    /**
     * Empties the display but keeps the cached trees and currentPanel, so activate can show a tree
     * again without rebuilding it.
     */
    public void deactivate()
    {
        treeContainer.removeAll();
        // revalidate drops the removed tree from the layout and repaint erases its pixels; without
        // them the old tree stays visible.
        treeContainer.revalidate();
        treeContainer.repaint();
    }

    /**
     * Shows a tree only when exactly one component is selected, for example after the database
     * reappears. With zero or several selected it returns and leaves the container as it is.
     */
    public void activate()
    {
        if (Database.get().getComponentManager().getSelectedComponents().size() != 1)
            return;

        componentSelected(Database.get().getComponentManager().getSelectedComponents().iterator().next());
    }

    /**
     * Linear scan that compares with == rather than equals, so only the very component object a
     * tree was built for matches. Returns null when there is none.
     */
    private ConfigTree findTreeForComponent(com.microchip.h3.database.component.Component comp)
    {
        Iterator<ConfigTree> itr = configTrees.iterator();
        while (itr.hasNext())
        {
            ConfigTree tree = itr.next();
            if (tree.getDatabaseComponent() == comp)
                return tree;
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
        return this.getClass().getSimpleName();
    }

    /**
     * Event classes this handler subscribes to. handleEvent branches on the same classes, so a new
     * event type must be added in both places.
     */
    private static final Class[] FILTER =
    {
        Database.DatabaseStateEvent.class,
        DatabaseEvents.ComponentActivatedEvent.class,
        DatabaseEvents.ComponentDeactivatingEvent.class,
        DatabaseEvents.ComponentSelectedEvent.class,
        DatabaseEvents.ComponentDeselectedEvent.class,
        DatabaseEvents.SymbolVisualChangedEvent.class,
        DatabaseEvents.SymbolStateChangedEvent.class,
        DatabaseEvents.RefreshUIEvent.class,
        DatabaseEvents.SymbolValueChangedEvent.class,
        DatabaseEvents.ComponentGlobalStateResetEvent.class,
        DatabaseEvents.ComponentGlobalStateLoadedEvent.class,

    };

    public Class<?>[] getEventFilters()
    {
        return FILTER;
    }

    public void handleEvent(Event evt) throws Exception
    {
        if (evt instanceof Database.DatabaseStateEvent)
        {
            Database.DatabaseStateEvent dbEvt = (Database.DatabaseStateEvent)evt;
            // A database that exists re-shows the selected component's tree; one that is gone
            // clears the view.
            if (dbEvt.databaseExists)
                activate();
            else
            {
                deactivate();
            }
        }
        else if (evt instanceof DatabaseEvents.ComponentActivatedEvent)
        {
            componentActivated(((DatabaseEvents.ComponentActivatedEvent)evt).component);
        }
        else if (evt instanceof DatabaseEvents.ComponentDeactivatingEvent)
        {
            componentDeactivating(((DatabaseEvents.ComponentDeactivatingEvent)evt).component);
        }
        else if (evt instanceof DatabaseEvents.ComponentSelectedEvent)
        {
            componentSelected(((DatabaseEvents.ComponentSelectedEvent)evt).component);
        }
        else if (evt instanceof DatabaseEvents.ComponentDeselectedEvent)
        {
            componentDeselected(((DatabaseEvents.ComponentDeselectedEvent)evt).component);
        }
        else if (evt instanceof DatabaseEvents.SymbolVisualChangedEvent)
        {
            symbolVisualChanged(((DatabaseEvents.SymbolVisualChangedEvent)evt).sym);
        }
        else if (evt instanceof DatabaseEvents.SymbolStateChangedEvent)
        {
            symbolStateChanged(((DatabaseEvents.SymbolStateChangedEvent)evt).sym);
        }
        else if (evt instanceof DatabaseEvents.RefreshUIEvent)
        {
            refreshDatabaseView();
        }
        else if (evt instanceof DatabaseEvents.SymbolValueChangedEvent)
        {
            symbolValueChanged(((DatabaseEvents.SymbolValueChangedEvent)evt).sym);
        }
        else if ((evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent) ||
                 (evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent))
        {
            // Every cached tree is destroyed and dropped, so later selections build new trees from
            // the reset or loaded state.
            Iterator<ConfigTree> itr = configTrees.iterator();
            while (itr.hasNext())
            {
                ConfigTree tree = itr.next();
                tree.destroy();
            }

            configTrees.clear();
            
            // The container is emptied only when something was shown.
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
     * An unknown component is ignored. Otherwise the tree leaves the cache first, is unhooked from
     * the display if shown, then destroyed.
     */
    private void componentDeactivating(com.microchip.h3.database.component.Component comp)
    {
        ConfigTree tree = findTreeForComponent(comp);

        if (tree == null)
            return;

        configTrees.remove(tree);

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
     * Two selected components give a count of 2, so panel stays null and the container is left
     * empty. One configurable component reuses its cached tree or builds and caches a new one.
     */
    private void componentSelected(com.microchip.h3.database.component.Component comp)
    {
        JPanel panel = null;
        // Non-configurable components and null have no tree to show.
        if ((Database.get().getComponentManager().getSelectedComponentCount() != 1) ||
            (comp == null) || !(comp instanceof IConfigurableComponent))
        {
            //leave the empty panel in
        }
        else
        {
            panel = findTreeForComponent(comp);
            if (panel == null)
            {
                ConfigTree tree = new ConfigTree((IConfigurableComponent)comp);
                configTrees.add(tree);
                panel = tree;
            }
        }

        // Runs in both branches, so an invalid selection also clears the previous tree.
        treeContainer.removeAll();
        if (panel != null)
        {
            currentPanel = panel;
            treeContainer.add(panel, BorderLayout.CENTER);
        }

        // The new panel is revalidated only after being added, so its layout is computed inside
        // the container.
        treeContainer.repaint();

        //if the panel isn't null, do the revalidate after everything is layed out
        if (panel != null)
            panel.revalidate();
    }

    /**
     * The container is emptied whatever component was deselected.
     */
    private void componentDeselected(com.microchip.h3.database.component.Component comp)
    {
        treeContainer.removeAll();
        treeContainer.revalidate();
        treeContainer.repaint();
    }

    /**
     * Null symbols are ignored. A symbol owned by a generator may appear in the generator's tree
     * and in the tree of each of its instances, so all of them are refreshed.
     */
    private void symbolVisualChanged(Symbol sym)
    {
        if (sym == null)
            return;

        com.microchip.h3.database.component.Component comp = sym.getComponent().getOwnerComponent();

        if (comp instanceof GeneratorComponent)
        {
            GeneratorComponent genComp = (GeneratorComponent)comp;

            ConfigTree tree = findTreeForComponent(genComp);

            if (tree != null)
            {
                // The model is told its structure changed before the node lookup. The symbol's own
                // node is expanded only if the symbol is visible and has visible children.
                tree.getModel().notifyTreeStructureChanged();
                SymbolTreeNode node = (SymbolTreeNode)tree.getModel().getRootNode().findNode(sym);                
                if (sym.getVisible() && (node != null) && !node.getVisibleChildren().isEmpty())
                    node.expand(true);

                // Only the tree on screen is repainted; hidden trees pick up changes when next
                // shown.
                if (currentPanel == tree)
                    refreshDatabaseView();
            }

            //handle all the other components
            for (com.microchip.h3.database.component.Component childComp : genComp.getInstances())
            {
                // The cast expects every instance of a generator to be an InstanceComponent;
                // anything else throws ClassCastException.
                InstanceComponent instComp = (InstanceComponent)childComp;
                ConfigTree instTree = findTreeForComponent(instComp);
                if (instTree != null)
                {
                    instTree.getModel().notifyTreeStructureChanged();
                    SymbolTreeNode node = (SymbolTreeNode)instTree.getModel().getRootNode().findNode(sym);
                    if (sym.getVisible() && (node != null) && !node.getVisibleChildren().isEmpty())
                        node.expand(true);

                    if (currentPanel == instTree)
                        refreshDatabaseView();
                }
            }
        }
        else
        {
            // For other owners only that component's tree is refreshed, and a component with no
            // built tree returns early.
            ConfigTree tree = findTreeForComponent(comp);

            if (tree == null)
                return;

            tree.getModel().notifyTreeStructureChanged();
            SymbolTreeNode node = (SymbolTreeNode)tree.getModel().getRootNode().findNode(sym);
            // Here the parent's node is expanded rather than the symbol's own, so a symbol that
            // has just become visible shows up under its parent.
            if (sym.getVisible() && (sym.getParent() != null))
            {
                SymbolTreeNode parent = (SymbolTreeNode)tree.getModel().getRootNode().findNode(sym.getParent());
                if (parent != null)
                    parent.expand(true);
            }

            if (currentPanel == tree)
                refreshDatabaseView();
        }
    }

    private void symbolStateChanged(Symbol sym)
    {
        updateNodes(sym);
    }

    /**
     * Repaints only the displayed tree; does nothing when no tree is shown.
     */
    private void refreshDatabaseView()
    {
        if (currentPanel == null)
            return;

        currentPanel.repaint();
    }

    private void symbolValueChanged(Symbol sym)
    {
        updateNodes(sym);
    }
    
    /**
     * Shared by state and value changes. It finds nodes through the model's findSymbolNode and
     * calls update on them, using the same generator-plus-instances fan-out as
     * symbolVisualChanged. A symbol of a generator with two built instance trees updates up to
     * three nodes. Only the tree equal to currentPanel is repainted.
     */
    private void updateNodes(Symbol sym)
    {
        if (sym == null)
            return;

        com.microchip.h3.database.component.Component comp = sym.getComponent().getOwnerComponent();

        if (comp instanceof GeneratorComponent)
        {
            GeneratorComponent genComp = (GeneratorComponent)comp;

            ConfigTree tree = findTreeForComponent(genComp);

            if (tree != null)
            {
                SymbolTreeNode node = tree.getModel().findSymbolNode(sym);
                if (node != null)
                    node.update();

                if (currentPanel == tree)
                    refreshDatabaseView();
            }

            //handle all the other components
            for (com.microchip.h3.database.component.Component childComp : genComp.getInstances())
            {
                InstanceComponent instComp = (InstanceComponent)childComp;
                ConfigTree instTree = findTreeForComponent(instComp);
                if (instTree != null)
                {
                    SymbolTreeNode node = instTree.getModel().findSymbolNode(sym);
                    if (node != null)
                        node.update();

                    if (currentPanel == instTree)
                        refreshDatabaseView();
                }
            }
        }
        else
        {
            ConfigTree tree = findTreeForComponent(comp);

            if (tree == null)
                return;

            SymbolTreeNode node = tree.getModel().findSymbolNode(sym);
            // The symbol may have no node in this tree; nothing is updated then.
            if (node == null)
                return;

            node.update();

            if (currentPanel == tree)
                refreshDatabaseView();
        }
    }

    /**
     * Created in initComponents; treeViewButton's icon and tooltip are set again by the
     * constructor.
     */
    private JToolBar jToolBar1;
    private JPanel treeContainer;
    private JButton treeViewButton;

}
