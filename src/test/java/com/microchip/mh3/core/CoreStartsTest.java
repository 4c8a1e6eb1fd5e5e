/*
 * Checks that the headless core and the script core start from a configuration saved on disk.
 * Before each test the fixture loads SAMC21J18A, activates tc0, saves the state and releases the
 * database, so every start must load the configuration itself. Some tests call the cores in this
 * JVM with an args map. Others launch Main in a separate JVM with key=value words and inspect its
 * log and its exit code, which is kept in exit.
 */
package com.microchip.mh3.core;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.configuration.project.ProjectServiceException;
import com.microchip.mh3.core.headless.HeadlessCore;
import com.microchip.mh3.core.python.PythonCore;
import com.microchip.mh3.database.Database;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The headless and script starts, as Main calls them, on a configuration saved in the stand-in
 * framework; the code-generation hook named in mhc-config.xml adds the marker seen in the header.
 */
class CoreStartsTest
{
    @TempDir
    Path project;

    /**
     * This is the configuration folder firmware/src/config/default inside the temporary project,
     * where the headers are generated.
     */
    private Path config;

    @BeforeEach
    void saveConfiguration() throws Exception
    {
        config = FrameworkFixture.load(project, "SAMC21J18A");
        // tc0 is activated so that the saved state holds a component besides core. destroy then
        // releases the database, so later starts read only the saved files.
        Database.get().getComponentManager().activateComponent("tc0");
        FrameworkFixture.saveState();
        FrameworkFixture.destroy();
    }

    /**
     * keyValues are name/value pairs that put over the defaults, so args("ConfigPath", x) replaces
     * the default path. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private Map<String, Object> args(String... keyValues)
    {
        Map<String, Object> args = new HashMap<>();
        args.put("FrameworkPath", FrameworkFixture.FRAMEWORK);
        args.put("ConfigPath", config.resolve("default.mhc").toString());
        args.put("DiffOverwrite", true);
        for (int i = 0; i < keyValues.length; i += 2)
            args.put(keyValues[i], keyValues[i + 1]);
        return args;
    }

    /**
     * Holds the exit code of the last main run and is only valid after main has returned.
     */
    private int exit;

