package com.microchip.mh3.clockmanager;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;

import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Clock screen drawn as a form: titled sections of labelled controls, one per "core" symbol, and
 * labels with the frequencies computed from them. A control is chosen by the symbol's type
 * (check box, combo box, spinner or text field); a user edit is written through
 * ClockModel.updateSymbol and the frequencies are computed again by refreshTextLabels.
 */
public abstract class FormClockView extends ClockView {

    protected final ComponentManager dB = Database.get().getComponentManager();
    /**
     * Off while a model pushes values into the controls, so they are not written back.
     */
    protected boolean _eventsEnabled = true;
    /**
     * Set by setRefocusRefresh and cleared by the paint that acts on it.
     */
    private boolean _refocusRefresh = false;
    private boolean _usbNeeded = false;
    private boolean _i2sNeeded = false;
    private int _i2sBaudRate = 0;
    private int _i2sMultiplier = 0;
    /**
     * One entry per symbol ID. If control is called twice with the same ID, only the later control
     * is reached by set and value.
     */
    private final Map<String, JComponent> controls = new HashMap<>();
    /**
     * IDs whose combo box is written and read by index rather than by text.
     */
    private final Set<String> keyValueSets = new HashSet<>();
    /**
     * Keyed by the key given to output. publish shows its value under the symbol ID, so frequency
     * labels must use that ID as key.
     */
    private final Map<String, JLabel> outputs = new HashMap<>();
    /**
     * control, output and button add to this panel, so section must be called before them.
     */
    private JPanel section;
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    protected FormClockView(ClockModel model) {
        super(model);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /**
     * Recomputes the frequency labels from the controls and publishes them.
     */
    public abstract void refreshTextLabels();

    protected void section(String title) {
        // Zero rows means any number of rows in two columns: caption on the left, control on the
        // right.
        section = new JPanel(new GridLayout(0, 2, 8, 2));
        section.setBorder(BorderFactory.createTitledBorder(title));
        add(section);
    }

    /**
     * Adds a labelled control for a "core" symbol; a symbol the database lacks gets a disabled
     * field.
     */
    protected void control(String caption, String id) {
        Symbol sym = dB.getSymbolByID(null, "core", id);
        // A missing symbol takes the default branch and gets a disabled text field.
        String type = sym == null ? "" : sym.getSymbolType();
        JComponent c;
        switch (type) {
            case "Boolean":
                JCheckBox box = new JCheckBox();
                box.addItemListener(e -> edited(id));
                c = box;
                break;
            case "Combo":
            case "KeyValueSet":
                JComboBox<String> combo = new JComboBox<>();
                if (sym instanceof KeyValueSetSymbol) {
                    keyValueSets.add(id);
                    ((KeyValueSetSymbol) sym).getValues().forEach(pair -> combo.addItem(pair.key));
                } else {
                    ((ComboSymbol) sym).getValues().forEach(combo::addItem);
                }
                combo.addActionListener(e -> edited(id));
                c = combo;
                break;
            case "Integer":
            case "Long":
            case "Hex":
                JSpinner spinner = new JSpinner(new SpinnerNumberModel(Long.valueOf(0), null, null, Long.valueOf(1)));
                // The listener also fires on setValue, which is why set turns _eventsEnabled off.
                spinner.addChangeListener(e -> edited(id));
                c = spinner;
                break;
            default:
                JTextField field = new JTextField();
                field.addActionListener(e -> edited(id));
                field.setEnabled(sym != null);
                c = field;
        }
        controls.put(id, c);
        section.add(new JLabel(caption));
        section.add(c);
        // set switches events off, so showing the initial value writes nothing back.
        setFromSymbol(id);
    }

    /**
     * Adds a label that shows a computed value under the given key.
     */
    protected void output(String caption, String key) {
        JLabel label = new JLabel("0");
        outputs.put(key, label);
        section.add(new JLabel(caption));
        section.add(label);
    }

    protected void button(String caption, Runnable action) {
        JButton button = new JButton(caption);
        button.addActionListener(e -> action.run());
        // The empty label keeps the button in the right-hand column.
        section.add(new JLabel());
        section.add(button);
    }

    private void edited(String id) {
        if (!_eventsEnabled || _model == null) {
            return;
        }
        JComponent c = controls.get(id);
        String text = value(id);
        if (c instanceof JCheckBox) {
            // A check box is written as "y"/"n". A key-value set is written as its index, e.g. "2"
            // for the third key.
            text = ((JCheckBox) c).isSelected() ? "y" : "n";
        } else if (keyValueSets.contains(id)) {
            text = String.valueOf(((JComboBox<?>) c).getSelectedIndex());
        }
        _model.updateSymbol(id, text);
        // The labels are recomputed after every user edit.
        refreshTextLabels();
    }

    /**
     * Shows a value without writing it back. A Key-value set takes the index that the database
     * holds, or a key; a value the control cannot show leaves it as it is.
     */
    public void set(String id, String value) {
        JComponent c = controls.get(id);
        if (c == null || value == null) {
            return;
        }
        // The previous flag is restored rather than set to true, so a call made while events are
        // off leaves them off.
        boolean events = _eventsEnabled;
        _eventsEnabled = false;
        try {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(value.equalsIgnoreCase("true") || value.equals("y"));
            } else if (c instanceof JComboBox) {
                JComboBox<?> combo = (JComboBox<?>) c;
                // Digits select by index, e.g. "2" selects the third entry. An index out of range
                // throws IllegalArgumentException, which the catch absorbs.
                if (keyValueSets.contains(id) && value.matches("\\d+")) {
                    combo.setSelectedIndex(Integer.parseInt(value));
                } else {
                    combo.setSelectedItem(value);
                }
            } else if (c instanceof JSpinner) {
                ((JSpinner) c).setValue(Long.decode(value));
            } else {
                ((JTextField) c).setText(value);
            }
        } catch (RuntimeException ex) {
        } finally {
            // Runs even when the value failed to apply, so the flag is never left off.
            _eventsEnabled = events;
        }
    }

