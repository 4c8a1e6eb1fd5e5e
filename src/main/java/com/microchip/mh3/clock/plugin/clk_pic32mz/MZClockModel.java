/*
 * Keeps the PIC32MZ clock view and the "core" symbols of the configuration database in step, in
 * both directions. refreshGui reads a fixed list of clock symbols and hands each value to the
 * matching view setter through refresh_symbol, then recomputes the view's text labels.
 * updateTreeView does the same for one changed symbol, after first reacting to the USB PLL, I2S
 * driver and I2S baud rate symbols in listeningSymbolChanged, which can also write the I2S
 * multiplier. updateSymbol carries view edits back into the database, converting the text by
 * symbol type. The view's event flag is turned off around the pushes in refresh_symbol and the
 * writes in updateSymbol, so a change made in one direction is not taken as a user edit in the
 * other.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mz;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ClockUtils;

import javax.swing.JPanel;

/**
 * Implements ClockModel with a single view, created in the constructor, and the component manager
 * of the shared database.
 */
public class MZClockModel implements ClockModel {
    /**
     * Symbol IDs that listeningSymbolChanged matches against the ID of a changed symbol.
     */
    private static final String _useUpllSymbolName = "USE_SYS_CLK_UPLL_NEEDED";
    private static final String _useI2SDriverSymbolName = "USE_DRV_I2S";
    /**
     * The I2S baud rate, multiplier, custom-multiplier flag and custom multiplier symbols, read
     * and written in listeningSymbolChanged.
     */
    private static final String _i2sBaudRate = "DRV_I2S_BAUD_RATE";
    private static final String _i2sMCLK = "DRV_I2S_BAUD_RATE_MULTIPLIER";
    private static final String _i2sUseCustomMCLK = "USE_DRV_I2S_CUSTOM_MULTIPLIER";
    private static final String _i2sCustomMCLK = "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER";
    /**
     * Upper frequency limit passed to ClockUtils.CalculateI2SMultiplier; it is static, so every
     * instance shares one value, and subclasses may change it.
     */
    protected static int maxBaudRateGeneratorFrequency = 24000000;

    private MZClockView clockView;
    protected boolean _eventsEnabled = true;
    /**
     * Fetched once in the constructor and used by listeningSymbolChanged; refresh_symbol and
     * updateSymbol fetch the component manager from Database.get() on each call instead.
     */
    private ComponentManager dB;

    public MZClockModel() {

        // The view is created here with a reference back to this model, before the database is
        // touched.
        if (clockView == null) {
            clockView = new MZClockView(this);
        }

        dB = Database.get().getComponentManager();
    }

    /**
     * Refreshes before returning, so the panel shows the current symbol values each time it is
     * fetched.
     */
    public JPanel getView() {
        refreshGui();
        return clockView;
    }


