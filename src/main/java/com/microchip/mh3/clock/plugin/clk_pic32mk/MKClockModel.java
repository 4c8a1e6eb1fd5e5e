/*
 * Connects the clock symbols of the "core" component in the configuration database with a Swing
 * clock view, in both directions. refreshGui pushes a fixed list of symbol values into the view
 * through refresh_symbol, which maps each symbol ID to one view setter, and then redraws the text
 * labels once. updateSymbol takes edits from the view and writes them back, converting the text
 * according to the symbol's type. updateTreeView handles one changed symbol: it first runs
 * listeningSymbolChanged, which sets USB and I2S state and may rewrite the I2S multiplier, and
 * then refreshes that symbol alone. View events are switched off while values are pushed into the
 * view.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.ClockUtils;

import javax.swing.JPanel;

public class MKClockModel implements ClockModel {

    /**
     * Symbol ID that listeningSymbolChanged matches to pass the symbol to the view's USB handling.
     */
    private static final String _useUpllSymbolName="USE_SYS_CLK_UPLL_NEEDED";

    //I2S Symbols
    private static final String _useI2SDriverSymbolName="USE_DRV_I2S";

    /**
     * The next four IDs are read and written by the I2S branch of listeningSymbolChanged. Only the
     * baud rate and the two custom-multiplier symbols trigger a recalculation; the multiplier
     * symbol itself does not.
     */
    private static final String _i2sBaudRate="DRV_I2S_BAUD_RATE";
    private static final String _i2sMCLK="DRV_I2S_BAUD_RATE_MULTIPLIER";
    private static final String _i2sUseCustomMCLK="USE_DRV_I2S_CUSTOM_MULTIPLIER";
    private static final String _i2sCustomMCLK="DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER";

    /**
     * Upper frequency limit (24000000, i.e. 24 MHz) handed to the I2S multiplier calculation. It
     * is static and not final, so a change applies to every instance.
     */
    protected static int maxBaudRateGeneratorFrequency=24000000;

    /**
     * Created once in the constructor with this model as its argument; every method below drives
     * the same view.
     */
    private MKClockView clockView;
    protected boolean _eventsEnabled=true;
    /**
     * Component manager cached at construction. Only listeningSymbolChanged uses it; the other
     * methods fetch it again through Database.get().
     */
    private ComponentManager dB;

    public MKClockModel(){
        if (clockView==null){
            clockView=new MKClockView(this);
        }
        this.dB= Database.get().getComponentManager();
    }

    /**
     * Refreshes before returning, so the panel shows the current database values each time it is
     * requested.
     */
    public JPanel getView() {
        refreshGui();
        return clockView;
    }

    /**
     * Pushes every listed clock symbol into the view and then redraws the text labels once,
     * instead of once per symbol. The setRefreshGUI(true)/(false) pair brackets only the label
     * redraw.
     */
    public void refreshGui(){
        try {
            clockView.setEventsEnabled(false);

            // The order of these calls is the order in which the view's setters run. A symbol
            // missing from this list is never loaded into the view by this method.
            refresh_symbol("CONFIG_POSCMOD");
            refresh_symbol("CONFIG_FPLLIDIV");
            refresh_symbol("CONFIG_FPLLMULT");
            refresh_symbol("CONFIG_FPLLODIV");
            refresh_symbol("CONFIG_FPLLICLK");
            refresh_symbol("CONFIG_FSOSCEN");
            refresh_symbol("CONFIG_FNOSC");
            refresh_symbol("CONFIG_FCKSM");
            refresh_symbol("CONFIG_OSCIOFNC");
            refresh_symbol("PLLIDIV_VAL");
            refresh_symbol("PLLMULT_VAL");
            refresh_symbol("PLLRANGE_VAL");
            refresh_symbol("PLLODIV_VAL");
            refresh_symbol("UFRCEN_VAL");
            refresh_symbol("UPOSCEN_VAL");
            refresh_symbol("CONFIG_UPLLEN");
            refresh_symbol("CONFIG_FPLLRNG");
            refresh_symbol("CONFIG_SYS_CLK_FRCDIV");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV1");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV2");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV3");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV4");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV5");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV6");
            refresh_symbol("CONFIG_SYS_CLK_PBDIV7");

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

            refresh_symbol("CONFIG_SYS_CLK_PBCLK1_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK3_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK4_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK5_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK6_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_PBCLK7_ENABLE");

            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK2_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_OE");

            refresh_symbol("CONFIG_SYS_CLK_REFCLK1_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK2_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK3_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK4_ENABLE");

            refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");

            clockView.setEventsEnabled(true);

            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);

        }catch (Exception ex){
            // Any exception, for example a null symbol value meeting toString, ends the loop, so
            // the remaining symbols in the list are not pushed. The message is logged instead of
            // thrown.
            Log.Subsystem subsystem = Log.Subsystem.MHC;
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Not able refresh clock symbols." + ex.getMessage(), Log.Level.DEBUG);
        }
    }

    /**
     * Chooses the branch by symbol ID. IDs that match none of the branches are ignored.
     */
    public void listeningSymbolChanged(Symbol sym) {
        if (sym.getID().equals(_useUpllSymbolName)){
            clockView.setUSBNeeded(sym);
        }else if (sym.getID().equals(_i2sBaudRate) ||
                sym.getID().equals(_i2sUseCustomMCLK) ||
                sym.getID().equals(_i2sCustomMCLK)){

            // Values are read as text. A null value from getSymbolValue would throw here, because
            // toString is called on it.
            String baudRateString= dB.getSymbolValue(null, "core", _i2sBaudRate).toString();
            String mclkString= dB.getSymbolValue(null,"core",_i2sMCLK).toString();

            Symbol customMCLKSym=dB.getSymbolByID(null,"core",_i2sCustomMCLK);
            // The custom multiplier symbol may not exist, so its presence is checked before its
            // value is read.
            String customMCLKString=customMCLKSym==null?"":dB.getSymbolValue(null,"core",_i2sCustomMCLK).toString();

            // Any capitalisation of "true" enables the custom multiplier, and every other text
            // disables it.
            boolean useCustomMCLK=dB.getSymbolValue(null,"core",_i2sUseCustomMCLK).toString().equalsIgnoreCase("true");

            // The multiplier is written and the view updated only when baud rate and multiplier,
            // and the custom multiplier when it is used, have text. A missing custom multiplier
            // symbol gives an empty string here.
            if (!baudRateString.isEmpty() && !mclkString.isEmpty() && (!useCustomMCLK || !customMCLKString.isEmpty())) {
                if (!useCustomMCLK) {
                    // Derives the multiplier from the baud rate, the current multiplier and the 24
                    // MHz limit, then stores it as the user value of the multiplier symbol.
                    mclkString=ClockUtils.CalculateI2SMultiplier(baudRateString,mclkString,maxBaudRateGeneratorFrequency);
                    dB.setSymbolUserValue(null, "core", _i2sMCLK, mclkString);
                } else{
                    // With the custom multiplier enabled, the custom value is copied into the
                    // multiplier symbol unchanged, and the calculation is skipped.
                    mclkString=customMCLKString;
                    dB.setSymbolUserValue(null, "core", _i2sMCLK, customMCLKString);
                }
                // Both strings must be decimal integers. Otherwise parseInt throws
                // NumberFormatException, and this method does not catch it.
                clockView.setI2SBaudAndMultiplier(Integer.parseInt(baudRateString),Integer.parseInt(mclkString));
            }
        }else if (sym.getID().equals(_useI2SDriverSymbolName)){
            clockView.setI2SClockNeeded(sym);
        }
    }

    /**
     * Reads the symbol's current value and passes it to the view setter that matches the ID. It
     * returns true for every ID listed in the switch, and false for a null ID or an ID that is not
     * listed, which the default branch ignores.
     */
    private boolean refresh_symbol(String sym){

        boolean needRefresh=false;
        if (sym==null){
            return needRefresh;
        }

        clockView.setEventsEnabled(false);
        // The value is read for every non-null ID, including IDs the switch does not handle. A
        // null value would throw on toString.
        String symValue=Database.get().getComponentManager().getSymbolValue(null,"core",sym).toString();

        switch(sym){
            case "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL":
                clockView.poscfrequency_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL":
                clockView.soscfrequency_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_POSCMOD":
                clockView.poscmod_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_FNOSC":
                clockView.fnosc_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_FPLLODIV":
                clockView.fpllodiv_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_FPLLMULT":
                clockView.fpllimult_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_FPLLIDIV":
                clockView.fpllidiv_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_FPLLICLK":
                clockView.fplliclk_set(symValue);
                needRefresh=true;
                break;
            case "PLLRANGE_VAL":
                clockView.upllrng_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_FCKSM":
                clockView.fcksm_set(symValue);
                needRefresh=true;
                break;
            case "CONFIG_FPLLRNG":
                clockView.fpllrng_set(symValue);
                needRefresh=true;
                break;

            //FRC divisor
            case "CONFIG_SYS_CLK_FRCDIV":
                clockView.frcdiv_set(symValue);
                needRefresh=true;
                break;

            case "CONFIG_OSCIOFNC":
                clockView.osciofnc_set(symValue);
                needRefresh=true;
                break;

            case "CONFIG_UPLLEN":
                clockView.upllen_set(symValue);
                needRefresh=true;
                break;
            case "PLLIDIV_VAL":
                clockView.upllidiv_set(symValue);
                needRefresh=true;
                break;
            case "PLLMULT_VAL":
                clockView.upllimult_set(symValue);
                needRefresh=true;
                break;
            case "PLLODIV_VAL":
                clockView.upllodiv_set(symValue);
                needRefresh=true;
                break;

            //Secondary Oscillator
            case "CONFIG_FSOSCEN":
                clockView.fnoscen_set(symValue);
                needRefresh=true;
                break;

            case "UFRCEN_VAL":
                clockView.ufrcen_set(symValue);
                needRefresh=true;
                break;

            case "UPOSCEN_VAL":
                clockView.uposcen_set(symValue);
                needRefresh=true;
                break;

            //Peripheral divisors
            case "CONFIG_SYS_CLK_PBDIV1":
                // The peripheral bus divisor setters receive the ID as well as the value.
                clockView.peripheralBusClkDiv1_set(sym, symValue);
                needRefresh=true;
                break;

            case "CONFIG_SYS_CLK_PBDIV2":
                clockView.peripheralBusClkDiv2_set(sym, symValue);
                needRefresh=true;
                break;

            case "CONFIG_SYS_CLK_PBDIV3":
                clockView.peripheralBusClkDiv3_set(sym, symValue);
                needRefresh=true;
                break;

            case "CONFIG_SYS_CLK_PBDIV4":
                clockView.peripheralBusClkDiv4_set(sym, symValue);
                needRefresh=true;
                break;

            case "CONFIG_SYS_CLK_PBDIV5":
                clockView.peripheralBusClkDiv5_set(sym, symValue);
                needRefresh=true;
                break;

            case "CONFIG_SYS_CLK_PBDIV6":
                clockView.peripheralBusClkDiv6_set(sym, symValue);
                needRefresh=true;
                break;

            case "CONFIG_SYS_CLK_PBDIV7":
                clockView.peripheralBusClkDiv7_set(sym, symValue);
                needRefresh=true;
                break;

            //RefClk configuration
            case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE2":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE3":
            case "CONFIG_SYS_CLK_REFCLK_SOURCE4":
                // One setter serves all four reference clocks, and the ID passed with the value
                // tells them apart. The trim and divisor groups below work the same way.
                clockView.rosel_set(sym, symValue);
                needRefresh=true;
                break;

            //Trimming
            case "CONFIG_SYS_CLK_ROTRIM1":
            case "CONFIG_SYS_CLK_ROTRIM2":
            case "CONFIG_SYS_CLK_ROTRIM3":
            case "CONFIG_SYS_CLK_ROTRIM4":
                clockView.rotrim_set(sym, symValue);
                needRefresh=true;
                break;

            // Divisors
            case "CONFIG_SYS_CLK_RODIV1":
            case "CONFIG_SYS_CLK_RODIV2":
            case "CONFIG_SYS_CLK_RODIV3":
            case "CONFIG_SYS_CLK_RODIV4":
                clockView.rodiv_set(sym,symValue);
                needRefresh=true;
                break;

            //PBCLK enables
            case "CONFIG_SYS_CLK_PBCLK1_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK2_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK3_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK4_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK5_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK6_ENABLE":
            case "CONFIG_SYS_CLK_PBCLK7_ENABLE":
                // The enable and output-enable setters receive only the ID. The value read above
                // is not passed to them.
                clockView.pbclkoex_set(sym);
                needRefresh=true;
                break;

            //REFCLK enables
            case "CONFIG_SYS_CLK_REFCLK1_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK2_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK3_ENABLE":
            case "CONFIG_SYS_CLK_REFCLK4_ENABLE":
                clockView.refclkoex_set(sym);
                needRefresh=true;
                break;

            //REFCLK output enables
            case "CONFIG_SYS_CLK_REFCLK1_OE":
            case "CONFIG_SYS_CLK_REFCLK2_OE":
            case "CONFIG_SYS_CLK_REFCLK3_OE":
            case "CONFIG_SYS_CLK_REFCLK4_OE":
                clockView.refclkoe_set(sym);
                needRefresh=true;
                break;
            default:
               break;
        }

        clockView.setEventsEnabled(true);

        return needRefresh;
    }

    /**
     * Writes a value edited in the view back to the symbol, converting the text according to the
     * symbol's type. If the ID does not exist, or the type is not in the switch, nothing is
     * written.
     */
    @Override
    public void updateSymbol(String id, String value) {
        clockView.setEventsEnabled(false);

        // This local dB is the whole configuration database and hides the component-manager field
        // of the same name.
        ConfigurationDatabase dB=Database.get();
        Symbol sym=dB.getComponentManager().getSymbolByID(null,"core",id);

        if (sym!=null){
            switch (sym.getSymbolType()){
                case "Boolean":
                    // Only the exact text "y" becomes true. "Y" or "true" is stored as false.
                    dB.getComponentManager().setSymbolUserValue(null,"core",id,value.equals("y"));
                    break;
                case "String":
                case "Combo":
                    dB.getComponentManager().setSymbolUserValue(null,"core",id,value);
                    break;
                case "KeyValueSet":
                    // The symbol is looked up again and cast. The text must be a decimal integer,
                    // which is passed as the user value, so "2" sets 2.
                    KeyValueSetSymbol symbol=(KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null,"core",id);
                    symbol.setUserValue(Integer.parseInt(value));
                    break;
                case "Integer":
                case "Long":
                case "Hex":
                    // Text after a leading "0x" is parsed as hex, so "0x10" is stored as 16;
                    // other text is decimal. Values above Integer.MAX_VALUE make decode throw.
                    dB.getComponentManager().setSymbolUserValue(null,"core",id,Integer.decode(value));
                    break;
                default:
                    // not supported symbol type
                    break;
            }
        }

        clockView.setEventsEnabled(true);
    }

    /**
     * Entry point for a single changed symbol. A null symbol is ignored.
     */
    public void updateTreeView(Symbol sym) {
        if (sym==null){
            return;
        }

        // Runs first, so an I2S multiplier rewrite is in the database before the view refresh
        // below.
        listeningSymbolChanged(sym);

        // When the view does not have focus, it is told to refresh when it regains focus.
        if (!clockView.hasFocus()){
            clockView.setRefocusRefresh(true);
        }

        // Labels are redrawn only when refresh_symbol recognised the ID. For example, a change to
        // DRV_I2S_BAUD_RATE is handled by listeningSymbolChanged, but refresh_symbol returns false
        // for it, so no label redraw follows.
        boolean needRefresh=refresh_symbol(sym.getID());

        if (needRefresh){
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        }
    }
}
