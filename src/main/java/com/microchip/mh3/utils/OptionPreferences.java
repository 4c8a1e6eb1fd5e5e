/*
 * Keeps string options in a static map backed by ~/.mh3/mhc.cfg, one key=value per line. open
 * loads the file once, and later calls do nothing until close; get and set work only on the
 * in-memory map, and close writes the map back. Before the first open there is no map: get returns
 * null and set does nothing. After close the map stays in memory and still serves get and set.
 */
package com.microchip.mh3.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OptionPreferences {

    private final static String _dir = ".mh3";
    private final static String _file = "mhc.cfg";
    private static Map<String, String> _options;

    private static boolean isOpen = false;

    public static void open() {

        if (isOpen) {
            return;
        }

        _options = new HashMap<>();

        String home = System.getProperty("user.home");

        File mhc = new File(home + File.separator + _dir);

        // Creates ~/.mh3 if absent; a failure is ignored, and reading or writing the file then
        // fails quietly.
        mhc.mkdir();

        File cfg = new File(home + File.separator + _dir + File.separator + _file);

        if (!cfg.exists()) {
            isOpen = true;
            return;
        }

        // Read the file
        try (BufferedReader br = new BufferedReader(new FileReader(cfg))) {

            String line = br.readLine();

            // Reading stops at the first empty line or end of file. A line is kept only if
            // splitting on = yields exactly two parts, so a=b=c is dropped, and so is key= because
            // split discards the trailing empty string.
            while (line != null && !line.isEmpty()) {
                String[] strs = line.split("=");

                if (strs.length == 2) {
                    _options.put(strs[0], strs[1]);
                }

                line = br.readLine();
            }
        } catch (IOException e) {

        }

        // Marked open even when reading failed; entries read before an IOException stay in the
        // map.
        isOpen = true;

    }

    public static void close() {

        if (!isOpen) {
            return;
        }

        // An empty map is not written, so removing every option leaves the old file untouched and
        // the state open.
        if (_options == null || _options.isEmpty()) {
            return;
        }

        String home = System.getProperty("user.home");

        File mhc = new File(home + File.separator + _dir);

        mhc.mkdir();

        File cfg = new File(home + File.separator + _dir + File.separator + _file);

        // Write the file
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(cfg))) {

            // FileWriter truncated the file on opening, so it ends up holding exactly the map's
            // entries, in HashMap iteration order.
            Iterator<String> itr = _options.keySet().iterator();

            String key = null;
            String val = null;

            while (itr.hasNext()) {

                key = itr.next();
                val = _options.get(key);

                if (val == null) {
                    continue;
                }

                bw.write(key + "=" + _options.get(key) + '\n');
            }

        } catch (IOException e) {

        }

        isOpen = false;

    }

    public static boolean isOpen() {
        return isOpen;
    }

    public static String get(String name) {

        if (_options != null) {
            if (_options.containsKey(name)) {
                return _options.get(name);
            }
        }

        return null;

    }

    /**
     * A null value removes the key, so null never reaches the map or the file.
     */
    public static void set(String name, String val) {

        if (_options == null) {
            return;
        }

        if (val == null) {
            _options.remove(name);
            return;
        }
        _options.put(name, val);
    }

}
