/*
 * Drives the event system settings view end to end, once without and once with TrustZone. Each
 * case loads an ATSAME53J18A project, starts the standalone core, activates evsys and clicks its
 * launcher. It then works the view's tables and controls on the Swing thread and checks the evsys
 * symbols they write. Each UI change goes through onEDT, so the queued database work has run
 * before the next assertion reads a symbol. The fixture is destroyed after each case, so the
 * second run starts from a fresh configuration rather than from the channels of the first.
 */
package com.microchip.mh3.plugin.event;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.windowmanager.WindowManager;

import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.io.TempDir;

/**
 * The event system view as PluginManager loads plugin eventsystem for the evsys component of the
 * stand-in device ATSAME53J18A: channels with their generator and settings, users connected to a
 * channel, both deleted again; the security columns appear in TrustZone projects.
 */
class EventSystemTest {
    @AfterEach
    void close() throws Exception {
        FrameworkFixture.destroy();
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    /**
     * Reads an evsys symbol's current value; the assertions compare it with boxed Integer or
     * Boolean literals, so the stored type must match as well as the number.
     */
    private static Object symbol(String id) {
        return components().getSymbolValue(null, "evsys", id);
    }

    /**
     * Runs the task synchronously on the Swing thread, then drains the fixture, so the state the
     * task left is in place when the call returns.
     */
    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    /**
     * Reads a private view control by field name; the cast is unchecked, so a wrong type argument
     * fails only where the result is used, and a renamed field throws NoSuchFieldException here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T control(EVTBlockView view, String name) throws ReflectiveOperationException {
        Field field = EVTBlockView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(view);
    }

    /**
     * The last column of row 0 edits as a button, so starting an edit there and clicking its
     * editor deletes the first row; the assertion fails when that cell can't be edited, for
     * instance on an empty table.
     */
    private static void delete(JTable table) throws Exception {
        onEDT(() -> {
            assertTrue(table.editCellAt(0, table.getColumnCount() - 1));
            ((JButton) table.getEditorComponent()).doClick();
        });
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void viewConfiguresChannelsAndUsers(boolean trustZone, @TempDir Path project) throws Exception {
        // A TrustZone project keeps its configuration under Secure/ or NonSecure/.
        FrameworkFixture.load(trustZone ? project.resolve("Secure") : project, "ATSAME53J18A");
        // The setting is written as the string "true" or "false" before the core and the view are
        // created.
        Configuration.getCurrent().setSetting("TRUSTZONE", String.valueOf(trustZone));
        onEDT(StandaloneCore::new);
        onEDT(() -> assertDoesNotThrow(() -> assertTrue(components().activateComponent("evsys"))));
        // ifPresent lets a missing launcher pass here; the visibility assertion below is what
        // fails then.
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("Event System Configuration")).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("evsyssettings"));
        EVTBlockView view = (EVTBlockView) WindowManager.getInstance().getWindow("evsyssettings").getContent();
        JTable channels = view.tableSourceEvent;
        JTable users = view.tableReceiverEvent;
        // The security columns are shown only in TrustZone projects.
        assertEquals(trustZone, channels.getColumnModel().getColumn(2).getWidth() > 0);
        assertEquals(trustZone, users.getColumnModel().getColumn(2).getWidth() > 0);

        // A new channel takes the first free number; its generator, path, edge and flags follow.
        onEDT(view.buttonAddChannel::doClick);
        // With no channels yet, the add takes number 0, so EVSYS_CHANNEL_0 becomes true and the
        // table has one row.
        assertEquals(true, symbol("EVSYS_CHANNEL_0"));
        assertEquals(1, channels.getRowCount());
        onEDT(() -> {
            channels.setRowSelectionInterval(0, 0);
            channels.setValueAt("TC0_OVF", 0, 1);
        });
        // The generator is chosen by name in the cell, but the symbol stores an Integer, here 2
        // for TC0_OVF.
        assertEquals(2, symbol("EVSYS_CHANNEL_0_GENERATOR"));
        JComboBox<?> path = control(view, "comboPathSelection");
        JComboBox<?> edge = control(view, "comboEventEdgeSelection");
        JCheckBox onDemand = control(view, "checkbox1_GenericClockOnDemand");
        JCheckBox runStandby = control(view, "checkbox2_RunInStandbySleepMode");
        onEDT(() -> {
            // Path and edge are picked by item text and land as Integers 1 and 2; each check box
            // is clicked once and must end up true.
            path.setSelectedItem("RESYNCHRONIZED");
            edge.setSelectedItem("FALLING_EDGE");
            onDemand.doClick();
            runStandby.doClick();
        });
        assertEquals(1, symbol("EVSYS_CHANNEL_0_PATH"));
        assertEquals(2, symbol("EVSYS_CHANNEL_0_EDGE"));
        assertEquals(true, symbol("EVSYS_CHANNEL_0_ONDEMAND"));
        assertEquals(true, symbol("EVSYS_CHANNEL_0_RUNSTANDBY"));
        if (trustZone) {
            // Only TrustZone runs edit the security cell; in the other run column 2 is hidden and
            // EVSYS_NONSEC_0 isn't checked.
            onEDT(() -> channels.setValueAt("NON-SECURE", 0, 2));
            assertEquals(1, symbol("EVSYS_NONSEC_0"));
        }

        // A new user is connected to the channel; the channel can't go while a user needs it.
        onEDT(view.buttonAddUser::doClick);
        assertEquals(1, users.getRowCount());
        assertEquals("ADC0_START", users.getValueAt(0, 0));
        // Adding the user writes 1 into EVSYS_USER_3; deleting it writes 0 back.
        assertEquals(1, symbol("EVSYS_USER_3"));
        delete(users);
        assertEquals(0, symbol("EVSYS_USER_3"));
        assertEquals(0, users.getRowCount());
        // The user was deleted first, which is what lets this channel delete go through.
        delete(channels);
        assertEquals(false, symbol("EVSYS_CHANNEL_0"));
        assertEquals(0, channels.getRowCount());

        // Closed, the view opens again from the typed command.
        onEDT(() -> WindowManager.getInstance().closeWindow("evsyssettings"));
        // Reopening through the "event" command rather than the menu checks that the command path
        // finds the same window id.
        onEDT(() -> Execute.execute("event"));
        assertTrue(WindowManager.getInstance().windowIsVisible("evsyssettings"));
    }
}
