/*
 * Shows one string configuration symbol as a configuration-tree node, backed by a StringPanel
 * editor that the node creates and refreshes through update(). The tree obtains from it the
 * editor, a background color chosen by the symbol's value priority, an HTML tooltip and a context
 * menu created anew on every call. From that menu the user can clear the user value or open online
 * help, located by the owning component's ID and the symbol's help ID.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class StringSymbolNode extends SymbolTreeNode
{
	StringPanel panel;
    public StringSymbolNode(StringSymbol sym, ConfigTreeModel model)
    {
        super(sym, model);
        this.setName(sym.getLabel());
        // The panel must be in place before update() runs, since update() forwards to it with no
        // null check.
        panel = new StringPanel(this);	
        panel.update();
    }
    
    public StringSymbol getSymbol()
    {
    	// Valid because only a StringSymbol reaches the superclass through the constructor.
    	return (StringSymbol)symbol;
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
        // Enabled below only when the value's priority is USER at menu-build time; otherwise
        // clearing stays unavailable.
        clearItem.setEnabled(false);
        menu.add(clearItem);
        clearItem.addActionListener( new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				((StringSymbol)symbol).clearUserValue();
			}
        });
        
        StringSymbol intSym = (StringSymbol)symbol;
        if(intSym.getValuePriority() == ConfigSymbol.ValuePriority.USER)
        	clearItem.setEnabled(true);

     
        JMenuItem showHelp = new JMenuItem("Navigate to Online Help");
        menu.add(showHelp);
        String helpString = getSymbol().getHelp();
        if(helpString == null || helpString.isEmpty())
        {
        	// No help ID means a disabled item, and Swing delivers no action to the listener below
        	// while it is disabled.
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
					// Help failures are written to the log at user level as "component:helpID" and
					// are not rethrown.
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
		toolTip.append("Type: ").append("String").append("<br>");
		toolTip.append("Source: ").append(getSymbol().getValuePriority().toString());
		
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			// Only a DYNAMIC source shows the dynamic value's id in parentheses after the
			// priority.
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		
		toolTip.append("<br>");

		// A string symbol has no bounds, so after the source line come only the optional read-only
		// marker and description.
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
		// Read from the symbol each time, unlike the name, which was fixed when the node was
		// created.
		return getSymbol().getLabel();
	}
}
