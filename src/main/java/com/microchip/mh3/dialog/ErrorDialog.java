/*
 * Shows "Failed: " and the given text above a scrollable, read-only text area holding the
 * exception's stack trace, with a Close button that hides the modal dialog.
 */
package com.microchip.mh3.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that reports a failed step with the exception's stack trace.
 */
public class ErrorDialog extends JDialog
{
    public ErrorDialog(String text, Exception ex)
    {
        // A null owner gives the dialog no parent frame; setLocationRelativeTo(null) at the end
        // then centers it on the screen.
        super((java.awt.Frame)null, "Error", true);

        StringWriter trace = new StringWriter();
        // With no exception, the text area stays empty and only the message shows.
        if (ex != null)
            ex.printStackTrace(new PrintWriter(trace));

        JTextArea details = new JTextArea(trace.toString());
        details.setEditable(false);
        JScrollPane scroll = new JScrollPane(details);
        // The scroll pane has a fixed preferred size of 600 by 250, so a long trace scrolls
        // instead of growing the dialog.
        scroll.setPreferredSize(new Dimension(600, 250));

        JButton close = new JButton("Close");
        close.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel("Failed: " + text), BorderLayout.NORTH);
        panel.add(scroll, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(null);
    }
}
