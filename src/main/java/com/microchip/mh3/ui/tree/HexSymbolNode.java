/*
 * Shows one hexadecimal configuration symbol as a configuration-tree node, backed by a HexPanel
 * editor that the node creates and refreshes through update(). The tree requests from it the
 * editor, a background color tied to the symbol's value priority, an HTML tooltip and a context
 * menu rebuilt on every call. Its tooltip prints the bounds in hexadecimal with a 0x prefix, and
 * the menu either clears the user value or opens online help located by the owning component's ID
 * and the symbol's help ID.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.HexSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class HexSymbolNode extends SymbolTreeNode
{
	HexPanel panel;
    public HexSymbolNode(HexSymbol sym, ConfigTreeModel model)
    {
        super(sym, model);
        this.setName(sym.getLabel());
        // Created before the update() just below and before any tree-driven update(), which both
        // dereference it.
        panel = new HexPanel(this);	
        panel.update();
    }
    
    public HexSymbol getSymbol()
    {
    	// Holds because the constructor takes only a HexSymbol for the superclass.
    	return (HexSymbol)symbol;
    }
    
    public Component getComponent()
    {
    	return panel;
    }
    
    public Color getBackgroundColor()
    {
    	return ConfigTree.getPriorityColor(this.getSymbol().getValuePriority());
    }
    
    public String getToolTipText()
    {
    	StringBuilder toolTip = new StringBuilder();
    	toolTip.append("<html>");
		toolTip.append("Name: ").append(getSymbol().getID()).append("<br>");
		toolTip.append("Type: ").append("Hexadecimal").append("<br>");
		toolTip.append("Source: ").append(getSymbol().getValuePriority().toString());
		
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			// A DYNAMIC source adds the id of the symbol's dynamic value in parentheses.
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		
		toolTip.append("<br>");

   		// Bounds are optional; a null bound produces no line.
   		if(getSymbol().getMin() != null)
   		{
            toolTip.append("Minimum: ").append("0x");
            Long min = getSymbol().getMin();
            // Long.toHexString gives lowercase digits without padding and treats negatives as
            // unsigned 64-bit values: 255 prints as "0xff", while -1 prints as
            // "0xffffffffffffffff".
            toolTip.append(Long.toHexString(min.longValue()));
            toolTip.append("<br>");
   		}

   		if(getSymbol().getMax() != null)
   		{
            toolTip.append("Maximum: ").append("0x");
            Long max = getSymbol().getMax();
            toolTip.append(Long.toHexString(max.longValue()));
            toolTip.append("<br>");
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
    
    public JPopupMenu createContextMenu()
    {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new JLabel(symbol.getID()));
        menu.addSeparator();

        JMenuItem clearItem = new JMenuItem("Clear User Setting");
        // Left disabled unless the priority checked below is USER when the menu is built.
        clearItem.setEnabled(false);
        menu.add(clearItem);
        clearItem.addActionListener( new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				((HexSymbol)symbol).clearUserValue();
			}
        });
        
        HexSymbol hexSym = (HexSymbol)symbol;
        if(hexSym.getValuePriority() == ConfigSymbol.ValuePriority.USER)
        	clearItem.setEnabled(true);

        JMenuItem showHelp = new JMenuItem("Navigate to Online Help");
        menu.add(showHelp);
        String helpString = getSymbol().getHelp();
        if(helpString == null || helpString.isEmpty())
        {
        	// A disabled menu item fires nothing, so the listener below runs only when a help ID
        	// existed at build time; it reads the ID again on click.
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
					// Any exception from the help system ends up in the log at user level as
					// "component:helpID" instead of escaping the event handler.
					Log.write("Help", Log.Severity.Error, String.format("Failed to show help for %s:%s", getSymbol().getComponent().getID(), helpID), Log.Level.USER);
				}
			}
        });

        return menu;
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
		// Returns the symbol's current label on each call, while the name from the constructor is
		// a snapshot.
		return getSymbol().getLabel();
	}
}
