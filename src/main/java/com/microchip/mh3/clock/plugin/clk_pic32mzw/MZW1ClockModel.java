/*
 * Keeps a Swing clock panel in step with clock symbols of the "core" component in the
 * configuration database, in both directions. refreshGui pushes a fixed list of symbol values into
 * the view through refresh_symbol, which maps each symbol ID to the matching setter on the view.
 * updateSymbol goes the other way: it converts text from the view by the symbol's type and stores
 * it as the user value. updateTreeView handles one changed symbol: listeningSymbolChanged first
 * reacts to the USB, I2S driver and I2S rate symbols, then that one symbol is refreshed and the
 * labels are redrawn. Each change to or from the view runs with the view's events switched off,
 * and they are switched back on afterwards.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mzw;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.database.Database;
import com.microchip.mplab.modules.mhc.clock.plugin.mzw1.ClockUtils;

import javax.swing.JPanel;

/**
 * Owns exactly one view, created in the constructor with this model passed in. The view calls back
 * into updateSymbol, and updateTreeView is the entry point for single-symbol changes.
 */
public class MZW1ClockModel implements ClockModel {

  /**
   * Symbol whose change is passed unchanged to the view's setUSBNeeded.
   */
  private final static String _useUpllSymbolName = "USE_SYS_CLK_UPLL_NEEDED";

  /**
   * Symbol whose change is passed to the view's setI2SClockNeeded.
   */
  private final static String _useI2SDriverSymbolName = "USE_DRV_I2S";

  /**
   * A change to the baud rate, the use-custom flag or the custom value makes
   * listeningSymbolChanged rewrite the multiplier below.
   */
  private final static String _i2sBaudRate = "DRV_I2S_BAUD_RATE";
  /**
   * The multiplier is written, not watched, so it is not one of the IDs that trigger the I2S
   * branch.
   */
  private final static String _i2sMCLK = "DRV_I2S_BAUD_RATE_MULTIPLIER";
  private final static String _i2sUseCustomMCLK = "USE_DRV_I2S_CUSTOM_MULTIPLIER";
  private final static String _i2sCustomMCLK = "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER";

  // I2S Max Baud Rate 24 MHz
  protected static int maxBaudRateGeneratorFrequency = 24000000;
  /**
   * Dereferenced without a null check in every method, so if the view's constructor throws, this
   * stays null and each later call throws NullPointerException.
   */
  private MZW1ClockView clockView;
  /**
   * Only listeningSymbolChanged reads and writes through this field; the other methods look up the
   * database through Database.get() on each call.
   */
  private ComponentManager dB;
  protected boolean _eventsEnabled = true;

