/*
 * Keeps user options as key=value lines in a file under the user's home directory, mirrored in a
 * static map. open loads the map and close writes it back; until open runs, get returns null and
 * set does nothing. initialize starts a background thread that watches the file and raises
 * OptionsModifiedEvent when its checksum changes. The checksum field is shared state written by
 * that thread.
 */
package com.microchip.mh3.options;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

public class Options {

    /**
     * Directory under user.home and file name inside it; together they locate the configuration
     * file.
     */
    private static String _dir = ".mh3";
    private static String _file = "mhc.cfg";
    private static Map<String, String> _options = null;
    /**
     * Checksum of the file content last seen by the watcher, used to suppress events when a
     * modification leaves the content unchanged.
     */
    private static String checksum = "";

    public static class OptionsModifiedEvent extends Event {
        @Override
        public String getID ()
        {
            return this.getClass().getSimpleName();
        }

        @Override
        public boolean isUnique ()
        {
            return true;
        }
    }

    /**
     * The WatchService watches directories, so the thread watches the file's parent and filters
     * events by file name.
     */
    private static class FileWatcher extends Thread {

        private final File file;
        /**
         * Atomic so that a stop request from another thread is seen by the polling loop.
         */
        private AtomicBoolean stop = new AtomicBoolean(false);

        public FileWatcher(File file) {
            this.file = file;
        }

        public boolean isStopped() {
            return stop.get();
        }

        public void stopThread() {
            stop.set(true);
        }

        public void doOnChange() throws Exception {
            // Moves to the Swing event thread before raising the event, so listeners are notified
            // from that thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Events.raiseEventLater(new OptionsModifiedEvent());
                }
            });
        }

        @Override
        public void run() {
            try (WatchService watcher = FileSystems.getDefault().newWatchService()) {
                Path path = file.toPath().getParent();
                // If the directory does not exist yet, register throws and the thread ends through
                // the outer catch.
                path.register(watcher, StandardWatchEventKinds.ENTRY_MODIFY);
                while (!isStopped()) {
                    WatchKey key;
                    try {
                        // The one-second timeout makes the loop check the stop flag at least once
                        // a second even when nothing changes.
                        key = watcher.poll(1000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (key == null) {
                        Thread.yield();
                        continue;
                    }

                    for (WatchEvent<?> event : key.pollEvents()) {
                        WatchEvent.Kind<?> kind = event.kind();

                        @SuppressWarnings("unchecked")
                        WatchEvent<Path> ev = (WatchEvent<Path>) event;
                        Path filename = ev.context();

                        if (kind == StandardWatchEventKinds.OVERFLOW) {
                            Thread.yield();
                            continue;
                        } else if (kind == java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY &&
                                filename.toString().equals(file.getName())) {
                            // Recomputing the checksum means the event fires only when the content
                            // actually differs from what was last seen.
                            String chksum = Configuration.generateChecksum(getConfigurationFile());
                            if (!checksum.equals(chksum)) {
                                doOnChange();
                                checksum = chksum;
                            }
                        }
                        // The key must be reset to receive further events; an invalid key ends
                        // this batch of events.
                        boolean valid = key.reset();
                        if (!valid) {
                            break;
                        }
                    }

                    Thread.yield();
                }
            } catch (Throwable e) {
                // Watching stops silently on failure
            }
        }
    }

    public static void initialize() throws Exception {
        // Builds the same path as getConfigurationFile but does not create the directory.
        FileWatcher watcher = new FileWatcher(new File(System.getProperty("user.home") + File.separator + _dir + File.separator + _file));
        watcher.start();
    }

    /**
     * Creates the directory as a side effect; the result of mkdir is ignored, so an existing
     * directory is fine.
     */
    private static File getConfigurationFile() {
        String home = System.getProperty("user.home");

        File mhc = new File(home + File.separator + _dir);
        mhc.mkdir();

        return new File(home + File.separator + _dir + File.separator + _file);
    }

    public static void open() {
        // The map is reset before the existence check, so after open get and set work even when no
        // file exists.
        _options = new HashMap<>();
        File cfg = getConfigurationFile();
        if (cfg.exists() != true) {
            return;
        }
        BufferedReader br;
        try {
            FileReader fr = new FileReader(cfg);
            br = new BufferedReader(fr);
        } catch (IOException ex) {
            return;
        }
        try {
            String line = br.readLine();
            // Reading stops at end of file or at the first empty line. Only lines with exactly two
            // "=" parts are kept: "a=b" is stored, while "a=b=c" and "a=" are dropped.
            while (line != null && line.isEmpty() != true) {
                String strs[] = line.split("=");
                if (strs.length == 2) {
                    _options.put(strs[0], strs[1]);
                }
                line = br.readLine();
            }
        } catch (IOException ex) {
            return;
        }
        try {
            br.close();
        } catch (IOException ex) {
            // NOP
        }
    }

    public static void close() {
        // An empty map writes nothing, so the file keeps its previous contents instead of being
        // emptied.
        if (_options == null || _options.isEmpty() == true) {
            return;
        }
        String home = System.getProperty("user.home");

        File mhc = new File(home + File.separator + _dir);
        mhc.mkdir();

        File cfg = new File(home + File.separator + _dir + File.separator + _file);
        FileWriter fw;
        try {
            // FileWriter overwrites the file; the entries are written in HashMap order.
            fw = new FileWriter(cfg);
        } catch (IOException ex) {
            return;
        }
        try {
            Iterator<String> itr = _options.keySet().iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                fw.write(key + "=" + _options.get(key) + "\n");
            }
        } catch (IOException ex) {
            return;
        }
        try {
            fw.close();
        } catch (IOException ex) {
            // NOP
        }
    }

    /**
     * Returns null both before open and when the key is absent.
     */
    public static String get(String name) {
        if (_options == null) {
            return null;
        }
        return _options.get(name);
    }

    public static void set(String name, String val) {
        if (_options == null) {
            return;
        }
        _options.put(name, val);
    }

    /**
     * Only acts after open has created the map; it sets Level to USER, overwriting any loaded
     * value.
     */
    private static void setDefaultOptions() {
        if (_options == null) {
            return;
        }

        _options.put("Level", "USER");
    }
}
