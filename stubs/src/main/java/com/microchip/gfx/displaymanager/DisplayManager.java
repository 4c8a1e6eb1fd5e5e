// Stand-in for the graphics display manager, a separate tool that cannot be had: a plain window
// under the tool's name, opened and closed the way the display manager plugin asks.
package com.microchip.gfx.displaymanager;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DisplayManager
{
    /** Where the tool runs: inside the configurator (IDE) or on its own. */
    public enum Mode
    {
        IDE, STANDALONE
    }

    private static DisplayManager instance;

    private final JFrame frame;

    /** The open tool, or null before the first one is made or after destroy(). */
    public static DisplayManager getInstance()
    {
        return instance;
    }

    public DisplayManager(Mode mode)
    {
        frame = new JFrame("Display Manager");
        frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        frame.add(new JLabel("Display Manager (" + mode + ")", SwingConstants.CENTER));
        frame.setSize(400, 300);
        instance = this;
    }

    public void show(boolean visible)
    {
        frame.setVisible(visible);
        if (visible)
            frame.toFront();
    }

    public void destroy()
    {
        frame.dispose();
        instance = null;
    }
}
