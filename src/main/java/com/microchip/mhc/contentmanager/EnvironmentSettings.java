package com.microchip.mhc.contentmanager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * Settings of the content manager. The chosen framework path is a user preference; each framework
 * folder keeps the remotes it was set up with in its own hcm-settings.xml.
 */
public class EnvironmentSettings {

    static final String SETTINGS_FILE = "hcm-settings.xml";
    private static final String DEFAULT_URL = "https://github.com/Microchip-MPLAB-Harmony";
    private static final String KEY_FRAMEWORK_PATH = "frameworkPath";
    private static final String KEY_DEFAULT_URL = "defaultUrl";
    private static final String KEY_REMOTE_URLS = "remoteUrls";

    private static EnvironmentSettings instance;

    /**
     * Per-user preferences node for this class's package.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(EnvironmentSettings.class);
    private String defaultUrl;

    private EnvironmentSettings() {
        File fw = getFrameworkPath();
        // The default URL is read once, from the folder chosen last. The built-in URL is used when
        // no folder was chosen or the file has no such key.
        defaultUrl = fw == null ? DEFAULT_URL : readSettings(fw).getProperty(KEY_DEFAULT_URL, DEFAULT_URL);
    }

    public static EnvironmentSettings getInstance() {
        if (instance == null) {
            instance = new EnvironmentSettings();
        }
        return instance;
    }

    /**
     * The framework folder chosen last, or null when none was chosen yet.
     */
    public File getFrameworkPath() {
        String path = prefs.get(KEY_FRAMEWORK_PATH, null);
        return path == null ? null : new File(path);
    }

    public void setFrameworkPath(File path) {
        prefs.put(KEY_FRAMEWORK_PATH, path.getPath());
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String url) {
        // This changes memory only; saveRemote writes it to disk.
        defaultUrl = url;
    }

    /**
     * True while no framework folder has been set up, so any remote may be chosen.
     */
    public boolean getFreshRemoteConfigStatus() {
        return getFrameworkPath() == null;
    }

    /**
     * The remotes stored for the framework folder; empty when it has none.
     */
    public List<URL> getRemoteUrlList(File frameworkPath) {
        List<URL> urls = new ArrayList<>();
        if (frameworkPath == null) {
            return urls;
        }
        // Remotes are separated by whitespace, and saveRemote joins them with newlines. A missing
        // key gives one empty element, which is skipped below.
        for (String url : readSettings(frameworkPath).getProperty(KEY_REMOTE_URLS, "").split("\\s+")) {
            try {
                if (!url.isEmpty()) {
                    urls.add(new URL(url));
                }
            } catch (MalformedURLException ex) {
                // A malformed entry is dropped here, so the next saveRemote no longer writes it.
                Logger.getLogger(EnvironmentSettings.class.getName()).log(Level.WARNING, "Invalid remote URL: " + url);
            }
        }
        return urls;
    }

    /**
     * Records the default remote in the framework folder's settings file, adding it to the folder's
     * remote list.
     */
    public void saveRemote(File frameworkPath) throws IOException {
        // Stored order is kept and duplicates are dropped, so saving a known remote adds nothing
        // and a new one goes last.
        Set<String> urls = new LinkedHashSet<>();
        getRemoteUrlList(frameworkPath).forEach(url -> urls.add(url.toString()));
        urls.add(defaultUrl);

        // Other keys already in the file are kept; only these two are replaced.
        Properties props = readSettings(frameworkPath);
        props.setProperty(KEY_DEFAULT_URL, defaultUrl);
        props.setProperty(KEY_REMOTE_URLS, String.join("\n", urls));
        // The file is created or overwritten, and the framework folder must already exist.
        try (OutputStream out = Files.newOutputStream(frameworkPath.toPath().resolve(SETTINGS_FILE))) {
            props.storeToXML(out, "Content manager settings");
        }
    }

    /**
     * True when the folder has already been set up with a remote.
     */
    public static boolean IsLocalHarmonyPathExist(String localHarmonyPath) {
        try {
            // A null or malformed path string throws a runtime exception here and is reported as
            // not set up.
            return Files.isRegularFile(Paths.get(localHarmonyPath, SETTINGS_FILE));
        } catch (RuntimeException ex) {
            return false;
        }
    }

    private static Properties readSettings(File frameworkPath) {
        Properties props = new Properties();
        Path file = frameworkPath.toPath().resolve(SETTINGS_FILE);
        // A missing or unreadable file gives empty properties, so callers fall back to their
        // defaults.
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                props.loadFromXML(in);
            } catch (IOException ex) {
                Logger.getLogger(EnvironmentSettings.class.getName()).log(Level.WARNING, "Unable to read " + file, ex);
            }
        }
        return props;
    }
}
