/*
 * Connects a clock configuration view to the symbols of the "core" component in the configuration
 * database. Reading goes from the database into the view: refreshGui pulls a fixed list of clock
 * symbols through refresh_symbol, which sends each value to the matching view setter, and
 * updateTreeView does the same for one changed symbol. Writing goes the other way: updateSymbol
 * converts the view's string by the symbol's type and stores it as the user value. Both paths turn
 * view events off around their work and back on afterwards. A refresh ends with refreshTextLabels
 * called between setRefreshGUI(true) and setRefreshGUI(false).
 */
package com.microchip.mh3.clock.plugin.clk_sam_g51_g53_g54;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;

import javax.swing.JPanel;

/**
 * Main class for clock model
 *
 */
public class SAMG51G53G54ClockModel implements ClockModel {
    // clock GUI view
    private SAMG51G53G54ClockView clockView;

    /**
     * The field is still null here, so each model always builds its own new view and passes itself
     * to it.
     */
    public SAMG51G53G54ClockModel() {
        if (clockView == null)
            clockView = new SAMG51G53G54ClockView(this);
    }

    /**
     * Refreshes from the database on every call, so the panel it returns shows the current symbol
     * values.
     */
    public JPanel getView() {
        refreshGui();
        return clockView;
    }

    public void refreshGui() {
        try {

            // get configuration registers settings and update GUI
            clockView.setEventsEnabled(false);
            // Symbols are read one at a time in this order; an exception from any of them skips
            // the remaining reads and the label refresh below.
            refresh_symbol("MAIN_CLOCK_EXTERNAL_VAL");
            refresh_symbol("SLCK_EXTERNAL_VAL");
            refresh_symbol("CKGR_MOR_MOSCXTBY");
            refresh_symbol("CKGR_MOR_MOSCXTEN");
            refresh_symbol("CKGR_MOR_MOSCRCF");
            refresh_symbol("CKGR_MOSCXTST");
            refresh_symbol("CKGR_MOR_MOSCRCEN");
            refresh_symbol("CKGR_MOR_MOSCSEL");
            refresh_symbol("SUPC_MR_OSCBYPASS");
            refresh_symbol("SUPC_CR_MDXTALSEL");
            refresh_symbol("CKGR_PLLAR_MULA");
            refresh_symbol("PLLA_ENABLE");
            refresh_symbol("PLLA_CLOCK_FREQUENCY");
            refresh_symbol("PMC_MCKR_PLLADIV2");
            refresh_symbol("PMC_MCKR_CSS");
            refresh_symbol("PMC_MCKR_PRES");
            refresh_symbol("PMC_SCER_PCK0");
            refresh_symbol("PMC_SCER_PCK1");
            refresh_symbol("PMC_SCER_PCK2");
            refresh_symbol("PMC_PCK0_CSS");
            refresh_symbol("PMC_PCK1_CSS");
            refresh_symbol("PMC_PCK2_CSS");
            refresh_symbol("PMC_PCK0_PRES");
            refresh_symbol("PMC_PCK1_PRES");
            refresh_symbol("PMC_PCK2_PRES");
            refresh_symbol("MASTER_CLOCK_FREQUENCY");
            refresh_symbol("CPU_CLOCK_FREQUENCY");
            refresh_symbol("SYSTICK_CLOCK_FREQUENCY");
            refresh_symbol("FCLK_CLOCK_FREQUENCY");
            refresh_symbol("SLCK_CLOCK_FREQUENCY");
            refresh_symbol("SLCK_EXTERNAL_VAL");
            refresh_symbol("MAIN_CLOCK_FREQUENCY");
       
            clockView.setEventsEnabled(true);
            // The refresh flag is raised only for the length of refreshTextLabels and cleared
            // right after, the same order updateTreeView uses.
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        } catch (Exception e) {
        }

    }

