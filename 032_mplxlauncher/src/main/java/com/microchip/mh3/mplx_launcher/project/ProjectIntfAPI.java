/*
 * Applies generator output to the project open in the IDE: option settings in build-tool
 * categories, source roots, logical files and libraries. Settings, files and libraries go to a
 * project chosen by a security flag when isTrustzoneEnabled is true, while source roots and most
 * helpers always use the current project from HotProject. Files are placed under one of four
 * top-level logical folders picked by file type, and new items are enabled only in the active
 * configuration. Edits stay in memory until setDirty saves the configuration book and saveAll
 * saves trustzone state and all open documents.
 */
package com.microchip.mh3.mplx_launcher.project;

import com.microchip.mh3.configuration.manifest.ManifestFactory;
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
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LibrariesConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LibraryItem;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LinkerConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfigurationBook;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.OptionConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.PropertiesConfiguration;
import com.microchip.mplab.nbide.embedded.utils.ui.MplabXInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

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
 * ProjectIntf implementation that reports Type.API; it keeps no instance fields, so each operation
 * reads the current project state again through HotProject or getProject.
 */
public class ProjectIntfAPI extends ProjectIntf
{	
	/**
	 * Records the plugin version and the IDE version in ManifestFactory. If MplabXInfo cannot be
	 * loaded at runtime, the NoClassDefFoundError is caught and a fixed prompt string is stored
	 * instead, so construction does not fail.
	 */
	public ProjectIntfAPI()
	{
	  ManifestFactory.setPluginVersion(fetchPluginVersion());
	  
      try
      {
        ManifestFactory.setMplabxVersion( MplabXInfo.getDefault().getMplabXVersion() );
      }
      catch (NoClassDefFoundError e)
      {
        ManifestFactory.setMplabxVersion( "--Please Update your plugin--" );
      }
      
	}
	
	
  /**
   * Searches every registered module for the plugin's own code name base and puts "v" before its
   * specification version, so spec 3.5.1 gives "v3.5.1". If no such module is found, the result is
   * the empty string.
   */
  private static String fetchPluginVersion()
  {
    
    String pluginVersion = Lookup.getDefault().
          lookupAll(ModuleInfo.class).stream().
          filter(e -> e.getCodeNameBase().equals("com.microchip.mplab.modules.mh3") ).
          map(e -> "v" + e.getSpecificationVersion().toString()).
          findAny().
          orElse("");
    
    return pluginVersion;
    
  }
  
	/**
	 * Picks the target project for a security flag. Without trustzone the flag is ignored and the
	 * current project is returned. With trustzone, "SECURE" gives getSecureProject, while
	 * "NON_SECURE", null or any other value gives getNonSecureProject. If that lookup throws, the
	 * message is logged as a warning and the current project is used instead.
	 */
	private static Project getProject(String security)
	{

		if ( !Environment.isTrustzoneEnabled() )
			return getCurrentProject();

		try
		{
			if (null != security)
				switch(security)
				{
				case "SECURE":
					return getSecureProject();
				case "NON_SECURE":
					return getNonSecureProject();
				}

			return getNonSecureProject(); // Defaults to Non-secure (when unable to locate project from the specified security)
		}
		catch(IOException|IllegalArgumentException e)
		{
			Log.write(Log.Subsystem.MHC, Log.Severity.Warning, e.getMessage(), Log.Level.USER);
			return getCurrentProject(); // Defaults to Current Project (when unable to locate Non-secure Project)
		}

	}

	/**
	 * The secure project is the current project itself; getNonSecureProject derives its sibling
	 * project from this project's directory.
	 */
	public static Project getSecureProject()
	{
		return HotProject.getProject();
	}

	public static Project getCurrentProject()
	{
		return HotProject.getProject();
	}

	/**
	 * Finds the sibling non-secure project by rewriting the current project's directory path. If
	 * the rewritten path is not an existing directory, IllegalArgumentException is thrown, and an
	 * IOException from findProject reaches the caller.
	 */
	public static Project getNonSecureProject() throws IOException, IllegalArgumentException
	{
		String currentProjectDotXPath= HotProject.getProject().getProjectDirectory().getPath();

		// FileObject paths use "/" separators, so only forward-slash forms are replaced here; for
		// example ".../Secure/firmware/app_Secure.X" becomes
		// ".../NonSecure/firmware/app_NonSecure.X".
		String nonSecureProjectDotXPath = currentProjectDotXPath.replace("/Secure/firmware", "/NonSecure/firmware").replace("_Secure.X", "_NonSecure.X");

		File nonSecureProjectDotXDirectory = new File(nonSecureProjectDotXPath);

		if(nonSecureProjectDotXDirectory.isDirectory())
		{
			FileObject nonSecureProjectDotX = FileUtil.toFileObject(nonSecureProjectDotXDirectory);
			return ProjectManager.getDefault().findProject(nonSecureProjectDotX);
		}

		throw new IllegalArgumentException("Non Secure Project directory may not exist : " + nonSecureProjectDotXPath);	
	}

