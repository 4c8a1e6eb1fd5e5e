/*
 * Collects the files, templates and libraries recorded by one or more configurations of the
 * project into one manifest. It also works out which entries of the active configuration no other
 * configuration shares. The active configuration's entries come from
 * ConfigurationManager.getCurrent(), which must be loaded. Every other configuration is read from
 * configuration.xml in the directory the project maps its name to, using a
 * ConfigurationValueCollection only as a parser. generateRemoveDelta combines generateForCurrent
 * and generate to split the current entries into shared ones and ones only the current
 * configuration uses.
 */
package com.microchip.mhc.configuration;

import com.microchip.mhc.environment.Environment;
import com.microchip.mhc.log.Log;
import com.microchip.mhc.project.ProjectIntf;
import com.microchip.utils.odm.OrderedDataModel;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationManifest
{
    /**
     * Keys follow the ConfigurationValueCollection maps they are copied from. Merging several
     * configurations keeps one entry per key, the last one copied in.
     */
    public Map<String, ConfigurationFileEntry> files;
    public Map<String, ConfigurationTemplateEntry> templates;
    public Set<String> libraries;

    public ConfigurationManifest()
    {
        files = new HashMap<>();
        templates = new HashMap<>();
        libraries = new HashSet<>();
    }

    public static ConfigurationManifest generate(boolean excludeCurrent)
    {
        // @HACK@ We are going to cheat in this function by using ConfigurationValueCollection
        // to store the data in the configuration manifest.
        ConfigurationManifest cm = new ConfigurationManifest();
        ConfigurationValueCollection data = new ConfigurationValueCollection();

        Map<String, String> configurations = ProjectIntf.getInstance().generateConfigurationList(excludeCurrent);

        // Visiting order follows the map returned by the project, so when two configurations hold
        // the same key, the one visited last supplies the stored entry.
        for (String name : configurations.keySet())
        {
            if (name.equals(Environment.activeConfigurationName()))
            {
                cm.files.putAll(ConfigurationManager.getCurrent().getFiles());
                cm.templates.putAll(ConfigurationManager.getCurrent().getTemplates());
                cm.libraries.addAll(ConfigurationManager.getCurrent().getLibraries());
            } else
            {
                String path = configurations.get(name);

                // A single configuration without a directory aborts the whole manifest with null
                // rather than returning a partial one, and the user-level log message names that
                // configuration.
                if (path == null || path.isEmpty())
                {
                    Log.write(Log.Subsystem.Configuration, Log.Severity.Error,
                              "Error reading configuration.xml file for configuration \"" + name
                              + "\".  This probably means that MPLABX has a configuration called \"" + name
                              + "\" that does not have an associated system_config directory or valid configuration.xml."
                              + "    Run MHC on the specified configuration to automatically create the missing files.",
                              Log.Level.USER);
                    return null;
                } else
                {
                    //TODO: Use a real configuration name below (first parameter).
                    OrderedDataModel model = new OrderedDataModel("", path + File.separator + "configuration.xml");
                    OrderedDataModel.LoadResult res = model.load();
                    // A configuration.xml that fails to load likewise makes the whole call return
                    // null.
                    if (!res.result)
                    {
                        Log.write(Log.Subsystem.Configuration, Log.Severity.Error,
                                  "Error parsing configuration.xml file for configuration \"" + name
                                  + "\".  This probably means that the configuration.xml file is invalid or corrupted.",
                                  Log.Level.USER);
                        return null;
                    }
                    // The same data collection is read into on every pass. Each getter result is
                    // checked for null before copying, because putAll or addAll with null would
                    // throw.
                    data.readData(model);

                    if (data.getFiles() != null)
                        cm.files.putAll(data.getFiles());
                    if (data.getTemplates() != null)
                        cm.templates.putAll(data.getTemplates());
                    if (data.getLibraries() != null)
                        cm.libraries.addAll(data.getLibraries());
                }
            }
        }

        return cm;
    }

    /**
     * Copies the active configuration's three collections, so ConfigurationManager.getCurrent()
     * must not be null here.
     */
    public static ConfigurationManifest generateForCurrent()
    {
        ConfigurationManifest cm = new ConfigurationManifest();

        cm.files.putAll(ConfigurationManager.getCurrent().getFiles());
        cm.templates.putAll(ConfigurationManager.getCurrent().getTemplates());
        cm.libraries.addAll(ConfigurationManager.getCurrent().getLibraries());

        return cm;
    }

    /**
     * Works like generate for a single name. The active name is served from memory and any other
     * name from its configuration.xml. A name the project lists without a directory gives null.
     */
    public static ConfigurationManifest generateForConfiguration(String name)
    {
        // @HACK@ We are going to cheat in this function by using ConfigurationValueCollection
        // to store the data in the configuration manifest.
        ConfigurationManifest cm = new ConfigurationManifest();
        ConfigurationValueCollection data = new ConfigurationValueCollection();

        Map<String, String> configurations = ProjectIntf.getInstance().generateConfigurationList(false);

        if (name.equals(Environment.activeConfigurationName()))
        {
            cm.files.putAll(ConfigurationManager.getCurrent().getFiles());
            cm.templates.putAll(ConfigurationManager.getCurrent().getTemplates());
            cm.libraries.addAll(ConfigurationManager.getCurrent().getLibraries());
        } else
        {
            String path = configurations.get(name);

            if (path == null || path.isEmpty())
            {
                Log.write(Log.Subsystem.Configuration, Log.Severity.Error,
                          "Error reading configuration.xml file for configuration \"" + name
                          + "\".  This probably means that MPLABX has a configuration called \"" + name
                          + "\" that does not have an associated system_config directory or valid configuration.xml."
                          + "  Run MHC on the specified configuration to automatically create the missing files.",
                          Log.Level.USER);
                return null;
            } else
            {
                //TODO: Use a real configuration name below (first parameter).
                OrderedDataModel model = new OrderedDataModel("", path + File.separator + "configuration.xml");
                model.load();
                data.readData(model);

                if (data.getFiles() != null)
                    cm.files.putAll(data.getFiles());
                if (data.getTemplates() != null)
                    cm.templates.putAll(data.getTemplates());
                if (data.getLibraries() != null)
                    cm.libraries.addAll(data.getLibraries());
            }
        }

        return cm;
    }

    /**
     * Appends to the three caller-supplied lists the names of current entries that some other
     * configuration also uses. It returns the current manifest with those names removed, leaving
     * the entries only the current configuration has. Example: current files {a, b} and other
     * configurations {b, c} put b into preservedFiles, and the result holds only a. The lists are
     * not cleared first, and any name already in preservedFiles or preservedTemplates is also
     * removed from the result.
     */
    public static ConfigurationManifest generateRemoveDelta(List<String> preservedFiles,
                                                            List<String> preservedTemplates, List<String> preservedLibraries)
    {
        ConfigurationManifest mine = generateForCurrent();
        // If generate returns null for any other configuration, sharing cannot be determined, so
        // every entry of the current configuration is treated as shared and preserved.
        ConfigurationManifest theirs = generate(true);
        if (theirs == null)
        {
            theirs = generateForCurrent();
        }

        for (Iterator<String> itr = mine.files.keySet().iterator(); itr.hasNext();)
        {
            String name = itr.next();
            if (theirs.files.containsKey(name))
            {
                preservedFiles.add(name);
            }
        }

        // Removal happens in a second pass over the preserved list, since deleting from mine.files
        // while iterating its key set would throw ConcurrentModificationException.
        for (Iterator<String> itr = preservedFiles.iterator(); itr.hasNext();)
        {
            mine.files.remove(itr.next());
        }

        for (Iterator<String> itr = mine.templates.keySet().iterator(); itr.hasNext();)
        {
            String name = itr.next();
            if (theirs.templates.containsKey(name))
            {
                preservedTemplates.add(name);
            }
        }

        for (Iterator<String> itr = preservedTemplates.iterator(); itr.hasNext();)
        {
            mine.templates.remove(itr.next());
        }

        // Libraries are removed in the same pass through the iterator's remove, which is allowed
        // during iteration. Unlike files and templates, names already in preservedLibraries are
        // not removed.
        for (Iterator<String> itr = mine.libraries.iterator(); itr.hasNext();)
        {
            String name = itr.next();
            if (theirs.libraries.contains(name))
            {
                preservedLibraries.add(name);
                itr.remove();
            }
        }

        return mine;
    }
}
