package com.microchip.mh3.environment;

import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.ConfigurationState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

/**
 * Provides a collection of data regarding the MPLAB Harmony Configurator
 * environment, such as the location of the library and its project.
 *
 */
public class Environment
{
    /**
     * Holds the root path of the Framework the user has currently selected, an
     * arbitrary system path.
     */
    static private String frameworkPath = "";

    /**
     * Caches the name of the MPLAB-X project we're currently in.
     */
    static private String _cachedProjectName = "";

    /**
     * Caches the root path of the MPLAB-X project we're currently in.
     */
    static private String _cachedProjectPath = "";

    /**
     * Caches the full path to the *.X directory.
     */
    static private String _cachedIDEProjectPath = "";

    /**
     * Converts the backslashes of a path to forward slashes
     *
     * @param p path to sanitize
     * @return the sanitized path
     */
    public static String toForwardSlash(String p)
    {
        return p.replace("\\", "/");
    }

    /**
     * Removes duplicate forward slashes from a logical path.
     *
     * @param filePath a logical path to sanitize
     * @return reduced path
     */
    public static String sanitizeLogicalPath(String filePath)
    {
        filePath = toForwardSlash(filePath);
        // replace() makes one pass without rescanning its own output, so "a///b" becomes "a//b";
        // the loop repeats until no "//" pair remains.
        while (filePath.contains("//"))
        {
            filePath = filePath.replace("//", "/");
        }
        return filePath;
    }

    /**
     * Get the path relative to the the IDE project root location.
     *
     * @param p the full path to a file
     * @return a path string relative to the IDE project, or an empty string
     * if the paths can't be resolved
     */
    public static String relativeToMPLXProject(String p)
    {
        String dirNameS = IDEProjectPath();
        File dirName = new File(dirNameS);
        File c = new File(p);
        try
        {
            // Canonical paths resolve ".." and symlinks on both sides so relativize compares like
            // with like; without that, mixed relative and absolute inputs would fail.
            Path origin = Paths.get(dirName.getCanonicalPath());
            Path file = Paths.get(c.getCanonicalPath());
            Path relative = origin.relativize(file);

            return relative.toString();
        }
        catch (IOException ex)
        {
        }

        // Reached only when canonicalization threw; callers get "" rather than an exception.
        return "";
    }

    /**
     * Get the path relative to the the framework.
     *
     * @param p the full path to a file
     * @return a path string relative to the framework
     */
    public static String relativeToFramework(String p) throws Exception
    {
        String dirName = Environment.frameworkPath();
        File dirName_f = new File(dirName);
        // Only the framework root is canonicalized while p is used as given, so p must already be
        // absolute and canonical or relativize can throw or yield ".." steps.
        String dirName_S = dirName_f.getCanonicalPath();

        Path origin = Paths.get(dirName_S);
        Path file = Paths.get(p);
        Path relative = origin.relativize(file);
        // The result always begins with "./" or ".\", e.g. root "/fw" and p "/fw/a/b.c" give
        // "./a/b.c" on Unix.
        return "." + File.separator + relative.toString();
    }

    /**
     * Get the path relative the the project root.
     *
     * @param p the full path to a file
     * @return a path string relative to the root of the project
     */
    public static String relativeToProject(String p)
    {
        Path file = Paths.get(Environment.projectPath());
        Path file2 = Paths.get(p);
        // Both paths must be of the same kind, both absolute or both relative, or relativize
        // throws IllegalArgumentException.
        Path relative = file.relativize(file2);

        return relative.toString();
    }

    /**
     * Get a relative path between two paths.
     *
     * @param base the absolute parent path to relativize current to
     * @param path the absolute path to relativize to base
     * @return a path string relative to base
     */
    public static String getRelativePath(String base, String path)
    {
        Path file = Paths.get(base);
        Path file2 = Paths.get(path);
        // Same rule as relativeToProject: base and path must both be absolute or both relative.
        Path relative = file.relativize(file2);

        return relative.toString();
    }

    /**
     * Returns the extension for a given file path
     *
     * @param filePath file path to extract extension from
     * @return the extension for the file at filePath
     */
    public static String fileExtension(String filePath)
    {
        // The last dot anywhere in the path is used, so "dir.v2/file" gives "v2/file"; with no dot
        // the result is "".
        int lastIndexOfDot = filePath.lastIndexOf('.');
        if (lastIndexOfDot < 0)
        {
            return "";
        }
        String ext = filePath.substring(lastIndexOfDot + 1);
        ext = filePath.substring(lastIndexOfDot + 1);
        return ext;
    }

