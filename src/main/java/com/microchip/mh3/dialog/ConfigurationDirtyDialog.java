/*
 * Asks, in a modal window over the root frame, whether to save a modified configuration before
 * file generation. When Configuration.getLastStatePath() returns null, the Save button and the
 * path field are hidden, leaving Don't Save and Save As; otherwise the path is shown in the
 * read-only field. Save and Don't Save always close the window. Save As closes it only once the
 * global dirty state has been cleared, so if the configuration is still dirty after Save As, the
 * question stays open. The class returns nothing, so a caller can learn the outcome only through
 * the state that Core and State keep.
 */
package com.microchip.mh3.dialog;

import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ConfigurationDirtyDialog extends JDialog
{
    private JLabel jLabel1;
    private JButton mhcDontSave;
    private JTextField mhcPath;
    private JButton mhcSave;
    private JButton mhcSaveAs;

    static ConfigurationDirtyDialog _instance;

    /**
     * Modal over the root frame, so showing the dialog blocks until one of the buttons or the
     * window's close box disposes it.
     */
    public ConfigurationDirtyDialog()
    {
        super(WindowManager.getInstance().getRootFrame(), true);
        initComponents();
        this.setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
        this.setIconImage(Utils.getMHCIcon());

        String path = Configuration.getLastStatePath();
        // With no last state path, hiding Save and the empty field leaves Save As as the only way
        // to save from here.
        if (path == null)
        {
            mhcSave.setVisible(false);
            mhcPath.setVisible(false);
        }
        else
        {
            mhcPath.setText(path);
        }
        // Asks for default focus on Don't Save, so a quick key press skips saving.
        mhcDontSave.requestFocus();
    }

    private void initComponents()
    {
        mhcSaveAs = new JButton();
        mhcSave = new JButton();
        mhcDontSave = new JButton();
        mhcPath = new JTextField();
        jLabel1 = new JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Modified Configuration");
        setResizable(false);
        mhcSaveAs.setText("Save As");
        // Each button is given a 100 by 23 size here, but the horizontal group below fixes each
        // one at 120 pixels wide; only the 23-pixel height carries through to the vertical group.
        mhcSaveAs.setMaximumSize(new Dimension(100, 23));
        mhcSaveAs.setMinimumSize(new Dimension(100, 23));
        mhcSaveAs.setPreferredSize(new Dimension(100, 23));
        mhcSaveAs.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mhcSaveAsActionPerformed(evt);
            }
        });
        mhcSave.setText("Save");
        mhcSave.setMaximumSize(new Dimension(100, 23));
        mhcSave.setMinimumSize(new Dimension(100, 23));
        mhcSave.setPreferredSize(new Dimension(100, 23));
        mhcSave.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mhcSaveActionPerformed(evt);
            }
        });
        mhcDontSave.setText("Don't Save");
        mhcDontSave.setMaximumSize(new Dimension(100, 23));
        mhcDontSave.setMinimumSize(new Dimension(100, 23));
        mhcDontSave.setPreferredSize(new Dimension(100, 23));
        mhcDontSave.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mhcDontSave(evt);
            }
        });
        mhcPath.setEditable(false);
        jLabel1.setText("Current configuration has been modified.  Do you want to save it before file generation?");
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The three buttons sit right-aligned behind a gap that can grow from 0; the path field
        // stretches from a default of 702 pixels wide, and the label keeps its natural width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(mhcDontSave, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(mhcSave, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(mhcSaveAs, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                .addComponent(mhcPath, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                        .addComponent(mhcPath, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(mhcSaveAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(mhcSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(mhcDontSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
        pack();
    }

    /**
     * If Core.saveAs returns with the global dirty flag still set, the dialog stays open so the
     * user can try again or pick another button; once the flag is clear, the window closes.
     */
    private void mhcSaveAsActionPerformed(ActionEvent evt)
    {
        Core.getInstance().saveAs();
        if (!State.getGlobalDirtyState())
        {
            dispose();
        }
    }

    /**
     * Unlike Save As, this disposes whatever the result of the save, without checking the dirty
     * state.
     */
    private void mhcSaveActionPerformed(ActionEvent evt)
    {
        Core.getInstance().save();
        dispose();
    }

    /**
     * Closes without saving, with the same effect as closing the window.
     */
    private void mhcDontSave(ActionEvent evt)
    {
        dispose();
    }
}
