/*
 * Carries the code generator's project edits into the IDE's make-project model. It adds or removes
 * settings, source roots, logical-folder file items and linker libraries in the active
 * configuration of the current project, or of its secure or non-secure sibling when trustzone is
 * enabled. Most edit methods first pick a project through getProject or HotProject, then fetch its
 * MakeConfigurationBook or active MakeConfiguration and change those objects in place; setDirty
 * and saveAll then persist them. The sibling project is found by rewriting path segments between
 * the Secure and NonSecure forms, so the Secure/NonSecure firmware directory layout is a
 * precondition. The constructor registers the instance as the shared project interface and hooks
 * version, compiler and statistics callbacks into ManifestFactory and Statistics.
 */
package com.microchip.mh3.mplx_launcher.project;

import com.microchip.mh3.configuration.manifest.ManifestFactory;
import com.microchip.mh3.configuration.statistics.Statistics;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.mplx_launcher.environment.MPLXEnvironment;
import com.microchip.mh3.project.ProjectIntf;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.BooleanConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.ConfigurationAuxObject;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.ConfigurationBookProvider;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.ConfigurationSupport;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.Configurations;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.Folder;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.Item;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.ItemConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LanguageToolchainConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LibrariesConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LibraryItem;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LinkerConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfigurationBook;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.OptionConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.PropertiesConfiguration;
import com.microchip.mplab.nbide.embedded.utils.ui.MplabXInfo;
import com.microchip.mplab.nbide.statistics.interfaces.IDEStatisticsLoggingInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.ProjectConfiguration;
import org.netbeans.spi.project.ProjectConfigurationProvider;
import org.openide.LifecycleManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.modules.ModuleInfo;
import org.openide.util.Lookup;

/**
 * Constructing an instance replaces the shared ProjectIntf instance. The methods read live project
 * state on every call and keep no instance fields; the only shared state is the static statistics
 * cache.
 */
public class ProjectIntfAPI extends ProjectIntf {

    /**
     * Cached statistics logger, filled lazily by reportStatistics. It stays null while no provider
     * is registered, so the lookup is retried on each report until one appears.
     */
    public static IDEStatisticsLoggingInterface statistics;

    /**
     * Constructor
     */
    public ProjectIntfAPI() {
        // The IDE core's project interface is the one the engine reaches through getInstance(),
        // even when another core's interface was made first in the same process.
        _instance = this;
        // The plugin version is resolved once, here; fetchPluginVersion gives "" when no module
        // matches.
        ManifestFactory.setPluginVersion(fetchPluginVersion());
        try {
            // If the MplabXInfo class cannot be loaded at run time, the NoClassDefFoundError catch
            // lets construction finish with a placeholder version text instead of failing.
            ManifestFactory.setMplabxVersion(MplabXInfo.getDefault().getMplabXVersion());
        } catch (NoClassDefFoundError e) {
            ManifestFactory.setMplabxVersion("--Please Update your plugin--");
        }
        // Both are passed as method references, so the compiler text and the statistics are
        // computed at each later call, against whatever project is current at that moment.
        ManifestFactory.setCompiler(ProjectIntfAPI::fetchCompiler);
        Statistics.setCallBack(ProjectIntfAPI::reportStatistics);
    }

    /**
     * Formats the active configuration's language toolchain as its value followed by its version
     * in parentheses, e.g. toolchain "T" with version "1.2" gives "T (1.2)". It expects HotProject
     * to have a current project with an active configuration.
     */
    private static String fetchCompiler() {
        Project proj = ProjectIntfAPI.getCurrentProject();
        MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
        LanguageToolchainConfiguration compiler = mc.getLanguageToolchain();
        return compiler.getValue() + " (" + compiler.getVersion().getValue() + ")";
    }

    /**
     * Scans the registered modules for the matching code name base and prefixes its specification
     * version with "v", e.g. 3.1 becomes "v3.1". When no module matches it returns "".
     */
    public static String fetchPluginVersion() {
        return Lookup.getDefault().lookupAll(ModuleInfo.class).stream()
                .filter(e -> e.getCodeNameBase().equals("com.microchip.mplab.modules.mh3")) //NON-NLS
                .map(e -> "v" + e.getSpecificationVersion().toString()) //NON-NLS
                .findAny()
                .orElse(""); //NON-NLS
    }

    /**
     * Maps a security tag to a project. With trustzone enabled, "SECURE" and "NON_SECURE" select
     * the sibling projects and any other tag selects the current one; without trustzone, or with a
     * null tag, the current project is used.
     */
    private static Project getProject(String security) {
        if (Environment.isTrustzoneEnabled() && security != null) {
            try {
                switch (security) {
                    case "SECURE":
                        return getSecureProject();
                    case "NON_SECURE":
                        return getNonSecureProject();
                    default:
                        return getCurrentProject();
                }
            } catch (IOException | IllegalArgumentException e) {
                // A missing sibling directory or a failed lookup is only logged, and the edit then
                // lands in the current project instead of the sibling.
                Log.write(Log.Subsystem.MHC,
                        Log.Severity.Warning,
                        e.getMessage(),
                        Log.Level.USER);
                return getCurrentProject();
            }
        } else {
            return getCurrentProject();
        }
    }

    /**
     * The project HotProject marks as current; it is the starting point for the sibling lookups
     * below.
     */
    public static Project getCurrentProject() {
        return HotProject.getProject();
    }

