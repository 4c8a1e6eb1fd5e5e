package com.microchip.mh3.configuration;

import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.generate.GenerateState;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds one project's configuration: its identity fields, a sorted key/value settings map, and the
 * manifest of generated files, libraries, project settings and source paths.
 */
public final class ConfigurationState {
    
    public String format_version;
    public String configName;
    public String processor;
    public String frameworkPath; // Frame work Path ..
    public String projectName;
    /**
     * Defaults to empty, and setFolderName ignores null.
     */
    public String folderName = ""; // Relative project folder where it saved .
    
    public Manifest manifest = new Manifest();
    
    /*
     * The settings variable contains Generate settings and Project settings.  
     */
    public Map<String, String> settings= new TreeMap<>();
    
    /**
     * This is an inner (non-static) class, so each Manifest is tied to the enclosing
     * ConfigurationState instance.
     */
    public class Manifest {

        public List<GenerateState.FileEntry> files = new ArrayList<>();
        public List<GenerateState.LibraryEntry> libraries = new ArrayList<>();
        public List<GenerateState.Setting> settings = new ArrayList<>();
        public List<GenerateState.SourcePath> sourcePaths = new ArrayList<>();
    }
    
    public ConfigurationState() {
        // Seeds the default keys, so a new state already holds FORCE_OPTIMIZATION, GENERATE_BACKUP
        // and MERGE_STRATEGY.
        clearSettings();
    }
    
    /**
     * Returns the state value for a given property.
     *
     * @param id The property identifier being queried.
     *
     * @return The state value of the property or null if not state exists.
     */
    public String getValue(final String id) {
        if (settings.get(id) == null) {
            return (null);
        }
        return (settings.get(id));
    }
    
    /**
     * Sets the state value for a given string property identifier.
     *
     * @param id The property identifier to set state for.
     *
     * @param value The state value to store.
     *
     * @return None.
     */
    public void setValue(final String id, final String value) {
        // The TreeMap keeps keys in sorted order. A null id throws NullPointerException here and
        // in every lookup.
        settings.put(id, value);
    }
    public Integer getIntegerSetting(final String id) {
        if (settings.get(id) == null) {
            return (null);
        }
        // Throws NumberFormatException if the stored text is not a decimal integer, for example
        // "12a".
        return (Integer.valueOf(settings.get(id)));
    }
    
    /**
     * Sets the value for a given integer property identifier.
     *
     * @param id The property identifier to set state for.
     *
     * @param value The state value to store.
     *
     * @return None.
     */
    public void setIntegerSetting(final String id, final Integer value) {
        // A null value is stored as the text "null", which getIntegerSetting cannot parse.
        settings.put(id, String.valueOf(value));
    }
    
    /**
     * Returns the state value for a given property identifier.
     *
     * @param id The property identifier being queried.
     * @return The state value of the property or null if not state exists.
     */
    public Boolean getBooleanSetting(final String id) {
        if (settings.get(id) == null) {
            return (null);
        }
        // Any text other than "true" (case ignored) reads back as false. For example, "yes" gives
        // false.
        return (Boolean.valueOf(settings.get(id)));
    }
    
    /**
     * Sets the state value for a given boolean property identifier.
     *
     * @param id The property identifier to set state for.
     * @param value The state value to store.
     */
    public void setBooleanSetting(final String id, final Boolean value) {
        settings.put(id, String.valueOf(value));
    }

    /**
     * Returns the ConfigurationState attributes value for the specified ConfigurationState property identifier.
     *
     * @param id The ConfigurationState Id string being queried.
     * @return The value of the ConfigurationState Id string.
     */
    public String getSetting(final String id) {
        return (settings.get(id));
    }
    
    /**
     * Sets the ConfigurationState attributes value for a specified ConfigurationState property identifier.
     *
     * @param id The ConfigurationState Id string being set.
     * @param value The value for the ConfigurationState property.
     */
    public void setSetting(final String id, final String value) {
        settings.put(id, value);
    }
    
    /**
     * Resets all settings to a default value.
     */
    public void clearSettings() {
        settings.clear();
        // These defaults must match the ones in clearSetting, which resets single keys to the same
        // values.
        setBooleanSetting("FORCE_OPTIMIZATION", false);
        setBooleanSetting("GENERATE_BACKUP", true);
        setSetting("MERGE_STRATEGY", "USER_ALL");
    }
    
    /**
     * Resets the specified setting to its default value.
     *
     * @param id The id of the setting to be reset.
     */
    public void clearSetting(final String id) {
        // The three default keys are reset rather than removed, so they stay present. Any other
        // key is removed. A null id throws NullPointerException.
        if (id.equals("FORCE_OPTIMIZATION")) {
            setBooleanSetting("FORCE_OPTIMIZATION", false);
        } else if (id.equals("GENERATE_BACKUP")) {
            setBooleanSetting("GENERATE_BACKUP", true);
        } else if (id.equals("MERGE_STRATEGY")) {
            setSetting("MERGE_STRATEGY", "USER_ALL");
        } else {
            settings.remove(id);
        }
    }
    public void addFile(final GenerateState.FileEntry entry) {
        // Duplicates are found with equals and skipped. The list is re-sorted after each add, so
        // it stays in natural order.
        if (manifest.files.contains(entry)) {
            return;
        }
        manifest.files.add(entry);
        Collections.sort(manifest.files);
    }
    
