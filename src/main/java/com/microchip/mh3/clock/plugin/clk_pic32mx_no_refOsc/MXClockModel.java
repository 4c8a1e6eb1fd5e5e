/*
 * Keeps a Swing clock view in step with the clock configuration symbols of the "core" component in
 * the configuration database. refreshGui reads each clock symbol through refresh_symbol, which
 * passes its value to the matching setter on the view, and then recalculates the view's text
 * labels. updateSymbol goes the other way and converts a text value according to the symbol's type
 * before storing it. updateTreeView handles one changed symbol: it may first recompute the I2S
 * baud rate multiplier and then refreshes that symbol in the view. getSelectedItem and
 * getSelectedIndex convert between a key-value set symbol's stored index and the text shown for
 * it.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mx_no_refOsc;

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

public class MXClockModel implements ClockModel
{

    /**
     * Built in the constructor before anything else runs, because refreshGui and every other
     * method call it without a null check.
     */
    private MXClockView clockView;

    /**
     * A change to this symbol makes listeningSymbolChanged return without doing anything.
     */
    private static final String _useUpllSymbolName      = "USE_SYS_CLK_UPLL_NEEDED";
    
    /**
     * Fetched once in the constructor and used only by listeningSymbolChanged. The other methods
     * look up the component manager again through Database.get().
     */
    private ComponentManager dB;
    private boolean _eventsEnabled;
    private static final String _useI2SDriverSymbolName = "USE_DRV_I2S";
    private static final String _i2sBaudRate            = "DRV_I2S_BAUD_RATE";
    private static final String _i2sMCLK             = "DRV_I2S_BAUD_RATE_MULTIPLIER";
    private static final String _i2sUseCustomMCLK    = "USE_DRV_I2S_CUSTOM_MULTIPLIER";
    private static final String _i2sCustomMCLK       = "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER"; 
    /**
     * The limit passed to ClockUtils.CalculateI2SMultiplier. Because it is static, a change to it
     * applies to every instance.
     */
    protected static int maxBaudRateGeneratorFrequency = 24000000;

    /**
     * The view must exist before refreshGui runs, so it is created first and the initial refresh
     * comes last.
     */
    public MXClockModel() {
        super();
        if (clockView == null){
            clockView = new MXClockView(this);
        }
        dB = Database.get().getComponentManager();
        refreshGui();
        
    }

    /**
     * Refreshes before returning the panel, so each fetch shows the current database values.
     */
    public JPanel getView() {
        refreshGui();
         return clockView;
    }
    
    /**
     * Each refresh_symbol call turns events back on when it returns, so events are off only while
     * one symbol is being pushed. Labels are recalculated once, after all thirteen symbols. Any
     * exception from the view is swallowed.
     */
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
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
            refresh_symbol("CONFIG_SYS_CLK_FRCDIV");
            refresh_symbol("CONFIG_SYS_CLK_UFRCEN");
            clockView.setEventsEnabled(true);
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
            
        } catch (Exception ex) {
        }
    }
    
    /**
     * Returns true only when sym matches one of the handled names and the view setter returned
     * normally. For example, "CONFIG_FPBDIV" calls fpbdiv_set and gives true, while an unknown
     * name gives false. A null value makes toString throw; the exception is caught and the method
     * returns false.
     */
    public boolean refresh_symbol(String sym) {

        boolean needRefresh = false;
        
        if (sym == null) {
            return (needRefresh);
        }
        try {
            clockView.setEventsEnabled(false);
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();
            switch(sym){
                case "CONFIG_POSCMOD":
                    clockView.poscmod_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_FPLLIDIV":
                    clockView.fpllidiv_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_FSOSCEN":
                    clockView.fsoscen_set(symValue);
                    needRefresh = true;
                    break;    
                case "CONFIG_FNOSC":
                    clockView.nosc_set(symValue);
                    needRefresh = true;
                    break;    
                case "CONFIG_FPBDIV":
                    clockView.fpbdiv_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_FPLLMUL":
                    clockView.fpllimult_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_FPLLODIV":
                    clockView.fpllodiv_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_UPLLIDIV":
                    clockView.upllidiv_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_UPLLEN":
                    clockView.upllen_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL":
                    clockView.poscFreq_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL":
                    clockView.soscFreq_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_SYS_CLK_UFRCEN":
                    clockView.ufrcen_set(symValue);
                    needRefresh = true;
                    break;
                case "CONFIG_SYS_CLK_FRCDIV":
                    // FRCDIV is passed as the text of its selected entry rather than as the raw
                    // stored value, which getSelectedItem uses as a list index.
                    clockView.frcdiv_set(getSelectedItem((KeyValueSetSymbol)Database.get().getComponentManager().getSymbolByID(null, "core", "CONFIG_SYS_CLK_FRCDIV")).toString());
                    needRefresh = true;
                    break;     
                default: break;
            }
        } catch (Exception ex) {

        } 
        // Runs even after an exception, because the catch above swallows it.
        clockView.setEventsEnabled(true);
        return (needRefresh);
    }

    
    /**
     * The ids are tested in order: the UPLL symbol is ignored, and then only the three I2S
     * settings below trigger a recalculation.
     */
    public void listeningSymbolChanged(Symbol sym) {
        if(!sym.getID().equals(_useUpllSymbolName)) {
            // Recalculate the I2S baud rate multiplier when an I2S setting changes
            if(    (sym.getID().equals(_i2sBaudRate))
                || (sym.getID().equals(_i2sUseCustomMCLK))
                || (sym.getID().equals(_i2sCustomMCLK)))
            {
                String baudRateString = dB.getSymbolValue(null, "core", _i2sBaudRate ).toString();
                String mclkString = dB.getSymbolValue(null, "core", _i2sMCLK).toString();
                Symbol customMCLKSym =  dB.getSymbolByID(null, "core", _i2sCustomMCLK);
                // A missing custom multiplier symbol gives an empty string, which skips the update
                // below when the custom multiplier is used.
                String customMCLKString = (customMCLKSym == null) ? "" : dB.getSymbolValue(null, "core", _i2sCustomMCLK ).toString();
                // Reads the same id as _i2sUseCustomMCLK. The comparison ignores case, so "TRUE"
                // also counts as enabled.
                boolean useCustomMCLK =dB.getSymbolValue(null, "core", "USE_DRV_I2S_CUSTOM_MULTIPLIER").toString().equalsIgnoreCase("true");

                // The baud rate and multiplier, and the custom multiplier when used, must be
                // non-empty before the multiplier is written. Otherwise a partly configured I2S
                // driver would have its multiplier overwritten.
                if((!baudRateString.isEmpty())&&(!mclkString.isEmpty())&&(!useCustomMCLK || !customMCLKString.isEmpty())) {
                    if(!useCustomMCLK) {
                        // _i2sMCLK is not one of the three ids tested above, so if this write
                        // comes back through this method, it does not recompute again.
                        mclkString = ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, maxBaudRateGeneratorFrequency);
                        dB.setSymbolUserValue(null, "core", _i2sMCLK, mclkString);
                    }
                    else {
                        mclkString = customMCLKString;
                        dB.setSymbolUserValue(null, "core", _i2sMCLK, customMCLKString);
                    }
                }
            }
            else if(sym.getID().equals(_useI2SDriverSymbolName)){
            }

        }

    }
    
    /**
     * The conversion depends on the symbol type. If there is no such symbol, or its type is not
     * listed, nothing is stored. Events are switched back on in the finally block on every exit.
     */
    @Override
    public void updateSymbol(String id, String value)
    {
        clockView.setEventsEnabled(false);
        // This local variable shadows the dB field and holds the whole database, not the component
        // manager.
        ConfigurationDatabase dB = Database.get();

        try {
        Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
        if (sym != null) {
            switch (sym.getSymbolType()) {
                case "Boolean":
                    // Only the exact text "y" stores true, so "Y", "n" and "yes" all store false.
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y"));
                    break;
                case "String":
                case "Combo":
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
                    break;
                case "KeyValueSet":
                    KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
                    // getSelectedIndex returns -1 when no entry matches, and that -1 is passed to
                    // setUserValue unchanged.
                    symbol.setUserValue(getSelectedIndex(value,symbol));
                    break;
                case "Integer":
                case "Long":
                case "Hex":
                    // Text after a "0x" prefix is parsed as hex, so "0x10" stores 16; other text
                    // is decimal. Non-numeric text throws NumberFormatException; events are still
                    // re-enabled on exit.
                    dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                    break;

            }
        }
        } finally {
        clockView.setEventsEnabled(true);
        }
    }
    
    /**
     * The stored value is used as an index into the values list, and the field returned depends on
     * the display mode. For example, with value 1 and mode Value, the result is the second pair's
     * value. An index outside the list makes List.get throw.
     */
    public Object getSelectedItem(KeyValueSetSymbol symbol) {
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(symbol.getValue());
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }
    /**
     * This is the inverse of getSelectedItem. It compares anItem.toString() with the field chosen
     * by the display mode, and the first matching pair wins, so duplicate texts resolve to the
     * lower index. An empty list returns -1 without checking the mode.
     */
    public int getSelectedIndex(Object anItem,KeyValueSetSymbol symbol) {
        List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();
        for (KeyValuePairListAttribute.KeyValuePair k : l) {
            switch (symbol.getDisplayMode()) {
                case Key:
                    if (k.key.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Value:
                    if (k.value.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Description:
                    if (k.description.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
            }
        }
        return -1;
    }
    
    /**
     * The I2S recalculation runs before this symbol is pushed to the view. The labels are
     * recalculated only when refresh_symbol reports a handled symbol.
     */
    public void updateTreeView(Symbol sym)
    {
        if (sym == null){
            return;
        }
        listeningSymbolChanged(sym);
        // If the view lacks focus when the change arrives, it is flagged to refresh once it is
        // focused again.
        if (!clockView.hasFocus()){
            clockView.setRefocusRefresh(true);
        }
        boolean needRefresh = refresh_symbol(sym.getID());
        if(needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);           
        }

    }

}