    /**
     * Collapses duplicate separators and converts all separators to the
     * platform's separator.
     *
     * @param sourcePath the path to fix up
     * @return fixed path
     */
    public static String sanitizePath(String sourcePath)
    {
        String sanPath = sourcePath.replace('/', '\\');
        // Same repeat-until-stable collapse as sanitizeLogicalPath; every separator is folded to a
        // backslash first so mixed input like "a/\b" also collapses to a single separator.
        while (sanPath.contains("\\\\"))
        {
            sanPath = sanPath.replace("\\\\", "\\");
        }
        // Only after collapsing are separators turned into the platform's, so on Unix "a\\b/c"
        // gives "a/b/c".
        sanPath = sanPath.replace('\\', File.separatorChar);
        return sanPath;
    }

    /**
     * gets the filename portion of a path (even if path is only folder path)
     *
     * @param sourcePath input path
     * @return the file name portion of path
     */
    public static String getFileName(String sourcePath)
    {
        sourcePath = sanitizePath(sourcePath);
        int idx = sourcePath.lastIndexOf(File.separatorChar);
        if (idx < 0)
        {
            // With no separator the whole input is the name.
            return sourcePath;
        }
        return sourcePath.substring(idx + 1);
    }

    /**
     * get the filename from an input path excluding the file extension
     *
     * @param sourcePath path to get explicit filename from
     * @return the explicit file name
     */
    public static String getFileNameNoExtension(String sourcePath)
    {
        sourcePath = sanitizePath(sourcePath);
        int idx = sourcePath.lastIndexOf(File.separatorChar);
        if (idx < 0)
        {
            // With no separator the whole input is the name, so "a.c" and "x/a.c" both give "a".
            int dot = sourcePath.lastIndexOf(".");
            return dot >= 0 ? sourcePath.substring(0, dot) : sourcePath;
        }
        String path = sourcePath.substring(idx + 1);
        int dot = path.lastIndexOf(".");
        if (dot >= 0)
        {
            path = path.substring(0, dot);
        }
        return path;
    }

    /**
     * gets the directory path from an input path
     *
     * @param sourcePath path to get the filepath from
     * @return the directory portion of sourcePath
     */
    public static String getFilePath(String sourcePath)
    {
        sourcePath = sanitizePath(sourcePath);
        int idx = sourcePath.lastIndexOf(File.separatorChar);
        if (idx < 0)
        {
            // With no separator the input itself is returned, not an empty directory.
            return sourcePath;
        }
        return sourcePath.substring(0, idx);
    }

    /**
     * Set the path to the harmony library
     *
     * @param path path to the library
     */
    public static void setFrameworkPath(String path)
    {
        Environment.frameworkPath = path;
    }

    /**
     * Returns the path to the mh3 harmony library
     *
     * @return path to the harmony library
     */
    public static String frameworkPath()
    {
        return Environment.frameworkPath;
    }

    /**
     * This method creates the path to the harmony library and validates it
     *
     * @param basePath the base path provided by the user
     * @return true if basePath is valid
     */
    public static boolean validateHarmonyPath(String basePath)
    {
        // Standalone mode accepts any path without touching the file system.
        if (Core.getInstance().getType() == Core.Type.Standalone)
        {
            return true;
        }
        String hpath;
        // Any path beginning with "." is taken relative to the project root; the "..", test is
        // already covered by the "." test.
        if (basePath.startsWith("..") || basePath.startsWith("."))
        {
            hpath = Environment.projectPath() + File.separator + basePath + File.separator + "mhc" + File.separator + "mhc.jar";
        }
        else
        {
            hpath = basePath + File.separator + "mhc" + File.separator + "mhc.jar";
        }
        File f = new File(hpath);
        // Absolute form is taken so the existence check does not depend on the working directory
        // when the project path was relative.
        hpath = f.getAbsolutePath();
        f = new File(hpath);
        return f.exists();
    }

    /**
     * Get the full path to the MPLAB-X *.X directory
     *
     * @return path to active MPLAB-X project
     */
    public static String IDEProjectPath()
    {
        return Environment._cachedIDEProjectPath;
    }

    /**
     * Set the full path to the MPLAB-X *.X directory
     *
     * @param fullPath full path to set IDE project path to
     */
    public static void setIDEProjectPath(String fullPath)
    {
        Environment._cachedIDEProjectPath = fullPath;
        File f = new File(fullPath);
        // The project root is two levels above the given path, so fullPath needs at least two
        // parent components or getParentFile()/getParent() gives null; for "/p/firmware/app.X" the
        // root becomes "/p".
        Environment._cachedProjectPath = f.getParentFile().getParent();
    }

