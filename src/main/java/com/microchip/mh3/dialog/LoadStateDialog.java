package com.microchip.mh3.dialog;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Modal "loading" notice shown while a configuration state loads in a background task. The task's
 * completion callback hides it, which lets the caller's setVisible(true) return.
 */
public class LoadStateDialog extends JDialog
{
    /**
     * Set once the dialog is hidden, so a task that finishes before the dialog is shown does not
     * leave it open.
     */
    private volatile boolean finished = false;

    public LoadStateDialog()
    {
        super((java.awt.Frame)null, "Loading Configuration", true);
        // The user cannot close the notice; only a setVisible(false) call hides it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JProgressBar progress = new JProgressBar();
        progress.setIndeterminate(true);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
        panel.add(new JLabel("Loading configuration state, please wait..."), BorderLayout.NORTH);
        panel.add(progress, BorderLayout.CENTER);
        setContentPane(panel);
        pack();
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Hiding before showing leaves finished set, so a later show returns at once instead of
        // blocking on a modal dialog nobody will close. Once hidden, it cannot be shown again.
        if (!visible)
            finished = true;
        else if (finished)
            return;

        super.setVisible(visible);
    }
}
