/*
 * Shows a long-valued symbol as a tree node. Its structure is the same as the integer node's: one
 * LongPanel is built and filled in the constructor and refreshed by update. Background colour,
 * tooltip and context menu are rebuilt on each call from the symbol's priority, limits, read-only
 * flag, description and help ID.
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

public final class LongSymbolNode
extends
	SymbolTreeNode
{
	/**
	 * The one panel returned by getComponent and refreshed by update.
	 */
	LongPanel panel;

	public LongSymbolNode( LongSymbol sym , ConfigTreeModel model )
	{
		super( sym, model );
		setName(sym.getLabel());
		
		panel = new LongPanel( this );

		// The first update lets the panel show the symbol's current value before the node is
		// displayed.
		panel.update();
	}

	public LongSymbol getSymbol()
	{
		return (LongSymbol) symbol;
	}

	@Override
	public Component getComponent()
	{
		return panel;
	}

	@Override
	public Color getBackgroundColor()
	{
		return ConfigTree.getPriorityColor(getSymbol().getValuePriority());
	}

	@Override
	public JPopupMenu createContextMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		menu.add(new JLabel(symbol.getID()));
		menu.addSeparator();

		JMenuItem clearItem = new JMenuItem("Clear User Setting");
		clearItem.setEnabled(false);

		menu.add(clearItem);
		clearItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				((LongSymbol)symbol).clearUserValue();
			}
		});
		
		// Despite its name, this variable holds the LongSymbol.
		LongSymbol intSym = (LongSymbol)symbol;

		// Only a USER priority enables clearing; for every other source the item stays greyed out.
		if(intSym.getValuePriority() == ConfigSymbol.ValuePriority.USER)
		{
			clearItem.setEnabled(true);
		}
		
		JMenuItem showHelp = new JMenuItem("Show User Manual Entry");
		menu.add(showHelp);
		String helpString = getSymbol().getHelp();
		
		// A null or empty help ID disables the item.
		if((helpString == null) || helpString.isEmpty())
		{
			showHelp.setEnabled(false);
		}
		
		showHelp.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String helpID = getSymbol().getHelp();
				
				try 
				{
					Help.showHelp(getSymbol().getComponent().getID(), helpID);
				} 
				catch (Exception ex) 
				{
					// A help failure is logged at error severity for the user rather than thrown
					// into the event dispatch.
					Log.write("Help", Log.Severity.Error, String.format("Failed to show help for %s:%s", getSymbol().getComponent().getID(), helpID), Log.Level.USER );
				}
			}
		});
		
		return menu;
	}

	@Override
	public String getToolTipText()
	{
		StringBuilder toolTip = new StringBuilder();
		toolTip.append("<html>");
		toolTip.append("Name: ");
		toolTip.append(getSymbol().getID());
		toolTip.append("<br>");
		toolTip.append("Type: Long<br>");
		toolTip.append("Source: ");
		toolTip.append(getSymbol().getValuePriority().toString());
		// A dynamic source also names the id of the dynamic value in parentheses.
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		toolTip.append("<br>");

		// Each bound is listed only if the symbol has one, so an unbounded side adds no line.
		if(getSymbol().getMin() != null)
		{
			toolTip.append("Minimum: ");
			toolTip.append(String.valueOf(getSymbol().getMin()));
			toolTip.append("<br>");
		}

		if(getSymbol().getMax() != null)
		{
			toolTip.append("Maximum: ");
			toolTip.append(String.valueOf(getSymbol().getMax()));
			toolTip.append("<br>");
		}

		if(getSymbol().getReadOnly())
		{
			toolTip.append("<b>Read Only</b>");
			toolTip.append("<br>");
		}

		String desc = getSymbol().getDescription();

		// A null or empty description is skipped, so it leaves no empty lines.
		if((desc != null) && !desc.isEmpty())
		{
			toolTip.append("<br>");
			toolTip.append(desc);
			toolTip.append("<br>");
		}

		toolTip.append("<br>");
		toolTip.append("<i>(Right click for options)</i>");
		toolTip.append("</html>");

		return toolTip.toString();
	}

	/** Updates the node's panel from the symbol. */
	@Override
	public void	update()
	{
		panel.update();
	}
	
	@Override
	public boolean ignoreLabelWidth()
	{
		return false;
	}

	@Override
	public String getLabel()
	{
		// The label is read from the symbol on each call, not from the node's name set at
		// construction.
		return getSymbol().getLabel();
	}
}
