/*
 * Keeps the process-wide configuration state in static fields and keeps it in step with the data
 * model through an event handler that initialize registers and destroy removes. After the model is
 * read, readState builds a fresh ConfigurationState and derives the configuration folder, project
 * root and project name from the .mhc state path. Before the model is written, save writes project
 * settings and state files, and on close the fields are cleared. Path helpers resolve files under
 * firmware/src/config/<configName> and need a loaded state. Checksums are MD5 hex strings of text
 * with whitespace removed.
 */
package com.microchip.mh3.configuration;

import com.microchip.mh3.configuration.manifest.Manifest;
import com.microchip.mh3.configuration.manifest.ManifestFactory;
import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.utils.Utils;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

public class Configuration
{  
    /**
     * Parent folder of the .mhc state path, set by readState; it is an empty string whenever no
     * model is loaded.
     */
    private static String configPath;
    private static String projectName;
    private static String projectPath;
    private static ConfigurationState activeState;
    /**
     * Changed only through setLastStatePath; initialize and destroy reset it to null.
     */
    private static String lastStatePath;
    private static String lastStateName;
    public static final String MANIFEST_SUCCESS_FILENAME = "harmony-manifest-success.yml";
    public static final String MANIFEST_FAILURE_FILENAME = "harmony-manifest-failure.yml";

    public enum CompilerType
    {
        ASM,
        C,
        CPP
    }
    
    private static class ConfigurationEventHandler implements EventHandler
    {
        /**
         * These are the three model events this handler receives, and handleEvent has one branch
         * for each.
         */
        private static final Class[] FILTER = 
        {
            DataModel.DataModelPostReadEvent.class,
            DataModel.DataModelPreWriteEvent.class,
            DataModel.DataModelClosedEvent.class
        };  
        
        @Override
        public String getHandlerName()
        {
            return this.getClass().getSimpleName();
        }
        
        @Override
        public Class<?>[] getEventFilters()
        {
            return FILTER;
        }
        
        @Override
        public void handleEvent(Event evt) throws Exception
        {
            if (evt instanceof DataModel.DataModelPostReadEvent)
            {
                // The state is rebuilt before the loaded event is raised, so listeners that call
                // getCurrent or the path getters see the new configuration.
                readState();
                
                // fire off event
                Events.raiseEvent(new ConfigurationStateEvent(true));
            }
            else if (evt instanceof DataModel.DataModelPreWriteEvent)
            {
                // The settings files are refreshed on every model write, so they stay consistent
                // with the saved model.
                save();
            }
            else if (evt instanceof DataModel.DataModelClosedEvent)
            {
                // The unloaded event is raised before the fields are cleared, so listeners can
                // still read the closing configuration's name and paths.
                Events.raiseEvent(new ConfigurationStateEvent(false));
                
                // clean up whatever needs cleaning
                activeState = null;
                
                // reset current state information
                configPath = "";
                projectName = "";
                projectPath = "";
            }
        }
    } 
    
    /**
     * Kept so that destroy removes the same instance that initialize added.
     */
    private static ConfigurationEventHandler handler;
    
    public static class ConfigurationStateEvent extends Event
    {
        /**
         * True after a model read, false when the model is closed.
         */
        public boolean loaded;
        
        public ConfigurationStateEvent(boolean loaded)
        {
            this.loaded = loaded;
        }
        
        @Override
        public String getID()
        { // return unique appropriate ID
            return "Configuration State";
        }
    }
    
    public static void initialize()
    {
        activeState = null;
        configPath = "";
        projectName = "";
        projectPath = "";
        handler = new ConfigurationEventHandler();
        lastStatePath = null;
        Events.addHandler(handler);
    }
    
    public static void destroy()
    {
        activeState = null;
        configPath = "";
        projectName = "";
        projectPath = "";
        lastStatePath = null;
        Events.removeHandler(handler);
    }
    
    public static ConfigurationState getCurrent()
    { // return state if already initialized
        return activeState; 
    }
    
    public static String getName()
    { // return name if already initialized
        // This is null before any model has been read and again after the model closes.
        if (activeState == null)
        {
            return null;
        }
        
        return activeState.configName;
    }
    
    public static String getConfigurationPath()
    {
        return configPath;
    }
    
    public static String getProjectPath()
    {
        return projectPath;
    }
    
    public static String getProjectName()
    {
        return projectName;
    }
    
    /**
     * The old state is dropped first and the new one is assigned last, so if readData or a path
     * lookup throws, activeState stays null and the path fields keep their previous values.
     */
    public static void readState() throws Exception
    {
        // is there some existing state we need to tear-down?
        if (activeState != null)
        { // tear-down here if needed
            activeState = null;
        }
        
        // create new state
        ConfigurationState state = new ConfigurationState();
        
        // read data from model
        state.readData(DataModel.getCurrentModel());
        
        configPath = DataModel.getDotMHC().getParent().toString();
        // project root lies five levels above the .mhc state folder
        projectPath = DataModel.getDotMHC().getParent().getParent().getParent().getParent().getParent().toString();
        // The last element of the project root becomes the name, so a root ending in "/work/myapp"
        // gives "myapp".
        projectName = new File(projectPath).getName();
        
        // model read
        activeState = state;
    }
    
