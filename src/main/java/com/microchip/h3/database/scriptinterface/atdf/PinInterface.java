package com.microchip.h3.database.scriptinterface.atdf;

import com.microchip.h3.database.peripheral.PinState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The interface object for ATDF pin data that is presented
 * to .jar scripts to allow them to get pin data.
 */
public class PinInterface {
    private final PinState state;

    /**
     * Constructor
     *
     * @param state     Pin state that is providing the pin data
     */
    public PinInterface(PinState state) {
        this.state = state;
    }

    /**
     * Get the number of packages
     *
     * @return  Package count
     */
    public Integer getPackageCount() {
        return state.packages.size();
    }

    /**
     * Get the names of all of the packages
     *
     * @return   Array of package names
     */
    public String[] getPackageNames() {
        // No packages gives null rather than an empty array, so scripts must check for null.
        if (state.packages.isEmpty()) return null;
        Set<String> keySet = state.packages.keySet();
        return keySet.toArray(new String[keySet.size()]);
    }

    /**
     * Get the pin count of a package
     *
     * @param name   Package name
     * @return       Package pin count
     */
    public Integer getPackagePinCount(String name) {
        // A null or unknown package name gives 0, the same as a package with no pins.
        if (name == null) return 0;
        if (!state.packages.containsKey(name))return 0;
        return state.packages.get(name).pins.size();
    }

    /**
     * Get the pin count of the package with the most pins
     *
     * @return        Maximum pin count
     */
    public Integer getMaxPinCount() {
        int max = 0;
        // With no packages the result is 0; otherwise it is the size of the largest pin list.
        if (state.packages.isEmpty()) return 0;
        for (PinState.Package pkg : state.packages.values()) {
            if (pkg.pins.size() > max) max = pkg.pins.size();
        }
        return max;
    }

    /**
     * Get the name of the package with the most pins
     *
     * @return        Name of the package with the most pins
     */
    public String getLargestPackageName() {
        if (state.packages.isEmpty()) return null;
        // Starts from the first package, so if two packages have the same largest pin count the
        // first in map order wins.
        PinState.Package largest = state.packages.values().iterator().next();
        for (PinState.Package pkg : state.packages.values())
            if (largest != pkg)
            {
                // A strict greater-than keeps the earlier package when counts are equal.
                if (pkg.pins.size() > largest.pins.size()) largest = pkg;
            }
        return largest.name;
    }

    /**
     * Get the pin names of the specified package
     *
     * @param pkgName     Package name
     * @return            Array of pin numbers (as strings) comprising a package
     */
    public String[] getPinPositions(String pkgName) {
        // An unknown package name gives null, the same as when there are no packages.
        if (!state.packages.containsKey(pkgName)) return null;
        List<String> positions = new ArrayList<String>();
        for (PinState.Pin pin : state.packages.get(pkgName).pins) positions.add(pin.position);
        // Positions are sorted as text, so "10" comes before "2".
        Collections.sort(positions);
        return positions.toArray(new String[positions.size()]);
    }

    /**
     * Gets the name of the pin attached to the specified pin number
     *
     * @param pkgName       Package name
     * @param position      Pin number
     * @return              Pin name
     */
    public String getPinPad(String pkgName, String position) {
        // An unknown package gives null, the same as a position that is not found.
        if (!state.packages.containsKey(pkgName)) return null;
        PinState.Package pkg = state.packages.get(pkgName);
        for (int i = 0; i < pkg.pins.size(); i++) {
            PinState.Pin pin = pkg.pins.get(i);
            // Linear scan that returns the pad of the first pin whose position matches; a null pin
            // position would throw here.
            if (pin.position.equals(position)) return pin.pad;
        }
        return null;
    }

}
