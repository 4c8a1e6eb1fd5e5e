/*
 * Builds a modal, ownerless preferences dialog that shows each registered preference object's view
 * in its own tab, ordered by registry key, above a right-aligned Close button.
 */
package com.microchip.mh3.window;

import com.microchip.mh3.preferences.PreferenceObject;
import com.microchip.mh3.preferences.Preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Modal dialog with one tab for each registered preference object, showing its view.
 */
public class PreferencesWindow extends JDialog
{
    public PreferencesWindow()
    {
        super((java.awt.Frame)null, "Preferences", true);

        JTabbedPane tabs = new JTabbedPane();
        Map<String, PreferenceObject> objects = Preferences.getPreferenceObjects();
        if (objects != null)
        {
            // Copying into a TreeMap orders the tabs by map key, so keys "b" and "a" put tab "a"
            // first; the tab title still comes from getID, not from the key.
            for (PreferenceObject obj : new TreeMap<String, PreferenceObject>(objects).values())
                tabs.addTab(obj.getID(), obj.getView());
        }

        JButton close = new JButton("Close");
        // Close only hides the dialog; it is not disposed.
        close.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(tabs, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        // The size comes from the preferred sizes of the tab views and the button row.
        pack();
    }
}
