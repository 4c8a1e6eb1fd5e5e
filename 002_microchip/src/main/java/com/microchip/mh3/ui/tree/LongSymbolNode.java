/*
 * Shows one long-valued configuration symbol as a configuration-tree node, backed by a LongPanel
 * editor that the node builds and refreshes through update(). The tree pulls from it the editor, a
 * background color chosen by value priority, an HTML tooltip listing source, bounds, read-only
 * state and description, and a context menu built anew on each call. The menu clears the user
 * value or opens online help located by the owning component's ID and the symbol's help ID.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class LongSymbolNode extends SymbolTreeNode
{
	LongPanel panel;
    public LongSymbolNode(LongSymbol sym, ConfigTreeModel model)
    {
        super(sym, model);
        this.setName(sym.getLabel());
        // update() forwards to this panel, so it has to be created before the first update() call
        // just below.
        panel = new LongPanel(this);	
        panel.update();
    }
    
    public LongSymbol getSymbol()
    {
    	// The downcast relies on the constructor only ever passing a LongSymbol to the superclass.
    	return (LongSymbol)symbol;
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
        // Greyed out unless the priority read below is USER; the check happens once per menu
        // build.
        clearItem.setEnabled(false);
        menu.add(clearItem);
        clearItem.addActionListener( new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				((LongSymbol)symbol).clearUserValue();
			}
        });
        
        LongSymbol intSym = (LongSymbol)symbol;
        if(intSym.getValuePriority() == ConfigSymbol.ValuePriority.USER)
        	clearItem.setEnabled(true);

        JMenuItem showHelp = new JMenuItem("Navigate to Online Help");
        menu.add(showHelp);
        String helpString = getSymbol().getHelp();
        if(helpString == null || helpString.isEmpty())
        {
        	// Swing sends no action events from a disabled item, so the help listener only runs
        	// when a help ID was present when the menu was made.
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
					// A failure to open help is logged at user level naming "component:helpID"
					// rather than propagating out of the event handler.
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
		toolTip.append("Type: ").append("Long").append("<br>");
		toolTip.append("Source: ").append(getSymbol().getValuePriority().toString());
		
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			// A DYNAMIC source is followed by the dynamic value's id in parentheses.
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		
		toolTip.append("<br>");

   		// Each bound is printed in decimal only when non-null, e.g. a maximum of 4294967296 gives
   		// "Maximum: 4294967296"; a null bound leaves no line at all.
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
		// Fetched from the symbol on every call, whereas the name from the constructor is fixed at
		// creation.
		return getSymbol().getLabel();
	}

}
