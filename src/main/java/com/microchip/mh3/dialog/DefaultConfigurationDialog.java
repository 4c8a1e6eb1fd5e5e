/*
 * Shows a modal confirmation dialog asking whether to open the default saved-state file whose path
 * is displayed. getResult is true only if Open was pressed; Cancel or closing the window leaves it
 * false. Callers construct it with the path, show it, then read getResult.
 */
package com.microchip.mh3.dialog;

import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Dialog asking whether the user wants to open the default saved state.
 */
public class DefaultConfigurationDialog extends JDialog {

    /**
     * Set to true only by the Open handler.
     */
    private boolean result;

    private JLabel jLabel1;
    private JButton mhcCancel;
    private JButton mhcOpen;
    private JLabel pathLabel;

    public DefaultConfigurationDialog(String path)  {

        // Owned by the application's root frame and modal, so showing it blocks input to that
        // frame.
        super(WindowManager.getInstance().getRootFrame(), true);
        initComponents();
        pathLabel.setText(path);

        // Keeps the packed height and sets the width from the path label plus 40, so a label 400
        // wide gives a dialog 440 wide.
        setSize(new Dimension(40 + pathLabel.getPreferredSize().width, getHeight()));
        setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
        setIconImage(Utils.getMHCIcon());
        // Requests initial focus for Open.
        mhcOpen.requestFocus();
        result = false;
    }

    private void initComponents() {
        mhcCancel = new JButton();
        mhcOpen = new JButton();
        jLabel1 = new JLabel();
        pathLabel = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Open Default Saved State");
        setModal(true);
        // APPLICATION_EXCLUDE keeps this dialog from being blocked by other application-modal
        // dialogs.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

        mhcCancel.setText("Cancel");
        mhcCancel.setToolTipText("Cancel configuration loading");
        mhcCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mhcCancelActionPerformed(evt);
            }
        });

        mhcOpen.setText("Open");
        mhcOpen.setToolTipText("Open the selected configuration");
        mhcOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mhcOpenActionPerformed(evt);
            }
        });

        jLabel1.setText("Open default saved state file?");

        // Placeholder text; the constructor replaces it with the real path before resizing.
        pathLabel.setText("smallpath");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The path label may stretch to the full width, and the two 100-wide buttons sit at the
        // trailing edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(mhcOpen, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(mhcCancel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel1)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(pathLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(pathLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(mhcOpen)
                                        .addComponent(mhcCancel))
                                .addContainerGap())
        );

        pack();
    }

    private void mhcCancelActionPerformed(ActionEvent evt) {
        // Leaves result false, which the caller treats the same as closing the window.
        dispose();
    }

    private void mhcOpenActionPerformed(ActionEvent evt) {
        // Closes the dialog and records the Open choice for getResult.
        dispose();
        result = true;
    }

    public boolean getResult() {
        return result;
    }
}
