package com.microchip.SAME70pinmanager;

import com.microchip.PIC32CZDApinmanager.PPSState;
import java.util.ArrayList;
import java.util.List;

/**
 * The pins of one I/O port, found by name: "PB12" is pin 12 of port "B". Pins without a port
 * belong to the port None, which comes after the others.
 */
public class PPSPort implements Comparable<PPSPort> {
    public static String None = "None";
    /**
     * Matches names like "PB12": "P", one port letter, then a number.
     */
    private static final String PortPin = "^P[A-Z][0-9]+$";

    public String name;
    private List<PPSPin> _pins = new ArrayList<>();

    public PPSPort(String name, List<PPSPin> pins) {
        this.name = name;
        for (PPSPin pin : pins) {
            boolean portPin = pin.getName().matches(PortPin);
            // A pin named like "PB12" joins the port named by its second letter; a pin with any
            // other name joins only the None port.
            if (portPin ? pin.getName().substring(1, 2).equals(name) : name.equals(None)) {
                pin.port = this;
                // "PB12" gets 12. A pin without a port gets its place among the pins added so far:
                // 0, 1, 2 and so on.
                pin.port_pin = portPin ? Integer.parseInt(pin.getName().substring(2)) : _pins.size();
                _pins.add(pin);
            }
        }
        _pins.sort(new PPSPin.PinComparator(PPSState.PinOrderMode.PORTS));
    }

    public List<PPSPin> getPins() {
        return _pins;
    }

    /**
     * A port is hidden when all of its pins are.
     */
    public boolean getHidden() {
        for (PPSPin pin : _pins) {
            if (!pin.getHidden()) {
                return false;
            }
        }
        return true;
    }

    public void destroy() {
        _pins.clear();
    }

    @Override
    public int compareTo(PPSPort other) {
        if (name.equals(other.name)) {
            return 0;
        }
        // None sorts after every other port, whatever its name would compare to.
        if (name.equals(None) || other.name.equals(None)) {
            return name.equals(None) ? 1 : -1;
        }
        return name.compareTo(other.name);
    }
}
