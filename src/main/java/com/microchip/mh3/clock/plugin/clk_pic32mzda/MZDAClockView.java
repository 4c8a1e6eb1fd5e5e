/*
 * Builds the PIC32MZ DA clock form and turns its control values into frequencies. The constructor
 * lays out one control per core symbol, then the driver-request rows and the bus and reference
 * clock rows. refreshTextLabels reads the controls back, derives POSC, SOSC, the divided FRC, SPLL
 * and MPLL, and picks SYSCLK by name from the system clock source text. It then publishes PBCLK1-7
 * and REFCLK1-5. The spllInput and spll fields carry the last refresh's results to the
 * Auto-Calculate button, whose dividers come back through applyDividerChange.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mzda;

import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.FormClockView;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * PIC32MZ DA clock screen: oscillators with their boost and gain, system PLL with its
 * auto-calculation, the memory PLL, peripheral bus clocks 1-7 and reference clocks 1-5, with
 * SYSCLK, PBCLKn and REFCLKn computed and published.
 */
public class MZDAClockView extends FormClockView implements ApplyChangeListener {

    static final long FRC = 8000000;
    static final long LPRC = 32000;
    /**
     * Set by each refreshTextLabels call and read by the Auto-Calculate button, so the dialog
     * starts from the last computed input and output; both stay 0 until the first refresh.
     */
    private long spllInput = 0;
    private long spll = 0;

