/*
 * Links the clock configuration panel to the "core" component's symbols in both directions.
 * Reading: refreshGui walks a fixed list of oscillator, PLL, peripheral-bus, reference-clock and
 * crystal symbols through refresh_symbol, which passes each value to a matching MKClockView
 * setter; updateTreeView does the same for one changed symbol. Writing: updateSymbol converts text
 * from the view into the symbol's type and stores it as the user value. listeningSymbolChanged
 * handles the USB PLL, I2S driver and I2S baud/multiplier symbols, recomputing or copying the
 * multiplier. The view's event flag is switched off while values are pushed into the view and back
 * on afterwards.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;

import javax.swing.JPanel;

/**
 * Clock model for the PIC32MK family: the view calls back into updateSymbol, and the surrounding
 * plugin drives updateTreeView and listeningSymbolChanged with changed symbols.
 */
public class MKClockModel implements ClockModel {

    /* Symbol signalling that the USB PLL is needed. */
    private final static String _useUpllSymbolName = "USE_SYS_CLK_UPLL_NEEDED";

    /* I2S driver symbol names in the core component. */
    private static final String _useI2SDriverSymbolName = "USE_DRV_I2S";
    private static final String _i2sBaudRate = "DRV_I2S_BAUD_RATE";
    private static final String _i2sMCLK = "DRV_I2S_BAUD_RATE_MULTIPLIER";
    private static final String _i2sUseCustomMCLK = "USE_DRV_I2S_CUSTOM_MULTIPLIER";
    private static final String _i2sCustomMCLK = "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER";


    /* Maximum I2S baud rate generator frequency. */
    protected static int maxBaudRateGeneratorFrequency = 24000000;
   
    
    private MKClockView clockView;
    protected boolean _eventsEnabled = true;
    
    /**
     * Fetched once in the constructor and read only by listeningSymbolChanged; refresh_symbol and
     * updateSymbol look the database up again on each call, and updateSymbol's local dB hides this
     * field.
     */
    private ComponentManager dB;

    public MKClockModel() {
        super();
        if (clockView == null) {
            // The view is given this model at construction, before the component manager is
            // fetched.
            clockView = new MKClockView(this);
        }
        this.dB = Database.get().getComponentManager();
    }

    public JPanel getView() {
        // Refreshing before returning means each request for the panel shows the database's
        // current values.
        refreshGui();
        return clockView;
    }

    /**
     * Refresh the gui with the configuration settings.
     */
    public void refreshGui() {
        try {
            /* Prevent MCC feedback to GUI. */
            clockView.setEventsEnabled(false);

            // The boolean from each refresh_symbol call is ignored here; the text labels are
            // redrawn once after the whole list instead. Each refresh_symbol call turns view
            // events back on when it returns, so the disable above holds only until the first call
            // finishes.
            refresh_symbol("CONFIG_POSCMOD");
            refresh_symbol("CONFIG_FPLLIDIV");
            refresh_symbol("CONFIG_FPLLMULT");
            refresh_symbol("CONFIG_FPLLODIV");         
            refresh_symbol("CONFIG_FPLLICLK");
            refresh_symbol("CONFIG_FSOSCEN");
            refresh_symbol("CONFIG_FNOSC");
            refresh_symbol("CONFIG_FCKSM");
            refresh_symbol("CONFIG_OSCIOFNC"); 
            refresh_symbol("CONFIG_SYS_CLK_FRCDIV");
            refresh_symbol("CONFIG_FPLLRNG");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV1");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV2");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV4");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV6");

