/*
 * Reads an ATDF device description with the JDK DOM parser and copies it into five caller-supplied
 * holders: a generic ATDFTree of the whole document, plus PeripheralState, InterruptState,
 * PinState and RegisterState, which are filled from fixed element paths. parse checks the root
 * tag, then runs one pass per holder over the same root element; each pass writes only to its own
 * holder. Lookups go through small helpers that search only direct children by tag name. Entries
 * are put into the holders' maps by name or index without clearing them first, so reusing holders
 * across files merges their contents.
 */
package com.microchip.h3.database.peripheral;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ATDFParser
{
    /**
     * Returns the first direct child whose node name equals name, of any node type, or null when
     * none matches; it does not search deeper levels.
     */
    private static Node findNode(Node parent, String name)
    {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); ++i)
        {
            if (nodes.item(i).getNodeName().equals(name))
            {
                return nodes.item(i);
            }
        }
        
        return null;
    }
    
    /**
     * Like findNode, but skips non-element children, so text and comment nodes never match;
     * returns the first match in document order, or null.
     */
    private static Element findElement(Node parent, String name)
    {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); ++i)
        {
            if (nodes.item(i).getNodeName().equals(name) && nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                return (Element) nodes.item(i);
            }
        }
        
        return null;
    }
    
    /**
     * Collects every direct element child with the given tag in document order; it yields an empty
     * list, not null, when none match, so callers can loop without a check.
     */
    private static List<Element> findElementsByName(Node parent, String name)
    {
        List<Element> elements = new ArrayList<Element>();
        
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); ++i)
        {
            if (nodes.item(i).getNodeName().equals(name) && nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                elements.add((Element) nodes.item(i));
            }
        }

        return elements;
    }
    
    /**
     * Unlike the helpers above, getElementsByTagName searches all descendants, so the first match
     * in document order may sit several levels down. Returns the node value of that element's
     * first child, which is its text when the element starts with text. Returns null when the tag
     * is absent or the element has no children.
     */
    private static String findElementGetTextValue(Element ele, String tagName)
    {
        String textVal = null;
        NodeList nl = ele.getElementsByTagName(tagName);
        if (nl != null && nl.getLength() > 0)
        {
            Element el = (Element) nl.item(0);
            if (el != null && el.getFirstChild() != null)
            {
                textVal = el.getFirstChild().getNodeValue();
            }
        }

        return textVal;
    }
    
    /**
     * Parses the file at path and fills the tree and all four state holders. Throws when the root
     * tag is wrong, and lets parser, number-format and missing-section exceptions propagate.
     */
    public static void parse(File path, ATDFTree atdfTree, PeripheralState perState, InterruptState intState, PinState pinState, RegisterState regState) throws Exception
    {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        // Namespace-unaware parsing makes getNodeName and getTagName return names exactly as
        // written, matching the plain string comparisons used below.
        docFactory.setNamespaceAware(false);
        docFactory.setValidating(false);
        docFactory.setFeature("http://xml.org/sax/features/namespaces", false);
        docFactory.setFeature("http://xml.org/sax/features/validation", false);
        // No DTD is loaded, either for grammar or from an external location, so attribute defaults
        // declared in an external DTD are not applied to the parsed elements.
        docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
        docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Do not resolve external entities
        docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        Document doc = docBuilder.parse(path);
        
        // normalize merges adjacent text nodes under the root, so text read as a first child is
        // not split across several nodes.
        doc.getDocumentElement().normalize();
        
        Element root = doc.getDocumentElement();
        // The tag name is compared exactly, so a prefixed or differently cased root is rejected
        // before any holder is touched.
        if (!root.getTagName().equals("avr-tools-device-file"))
            throw new Exception("ATDF file has invalid root node tag.  Should be \"avr-tools-device-file\"");
        
        // The tree is built first from the full DOM; the four passes that follow read the same
        // DOM, not the tree.
        atdfTree.populate(root);
        ATDFParser.parsePeripherals(root, perState);
        ATDFParser.parseInterrupts(root, intState);
        ATDFParser.parsePins(root, pinState);
        ATDFParser.parseRegisters(root, regState);
    }
    
    /**
     * Reads devices/device/peripherals/module elements, using only the first devices and first
     * device child found. If any of those three elements is missing, the next helper call throws
     * NullPointerException.
     */
    private static void parsePeripherals(Element root, PeripheralState state) throws Exception
    {
        Element devicesEle = ATDFParser.findElement(root, "devices");
        Element deviceEle = ATDFParser.findElement(devicesEle, "device");
        Element peripheralsEle = ATDFParser.findElement(deviceEle, "peripherals");
        
        List<Element> moduleEles = ATDFParser.findElementsByName(peripheralsEle, "module");
        for (Element moduleEle : moduleEles)
        {
            PeripheralState.Module module = new PeripheralState.Module();
            module.name = moduleEle.getAttribute("name");
            // A missing or non-numeric id attribute makes Integer.valueOf throw
            // NumberFormatException, which is caught here so the module gets id 0; for example,
            // id="x12" stores 0.
            try
            {
                module.id = Integer.valueOf(moduleEle.getAttribute("id"));
            }
            catch (NumberFormatException ex)
            {
                module.id = 0;
            }
            module.version = moduleEle.getAttribute("version");
            
            // The module is stored before its instances are read; because the map holds the same
            // object, instances added below still appear in state. A later module with the same
            // name replaces the earlier entry.
            state.modules.put(module.name, module);
            
            List<Element> instanceEles = ATDFParser.findElementsByName(moduleEle, "instance");
            for (Element instanceEle : instanceEles)
            {
                PeripheralState.Instance inst = new PeripheralState.Instance();
                inst.name = instanceEle.getAttribute("name");
                
                // Instances are keyed by name within their module, so a duplicate name keeps only
                // the last instance.
                module.instances.put(inst.name, inst);
            }
        }
    }

    /**
     * Reads devices/device/interrupts/interrupt elements, with the same first-match path lookup
     * and missing-element behaviour as parsePeripherals.
     */
    private static void parseInterrupts(Element root, InterruptState state) throws Exception
    {
        Element devicesEle = ATDFParser.findElement(root, "devices");
        Element deviceEle = ATDFParser.findElement(devicesEle, "device");
        Element peripheralsEle = ATDFParser.findElement(deviceEle, "interrupts");
        
        List<Element> interruptEles = ATDFParser.findElementsByName(peripheralsEle, "interrupt");
        for (Element interruptEle : interruptEles)
        {
            InterruptState.Interrupt intr = new InterruptState.Interrupt();
            intr.name = interruptEle.getAttribute("name");
            // Unlike module ids, there is no fallback here: a missing or non-numeric index throws
            // NumberFormatException out of parse, leaving the tree and peripheral holder already
            // filled.
            intr.index = Integer.parseInt(interruptEle.getAttribute("index"));
            intr.desc = interruptEle.getAttribute("caption");
            // hasAttribute separates an absent attribute from one that is present but blank, so
            // moduleInstance is null only when the attribute is missing.
            if (interruptEle.hasAttribute("module-instance"))
            {
                intr.moduleInstance = interruptEle.getAttribute("module-instance");
            }
            else
            {
                intr.moduleInstance = null;
            }
            
            // Both maps point to the same Interrupt object. A repeated index or name overwrites
            // only the map whose key collides, so the two maps can end up with different sizes.
            state.interruptIndices.put(intr.index, intr);
            state.interruptNames.put(intr.name, intr);
        }
    }

    /**
     * Reads pinouts/pinout/pin directly under the root, not under devices; each pinout becomes a
     * package keyed by its name, and a repeated name replaces the earlier package.
     */
    private static void parsePins(Element root, PinState state) throws Exception
    {
        Element devicesEle = ATDFParser.findElement(root, "pinouts");
        
        List<Element> pinoutEles = ATDFParser.findElementsByName(devicesEle, "pinout");
        for (Element pinoutEle : pinoutEles)
        {
            List<Element> pinEles = ATDFParser.findElementsByName(pinoutEle, "pin");
            
            PinState.Package pkg = new PinState.Package();
            pkg.name = pinoutEle.getAttribute("name");
            
            state.packages.put(pkg.name, pkg);
            
            for (Element pinEle : pinEles)
            {
                PinState.Pin pin = new PinState.Pin();
                pin.position = pinEle.getAttribute("position");
                pin.pad = pinEle.getAttribute("pad");
                
                // Pins are appended in document order, so list order follows the file; position
                // and pad stay as strings.
                pkg.pins.add(pin);
            }
        }
    }

    /**
     * Walks modules/module and, within each module, two independent lists:
     * register-group/register/bitfield and value-group/value. Every attribute is stored as raw
     * text, including offset, size, mask and value, so any numeric conversion is left to callers.
     */
    private static void parseRegisters(Element root, RegisterState state) throws Exception
    {
        Element modulesEle = ATDFParser.findElement(root, "modules");
        
        List<Element> moduleEles = ATDFParser.findElementsByName(modulesEle, "module");
        for (Element moduleEle : moduleEles)
        {
            RegisterState.RegisterModule module = new RegisterState.RegisterModule();
            module.name = moduleEle.getAttribute("name");
            module.desc = moduleEle.getAttribute("caption");
            module.id = moduleEle.getAttribute("id");
            module.version = moduleEle.getAttribute("version");
            
            // Modules, groups, registers, bitfields and values are each keyed by name, so a
            // duplicate name within one parent keeps only the last element read.
            state.modules.put(module.name, module);
            
            List<Element> regGroupEles = ATDFParser.findElementsByName(moduleEle, "register-group");
            for (Element regGroupEle : regGroupEles)
            {
                RegisterState.RegisterGroup grp = new RegisterState.RegisterGroup();
                grp.name = regGroupEle.getAttribute("name");
                
                module.registerGroups.put(grp.name, grp);
                
                List<Element> registerEles = ATDFParser.findElementsByName(regGroupEle, "register");
                for(Element registerEle : registerEles)
                {
                    RegisterState.Register reg = new RegisterState.Register();
                    reg.name = registerEle.getAttribute("name");
                    reg.desc = registerEle.getAttribute("caption");
                    reg.offset = registerEle.getAttribute("offset");
                    reg.rw = registerEle.getAttribute("rw");
                    reg.size = registerEle.getAttribute("size");
                    
                    grp.registers.put(reg.name, reg);
                    
                    List<Element> bitFieldEles = ATDFParser.findElementsByName(registerEle, "bitfield");
                    for (Element bitFieldEle : bitFieldEles)
                    {
                        RegisterState.BitField bitField = new RegisterState.BitField();
                        bitField.name = bitFieldEle.getAttribute("name");
                        bitField.desc = bitFieldEle.getAttribute("caption");
                        bitField.mask = bitFieldEle.getAttribute("mask");
                        // Keeps the values attribute text as a value group name. It is not
                        // resolved against the module's value groups, which are only read after
                        // the register groups of this module.
                        bitField.valueGroupName = bitFieldEle.getAttribute("values");
                        
                        reg.bitFields.put(bitField.name, bitField);
                    }
                }
            }
            
            List<Element> valGroupEles = ATDFParser.findElementsByName(moduleEle, "value-group");
            for (Element valGroupEle : valGroupEles)
            {
                RegisterState.ValueGroup grp = new RegisterState.ValueGroup();
                grp.name = valGroupEle.getAttribute("name");
                grp.desc = valGroupEle.getAttribute("caption");
                
                module.valueGroups.put(grp.name, grp);
                
                List<Element> valueEles = ATDFParser.findElementsByName(valGroupEle, "value");
                for (Element valueEle : valueEles)
                {
                    RegisterState.Value value = new RegisterState.Value();
                    value.name = valueEle.getAttribute("name");
                    value.desc = valueEle.getAttribute("caption");
                    value.value = valueEle.getAttribute("value");
                    
                    grp.values.put(value.name, value);
                }
            }
        }
    }
}
