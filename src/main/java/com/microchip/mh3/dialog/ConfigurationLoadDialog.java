/*
 * A modal window that holds a configuration path and hands it back through getResult once Open is
 * pressed. The constructor clears result, and the Open handler copies the path field into it
 * before closing the window. Closing the window any other way leaves result null. Because the
 * dialog is modal, setVisible(true) blocks until it closes, and getResult then reports the
 * outcome.
 */
package com.microchip.mh3.dialog;

import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ConfigurationLoadDialog extends JDialog
{
    /**
     * Null until Open is pressed; it then holds the text of loadPath as it was at that moment.
     */
    private String result;

    /**
     * With a null owner, Swing gives the dialog a shared hidden frame as its owner instead of the
     * root frame; the constructor still centres it on the root frame.
     */
    private static final JFrame parent = null;
    private JTextField loadPath;
    private JButton mhcBrowse;
    private JButton mhcOpen;

    /**
     * The true flag makes the dialog modal, which is what lets a caller read getResult right after
     * setVisible(true) returns.
     */
    public ConfigurationLoadDialog()
    {
        super(parent, true);
        initComponents();
        this.setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
        this.setIconImage(Utils.getMHCIcon());
        // Starting result at null is what signals "no selection" if the window is closed without
        // pressing Open.
        result = null;
    }

    private void initComponents()
    {
        mhcOpen = new JButton();
        loadPath = new JTextField();
        mhcBrowse = new JButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Open Configuration");
        setResizable(false);
        mhcOpen.setText("Open");
        mhcOpen.setToolTipText("Browse for and load a configuration");
        mhcOpen.setEnabled(false);
        mhcOpen.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mhcOpenActionPerformed(evt);
            }
        });
        loadPath.setEditable(false);
        mhcBrowse.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/folder2.png")));
        mhcBrowse.setToolTipText("Browse for a configuration file to open");
        mhcBrowse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mhcBrowseActionPerformed(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The path field stretches beside a 27-pixel browse button, and the 86-pixel Open button
        // is pushed right by a gap with a preferred width of 534.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(loadPath)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(mhcBrowse, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 534, Short.MAX_VALUE)
                                        .addComponent(mhcOpen, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(loadPath, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(mhcBrowse, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(mhcOpen)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack();
    }

    /**
     * The text is copied before the window closes, so getResult still holds it after the blocking
     * setVisible(true) call returns.
     */
    private void mhcOpenActionPerformed(ActionEvent evt)
    {
        result = loadPath.getText();
        this.dispose();
        this.setVisible(false);
    }

    private void mhcBrowseActionPerformed(ActionEvent evt)
    {

    }

    /**
     * Returns null if the window closed without Open, and an empty string if Open was pressed
     * while the field was empty.
     */
    public String getResult()
    {
        return result;
    }
}