    public MZDAClockView(ClockModel model) {
        super(model);
        section("Oscillators");
        control("Primary Oscillator Mode", "CONFIG_POSCMOD");
        control("Primary Oscillator Frequency (Hz)", "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
        control("Primary Oscillator Boost", "CONFIG_POSCBOOST");
        control("Primary Oscillator Gain", "CONFIG_POSCGAIN");
        control("Secondary Oscillator", "CONFIG_FSOSCEN");
        control("Secondary Oscillator Enable", "CONFIG_SYS_CLK_CONFIG_SOSCEN");
        control("Secondary Oscillator Frequency (Hz)", "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
        control("Secondary Oscillator Boost", "CONFIG_SOSCBOOST");
        control("Secondary Oscillator Gain", "CONFIG_SOSCGAIN");
        control("FRC Divider", "CONFIG_SYS_CLK_FRCDIV");
        control("CLKO Output", "CONFIG_OSCIOFNC");
        control("Clock Switching and Monitor", "CONFIG_FCKSM");
        section("System PLL");
        control("PLL Input Clock", "CONFIG_FPLLICLK");
        control("PLL Input Range", "CONFIG_FPLLRNG");
        control("PLL Input Divider", "CONFIG_FPLLIDIV");
        control("PLL Multiplier", "CONFIG_FPLLMULT");
        control("PLL Output Divider", "CONFIG_FPLLODIV");
        // When spll is still 0 (no refresh yet, or a zero input or multiplier), the dialog gets
        // 200,000,000 Hz as its target instead; the view itself is passed as the listener for the
        // result.
        button("Auto-Calculate", () -> AutoCalculateDialog.main(SwingUtilities.getWindowAncestor(this),
                spll > 0 ? spll : 200000000L, spllInput, this));
        output("SPLL Frequency", "SPLL");
        control("System Clock Source", "CONFIG_FNOSC");
        output("System Clock Frequency", "SYS_CLK_FREQ");
        section("Memory PLL");
        control("MPLL Disable", "CLK_MPLLDIS");
        control("MPLL Input Divider", "CLK_MPLLIDIV");
        control("MPLL Multiplier", "CLK_MPLLMULT");
        control("MPLL Output Divider 1", "CLK_MPLLODIV1");
        control("MPLL Output Divider 2", "CLK_MPLLODIV2");
        output("MPLL Frequency (from POSC)", "MPLL");
        section("USB PLL");
        control("USB PLL Input Frequency", "CONFIG_UPLLFSEL");
        requestRows();
        for (int n = 1; n <= 7; n++) {
            // Bus 1 gets no enable row, so peripheralClock finds no enable control for it and
            // always computes PBCLK1.
            peripheralClockRows(n, n != 1);
        }
        for (int m = 1; m <= 5; m++) {
            referenceClockRows(m, m == 1 || m == 3 || m == 4);
        }
    }

    @Override
    public void refreshTextLabels() {
        // A mode text containing OFF zeroes POSC, which also zeroes the MPLL, the SPLL when it is
        // fed from POSC, and any clock chosen from POSC.
        long posc = value("CONFIG_POSCMOD").contains("OFF") ? 0 : number("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
        long sosc = on("CONFIG_FSOSCEN") ? number("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL") : 0;
        // number takes the first digit run of the divider text, e.g. "DIV_4" gives 8,000,000 / 4 =
        // 2,000,000; text with no digits gives 0, clamped to 1, so FRC passes undivided.
        long frcdiv = FRC / Math.max(1, number("CONFIG_SYS_CLK_FRCDIV"));
        spllInput = value("CONFIG_FPLLICLK").contains("FRC") ? FRC : posc;
        // Integer arithmetic in the order input / divider * multiplier / divider: with DIV_3,
        // MUL_50, DIV_2 and a 24,000,000 Hz input it gives 8,000,000, then 400,000,000, then
        // 200,000,000 Hz.
        spll = pll(spllInput, number("CONFIG_FPLLIDIV"), number("CONFIG_FPLLMULT"), number("CONFIG_FPLLODIV"));
        show("SPLL", spll + " Hz");
        // The MPLL always runs from POSC here, and its two output dividers multiply into one, each
        // clamped to at least 1; with the disable on (true or ON) it reads 0.
        long mpll = on("CLK_MPLLDIS") ? 0 : pll(posc, number("CLK_MPLLIDIV"), number("CLK_MPLLMULT"),
                Math.max(1, number("CLK_MPLLODIV1")) * Math.max(1, number("CLK_MPLLODIV2")));
        show("MPLL", mpll + " Hz");
        // source() returns the first key that the clock source text contains, so insertion order
        // matters: FRCDIV and BFRC must stay ahead of FRC, which both contain. Plain FRC maps to
        // the divided FRC, and BFRC maps to the undivided 8 MHz.
        Map<String, Long> sources = new LinkedHashMap<>();
        sources.put("SPLL", spll);
        sources.put("FRCDIV", frcdiv);
        sources.put("BFRC", FRC);
        sources.put("FRC", frcdiv);
        sources.put("POSC", posc);
        sources.put("SOSC", sosc);
        sources.put("LPRC", LPRC);
        long sysclk = source(value("CONFIG_FNOSC"), sources);
        publish("SYS_CLK_FREQ", sysclk);
        long pbclk1 = 0;
        for (int n = 1; n <= 7; n++) {
            long hz = peripheralClock(n, sysclk);
            pbclk1 = n == 1 ? hz : pbclk1;
        }
        // Unlike the system map, FRC here means the undivided 8 MHz and MPLL is offered; BFRC
        // again precedes FRC for the containment search.
        Map<String, Long> refSources = new LinkedHashMap<>();
        refSources.put("PBCLK1", pbclk1);
        refSources.put("SYSCLK", sysclk);
        refSources.put("SPLL", spll);
        refSources.put("MPLL", mpll);
        refSources.put("BFRC", FRC);
        refSources.put("FRC", FRC);
        refSources.put("POSC", posc);
        refSources.put("SOSC", sosc);
        refSources.put("LPRC", LPRC);
        for (int m = 1; m <= 5; m++) {
            referenceClock(m, refSources);
        }
    }

    /**
     * Auto-calculation result: the divider and multiplier items are selected and written.
     */
    @Override
    public void applyDividerChange(int pllidivChoice, int pllmultChoice, int pllodivChoice) {
        // Each apply selects the item (e.g. DIV_3). If the control exists, it writes the control's
        // value through the model and reruns refreshTextLabels, so the three calls give three
        // refreshes and spll is final only after the last.
        apply("CONFIG_FPLLIDIV", "DIV_" + pllidivChoice);
        apply("CONFIG_FPLLMULT", "MUL_" + pllmultChoice);
        apply("CONFIG_FPLLODIV", "DIV_" + pllodivChoice);
    }

    /**
     * This screen opens no reference clock dialog.
     */
    @Override
    public void applyRefClkChange(int desiredRefClkFrequency, int postDivider) {
    }

    /**
     * The setters below show a model value in the matching control with events off, so nothing is
     * written back; a null value or an id without a control is ignored.
     */
    public void poscfrequency_set(String val) {
        set("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", val);
    }

    public void soscfrequency_set(String val) {
        set("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", val);
    }

    public void soscen_set(String val) {
        set("CONFIG_SYS_CLK_CONFIG_SOSCEN", val);
    }

    public void poscmod_set(String val) {
        set("CONFIG_POSCMOD", val);
    }

    public void poscboost_set(String val) {
        set("CONFIG_POSCBOOST", val);
    }

    public void poscgain_set(String val) {
        set("CONFIG_POSCGAIN", val);
    }

    public void soscboost_set(String val) {
        set("CONFIG_SOSCBOOST", val);
    }

    public void soscgain_set(String val) {
        set("CONFIG_SOSCGAIN", val);
    }

    public void sysclkfrcdiv_set(String val) {
        set("CONFIG_SYS_CLK_FRCDIV", val);
    }

    public void upllfsel_set(String val) {
        set("CONFIG_UPLLFSEL", val);
    }

    public void osciofnc_set(String val) {
        set("CONFIG_OSCIOFNC", val);
    }

    public void fnosc_set(String val) {
        set("CONFIG_FNOSC", val);
    }

    public void fsoscen_set(String val) {
        set("CONFIG_FSOSCEN", val);
    }

    public void fpllodiv_set(String val) {
        set("CONFIG_FPLLODIV", val);
    }

    public void fpllimult_set(String val) {
        set("CONFIG_FPLLMULT", val);
    }

    public void fplliclk_set(String val) {
        set("CONFIG_FPLLICLK", val);
    }

    public void fpllidiv_set(String val) {
        set("CONFIG_FPLLIDIV", val);
    }

    public void fcksm_set(String val) {
        set("CONFIG_FCKSM", val);
    }

    public void fpllrng_set(String val) {
        set("CONFIG_FPLLRNG", val);
    }

    public void mpllEnable_set(String val) {
        set("CLK_MPLLDIS", val);
    }

    /**
     * The model passes the symbol ID for the memory PLL dividers and the enables; the value is
     * read from the database.
     */
    public void mpll_set(String sym) {
        setFromSymbol(sym);
    }

    public void pbclkoex_set(String sym) {
        // Like mpll_set, these take a symbol id and read its value from the database; an id
        // without a control on this screen changes nothing.
        setFromSymbol(sym);
    }

    public void refclkoex_set(String sym) {
        setFromSymbol(sym);
    }

    public void refclkoe_set(String sym) {
        setFromSymbol(sym);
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

    public void peripheralBusClkDiv7_set(String val) {
        set("CONFIG_SYS_CLK_PBDIV7", val);
    }

    /**
     * The caller names the symbol, so one method serves every reference clock; only ids created by
     * referenceClockRows have an effect.
     */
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