	/**
	 * Applies the same secure-to-non-secure rewrite to any path string and also handles backslash
	 * separators. Any flag other than "NON_SECURE" returns the path unchanged, and a null argument
	 * throws NullPointerException with the given message.
	 */
	public static String resolvePathBySecurity(String path, String security)
	{
		Objects.requireNonNull(path, "Path can't be null");
		Objects.requireNonNull(security, "Security flag can't be null");

		if ( "NON_SECURE".equals(security) )
			path = path.replace("/Secure/firmware", "/NonSecure/firmware").replace("_Secure.X", "_NonSecure.X").replace("\\Secure\\firmware", "\\NonSecure\\firmware");  // Linux + Windows Paths

		return path;
	}

	/**
	 * Appends value to a delimiter-separated list unless an equal element is already there. A null
	 * or empty list yields value alone, and a trailing delimiter is not doubled. With ";": "a;b"
	 * plus "c" gives "a;b;c", "a;b;" plus "c" also gives "a;b;c", and "a;b" plus "b" returns
	 * "a;b".
	 */
	private static String addItemToList(String list, String value, String delimiter)
	{
		if (list == null) return value;
		String[] currentItems = list.split(delimiter);
		
		// Return unchanged if the value is already present
		for(String item : currentItems)
		  if(item.equals(value)) return list; 

		if(!list.isEmpty())
		{
		  
			String[] items = list.split(delimiter);
			for(String item : items)
				if(item.equals(value)) return list;

			if(!list.endsWith(delimiter)) list += delimiter;
			list += value;
			
		}
		else
		{
		  list = value;	
		}

		return list;
	}

	/**
	 * Rebuilds the list from every element not equal to value and writes a delimiter after each
	 * kept element. So "a;b;c" minus "b" gives "a;c;", and addItemToList later accepts that
	 * trailing delimiter without doubling it. A null list, or one holding only whitespace, yields
	 * the empty string.
	 */
	private static String removeItemFromList(String list, String value, String delimiter)
	{
		if (list == null) return "";
		String[] items = list.split(delimiter);
		if (items.length != 0 && !(items.length == 1 && items[0].trim().isEmpty()))
		{
			list = "";
			for(String str : items)
				if(!str.equals(value) )
					list += str + delimiter;
		}
		else
		{
			list = "";
		}
		return list;
	}

	@Override
	public ProjectIntf.Type getType()
	{
		return ProjectIntf.Type.API;
	}

