/*
 * Shows how the input clock divides into PTC clock frequencies and records which prescalers give a
 * frequency inside the allowed range. initialize first checks that the prescaler symbol exists. It
 * then registers the pane as a listener on the script event symbol and computes the data once
 * without drawing. symbolChanged recomputes and redraws when the event is "ptcclock". updateData
 * is the shared core: it reads the source clock, fills the data map with valid prescaler/frequency
 * pairs, and writes the PTC_CLOCK_FREQ symbol back, with ":range" appended when none is valid. A
 * PTC_CLOCK_FREQ event follows a computation that leaves valid entries, so other parts can call
 * getValidData.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.commons.ui.RRBorder;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;
import com.microchip.mh3.plugin.ptc_manager_c21.config.TouchInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Panel to PTC Clock information.
 */
public class PtcClockPane extends JPanel implements SymbolListener {

    // Valid PTC clock data
    private Map<Object, Object> data = new LinkedHashMap<>();

    /**
     * Set by initialize and used by destroy, so destroy must only be called after initialize has
     * run.
     */
    DatabaseAgent agent = null;

    private JLabel arrow1;
    private JLabel arrow2;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler24;
    private Box.Filler filler25;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private Box.Filler filler6;
    private JSeparator greenSeparator5;
    private JLabel inputClock;
    private JLabel jLabel1;
    private JLabel jLabel5;
    private JPanel jPanel1;
    /**
     * The prescaler and ptcclock columns start empty. Each updateData(true) call refills them with
     * one label per prescaler in the same order, so the two columns line up row by row.
     */
    private JPanel prescaler;
    private JPanel ptcclock;
    private JPanel reset3;

    /**
     * Creates new form PtcClockPane
     */
    public PtcClockPane() {
        // Only builds the widgets; database reads and listener registration wait for initialize.
        initComponents();
    }

