/*
 * Builds the left-hand header column of the pin table from PPSState's module list. recreate makes
 * one PPSTableModule per module. rebuild lays out only the visible ones, stacked top to bottom.
 * getTableFunction maps a function to its label by asking each module in turn.
 */
package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

public class PPSTableRowHeader extends JPanel {

    private List<PPSTableModule> _modules;

    public PPSTableRowHeader() {

        setOpaque(false);
        setLayout(null);

        recreate();
    }

    /**
     * This replaces every module panel, so labels obtained earlier no longer belong to this
     * header.
     */
    public void recreate() {
        _modules = new ArrayList<PPSTableModule>();

        // add cells...
        for (Iterator<PPSModule> modItr = PPSState.getModules().iterator(); modItr.hasNext();) {
            PPSModule mod = modItr.next();

            PPSTableModule tmod = new PPSTableModule(mod);
            _modules.add(tmod);

        }
    }

    public void rebuild() {

        // completely reset the component to get back to a nice state...
        removeAll();

        int y = 0;

        for (int i = 0; i < _modules.size(); i++) {
            PPSTableModule mod = _modules.get(i);

            // Hidden modules are neither rebuilt nor added, so they take no vertical space.
            if (!mod.getModule().getHidden()) {
                mod.rebuild();
                add(mod);
                mod.setLocation(0, y);
                // The module's rebuild above must run first, because it sets the height used here.
                y += mod.getHeight();
            }
        }

        setSize(PPSTable.ModuleHeaderWidth + PPSTable.FunctionHeaderWidth, y);
    }

    /**
     * This returns the first module's match, or null when no module holds func.
     */
    public PPSTableFunction getTableFunction(PPSFunction func) {

        PPSTableFunction f = null;

        for (int i = 0; i < _modules.size(); i++) {
            PPSTableModule mod = _modules.get(i);

            f = mod.getFunction(func);

            if (f != null) {
                return f;
            }
        }

        return f;
    }

    public int moduleCount() {
        return _modules.size();
    }
}
