/*
 * Builds the PIC32MZ W1 clock form and recomputes its frequencies on each refresh.
 * refreshTextLabels derives POSC, SOSC and the divided FRC, runs the four PLLs through the shared
 * input and pll helpers, and resolves SYSCLK by name from a source map. It then publishes PBCLK1-6
 * and REFCLK1-4, with PBCLK1, SYSCLK, REFCLKI and the PLL outputs as reference sources. The bt*
 * and ew* fields keep the last refresh's inputs and outputs for the two Auto-Calculate buttons.
 * The listener callbacks apply the returned dividers, each of which triggers another refresh.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mzw;

import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.FormClockView;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * PIC32MZ W1 clock screen: oscillators, the system, USB, Bluetooth and Ethernet/WLAN PLLs (each
 * PLL gives input / REFDIV * FBDIV / POSTDIV1, or its input when bypassed), peripheral bus clocks
 * 1-6 and reference clocks 1-4, with SYSCLK, PBCLKn and REFCLKn computed and published. The
 * Bluetooth and Ethernet PLL dividers can be auto-calculated.
 */
public class MZW1ClockView extends FormClockView implements BTPApplyChangeListener, EWPApplyChangeListener {

  static final long FRC = 8000000;
  static final long LPRC = 32000;
  /**
   * Cached from the latest refreshTextLabels for the Auto-Calculate dialogs, and 0 until the first
   * refresh; ethpll shares the EWPLL input and dividers, differing only in its output divider.
   */
  private long btInput = 0;
  private long btpll = 0;
  private long ewInput = 0;
  private long ewpll = 0;
  private long ethpll = 0;

