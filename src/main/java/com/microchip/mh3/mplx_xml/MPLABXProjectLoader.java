/*
 * Parses the project file into a DOM on read(), builds a tree of Folder and Item objects from its
 * root logicalFolder, and copies each configuration's item entries onto those items as
 * per-configuration exclusion and overriding flags. Folder and item changes are made on that tree
 * and reach the DOM only when write() rebuilds the folder elements and item entries and saves the
 * file. Source roots, tool properties and linker libraries are edited in the DOM directly. read()
 * must succeed before the other methods, and after it the first configuration stays active until
 * setActiveConfiguration picks another.
 */
package com.microchip.mh3.mplx_xml;

import com.microchip.mh3.log.Log;

import java.io.File;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes an IDE project file (nbproject/configurations.xml): the logical folder tree
 * of the project items, the source root list and, per configuration ({@code <conf>}), the
 * target device, the item exclusions, the linker libraries and the tool properties.
 * All configuration changes go to the active configuration unless a method says otherwise.
 */
public class MPLABXProjectLoader {

    /**
     * Outcome of read(): on success the message is null; otherwise it carries the reason, either
     * the missing logical folder or the caught exception's message.
     */
    public static class ReadResult {
        public final boolean success;
        public final String message;

        ReadResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    private final File file;
    /** Configurations (name to configuration folder) from which new items are excluded. */
    private final Map<String, String> configurations;
    /**
     * Set by read(); methods that touch the document need a successful read() first.
     */
    private Document doc;
    /**
     * Tree built from the document's first logicalFolder; write() turns it back into elements.
     */
    private Folder rootFolder;
    /**
     * The conf element that property, appendMe and library edits go to; null when the file has no
     * configurations.
     */
    private Element activeConf;
    private String activeConfiguration;

    public MPLABXProjectLoader(File file, Map<String, String> configurations) {
        this.file = file;
        this.configurations = configurations;
    }

    public ReadResult read() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // The DTD named by the file is not loaded and entity references are kept as nodes, so
            // parsing works from the file alone.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setExpandEntityReferences(false);
            doc = factory.newDocumentBuilder().parse(file);
            // Whitespace-only text nodes are dropped so that the indenting transformer in write()
            // lays out the whole tree with its own indentation.
            stripWhitespace(doc.getDocumentElement());

            Element root = child(doc.getDocumentElement(), "logicalFolder");
            if (root == null) {
                return new ReadResult(false, "No logical folder in " + file);
            }
            rootFolder = readFolder(root, null, null);

