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

/**
 * The Tree Node for an Integer Symbol.  This class manages the user interface for
 * an Integer Symbol and reflects the state of the Integer Symbol.
 */
public final class IntegerSymbolNode
extends
	SymbolTreeNode
{
	IntegerPanel panel;

	/**
	 * Creates the node and its editing panel for an Integer symbol.
	 *
	 * @param sym      the symbol shown by this node
	 * @param model    the tree model the node belongs to
	 */
	public IntegerSymbolNode( IntegerSymbol sym , ConfigTreeModel model )
	{
		// The panel is built after super(), because the panel reads its range from getSymbol() on
		// this node.
		super( sym, model );
		setName(sym.getLabel());
		
		panel = new IntegerPanel( this );

		// The first update() loads the value and turns on the panel's listener; before this call
		// the spinner shows only the form default.
		panel.update();
	}

	public IntegerSymbol getSymbol()
	{
		return (IntegerSymbol) symbol;
	}

	/**
	 * Gets the component attribute of the IntegerSymbolNode object
	 *
	 * @return      The component value
	 */
	@Override
	public Component getComponent()
	{
		return panel;
	}

	/**
	 * Gets the backgroundColor attribute of the IntegerSymbolNode object
	 *
	 * @return      The backgroundColor value
	 */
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
				((IntegerSymbol)symbol).clearUserValue();
			}
		});
		
		IntegerSymbol intSym = (IntegerSymbol)symbol;

		// "Clear User Setting" is enabled only when the current value came from the user.
		if(intSym.getValuePriority() == ConfigSymbol.ValuePriority.USER)
		{
			clearItem.setEnabled(true);
		}
		
		JMenuItem showHelp = new JMenuItem("Show User Manual Entry");
		menu.add(showHelp);
		String helpString = getSymbol().getHelp();
		
		// The help item stays in the menu but is disabled when the symbol has no help text,
		// whether null or empty.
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
					// Help lookup is keyed by the owning component's ID together with the symbol's
					// help ID.
					Help.showHelp(getSymbol().getComponent().getID(), helpID);
				} 
				catch (Exception ex) 
				{
					Log.write("Help", Log.Severity.Error, String.format("Failed to show help for %s:%s", getSymbol().getComponent().getID(), helpID), Log.Level.USER );
				}
			}
		});
		
		return menu;
	}

	/**
	 * Gets the toolTipText attribute of the IntegerSymbolNode object
	 *
	 * @return      The toolTipText value
	 */
	@Override
	public String getToolTipText()
	{
		StringBuilder toolTip = new StringBuilder();
		toolTip.append("<html>");
		toolTip.append("Name: ");
		toolTip.append(getSymbol().getID());
		toolTip.append("<br>");
		toolTip.append("Type: Integer<br>");
		toolTip.append("Source: ");
		toolTip.append(getSymbol().getValuePriority().toString());
		// For a DYNAMIC value, the ID of the dynamicValue is appended after the source name.
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		toolTip.append("<br>");

		// Minimum and maximum are optional; a null bound is left out of the tooltip.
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

		// A description that is null or empty adds nothing, not even a blank line.
		if(desc != null && !desc.isEmpty())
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
		return getSymbol().getLabel();
	}
}
