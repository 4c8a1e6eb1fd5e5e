/*
 * Loads mhc/manifest.db below a framework directory as a Java properties file and exposes six
 * required entries: csp and core as strings, and root, bsp, dfp and cmsis as paths. Every entry is
 * read and checked in the constructor, so an instance exists only when all six keys are present
 * and non-empty. A missing file or key raises RuntimeException, while a failed read raises
 * IOException. Values never change after construction.
 */
package com.microchip.mh3.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Properties;

public class ManifestDB {

    private final FrameworkPath frameworkPath;
    private final Path manifestDBPath;

    private final String CSPID;
    private final String CoreID;
    private final Path RootPath;
    private final Path BSPPath;
    private final Path DFPPath;
    private final Path CMSISPath;

    /**
     * frameworkPath must not be null, since resolve is called on it before anything else.
     */
    public ManifestDB(FrameworkPath frameworkPath) throws IOException {
        this.frameworkPath = frameworkPath;
        this.manifestDBPath = frameworkPath.resolve(Paths.get("mhc", "manifest.db"));

        if (Files.notExists(manifestDBPath)) {
            throw new RuntimeException("Manifest DB : manifest DB File not found : " + manifestDBPath.toString());
        }

        Properties properties = readManifestDB(manifestDBPath);

        // The cast holds because Properties.load stores only strings; key lookup is
        // case-sensitive, so CSP would not be found.
        String csp = (String) properties.get("csp");

        if (Objects.isNull(csp) || csp.isEmpty()) {
            throw new RuntimeException("Unable to read CSP ID token from database manifest file at: " + manifestDBPath.toString());
        }
        this.CSPID = csp;

        String core = (String) properties.get("core");
        if (Objects.isNull(core) || core.isEmpty()) {
            throw new RuntimeException("Unable to read Core ID token from database manifest file at: " + manifestDBPath.toString());
        }

        this.CoreID = core;

        String root = (String) properties.get("root");
        if (Objects.isNull(root) || root.isEmpty()) {
            throw new RuntimeException("Unable to read root framework path from database manifest file at: " + manifestDBPath.toString());
        }

        // Kept as given, not resolved; callers resolve it against the framework, so a relative
        // value lands below the framework directory and an absolute one replaces it.
        this.RootPath = Paths.get(root);

        String bsp = (String) properties.get("bsp");
        if (Objects.isNull(bsp) || bsp.isEmpty()) {
            throw new RuntimeException("Unable to read BSP framework path from database manifest file at: " + manifestDBPath.toString());
        }

        this.BSPPath = Paths.get(bsp);

        String dfp = (String) properties.get("dfp");
        if (Objects.isNull(dfp) || dfp.isEmpty()) {
            throw new RuntimeException("Unable to read dfpPath framework path from database manifest file at: " + manifestDBPath.toString());
        }

        this.DFPPath = Paths.get(dfp);

        String cmsis = (String) properties.get("cmsis");
        if (Objects.isNull(cmsis) || cmsis.isEmpty()) {
            throw new RuntimeException("Unable to read cmsis framework path from database manifest file at: " + manifestDBPath.toString());
        }

        this.CMSISPath = Paths.get(cmsis);

    }

    /**
     * Properties.load reads ISO 8859-1 text of key=value or key: value lines, skips # comments,
     * and lets the last duplicate key win.
     */
    private Properties readManifestDB(Path manifestDB) throws IOException {
        Properties properties = new Properties();

        try (InputStream is = Files.newInputStream(manifestDB)) {
            properties.load(is);
        }

        return properties;
    }

    public FrameworkPath getFrameworkPath() {
        return frameworkPath;
    }

    public Path getManifestDBPath() {
        return manifestDBPath;
    }

    public String getCSPID() {
        return CSPID;
    }

    public String getCoreID() {
        return CoreID;
    }

    public Path getRootPath() {
        return RootPath;
    }

    public Path getBSPPath() {
        return BSPPath;
    }

    public Path getDFPPath() {
        return DFPPath;
    }

    public Path getCMSISPath() {
        return CMSISPath;
    }

}
