/*
 * Runs code generation, either headless or interactive. initialize must run first: it creates the
 * shared notifier that every other entry point uses, and it also initializes History and Revert.
 * Both paths fire the notifier's pre-generate event, take the generate state, save the
 * configuration, set up an engine with that state, then call generate with a listener that reports
 * done or abort. Headless generation runs on the calling thread and turns an abort or an exception
 * into a thrown Exception. Interactive generation runs the engine on a new thread and shows
 * progress in a dialog.
 */
package com.microchip.mh3.generate;

import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.generate.engine.mplabx.GenerateEngineMPLABX;
import com.microchip.mh3.generate.engine.mplabx.History;
import com.microchip.mh3.generate.engine.mplabx.Revert;
import com.microchip.mh3.generate.engine.standalone.GenerateEngineStandalone;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.ProjectIntf;
import com.microchip.mh3.utils.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Drives the code generation process, both interactively and headless.
 *
 */
public class Generate
{

    /**
     * Set only by initialize, and used by addInterface, removeInterface and both generate paths,
     * so initialize must come before them.
     */
    private static GenerateNotifier notifier;

    public static void initialize()
    {
        notifier = new GenerateNotifier();
        History.initialize();
        Revert.initialize();
    }

    public static void addInterface(GenerateInterface intf)
    {
        notifier.addInterface(intf);
    }

    public static void removeInterface(GenerateInterface intf)
    {
        notifier.removeInterface(intf);
    }

    /**
     * Holds the outcome of a headless run: result starts true and becomes false only through abort
     * or an exception caught in generateHeadless.
     */
    static class HeadlessListener implements GenerateEngine.Listener
    {

        public boolean result = true;

        public HeadlessListener()
        {
        }

        public void done()
        {
        }

        public void abort()
        {
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Aborting project generation.  Your project has not been modified.", Log.Level.USER);
            result = false;
        }
    }

    /**
     * Performs a headless generation. Throws an exception if the generation
     * was aborted.
     *
     * @param argMap generation arguments; "TargetIDE" set to "mplabx" selects
     * the MPLAB-X engine
     */
    public static void generateHeadless(Map<String, Object> argMap) throws Exception
    {
        // The standalone engine is the default; only a TargetIDE value equal to "mplabx" switches
        // to the MPLAB-X engine.
        GenerateEngine engine = new GenerateEngineStandalone();

        HeadlessListener headlist = new HeadlessListener();

        notifier.preGenerateEvent();

        GenerateState state = GenerateCommon.getGenerateState();

        // The configuration is written before generation starts, so it stays saved even if
        // generation aborts.
        Configuration.save();

        if (argMap.containsKey("TargetIDE"))
        {
            String targetIDE = (String) argMap.get("TargetIDE");
            if (targetIDE.equals("mplabx"))
            {
                engine = new GenerateEngineMPLABX();
            }
        }
        engine.initialize(state, null);

        // Catching Throwable turns errors inside the engine into a failed result as well, not just
        // exceptions.
        try
        {
            engine.generate(headlist, notifier);
        }
        catch (Throwable ex)
        {
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Generate failed due to an unhandled exception.", Log.Level.USER);
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Exception stack trace:", Log.Level.USER);
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, Utils.throwableStackToString(ex), Log.Level.USER);
            headlist.result = false;
        }