    /**
     * Returns true only when sym matches one of the cases below; null returns false at once, and
     * an ID with no matching case calls no view setter and gives false.
     */
    private boolean refresh_symbol(String sym)
    {
        boolean needRefresh = false;
        
        if (sym == null)
            return needRefresh;
        
        String symValue;
        
        clockView.setEventsEnabled(false);
        // Every value is turned into text with toString, so each setter below gets a String
        // whatever the symbol's type.
        symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

            switch (sym) {
                case "MAIN_CLOCK_EXTERNAL_VAL":
                    clockView.mainclkxtal_set(symValue);
                    needRefresh = true;
                    break;
                case "CKGR_MOR_MOSCSEL":
                    clockView.moscsel_set(symValue);
                    needRefresh = true;
                    break;
                case "CKGR_MOR_MOSCRCF":
                    clockView.moscrcf_set(symValue);
                    needRefresh = true;
                    break;
                case "CKGR_MOR_MOSCXTBY":
                    clockView.moscxtby_set(symValue);
                    needRefresh = true;
                    break;
                case "CKGR_MOR_MOSCXTEN":
                    clockView.moscxten_set(symValue);
                    needRefresh = true;
                    break;
                case "CKGR_MOSCXTST":
                    clockView.moscxtst_set(symValue);
                    needRefresh = true;
                    break;
                case "CKGR_MOR_MOSCRCEN":
                    clockView.moscrcen_set(symValue);
                    needRefresh = true;
                    break;
                case "SUPC_MR_OSCBYPASS":
                    clockView.oscbypass_set(symValue);
                    needRefresh = true;
                    break;
                case "SUPC_CR_MDXTALSEL":
                    clockView.xtalsel_set(symValue);
                    needRefresh = true;
                    break;
                case "PLLA_ENABLE":
                    clockView.pllaEnable_set(symValue);
                    needRefresh = true;
                    break;
                case "PLLA_CLOCK_FREQUENCY":
                    clockView.pllaFrq_set(symValue);
                    needRefresh = true;
                    break;
                case "PMC_MCKR_PLLADIV2":
                    clockView.pllaDivEnable_set(symValue);
                    needRefresh = true;
                    break;
                case "CKGR_PLLAR_MULA":
                    clockView.pllaMul_set(symValue);
                    needRefresh = true;
                    break;
                case "PMC_MCKR_CSS":
                    clockView.mckrCSS_set(symValue);
                    needRefresh = true;
                    break;
                case "PMC_MCKR_PRES":
                    clockView.mckrPRES_set(symValue);
                    needRefresh = true;
                    break;
                // The three PCK enable symbols share one setter, which is also handed sym, the
                // only thing that tells the three apart; the CSS and PRES groups below work the
                // same way.
                case "PMC_SCER_PCK0":
                case "PMC_SCER_PCK1":
                case "PMC_SCER_PCK2":
                    clockView.scerPck_set(sym,symValue);
                    needRefresh = true;
                    break;
                case "PMC_PCK0_CSS":
                case "PMC_PCK1_CSS":
                case "PMC_PCK2_CSS":
                    clockView.pckcss_set(sym,symValue);
                    needRefresh = true;
                    break;
                case "PMC_PCK0_PRES":
                case "PMC_PCK1_PRES":
                case "PMC_PCK2_PRES":
                   clockView.pckpres_set(sym,symValue);
                   needRefresh = true;
                   break;
                case "MASTER_CLOCK_FREQUENCY":
                    clockView.masterClk_set(symValue);
                    needRefresh = true;
                case "CPU_CLOCK_FREQUENCY":
                    clockView.cpuClk_set(symValue);
                    needRefresh = true;
                case "SYSTICK_CLOCK_FREQUENCY":
                    clockView.systickClk_set(symValue);
                    needRefresh = true;                
                    break;                  
                case "FCLK_CLOCK_FREQUENCY":
                    clockView.freeRunClk_set(symValue);
                    needRefresh = true;
                    break;
                case "SLCK_CLOCK_FREQUENCY":
                    clockView.slckClk_set(symValue);
                    needRefresh = true;
                    break;
                // One value feeds two view setters.
                case "SLCK_EXTERNAL_VAL":
                    clockView.slckExternalVal_set(symValue);
                    clockView.slowclkxtal_set(symValue);
                    needRefresh = true;
                    break;
                case "MAIN_CLOCK_FREQUENCY":
                   clockView.mainck_set(symValue);
                   needRefresh = true;
                    break;
            }         
        clockView.setEventsEnabled(true);
        return needRefresh;
    }
    
    /**
     * Update value of a symbol by its ID with the new value.
     */
    @Override
    public void updateSymbol(String id, String value) {
        // Events stay off while the database is written, and come back on at the end of the
        // method.
        clockView.setEventsEnabled(false);
        ConfigurationDatabase dB = Database.get();
        Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);

        // A symbol type not listed here matches no case and stores nothing.
        switch (sym.getSymbolType()) {
            case "Boolean":
                // Only the exact string "y" means true; "Y", "true" or anything else stores false.
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y") ? true : false);
                break;

            case "String":
            case "Combo":
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
                break;

            case "KeyValueSet":
                // The value is parsed as a base-10 int and set directly on the symbol object: "2"
                // gives 2, while "0x2" throws NumberFormatException.
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
                symbol.setUserValue(Integer.parseInt(value));
                break;

            // Text after a "0x" prefix is parsed in base 16 ("0x1F" becomes 31), other text in
            // base 10. Values above Integer.MAX_VALUE throw even for "Long".
            case "Integer":
            case "Long":
            case "Hex":
                dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                break;
        }
        clockView.setEventsEnabled(true);
    }

    /**
     * Update the tree view in response to symbol update event
     */
    public void updateTreeView(Symbol sym) {
        if (sym == null)
            return;        

            // make sure the update comes at the right time, otherwise GUI will refresh automatically
            if (!clockView.hasFocus())
                clockView.setRefocusRefresh(true);
 
            // Only the one changed symbol is re-read; the labels are rebuilt only when
            // refresh_symbol recognizes it, so updates to other symbols leave the labels as they
            // are.
            boolean needRefresh = refresh_symbol(sym.getID());

            if (needRefresh) {
                clockView.setRefreshGUI(true);
                clockView.refreshTextLabels();
                clockView.setRefreshGUI(false);
            }

    } 
}
