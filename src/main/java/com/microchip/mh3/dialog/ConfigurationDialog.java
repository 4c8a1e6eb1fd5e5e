/*
 * Presents a modal settings window, owned by and centred on the application's root frame, for
 * saving the current configuration, choosing a different Harmony framework folder, and running
 * import or export. The Harmony path field starts out as Environment.frameworkPath(). Browsing
 * checks the chosen folder, shows its sanitized path, and enables Change only when that path
 * differs from the active framework. Change writes the field's path, with a separator appended,
 * back to Environment and restarts Core, so the text field is the only state passed between those
 * two handlers. Save and Save As close the window before calling Core, while Import and Export
 * leave it open and log any exception.
 */
package com.microchip.mh3.dialog;

import com.microchip.mh3.Core;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ConfigurationDialog extends JDialog
{
    private JLabel currentLabel;
    private JButton exportButton;
    private JButton harmonyBrowse;
    private JButton harmonyChange;
    /**
     * Read-only field holding the candidate framework folder. harmonyBrowseActionPerformed writes
     * it and harmonyChangeActionPerformed reads it, so its text is exactly what gets applied on
     * Change.
     */
    private JTextField harmonyPath;
    private JLabel harmonyPathLabel;
    private JLabel harmonyVersion;
    private JLabel harmonyVersionLabel;
    private JButton importButton;
    private JLabel jLabel1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JLabel loadLabel;
    private JTextField loadPath;
    private JButton mhcBrowse;
    private JButton mhcOpen;
    private JTextField mhcPath;
    private JButton mhcSave;
    private JButton mhcSaveAs;

    static ConfigurationDialog _instance;

    /**
     * Components must be built first because the calls that follow centre the packed window and
     * fill harmonyPath, which is null until initComponents runs. The true flag makes the dialog
     * modal, so setVisible(true) blocks the caller until the dialog is disposed.
     */
    public ConfigurationDialog()
    {
        super(WindowManager.getInstance().getRootFrame(), true);
        initComponents();
        this.setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
        this.setIconImage(Utils.getMHCIcon());
        // Seeding the field with the active framework makes the two values equal at the start,
        // which keeps Change disabled until a different valid folder is picked.
        harmonyPath.setText(Environment.frameworkPath());
        // Asks for keyboard focus on Save, so pressing Enter or Space acts on saving by default.
        mhcSave.requestFocus();
    }

    /**
     * Creates every control, wires each button to its handler through an anonymous ActionListener,
     * and arranges everything with a GroupLayout. Every field is null until this method has run.
     */
    private void initComponents()
    {
        mhcSaveAs = new JButton();
        mhcSave = new JButton();
        mhcOpen = new JButton();
        mhcPath = new JTextField();
        currentLabel = new JLabel();
        loadLabel = new JLabel();
        loadPath = new JTextField();
        mhcBrowse = new JButton();
        jSeparator1 = new JSeparator();
        harmonyPathLabel = new JLabel();
        harmonyPath = new JTextField();
        harmonyBrowse = new JButton();
        harmonyChange = new JButton();
        harmonyVersionLabel = new JLabel();
        harmonyVersion = new JLabel();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        importButton = new JButton();
        jLabel1 = new JLabel();
        exportButton = new JButton();
        // Closing the window disposes it without calling any handler, so nothing is saved, changed
        // or imported.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Open Configuration");
        setResizable(false);
        mhcSaveAs.setText("Save As");
        mhcSaveAs.setToolTipText("Save current configuration into a separate file");
        mhcSaveAs.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mhcSaveAsActionPerformed(evt);
            }
        });
        mhcSave.setText("Save");
        mhcSave.setToolTipText("Save the current configuration into the selected file");
        mhcSave.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                mhcSaveActionPerformed(evt);
            }
        });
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
        mhcPath.setEditable(false);
        currentLabel.setText("Current Configuration");
        loadLabel.setText("Load Configuration");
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
        harmonyPathLabel.setText("Current Harmony Path");
        harmonyPath.setEditable(false);
        harmonyBrowse.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/folder2.png")));
        harmonyBrowse.setToolTipText("Browse for a configuration file to open");
        harmonyBrowse.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                harmonyBrowseActionPerformed(evt);
            }
        });
        harmonyChange.setText("Change");
        harmonyChange.setToolTipText("Browse for and load a configuration");
        // Only harmonyBrowseActionPerformed enables Change, and only after a valid folder that
        // differs from the active framework has been chosen.
        harmonyChange.setEnabled(false);
        harmonyChange.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                harmonyChangeActionPerformed(evt);
            }
        });
        harmonyVersionLabel.setText("Current Version:");
        harmonyVersion.setHorizontalAlignment(SwingConstants.LEFT);
        harmonyVersion.setText("0");
        importButton.setText("Import");
        importButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                importButtonActionPerformed(evt);
            }
        });
        jLabel1.setText("Import/Export");
        exportButton.setText("Export");
        exportButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                exportButtonActionPerformed(evt);
            }
        });
        // In the horizontal layout, all rows share one leading column between container gaps. The
        // path fields stretch, the browse buttons stay 27 pixels wide, and the 86-pixel action
        // buttons are pushed to the right edge by a gap that can grow from 0 to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jSeparator1)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(loadLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(17, 17, 17))
                                .addComponent(mhcPath)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(loadPath)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(mhcBrowse, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(harmonyPath)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(harmonyBrowse, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(harmonyVersionLabel)
                                        .addGap(18, 18, 18)
                                        .addComponent(harmonyVersion, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(harmonyChange, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(currentLabel)
                                                .addComponent(harmonyPathLabel)
                                                .addComponent(jLabel1))
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addComponent(mhcSave, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(mhcSaveAs, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(mhcOpen, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addComponent(importButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap()));
        // The vertical layout stacks four sections: current configuration, load, Harmony path, and
        // import/export. Ten-pixel separators divide them, and the final container gap takes up
        // any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(currentLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mhcPath, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(mhcSave)
                                .addComponent(mhcSaveAs))
                        .addGap(10, 10, 10)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(loadLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(loadPath, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(mhcBrowse, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mhcOpen)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(harmonyPathLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(harmonyPath, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addComponent(harmonyBrowse, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(harmonyChange)
                                .addComponent(harmonyVersionLabel)
                                .addComponent(harmonyVersion))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(importButton)
                                .addComponent(exportButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // pack sizes the window to the preferred sizes of the layout. Because setResizable(false)
        // was called, that size stays fixed, and the constructor centres the window using it.
        pack();
    }

    /**
     * The dialog is disposed before saveAs is called, so this modal window is already closed by
     * the time Core runs, whatever that call shows or waits on.
     */
    private void mhcSaveAsActionPerformed(ActionEvent evt)
    {
        dispose();
        Core.getInstance().saveAs();
    }

    /**
     * As with Save As, the window closes first and Core.save runs afterwards; the window does not
     * come back if the save fails.
     */
    private void mhcSaveActionPerformed(ActionEvent evt)
    {
        dispose();
        Core.getInstance().save();
    }

    private void mhcOpenActionPerformed(ActionEvent evt)
    {

    }

    private void mhcBrowseActionPerformed(ActionEvent evt)
    {

    }

    /**
     * Opens a folder-only chooser that starts in the current framework directory. An invalid
     * choice shows an error and returns, leaving both the path field and the Change button as they
     * were; cancelling the chooser also changes nothing.
     */
    private void harmonyBrowseActionPerformed(ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Change Harmony Location");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // No file is preselected, so the chooser opens inside the framework folder set on the next
        // line.
        chooser.setSelectedFile(null);
        chooser.setCurrentDirectory(new File(Environment.frameworkPath()));

        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        {
            File harmonyDir = chooser.getSelectedFile();
            // Validation uses the raw absolute path; sanitizing is applied only after the folder
            // passes.
            if (!Environment.validateHarmonyPath(harmonyDir.getAbsolutePath()))
            {
                // The error box offers a single OK button, so its return value is ignored and the
                // handler simply exits.
                Object[] options = {"OK"};
                JOptionPane.showOptionDialog(WindowManager.getInstance().getRootFrame(),
                                             "<html>The selected path is not a valid Harmony framework location.<br><br>A valid Harmony path is a folder that contains the file \"/mhc/mhc.jar\"<html>",
                                             "Invalid Harmony Path",
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.ERROR_MESSAGE,
                                             null, options, options[0]);
                return;
            }

            // The sanitized form is stored because both the comparison below and
            // harmonyChangeActionPerformed read the path from this field.
            harmonyPath.setText(Environment.sanitizePath(harmonyDir.getAbsolutePath()));

            // For example, picking the folder that is already active gives equal strings, so
            // nothing changes; picking any other valid folder enables Change. This branch only
            // ever enables the button and never disables it.
            if  (!Environment.frameworkPath().equals(harmonyPath.getText()))
            {
                harmonyChange.setEnabled(true);
            }
        }
    }

    /**
     * Confirms the switch, hands the path in harmonyPath to the Environment and then restarts Core.
     */
    private void harmonyChangeActionPerformed(ActionEvent evt)
    {
        Object[] options = {"OK", "Cancel"};
        int choice = JOptionPane.showOptionDialog(WindowManager.getInstance().getRootFrame(),
                                                  "<html>You are about to change the Harmony framework for the active MPLABX configuration.<br>"
                                                          + "The new framework may not be compatible with the active MPLABX configuration or the installed MHC plug-in.<br><br>"
                                                          + "If you know that the new Harmony framework is compatible, click \"OK\".  Otherwise click \"Cancel\".</html>",
                                                  "Warning",
                                                  JOptionPane.OK_CANCEL_OPTION,
                                                  JOptionPane.WARNING_MESSAGE,
                                                  null, options, options[1]);
        // Only the "OK" option (index 0) proceeds; "Cancel" or closing the dialog aborts
        if (choice != 0)
        {
            return;
        }
        // The dialog is disposed before the framework path is set and Core restarts, so neither
        // step runs while this modal window is still showing.
        dispose();
        // A separator is appended to the field text, so a field value of C:\h3 is stored as C:\h3\
        // on Windows.
        Environment.setFrameworkPath(harmonyPath.getText() + File.separator);
        // The restart happens only after the new path has been handed to Environment.
        Core.getInstance().restart();
    }

    /**
     * Runs the import while the dialog stays open. Any Exception is caught and logged as two
     * Init-subsystem errors, first a fixed message and then the exception's toString, and is not
     * shown to the user.
     */
    private void importButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            ImportExport.doImport();
        }
        catch (Exception ex)
        {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Import action generated an exception.");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }
    }

    /**
     * Mirrors the import handler: the dialog stays open, and any Exception from the export is
     * logged as two Init errors instead of being shown.
     */
    private void exportButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            ImportExport.doExport();
        }
        catch (Exception ex)
        {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Export action generated an exception.");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }
    }

}