    /**
     * Shows the value the database holds for the symbol.
     */
    public void setFromSymbol(String id) {
        Object value = dB.getSymbolValue(null, "core", id);
        if (value != null) {
            set(id, value.toString());
        }
    }

    /**
     * Sets a control as a user would, so the value is written to its symbol.
     */
    protected void apply(String id, String value) {
        set(id, value);
        // If set could not show the value, the control's current value is written instead.
        if (controls.containsKey(id)) {
            edited(id);
        }
    }

    protected boolean has(String id) {
        return controls.containsKey(id);
    }

    /**
     * The control's text: the selected item or key, the number, or "true"/"false".
     */
    protected String value(String id) {
        JComponent c = controls.get(id);
        if (c instanceof JCheckBox) {
            return String.valueOf(((JCheckBox) c).isSelected());
        } else if (c instanceof JComboBox) {
            return String.valueOf(((JComboBox<?>) c).getSelectedItem());
        } else if (c instanceof JSpinner) {
            return String.valueOf(((JSpinner) c).getValue());
        } else if (c instanceof JTextField) {
            return ((JTextField) c).getText();
        }
        // With no control, number gives 0 and on gives false.
        return "";
    }

    /**
     * The first number in the control's text, e.g. 4 for "DIV_4"; 0 when there is none.
     */
    protected long number(String id) {
        Matcher m = DIGITS.matcher(value(id));
        return m.find() ? Long.parseLong(m.group()) : 0;
    }

    protected boolean on(String id) {
        String text = value(id);
        // Only "true" (check box) or "ON" in any case counts as on; "y" and every other text is
        // off.
        return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("ON");
    }

    protected void show(String key, String text) {
        JLabel label = outputs.get(key);
        if (label != null) {
            label.setText(text);
        }
    }

    /**
     * Shows a frequency and writes it to the String symbol of that ID when it changed.
     */
    protected void publish(String id, long hz) {
        show(id, hz + " Hz");
        Object old = dB.getSymbolValue(null, "core", id);
        // A symbol missing from the database is not created. An unchanged value is not written
        // again.
        if (old != null && !old.toString().equals(String.valueOf(hz))) {
            dB.setSymbolUserValue(null, "core", id, String.valueOf(hz));
        }
    }

    /**
     * Source / input divider * multiplier / output divider, dividers below 1 counting as 1.
     */
    protected static long pll(long input, long inputDivider, long multiplier, long outputDivider) {
        // Division runs before multiplication and truncates. For example, pll(8000000, 2, 24, 2) =
        // 48000000, but pll(10, 3, 3, 1) = 9.
        return input / Math.max(1, inputDivider) * multiplier / Math.max(1, outputDivider);
    }

    /**
     * The frequency of the first source whose name the text holds, e.g. "SPLL" in "PLL_SPLL"; the
     * map is searched in its order, so longer names go before the names they contain.
     */
    protected static long source(String text, Map<String, Long> sources) {
        for (Map.Entry<String, Long> e : sources.entrySet()) {
            // Only the text is upper-cased, so map keys must be upper case. When nothing matches,
            // the result is 0.
            if (text.toUpperCase().contains(e.getKey())) {
                return e.getValue();
            }
        }
        return 0;
    }

    /**
     * Rows of peripheral bus clock n: divider CONFIG_SYS_CLK_PBDIVn, enable
     * CONFIG_SYS_CLK_PBCLKn_ENABLE (when the bus has one) and the frequency.
     */
    protected void peripheralClockRows(int n, boolean enable) {
        section("Peripheral Bus Clock " + n);
        control("PBCLK" + n + " Divider", "CONFIG_SYS_CLK_PBDIV" + n);
        if (enable) {
            control("PBCLK" + n + " Enable", "CONFIG_SYS_CLK_PBCLK" + n + "_ENABLE");
        }
        output("PBCLK" + n + " Frequency", "CONFIG_SYS_CLK_PBCLK" + n + "_FREQ");
    }

