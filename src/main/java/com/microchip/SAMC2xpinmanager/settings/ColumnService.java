/*
 * Builds the ordered list of column definitions for either the easy view or the register view of
 * the pin table, and maps between column positions and column identifiers. Three boolean symbols
 * from the shared database agent decide whether open drain, slew rate and drive strength columns
 * follow the nine base columns. A security mode column always comes last. The flags and the list
 * are read once at construction, so later changes to those symbols only take effect in a newly
 * created service.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAMC2xpinmanager.commons.db.DatabaseAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ColumnService {
    private final boolean openDrainEnabled;
    private final boolean slewRateEnabled;
    private final boolean driverStrengthEnabled;
    private final List<ColumnDefinition> columnDefinitions;
    private final DatabaseAgent agent = DatabaseAgent.singleton();

    /**
     * The three flags must be assigned before the list is built, because both create methods read
     * them through the getters.
     */
    public ColumnService(boolean isEasyView) {
        this.driverStrengthEnabled = this.agent.getBooleanSymbolValue("PORT_GROUP_PINCFG_DRVSTR");
        this.slewRateEnabled = this.agent.getBooleanSymbolValue("PORT_GROUP_PINCFG_SLEWRATE");
        this.openDrainEnabled = this.agent.getBooleanSymbolValue("PORT_GROUP_PINCFG_ODRAIN");
        this.columnDefinitions = isEasyView ? createEasyViewColumnDefinitions() : createRegisterViewColumnDefinitions();
    }

    public boolean isOpenDrainEnabled() {
        return this.openDrainEnabled;
    }

    public boolean isSlewRateEnabled() {
        return this.slewRateEnabled;
    }

    public boolean isDriverStrengthEnabled() {
        return this.driverStrengthEnabled;
    }

    public List<ColumnDefinition> getColumnDefinitions() {
        return this.columnDefinitions;
    }

    /**
     * Returns a new list on each call; calling it again later does not change the list this
     * service keeps.
     */
    public List<ColumnDefinition> createEasyViewColumnDefinitions() {
        // Example: with open drain and slew rate on and drive strength off, the nine base columns
        // take positions 0 to 8, followed by OPEN_DRAIN at 9, SLEW_RATE at 10 and SECURITY_MODE at
        // 11, twelve in all.
        List<ColumnDefinition> columnDefinitions = new ArrayList<>(Arrays.asList(new ColumnDefinition("PIN", "<html>Pin<br>Number</center</html>", 88, false, String.class), new ColumnDefinition("ID", "<html>Pin ID</center</html>", 80, false, String.class), new ColumnDefinition("USERNAME", "<html>Custom Name</html>", 140, false, String.class), new ColumnDefinition("FUNCTION", "<html>Function</html>", 100, true, String.class), new ColumnDefinition("ANSEL", "<html>Mode</html>", 70, true, Boolean.class), new ColumnDefinition("DIR", "<html>Direction</html>", 110, true, Boolean.class), new ColumnDefinition("LAT", "<html>Latch</html>", 60, true, Boolean.class), new ColumnDefinition("PULLUP", "<html>Pull Up</html>", 60, true, Boolean.class), new ColumnDefinition("PULLDOWN", "<html>Pull Down</html>", 60, true, Boolean.class)));
        if (isOpenDrainEnabled()) {
            columnDefinitions.add(new ColumnDefinition("OPEN_DRAIN", "<html>Open Drain</html>", 80, true, Boolean.class));
        }
        if (isSlewRateEnabled()) {
            columnDefinitions.add(new ColumnDefinition("SLEW_RATE", "<html>Slew Rate</html>", 80, true, String.class));
        }
        if (isDriverStrengthEnabled()) {
            columnDefinitions.add(new ColumnDefinition("DRIVE_STRENGTH", "<html>Drive Strength</html>", 80, true, String.class));
        }
        columnDefinitions.add(new ColumnDefinition("SECURITY_MODE", "<html>Security Mode</html>", 100, true, String.class));
        return columnDefinitions;
    }

    public List<ColumnDefinition> createRegisterViewColumnDefinitions() {
        // Shares the first four columns and the optional tail with the easy view. In between it
        // shows OUT_ENABLE, LAT, ANSEL, PE and INE instead of ANSEL, DIR, LAT, PULLUP and
        // PULLDOWN, so column positions differ between the two views.
        List<ColumnDefinition> columnDefinitions = new ArrayList<>(Arrays.asList(new ColumnDefinition("PIN", "<html>Pin<br>Number</center</html>", 88, false, String.class), new ColumnDefinition("ID", "<html>Pin ID</center</html>", 80, false, String.class), new ColumnDefinition("USERNAME", "<html>Custom Name</html>", 140, false, String.class), new ColumnDefinition("FUNCTION", "<html>Function</html>", 100, true, String.class), new ColumnDefinition("OUT_ENABLE", "<html>Output Enable</html>", 80, true, Boolean.class), new ColumnDefinition("LAT", "<html>Latch</html>", 60, true, Boolean.class), new ColumnDefinition("ANSEL", "<html>Mode</html>", 70, true, Boolean.class), new ColumnDefinition("PE", "<html>Pull Enable</html>", 70, true, Boolean.class), new ColumnDefinition("INE", "<html>Input Enable</html>", 75, true, Boolean.class)));
        if (isOpenDrainEnabled()) {
            columnDefinitions.add(new ColumnDefinition("OPEN_DRAIN", "<html>Open Drain</html>", 80, true, Boolean.class));
        }
        if (isSlewRateEnabled()) {
            columnDefinitions.add(new ColumnDefinition("SLEW_RATE", "<html>Slew Rate</html>", 80, true, String.class));
        }
        if (isDriverStrengthEnabled()) {
            columnDefinitions.add(new ColumnDefinition("DRIVE_STRENGTH", "<html>Drive Strength</html>", 80, true, String.class));
        }
        columnDefinitions.add(new ColumnDefinition("SECURITY_MODE", "<html>Security Mode</html>", 100, true, String.class));
        return columnDefinitions;
    }

    public String getID(int column) {
        // A position outside the list throws IndexOutOfBoundsException.
        return this.columnDefinitions.get(column).id;
    }

    public int getIndexByColumnId(String columnId) {
        // Linear search that returns the first matching position, or -1 when the identifier is
        // absent, for example SLEW_RATE while that flag is off.
        for (int i = 0; i < this.columnDefinitions.size(); i++) {
            if (this.columnDefinitions.get(i).id.equals(columnId)) {
                return i;
            }
        }
        return -1;
    }
}
