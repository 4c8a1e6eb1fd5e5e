package com.microchip.mh3.importexport;

import com.microchip.mh3.componentgraph.ExportComponentAction;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.engine.mplabx.History;
import com.microchip.mh3.generate.engine.mplabx.Revert;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Holds the importers and exporters of the configurator. Import and export each run the single
 * registered entry, or let the user pick one when there are several.
 */
public class ImportExport {

    /**
     * One import or export function, listed to the user by name and description.
     */
    public static abstract class ImporterExporter {

        private final String name;
        private final String description;

        public ImporterExporter(String name, String description) {
            this.name = name;
            this.description = description;
        }

        /**
         * Exceptions reach the caller of doImport or doExport unchanged.
         */
        public abstract void exec() throws Exception;

        @Override
        public String toString() {
            // JOptionPane lists the options by this text, so it is what the user picks from.
            return name + " - " + description;
        }
    }

    /**
     * Imports saved component files (*.yml) or saved configuration folders into the database.
     */
    static class ComponentFileImporter extends ImporterExporter {

        ComponentFileImporter() {
            super("Components", "Import components from saved component files or folders.");
        }

        @Override
        public void exec() throws Exception {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle("Import Components");
            fc.setCurrentDirectory(new File(Environment.projectConfigurationPath()));
            // The *.yml filter applies to files only; folders stay visible and selectable.
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            fc.setMultiSelectionEnabled(true);
            fc.setFileFilter(new FileNameExtensionFilter("*.yml", "yml"));

            // Cancel or closing the dialog returns without importing anything.
            if (fc.showOpenDialog(WindowManager.getInstance().getRootFrame()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            List<Path> paths = new ArrayList<>();
            for (File file : fc.getSelectedFiles()) {
                paths.add(file.toPath());
            }
            // A false result is only logged; no exception is thrown.
            if (!Database.get().importComponents(paths)) {
                Log.write(Log.Subsystem.Configuration, Log.Severity.Error, "Failed to import components.", Log.Level.USER);
            }
        }
    }

    /**
     * Copies the saved files of the components checked in the export selection dialog to the
     * chosen folder, as the graph's "Export Component" menu does.
     */
    static class ComponentFileExporter extends ImporterExporter {

        ComponentFileExporter() {
            super("Components", "Export the saved state of selected components.");
        }

        @Override
        public void exec() throws Exception {
            new ExportComponentAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "export"));
        }
    }

    private static final List<ImporterExporter> importers = new ArrayList<>();
    private static final List<ImporterExporter> exporters = new ArrayList<>();

    /**
     * Clears first, so repeated calls do not duplicate entries. List order is the dialog order,
     * and the first entry is preselected.
     */
    public static void initialize() {
        importers.clear();
        exporters.clear();

        importers.add(new ComponentFileImporter());
        importers.add(new Revert.HistoryImporter());

        exporters.add(new ComponentFileExporter());
        exporters.add(new History.HistoryExporter());
    }

    public static void doImport() throws Exception {
        // Before initialize the list is empty, so choose returns null and nothing runs.
        ImporterExporter importer = choose(importers, "Import");
        if (importer != null) {
            importer.exec();
        }
    }

    public static void doExport() throws Exception {
        ImporterExporter exporter = choose(exporters, "Export");
        if (exporter != null) {
            exporter.exec();
        }
    }

    /**
     * Returns the only entry, the one the user picked, or null when there is none or the user
     * cancels.
     */
    private static ImporterExporter choose(List<ImporterExporter> list, String title) {
        if (list.size() <= 1) {
            // A single entry runs with no dialog.
            return list.isEmpty() ? null : list.get(0);
        }
        Object[] options = list.toArray();
        // Returns one of the options, so the cast holds, or null when the user cancels.
        return (ImporterExporter) JOptionPane.showInputDialog(WindowManager.getInstance().getRootFrame(),
                "Select what to " + title.toLowerCase() + ":", title,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    }
}