    /**
     * Derives the secure sibling by text replacement on the current project directory path, e.g.
     * .../NonSecure/firmware/app_NonSecure.X becomes .../Secure/firmware/app_Secure.X. Only
     * forward slashes are matched, which fits the separator FileObject paths use. On an already
     * secure project neither pattern matches, so the same project is returned.
     */
    public static Project getSecureProject() throws IOException, IllegalArgumentException {
        String currentProjectDotXPath = HotProject.getProject().getProjectDirectory().getPath();
        String secureProjectDotXPath = currentProjectDotXPath
                .replace("/NonSecure/firmware", "/Secure/firmware") //NON-NLS
                .replace("_NonSecure.X", "_Secure.X"); //NON-NLS
        File secureProjectDotXDirectory = new File(secureProjectDotXPath);
        // A missing directory throws IllegalArgumentException, which getProject catches.
        // findProject gives null for a folder that is not a project.
        if (secureProjectDotXDirectory.isDirectory()) {
            FileObject secureProjectDotX = FileUtil.toFileObject(secureProjectDotXDirectory);
            return ProjectManager.getDefault().findProject(secureProjectDotX);
        } else {
            throw new IllegalArgumentException("Secure Project directory may not exist : " + secureProjectDotXPath); //NON-NLS
        }
    }

    /**
     * Mirror of getSecureProject. "/Secure/firmware" and "_Secure.X" carry a leading slash or
     * underscore, so they never match inside "/NonSecure/firmware" or "_NonSecure.X", and a
     * non-secure path stays unchanged.
     */
    public static Project getNonSecureProject() throws IOException, IllegalArgumentException {
        String currentProjectDotXPath = HotProject.getProject().getProjectDirectory().getPath();
        String nonSecureProjectDotXPath = currentProjectDotXPath
                .replace("/Secure/firmware", "/NonSecure/firmware") //NON-NLS
                .replace("_Secure.X", "_NonSecure.X"); //NON-NLS
        File nonSecureProjectDotXDirectory = new File(nonSecureProjectDotXPath);
        if (nonSecureProjectDotXDirectory.isDirectory()) {
            FileObject nonSecureProjectDotX = FileUtil.toFileObject(nonSecureProjectDotXDirectory);
            return ProjectManager.getDefault().findProject(nonSecureProjectDotX);
        } else {
            throw new IllegalArgumentException("Non Secure Project directory may not exist : " + nonSecureProjectDotXPath); //NON-NLS
        }
    }

    /**
     * Which side of a trustzone pair the current project is on; DEFAULT stands for trustzone being
     * off.
     */
    public static enum ProjectType{
        SECURE,
        NON_SECURE,
        DEFAULT
    }

    /**
     * Classification goes by directory path alone. With trustzone on, a path containing neither
     * firmware segment throws RuntimeException, so callers depend on the standard layout.
     */
    public static ProjectType getCurrentProjectType() {
        if (Environment.isTrustzoneEnabled()) {
            String currentProjectDotXPath = HotProject.getProject().getProjectDirectory().getPath();
            if (currentProjectDotXPath.contains("/NonSecure/firmware")) {//NON-NLS
                return ProjectType.NON_SECURE;
            } else if (currentProjectDotXPath.contains("/Secure/firmware")) {//NON-NLS
                return ProjectType.SECURE;
            } else {
                throw new RuntimeException("Unable to check current project type. Current Project DotX Path : "
                                           + currentProjectDotXPath);
            }
        }
        return ProjectType.DEFAULT;
    }

    /**
     * Returns the opposite sibling; with trustzone off, the current project serves as its own
     * alternate. Unlike getProject, exceptions from the sibling lookups reach the caller here.
     */
    public static Project getAlternateProject() throws IOException, IllegalArgumentException {
        switch(ProjectIntfAPI.getCurrentProjectType()){
            case SECURE:
                return ProjectIntfAPI.getNonSecureProject();
            case NON_SECURE:
                return ProjectIntfAPI.getSecureProject();
            case DEFAULT:
                return ProjectIntfAPI.getCurrentProject();
            default:
                throw new RuntimeException("Unable to get alternate project");
        }
    }

    /**
     * Rewrites any path to the opposite side, e.g. on the secure side "x/Secure/firmware/a.c"
     * becomes "x/NonSecure/firmware/a.c". With trustzone off the path is returned as given, and
     * getCurrentProjectType may throw for a non-standard layout.
     */
    public static String getAlternateProjectPath(String anyPath) {
        switch(ProjectIntfAPI.getCurrentProjectType()){
            case SECURE:
                return ProjectIntfAPI.resolvePathBySecurity(anyPath, "NON_SECURE");
            case NON_SECURE:
                return ProjectIntfAPI.resolvePathBySecurity(anyPath, "SECURE");
            case DEFAULT:
                return anyPath;
            default:
                return anyPath;
        }
    }

    /**
     * Rewrites both slash and backslash forms of the firmware segment, plus the ".X" suffix. Any
     * tag other than the two known values returns the path untouched. Each pattern begins with a
     * separator or underscore, so converting an already converted path leaves it unchanged.
     */
    public static String resolvePathBySecurity(String path, String security) {
        Objects.requireNonNull(path, "Path can't be null"); //NON-NLS
        Objects.requireNonNull(security, "Security flag can't be null"); //NON-NLS
        if ("NON_SECURE".equals(security)) {
            path = path.replace("/Secure/firmware", "/NonSecure/firmware") //NON-NLS
                    .replace("_Secure.X", "_NonSecure.X") //NON-NLS
                    .replace("\\Secure\\firmware", "\\NonSecure\\firmware");//NON-NLS
        } else if ("SECURE".equals(security)) {
            path = path.replace("/NonSecure/firmware", "/Secure/firmware") //NON-NLS
                    .replace("_NonSecure.X", "_Secure.X") //NON-NLS
                    .replace("\\NonSecure\\firmware", "\\Secure\\firmware");//NON-NLS
        }
        return path;
    }

