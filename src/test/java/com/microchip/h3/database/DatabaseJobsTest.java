/*
 * Runs the component database engine with no window: before each test the fixture loads a fresh
 * project for one device into a temporary directory, and the tests then work through the
 * ComponentManager taken from the Database singleton. Tests change symbols, components, groups or
 * attachments, then call FrameworkFixture.drain before they read any value that a dependency
 * callback or a component script derives. The persistence tests save state, reload the project so
 * the database starts over, load the saved directory with loadState and compare symbol values. The
 * last two tests write files into the project directory and read them back: a board script and a
 * generated header.
 */
package com.microchip.h3.database;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.component.groupattachment.GroupUpperMultiCapability;
import com.microchip.h3.database.component.groupattachment.GroupUpperMultiDependency;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneDiffInterface;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.diff.Diff;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.Generate;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;
import com.microchip.utils.odm.DataNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs the database engine carries without a window, on the stand-in framework's device.
 */
class DatabaseJobsTest
{
    /**
     * JUnit makes a new directory for each test, so each test's project and saved state start
     * empty.
     */
    @TempDir
    Path project;

    /**
     * Set again in each test by load; after a reload the persistence tests ask Database.get() for
     * the manager instead of using this field.
     */
    private ComponentManager components;

    @BeforeEach
    void load() throws Exception
    {
        // Loads the framework with this device into the temporary project before each test.
        FrameworkFixture.load(project, "SAMC21J18A");
        components = Database.get().getComponentManager();
    }

    @AfterEach
    void destroy() throws Exception
    {
        // Tears the framework down so the next test's load starts from an empty database.
        FrameworkFixture.destroy();
    }

    @Test
    void componentsCreatedFromScriptsGetTheirSymbols() throws Exception
    {
        // Core symbols exist before anything is activated, and the device name is the one passed
        // to load.
        assertEquals("SAMC21J18A", components.getSymbolValue(null, "core", "DEVICE_NAME"));
        assertEquals(48000000, components.getSymbolValue(null, "core", "CPU_CLOCK_FREQUENCY"));

        // activateComponent returns true on success; the four prescaler keys and the period of
        // 1000 come from tc0's own script.
        assertTrue(components.activateComponent("tc0"));
        KeyValueSetSymbol prescaler = (KeyValueSetSymbol) components.getSymbolByID(null, "tc0", "TC_CTRLA_PRESCALER");
        assertEquals(4, prescaler.getKeyCount());
        assertEquals(1000, components.getSymbolValue(null, "tc0", "TC_PERIOD"));
    }

    @Test
    void aGeneratorWithNoSharedScriptLeavesTheAvailableComponentsWhenActivated() throws Exception
    {
        // Uses the module of an existing available component to register a new generator
        // component.
        Module module = components.getAvailableComponent("tcpipNetConfig").getModule();
        // The null goes where a shared script would be, so only the instance script is given.
        module.CreateGeneratorComponent("netNoShared", "NET", "/Libraries/TCPIP/", null, "config/instance.py");

        assertTrue(components.activateComponent("netNoShared"));

        // Once active, the component is found among the active components and no longer among the
        // available ones.
        assertNull(components.getAvailableComponent("netNoShared"));
        assertNotNull(components.getActiveComponent("netNoShared"));
    }

    @Test
    void settingASymbolFiresItsDependencyCallback() throws Exception
    {
        components.setSymbolUserValue(null, "core", "CPU_CLOCK_FREQUENCY", 8000000);
        // Lets the dependency callback run; 8000000 Hz becomes 8.0f in the MHz symbol.
        FrameworkFixture.drain();

        assertEquals(8.0f, components.getSymbolValue(null, "core", "CPU_CLOCK_FREQUENCY_MHZ"));
    }

    @Test
    void clearingTheBoardValueFallsBackToTheDynamicValueForItsDependents() throws Exception
    {
        // The symbol gets a dynamic value of 8000000 from tc0 and a board value of 16000000.
        ConfigSymbol clock = (ConfigSymbol) components.getSymbolByID(null, "core", "CPU_CLOCK_FREQUENCY");
        clock.setDynamicValue("tc0", 8000000);
        clock.setBSPValue(16000000);
        // With the board value cleared, the dependent reads the dynamic 8000000, which gives 8.0.
        components.clearBSPValues();
        FrameworkFixture.drain();

        assertEquals(8.0f, components.getSymbolValue(null, "core", "CPU_CLOCK_FREQUENCY_MHZ"));
    }

