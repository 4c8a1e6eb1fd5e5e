/*
 * Shows a menu symbol as a tree node with no editing panel. Its tooltip gives the ID, type and
 * description, and update renames the node from the symbol's label.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.MenuSymbol;

public final class MenuSymbolNode
extends
	SymbolTreeNode
{

	public MenuSymbolNode( MenuSymbol sym, ConfigTreeModel model )
	{
		super( sym, model );
		this.setName(sym.getLabel());
	}

	public MenuSymbol getSymbol()
	{
		return (MenuSymbol) symbol;
	}

	@Override
	public
	String getToolTipText()
	{
		StringBuilder toolTip = new StringBuilder();
		toolTip.append("<html>");
		toolTip.append("Name: ");
		toolTip.append(getSymbol().getID());
		toolTip.append("<br>");
		toolTip.append("Type: Menu<br>");

		String desc = ((MenuSymbol)symbol).getDescription();

		if(desc != null && !desc.isEmpty())
		{
			toolTip.append("<br>");
			toolTip.append(desc);
			toolTip.append("<br>");
		}

		return toolTip.toString();
	}

	@Override
	public
	void update()
	{
		// Renaming here lets a changed symbol label appear on the next update.
		setName(((MenuSymbol)symbol).getLabel() );
	}
}