    /**
     * The data supplier runs only once a provider exists, so gathering the map costs nothing when
     * statistics are unavailable. The same map is both logged and reported.
     */
    public static void reportStatistics(String bucketID, Supplier<Map<String, String>> data) {
        if (statistics == null) {
            statistics = Lookup.getDefault().lookup(IDEStatisticsLoggingInterface.class);
            if (statistics == null) {
                return;
            }
        }
        Map<String, String> map = data.get();
        String msg = "BucketID = " + bucketID + " " + map.toString();
        Log.write("Usage statistics", Log.Severity.Info, msg,  Log.Level.USER);
        statistics.reportStatistics(bucketID, map);
    }

    /**
     * Appends value to a delimiter-separated list unless an element already equals it; a null or
     * empty list gives just value. With ";": "a;b" plus "c" gives "a;b;c", "a;b;" plus "c" reuses
     * the trailing delimiter and also gives "a;b;c", and "a;b" plus "b" stays "a;b". The delimiter
     * acts as a regular expression in split but as literal text in endsWith.
     */
    private static String addItemToList(String list, String value, String delimiter) {

        if (list == null){
            return value;
        }

        // Check if the specified source file is already in the list
        String[] currentItems = list.split(delimiter);

        for( String item : currentItems) {
            if(item.equals(value)){
                return list;
            }
        }

        // An empty list becomes value alone, with no leading delimiter.
        if(!list.isEmpty()){
            String[] items = list.split(delimiter);
            for(String item : items){
                if(item.equals(value)){
                    return list;
                }
            }

            if(!list.endsWith(delimiter)){ // Avoid to add delimiter if string already ends with delimiter.
                list += delimiter;
            }

            list += value;
        }
        else {
            list = value;
        }

        return list;
    }

    /**
     * Rebuilds the list without elements equal to value, ending each kept element with the
     * delimiter, e.g. "a;b;c" minus "b" gives "a;c;". If every element matches, the result is "".
     */
    private static String removeItemFromList(String list, String value, String delimiter) {

        if (list == null) {
            return "";
        }

        String[] items = list.split(delimiter);
        // Splitting an empty string gives one empty element, so the blank check returns "" for
        // empty and blank-only lists.
        if ((items.length == 0) || (items.length == 1 && items[0].trim().isEmpty())) {
            return "";
        }

        list = "";
        for(String str : items) {
            if (!str.equals(value)){
                list += str + delimiter;
            }
        }

        return list;
    }

    @Override
    public ProjectIntf.Type getType()
    {
        return ProjectIntf.Type.API;
    }

    /**
     * Reads the device name from the active configuration, reached through the project's
     * ConfigurationBookProvider. Returns null when no project is current.
     */
    @Override
    public String getProcessorName() {
        Project currentProject = HotProject.getProject();
        if( currentProject != null ) {
            ConfigurationBookProvider confBookProvider = currentProject.getLookup().lookup(ConfigurationBookProvider.class);
            MakeConfigurationBook m_MakeConfBook = confBookProvider.getConfigurationBook();
            MakeConfiguration makeCfg = (MakeConfiguration)m_MakeConfBook.getActiveConfiguration();
            return makeCfg.getDevice().getValue();
        }
        return null;
    }

    /**
     * Prunes empty logical folders upward from target, stopping at root. Each emptied folder is
     * removed from its parent and the parent is checked next; a non-empty folder ends the climb
     * and root itself is never removed. Example: emptying Source Files/a/b removes b, then a if a
     * is now empty, but never Source Files.
     */
    private static void removeFolderRecursive(Folder target, Folder root){
        if(target == root){
            return;
        }
        if(target.size() == 0){
            Folder parent = target.getParent();
            parent.removeFolder(target);
            if(parent != root){
                removeFolderRecursive(parent, root);
            }
        }
    }

    /**
     * Edits one option set of the chosen project's active configuration, picked by set.category;
     * the Setting object computes the new value from the current one. A missing category throws
     * here, while removeSetting just returns.
     */
    @Override
    public void addSetting(GenerateState.Setting set) throws Exception
    {
        Project proj = getProject(set.security);
        MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
        ConfigurationAuxObject auxObject = mc.getAuxObject(set.category);
        if (auxObject == null) {
            throw new Exception(String.format("Failed to add setting to project.  Category \"%s\" not found.", set.category));
        }
        // The key "appendMe" targets the appendix text of an OptionConfiguration. Any other key is
        // a named property, and the cast throws ClassCastException if the category object is not a
        // PropertiesConfiguration.
        if ("appendMe".equals(set.key)) {
            OptionConfiguration append = (OptionConfiguration) auxObject;
            String result = set.addSetting(append.getAppendix());
            append.setAppendixRaw(result);
        } else {
            Properties prop = ((PropertiesConfiguration)auxObject).getProperties();
            // getProperty returns null for an absent key, so Setting.addSetting receives null when
            // the property is new.
            String result = set.addSetting(prop.getProperty(set.key));
            prop.setProperty(set.key, result);
        }
    }

    /**
     * Same project and category lookup as addSetting; the Setting computes the reduced value,
     * which replaces the old one.
     */
    @Override
    public void removeSetting(GenerateState.Setting set) throws Exception
    {
        Project proj = getProject(set.security);
        MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
        ConfigurationAuxObject auxObject = mc.getAuxObject(set.category);
        // A missing category means there is nothing to remove, so the call ends quietly.
        if (auxObject == null) {
            return;
        }

        if ("appendMe".equals(set.key)) {
            OptionConfiguration append = (OptionConfiguration) auxObject;
            String result = set.removeSetting(append.getAppendix());
            append.setAppendixRaw(result);
        } else {
            Properties prop = ((PropertiesConfiguration)auxObject).getProperties();
            String result = set.removeSetting(prop.getProperty(set.key));
            prop.setProperty(set.key, result);
        }
    }

