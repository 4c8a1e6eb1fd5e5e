/*
 * A modal dialog where the user chooses the code generator's merge strategy, reviews the stored
 * generate warnings, and confirms or cancels generation. The constructor builds a one-property
 * settings table seeded from the configuration setting MERGE_STRATEGY and fills the read-only
 * warning table from the database. Clicking Generate may ask for confirmation (OVERWRITE) or warn
 * about the external diff command (Standalone with a merging strategy). The dialog hides only when
 * generation is confirmed. Every click writes the selected strategy back to MERGE_STRATEGY,
 * whatever the outcome. Because the dialog is modal, the caller reads getResult() after the dialog
 * is hidden to decide whether to generate.
 */
package com.microchip.mh3.generate;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.property.basetypes.BooleanProperty;
import com.microchip.mh3.property.basetypes.EnumProperty;
import com.microchip.mh3.property.model.CategoryNode;
import com.microchip.mh3.property.model.PropertyModel;
import com.microchip.mh3.property.table.PropertyTableCombo;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class GenerateConfigureDialog extends javax.swing.JDialog implements PropertyModel.Owner {

    static GenerateConfigureDialog _instance;
    static WindowAdapter wad;
    PropertyModel propertyModel;
    PropertyTableCombo propertyTable;
    /**
     * Holds the chosen strategy as its enum name; the Generate handler compares that string with
     * MergeStrategy names.
     */
    EnumProperty mergeStrategyProperty;
    BooleanProperty optimizationProperty;
    /**
     * Stays false unless a Generate path confirms. Cancel and declined prompts leave it false.
     */
    private boolean result;

    /**
     * Creates new form GenerateConfigureDialog
     */
    public GenerateConfigureDialog() {
        // The true argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // one of the handlers hides the dialog.
        super(WindowManager.getInstance().getRootFrame(), true);
        initComponents();
        
        // The linker-script notice is shown only when running inside the IDE.
        if(Core.getInstance().getType() != Core.Type.IDE)            
            linkerMsgLabel.setVisible(false);
            
        setLocationRelativeTo(WindowManager.getInstance().getRootFrame());
        setIconImage(Utils.getMHCIcon());
        
        propertyModel = new PropertyModel(this);
        //Create the propertyTable and set its model to the propertyModel created above. 
        propertyTable = new PropertyTableCombo();
        propertyTable.setModel(propertyModel);
        //Add the property table to the table container
        tableContainer.add(propertyTable, BorderLayout.CENTER);
        CategoryNode cat = propertyModel.addCategory("generate", "Generate Settings");
        
        
        // If no strategy is stored, USER_ALL is the default. Otherwise the stored name must match
        // an enum constant, because valueOf throws on any other name and nothing here catches it.
        String strategy = Configuration.getCurrent().getSetting("MERGE_STRATEGY");
        GenerateState.MergeStrategy strat;
        if (strategy == null) {
            strat = GenerateState.MergeStrategy.USER_ALL;
        }
        else {
            strat = GenerateState.MergeStrategy.valueOf(strategy);
        }
        
        // The initial selection is passed as the constant's ordinal, so it indexes the choices in
        // enum declaration order. The change hook is empty because the value is only read when
        // Generate is clicked.
        mergeStrategyProperty = new EnumProperty("MergeStrategy", "Merge Strategy", GenerateState.MergeStrategy.class, strat.ordinal()) {
            @Override
            protected void _valueChanged(String oldValue, String value) {
                
            }
        };
        mergeStrategyProperty.setHelpText("Controls the merging behavior of the code generator.  Select the \"?\" button for more information.");
        
        // Supplies the "?" help button beside the property, which opens an HTML description of
        // each strategy.
        PropertyModel.ButtonAction action = new PropertyModel.ButtonAction() {
            @Override
            public Type getType() {
                return Type.Help;
            }

            @Override
            public void handleButtonAction() {                
                StringBuilder mergeHelp = new StringBuilder();
                mergeHelp.append("<html>Controls the merging behavior of the code generator.<br><br>");
                mergeHelp.append("<b>OVERWRITE</b>:<br>All generated file content will be replaced by the contents of this generate<br>operation.  Any user changes will be overwritten.<br><br>");
                mergeHelp.append("<b>USER_ALL</b>:<br>The user will always be prompted with a merge window for all generated files<br>that contain user modifications.<br><br>");
                mergeHelp.append("<b>USER_RECENT</b>:<br>The user will be prompted with a merge window for all generated files that<br>contain user modifications.  The user will not be prompted to merge changes<br>again for a given file unless the user makes further changes to that file.<br><br>");
                mergeHelp.append("<b>ALL</b>:<br>The user will be prompted with a merge window for all generated files.  This<br>includes files that have no user modifications.</html>");
                
                Utils.showInfoDialog("Merge Strategy Descriptions", mergeHelp.toString());
            }
        };
        
        mergeStrategyProperty.setButtonAction(action);
        cat.addProperty(mergeStrategyProperty);
        
        List<ConfigurationDatabase.GenerateWarning> warnings = new ArrayList<>();
        // If the database lookup throws, the empty list remains and the warning table stays empty.
        try {
            warnings = Database.get().getGenerateWarnings();
        } catch (Exception e1) {
        }
        
        // The cast holds because initComponents installs a DefaultTableModel. Each warning becomes
        // one row of type and message.
        DefaultTableModel model = (DefaultTableModel)warningTable.getModel();
        for (ConfigurationDatabase.GenerateWarning warning : warnings) {
            model.addRow(new Object[]{warning.type,warning.message});
        }
        warningTable.setRowSelectionAllowed(false);
        // The 25/75 split of 600 pixels gives the Type column 150 and the Description column 450.
        setJTableColumnsWidth(warningTable,600,25,75);
        generateButton.requestFocus();
        result = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        generateButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        tableContainer = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        warningTable = new javax.swing.JTable();
        linkerMsgLabel = new javax.swing.JLabel();

        // The window's close button does nothing by itself; only the Cancel and Generate handlers
        // hide the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Generate Project");
        setIconImage(null);

        generateButton.setText("Generate");
        generateButton.setMaximumSize(new java.awt.Dimension(85, 23));
        generateButton.setMinimumSize(new java.awt.Dimension(85, 23));
        generateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        tableContainer.setLayout(new java.awt.BorderLayout());

        jLabel1.setText("1. Configure Generation Settings");

        jLabel2.setText("3. Click Generate");

        jLabel3.setText("2. View Warnings");

        // Two String columns, both non-editable, so the warnings can be read but not changed.
        warningTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Type", "Description"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        warningTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        warningTable.setFillsViewportHeight(true);
        jScrollPane1.setViewportView(warningTable);

        linkerMsgLabel.setForeground(new java.awt.Color(255, 0, 0));
        linkerMsgLabel.setText("Default linker script is added to the project. Disable it for the project that require custom linker script. ");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 287, Short.MAX_VALUE)
                        .addComponent(generateButton, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(tableContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(linkerMsgLabel))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableContainer, javax.swing.GroupLayout.PREFERRED_SIZE, 263, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(linkerMsgLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                    .addComponent(generateButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Hiding the dialog cancels it; the result stays false.
        setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void generateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generateButtonActionPerformed
        // getValue returns the enum constant's name, e.g. "OVERWRITE".
        String mergeStrategy = mergeStrategyProperty.getValue();
        if (mergeStrategy.equals(GenerateState.MergeStrategy.OVERWRITE.toString())) {
            // With null options, the dialog shows Yes/No buttons. Choosing No or closing the
            // prompt returns a value other than YES_OPTION, so result stays false and this dialog
            // stays open.
            int choice = JOptionPane.showOptionDialog(
                    this,
                    "<html>You have selected the \"Overwrite All\" generation method.  This will overwrite any and all changes that <br>may have been made to generated files after they were generated. This is a destructive operation and may result <br>in the loss of essential code changes.  It is recommended that you use this option only if you are sure that<br>nothing of value will be lost.  Continue?</html>",
                    "Overwrite All Changes?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    null,
                    null
            );
            result = (choice == JOptionPane.YES_OPTION);
            if(result)
                setVisible(false);
            
        }
        else if ((Core.getInstance().getType() == Core.Type.Standalone) &&
                (mergeStrategy.equals(GenerateState.MergeStrategy.USER_ALL.toString()) ||
                (mergeStrategy.equals(GenerateState.MergeStrategy.ALL.toString())) ||
                (mergeStrategy.equals(GenerateState.MergeStrategy.USER_RECENT.toString()))
                )) {
            boolean showDialog = false;
            String message = "";
            // DIFF_CMD is a command template. An empty or missing value triggers the "not
            // configured" warning.
            String cmd = Options.get("DIFF_CMD");
            if(cmd != null && !cmd.isEmpty()) {
                // Requires some leading text, whitespace, a {0} or {1} placeholder, whitespace,
                // then another placeholder. For example "C:\tools\diff.exe {0} {1}" matches, but
                // "diff.exe {0}{1}" does not.
                Pattern pattern = Pattern.compile(".+\\s+(\\{1\\}|\\{0\\})(\\s+)((\\{1\\}|\\{0\\}))");//reg pattern to match source and destin path with space between them.
                Matcher matcher = pattern.matcher(cmd);
                boolean test = matcher.find();
                if(test){//to check if cmd contain any extra space in between
                    // The executable path is everything before the first '{', trimmed:
                    // "C:\tools\diff.exe {0} {1}" yields "C:\tools\diff.exe". A relative name such
                    // as "meld" is resolved against the working directory, so it fails unless such
                    // a file exists there.
                    String strcmd = cmd.substring(0, cmd.indexOf("{")).trim();
                    File f = new File(strcmd);
                    test = test && f.exists() && f.isFile() && f.canExecute();//check for valid path of external compare tool
                }                
                // A malformed template or a missing, non-file or non-executable tool all lead to
                // the same warning.
                if(!test){
                    message = "External diff command you have entered seems to be invalid. Diff functionality may be limited.\nYou can configure it from File >> Preferences.";
                    showDialog = true;
                }
            }
            else{
                message = "External diff command is not Configured...\nYou can configure it from File >> Preferences. ";
                showDialog = true;
            }
            
            if(showDialog){
                // The warning lets the user generate anyway or go back to the dialog.
                showMergeToolWarningDialog(message);
            }
            else{
                 result = true;
                 setVisible(false);
            }       
        }
        else {
            // Any other strategy/mode combination needs no extra check and confirms at once.
            result = true;
            setVisible(false);
        }
        // This line runs on every Generate click, so the chosen strategy is saved even when a
        // prompt was declined and the dialog stays open.
        Configuration.getCurrent().setSetting("MERGE_STRATEGY", mergeStrategyProperty.getValue());
    }//GEN-LAST:event_generateButtonActionPerformed

    /**
     * Offers "Generate" and "Cancel", with Cancel as the default button.
     */
    private void showMergeToolWarningDialog(String message) throws HeadlessException {
        Object[] options = {"Generate", "Cancel"};
        int choice = JOptionPane.showOptionDialog(
                this,
                message,
                "Merge Tool",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                options,
                options[1]);
        // The returned value is the index of the clicked option. Index 0 ("Generate") equals
        // YES_OPTION. Cancel returns 1 and closing returns CLOSED_OPTION, and both leave the
        // dialog open with result false.
        if (choice == JOptionPane.YES_OPTION) {
            setVisible(false);
            result = true;
        }
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton generateButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel linkerMsgLabel;
    private javax.swing.JPanel tableContainer;
    private javax.swing.JTable warningTable;
    // End of variables declaration//GEN-END:variables
    
    public PropertyModel getPropertyModel() {
        // Part of the PropertyModel.Owner contract; the model created in the constructor backs the
        // settings table.
        return propertyModel;
    }

    /**
     * Left empty because property edits are only read when Generate is clicked.
     */
    public void modelPropertyModified() {
        
    }
    
    
    public boolean getResult() {
        // Meaningful once the modal dialog has been hidden. It is true only if a Generate path
        // confirmed.
        return result;
    }
    
    /**
     * Sets each column's preferred width in proportion to its percentage. There must be at least
     * one percentage per column, or indexing throws.
     */
    private static void setJTableColumnsWidth(JTable table, int tablePreferredWidth, double ...percentages) {
        // Summing the percentages normalises them, so they need not add up to 100: weights 1 and 3
        // give the same widths as 25 and 75.
        double total = 0;
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            total += percentages[i];
        }

        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            // The cast truncates, so the widths can add up to slightly less than
            // tablePreferredWidth.
            column.setPreferredWidth((int)(tablePreferredWidth * (percentages[i] / total)));
        }
    }
}