    /**
     * Get the path to the project root directory
     *
     * @return the path to the project root directory
     */
    public static String projectPath()
    {
        return Configuration.getProjectPath();
    }

    /**
     * Get the path to the firmware subdirectory of this project
     *
     * @return the path to the firmware subdirectory of this project
     */
    public static String projectFirmwarePath()
    {
        String path = projectPath();
        // Every project*Path helper passes along a null project path as null instead of building a
        // path from it.
        if (path == null)
        {
            return null;
        }
        return sanitizePath(path) + File.separatorChar + "firmware";
    }

    /**
     * Get the path to the source subdirectory of this project
     *
     * @return the path to the source subdirectory of this project
     */
    public static String projectHeaderPath()
    {
        String path = projectFirmwarePath();
        if (path == null)
        {
            return null;
        }
        return sanitizePath(path) + File.separatorChar + "src";
    }

    /**
     * Get the path to the source subdirectory of this project
     *
     * @return the path to the source subdirectory of this project
     */
    public static String projectSourcePath()
    {
        String path = projectFirmwarePath();
        if (path == null)
        {
            return null;
        }
        return sanitizePath(path) + File.separatorChar + "src";
    }

    /**
     * Get the path to the config subfolder for the app in the project directory
     *
     * @return path to the config subdirectory
     */
    public static String projectSystemConfigPath()
    {
        // A null from projectSourcePath is not checked here, so the string "null/config" results.
        return projectSourcePath() + File.separatorChar + "config";
    }

    /**
     * Get the path to the configuration subfolder for the configuration in the
     * project directory
     *
     * @return path to the configuration directory.
     */
    public static String projectConfigurationPath()
    {
        return projectSystemConfigPath() + File.separator + Configuration.getName();
    }

    /**
     * Get the path to the state file of the current configuration
     *
     * @return path to the configuration's *.mhc file
     */
    public static Path projectStatePath()
    {
        return Paths.get(Environment.projectConfigurationPath() + File.separator + Configuration.getName() + ".mhc");
    }

    /**
     * Resolves a path starting with ".." against the project's firmware path
     *
     * @param file path to resolve
     * @return the resolved path, or file unchanged if it doesn't start with ".."
     */
    public static String relativeToAbsolute(String file)
    {
        if (file.startsWith(".."))
        {
            // Only the leading ".." is cut and the rest appended, so "../src/a.c" gives
            // "<firmware>/src/a.c"; the input must continue with a separator.
            return projectFirmwarePath() + file.substring(2);
        }
        return file;
    }

    /**
     * Checks whether a path lies in the current configuration's config folder
     *
     * @param file path to check
     * @return true if the path belongs to the current configuration
     */
    public static boolean isConfigurationSpecific(String file)
    {
        file = sanitizePath(file);
        // A plain substring test, so a configuration whose name starts with the current one also
        // matches.
        return file.contains("src" + File.separator + "config" + File.separator + Configuration.getName());
    }

    /**
     * Get the path to the BSP in the project's source folder
     *
     * @return path to the BSP within the project subdirectory.
     */
    public static String projectBSPPath()
    {
        String path = projectFirmwarePath();
        if (path == null)
        {
            return null;
        }
        return sanitizePath(path) + File.separatorChar + "src" + File.separatorChar + "bsp";
    }

    /**
     * Returns MPLAB-X project name
     *
     * @return the MPLAB-X project name
     */
    public static String projectName()
    {
        return Environment._cachedProjectName;
    }

    /**
     * Sets the MPLAB-X project name
     *
     * @param name name to set
     */
    public static void setProjectName(String name)
    {
        Environment._cachedProjectName = name;
    }

    /**
     * returns the current project configuration path
     *
     * @return configuration path
     */
    public static String templatePath()
    {
        return projectSourcePath() + File.separator + "config" + File.separator + Configuration.getName();
    }

    /**
     * Takes an absolute path (the proposedGeneratePath) and shortens it to a
     * relative path off the src directory of the active project
     *
     * @param infile path to get subpath from
     * @return relative sub-path
     */
    public static String projectSubPath(String infile)
    {
        // If the source path is absent indexOf gives -1 and the cut starts at length-1, returning
        // a wrong tail instead of failing.
        int idx = infile.indexOf(Environment.projectSourcePath()) + Environment.projectSourcePath().length();
        return infile.substring(idx);
    }

