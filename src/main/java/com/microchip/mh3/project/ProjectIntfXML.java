/*
 * Implements the project contract by editing MPLAB X XML project files through MPLABXProjectLoader
 * objects. open loads either one project or, when TrustZone is enabled, a secure and a non-secure
 * pair; each edit method then picks a loader with getLoader from the entry's security value and
 * changes the in-memory model, and close writes the loaders back to disk, so the calls are
 * expected in the order open, edits, close. Files go into logical folders derived from the file
 * type and project path, and folders left empty are pruned afterwards. The source-path, exclusion
 * and configuration-library methods act only on the single-project loader.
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

/**
 * Project interface backed by MPLAB X XML project files.
 */
public class ProjectIntfXML extends ProjectIntf {

   /**
    * Loader for a non-TrustZone project; open leaves it null in TrustZone mode, where the two
    * fields below are used instead.
    */
   private MPLABXProjectLoader _configXML;
   private MPLABXProjectLoader _configXML_nonSecure;
   private MPLABXProjectLoader _configXML_secure;
   
   @Override
   public Type getType()
   {
      return Type.XML;
   }
   
   /**
    * super() registers this object only if no singleton exists; the explicit assignment then makes
    * the newest XML instance the singleton regardless.
    */
   public ProjectIntfXML() {
      super();
      _instance = this;
   }

   /**
    * Appends value unless an identical entry is already present; String.split treats delimiter as
    * a regular expression. A null or empty list becomes just value, and a separator is added only
    * when the list does not already end with one, so "a;b" plus "c" and "a;b;" plus "c" both give
    * "a;b;c" with delimiter ";".
    */
   private static String addItemToList(String list, String value, String delimiter)
   {
      if (list == null)
      {
         list = value;
      }
      else
      {
         String[] currentItems = list.split(delimiter);
         for (String item : currentItems)
         {
            if (item.equals(value))
            {
               return list;
            }
         }
         
         if (list.isEmpty())
         {
            list = value;
         }
         else
         {
            String[] items = list.split(delimiter);
            for (String item : items)
            {
               if (item.equals(value))
               {
                  return list;       // already added
               }
            }
            if (!list.endsWith(delimiter))
            {
               list += delimiter;
            }
            list += value;
         }
      }
      return list;
   }
   
   /**
    * Rebuilds the list without entries equal to value, writing the delimiter after every kept
    * entry, so "a;b;c" minus "b" with ";" yields "a;c;". Null input, or a list that splits into
    * nothing or into one blank entry, yields an empty string.
    */
   private static String removeItemFromList(String list, String value, String delimiter)
   {
      if (list == null)
      {
         return "";
      }
      String[] items = list.split(delimiter);
      if (items.length == 0 || (items.length == 1 && items[0].trim().isEmpty()))
      {
         return "";
      }
      else {
         list = "";
         for (String str : items)
         {
            if (!str.equals(value))
            {
               list = list + str + delimiter;
            }
         }
      }
      return list;
   }

   /**
    * open - opens the project file(s) at the given path
    */
   public boolean open(String path) {

      // In TrustZone mode the path is resolved once per security domain, and both projects must
      // load for open to return true.
      if (Environment.isTrustzoneEnabled()) {
         File f_nonSecure = new File(Environment.resolvePathBySecurity(path, "NON_SECURE"));
         File f_secure = new File(Environment.resolvePathBySecurity(path, "SECURE"));
         
         _configXML_nonSecure = readConfiguration(f_nonSecure);
         _configXML_secure = readConfiguration(f_secure);
         
         // Bail if either project is missing
         if ((_configXML_nonSecure == null) || (_configXML_secure == null)) {
            return false;
         }
      }
      else {
         File f = new File(path);
         
         _configXML = readConfiguration(f);
         
         // Bail if project is missing
         if (_configXML == null) {
            return false;
         }
      }
      
      return true;
   }
   
   /**
    * Returns null both for a missing file and for a failed read, logging only the latter. The
    * configuration map is built before open stores the result, so while _configXML is still null,
    * as on a first open, the loader receives an empty map.
    */
   private MPLABXProjectLoader readConfiguration(File file) {
 
      if (file.exists() == false) {
         return null;
      }

      MPLABXProjectLoader loader = new MPLABXProjectLoader(file, generateConfigurationList(false));
      if (!loader.read().success) {
         Log.write(Log.Subsystem.Init, Log.Severity.Error, String.format("Failed to read MPLABX project path: %s", file.getAbsolutePath()));
         return null;
      }

      loader.setActiveConfiguration(Configuration.getName());
      return loader;
   }
   