	/**
	 * Reads the device name from the current project's active make configuration, or returns null
	 * when no project is open.
	 */
	@Override
	public String getProcessorName()
	{
		Project currentProject = HotProject.getProject();
		if(currentProject != null)
		{
			ConfigurationBookProvider confBookProvider = currentProject.getLookup().lookup(ConfigurationBookProvider.class);
			MakeConfigurationBook makeConfBook = confBookProvider.getConfigurationBook();
			MakeConfiguration makeCfg = makeConfBook.getActiveConfiguration();
			return makeCfg.getDevice().getValue();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Removes empty logical folders upward. An empty target is detached from its parent and the
	 * parent is then checked the same way, stopping at root, which is never removed. A non-empty
	 * target ends the walk at once; for example, after the only file in Source Files/a/b is
	 * removed, b goes, then a if it is now empty.
	 */
	private static void removeFolderRecursive(Folder target, Folder root)
	{
		if (target == root)  // Don't recurse into root and don't try to modify root
			return;

		if (target.size() == 0)
		{
			Folder parent = target.getParent();
			parent.removeFolder(target);
			if(parent != root )
				removeFolderRecursive(parent, root);

		}
	}

	/**
	 * Writes one option into the set.category category of the active configuration of the project
	 * chosen by set.security; a missing category raises an exception. The reserved key "appendMe"
	 * sets the category's raw appendix text instead of a property. Any other key either overwrites
	 * the property when set.append is false, or merges into the existing value through
	 * addItemToList.
	 */
	@Override
	public void addSetting(GenerateState.Setting set) throws Exception
	{
		Project proj = getProject(set.security);
		MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
		ConfigurationAuxObject auxObject = mc.getAuxObject(set.category);
		if(auxObject == null)
			throw new Exception(String.format("Failed to add setting to project.  Category \"%s\" not found.", set.category));

		if("appendMe".equals(set.key))
		{
			OptionConfiguration append = (OptionConfiguration)auxObject;
			append.setAppendixRaw(set.value);
		}
		else
		{
			PropertiesConfiguration aux = (PropertiesConfiguration)auxObject;
			Properties prop = aux.getProperties();
			String value = prop.getProperty(set.key);
			if(!set.append)
			{
				prop.setProperty(set.key, set.value);
			}
			else if(value != null && !value.isEmpty())
			{
				if(set.delimiter != null && !set.delimiter.isEmpty())
				{
					// When there is a delimiter, set.value may itself be a list, and each of its
					// elements is merged on its own, so existing "a;b" plus "b;c" gives "a;b;c".
					String[] items = set.value.split(set.delimiter);
					for(String item : items)
					{
						value = addItemToList(value, item, set.delimiter);
					}
					prop.setProperty(set.key, value);
				}
				else
				{
					String newList = addItemToList(value, set.value, set.delimiter);
					prop.setProperty(set.key, newList);
				}
			}
			else
			{
				prop.setProperty(set.key, set.value); // If the value isn't set yet
			}
		}
	}

	/**
	 * Reverses addSetting for the same category and key, but a missing category is ignored
	 * silently. "appendMe" clears the appendix. A non-append setting sets the property to the
	 * empty string instead of deleting the key.
	 */
	@Override
	public void removeSetting(GenerateState.Setting set) throws Exception
	{
		Project proj = getProject(set.security);
		MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
		ConfigurationAuxObject auxObject = mc.getAuxObject(set.category);

		if(auxObject == null)
		{
			return;
		}

		if("appendMe".equals(set.key))
		{
			OptionConfiguration append = (OptionConfiguration)auxObject;
			append.setAppendixRaw("");
		}
		else
		{
			PropertiesConfiguration aux = (PropertiesConfiguration)auxObject;
			Properties prop = aux.getProperties();
			String value = prop.getProperty(set.key);
			if(!set.append)
			{
				prop.setProperty(set.key, "");
			}
			else if(set.value != null && !set.value.isEmpty() && set.append && set.delimiter != null && !set.delimiter.isEmpty())
			{
				// Removes each element of set.value in turn: current "a;b;c" with set.value "a;c"
				// and ";" becomes "b;c;" and then "b;". A property that was missing ends up as the
				// empty string.
				String[] items = set.value.split(set.delimiter);
				for(String item : items)
				{
					value = removeItemFromList(value, item, set.delimiter);
				}
				prop.setProperty(set.key, value);
			}
			else if(value != null)
			{
				String newList = removeItemFromList(value, set.value, set.delimiter);
				prop.setProperty(set.key, newList);
			}
		}
	}

	/**
	 * Adds a source root to the current project, not the security-selected one. It does nothing if
	 * an equal path string is already listed; otherwise the list is read, extended and written
	 * back through setSourceRoots.
	 */
	@Override
	public void addSourcePath(GenerateState.SourcePath path) throws Exception
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

		for ( String src : mcb.getSourceRoots() )
			if ( src.equals(path.path) )
				return;

		java.util.List<String> roots = mcb.getSourceRoots();
		roots.add(path.path);
		mcb.setSourceRoots(roots);
	}

	/**
	 * Drops every source root whose string equals path.path and then writes the list back; an
	 * absent path leaves the roots as they were.
	 */
	@Override
	public void removeSourcePath(GenerateState.SourcePath path) throws Exception
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		java.util.List<String> roots = mcb.getSourceRoots();

		Iterator<String> itr = roots.iterator();
		while(itr.hasNext())
		{
			String root = itr.next();
			if(root.equals(path.path))
				itr.remove();
		}
		mcb.setSourceRoots(roots);
	}

	/**
	 * Walks or builds the chain of logical folders named by a slash path below root and returns
	 * the deepest folder. After toForwardSlash, one leading and one trailing slash are removed and
	 * empty segments are skipped, so "/Source Files/drivers/" visits Source Files and then
	 * drivers. Folders are matched by display name, a missing one is created as a new child with
	 * that name, and an empty tree or "/" returns root itself.
	 */
	private Folder createFolderTree(Folder root, String tree)
	{
		if(tree.isEmpty())
			return root;

		tree = MPLXEnvironment.toForwardSlash(tree);

		if(tree.startsWith("/"))
			tree = tree.substring(1);

		if(tree.endsWith("/"))
			tree = tree.substring(0, tree.length()-1);

		String[] nodes = tree.split("/");

		Folder curr = root;
		for(String node : nodes)
		{
			if(!node.isEmpty())
			{
				if(curr.findFolderByDisplayName(node) != null)
				{
					curr = curr.findFolderByDisplayName(node);
				}
				else
				{
					curr = curr.addNewFolder(true);
					curr.setDisplayName(node);
				}
			}
		}

		return curr;
	}

