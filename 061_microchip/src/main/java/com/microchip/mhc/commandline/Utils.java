/*
 * Reads a project's name from the nbproject/project.xml file under a given directory by walking
 * the nested project, configuration, data and name elements. A parse failure or a missing element
 * is logged and gives null.
 */
package com.microchip.mhc.commandline;

import com.microchip.mhc.log.Log;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class Utils
{
    /**
     * Example: a project.xml holding
     * <project><configuration><data><name>demo</name></data></configuration></project> returns
     * "demo". Each element is looked up with findNode under the one found before it, so the four
     * elements must be nested in that order.
     */
    public static String readProjectName(String projectPath)
    {
        File xmlFile = new File(projectPath + "/nbproject/project.xml");
        Document doc = null;
        try
        { 
            doc = com.microchip.mhc.utils.Utils.readXMLDocument(xmlFile);
        }
        catch (ParserConfigurationException | SAXException | IOException ex) 
        {
            Log.write("XML", Log.Severity.Error, "Unable to find root 'project' node.");
            Log.printException(ex);
        }

        if (doc == null)
            return null;

        Node root = doc.getFirstChild();

        // The document's first child must itself be the project element, so any node placed before
        // it, such as a comment, makes this check fail.
        if (!root.getNodeName().equals("project"))
        {
            Log.write(Log.Subsystem.Configuration, Log.Severity.Error, "Unable to find root 'project' node.", Log.Level.DEBUG);
            return null;
        }

        Node configuration = com.microchip.mhc.utils.Utils.findNode(root, "configuration");
        if(configuration == null)
        {
            Log.write(Log.Subsystem.Configuration, Log.Severity.Error, "Unable to find 'configuration' node.", Log.Level.DEBUG);
            return null;
        }

        Node data = com.microchip.mhc.utils.Utils.findNode(configuration, "data");
        if(data == null)
        {
            Log.write(Log.Subsystem.Configuration, Log.Severity.Error, "Unable to find 'data' node.", Log.Level.DEBUG);
            return null;
        }

        Node name = com.microchip.mhc.utils.Utils.findNode(data, "name");
        if(name == null)
        {
            Log.write(Log.Subsystem.Configuration, Log.Severity.Error, "Unable to find 'name' node.", Log.Level.DEBUG);
            return null;
        }
        return name.getTextContent();
    }

}