  /**
   * Any exception is printed and swallowed, so the model is still returned with whichever of the
   * two fields had been set before the failure.
   */
  public MZW1ClockModel() {
    try {
      if (clockView == null) {
        clockView = new MZW1ClockView(this);
      }
      dB = Database.get().getComponentManager();

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  
  /**
   * Reloads every clock symbol the view shows, one at a time and in this order, then redraws the
   * text labels once at the end rather than after each symbol.
   */
  public void refreshGui() {
    try {
      // Each refresh_symbol call switches events back on when it returns, so this outer switch-off
      // only holds until the first call finishes.
      clockView.setEventsEnabled(false);

      refresh_symbol("CONFIG_POSCMOD");               // POSC CONFIG
      refresh_symbol("SPLLCON_SPLLREFDIV_VALUE");     // SPLL CONFIG
      refresh_symbol("SPLLCON_SPLLFBDIV_VALUE"); 
      refresh_symbol("SPLLCON_SPLLPOSTDIV1_VALUE"); 
      refresh_symbol("SPLLCON_SPLLICLK_VALUE"); 
      refresh_symbol("SPLLCON_SPLL_BYP_VALUE");
      refresh_symbol("OSCCON_SOSCEN_VALUE");
      refresh_symbol("OSCCON_NOSC_VALUE");            // POSC CONFIG
      refresh_symbol("SPLLCON_SPLLBSWSEL_VALUE"); 
      refresh_symbol("USBPLL_ENABLE");
      
      
      refresh_symbol("UPLLCON_UPLLREFDIV_VALUE");     // UPLL CONFIG
      refresh_symbol("UPLLCON_UPLLFBDIV_VALUE"); 
      refresh_symbol("UPLLCON_UPLLPOSTDIV1_VALUE"); 
      refresh_symbol("UPLLCON_UPLL_BYP_VALUE");
      refresh_symbol("OSCCON_UFRCEN_VALUE");          // UPLL Clock Input
      refresh_symbol("UPLLCON_UPLLBSWSEL_VALUE");

      refresh_symbol("BTPLL_ENABLE");
      refresh_symbol("BTPLLCON_BTPLL_BYP_VALUE");
      refresh_symbol("BTPLLCON_BTCLKOUTEN_VALUE");
      refresh_symbol("BTPLLCON_BTPLLCLK_VALUE");
      refresh_symbol("BTPLLCON_BTPLLREFDIV_VALUE");
      refresh_symbol("BTPLLCON_BTPLLFBDIV_VALUE");
      refresh_symbol("BTPLLCON_BTPLLPOSTDIV1_VALUE");
      refresh_symbol("BTPLLCON_BTPLLBSWSEL_VALUE");

      refresh_symbol("EWPLL_ENABLE");
      refresh_symbol("EWPLLCON_EWPLL_BYP_VALUE");
      refresh_symbol("EWPLLCON_EWPLLREFDIV_VALUE");
      refresh_symbol("EWPLLCON_EWPLLICLK_VALUE");
      refresh_symbol("EWPLLCON_EWPLLFBDIV_VALUE");
      refresh_symbol("EWPLLCON_EWPLLPOSTDIV1_VALUE");
      refresh_symbol("EWPLLCON_EWPLLBSWSEL_VALUE");
      refresh_symbol("CFG_ETHPLLPOSTDIV2");
      refresh_symbol("EWPLLCON_ETHCLKOUTEN_VALUE");

      refresh_symbol("CONFIG_SOSCSEL");               // Secondary Osc Configuration
      refresh_symbol("CONFIG_SYS_CLK_PBDIV1");        // Peripheral Bus Clock Divisor
      refresh_symbol("CONFIG_SYS_CLK_PBDIV2");
      refresh_symbol("CONFIG_SYS_CLK_PBDIV3");
      refresh_symbol("CONFIG_SYS_CLK_PBDIV4");
      refresh_symbol("CONFIG_SYS_CLK_PBDIV5");
      refresh_symbol("CONFIG_SYS_CLK_PBDIV6");
      refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE1");                // Reference Oscillator Clock source selection
      refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE2");
      refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE3");
      refresh_symbol("CONFIG_SYS_CLK_REFCLK_SOURCE4");
      refresh_symbol("CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN");
      refresh_symbol("CONFIG_SYS_CLK_ROTRIM1");       // Output Frequency Offset Adjustment
      refresh_symbol("CONFIG_SYS_CLK_ROTRIM2");
      refresh_symbol("CONFIG_SYS_CLK_ROTRIM3");
      refresh_symbol("CONFIG_SYS_CLK_ROTRIM4");
      refresh_symbol("CONFIG_SYS_CLK_RODIV1");        // Out Clock devisors
      refresh_symbol("CONFIG_SYS_CLK_RODIV2");        // Out Clock devisors
      refresh_symbol("CONFIG_SYS_CLK_RODIV3");        // Out Clock devisors
      refresh_symbol("CONFIG_SYS_CLK_RODIV4");        // Out Clock devisors
      refresh_symbol("CONFIG_SYS_CLK_PBCLK1_ENABLE");      // Peripheral Clock Enables
      refresh_symbol("CONFIG_SYS_CLK_PBCLK2_ENABLE");      // Peripheral Clock Enables
      refresh_symbol("CONFIG_SYS_CLK_PBCLK3_ENABLE");      // Peripheral Clock Enables
      refresh_symbol("CONFIG_SYS_CLK_PBCLK4_ENABLE");      // Peripheral Clock Enables
      refresh_symbol("CONFIG_SYS_CLK_PBCLK5_ENABLE");      // Peripheral Clock Enables
      refresh_symbol("CONFIG_SYS_CLK_PBCLK6_ENABLE");      // Peripheral Clock Enables
      refresh_symbol("CONFIG_SYS_CLK_REFCLK1_ENABLE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_REFCLK2_ENABLE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_REFCLK3_ENABLE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_REFCLK4_ENABLE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_REFCLK1_OE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_REFCLK2_OE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_REFCLK3_OE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_REFCLK4_OE");      // Reference Clock Outputs
      refresh_symbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL"); // Primary frequency value
      refresh_symbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL"); //secondary frequency value
      refresh_symbol("OSCCON_FRCDIV_VALUE");     // Frequency divisor for FRC input

      
      // Labels are redrawn with the refresh flag set and the flag is cleared straight after, so it
      // is only true during this one redraw.
      clockView.setEventsEnabled(true);
      clockView.setRefreshGUI(true);
      clockView.refreshTextLabels();
      clockView.setRefreshGUI(false);

    } catch (Exception ex) {
      // An exception here stops the remaining refreshes and skips the label redraw, and the view's
      // events can be left switched off because the re-enable is never reached.
      ex.printStackTrace();
    }
  }
  
    @Override
    public void updateSymbol(String id, String value) {
    clockView.setEventsEnabled(false);
    ConfigurationDatabase dB = Database.get();
    // The symbol is fetched only to read its type string, which chooses the conversion below.
    Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
    switch (sym.getSymbolType()) {
      case "Boolean":
        Database.get().getComponentManager().setSymbolUserValue(null, "core", id, value.equals("y"));
        break;
      case "String":
      case "Combo":
        dB.getComponentManager().setSymbolUserValue(null, "core", id, value);
        break;
      case "KeyValueSet":
        // The cast relies on a "KeyValueSet" type string always belonging to a KeyValueSetSymbol;
        // "3" passes the int 3 to setUserValue.
        KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", id);
        symbol.setUserValue(Integer.parseInt(value));
        break;
      case "Integer":
      case "Long":
      case "Hex":
        // Integer, Long and Hex all go through Integer.decode, so "0x1F" stores 31 and other
        // text is decimal; "1F" throws. Values above Integer.MAX_VALUE also throw.
        dB.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
        break;
    }
    clockView.setEventsEnabled(true);
  }

  /**
   * Three independent branches, chosen by the changed symbol's ID; any other ID does nothing.
   */
  public void listeningSymbolChanged(Symbol sym) {
    if (sym.getID().equals(_useUpllSymbolName)) {
      clockView.setUSBNeeded(sym);
    } else if (sym.getID().equals(_i2sBaudRate) || sym.getID().equals(_i2sUseCustomMCLK) || sym.getID().equals(_i2sCustomMCLK)) {
      // All four I2S values are read as text from the database, not from the notifying symbol, so
      // the result does not depend on which of the three trigger IDs fired.
      String baudRateString = dB.getSymbolValue(null, "core", _i2sBaudRate).toString();
      String mclkString = dB.getSymbolValue(null, "core", _i2sMCLK).toString();
      String customMCLKSym = dB.getSymbolValue(null, "core", _i2sCustomMCLK).toString();
      String customMCLKString = (customMCLKSym == null) ? "" : customMCLKSym;
      // The custom flag is on only if its text equals "true" in any letter case, so "TRUE" counts
      // and "1" does not.
      boolean useCustomMCLK = dB.getSymbolValue(null, "core", _i2sUseCustomMCLK).toString().equalsIgnoreCase("true");

      // An empty baud rate or multiplier, or an empty custom multiplier when it is used, skips
      // the update, so the view keeps its previous I2S values.
      if (!baudRateString.isEmpty() && !mclkString.isEmpty() && (!useCustomMCLK || !customMCLKString.isEmpty())) {

        // Without a custom value, the multiplier is derived by ClockUtils from the baud rate and
        // the current multiplier, with the baud-rate generator capped at 24 MHz. The result is
        // stored back into the multiplier symbol.
        if (!useCustomMCLK) {
          mclkString = ClockUtils.CalculateI2SMultiplier(baudRateString, mclkString, maxBaudRateGeneratorFrequency);
          dB.setSymbolUserValue(null, "core", _i2sMCLK, mclkString);

        } else {
          // With a custom value, that text is copied into the multiplier symbol, so both symbols
          // hold the same string.
          mclkString = customMCLKString;
          dB.setSymbolUserValue(null, "core", _i2sMCLK, customMCLKString);
        }

        // Both strings are parsed as decimal ints, so a non-numeric computed or custom multiplier
        // throws NumberFormatException out of this method after the database write has already
        // happened.
        clockView.setI2SBaudAndMultiplier(Integer.parseInt(baudRateString), Integer.parseInt(mclkString));
      }
    } else if (sym.getID().equals(_useI2SDriverSymbolName)) {
      clockView.setI2SClockNeeded(sym);
    }

  }

  /**
   * Reads one symbol's current value as text and passes it to the view setter for that ID. It
   * returns true when the ID matched a case, and false for a null or unlisted ID, which the caller
   * uses to decide whether to redraw the labels.
   */
  private boolean refresh_symbol(String sym) {
    boolean needRefresh = false;

    if (sym == null) {
      return (needRefresh);
    }
    clockView.setEventsEnabled(false);
    {
      String symValue;

      // Every value reaches the view as the result of toString, so each setter gets text whatever
      // the symbol's stored type is.
      symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

      // String switch matching is exact and case-sensitive, so an ID with different case falls
      // through and the method returns false.
      switch (sym) {
        case "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL":
          clockView.poscfrequency_set(symValue);
          needRefresh = true;
          break;

        case "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL":
          clockView.soscfrequency_set(symValue);
          needRefresh = true;
          break;

        case "OSCCON_SOSCEN_VALUE":
          clockView.soscen_set(symValue);
          needRefresh = true;
          break;

        case "CONFIG_POSCMOD":
          clockView.poscmod_set(symValue);
          needRefresh = true;
          break;

        case "OSCCON_NOSC_VALUE":
          clockView.fnosc_set(symValue);
          needRefresh = true;
          break;

        case "SPLLCON_SPLLPOSTDIV1_VALUE":
          clockView.fpllodiv_set(symValue);
          needRefresh = true;
          break;

        case "SPLLCON_SPLLFBDIV_VALUE":
          clockView.pllfbdiv_set(symValue);
          needRefresh = true;
          break;


        case "SPLLCON_SPLLICLK_VALUE":
          clockView.fplliclk_set(symValue);
          needRefresh = true;
          break;

        case "SPLLCON_SPLLREFDIV_VALUE":
          clockView.fpllidiv_set(symValue);
          needRefresh = true;
          break;

        case "SPLLCON_SPLL_BYP_VALUE":
          clockView.sbypass_set(symValue);
          needRefresh = true;
          break;

        case "SPLLCON_SPLLBSWSEL_VALUE":
          clockView.spllrng_set(symValue);
          needRefresh = true;
          break;

        case "OSCCON_FRCDIV_VALUE":
          clockView.frcdiv_set(symValue);
          needRefresh = true;
          break;

        case "CONFIG_SOSCSEL":
          clockView.soscsel_set(symValue);
          needRefresh = true;
          break;

        case "UPLLCON_UPLL_BYP_VALUE":
          clockView.uposcen_set(symValue);
          needRefresh = true;
          break;

        case "USBPLL_ENABLE":
          clockView.usbpllen_set(symValue);
          needRefresh = true;
          break;

        case "UPLLCON_UPLLREFDIV_VALUE":
          clockView.upllidiv_set(symValue);
          needRefresh = true;
          break;

        case "UPLLCON_UPLLPOSTDIV1_VALUE":
          clockView.upllodiv_set(symValue);
          needRefresh = true;
          break;

        case "UPLLCON_UPLLFBDIV_VALUE":
          clockView.upllfbdiv_set(symValue);
          needRefresh = true;
          break;

        case "OSCCON_UFRCEN_VALUE":
          clockView.ufrcen_set(symValue);
          needRefresh = true;
          break;

        case "UPLLCON_UPLLBSWSEL_VALUE":
          clockView.upllrng_set(symValue);
          needRefresh = true;
          break;

        // BT PLL Settings
        case "BTPLL_ENABLE":
          clockView.btpllen_set(symValue);
          needRefresh = true;
          break;  
          
        case "BTPLLCON_BTPLL_BYP_VALUE":
          clockView.btbypass_set(symValue);
          needRefresh = true;
          break;

        case "BTPLLCON_BTPLLCLK_VALUE":
          clockView.btplliclk_set(symValue);
          needRefresh = true;
          break; 

        case "BTPLLCON_BTPLLREFDIV_VALUE":
          clockView.btpllidiv_set(symValue);
          needRefresh = true;
          break;

        case "BTPLLCON_BTPLLFBDIV_VALUE":
          clockView.btpllfb_set(symValue);
          needRefresh = true;
          break;

        case "BTPLLCON_BTPLLPOSTDIV1_VALUE":
          clockView.btpllodiv_set(symValue);
          needRefresh = true;
          break; 

        case "BTPLLCON_BTCLKOUTEN_VALUE":
          clockView.btclkouten_set(symValue);
          needRefresh = true;
          break;           

        case "BTPLLCON_BTPLLBSWSEL_VALUE":
          clockView.btpllrng_set(symValue);
          needRefresh = true;
          break; 

          // This Ethernet output-enable case sits among the BT cases, but that is only its
          // position in the switch; the result is the same wherever it appears.
          case "EWPLLCON_ETHCLKOUTEN_VALUE":
          clockView.ethclkouten_set(symValue);
          needRefresh = true;
          break;  

        // EW PLL Settings
        case "EWPLL_ENABLE":
          clockView.ewpllen_set(symValue);
          needRefresh = true;
          break;  

        case "EWPLLCON_EWPLL_BYP_VALUE":
          clockView.ewbypass_set(symValue);
          needRefresh = true;
          break;

        case "EWPLLCON_EWPLLICLK_VALUE":
          clockView.ewplliclk1_set(symValue);
          needRefresh = true;
          break;

        case "EWPLLCON_EWPLLREFDIV_VALUE":
          clockView.ewpllidiv_set(symValue);
          needRefresh = true;
          break;

        case "EWPLLCON_EWPLLFBDIV_VALUE":
          clockView.ewpllfb_set(symValue);
          needRefresh = true;
          break;

        case "EWPLLCON_EWPLLPOSTDIV1_VALUE":
          clockView.ewpllodiv1_set(symValue);
          needRefresh = true;
          break;

        case "EWPLLCON_EWPLLBSWSEL_VALUE":
          clockView.ewpllrng_set(symValue);
          needRefresh = true;
          break; 

        case "CFG_ETHPLLPOSTDIV2":
          clockView.ewpllodiv2_set(symValue);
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

        // The numbered groups share one setter and also pass the ID, so the view can pick the
        // instance. For example, "CONFIG_SYS_CLK_REFCLK_SOURCE3" calls
        // rosel_set("CONFIG_SYS_CLK_REFCLK_SOURCE3", value).
        case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
        case "CONFIG_SYS_CLK_REFCLK_SOURCE2":
        case "CONFIG_SYS_CLK_REFCLK_SOURCE3":
        case "CONFIG_SYS_CLK_REFCLK_SOURCE4":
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

        // There are six peripheral bus clock enables against four for the reference clock groups,
        // matching the six PBDIV symbols above.
        case "CONFIG_SYS_CLK_PBCLK1_ENABLE":
        case "CONFIG_SYS_CLK_PBCLK2_ENABLE":
        case "CONFIG_SYS_CLK_PBCLK3_ENABLE":
        case "CONFIG_SYS_CLK_PBCLK4_ENABLE":
        case "CONFIG_SYS_CLK_PBCLK5_ENABLE":
        case "CONFIG_SYS_CLK_PBCLK6_ENABLE":
          clockView.pbclkoex_set(sym, symValue);
          needRefresh = true;
          break;

        case "CONFIG_SYS_CLK_REFCLK1_ENABLE":
        case "CONFIG_SYS_CLK_REFCLK2_ENABLE":
        case "CONFIG_SYS_CLK_REFCLK3_ENABLE":
        case "CONFIG_SYS_CLK_REFCLK4_ENABLE":
          clockView.refclkoex_set(sym, symValue);
          needRefresh = true;
          break;

        case "CONFIG_SYS_CLK_REFCLK1_OE":
        case "CONFIG_SYS_CLK_REFCLK2_OE":
        case "CONFIG_SYS_CLK_REFCLK3_OE":
        case "CONFIG_SYS_CLK_REFCLK4_OE":
          clockView.refclkoe_set(sym, symValue);
          needRefresh = true;
          break;

        case "CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN":
          clockView.refclkixx_set(symValue);
          needRefresh = true;
          break;

      }
    }
    // Reached for matched and unmatched IDs alike, but not when an exception was thrown above, in
    // which case events stay off.
    clockView.setEventsEnabled(true);
    return (needRefresh);
  }

  /**
   * Reloads every symbol into the view before handing it out, so the panel shows the database's
   * current values each time it is requested.
   */
  public JPanel getView() {
    refreshGui();
    return clockView;
  }

  /**
   * Order matters: listeningSymbolChanged runs first, so an I2S multiplier it rewrites is already
   * stored in the database before the single-symbol refresh. A null symbol is ignored.
   */
  public void updateTreeView(Symbol sym) {
    if (sym == null) {
      return;
    }

    listeningSymbolChanged(sym);

    // The refocus flag is only ever set here, never cleared, and only when the view does not have
    // focus at the moment of the change.
    if (!clockView.hasFocus()) {
      clockView.setRefocusRefresh(true);
    }
    // For example, "CONFIG_SYS_CLK_PBDIV2" matches a case, so the labels are redrawn.
    // "DRV_I2S_BAUD_RATE" has no case here, so its I2S update from listeningSymbolChanged is not
    // followed by a label redraw.
    boolean needRefresh = refresh_symbol(sym.getID());
    if (needRefresh) {
      clockView.setRefreshGUI(true);
      clockView.refreshTextLabels();
      clockView.setRefreshGUI(false);
    }

  }
}
