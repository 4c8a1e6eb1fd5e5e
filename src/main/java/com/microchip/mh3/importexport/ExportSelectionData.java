/*
 * Carries the checked tree paths and the export directory text from the export dialog to its
 * listener as the ActionEvent source; the array is stored and returned as given.
 */
package com.microchip.mh3.importexport;

import javax.swing.tree.TreePath;

public class ExportSelectionData
{
    private final TreePath[] selectedPaths;
    private final String pathToStore;

    public ExportSelectionData(TreePath[] selectedPaths, String storePath)
    {
        this.selectedPaths = selectedPaths;
        this.pathToStore = storePath;
    }

    public TreePath[] getSelectedPaths()
    {
        return selectedPaths;
    }

    public String getPathToStore()
    {
        return pathToStore;
    }
}
