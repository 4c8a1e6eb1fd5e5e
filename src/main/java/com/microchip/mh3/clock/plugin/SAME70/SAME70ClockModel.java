/*
 * Keeps a Swing clock panel in step with the "core" component's symbols in the configuration
 * database, in both directions. getView and refreshGui read a fixed list of symbols one at a time
 * through refresh_symbol, which routes each value to one view setter. updateSymbol writes a string
 * from the view back to the database after converting it by symbol type, and updateTreeView
 * reloads a single symbol. Each path turns view events off before writing to the view and back on
 * afterwards. Text labels are recomputed only between setRefreshGUI(true) and
 * setRefreshGUI(false).
 */
package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;

import javax.swing.JPanel;

/**
 * Each model owns one view for its whole life, and every method below works on that same panel.
 */
public class SAME70ClockModel implements ClockModel
{
    // Data Model objects
    private SAME70ClockView  clockView   = null;

    /**
     * The field initializer has already set clockView to null when this body runs, so a view is
     * always created here, and it is given this model.
     */
    public SAME70ClockModel()
    {
        if (null == clockView) clockView = new SAME70ClockView(this); // Create the clock view panel
    }
    
    /**
     * Every call reloads all listed symbols into the same panel first, so callers always get a
     * panel matching the database rather than a new one.
     */
    public JPanel getView()
    {
        refreshGui(); // Load its values from the symbol database
        return clockView;            
    }
    
    /**
     * Symbols are read in the listed order. An exception from any lookup or setter ends the loop
     * at that symbol, so later symbols keep their old view values. The re-enable and label refresh
     * below are inside the try, so events then stay disabled and labels are not recomputed.
     */
    public void refreshGui(){
        try {
            clockView.setEventsEnabled(false); // Disable events

            //MAIN Clock
            refresh_symbol("CLK_MAIN_XTAL");
            // Each call re-enables events when it returns, so the disable above does not hold
            // across the whole sequence; every setter call still runs with events off.
            refresh_symbol("CLK_SLOW_XTAL");
            refresh_symbol("PMC_CKGR_MOR_MOSCXTBY");
            refresh_symbol("PMC_CKGR_MOR_MOSCXTEN");
            refresh_symbol("PMC_CKGR_MOR_MOSCRCF");
            refresh_symbol("PMC_CKGR_MOR_MOSCXTST");
            refresh_symbol("PMC_CKGR_MOR_MOSCRCEN");
            refresh_symbol("PMC_CKGR_MOR_MOSCSEL");
            refresh_symbol("SUPC_MR_OSCBYPASS");
            refresh_symbol("SUPC_CR_XTALSEL");
            
            //Master Clock
            refresh_symbol("PMC_CKGR_PLLAR_DIVA");
            refresh_symbol("PMC_CKGR_PLLAR_MULA");
            refresh_symbol("CLK_PLLA_ENABLE");
            refresh_symbol("PMC_MCKR_CSS");
            refresh_symbol("PMC_MCKR_PRES");
            refresh_symbol("PMC_MCKR_MDIV");

            //UPLLCK Clock
            refresh_symbol("PMC_CKGR_UCKR_UPLLEN");
            refresh_symbol("UTMI_CKTRIM_FREQ");
            refresh_symbol("PMC_MCKR_UPLLDIV2");
            
            //USB Clock
            refresh_symbol("PMC_SCER_USBCLK");
            refresh_symbol("PMC_USB_USBS");
            refresh_symbol("PMC_USB_USBDIV");
            
            //PCR Configuration
            refresh_symbol("PMC_PCR_EN0");
            refresh_symbol("PMC_PCR_GCLK0EN");
            refresh_symbol("PMC_PCR_GCLK0DIV");
            refresh_symbol("PMC_PCR_GCLK0CSS");
            refresh_symbol("PMC_PCR_EN1");
            refresh_symbol("PMC_PCR_GCLK1EN");
            refresh_symbol("PMC_PCR_GCLK1DIV");
            refresh_symbol("PMC_PCR_GCLK1CSS");
            
            //SCER Configuration
            refresh_symbol("PMC_SCER_PCK0");
            refresh_symbol("PMC_SCER_PCK1");
            refresh_symbol("PMC_SCER_PCK2");
            refresh_symbol("PMC_SCER_PCK3");
            refresh_symbol("PMC_SCER_PCK4");
            refresh_symbol("PMC_SCER_PCK5");
            refresh_symbol("PMC_SCER_PCK6");
            refresh_symbol("PMC_SCER_PCK7");
            
            //PCK Configuration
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
            
            // Labels are rebuilt once, after all values are loaded, rather than once per symbol;
            // updateTreeView uses the same setRefreshGUI bracket for a single symbol.
            clockView.setEventsEnabled(true);  // Enable events again
            clockView.setRefreshGUI(true); //swap to refresh panel triggers only
            clockView.refreshTextLabels(); // refresh the text fields
            clockView.setRefreshGUI(false);//break out of refresh panel
            
        } catch (Exception ex) {
            // Errors while refreshing are ignored
        }
    }
    
