/*
 * Holds the one active ProjectService and the .mhc directory as static state, and controls
 * switching, saving and closing of that model. Installing a model first closes any previous one,
 * optionally saving it, then raises a post-read event. Writing raises a pre-write event and stores
 * settings and state under .mhc. It renames a sibling harmony.prj to a backup, and repeats both
 * steps at an alternate location when TrustZone is enabled. setDotMHC must run before any write,
 * since the write path reads dotMHC directly.
 */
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

public class DataModel
{
    public static class DataModelPostReadEvent extends Event
    {
        @Override
        public String getID()
        {
            return "Data Model Post-read";
        }
    }

    public static class DataModelPreWriteEvent extends Event
    {
        @Override
        public String getID()
        {
            return "Data Model Pre-write";
        }
    }

    public static class DataModelClosedEvent extends Event
    {
        @Override
        public String getID()
        {
            return "Data Model Closed";
        }
    }


    private static ProjectService projectService;
    private static Path dotMHC;

    public static void initialize()
    {
        projectService = null;
    }

    public static ProjectService getCurrentModel()
    {
        return  projectService;
    }

    public static boolean setCurrentModel(ProjectService service, boolean save) throws Exception
    {
        // Passing the service that is already active returns false without closing it or raising
        // events, as does passing null when no model is active.
        if (projectService == service) {
            return false;
        }

        if (projectService != null) {
            closeActiveDataModel(save);
        }

        // A null service closes the current model and leaves none active, returning true without a
        // post-read event.
        if (service == null) { // allow reset and return
            return true;
        }

        projectService = service;

        // Events
        Events.raiseEvent(new DataModelPostReadEvent());

        return true;
    }

    public static Path getDotMHC()
    {
        return dotMHC;
    }

    public static void setDotMHC(Path dotMHC)
    {
        try
        {
            // A failure to create the directory is only logged; the normalized path is still
            // stored, so a later write retries the creation and throws if it fails again.
            Files.createDirectories(dotMHC);
        }
        catch(IOException ex)
        {
            Log.write("DataModel", Log.Severity.Warning, "Unable to create .mhc directory : " + dotMHC.toString(),Log.Level.DEBUG);
        }
        DataModel.dotMHC = dotMHC.normalize();
    }

    public static void writeActiveDataModel() throws Exception
    {
        Events.raiseEvent(new DataModelPreWriteEvent());

        Files.createDirectories(dotMHC);
        projectService.writeProjectSettings(dotMHC);
        projectService.writeProjectState(dotMHC);

        // harmony.prj is looked for beside the .mhc directory, e.g. "/proj/.mhc" gives
        // "/proj/harmony.prj", which is moved to "/proj/harmony.prj.backup", replacing any earlier
        // backup.
        Path harmonyPrj = dotMHC.getParent().resolve("harmony.prj");
        if (Files.exists(harmonyPrj))
        {
            Files.move(harmonyPrj, harmonyPrj.resolveSibling("harmony.prj.backup"), StandardCopyOption.REPLACE_EXISTING);
            Log.write("DataModel", Log.Severity.Info, "Backup :  " + harmonyPrj.toString() + " to harmony.prj.backup", Log.Level.USER);
        }
        // Copy on the alternate location
        if (Environment.isTrustzoneEnabled())
        {
            // .mhc and harmony.prj
            Path alternatePath = Paths.get(Environment.getAlternateProjectPath(dotMHC.toString()));
            Files.createDirectories(alternatePath);
            projectService.writeProjectSettings(alternatePath);
            projectService.writeProjectState(alternatePath);

            // The harmony.prj path is mapped to the alternate location the same way as the .mhc
            // path.
            harmonyPrj = Paths.get(Environment.getAlternateProjectPath(harmonyPrj.toString()));
            if (Files.exists(harmonyPrj))
            {
                Files.move(harmonyPrj, harmonyPrj.resolveSibling("harmony.prj.backup"), StandardCopyOption.REPLACE_EXISTING);
                Log.write("DataModel", Log.Severity.Info, "Backup :  " + harmonyPrj.toString() + " to harmony.prj.backup", Log.Level.USER);
            }
        }
    }

    public static void closeActiveDataModel(boolean save) throws Exception
    {
        if (projectService == null) {
            return;
        }
        if (save) {
            writeActiveDataModel();
        }

        // Cleared only after a successful write; if writing throws, the service stays active and
        // no closed event is raised.
        projectService = null;

        // Events
        Events.raiseEvent(new DataModelClosedEvent());
    }
}
