/*
 * Runs the hosted library's checks in child JVMs and turns the verdicts they print into JUnit
 * results. The @BeforeAll method starts the nested Jobs class twice: headless in one temporary
 * folder and with windows in another. It joins both logs into output and parses every "JOB <name>
 * <result>" line into results. Each test method only asserts that its job recorded "ok". Inside a
 * child, all jobs share one opened library, module service and component manager, so they run in
 * the written order and later jobs see what earlier ones loaded or unloaded.
 */
package com.microchip.mcc.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mcc.core.HostExample;
import com.microchip.mcc.core.device.DeviceDescription;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.moduleController.ModuleService;
import com.microchip.mcc.core.popUp.IPopUpService;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.UniqueCapabilityNode;
import com.microchip.mh3.componentgraph.node.UniqueDependencyNode;
import com.microchip.mh3.componentgraph.uniqueelement.UniqueElement;
import com.microchip.mh3.database.Database;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * The hosted library's jobs through the host example's calls. The library opens the configuration
 * of the working directory, so the jobs run in a JVM of their own, started in a project folder,
 * headless and once more with windows; each job prints there whether its checks passed.
 */
class HostedLibraryTest
{
    /**
     * Maps each job name to its result text and is filled once by runJobs. A job that never
     * printed a line maps to null, which fails assertPassed just as an error text does.
     */
    private static final Map<String, String> results = new HashMap<>();
    /**
     * Holds both child logs, headless first, and is kept only for failure messages.
     */
    private static String output;

    @BeforeAll
    static void runJobs(@TempDir Path project, @TempDir Path windowed) throws Exception
    {
        // The windowed child runs only the "windows" job and exits, and the headless child skips
        // that job, so each name is reported by exactly one run.
        output = run(project, true) + run(windowed, false);
        for (String line : output.split("\n"))
        {
            // For "JOB load ok", split(" ")[1] is "load". indexOf(' ', 4) finds the space after
            // the name, so the stored value is "ok" or the whole exception text with its spaces.
            if (line.startsWith("JOB "))
                results.put(line.split(" ")[1], line.substring(line.indexOf(' ', 4) + 1));
        }
    }

    /**
     * Starts the current JVM's java binary with the test class path and runs Jobs with the parent
     * of the test's working folder as the framework argument. The temporary folder becomes the
     * child's working directory, and stdout and stderr both go to jobs.log.
     */
    private static String run(Path project, boolean headless) throws Exception
    {
        Path log = project.resolve("jobs.log");
        Process jobs = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=" + headless, "-cp", System.getProperty("java.class.path"), Jobs.class.getName(),
                Paths.get("..").toAbsolutePath().normalize().toString())
                .directory(project.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // A child still running after five minutes is killed. What it logged until then is still
        // read, and jobs it never reached stay absent from results, so they fail.
        if (!jobs.waitFor(5, TimeUnit.MINUTES))
            jobs.destroyForcibly();
        return new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
    }

    private static void assertPassed(String job)
    {
        // On failure the message is the last 4000 characters of output. Math.max keeps the start
        // index at 0 when the log is shorter.
        assertEquals("ok", results.get(job), () -> output.substring(Math.max(0, output.length() - 4000)));
    }

    @Test
    void withWindowsTheLoadingAlertClosesAndModulesLoadOnTheHostsThread()
    {
        assertPassed("windows");
    }

    @Test
    void devicesAreTheFrameworksArchFiles()
    {
        assertPassed("devices");
    }

    @Test
    void modulesAreDiscoveredFromModuleXml()
    {
        assertPassed("modules");
    }

    @Test
    void loadingActivatesTheComponentAndTokensSetItsSymbols()
    {
        assertPassed("load");
    }

    @Test
    void groupModuleMakesAGroupComponent()
    {
        assertPassed("group");
    }

    @Test
    void satisfierMenuLoadsAndConnectsTheModule()
    {
        assertPassed("satisfier");
    }

    @Test
    void pluginLauncherListedWhileItsComponentIsActive()
    {
        assertPassed("launcher");
    }

    @Test
    void generatingWritesTheConfigurationFiles()
    {
        assertPassed("generation");
    }