    /**
     * Returns true for every ID handled by the switch and false for null or any other ID. The
     * value is fetched before the switch, so an unhandled ID still costs one database read. Events
     * are turned off for the setter call and always turned back on before returning, unless the
     * lookup or a setter throws.
     */
    private boolean refresh_symbol(String sym){
        boolean needRefresh = false;
        if(sym == null) return needRefresh;
        clockView.setEventsEnabled(false); // Disable events
        // The value is passed through toString whatever its type, so every view setter receives
        // text.
        String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();
        
        switch (sym) {
            //MAIN Clock
            case "CLK_MAIN_XTAL":
                clockView.mainclkxtal_set(symValue);
                needRefresh = true;
                break;
            case "CLK_SLOW_XTAL":
                clockView.slowclkxtal_set(symValue);
                needRefresh = true;
                break;
            case "PMC_CKGR_MOR_MOSCSEL":
                clockView.moscsel_set(symValue);
                needRefresh = true;
                break;
            case "PMC_CKGR_MOR_MOSCRCF":
                clockView.moscrcf_set(symValue);
                needRefresh = true;
                break;
            case "PMC_CKGR_MOR_MOSCXTBY":
                clockView.moscxtby_set(symValue);
                needRefresh = true;
                break;
           case "PMC_CKGR_MOR_MOSCXTEN":
                clockView.moscxten_set(symValue);
                needRefresh = true;
                break;
           case "PMC_CKGR_MOR_MOSCXTST":
                clockView.moscxtst_set(symValue);
                needRefresh = true;
                break;
            case "PMC_CKGR_MOR_MOSCRCEN":
                clockView.moscrcen_set(symValue);
                needRefresh = true;
                break;
            case "SUPC_MR_OSCBYPASS":
                clockView.oscbypass_set(symValue);
                needRefresh = true;
                break;
            case "SUPC_CR_XTALSEL":
                clockView.xtalsel_set(symValue);
                needRefresh = true;
                break;

            //PLLACK Clock
            case "CLK_PLLA_ENABLE":
                clockView.pllaEnable_set(symValue);
                needRefresh = true;
                break;
            case "PMC_CKGR_PLLAR_DIVA":
                clockView.pllaDiv_set(symValue);
                needRefresh = true;
                break;
            case "PMC_CKGR_PLLAR_MULA":
                clockView.pllaMul_set(symValue);
                needRefresh = true;
                break;
            //Master Clock
            case "PMC_MCKR_CSS":
                //Master Clock CSS
                clockView.mckrCSS_set(symValue);
                needRefresh=true;
                break;
            case "PMC_MCKR_PRES":
                clockView.mckrPRES_set(symValue);
                needRefresh = true;
                break;
            case "PMC_MCKR_MDIV":
                clockView.mckrMDIV_set(symValue);
                needRefresh = true;
                break;
        
            //UPLLCK Clock
            case "PMC_CKGR_UCKR_UPLLEN":
                clockView.upllen_set(symValue);
                needRefresh = true;
                break;
            case "PMC_MCKR_UPLLDIV2":
                clockView.mckrUpllDIV2_set(symValue);
                needRefresh = true;
                break;
            
           //USB Clock
            case "PMC_USB_USBS":
                clockView.usbs_set(symValue);
                needRefresh = true;
                break;
            case "PMC_USB_USBDIV":
                clockView.usbDiv_set(symValue);
                needRefresh = true;
                break;
            case "PMC_SCER_USBCLK":
                clockView.usbClkEnable_set(symValue);
                needRefresh = true;
                break;
            
            //PMC Configuration
            case "PMC_PCR_EN0":
            // Paired channels share one setter, and the symbol ID is passed along so the view can
            // tell PMC_PCR_EN0 from PMC_PCR_EN1; the same applies to the GCLK cases below.
            case "PMC_PCR_EN1":
                clockView.pcrEnable_set(sym, symValue); // PMC Clock Enable
                needRefresh = true;
                break;
            case "PMC_PCR_GCLK0EN":
            case "PMC_PCR_GCLK1EN":
                clockView.gclkEnable_set(sym,symValue); // Generic Clock Enable
                needRefresh = true;
                break;
            case "PMC_PCR_GCLK0DIV":
            case "PMC_PCR_GCLK1DIV":
                clockView.gclkDiv_set(sym,symValue); // Generic Clock Divisor
                needRefresh = true;
                break;
            case "PMC_PCR_GCLK0CSS":
            case "PMC_PCR_GCLK1CSS":
                clockView.gclkcss_set(sym,symValue); // Generic Clock CSS
                needRefresh = true;
                break;
            // All eight programmable clock enables go to one setter, told apart by the ID, for
            // example "PMC_SCER_PCK3" for channel 3.
            case "PMC_SCER_PCK0":
            case "PMC_SCER_PCK1":
            case "PMC_SCER_PCK2":
            case "PMC_SCER_PCK3":
            case "PMC_SCER_PCK4":
            case "PMC_SCER_PCK5":
            case "PMC_SCER_PCK6":
            case "PMC_SCER_PCK7":
                clockView.scerPck_set(sym,symValue); // Programmable Clock Enable
                needRefresh = true;
                break;
            case "PMC_PCK0_CSS":
            case "PMC_PCK1_CSS":
            case "PMC_PCK2_CSS":
            case "PMC_PCK3_CSS":
            case "PMC_PCK4_CSS":
            case "PMC_PCK5_CSS":
            case "PMC_PCK6_CSS":
            case "PMC_PCK7_CSS":
                // SAME70 For the PCK Clock Source
                clockView.pckcss_set(sym,symValue);
                needRefresh = true;
                break;
            case "PMC_PCK0_PRES":
            case "PMC_PCK1_PRES":
            case "PMC_PCK2_PRES":
            case "PMC_PCK3_PRES":
            case "PMC_PCK4_PRES":
            case "PMC_PCK5_PRES":
            case "PMC_PCK6_PRES":
            case "PMC_PCK7_PRES":
                clockView.pckpres_set(sym,symValue); // Programmable Clock Prescaler
                needRefresh = true;
                break;
        }
        
        clockView.setEventsEnabled(true); // Enable events again
        return needRefresh;
    }
    
