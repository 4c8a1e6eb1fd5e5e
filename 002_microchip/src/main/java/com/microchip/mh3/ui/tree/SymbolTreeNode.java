/*
 * Wraps a Symbol as a tree node keyed by the symbol's ID and tied to the ConfigTreeModel that
 * holds it. Editability and visibility are read straight from the symbol, and equality compares
 * the wrapped symbols.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.rtree.RTreeNode;

import java.awt.Dimension;
import java.util.ArrayList;

public abstract class SymbolTreeNode extends RTreeNode {
    protected ConfigTreeModel model;
    public Symbol symbol;
    public Dimension nodeSize;

    public SymbolTreeNode(Symbol sym, ConfigTreeModel model) {
        super(sym.getID());
        this.symbol = sym;
        this.model = model;
        // children is inherited from RTreeNode and is set here to a new empty list for each node.
        children = new ArrayList<>();
    }


    private SymbolTreeNode findNode(SymbolTreeNode parent, Symbol sym) {
        return null;
    }

    public boolean canEdit() {
        return !symbol.getReadOnly();
    }

    public void update() {
    }

    public boolean getVisible() {
        return symbol.getVisible();
    }

    /**
     * Two nodes are equal when their symbols are equal, whatever their model or nodeSize.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SymbolTreeNode))
            return false;
        SymbolTreeNode node = (SymbolTreeNode) o;
        return symbol.equals(node.symbol);
    }
}