    @Test
    void connectingAndGroupingComponentsRunsTheirScripts() throws Exception
    {
        components.activateComponent("tc1");
        components.activateComponent("counter");
        // Each inner list reads component, attachment, component, attachment: here counter's timer
        // dependency goes to tc1's timer capability.
        components.connectAttachments(Arrays.asList(Arrays.asList("counter", "counter_TMR_dependency", "tc1", "tc1_TMR")), false);
        FrameworkFixture.drain();
        // The counter's script writes the connected timer's name into COUNTER_TIMER.
        assertEquals("tc1", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));

        // A connection inside a group outlives grouping and disbanding.
        components.selectComponent("counter");
        components.selectComponent("tc1");
        GroupComponent group = components.createGroup(null, true);
        FrameworkFixture.drain();
        assertSame(group, components.getActiveComponent("counter").getParent());
        assertEquals("tc1", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));
        // disbandGroup returns true and moves the members back under the root group.
        assertTrue(components.disbandGroup(group.getID()));
        FrameworkFixture.drain();
        assertSame(components.getRootGroup(), components.getActiveComponent("counter").getParent());
        assertEquals("tc1", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));
    }

    @Test
    void aGroupsOuterDependencyReadsBackItsLinkToAComponentOutsideTheGroup() throws Exception
    {
        components.activateComponent("tc1");
        components.activateComponent("counter");
        components.selectComponent("counter");
        GroupComponent group = components.createGroup(null, true);
        // Exposes counter's dependency on the group's edge as a group attachment.
        ComponentAttachment upper = group.createGroupAttachment(((IAttachableComponent) components.getActiveComponent("counter")).getAttachmentByID("counter_TMR_dependency", null));
        ComponentAttachment timer = ((IAttachableComponent) components.getActiveComponent("tc1")).getAttachmentByID("tc1_TMR", null);
        // The group attachment sends itself the connect request, linking to tc1, which is outside
        // the group.
        upper.sendMessage(upper, new RequestConnectMessage(timer));
        FrameworkFixture.drain();
        assertEquals("tc1", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));
        // Keeps the connected state in a DataNode before disconnecting.
        DataNode saved = new DataNode("Attachment");
        upper.writeData(saved);
        upper.sendMessage(upper, new RequestDisconnectMessage(timer));
        FrameworkFixture.drain();
        // After the disconnect the script leaves COUNTER_TIMER empty.
        assertEquals("", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));

        // Reading the kept node back restores the link, so the script sets tc1 again.
        upper.readData(saved);
        FrameworkFixture.drain();

        assertEquals("tc1", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));
    }

    @Test
    void aGroupsMultiProxiesTakeTheInnerComponentsNameAsItsSingleProxiesDo() throws Exception
    {
        components.activateComponent("counter");
        components.selectComponent("counter");
        GroupComponent group = components.createGroup(null, true);
        IAttachableComponent counter = (IAttachableComponent) components.getActiveComponent("counter");
        ComponentAttachment cap = counter.getAttachmentByID("counter_CNT", null), dep = counter.getAttachmentByID("counter_TMR_dependency", null);

        // The ID from createGroupAttachment must equal the ID of a multi proxy built directly on
        // the same attachment.
        assertEquals(group.createGroupAttachment(cap).getID(), new GroupUpperMultiCapability(group, cap).getID());
        assertEquals(group.createGroupAttachment(dep).getID(), new GroupUpperMultiDependency(group, dep).getID());
    }

    @Test
    void aHandlerThatVetoesKeepsTheComponentActive() throws Exception
    {
        components.activateComponent("tc0");
        // The handler listens only for ComponentsAboutToDeactivateEvent and vetoes each one.
        Database.get().addEventHandler(new EventHandler()
        {
            public String getHandlerName() { return "No"; }
            public Class<?>[] getEventFilters() { return new Class<?>[] { DatabaseEvents.ComponentsAboutToDeactivateEvent.class }; }
            public void handleEvent(Event evt) { evt.veto(); }
        });
        components.selectComponent("tc0");
        // With the veto in place this deactivation must leave tc0 active.
        components.deactivateSelectedComponents(true);
        FrameworkFixture.drain();

        assertNotNull(components.getActiveComponent("tc0"));
    }

    @Test
    void stateSavedToYamlLoadsBack() throws Exception
    {
        components.activateComponent("tc0");
        components.setSymbolUserValue(null, "tc0", "TC_PERIOD", 250);
        // Writes the state to the directory that projectStatePath returns.
        FrameworkFixture.saveState();
        Path dotMHC = Environment.projectStatePath();

        // Reloading resets the database: tc0 is no longer active, so TC_PERIOD reads as null.
        FrameworkFixture.load(project, "SAMC21J18A");
        assertNull(Database.get().getComponentManager().getSymbolValue(null, "tc0", "TC_PERIOD"));
        // Loading the saved directory activates tc0 again with its period of 250.
        Database.get().loadState(dotMHC);
        FrameworkFixture.drain();

        assertEquals(250, Database.get().getComponentManager().getSymbolValue(null, "tc0", "TC_PERIOD"));
    }

    @Test
    void savingOverABackupLeftFromAnEarlierRunSucceeds() throws Exception
    {
        components.activateComponent("tc0");
        FrameworkFixture.saveState();
        Path dotMHC = Environment.projectStatePath();
        // Leaves a backup directory with a stale tc0 file, as an earlier run could; the second
        // save must go through anyway.
        Files.createDirectories(Path.of(dotMHC + ".bak"));
        Files.write(Path.of(dotMHC + ".bak", "tc0.yml"), "stale".getBytes());
        components.setSymbolUserValue(null, "tc0", "TC_PERIOD", 250);

        FrameworkFixture.saveState();

        FrameworkFixture.load(project, "SAMC21J18A");
        Database.get().loadState(dotMHC);
        FrameworkFixture.drain();
        assertEquals(250, Database.get().getComponentManager().getSymbolValue(null, "tc0", "TC_PERIOD"));
    }

    @Test
    void aKeyRemovedAfterInstantiationStaysRemovedAfterReload() throws Exception
    {
        components.activateComponent("tc0");
        KeyValueSetSymbol prescaler = (KeyValueSetSymbol) components.getSymbolByID(null, "tc0", "TC_CTRLA_PRESCALER");
        // Removes the key at index 3, so the prescaler goes from 4 keys to 3.
        assertTrue(prescaler.removeKey(prescaler.getValues().get(3).key, true));
        FrameworkFixture.saveState();
        Path dotMHC = Environment.projectStatePath();

        FrameworkFixture.load(project, "SAMC21J18A");
        Database.get().loadState(dotMHC);
        FrameworkFixture.drain();

        // The removal was saved, so the reloaded symbol still has 3 keys.
        assertEquals(3, ((KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID(null, "tc0", "TC_CTRLA_PRESCALER")).getKeyCount());
    }

    @Test
    void autoConnectSkipsAnEntryWhoseAttachmentDoesNotExist() throws Exception
    {
        components.activateComponent("tc1");
        components.activateComponent("counter");

        // The first entry names an attachment counter_NONE that counter does not have; the second
        // entry must still connect.
        components.connectAttachments(Arrays.asList(Arrays.asList("counter", "counter_NONE", "tc1", "tc1_TMR"),
                Arrays.asList("counter", "counter_TMR_dependency", "tc1", "tc1_TMR")), false);
        FrameworkFixture.drain();

        assertEquals("tc1", components.getSymbolValue(null, "counter", "COUNTER_TIMER"));
    }

    @Test
    void aCustomBoardPackageActivatesTheActiveComponents() throws Exception
    {
        components.activateComponent("tc0");
        // rootPath points at the project while generateBSP runs, so the board script is written
        // under it; the finally block puts the old path back for later tests.
        String rootPath = Harmony3Library.rootPath;
        Harmony3Library.rootPath = project.toString();
        try
        {
            Database.get().generateBSP("board");
        }
        finally
        {
            Harmony3Library.rootPath = rootPath;
        }

        String script = new String(Files.readAllBytes(project.resolve("board/bsp.py")));
        // The script must activate tc0 through Database.activateComponents and contain no
        // "Module." call; on failure the message prints the script.
        assertTrue(script.contains("    Database.activateComponents([\"tc0\"])\n") && !script.contains("Module."), script);
    }

    @Test
    void generationRendersAFileSymbolTemplate() throws Exception
    {
        components.setSymbolUserValue(null, "core", "CPU_CLOCK_FREQUENCY", 8000000);
        components.setSymbolUserValue(null, "core", "CORE_DEBUG_ENABLE", true);
        // Derived symbols settle before generation reads them.
        FrameworkFixture.drain();
        // Generate and Diff are both initialized, Diff with the standalone interface, before
        // generateHeadless is called.
        Generate.initialize();
        Diff.initialize(new StandaloneDiffInterface());

        // An empty map is passed as the generation's argument.
        Generate.generateHeadless(new HashMap<>());

        String header = new String(Files.readAllBytes(project.resolve("firmware/src/config/default/core_config.h")));
        // The define 8000000U comes from the clock set above, and CORE_DEBUG_ENABLE 1 comes from
        // the true value.
        assertTrue(header.contains("/* SAMC21J18A (")
                && header.contains("#define CPU_CLOCK_FREQUENCY 8000000U")
                && header.contains("#define CORE_STACK_ADDRESS 0x20008000U")
                && header.contains("#define CORE_DEBUG_ENABLE 1"), header);
    }
}