	/**
	 * Looks for an existing item in folder for the file's destination. The path is sanitized, made
	 * canonical, sanitized again and made relative to the IDE project directory, which is the same
	 * relative form createItem gives new items. A failure to make the path canonical returns null,
	 * and addFile treats null as "not present".
	 */
	private Item getItem(Folder folder, GenerateState.FileEntry file)
	{
		String path = MPLXEnvironment.sanitizeLogicalPath(file.actualDestFullPath);
		try
		{
			path = new File(path).getCanonicalPath();  
		}
		catch (IOException ex)
		{
			return null;
		}
		path = MPLXEnvironment.sanitizeLogicalPath(path);
		String relPath = MPLXEnvironment.sanitizeLogicalPath(MPLXEnvironment.getRelativePath(Environment.IDEProjectPath(), path));
		return folder.findItemByPath(relPath);
	}

	/**
	 * Builds a project item for an absolute path with the path relative to the IDE project
	 * directory. It then uses reflection to set the item's private normalizedPath field to the
	 * absolute path; if that field is absent or cannot be accessed, the item is returned without
	 * it.
	 */
	private static Item createItem(String path)
	{
		String relPath = MPLXEnvironment.sanitizeLogicalPath(MPLXEnvironment.getRelativePath(Environment.IDEProjectPath(), path));
		FileObject fo = FileUtil.toFileObject(new File(path));
		Item item = new Item(fo, relPath);
		try
		{
			Field field = Item.class.getDeclaredField("normalizedPath");
			field.setAccessible(true);
			field.set(item, path);
		}
		catch (NoSuchFieldException|IllegalAccessException ex)
		{
			int i = 0;
		}
		return item;
	}

	/**
	 * Adds a generated file to the logical tree of the project chosen by file.security, and the
	 * destination must exist on disk. The folder chain is created as needed, and an item already
	 * at the same relative path is reused. Otherwise a new item is created and renamed to
	 * file.outputName. As a side effect, file.actualDestPath is set to the path relative to the
	 * project.
	 */
	@Override
	public void addFile(GenerateState.FileEntry file) throws Exception
	{
		File projFile = new File(file.actualDestFullPath);

		if( !projFile.exists())
			throw new Exception(String.format("File not found: \"%s\"", projFile.getAbsolutePath()));

		String logicalPath = file.projectPath;
		// The file type picks the top-level folder: a HEADER with projectPath "config/default"
		// goes under "Header Files/config/default", and any other type keeps projectPath as the
		// full logical path.
		switch(file.type)
		{
		case SOURCE:
			logicalPath = "Source Files" + "/" + logicalPath;
			break;
		case HEADER:
			logicalPath = "Header Files" + "/" + logicalPath;
			break;
		case LINKER:
			logicalPath = "Linker Files" + "/" + logicalPath;
			break;
		case IMPORTANT:
			logicalPath = "Important Files" + "/" + logicalPath;
			break;
		}

		Project proj = getProject(file.security);
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

		Folder folder = createFolderTree(mcb.getLogicalFolders(), logicalPath);
		if(folder == null)
			throw new Exception(String.format("Couldn't create logical folder tree: \"%s\"", logicalPath));

		Item item = getItem(folder, file);
		if(item == null)  // if the item already exists in MPLABX (from man-configuration) no need to add it
		{
			String path = MPLXEnvironment.sanitizeLogicalPath(file.actualDestFullPath);
			// Unlike in getItem, an IOException while making the path canonical here leaves
			// addFile through its throws clause.
			path = new File(path).getCanonicalPath();
			path = MPLXEnvironment.sanitizeLogicalPath(path);
			item = createItem(path);
			file.actualDestPath = MPLXEnvironment.sanitizeLogicalPath(MPLXEnvironment.getRelativePath(Environment.IDEProjectPath(), path));
			if(item == null)
				throw new Exception(String.format("Couldn't create logical item: \"%s\"", logicalPath + "/" + file.outputName));
			item.rename(file.outputName);
			mcb.removeProjectItem(item);  // Remove any stale copy before adding
			Item res = folder.addItem(item);
			// The item is excluded from every configuration except MPLXEnvironment's active one.
			// includeForNonSecureConfiguration then reads the active configuration from proj's own
			// lookup, so when proj is the non-secure project the item is also enabled in that
			// project's active configuration.
			excludeFromOtherConfigurations(item);
			includeForNonSecureConfiguration(proj, item);
			if(res == null)
				throw new Exception(String.format("Failed to add item to project.  MPLABX does not allow the same physical file to be added to a project multiple times."));
		}
		else
		{
			Log.write(Log.Subsystem.MHC, Log.Severity.Info, String.format("Project file: \"%s\" already exists.", logicalPath + "/" + item.getName()), Log.Level.USER);
			// An existing item, such as one added by hand, is logged and enabled again for the
			// active configuration; its exclusion flags in other configurations stay as they were.
			includeForActiveConfiguration(item);
			folder.addItem(item);
		}
	}
	
