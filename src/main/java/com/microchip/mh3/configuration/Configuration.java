package com.microchip.mh3.configuration;

import com.microchip.mh3.configuration.manifest.Manifest;
import com.microchip.mh3.configuration.manifest.ManifestFactory;
import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.ProjectIntf;
import com.microchip.mh3.startupdialog.StartupDialog;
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
import java.util.Map;

/**
 * Static holder for the one loaded configuration and its project paths; fields are filled on data
 * model read and cleared on close.
 */
public class Configuration
{
    private static String configPath;
    private static String projectName;      /* A short name used to identify the project */
    private static String projectPath;

    private static ConfigurationState activeState;
    private static String lastStatePath;

    public static final String MANIFEST_SUCCESS_FILENAME = "harmony-manifest-success.yml";
    public static final String MANIFEST_FAILURE_FILENAME = "harmony-manifest-failure.yml";

    private static ConfigurationEventHandler handler;

    public enum CompilerType { ASM, C, CPP };

    private static class ConfigurationEventHandler implements EventHandler
    {
        private static final Class[] FILTER = { DataModel.DataModelPostReadEvent.class,
                                                DataModel.DataModelPreWriteEvent.class,
                                                DataModel.DataModelClosedEvent.class };

        @Override
        public String getHandlerName ()
        {
            return this.getClass().getSimpleName();
        }

        @Override
        public Class<?>[] getEventFilters ()
        {
            return FILTER;
        }

        @Override
        public void handleEvent (Event evt) throws Exception 
        {
            if (evt instanceof DataModel.DataModelPostReadEvent)
            {
                // A state event is raised only after the paths and active state are set, so
                // listeners can read them.
                Configuration.readState ();
                Events.raiseEvent (new ConfigurationStateEvent (true));
            }
            else if (evt instanceof DataModel.DataModelPreWriteEvent)
            {
                // Configuration settings are written before every data model write so both stay in
                // step.
                Configuration.save ();
            }
            else if (evt instanceof DataModel.DataModelClosedEvent)
            {
                // Listeners are told before fields are cleared, so they still see the old
                // configuration while handling the event.
                Events.raiseEvent (new ConfigurationStateEvent (false));
                Configuration.activeState = null;
                Configuration.configPath = "";
                Configuration.projectName = "";
                Configuration.projectPath = "";
            }
        }
    } // ConfigurationEventHandler

    public static class ConfigurationStateEvent extends Event
    {
        public boolean loaded;

        public ConfigurationStateEvent (boolean loaded)
        {
            this.loaded = loaded;
        }

        @Override
        public String getID()
        {
            return "Configuration State";
        }
    } // ConfigurationStateEvent

    public static void initialize ()
    {
        activeState = null;
        configPath = "";
        projectName = "";
        projectPath = "";
        handler = new ConfigurationEventHandler ();
        lastStatePath = null;

        Events.addHandler (handler);
    } // initialize

    public static void destroy ()
    {
        activeState = null;
        configPath = "";
        projectName = "";
        projectPath = "";
        lastStatePath = null;

        Events.removeHandler (handler);
    } // destroy

    public static ConfigurationState getCurrent ()
    {
        return activeState;
    } // getCurrent

    /**
     * Gets the current configuration name.
     * 
     * @return Returns the configuration name or null if no configuration is loaded.
     */
    public static String getName ()
    {
        if (activeState == null)
            return null;

        return activeState.configName;
    } // getName

    /**
     * Gets the full path to the current configuration.
     * 
     * @return Returns the path to the configuration
     */
    public static String getConfigurationPath ()
    {
        return configPath;
    } // getConfigurationPath

    /**
     * Gets the full path to the current project.
     * 
     * @return Returns the full path to the current project.
     */
    public static String getProjectPath ()
    {
        return projectPath;
    } // getProjectPath

    /**
     * Gets the project name
     * @return returns the name
     */
    public static String getProjectName ()
    {
        return projectName;
    } // getProjectName

