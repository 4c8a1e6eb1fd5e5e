package com.microchip.mh3.mplx_launcher.dialog;

import com.microchip.mh3.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal notice shown while the core's startup tasks run; each task writes its step into the
 * status line, and the task manager's completion callback hides the dialog.
 */
public class StartupDialog extends JDialog {

    /**
     * The dialog of the running startup.
     */
    public static StartupDialog instance;

    private final JLabel statusLabel = new JLabel("Starting up...");

    /**
     * Set once the dialog is hidden, so tasks that finish before it is shown do not leave it open.
     */
    private volatile boolean finished = false;

    public StartupDialog(Frame owner, String frameworkPath, String coreVersion) {
        // Modal: showing the dialog blocks the caller until the completion callback hides it.
        super(owner, "Starting the Configurator", true);
        instance = this;
        // The user cannot close the notice; only hiding it through setVisible(false) ends it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconImage(Utils.getMHCIcon());

        JProgressBar progress = new JProgressBar();
        progress.setIndeterminate(true);

        JPanel info = new JPanel(new GridLayout(0, 1, 0, 4));
        info.add(new JLabel("Framework: " + frameworkPath));
        info.add(new JLabel("Core version: " + coreVersion));
        info.add(statusLabel);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
        panel.add(info, BorderLayout.CENTER);
        panel.add(progress, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Called from the startup tasks' thread.
     */
    public void setStatus(String status) {
        // Swing components are updated only on the event dispatch thread, and invokeLater keeps
        // the tasks' thread from waiting on it.
        SwingUtilities.invokeLater(() -> statusLabel.setText(status));
    }

    /**
     * Reads the label directly, so a status still queued by setStatus is not yet seen.
     */
    public String getStatus() {
        return statusLabel.getText();
    }

    @Override
    public void setVisible(boolean visible) {
        // Hiding marks the startup done. A later show then returns at once instead of blocking on
        // a modal dialog that nothing would hide.
        if (!visible) {
            finished = true;
        } else if (finished) {
            return;
        }
        super.setVisible(visible);
    }
}
