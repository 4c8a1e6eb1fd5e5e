/*
 * Builds the row-header block for one peripheral module. A raised label on the left names the
 * module and spans the height of its visible function rows. The function labels are stacked to its
 * right. The module's function list is sorted first, and one PPSTableFunction is created per entry
 * at the same index. getFunction depends on that shared order to map a function to its label.
 * rebuild re-lays the block whenever functions are hidden or shown. A right-click on the module
 * label opens a menu that calls back into PPSState's table to hide or isolate this module, or to
 * un-hide others.
 */
package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSModule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

/**
 * Class to hold data for each module in the table
 *
 */
public class PPSTableModule extends JPanel {

    private PPSModule _module;

    private JLabel _moduleLabel;
    /**
     * Holds one label per entry of _module.functions, at the same index.
     */
    private List<PPSTableFunction> _functionLabels;

    class ModulePopup extends JPopupMenu {

        PPSModule _module;

        public ModulePopup(PPSModule module) {
            super();
            _module = module;

            // add a "Hide" option
            JMenuItem hide = new JMenuItem("Hide");
            hide.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // hide the selected module
                    PPSState.getTable().show(_module, false);
                }
            });
            add(hide);

            // add an "Isolate" option
            JMenuItem isolate = new JMenuItem("Isolate");
            isolate.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // hide all the other modules...
                    PPSState.getTable().isolate(_module);
                }
            });
            add(isolate);

            // add options to un-hide
            PPSState.getTable().fillMenu(this, true);
        }
    }

    public PPSTableModule(PPSModule module) {
        super();
        setLayout(null);

        _module = module;

        _moduleLabel = new JLabel();
        _moduleLabel.setHorizontalAlignment(JLabel.CENTER);
        _moduleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        _moduleLabel.setText(module.getDescHTML());
        _moduleLabel.validate();
        _moduleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {

                // show the popup
                if (evt.getButton() == MouseEvent.BUTTON3) {
                    // The menu is built anew on every right-click, so fillMenu sees the table
                    // state at that moment.
                    ModulePopup menu = new ModulePopup(_module);
                    menu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        _functionLabels = new ArrayList<PPSTableFunction>();

        // add function labels...
        Collections.sort(_module.functions, new PinFunctionComparator());
        // The sort above reorders the module's own function list in place, so labels built here
        // line up index for index with it.
        for (int i = 0; i < _module.functions.size(); i++) {

            PPSTableFunction func = new PPSTableFunction(_module.functions.get(i));
            _functionLabels.add(func);
        }
    }

    public PPSModule getModule() {
        return _module;
    }

    // return the gui component for this function
    public PPSTableFunction getFunction(PPSFunction func) {

        // loop through the function list to see who's who
        for (int i = 0; i < _module.functions.size(); i++) {

            // This returns null when func is not in this module. The row header relies on that
            // null to try the next module.
            if (_module.functions.get(i).equals(func)) {
                return _functionLabels.get(i);
            }
        }

        return null;
    }

    /**
     * Each call clears and re-adds the children, so labels for newly hidden functions disappear.
     * If every function is hidden, the height stays 0 and the block collapses.
     */
    public void rebuild() {

        int height = 0;

        removeAll();

        // add function labels
        for (int i = 0; i < _functionLabels.size(); i++) {

            PPSTableFunction func = _functionLabels.get(i);
            if (!func.getFunction().getHidden()) {
                // Function labels sit right of the module label column and go down one cell per
                // visible function, for example at y = 0, CellHeight, 2*CellHeight for three
                // visible functions.
                func.setLocation(PPSTable.ModuleHeaderWidth, height);

                height += PPSTable.CellHeight;

                add(func);
            }
        }

        // now add module label...
        add(_moduleLabel);
        // The module label is never moved, so it keeps its origin at 0,0. Its height matches the
        // stacked function rows.
        _moduleLabel.setSize(PPSTable.ModuleHeaderWidth, height);

        setSize(PPSTable.ModuleHeaderWidth + PPSTable.FunctionHeaderWidth, height);
    }

    /**
     * Orders function names after the first underscore, split on "/" into segments. Each segment
     * is compared first by its letter prefix and then by its number.
     */
    class PinFunctionComparator implements Comparator<PPSFunction> {

        @Override
        public int compare(PPSFunction func1, PPSFunction func2) {

            // With no underscore, indexOf gives -1, so the whole name is kept.
            String name1 = func1.getName().substring(func1.getName().indexOf("_") + 1);
            String name2 = func2.getName().substring(func2.getName().indexOf("_") + 1);

            String[] splito1 = name1.split("/");
            String[] splito2 = name2.split("/");

            int iterationCount = (splito1.length < splito2.length) ? splito1.length : splito2.length;
            for (int ind = 0; ind < iterationCount; ind++) {
                // The split falls at each letter-to-digit boundary, so "TX12" gives ["TX", "12"].
                String[] s1 = splito1[ind].split("(?<=\\D)(?=\\d)");
                String[] s2 = splito2[ind].split("(?<=\\D)(?=\\d)");

                // Different letter prefixes decide the order alphabetically.
                if (s1[0].compareTo(s2[0]) != 0) {
                    return s1[0].compareTo(s2[0]);
                }

                try {

                    // Numbers compare by value, so "UART_TX3" sorts before "UART_TX12" (3 - 12 =
                    // -9). A segment with no digits, or a tail such as "1B" that isn't a plain
                    // number, ends the comparison as equal.
                    Integer sp1 = Integer.parseInt(s1[1]);
                    Integer sp2 = Integer.parseInt(s2[1]);

                    if (sp1 - sp2 != 0) {
                        return sp1 - sp2;
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException nfe) {
                	// value without a numeric part
                	return 0;
                }
            }

            // Names that match on every shared segment, even with different segment counts, count
            // as equal.
            return 0;
        }
    }
}