    /**
     * PBCLKn = SYSCLK / PBDIVn, 0 while its enable is off; published to
     * CONFIG_SYS_CLK_PBCLKn_FREQ.
     */
    protected long peripheralClock(int n, long sysclk) {
        String enable = "CONFIG_SYS_CLK_PBCLK" + n + "_ENABLE";
        // A bus with no enable control always runs. For example, SYSCLK 200000000 with "DIV_2"
        // gives 100000000.
        long hz = has(enable) && !on(enable) ? 0 : sysclk / Math.max(1, number("CONFIG_SYS_CLK_PBDIV" + n));
        publish("CONFIG_SYS_CLK_PBCLK" + n + "_FREQ", hz);
        return hz;
    }

    /**
     * Rows of reference clock m: source, RODIV, ROTRIM, enable, output enable and the frequency.
     */
    protected void referenceClockRows(int m, boolean outputEnable) {
        section("Reference Clock " + m);
        control("REFCLK" + m + " Source", "CONFIG_SYS_CLK_REFCLK_SOURCE" + m);
        control("RODIV" + m, "CONFIG_SYS_CLK_RODIV" + m);
        control("ROTRIM" + m, "CONFIG_SYS_CLK_ROTRIM" + m);
        control("REFCLK" + m + " Enable", "CONFIG_SYS_CLK_REFCLK" + m + "_ENABLE");
        if (outputEnable) {
            control("REFCLK" + m + " Output Enable", "CONFIG_SYS_CLK_REFCLK" + m + "_OE");
        }
        output("REFCLK" + m + " Frequency", "CONFIG_SYS_CLK_REFCLK" + m + "_FREQ");
    }

    /**
     * REFCLKm = source / (2 * (RODIV + ROTRIM / 512)), the source itself when RODIV is 0, and 0
     * while the clock is disabled; published to CONFIG_SYS_CLK_REFCLKm_FREQ.
     */
    protected long referenceClock(int m, Map<String, Long> sources) {
        long input = source(value("CONFIG_SYS_CLK_REFCLK_SOURCE" + m), sources);
        long rodiv = number("CONFIG_SYS_CLK_RODIV" + m);
        // ROTRIM adds 1/512 steps. For example, RODIV 1 and ROTRIM 256 give 2 * 1.5 = 3, so
        // 100000000 Hz becomes 33333333 after the cast.
        double divider = 2.0 * (rodiv + number("CONFIG_SYS_CLK_ROTRIM" + m) / 512.0);
        // The enable check comes first, so a disabled clock is 0 even when RODIV is 0.
        long hz = !on("CONFIG_SYS_CLK_REFCLK" + m + "_ENABLE") ? 0 : rodiv == 0 ? input : (long) (input / divider);
        publish("CONFIG_SYS_CLK_REFCLK" + m + "_FREQ", hz);
        return hz;
    }

    /**
     * Rows that show what drivers request: the USB PLL and the I2S clock.
     */
    protected void requestRows() {
        section("Requested by Drivers");
        output("USB PLL", "USB");
        output("I2S Clock", "I2S");
    }

    public void setUSBNeeded(Symbol sym) {
        // Only the symbol's ID is used; the value is read from the database. A null value becomes
        // "null" and counts as not needed.
        _usbNeeded = "true".equalsIgnoreCase(String.valueOf(dB.getSymbolValue(null, "core", sym.getID())));
        show("USB", _usbNeeded ? "needed" : "not needed");
    }

    /**
     * When the I2S clock is not needed, the baud rate and multiplier are cleared.
     */
    public void setI2SClockNeeded(Symbol sym) {
        _i2sNeeded = "true".equalsIgnoreCase(String.valueOf(dB.getSymbolValue(null, "core", sym.getID())));
        if (!_i2sNeeded) {
            _i2sBaudRate = _i2sMultiplier = 0;
        }
        showI2S();
    }

    public void setI2SBaudAndMultiplier(int baudRate, int multiplier) {
        _i2sBaudRate = baudRate;
        _i2sMultiplier = multiplier;
        showI2S();
    }

    private void showI2S() {
        // The cast makes the product a long, so it cannot overflow int. For example, 48000 * 256
        // gives "12288000 Hz".
        show("I2S", _i2sNeeded ? (long) _i2sBaudRate * _i2sMultiplier + " Hz" : "not needed");
    }

    public void setEventsEnabled(boolean b) {
        _eventsEnabled = b;
    }

    /**
     * The labels are computed on every refreshTextLabels call, so the models' flag around it
     * needs no state here.
     */
    public void setRefreshGUI(boolean enable) {
    }

    /**
     * Set by the models when a symbol changed while the view had no focus: the next paint
     * computes the labels again.
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (_refocusRefresh) {
            // The flag is cleared before recomputing, so each request is served by one paint.
            _refocusRefresh = false;
            refreshTextLabels();
        }
    }
}