   /**
    * close - writes the XML project file(s). This should be done after all modification
    */
   public void close() {

      // Precondition: open must have returned true in the same TrustZone mode, since this branch
      // writes the loaders that open filled in.
      if (Environment.isTrustzoneEnabled()) {
         _configXML_secure.write();
         _configXML_nonSecure.write();
      }
      else {
         _configXML.write();
      }
   }
  
   /**
    * Get the name of the processor from the project file
    * @return the name of the processor
    */
   @Override
   public String getProcessorName() {
      
      // Prefers the single-project loader, then the secure one, then the non-secure one; returns
      // null when nothing has been opened.
      String processorName = null;
      if (_configXML != null) {
         processorName = _configXML.getTargetDevice();
      }
      else if (_configXML_secure != null) {
         processorName = _configXML_secure.getTargetDevice();
      }
      else if (_configXML_nonSecure != null)
      {
         processorName = _configXML_nonSecure.getTargetDevice();
      }
      
      return processorName;
   }

   /**
    * Get the name of the processor from the project file for a configuration
    * @param config the configuration name
    * @return the name of the processor
    */
   public String getProcessorName(String config) {
      String processorName = null;
      if (_configXML != null)
      {
         processorName = _configXML.getTargetDevice(config);
      }
      else if (_configXML_secure != null)
      {
         processorName = _configXML_secure.getTargetDevice(config);
      }
      else if (_configXML_nonSecure != null)
      {
         processorName = _configXML_nonSecure.getTargetDevice(config);
      }
      return processorName;
   }

   /**
    * returns a list of all the possible configurations (optionally except the current one)
    * @param excludeCurrent flag to determine if current should be left out of the list
    * @return map of <configuration, configuration path> pairs
    */
   public Map<String, String> generateConfigurationList(boolean excludeCurrent){

      // Returns an empty map when the single-project loader is not loaded or the system
      // configuration directory is missing; the TrustZone loaders are not consulted.
      Map<String, String> configurationList = new HashMap<>();

      if (_configXML == null) return configurationList;
      File config = new File(Environment.projectSystemConfigPath());
      // get configuration names
      List<String> configs = _configXML.getConfigurationNames();
      
      if (config.exists() == false) return configurationList;
      
      // Keeps only subdirectories named after a configuration declared in the project, dropping
      // the current configuration when excludeCurrent is set.
      String[] directories = config.list(new FilenameFilter() {
         @Override
         public boolean accept(File current, String name) {

            File f = new File(current, name);
            
            if ((excludeCurrent) && (name.equals(Configuration.getName()))) return false;
            if (configs.contains(name) == false) return false;

            return f.isDirectory();
         }
      });
      
      // Each name is resolved against the configuration directory, so an entry such as "c1" maps
      // to the absolute path of the c1 directory inside it.
      for (String directory : directories) {
         File dir = new File(directory);
         File xml = new File(config + File.separator  + dir );
         if(xml.exists())
            configurationList.put(dir.getName(), xml.getAbsolutePath());
      }
      
      return configurationList;
   }

   @Override
   public void addSourcePath(GenerateState.SourcePath path) throws Exception {
         // Comparison is exact string equality, so differently written forms of the same root
         // count as different entries.
         List<String> sources = _configXML.getSourceRootList();
      
         // do not insert that already exist
         for (String src : sources) {
            if (src.equals(path.path)) {
               return;
            }
         }
         sources.add(path.path);
         _configXML.setSourceRootList(sources);
   }

   @Override
   public void removeSourcePath(GenerateState.SourcePath path) throws Exception {
      List<String> sources = _configXML.getSourceRootList();
      // The iterator's remove drops every matching entry during the loop, then the whole list is
      // written back.
      Iterator<String> itr = sources.iterator();
      // drop every matching source root
      while(itr.hasNext()){
        String root = itr.next();
         if (root.equals(path.path)) {
            itr.remove();
         }
      }
      _configXML.setSourceRootList(sources);
   }

