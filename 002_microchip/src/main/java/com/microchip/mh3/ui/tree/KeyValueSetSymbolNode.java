/*
 * Shows one key/value-set configuration symbol as a tree node, pairing it with a KeyValueSetPanel
 * editor that the node creates and refreshes through update(). The tree reads the editor, a
 * background color chosen by the symbol's value priority, an HTML tooltip and a context menu
 * rebuilt on every request. Besides clearing the user value and opening online help, the menu lets
 * the user switch the symbol's display mode between key, value and description. A radio group
 * marks the current mode, and each choice writes straight back to the symbol.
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

public final class KeyValueSetSymbolNode extends SymbolTreeNode
{
	KeyValueSetPanel panel;
	public int comboWidth;
    public KeyValueSetSymbolNode(KeyValueSetSymbol sym, ConfigTreeModel model)
    {
        super(sym, model);
        this.setName(sym.getLabel());
        // The panel must be assigned before update() is called, because update() forwards to it
        // unchecked.
        panel = new KeyValueSetPanel(this);	
        panel.update();
    }
    
    public KeyValueSetSymbol getSymbol()
    {
    	// Safe to cast only because the constructor accepts nothing but a KeyValueSetSymbol for
    	// the superclass.
    	return (KeyValueSetSymbol)symbol;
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
		toolTip.append("Type: ").append("Combo").append("<br>");
		toolTip.append("Source: ").append(getSymbol().getValuePriority().toString());

		if(getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC)
		{
			// Only a DYNAMIC source gets the id of the dynamic value appended in parentheses;
			// other sources end the line after the priority.
			toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
		}
		
		toolTip.append("<br>");

		// Unlike numeric nodes, no minimum or maximum lines are written; the tooltip goes from the
		// source line straight to the read-only marker and the description.
		if(getSymbol().getReadOnly())
		{
			toolTip.append("<b>Read Only</b>").append("<br>");
		}
		String desc = getSymbol().getDescription();
		if(desc != null && !desc.isEmpty())
		{
			// The description is set off by an empty line and is skipped when null or empty.
			toolTip.append("<br>").append(desc).append("<br>");
		}
		
		toolTip.append("<br>");
		toolTip.append("<i>(Right click for options)</i>");
		
		toolTip.append("</html>");
    	
    	return toolTip.toString();
    }
    
    @Override
    public JPopupMenu createContextMenu()
    {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new JLabel(symbol.getID()));
        menu.addSeparator();

        JMenuItem clearItem = new JMenuItem("Clear User Setting");
        // Enabled below only if the value's priority is USER at the moment the menu is built; a
        // later change needs a newly built menu.
        clearItem.setEnabled(false);
        menu.add(clearItem);
        clearItem.addActionListener( new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The symbol is fetched through getSymbol() when clicked, not captured when the
				// menu is built.
				getSymbol().clearUserValue();
			}
        });
        if(this.getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.USER)
        	clearItem.setEnabled(true);
        
        JMenu displayMode = new JMenu("Display Mode");
        menu.add(displayMode);
        
        
        JRadioButtonMenuItem nameRadButton = new JRadioButtonMenuItem("Name");
        nameRadButton.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each radio item passes false as the second argument; all three choices call
				// setDisplayMode the same way and differ only in the mode.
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
        
        // Grouping makes the three items mutually exclusive, so selecting one clears the others.
        ButtonGroup group = new ButtonGroup();
        group.add(nameRadButton);
        group.add(valRadButton);
        group.add(descRadButton);
        
        // Selecting an item from code does not fire its ActionListener, so marking the current
        // mode here does not call setDisplayMode again. Any mode other than Key or Value falls
        // through to the Description item.
        if(getSymbol().getDisplayMode() == KeyValueSetSymbol.DisplayMode.Key)
        	nameRadButton.setSelected(true);
        else if(getSymbol().getDisplayMode() == KeyValueSetSymbol.DisplayMode.Value)
        	valRadButton.setSelected(true);
        else
        	descRadButton.setSelected(true);
        
        
        
        JMenuItem showHelp = new JMenuItem("Navigate to Online Help");
        menu.add(showHelp);
        String helpString = getSymbol().getHelp();
        // A null or empty help ID disables the item, and a disabled item never delivers its action
        // event to the listener below.
        if(helpString == null || helpString.isEmpty())
        {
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
					// Failures from the help system are caught and logged as "component:helpID" at
					// user level, so the menu action never throws.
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
    
    
    
}
