/*
 * Shows one integer configuration symbol as a node in the configuration tree, pairing it with an
 * IntegerPanel editor that the node creates and then refreshes through update(). The tree asks the
 * node for that editor, for a background color picked from the symbol's value priority, for an
 * HTML tooltip and for a right-click menu that is built fresh on every request. The menu's actions
 * act directly on the symbol: one clears its user value, the other opens online help keyed by the
 * owning component's ID and the symbol's help ID.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class IntegerSymbolNode extends SymbolTreeNode
{
	IntegerPanel panel;
    public IntegerSymbolNode(IntegerSymbol sym, ConfigTreeModel model)
    {
        super(sym, model);
        this.setName(sym.getLabel());
        // The panel is handed this node, and it must exist before update() runs here or later,
        // since update() calls it without a null check.
        panel = new IntegerPanel(this);	
        panel.update();
    }
    
    public IntegerSymbol getSymbol()
    {
    	// The cast holds because the constructor only accepts an IntegerSymbol and passes it to
    	// the superclass.
    	return (IntegerSymbol)symbol;
    }
    
    public Component getComponent()
    {
    	return panel;
    }
    
    public Color getBackgroundColor()
    {
        return ConfigTree.getPriorityColor(this.getSymbol().getValuePriority());
    }
    
    public JPopupMenu createContextMenu()
    {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new JLabel(symbol.getID()));
        menu.addSeparator();

        JMenuItem clearItem = new JMenuItem("Clear User Setting");
        // Starts disabled and is enabled below only when the current value came from the user;
        // that state is read once, when the menu is built.
        clearItem.setEnabled(false);
        menu.add(clearItem);
        clearItem.addActionListener( new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				((IntegerSymbol)symbol).clearUserValue();
			}
        });
        
        IntegerSymbol intSym = (IntegerSymbol)symbol;
        if(intSym.getValuePriority() == ConfigSymbol.ValuePriority.USER)
        	clearItem.setEnabled(true);

        JMenuItem showHelp = new JMenuItem("Navigate to Online Help");
        menu.add(showHelp);
        String helpString = getSymbol().getHelp();
        if(helpString == null || helpString.isEmpty())
        {
        	// A disabled Swing menu item fires no action events, so the listener below runs only
        	// if a help ID existed at build time; it still rereads the ID when clicked.
        	showHelp.setEnabled(false);
        }
        showHelp.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String helpID = getSymbol().getHelp();
				// display the help page
				try
				{
					// need to know what component this is for. Thus getting the module name
					Help.showHelp(getSymbol().getComponent().getID(), helpID);
				} catch (Exception ex)
				{
					// Any failure while opening help is logged at user level as "component:helpID"
					// instead of being thrown into the event thread.
					Log.write("Help", Log.Severity.Error, String.format("Failed to show help for %s:%s", getSymbol().getComponent().getID(), helpID), Log.Level.USER);
				}
			}
        });
        
        return menu;
    }
    
    public String getToolTipText()
    {
    	StringBuilder toolTip = new StringBuilder();
    	toolTip.append("<html>");
		toolTip.append("Name: ").append(getSymbol().getID()).append("<br>");
		toolTip.append("Type: ").append("Integer").append("<br>");
		// For a DYNAMIC source, the id of the symbol's dynamic value follows in parentheses on the
		// same line.
		toolTip.append("Source: ").append(getSymbol().getValuePriority().toString());
		
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		
		toolTip.append("<br>");

   		// Bounds are optional; a null minimum or maximum drops its line, and a set one is appended
   		// in decimal, e.g. a minimum of 1024 gives "Minimum: 1024".
   		if(getSymbol().getMin() != null)
   		{
            toolTip.append("Minimum: ").append(getSymbol().getMin()).append("<br>");
   		}

   		if(getSymbol().getMax() != null)
   		{
            toolTip.append("Maximum: ").append(getSymbol().getMax()).append("<br>");
   		}
   		
		if(getSymbol().getReadOnly())
		{
			toolTip.append("<b>Read Only</b>").append("<br>");
		}
		String desc = getSymbol().getDescription();
		if(desc != null && !desc.isEmpty())
		{
			toolTip.append("<br>").append(desc).append("<br>");
		}
		
		toolTip.append("<br>");
		toolTip.append("<i>(Right click for options)</i>");
		
		toolTip.append("</html>");
    	
    	return toolTip.toString();
    }

    @Override
    public void update()
    {
    	panel.update();
    }

	@Override
	public boolean ignoreLabelWidth() {
		return false;
	}

	@Override
	public String getLabel() {
		// Read from the symbol on each call, so it follows later label changes, while the name set
		// in the constructor is a snapshot.
		return getSymbol().getLabel();
	}

}
