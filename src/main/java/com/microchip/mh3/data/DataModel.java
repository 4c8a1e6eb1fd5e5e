package com.microchip.mh3.data;

import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Static holder for the single active project model and the .mhc directory it is written to.
 */
public class DataModel
{
    private static ProjectService projectService;
    private static Path dotMHC;
    
    /**
     * Event issued after data model has been loaded from disk.
     */
    public static class DataModelPostReadEvent extends Event 
    {
        public String getID()
        {
            return "Data Model Post-read";
        }
    }

    /**
     * Event issued before data model is written to disk.
     */
    public static class DataModelPreWriteEvent extends Event 
    {
        public String getID()
        {
            return "Data Model Pre-write";
        }
    }

    /**
     * Event issued after data model is destroyed/closed.
     */
    public static class DataModelClosedEvent extends Event 
    {
        public String getID()
        {
            return "Data Model Closed";
        }
    }
    
    /**
     * Init method.
     */
    public static void initialize()
    {
        DataModel.projectService = null;
    }
    
    /**
     * Returns the currently active data model, if any.
     * @return the current data model, or <code>null</code> if not set.
     */
    public static ProjectService getCurrentModel()
    {
        return DataModel.projectService;
    }
    
    /**
     * Sets the currently active data model. If a data model is already set, this will close and destroy it
     * first, then set the new data model and raise a DataModelPostReadEvent.
     * @param projectService the new data model. Can also be set to null to close the current model only.
     * @param save if a model was set before, and this call needs to close and destroy it, this boolean
     * controls whether that project is saved beforehand or not.
     * @return false if the model was not changed, true otherwise. 
     * @throws Exception in case of errors writing the project
     */
    public static boolean setCurrentModel(ProjectService projectService, boolean save) throws Exception
    {
        // Setting the same instance again is a no-op, so it is neither closed nor given a second
        // post-read event.
        if(DataModel.projectService == projectService)
        {
            return false;
        }
        
        if(DataModel.projectService != null)
        {
            // The old model is closed, and saved if requested, before the new one is installed; an
            // exception while saving leaves the old model active and the new one unset.
            DataModel.closeActiveDataModel(save);
        }
        
        if(projectService == null)
        {
            // Passing null only closes the current model, and no post-read event is raised.
            return true;
        }
        
        DataModel.projectService = projectService;
        Events.raiseEvent(new DataModelPostReadEvent());
        
        return true;
    }

    /**
     * Returns the path within the filesystem for the .mhc directory.
     * @return the .mhc path. Can be null, if it was not set.
     */
    public static Path getDotMHC() 
    {
        return DataModel.dotMHC;
    }

    /**
     * Sets the path within the filesystem for the .mhc directory.
     * @param path the .mhc directory path. 
     */
    public static void setDotMHC(Path path)
    {
        try
        {
            // A failure to create the directory is only logged; the path is still stored, so a
            // later write may fail instead.
            Files.createDirectories(path);
        }
        catch(IOException ioex)
        {
            Log.write("DataModel", Log.Severity.Warning, "Unable to create .mhc directory : " + path.toString(), Log.Level.DEBUG);
        }
        
        // The path is stored normalized, but directory creation above used the path as given.
        DataModel.dotMHC = path.normalize();
    }
    
    /**
     * Writes the active data model to disk.
     * @throws Exception in case errors were detected writing the data model. 
     */
    public static void writeActiveDataModel() throws Exception
    {
        // Listeners get the pre-write event before any file is touched, so they can push pending
        // state into the model first.
        Events.raiseEvent(new DataModelPreWriteEvent());
        
        // Requires setDotMHC and an active model beforehand; otherwise a null dotMHC or
        // projectService fails here or on the next line.
        Files.createDirectories(dotMHC);
        
        projectService.writeProjectSettings(dotMHC);
        projectService.writeProjectState(dotMHC);
        
        // An existing harmony.prj beside the .mhc directory is renamed to harmony.prj.backup after
        // each write, replacing any earlier backup.
        Path harmonyPrj = dotMHC.getParent().resolve("harmony.prj");
        if (Files.exists(harmonyPrj))
        {
            Files.move(harmonyPrj,
                       harmonyPrj.resolveSibling("harmony.prj.backup"),
                       StandardCopyOption.REPLACE_EXISTING);
            Log.write("DataModel", Log.Severity.Info, "Backup :  " + harmonyPrj.toString() + " to harmony.prj.backup", Log.Level.USER);
        }
        
        
        // With TrustZone the same settings and state are written a second time to the alternate
        // project, and its harmony.prj is backed up in the same way.
        if(Environment.isTrustzoneEnabled())
        {
            // write to alternate project as well.
            
            Path alternatePath = Paths.get(Environment.getAlternateProjectPath(dotMHC.toString()));
            
            Files.createDirectories(alternatePath);
            
            projectService.writeProjectSettings(alternatePath);
            projectService.writeProjectState(alternatePath);
            
            harmonyPrj = Paths.get(Environment.getAlternateProjectPath(harmonyPrj.toString()));
            
            if (Files.exists(harmonyPrj))
            {
                Files.move(harmonyPrj,
                           harmonyPrj.resolveSibling("harmony.prj.backup"),
                           StandardCopyOption.REPLACE_EXISTING);
                Log.write("DataModel", Log.Severity.Info, "Backup :  " + harmonyPrj.toString() + " to harmony.prj.backup", Log.Level.USER);
            }
        }
    }
    
    /**
     * Closes the active data model, with the possibility of saving it before destroying it.
     * @param save if true, {@link #writeActiveDataModel()} will be invoked before destroying the data model.
     * @throws Exception in case errors were detected writing the data model.
     */
    public static void closeActiveDataModel(boolean save) throws Exception
    {
        // Closing with no active model does nothing and raises no closed event.
        if (projectService == null)
        {
            return;
        }

        if (save)
        {
            // If the save throws, the model stays active and no closed event is raised.
            writeActiveDataModel();
        }

        projectService = null;
        Events.raiseEvent(new DataModelClosedEvent());
    }
    
}