    /**
     * Returns the file info for all generated files.
     *
     * @return File entry info for a previously generated file.
     */
    public List<GenerateState.FileEntry> getFiles() {
        // This is a read-only view backed by the manifest list, so entries added later show
        // through.
        return (Collections.unmodifiableList(manifest.files));
    }
    
    /**
     * Clears the file info list of all entries.
     */
    public void clearFiles() {
        manifest.files.clear();
    }
    
    /**
     * Adds new project setting info to the project manifest.
     * @param set Project setting to be stored.
     */
    public void addProjectSetting(final GenerateState.Setting set) {
        if (manifest.settings.contains(set)) {
            return;
        }
        manifest.settings.add(set);
        Collections.sort(manifest.settings);
    }
    
    /**
     * Returns the setting info for all generated project settings.
     *
     * @return Project setting info set previously.
     */
    public List<GenerateState.Setting> getProjectSettings() {
        return (Collections.unmodifiableList(manifest.settings));
    }
    
    /**
     * Clears the project settings list of all entries.
     *
     */
    public void clearProjectSettings() {
        manifest.settings.clear();
    }
    
    /**
     * Adds new source path info to the project manifest.
     * 
     * @param path Source path to be stored.
     */
    public void addSourcePath(final GenerateState.SourcePath path) {
        if (manifest.sourcePaths.contains(path)) {
            return;
        }
        manifest.sourcePaths.add(path);
        Collections.sort(manifest.settings);
    }
    
    /**
     * Returns the source path info for all generated project source paths.
     *
     * @return Project source path info set previously.
     */
    public List<GenerateState.SourcePath> getSourcePaths() {
        return (Collections.unmodifiableList(manifest.sourcePaths));
    }
    
    /**
     * Clears the source paths list of all entries.
     */
    public void clearSourcePaths() {
        manifest.sourcePaths.clear();
    }
    
    /**
     * Adds library info to project manifest.
     * 
     * @param lib Library to be stored.
     */
    public void addLibrary(final GenerateState.LibraryEntry lib) {
        if (manifest.libraries.contains(lib)) {
            return;
        }
        // Libraries are not sorted and keep insertion order.
        manifest.libraries.add(lib);
    }
    
    /**
     * Returns a list of all the libraries that were included in the generate
     * last time. 
     * 
     *
     * @return A list of LibraryEntry objects describing all the libraries
     * that were included in the last generate
     */
    public List<GenerateState.LibraryEntry> getLibraries() {
        return (Collections.unmodifiableList(manifest.libraries));
    }
    
    /**
     * Clears the library list of all entries.
     */
    public void clearLibraries() {
        manifest.libraries.clear();
    }
    /**
     * Returns the checksum of a generated file.
     * 
     *
     * @param path A Path object for the file.
     *
     * @return The checksum if found. Null if not generated previously.
     */
    public String getGeneratedChecksum(final Path path) {
        for (GenerateState.FileEntry ent : manifest.files) {
            // Path equality compares the paths as given, without resolving them, so a relative
            // path will not match an absolute entry. The first match wins.
            if (ent.destFullPath.equals(path)){
                return (ent.generatedChecksum);
            }
        }
        return (null);
    }
    
    /**
     * Returns the checksum of a user generated file.
     *
     * @param path A Path object for the file.
     *
     * @return The checksum if found. Null if not generated previously.
     */
    public String getUserChecksum(final Path path) {
        for (GenerateState.FileEntry ent : manifest.files) {
            if (ent.destFullPath.equals(path)){
                return (ent.userChecksum);
            }
        }
        return (null);
    }
    
    /**
     * Sets the project name.
     * Null or empty names are ignored.
     *
     * @param projName New project name.
     */
    public void setProjectName(final String projName) {
        if (projName == null || projName.isEmpty()) {
            return;
        }
        projectName = projName;
    }
    
    public String getProjectName() {
        return (projectName);
    }

    public void setFolderName(final String folderName){
        // An empty name is accepted here, unlike in setProjectName.
        if (folderName != null) {
            this.folderName = folderName;
        } 
    }
    
    public String getFolderName(){
        return (folderName);
    }
    
    public void readData(ProjectService projectService) throws Exception {
        // Project settings are applied to this state before project state.
        projectService.getProjectSettings().populate(this);
        projectService.getProjectState().populate(this);
    }
    public ProjectService writeData() {
        return new ProjectService(this);
    }
    
}
