/*
 * Groups static helpers the configurator uses: an icon cached in one static field, UTF-8 file
 * reading and writing, a filter over an element's direct children, and Swing option dialogs that
 * turn the user's choice into a boolean. Read failures come back as null, while writeFile passes
 * its IOException on to the caller.
 */
package com.microchip.mh3.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Shared file, XML and dialog helpers of the configurator.
 */
public class Utils {

    /**
     * Stays null until the icon is read successfully, so a failed read is tried again on the next
     * call.
     */
    private static BufferedImage mhcIcon;

    /**
     * The application icon; null when the image cannot be read.
     */
    public static BufferedImage getMHCIcon() {
        if (mhcIcon == null) {
            URL url = Utils.class.getResource("/com/microchip/mh3/resources/mhc_icon.png");
            try {
                // ImageIO.read also returns null when no installed reader understands the data,
                // which leaves the cache empty as well.
                mhcIcon = url == null ? null : ImageIO.read(url);
            } catch (IOException ex) {
                mhcIcon = null;
            }
        }
        return mhcIcon;
    }

    /**
     * Returns the UTF-8 contents of the file, or null when it cannot be read.
     */
    public static String readFile(Path path) {
        try {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return null;
        }
    }

    public static String readFile(File file) {
        return readFile(file.toPath());
    }

    /**
     * Writes the string as UTF-8, creating missing parent folders.
     */
    public static void writeFile(File file, String str) throws IOException {
        // The parent comes from the absolute path because a bare relative name such as "out.xml"
        // has no parent of its own; creating the folders first keeps Files.write from failing on a
        // missing directory.
        Path parent = file.getAbsoluteFile().toPath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        // Files.write creates the file, or truncates an existing one before writing.
        Files.write(file.toPath(), str.getBytes(StandardCharsets.UTF_8));
    }

    public static Document readXMLDocument(File f) throws ParserConfigurationException, SAXException, IOException {
        return HarmonyUtils.readXMLDocument(f);
    }

    /**
     * The direct element children of parent with the given name, in document order.
     */
    public static List<Element> findElementsByName(Element parent, String name) {
        List<Element> elements = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); ++i) {
            Node node = nodes.item(i);
            // Only direct children are matched, unlike getElementsByTagName; getNodeName includes
            // any namespace prefix, so "x:item" does not match "item".
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name)) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /**
     * Asks a question with two buttons; true when the first (yes) button is chosen.
     */
    public static boolean showChoiceDialog(String title, String msg, String yes, String no) {
        return showOptions(title, msg, yes, no, JOptionPane.QUESTION_MESSAGE);
    }

    public static boolean showWarningDialog(String title, String msg, String yes, String no) {
        return showOptions(title, msg, yes, no, JOptionPane.WARNING_MESSAGE);
    }

    public static void showInfoDialog(String title, String msg) {
        JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    private static boolean showOptions(String title, String msg, String yes, String no, int type) {
        Object[] options = {yes, no};
        // The returned index is 0 for the first button, 1 for the second and -1 when the dialog is
        // closed, so closing it counts the same as the second choice.
        return JOptionPane.showOptionDialog(null, msg, title, JOptionPane.YES_NO_OPTION, type,
                null, options, options[0]) == 0;
    }

    public static String throwableStackToString(Throwable t) {
        StringWriter str = new StringWriter();
        // printStackTrace writes the whole trace, causes included, so the string holds all of it.
        t.printStackTrace(new PrintWriter(str));
        return str.toString();
    }
}
