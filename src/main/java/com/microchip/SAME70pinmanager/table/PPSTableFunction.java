/*
 * Row header label of one function, sized FunctionHeaderWidth by CellHeight with a raised bevel; a
 * cell reads its function, and adds its Y to its parent's Y to find its row.
 */
package com.microchip.SAME70pinmanager.table;

import com.microchip.SAME70pinmanager.PPSFunction;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

/**
 * Row header label of one function.
 */
public class PPSTableFunction extends JLabel {
    private final PPSFunction _function;

    public PPSTableFunction(PPSFunction function) {
        super(function.getName());
        _function = function;
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setSize(PPSTable.FunctionHeaderWidth, PPSTable.CellHeight);
    }

    public PPSFunction getFunction() {
        return _function;
    }
}
