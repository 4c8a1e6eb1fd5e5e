/*
 * Keeps MPLAB X project files in step with generated output by wrapping one project loader, or,
 * when TrustZone is enabled, a secure and a non-secure loader. open must succeed before anything
 * else is called: it reads the project files and selects the active configuration. The add/remove
 * methods for settings, files and libraries pick a loader through getLoader from the entry's
 * security tag and edit its in-memory tree. close writes every loaded project back to disk.
 * Source-path, lookup and exclusion calls go straight to the single-configuration loader.
 */
package com.microchip.mh3.project;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.mplx_xml.Folder;
import com.microchip.mh3.mplx_xml.Item;
import com.microchip.mh3.mplx_xml.MPLABXProjectLoader;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ProjectIntfXML extends ProjectIntf {

    /**
     * Loader used when TrustZone is off; getLoader also falls back to it for untagged or unknown
     * security values.
     */
    private MPLABXProjectLoader _configXML;
    /**
     * Loaded only when TrustZone is enabled, from the NON_SECURE-resolved project path.
     */
    private MPLABXProjectLoader _configXML_nonSecure;
    /**
     * Loaded only when TrustZone is enabled, from the SECURE-resolved project path.
     */
    private MPLABXProjectLoader _configXML_secure;

    @Override
    public Type getType() {
        return Type.XML;
    }

    /**
     * Registers this object as the shared ProjectIntf instance, so constructing another one
     * replaces the earlier registration.
     */
    public ProjectIntfXML() {
        ProjectIntf._instance = this;
    }

    /**
     * Appends value to a delimited list unless an equal item is already there. For example, "a;b"
     * or "a;b;" with value "c" and delimiter ";" both give "a;b;c". A null or empty list gives
     * just value. split treats the delimiter as a regular expression, while endsWith treats it as
     * literal text.
     */
    private static String addItemToList(String list, String value, String delimiter) {

        if (list == null) {
            return value;
        }

        String currentItems[] = list.split(delimiter);

        for (String item : currentItems) {
            if (item.equals(value)) {
                // Already here
                return list;
            }
        }

        if (!list.isEmpty()) {

            String[] items = list.split(delimiter);
            for (String item : items) {
                if (item.equals(value)) {
                    // Already in str
                    return list;
                }
            }

            if (!list.endsWith(delimiter)) {
                list += delimiter;
            }

            list += value;
        } else {
            list = value;
        }
        return list;
    }

    /**
     * Rebuilds the list without any item equal to value and puts the delimiter after every kept
     * item. For example, "a;b;c" minus "b" gives "a;c;", with a trailing delimiter. A null, empty
     * or blank list gives "".
     */
    private static String removeItemFromList(String list, String value, String delimiter) {
        if (list == null) {
            return "";
        }

        String[] items = list.split(delimiter);

        if (items.length == 0 || (items.length == 1 && items[0].trim().isEmpty())) {
            return "";
        }

        list = "";
        for (String str : items) {
            if (!str.equals(value)) {
                list += str + delimiter;
            }
        }
        return list;
    }

    /**
     * Loads and initializes the XML based configuration represented by the XML
     * path
     *
     * @param path path to the configuration file to load
     */
    public boolean open(String path) {
        // With TrustZone, both security variants must load. If either one fails, open returns
        // false, though the other field may already hold a loader.
        if (Environment.isTrustzoneEnabled()) {
            File f_nonSecure = new File(Environment.resolvePathBySecurity(path, "NON_SECURE"));
            File f_secure = new File(Environment.resolvePathBySecurity(path, "SECURE"));

            _configXML_nonSecure = readConfiguration(f_nonSecure);
            _configXML_secure = readConfiguration(f_secure);
            if ((_configXML_nonSecure == null) || (_configXML_secure == null)) {
                return false;
            }
        } else {
            File f = new File(path);
            _configXML = readConfiguration(f);
            if (_configXML == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Read the MPLABX configuration from specified file
     *
     * @param file configuration file to read
     */
    private MPLABXProjectLoader readConfiguration(File file) {
        // A missing file yields null without logging; only a failed read is logged.
        if (!file.exists()) {
            return null;
        }
        // On the first open, _configXML is still unassigned when this runs, and it is never
        // assigned under TrustZone, so the loader receives an empty configuration map in those
        // cases.
        MPLABXProjectLoader loader = new MPLABXProjectLoader(file, generateConfigurationList(false));
        if (!loader.read().success) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, String.format("Failed to read MPLABX project path: %s", file.getAbsolutePath()));
            return null;
        }
        // Selects the configuration named by Configuration.getName() so that later property and
        // item edits apply to it.
        loader.setActiveConfiguration(Configuration.getName());

        return loader;
    }

    /**
     * Closes the project configuration
     */
    public void close() {
        // Requires a successful open; the loaders for the current mode must be non-null or write
        // is invoked on null.
        if (Environment.isTrustzoneEnabled()) {
            _configXML_secure.write();
            _configXML_nonSecure.write();
        } else {
            _configXML.write();
        }
    }

    /**
     * @return device name for the project
     */
    @Override
    public String getProcessorName() {
        // Prefers the single loader, then secure, then non-secure, and returns null if none is
        // loaded.
        String processorName = null;

        if (_configXML != null) {
            processorName = _configXML.getTargetDevice();
        } else if (_configXML_secure != null) {
            processorName = _configXML_secure.getTargetDevice();
        } else if (_configXML_nonSecure != null) {
            processorName = _configXML_nonSecure.getTargetDevice();
        }

        return processorName;
    }

    /**
     * @param config configuartion name
     * @return device name for the project
     */
    public String getProcessorName(String config) {
        // Same precedence as the no-argument form, but asks for the device of the named
        // configuration.
        String processorName = null;

        if (_configXML != null) {
            processorName = _configXML.getTargetDevice(config);
        } else if (_configXML_secure != null) {
            processorName = _configXML_secure.getTargetDevice(config);
        } else if (_configXML_nonSecure != null) {
            processorName = _configXML_nonSecure.getTargetDevice(config);
        }

        return processorName;
    }

    /**
     * Generates list of all available configuration folders
     *
     * @return Map[name, path] of all configuration folders
     */
    public Map<String, String> generateConfigurationList(boolean excludeCurrent) {

        Map<String, String> configurationList = new HashMap<>();

        // Returns an empty map whenever the single loader is absent, which includes TrustZone
        // mode.
        if (_configXML == null) {
            return configurationList;
        }

        File config = new File(Environment.projectSystemConfigPath());
        List<String> configs = _configXML.getConfigurationNames();

        if (!config.exists()) {
            return configurationList;
        }

        // Keeps only subdirectories whose names are configurations the project declares, and drops
        // the active one when excludeCurrent is set.
        String[] directories
                = config.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File current, String name) {
                        File f = new File(current, name);

                        if (excludeCurrent && name.equals(Configuration.getName())) {
                            return false;
                        }

                        if (!configs.contains(name)) {
                            return false;
                        }

                        return f.isDirectory();
                    }
                });

        for (String directory : directories) {
            File dir = new File(directory);
            // Each accepted name maps to its absolute folder path; for example, directory
            // "default" becomes key "default" with the absolute path of the config folder joined
            // with "default".
            File xml = new File(config + File.separator + dir);

            if (xml.exists()) {
                configurationList.put(dir.getName(), xml.getAbsolutePath());
            }
        }
        return configurationList;
    }

    /**
     * Adds source path to the configuration (if not exist)
     *
     * @param path src path object
     */
    @Override
    public void addSourcePath(GenerateState.SourcePath path) throws Exception {
        // Duplicates are detected by exact string equality, so differently written forms of the
        // same path are both kept.
        List<String> sources = _configXML.getSourceRootList();

        for (String src : sources) {
            if (src.equals(path.path)) {
                return;
            }
        }
        sources.add(path.path);

        _configXML.setSourceRootList(sources);
    }

    /**
     * Removed source path from the configuration
     *
     * @param path src path objec
     */
    @Override
    public void removeSourcePath(GenerateState.SourcePath path) throws Exception {
        List<String> sources = _configXML.getSourceRootList();
        // Uses the iterator's remove so every matching root can be dropped without a
        // ConcurrentModificationException.
        Iterator<String> itr = sources.iterator();

        while (itr.hasNext()) {
            String root = itr.next();

            if (root.equals(path.path)) {
                itr.remove();
            }
        }
        _configXML.setSourceRootList(sources);
    }

    @Override
    public void addSetting(GenerateState.Setting set) {
        MPLABXProjectLoader projectLoader = getLoader(set.security);
        // The key "appendMe" targets the category's append value instead of a named property. In
        // both branches, the Setting computes the new text from the current stored text.
        if ("appendMe".equals(set.key)) {
            String appendMeValue = projectLoader.getAppendMeValue(set.category);
            String result = set.addSetting(appendMeValue);

            projectLoader.setAppendMeValue(set.category, result);
        } else {
            String list = projectLoader.getConfigProperty(set.category, set.key);
            String result = set.addSetting(list);

            projectLoader.setConfigProperty(set.category, set.key, result);
        }
    }

    private MPLABXProjectLoader getLoader(String security) {
        // The security tag only matters under TrustZone; "SECURE" and "NON_SECURE" pick their
        // loaders, and any other tag or mode uses the single loader.
        if (Environment.isTrustzoneEnabled() && (security != null)) {
            switch (security) {
                case "SECURE":
                    return _configXML_secure;
                case "NON_SECURE":
                    return _configXML_nonSecure;
                default:
                    return _configXML;
            }
        } else {
            return _configXML;
        }
    }

    @Override
    public void removeSetting(GenerateState.Setting set) throws Exception {
        MPLABXProjectLoader projectLoader = getLoader(set.security);

        if ("appendMe".equals(set.key)) {
            String appendMeValue = projectLoader.getAppendMeValue(set.category);
            String result = set.removeSetting(appendMeValue);

            projectLoader.setAppendMeValue(set.category, result);
        } else {
            String list = projectLoader.getConfigProperty(set.category, set.key);
            String result = set.removeSetting(list);

            projectLoader.setConfigProperty(set.category, set.key, result);
        }
    }

    /**
     * Adds a file to the project logical folder tree
     *
     * @param file file object
     */
    @Override
    public void addFile(GenerateState.FileEntry file) throws Exception {
        MPLABXProjectLoader projectLoader = getLoader(file.security);

        // The generated file must already be on disk, because its physical path is relativized and
        // stored as the item's location.
        if (Files.notExists(file.actualDestFullPath)) {
            throw new Exception(String.format("File not found: \"%s\"", file.actualDestFullPath.toString()));
        }

        // The logical path is the file type's folder name followed by projectPath. For example,
        // "Source Files" plus "config/default" gives "Source Files/config/default", and the item
        // itself adds outputName.
        Path logicalPath = Paths.get(file.type.getFolderName());
        logicalPath = Paths.get(logicalPath.toString(), file.projectPath.toString());

        // Creates any missing logical folders beneath the root and returns the deepest one, where
        // the new item is attached.
        Folder folder = projectLoader.createFolderTree(projectLoader.getRootFolder(), logicalPath);
        if (folder == null) {
            throw new Exception(String.format("Couldn't create logical folder tree: \"%s\"", logicalPath));
        }

        // Existing items are matched by physical path relative to the IDE project directory, so
        // the same file is never listed twice.
        Optional<Item> foundItem
                = projectLoader.getRootFolder().findItemRecursively(
                        Paths.get(Environment.IDEProjectPath()).normalize().relativize(file.actualDestFullPath));

        if (!foundItem.isPresent()) {
            Path ideProjectPath = Paths.get(Environment.IDEProjectPath()).normalize().relativize(file.actualDestFullPath);
            Item item = projectLoader.createItem(ideProjectPath, Paths.get(logicalPath.toString(), file.outputName));
            if (item == null) {
                return;
            }

            folder.addItem(item);

        } else if (foundItem.isPresent() && !foundItem.get().logicalPath.equals(logicalPath.resolve(file.outputName))) {

            // Need to fix previous invalid item
            Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Removing duplicate exiting item : " + foundItem.get().logicalPath, Log.Level.USER);

            Folder target = projectLoader.findParentFolderForItem(foundItem.get().logicalPath);
            // The top-level folder of the old item's logical path bounds the pruning, so that
            // folder itself is kept.
            Folder subroot = projectLoader.getRootFolder().findFolderByDisplayName(foundItem.get().logicalPath.getName(0).toString());
            target.removeItem(foundItem.get());
            removeFolderRecursive(target, subroot);

            Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Adding new item : " + Paths.get(logicalPath.toString(), file.outputName), Log.Level.USER);

            Path ideProjectPath = Paths.get(Environment.IDEProjectPath()).normalize().relativize(file.actualDestFullPath);

            // Replace with new item
            Item item = projectLoader.createItem(ideProjectPath, Paths.get(logicalPath.toString(), file.outputName));
            if (item == null) {
                return;
            }

            folder.addItem(item);
        }
    }

    /**
     * Removes a file from a project
     *
     * @param file file to removed
     */
    @Override
    public void removeFile(GenerateState.FileEntry file) {
        MPLABXProjectLoader projectLoader = getLoader(file.security);

        // Remove logical Tree
        Path logicalPath = Paths.get(file.type.getFolderName());
        // Unlike addFile, the logical path here ends with outputName, so its parent folder and
        // item name can both be taken from it.
        logicalPath = Paths.get(logicalPath.toString(), file.projectPath.toString(), file.outputName);

        // Get main subroot
        Folder subroot = projectLoader.getRootFolder().findFolderByDisplayName(logicalPath.getName(0).toString());

        // Now remove the item itself + the subtree if empty
        Folder target = projectLoader.findParentFolderForItem(logicalPath);
        // Nothing to remove if the folder chain or the item is absent.
        if (target == null) {
            return;
        }

        Item item = target.findItemByName(logicalPath.getFileName().toString());
        if (item == null) {
            return;
        }

        target.removeItem(item);
        // Deletes the parent folder and its ancestors as long as each is left with no items and no
        // subfolders.
        removeFolderRecursive(target, subroot);
    }

    /**
     * Retrieves full file path for a file which mapped to a specified logical
     * folder path (if exsists)
     *
     * @param logicalPathStr unique, logical folder path
     * @return path to file
     */
    @Override
    public String getFilePhysicalPath(String logicalPathStr) {

        // Normalizing drops "." and ".." segments before the lookup; the result is null when no
        // item maps to that logical path.
        Path logicalPath = Paths.get(logicalPathStr).normalize();

        Item item = _configXML.findItemByLogicalPath(logicalPath);

        return item != null ? item.physicalPath.toString() : null;
    }

    /**
     * Adds a library to the configuration
     *
     * @param lib path to the library file
     */
    @Override
    public void addLibrary(GenerateState.LibraryEntry lib) throws Exception {
        MPLABXProjectLoader projectLoader = getLoader(lib.security);

        // Both base paths are resolved for the library's security variant so the relative path
        // stays inside one project. For example, project "/p/app.X" and library
        // "/p/src/config/default/lib/x.a" give "../src/config/default/lib/x.a" before sanitizing.
        String ideProjectPath = Environment.resolvePathBySecurity(Environment.IDEProjectPath(), lib.security);
        String projectConfigPath = Environment.resolvePathBySecurity(Environment.projectConfigurationPath(), lib.security);

        Path p1 = Paths.get(ideProjectPath).normalize();
        Path p2 = Paths.get(projectConfigPath + "/" + lib.dest + "/" + lib.name).normalize();

        String path = Environment.sanitizeLogicalPath(p1.relativize(p2).toString());
        projectLoader.addLibraryToConfiguration(path);
    }

    /**
     * Removes a library from the configuration
     *
     * @param lib path to the library file
     */
    @Override
    public void removeLibrary(GenerateState.LibraryEntry lib) throws Exception {
        MPLABXProjectLoader projectLoader = getLoader(lib.security);

        // Builds the relative path from the IDE project and configuration paths as they stand,
        // without resolving them by security.
        String path = Environment.getRelativePath(Environment.IDEProjectPath(), Environment.projectConfigurationPath() + "/" + lib.dest + "/" + lib.name);
        path = Environment.sanitizeLogicalPath(path);

        projectLoader.removeLibrary(path);
    }

    @Override
    public void removeConfigurationLibrary(String path) {
        _configXML.removeLibraryFromConfiguration(path);
    }

    @Override
    public void removeAllConfigurationLibraries() {
        // Setting an empty list clears every library from the active configuration of the single
        // loader.
        _configXML.setLibrariesForConfiguration(new ArrayList<>());
    }

    @Override
    public void excludeLibraryFromOthers(String lib) {
        _configXML.excludeLibraryFromOthers(lib);
    }

    @Override
    public void excludeConfiguration() {
    }

    @Override
    public void excludeFile(String path) {
        // Normalizes separators to forward slashes before the item is excluded.
        path = Environment.toForwardSlash(path);
        _configXML.excludeItem(path);
    }

    public void excludeLibrary(String path) {
        _configXML.excludeLibrary(path);
    }

    @Override
    public void setDirty() {
    }

    @Override
    public void sanitizeProjectPaths() {
        // Do nothing
    }

    @Override
    public void sanitizeLibraryList() {
        // Do nothing
    }

    /**
     * Climbs from target toward root, removing each folder that has no items and no subfolders,
     * and stops at the first non-empty folder. root itself is never removed. For example, emptying
     * "Source Files/config/default" removes "default" and then "config" if it is empty too, but
     * keeps "Source Files".
     */
    private static void removeFolderRecursive(Folder target, Folder root) {

        if (target == root) {
            return;
        }

        if (target.items.isEmpty() && target.children.isEmpty()) {
            // can be delete

            Folder parent = target.getParent();
            parent.removeFolder(target);

            if (parent != root) {
                removeFolderRecursive(parent, root);
            }
        }
    }

    /**
     * No-op in this implementation.
     */
    public void purgeFrameworkFolders() {
    }

    @Override
    public void saveAll() {
        // Do nothing
    }
}
