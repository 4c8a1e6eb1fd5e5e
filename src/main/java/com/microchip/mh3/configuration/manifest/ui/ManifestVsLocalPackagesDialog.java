/*
 * Shows a window that warns about package version differences between a project manifest and the
 * local framework, and records whether the user chose to continue or to close. The constructor
 * builds the Swing components through initComponents, then fills the manifest link, the framework
 * path label and the table from the ManifestVsLocalPacakges it is given. It replaces the
 * placeholder table model with ManifestVsLocalPackagesTableModel, and attaches PackageNameRenderer
 * for the header and TableContentRenderer for the cells. Both buttons store the choice in
 * shouldContinue and hide the dialog. Clicking the manifest name opens the file in the desktop's
 * default application on a background thread.
 */
package com.microchip.mh3.configuration.manifest.ui;

import com.microchip.mh3.configuration.manifest.ManifestVsLocalPacakges;
import com.microchip.mh3.log.Log;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.table.TableModel;

/**
 * ManifestVsLocalPackagesDialog shall display a brief overview about the
 * version mismatch between the project manifest and framework packages.
 *
 * Shows the framework path and a project manifest link that opens the project
 * manifest in the default editor application.
 */
public class ManifestVsLocalPackagesDialog extends JDialog {

    /**
     * Holds the user's answer. It starts false, so a dialog closed through the window frame, which
     * calls neither button handler, reads as an abort.
     */
    private boolean shouldContinue = false;
    /**
     * Supplies the manifest path, the framework path and the comparison rows; it is kept so the
     * link handler can use the manifest path after construction.
     */
    private final ManifestVsLocalPacakges manifestVsLocalPacakges;

    /**
     * Creates new form ManifestVsLocalPackagesDialog
     */
    public ManifestVsLocalPackagesDialog(Frame parent, boolean modal,
            ManifestVsLocalPacakges manifestVsLocalPacakges) {
        // When modal is true, setVisible(true) blocks the caller until a button handler hides the
        // dialog; after that, isShouldContinue reports the choice.
        super(parent, modal);
        this.manifestVsLocalPacakges = manifestVsLocalPacakges;
        // Must run first, because every component field used below is null until initComponents
        // creates it.
        initComponents();

        /*
         * Project Manifest
         */
        Path manifestPath = manifestVsLocalPacakges.getProjectManifestPath().normalize();
        // Only the last name element becomes the link text, while the full normalized path goes
        // into the tooltip. For example, /p/./cfg/../m.yml shows as m.yml, with /p/m.yml in the
        // tooltip.
        String fileName = manifestPath.getFileName().toString();
        projectManifestLink.setText(fileName);
        // The html wrapper makes the br tag split the tooltip into two lines.
        projectManifestLink.setToolTipText("<html>Open Manifest File in Default Editor<br>Absolute Path : "
                + manifestPath.toString() + "</html>");

        /*
         * Framework path
         */
        frameworkPath.setText("Framework Path        : " + manifestVsLocalPacakges.getFrameworkPath().toString());

        /*
         * Project manifest version vs local package versions with missing
         */

        TableModel tableModel = new ManifestVsLocalPackagesTableModel(manifestVsLocalPacakges);
        // Replaces the four empty placeholder rows from initComponents with one row per comparison
        // entry.
        table.setModel(tableModel);

        /*
         * Custom Header renderer
         */
        table.getTableHeader().setDefaultRenderer(new PackageNameRenderer());

        /*
         * Sizing
         */
        table.getTableHeader().setPreferredSize(new Dimension(70, 25));
        // Turns off both row and cell selection, leaving the table as a display only; the model
        // adds no editing either, since AbstractTableModel reports every cell as not editable.
        table.setRowSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        table.setRowHeight(22);

        /*
         * Content renderer
         */
        table.setDefaultRenderer(String.class, new TableContentRenderer());

        /*
         * Focus to continue button
         */
        continueButton.requestFocus();
    }

    /**
     * Returns the choice recorded by the last button press; it is meaningful once the dialog has
     * been hidden.
     */
    public boolean isShouldContinue() {
        return shouldContinue;
    }

