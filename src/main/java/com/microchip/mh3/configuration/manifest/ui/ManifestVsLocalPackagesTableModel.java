/*
 * Adapts the comparison entries of a ManifestVsLocalPacakges to a three-column JTable model:
 * package name, manifest version and local version. It also exposes isEqual, which
 * TableContentRenderer uses to choose each row's colour.
 */
package com.microchip.mh3.configuration.manifest.ui;

import com.microchip.mh3.configuration.manifest.ManifestVsLocalPacakges;
import com.microchip.mh3.configuration.manifest.ManifestVsLocalPackage;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.table.AbstractTableModel;

/**
 * Custom table model for the manifest vs local package versions dialog.
 */
public class ManifestVsLocalPackagesTableModel extends AbstractTableModel {

    /**
     * Snapshot of the entries in the set's iteration order at construction time. Row indexes refer
     * to this list, and later changes to the set are not seen.
     */
    private final List<ManifestVsLocalPackage> entryList;

    private final static int COLUMN_COUNT = 3;

    public ManifestVsLocalPackagesTableModel(ManifestVsLocalPacakges manifestVsLocalPacakges) {
        entryList = manifestVsLocalPacakges.getManifestVsLocalPackageSet().stream().collect(Collectors.toList());
    }

    @Override
    public int getRowCount() {
        return entryList.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column reports String, which makes the String renderer that the dialog registers
        // apply to all three columns.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
        case 0:
            return "Package Name";
        case 1:
            return "Project Manifest";
        case 2:
            return "Local Package";
        default:
            throw new IllegalStateException("Column Number is more than expected");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ManifestVsLocalPackage entry = entryList.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return entry.getPackageName();
        case 1:
            return entry.getProjectManifestVersion();
        case 2:
            return entry.getLocalPackageVersion();
        default:
            throw new IllegalStateException("Column Number is more than expected");
        }
    }

    /**
     * @param rowIndex index of the row to check
     * @return true if difference is not seen between versions in a row.
     */
    public boolean isEqual(int rowIndex) {
        // Only EQUAL counts as equal, while UNEQUAL and NO_REPO_FOUND both give false. For
        // example, manifest 1.2.0 against local 1.2.0 is EQUAL, but unknown against unknown is
        // UNEQUAL and so shows as a mismatch.
        ManifestVsLocalPackage entry = entryList.get(rowIndex);

        switch (entry.getStatus()) {
        case EQUAL:
            return true;
        case UNEQUAL:
            return false;
        case NO_REPO_FOUND:
            return false;
        default:
            throw new IllegalStateException("ManifestVsLocalPackage Entry not haveing proper status");
        }
    }
}