    /**
     * Runs in the project folder, with the framework folder as argument.
     */
    public static class Jobs
    {
        /**
         * Opens the library once for SAMC21J18A in the working folder and then runs each job in
         * order against that shared state. System.exit ends the process even while the Swing timer
         * or other non-daemon threads are still running.
         */
        public static void main(String[] args) throws Exception
        {
            Path framework = Paths.get(args[0]);
            // The working directory is the temporary project folder the parent chose.
            Path project = Paths.get("").toAbsolutePath();
            // The mode follows the java.awt.headless property the parent passed.
            boolean windowed = !GraphicsEnvironment.isHeadless();
            // The timer is started before open so that the prompt raised while opening is
            // answered. It keeps firing every 200 ms for the whole process, so any later dialog is
            // answered No as well.
            if (windowed)
            {
                // The user answers No when asked to import the configuration: it has no components yet.
                new Timer(200, e -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog)
                        .forEach(w -> ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(IPopUpService.buttonType.NO)))
                        .start();
            }
            Harmony3Library library = HostExample.open(framework.toString(), project, "SAMC21J18A");
            ModuleService modules = ServiceFactory.getModuleService();
            ComponentManager components = Database.get().getComponentManager();

            if (windowed)
            {
                // Expects exactly these three frames to be showing. It loads tc0 through
                // HostExample.onHost instead of directly.
                job("windows", () -> {
                    assertEquals(Set.of("Project Graph", "Configuration Options", "News"), Arrays.stream(Frame.getFrames())
                            .filter(Frame::isShowing).map(Frame::getTitle).collect(Collectors.toSet()));
                    assertTrue(modules.isModuleLoaded("core"));
                    IModule timer = Harmony3Library.getModuleByName("tc0");
                    HostExample.onHost(() -> modules.loadModule(timer));
                    // assertSame requires the module's comp to be the very object the component
                    // manager reports as active, not an equal copy.
                    assertSame(((HarmonyModule) timer).comp, components.getActiveComponent("tc0"));
                });
                // Exits before the headless jobs so that the windowed log carries only this job's
                // line.
                System.exit(0);
            }

            job("devices", () -> {
                // try-with-resources closes the directory stream. Each file name minus ".xml" is
                // expected as a device (SAMC21J18A.xml gives SAMC21J18A), and comparing sets
                // ignores order and duplicates.
                try (Stream<Path> arch = Files.list(framework.resolve("csp/arch")))
                {
                    assertEquals(arch.map(p -> p.getFileName().toString().replace(".xml", "")).collect(Collectors.toSet()),
                            Set.copyOf(library.getDevices()));
                }
            });

            job("modules", () -> {
                // Collectors.toMap throws on two modules with the same name, which also fails this
                // job. containsAll lets further modules be listed, and the map is printed on
                // failure.
                Collection<IModule> listed = library.getModules(new DeviceDescription("SAMC21J18A"));
                Map<String, String> categories = listed.stream()
                        .collect(Collectors.toMap(IModule::getName, m -> ((HarmonyModule) m).getCategory()));
                assertTrue(categories.keySet().containsAll(Arrays.asList("core", "tc0", "tc1", "counter", "nvic")), categories.toString());
                assertEquals("System", categories.get("core"));
                assertEquals("Libraries/Harmony/Peripherals/TC/", categories.get("tc0"));
                // The listed modules must also be registered with the module service, and core
                // must already be loaded and present under the root group after open alone.
                assertTrue(modules.getModules().containsAll(listed));
                assertTrue(modules.isModuleLoaded("core"));
                assertNotNull(components.getRootGroup().findDescendentComponentByID("core"));
            });

            job("load", () -> {
                IModule timer = Harmony3Library.getModuleByName("tc0");
                modules.loadModule(timer);
                assertSame(((HarmonyModule) timer).comp, components.getActiveComponent("tc0"));
                // The token carries the user value 500 as XML. It takes effect only after
                // deviceReloaded, so the symbol is read after that call.
                HostExample.setToken(timer, "TC_PERIOD", "<tc0><tc0 id=\"TC_PERIOD\"><Values><User value=\"500\"/></Values></tc0></tc0>");
                ServiceFactory.getProjectService().getProject().deviceReloaded();
                assertEquals(500, components.getSymbolValue(null, "tc0", "TC_PERIOD"));
                // Unloading must remove both the active component and its symbol, so both reads
                // give null.
                modules.unloadModule(timer);
                assertNull(components.getActiveComponent("tc0"));
                assertNull(components.getSymbolValue(null, "tc0", "TC_PERIOD"));
            });