    /**
     * Presets the answer. A later button press overwrites it, while closing through the window
     * frame leaves it as set here.
     */
    public void setShouldContinue(boolean shouldContinue) {
        this.shouldContinue = shouldContinue;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated
    // Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds a vertical stack of six rows inside jPanel1: warning, manifest link, framework
        // path, table, tips and the button bar. Each row is a horizontal BoxLayout panel.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        warningIcon = new javax.swing.JLabel();
        warningMessage = new javax.swing.JLabel();
        // Fillers with a maximum width of 32767 soak up spare horizontal space, so the components
        // added before them stay at the left edge.
        filler4 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0),
                new java.awt.Dimension(32767, 0));
        jPanel3 = new javax.swing.JPanel();
        projectManifestPath = new javax.swing.JLabel();
        projectManifestLink = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        frameworkPath = new javax.swing.JLabel();
        filler5 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0),
                new java.awt.Dimension(32767, 0));
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        tips = new javax.swing.JLabel();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0),
                new java.awt.Dimension(32767, 0));
        jPanel6 = new javax.swing.JPanel();
        filler3 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0),
                new java.awt.Dimension(32767, 0));
        continueButton = new javax.swing.JButton();
        // filler2 is a fixed ten-pixel gap between the Continue and Close buttons.
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0),
                new java.awt.Dimension(10, 32767));
        abortButton = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog without calling either button handler, so
        // shouldContinue keeps its current value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Package Versions Used vs Available");

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // PAGE_AXIS stacks the row panels from top to bottom in the order they are added to
        // jPanel1 below.
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.PAGE_AXIS));

        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.LINE_AXIS));

        warningIcon.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Takes the look and feel's standard option-pane warning icon from UIManager, so the icon
        // follows the installed theme.
        warningIcon.setIcon(javax.swing.UIManager.getIcon("OptionPane.warningIcon"));
        warningIcon.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jPanel2.add(warningIcon);

        warningMessage.setFont(new java.awt.Font("Verdana", 0, 14)); // NOI18N
        warningMessage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        warningMessage.setText(
                "Warning : Local package versions are not compatible with the package versions in Project manifest ! ");
        jPanel2.add(warningMessage);
        jPanel2.add(filler4);

        jPanel1.add(jPanel2);

        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(12, 5, 0, 5));
        // The equal maximum and minimum heights fix this row at 30 pixels, so BoxLayout does not
        // stretch it vertically when the dialog grows.
        jPanel3.setMaximumSize(new java.awt.Dimension(1318, 30));
        jPanel3.setMinimumSize(new java.awt.Dimension(1318, 30));
        jPanel3.setPreferredSize(new java.awt.Dimension(243, 30));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

        projectManifestPath.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        projectManifestPath.setText("Project Manifest File  : ");
        jPanel3.add(projectManifestPath);

        projectManifestLink.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        projectManifestLink.setForeground(new java.awt.Color(0, 204, 204));
        projectManifestLink.setText("project manifest file name");
        projectManifestLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Makes a plain label act as a link: it shows a hand cursor and has a click listener that
        // forwards to projectManifestLinkMouseClicked.
        projectManifestLink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                projectManifestLinkMouseClicked(evt);
            }
        });
        jPanel3.add(projectManifestLink);

        jPanel1.add(jPanel3);

        jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 10, 5));
        jPanel7.setMaximumSize(new java.awt.Dimension(32912, 30));
        jPanel7.setMinimumSize(new java.awt.Dimension(145, 30));
        jPanel7.setPreferredSize(new java.awt.Dimension(145, 30));
        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.LINE_AXIS));

        frameworkPath.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        frameworkPath.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        frameworkPath.setText("Framework Path        : ");
        jPanel7.add(frameworkPath);
        jPanel7.add(filler5);

        jPanel1.add(jPanel7);

        jPanel4.setPreferredSize(new java.awt.Dimension(650, 150));
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));

        table.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder model with four empty rows and three columns. It is visible only until the
        // constructor swaps in ManifestVsLocalPackagesTableModel right after initComponents
        // returns.
        table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { null, null, null },
                { null, null, null }, { null, null, null }, { null, null, null } },
                new String[] { "Package Name", "Project Manifest", "Local Package" }) {
            Class[] types = new Class[] { String.class, String.class, String.class };
            boolean[] canEdit = new boolean[] { false, false, false };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        table.setMinimumSize(new java.awt.Dimension(45, 10));
        // Header columns cannot be resized or dragged, so column 0 always stays the package name
        // column that both renderers left-align.
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(table);

        jPanel4.add(jScrollPane1);

        jPanel1.add(jPanel4);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        tips.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tips.setForeground(new java.awt.Color(0, 0, 255));
        tips.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tips.setText(
                "Tips : Open Content Manager and load manifest file to setup your local package versions for this project. ");
        tips.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jPanel5.add(tips);
        jPanel5.add(filler1);

        jPanel1.add(jPanel5);

        jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel6.setMaximumSize(new java.awt.Dimension(1000, 50));
        jPanel6.setMinimumSize(new java.awt.Dimension(303, 50));
        jPanel6.setLayout(new BoxLayout(jPanel6, BoxLayout.LINE_AXIS));
        // filler3 comes before the buttons, so the spare width pushes both buttons to the right
        // edge of the bar.
        jPanel6.add(filler3);

        continueButton.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        continueButton.setText("Continue");
        continueButton.setMargin(new java.awt.Insets(7, 10, 7, 10));
        continueButton.setMaximumSize(new java.awt.Dimension(160, 30));
        continueButton.setPreferredSize(new java.awt.Dimension(170, 30));
        continueButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                continueButtonActionPerformed(evt);
            }
        });
        jPanel6.add(continueButton);
        jPanel6.add(filler2);

        abortButton.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        abortButton.setText("Close MHC");
        abortButton.setMargin(new java.awt.Insets(7, 10, 7, 10));
        abortButton.setMaximumSize(new java.awt.Dimension(160, 30));
        abortButton.setPreferredSize(new java.awt.Dimension(170, 30));
        abortButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abortButtonActionPerformed(evt);
            }
        });
        jPanel6.add(abortButton);

        jPanel1.add(jPanel6);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes set above, such as the 650 by 150 table
        // panel.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Call back function when abort button is pressed.
     *
     * @param evt Action event.
     */
    private void abortButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_abortButtonActionPerformed
        // Records an abort, then hides the dialog. Hiding is what ends a blocking setVisible(true)
        // call on a modal dialog.
        shouldContinue = false;
        setVisible(false);
    }// GEN-LAST:event_abortButtonActionPerformed

    /**
     * Call back function when continue button is pressed.
     *
     * @param evt Action event.
     */
    private void continueButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_continueButtonActionPerformed
        // Works like the abort handler but records true. The flag is set before the dialog is
        // hidden, so it is already in place when a modal caller resumes.
        shouldContinue = true;
        setVisible(false);
    }// GEN-LAST:event_continueButtonActionPerformed

    /**
     * Call back method for opening the Manifest file in default editor. The file
     * is opened from a separate thread.
     *
     * @param evt Mouse event.
     */
    private void projectManifestLinkMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_projectManifestLinkMouseClicked
        // Desktop.open can wait on the operating system to launch an application, so it runs on a
        // new thread to keep the event dispatch thread, and with it the dialog, responsive.
        new Thread(() -> {
            try {
                Desktop.getDesktop().open(manifestVsLocalPacakges.getProjectManifestPath().toFile());
            } catch (IOException ex) {
                // Only IOException is caught here, and the logged message names the manifest's
                // parent directory rather than the file itself.
                Log.write("Manifest", Log.Severity.Error, "Unable to open file explorer "
                        + manifestVsLocalPacakges.getProjectManifestPath().getParent().toString(), Log.Level.USER);
            }
        }).start();
    }// GEN-LAST:event_projectManifestLinkMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton abortButton;
    private javax.swing.JButton continueButton;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler3;
    private javax.swing.Box.Filler filler4;
    private javax.swing.Box.Filler filler5;
    private javax.swing.JLabel frameworkPath;
    /**
     * jPanel1 is the outer vertical container. jPanel2 to jPanel7 are its rows, with jPanel4
     * holding the scrollable table.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel projectManifestLink;
    private javax.swing.JLabel projectManifestPath;
    private javax.swing.JTable table;
    private javax.swing.JLabel tips;
    private javax.swing.JLabel warningIcon;
    private javax.swing.JLabel warningMessage;
    // End of variables declaration//GEN-END:variables
}