        if (headlist.result == false)
        {
            // The exception carries no message because the cause has already been logged.
            throw new Exception();
        }
    }

    /**
     * Returns false only when the run is not in the IDE, the project name is empty, and the user
     * leaves the info dialog without valid data; valid data stores both the project name and the
     * folder name.
     */
    private static boolean checkProjectName()
    {
        /* In the IDE context the project name is not checked here. */
        if (Core.getInstance().getType() == Core.Type.IDE)
        {
            return true;
        }

        String projName = Configuration.getCurrent().getProjectName();
        if (projName == null || projName.isEmpty())
        {
            ProjectInfoForm.ProjectInfo projectInfo = new ProjectInfoForm.ProjectInfo();
            ProjectInfoForm dialog = new ProjectInfoForm(null, true, projectInfo);
            dialog.setVisible(true);
            if (projectInfo.isValid())
            {
                Configuration.getCurrent().setProjectName(projectInfo.projectName);
                Configuration.getCurrent().setFolderName(projectInfo.folderName);
                return true;
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs an interactive generation of the current configuration on a
     * background thread while showing a progress dialog.
     */
    public static void generateConfiguration()
    {
        if (checkProjectName() == false)
        {
            Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Code Generation has been cancelled due to empty project name.", Log.Level.USER);
            return;
        }

        // Cancelling here stops before anything is saved or the pre-generate event fires.
        GenerateConfigureDialog dlg = new GenerateConfigureDialog();
        dlg.setVisible(true);
        if (!dlg.getResult())
        {
            return;
        }

        saveConfigruation();

        notifier.preGenerateEvent();

        final GenerateEngine engine = getGenerateEngine();

        // A core type that is neither IDE nor Standalone gives no engine, but by this point the
        // configuration is saved and the pre-generate event has been sent.
        if (engine == null)
        {
            return;
        }

        GenerateState state = GenerateCommon.getGenerateState();

        ProgressMonitor pm = new ProgressMonitor();

        engine.initialize(state, pm);

        final GenerateProgressDialog progDlg = new GenerateProgressDialog(pm);

        // Kept in a static field so the worker's catch block can reach it. Because both callbacks
        // may run on the worker thread, they hand the dialog update to the Swing event thread
        // through invokeLater.
        listener = new GenerateEngine.Listener()
        {
            public void abort()
            {
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Aborting project generation.  Your project has not been modified.", Log.Level.USER);

                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        progDlg.done(false);
                    }
                });
            }

            public void done()
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        progDlg.done(true);
                        // After the dialog is marked successful, the configuration is saved again;
                        // a failure is only logged.
                        try
                        {
                            Configuration.save();
                        }
                        catch (Exception ex)
                        {
                            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to write active data model.");
                            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
                        }
                    }
                });
            }
        };

        Runnable r = new Runnable()
        {
            public void run()
            {
                try
                {
                    // Runs inside the same try as generate, so a failure in saveAll is also logged
                    // and closes the dialog.
                    ProjectIntf.getInstance().saveAll();

                    engine.generate(listener, notifier);
                }
                catch (Throwable ex)
                {
                    Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Generate failed due to an unhandled exception.", Log.Level.USER);
                    Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Exception stack trace:", Log.Level.USER);
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    ex.printStackTrace(pw);
                    Log.write(Log.Subsystem.Generate, Log.Severity.Error, sw.toString(), Log.Level.USER);

                    // done closes the dialog along the normal finish path, which includes the
                    // later configuration save.
                    listener.done(); /* Close the progress dialog */
                }
            }
        };

        Thread thread = new Thread(r);
        thread.start();

        // The worker starts before the dialog is shown, so generation runs while the dialog is on
        // screen.
        progDlg.setVisible(true);
    }

    private static GenerateEngine.Listener listener;

    private static GenerateEngine getGenerateEngine()
    {
        GenerateEngine engine = null;

        if (Core.getInstance().getType() == Core.Type.IDE)
        {
            engine = new GenerateEngineMPLABX();
        }
        else if (Core.getInstance().getType() == Core.Type.Standalone)
        {
            engine = new GenerateEngineStandalone();
        }

        return engine;
    }

    private static void saveConfigruation()
    {
        try
        {
            // The core save runs only when a last state path is known, while Configuration.save
            // runs either way; failures are logged, not thrown, so generation goes on.
            if (Configuration.getLastStatePath() != null)
            {
                Core.getInstance().save();
            }
            Configuration.save();
        }
        catch (Exception ex)
        {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to update active data model.");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }
    }
}
