/*
 * Shows a key-value set symbol as a tree node. The constructor wraps the node in one
 * KeyValueSetPanel and fills it once; later update calls refresh that same panel. Background
 * colour, tooltip and right-click menu are rebuilt on each call from the symbol's current value
 * priority, read-only flag, description, display mode and help ID. Menu actions write back to the
 * symbol, by clearing the user value or switching the display mode, or open its help entry and log
 * on failure.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public final class KeyValueSetSymbolNode
extends
		SymbolTreeNode
{
	/**
	 * The single editing panel kept for the node's lifetime; getComponent hands it out and update
	 * refreshes it.
	 */
	KeyValueSetPanel panel;

	public KeyValueSetSymbolNode( KeyValueSetSymbol sym, ConfigTreeModel model )
	{
		super( sym, model );
		setName(sym.getLabel());
		
		// The panel is built around this node and then updated once, so it shows the symbol's
		// value before the tree first draws it.
		panel = new KeyValueSetPanel( this );

		panel.update();
	}

	public KeyValueSetSymbol getSymbol()
	{
		// The cast relies on the inherited symbol field holding the KeyValueSetSymbol given to the
		// constructor.
		return (KeyValueSetSymbol) symbol;
	}

	/**
	 * Gets the component attribute of the KeyValueSetSymbolNode object
	 *
	 * @return          The component value
	 */
	@Override
	public Component getComponent()
	{
		return panel;
	}

	/**
	 * Gets the backgroundColor attribute of the KeyValueSetSymbolNode object
	 *
	 * @return          The backgroundColor value
	 */
	@Override
public
	Color getBackgroundColor()
	{
		// The colour depends only on value priority, through ConfigTree's priority colour mapping.
		return ConfigTree.getPriorityColor(getSymbol().getValuePriority());
	}

	/**
	 * Gets the toolTipText attribute of the KeyValueSetSymbolNode object
	 *
	 * @return          The toolTipText value
	 */
	@Override
public
	String getToolTipText()
	{
		StringBuilder toolTip = new StringBuilder();
		toolTip.append("<html>");
		toolTip.append("Name: ");
		toolTip.append(getSymbol().getID());
		toolTip.append("<br>");
		toolTip.append("Type: Combo<br>");
		toolTip.append("Source: ");
		toolTip.append(getSymbol().getValuePriority().toString());
		// Only a dynamic source names the dynamic value's id in parentheses after the priority.
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		toolTip.append("<br>");

		if( getSymbol().getReadOnly() )
		{
			toolTip.append( "<b>Read Only</b>" );
			toolTip.append( "<br>" );
		}

		String desc = getSymbol().getDescription();

		// A null or empty description adds no lines, so the tooltip has no empty gap.
		if( desc != null && !desc.isEmpty() )
		{
			toolTip.append( "<br>" );
			toolTip.append( desc );
			toolTip.append( "<br>" );
		}

		toolTip.append( "<br>" );

		toolTip.append("<i>(Right click for options)</i>");

		toolTip.append( "</html>" );

		return toolTip.toString();
	}

	@Override
	public JPopupMenu createContextMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		menu.add(new JLabel(symbol.getID()));
		menu.addSeparator();

		JMenuItem clearItem = new JMenuItem("Clear User Setting");
		// The item starts disabled and is enabled below only when priority is USER, so clearing is
		// offered only for a value the user set.
		clearItem.setEnabled(false);
		
		menu.add(clearItem);
		clearItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getSymbol().clearUserValue();
			}
		});
		
		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.USER)
		{
			clearItem.setEnabled(true);
		}
		
		// -- Display Mode ------------
		JMenu displayMode = new JMenu("Display Mode");
		menu.add(displayMode);
		JRadioButtonMenuItem nameRadButton = new JRadioButtonMenuItem("Name");
		nameRadButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getSymbol().setDisplayMode(KeyValueSetSymbol.DisplayMode.Key, false);
			}
		});
		displayMode.add(nameRadButton);

		JRadioButtonMenuItem valRadButton = new JRadioButtonMenuItem("Value");
		valRadButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getSymbol().setDisplayMode(KeyValueSetSymbol.DisplayMode.Value, false);
			}
		});
		displayMode.add(valRadButton);

		JRadioButtonMenuItem descRadButton = new JRadioButtonMenuItem("Description");
		descRadButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				getSymbol().setDisplayMode(KeyValueSetSymbol.DisplayMode.Description, false);
			}
		});
		displayMode.add(descRadButton);

		// The button group keeps the three display-mode items exclusive, so only one shows as
		// selected.
		ButtonGroup group = new ButtonGroup();
		group.add(nameRadButton);
		group.add(valRadButton);
		group.add(descRadButton);

		// Any display mode other than Key or Value falls through to selecting Description.
		if(getSymbol().getDisplayMode() == KeyValueSetSymbol.DisplayMode.Key)
		{
			nameRadButton.setSelected(true);
		}
		else if(getSymbol().getDisplayMode() == KeyValueSetSymbol.DisplayMode.Value)
		{
			valRadButton.setSelected(true);
		}
		else
		{
			descRadButton.setSelected(true);
		}
		
		JMenuItem showHelp = new JMenuItem("Show User Manual Entry");
		menu.add(showHelp);
		String helpString = getSymbol().getHelp();
		
		// With no help ID the item is disabled, though its listener is still attached below.
		if((helpString == null) || helpString.isEmpty())
		{
			showHelp.setEnabled(false);
		}
		
		showHelp.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The help ID is read again when clicked instead of reusing helpString, so it
				// reflects the symbol at that moment.
				String helpID = getSymbol().getHelp();
				
				try 
				{
					Help.showHelp(getSymbol().getComponent().getID(), helpID);
				} 
				catch (Exception ex) 
				{
					// Any exception from showing help is logged with the component ID and help ID,
					// so it never leaves the event handler.
					Log.write("Help", Log.Severity.Error, String.format("Failed to show help for %s:%s", getSymbol().getComponent().getID(), helpID), Log.Level.USER );
				}
			}
		});
		
		return menu;
	}

	@Override
public
	void update()
	{
		panel.update();
	}
	
	public int comboWidth;

	@Override
public
	boolean ignoreLabelWidth()
	{
		return false;
	}
}