    /**
     * Works on the current project whatever the trustzone side, and matches roots by exact string
     * equality with path.path.
     */
    @Override
    public void addSourcePath(GenerateState.SourcePath path) throws Exception
    {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        // Check if source root is already in list
        for (String src : mcb.getSourceRoots()) {
            if (src.equals(path.path)) {
                return;
            }
        }

        // Adding new source root to list
        List<String> roots = mcb.getSourceRoots();
        // The list is extended and then handed back through setSourceRoots, rather than only
        // changed in place.
        roots.add(path.path);
        mcb.setSourceRoots(roots);
    }

    /**
     * Removes every root equal to path.path through the iterator, then writes the list back; an
     * absent root leaves the list as it was.
     */
    @Override
    public void removeSourcePath(GenerateState.SourcePath path) throws Exception
    {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        List<String> roots = mcb.getSourceRoots();
        Iterator<String> itr = roots.iterator();
        while (itr.hasNext()) {
            String root = itr.next();
            if (root.equals(path.path)) {
                itr.remove();
            }
        }
        mcb.setSourceRoots(roots);
    }

    /**
     * Walks treePath one name at a time below root, reusing a child with a matching display name
     * and otherwise creating one. Example: "Source Files/config/default" reuses Source Files and
     * creates config and default when absent.
     */
    private Folder createFolderTree(Folder root, Path treePath){
        Folder curr = root;
        // normalize folds "." and "x/.." steps, so "a/./b" and "a/x/../b" both lead to folder a/b.
        treePath = treePath.normalize();
        for(Path node : treePath){
            Folder temp = curr.findFolderByDisplayName(node.toString());
            if(temp != null){
                curr = temp;
                continue;
            }
            curr = curr.addNewFolder(true);
            curr.setDisplayName(node.toString());
        }
        return curr;
    }

    /**
     * Matches items by the physical file rather than by name, so an item renamed in the tree still
     * counts as present; returns null if none matches.
     */
    private Item getItem(Folder folder, GenerateState.FileEntry file){
        return Stream.of(folder.getAllItemsAsArray())
                .filter(item -> isSame(item, file.actualDestFullPath))
                .findFirst()
                .orElse(null);
    }