   @Override
   public void addSetting(GenerateState.Setting set) {
      MPLABXProjectLoader projectLoader = this.getLoader(set.security); 

      // The key "appendMe" is stored per category through its own accessor rather than as a named
      // property; in both branches the current value is read, passed to the setting to compute the
      // new value and written back, so the setting decides how entries merge.
      if ("appendMe".equals(set.key))
      {
         String appendMeValue = projectLoader.getAppendMeValue(set.category);         
         String result = set.addSetting(appendMeValue);               
         projectLoader.setAppendMeValue(set.category, result);                      
      }
      else
      {
         String list = projectLoader.getConfigProperty(set.category, set.key);
         String result = set.addSetting(list);
         projectLoader.setConfigProperty(set.category, set.key, result);
      }
   }
   
   /**
    * With TrustZone off, or a null security, returns the single-project loader. Otherwise SECURE
    * and NON_SECURE select their loaders, and any other value, NONE included, falls through the
    * default label to the single-project loader.
    */
   private MPLABXProjectLoader getLoader(String security){

       if(Environment.isTrustzoneEnabled() && security != null){
  	       switch(security){
               case "SECURE": return this._configXML_secure;
               case "NON_SECURE": return this._configXML_nonSecure;
               default:
               case "NONE" : return this._configXML;
           }
       }
       return this._configXML;
   }
   
