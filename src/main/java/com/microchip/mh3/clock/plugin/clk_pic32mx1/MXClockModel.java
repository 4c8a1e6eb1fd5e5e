/*
 * Carries PIC32MX clock settings both ways between the core component's symbols and a clock view.
 * The constructor picks the USB or non-USB view from the USB_PART symbol. refreshGui and
 * refresh_symbol copy database values into the view, and updateSymbol turns the view's text back
 * into typed user values. updateTreeView is the per-change entry point: listeningSymbolChanged
 * first recomputes the I2S multiplier, then the changed symbol is refreshed, and labels are
 * recomputed only when the view shows that symbol. View events are switched off around each write
 * into the view and back on afterwards.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mx1;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ClockUtils;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;

import java.util.List;

import javax.swing.JPanel;

public class MXClockModel implements ClockModel {
    
    /**
     * Declared as the non-USB type, so MXClockView must be a subtype of it; USB-only setters are
     * reached through instanceof checks.
     */
    private MXClockViewNoUSB clockView;
    
    private static final String _useUpllSymbolName= "USE_SYS_CLK_UPLL_NEEDED";
    private static final String _useI2SDriverSymbolName= "USE_DRV_I2S";
    private static final String _i2sBaudRate= "DRV_I2S_BAUD_RATE";
    private static final String _i2sMCLK= "DRV_I2S_BAUD_RATE_MULTIPLIER";
    private static final String _i2sUseCustomMCLK= "USE_DRV_I2S_CUSTOM_MULTIPLIER";
    private static final String _i2sCustomMCLK= "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER";
    
    /**
     * Upper limit in hertz passed to the I2S multiplier calculation.
     */
    protected static int maxBaudRateGeneratorFrequency=24000000;
    
    /**
     * Component manager for the core symbols; stays null if the constructor fails before its last
     * step.
     */
    private ComponentManager dB;
    
    private boolean _eventsEnabled;
    
    public MXClockModel() {
        try {
            // A new instance always has a null view, so this check always passes.
            if (clockView == null) {
                // A missing USB_PART symbol makes getValue throw a NullPointerException, which the
                // catch below absorbs, leaving both the view and dB null.
                BooleanSymbol usbPart= (BooleanSymbol) Database.get().getComponentManager().getSymbolByID(null, "core","USB_PART");
                if (usbPart.getValue()) {
                    clockView = new MXClockView((ClockModel) this);
                } 
                else {
                    clockView = new MXClockViewNoUSB((ClockModel) this);
                }
            }
            dB= Database.get().getComponentManager();
        }
        catch (Exception e) {
            return;
        }
    }

    public JPanel getView() {
        // Copies the current database values into the view before handing it out.
        refreshGui();
        return (JPanel) clockView;
    }

    public void refreshGui() {
        try {
            clockView.setEventsEnabled(false);
            refresh_symbol("CONFIG_POSCMOD");
            refresh_symbol("CONFIG_FPLLIDIV");
            refresh_symbol("CONFIG_FPLLMUL");
            refresh_symbol("CONFIG_FPLLODIV");
            refresh_symbol("CONFIG_FSOSCEN");
            refresh_symbol("CONFIG_FPBDIV");
            refresh_symbol("CONFIG_FNOSC");
            refresh_symbol("CONFIG_UPLLIDIV");
            refresh_symbol("CONFIG_UPLLEN");
            // CONFIG_UFRCEN has no case in refresh_symbol, so this call only reads the value. The
            // UFRC enable reaches the view through CONFIG_SYS_CLK_UFRCEN below.
            refresh_symbol("CONFIG_UFRCEN");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_OE");
            refresh_symbol("CONFIG_SYS_CLK_REFCLK_ENABLE");
            refresh_symbol("CONFIG_SYS_CLK_ROSEL");
            refresh_symbol("CONFIG_SYS_CLK_RODIV");
            refresh_symbol("CONFIG_SYS_CLK_ROTRIM");
            refresh_symbol("CONFIG_SYS_CLK_FRCDIV");
            refresh_symbol("CONFIG_SYS_CLK_UFRCEN");
            clockView.setEventsEnabled(true);
            // The refresh flag is raised only while the labels are recomputed.
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        }
        catch (Exception e) {}
    }

    /**
     * Returns true only when sym matches a case and the view call completes. Null, unknown ids,
     * missing values and exceptions from the view all give false.
     */
    public boolean refresh_symbol(String sym) {
        boolean needRefresh=false;
        String symValue;
        if(sym==null)
            return needRefresh;
        try {
            clockView.setEventsEnabled(false);
            // A missing value throws NullPointerException here, and the catch below absorbs it.
            symValue = Database.get().getComponentManager().getSymbolValue(null, "core",sym).toString();
            switch (sym) {
                case "CONFIG_POSCMOD":
                    clockView.poscmod_set(symValue);
                    needRefresh=true;
                    break;
                // This id is not in refreshGui's list, so it is handled only when updateTreeView
                // passes it.
                case "CONFIG_SYS_CLK_PBDIV0_OVERRIDE":
                    clockView.fpbdiv0_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_FSOSCEN":
                    clockView.fsoscen_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_FPBDIV":
                    clockView.fpbdiv_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_FPLLIDIV":
                    clockView.fpllidiv_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_FPLLMUL":
                    clockView.fpllimult_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_FPLLODIV":
                    clockView.fpllodiv_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_UPLLIDIV":
                    // USB PLL controls exist only on the USB view. Here a refresh is requested only
                    // when that view is present; for UPLLEN and UFRCEN it is requested either way.
                    if (clockView instanceof MXClockView) {
                        MXClockView mx= (MXClockView) clockView;
                        mx.upllidiv_set(symValue);
                        needRefresh=true;
                    }
                    break;
                case "CONFIG_UPLLEN":
                    if (clockView instanceof MXClockView) {
                        MXClockView mx= (MXClockView) clockView;
                        mx.upllen_set(symValue);
                    }
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_UFRCEN":
                    if (clockView instanceof MXClockView) {
                        MXClockView mx= (MXClockView) clockView;
                        mx.ufrcen_set(symValue);
                    }
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_OE":
                    clockView.cb_refclk_oe_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_REFCLK_ENABLE":
                    clockView.cb_refclk_enable_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_ROSEL":
                    clockView.rosel_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_FNOSC":
                    clockView.nosc_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL":
                    clockView.poscFreq_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_RODIV":
                    clockView.rodiv_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_ROTRIM":
                    clockView.rotrim_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL":
                    clockView.soscFreq_set(symValue);
                    needRefresh=true;
                    break;
                case "CONFIG_SYS_CLK_FRCDIV":
                    // A KeyValueSet value is an index into its list, so the view gets the entry
                    // text for the display mode instead. Example: value 1 in Key mode passes the
                    // key of the second pair.
                    clockView.frcdiv_set(this.getSelectedItem((KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID(null, "core","CONFIG_SYS_CLK_FRCDIV")).toString());
                    needRefresh=true;
                    break;
            }
        }
        catch (Exception e) {}
        // This sits outside the try, so events come back on even after a failure, but a null view
        // still throws here.
        clockView.setEventsEnabled(true);
        return needRefresh;
    }

    public void listeningSymbolChanged(Symbol sym) {
        // Changes to the UPLL-needed symbol are ignored.
        if (!sym.getID().equals(MXClockModel._useUpllSymbolName)) {
            // Baud rate, the custom-multiplier switch and the custom multiplier trigger a
            // recalculation, while the I2S driver enable only updates the view. The multiplier
            // symbol itself is not a trigger, so writing it below does not start this again if its
            // change comes back through updateTreeView.
            if ((!sym.getID().equals(MXClockModel._i2sBaudRate)) && (!sym.getID().equals(MXClockModel._i2sUseCustomMCLK)) && (!sym.getID().equals(MXClockModel._i2sCustomMCLK))) {
                if (sym.getID().equals(MXClockModel._useI2SDriverSymbolName)) {
                    clockView.setI2SClockNeeded(sym);
                }
            }
            else {
                String baudRateString= dB.getSymbolValue(null, "core",MXClockModel._i2sBaudRate).toString();
                String mclkString= dB.getSymbolValue(null, "core",MXClockModel._i2sMCLK).toString();
                Symbol customMCLKSym= dB.getSymbolByID(null, "core",MXClockModel._i2sCustomMCLK);
                // A missing custom multiplier symbol yields an empty string, and the check below
                // then returns without touching the multiplier when the custom multiplier is used.
                String customMCLKString= customMCLKSym == null ? "" : dB.getSymbolValue(null, "core",MXClockModel._i2sCustomMCLK).toString();
                // Any letter case of true counts, so TRUE works as well.
                boolean useCustomMCLK= dB.getSymbolValue(null, "core",MXClockModel._i2sUseCustomMCLK).toString().equalsIgnoreCase("true");
                // The baud and multiplier strings, and the custom one when used, must be non-empty.
                // Otherwise Integer.parseInt below would throw on an empty string.
                if ((baudRateString.isEmpty()) || (mclkString.isEmpty()) || (useCustomMCLK && customMCLKString.isEmpty())) {
                    return;
                }
                if (!useCustomMCLK) {
                    // Without a custom multiplier, the stored multiplier is recalculated from the
                    // baud rate, its current value and maxBaudRateGeneratorFrequency, then written
                    // back.
                    mclkString= ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, MXClockModel.maxBaudRateGeneratorFrequency);
                    dB.setSymbolUserValue(null, "core",MXClockModel._i2sMCLK, mclkString);
                }
                else {
                    mclkString= customMCLKString;
                    // The custom value overwrites the regular multiplier symbol, so the database
                    // and the view use the same number.
                    dB.setSymbolUserValue(null, "core",MXClockModel._i2sMCLK, customMCLKString);
                }
                // Text that is not a plain integer throws NumberFormatException to the caller,
                // because nothing here catches it.
                clockView.setI2SBaudAndMultiplier(Integer.parseInt(baudRateString), Integer.parseInt(mclkString));
            }
        }
    }

    @Override
    public void updateSymbol(String id, String value) {
        KeyValueSetSymbol symbol;
        clockView.setEventsEnabled(false);
        // This local dB is the whole configuration database and hides the ComponentManager field
        // of the same name.
        ConfigurationDatabase dB= Database.get();
        Symbol sym= dB.getComponentManager().getSymbolByID(null, "core",id);
        // A missing id, or a symbol type not listed below, changes nothing.
        if (sym != null) {
            String type= sym.getSymbolType();
            switch (type) {
                case "Boolean":
                    // Only the exact string y gives true; Y, yes and 1 all give false.
                    dB.getComponentManager().setSymbolUserValue(null, "core",id,value.equals("y"));
                    break;
                case "String":
                case "Combo":
                    dB.getComponentManager().setSymbolUserValue(null, "core",id,value);
                    break;
                case "KeyValueSet":
                    symbol= (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core",id);
                    // The view's text becomes a list index, and text that matches no entry gives
                    // -1.
                    symbol.setUserValue(getSelectedIndex(value, symbol));
                    break;
                case "Integer":
                case "Long":
                case "Hex":
                    // Text after a leading "0x" is parsed as hex, other text as decimal; values
                    // beyond the int range throw NumberFormatException.
                    dB.getComponentManager().setSymbolUserValue(null, "core",id,Integer.decode(value));
                    break;
            }
        }
        clockView.setEventsEnabled(true);
    }

    public Object getSelectedItem(KeyValueSetSymbol symbol) {
        // The stored value is an index into the pair list. Example: with pairs (a, 1, One) and (b,
        // 2, Two), index 1 in Description mode returns Two.
        KeyValuePairListAttribute.KeyValuePair k=symbol.getValues().get(symbol.getValue());
        switch(symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
        }
    }

    public int getSelectedIndex(Object anItem, KeyValueSetSymbol symbol) {
        // Scans in order and returns the first pair whose field for the display mode equals
        // anItem's text; a null anItem throws NullPointerException.
        List<KeyValuePairListAttribute.KeyValuePair> l=symbol.getValues();
        for (KeyValuePairListAttribute.KeyValuePair k : l) {
            switch(symbol.getDisplayMode()) {
                case Key:
                    if (k.key.equals(anItem.toString()))
                        return l.indexOf(k);
                    break;
                case Value:
                    if (k.value.equals(anItem.toString()))
                        return l.indexOf(k);
                    break;
                case Description:
                    if (k.description.equals(anItem.toString()))
                        return l.indexOf(k);
                    break;
                default:
                    // Reached only for a non-empty list; an empty list returns -1 in any display
                    // mode.
                    throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
            }
        }
        return -1;
    }

    public void updateTreeView(Symbol sym) {
        if(sym==null)
            return;
        // The I2S handling runs first, so any multiplier it writes is already stored when the view
        // is refreshed.
        listeningSymbolChanged(sym);
        // When the view lacks focus, its refocus-refresh flag is set, and this method never clears
        // it.
        if(!clockView.hasFocus())
            clockView.setRefocusRefresh(true);
        boolean needRefresh;
        needRefresh=refresh_symbol(sym.getID());
        // Labels are recomputed only when refresh_symbol matched the id.
        if(needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        }
    }
}
