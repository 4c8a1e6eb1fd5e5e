/*
 * Runs one complete, UI-free configure-and-generate session, driven by the startup args map. It
 * reads a code-generation hook from mhc-config.xml, loads the project's data model, and migrates
 * old XML state when needed. It then builds the configuration database from processor, TrustZone
 * and pack paths, loads the YAML configuration, attaches an MPLABX XML or standalone project
 * interface, generates, saves, and tears the services down. Work passes through static singletons
 * (DataModel, Configuration, Database, Environment, Events), so the stage order matters, and
 * queued events are broadcast after each stage. startup returns 0 on success, 1 on database
 * failure and -1 on configuration or project failure.
 */
package com.microchip.mh3.core.headless;

import com.microchip.h3.database.dbinterface.IDataProvider;
import com.microchip.h3.database.migration.DatabaseMigrator;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.ConfigurationLoader;
import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.core.config.GenerateListener;
import com.microchip.mh3.core.config.MHCStartupConfig;
import com.microchip.mh3.core.standalone.StandaloneProjectInterface;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.diff.Diff;
import com.microchip.mh3.diff.DiffInterface;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.markup.Freemarker;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.plugin.packageplugin.PackagePluginManager;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.project.ProjectIntf;
import com.microchip.mh3.project.ProjectIntfXML;
import com.microchip.mh3.startupdialog.StartupDialog;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.PathUtil;
import com.microchip.mh3.utils.ProjectUtilities;
import com.microchip.mh3.utils.Utils;
import com.microchip.utils.odm.DataNode;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* Core implementation for headless mode, meant for automation of the service.
* It loads a configuration, runs code generation and saves the result without
* any user interface.
*/
public class HeadlessCore extends Core
{
   
   /**
    * Compares only the parent path's text, so an IDE project path such as /w/firmware/app.X
    * passes. A path with no parent makes getParent return null, and endsWith then throws.
    */
   boolean projectPathValid()
   {      
      java.io.File f = new File(Environment.IDEProjectPath());
      return f.getParent().endsWith("firmware");
   }
     
   @Override
   public Type getType()
   {
      return Core.Type.Headless;
   }
   
