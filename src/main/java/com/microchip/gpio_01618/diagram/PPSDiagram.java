/*
 * Rebuilds the package drawing from PPSState's pins. Each pin becomes a mark labelled with its
 * package number and a name, sorted by package, and the marks go to the inherited layoutPins
 * together with the current package's side count.
 */
package com.microchip.gpio_01618.diagram;

import com.microchip.gpio_01618.PPSPin;
import com.microchip.gpio_01618.PPSState;

import java.util.ArrayList;
import java.util.List;

/**
 * The package drawing of PPSState's pins, drawn as the ATDF pin managers draw theirs.
 */
public class PPSDiagram extends com.microchip.PIC32CZDApinmanager.diagram.PPSDiagram {

    @Override
    public void rebuild() {
        // Sorting a copy leaves the state's ordered list as it was.
        List<PPSPin> pins = new ArrayList<>(PPSState.getOrderedPins());
        pins.sort(new PPSPin.PackageComparator());
        List<PinMark> marks = new ArrayList<>();
        for (PPSPin pin : pins) {
            String label = pin.getDisplayName(false);
            // An empty display name falls back to the locked function's name, and without a lock
            // to the pin's own name.
            if (label.isEmpty()) {
                label = (pin.getLockFunction() != null) ? pin.getLockFunction().getName() : pin.getName();
            }
            marks.add(new PinMark(pin.number() + " " + label, !pin.functions.isEmpty(), pin.getLockFunction() != null,
                    pin.getName()));
        }
        PPSDiagramLayout layout = PPSState.getDiagramLayout();
        // A package without a layout is drawn on four sides.
        layoutPins(marks, (layout == null) ? 4 : layout.getSides(), PPSState.getPackage());
    }
}