   @Override
   public void removeSetting(GenerateState.Setting set) throws Exception {
      MPLABXProjectLoader projectLoader = this.getLoader(set.security);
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

   @Override
   public void addFile(GenerateState.FileEntry file) throws Exception {
      
      MPLABXProjectLoader projectLoader = this.getLoader(file.security);
      
      if (Files.notExists(file.actualDestFullPath)) {
         throw new Exception(String.format("File not found: \"%s\"", file.actualDestFullPath.toString()));
      }
      
      // create logical path to add the file
      Path logicalPath = Paths.get(file.type.getFolderName());
      // The logical folder is the type's folder name followed by the project path, so folder name
      // "src" and project path "a/b" give "src/a/b"; createFolderTree builds any missing levels
      // under the root.
      logicalPath = Paths.get(logicalPath.toString(), file.projectPath.toString());
      Folder folder = projectLoader.createFolderTree(projectLoader.getRootFolder(), logicalPath);
      
      if (folder == null) {
         throw new Exception(String.format("Couldn't create logical folder tree: \"%s\"", logicalPath));
      }

      // Items are looked up by the file's path relative to the IDE project directory of its
      // security domain, and the search is recursive, so an existing entry is found wherever it
      // sits in the logical tree.
      Path projectPath = Paths.get(Environment.resolvePathBySecurity(Environment.IDEProjectPath(), file.security));
      // check if item exists
      Optional<Item> foundItem = projectLoader.getRootFolder().findItemRecursively(projectPath.normalize().relativize(file.actualDestFullPath));
      // Three cases: no item yet, so one is created; an item at another logical path, which is
      // removed with its emptied folders and created again under the new folder; or an item
      // already at logicalPath/outputName, which is left as is.
      if (!foundItem.isPresent()) {
         // Item paths are stored relative to the IDE project path for the file's security.
         Path ideProjectPath = projectPath.normalize().relativize(file.actualDestFullPath);
         Item item = projectLoader.createItem(ideProjectPath, Paths.get(logicalPath.toString(), file.outputName));

         // A null item from createItem ends the call silently, leaving the folder tree created
         // above in place.
         if (item == null)
            return;
         
         folder.addItem(item);
      } else if(foundItem.isPresent() && !foundItem.get().logicalPath.equals(logicalPath.resolve(file.outputName))) {
         Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Removing duplicate exiting item : " + foundItem.get().logicalPath, Log.Level.USER);
         // The old item's top-level logical folder bounds the pruning, so that folder and anything
         // above it are kept.
         Folder target = projectLoader.findParentFolderForItem(foundItem.get().logicalPath);
         // remember parent root folder for removal after item is removed
         Folder subroot = projectLoader.getRootFolder().findFolderByDisplayName(foundItem.get().logicalPath.getName(0).toString());
         // remove item and its parent
         target.removeItem(foundItem.get());
         removeFolderRecursive(target, subroot);

         Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Adding new item : " + Paths.get(logicalPath.toString(), file.outputName), Log.Level.USER);
         Path ideProjectPath = projectPath.normalize().relativize(file.actualDestFullPath);
         Item item = projectLoader.createItem(ideProjectPath, Paths.get(logicalPath.toString(), file.outputName));

         if (item == null)
           return;
         
         folder.addItem(item);
      }
   }
   
   @Override
   public void removeFile(GenerateState.FileEntry file) {

      MPLABXProjectLoader projectLoader = this.getLoader(file.security);

      // find the tree item we want to remove
      Path logicalPath = Paths.get(file.type.getFolderName());
      // Rebuilds the logical path the way addFile does (type folder, then project path, then
      // output name), so it matches an entry added with the same values.
      logicalPath = Paths.get(logicalPath.toString(), file.projectPath.toString(), file.outputName);
      
      // track root for removal after tree item is removed
      Folder subroot = projectLoader.getRootFolder().findFolderByDisplayName(logicalPath.getName(0).toString());
      
      Folder target = projectLoader.findParentFolderForItem(logicalPath);
      if (target == null)
         return;
      
      // remove the leaf
      Item item = target.findItemByName(logicalPath.getFileName().toString());
      if (item == null)
          return;
      target.removeItem(item);

      // remove empty logical folders recursively up to the root
      removeFolderRecursive(target, subroot);
   }

   @Override
   public String getFilePhysicalPath(String logicalPathStr) {
      
      // Normalizing collapses "." and ".." segments before the lookup; only the single-project
      // loader is searched, and null is returned when no item matches.
      Path logicalPath = Paths.get(logicalPathStr).normalize();
      Item item = _configXML.findItemByLogicalPath(logicalPath);
      
      return item != null ? item.physicalPath.toString() : null;
   }

   @Override
   public void addLibrary(GenerateState.LibraryEntry lib) throws Exception {
      
      MPLABXProjectLoader projectLoader = this.getLoader(lib.security);

      // store as a project relative, not as an absolute pointing inside the project
      String ideProjectPath = Environment.resolvePathBySecurity(Environment.IDEProjectPath(), lib.security);
      String projectConfigPath = Environment.resolvePathBySecurity(Environment.projectConfigurationPath(), lib.security);
      // Example: IDE project /w/app.X, configuration path /w/src/cfg, dest "lib" and name "x.a"
      // relativize to "../src/cfg/lib/x.a", which then goes through sanitizeLogicalPath.
      Path p1 = Paths.get(ideProjectPath).normalize();
      Path p2 = Paths.get(projectConfigPath + "/" + lib.dest + "/" + lib.name).normalize();
      String path = Environment.sanitizeLogicalPath(p1.relativize(p2).toString());
      
      projectLoader.addLibraryToConfiguration(path);
   }

   @Override
   public void removeLibrary(GenerateState.LibraryEntry lib) throws Exception {
      
      MPLABXProjectLoader projectLoader = this.getLoader(lib.security);
      
      // library path relative to the IDE project
      String path = Environment.getRelativePath(Environment.resolvePathBySecurity(Environment.IDEProjectPath(), lib.security), Environment.resolvePathBySecurity(Environment.projectConfigurationPath(), lib.security) + "/" + lib.dest + "/" + lib.name);
      path = Environment.sanitizeLogicalPath(path);
      projectLoader.removeLibrary(path);
   }
   
   @Override
   public void removeConfigurationLibrary(String path) {
      
      _configXML.removeLibraryFromConfiguration(path);
   }
   
   @Override
   public void removeAllConfigurationLibraries() {
      
      _configXML.setLibrariesForConfiguration(new ArrayList<String>());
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
      // Only the single-project loader is affected, whatever TrustZone mode is active.
      path = Environment.toForwardSlash(path);
      _configXML.excludeItem(path);
   }
   
   public void excludeLibrary(String path){
      _configXML.excludeLibrary(path);
   }
      
   /**
    * Empty for XML projects, like saveAll and the two sanitize methods; changes reach disk only
    * through close.
    */
   @Override
   public void setDirty() {
   }
   
   @Override
   public void sanitizeProjectPaths() {
   }

   @Override
   public void sanitizeLibraryList() {
   }

   /**
    * Walks upward from target, removing each folder that has neither items nor child folders, and
    * stops at the first non-empty folder or when root is reached, so root itself is never removed.
    * For example, with root src, removing the last file of src/a/b removes b, then a if it became
    * empty.
    */
   private static void removeFolderRecursive(Folder target, Folder root) {
      if (target == root) {
         return;
      }
      else {
         // remove it if it is empty
         if (target.items.isEmpty() && target.children.isEmpty()) {
            Folder parent = target.getParent();
            parent.removeFolder(target);

            if (parent != root)
               removeFolderRecursive(parent, root);
         }
      }
   }
   
   public void purgeFrameworkFolders() {
   }

   @Override
   public void saveAll() {
   }
}