    /**
     * Files.isSameFile resolves both paths on disk, so two spellings of one file match. An
     * IOException, such as an inaccessible file, counts as no match.
     */
    private boolean isSame(Item item, Path path){
        Path itemPath = Paths.get(item.getAbsolutePath());
        try {
            return Files.isSameFile(itemPath, path);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Builds an item for an existing file, keyed by its forward-slash path relative to the project
     * directory, e.g. project /w/app.X and file /w/src/a.c give "../src/a.c".
     */
    private static Item createItem(Path path, Project proj){
        Path relPath = Paths.get(proj.getProjectDirectory().getPath()).relativize(path);

        FileObject fo = FileUtil.toFileObject(path.toFile());
        Item item = new Item(fo, Environment.toForwardSlash(relPath.toString()));

        // Stores the absolute path in the item's normalizedPath field by reflection; if the field
        // is missing or inaccessible, the item is returned without it.
        try {
            Field field = Item.class.getDeclaredField("normalizedPath");
            field.setAccessible(true);
            field.set(item, path.toString());
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            int i = 0;
        }

        return item;
    }
    
    /**
     * Adds a generated file to the logical tree of the project chosen by file.security. If an item
     * for the same physical file is already in the target folder, it is kept and only logged.
     * Otherwise a new item is built, renamed, added and included in the active configuration.
     */
    @Override
    public void addFile(GenerateState.FileEntry file) throws Exception
    {
        // The physical file must already exist, because the item is built from its FileObject and
        // compared with Files.isSameFile.
        if (Files.notExists(file.actualDestFullPath)) {
            throw new Exception(String.format("File not found: \"%s\"", file.actualDestFullPath));
        }

        //Get path for LogicalFolders
        Path logicalPath = Paths.get(file.type.getFolderName());
        // Logical folder is the type's folder name joined with projectPath, e.g. "Source Files"
        // and "config/default" give Source Files/config/default.
        logicalPath = Paths.get(logicalPath.toString(), file.projectPath.toString());

        // The chosen project may be a trustzone sibling, so the relative path, the folder tree and
        // the configuration inclusion below all use proj.
        Project proj = getProject(file.security);
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

        //Fetch folder, creating as necessary
        Folder folder = createFolderTree(mcb.getLogicalFolders(), logicalPath);
        if (folder == null) {
            throw new Exception(String.format("Couldn't create logical folder tree: \"%s\"", logicalPath));
        }

        //Add file, if necessary
        Item item = getItem(folder, file);
        if (item == null) {
            item = createItem(file.actualDestFullPath, proj);
            // Records on the entry the same project-relative path the new item was built with.
            file.actualDestPath = Paths.get(proj.getProjectDirectory().getPath()).relativize(file.actualDestFullPath);
            if (item == null) {
                throw new Exception(String.format("Couldn't create logical item: \"%s\"", logicalPath + "/" + file.outputName));
            }
            
            // Renamed to outputName, the name removeFile later passes to findItemByName.
            item.rename(file.outputName);
            
            mcb.removeProjectItem(item);
            Item res = folder.addItem(item);
            // A null result means the folder refused the item. The handler removes whatever item
            // has the same physical path, pruning folders it empties, and retries once. The book
            // is marked modified and the item is included whether or not the retry succeeds.
            if (res == null) {
                Log.write(Log.Subsystem.MHC,
                        Log.Severity.Info,
                        "Failed to add item to project.  MPLABX does not allow the same physical file to be added to a project multiple times.",
                        Log.Level.USER);
                //If the file with same physical path is in different logical folder, remove it and retry adding.
                ProjectIntfAPI.this.removeItemByAbsolutePath(file.actualDestFullPath, file.security);
                res = folder.addItem(item);
                mcb.setModified();
                ProjectIntfAPI.includeConfiguration(proj, item);
                if (res == null) {
                    Log.write(Log.Subsystem.MHC,
                            Log.Severity.Warning,
                            "Retry : Failed to add item to project.  MPLABX does not allow the same physical file to be added to a project multiple times.",
                            Log.Level.USER);
                } else {
                    Log.write(Log.Subsystem.MHC,
                            Log.Severity.Info,
                            "Retry adding item is successful. item path : " + res.getAbsolutePath(),
                            Log.Level.USER);
                }
            } else {
                // Only the chosen project's active configuration has the excluded flag cleared;
                // the other configurations keep their own setting.
                ProjectIntfAPI.includeConfiguration(proj, item);
            }
        }
        else {
            Log.write(Log.Subsystem.MHC,
                    Log.Severity.Info,
                    String.format("Project file: \"%s\" already exists.", logicalPath + File.separator + item.getName()),
                    Log.Level.USER);
        }
    }
    
    /**
     * Remove the project item of a file with a given physical path.
     * 
     * @param anyAbsolutePath The physical file path.
     * @param security The security value.
     */
    private void removeItemByAbsolutePath(Path anyAbsolutePath, String security) {
        Project proj = getProject(security);
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        
        Item foundItem = null;
        foundItem = mcb.findItemByFile(anyAbsolutePath.toFile());
        // The item leaves the book's registry first, then its logical folder.
        mcb.removeProjectItem(foundItem);
        Folder target = foundItem.getFolder();
        
        // The top-level folder found from target.getRoot() is the bound for pruning, so no
        // top-level folder is removed.
        Folder subroot = mcb.getLogicalFolders().findFolderByName(target.getRoot());
        target.removeItem(foundItem);

        // Pruning runs after removeItem, so the folder's size can already be zero.
        removeFolderRecursive(target, subroot);
    }
    
    /**
     * Clears the excluded flag on the item configuration that belongs to the given project's
     * active configuration, read through its ProjectConfigurationProvider; null entries and other
     * configurations are skipped. Unlike includeForActiveConfiguration, it reads the active
     * configuration from the given project, which can be a trustzone sibling.
     */
    private static void includeConfiguration(Project p, Item i) {
    
        ItemConfiguration[] ics = i.getItemConfigurations();
        Lookup lu = p.getLookup();
        ProjectConfigurationProvider<?> pcp = lu.lookup(ProjectConfigurationProvider.class);
        ProjectConfiguration pc = pcp.getActiveConfiguration();
        for(ItemConfiguration ic : ics){
            if(ic != null && ic.getConfiguration() != null && ic.getConfiguration().equals(pc)){
                BooleanConfiguration bc = ic.getExcluded();
                bc.setValue(false);
                ic.setExcluded(bc);
            }
        }

    }
    
    
    /**
     * Resolves a logical path such as "Source Files/config/a.c" to the item's absolute path. The
     * first segment names a top-level folder, the middle segments are subfolders and the last is
     * the item name. Returns null if any folder or the item is missing.
     */
    @Override
    public String getFilePhysicalPath(String path) {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        path = MPLXEnvironment.toForwardSlash(path);
 
        String[] folders = path.split("/");
        Folder subroot = mcb.getLogicalFolders().findFolderByDisplayName(folders[0]);
        
        int i;
        Folder target = subroot;
        // The loop stops before the last segment, which names the item, and skips empty segments
        // left by doubled slashes.
        for (i=1; i<folders.length-1; i++) {
            if (!folders[i].isEmpty() && target != null) {
                    target = target.findFolderByDisplayName(folders[i]);
            }
        }

        if (target == null ) {
            return null;
        }

        Item item = target.findItemByName(folders[folders.length-1]);
        if (item == null) {
            return null;
        }

        return item.getAbsolutePath();
    }
    
    /**
     * Every segment of type folder, projectPath and outputName is treated as a folder name, so
     * outputName names a folder here, and that folder is emptied with removeAll. Folders are not
     * pruned afterwards.
     */
    @Override
    public void removeAllFiles(GenerateState.FileEntry file) throws Exception
    {
        Path logicalPath = Paths.get(file.type.getFolderName());
        logicalPath = Paths.get(logicalPath.toString(), file.projectPath.toString(), file.outputName).normalize();
        Project proj = getProject(file.security);
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

        // Check if it exists.
        Folder target = null;
        // The first segment is looked up under the logical root and each later segment under the
        // folder found before it.
        for (Path logicalFolderName : logicalPath) {
            if (target == null) {
                target = mcb.getLogicalFolders().findFolderByDisplayName(logicalFolderName.toString());
            } else {
                target = target.findFolderByDisplayName(logicalFolderName.toString());
            }   
        }

        if (target == null) {
            Log.write(Log.Subsystem.MHC,
                    Log.Severity.Info,
                    String.format("Not able to remove file %s. target is null.", logicalPath),
                    Log.Level.USER);
            return;
        }

        target.removeAll();
    }
    
    /**
     * Walks the logical path to the item's folder, removes the item from the folder and the book,
     * then prunes emptied folders up to the top-level folder. Example: "Source Files", "config"
     * and "a.c" give Source Files/config/a.c: the first name picks the top-level folder, "config"
     * is walked, and "a.c" is looked up as an item.
     */
    @Override
    public void removeFile(GenerateState.FileEntry file) throws Exception
    {
        Path logicalPath = Paths.get(file.type.getFolderName());
        logicalPath = Paths.get(logicalPath.toString(), file.projectPath.toString(), file.outputName).normalize();
        Log.write(Log.Subsystem.MHC, Log.Severity.Info,  "Removing file: " + logicalPath, Log.Level.USER);
        Project proj = getProject(file.security);
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

        // Check if it exists.
        Folder target = mcb.getLogicalFolders().findFolderByDisplayName(logicalPath.getName(0).toString());
        // With only two names, the top-level folder and the file, there are no middle folders, so
        // the item is looked up in the top-level folder directly.
        if (logicalPath.getNameCount() > 2) {
            Path subPath = logicalPath.subpath(1, logicalPath.getNameCount()-1);
            for(Path logicalFolderName : subPath){
                // The check stops the walk at the first missing folder; a miss on the last middle
                // name is caught by the check after the loop.
                if (target == null) {
                    Log.write(Log.Subsystem.MHC,
                            Log.Severity.Info,
                            "Not able to remove file " + logicalPath,
                            Log.Level.USER);
                    return;
                }
                
                target = target.findFolderByDisplayName(logicalFolderName.toString());
            }
        }

        if (target == null) {
            Log.write(Log.Subsystem.MHC,
                    Log.Severity.Info,
                    String.format("Not able to remove file %s. target is null.", logicalPath),
                    Log.Level.USER);
            return;
        }

        Item item = target.findItemByName(file.outputName);
        if (item == null) {
            Log.write(Log.Subsystem.MHC,
                    Log.Severity.Info,
                    String.format("Not able to remove file %s. Item is null.", logicalPath),
                    Log.Level.USER);
            return;
        }

        // Removing files from project.
        Log.write(Log.Subsystem.MHC,
                Log.Severity.Info,
                "Removing file " + logicalPath + " from folder: " + target,
                Log.Level.USER);
        // Removing the item from its folder first lets that folder's size reach zero before
        // removeFolderRecursive checks it.
        target.removeItem(item);
        mcb.removeProjectItem(item);

        Folder subroot = mcb.getLogicalFolders().findFolderByDisplayName(logicalPath.getName(0).toString());
        removeFolderRecursive(target, subroot);
    }
    
    /**
     * Builds the library path relative to the chosen project directory from the configuration
     * path, lib.dest and lib.name. It then normalizes the path with sanitizeLogicalPath and, with
     * trustzone on, rewrites it to lib.security's side. A new library goes into the book and is
     * then removed from the other configurations; an existing one is appended to the active
     * configuration's linker libraries.
     */
    @Override
    public void addLibrary(GenerateState.LibraryEntry lib) throws Exception {
        Project proj = getProject(lib.security);
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        String path = MPLXEnvironment.getRelativePath(proj.getProjectDirectory().getPath(), Environment.projectConfigurationPath() + "/" + lib.dest + "/" + lib.name);
        path = Environment.sanitizeLogicalPath(path);
        if (Environment.isTrustzoneEnabled()) {
            path = Environment.resolvePathBySecurity(path, lib.security);
        }
        // Existence is tested by exact path string, so the path must be sanitized and resolved the
        // same way before this check.
        if (!libraryExists(path, proj)) {
            Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Adding library: " + path, Log.Level.USER);

            LibraryItem.FileItem item = new LibraryItem.FileItem(path);

            mcb.addLibraryItem(item);
            
            excludeLibraryFromOthers(item);            
        } else {
            //Add existing library to configuration.
            List<LibraryItem> libItems = mcb.getLibraryItems();
            for( LibraryItem item : libItems) {
                // Every book entry whose path equals the computed one is appended to the active
                // configuration's list.
                if( item.getPath().equals(path) ) {
                    Log.write(Log.Subsystem.MHC,
                            Log.Severity.Info,
                            "Library already exists.",
                            Log.Level.USER);
                    MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
                    mc.getLinkerConfiguration().getLibrariesConfiguration().add(item);
                }
            }
        }
    }
    
    /**
     * Derives the path exactly as addLibrary does, so the two agree, then removes a new FileItem
     * for that path from the book. Linker lists of configurations are handled separately by
     * removeConfigurationLibrary.
     */
    @Override
    public void removeLibrary(GenerateState.LibraryEntry lib) throws Exception
    {
        Project proj = getProject(lib.security);
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        String path = MPLXEnvironment.getRelativePath(proj.getProjectDirectory().getPath(), Environment.projectConfigurationPath() + "/" + lib.dest + "/" + lib.name);
        path = Environment.sanitizeLogicalPath(path);
        if (Environment.isTrustzoneEnabled()) {
            path = Environment.resolvePathBySecurity(path, lib.security);
        }
        if (libraryExists(path, proj)) {
            LibraryItem.FileItem item = new LibraryItem.FileItem(path);

            mcb.removeLibraryItem(item);
        }
    }

    /**
     * Drops every entry with the given path, backslashes first turned into slashes, through the
     * iterator of the list that the active configuration's libraries getValue returns.
     */
    @Override
    public void removeConfigurationLibrary(String path) {

        String fpath = MPLXEnvironment.toForwardSlash(path);

        Project proj = HotProject.getProject();
        MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
        List<LibraryItem> items = mc.getLinkerConfiguration().getLibrariesConfiguration().getValue();
        Iterator<LibraryItem> itr = items.iterator();
        while (itr.hasNext()) {
            LibraryItem item = itr.next();
            if (item.getPath().equals(fpath)) {
                itr.remove();
            }
        }
    }

    /**
     * Clears the list returned by the active configuration's libraries getValue; the book's
     * library items are left as they are.
     */
    @Override
    public void removeAllConfigurationLibraries() {

        Project proj = HotProject.getProject();
        MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
        mc.getLinkerConfiguration().getLibrariesConfiguration().getValue().clear();
    }
    
    /**
     * Exact string comparison against each book library path; true at the first match.
     */
    private boolean libraryExists(String library, Project proj) {
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        List<LibraryItem> libItems;
        libItems = mcb.getLibraryItems();

        for (int i = 0; i < libItems.size(); ++i) {
            if (libItems.get(i).getPath().equals(library)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new LibrariesConfiguration holding every active-configuration entry whose path
     * differs from path, and installs it on the linker configuration. The old object is replaced
     * rather than edited.
     */
    private void excludeLibrary(String path) {

        Project proj = HotProject.getProject();
        MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
        LinkerConfiguration lc = mc.getLinkerConfiguration();
        LibrariesConfiguration libc = lc.getLibrariesConfiguration();
        LibrariesConfiguration purged = new LibrariesConfiguration();

        for (int i = 0; i < libc.getValue().size(); i++) {
            if (!libc.getValue().get(i).getPath().equals(path)) {
                purged.add((LibraryItem) libc.getValue().get(i));
            }
        }
        lc.setLibrariesConfiguration(purged);
    }

    /**
     * For each configuration other than the active one, keeps only the linker libraries whose path
     * differs from lib and writes them back with setValue and setLibrariesConfiguration.
     */
    @Override
    public void excludeLibraryFromOthers(String lib) {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        List<LibraryItem> libsToSave = new ArrayList<>();

        Configurations mcs = mcb.getConfs();
        MakeConfiguration active = mcb.getActiveConfiguration();
        for (int i = 0; i < mcs.size(); i++) {
            MakeConfiguration mc = (MakeConfiguration) mcs.getConf(i);
            if (!mc.equals(active)) {
                LinkerConfiguration lc = mc.getLinkerConfiguration();
                LibrariesConfiguration libc = lc.getLibrariesConfiguration();
                List<LibraryItem> libs = libc.getValue();

                libsToSave.clear();
                for (int j = 0; j < libs.size(); j++) {
                    String myLib = libs.get(j).getPath();
                    if (!myLib.equals(lib)) {
                        libsToSave.add(libs.get(j));
                    }
                }
                libc.setValue(libsToSave);
                lc.setLibrariesConfiguration(libc);
            }
        }
    }
    
    /**
     * Removes the given library object, matched by identity rather than by path, from the linker
     * list of each non-active configuration of the current project. An entry with the same path
     * but a different object stays.
     */
    private static void excludeLibraryFromOthers(LibraryItem lib) {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        Configurations mcs = mcb.getConfs();
        MakeConfiguration active = mcb.getActiveConfiguration();
        for (int i = 0; i < mcs.size(); i++) {
            MakeConfiguration mc = (MakeConfiguration) mcs.getConf(i);
            if (!mc.equals(active)) {
                LinkerConfiguration lc = mc.getLinkerConfiguration();
                LibrariesConfiguration libc = lc.getLibrariesConfiguration();
                List<LibraryItem> libs = libc.getValue();
                
                Iterator<LibraryItem> itr = libs.iterator();
                while(itr.hasNext()) {
                    LibraryItem item = itr.next();
                    // Identity comparison means only the exact instance that addLibrary just added
                    // to the book is affected.
                    if (item == lib) {
                        itr.remove();
                    }
                }
            }
        }
    }


    /**
     * Saves the book, then flags it modified, so it is left marked modified after the save.
     */
    @Override
    public void setDirty() {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        mcb.save();
        mcb.setModified();
    }

    /**
     * Sets the excluded flag on every item configuration except the one for the active
     * configuration reported by MPLXEnvironment. Null entries and entries without a configuration
     * are skipped.
     */
    private static void excludeFromOtherConfigurations(Item i) {
        ItemConfiguration[] ics = i.getItemConfigurations();
        ProjectConfiguration pc = MPLXEnvironment.activeProjectConfiguration();
        for(ItemConfiguration ic : ics){
            if(ic != null && ic.getConfiguration() != null && !ic.getConfiguration().equals(pc)){
                BooleanConfiguration bc = ic.getExcluded();
                bc.setValue(true);
                ic.setExcluded(bc);
            }
        }
    }

    /**
     * Counterpart of excludeFromOtherConfigurations: clears the excluded flag only for the active
     * configuration.
     */
    private static void includeForActiveConfiguration(Item i) {
        ItemConfiguration[] ics = i.getItemConfigurations();
        ProjectConfiguration pc = MPLXEnvironment.activeProjectConfiguration();
        for(ItemConfiguration ic : ics){
            if(ic != null && ic.getConfiguration() != null && ic.getConfiguration().equals(pc)){
                BooleanConfiguration bc = ic.getExcluded();
                bc.setValue(false);
                ic.setExcluded(bc);
            }
        }
    }

    @Override
    public void excludeConfiguration() {
    }


    /**
     * Marks one file as excluded from the current project's active configuration, given a logical
     * path. If the first segment is one of the four standard top-level folders, that folder is
     * used and the walk starts at segment 1. Otherwise the walk starts at segment 0 under Header
     * Files or Source Files. Example: "config/a.h" searches Header Files/config for a.h, while
     * "Source Files/config/a.c" searches Source Files/config.
     */
    @Override
    public void excludeFile(String path) {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        Lookup lu = HotProject.getProject().getLookup();
        ProjectConfigurationProvider<?> pcp = lu.lookup(ProjectConfigurationProvider.class);
        ProjectConfiguration pc = pcp.getActiveConfiguration();
        Folder f;
        path = MPLXEnvironment.toForwardSlash(path);
        String[] folders = path.split("/");

        int startIndex = 1;

        if (folders[0].equals("Source Files") ||
            folders[0].equals("Header Files") ||
            folders[0].equals("Linker Files") ||
            folders[0].equals("Important Files")) {
            f = mcb.getLogicalFolders().findFolderByDisplayName(folders[0]);
        } else {
            // A leading slash leaves an empty first segment, so startIndex stays 1 to skip it;
            // "/a.c" then looks a.c up in Source Files itself.
            if (folders.length > 0 && !folders[0].isEmpty()) {
                startIndex = 0;
            }

            // Only the final character of the path decides between Header Files and Source Files.
            if (path.endsWith("h")) {
                f = mcb.getLogicalFolders().findFolderByDisplayName("Header Files");
            } else {
                f = mcb.getLogicalFolders().findFolderByDisplayName("Source Files");
            }
        }
        Folder target = f;
        int i;
        for (i=startIndex; i<folders.length-1; i++) {
            if (!folders[i].isEmpty() && target != null) {
                    target = target.findFolderByDisplayName(folders[i]);
            }
        }

        if (target == null ) {
            return;
        }

        Item item = target.findItemByName(folders[folders.length-1]);
        if (item == null) {
            return;
        }

        ItemConfiguration[] ic = item.getItemConfigurations();
        for (int c=0; c<ic.length; c++) {
            // Only the item configuration of the active configuration pc is excluded; the others
            // are untouched.
            if (ic[c] != null && ic[c].getConfiguration().equals(pc)) {
                BooleanConfiguration bc = ic[c].getExcluded();
                bc.setValue(true);
                ic[c].setExcluded(bc);
            }
        }
    }
    
    // Enable Debug printing to App IO Channel
    public void setDebugAppIOEnable(boolean enable)
    {
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
        // Casting null succeeds, so an absent C32 option set reaches the null check below and only
        // a warning is logged.
        PropertiesConfiguration aux = (PropertiesConfiguration) mc.getAuxObject("C32");
        if (aux == null){
            Log.write( Log.Subsystem.Configuration, Log.Severity.Warning, "C32 not present, enable-app-io not changed.", Log.Level.USER);
            return;
        }
        Properties prop = aux.getProperties();
        if (enable){
            prop.setProperty("enable-app-io", "true");
        }
        else {
            prop.setProperty("enable-app-io", "false");
        }
    }

    
    /**
     * Recurses into each folder from getAllFolders(true), then rewrites each direct item's
     * declared path field to forward slashes by reflection. Items whose class does not declare
     * that field, or that refuse access, are left as they are without notice.
     */
    private static void sanitizeFolderFilePaths(Folder f) {
        Vector<Folder> folders = f.getAllFolders(true);
        Iterator<Folder> itr = folders.iterator();
        while (itr.hasNext()) {
            Folder cf = itr.next();
            sanitizeFolderFilePaths(cf);
        }
        Item[]items = f.getItemsAsArray();
        for (int i=0; i<items.length; i++) {
            try {
                Field pathField = (items[i].getClass()).getDeclaredField("path");
                pathField.setAccessible(true); 
                pathField.set(items[i], MPLXEnvironment.toForwardSlash(items[i].getPath()));
            } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
            }
        }
    }
    
    // Sanitize project paths with appropriate separator characters
    @Override
    public void sanitizeProjectPaths()
    {
        // Any exception in the whole pass is swallowed, so a failure part way keeps the rewrites
        // already made and skips the rest.
        try {        
            Project proj = HotProject.getProject();
            MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

            // Sanitize file item paths by fixing the path separator character: from \ to /
            Folder root = mcb.getLogicalFolders();
            sanitizeFolderFilePaths(root);

            // Sanitize library paths by fixing the path separator character: from \ to /
            List<LibraryItem> libItems = mcb.getLibraryItems();
            for (int i=0; i<libItems.size(); i++) {
                LibraryItem item = libItems.get(i);
                item.setValue(MPLXEnvironment.toForwardSlash(item.getPath()));
            }

            // Sanitize include paths by fixing the path separator character: from \ to /
            MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
            // Each of the three option sets is optional. For each one present, its
            // include-directory properties are rewritten, and the set is marked changed and the
            // book modified even when none of those properties existed.
            PropertiesConfiguration aux = (PropertiesConfiguration) mc.getAuxObject("C32-AS");
            if (null != aux) {
                Properties prop = aux.getProperties();
                String list = prop.getProperty("extra-include-directories-for-assembler");
                if (null != list) {
                    prop.setProperty("extra-include-directories-for-assembler", MPLXEnvironment.toForwardSlash(list));
                }
                list = prop.getProperty("extra-include-directories-for-preprocessor");
                if (null != list) {
                    prop.setProperty("extra-include-directories-for-preprocessor", MPLXEnvironment.toForwardSlash(list));
                }
                aux.markChanged();
                mcb.setModified();
            }   

            aux = (PropertiesConfiguration) mc.getAuxObject("C32");
            if (null != aux) {
                Properties prop = aux.getProperties();
                String list = prop.getProperty("extra-include-directories");
                if (null != list) {
                    prop.setProperty("extra-include-directories", MPLXEnvironment.toForwardSlash(list));
                }
                aux.markChanged();
                mcb.setModified();
            }

            aux = (PropertiesConfiguration) mc.getAuxObject("C32CPP");
            if (null != aux) {
                Properties prop = aux.getProperties();
                String list = prop.getProperty("extra-include-directories");
                if (null != list) {
                    prop.setProperty("extra-include-directories", MPLXEnvironment.toForwardSlash(list));
                }
                aux.markChanged();
                mcb.setModified();
            }            
        } catch (Exception e) {
        }
        
    }

    // Remove duplicate libraries (same path) from the library list
    @Override
    public void sanitizeLibraryList()
    {
        // Keeps the first library for each path and drops later duplicates, both from the book
        // through removeLibraryItem and through the iterator. Example: paths a, b, a, c leave a,
        // b, c.
        Project proj = HotProject.getProject();
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        
        Set<String>globalSet = new HashSet<>();        
        Iterator<LibraryItem> itr = mcb.getLibraryItems().iterator();
        while(itr.hasNext()) {
            LibraryItem item  = itr.next();
            if (globalSet.contains(item.getPath())) {
                mcb.removeLibraryItem(item);
                itr.remove();
            } else { 
                globalSet.add(item.getPath());
            }
        }
    }
    
    /**
     * TrustZone.save runs first, then the platform's LifecycleManager saves all modified objects.
     */
    @Override
    public void saveAll() {
        TrustZone.save();
        LifecycleManager.getDefault().saveAll();
    }
}
