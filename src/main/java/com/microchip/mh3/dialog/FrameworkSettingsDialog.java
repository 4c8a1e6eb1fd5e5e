/*
 * Edits the framework path in a text field that starts with Environment.frameworkPath(). The
 * browse button fills the field from a folder chooser, and only OK writes the field back to the
 * Environment, so Cancel or closing the modal dialog keeps the old path.
 */
package com.microchip.mh3.dialog;

import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog to view and change the framework path. OK stores the path, with a trailing
 * separator, in the Environment.
 */
public class FrameworkSettingsDialog extends JDialog
{
    public FrameworkSettingsDialog()
    {
        super(WindowManager.getInstance().getRootFrame(), "Framework Settings", true);

        final JTextField pathField = new JTextField(Environment.frameworkPath(), 40);
        JButton browse = new JButton("...");
        browse.addActionListener(e -> {
            // The chooser opens at the folder named in the field and accepts folders only; a
            // chosen folder changes the field text but is not stored until OK.
            JFileChooser chooser = new JFileChooser(pathField.getText());
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
                pathField.setText(chooser.getSelectedFile().getAbsolutePath());
        });

        JPanel pathPanel = new JPanel(new BorderLayout(5, 0));
        pathPanel.add(new JLabel("Framework Path:"), BorderLayout.WEST);
        pathPanel.add(pathField, BorderLayout.CENTER);
        pathPanel.add(browse, BorderLayout.EAST);

        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            String path = pathField.getText();
            // A separator is appended when missing, so on Windows "C:\h3" is stored as "C:\h3\"
            // and on Linux "/opt/h3" as "/opt/h3/"; a path that already ends with one is stored as
            // typed.
            Environment.setFrameworkPath(path.endsWith(File.separator) ? path : path + File.separator);
            setVisible(false);
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(pathPanel, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(getOwner());
    }
}
