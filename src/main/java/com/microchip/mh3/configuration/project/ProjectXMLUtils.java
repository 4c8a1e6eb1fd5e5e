/*
 * Parses a harmony project XML file into a DOM and turns it into a ProjectService holding a
 * ProjectSettings and a ProjectState. The settings come from attributes of children of the first
 * Configurator element and from its Settings block. The state comes from the Files, Libraries,
 * Settings and SourcePaths lists under the Manifest element. Missing attributes or child elements
 * give empty strings or empty lists rather than errors, and any failure while reading the manifest
 * leaves the state empty.
 */
package com.microchip.mh3.configuration.project;

import com.microchip.mh3.configuration.project.model.File;
import com.microchip.mh3.configuration.project.model.Library;
import com.microchip.mh3.configuration.project.model.ProjectSettings;
import com.microchip.mh3.configuration.project.model.ProjectState;
import com.microchip.mh3.configuration.project.model.Setting;
import com.microchip.mh3.configuration.project.model.SourcePath;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ProjectXMLUtils {

    public static ProjectService createFromHarmonyPrj(Path harmonyPrj) throws IOException,
            ParserConfigurationException, SAXException {
        Document dom = getDOM(harmonyPrj);
        // getElementsByTagName searches every descendant of the document, so this takes the first
        // Configurator in document order at any depth; item(0) yields null when there is none.
        Element configurator = (Element) dom.getElementsByTagName("Configurator").item(0);
        ProjectSettings projectSettings = readProjectSettings(configurator);
        ProjectState projectState = new ProjectState();

        // Any exception while reading the manifest, including a null from a missing Manifest
        // element, is swallowed, so the empty ProjectState created above is kept.
        try {
            Element manifest = (Element) configurator.getElementsByTagName("Manifest").item(0);
            projectState = readProjectState(manifest);
        } catch(Exception e) { /* project state is optional */ }

        return new ProjectService(projectSettings, projectState);
    }

    private static ProjectSettings readProjectSettings(Element configuratorElement) {
        // Each lookup matches descendants at any depth, so the first element with that tag in
        // document order wins; a missing element or attribute gives an empty string.
        String configName = getChildAttribute(configuratorElement, "Name", "value");
        String processor = getChildAttribute(configuratorElement, "Processor", "value");
        String frameworkPath = getChildAttribute(configuratorElement, "Harmony", "path");
        String projectName = getChildAttribute(configuratorElement, "Project_Name", "value");
        String folderName = getChildAttribute(configuratorElement, "Folder_Name", "value");

        ProjectSettings projectSettings = new ProjectSettings();
        projectSettings.setConfigName(configName);
        projectSettings.setProcessor(processor);
        projectSettings.setFrameworkPath(frameworkPath);
        projectSettings.setProjectName(projectName);
        projectSettings.setFolderName(folderName);
        projectSettings.setSettings(readSettings(configuratorElement));

        return projectSettings;
    }

    private static Map<String, String> readSettings(Element configuratorElement) {
        Element settingsElement = null;
        // Only direct children are scanned, so a Settings element nested deeper, such as one under
        // Manifest, is not picked up here. If none is found, settingsElement stays null and the
        // stream below is empty, giving an empty map.
        for(Node node = configuratorElement.getFirstChild(); node != null; node = node.getNextSibling()) {
            if(node.getNodeName().equals("Settings")) {
                settingsElement = (Element) node;
                break;
            }
        }
        // Collectors.toMap throws IllegalStateException if two Setting elements share a key. An
        // absent attribute reads as an empty string, so for example <Setting key="a"/> maps "a" to
        // "".
        return getChildElements(settingsElement, "Setting").collect(Collectors.toMap(
                setting -> setting.getAttribute("key"),
                setting -> setting.getAttribute("value")
        ));
    }

    private static ProjectState readProjectState(Element manifestElement) {
        List<File> files = readAllFiles((Element) manifestElement.getElementsByTagName("Files").item(0));
        List<Library> libraries = readAllLibraries((Element) manifestElement.getElementsByTagName("Libraries").item(0));
        // This searches below the manifest element only, so it does not collide with the
        // Configurator-level Settings read by readSettings.
        List<Setting> settings = readAllSettings((Element) manifestElement.getElementsByTagName("Settings").item(0));
        List<SourcePath> sourcePaths = readAllSourcePaths((Element) manifestElement
                .getElementsByTagName("SourcePaths").item(0));
        return new ProjectState(files, libraries, settings, sourcePaths);
    }

    /**
     * Returns a stream of all descendant elements that match tagName
     * @param parentElement element to check descendants
     * @param tagName tag name to match
     * @return empty stream if there were no matches or node is null, else stream of {@link Element}.
     */
    private static Stream<Element> getChildElements(Element parentElement, String tagName) {
        NodeList childList;
        try {
            // A null parent throws NullPointerException here, which becomes an empty stream.
            // Callers therefore pass item(0) results without checking for null.
            childList = parentElement.getElementsByTagName(tagName);
        } catch(NullPointerException npe) {
            return Stream.empty();
        }

        // The matches are copied into a builder up front, so the returned stream does not walk the
        // NodeList lazily.
        Stream.Builder<Element> builder = Stream.builder();
        for(int i = 0; i < childList.getLength(); i++) {
            Node node = childList.item(i);
            // only elements (not text nodes)
            if(node.getNodeType() == Node.ELEMENT_NODE) {
                builder.add((Element) node);
            }
        }

        return builder.build();
    }

    /**
     * Returns value held by {@code childAttributeName} of the given parent element, or an empty string otherwise
     * @param parent Parent element to retrieve child from
     * @param childTagName Name of the child tag
     * @param childAttributeName Name of the attribute to retrieve value from
     * @return value held by {@code childAttributeName} if the element exists, or an empty string if not
     */
    private static String getChildAttribute(Element parent, String childTagName, String childAttributeName) {
        try {
            // item(0) returns null when no child matches; the cast of null succeeds, and
            // getAttribute on it then throws NullPointerException, which yields "". A null parent
            // takes the same path.
            return ((Element) parent.getElementsByTagName(childTagName).item(0)).getAttribute(childAttributeName);
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
            return "";
        }
    }

    /**
     * Returns the text content of the first {@code childTagName} element of the given parent, or an empty string otherwise
     * @param parent Parent element to retrieve child from
     * @param childTagName Name of the child tag
     * @return text content of the child if the element exists, or an empty string if not
     */
    private static String getChildTextContent(Element parent, String childTagName) {
        try {
            // getTextContent joins the text of all descendants, so any whitespace inside the child
            // element is kept in the result.
            return ((Element) parent.getElementsByTagName(childTagName).item(0)).getTextContent();
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
            return "";
        }
    }

    private static File getFile(Element element) {
        // Every File field is read from the text of a child element, and each missing child gives
        // an empty string.
        File file = new File();
        file.setType(getChildTextContent(element, "Type"));
        file.setName(getChildTextContent(element, "Name"));
        file.setSecurity(getChildTextContent(element, "Security"));
        file.setLogicalPath(getChildTextContent(element, "LogicalPath"));
        file.setPhysicalPath(getChildTextContent(element, "PhysicalPath"));
        file.setGeneratedChecksum(getChildTextContent(element, "GeneratedChecksum"));
        file.setUserChecksum(getChildTextContent(element, "UserChecksum"));
        return file;
    }

    private static Library getLibrary(Element element) {
        // Library, Setting and SourcePath fields come from attributes of the element itself, not
        // from child elements as File does.
        Library library = new Library();
        library.setName(element.getAttribute("name"));
        library.setPath(element.getAttribute("path"));
        library.setSecurity(element.getAttribute("security"));
        return library;
    }

    private static Setting getSetting(Element element) {
        Setting setting = new Setting();
        // parseBoolean returns true only for "true" in any letter case, so a missing attribute
        // ("") or any other value gives false.
        boolean append = Boolean.parseBoolean(element.getAttribute("append"));
        setting.setAppend(append);
        setting.setCategory(element.getAttribute("category"));
        setting.setDelimiter(element.getAttribute("delimiter"));
        setting.setKey(element.getAttribute("key"));
        setting.setSecurity(element.getAttribute("security"));
        setting.setValue(element.getAttribute("value"));
        return setting;
    }

    private static SourcePath getSourcePath(Element element) {
        SourcePath sourcePath = new SourcePath();
        sourcePath.setPath(element.getAttribute("path"));
        sourcePath.setSecurity(element.getAttribute("security"));
        return sourcePath;
    }

    private static List<File> readAllFiles(Element filesElement) {
        return getChildElements(filesElement, "File").map(ProjectXMLUtils::getFile).collect(Collectors.toList());
    }

    private static List<Library> readAllLibraries(Element library) {
        return getChildElements(library, "Library").map(ProjectXMLUtils::getLibrary).collect(Collectors.toList());
    }

    private static List<Setting> readAllSettings(Element setting) {
        return getChildElements(setting, "Setting").map(ProjectXMLUtils::getSetting).collect(Collectors.toList());
    }

    private static List<SourcePath> readAllSourcePaths(Element sourcePath) {
        return getChildElements(sourcePath, "SourcePath").map(ProjectXMLUtils::getSourcePath).collect(Collectors.toList());
    }

    public static Document getDOM(Path harmonyPrj) throws IOException,
            ParserConfigurationException, SAXException {
        // The explicit check turns a missing file into an IOException that names the path, before
        // any parser is created.
        if(Files.notExists(harmonyPrj)) {
            throw new IOException("File does not exist: " + harmonyPrj.toString());
        }

        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        // Namespace handling and validation are switched off both through the factory setters and
        // through the matching SAX feature flags below.
        docFactory.setNamespaceAware(false);
        docFactory.setValidating(false);

        docFactory.setFeature("http://xml.org/sax/features/namespaces",false);

        docFactory.setFeature("http://xml.org/sax/features/validation",false);

        // These Apache parser features stop the DTD grammar and any external DTD from being
        // loaded. setFeature throws ParserConfigurationException if the underlying parser does not
        // support a feature.
        docFactory.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-dtd-grammar"
                , false);

        docFactory.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        // do not resolve external entities
        docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // With expansion off, entity references stay in the tree as reference nodes instead of
        // being replaced by their text.
        docFactory.setExpandEntityReferences(false);

        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        Document doc = docBuilder.parse(harmonyPrj.toFile());
        // normalize merges adjacent text nodes and drops empty ones under the root, so
        // getTextContent in getChildTextContent reads contiguous text.
        doc.getDocumentElement().normalize();

        return doc;
    }

}
