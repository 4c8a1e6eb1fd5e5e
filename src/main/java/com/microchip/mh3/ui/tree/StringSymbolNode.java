/*
 * Represents one StringSymbol as a config tree node, pairing it with a StringPanel that does the
 * on-screen editing. The constructor builds the panel and fills it, and each later update() call
 * refreshes it from the symbol. The node also builds its right-click menu, with clearing of a user
 * value and a help entry, and an HTML tooltip. Both of these read the symbol's value priority.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Config tree node that contains and edits a single StringSymbol
 */
public final class StringSymbolNode extends SymbolTreeNode {

   StringPanel panel;
   
   public StringSymbolNode(final StringSymbol sym, ConfigTreeModel model){
      super(sym, model);
      setName(sym.getLabel());
      // The panel gets this node, so the name set just above is already in place; update() then
      // loads the symbol's current value into it.
      panel = new StringPanel(this);
      panel.update();
   }
   
   public StringSymbol getSymbol(){
       return (StringSymbol)symbol;
   }

   @Override
   public java.awt.Component getComponent(){
      return panel;
   }

    @Override
    public Color getBackgroundColor() {
        // The row colour is taken from where the value comes from (its priority), not from the
        // value itself.
        return ConfigTree.getPriorityColor(getSymbol().getValuePriority());
    }

       @Override
    public javax.swing.JPopupMenu createContextMenu(){
        javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();

        menu.add(new javax.swing.JLabel(symbol.getID()));
        menu.addSeparator();
        javax.swing.JMenuItem clearItem = new javax.swing.JMenuItem("Clear User Setting");
        clearItem.setEnabled(false);
        menu.add(clearItem);

        clearItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(java.awt.event.ActionEvent e) {
                      ((StringSymbol)symbol).clearUserValue();
                  }
              });

        // Clearing is only possible when the value priority is USER; for any other source the item
        // stays disabled.
        StringSymbol intSym = (StringSymbol)symbol;
        if(intSym.getValuePriority() == ConfigSymbol.ValuePriority.USER)
            clearItem.setEnabled(true);


        //add help menu item
        JMenuItem showHelp = new JMenuItem("Show User Manual Entry");
        menu.add(showHelp);
        String helpString = getSymbol().getHelp();
        // A null or empty help string leaves the item disabled. The listener is still attached,
        // but a disabled item does not fire.
        if(helpString == null || helpString.isEmpty()){
            showHelp.setEnabled(false);
        }
        showHelp.addActionListener(new ActionListener() {
           @Override
           public void actionPerformed(ActionEvent e) {
               // The help ID is read again at click time, so a change after the menu was built is
               // picked up.
               String helpID = getSymbol().getHelp();

               try {
                   Help.showHelp(getSymbol().getComponent().getID(), helpID);
               } catch (Exception ex) {
                   Log.write("Help", Log.Severity.Error, String.format("Failed to show help for %s:%s", getSymbol().getComponent().getID(), helpID), Log.Level.USER);
               }
           }
        });

        return menu;
    }


    public String getToolTipText(){
        StringBuilder toolTip = new StringBuilder();

        toolTip.append("<html>");

        toolTip.append("Name: ");
        toolTip.append(getSymbol().getID());

        toolTip.append("<br>");

        toolTip.append("Type: String<br>");

        toolTip.append("Source: ");
        toolTip.append(getSymbol().getValuePriority().toString());

        // A DYNAMIC source also shows the ID of its dynamic value, for example "Source: DYNAMIC
        // (someId)".
        if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC){
            toolTip.append(" (");
            toolTip.append(getSymbol().dynamicValue.id);
            toolTip.append(")");
        }

        toolTip.append("<br>");

        if(getSymbol().getReadOnly()){
            toolTip.append("<b>Read Only</b>");
            toolTip.append("<br>");
        }


        String desc = getSymbol().getDescription();

        // The description is added only when it is non-null and non-empty, with blank lines before
        // and after it.
        if(desc != null && !desc.isEmpty()){
            toolTip.append("<br>");
            toolTip.append(desc);
            toolTip.append("<br>");
        }


        toolTip.append("<br>");
        toolTip.append("<i>(Right click for options)</i></html>");
        return toolTip.toString();
    }
    @Override
    public void update(){
        panel.update();
    }

    @Override
    public boolean ignoreLabelWidth(){
        return false;
    }
    
    @Override
    public String getLabel(){
       return getSymbol().getLabel();
    }
}
