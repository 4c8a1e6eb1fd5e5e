/*
 * Lists device names by recursively collecting every .xml file under the csp folder of a Harmony
 * directory, parsing each one and keeping those whose root element is CSP. The name kept is the
 * file name up to its first ".xml", and the list comes back sorted. Files that fail to read or
 * parse are logged and skipped, so one bad file does not stop the scan.
 */
package com.microchip.mh3.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HarmonyDeviceUtils {

    /**
     * Depth-first walk that appends the absolute paths of matching files to the caller's list; a
     * path that is not a readable directory makes listFiles return null and adds nothing.
     */
    private static class FileWalker {

        public void walk(String path, List<String> paths) {

            File root = new File(path);
            File[] list = root.listFiles();

            if (list == null) {
                return;
            }

            for (File f : list) {
                if (f.isDirectory()) {
                    walk(f.getAbsolutePath(), paths);
                } else if (f.getName().matches(".*\\.xml")) {
                    paths.add(f.getAbsolutePath());
                }
            }
        }

    };

    public static List<String> getSupportedDevices(String harmonyPath) {

        List<String> devices = new ArrayList<String>();
        List<String> paths = new ArrayList<String>();

        // Collect all XML files below harmony/csp.
        FileWalker fw = new FileWalker();
        fw.walk(harmonyPath + File.separator + "csp", paths);

        for (String path : paths) {
            try {
                Document doc = HarmonyUtils.readXMLDocument(new File(path));
                //Only documents with root element CSP describe a device
                if (!doc.getDocumentElement().getNodeName().equals("CSP")) {
                    continue;
                }

                // The device name is the file name without the .xml extension
                String fileName = new File(path).getName();
                // indexOf finds the first occurrence, so a.xml.xml gives the name a; it is never
                // -1 here because the walker only collects names ending in .xml.
                int idx = fileName.indexOf(".xml");

                String name = fileName.substring(0, idx);

                devices.add(name);
            } catch (IOException | ParserConfigurationException | SAXException ex) {
                Logger.getLogger(HarmonyUtils.class.getName()).log(Level.SEVERE, "", ex);
            }

        }

        Collections.sort(devices);

        return devices;

    }

}
