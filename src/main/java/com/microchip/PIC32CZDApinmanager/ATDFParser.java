/*
 * Builds PPSState from the loaded device tree in a fixed order: packages with the project's first,
 * then one pin per pad, then a single GPIO module and function, then one function per peripheral
 * signal grouped into a module per instance, and last the pins and the pad-to-function map. Pins
 * are gathered by pad before any signal is read, so each signal can find its pin. Every pad gets
 * an empty funcMap entry before the signals fill the entries in.
 */
package com.microchip.PIC32CZDApinmanager;

import com.microchip.PIC32CZDApinmanager.diagram.PPSDiagramLayout;
import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSGPIOFunction;
import com.microchip.SAME70pinmanager.PPSModule;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.h3.database.peripheral.ATDFTree.TreeNode;
import com.microchip.mh3.database.Database;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the pins from the device file the database has loaded: each pinout is a package giving
 * the pads their numbers, and each signal of a peripheral instance is a function of its pad,
 * named after the instance and the signal, such as "UART0_TXD", with its peripheral selection
 * ("A", "B", ...). Pads named like port pins also offer GPIO.
 */
public class ATDFParser extends PPSParser {
    private static final String Root = "/avr-tools-device-file";
    /**
     * Matched against the whole module name, so it takes ADC, AFEC, DAC, DACC, AC and ACC but not,
     * say, ADCX.
     */
    private static final String AnalogModules = "ADC|AFEC|DACC?|ACC?";

    @Override
    public void parse() throws Exception {
        TreeNode pinouts = Database.get().getATDFTree().getNode(Root + "/pinouts");
        TreeNode peripherals = Database.get().getATDFTree().getNode(Root + "/devices/device/peripherals");
        if ((pinouts == null) || (peripherals == null)) {
            throw new Exception("The device file has no pinouts or peripherals");
        }

        // The project's package comes first, so that PPSState selects it.
        Object current = Database.get().getComponentManager().getSymbolValue(null, "core", "COMPONENT_PACKAGE");
        for (TreeNode pinout : pinouts.getChildren()) {
            // The symbol is compared as text; when it matches no pinout name, this loop adds
            // nothing.
            if (pinout.getAttribute("name").equals(String.valueOf(current))) {
                PPSState.addPackage(pinout.getAttribute("name"));
            }
        }

        Map<String, PPSPin> pins = new LinkedHashMap<>();
        for (TreeNode pinout : pinouts.getChildren()) {
            String pkg = pinout.getAttribute("name");
            PPSState.addPackage(pkg);
            // Any name containing DIP, SOIC, SSOP or TSSOP is drawn on two sides, so "28-SSOP"
            // gets 2 and "100-TQFP" gets 4.
            PPSState.addDiagramLayout(pkg, new PPSDiagramLayout(pkg, pkg.matches(".*(DIP|SOIC|SSOP|TSSOP).*") ? 2 : 4));
            for (int i = 0; i < pinout.getChildren().size(); i++) {
                TreeNode node = pinout.getChildren().get(i);
                String position = node.getAttribute("position");
                // One PPSPin per pad is shared by all packages, and pin_map holds its position in
                // each.
                PPSPin pin = pins.computeIfAbsent(node.getAttribute("pad"), PPSPin::new);
                // A ball name such as "A4" shows on the pin; the pin is numbered by its place.
                if (!position.matches("\\d+")) {
                    // For a ball "A4" that is the fourth child, pin_type becomes "A4" and the
                    // position "4"; a later package with ball names overwrites pin_type.
                    pin.pin_type = position;
                    position = String.valueOf(i + 1);
                }
                pin.pin_map.put(pkg, position);
            }
        }

        PPSModule gpio = new PPSModule();
        gpio.setName("GPIO");
        gpio.setDesc("General Purpose I/O");
        PPSState.addModule(gpio);
        PPSGPIOFunction gpioFunction = new PPSGPIOFunction("GPIO");
        gpioFunction.setName("GPIO");
        gpio.addFunction(gpioFunction);
        PPSState.addFunction(gpioFunction);

        // Keyed by pad name in sorted order; each value maps a function name to the signal's
        // function attribute.
        TreeMap<String, Map> funcMap = new TreeMap<>();
        for (PPSPin pin : pins.values()) {
            // Pads such as "PA12" get GPIO; "VDD" does not.
            if (pin.getName().matches("^P[A-Z][0-9]+$")) {
                pin.function_names.add(gpioFunction.getName());
            }
            funcMap.put(pin.getName(), new HashMap<String, String>());
        }

        for (TreeNode module : peripherals.getChildren()) {
            // With no matching module description, the instance's description falls back to the
            // module name.
            TreeNode description = Database.get().getATDFTree().getNode(Root + "/modules/module@[name=\"" + module.getAttribute("name") + "\"]");
            for (TreeNode instance : module.getChildrenByName("instance")) {
                PPSModule mod = new PPSModule();
                mod.setName(instance.getAttribute("name"));
                mod.setDesc((description == null) ? module.getAttribute("name") : description.getAttribute("caption"));
                for (TreeNode signals : instance.getChildrenByName("signals")) {
                    for (TreeNode signal : signals.getChildrenByName("signal")) {
                        PPSPin pin = pins.get(signal.getAttribute("pad"));
                        // Signals on pads that appear in no pinout are dropped.
                        if (pin == null) {
                            continue;
                        }
                        String index = signal.getAttribute("index");
                        // Instance "PWM0", group "PWMH" and index "1" give "PWM0_PWMH1"; with no
                        // index the group stands alone.
                        String name = mod.getName() + "_" + signal.getAttribute("group") + ((index == null) ? "" : index);
                        PPSFunction func = PPSState.getFunction(name);
                        // A function already registered under this name is reused, and it keeps
                        // the analog flag from its first creation.
                        if (func == null) {
                            func = new PPSFunction();
                            func.setName(name);
                            func.setAnalog(module.getAttribute("name").matches(AnalogModules));
                            PPSState.addFunction(func);
                        }
                        if (!mod.function_names.contains(name)) {
                            mod.function_names.add(name);
                        }
                        pin.function_names.add(name);
                        funcMap.get(pin.getName()).put(name, signal.getAttribute("function"));
                    }
                }
                // An instance none of whose signals reached a known pad is not added as a module.
                if (!mod.function_names.isEmpty()) {
                    PPSState.addModule(mod);
                }
            }
        }

        // Pins are added only now, with all their functions attached, in the order their pads were
        // first seen.
        for (PPSPin pin : pins.values()) {
            PPSState.addPin(pin);
        }
        PPSState.setFuncMap(funcMap);
    }
}