    /**
     * Create a new configuration within a project.  If setActive is false then no configuration
     * is actually created in memory.  In both cases the configuration .mhc directory is written.
     * 
     * @param configName Name of the configuration
     * @param configPath The full path to the configuration directory within the project
     * @param processor The processor being used (MCU/MPU)
     * @param harmonyPath The path to harmony services
     * @param setActive Set this configuration as the currently loaded one
     * @throws Exception Unable to save the configuration files
     */
    public static void create (
            String projectName,
            String configPath,
            String configName, 
            String processor, 
            String harmonyPath,
            boolean trustzoneEnabled,
            boolean setActive) throws Exception
    {
        // When active, the state becomes current and is written through the data model; otherwise
        // only the .mhc files are written directly.
        if (setActive)
        {
            activeState = new ConfigurationState ();
            activeState.configName = configName;
            activeState.processor = processor;
            activeState.frameworkPath = harmonyPath;
            activeState.projectName = projectName;

            Map<String, String> paths = StartupDialog.ParseManifest (harmonyPath);

            StartupDialog.FindATDF (paths, processor);
            StartupDialog.FindCMSIS (paths);
            
            activeState.setSetting ("DFPPath", paths.get ("DFPPath"));
            activeState.setSetting ("CMSISPath", paths.get ("CMSISPath"));
            // The package filter is read from the map under an empty key.
            activeState.setSetting ("PackageFilter", paths.get (""));                       
            activeState.setSetting ("TRUSTZONE", String.valueOf (trustzoneEnabled));
           
            Configuration.configPath = configPath;
            // The project is taken as four levels above configPath; a shallower path gives a null
            // parent and throws NullPointerException.
            Path projectPath = Paths.get (Configuration.configPath).getParent ().getParent ().getParent ().getParent ();
            Configuration.projectPath = projectPath.toString ();
            Configuration.projectName = projectPath.getFileName ().toString ();

            //
            // Set the configuration not to be included in the project open list
            //
            ProjectIntf.getInstance ().excludeConfiguration ();
            
            // The .mhc directory sits inside the configuration directory and is named after it, as
            // <configPath>/<dir name>.mhc.
            Path dotMHC = Paths.get (Configuration.configPath, Paths.get (Configuration.configPath).getFileName ().toString () + ".mhc");
            DataModel.setDotMHC (dotMHC);
            ProjectService projectService = new ProjectService (activeState);
            DataModel.setCurrentModel (projectService, false);
            DataModel.writeActiveDataModel ();
        }
        else
        {
            ConfigurationState state = new ConfigurationState ();

            state.configName = configName;
            state.frameworkPath = harmonyPath;
            state.processor = processor;
            state.projectName  = projectName;

            Map<String, String> paths = StartupDialog.ParseManifest (harmonyPath);

            StartupDialog.FindATDF (paths, processor);
            StartupDialog.FindCMSIS (paths);
            
            state.setSetting ("DFPPath", paths.get ("DFPPath"));
            state.setSetting ("CMSISPath", paths.get ("CMSISPath"));
            state.setSetting ("PackageFilter", paths.get (""));                       
            state.setSetting ("TRUSTZONE", String.valueOf (trustzoneEnabled));

            Path dotMHC = Paths.get (configPath, Paths.get (configPath).getFileName ().toString () + ".mhc");
            ProjectService projectService = new ProjectService (state);
            
            // Files are written straight here because this state is never attached to the data
            // model.
            Files.createDirectories (dotMHC);
            projectService.writeProjectSettings (dotMHC);
            projectService.writeProjectState (dotMHC);
            
            if (trustzoneEnabled) // check if trustzone cb is checked
            {
                // With TrustZone, the same settings and state are written again to the alternate
                // project path.
                Path alternatePath = Paths.get (Environment.getAlternateProjectPath (dotMHC.toString ()));
                Files.createDirectories (alternatePath);
                projectService.writeProjectSettings (alternatePath);
                projectService.writeProjectState (alternatePath);
            }
        }
    } // create

    public static void readState () throws Exception
    {
        // Cleared first so a failed readData leaves no old state active.
        if (activeState != null)
        {
            activeState = null;
        }

        ConfigurationState state = new ConfigurationState ();
        state.readData (DataModel.getCurrentModel ());

        configPath = DataModel.getDotMHC ().getParent ().toString ();
        // Here the project is five levels above the .mhc file, which is four above the
        // configuration directory, matching create.
        projectPath = DataModel.getDotMHC ().getParent ().getParent ().getParent ().getParent ().getParent ().toString ();
        projectName = new File (projectPath).getName ();

        activeState = state;
    } // readState

