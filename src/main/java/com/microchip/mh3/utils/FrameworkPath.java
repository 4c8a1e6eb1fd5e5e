/*
 * Wraps a framework directory that is validated once, in the constructor: it must exist, be
 * absolute, be a directory and contain mhc/mhc.jar, or a FrameworkPathException is thrown. The
 * wrapped path never changes afterwards, and other code converts paths against it through resolve
 * and relativize.
 */
package com.microchip.mh3.utils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FrameworkPath {

    private final Path frameworkPath;
    public static final Path MHC_JAR_RELATIVE_PATH = Paths.get("mhc", "mhc.jar");

    /**
     * Checks run in this order and stop at the first failure, so a relative path that does not
     * exist is reported as missing rather than as not absolute.
     */
    public FrameworkPath(Path frameworkPath) throws FrameworkPathException {
        if (Files.notExists(frameworkPath)) {
            throw new FrameworkPathException("Framework Path doesn't exist : " + frameworkPath);
        }
        if (frameworkPath.isAbsolute() == false) {
            throw new FrameworkPathException("Framework Path is not absolute : " + frameworkPath);
        }
        if (Files.isDirectory(frameworkPath) == false) {
            throw new FrameworkPathException("Framework Path is not a directory : " + frameworkPath);
        }
        if (isMhcJarAvailable(frameworkPath) == false) {
            throw new FrameworkPathException("Framework Path doesn't contain : " + MHC_JAR_RELATIVE_PATH);
        }
        this.frameworkPath = frameworkPath;
    }

    private static boolean isMhcJarAvailable(Path frameworkPath) {
        return Files.exists(frameworkPath.resolve(MHC_JAR_RELATIVE_PATH));
    }

    public Path getFrameworkPath() {
        return frameworkPath;
    }

    /**
     * The wrapped path is absolute, and Path.relativize needs both paths of the same kind; e.g.
     * /h3 with /h3/dev_packs/x gives dev_packs/x.
     */
    public Path relativize(Path anyAbsolutePath) {
        if (anyAbsolutePath.isAbsolute() == false) {
            throw new IllegalArgumentException("Given Path is not absolute : " + anyAbsolutePath.toString());
        }
        return frameworkPath.relativize(anyAbsolutePath);
    }

    public Path resolve(Path anyRelativePath) {
        return frameworkPath.resolve(anyRelativePath);
    }

    @Override
    public String toString() {
        return String.valueOf(frameworkPath);
    }

}