    /**
     * Pushes every listed symbol into the view, then recomputes the labels once at the end.
     */
    public void refreshGui() {

        try {
            clockView.setEventsEnabled(false);
            // The return value of refresh_symbol is ignored here, because the labels are
            // recomputed unconditionally afterwards; the order of this list is the order in which
            // the view setters are called.
            refresh_symbol("CONFIG_POSCMOD");
            refresh_symbol("CONFIG_FPLLIDIV");
            refresh_symbol("CONFIG_FPLLMULT");
            refresh_symbol("CONFIG_FPLLODIV");
            refresh_symbol("CONFIG_FPLLICLK");
            refresh_symbol("CONFIG_FSOSCEN");
            refresh_symbol("CONFIG_FNOSC");
            refresh_symbol("CONFIG_OSCIOFNC");
            refresh_symbol("CONFIG_UPLLFSEL");
            refresh_symbol("CONFIG_FCKSM");
            refresh_symbol("CONFIG_FPLLRNG");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV1");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV2");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV3");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV4");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV5");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV7");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV8");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE1");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE2");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE3");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE4");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM1");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM2");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM3");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM4");
            refresh_symbol("CONFIG_SYS_CLK_RODIV1");
            refresh_symbol("CONFIG_SYS_CLK_RODIV2");
            refresh_symbol("CONFIG_SYS_CLK_RODIV3");
            refresh_symbol("CONFIG_SYS_CLK_RODIV4");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK3_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK4_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK5_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK7_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK8_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK2_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_OE");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SOSCEN");
            refresh_symbol("CONFIG_SYS_CLK_FRCDIV");
            clockView.setEventsEnabled(true);


            // The label recomputation is bracketed by setRefreshGUI true and false, the same
            // bracket that updateTreeView uses.
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);

        } catch (Exception ex) {
            Log.Subsystem subsystem = Log.Subsystem.MHC;
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Not able refresh clock symbols." + ex.getMessage(), Log.Level.DEBUG);
        }
    }

    /**
     * Dispatches on the changed symbol's ID; IDs other than the six listed are ignored.
     */
    private void listeningSymbolChanged(Symbol sym) {

        if (sym.getID().equals(_useUpllSymbolName)) {
            clockView.setUSBNeeded(sym);
        } else if (sym.getID().equals(_i2sBaudRate) | sym.getID().equals(_i2sUseCustomMCLK)| sym.getID().equals(_i2sCustomMCLK)) {

            // Each value is read as text from "core", whichever of the three I2S symbols triggered
            // the call.
            String baudRateString = dB.getSymbolValue(null, "core", _i2sBaudRate).toString();
            String mclkString = dB.getSymbolValue(null, "core", _i2sMCLK).toString();

            // If the custom multiplier symbol does not exist, its value is treated as an empty
            // string, and the check below then skips the update when it is in use.
            Symbol customMCLKSym = dB.getSymbolByID(null, "core", _i2sCustomMCLK);
            String customMCLKString = customMCLKSym == null ? "" : dB.getSymbolValue(null, "core", _i2sCustomMCLK).toString();

            // The custom multiplier counts as in use only when the flag's text is "true", ignoring
            // case.
            boolean useCustomMCLK = dB.getSymbolValue(null, "core", _i2sUseCustomMCLK).toString().equalsIgnoreCase("true");

            // Nothing is written when the baud rate or multiplier is empty, or the custom
            // multiplier is empty or absent while it is in use.
            if (baudRateString.isEmpty() | mclkString.isEmpty() | (useCustomMCLK & customMCLKString.isEmpty())) {
                return;
            }

            // Without a custom multiplier, a new multiplier is derived from the baud rate and the
            // current multiplier under the 24 MHz limit and written back. That write does not
            // re-enter this branch, since the multiplier ID is not one of the three that select
            // it.
            if (!useCustomMCLK) {
                mclkString = ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, maxBaudRateGeneratorFrequency);
                dB.setSymbolUserValue(null, "core", _i2sMCLK, mclkString);

            } else {
                // With a custom multiplier, its text is copied as it stands into the multiplier
                // symbol.
                mclkString = customMCLKString;
                dB.setSymbolUserValue(null, "core", _i2sMCLK, customMCLKString);
            }

        } else if (sym.getID().equals(_useI2SDriverSymbolName)) {
            // Whether the I2S driver is used decides the I2S clock state in the view.
            clockView.setI2SClockNeeded(sym);
        }
    }

    /**
     * Returns true when the symbol went to a view setter that affects the labels, and false for a
     * null ID, an ID not in the switch, and CONFIG_SYS_CLK_FRCDIV.
     */
    private boolean refresh_symbol(String sym) {

        boolean needRefresh = false;

        if (sym == null) {
            return needRefresh;
        }

        clockView.setEventsEnabled(false);

        // The value is read before the switch, so even an ID with no case must exist and have a
        // value; it reaches the setters as the text from toString.
        String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

        switch (sym) {

            case "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL":
                clockView.poscfrequency_set(symValue);
                needRefresh = true;
                break;

            case "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL":
                clockView.soscfrequency_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_POSCMOD":
                clockView.poscmod_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_UPLLFSEL":
                clockView.upllfsel_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_OSCIOFNC":
                clockView.osciofnc_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FNOSC":
                clockView.fnosc_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FSOSCEN":
                clockView.fsoscen_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FPLLODIV":
                clockView.fpllodiv_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FPLLMULT":
                clockView.fpllimult_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FPLLICLK":
                clockView.fplliclk_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FPLLIDIV":
                clockView.fpllidiv_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FCKSM":
                clockView.fcksm_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FPLLRNG":
                clockView.fpllrng_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV1":
                clockView.peripheralBusClkDiv1_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV2":
                clockView.peripheralBusClkDiv2_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV3":
                clockView.peripheralBusClkDiv3_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV4":
                clockView.peripheralBusClkDiv4_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV5":
                clockView.peripheralBusClkDiv5_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV7":
                clockView.peripheralBusClkDiv7_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV8":
                clockView.peripheralBusClkDiv8_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE2":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE3":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE4":

                // The four reference clock groups pass the symbol ID with the value, so one setter
                // serves all four channels; for example CONFIG_SYS_CLK_RODIV3 falls through to
                // rodiv_set with that ID.
                clockView.rosel_set(sym, symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_ROTRIM1":
            case "CONFIG_SYS_CLK_ROTRIM2":
            case "CONFIG_SYS_CLK_ROTRIM3":
            case "CONFIG_SYS_CLK_ROTRIM4":
                clockView.rotrim_set(sym, symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_RODIV1":
            case "CONFIG_SYS_CLK_RODIV2":
            case "CONFIG_SYS_CLK_RODIV3":
            case "CONFIG_SYS_CLK_RODIV4":
                clockView.rodiv_set(sym, symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBCLK2_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK3_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK4_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK5_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK7_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK8_ENABLE":
                // The enable and output-enable setters receive only the ID, not the value read
                // above.
                clockView.pbclkoex_set(sym);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_REFCLK1_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK2_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK3_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK4_ENABLE":
                clockView.refclkoex_set(sym);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_REFCLK1_OE":
            case "CONFIG_SYS_CLK_REFCLK2_OE":
            case "CONFIG_SYS_CLK_REFCLK3_OE":
            case "CONFIG_SYS_CLK_REFCLK4_OE":
                clockView.refclkoe_set(sym);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_FRCDIV":
                // needRefresh stays false here, so a change to this symbol alone does not make
                // updateTreeView recompute the labels.
                clockView.frcdiv_set(sym);
                break;
            // Unlisted IDs leave the view untouched and return false.
            default:
                break;
        }
        clockView.setEventsEnabled(true);

        return needRefresh;
    }

    /**
     * Writes a value from the view into the "core" symbol, converted by symbol type. Booleans are
     * true only for "y". KeyValueSet takes the value as a decimal index. Integer, Long and Hex
     * are parsed with Integer.decode, as hex after a "0x" prefix, so text that does not parse
     * throws NumberFormatException. Other symbol types are ignored. Events are off while writing
     * so the resulting database change is not applied back to the view as a user edit.
     */
    @Override
    public void updateSymbol(String id, String value) {

        clockView.setEventsEnabled(false);
        ConfigurationDatabase dB = Database.get();
        // The ID is expected to name an existing "core" symbol, since its type is read straight
        // away.
        Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
        switch (sym.getSymbolType()) {
            case "Boolean":
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y"));
                break;
            case "String":
            case "Combo":
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
                break;
            case "KeyValueSet":
                // The value must be a plain decimal index, so "2" selects entry 2 while "0x2"
                // throws NumberFormatException.
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
                symbol.setUserValue(Integer.parseInt(value));
                break;
            case "Integer":
            case "Long":
            case "Hex":
                // Integer.decode also reads a leading 0 as octal: "0x10" and "16" both give 16,
                // but "010" gives 8.
                dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                break;
            default:
                break;
        }
        clockView.setEventsEnabled(true);
    }

    /**
     * Handles one changed symbol; a null symbol is ignored.
     */
    public void updateTreeView(Symbol sym) {

        if (sym == null) {
            return;
        }

        // The listener runs first, so any I2S multiplier write is made before the view is
        // refreshed.
        listeningSymbolChanged(sym);

        // Defer a full refresh until the view regains focus
        if (!clockView.hasFocus()) {
            clockView.setRefocusRefresh(true);
        }

        // The labels are recomputed only when refresh_symbol pushed the value into a setter that
        // affects them.
        boolean needRefresh = refresh_symbol(sym.getID());
        if (needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        }
    }
}