            refresh_symbol("CONFIG_SYS_CLK_ROTRIM1");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM2");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM3");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM4");
            refresh_symbol("CONFIG_SYS_CLK_RODIV1");
            refresh_symbol("CONFIG_SYS_CLK_RODIV2");
            refresh_symbol("CONFIG_SYS_CLK_RODIV3");
            refresh_symbol("CONFIG_SYS_CLK_RODIV4");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE1");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE2");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE3");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE4");


            refresh_symbol("CONFIG_SYS_CLK_PBCLK1_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK4_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK6_ENABLE");

            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK2_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_OE");
            
            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_ENABLE");

            // Primary and secondary crystal frequencies are pushed last, after the mode, divider
            // and enable settings.
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
            
            clockView.setEventsEnabled(true);
            /*
            * Refocus any clipped edit box symbols
            */
            clockView.setRefreshGUI(true);
            // The refresh flag is set only for the duration of this one label redraw and cleared
            // straight after.
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);

        } catch (Exception ex) {
            Log.Subsystem subsystem = Log.Subsystem.MHC;
            // Any exception stops the remaining refreshes and skips the event re-enable and label
            // redraw above; it is logged under the Plugin subsystem with only the exception
            // message.
            Log.write(Log.Subsystem.Plugin,
                    Log.Severity.Error,
                    "Not able refresh clock symbols." + ex.getMessage(),
                    Log.Level.DEBUG);
        }
    }
    
    /** =====================================================================================================
    *  Symbol change listener.  Watches for the USB PLL need and the I2S baud rate, multiplier and configuration symbols.
    *  =====================================================================================================
    *  @param  changedSymbol  Candidate symbol changed, can be important.
    */
    public void listeningSymbolChanged(Symbol changedSymbol) { 
        // Branches are tested in this order and any other symbol ID is ignored.
        if (changedSymbol.getID().equals(_useUpllSymbolName)) {
            clockView.setUSBNeeded(changedSymbol);
        }
        else if (changedSymbol.getID().equals(_i2sBaudRate) || changedSymbol.getID().equals(_i2sUseCustomMCLK) || changedSymbol.getID().equals(_i2sCustomMCLK)){
            // All I2S values are read fresh from the database instead of from changedSymbol,
            // because a change to any one of the three watched IDs recomputes from all of them.
            String baudRateString = this.dB.getSymbolValue(null, "core", _i2sBaudRate).toString();
            String mclkString = this.dB.getSymbolValue(null, "core", _i2sMCLK).toString();
 
            // The custom multiplier symbol is looked up first because it may not exist; without it
            // the custom value counts as empty.
            Symbol customMCLKSym = this.dB.getSymbolByID(null, "core", _i2sCustomMCLK);
            String customMCLKString = customMCLKSym == null ? "" : this.dB.getSymbolValue(null, "core", _i2sCustomMCLK).toString();
            
            // Only the text "true", in any letter case, selects the custom multiplier.
            boolean useCustomMCLK = this.dB.getSymbolValue(null, "core", _i2sUseCustomMCLK).toString().equalsIgnoreCase("true");

            // Bail out before any parsing or writing when a needed I2S value is empty. The custom
            // multiplier is only needed when it is in use; if its symbol does not exist,
            // customMCLKString is "" here.
            if(baudRateString.isEmpty() == true || mclkString.isEmpty() == true || (useCustomMCLK == true && customMCLKString.isEmpty() == true)){
                return;
            }

            if(useCustomMCLK == false){
                // The multiplier is derived from the baud rate, the current multiplier and the
                // frequency limit, then stored back. That multiplier symbol is not one of the IDs
                // this branch reacts to, so the write does not re-enter this branch.
                mclkString = ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, maxBaudRateGeneratorFrequency);
                this.dB.setSymbolUserValue(null, "core", "DRV_I2S_BAUD_RATE_MULTIPLIER", mclkString);
            }
            else{
                mclkString = customMCLKString;
                this.dB.setSymbolUserValue(null, "core", "DRV_I2S_BAUD_RATE_MULTIPLIER", customMCLKString);
            }
            // Both strings must be decimal integers, or NumberFormatException reaches the caller;
            // for example "48000" and "256" reach the view as 48000 and 256.
            clockView.setI2SBaudAndMultiplier(Integer.parseInt(baudRateString), Integer.parseInt(mclkString));
        }
        else if ((changedSymbol.getID().equals(_useI2SDriverSymbolName) == true)){
            clockView.setI2SClockNeeded(changedSymbol);
        }
    }
    
    /** ================================================================================================
    * Refresh a single clock symbol value 
    *
    * @param sym the symbol to refresh.
    *
    * @return whether a dependent parent update is required, for generic clock frame.
    */
    private boolean refresh_symbol(String sym) {

        // Every ID listed in the switch yields true; a null or unlisted ID yields false.
        boolean needRefresh = false;
        
        if (sym == null)
        {
            return needRefresh;
        }

        String symValue;  
        
        // Events are off so that setting values on the view is not forwarded back through the
        // view's event handling.
        clockView.setEventsEnabled(false);
        
        //Gather symbol settings      
        symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();
      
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
            case "CONFIG_FNOSC":
                clockView.fnosc_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FSOSCEN":
                clockView.fnoscen_set(symValue);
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
            case "CONFIG_FPLLIDIV":
                clockView.fpllidiv_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FPLLICLK":
                clockView.fplliclk_set(symValue);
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
            case "CONFIG_SYS_CLK_FRCDIV":
                clockView.frcdiv_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_OSCIOFNC":
                clockView.osciofnc_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV1":
                // The peripheral-bus setters also receive the symbol ID along with its value.
                clockView.peripheralBusClkDiv1_set(sym, symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV2":
                clockView.peripheralBusClkDiv2_set(sym, symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV4":
                clockView.peripheralBusClkDiv4_set(sym, symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV6":
                clockView.peripheralBusClkDiv6_set(sym, symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE2":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE3":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE4":
                // The four numbered symbols of each reference-clock group share one setter, which
                // is given the ID to tell them apart.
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
                
            case "CONFIG_SYS_CLK_PBCLK1_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK2_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK4_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK6_ENABLE":
                // The enable and output-enable setters receive only the ID; the value read above
                // is not passed to them.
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

            default:
            // Unlisted IDs, such as the I2S or USB symbols that updateTreeView also forwards here,
            // leave the result false, so no label redraw follows.
            break;
        }// switch(sym)

        /* Restore mechanism to feedback GUI to MCC plugin values. */
        
        clockView.setEventsEnabled(true);
            
        return needRefresh;
    }

    /**
     * Update the symbols value generically depending on type.
     *
     * @param id    Symbol id.
     * @param value New value.
     */
    @Override
    public void updateSymbol(String id, String value) {
        
        clockView.setEventsEnabled(false);
        
        /* ----------------------------------- */
        /*  Forward GUI update to MCC plugin.  */
        /* ----------------------------------- */
        ConfigurationDatabase dB = Database.get();
        
        // An ID with no symbol in "core" writes nothing; events are still re-enabled below.
        Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
        if (sym != null)
        {
            switch (sym.getSymbolType()) {
                case "Boolean":
                    // Only the exact text "y" stores true; "Y", "true" or anything else stores
                    // false.
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y"));
                    break;
                case "String":
                case "Combo":
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
                    break;
                case "KeyValueSet":
                    // The symbol is fetched again and cast; the value must be decimal integer
                    // text, so "3" stores 3, and other text throws NumberFormatException.
                    KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
                    symbol.setUserValue(Integer.parseInt(value));
                    break;
                case "Integer":
                case "Long":
                case "Hex":
                    // Hex text may carry a "0x" prefix, and is then parsed as base 16, so "0x1F"
                    // stores 31; other text is decimal. Values beyond int range throw, including
                    // for Long symbols.
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                    break;
                // Symbols of any other type are left unchanged.
                default:
                    break;
            }
        }
        
        
        clockView.setEventsEnabled(true);
    }

    /**
     * Show a changed symbol in the clock view.
     *
     * @param sym  Changed symbol.
     */
    public void updateTreeView(Symbol sym) {

        // A null symbol does nothing, so neither the listener nor the refresh sees it.
        if (sym == null) {
            return;
        }

        /*
        * Get and show updated GUI values
        */
        listeningSymbolChanged(sym);

        if (!clockView.hasFocus()) {
            // The refocus flag is set only when the view does not hold focus, and is not cleared
            // here.
            clockView.setRefocusRefresh(true);
        }

        boolean needRefresh = refresh_symbol(sym.getID());
        // Labels are redrawn only for IDs that refresh_symbol recognises, inside the same
        // refresh-flag bracket that refreshGui uses.
        if (needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();  
            clockView.setRefreshGUI(false);
        }
    }
}