            job("group", () -> {
                // The group module is created by class name with the id Group0. After loading, the
                // component found under the root group points back to the same module through
                // mccModule.
                IModule group = library.createModule(HarmonyGroupModule.class.getName(), "Group0").get();
                modules.loadModule(group);
                assertSame(group, components.getRootGroup().findDescendentComponentByID("Group0").mccModule);
                // Unloading removes the component from the tree and the module from the service's
                // list.
                modules.unloadModule(group);
                assertNull(components.getRootGroup().findDescendentComponentByID("Group0"));
                assertFalse(modules.getModules().contains(group));
            });

            job("satisfier", () -> {
                // A component offers its capabilities once its script has run: tc1 was active before.
                modules.loadModule(Harmony3Library.getModuleByName("tc1"));
                modules.unloadModule(Harmony3Library.getModuleByName("tc1"));
                // A Model is built over the root group, and the counter's element is built on it
                // before its dependency node counter_TMR_dependency is looked up. Picking tc1 in
                // that node's menu must load tc1 and store "tc1" in COUNTER_TIMER.
                IModule counter = Harmony3Library.getModuleByName("counter");
                modules.loadModule(counter);
                Model model = new Model(components.getRootGroup());
                new UniqueElement(model, ((HarmonyModule) counter).comp);
                click(((UniqueDependencyNode) model.findNode("counter", "counter_TMR_dependency")).createContextMenu(), "tc1");
                assertTrue(modules.isModuleLoaded("tc1"));
                assertEquals("tc1", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));

                // The other way round: a timer's consumers.
                modules.unloadModule(counter);
                // The same model is reused. tc0's element is built on it before its capability
                // node tc0_TMR is looked up, and picking the counter must load it and point
                // COUNTER_TIMER at "tc0".
                IModule timer = Harmony3Library.getModuleByName("tc0");
                modules.loadModule(timer);
                new UniqueElement(model, ((HarmonyModule) timer).comp);
                click(((UniqueCapabilityNode) model.findNode("tc0", "tc0_TMR")).createContextMenu(), "counter");
                assertTrue(modules.isModuleLoaded("counter"));
                assertEquals("tc0", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));
            });

            job("launcher", () -> {
                // Counts launcher items titled "NVIC Configuration" relative to the starting
                // count, so items already present do not matter. drain lets the Swing-queued
                // updates run before each count.
                long before = launchers(library, "NVIC Configuration");
                IModule nvic = Harmony3Library.getModuleByName("nvic");
                modules.loadModule(nvic);
                drain();
                assertEquals(before + 1, launchers(library, "NVIC Configuration"));
                modules.unloadModule(nvic);
                drain();
                assertEquals(before, launchers(library, "NVIC Configuration"));
            });

            job("generation", () -> {
                // generate must report success, and the core header under the default
                // configuration must carry the 48000000U clock define. The header text is shown on
                // failure.
                assertTrue(HostExample.generate());
                String header = new String(Files.readAllBytes(project.resolve("firmware/src/config/default/core_config.h")),
                        StandardCharsets.UTF_8);
                assertTrue(header.contains("#define CPU_CLOCK_FREQUENCY 48000000U"), header);
            });
            System.exit(0);
        }

        /**
         * Clicks the item of the module in the menu's satisfiers or consumers.
         */
        private static void click(JPopupMenu menu, String module) throws Exception
        {
            Arrays.stream(menu.getComponents()).filter(JMenu.class::isInstance)
                    .flatMap(satisfiers -> Arrays.stream(((JMenu) satisfiers).getMenuComponents()))
                    .filter(item -> module.equals(item.getName())).forEach(item -> ((JMenuItem) item).doClick());
            drain();
        }

        private static long launchers(Harmony3Library library, String text)
        {
            // Here the map's values are the launcher texts, and matching values are counted.
            return library.wm.launcherItems.values().stream().filter(text::equals).count();
        }

        /**
         * Each empty invokeAndWait waits until all events queued before it have run, so events
         * posted by those events get up to three rounds. invokeAndWait throws if called on the
         * Swing thread, so this must run off it.
         */
        private static void drain() throws Exception
        {
            for (int i = 0; i < 3; i++)
                SwingUtilities.invokeAndWait(() -> { });
        }

        /**
         * Catches Throwable so that assertion errors and exceptions both become the result.
         * Newlines are replaced so the result stays on the single JOB line the parent parses, and
         * the stack trace also goes to the log.
         */
        private static void job(String name, Executable checks)
        {
            String result = "ok";
            try
            {
                checks.execute();
            }
            catch (Throwable ex)
            {
                result = ex.toString().replace('\n', ' ');
                ex.printStackTrace();
            }
            System.out.println("JOB " + name + " " + result);
        }
    }
}
