/*
 * Tree node that pairs a combo configuration symbol with a ComboPanel drop-down, a row colour
 * taken from the value's priority, an HTML tooltip and a context menu. The panel is created and
 * filled once in the constructor, and update() later refreshes it in place. The menu offers
 * clearing a user setting and opening the symbol's help entry, both resolved against the symbol
 * when clicked.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ComboSymbol;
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

public final class ComboSymbolNode extends SymbolTreeNode {

    ComboPanel panel;

    public int comboWidth;

    public ComboSymbolNode(ComboSymbol sym, ConfigTreeModel model) {
        super(sym, model);

        setName(sym.getLabel());

        // Created after super() so the panel can reach the symbol through getSymbol(). The
        // immediate update() fills the choices and the current selection.
        panel = new ComboPanel(this);
        panel.update();
    }

    public ComboSymbol getSymbol() {
        return (ComboSymbol)symbol;
    }

    @Override
    public Component getComponent() {
        return panel;
    }

    @Override
    public Color getBackgroundColor() {
        // Rows are tinted by value source; for example, a BSP priority gives ConfigTree.BspColor.
        return ConfigTree.getPriorityColor(getSymbol().getValuePriority());
    }

    @Override
    public String getToolTipText() {
        // Lines are appended in a fixed order: name, type and source, then Read Only if it
        // applies, then any description framed by blank lines, and last the hint about
        // right-clicking.
        StringBuilder toolTip = new StringBuilder();
        toolTip.append("<html>");

        toolTip.append("Name: ");
        toolTip.append(getSymbol().getID());
        toolTip.append("<br>");
        toolTip.append("Type: Combo<br>");
        toolTip.append("Source: ");
        toolTip.append(getSymbol().getValuePriority().toString());
        if (getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC) {
            // The dynamic source ID is shown only when the priority is DYNAMIC.
            toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
        }
        toolTip.append("<br>");

        if (getSymbol().getReadOnly()) {
            toolTip.append("<b>Read Only</b>");
            toolTip.append("<br>");
        }

        String desc = getSymbol().getDescription();
        // A null or empty description is left out entirely.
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
        // A new menu is made on every call, so the item states match the symbol when the menu is
        // opened.
        JPopupMenu menu = new JPopupMenu();

        menu.add(new JLabel(symbol.getID()));

        menu.addSeparator();

        JMenuItem clearItem = new JMenuItem("Clear User Setting");
        // Enabled below only for a USER-priority value, because only then is there a user choice
        // to clear.
        clearItem.setEnabled(false);

        menu.add(clearItem);

        clearItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ((ComboSymbol)symbol).clearUserValue();
            }
        });

        ComboSymbol comboSym = (ComboSymbol)symbol;
        if (comboSym.getValuePriority() == ConfigSymbol.ValuePriority.USER) {
            clearItem.setEnabled(true);
        }

        JMenuItem showHelp = new JMenuItem("Show User Manual Entry");
        menu.add(showHelp);

        String helpString = getSymbol().getHelp();
        // Help stays listed but disabled when the symbol has no help ID.
        if (helpString == null || helpString.isEmpty())
            showHelp.setEnabled(false);

        showHelp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The help ID is looked up again when the item is clicked.
                String helpID = getSymbol().getHelp();
                // Failures from the help system are logged as user-level errors with the component
                // and help IDs, instead of propagating into Swing.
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
        // Refreshes the choices and selection of the existing panel.
        panel.update();
    }

    @Override
    public String getLabel() {
        return this.getSymbol().getLabel();
    }
}
