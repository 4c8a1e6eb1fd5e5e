/*
 * Adds a second form panel below the PIC32MK diagram that has no USB, and routes each setter to
 * whichever part shows that symbol. The constructor builds the USB panel as an anonymous
 * FormClockView, then takes the superclass's first child as the diagram and lays out both in a
 * BorderLayout. Refreshes and event switching reach the diagram first and the panel second. The
 * panel reads SYS_CLK_FREQ from the core component to derive buses 3, 5 and 7, so the diagram must
 * finish its own refresh before the panel's runs.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.FormClockView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

/**
 * PIC32MK clock screen with USB: the diagram of the variant without USB, and below it the USB PLL
 * and the peripheral bus clocks 3, 5 and 7 that the diagram lacks. Their frequencies follow
 * SYS_CLK_FREQ, which the diagram publishes.
 */
public class MKClockView extends com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.MKClockView {

    /**
     * FRC frequency in hertz, used as the USB PLL input when UFRCEN_VAL is on.
     */
    static final long FRC = 8000000;
    /**
     * Null while the superclass constructor runs, which is why refreshTextLabels and
     * setEventsEnabled check it before use.
     */
    private final FormClockView usb;

    public MKClockView(ClockModel model) {
        super(model);
        usb = new FormClockView(model) {
            {
                section("USB PLL");
                control("USB PLL Enable", "CONFIG_UPLLEN");
                control("UPLL Input FRC", "UFRCEN_VAL");
                control("UPLL Input POSC", "UPOSCEN_VAL");
                control("UPLL Input Range", "PLLRANGE_VAL");
                control("UPLL Input Divider", "PLLIDIV_VAL");
                control("UPLL Multiplier", "PLLMULT_VAL");
                control("UPLL Output Divider", "PLLODIV_VAL");
                output("UPLL Frequency", "UPLL");
                requestRows();
                // n takes the values 3, 5 and 7; the even buses stay on the diagram.
                for (int n = 3; n <= 7; n += 2) {
                    peripheralClockRows(n, true);
                }
            }

            @Override
            public void refreshTextLabels() {
                long posc = number("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL");
                // FRC wins when both input enables are on, and with neither on the input is 0.
                // Example: UFRCEN_VAL off, UPOSCEN_VAL on and a 24 MHz crystal give in = 24000000.
                long in = on("UFRCEN_VAL") ? FRC : on("UPOSCEN_VAL") ? posc : 0;
                // A disabled UPLL shows 0 Hz whatever the divider and multiplier settings are.
                long upll = on("CONFIG_UPLLEN")
                        ? pll(in, number("PLLIDIV_VAL"), number("PLLMULT_VAL"), number("PLLODIV_VAL")) : 0;
                show("UPLL", upll + " Hz");
                // Read from the database, not from the diagram, so it holds whatever the diagram
                // last stored. A missing value gives 0 Hz buses, and non-numeric text throws
                // NumberFormatException.
                Object sysclk = dB.getSymbolValue(null, "core", "SYS_CLK_FREQ");
                for (int n = 3; n <= 7; n += 2) {
                    peripheralClock(n, sysclk == null ? 0 : Long.parseLong(sysclk.toString()));
                }
            }

            /**
             * The primary oscillator frequency is read from the database; the diagram edits it.
             */
            @Override
            protected long number(String id) {
                // Ids with a row on this panel use the form's value. Others, such as the primary
                // crystal frequency, fall back to the core symbol, and null there counts as 0.
                if (has(id)) {
                    return super.number(id);
                }
                Object value = dB.getSymbolValue(null, "core", id);
                return value == null ? 0 : Long.parseLong(value.toString());
            }
        };
        // The superclass must hold the diagram as its first child. Adding it again below takes it
        // out of its old place first.
        Component diagram = getComponent(0);
        diagram.setPreferredSize(new Dimension(1080, 1200));
        // Once the fixed sizes are cleared, the BorderLayout sizes this panel from the diagram's
        // 1080 x 1200 preference plus the panel's own height.
        setPreferredSize(null);
        setMinimumSize(null);
        setMaximumSize(null);
        setLayout(new BorderLayout());
        add(diagram, BorderLayout.CENTER);
        add(usb, BorderLayout.SOUTH);
    }

    /**
     * The diagram's constructor already calls this, before the panel exists.
     */
    @Override
    public void refreshTextLabels() {
        super.refreshTextLabels();
        if (usb != null) {
            usb.refreshTextLabels();
        }
    }

    @Override
    public void setEventsEnabled(boolean b) {
        super.setEventsEnabled(b);
        if (usb != null) {
            usb.setEventsEnabled(b);
        }
    }

    @Override
    public void setUSBNeeded(Symbol sym) {
        // Only the USB panel is told; the diagram's handling of this call does not run.
        usb.setUSBNeeded(sym);
    }

    @Override
    public void setI2SClockNeeded(Symbol sym) {
        // Both parts receive the I2S state, the diagram first.
        super.setI2SClockNeeded(sym);
        usb.setI2SClockNeeded(sym);
    }

    @Override
    public void setI2SBaudAndMultiplier(int baudRate, int multiplier) {
        super.setI2SBaudAndMultiplier(baudRate, multiplier);
        usb.setI2SBaudAndMultiplier(baudRate, multiplier);
    }

    /**
     * The diagram shows the enables of buses 2, 4 and 6; this panel those of 3, 5 and 7.
     */
    @Override
    public void pbclkoex_set(String sym) {
        super.pbclkoex_set(sym);
        usb.setFromSymbol(sym);
    }

    /**
     * Each of these setters writes an id that the panel's initializer passes to control().
     */
    public void upllen_set(String val) {
        usb.set("CONFIG_UPLLEN", val);
    }

    public void ufrcen_set(String val) {
        usb.set("UFRCEN_VAL", val);
    }

    public void uposcen_set(String val) {
        usb.set("UPOSCEN_VAL", val);
    }

    public void upllrng_set(String val) {
        usb.set("PLLRANGE_VAL", val);
    }

    public void upllidiv_set(String val) {
        usb.set("PLLIDIV_VAL", val);
    }

    public void upllimult_set(String val) {
        usb.set("PLLMULT_VAL", val);
    }

    public void upllodiv_set(String val) {
        usb.set("PLLODIV_VAL", val);
    }

    /**
     * symbolVal is the symbol id, so the three bus setters behave the same way; the bus number in
     * the name is never checked.
     */
    public void peripheralBusClkDiv3_set(String symbolVal, String val) {
        usb.set(symbolVal, val);
    }

    public void peripheralBusClkDiv5_set(String symbolVal, String val) {
        usb.set(symbolVal, val);
    }

    public void peripheralBusClkDiv7_set(String symbolVal, String val) {
        usb.set(symbolVal, val);
    }
}
