/*
 * Tree node for a comment symbol. It has no editor and only shows the symbol's label as its name,
 * reading the label again on update() so changed text appears in the tree.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.CommentSymbol;

public final class CommentSymbolNode extends SymbolTreeNode {

    public CommentSymbolNode(CommentSymbol sym, ConfigTreeModel model) {
        super(sym, model);
        setName(sym.getLabel());
    }

    public CommentSymbol getSymbol() {
        return (CommentSymbol)symbol;
    }

    @Override
    public void update() {
        setName(((CommentSymbol)symbol).getLabel());
    }

    @Override
    public String getLabel() {
        return getSymbol().getLabel();
    }
}
