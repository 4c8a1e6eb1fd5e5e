/*
 * Builds the surface configuration panel in the constructor and places it in the given scroll
 * pane, using the TouchDatabaseAgent singleton and the shared surface symbol list from
 * SymbolsCollection. Gesture parameters go into a separate scroll pane only when
 * fnAddGestureParameters is called. fnClearobjects empties the main pane and tears down that
 * gesture object if one exists.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SurfaceCommonParameters implements CommonParameterInterface {
    DefaultDatabaseAgent agent;
    JScrollPane jscroll_parent;
    SurfaceGestureParameters objSurfaceGesture;
    public SurfaceCommonParameters(JScrollPane jscrollpane) {
        jscroll_parent = jscrollpane;

        // The agent is taken from the singleton rather than passed in, and it must be set before
        // the panel is built, because building reads it.
        agent = TouchDatabaseAgent.getInstance();

        fnAddCommonSurfaceCommonParameters();
    }

    private void fnAddCommonSurfaceCommonParameters() {
        JPanel jpanel_Temp = new JPanel();

        jpanel_Temp.setBackground(Color.white);
        jpanel_Temp.setLayout(new BoxLayout(jpanel_Temp, BoxLayout.Y_AXIS));
        JLabel newLabel = new JLabel(" ");
        // The spacer label's preferred size leaves a 10-pixel gap above the title.
        newLabel.setPreferredSize(new Dimension(500, 10));
        jpanel_Temp.add(newLabel);

        jpanel_Temp.add(fngetLabelPanel("QTOUCH SURFACE CONIGURATION", Font.BOLD, 16));
        jpanel_Temp.add(fngetseparator());
        jpanel_Temp.add(fngetLabelPanel("SURFACE CONFIGURATION PARAMETERS", Font.PLAIN, 14));
        jpanel_Temp.add(fngetseparator());
        jpanel_Temp.add(fngetParameters(SymbolsCollection.getInstance().sz_surfce_common_parameters, agent));

        fnAddContentsToJscrollPane(jscroll_parent, jpanel_Temp);
    }

    public void fnAddGestureParameters(JScrollPane jscroll_gesture) {
        objSurfaceGesture = new SurfaceGestureParameters(agent, jscroll_gesture);
    }

    public void fnClearobjects() {
        jscroll_parent.setViewportView(null);
        jscroll_parent.revalidate();
        jscroll_parent.repaint();
        // The gesture object exists only after fnAddGestureParameters has run; it is cleared and
        // dropped, so a later call starts with a new one.
        if (null != objSurfaceGesture) {
            objSurfaceGesture.fnClearGestureObjects();
            objSurfaceGesture = null;
        }
    }
}