    /**
     * Initialize touch PTC_CLOCK script event listener.
     */
    public void initialize() {
        agent = TouchDatabaseAgent.getInstance();
        // When the prescaler symbol is absent the pane hides itself and registers nothing. Because
        // updateData returns early on an invisible pane, data then stays empty.
        if (agent.getSymbolByID("DEF_NOD_PTC_PRESCALER0") == null) {
            setVisible(false);
            return;
        }

        // Listen for the PTC Clock symbol changed.
        agent.addSymbolListener(agent.getSymbolByID("TOUCH_SCRIPT_EVENT"), this);

        // The cast assumes the channel count symbol holds an Integer. With zero channels no clock
        // data is computed at start-up, so data stays empty.
        int noOfChannels = (Integer) SymbolData.getParameterValue(MainView.COMPONENT_ID, "TOUCH_CHAN_ENABLE_CNT");
        if (noOfChannels > 0) {
            // This ID is read before updateData rewrites the symbol. The "sync" test below
            // therefore sees the stored value, and the start-up event needs both at least one
            // valid prescaler and "sync" in that ID.
            String freqSymbolID = SymbolData.getParameterValue(MainView.COMPONENT_ID, "PTC_CLOCK_FREQ").toString();

            // During start-up, setup defalt value for PTC clock
            updateData(false);

            // Send the event to update Heap and Timer symbol values if any change in clock pane
            if(data.size()!=0 && freqSymbolID.contains("sync")) {
                EventManager.instance().sendEvent(EventManager.Id.PTC_CLOCK_FREQ, false);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds a vertical stack: a title row, a green separator, the red/blue legend, and a
        // horizontal row. That row reads input clock, arrow, prescaler column, arrow, PTC clock
        // column, with fixed-width fillers (50 px at the ends, 25 px around the arrows) holding
        // the spacing.
        reset3 = new JPanel();
        jLabel5 = new JLabel();
        // filler24 stretches horizontally so the title stays at the left, and filler25 keeps a 15
        // px right margin.
        filler24 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        filler25 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        greenSeparator5 = new JSeparator();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        filler6 = new Box.Filler(new Dimension(50, 0), new Dimension(50, 0), new Dimension(50, 32767));
        inputClock = new JLabel();
        filler2 = new Box.Filler(new Dimension(25, 0), new Dimension(25, 0), new Dimension(25, 32767));
        arrow1 = new JLabel();
        filler3 = new Box.Filler(new Dimension(25, 0), new Dimension(25, 0), new Dimension(25, 32767));
        prescaler = new JPanel();
        filler4 = new Box.Filler(new Dimension(25, 0), new Dimension(25, 0), new Dimension(25, 32767));
        arrow2 = new JLabel();
        filler5 = new Box.Filler(new Dimension(25, 0), new Dimension(25, 0), new Dimension(25, 32767));
        ptcclock = new JPanel();
        filler1 = new Box.Filler(new Dimension(50, 0), new Dimension(50, 0), new Dimension(50, 32767));

        setBackground(new Color(255, 255, 255));
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        reset3.setBackground(new Color(255, 255, 255));
        reset3.setMaximumSize(new Dimension(32767, 40));
        reset3.setPreferredSize(new Dimension(168, 35));
        reset3.setLayout(new BoxLayout(reset3, BoxLayout.LINE_AXIS));

        jLabel5.setFont(new Font("Tahoma", 0, 14));
        jLabel5.setForeground(new Color(59, 114, 191));
        jLabel5.setText("PTC CLOCK FREQUENCY");
        jLabel5.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        jLabel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        reset3.add(jLabel5);
        reset3.add(filler24);
        reset3.add(filler25);

        add(reset3);

        greenSeparator5.setForeground(new Color(51, 204, 0));
        greenSeparator5.setMaximumSize(new Dimension(32767, 2));
        add(greenSeparator5);

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("<html><i> <font color='red'><b>Red</b></font> indicates invalid PTC-Clock Frequency. <br> <font color='#0079c1'><b>Blue</b></font> indicates valid PTC-Clock Frequency.</i></html>");
        jLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);
        jLabel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 1));
        jLabel1.setOpaque(true);
        add(jLabel1);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));
        jPanel1.add(filler6);

        inputClock.setBackground(new Color(51, 153, 255));
        inputClock.setForeground(new Color(255, 255, 255));
        inputClock.setHorizontalAlignment(SwingConstants.CENTER);
        inputClock.setText("GCLK/CLKPER");
        // The rounded border uses the label's own blue, so background and outline read as one box.
        // updateData(true) replaces the text with the measured frequency.
        inputClock.setBorder(new RRBorder(new Color(51, 153, 255), 2, 20));
        inputClock.setMaximumSize(new Dimension(130, 40));
        inputClock.setMinimumSize(new Dimension(130, 40));
        inputClock.setOpaque(true);
        jPanel1.add(inputClock);
        jPanel1.add(filler2);

        arrow1.setForeground(new Color(204, 204, 204));
        arrow1.setHorizontalAlignment(SwingConstants.CENTER);
        arrow1.setText("<html><span style='font-size:50px'> &#8594;</span></html>");
        arrow1.setMaximumSize(new Dimension(150, 80));
        arrow1.setMinimumSize(new Dimension(150, 80));
        jPanel1.add(arrow1);
        jPanel1.add(filler3);

        prescaler.setBackground(new Color(255, 255, 255));
        // Left empty here; each updateData(true) fills it with a header label and one label per
        // prescaler.
        prescaler.setLayout(new BoxLayout(prescaler, BoxLayout.PAGE_AXIS));
        jPanel1.add(prescaler);
        jPanel1.add(filler4);

        arrow2.setForeground(new Color(204, 204, 204));
        arrow2.setHorizontalAlignment(SwingConstants.CENTER);
        arrow2.setText("<html><span style='font-size:50px;'> &#8594;</span></html>");
        arrow2.setMaximumSize(new Dimension(150, 80));
        arrow2.setMinimumSize(new Dimension(150, 80));
        jPanel1.add(arrow2);
        jPanel1.add(filler5);

        ptcclock.setBackground(new Color(255, 255, 255));
        ptcclock.setLayout(new BoxLayout(ptcclock, BoxLayout.PAGE_AXIS));
        jPanel1.add(ptcclock);
        jPanel1.add(filler1);

        add(jPanel1);
    }

    /**
     * On Symbol Changed method for PTC Clock pane.
     *
     * @param  symbol
     */
    @Override
    public void symbolChanged(Symbol symbol) {
        // Every change of the script event symbol arrives here. Only the one whose string form is
        // exactly "ptcclock" triggers a recompute and redraw.
        if (!symbol.toString().equals("ptcclock")) { // check for PTC clock symbol id only
            return;
        }

        // Update the PTC clock data based on new symbol value
        updateData(true);

        // Send the event to update Heap and Timer symbol values if any change in clock pane
        if (data.size() != 0) {
            // No event is raised when no prescaler is valid; in that case updateData has already
            // written the ":range" marker to PTC_CLOCK_FREQ.
            EventManager.instance().sendEvent(EventManager.Id.PTC_CLOCK_FREQ, false);
        }
    }

    /**
     * Method to update PTC data
     *
     * @param  view
     */
    public void updateData(boolean view) {
        // Returns without touching data or the PTC_CLOCK_FREQ symbol, so a hidden pane keeps
        // whatever map it last computed.
        if (!isVisible()) {
            return;
        }

        String freqSymbolID = SymbolData.getParameterValue(MainView.COMPONENT_ID, "PTC_CLOCK_FREQ").toString();
        // Cuts the string at the last colon so the bare source clock symbol ID remains; for
        // example "X:range" becomes "X". Without this, a ":range" marker written by an earlier
        // call would become part of the ID looked up in the core component.
        freqSymbolID = freqSymbolID.contains(":") ? freqSymbolID.substring(0, freqSymbolID.lastIndexOf(":")) : freqSymbolID;
        // Divides by one million to turn the value into MHz, so 48000000 becomes 48.0. A
        // non-numeric value makes parseFloat throw NumberFormatException.
        float frequency
              = Float.parseFloat(SymbolData.getParameterValue("core", freqSymbolID).toString()) / 1000000.0f;

        if (view) {
            // Both columns are emptied first because each call appends a full set of labels;
            // without this, every redraw would stack duplicates.
            prescaler.removeAll();
            ptcclock.removeAll();
            inputClock.setText("<html> GCLK/CLKPER <br>" + String.format("%.4f MHz", frequency) + "</html>");
            prescaler.add(getDisplayLabel("Prescaler", true, BorderFactory.createEmptyBorder(0, 0, 10, 0)));
            ptcclock.add(getDisplayLabel("PTC Clock", true, BorderFactory.createEmptyBorder(0, 0, 10, 0)));
        }

        // Cleared before the loop so the map holds only this call's results and the size check at
        // the end reflects the current clock.
        data.clear();
        Map<String, String> limit = TouchInfo.getPTCClockRange();
        // The bounds are compared against MHz values below. A missing "min" or "max" key makes
        // parseFloat throw.
        float min = Float.parseFloat(limit.get("min"));
        float max = Float.parseFloat(limit.get("max"));

        // Evaluate which clock frequencies are valid:
        // Proceed with a for loop to store valid frequencies to show them in the map
        String[] preScalers = SymbolData.getKeyValueSetDisplayValues(MainView.COMPONENT_ID, "DEF_NOD_PTC_PRESCALER0");
        for (String preScaler : preScalers) {
            // Each prescaler display value must parse as an integer. With a 48 MHz input,
            // prescaler 16 gives 3.0 MHz, which is valid if the range were 1 to 4, while prescaler
            // 8 gives 6.0 MHz and is not. A prescaler of 0 gives Infinity, which fails the range
            // test.
            float ptcFrequency = frequency / (float) Integer.parseInt(preScaler);
            // Both bounds are inclusive, so a frequency exactly equal to min or max counts as
            // valid.
            boolean valid = min <= ptcFrequency && max >= ptcFrequency;

            // Add valid clock frequency for nodes frequency update
            if (valid) {
                // Because data is a LinkedHashMap, keys keep the order of the symbol's display
                // values. Values are the same "%.4f MHz" strings shown in the table, such as
                // "3.0000 MHz".
                data.put(preScaler, String.format("%.4f MHz", ptcFrequency));
            }

            if (view) {
                // Invalid prescalers are still drawn, only in red, so every option stays visible.
                prescaler.add(getDisplayLabel(preScaler, valid, null));
                ptcclock.add(getDisplayLabel(String.format("%.4f MHz", ptcFrequency), valid, null));
            }
        }

        if (view) {
            prescaler.revalidate();
            ptcclock.revalidate();
        }

        // An empty map appends ":range" to the stored ID. A non-empty map writes back the bare ID,
        // which clears any earlier marker; the next call strips the marker again at the top.
        freqSymbolID = data.size() == 0 ? freqSymbolID + ":range" : freqSymbolID;
        SymbolData.setCommonSymbolValue(MainView.COMPONENT_ID, "PTC_CLOCK_FREQ", freqSymbolID);
    }

    /**
     * Gets display label with given text.
     *
     * @param  text
     * @param  valid
     * @param  border
     *
     * @return
     */
    private JLabel getDisplayLabel(String text, boolean valid, Border border) {
        JLabel label = new JLabel(text, SwingConstants.CENTER);
        Dimension dim = new Dimension(120, 30);

        // A null border marks a value row, which gets a rounded gray outline and a 25 px height;
        // header labels pass an empty border and keep 30 px. Setting min, preferred and max sizes
        // alike stops BoxLayout from stretching the label.
        if (border == null) {
            border = new RRBorder(Color.GRAY, 2, 10);
            dim = new Dimension(120, 25);
        }

        label.setBorder(border);
        label.setMinimumSize(dim);
        label.setPreferredSize(dim);
        label.setMaximumSize(dim);

        // Blue and red match the legend text built in initComponents.
        Color foreground = valid ? new Color(47, 146, 205) : Color.red;
        label.setForeground(foreground);

        return label;
    }

    /**
     * Gets valid frequency index map of prescaler and ptc clock.
     *
     * @return
     */
    public Map<Object, Object> getValidData() {
        // Returns a copy, so callers can change the result without affecting the pane's map; the
        // copy keeps the prescaler order.
        return new LinkedHashMap<>(data);
    }

    /**
     * Destroy PTC Clock pane event listeners.
     */
    public void destroy() {
        agent.removeSymbolListener(agent.getSymbolByID("TOUCH_SCRIPT_EVENT"), this);
    }
}