   /**
    * Returns 0 after full teardown, 1 when the database cannot be built, and -1 when the project
    * configuration, YAML state or MPLABX project cannot be opened. It can also end the process
    * with System.exit(1), or throw when migration fails.
    */
   @Override
   public int startup(Map<String, Object> args) throws Exception
   {
      // Events and Log are set up before any later step writes to the log or queues events.
      Events.initialize();
      Log.initialize();
      
      PluginManager.initialize();
      
      // set log level
      if(args.containsKey("LogLevel"))
      {
         // Enum.valueOf is case-sensitive. "DEBUG" selects that level, but "debug", a null value
         // or a non-String value throws, and the catch falls back to USER.
         try
         {
            String logLevel = (String)args.get("LogLevel");
            Log.setLevel(Log.Level.valueOf(logLevel));
         }
         catch(Exception ex)
         {
            Log.setLevel(Log.Level.USER);
         }
      }
      else
      {
         Log.setLevel(Log.Level.USER);
      }     

      // ConfigPath must be present, because a missing key makes endsWith throw before any error
      // handling runs.
      String configurationPath = (String)args.get("ConfigPath");
      if(configurationPath.endsWith("harmony.prj"))
      {
          // The deprecation warning appears only when the folder that holds harmony.prj can also
          // be loaded from YAML. Loading continues either way.
          if(ProjectUtilities.canLoadFromYaml(Paths.get(configurationPath).getParent()))
          {
              String message = "harmony.prj is deprecated please provide <configuration>.mhc folder path as config path.";
              Log.write(Log.Subsystem.Init, Log.Severity.Warning, message);
          }
      }

      // Starts empty, so no hook listener is added when the setting is absent. If several
      // code-generation-hook settings exist, the loop keeps the last one.
      String codeGenHookScript = new String();
      // The relative name is resolved against the process working directory.
      MHCStartupConfig mhcConfig = MHCStartupConfig.parseXML(new File("mhc-config.xml"));
      MHCStartupConfig.Headless headlessSettings = mhcConfig.getHeadlessSettings();
      List<MHCStartupConfig.Setting> settings = headlessSettings.settings;
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "settings: " + settings);
      if (!settings.isEmpty())
      {
         for(MHCStartupConfig.Setting setting : settings)
         {
            if (setting.getName().equals("code-generation-hook"))
            {
               codeGenHookScript = setting.getValue();
            }
         }
      }
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "codeGenHookScript: " + codeGenHookScript);

      // initialize all singleton services
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Initializing Data Model");
      DataModel.initialize();

      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Resetting Configuration");
      Configuration.initialize();  
      
      // set project and firmware paths
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Setting project paths.");
      Events.get().broadcastEvents();

      // initialize code generator   
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Initializing code generator.");
      Generate.initialize();
      // The null check covers a hook setting whose value is null.
      if (codeGenHookScript != null && !codeGenHookScript.isEmpty())
      {
         Generate.addInterface(new GenerateListener(codeGenHookScript));
      }
      // No external diff tool runs in headless mode. Each conflict resolves to one whole file:
      // with DiffOverwrite true the newly generated content is kept, otherwise the existing file
      // is kept. DiffOverwrite must be a Boolean in args, because unboxing a missing value throws
      // when a diff is requested.
      Diff.initialize(new DiffInterface()
        {
            @Override
            public String diffFiles(File oldFile, File newFile) throws Exception
            {
               if ((Boolean)args.get("DiffOverwrite"))
               {
                  return Utils.readFile(newFile.toPath());
               }
               else
               {
                  return Utils.readFile(oldFile.toPath());
               }
            }

            @Override
            protected String getExternalDiffCommand()
            {
               return "";
            }
         });


      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Loading MHC Project Configuration...");
      
      // The project folder is the parent of ConfigPath. For example, .../default/harmony.prj gives
      // .../default, and the dot-MHC path below becomes .../default/default.mhc.
      java.nio.file.Path projectConfigPath = java.nio.file.Paths.get((String)args.get("ConfigPath")).getParent();

      ProjectService projectService = ProjectService.initialize(projectConfigPath);
      
      Events.get().broadcastEvents();
      try 
      {
          Path dotMHC = projectConfigPath.resolve(projectConfigPath.getFileName().toString() + ".mhc");
            DataModel.setDotMHC(dotMHC);
          // create the base data model for the yaml files.
            DataModel.setCurrentModel(projectService, false);
            DataModel.writeActiveDataModel();
      }
      catch(Exception ex)
      {
         // Any failure while setting or writing the data model stops startup before the database
         // is touched.
         Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to load Project Configuration. file:" + (String)args.get("ConfigPath"));
         Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
         
         return -1;
      }

      // Migration runs before the database is read, so converted YAML state is available to the
      // load below. Its RuntimeException is not caught here and escapes startup.
      performDatabaseMigration(projectConfigPath, args);       
      Events.get().broadcastEvents();

      // read database
      try
      {
         Map<String, Object> dbargs = new HashMap<>();
         // "." is the working directory.
         dbargs.put("MHC_PATH", ".");
         dbargs.put("PROCESSOR", Configuration.getCurrent().processor);
         String trustZoneVal = Configuration.getCurrent().getSetting("TRUSTZONE");
         // A configuration without a TRUSTZONE setting is passed to the database as "false".
         trustZoneVal = (trustZoneVal == null) ? "false" : trustZoneVal;
         dbargs.put("TRUSTZONE_ENABLED", trustZoneVal);

         dbargs.put("CONFIGURATION_NAME", Configuration.getName());
         dbargs.put("PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
         dbargs.put("PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
         dbargs.put("CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));
         // MPLABXPath is applied before the folder names are taken from IDEProjectPath. Each path
         // is then passed in a SECURE and a NON_SECURE form through resolvePathBySecurity, while
         // both sides get the same configuration name.
         if (Environment.isTrustzoneEnabled()) {
            if (args.containsKey("TargetIDE") && args.get("TargetIDE").equals("mplabx")
                    && args.containsKey("MPLABXPath"))
            {
               Environment.setIDEProjectPath((String)args.get("MPLABXPath"));
            }
            dbargs.put("SECURE_CONFIGURATION_NAME", Configuration.getName());
            dbargs.put("SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(
            Environment.toForwardSlash(Environment.projectFirmwarePath()),"SECURE"));
            dbargs.put("SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(
            Environment.toForwardSlash(Environment.projectSourcePath()), "SECURE"));
            dbargs.put("SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(
            Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "SECURE"));

            java.nio.file.Path projectPath = Paths.get(
            Environment.resolvePathBySecurity(Environment.IDEProjectPath(), "SECURE"));
            // Only the last element of the resolved IDE project path is stored, for example app.X
            // from /w/firmware/app.X.
            dbargs.put("SECURE_PROJECT_FOLDER_NAME", projectPath.getFileName().toString());

            dbargs.put("NON_SECURE_CONFIGURATION_NAME", Configuration.getName());
            dbargs.put("NON_SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(
            Environment.toForwardSlash(Environment.projectFirmwarePath()), "NON_SECURE"));
            dbargs.put("NON_SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(
            Environment.toForwardSlash(Environment.projectSourcePath()), "NON_SECURE"));
            dbargs.put("NON_SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(
            Environment.toForwardSlash(Environment.projectAppConfigurationPath()),"NON_SECURE"));

            projectPath = Paths.get(
            Environment.resolvePathBySecurity(Environment.IDEProjectPath(), "NON_SECURE"));
            dbargs.put("NON_SECURE_PROJECT_FOLDER_NAME", projectPath.getFileName().toString());
         }
         // With IgnorePackPaths set, pack locations come from the framework manifest instead of
         // the project. The DFP entry is treated as a file two levels below the pack root:
         // "p/q/r/s.atdf" becomes "./p/q/r/s.atdf", and its grandparent "./p/q" is canonicalised.
         if( args.containsKey("IgnorePackPaths") && (Boolean)args.get("IgnorePackPaths"))
         {
            String frameworkPath = (String)args.get("FrameworkPath");
            Map<String, String> paths = StartupDialog.ParseManifest(frameworkPath);

            String processor = Configuration.getCurrent().processor;

            StartupDialog.FindATDF(paths, processor);
            StartupDialog.FindCMSIS(paths);

            File dfpPath = new File("." + File.separator + paths.get("DFPPath"));
            File cmsisPath = new File("." + File.separator + paths.get("CMSISPath"));
   
            dbargs.put("DFPPath", dfpPath.getParentFile().getParentFile().getCanonicalPath());
            dbargs.put("CMSISPath", cmsisPath.getCanonicalPath());
         }

         // build database using supplied Pack paths
         if(projectService.getProjectSettings().getSettings().get("DFPPath") != null)
         {
            for(Map.Entry<String, String> entry : projectService.getProjectSettings().getSettings().entrySet())
            {
               if(entry.getKey().equals("DFPPath"))
               {
                  //will override the DFP directory found in the open project file
                  if(args.containsKey("IgnorePackPaths") && (Boolean)args.get("IgnorePackPaths"))
                     continue;

                  // FrameworkPath and the stored value are joined by plain concatenation, with no
                  // separator added, before sanitizing. The DFP root is again taken as the
                  // grandparent.
                  String path = args.get("FrameworkPath") + entry.getValue();
                  path = Environment.sanitizePath(path);
                  File dfpPath = new File(path);
                  dbargs.put("DFPPath", dfpPath.getParentFile().getParentFile().getCanonicalPath());
               }
               if(entry.getKey().equals("CMSISPath"))
               {
                  if(args.containsKey("IgnorePackPaths") && (Boolean)args.get("IgnorePackPaths"))
                     continue;

                  String path = args.get("FrameworkPath") + entry.getValue();
                  path = Environment.sanitizePath(path);
                  File cmsisPath = new File(path);
                  dbargs.put("CMSISPath", cmsisPath.getCanonicalPath());
               }
               // The filter is applied even with IgnorePackPaths set. "a;b" gives [a, b], and
               // split drops trailing empties, so "a;b;" gives the same list. A null value gives
               // an empty list.
               if(entry.getKey().equals("PackageFilter"))
               {
                  String filterString = entry.getValue();
                  List<String> filter = new ArrayList<String>();
                  if(filterString != null)
                  {
                  String[] filterTokens = filterString.split(";");
                  filter = new ArrayList<String>(Arrays.asList(filterTokens));
                  }
                  dbargs.put("PackageFilter", filter);
               }
            }
         }
         else
         {
            // if paths are not set in the project settings then assume only user components
            Configuration.getCurrent().setSetting("MERGE_STRATEGY", "USER_ALL");
            
            // With no pack paths in the project and no IgnorePackPaths, the whole process exits
            // with status 1 instead of returning.
            if( !args.containsKey("IgnorePackPaths") || !(Boolean)args.get("IgnorePackPaths"))
            {
               Log.write(Log.Subsystem.Init, Log.Severity.Error, "Unable to parse database.  No DPF/CMSIS paths are contained in the harmony.prj file and the \"ignorePackPaths\" option is not being used.");
               System.exit(1);
            }
         }      
         
         // The two StringWriters take the database output and are not read afterwards.
         boolean result = Database.initialize(dbargs, new StringWriter(), new StringWriter());
         
         // The framework path is set before the result is checked, so it is set even when the
         // database failed.
         Environment.setFrameworkPath((String)args.get("FrameworkPath"));
         
         if(!result)
         {            
            return 1;
         }
               
      }
      catch(Exception ex)
      {
         // Any exception while building the database ends startup with 1. This includes
         // getCanonicalPath failures and a DFP or CMSIS path with too few parent levels.
         Log.write(Log.Subsystem.Init, Log.Severity.Error, "An exception was thrown while generating the configuration database.", Log.Level.USER);
         Log.printException(ex);
         return 1;
      }
      
      //Need a data provider that can save/load fragment via the database
      registerDataProviders();
      
      // Tap broadcasted events that are generated after database state is loaded
      Events.get().broadcastEvents();
      
      ConfigurationLoader loader = new ConfigurationLoader();
      
      // Recomputes the same folder and dot-MHC path that were used when the data model was set.
      String confPath = (String)args.get("ConfigPath");
        java.nio.file.Path configFolderPath = Paths.get(confPath).getParent();
      String configName = configFolderPath.getFileName().toString();
        Path dotMHC = configFolderPath.resolve(configName + ".mhc");

        // Only YAML state is loadable here. Projects with only XML state rely on the earlier
        // migration, which runs only when LoadState is supplied.
        if(ProjectUtilities.canLoadFromYaml(configFolderPath))
        {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "Loading configuration from Yaml files.", Log.Level.USER);
            loader.loadConfigurationHeadless(dotMHC);
            Events.get().broadcastEvents();
        }
        else
        {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Not able to load configuration state.", Log.Level.USER);
            return -1;
        }

      
      boolean overwrite = true;
      
      // if targetide is supplied as mplabx then start an xml project session
      if (args.containsKey("TargetIDE") && args.get("TargetIDE").equals("mplabx"))
      {
          Log.write(Log.Subsystem.Init, Log.Severity.Info, "Creating MPLABX XML project interface");
          // The XML interface is installed in Project before it is opened, so the generation and
          // close steps below work through it.
          ProjectIntfXML proj = new ProjectIntfXML();

          Project.initialize(proj);
          // calculate the MPLabx project relative to the firmware configuration
          if (args.containsKey("MPLABXPath"))
          {
              Environment.setIDEProjectPath((String)args.get("MPLABXPath"));
          }
          else
          {
              // The MPLABX project is assumed to sit four levels above the config path, in a
              // folder named after the configuration with a .X suffix. For example, a config path
              // of a/b/c/d/e/x.mhc with configuration name "e" resolves to a/b/e.X. The string is
              // joined with a separator, so ConfigPath may end with or without one.
              java.io.File IDEProjectFolder = new java.io.File((String)args.get("ConfigPath"), "../../../../" + configName + ".X");
              Environment.setIDEProjectPath(IDEProjectFolder.getCanonicalPath());
          }
          Log.write(Log.Subsystem.Init, Log.Severity.Info, "Loading MPLABX project configurations.xml file");
          // The MPLABX project's configuration file is expected under nbproject of the IDE project
          // path, and a failed open ends startup with -1.
          if (!proj.open(Environment.IDEProjectPath() + "/nbproject/configurations.xml"))
          {
              Log.write(Log.Subsystem.Init, Log.Severity.Error, "Not able to open the MPLABX project: " + Environment.IDEProjectPath(), Log.Level.USER);
              return -1;
          }
      }
      else
      {
          Log.write(Log.Subsystem.Init, Log.Severity.Info, "Creating standalone project interface");
          // With any other TargetIDE, or none, generation runs against a standalone project
          // interface.
          StandaloneProjectInterface proj = new StandaloneProjectInterface();
          Project.initialize(proj);
      }
      
      try
      {
         // A failure here is only logged, and generation still runs.
         PackagePluginManager.singleton().initialize();
      }
      catch(Exception ex)
      {         
         Log.printException(ex);
      }
      
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Starting Generate.", Log.Level.DEBUG);
      Generate.generateHeadless(args);
      
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Saving configuration.");
      // Database state is written first, through save, and the configuration is written
      // afterwards.
      this.save();
      Configuration.save();      

      if (args.containsKey("TargetIDE") && args.get("TargetIDE").equals("mplabx"))
      {
          // The cast relies on the mplabx branch above having installed a ProjectIntfXML. Both
          // blocks test the same TargetIDE condition.
          ProjectIntfXML xmlintf = (ProjectIntfXML)ProjectIntf.getInstance();
          xmlintf.close();
      }
      // Teardown runs in sequence: plugins, state, then the database, which is saved only when
      // LoadState was given. Freemarker follows, and the log is destroyed last so every earlier
      // step can still write to it.
      PackagePluginManager.singleton().close();
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Unloading plugins.");
      PluginManager.unloadPlugins();
      
      State.destroy();
      
      // save database
      if(args.containsKey("LoadState"))
      {
         Log.write(Log.Subsystem.Init, Log.Severity.Info, "Saving database to: " + args.get("LoadState"));
         Database.save();
      }
      Database.destroy();
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Destroying Freemarker.");
      Freemarker.destroy();
        
      // close log
      Log.write(Log.Subsystem.Init, Log.Severity.Info, "Closing Log.");
      Log.destroy();
        
      return 0;
   }

   /**
    * Migrates only when the configuration folder cannot be loaded from YAML and LoadState names
    * the old state. LoadState is resolved against the folder holding ConfigPath: "s" under
    * p/default/harmony.prj gives p/default/s, while an absolute LoadState is used unchanged. Any
    * failure is logged and rethrown as a RuntimeException.
    */
   private void performDatabaseMigration(java.nio.file.Path projectConfigPath, Map<String, Object> args) {
      // If the configuration cannot be loaded from Yaml files, migrate the database from xml to yaml format
      if(!ProjectUtilities.canLoadFromYaml(projectConfigPath) && args.containsKey("LoadState"))
       {
           java.nio.file.Path configPath = Paths.get((String) args.get("ConfigPath")).getParent();
           java.nio.file.Path statePath = configPath.resolve((String) args.get("LoadState"));
           try
           {
               Log.write(Log.Subsystem.Init, Log.Severity.Info, "Migrating database to new Yaml format.");
               DatabaseMigrator dbMigrator = new DatabaseMigrator();
               dbMigrator.migrateDatabaseToYaml(statePath);
               // After conversion, the migrated database is also copied to the alternate project.
               Database.copyToAlternateProject();
               Log.write(Log.Subsystem.Init, Log.Severity.Info, "Database migration to new Yaml format was successful.");
           }
           catch(Exception ex)
           {
               Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to migrate database from XML to Yaml. State Path : " + statePath.toString());
               throw new RuntimeException("Database Migration Failed", ex);
           }
       }
   }

   /**
    * Restart does nothing in headless mode.
    */
   @Override
   public void restart()
   {
   }
   
   @Override
   public boolean isShuttingDown()
   {
      // _shuttingDown is inherited, and no code in this class sets it.
      return _shuttingDown;
   }
   
   /**
    * Shutdown requests do nothing here. The teardown at the end of startup releases the services
    * instead.
    */
   @Override
   public void requestShutdown(boolean force)
   {
   }
   
   @Override
   public void shutdown(boolean save, boolean force)
   {
   }

   /**
    * Writes the database state to the project state path. An IOException from saving or mirroring
    * is only logged, so callers such as startup carry on and still save the configuration.
    */
   @Override
   public void save()
   {
       try {
           java.nio.file.Path lastPath = Environment.projectStatePath();
           Database.get().saveState(lastPath);
           if (Environment.isTrustzoneEnabled()) {
               // mirror the saved state into the alternate (secure/non-secure) project
               String alternatePath = Environment.getAlternateProjectPath(lastPath.toString());
               // The alternate state is renamed to .bak before copying, replacing a .bak left by an
               // earlier failed copy, and is put back if the copy fails. If the alternate path does
               // not exist yet, there is nothing to back up and the copy runs directly. Saved state
               // may be a directory or a single file.
               PathUtil.replaceWithCopy(lastPath, Paths.get(alternatePath));
           }
       } catch (IOException ex) {
           Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to save database state");
       }
   }

   /**
    * Save-as, prompting and loading have no headless behaviour and return without doing anything.
    */
   @Override
   public void saveAs()
   {
   }
   
   @Override
   public void promptForLoad() throws Exception
   {}
   
   @Override
   public void load(String path) throws Exception
   {}
   
   /**
    * Uses Database.get(), so it must run after the database has been initialized successfully in
    * startup.
    */
   private void registerDataProviders()
   {
      Database.get().addDataProvider(new DummyUIDataProvider());
   }
   
   /**
    * Keeps whatever node the last stateLoaded delivered and hands it back on save, so loaded UI
    * state survives a save without being interpreted. Until stateLoaded runs, dataNode is null,
    * and a later stateLoaded replaces the earlier node.
    */
   private class DummyUIDataProvider implements IDataProvider
   {
      // this is the data node currently being operated on.
      DataNode dataNode;
      
      /**
       * Callback used to store the cached data node under the given node.
       * @param dn The top level node to store data under.
      */
      public void saveData(DataNode dn)
      {
         // Attaches the cached node unchanged, or null if no state was ever loaded.
         dn.addChild(dataNode);
      }

      /**
       * Method called when the application state is loaded.
       * @param dn The loaded state node.
       */
      public void stateLoaded(DataNode dn)
      {         
         // cache data node for later storage.
         dataNode = dn;
      }
   }
}
