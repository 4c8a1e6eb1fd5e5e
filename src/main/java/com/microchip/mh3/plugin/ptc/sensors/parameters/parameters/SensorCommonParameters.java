/*
 * Builds one vertically stacked settings panel, jpanel_Temp, that holds editors for the sensor,
 * acquisition and frequency-hop symbols, and places it in the parent scroll pane. Listeners on the
 * hop-enable, hop-steps and autotune symbols then add or remove sub-panels in that same container
 * while the user edits. The frequency-hop and autotune sub-panels are built when first needed,
 * cached in fields, and re-added or removed on later toggles. For that reason the steps and
 * autotune listeners are registered only when the hop panel is first built.
 * fnAddCommonSensorParameters must run before the callbacks do anything, and once fnClearObjects
 * nulls the panel fields, every callback returns without acting.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SensorCommonParameters implements CommonParameterInterface {

    /**
     * Every symbol read and written here comes from this agent; fnClearObjects sets it to null.
     */
    DefaultDatabaseAgent agent;
    JScrollPane jscrollpane_parent;
    /**
     * Root container shared by all sections; the listeners check it for null to tell whether the
     * panel is live.
     */
    JPanel jpanel_Temp;
    String sz_freq_hop_steps = "FREQ_HOP_STEPS";
    String sz_freq_auto_tune = "FREQ_AUTOTUNE";
    String sz_freq_hop_enable = "ENABLE_FREQ_HOP";
    /**
     * One panel per possible hop frequency, sized by the steps symbol's maximum; only the first N
     * are visible, where N is the current step count.
     */
    private JPanel jpanel_Frequency_Hop_Steps[];
    /**
     * Cached sub-panels: the hop panel holds the steps editor, the per-step panels and the
     * autotune checkbox, and the autotune panel holds the variance and tune-in-count editors shown
     * while autotune is on.
     */
    private JPanel jpanel_FreqencyHop, jpanel_Autotune;

    public SensorCommonParameters(DefaultDatabaseAgent agent, JScrollPane jscrollpane) {
        this.agent = agent;
        this.jscrollpane_parent = jscrollpane;
    }

    public void fnAddCommonSensorParameters() {
        /* All the sensor panels are part in same jscrollpane content. i.e. jpanel_Temp. */
        jpanel_Temp = new JPanel();
        jpanel_Temp.setBackground(Color.white);
        jpanel_Temp.setLayout(new BoxLayout(jpanel_Temp, BoxLayout.Y_AXIS));
        jpanel_Temp.add(new JLabel(" "));
        jpanel_Temp.add(fngetLabelPanel("SENSOR PARAMETERS", Font.PLAIN, 14));
        jpanel_Temp.add(fngetseparator());
        /* Display common sensor parameters. */
        String symbolIDs[] = {"DEF_TOUCH_DET_INT", "DEF_ANTI_TCH_DET_INT", "DEF_ANTI_TCH_RECAL_THRSHLD", "DEF_TCH_DRIFT_RATE", "DEF_ANTI_TCH_DRIFT_RATE", "DEF_DRIFT_HOLD_TIME", "DEF_REBURST_MODE", "DEF_MAX_ON_DURATION"};
        jpanel_Temp.add(fngetParameters(symbolIDs, agent));
        jpanel_Temp.add(new JLabel(" "));
        jpanel_Temp.add(fngetLabelPanel("ACQUISITION CONFIGURATION", Font.PLAIN, 14));
        jpanel_Temp.add(fngetseparator());
        /* Display common parameters for acquisition. */
        symbolIDs = new String[]{"DEF_TOUCH_MEASUREMENT_PERIOD_MS", "DEF_PTC_INTERRUPT_PRIORITY", "DEF_SEL_FREQ_INIT"};
        jpanel_Temp.add(fngetParameters(symbolIDs, agent));
        jpanel_Temp.add(new JLabel(" "));
        jpanel_Temp.add(fngetLabelPanel("NOISE HANDLING USING FREQENCY HOP", Font.PLAIN, 14));
        jpanel_Temp.add(fngetseparator());
        symbolIDs = new String[]{sz_freq_hop_enable};
        // Registered before the section is drawn, so later toggles of the enable symbol call
        // frequencyHopChanged, which appends or removes the hop panel at the end of jpanel_Temp.
        agent.addSymbolListener(agent.getSymbolByID(sz_freq_hop_enable), this::frequencyHopChanged);
        jpanel_Temp.add(fngetParameters(symbolIDs, agent));
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();

        // The hop state sets the initial layout: when hop is on, the hop panel is built and
        // appended; when it is off, the autotune symbol ends as false and its stored user value is
        // cleared.
        boolean bFreqHopStatus = fngetFrequencyHopStatus();
        /* Enable auto tune if freqency hop is off.  */
        if (false == bFreqHopStatus) {
            fnSetAutoTuneStatus(true);
        }

        /* Display Frequency hop steps panel accordingly. */
        if (bFreqHopStatus) {
            fnAddFrequencyHop();
        } else {
            fnSetAutoTuneStatus(false);
            SymbolsCollection.getInstance().fnClearUserSymbolValue(sz_freq_auto_tune);
        }
        // Attached last, after every section has been appended, so the scroll pane receives the
        // complete panel.
        fnAddContentsToJscrollPane(jscrollpane_parent, jpanel_Temp);
    }

    public void fnClearObjects() {
        // Detaching the viewport removes the panel from the scroll pane; the nulled fields below
        // make any later listener callbacks return early.
        jscrollpane_parent.setViewport(null);
        agent = null;
        jpanel_Autotune = null;
        jpanel_FreqencyHop = null;
        jpanel_Frequency_Hop_Steps = null;
        jpanel_Temp = null;
    }

    private void frequencyHopChanged(Symbol symbol) {
        if (jpanel_Temp != null && symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;

            // Enabling hop forces autotune on and shows the hop panel; disabling removes the hop
            // and autotune panels and resets the related symbols.
            if (bool.getValue()) {
                /* Enable auto tune only when frequency hop is enabled. */
                fnSetAutoTuneStatus(true);
                fnAddFrequencyHop();

            } else {
                /* Do remove frequency steps panel and auto tune check boxpanel. */
                fnRemvoeFrequencyHop();
            }

        }
    }

    private void fnAutoTuneChanged(Symbol symbol) {
        if (jpanel_Temp != null && symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;

            if (bool.getValue()) {
                fnAddAutoTunePanel();
            } else {
                fnRemoveAutoTunePanel();
            }
        }

    }

    /* Set default size to frequency hop steps. */
    private void fnsetDefaultFreqencyHopStepsSize() {

        ((IntegerSymbol) agent.getSymbolByID(sz_freq_hop_steps)).setUserValue(3);
    }

    private boolean fngetFrequencyHopStatus() {
        return ((BooleanSymbol) agent.getSymbolByID(sz_freq_hop_enable)).getValue();
    }

    private boolean fngetFrequencyAutoTuneStatus() {
        return ((BooleanSymbol) agent.getSymbolByID(sz_freq_auto_tune)).getValue();
    }

    private Integer fngetFetFrequencyHopSize() {
        return ((IntegerSymbol) agent.getSymbolByID(sz_freq_hop_steps)).getValue();
    }

    /**
     * The first call builds and caches the hop panel and registers the steps and autotune
     * listeners; later calls only re-append the cached panel, so repeated toggling never registers
     * duplicate listeners. In both cases the autotune panel is appended after it when the autotune
     * symbol is true.
     */
    private void fnAddFrequencyHop() {
        if (jpanel_FreqencyHop != null) {

            /* Add frequency steps and autotune panel. */
            fnAddAndRepaint(jpanel_FreqencyHop);
            /* Add auto tune panel accordingly. */
            if (fngetFrequencyAutoTuneStatus()) {
                fnAddAutoTunePanel();
            }
            return;
        }

        jpanel_FreqencyHop = new JPanel();
        jpanel_FreqencyHop.setLayout(new BoxLayout(jpanel_FreqencyHop, BoxLayout.Y_AXIS));
        agent.addSymbolListener(agent.getSymbolByID(sz_freq_hop_steps), this::fnFrequencyStepsChanged);

        String szValue[] = new String[1];
        szValue[0] = sz_freq_hop_steps;
        jpanel_FreqencyHop.add(fngetParameters(szValue, agent));
        /* Create required no of frequency hop steps. */
        fnCreateFrequencyHopSteps();
        // Every step panel is added, hidden ones included, so a change in the step count only
        // flips visibility instead of rebuilding anything.
        for (int i = 0; i < jpanel_Frequency_Hop_Steps.length; i++) {
            jpanel_FreqencyHop.add(jpanel_Frequency_Hop_Steps[i]);
        }
        agent.addSymbolListener(agent.getSymbolByID(sz_freq_auto_tune), this::fnAutoTuneChanged);
        szValue[0] = sz_freq_auto_tune;
        jpanel_FreqencyHop.add(fngetParameters(szValue, agent));
        jpanel_FreqencyHop.revalidate();
        jpanel_FreqencyHop.repaint();
        /* Add frequency steps and autotune panel. */
        fnAddAndRepaint(jpanel_FreqencyHop);
        /* Add auto tune panel accordingly. */
        if (fngetFrequencyAutoTuneStatus()) {
            fnAddAutoTunePanel();
        }

    }

    private void fnCreateFrequencyHopSteps() {

        /* Based on max frequency hop value, we are creating the array. */
        int nMaxHopSteps = ((IntegerSymbol) agent.getSymbolByID(sz_freq_hop_steps)).getMax();
        jpanel_Frequency_Hop_Steps = new JPanel[nMaxHopSteps];
        String szValue[] = new String[1];
        for (int i = 0; i < jpanel_Frequency_Hop_Steps.length; i++) {
            szValue[0] = "HOP_FREQ" + i;
            /* Adding the values. */
            jpanel_Frequency_Hop_Steps[i] = fngetParameters(szValue, agent);
            /* Hiding the unwanted frequency hop step values. */
            if (i > fngetFetFrequencyHopSize() - 1) {
                jpanel_Frequency_Hop_Steps[i].setVisible(false);
            }
        }

    }

    /* Show/hide the frequency hop steps. */
    private void fnFrequencyStepsChanged(Symbol symbol) {
        if (symbol instanceof IntegerSymbol) {
            if (jpanel_Frequency_Hop_Steps == null) {
                return;
            }
            /* Disable all the frequency hop steps. */
            fnSetFrequencyHopStepsVisibleStatus(jpanel_Frequency_Hop_Steps.length, false);

            /* Enable the particular frequency steps . */
            IntegerSymbol sym = (IntegerSymbol) symbol;
            fnSetFrequencyHopStepsVisibleStatus(sym.getValue(), true);
        }
    }

    /**
     * nMax is a count of leading panels, not an index, and must not exceed the array length; the
     * root panel is laid out again afterwards so hidden rows give up their space.
     */
    private void fnSetFrequencyHopStepsVisibleStatus(int nMax, boolean bStatus) {
        for (int i = 0; i < nMax; i++) {
            jpanel_Frequency_Hop_Steps[i].setVisible(bStatus);
        }
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();
    }

    /* Show auto tune check box panel. */
    private void fnAddAutoTunePanel() {
        // After first creation the cached panel is reused, so its editors are not rebuilt.
        if (jpanel_Autotune != null) {

            fnAddAndRepaint(jpanel_Autotune);
            return;
        }
        String symbolIDs[] = {"DEF_TOUCH_MAX_VARIANCE", "DEF_TOUCH_TUNE_IN_COUNT"};
        jpanel_Autotune = fngetParameters(symbolIDs, agent);
        fnAddAndRepaint(jpanel_Autotune);

    }

    /* Remove auto tune check box panel. */
    private void fnRemoveAutoTunePanel() {
        if (null == jpanel_Temp || jpanel_Autotune == null) {
            return;
        }
        fnRemoveAndRepaint(jpanel_Autotune);
        SymbolsCollection.getInstance().fnClearUserSymbolValue(sz_freq_auto_tune);
    }

    /* Remove FREQ_HOP steps and autotune check box value. */
    private void fnRemvoeFrequencyHop() {
        if (jpanel_Temp == null || jpanel_FreqencyHop == null) {
            return;
        }
        /* Remove frequency steps and autotune panel. */
        fnRemoveAndRepaint(jpanel_FreqencyHop);
        // If the autotune panel was never built, the method returns here, so the autotune reset
        // and the step-count reset to 3 happen only once that panel exists.
        if (null == jpanel_Autotune) {
            return;
        }
        /* Remove auto tune panel accordingly. */
        fnRemoveAndRepaint(jpanel_Autotune);
        /* Disable auto tune when frequency hop steps disabled. */
        fnSetAutoTuneStatus(false);
        SymbolsCollection.getInstance().fnClearUserSymbolValue(sz_freq_auto_tune);

        fnsetDefaultFreqencyHopStepsSize();
    }

    private void fnSetAutoTuneStatus(boolean bStatus) {
        ((BooleanSymbol) (agent.getSymbolByID(sz_freq_auto_tune))).setUserValue(bStatus);
    }

    private void fnRemoveAndRepaint(JPanel jpanel) {
        jpanel_Temp.remove(jpanel);
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();
    }

    /**
     * revalidate re-runs the BoxLayout after the child list changes and repaint redraws; panels
     * are appended at the bottom, so a re-added section always appears last.
     */
    private void fnAddAndRepaint(JPanel jpanel) {
        jpanel_Temp.add(jpanel);
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();
    }
}