  public MZW1ClockView(ClockModel model) {
    super(model);
    section("Oscillators");
    control("Primary Oscillator Mode", "CONFIG_POSCMOD");
    control("Primary Oscillator Frequency (Hz)", "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
    control("Secondary Oscillator Enable", "OSCCON_SOSCEN_VALUE");
    control("Secondary Oscillator Mode", "CONFIG_SOSCSEL");
    control("Secondary Oscillator Frequency (Hz)", "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
    control("FRC Divider", "OSCCON_FRCDIV_VALUE");
    control("REFCLKI Frequency (Hz)", "CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN");
    section("System PLL");
    control("SPLL Input Clock", "SPLLCON_SPLLICLK_VALUE");
    control("SPLL Bypass", "SPLLCON_SPLL_BYP_VALUE");
    control("SPLL Bandwidth", "SPLLCON_SPLLBSWSEL_VALUE");
    control("SPLL Reference Divider", "SPLLCON_SPLLREFDIV_VALUE");
    control("SPLL Feedback Divider", "SPLLCON_SPLLFBDIV_VALUE");
    control("SPLL Output Divider", "SPLLCON_SPLLPOSTDIV1_VALUE");
    output("SPLL Frequency", "SPLL");
    control("System Clock Source", "OSCCON_NOSC_VALUE");
    output("System Clock Frequency", "SYS_CLK_FREQ");
    section("USB PLL");
    control("USB PLL Enable", "USBPLL_ENABLE");
    control("UPLL Input FRC", "OSCCON_UFRCEN_VALUE");
    control("UPLL Bypass", "UPLLCON_UPLL_BYP_VALUE");
    control("UPLL Bandwidth", "UPLLCON_UPLLBSWSEL_VALUE");
    control("UPLL Reference Divider", "UPLLCON_UPLLREFDIV_VALUE");
    control("UPLL Feedback Divider", "UPLLCON_UPLLFBDIV_VALUE");
    control("UPLL Output Divider", "UPLLCON_UPLLPOSTDIV1_VALUE");
    output("UPLL Frequency", "UPLL");
    section("Bluetooth PLL");
    control("BTPLL Enable", "BTPLL_ENABLE");
    control("BTPLL Input Clock", "BTPLLCON_BTPLLCLK_VALUE");
    control("BTPLL Bypass", "BTPLLCON_BTPLL_BYP_VALUE");
    control("BTPLL Clock Output", "BTPLLCON_BTCLKOUTEN_VALUE");
    control("BTPLL Bandwidth", "BTPLLCON_BTPLLBSWSEL_VALUE");
    control("BTPLL Reference Divider", "BTPLLCON_BTPLLREFDIV_VALUE");
    control("BTPLL Feedback Divider", "BTPLLCON_BTPLLFBDIV_VALUE");
    control("BTPLL Output Divider", "BTPLLCON_BTPLLPOSTDIV1_VALUE");
    // A 0 BTPLL (not refreshed yet, disabled, or a zero feedback divider) makes the dialog target
    // 50,000,000 Hz instead.
    button("Auto-Calculate", () -> BTPLL_AutoCalculateDialog.main(SwingUtilities.getWindowAncestor(this),
        btpll > 0 ? btpll : 50000000L, btInput, this));
    output("BTPLL Frequency", "BTPLL");
    section("Ethernet/WLAN PLL");
    control("EWPLL Enable", "EWPLL_ENABLE");
    control("EWPLL Input Clock", "EWPLLCON_EWPLLICLK_VALUE");
    control("EWPLL Bypass", "EWPLLCON_EWPLL_BYP_VALUE");
    control("Ethernet Clock Output", "EWPLLCON_ETHCLKOUTEN_VALUE");
    control("EWPLL Bandwidth", "EWPLLCON_EWPLLBSWSEL_VALUE");
    control("EWPLL Reference Divider", "EWPLLCON_EWPLLREFDIV_VALUE");
    control("EWPLL Feedback Divider", "EWPLLCON_EWPLLFBDIV_VALUE");
    control("EWPLL Output Divider", "EWPLLCON_EWPLLPOSTDIV1_VALUE");
    control("Ethernet Output Divider", "CFG_ETHPLLPOSTDIV2");
    // The EWPLL and Ethernet targets fall back to 50,000,000 and 160,000,000 Hz when 0; ewInput is
    // the input the last refresh chose.
    button("Auto-Calculate", () -> EWPLL_AutoCalculateDialog.main(SwingUtilities.getWindowAncestor(this),
        ewpll > 0 ? ewpll : 50000000L, ethpll > 0 ? ethpll : 160000000L, ewInput, this));
    output("EWPLL Frequency", "EWPLL");
    output("Ethernet Clock Frequency", "ETHPLL");
    requestRows();
    for (int n = 1; n <= 6; n++) {
      // Every bus here, PBCLK1 included, gets an enable row, so any bus whose enable is off reads
      // 0 Hz.
      peripheralClockRows(n, true);
    }
    for (int m = 1; m <= 4; m++) {
      referenceClockRows(m, true);
    }
  }

  /**
   * A PLL's input, from its input clock selection: FRC or POSC.
   */
  private long input(String id, long posc) {
    // Any selection text containing FRC picks the undivided 8 MHz FRC; anything else gives POSC,
    // which is 0 while the primary oscillator is off.
    return value(id).contains("FRC") ? FRC : posc;
  }

  /**
   * A null enable skips the enable check, as for the system PLL. A disabled PLL reads 0 even when
   * bypassed, and a bypassed one passes its input through. Example: input 40,000,000 with refdiv
   * 1, fbdiv 10, postdiv 2 gives 40,000,000 / 1 * 10 / 2 = 200,000,000 Hz, with integer division
   * truncating.
   */
  private long pll(String enable, String bypass, long in, String refdiv, String fbdiv, String postdiv) {
    if (enable != null && !on(enable)) {
      return 0;
    }
    return on(bypass) ? in : pll(in, number(refdiv), number(fbdiv), number(postdiv));
  }

  @Override
  public void refreshTextLabels() {
    long posc = value("CONFIG_POSCMOD").contains("OFF") ? 0 : number("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
    long sosc = on("OSCCON_SOSCEN_VALUE") ? number("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL") : 0;
    // With divider text 2, the divided FRC is 4,000,000 Hz; no digits or 0 leaves 8,000,000.
    long frcdiv = FRC / Math.max(1, number("OSCCON_FRCDIV_VALUE"));
    long spll = pll(null, "SPLLCON_SPLL_BYP_VALUE", input("SPLLCON_SPLLICLK_VALUE", posc),
        "SPLLCON_SPLLREFDIV_VALUE", "SPLLCON_SPLLFBDIV_VALUE", "SPLLCON_SPLLPOSTDIV1_VALUE");
    show("SPLL", spll + " Hz");
    // FRC is chosen when the control reads on (true or ON) or its text contains FRC; otherwise the
    // USB PLL runs from POSC.
    long upllIn = on("OSCCON_UFRCEN_VALUE") || value("OSCCON_UFRCEN_VALUE").contains("FRC") ? FRC : posc;
    long upll = pll("USBPLL_ENABLE", "UPLLCON_UPLL_BYP_VALUE", upllIn,
        "UPLLCON_UPLLREFDIV_VALUE", "UPLLCON_UPLLFBDIV_VALUE", "UPLLCON_UPLLPOSTDIV1_VALUE");
    show("UPLL", upll + " Hz");
    btInput = input("BTPLLCON_BTPLLCLK_VALUE", posc);
    btpll = pll("BTPLL_ENABLE", "BTPLLCON_BTPLL_BYP_VALUE", btInput,
        "BTPLLCON_BTPLLREFDIV_VALUE", "BTPLLCON_BTPLLFBDIV_VALUE", "BTPLLCON_BTPLLPOSTDIV1_VALUE");
    show("BTPLL", btpll + " Hz");
    ewInput = input("EWPLLCON_EWPLLICLK_VALUE", posc);
    ewpll = pll("EWPLL_ENABLE", "EWPLLCON_EWPLL_BYP_VALUE", ewInput,
        "EWPLLCON_EWPLLREFDIV_VALUE", "EWPLLCON_EWPLLFBDIV_VALUE", "EWPLLCON_EWPLLPOSTDIV1_VALUE");
    show("EWPLL", ewpll + " Hz");
    // The Ethernet clock repeats the EWPLL computation with the same enable, bypass, input and
    // dividers, except that CFG_ETHPLLPOSTDIV2 replaces POSTDIV1; when bypassed it equals ewInput,
    // like the EWPLL.
    ethpll = pll("EWPLL_ENABLE", "EWPLLCON_EWPLL_BYP_VALUE", ewInput,
        "EWPLLCON_EWPLLREFDIV_VALUE", "EWPLLCON_EWPLLFBDIV_VALUE", "CFG_ETHPLLPOSTDIV2");
    show("ETHPLL", ethpll + " Hz");
    // Searched in insertion order by containment, so FRCDIV and BFRC stay ahead of FRC, which they
    // both contain; plain FRC resolves to the divided FRC and BFRC to the undivided one.
    Map<String, Long> sources = new LinkedHashMap<>();
    sources.put("SPLL", spll);
    sources.put("FRCDIV", frcdiv);
    sources.put("BFRC", FRC);
    sources.put("FRC", frcdiv);
    sources.put("POSC", posc);
    sources.put("SOSC", sosc);
    sources.put("LPRC", LPRC);
    // A source text matching no key yields SYSCLK 0, which zeroes every bus clock and any
    // reference clock fed from SYSCLK or PBCLK1.
    long sysclk = source(value("OSCCON_NOSC_VALUE"), sources);
    publish("SYS_CLK_FREQ", sysclk);
    long pbclk1 = 0;
    // All six bus clocks are published, but only PBCLK1's value is kept, for the reference source
    // map.
    for (int n = 1; n <= 6; n++) {
      long hz = peripheralClock(n, sysclk);
      pbclk1 = n == 1 ? hz : pbclk1;
    }
    // The reference map differs from the system map: FRC is undivided here, and PBCLK1, SYSCLK,
    // REFCLKI and the BT, EW, USB and system PLL outputs are added, while the Ethernet clock is
    // not a choice.
    Map<String, Long> refSources = new LinkedHashMap<>();
    refSources.put("PBCLK1", pbclk1);
    refSources.put("SYSCLK", sysclk);
    // REFCLKI is the first digit run of the pin frequency text, or 0 if it has none.
    refSources.put("REFCLKI", number("CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN"));
    refSources.put("BTPLL", btpll);
    refSources.put("EWPLL", ewpll);
    refSources.put("UPLL", upll);
    refSources.put("SPLL", spll);
    refSources.put("BFRC", FRC);
    refSources.put("FRC", FRC);
    refSources.put("POSC", posc);
    refSources.put("SOSC", sosc);
    refSources.put("LPRC", LPRC);
    for (int m = 1; m <= 4; m++) {
      referenceClock(m, refSources);
    }
  }

  @Override
  public void applyBTDividerChange(int pllidiv, int fbdiv, int odiv) {
    // Unlike the DA screen, the dividers are written as plain numbers. Each apply writes the
    // control's value through the model and reruns refreshTextLabels, so btpll is final only after
    // the third call.
    apply("BTPLLCON_BTPLLREFDIV_VALUE", String.valueOf(pllidiv));
    apply("BTPLLCON_BTPLLFBDIV_VALUE", String.valueOf(fbdiv));
    apply("BTPLLCON_BTPLLPOSTDIV1_VALUE", String.valueOf(odiv));
  }

  @Override
  public void applyEWDividerChange(int recommendedInputDivider, int recommendedFeedbackDivider, int recommendedOutputDivider, int vcoFrequency) {
    // The three EWPLL dividers are applied first, then the Ethernet output divider, so only the
    // last of the four refreshes sees all of them and sets both ewpll and ethpll.
    apply("EWPLLCON_EWPLLREFDIV_VALUE", String.valueOf(recommendedInputDivider));
    apply("EWPLLCON_EWPLLFBDIV_VALUE", String.valueOf(recommendedFeedbackDivider));
    apply("EWPLLCON_EWPLLPOSTDIV1_VALUE", String.valueOf(recommendedOutputDivider));
    // The dialog hands the Ethernet output divider in the last argument.
    apply("CFG_ETHPLLPOSTDIV2", String.valueOf(vcoFrequency));
  }

  /**
   * The setters below show model values with events off, so nothing is written back to the model;
   * null values and ids without a control are ignored.
   */
  public void poscfrequency_set(String val) {
    set("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", val);
  }

  public void soscfrequency_set(String val) {
    set("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", val);
  }

  public void soscen_set(String val) {
    set("OSCCON_SOSCEN_VALUE", val);
  }

  public void soscsel_set(String val) {
    set("CONFIG_SOSCSEL", val);
  }

  public void poscmod_set(String val) {
    set("CONFIG_POSCMOD", val);
  }

  public void fnosc_set(String val) {
    set("OSCCON_NOSC_VALUE", val);
  }

  public void frcdiv_set(String val) {
    set("OSCCON_FRCDIV_VALUE", val);
  }

  public void refclkixx_set(String val) {
    set("CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN", val);
  }

  public void fplliclk_set(String val) {
    set("SPLLCON_SPLLICLK_VALUE", val);
  }

  public void fpllidiv_set(String val) {
    set("SPLLCON_SPLLREFDIV_VALUE", val);
  }

  public void pllfbdiv_set(String val) {
    set("SPLLCON_SPLLFBDIV_VALUE", val);
  }

  public void fpllodiv_set(String val) {
    set("SPLLCON_SPLLPOSTDIV1_VALUE", val);
  }

  public void sbypass_set(String val) {
    set("SPLLCON_SPLL_BYP_VALUE", val);
  }

  public void spllrng_set(String val) {
    set("SPLLCON_SPLLBSWSEL_VALUE", val);
  }

  public void usbpllen_set(String val) {
    set("USBPLL_ENABLE", val);
  }

  public void ufrcen_set(String val) {
    set("OSCCON_UFRCEN_VALUE", val);
  }

  /**
   * The model passes UPLLCON_UPLL_BYP_VALUE here.
   */
  public void uposcen_set(String val) {
    set("UPLLCON_UPLL_BYP_VALUE", val);
  }

  public void upllrng_set(String val) {
    set("UPLLCON_UPLLBSWSEL_VALUE", val);
  }

  public void upllidiv_set(String val) {
    set("UPLLCON_UPLLREFDIV_VALUE", val);
  }

  public void upllfbdiv_set(String val) {
    set("UPLLCON_UPLLFBDIV_VALUE", val);
  }

  public void upllodiv_set(String val) {
    set("UPLLCON_UPLLPOSTDIV1_VALUE", val);
  }

  public void btpllen_set(String val) {
    set("BTPLL_ENABLE", val);
  }

  public void btplliclk_set(String val) {
    set("BTPLLCON_BTPLLCLK_VALUE", val);
  }

  public void btbypass_set(String val) {
    set("BTPLLCON_BTPLL_BYP_VALUE", val);
  }

  public void btclkouten_set(String val) {
    set("BTPLLCON_BTCLKOUTEN_VALUE", val);
  }

  public void btpllrng_set(String val) {
    set("BTPLLCON_BTPLLBSWSEL_VALUE", val);
  }

  public void btpllidiv_set(String val) {
    set("BTPLLCON_BTPLLREFDIV_VALUE", val);
  }

  public void btpllfb_set(String val) {
    set("BTPLLCON_BTPLLFBDIV_VALUE", val);
  }

  public void btpllodiv_set(String val) {
    set("BTPLLCON_BTPLLPOSTDIV1_VALUE", val);
  }

  public void ewpllen_set(String val) {
    set("EWPLL_ENABLE", val);
  }

  public void ewplliclk1_set(String val) {
    set("EWPLLCON_EWPLLICLK_VALUE", val);
  }

  public void ewbypass_set(String val) {
    set("EWPLLCON_EWPLL_BYP_VALUE", val);
  }

  public void ethclkouten_set(String val) {
    set("EWPLLCON_ETHCLKOUTEN_VALUE", val);
  }

  public void ewpllrng_set(String val) {
    set("EWPLLCON_EWPLLBSWSEL_VALUE", val);
  }

  public void ewpllidiv_set(String val) {
    set("EWPLLCON_EWPLLREFDIV_VALUE", val);
  }

  public void ewpllfb_set(String val) {
    set("EWPLLCON_EWPLLFBDIV_VALUE", val);
  }

  public void ewpllodiv1_set(String val) {
    set("EWPLLCON_EWPLLPOSTDIV1_VALUE", val);
  }

  public void ewpllodiv2_set(String val) {
    set("CFG_ETHPLLPOSTDIV2", val);
  }

  public void peripheralBusClkDiv1_set(String val) {
    set("CONFIG_SYS_CLK_PBDIV1", val);
  }

  public void peripheralBusClkDiv2_set(String val) {
    set("CONFIG_SYS_CLK_PBDIV2", val);
  }

  public void peripheralBusClkDiv3_set(String val) {
    set("CONFIG_SYS_CLK_PBDIV3", val);
  }

  public void peripheralBusClkDiv4_set(String val) {
    set("CONFIG_SYS_CLK_PBDIV4", val);
  }

  public void peripheralBusClkDiv5_set(String val) {
    set("CONFIG_SYS_CLK_PBDIV5", val);
  }

  public void peripheralBusClkDiv6_set(String val) {
    set("CONFIG_SYS_CLK_PBDIV6", val);
  }

  /**
   * Unlike the DA screen, where pbclkoex, refclkoex and refclkoe read the value from the database,
   * these get both the id and the value from the caller; only ids with a control on this screen
   * are affected.
   */
  public void pbclkoex_set(String sym, String val) {
    set(sym, val);
  }

  public void refclkoex_set(String sym, String val) {
    set(sym, val);
  }

  public void refclkoe_set(String sym, String val) {
    set(sym, val);
  }

  public void rosel_set(String sym, String val) {
    set(sym, val);
  }

  public void rotrim_set(String sym, String val) {
    set(sym, val);
  }

  public void rodiv_set(String sym, String val) {
    set(sym, val);
  }
}