    public static void save()
    { // do nothing if state isn't there
        if (activeState == null)
        {
            return;
        }
        
        // prepare to write here
        ProjectService projectService = activeState.writeData();
        
        // Files go to the path that Environment reports, not to the configPath that readState
        // derived.
        Path dotMHC = Environment.projectStatePath();
        
        try
        {       
            // make folders if needed
            Files.createDirectories(dotMHC);
            
            // write out current state to mhc folder
            projectService.writeProjectSettings(dotMHC);
            projectService.writeProjectState(dotMHC);
            
            // make sure the project settings get copied over (if necessary)
            if (Environment.isTrustzoneEnabled())
            {
                // resolve the alternate target directory
                Path alternatePath = Paths.get(Environment.getAlternateProjectPath(dotMHC.toString()));
                
                // The alternate directory is derived from the state path by Environment, and the
                // same two files are written there.
                Files.createDirectories(alternatePath);
                
                // write out project data
                projectService.writeProjectSettings(alternatePath);
                projectService.writeProjectState(alternatePath);
            }
        }
        catch (IOException ex)
        {
            // I/O failures are only logged, and a failure in an early write skips every later
            // write, including the alternate copy.
            Log.write("Project", Log.Severity.Error, "Unable to save project settings", Log.Level.USER);
        }
    }
    
    public static String generateChecksum(final String input)
    {
        try
        {
            // Spaces, tabs, CR and LF are removed so that formatting-only differences hash the
            // same, for example "a b\n" and "ab".
            String str = input.replaceAll("( |\t|\\r|\\n)", "");
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on different machines.
            return bytesToHex(md.digest(str.getBytes()));
        }
        catch (Exception ex)
        {
            Log.printException(ex);
        }
        
        // Any failure, including a null input that makes replaceAll throw, is logged and yields an
        // empty string.
        return "";
    }
    
    public static String generateChecksum(final File file)
    {
        // A missing file gives null, which callers can tell apart from the empty string returned
        // on a digest failure.
        if (!file.exists())
        {
            return null;
        }
        
        String str = Utils.readFile(file.toPath());
        return generateChecksum(str);
    }
    
    final private static char[] hexArray = "0123456789ABCDEF".toCharArray();
    
    private static String bytesToHex(byte[] bytes) 
    {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) 
        {
            // Masking maps the signed byte to 0..255, so byte -1 gives 255 and the characters
            // "FF", and byte 0x3A gives "3A"; a 16-byte MD5 digest becomes 32 characters.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    
    public static String getLastStatePath()
    {
        return lastStatePath;
    }
    
    public static void setLastStatePath(String path)
    {
        lastStatePath = path;
    }
        
    public static void writeHarmonyManifest(String fileName)
    {
        Manifest manifest = ManifestFactory.createManifest();
        String buffer = manifest.toYaml();
        // The target sits inside the current configuration folder, so a model must be loaded or
        // buildHarmonyManifest throws a NullPointerException.
        Path manifestFile = buildHarmonyManifest(fileName);
        try
        {
            Files.write(manifestFile, buffer.getBytes());
            if(Environment.isTrustzoneEnabled())
            {
                String alternatePath = Environment.getAlternateProjectPath(manifestFile.toString());
                // The alternate copy overwrites any existing file, and unlike save this method
                // does not create the alternate directory.
                Files.copy(manifestFile, Paths.get(alternatePath), StandardCopyOption.REPLACE_EXISTING);
            }
            // The info message is logged only after every write and copy has succeeded.
            Log.write("Manifest", Log.Severity.Info, "Manifest info has been written in file : " + manifestFile.toString());
        }
        catch (IOException ex)
        {
            Log.write("Manifest", Log.Severity.Warning, "Unable to write manifest yaml file : " + ex.getMessage());
        }
    }
    
    public static Path buildHarmonyManifest(String fileName)
    {
        // Uses projectPath and the active configuration name, so it throws a NullPointerException
        // when no state is loaded.
        return Paths.get(projectPath, "firmware", "src", "config", activeState.configName, fileName);
    }
       
    public static Path getHarmonyPrjFile()
    {
        Path harmonyPrj = Paths.get(projectPath, "firmware", "src", "config", activeState.configName, "harmony.prj");
        return harmonyPrj;
    }
    
    public static Path getCurrentConfigLocation()
    {
        // This is the same folder the manifest, harmony.prj and database XML helpers resolve into.
        return Paths.get(projectPath, "firmware", "src", "config", activeState.configName);
    }
    
    public static Path buildDefaultDatabaseXML()
    {
        // The XML file is named after the configuration, so configName "default" gives
        // firmware/src/config/default/default.xml under the project root.
        return Paths.get(projectPath, "firmware", "src", "config", activeState.configName, activeState.configName + ".xml"); 
    }
}