            List<Element> confs = confs();
            // The first conf in the file is taken as active; later changes need
            // setActiveConfiguration.
            activeConf = confs.isEmpty() ? null : confs.get(0);
            activeConfiguration = activeConf == null ? null : activeConf.getAttribute("name");
            // Entries whose path matches no item in the tree are skipped here, and write() later
            // removes them from the document.
            for (Element conf : confs) {
                for (Element e : children(conf, "item")) {
                    Item item = rootFolder.findItemRecursively(Paths.get(e.getAttribute("path"))).orElse(null);
                    if (item != null) {
                        // A missing ex or overriding attribute reads as the empty string, which
                        // parseBoolean turns into false.
                        item.exclusions.put(conf.getAttribute("name"), Boolean.parseBoolean(e.getAttribute("ex")));
                        item.overrides.put(conf.getAttribute("name"), Boolean.parseBoolean(e.getAttribute("overriding")));
                    }
                }
            }
            return new ReadResult(true, null);
        } catch (Exception ex) {
            Log.printException(ex);
            return new ReadResult(false, ex.getMessage());
        }
    }

    public void write() {
        try {
            // The folder elements are rebuilt first, so every item path listed below comes from
            // the current tree.
            writeFolder(rootFolder);
            List<Item> items = new ArrayList<>();
            collectItems(rootFolder, items);
            // Entries are matched by the forward-slash form of the physical path, the same form
            // writeItem stores.
            Set<String> paths = new HashSet<>();
            for (Item item : items) {
                paths.add(toForwardSlash(item.physicalPath));
            }
            for (Element conf : confs()) {
                // entries of items that left the tree are dropped, the others are updated
                for (Element e : children(conf, "item")) {
                    // Removing while iterating is fine because children() returns a separate list.
                    if (!paths.contains(e.getAttribute("path"))) {
                        conf.removeChild(e);
                    }
                }
                for (Item item : items) {
                    // Adds or updates an entry for each item that has a flag recorded for this
                    // configuration.
                    writeItem(item, conf);
                }
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            // The declaration is left out of the transform and written by hand on its own line,
            // with UTF-8 matching the writer.
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                t.transform(new DOMSource(doc), new StreamResult(out));
            }
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Failed to write MPLABX project: " + file.getAbsolutePath(), Log.Level.USER);
            Log.printException(ex);
        }
    }

    public void setActiveConfiguration(String name) {
        // An unknown name leaves the active configuration unchanged.
        Element conf = conf(name);
        if (conf != null) {
            activeConf = conf;
            activeConfiguration = name;
        }
    }

    public List<String> getConfigurationNames() {
        List<String> names = new ArrayList<>();
        for (Element conf : confs()) {
            names.add(conf.getAttribute("name"));
        }
        return names;
    }

    public String getTargetDevice() {
        return targetDevice(activeConf);
    }

    public String getTargetDevice(String config) {
        return targetDevice(conf(config));
    }

    private static String targetDevice(Element conf) {
        // child() accepts a null parent, so a missing toolsSet or targetDevice gives null instead
        // of throwing.
        Element device = conf == null ? null : child(child(conf, "toolsSet"), "targetDevice");
        return device == null ? null : device.getTextContent();
    }

    // ---- logical folders and items

    public Folder getRootFolder() {
        return rootFolder;
    }

    /**
     * Returns the folder at the logical path below root, creating the missing folders.
     */
    public Folder createFolderTree(Folder root, Path logicalPath) {
        Folder folder = root;
        // Iterating a Path yields each name element, so "Source Files/config" walks two levels.
        for (Path name : logicalPath) {
            Folder child = folder.findFolderByDisplayName(name.toString());
            if (child == null) {
                child = new Folder();
                child.displayName = name.toString();
                // The stored name drops spaces from the display name: "Header Files" becomes
                // "HeaderFiles".
                child.name = child.displayName.replace(" ", "");
                child.projectFiles = true;
                child.parent = folder;
                folder.children.add(child);
            }
            folder = child;
        }
        return folder;
    }

    /**
     * Returns the folder holding the item at this logical path, or null if a folder is missing.
     */
    public Folder findParentFolderForItem(Path logicalPath) {
        Folder folder = rootFolder;
        // Walks every name except the last, which is the file; for "Source Files/app.c" only
        // "Source Files" is looked up, and a one-name path returns the root.
        for (int i = 0; i < logicalPath.getNameCount() - 1 && folder != null; i++) {
            folder = folder.findFolderByDisplayName(logicalPath.getName(i).toString());
        }
        return folder;
    }

    public Item findItemByLogicalPath(Path logicalPath) {
        Folder folder = findParentFolderForItem(logicalPath);
        if (folder != null) {
            for (Item item : folder.items) {
                // Path equality is exact, so the path must match the form readFolder built,
                // display names plus file name.
                if (item.logicalPath.equals(logicalPath)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Creates an item built in the active configuration and excluded from the other
     * configurations handed to this loader. The caller adds it to its folder.
     */
    public Item createItem(Path physicalPath, Path logicalPath) {
        Item item = new Item(Paths.get(toForwardSlash(physicalPath)), logicalPath);
        // For example, with configurations default and debug and default active, the item gets
        // default=false and debug=true; an active name missing from the map is still added as
        // false.
        for (String name : configurations.keySet()) {
            item.exclusions.put(name, true);
        }
        if (activeConfiguration != null) {
            item.setIncluded(activeConfiguration);
        }
        return item;
    }

    /**
     * Excludes the item at the logical path from the build of the active configuration.
     */
    public void excludeItem(String logicalPath) {
        // normalize() drops "." and "name/.." segments so the path compares equal to the stored
        // logical path.
        Item item = findItemByLogicalPath(Paths.get(logicalPath).normalize());
        if (item != null && activeConfiguration != null) {
            item.exclusions.put(activeConfiguration, true);
        }
    }

    // ---- source roots

    public List<String> getSourceRootList() {
        List<String> roots = new ArrayList<>();
        // A missing sourceRootList gives an empty list, because children() treats a null parent as
        // having no children.
        for (Element e : children(child(doc.getDocumentElement(), "sourceRootList"), "Elem")) {
            roots.add(e.getTextContent());
        }
        return roots;
    }

    public void setSourceRootList(List<String> roots) {
        // All existing Elem entries are replaced; the list element is created at the end of the
        // root if missing.
        Element list = getOrCreate(doc.getDocumentElement(), "sourceRootList");
        for (Element e : children(list, "Elem")) {
            list.removeChild(e);
        }
        for (String root : roots) {
            addText(list, "Elem", root);
        }
    }

    // ---- tool properties of the active configuration

    public String getConfigProperty(String category, String key) {
        Element property = property(category, key, false);
        return property == null ? null : property.getAttribute("value");
    }

    public void setConfigProperty(String category, String key, String value) {
        // With create set, both the category element and the property are made when absent, so the
        // set always lands on an element.
        property(category, key, true).setAttribute("value", value);
    }

    private Element property(String category, String key, boolean create) {
        // On the read path a missing category leads through child() and children() to null instead
        // of an exception.
        Element tool = create ? getOrCreate(activeConf, category) : child(activeConf, category);
        for (Element e : children(tool, "property")) {
            if (e.getAttribute("key").equals(key)) {
                return e;
            }
        }
        if (!create) {
            return null;
        }
        Element property = doc.createElement("property");
        property.setAttribute("key", key);
        tool.appendChild(property);
        return property;
    }

    public String getAppendMeValue(String category) {
        Element appendMe = child(child(activeConf, category), "appendMe");
        return appendMe == null ? null : appendMe.getAttribute("value");
    }

    public void setAppendMeValue(String category, String value) {
        // Creates the category and its appendMe element when absent, then overwrites the value.
        getOrCreate(getOrCreate(activeConf, category), "appendMe").setAttribute("value", value);
    }

    // ---- linker libraries

    public void addLibraryToConfiguration(String path) {
        // Comparison uses the forward-slash form, so "lib\a.a" and "lib/a.a" are one library.
        if (!libraries(activeConf).contains(toForwardSlash(path))) {
            addText(libraryList(activeConf), "linkerLibFileItem", toForwardSlash(path));
        }
    }

    public void setLibrariesForConfiguration(List<String> libraries) {
        // Clears the current list and re-adds through addLibraryToConfiguration, which collapses
        // duplicates in the new list.
        for (String lib : libraries(activeConf)) {
            removeLibrary(activeConf, lib);
        }
        for (String lib : libraries) {
            addLibraryToConfiguration(lib);
        }
    }

    public void removeLibraryFromConfiguration(String path) {
        removeLibrary(activeConf, path);
    }

    public void excludeLibrary(String path) {
        removeLibrary(activeConf, path);
    }

    /**
     * Removes the library from every configuration of the project.
     */
    public void removeLibrary(String path) {
        for (Element conf : confs()) {
            removeLibrary(conf, path);
        }
    }

    public void excludeLibraryFromOthers(String path) {
        for (Element conf : confs()) {
            if (conf != activeConf) {
                removeLibrary(conf, path);
            }
        }
    }

    private Element libraryList(Element conf) {
        // Creates the compileType, linkerTool and linkerLibItems chain when missing, so even
        // reading or removing libraries adds these empty elements to the configuration.
        return getOrCreate(getOrCreate(getOrCreate(conf, "compileType"), "linkerTool"), "linkerLibItems");
    }

    private List<String> libraries(Element conf) {
        List<String> libs = new ArrayList<>();
        for (Element e : children(libraryList(conf), "linkerLibFileItem")) {
            libs.add(e.getTextContent());
        }
        return libs;
    }

    private void removeLibrary(Element conf, String path) {
        Element list = libraryList(conf);
        // Every entry with a matching path is removed, not just the first.
        for (Element e : children(list, "linkerLibFileItem")) {
            if (e.getTextContent().equals(toForwardSlash(path))) {
                list.removeChild(e);
            }
        }
    }

    // ---- reading and writing the tree

    private Folder readFolder(Element element, Folder parent, Path logicalPath) {
        Folder folder = new Folder();
        folder.element = element;
        folder.name = element.getAttribute("name");
        folder.displayName = element.getAttribute("displayName");
        folder.projectFiles = Boolean.parseBoolean(element.getAttribute("projectFiles"));
        folder.parent = parent;
        for (Element e : children(element, "logicalFolder")) {
            // Child logical paths are display names joined below the parent's; folders under the
            // root start a fresh path.
            String name = e.getAttribute("displayName");
            folder.children.add(readFolder(e, folder, logicalPath == null ? Paths.get(name) : logicalPath.resolve(name)));
        }
        for (Element e : children(element, "itemPath")) {
            Path physical = Paths.get(e.getTextContent());
            Path logical = physical.getFileName();
            // An item's logical path is its folder's path plus the physical file name, for example
            // "Source Files/main.c" for "src/main.c".
            folder.items.add(new Item(physical, logicalPath == null ? logical : logicalPath.resolve(logical)));
        }
        return folder;
    }

    private Element writeFolder(Folder folder) {
        // An element read from the file is reused, so attributes and children other than those
        // rewritten here survive the write.
        Element element = folder.element;
        if (element == null) {
            element = folder.element = doc.createElement("logicalFolder");
        }
        element.setAttribute("name", folder.name);
        element.setAttribute("displayName", folder.displayName);
        element.setAttribute("projectFiles", String.valueOf(folder.projectFiles));
        // Only folder and item children are removed; other children keep their place ahead of the
        // rebuilt ones.
        for (Element e : children(element, "logicalFolder")) {
            element.removeChild(e);
        }
        for (Element e : children(element, "itemPath")) {
            element.removeChild(e);
        }
        // Subfolders are appended before item paths, so a folder's children come out in that
        // order.
        for (Folder child : folder.children) {
            element.appendChild(writeFolder(child));
        }
        for (Item item : folder.items) {
            addText(element, "itemPath", toForwardSlash(item.physicalPath));
        }
        return element;
    }

    private static void collectItems(Folder folder, List<Item> items) {
        items.addAll(folder.items);
        for (Folder child : folder.children) {
            collectItems(child, items);
        }
    }

    /**
     * Writes the item's exclusion in this configuration, if one is recorded.
     */
    private void writeItem(Item item, Element conf) {
        String name = conf.getAttribute("name");
        // Configurations with no recorded flag for this item get no entry.
        if (!item.exclusions.containsKey(name)) {
            return;
        }
        String path = toForwardSlash(item.physicalPath);
        Element entry = null;
        // If several entries share the path, the last one is updated.
        for (Element e : children(conf, "item")) {
            if (e.getAttribute("path").equals(path)) {
                entry = e;
            }
        }
        if (entry == null) {
            entry = doc.createElement("item");
            entry.setAttribute("path", path);
            // insertBefore with a null reference appends, which happens when neither an item entry
            // nor makeCustomizationType is present or the chosen element is the last child.
            conf.insertBefore(entry, itemPosition(conf));
        }
        entry.setAttribute("ex", String.valueOf(item.exclusions.get(name)));
        // Overriding is written as true only when a TRUE was recorded for this configuration;
        // absent means false.
        entry.setAttribute("overriding", String.valueOf(Boolean.TRUE.equals(item.overrides.get(name))));
    }

    /**
     * Item entries go after the last one, or after the build settings of the configuration.
     */
    private static Node itemPosition(Element conf) {
        List<Element> items = children(conf, "item");
        // New entries follow the last item entry, or makeCustomizationType when there is none yet.
        Element last = items.isEmpty() ? child(conf, "makeCustomizationType") : items.get(items.size() - 1);
        return last == null ? null : last.getNextSibling();
    }

    // ---- DOM helpers

    private List<Element> confs() {
        return children(child(doc.getDocumentElement(), "confs"), "conf");
    }

    private Element conf(String name) {
        for (Element conf : confs()) {
            if (conf.getAttribute("name").equals(name)) {
                return conf;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        if (parent != null) {
            // Only direct children whose tag matches exactly are returned, in document order, as a
            // new list the caller may change the DOM while walking.
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && n.getNodeName().equals(tag)) {
                    list.add((Element) n);
                }
            }
        }
        return list;
    }

    private static Element child(Element parent, String tag) {
        List<Element> list = children(parent, tag);
        // First matching direct child, or null when there is none or the parent is null.
        return list.isEmpty() ? null : list.get(0);
    }

    private Element getOrCreate(Element parent, String tag) {
        Element e = child(parent, tag);
        if (e == null) {
            e = doc.createElement(tag);
            // A new element is appended at the end of the parent.
            parent.appendChild(e);
        }
        return e;
    }

    private void addText(Element parent, String tag, String text) {
        Element e = doc.createElement(tag);
        e.setTextContent(text);
        parent.appendChild(e);
    }

    private static void stripWhitespace(Node node) {
        // The children are copied first because a NodeList is live, and removing nodes while
        // walking it would skip siblings.
        for (Node n : childArray(node)) {
            if (n.getNodeType() == Node.TEXT_NODE && n.getTextContent().trim().isEmpty()) {
                node.removeChild(n);
            } else {
                stripWhitespace(n);
            }
        }
    }

    private static Node[] childArray(Node node) {
        Node[] nodes = new Node[node.getChildNodes().getLength()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = node.getChildNodes().item(i);
        }
        return nodes;
    }

    private static String toForwardSlash(Object path) {
        // Takes Object so the same conversion serves both Path and String values.
        return path.toString().replace("\\", "/");
    }
}
