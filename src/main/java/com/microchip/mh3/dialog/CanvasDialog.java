/*
 * Asks for a canvas width and height with two spinners. The constructor only builds and places the
 * dialog and the caller shows it; because it is modal, setVisible(true) returns once OK or Cancel
 * hides it, and getResult is read after that.
 */
package com.microchip.mh3.dialog;

import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Modal dialog to set the graph canvas size. getResult() is the chosen size, or null if the dialog
 * was cancelled.
 */
public class CanvasDialog extends JDialog
{
    private Dimension result = null;

    public CanvasDialog(int width, int height)
    {
        super(WindowManager.getInstance().getRootFrame(), "Canvas Size", true);

        // Each spinner allows 1 to 100000 in steps of 100; a starting width or height outside that
        // range makes the SpinnerNumberModel constructor throw IllegalArgumentException.
        final JSpinner widthSpinner = new JSpinner(new SpinnerNumberModel(width, 1, 100000, 100));
        final JSpinner heightSpinner = new JSpinner(new SpinnerNumberModel(height, 1, 100000, 100));

        JPanel fields = new JPanel(new GridLayout(2, 2, 10, 5));
        fields.add(new JLabel("Width:"));
        fields.add(widthSpinner);
        fields.add(new JLabel("Height:"));
        fields.add(heightSpinner);

        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // The models were built from ints, so their values are Integers; only OK sets result,
            // so Cancel or closing the window leaves it null.
            result = new Dimension((Integer)widthSpinner.getValue(), (Integer)heightSpinner.getValue());
            setVisible(false);
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(fields, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public Dimension getResult()
    {
        return result;
    }
}