    /**
     * Converts the view's text by the symbol's type name. For Boolean, only the exact string "y"
     * stores true, so "true" or "Y" store false. Type names not listed fall through the switch,
     * and nothing is written. An exception from lookup or parsing skips the re-enable below,
     * leaving events off.
     */
    @Override
    public void updateSymbol(String id, String value)
    {
        clockView.setEventsEnabled(false);   // Disable events
        ConfigurationDatabase dB = Database.get();
        
        // Update the symbol depending on its type
        Symbol  sym = dB.getComponentManager().getSymbolByID(null, "core", id);
        // The symbol is looked up only to choose a conversion. The write itself goes through the
        // component manager by ID, except for KeyValueSet.
        switch (sym.getSymbolType())
        {
            case "Boolean": dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y")); break;
            case "String": 
            case "Combo": dB.getComponentManager().setSymbolUserValue(null, "core", id, value); break;
            // The same symbol is fetched again and cast, so the value goes through the symbol's
            // own setUserValue. The text must be a decimal integer: "2" sets 2, while "0x2" throws
            // NumberFormatException.
            case "KeyValueSet":  KeyValueSetSymbol symbol =  (KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, "core", id);
                                 symbol.setUserValue(Integer.parseInt(value)); break;
            // Integer, Long and Hex all share Integer.decode, so a Long symbol is also limited to
            // the int range and receives an Integer. decode also accepts a leading sign or "#", so
            // "-0x10" stores -16.
            case "Integer":
            case "Long":
            // Text after an optional "0x" prefix is parsed as hex, so "0x10" stores 16 and "10"
            // stores 10. Values outside the int range throw.
            case "Hex":  dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value)); break;
        }
           
        clockView.setEventsEnabled(true);    // Enable events again
     }
    
    /**
     * Reloads one changed symbol into the view. A null symbol is ignored. If the panel lacks
     * focus, a refocus-refresh flag is set on the view, and nothing here clears it.
     */
    public void updateTreeView(Symbol sym){
        if(sym == null) return;
        if(!clockView.hasFocus()){ //view does not have focus
            clockView.setRefocusRefresh(true);
        }
        // Labels are recomputed only when refresh_symbol handled this ID, so changes to unrelated
        // core symbols update no labels.
        boolean needRefresh = refresh_symbol(sym.getID());
        if(needRefresh){
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels(); // refresh the text fields
            clockView.setRefreshGUI(false);
        }
    }
}
