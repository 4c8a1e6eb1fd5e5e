/*
 * Shows one floating-point configuration symbol as a config tree node, paired with a FloatPanel
 * that renders and edits it. The constructor names the node from the symbol's label, builds the
 * panel around this node and refreshes it once, and update later forwards each refresh to that
 * same panel. The background colour, context menu and HTML tooltip are built on demand from the
 * symbol's current state. The tooltip also lists the symbol's minimum and maximum when they are
 * set.
 */
package com.microchip.mh3.ui.tree;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final public class FloatSymbolNode extends SymbolTreeNode {
    FloatPanel panel;

    public FloatSymbolNode(FloatSymbol sym,ConfigTreeModel model ) {
        super(sym,model);

        setName( sym.getLabel() );

        // Created after super has stored symbol and model, so the panel gets a node whose fields
        // are in place.
        panel = new FloatPanel(this);

        //Update panel
        panel.update();
    }

    public FloatSymbol getSymbol() {
        return (FloatSymbol) symbol;
    }

    @Override
    public Component getComponent() { return panel; }

    @Override
    public Color getBackgroundColor() {
        // The colour is chosen only from the value priority, so editing the value alone does not
        // change it.
        return ConfigTree.getPriorityColor(getSymbol().getValuePriority());
    }

    @Override
    public JPopupMenu createContextMenu() {
        JPopupMenu menu = new JPopupMenu();

        menu.add( new JLabel(symbol.getID()) );
        menu.addSeparator();
        JMenuItem clearItem = new JMenuItem("Clear User Setting");
        // Starts disabled and is enabled below only when the priority is USER, so only a user-set
        // value can be cleared.
        clearItem.setEnabled(false);
        menu.add(clearItem);
        clearItem.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((FloatSymbol)symbol).clearUserValue();
            }
        });
        // The priority is read once, when the menu is built; the item's state does not follow
        // later changes while the menu is shown.
        FloatSymbol intSym = (FloatSymbol)symbol;
        if ( intSym.getValuePriority() == ConfigSymbol.ValuePriority.USER ) {
            clearItem.setEnabled(true);
        }
        
        //Navigate to Online Help option
        JMenuItem showHelp = new JMenuItem( "Navigate to Online Help" );
        menu.add( showHelp );
        String helpString = getSymbol().getHelp();
        // A null or empty help string leaves the help item disabled.
        if ( helpString == null || helpString.isEmpty() )
            showHelp.setEnabled(false);
        showHelp.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // The help id is read again at click time instead of reusing helpString.
                String helpID = getSymbol().getHelp();
                try
                {
                    Help.showHelp( getSymbol().getComponent().getID(), helpID );
                }
                catch ( Exception ex )
                {
                    // Any exception from the help call is logged at user level with the component
                    // and help ids, so the click handler does not throw.
                    Log.write("Help", Log.Severity.Error, String.format( "Failed to show help for %s:%s", getSymbol().getComponent().getID(), helpID), Log.Level.USER);
                }
            }
        });
        
        return menu;
    }
    
    @Override
    public String getToolTipText() {
        StringBuilder toolTip = new StringBuilder();
        toolTip.append("<html>");
        //Name
        toolTip.append("Name: ");
        toolTip.append(getSymbol().getID());
        toolTip.append("<br>");
        //type
        toolTip.append("Type: Float<br>");
        //source
        toolTip.append("Source: ");
        toolTip.append(getSymbol().getValuePriority().toString());
        // Only a DYNAMIC priority adds the dynamic value's id in parentheses.
        if (getSymbol().getValuePriority() == ConfigSymbol.ValuePriority.DYNAMIC) {
            toolTip.append(" (").append(getSymbol().dynamicValue.id).append(")");
        }
        toolTip.append("<br>");
        //range
        if ( getSymbol().getMin() != null) {
            toolTip.append("Minimum: ");
            toolTip.append(String.valueOf(getSymbol().getMin()));
            toolTip.append("<br>");
        }
        if (getSymbol().getMax() != null) {
            toolTip.append("Maximum: ");
            toolTip.append(String.valueOf(getSymbol().getMax()));
            toolTip.append("<br>");
        }
        
        if (getSymbol().getReadOnly()) {
            toolTip.append("<b>Read Only</b>");
            toolTip.append("<br>");
        }
        //desc
        String desc = getSymbol().getDescription();
        // A null or empty description is omitted; a present one is framed by breaks.
        if (desc != null && !desc.isEmpty()) {
            toolTip.append("<br>");
            toolTip.append(desc);
            toolTip.append("<br>");
        }
        // This extra break sets the right-click hint apart from the lines above it.
        toolTip.append("<br>");
        toolTip.append("<i>(Right click for options)</i></html>");
        return toolTip.toString();
    }
    
    @Override
    public void update() {
        // Tree refreshes reach the panel only through this call.
        panel.update();
    }
    
    @Override
    public boolean ignoreLabelWidth() {return false;}
    
    @Override
    public String getLabel() {return getSymbol().getLabel();}
}
