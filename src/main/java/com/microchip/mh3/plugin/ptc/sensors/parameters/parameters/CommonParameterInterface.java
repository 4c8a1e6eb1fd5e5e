/*
 * Default Swing helpers shared by parameter panes. They build a styled heading label, a thin
 * separator, and a parameter panel made from a list of symbol IDs looked up through a database
 * agent. They also wrap content in a left-aligned holder that becomes a scroll pane's view. The
 * two lifecycle hooks do nothing unless a pane overrides them.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public interface CommonParameterInterface {

    /** Sets up the pane once, before it is first configured; panes that need nothing keep this. */
    default void initialize() {
    }

    /** Shows the pane's symbols as they are now. */
    default void initializeConfiguration() {
    }

    /**
     * The label sits alone in a white, left-flowing panel. nFontType is passed to Font as its
     * style argument and nFontSize as its point size.
     */
    default JPanel fngetLabelPanel(String szText, int nFontType, int nFontSize)
    {
        JPanel jpanel_label = new JPanel();
        jpanel_label.setLayout(new FlowLayout(FlowLayout.LEFT));
        jpanel_label.setBackground(Color.white);
        JLabel label = new JLabel();
        label.setForeground(new Color(59, 114, 191));
        label.setText(szText);
        label.setFont(new Font("Tahoma", nFontType, nFontSize)); // NOI18N
        jpanel_label.add(label);
        return jpanel_label;
    }

    default JSeparator fngetseparator()
    {
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        separator.setForeground(new Color(121, 187, 14));
        // A maximum height of 2 lets a box layout stretch the separator across the full width
        // without letting it grow taller.
        separator.setMaximumSize(new Dimension(32767, 2));
        return separator;
    }

    /**
     * Every ID must resolve, in order. The first ID that is not found stops the loop with an
     * exception naming it, so the panel is only built from a complete array that matches the order
     * of symbolIDs.
     */
    default SensorParametersPannel fngetParameters(String[] symbolIDs, DefaultDatabaseAgent agent)
    {
    //Returns parameters Object

        Symbol[] symbols = new Symbol[symbolIDs.length];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = agent.getSymbolByID(symbolIDs[i]);
            // The check is on the looked-up symbol, so a lookup that finds nothing
            // raises an error instead of leaving a null entry in symbols.
            if (symbols[i] == null) {
                throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
            }
        }

        SensorParametersPannel objparameter = new SensorParametersPannel(symbols, MainView.COMPONENT_ID, agent);

        return objparameter;
    }

    default void fnAddContentsToJscrollPane(JScrollPane jscrollpane_parent, JPanel jpanel_Temp)
    {
        // The fresh FlowLayout holder keeps jpanel_Temp at its preferred size rather than
        // stretched to the viewport.
        JPanel jpanel_parent = new JPanel();
        jpanel_parent.setLayout(new FlowLayout(FlowLayout.LEFT));
        jpanel_parent.setBackground(Color.white);

        jpanel_parent.add(jpanel_Temp);
        jpanel_parent.revalidate();
        jpanel_parent.repaint();

        // Each scroll-arrow or wheel step moves 20 pixels instead of the default small step.
        jscrollpane_parent.getVerticalScrollBar().setUnitIncrement(20);
        // Any earlier viewport view is replaced, so repeated calls show only the latest content.
        jscrollpane_parent.setViewportView(jpanel_parent);
        jscrollpane_parent.revalidate();
        jscrollpane_parent.repaint();
    }
}
