/*
 * Tree model that mirrors a configurable component's symbol hierarchy, with one node per symbol of
 * a supported type, each carrying the editor for that type. rebuild() creates a fresh root named
 * after the owner component and recursively adds nodes for every root symbol and its descendants.
 * symbolAdded and symbolRemoved patch the existing tree for a single symbol and then signal a
 * structure change. Lookups walk the nodes depth-first and match symbols by reference.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.IConfigurableComponent;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.HexSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.MenuSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.rtree.RTreeModel;
import com.microchip.mh3.rtree.RTreeNode;
import com.microchip.mh3.rtree.RTreeRootNode;

public class ConfigTreeModel extends RTreeModel {

    public class ConfigRootNode extends RTreeRootNode {

        public ConfigRootNode(ConfigTreeModel model) {
            super(model);
        }

        /**
         * Reads the model's component field on each call, so it follows whatever component the
         * model currently holds.
         */
        public Component getDatabaseComponent() {
            return component.getOwnerComponent();
        }

        /**
         * Depth-first and pre-order: each child is checked before its own descendants, and the
         * first match wins. Every child must be a SymbolTreeNode, or the cast fails.
         */
        private SymbolTreeNode _findNode(Symbol sym, SymbolTreeNode parent) {
            for (RTreeNode child : parent.getChildren()) {
                SymbolTreeNode childNode = (SymbolTreeNode)child;
                if (childNode.symbol == sym)
                    return childNode;

                SymbolTreeNode res = _findNode(sym, childNode);
                if (res != null) return res;
            }

            return null;
        }

        @Override
        public SymbolTreeNode findNode(Object userValue) {
            for (RTreeNode child : children) {
                SymbolTreeNode childNode = (SymbolTreeNode)child;
                if (childNode.symbol == userValue)
                    return childNode;

                SymbolTreeNode res = _findNode((Symbol)userValue, childNode);
                if (res != null) return res;
            }

            return null;
        }
    }

    /**
     * Source of all symbols. destroy() sets it to null, after which rebuild() and the root's
     * getDatabaseComponent() must not be called.
     */
    IConfigurableComponent component;

    public ConfigTreeModel(IConfigurableComponent component) {
        this.component = component;

        rebuild();
    }

    public void destroy() {
        component = null;
    }

    public void rebuild() {
        // Replaces the root outright and drops every earlier node. Listeners are not notified
        // here, so a redraw needs refreshUI().
        rootNode = new ConfigRootNode(this);
        getRootNode().setName(component.getOwnerComponent().getDisplayName());

        // Root symbols are added in the order the component returns them.
        for (Symbol sym : component.getRootNodes()) {
            generateTree(sym, getRootNode());
        }
    }

    public final boolean containsSymbol(Symbol sym) {
        // Null is rejected up front. Otherwise the result is true only if some node holds this
        // exact symbol object.
        if (sym == null) return false;

        return findSymbolNode(sym) != null;
    }

    /**
     * Same depth-first, reference-matching walk as the root node's search, but usable from any
     * starting node.
     */
    private SymbolTreeNode _findSymbolNode(Symbol sym, RTreeNode node) {
        for (RTreeNode child : node.getChildren()) {
            SymbolTreeNode childNode = (SymbolTreeNode)child;
            if (childNode.symbol == sym)
                return childNode;

            RTreeNode descNode = _findSymbolNode(sym, childNode);
            if (descNode != null)
                return (SymbolTreeNode)descNode;
        }

        return null;
    }

    public final SymbolTreeNode findSymbolNode(Symbol sym) {
        return _findSymbolNode(sym, getRootNode());
    }

    public final void symbolAdded(Symbol sym) {

        RTreeNode parent = null;

        // Top-level symbols attach to the root and others under their parent symbol's node. If the
        // parent has no node, for example because its type is unsupported, the symbol is silently
        // dropped.
        if (sym.getParent() == null) {
            parent = rootNode;
        } else {
            parent = rootNode.findNode(sym.getParent());
        }

        if (parent == null) return;

        // Builds the node for sym and its whole subtree. An unsupported type returns null, and no
        // change is announced.
        SymbolTreeNode node = generateTree(sym, parent);
        if (node == null) return;

        notifyTreeStructureChanged();
    }

    public final void symbolRemoved(Symbol sym) {
        // For a top-level symbol getParent() is null, the parent lookup finds nothing, and the
        // root is used below.
        RTreeNode node = rootNode.findNode(sym);
        RTreeNode parent = rootNode.findNode(sym.getParent());

        // Symbols that never got a node are ignored.
        if (node == null) return;

        if (parent == null) {
            parent = rootNode;
        }

        parent.removeChild(node);

        notifyTreeStructureChanged();
    }

    protected final SymbolTreeNode createTreeNode(Symbol sym) {
        SymbolTreeNode node = null;

        // The first matching instanceof wins, so a class that extends a listed type gets the
        // earlier branch's node. Any type not listed yields null.
        if (sym instanceof BooleanSymbol) {
            BooleanSymbol booleanSymbol = (BooleanSymbol)sym;
            node = new BooleanSymbolNode(booleanSymbol, this);
        } else if (sym instanceof ComboSymbol) {
            ComboSymbol comboSymbol = (ComboSymbol)sym;
            node = new ComboSymbolNode(comboSymbol, this);

        } else if (sym instanceof CommentSymbol) {
            CommentSymbol commentSymbol = (CommentSymbol)sym;
            node = new CommentSymbolNode(commentSymbol, this);

        } else if (sym instanceof FloatSymbol) {
            FloatSymbol floatSymbol = (FloatSymbol)sym;
            node = new FloatSymbolNode(floatSymbol, this);
        } else if (sym instanceof HexSymbol) {
            HexSymbol hexSymbol = (HexSymbol)sym;
            node = new HexSymbolNode(hexSymbol, this);
        } else if (sym instanceof IntegerSymbol) {
            IntegerSymbol integerSymbol = (IntegerSymbol)sym;
            node = new IntegerSymbolNode(integerSymbol, this);
        } else if (sym instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol setSymbol = (KeyValueSetSymbol)sym;
            node = new KeyValueSetSymbolNode(setSymbol, this);
        } else if (sym instanceof LongSymbol) {
            LongSymbol longSymbol = (LongSymbol)sym;
            node = new LongSymbolNode(longSymbol, this);
        } else if (sym instanceof MenuSymbol) {
            node = new MenuSymbolNode((MenuSymbol)sym, this);
        } else if (sym instanceof StringSymbol) {
            StringSymbol stringSymbol = (StringSymbol)sym;
            node = new StringSymbolNode(stringSymbol, this);
        }

        return node;
    }

    protected SymbolTreeNode generateTree(Symbol sym, RTreeNode parent) {
        SymbolTreeNode node = null;
        if (sym.getComponent() instanceof GeneratorComponent) {}

        node = createTreeNode(sym);
        // An unsupported symbol is skipped together with all of its children, because the
        // recursion below never runs for it.
        if (node == null) return null;

        // The node is attached before its children are generated, so each child is added under a
        // node already in the tree.
        parent.addChild(node);

        // Children come from the node's stored symbol, which is sym itself.
        for (Symbol child : node.symbol.children) {
            generateTree(child, node);
        }

        return node;
    }

    public void refreshUI() {
        // Announces a structure change without rebuilding any nodes.
        notifyTreeStructureChanged();
    }
}
