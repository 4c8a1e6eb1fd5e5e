/*
 * Builds a modal dialog that registers itself as the ProgressMonitor's listener in its constructor
 * and redraws the bar and status line on each progress notification. The window's close button
 * does nothing, so only done() hides and disposes it.
 */
package com.microchip.mh3.generate;

import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Modal dialog that shows the progress and status of a running generate, as reported by its
 * ProgressMonitor. The generate closes it through done().
 */
@SuppressWarnings("serial")
public class GenerateProgressDialog extends JDialog implements ProgressMonitor.Listener {

    private final ProgressMonitor monitor;
    private final JProgressBar progressBar = new JProgressBar();
    private final JLabel statusLabel = new JLabel("Generating project...");

    public GenerateProgressDialog(ProgressMonitor pm) {
        // Modal, so showing the dialog blocks the caller's event handling until done() hides it.
        super(WindowManager.getInstance().getRootFrame(), "Generating Project", true);
        monitor = pm;
        monitor.setListener(this);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        progressBar.setStringPainted(true);
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(statusLabel, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(450, 80));
        getContentPane().add(panel);
        pack();
        setLocationRelativeTo(getOwner());
    }

    @Override
    public void notifyProgressUpdated() {
        progressBar.setMaximum(monitor.getTotal());
        // The done count is total minus remaining. For example, a total of 20 with 5 remaining
        // sets the bar to 15 of 20, painted as 75%.
        progressBar.setValue(monitor.getTotal() - monitor.getRemaining());
        // A null status keeps the last text, so the label never goes blank.
        if (monitor.status != null) {
            statusLabel.setText(monitor.status);
        }
    }

    /**
     * Closes the dialog once the generate has finished or was aborted.
     */
    public void done(boolean success) {
        setVisible(false);
        dispose();
    }
}
