package com.microchip.mh3.dialog;

import com.microchip.mh3.options.Options;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Start-up notice that the configurator can also be run inside the code configurator host. The
 * "do not show again" choice is stored in the ShowMCCDialog option that the cores read.
 */
public class MCCHarmonyDialog extends JDialog
{
    public MCCHarmonyDialog(Frame parent)
    {
        super(parent, "Code Configurator", true);

        final JCheckBox dontShow = new JCheckBox("Do not show this message again");
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // The option holds the inverse of the check box as text: checked stores "false", so
            // the notice is not shown again. Closing the window instead of pressing OK stores
            // nothing.
            Options.set("ShowMCCDialog", String.valueOf(!dontShow.isSelected()));
            setVisible(false);
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);

        JPanel south = new JPanel(new BorderLayout());
        south.add(dontShow, BorderLayout.WEST);
        south.add(buttons, BorderLayout.EAST);

        JPanel panel = new JPanel(new BorderLayout(0, 15));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        panel.add(new JLabel("<html>This configurator can also be launched from the<br>"
                + "code configurator plug-in of the IDE.</html>"), BorderLayout.CENTER);
        panel.add(south, BorderLayout.SOUTH);
        setContentPane(panel);
        // Enter presses OK.
        getRootPane().setDefaultButton(ok);
        pack();
    }
}
