package com.microchip.gpio_01618;

import com.microchip.SAME70pinmanager.PPSGroup;
import com.microchip.gpio_01618.diagram.PPSDiagramLayout;
import com.microchip.mh3.database.Database;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the device's pin file, pin_xml/<device>.xml beside the plugin, into PPSState. Its root
 * {@code <pins pps="false">} marks a device without peripheral pin select and holds:
 * {@code <package name sides?>}; {@code <pin name five_volt?>} with {@code <number package value>}
 * and the names of its {@code <function>}s, a name like "RPB3" making it a remappable pin;
 * {@code <module name desc>} with its {@code <function name analog? gpio?>}s; and
 * {@code <group id>} with the remappable {@code <pin name>}s and the {@code <function name
 * direction>}s any of them can take.
 */
public class PPSXmlParser {

    /**
     * Reads packages, then pins, then modules, then groups. A missing file or malformed XML throws
     * and leaves whatever was already added to PPSState.
     */
    public void parse() throws Exception {
        // The device name is the file stem, so device "X" reads getXMLPath() + "X.xml"; the path
        // is joined as text, so getXMLPath() must end with a separator.
        String device = Database.get().getATDFTree().getNode("/avr-tools-device-file/devices/device").getAttribute("name");
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(PPSState.getXMLPath() + device + ".xml")).getDocumentElement();
        // Only the exact text "false" marks a device without pin select; a missing pps attribute
        // or any other value counts as a PPS device.
        PPSState.setPPSDevice(!root.getAttribute("pps").equals("false"));

        for (Element pkg : children(root, "package")) {
            String sides = pkg.getAttribute("sides");
            PPSState.addPackage(pkg.getAttribute("name"));
            PPSState.addDiagramLayout(pkg.getAttribute("name"),
                    new PPSDiagramLayout(pkg.getAttribute("name"), sides.isEmpty() ? 4 : Integer.parseInt(sides)));
        }
        for (Element element : children(root, "pin")) {
            PPSPin pin = new PPSPin(element.getAttribute("name"));
            // Only "true" sets fiveVolt; a missing or different value leaves the pin at false.
            pin.fiveVolt = element.getAttribute("five_volt").equals("true");
            for (Element number : children(element, "number")) {
                pin.pin_map.put(number.getAttribute("package"), number.getAttribute("value"));
            }
            for (Element function : children(element, "function")) {
                pin.function_names.add(function.getAttribute("name"));
            }
            PPSState.addPin(pin);
        }
        for (Element element : children(root, "module")) {
            PPSModule module = new PPSModule();
            module.setName(element.getAttribute("name"));
            module.setDesc(element.getAttribute("desc"));
            PPSState.addModule(module);
            for (Element function : children(element, "function")) {
                String name = function.getAttribute("name");
                module.function_names.add(name);
                // Functions of their own kind are made here; buildLists makes the others.
                if (function.getAttribute("gpio").equals("true")) {
                    PPSGPIOFunction gpio = new PPSGPIOFunction(module.getName());
                    gpio.setName(name);
                    module.addFunction(gpio);
                    PPSState.addFunction(gpio);
                } else if (function.getAttribute("analog").equals("true")) {
                    PPSFunction analog = new PPSFunction();
                    analog.setName(name);
                    analog.setAnalog(true);
                    PPSState.addFunction(analog);
                }
            }
        }
        for (Element element : children(root, "group")) {
            PPSGroup group = new PPSGroup();
            group.id = element.getAttribute("id");
            for (Element pin : children(element, "pin")) {
                group.pins.add(pin.getAttribute("name"));
            }
            for (Element function : children(element, "function")) {
                // The direction text is passed on as written in the file.
                group.addFunction(function.getAttribute("name"), function.getAttribute("direction"), null);
            }
            PPSState.addGroup(group);
        }
    }

    /**
     * Only direct children with this tag are returned, in document order; text and comment nodes
     * are skipped, so a <pin> inside a <group> is never read as a top-level pin.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if ((node instanceof Element) && node.getNodeName().equals(name)) {
                list.add((Element) node);
            }
        }
        return list;
    }
}
