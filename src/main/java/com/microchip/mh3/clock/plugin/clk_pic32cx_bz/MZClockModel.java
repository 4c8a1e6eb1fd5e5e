/*
 * Implements the clock manager's ClockModel for the core component, linking an MZClockView to the
 * configuration database. The view is created once in the constructor and returned by getView
 * after a refresh. Writes from the view go through updateSymbol, which converts the text according
 * to the symbol type while view events are off. Symbol changes reported through updateTreeView
 * feed listeningSymbolChanged, which recomputes the I2S baud-rate multiplier or tells the view
 * whether the I2S clock is needed.
 */
package com.microchip.mh3.clock.plugin.clk_pic32cx_bz;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;

import javax.swing.JPanel;

public class MZClockModel implements ClockModel {

	private static final String _useUpllSymbolName                      = "USE_SYS_CLK_UPLL_NEEDED";
        private static final String _useI2SDriverSymbolName                 = "USE_DRV_I2S";
        private static final String _i2sBaudRate                            = "DRV_I2S_BAUD_RATE";
        private static final String _i2sMCLK                                = "DRV_I2S_BAUD_RATE_MULTIPLIER";
        private static final String _i2sUseCustomMCLK                       = "USE_DRV_I2S_CUSTOM_MULTIPLIER";
        private static final String _i2sCustomMCLK                          = "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER";

        /**
         * Upper limit in Hz on baud rate times multiplier, passed to
         * ClockUtils.CalculateI2SMultiplier; it is static, so every model shares it.
         */
        protected static int maxBaudRateGeneratorFrequency = 24000000;
	private MZClockView clockView;
	protected boolean _eventsEnabled = true;


	private final String component_id = "core";
	private ComponentManager dB;

	

	public MZClockModel(){
		if(clockView == null){
			clockView = new MZClockView(this,component_id);
		}

		dB = Database.get().getComponentManager();
	}

	@Override
	public JPanel getView() {
		refreshGui();
		return clockView;
	}

	
	@Override
	public void refreshGui() {
		// Turning view events off and on again is the whole refresh; any exception is logged at
		// Error severity under the Plugin subsystem instead of propagating.
		try {
			clockView.setEventsEnabled(false);
			clockView.setEventsEnabled(true);
		} catch (Exception ex) {
                    Log.Subsystem subsystem = Log.Subsystem.MHC;
                    Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Not able refresh clock symbols." + ex.getMessage(), Log.Level.DEBUG);
		}
	}

        private void listeningSymbolChanged(Symbol sym) {
        /* React to the database calls when settings have changed */
            if (sym.getID().equals(_i2sBaudRate) || sym.getID().equals(_i2sUseCustomMCLK) || sym.getID().equals(_i2sCustomMCLK))
            {
                String baudRateString = dB.getSymbolValue(null,component_id, _i2sBaudRate).toString();
                String mclkString = dB.getSymbolValue(null,component_id, _i2sMCLK).toString();
                String customMCLKString;
                Symbol customMCLKSym = dB.getSymbolByID(null,component_id, _i2sCustomMCLK);
                if (customMCLKSym == null)
                {
                    // A missing custom symbol gives an empty string, which makes the check below
                    // skip the update when the custom multiplier is used.
                    customMCLKString = "";
                }
                else
                {
                    customMCLKString = dB.getSymbolValue(null, component_id, _i2sCustomMCLK).toString();
                }
                // Only the text "true", in any letter case, turns the custom multiplier on.
                boolean useCustomMCLK = dB.getSymbolValue(null,component_id, _i2sUseCustomMCLK).toString().equalsIgnoreCase("true") ? true : false;
                // Nothing is written unless the baud rate and the current multiplier are non-empty
                // and, when the custom multiplier is on, its value is non-empty too.
                if (baudRateString.isEmpty() == false && mclkString.isEmpty() == false && (useCustomMCLK == false || customMCLKString.isEmpty() == false))
                {
                    // Without a custom multiplier the value is recomputed from the baud rate; with
                    // one, the custom text is copied as it is.
                    if (useCustomMCLK == false)
                    {
                        mclkString = ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, maxBaudRateGeneratorFrequency);
                        // _i2sMCLK is not one of the trigger IDs, so this write does not re-enter
                        // the branch above.
                        dB.setSymbolUserValue(null,component_id,_i2sMCLK, mclkString);
                    }
                    else
                    {
                        mclkString = customMCLKString;
                        dB.setSymbolUserValue(null,component_id,_i2sMCLK, customMCLKString);
                    }
                }
            }
            else if(sym.getID().equals( _useI2SDriverSymbolName) ){
                    clockView.setI2SClockNeeded(sym);
            }
	}

	
	
	@Override
	public void updateSymbol(String id, String value) {
		// View events are off while the symbol is written so the change is not echoed back from
		// the view; they are restored even if an exception is thrown.
		clockView.setEventsEnabled(false);
		try {
		// This local ConfigurationDatabase shadows the dB field, which holds the component
		// manager.
		ConfigurationDatabase dB = Database.get();

		Symbol sym = dB.getComponentManager().getSymbolByID(null,component_id,id);
		switch (sym.getSymbolType()){
		case "Boolean":
			// Only the exact text "y" gives true; any other text, "Y" included, writes false.
			dB.getComponentManager().setSymbolUserValue(null,component_id,id, (value.equals("y")));
			break;
		case "String":
			dB.getComponentManager().setSymbolUserValue(null,component_id,id,value);
			break;
		case "Combo":
			dB.getComponentManager().setSymbolUserValue(null,component_id,id,value);
			break;
		case "KeyValueSet":
			KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null,component_id,id);
			// The text must be a decimal int, otherwise Integer.parseInt throws; view events are
			// still restored by the finally block.
			symbol.setUserValue(Integer.parseInt(value));
			break;
		// Integer.decode also reads a leading 0 as octal and a leading # as hex, so "010" becomes
		// 8.
		case "Integer":
		case "Long":
		case "Hex":
			// Decimal text, or hex text after "0x", so "0x1A" is 26. Long values are limited to int
			// range.
			dB.getComponentManager().setSymbolUserValue(null,component_id,id, Integer.decode(value));
			break;

		// Symbol types not listed above are ignored.
		default:
			break;
		}
		} finally {
		clockView.setEventsEnabled(true);
		}
	}



	@Override
	public void updateTreeView(Symbol sym) {
		if(sym == null) {
			return;
		}
		listeningSymbolChanged(sym);

		
	}	



}
