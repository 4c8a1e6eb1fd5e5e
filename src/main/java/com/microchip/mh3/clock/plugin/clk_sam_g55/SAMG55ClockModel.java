/*
 * Keeps a Swing clock diagram view in step with the clock symbols of the "core" component in the
 * configuration database, in both directions. Building the model creates its one view. getView and
 * refreshGui push a fixed list of symbol values into that view through refresh_symbol, which picks
 * a view setter by symbol ID. Edits made in the view come back through updateSymbol, which
 * converts the text by the symbol's declared type before storing it. updateTreeView pushes one
 * changed symbol into the view. Each path turns view events off while it writes and turns them on
 * again afterwards.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g55;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;

import javax.swing.JPanel;

public class SAMG55ClockModel implements ClockModel {

    /**
     * The one view this model drives. Each method uses it without a null check, so it must be set
     * before any of them runs, which the constructor does.
     */
    private SAMG55ClockView clockView = null;

    public SAMG55ClockModel() {

        if (clockView == null) {
            clockView = new SAMG55ClockView(this);
        }
    }

    /**
     * The refresh runs on each call, so every fetch of the panel shows the database values current
     * at that moment.
     */
    public JPanel getView() {
        // update the GUI components' states from the current symbol values
        refreshGui();

        // return view
        return clockView;
    }

    /**
     * Refresh all GUI component initial states
     *
     */
    public void refreshGui() {
        // An exception from any step ends the whole refresh and is discarded. The steps after it,
        // including re-enabling events and redrawing the labels, then do not run.
        try {
            // refresh_symbol turns events back on at its own end, so this setting holds only until
            // the first call below returns.
            clockView.setEventsEnabled(false);
            // Update all symbols
            refresh_symbol("MAIN_CLOCK_EXTERNAL_VAL");
            refresh_symbol("SLCK_EXTERNAL_VAL");

            // Oscillator and main clock source settings come first, then PLL, master clock, USB,
            // I2S and programmable clock settings, and finally the frequency readouts.
            refresh_symbol("CKGR_MOR_MOSCXTBY");
            refresh_symbol("CKGR_MOR_MOSCXTEN");
            refresh_symbol("CKGR_MOR_MOSCRCF");
            refresh_symbol("CKGR_MOSCXTST");
            refresh_symbol("CKGR_MOR_MOSCRCEN");
            refresh_symbol("CKGR_MOR_MOSCSEL");
            refresh_symbol("SUPC_MR_OSCBYPASS");
            refresh_symbol("SUPC_CR_MDXTALSEL");

            refresh_symbol("CKGR_PLLAR_MULA");
            refresh_symbol("CKGR_PLLBR_MULA");
            refresh_symbol("PLLA_ENABLE");
            refresh_symbol("PLLA_CLOCK_FREQUENCY");
            refresh_symbol("PLLB_ENABLE");
            refresh_symbol("PLLB_CLOCK_FREQUENCY");

            refresh_symbol("PMC_MCKR_PLLADIV2");
            refresh_symbol("PMC_MCKR_PLLBDIV2");
            refresh_symbol("PMC_MCKR_CSS");
            refresh_symbol("PMC_MCKR_PRES");

            refresh_symbol("PMC_USB_USBS");
            refresh_symbol("PMC_USB_USBDIV");
            refresh_symbol("USBFS_CLOCK_FREQUENCY");
            refresh_symbol("CLK_I2S0_CLKSEL");
            refresh_symbol("CLK_I2S1_CLKSEL");

            refresh_symbol("PMC_SCER_PCK0");
            refresh_symbol("PMC_SCER_PCK1");
            refresh_symbol("PMC_SCER_PCK2");
            refresh_symbol("PMC_SCER_PCK3");
            refresh_symbol("PMC_SCER_PCK4");
            refresh_symbol("PMC_SCER_PCK5");
            refresh_symbol("PMC_SCER_PCK6");
            refresh_symbol("PMC_SCER_PCK7");
            refresh_symbol("PMC_PCK0_CSS");
            refresh_symbol("PMC_PCK1_CSS");
            refresh_symbol("PMC_PCK2_CSS");
            refresh_symbol("PMC_PCK3_CSS");
            refresh_symbol("PMC_PCK4_CSS");
            refresh_symbol("PMC_PCK5_CSS");
            refresh_symbol("PMC_PCK6_CSS");
            refresh_symbol("PMC_PCK7_CSS");
            refresh_symbol("PMC_PCK0_PRES");
            refresh_symbol("PMC_PCK1_PRES");
            refresh_symbol("PMC_PCK2_PRES");
            refresh_symbol("PMC_PCK3_PRES");
            refresh_symbol("PMC_PCK4_PRES");
            refresh_symbol("PMC_PCK5_PRES");
            refresh_symbol("PMC_PCK6_PRES");
            refresh_symbol("PMC_PCK7_PRES");

            // After this point the calls all pass computed frequencies, not user settings, to the
            // view.
            refresh_symbol("MASTER_CLOCK_FREQUENCY");
            refresh_symbol("CPU_CLOCK_FREQUENCY");
            refresh_symbol("SYSTICK_CLOCK_FREQUENCY");
            refresh_symbol("SLCK_CLOCK_FREQUENCY");
            refresh_symbol("SLCK_EXTERNAL_VAL");
            refresh_symbol("MAIN_CLOCK_FREQUENCY");

            clockView.setEventsEnabled(true);
            // The labels are recomputed once, after every value has been set, rather than once per
            // symbol. The refresh flag is raised only for the length of that call.
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);

        } catch (Exception e) {
        }
    }

    /**
     * Reads the symbol's current value, converts it to text and hands it to the view setter that
     * matches the ID. Returns true when the ID matched a case. Returns false for null, and for an
     * ID with no case, in which case nothing in the view changes. If the lookup yields null,
     * toString throws before events are re-enabled.
     */
    private boolean refresh_symbol(String sym) {
        boolean needRefresh = false;

        if (sym == null) {
            return needRefresh;
        }

        clockView.setEventsEnabled(false);

        // Each setter gets the text form of the value, whatever type the symbol stores.
        String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

        switch (sym) {
            case "MAIN_CLOCK_EXTERNAL_VAL": {
                clockView.mainclkxtal_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_MOR_MOSCSEL": {
                clockView.moscsel_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_MOR_MOSCRCF": {
                clockView.moscrcf_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_MOR_MOSCXTBY": {
                clockView.moscxtby_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_MOR_MOSCXTEN": {
                clockView.moscxten_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_MOSCXTST": {
                clockView.moscxtst_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_MOR_MOSCRCEN": {
                clockView.moscrcen_set(symValue);
                needRefresh = true;
                break;
            }
            case "SUPC_MR_OSCBYPASS": {
                clockView.oscbypass_set(symValue);
                needRefresh = true;
                break;
            }
            case "SUPC_CR_MDXTALSEL": {
                clockView.xtalsel_set(symValue);
                needRefresh = true;
                break;
            }

            case "PLLA_ENABLE": {
                clockView.pllaEnable_set(symValue);
                needRefresh = true;
                break;
            }
            case "PLLA_CLOCK_FREQUENCY": {
                clockView.pllaFrq_set(symValue);
                needRefresh = true;
                break;
            }
            case "PLLB_ENABLE": {
                clockView.pllbEnable_set(symValue);
                needRefresh = true;
                break;
            }
            case "PLLB_CLOCK_FREQUENCY": {
                clockView.pllbFrq_set(symValue);
                needRefresh = true;
                break;
            }

            case "PMC_MCKR_PLLADIV2": {
                clockView.pllaDivEnable_set(symValue);
                needRefresh = true;
                break;
            }
            case "PMC_MCKR_PLLBDIV2": {
                clockView.pllbDivEnable_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_PLLAR_MULA": {
                clockView.pllaMul_set(symValue);
                needRefresh = true;
                break;
            }
            case "CKGR_PLLBR_MULA": {
                clockView.pllbMul_set(symValue);
                needRefresh = true;
                break;
            }
            case "PMC_MCKR_CSS": {
                clockView.mckrCSS_set(symValue);
                needRefresh = true;
                break;
            }
            case "PMC_MCKR_PRES": {
                clockView.mckrPRES_set(symValue);
                needRefresh = true;
                break;
            }
            // This ID is not in refreshGui's list, so it reaches the view only through
            // updateTreeView.
            case "PMC_CKGR_UCKR_UPLLEN": {
                clockView.upllen_set(symValue);
                needRefresh = true;
                break;
            }
            case "PMC_USB_USBS": {
                clockView.usbs_set(symValue);
                needRefresh = true;
                break;
            }
            case "PMC_USB_USBDIV": {
                clockView.usbDiv_set(symValue);
                needRefresh = true;
                break;
            }
            case "USBFS_CLOCK_FREQUENCY": {
                clockView.usbfsfreq_set(symValue);
                needRefresh = true;
                break;
            }
            case "CLK_I2S0_CLKSEL": {
                clockView.udpClkI2S0_set(symValue);
                needRefresh = true;
                break;
            }
            case "CLK_I2S1_CLKSEL": {
                clockView.udpClkI2S1_set(symValue);
                needRefresh = true;
                break;
            }
            // The eight programmable clock enables share one setter. The ID itself is passed along
            // with the value, and it is the only thing in the call that tells PCK0 from PCK7.
            case "PMC_SCER_PCK0":
            case "PMC_SCER_PCK1":
            case "PMC_SCER_PCK2":
            case "PMC_SCER_PCK3":
            case "PMC_SCER_PCK4":
            case "PMC_SCER_PCK5":
            case "PMC_SCER_PCK6":
            case "PMC_SCER_PCK7": {
                clockView.scerPck_set(sym, symValue);
                needRefresh = true;
                break;
            }
            // Same sharing as the enable group above, here for the clock source selection of each
            // PCK.
            case "PMC_PCK0_CSS":
            case "PMC_PCK1_CSS":
            case "PMC_PCK2_CSS":
            case "PMC_PCK3_CSS":
            case "PMC_PCK4_CSS":
            case "PMC_PCK5_CSS":
            case "PMC_PCK6_CSS":
            case "PMC_PCK7_CSS": {
                clockView.pckcss_set(sym, symValue);
                needRefresh = true;
                break;
            }
            // Same sharing again, for the prescaler of each PCK.
            case "PMC_PCK0_PRES":
            case "PMC_PCK1_PRES":
            case "PMC_PCK2_PRES":
            case "PMC_PCK3_PRES":
            case "PMC_PCK4_PRES":
            case "PMC_PCK5_PRES":
            case "PMC_PCK6_PRES":
            case "PMC_PCK7_PRES": {
                clockView.pckpres_set(sym, symValue);
                needRefresh = true;
                break;
            }
            case "MASTER_CLOCK_FREQUENCY": {
                clockView.masterClk_set(symValue);
                needRefresh = true;
                break;
            }
            case "CPU_CLOCK_FREQUENCY": {
                clockView.cpuClk_set(symValue);
                needRefresh = true;
                break;
            }
            case "SYSTICK_CLOCK_FREQUENCY": {
                clockView.systickClk_set(symValue);
                needRefresh = true;
                break;

            }
            case "SLCK_CLOCK_FREQUENCY": {
                clockView.slckClk_set(symValue);
                needRefresh = true;
                break;
            }
            // A single symbol value feeds two different view setters.
            case "SLCK_EXTERNAL_VAL": {
                clockView.slckExternalVal_set(symValue);
                clockView.slowclkxtal_set(symValue);
                needRefresh = true;
                break;
            }
            case "MAIN_CLOCK_FREQUENCY": {
                clockView.mainck_set(symValue);
                needRefresh = true;
                break;
            }
        }
        // Events are turned on unconditionally. A caller that switched them off beforehand, as
        // refreshGui does, does not keep them off across this call.
        clockView.setEventsEnabled(true);
        return needRefresh;
    }

    /**
     * Stores a value entered in the view, converting the text according to the symbol's type. A
     * type with no case stores nothing. An unknown ID gives a null symbol, and getSymbolType then
     * throws. If that happens, or a parse below throws, events stay off.
     */
    @Override
    public void updateSymbol(String id, String value) {
        clockView.setEventsEnabled(false);

        ConfigurationDatabase dB = Database.get();
        Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);

        switch (sym.getSymbolType()) {
            case "Boolean": {
                // Only the exact text "y" stores true. Any other text, including "Y" or "true",
                // stores false.
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y"));
                break;
            }
            case "String":
            case "Combo": {
                // String and Combo symbols take the text unchanged.
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
                break;
            }
            case "KeyValueSet": {
                // The symbol is fetched again and cast so that its own setUserValue can take an
                // int. The text must be plain decimal: "2" stores 2, while "0x2" throws
                // NumberFormatException.
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
                symbol.setUserValue(Integer.parseInt(value));
                break;
            }
            case "Integer":
            case "Long":
            case "Hex": {
                // Text after a "0x" prefix is parsed in base 16, other text in base 10. For
                // example, "0x25" stores 37. Text that is not an int, or that exceeds the int
                // range, throws NumberFormatException. Long symbols are also stored as an int.
                dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                break;
            }
        }
        clockView.setEventsEnabled(true);
    }

    /**
     * Pushes one changed symbol into the view and recomputes the labels only when its ID matched a
     * case in refresh_symbol. A null symbol is ignored.
     */
    public void updateTreeView(Symbol sym) {
        // refresh view if there is a valid symbol
        if (sym == null) {
            return;
        }
        // This flag is set on the view whenever it lacks focus, before it is known whether the ID
        // matches any case.
        if (!clockView.hasFocus()) {
            clockView.setRefocusRefresh(true);
        }

        boolean needRefresh = refresh_symbol(sym.getID());

        // For an ID with no case, the labels are left as they were.
        if (needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);

        }
    }
}