	/**
	 * Clears the excluded flag on the item configuration whose configuration equals p's active
	 * configuration, which comes from p's ProjectConfigurationProvider. Null entries and entries
	 * without a configuration are skipped, and the flag object is read, changed and passed back to
	 * setExcluded.
	 */
	private static void includeForNonSecureConfiguration(Project p, Item i)
	{
		ItemConfiguration[] ics = i.getItemConfigurations();
		Lookup lu = p.getLookup();
		ProjectConfigurationProvider<?> pcp = (ProjectConfigurationProvider)lu.lookup(ProjectConfigurationProvider.class);
		ProjectConfiguration pc = pcp.getActiveConfiguration();

		for (ItemConfiguration ic: ics)
		{
			if ( ic != null && ic.getConfiguration() != null)
			{
				if  (ic.getConfiguration().equals(pc))
				{
					BooleanConfiguration bc = ic.getExcluded();
					bc.setValue(false);
					ic.setExcluded(bc);
				}
			}
		}
	}
	
	/**
	 * Resolves a logical path such as "Source Files/app/main.c" to the item's absolute file path.
	 * The first segment picks a top-level folder, the middle segments descend by display name with
	 * empty ones skipped, and the last segment is matched as the item name. Returns null if any
	 * folder or the item is missing.
	 */
	public String getFilePhysicalPath(String path)
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

		path = MPLXEnvironment.toForwardSlash(path);

		String[] folders = path.split("/");

		Folder target = mcb.getLogicalFolders().findFolderByDisplayName(folders[0]);
		for(int i=1; i<folders.length -1; i++)
		{
			if(!folders[i].isEmpty() && target != null)
			{
				target = target.findFolderByDisplayName(folders[i]);
			}
		}
		if(target == null)  // folder tree does not exist
			return null;

		Item item = target.findItemByName(folders[folders.length-1]);
		if(item == null)    // tree exists but no item
			return null;

