/*
 * Builds the PIC32MZ form once in the constructor and recomputes every derived frequency in
 * refreshTextLabels from the form's current values. The chain runs from the oscillators to the
 * system PLL, then to the system clock chosen by CONFIG_FNOSC, then the peripheral buses, and last
 * the reference clocks. The reference clocks take PBCLK1 and SYSCLK as inputs, so this order must
 * hold. The system clock is published as SYS_CLK_FREQ, and the setters below let a model write
 * single values by symbol id.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mz;

import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.FormClockView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PIC32MZ clock screen: oscillators, system PLL, USB PLL, peripheral bus clocks 1-5, 7, 8 and
 * reference clocks 1-4, with SYSCLK, PBCLKn and REFCLKn computed and published.
 */
public class MZClockView extends FormClockView {

    /**
     * Undivided FRC frequency in hertz. It serves as BFRC, as the reference clocks' FRC input and
     * as the base of the FRC divider.
     */
    static final long FRC = 8000000;
    /**
     * LPRC frequency in hertz, a fixed source for both the system clock and the reference clocks.
     */
    static final long LPRC = 32000;

    public MZClockView(ClockModel model) {
        super(model);
        section("Oscillators");
        control("Primary Oscillator Mode", "CONFIG_POSCMOD");
        control("Primary Oscillator Frequency (Hz)", "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
        control("Secondary Oscillator", "CONFIG_FSOSCEN");
        control("Secondary Oscillator Frequency (Hz)", "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL");
        control("FRC Divider", "CONFIG_SYS_CLK_FRCDIV");
        control("CLKO Output", "CONFIG_OSCIOFNC");
        control("Clock Switching and Monitor", "CONFIG_FCKSM");
        section("System PLL");
        control("PLL Input Clock", "CONFIG_FPLLICLK");
        control("PLL Input Range", "CONFIG_FPLLRNG");
        control("PLL Input Divider", "CONFIG_FPLLIDIV");
        control("PLL Multiplier", "CONFIG_FPLLMULT");
        control("PLL Output Divider", "CONFIG_FPLLODIV");
        output("SPLL Frequency", "SPLL");
        control("System Clock Source", "CONFIG_FNOSC");
        output("System Clock Frequency", "SYS_CLK_FREQ");
        section("USB PLL");
        control("USB PLL Input Frequency", "CONFIG_UPLLFSEL");
        requestRows();
        // Bus 6 is absent, and bus 1 is the only one that passes false as the second argument.
        for (int n : new int[] {1, 2, 3, 4, 5, 7, 8}) {
            peripheralClockRows(n, n != 1);
        }
        // Reference clocks 1 to 4, each built with the same flag.
        for (int m = 1; m <= 4; m++) {
            referenceClockRows(m, true);
        }
    }

    @Override
    public void refreshTextLabels() {
        // Any POSCMOD value containing OFF removes the primary oscillator, so both POSC and a
        // POSC-fed PLL input count as 0.
        long posc = value("CONFIG_POSCMOD").contains("OFF") ? 0 : number("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
        long sosc = on("CONFIG_FSOSCEN") ? number("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL") : 0;
        // A divider of 0 or less counts as 1. Example: FRCDIV 2 gives 4000000, and 0 gives
        // 8000000.
        long frcdiv = FRC / Math.max(1, number("CONFIG_SYS_CLK_FRCDIV"));
        // The PLL takes FRC whenever the selection text contains FRC, and the primary oscillator
        // otherwise.
        long spll = pll(value("CONFIG_FPLLICLK").contains("FRC") ? FRC : posc, number("CONFIG_FPLLIDIV"),
                number("CONFIG_FPLLMULT"), number("CONFIG_FPLLODIV"));
        show("SPLL", spll + " Hz");
        Map<String, Long> sources = new LinkedHashMap<>();
        sources.put("SPLL", spll);
        sources.put("FRCDIV", frcdiv);
        sources.put("BFRC", FRC);
        // For the system clock, FRC and FRCDIV both mean the divided FRC, and only BFRC is the
        // undivided 8 MHz.
        sources.put("FRC", frcdiv);
        sources.put("POSC", posc);
        sources.put("SOSC", sosc);
        sources.put("LPRC", LPRC);
        // The text of CONFIG_FNOSC selects one of these entries.
        long sysclk = source(value("CONFIG_FNOSC"), sources);
        publish("SYS_CLK_FREQ", sysclk);
        long pbclk1 = 0;
        for (int n : new int[] {1, 2, 3, 4, 5, 7, 8}) {
            long hz = peripheralClock(n, sysclk);
            // Only bus 1's result is kept, as an input for the reference clocks.
            pbclk1 = n == 1 ? hz : pbclk1;
        }
        Map<String, Long> refSources = new LinkedHashMap<>();
        refSources.put("PBCLK1", pbclk1);
        refSources.put("SYSCLK", sysclk);
        refSources.put("SPLL", spll);
        refSources.put("BFRC", FRC);
        // Unlike in the system clock map, FRC here is the undivided 8 MHz.
        refSources.put("FRC", FRC);
        refSources.put("POSC", posc);
        refSources.put("SOSC", sosc);
        refSources.put("LPRC", LPRC);
        // This runs after all buses are computed, so PBCLK1 is known by now.
        for (int m = 1; m <= 4; m++) {
            referenceClock(m, refSources);
        }
    }

    /**
     * Each setter writes one fixed symbol id into the form.
     */
    public void poscfrequency_set(String val) {
        set("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", val);
    }

    public void soscfrequency_set(String val) {
        set("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", val);
    }

    public void poscmod_set(String val) {
        set("CONFIG_POSCMOD", val);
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

    public void peripheralBusClkDiv7_set(String val) {
        set("CONFIG_SYS_CLK_PBDIV7", val);
    }

    public void peripheralBusClkDiv8_set(String val) {
        set("CONFIG_SYS_CLK_PBDIV8", val);
    }

    /**
     * The model passes the symbol ID for the enables and the FRC divider; the value is read from
     * the database.
     */
    public void frcdiv_set(String sym) {
        setFromSymbol(sym);
    }

    public void pbclkoex_set(String sym) {
        setFromSymbol(sym);
    }

    public void refclkoex_set(String sym) {
        setFromSymbol(sym);
    }

    public void refclkoe_set(String sym) {
        setFromSymbol(sym);
    }

    /**
     * These take the id along with the value, so one method serves all four reference clocks.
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