    /**
     * Converts an absolute path to a logical path. A logical path is a file
     * path that matches what the user would see in the MPLABX project, taken
     * relative to the project's source directory.
     *
     * @param path absolute path to convert to logical
     * @return relative logical path to project files.
     */
    public static String logicalPath(String path)
    {
        path = sanitizePath(path);
        String srcPath = projectSourcePath();
        // The match is made on separator-normalized text, so mixed slashes in the input still
        // match the source path.
        if (path.contains(srcPath))
        {
            int idx = path.indexOf(Environment.projectSourcePath()) + Environment.projectSourcePath().length();
            return path.substring(idx);
        }
        else
        {
            /* The path provided is outside of the project. */
            return path;
        }
    }

    /**
     * returns the path of the application folder
     *
     * @return relative application path
     */
    public static String projectAppConfigurationPath()
    {
        return Environment.projectSourcePath() + File.separator + Configuration.getName();
    }

    /**
     * Returns true when the trustzone feature is enabled
     *
     * @return true if the trustzone feature is enabled.
     */
    public static boolean isTrustzoneEnabled()
    {
        ConfigurationState c = Configuration.getCurrent();
        Boolean isTrustzoneEnabled = c.getBooleanSetting("TRUSTZONE");
        // A missing setting is treated as disabled.
        return isTrustzoneEnabled != null && isTrustzoneEnabled;
    }

    /**
     * ProjectType is an enumeration of different types of projects. It includes
     * project types used with the Trustzone feature.
     */
    public enum ProjectType
    {
        /**
         * Used With Trustzone feature: Used for Secure projects.
         */
        SECURE,
        /**
         * Used With Trustzone feature: Used for Non-Secure projects.
         */
        NON_SECURE,
        /**
         * Used when not using the Trustzone feature, or when a non Trustzone
         * feature enabled device is selected.
         */
        DEFAULT
    }

    /**
     * Get the current project's type.
     *
     * @return the project type of the current running MHC instance
     */
    public static ProjectType getCurrentProjectType()
    {
        if (Environment.isTrustzoneEnabled())
        {
            Path configPath = Paths.get(projectSystemConfigPath());
            // NonSecure is tested first because Paths.endsWith matches whole name components, so
            // "Secure" alone would not match "NonSecure" anyway, but the order keeps both checks
            // independent.
            if (configPath.endsWith(Paths.get("NonSecure", "firmware", "src", "config")))
            {
                return ProjectType.NON_SECURE;
            }
            else if (configPath.endsWith(Paths.get("Secure", "firmware", "src", "config")))
            {
                return ProjectType.SECURE;
            }
            else
            {
                // With TrustZone on, the config folder must sit under a Secure or NonSecure
                // firmware tree; any other layout throws.
                throw new RuntimeException("Unable to check current project type. Current config Path : " + configPath);
            }
        }
        else
        {
            return ProjectType.DEFAULT;
        }
    }

    /**
     * Resolves a path to the alternate project configuration path
     *
     * @param anyPath path to resolve
     * @return the returned path string
     */
    public static String getAlternateProjectPath(String anyPath)
    {
        switch (getCurrentProjectType())
        {
            case SECURE:
                // The alternate of a secure project is the non-secure one, and the reverse;
                // DEFAULT leaves the path unchanged.
                return resolvePathBySecurity(anyPath, "NON_SECURE");
            case NON_SECURE:
                return resolvePathBySecurity(anyPath, "SECURE");
            case DEFAULT:
            default:
                return anyPath;
        }
    }

    /**
     * Gets an alternate project type
     *
     * @return project type given a project type
     */
    public static ProjectType getAlternateProjectType()
    {
        switch (getCurrentProjectType())
        {
            case SECURE:
                return ProjectType.NON_SECURE;
            case NON_SECURE:
                return ProjectType.SECURE;
            case DEFAULT:
            default:
                return ProjectType.DEFAULT;
        }
    }

    /**
     * Returns a path resolved by different secure boolean
     *
     * @param path path to resolve
     * @param security "SECURE" or "NON_SECURE"
     * @return the path resolved by different secure boolean
     */
    public static String resolvePathBySecurity(String path, String security)
    {
        Objects.requireNonNull(path, "Path can't be null");
        Objects.requireNonNull(security, "Security flag can't be null");
        if ("NON_SECURE".equals(security))
        {
            // Both separator styles are handled since the path may come in either form; component
            // matching on "/Secure/" stops "NonSecure" from being rewritten again.
            path = path.replace("/Secure/firmware", "/NonSecure/firmware")
                    .replace("_Secure.X", "_NonSecure.X")
                    .replace("\\Secure\\firmware", "\\NonSecure\\firmware");
        }
        else if ("SECURE".equals(security))
        {
            path = path.replace("/NonSecure/firmware", "/Secure/firmware")
                    .replace("_NonSecure.X", "_Secure.X")
                    .replace("\\NonSecure\\firmware", "\\Secure\\firmware");
        }
        return path;
    }
}