		return item.getAbsolutePath();
	}

	/**
	 * Reverses addFile by building the same type-prefixed logical path plus file.outputName and
	 * walking it the way getFilePhysicalPath does. It removes the item from its folder and from
	 * the configuration book, then removes folders left empty, up to but not including the
	 * top-level folder. A missing folder or item makes it do nothing.
	 */
	@Override
	public void removeFile(GenerateState.FileEntry file) throws Exception
	{
		Project proj = getProject(file.security);
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);

		// Types other than the four listed leave the prefix empty, so the first segment of
		// file.projectPath becomes the top-level folder that is searched.
		String path = "";
		switch(file.type)
		{
		case SOURCE:
			path = "Source Files/";
			break;
		case HEADER:
			path = "Header Files/";
			break;
		case LINKER:
			path = "Linker Files/";
			break;
		case IMPORTANT:
			path = "Important Files/";
			break;
		}

		path = Environment.sanitizeLogicalPath(path + file.projectPath + "/" + file.outputName);
		String[] folders = path.split("/");

		Folder subroot = mcb.getLogicalFolders().findFolderByDisplayName(folders[0]);
		Folder target = subroot;

		for(int i=1; i<folders.length -1; i++)
		{
			if(!folders[i].isEmpty() && target != null)
			{
				target = target.findFolderByDisplayName(folders[i]);
			}
		}
		if(target == null)  // folder tree does not exist
			return;

		Item item = target.findItemByName(folders[folders.length-1]);
		if(item == null)    // tree exists but no item
			return;

		target.removeItem(item);
		mcb.removeProjectItem(item);

		// Remove folders left empty, up to the subroot
		removeFolderRecursive(target, subroot);
	}

	/**
	 * Registers a library found at dest/name under the project configuration path, written
	 * relative to the IDE project directory, in the project chosen by lib.security. A non-secure
	 * library under trustzone has its path rewritten to the non-secure tree first. A library
	 * already listed is added again to the active configuration's linker library list, once for
	 * each entry with that path.
	 */
	@Override
	public void addLibrary(GenerateState.LibraryEntry lib) throws Exception
	{
		Project proj = getProject(lib.security);
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		String path = MPLXEnvironment.getRelativePath(Environment.IDEProjectPath(), Environment.projectConfigurationPath() + "/" + lib.dest + "/" + lib.name);
		path = Environment.sanitizeLogicalPath(path);

		if(Environment.isTrustzoneEnabled() && "NON_SECURE".equals(lib.security))
			path = Environment.resolvePathBySecurity(path, lib.security);

		if(!libraryExists(path))
		{
			Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Adding library: " + path, Log.Level.USER);
			LibraryItem.FileItem item = new LibraryItem.FileItem(path);

			mcb.addLibraryItem(item);
			// Removal from the other configurations compares by object identity, so only the item
			// instance just added is taken out of them.
			excludeLibraryFromOthers(item);
		}
		else
		{
			List<LibraryItem> libItems = mcb.getLibraryItems();
			for(LibraryItem item : libItems)
			{
				if(item.getPath().equals(path))
				{
					Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Library already exists.", Log.Level.USER);
					MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
					mc.getLinkerConfiguration().getLibrariesConfiguration().add(item);
				}

			}
		}
	}

	/**
	 * Computes the library path the same way addLibrary does. If a library with that path is
	 * listed, it passes a new FileItem for the same path to removeLibraryItem.
	 */
	@Override
	public void removeLibrary(GenerateState.LibraryEntry lib) throws Exception
	{
		String path = MPLXEnvironment.getRelativePath(Environment.IDEProjectPath(), Environment.projectConfigurationPath() + "/" + lib.dest + "/" + lib.name);
		path = Environment.sanitizeLogicalPath(path);

		if(Environment.isTrustzoneEnabled() && "NON_SECURE".equals(lib.security))
			path = Environment.resolvePathBySecurity(path, lib.security);

		Project proj = getProject(lib.security);
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		if(libraryExists(path))
		{
			LibraryItem.FileItem item = new LibraryItem.FileItem(path);
			mcb.removeLibraryItem(item);
		}
	}
	
	/**
	 * Removes every entry whose path equals the path after toForwardSlash from the current
	 * project's active-configuration linker library list. It edits the list returned by getValue
	 * in place and leaves the book's library list alone.
	 */
	public void removeConfigurationLibrary(String path)
	{
		String fpath = MPLXEnvironment.toForwardSlash(path);
		Project proj = HotProject.getProject();
		MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
		List<LibraryItem> items = mc.getLinkerConfiguration().getLibrariesConfiguration().getValue();
		Iterator<LibraryItem> itr = items.iterator();
		while(itr.hasNext()) {
			LibraryItem item = itr.next();
			if(item.getPath().equals(fpath)) {
				itr.remove();
			}
		}
		
	}
	
	/**
	 * Empties the active configuration's linker library list in place; other configurations and
	 * the book's library list keep their entries.
	 */
	public void removeAllConfigurationLibraries()
	{
		Project proj = HotProject.getProject();
		MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
		mc.getLinkerConfiguration().getLibrariesConfiguration().getValue().clear();
	}
	
	/**
	 * True only when the current project's book lists a library whose path string exactly equals
	 * library, with the same case and the same separators.
	 */
	private boolean libraryExists(String library)
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		List<LibraryItem> libItems = mcb.getLibraryItems();
		for(int i=0; i<libItems.size(); i++)
		{
			if(libItems.get(i).getPath().equals(library))
				return true;
		}
		return false;
	}
		
	private void excludeLibrary(String path)
	{
		Project proj = HotProject.getProject();
		MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
		LinkerConfiguration lc = mc.getLinkerConfiguration();
		LibrariesConfiguration libc = lc.getLibrariesConfiguration();
		LibrariesConfiguration purged = new LibrariesConfiguration();
		for(int i=0; i<libc.getValue().size(); i++)
		{
			if(!((LibraryItem) libc.getValue().get(i)).getPath().equals(path))
			{
				purged.add(libc.getValue().get(i));
			}
		}
		lc.setLibrariesConfiguration(purged);

	}
	
	/**
	 * Removes every library whose path string equals lib from the linker library list of each
	 * configuration except the active one. This overload compares paths, while the private
	 * overload compares object instances.
	 */
	public void excludeLibraryFromOthers(String lib)
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		List<LibraryItem> libsToSave = new ArrayList<LibraryItem>();
		Configurations mcs = mcb.getConfs();
		MakeConfiguration active = mcb.getActiveConfiguration();
		for(int i=0; i<mcs.size(); i++)
		{
			MakeConfiguration mc = (MakeConfiguration) mcs.getConf(i);
			if(!mc.equals(active))
			{
				LinkerConfiguration lc = mc.getLinkerConfiguration();
				LibrariesConfiguration libc = lc.getLibrariesConfiguration();

				List<LibraryItem> libs = libc.getValue();
				libsToSave.clear();
				for(int j=0; j<libs.size(); j++)
				{
					String myLib = libs.get(j).getPath();
					if(!myLib.equals(lib))
					{
						libsToSave.add(libs.get(j));
					}
				}
				libc.setValue(libsToSave);
				lc.setLibrariesConfiguration(libc);
			}
		}
	}
	
	/**
	 * Removes lib by object identity from the linker library list of each non-active
	 * configuration, editing each list in place through its iterator. Entries with an equal path
	 * but held by another instance stay in place.
	 */
	private static void excludeLibraryFromOthers(LibraryItem lib)
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		Configurations mcs = mcb.getConfs();
		MakeConfiguration active = mcb.getActiveConfiguration();
		for(int i=0; i<mcs.size(); i++)
		{
			MakeConfiguration mc = (MakeConfiguration) mcs.getConf(i);
			if(!mc.equals(active))
			{
				LinkerConfiguration lc = mc.getLinkerConfiguration();
				LibrariesConfiguration libc = lc.getLibrariesConfiguration();
				List<LibraryItem> libs = libc.getValue();
				// need to use an iterator to remove items from the list
				Iterator<LibraryItem> itr = libs.iterator();
				while(itr.hasNext()) {
					LibraryItem item = itr.next();
					if(item == lib) {
						itr.remove();
					}
				}
			}
		}
	}
	/**
	 * Saves the current project's configuration book first and then marks it as modified.
	 */
	@Override
	public void setDirty()
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		mcb.save();
		mcb.setModified();
	}

	/**
	 * Sets the excluded flag on every item configuration whose configuration differs from
	 * MPLXEnvironment's active one and leaves the matching entry unchanged. addFile follows it
	 * with includeForNonSecureConfiguration to enable the active entry.
	 */
	private static void excludeFromOtherConfigurations(Item i)
	{
		ItemConfiguration[] ics = i.getItemConfigurations();
		ProjectConfiguration pc = MPLXEnvironment.activeProjectConfiguration();
		for (ItemConfiguration ic: ics)
		{
			if ( ic != null && ic.getConfiguration() != null)
			{
				if  (!ic.getConfiguration().equals(pc))
				{
					BooleanConfiguration bc = ic.getExcluded();
					bc.setValue(true);
					ic.setExcluded(bc);
				}
			}
		}
	}
	/**
	 * Clears the excluded flag only on the entry for the active configuration and leaves every
	 * other entry unchanged.
	 */
	private static void includeForActiveConfiguration(Item i)
	{
		ItemConfiguration[] ics = i.getItemConfigurations();
		ProjectConfiguration pc = MPLXEnvironment.activeProjectConfiguration();
		for (ItemConfiguration ic: ics)
		{
			if ( ic != null && ic.getConfiguration() != null)
			{
				if  (ic.getConfiguration().equals(pc))
				{
					BooleanConfiguration bc = ic.getExcluded();
					bc.setValue(false);
					ic.setExcluded(bc);
				}
			}
		}
	}

	public void excludeConfiguration()
	{
		
	}
	
	/**
	 * Excludes a logical file from the current project's active configuration. If the first
	 * segment names one of the four top-level folders, that folder is used and descent starts at
	 * the second segment. Otherwise the whole path is taken as relative to "Header Files" or
	 * "Source Files", so "drivers/uart.h" becomes Header Files/drivers/uart.h and "main.c" becomes
	 * Source Files/main.c.
	 */
	public void excludeFile(String path)
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		Lookup lu = HotProject.getProject().getLookup();
		ProjectConfigurationProvider<?> pcp = (ProjectConfigurationProvider)lu.lookup(ProjectConfigurationProvider.class);
		ProjectConfiguration pc = pcp.getActiveConfiguration();

		path = MPLXEnvironment.toForwardSlash(path);

		String[] folders = path.split("/");

		int startIndex = 1;
		
		Folder f; 
		if( folders[0].equals("Source Files") || folders[0].equals("Header Files")
				|| folders[0].equals("Linker Files") || folders[0].equals("Important Files"))
		{
			f = mcb.getLogicalFolders().findFolderByDisplayName(folders[0]);
		}
		else
		{
			// A leading slash gives an empty first segment, so startIndex stays at 1 and that
			// empty segment is not searched for.
			if(folders.length > 0 && !folders[0].isEmpty())
				startIndex = 0;
			// Only the last character is tested, so any path ending in "h" is searched under
			// Header Files.
			if(path.endsWith("h"))
				f = mcb.getLogicalFolders().findFolderByDisplayName("Header Files");
			else
				f = mcb.getLogicalFolders().findFolderByDisplayName("Source Files");
		}
		
		Folder target = f;
		for(int i=startIndex; i<folders.length -1; i++)
		{
			if(!folders[i].isEmpty() && target != null)
			{
				target = target.findFolderByDisplayName(folders[i]);
			}
		}

		if(target == null)  // folder tree does not exist
			return;

		Item item = target.findItemByName(folders[folders.length-1]);
		if(item == null)    // tree exists but no item
			return;
		
		ItemConfiguration[] ic = item.getItemConfigurations();
		for (int c=0; c<ic.length; c++)
		{
			if (ic[c] != null && ic[c].getConfiguration().equals(pc)) 
			{
				BooleanConfiguration bc = ic[c].getExcluded();
				bc.setValue(true);
				ic[c].setExcluded(bc);
			}
		}
	}

	/**
	 * Sets "enable-app-io" to "true" or "false" in the C32 category of the active configuration.
	 * If that category is absent, a warning is logged and nothing changes.
	 */
	@Override
	public void setDebugAppIOEnable(boolean enable)
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
		PropertiesConfiguration aux = (PropertiesConfiguration)mc.getAuxObject("C32");
		if(aux == null)
			Log.write(Log.Subsystem.Configuration, Log.Severity.Warning, "C32 not present, enable-app-io not changed.", Log.Level.USER);
		else
		{
			Properties prop = aux.getProperties();
			if(enable)
				prop.setProperty("enable-app-io", "true");
			else
				prop.setProperty("enable-app-io", "false");
		}
	}

	/**
	 * Walks the folder tree depth first, handling subfolders before the folder's own items. Each
	 * item's private path field is set by reflection to toForwardSlash of its current path. A
	 * reflection error is ignored for that item, which keeps its old path.
	 */
	private static void sanitizeFolderFilePaths(Folder f)
	{

		Vector<Folder> folders = f.getAllFolders(true);
		Iterator<Folder> itr = folders.iterator();

		while(itr.hasNext())
		{
			Folder cf = itr.next();
			sanitizeFolderFilePaths(cf);
		}

		Item[] items = f.getItemsAsArray();
		for(int i=0; i<items.length; i++)
		{
			try
			{
				Field field = items[i].getClass().getDeclaredField("path");
				field.setAccessible(true);
				field.set(items[i], MPLXEnvironment.toForwardSlash( items[i].getPath() ) );
			}
			catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e)
			{

			}
		}
	}
	/**
	 * Applies toForwardSlash to item paths in the logical tree, to every library path in the book
	 * and to the include-directory lists of the C32-AS, C32 and C32CPP categories. Each category
	 * that is present is marked changed and the book is marked modified. Any exception stops the
	 * pass where it happens and is dropped, so earlier edits remain.
	 */
	@Override
	public void sanitizeProjectPaths()
	{
		try
		{
			Project proj = HotProject.getProject();
			MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
			Folder root = mcb.getLogicalFolders();
			sanitizeFolderFilePaths(root);
			List<LibraryItem> libItems = mcb.getLibraryItems();
			for(int i=0; i<libItems.size(); i++)
			{
				LibraryItem item = libItems.get(i);
				item.setValue(MPLXEnvironment.toForwardSlash(item.getPath()));
			}
			MakeConfiguration mc = ConfigurationSupport.getProjectActiveConfiguration(proj);
			PropertiesConfiguration aux = (PropertiesConfiguration)mc.getAuxObject("C32-AS");
			if(aux != null)
			{
				Properties prop = aux.getProperties();
				String list = prop.getProperty("extra-include-directories-for-assembler");
				if(list != null)
					prop.setProperty("extra-include-directories-for-assembler", MPLXEnvironment.toForwardSlash(list));
				list = prop.getProperty("extra-include-directories-for-preprocessor");
				if(list != null)
					prop.setProperty("extra-include-directories-for-preprocessor", MPLXEnvironment.toForwardSlash(list));
				aux.markChanged();
				mcb.setModified();
			}
			aux = (PropertiesConfiguration)mc.getAuxObject("C32");
			if(aux != null)
			{
				Properties prop = aux.getProperties();
				String list = prop.getProperty("extra-include-directories");
				if(list != null)
					prop.setProperty("extra-include-directories", MPLXEnvironment.toForwardSlash(list));
				aux.markChanged();
				mcb.setModified();
			}
			aux = (PropertiesConfiguration)mc.getAuxObject("C32CPP");
			if(aux != null)
			{
				Properties prop = aux.getProperties();
				String list = prop.getProperty("extra-include-directories");
				if(list != null)
					prop.setProperty("extra-include-directories", MPLXEnvironment.toForwardSlash(list));
				aux.markChanged();
				mcb.setModified();
			}
		}
		catch(Exception e)
		{
			// This is best effort so ignore exception
		}
	}
	// Removes duplicate library entries, keeping the first of each path
	@Override
	public void sanitizeLibraryList()
	{
		Project proj = HotProject.getProject();
		MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
		Set<String> globalSet = new HashSet<String>();
		Iterator<LibraryItem> itr = mcb.getLibraryItems().iterator();
		while(itr.hasNext())
		{
			LibraryItem item = itr.next();
			// Duplicates are found by exact path string in the order listed, so paths a, b, a, a
			// leave a, b. Each repeat is removed from the book and also through the iterator.
			if(globalSet.contains(item.getPath()))
			{
				mcb.removeLibraryItem(item);
				itr.remove();
			}
			else
			{
				globalSet.add(item.getPath());
			}
		}
	}

	/**
	 * Saves trustzone state first and then asks the platform lifecycle manager to save all
	 * modified objects.
	 */
	@Override
	public void saveAll()
	{
		TrustZone.save();
		LifecycleManager.getDefault().saveAll();
	}


}
