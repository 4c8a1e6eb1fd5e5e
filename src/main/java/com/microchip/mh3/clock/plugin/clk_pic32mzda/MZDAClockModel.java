/*
 * Keeps a clock configuration panel (MZDAClockView) in step with symbols of the "core" component
 * in the configuration database, in both directions. Database changes arrive through
 * updateTreeView. It first runs the listener logic for the USB PLL and I2S symbols, then pushes
 * the one changed value into the panel through refresh_symbol. refreshGui does the same for a
 * fixed list of symbols whenever the panel is handed out. Edits from the panel come back as
 * strings through updateSymbol, which converts each one by symbol type before storing it as a user
 * value. View writes are wrapped in setEventsEnabled(false/true), and label text is recomputed
 * with the view's refresh flag raised only around refreshTextLabels.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mzda;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;

import javax.swing.JPanel;

/**
 * Owns one view, created in the constructor with this model as its argument; every method below
 * assumes that view exists.
 */
public class MZDAClockModel implements ClockModel {

    /**
     * IDs of core symbols that listeningSymbolChanged reacts to; the I2S ones are also read there,
     * and _i2sMCLK is written there.
     */
    private static final String _useUpllSymbolName = "USE_SYS_CLK_UPLL_NEEDED";
    private static final String _useI2SDriverSymbolName = "USE_DRV_I2S";
    //note - the MCLK means master clock
	 private static final String _i2sBaudRate = "DRV_I2S_BAUD_RATE"; //this is the base frequency of the I2S module
	 private static final String _i2sMCLK = "DRV_I2S_BAUD_RATE_MULTIPLIER"; //this is the multiplier to get the I2S_MCLK clock freq
    private static final String _i2sUseCustomMCLK = "USE_DRV_I2S_CUSTOM_MULTIPLIER"; //this is the boolean to use custom multiplier to get MCLK freq
    private static final String _i2sCustomMCLK = "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER"; //this is the custom multiplier used for the MCLK
    /**
     * Passed as the upper frequency bound to ClockUtils.CalculateI2SMultiplier when the multiplier
     * is derived; being static and non-final, a change to it affects every instance.
     */
    protected static int maxBaudRateGeneratorFrequency = 24000000; //this is the maximum freq for the I2S baud rate generator
	
	
    /**
     * The panel that every refresh writes into; the shown code never replaces it after
     * construction.
     */
    private MZDAClockView clockView;
    protected boolean _eventsEnabled = true;
     /**
      * Component manager cached at construction and used by the I2S logic; the other methods fetch
      * it from Database again on each call.
      */
     private ComponentManager dB;

    public MZDAClockModel() {
        if (clockView == null) {
            clockView = new MZDAClockView(this);
        }
        this.dB = Database.get().getComponentManager();
    }

    public JPanel getView() {
        // Pulls the current symbol values into the panel before handing it out, so a newly shown
        // panel reflects the database.
        refreshGui();
        return clockView;
    }

