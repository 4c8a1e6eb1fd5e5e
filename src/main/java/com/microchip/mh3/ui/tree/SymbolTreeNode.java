package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.rtree.RTreeNode;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * Symbol Tree Node is an extension on the base RTreeNode that adds more specific Symbol handling methods.
 * Subclasses of this can form unique tree layouts for a given node.
 *
 * Each Symbol tree node needs to return a UI JComponent that will be shown on the tree to represent the config option; this will usully contain the value and description
 * Each symbol tree node also need to return a right-click menu that can be added to the tree (for special actions)
 */
public abstract class SymbolTreeNode extends RTreeNode{

   public Symbol symbol;
   public Dimension nodeSize;


   protected ConfigTreeModel model;

   /**
    * Create a base symbol tree node for a given symbol
    * @param sym
    */
   public SymbolTreeNode(Symbol sym, ConfigTreeModel model){
      super(sym.getID());
      this.symbol = sym;
      this.model = model;
      children = new ArrayList<RTreeNode>();
   }

   /**
    * Lookup of a node matching the symbol; currently always returns null
    * @param parent node to search from
    * @return
    */
   private SymbolTreeNode findNode(SymbolTreeNode parent, Symbol sym){
       return null;
   }


   @Override
   public boolean canEdit(){
       return !symbol.getReadOnly();
   }
   
   /**
    * Update the UI component with the most up to date information about the symbol
    * Needs to be called periodically by parent to ensure the UI elements are properly updated after a change
    */
   public void update(){
      
   }
   
   @Override
   public boolean getVisible(){
       return symbol.getVisible();
   }
   
   /**
    * Compares this node to another; ignores children
    * @param o other object
    * @return equal if symbols are equal
    */
   @Override
   public boolean equals(Object o){
       if(!(o instanceof SymbolTreeNode))
           return false;

       SymbolTreeNode node = (SymbolTreeNode)o;

       return symbol.equals(node.symbol);
   }
}
