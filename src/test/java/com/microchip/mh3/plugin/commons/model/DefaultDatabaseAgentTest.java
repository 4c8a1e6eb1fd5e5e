/*
 * Binds Swing controls through Binder to symbols of the core component via DefaultDatabaseAgent
 * and checks both directions: control edits write symbols, and values set on the symbols show in
 * the controls. It also checks that an agent's listeners hear only its own component and stop
 * after destroy(), and that an agent made before a reload hears the new core. The framework is
 * loaded once for the class; each test makes its own agents and destroys them at its end.
 */
package com.microchip.mh3.plugin.commons.model;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.mh3.FrameworkFixture;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Segment;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Controls bound through DefaultDatabaseAgent to symbols of the stand-in framework's core component.
 */
class DefaultDatabaseAgentTest {

    /**
     * One load shared by the tests; the last test loads again into its own folder.
     */
    @BeforeAll
    static void loadDatabase(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "SAMC21J18A");
    }

    @AfterAll
    static void destroyDatabase() throws Exception {
        FrameworkFixture.destroy();
    }

    /** Runs the task on the event thread, then lets the events it raised be delivered. */
    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    @SuppressWarnings("unchecked")
    private static <T> ConfigSymbol<T> symbol(DatabaseAgent agent, String id) {
        return (ConfigSymbol<T>) agent.getSymbolByID(id);
    }

    @Test
    void boundControlsWriteTheirSymbolAndFollowValuesSetElsewhere() throws Exception {
        DefaultDatabaseAgent agent = new DefaultDatabaseAgent("core");
        JCheckBox check = new JCheckBox();
        JComboBox<Object> combo = new JComboBox<>();
        JSpinner spinner = new JSpinner();
        JTextField text = new JTextField();
        onEDT(() -> {
            Binder.bind(check, "CORE_DEBUG_ENABLE", agent);
            Binder.bind(combo, "CORE_OPTIMIZATION", agent);
            Binder.bind(spinner, "CPU_CLOCK_FREQUENCY", agent);
            // Binding a text field declares a checked exception, which a Runnable cannot throw, so
            // it is wrapped.
            try {
                Binder.bind(text, "DEVICE_NAME", agent);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });

        // Added after binding, so it records only selections caused by later changes; the last
        // entry is the one shown.
        List<Object> comboSelections = new ArrayList<>();
        combo.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                comboSelections.add(e.getItem());
            }
        });
        onEDT(() -> {
            check.doClick();
            combo.setSelectedItem("-O2");
            spinner.setValue(24000000);
            text.setText("board");
        });
        assertEquals(true, symbol(agent, "CORE_DEBUG_ENABLE").getValue());
        assertEquals("-O2", symbol(agent, "CORE_OPTIMIZATION").getValue());
        assertEquals(24000000, symbol(agent, "CPU_CLOCK_FREQUENCY").getValue());
        assertEquals("board", symbol(agent, "DEVICE_NAME").getValue());

        // Values set on the symbols directly; the bound controls are expected to follow.
        onEDT(() -> {
            symbol(agent, "CORE_DEBUG_ENABLE").setUserValue(false);
            symbol(agent, "CORE_OPTIMIZATION").setUserValue("-Os");
            symbol(agent, "CPU_CLOCK_FREQUENCY").setUserValue(8000000);
            symbol(agent, "DEVICE_NAME").setUserValue("other");
        });
        // What the controls show, not the symbol values their models read through.
        assertFalse(check.isSelected());
        assertEquals("-Os", comboSelections.get(comboSelections.size() - 1));
        assertEquals(8000000, ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getValue());
        // Reads the document's own text into a Segment.
        Segment shown = new Segment();
        text.getDocument().getText(0, text.getDocument().getLength(), shown);
        assertEquals("other", shown.toString());
        agent.destroy();
    }

    @Test
    void typingAndDeletingInABoundFieldWritesItsWholeText() throws Exception {
        DefaultDatabaseAgent agent = new DefaultDatabaseAgent("core");
        JTextField text = new JTextField();
        onEDT(() -> {
            try {
                Binder.bind(text, "DEVICE_NAME", agent);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
            text.setText("board");
        });
        onEDT(() -> {
            // Caret at 5, the end of "board"; inserting "s" gives "boards", and the symbol
            // receives the whole text, not the inserted character.
            text.setCaretPosition(5);
            text.replaceSelection("s");
        });
        assertEquals("boards", symbol(agent, "DEVICE_NAME").getValue());
        // Deletes the character before the caret, taking the text back to "board".
        onEDT(() -> text.getActionMap().get(DefaultEditorKit.deletePrevCharAction)
                .actionPerformed(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, "")));
        assertEquals("board", symbol(agent, "DEVICE_NAME").getValue());
        agent.destroy();
    }

    @Test
    void listenersHearOwnComponentUntilDestroyed() throws Exception {
        DefaultDatabaseAgent agent = new DefaultDatabaseAgent("core");
        // An agent for component "other"; its listener must hear nothing when a core symbol
        // changes.
        DefaultDatabaseAgent otherAgent = new DefaultDatabaseAgent("other");
        ConfigSymbol<Object> frequency = symbol(agent, "CPU_CLOCK_FREQUENCY");
        // One-element arrays as counters the lambdas can change.
        int[] symbolCalls = {0};
        int[] stateCalls = {0};
        int[] otherStateCalls = {0};
        agent.addSymbolListener(frequency, s -> symbolCalls[0]++);
        agent.addStateListener(() -> stateCalls[0]++);
        otherAgent.addStateListener(() -> otherStateCalls[0]++);

        onEDT(() -> frequency.setUserValue(1000000));
        assertEquals(1, symbolCalls[0]);
        // A single change may notify state listeners more than once, so only at least one call is
        // required.
        assertTrue(stateCalls[0] >= 1);
        assertEquals(0, otherStateCalls[0]);

        // After destroy() neither listener counts the next change: the symbol count stays 1 and
        // the state count stays where it was.
        agent.destroy();
        int states = stateCalls[0];
        onEDT(() -> frequency.setUserValue(3000000));
        assertEquals(1, symbolCalls[0]);
        assertEquals(states, stateCalls[0]);
        otherAgent.destroy();
    }

    @Test
    void anAgentKeptAcrossACoreRestartHearsTheNewCore(@TempDir Path project) throws Exception {
        // Made before the reload; a listener added after it must still hear exactly one change.
        DefaultDatabaseAgent agent = new DefaultDatabaseAgent("core");
        // A core that shuts down ends its event bus, and the next core starts a new one.
        FrameworkFixture.load(project, "SAMC21J18A");
        ConfigSymbol<Object> frequency = symbol(agent, "CPU_CLOCK_FREQUENCY");
        int[] calls = {0};
        agent.addSymbolListener(frequency, s -> calls[0]++);
        onEDT(() -> frequency.setUserValue(2000000));
        assertEquals(1, calls[0]);
        agent.destroy();
    }
}