    /**
     * Save the current configuration state to the configuration .mhc directory
     */
    public static void save ()
    {
        // Nothing is written when no configuration is loaded.
        if (activeState == null)
            return;
        
        ProjectService projectService = activeState.writeData ();
        Path dotMHC = Environment.projectStatePath ();

        try
        {
            Files.createDirectories (dotMHC);
            projectService.writeProjectSettings (dotMHC);
            projectService.writeProjectState (dotMHC);

            if (Environment.isTrustzoneEnabled ()) 
            {
                Path alternatePath = Paths.get (Environment.getAlternateProjectPath (dotMHC.toString ()));
                Files.createDirectories (alternatePath);
                projectService.writeProjectSettings (alternatePath);
                projectService.writeProjectState (alternatePath);
            }
        }
        catch (IOException ex)
        {
            // IO failures are only logged; the data model write that triggered this carries on.
            Log.write ("Project", Log.Severity.Error, "Unable to save project settings", Log.Level.USER);
        }
    } // save

    public static String generateChecksum (String content)
    {
        try 
        {
            // Spaces, tabs and line breaks are removed first, so files differing only in
            // whitespace get the same checksum.
            String normalizedStr = content.replaceAll ("( |\t|\\r|\\n)", "");            
            MessageDigest md = MessageDigest.getInstance ("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on other systems.
            return bytesToHex (md.digest (normalizedStr.getBytes ()));
        } catch (Exception ex) {
            Log.printException (ex);            
        }        
        // An empty string means the checksum could not be computed, while the File overload
        // returns null for a missing file.
        return "";
    }

    public static String generateChecksum (File file)
    {
        if (!file.exists ())
            return null;

        String data = Utils.readFile (file.toPath ());
        
        return generateChecksum (data);       
    }

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static String bytesToHex(byte[] bytes)
    {
      // Two uppercase hex characters per byte; a 16 byte MD5 digest gives 32 characters.
      char[] hexChars = new char[bytes.length * 2];
      for (int j = 0; j < bytes.length; j++)
      {
        // Masking makes the byte unsigned, so 0xF0 gives "F0" and not a negative index.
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

    public static void setLastStatePath (String path)
    {
        lastStatePath = path;
    }

    /**
     * Function writes current configuration informations into Harmony Manifest yaml file.
     * <p>
     * {@link com.microchip.mh3.configuration.manifest.Manifest}
     * <p>
     * Manifest file location:
     *  **.X/firmware/src/config/ configurtion_name / fileName
     * 
     * @param fileName Header name of manifest file
     */
    public static void writeHarmonyManifest (String fileName)
    {
        Manifest manifest = ManifestFactory.createManifest ();

        String buffer = manifest.toYaml ();
        Path manifestFile = buildHarmonyManifest (fileName);
        
        try
        {
			Files.write (manifestFile, buffer.getBytes ());

            if (Environment.isTrustzoneEnabled ())
            {
                String alternatePath = Environment.getAlternateProjectPath (manifestFile.toString ());
                // The alternate copy replaces any existing file so it always matches the manifest
                // just written.
                Files.copy (manifestFile, Paths.get(alternatePath), StandardCopyOption.REPLACE_EXISTING);
            }
            
            Log.write ("Manifest", Log.Severity.Info, "Manifest info has been written in file : " + manifestFile.toString ());

        }
		catch (IOException ex)
		{
			Log.write ("Manifest", Log.Severity.Warning, "Unable to write manifest yaml file : " + ex.getMessage ());
		}
    } // writeHarmonyManifest

    /**
     * Return Path to Harmony Manifest file <br>
     * Manifest file location:
     *  **.X/firmware/src/config/ configurtion_name / fileName
     * @param fileName Header name of manifest file
     * @return {@link Path} to manifest file
     */
    public static Path buildHarmonyManifest (String fileName)
    {
        // Needs a loaded configuration; with activeState null this throws NullPointerException, as
        // do the path builders below.
        return Paths.get (projectPath, "firmware", "src", "config", activeState.configName, fileName);
    } // buildHarmonyManifest   

    public static Path getHarmonyPrjFile ()
    {
        Path harmonyPrj = Paths.get (projectPath, "firmware",
                                                  "src",
                                                  "config",
                                                  activeState.configName,
                                                  "harmony.prj");

        return harmonyPrj;
    } // getHarmonyPrjFile

    /**
     * Get Path to configuration grammar files loctated inside .x project
     * @return Path to the configuration grammar files.
     */
    public static Path getCurrentConfigLocation()
    {
        return Paths.get (projectPath, "firmware", "src", "config", activeState.configName);
    } // getCurrentConfigLocation

    /**
     * Function builds path to current configuration database xml file
     *  
     * @return {@link Path} to main xml file.
     */
    public static Path buildDefaultDatabaseXML ()
    { 
        return Paths.get (projectPath, "firmware", "src", "config", activeState.configName, activeState.configName + ".xml");
    } // buildDefaultDatabaseXML    
}
