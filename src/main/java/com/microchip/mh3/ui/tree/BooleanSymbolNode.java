/*
 * Tree node that binds a boolean configuration symbol to a BooleanPanel editor, a background
 * colour based on value priority, an HTML tooltip and a right-click menu. The constructor builds
 * the panel once and syncs it, and later update() calls refresh that same panel. The menu lets the
 * user clear a user-set value or open the symbol's manual entry; each item acts on the symbol only
 * when clicked.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class BooleanSymbolNode extends SymbolTreeNode {

    BooleanPanel panel;

    public BooleanSymbolNode(BooleanSymbol sym, ConfigTreeModel model) {
        super(sym, model);

        setName(sym.getLabel());

        // The panel reads the symbol through this node, so it is created only after super() has
        // stored the symbol. update() then loads the current value and read-only state.
        panel = new BooleanPanel(this);
        panel.update();
    }

    public BooleanSymbol getSymbol() {
        return (BooleanSymbol)symbol;
    }

    @Override
    public Component getComponent() {
        return panel;
    }

    @Override
    public Color getBackgroundColor() {
        // The colour follows where the current value came from; for example, a USER priority gives
        // ConfigTree.UserColor.
        return ConfigTree.getPriorityColor(getSymbol().getValuePriority());
    }

    @Override
    public String getToolTipText() {
        // Builds HTML lines in a fixed order: name, type and source, an optional Read Only line,
        // an optional description set off by blank lines, and then the options hint.
        StringBuilder toolTip = new StringBuilder();
        toolTip.append("<html>");

        toolTip.append("Name: ");
        toolTip.append(getSymbol().getID());
        toolTip.append("<br>");
        toolTip.append("Type: Boolean<br>");
        toolTip.append("Source: ");
        toolTip.append(getSymbol().getValuePriority().toString());
        if (getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC) {
            // Only DYNAMIC values also name their dynamic source, taken from dynamicValue.id.
            toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
        }
        toolTip.append("<br>");

        if (getSymbol().getReadOnly()) {
            toolTip.append("<b>Read Only</b>");
            toolTip.append("<br>");
        }

        String desc = getSymbol().getDescription();
        // A null or empty description adds nothing, so no extra blank lines appear.
        if (desc != null && !desc.isEmpty()) {
            toolTip.append("<br>");
            toolTip.append(desc);
            toolTip.append("<br>");
        }

        toolTip.append("<br>");
        toolTip.append("<i>(Right click for options)</i></html>");

        return toolTip.toString();
    }

    @Override
    public JPopupMenu createContextMenu() {
        // A new menu is built on each call, so the enabled states reflect the symbol at the moment
        // the menu opens.
        JPopupMenu menu = new JPopupMenu();

        menu.add(new JLabel(symbol.getID()));

        menu.addSeparator();

        JMenuItem clearItem = new JMenuItem("Clear User Setting");
        // Disabled by default. It is enabled below only when the current value has USER priority,
        // since otherwise there is no user setting to clear.
        clearItem.setEnabled(false);

        menu.add(clearItem);

        clearItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ((BooleanSymbol)symbol).clearUserValue();
            }
        });

        BooleanSymbol boolSym = (BooleanSymbol)symbol;
        if (boolSym.getValuePriority() == ConfigSymbol.ValuePriority.USER) {
            clearItem.setEnabled(true);
        }

        JMenuItem showHelp = new JMenuItem("Show User Manual Entry");
        menu.add(showHelp);

        String helpString = this.getSymbol().getHelp();
        // The help item stays in the menu but is greyed out when the symbol has no help ID.
        if (helpString == null || helpString.isEmpty())
            showHelp.setEnabled(false);

        showHelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the help ID again at click time instead of reusing the one checked when
                // the menu was built.
                String helpID = getSymbol().getHelp();
                // Any exception from the help system is logged as a user-level error naming the
                // component ID and help ID, instead of escaping from the event handler.
                try {
                    Help.showHelp(getSymbol().getComponent().getID(), helpID);
                } catch (Exception ex) {
                    Log.write("Help", Log.Severity.Error, String.format("Failed to show help for %s:%s",
                            getSymbol().getComponent().getID(), helpID), Log.Level.USER);
                }
            }
        });



        return menu;
    }

    @Override
    public boolean ignoreLabelWidth() {
        return false;
    }

    @Override
    public void update() {
        // Refreshes the existing editor in place rather than replacing it.
        panel.update();
    }

    @Override
    public String getLabel() {
        return this.getSymbol().getLabel();
    }
}