    public void refreshGui() {
        try {
            clockView.setEventsEnabled(false);
            // Each ID in this list needs a matching case in refresh_symbol, or its value is read
            // and then ignored.
            refresh_symbol("CONFIG_POSCBOOST");
            refresh_symbol("CONFIG_POSCGAIN");
            refresh_symbol("CONFIG_SOSCBOOST");
            refresh_symbol("CONFIG_SOSCGAIN");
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
            refresh_symbol("CLK_MPLLDIS");
            refresh_symbol("CLK_MPLLIDIV");
            refresh_symbol("CLK_MPLLMULT");
            refresh_symbol("CLK_MPLLODIV1");
            refresh_symbol("CLK_MPLLODIV2");

            refresh_symbol("CONFIG_SYS_CLK_PBDIV1");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV2");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV3");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV4");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV5");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV6");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV7");
            refresh_symbol("CONFIG_SYS_CLK_FRCDIV");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE1");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE2");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE3");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE4");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE5");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM1");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM2");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM3");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM4");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM5");
            refresh_symbol("CONFIG_SYS_CLK_RODIV1");
            refresh_symbol("CONFIG_SYS_CLK_RODIV2");
            refresh_symbol("CONFIG_SYS_CLK_RODIV3");
            refresh_symbol("CONFIG_SYS_CLK_RODIV4");
            refresh_symbol("CONFIG_SYS_CLK_RODIV5");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK3_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK4_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK5_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK6_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK7_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK5_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_OE");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SOSCEN");
            // Labels are recomputed once, after all values are set, rather than once per symbol;
            // the refresh flag is raised only for that call.
            clockView.setEventsEnabled(true);
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        } catch (Exception e) {
            //Do Nothing
        }
    }

	
	
	
	 /**
	  * Handles side effects of a changed symbol before its own value is shown. For the I2S IDs it
	  * derives the master-clock multiplier. With the custom multiplier off,
	  * ClockUtils.CalculateI2SMultiplier computes it from the baud rate, the current multiplier
	  * and maxBaudRateGeneratorFrequency. With it on, the custom value is copied. Either way the
	  * result becomes the user value of _i2sMCLK. That ID is not among the ones checked here, so
	  * the write cannot re-enter this branch.
	  */
	 private void listeningSymbolChanged(Symbol sym) {
        if ( sym.getID().equals(_useUpllSymbolName) ) {
	         clockView.setUSBNeeded(sym);
        }else if(sym.getID().equals(_i2sBaudRate) || sym.getID().equals(_i2sUseCustomMCLK)|| sym.getID().equals(_i2sCustomMCLK) ){
				
				// All values are read fresh from the database, not from sym, so a change to any of
				// the three watched IDs recomputes with the current state of all of them.
				String baudRateString= dB.getSymbolValue(null, "core", _i2sBaudRate).toString();
				String mclkString= dB.getSymbolValue(null, "core", _i2sMCLK).toString();
				Symbol customMCLKSym= dB.getSymbolByID(null, "core", _i2sCustomMCLK);
				// The custom multiplier symbol may be absent; it then stays empty and the guard
				// below skips the whole MCLK update when the custom multiplier is in use.
				String customMCLKString= customMCLKSym == null ? "": dB.getSymbolValue(null, "core", _i2sCustomMCLK).toString();
				// Any text other than "true", in any letter case, counts as not using the custom
				// multiplier.
				boolean useCustomMCLK = dB.getSymbolValue(null, "core", _i2sUseCustomMCLK).toString().equalsIgnoreCase("true");
			
				// An empty baud rate or multiplier, or an empty custom multiplier when it is used,
				// leaves the stored MCLK multiplier untouched.
				if(!baudRateString.isEmpty() && !mclkString.isEmpty() && (!useCustomMCLK || !customMCLKString.isEmpty())){

					if(!useCustomMCLK){
						 mclkString= ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, maxBaudRateGeneratorFrequency);
						 dB.setSymbolUserValue(null,"core",_i2sMCLK,mclkString);
					}else{
						 mclkString=customMCLKString;
						 dB.setSymbolUserValue(null,"core",_i2sMCLK,customMCLKString);
					}//end if-else

				}//end if
				
        }else if ( sym.getID().equals(_useI2SDriverSymbolName) ) {
	         clockView.setI2SClockNeeded(sym);
        }
    }
	
	
	
    /*
     * Function called in order to refresh the GUI for only one and specific symbol. The changed symbol triggers an event in the TreeView and
     * its ID is sent to this function. The updated value is then read and updated in the GUI
     */
    private boolean refresh_symbol(String sym) {
        // Stays false for a null or unmatched ID, which tells updateTreeView it can skip
        // recomputing labels.
        boolean needRefresh = false;
        if (sym == null) {
            return needRefresh;
        }
        clockView.setEventsEnabled(false);
        // The value is read and turned into text before the switch, so even IDs with no case below
        // are looked up in core.
        String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();
        switch (sym) {
            //FRCDIV
            case "CONFIG_SYS_CLK_FRCDIV":
                clockView.sysclkfrcdiv_set(symValue);
                needRefresh = true;
                break;
            //SYS_CLK_CONFIG_PRIMARY_XTAL
            case "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL":
                clockView.poscfrequency_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL":
                clockView.soscfrequency_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_CONFIG_SOSCEN":
                clockView.soscen_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_POSCMOD":
                clockView.poscmod_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_POSCBOOST":
                clockView.poscboost_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_POSCGAIN":
                clockView.poscgain_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SOSCBOOST":
                clockView.soscboost_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SOSCGAIN":
                clockView.soscgain_set(symValue);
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
            case "CONFIG_FNOSC":// FNOSC
                clockView.fnosc_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_FSOSCEN": // SOSC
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
            case "CONFIG_SYS_CLK_PBDIV6":
                clockView.peripheralBusClkDiv6_set(symValue);
                needRefresh = true;
                break;
            case "CONFIG_SYS_CLK_PBDIV7":
                clockView.peripheralBusClkDiv7_set(symValue);
                needRefresh = true;
                break;

            case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE2":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE3":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE4":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE5":
                // The five reference clock sources share one setter, which also receives the ID,
                // the only thing that tells these cases apart.
                clockView.rosel_set(sym, symValue);
                needRefresh = true;
                break;

            case "CONFIG_SYS_CLK_ROTRIM1":
            case "CONFIG_SYS_CLK_ROTRIM2":
            case "CONFIG_SYS_CLK_ROTRIM3":
            case "CONFIG_SYS_CLK_ROTRIM4":
            case "CONFIG_SYS_CLK_ROTRIM5":
                // Same sharing as the source cases: one setter for all five trim symbols, given
                // the ID and its value.
                clockView.rotrim_set(sym, symValue);
                needRefresh = true;
                break;

            case "CONFIG_SYS_CLK_RODIV1":
            case "CONFIG_SYS_CLK_RODIV2":
            case "CONFIG_SYS_CLK_RODIV3":
            case "CONFIG_SYS_CLK_RODIV4":
            case "CONFIG_SYS_CLK_RODIV5":
                clockView.rodiv_set(sym, symValue);
                needRefresh = true;
                break;

            case "CLK_MPLLDIS":
                // The MPLL disable symbol gets its own setter with the value, unlike the other
                // MPLL symbols below.
                clockView.mpllEnable_set(symValue);
                needRefresh = true;
                break;
            case "CLK_MPLLIDIV":
            case "CLK_MPLLMULT":
            case "CLK_MPLLODIV1":
            case "CLK_MPLLODIV2":
                // These setters receive only the ID, not the symValue read above.
                clockView.mpll_set(sym);
                needRefresh = true;
                break;

            case "CONFIG_SYS_CLK_PBCLK2_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK3_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK4_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK5_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK6_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK7_ENABLE":
                // PBCLK2 to PBCLK7 share one setter that receives only the ID; PBCLK1 has no
                // enable case here.
                clockView.pbclkoex_set(sym);
                needRefresh = true;
                break;

            case "CONFIG_SYS_CLK_REFCLK1_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK2_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK3_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK4_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK5_ENABLE":
                clockView.refclkoex_set(sym);
                needRefresh = true;
                break;
            // Output enable is handled for reference clocks 1, 3 and 4 only; REFCLK2_OE or
            // REFCLK5_OE would reach the default case and return false.
            case "CONFIG_SYS_CLK_REFCLK1_OE":
            case "CONFIG_SYS_CLK_REFCLK3_OE":
            case "CONFIG_SYS_CLK_REFCLK4_OE":
                clockView.refclkoe_set(sym);
                needRefresh = true;
                break;
            default:
                break;

        }
        // Events come back on for every non-null ID, matched or not, so callers see them enabled
        // after each call.
        clockView.setEventsEnabled(true);
        return needRefresh;
    }

    @Override
    public void updateSymbol(String id, String value) {
        // Events are switched off for the store and back on after it, including when the type
        // matches no case.
        clockView.setEventsEnabled(false);

        // This local dB is the database, which shadows the field of the same name that holds the
        // component manager.
        ConfigurationDatabase dB = Database.get();
        final Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
        // The type string picks the conversion; the id must name an existing core symbol, because
        // its type is read without a null check.
        switch (sym.getSymbolType()) {
            case "Boolean":
                // Only the exact string "y" stores true; "Y", "true" or anything else stores
                // false.
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y") ? true : false);
                break;
            case "String":
            case "Combo":
                dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
                break;
            case "KeyValueSet":
                // The symbol is looked up again and cast, so an id whose type is "KeyValueSet"
                // must be a KeyValueSetSymbol.
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
                // The text is parsed as a decimal int and passed straight to setUserValue;
                // non-numeric text throws NumberFormatException.
                symbol.setUserValue(Integer.parseInt(value));
                break;
            case "Integer":
            case "Long":
            case "Hex":
                // Hex text after a "0x" prefix is parsed as hex, so "0x10" becomes 16; other text
                // is decimal. Values above Integer.MAX_VALUE throw, even for Long symbols.
                dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                break;
            // Symbols of any other type are left unchanged.
            default:
                break;
        }
        clockView.setEventsEnabled(true);
    }

    /*
     * The changed symbol triggers a dependency event to the model class. From here we look at the symbol and refresh the GUI accordingly.
     */
    public void updateTreeView(Symbol sym) {
        // A null symbol does nothing: no listener logic, no focus flag and no label refresh.
        if (sym == null) {
            return;
        }
		  
		  //this is to listen to the symbol changes
        listeningSymbolChanged(sym);

        // The listener runs first, so any I2S multiplier write happens before this symbol's own
        // value reaches the panel.
        boolean needRefresh = false;
        // A panel without focus is marked through setRefocusRefresh; a focused panel is left
        // unmarked. The value is still pushed below in both cases.
        if (!clockView.hasFocus()) {
            clockView.setRefocusRefresh(true);
        }
        needRefresh = refresh_symbol(sym.getID());
        // Labels are recomputed only when the ID matched a case in refresh_symbol; the USB PLL and
        // I2S symbols match none, so they change no labels here.
        if (needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);

        }
    }

}
