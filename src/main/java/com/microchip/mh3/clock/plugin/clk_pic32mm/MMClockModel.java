/*
 * Keeps a clock configuration panel (PIC32MMClockView) in step with symbols of the "core"
 * component in the configuration database. refreshGui and refresh_symbol copy symbol values into
 * the view's setters, and updateSymbol writes the view's text back, converted to each symbol's
 * type. updateTreeView handles a changed symbol in a fixed order: it first recomputes the I2S
 * baud-rate multiplier in listeningSymbolChanged, then reloads that one symbol and redraws the
 * text labels. The view and the component manager are both fetched once in the constructor and
 * shared by every method.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mm;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ClockUtils;

import java.util.List;

import javax.swing.JPanel;

public class MMClockModel implements ClockModel{

    /**
     * Created in the constructor with this model passed in, so the view and the model hold
     * references to each other.
     */
    private PIC32MMClockView clockView;
    
    /**
     * listeningSymbolChanged ignores every change to this symbol.
     */
    private final static String _useUpllSymbolName = "USE_SYS_CLK_UPLL_NEEDED";

    /**
     * A change to this symbol is passed to the view's setI2SClockNeeded and does not touch the
     * multiplier.
     */
    private static final String _useI2SDriverSymbolName = "USE_DRV_I2S";

    // dependant symbol names (from the I2S driver)
    private static final String _i2sBaudRate = "DRV_I2S_BAUD_RATE";
    /**
     * The multiplier symbol is written by listeningSymbolChanged but is not one of its triggers,
     * so that write does not start another recalculation there.
     */
    private static final String _i2sMCLK = "DRV_I2S_BAUD_RATE_MULTIPLIER";
    private static final String _i2sUseCustomMCLK = "USE_DRV_I2S_CUSTOM_MULTIPLIER";
    private static final String _i2sCustomMCLK = "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER";

    /**
     * Upper frequency limit handed to ClockUtils.CalculateI2SMultiplier; being static, it is
     * shared by every instance.
     */
    protected static int maxBaudRateGeneratorFrequency = 24000000;

    /**
     * Set once in the constructor; if the database lookup there throws, it stays null.
     */
    private ComponentManager dB;

    private boolean _eventsEnabled;
    
    /**
     * Any exception is swallowed here, so a failed setup leaves clockView or dB null for later
     * calls.
     */
    public MMClockModel () {
        try{
            if (clockView == null) {
               clockView = new PIC32MMClockView(this);
            }
            dB = Database.get().getComponentManager();
        } catch(Exception ex) {
            
        }
    }
    
    @Override
    public JPanel getView() {
        // Reloads every listed symbol before the panel is returned, so it shows current database
        // values.
        refreshGui();
        return clockView;
    }

    @Override
    public void refreshGui() {
        try{
           // refresh_symbol switches view events back on when it ends, so this outer disable only
           // covers the time before the first call.
           clockView.setEventsEnabled(false);
        //refresh the values from the user symbols
           
	   refresh_symbol("CONFIG_POSCMOD");
	   // Names with no case in refresh_symbol, such as this one, leave the view unchanged.
	   refresh_symbol("CONFIG_FPLLIDIV");
	   refresh_symbol("PLLMULT_VAL");
	   refresh_symbol("PLLODIV_VAL");
	   refresh_symbol("CONFIG_SOSCEN");
	   refresh_symbol("CONFIG_SOSCSEL");
	   refresh_symbol("CONFIG_FPBDIV");
	   refresh_symbol("CONFIG_FNOSC");
	   refresh_symbol("CONFIG_UPLLIDIV");
	   refresh_symbol("CONFIG_SYS_CLK_UPLLMULT");
	   refresh_symbol("CONFIG_SYS_CLK_UPLLODIV");
	   refresh_symbol("CONFIG_UPLLEN");
	   refresh_symbol("CONFIG_UFRCEN");
	   refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
	   refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
	   refresh_symbol("CONFIG_SYS_CLK_REFCLK1_OE");
	   refresh_symbol("CONFIG_SYS_CLK_REFCLK1_ENABLE");
	   refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE1");
	   refresh_symbol("CONFIG_SYS_CLK_RODIV1");
	   refresh_symbol("CONFIG_SYS_CLK_ROTRIM1");
	   refresh_symbol("CONFIG_SYS_CLK_FRCDIV");
	   refresh_symbol("CONFIG_SYS_CLK_CONFIG_UFRCEN");
	   refresh_symbol("CONFIG_SYS_CLK_UFRCEN");
	   refresh_symbol("CONFIG_PLLSRC");
 	   clockView.setEventsEnabled(true);
           // The refresh flag is set only around refreshTextLabels and then cleared;
           // updateTreeView uses the same bracket.
           clockView.setRefreshGUI(true);
           clockView.refreshTextLabels();
           clockView.setRefreshGUI(false);
           
           
        } catch(Exception ex) {
            
        }
        
        
    }
    
    /**
     * Reads the symbol's value from the core component as text and passes it to the view setter
     * for that name. It returns true only when a case matched, and false for a null name or an
     * unmatched name. An exception during the lookup, for example calling toString on a missing
     * value, is swallowed and gives false.
     */
    public boolean refresh_symbol(String sym){
        boolean needRefresh = false;
        if (sym == null) {
            return needRefresh;
        }
        try{
            clockView.setEventsEnabled(false);
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();
                switch (sym) {
                    case "CONFIG_POSCMOD":
                        clockView.poscmod_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SOSCEN":
                        clockView.fsoscen_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SOSCSEL":
                        clockView.soscsel_set(symValue);
                        needRefresh = true;
                        break;
                    case "PLLMULT_VAL":
                        clockView.fpllimult_set(symValue);
                        needRefresh = true;
                        break;
                    case "PLLODIV_VAL":
                        clockView.fpllodiv_set(symValue);
                        needRefresh = true;
                        break;
                    // This name is not in refreshGui's list, so the view gets it only through
                    // updateTreeView.
                    case "CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN":
                        clockView.sp_refclk_value_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_REFCLK1_OE":
                        clockView.cb_refclk_oe_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_REFCLK1_ENABLE":
                        clockView.cb_refclk_enable_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
                        clockView.rosel_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_FNOSC":
                        clockView.nosc_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL":
                        clockView.poscFreq_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_RODIV1":
                        clockView.rodiv_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_ROTRIM1":
                        clockView.rotrim_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL":
                        clockView.soscFreq_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_SYS_CLK_FRCDIV":
                        clockView.frcdiv_set(symValue);
                        needRefresh = true;
                        break;
                    case "CONFIG_PLLSRC":
                        clockView.fplliclk_set(symValue);
                        needRefresh = true;
                        break;
                }
            
        } catch(Exception ex) {
            
        }
        // Runs after the catch, so events are switched back on even when the lookup failed.
        clockView.setEventsEnabled(true);
        return needRefresh;
    }
    
    /**
     * Only changes to the I2S baud rate, the custom-multiplier flag or the custom multiplier
     * recalculate the multiplier. A change to the I2S driver-use symbol just updates the view's
     * I2S need.
     */
    public void listeningSymbolChanged(Symbol sym) {
        if (!sym.getID().equals(_useUpllSymbolName)) {
            if (sym.getID().equals(_i2sBaudRate) || sym.getID().equals(_i2sUseCustomMCLK) || sym.getID().equals(_i2sCustomMCLK)) {
                    //we need to update the baud rate and multiplier text values
                    Symbol customMCLKSym = dB.getSymbolByID(null, "core", _i2sCustomMCLK);
                    // When the custom multiplier symbol does not exist, its text is taken as "",
                    // which blocks the write below whenever the custom flag is on.
                    String  baudRateString = dB.getSymbolValue(null, "core", _i2sBaudRate).toString(),
                            mclkString = dB.getSymbolValue(null, "core", _i2sMCLK).toString(),
                            customMCLKString = customMCLKSym == null ? "" : dB.getSymbolValue(null, "core", _i2sCustomMCLK).toString();
                    // Any text other than "true", in any case, counts as false; for example,
                    // "TRUE" turns the custom multiplier on and "y" does not.
                    boolean useCustomMCLK = dB.getSymbolValue(null, "core", _i2sUseCustomMCLK).toString().equalsIgnoreCase("true");
                              
                    // The baud rate and multiplier, and the custom multiplier when it is used,
                    // must be non-empty before any write, so a half-configured I2S driver leaves
                    // the multiplier symbol unchanged.
                    if (!baudRateString.isEmpty() && !mclkString.isEmpty() && (!useCustomMCLK || !customMCLKString.isEmpty())) {
                        if (!useCustomMCLK) {
                            mclkString = ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, maxBaudRateGeneratorFrequency);
                            dB.setSymbolUserValue(null, "core", _i2sMCLK, mclkString);
                        } else {
                            mclkString = customMCLKString;
                            dB.setSymbolUserValue(null, "core", _i2sMCLK, customMCLKString);
                        }
                        // The baud rate and multiplier text must parse as decimal ints; a
                        // NumberFormatException is not caught here and reaches the caller.
                        clockView.setI2SBaudAndMultiplier(Integer.parseInt(baudRateString), Integer.parseInt(mclkString));
                    }
            } else if (sym.getID().equals(_useI2SDriverSymbolName)) {
                //let the view check whether the I2S clock is still needed
                clockView.setI2SClockNeeded(sym);
            }
        }
    }

    @Override
    public void updateSymbol(final String id, final String value) {
        clockView.setEventsEnabled(false);
        // This local shadows the dB field and is the whole database, not its component manager.
        ConfigurationDatabase dB = Database.get();
        Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
        if(sym!=null){
            switch(sym.getSymbolType()){
                case "Boolean":
                    // Only the exact text "y" stores true; "Y" or "true" store false.
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y"));
                    break;
                case "String":
                case "Combo" :
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
                    break;
                case "KeyValueSet":
                    KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
                    // The text is matched against each entry's key, value or description,
                    // depending on the symbol's display mode, to get the list index that is
                    // stored.
                    symbol.setUserValue(getSelectedIndex(value, symbol));
                    break;

                case "Integer":
                case "Long":
                case "Hex":
                    // Decimal text, or hex text after "0x": "0x1A" is stored as 26 and "0x10" as 16.
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                    break;
            }
        }
        clockView.setEventsEnabled(true);
    }

    public Object getSelectedItem(KeyValueSetSymbol symbol)
    {
        // The current value is used as an index into the entry list; for example, value 2 in Value
        // mode returns the third entry's value text.
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get((int)symbol.getValue());
        switch(symbol.getDisplayMode())
        {
        case Key:
           return k.key;
        case Value:
           return k.value;
        case Description:
           return k.description;
        default:
           throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported" );
        }
     }

    /**
     * Linear search that returns the index of the first entry whose displayed field equals
     * anItem's text, or -1. The display mode is checked inside the loop, so an unsupported mode
     * throws only when the list is not empty.
     */
    public int getSelectedIndex(Object anItem, KeyValueSetSymbol symbol)
    {
        List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();
        for(KeyValuePairListAttribute.KeyValuePair k : l)
        {
           switch(symbol.getDisplayMode())
           {
           case Key:
               if(k.key.equals(anItem.toString()))
                  return l.indexOf(k);
               break;
           case Value:
               if(k.value.equals(anItem.toString()))
                  return l.indexOf(k);
               break;
           case Description:
               if(k.description.equals(anItem.toString()))
                  return l.indexOf(k);
               break;
           default:
               throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported" );
           }
        }
        return -1;
     }
    
    @Override
    public void updateTreeView(Symbol sym) {
        if (sym == null) {
            return;
        }
        listeningSymbolChanged(sym);
        // When the panel lacks focus, a flag on the view records that a refresh happened so it can
        // act on it when focus returns.
        if (!clockView.hasFocus()) {
            clockView.setRefocusRefresh(true);
        }
        boolean needRefresh = refresh_symbol(sym.getID());
        // Labels are redrawn only when refresh_symbol recognised the symbol's name.
        if (needRefresh) {

                clockView.setRefreshGUI(true);
                clockView.refreshTextLabels();
                clockView.setRefreshGUI(false);
            
        }
    }
    
}