    /** Runs Main's headless core on the configuration in a process of its own; returns its output. */
    private String main(String... keyValues) throws Exception
    {
        // Mirrors the args map as key=value words. Extra words are appended after the defaults.
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(), "Core=Headless",
                "FrameworkPath=" + FrameworkFixture.FRAMEWORK, "ConfigPath=" + config.resolve("default.mhc"), "DiffOverwrite=true"));
        command.addAll(Arrays.asList(keyValues));
        Path log = Files.createTempFile(project, "main", ".log");
        Process main = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // destroyForcibly runs either way so that a hung process does not outlive the test. The
        // assertTrue fails first with the log, before exitValue could throw on a live process.
        boolean ended = main.waitFor(60, TimeUnit.SECONDS);
        main.destroyForcibly();
        String output = new String(Files.readAllBytes(log));
        assertTrue(ended, output);
        exit = main.exitValue();
        return output;
    }

    private String header() throws Exception
    {
        return new String(Files.readAllBytes(config.resolve("core_config.h")));
    }

    @Test
    void headlessStartGeneratesASavedConfigurationOnce() throws Exception
    {
        // The first start must return 0 and write the header with both the clock define and the
        // hook's marker line.
        assertEquals(0, new HeadlessCore().startup(args()));
        assertTrue(header().contains("#define CPU_CLOCK_FREQUENCY 48000000U")
                && header().contains("generate hook: processDataModel"), header());
        Set<String> written = new TreeSet<>(Arrays.asList(config.toFile().list()));
        long headerTime = config.resolve("core_config.h").toFile().lastModified();

        // Sleeping just over a second means a rewrite would change lastModified even where
        // timestamps have one-second resolution. The second start must add no file and leave the
        // header untouched.
        Thread.sleep(1100);
        assertEquals(0, new HeadlessCore().startup(args()));
        assertEquals(written, new TreeSet<>(Arrays.asList(config.toFile().list())));
        assertEquals(headerTime, config.resolve("core_config.h").toFile().lastModified());

        // A ConfigPath in a missing folder must throw ProjectServiceException whose message names
        // that folder.
        Exception missing = assertThrows(ProjectServiceException.class,
                () -> new HeadlessCore().startup(args("ConfigPath", project.resolve("none/none.mhc").toString())));
        assertTrue(missing.getMessage().contains(project.resolve("none").toString()), missing.getMessage());
    }

    @Test
    void headlessStartForTheIdeAddsTheGeneratedFilesToItsProject() throws Exception
    {
        Path xml = project.resolve("firmware/default.X/nbproject/configurations.xml");
        Files.createDirectories(xml.getParent());
        // Writes a minimal IDE project file with a root logical folder and a "default" conf for
        // the core to add files to.
        Files.write(xml, ("<configurationDescriptor version=\"65\"><logicalFolder name=\"root\" displayName=\"root\""
                + " projectFiles=\"true\"/><confs><conf name=\"default\" type=\"2\"/></confs></configurationDescriptor>").getBytes());

        // Without MPLABXPath the IDE project is <name>.X beside src, four levels above ConfigPath.
        assertEquals(0, new HeadlessCore().startup(args("TargetIDE", "mplabx", "ConfigPath", config.resolve("default.mhc") + "/")));

        // The header must be added both as an itemPath and as a path attribute, each relative to
        // default.X.
        String project = new String(Files.readAllBytes(xml));
        assertTrue(project.contains("<itemPath>../src/config/default/core_config.h</itemPath>")
                && project.contains("path=\"../src/config/default/core_config.h\""), project);
    }

    @Test
    void headlessStartWithoutItsIdeProjectEndsTheProcessWithTheReason() throws Exception
    {
        // MPLABXPath points at the temporary project, which holds no IDE project. The process must
        // end with a nonzero code and print the reason with that path.
        String output = main("TargetIDE=mplabx", "MPLABXPath=" + project);
        assertNotEquals(0, exit, output);
        assertTrue(output.contains("Not able to open the MPLABX project: " + project), output);
    }

    @Test
    void everyLineTheGenerationHookPrintsIsLoggedOnce() throws Exception
    {
        // The hook prints one line per event, the last ones just before the database is released.
        for (int run = 0; run < 3; run++)
        {
            String output = main();
            assertEquals(0, exit, output);
            // split with limit -1 gives exactly 2 pieces when "generate hook: <event>," occurs
            // once; 1 means it is missing and 3 means it is duplicated. The trailing comma keeps
            // one event name from matching as a prefix of another.
            for (String event : new String[] {"preGenerateEvent", "interfaceValidationEvent", "processDataModel",
                    "preFilePreprocessEvent", "preFinalProcessing", "postFinalProcessing", "generateFinished"})
                assertEquals(2, output.split("generate hook: " + event + ",", -1).length, event + " in run " + run + ":\n" + output);
        }
    }

    @Test
    void scriptStartLoadsSetsGeneratesAndCloses() throws Exception
    {
        // The script loads the configuration and its state, sets tc0's period and an 8000000
        // clock, generates and closes, all through Core and Database.
        String dotMHC = config.resolve("default.mhc").toString();
        Path script = project.resolve("script.py");
        Files.write(script, String.join("\n",
                "from com.microchip.mh3 import Core",
                "from com.microchip.mh3.database import Database",
                "core = Core.getInstance()",
                "core.loadConfiguration('" + dotMHC + "')",
                "core.loadState('" + dotMHC + "')",
                "Database.get().getComponentManager().setSymbolUserValue(None, 'tc0', 'TC_PERIOD', 250)",
                "Database.get().getComponentManager().setSymbolUserValue(None, 'core', 'CPU_CLOCK_FREQUENCY', 8000000)",
                "core.generate()",
                "core.close()", "").getBytes());

        // A script core starts in a process of its own, with no diff tool set up by a window.
        com.microchip.mh3.diff.Diff.initialize(null);
        // The script core must return 0, and the header must show the new clock. Database.get() is
        // null afterwards because the script's close released it.
        assertEquals(0, new PythonCore().startup(args("ScriptPath", script.toString())));

        assertTrue(header().contains("#define CPU_CLOCK_FREQUENCY 8000000U")
                && header().contains("generate hook: processDataModel"), header());
        assertNull(Database.get());
    }
}
