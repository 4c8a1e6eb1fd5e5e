/*
 * A modal dialog with two buttons; each button stores its own value under WINDOW_MANAGER in
 * Options and then disposes the dialog. Closing the window without pressing a button stores
 * nothing.
 */
package com.microchip.mh3.mplx_launcher.dialog;

import com.microchip.mh3.options.Options;
import com.microchip.mh3.utils.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks once where the configurator's windows go and keeps the answer in the option
 * WINDOW_MANAGER: "STANDALONE" for a window of its own, "IDE" for windows docked in the IDE.
 */
public class WindowManagerSelectionDialog extends JDialog {

    public WindowManagerSelectionDialog(JFrame owner) {
        // The last argument makes the dialog modal, so setVisible(true) blocks the caller until a
        // button disposes the dialog or the window is closed.
        super(owner, "Window Manager", true);
        setIconImage(Utils.getMHCIcon());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(choice("Docked in the IDE", "IDE"));
        buttons.add(choice("Standalone Window", "STANDALONE"));

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
        panel.add(new JLabel("<html>Where should the configurator open its windows?<br>"
                + "The choice is kept in the configurator's options.</html>"), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(owner);
    }

    private JButton choice(String text, String windowManager) {
        JButton button = new JButton(text);
        // Every press opens Options before the set and closes it after, and only then disposes the
        // dialog, so the value is written before the modal wait ends.
        button.addActionListener(e -> {
            Options.open();
            Options.set("WINDOW_MANAGER", windowManager);
            Options.close();
            dispose();
        });
        return button;
    }
}
