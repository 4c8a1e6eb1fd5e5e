/*
 * Runs in two rounds: a call from a menu or button opens the selection dialog with this listener,
 * and the dialog's call back, whose source is the ExportSelectionData, does the export. Each
 * selected tree path is exported from the project state folder to the chosen folder.
 */
package com.microchip.mh3.componentgraph;

import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.importexport.ComponentExportSelectionDialog;
import com.microchip.mh3.importexport.ExportSelectionData;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.utils.persistence.ComponentExporter;
import com.microchip.mh3.utils.persistence.ComponentNameValidator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreePath;

/**
 * "Export Component": opens the export selection dialog, which calls back here with the checked
 * components; their saved files are then copied to the chosen folder.
 */
public class ExportComponentAction implements ActionListener
{
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (!(e.getSource() instanceof ExportSelectionData)) {
            new ComponentExportSelectionDialog(this).setVisible(true);
            return;
        }

        ExportSelectionData data = (ExportSelectionData) e.getSource();
        ComponentExporter exporter = new ComponentExporter(new ComponentNameValidator());
        // One failure stops the loop, so paths after it are not exported while those before it
        // stay exported; only the error is logged.
        try {
            for (TreePath path : data.getSelectedPaths()) {
                exporter.exportSelectedComponent(Environment.projectStatePath(), path, data.getPathToStore());
            }
            Log.write(Log.Subsystem.Configuration, Log.Severity.Info, "Exported components to: " + data.getPathToStore(), Log.Level.USER);
        }
        catch (Exception ex) {
            Log.write(Log.Subsystem.Configuration, Log.Severity.Error, "Failed to export components: " + ex.getMessage(), Log.Level.USER);
        }
    }
}
