/*
 * Keeps a clock view in step with symbols of the "core" component in the configuration database,
 * in both directions. refreshGui and updateTreeView read symbol values and push each one into the
 * view through a setter chosen by the symbol's name, with view events switched off while each
 * value is pushed. updateSymbol goes the other way: it converts text from the view according to
 * the symbol's type and stores it as the symbol's user value. show, hide and close manage one
 * window through WindowManager, and the window is created lazily on the first show.
 */
package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.Window;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.window.WindowManager;

public class SAME70ClockModel extends ClockModel {

    /**
     * Null until the first show; close sets it back to null, but hide keeps it, so a later show
     * reuses the same window.
     */
    private Window clockWindow;
    private SAME70ClockView clockView;
    /**
     * Fetched once in the constructor and used for every symbol read and write.
     */
    private final ConfigurationDatabase configDatabase;

    public SAME70ClockModel() {

        super();

        // The view is built eagerly, so refreshGui can fill it before any window exists.
        clockView = new SAME70ClockView(this);

        configDatabase = Database.get();
    }

    /**
     * Unlike hide, this also forgets the window, so the next show builds and opens a new Window.
     */
    public void close() {
        if (clockWindow != null) {
            WindowManager.closeWindow(clockWindow.getName());
            clockWindow = null;
        }
    }

    /**
     * Reloads every clock symbol from the database into the view.
     */
    public void refreshGui() {

        // Any exception from a lookup or setter stops the rest of the list and the label refresh
        // below, and nothing is reported.
        try {
            clockView.setEventsEnabled(false);

            // Each call reads one value by name; refresh_symbol turns view events off and back on
            // around its own setter call.
            refresh_symbol("CLK_MAIN_XTAL");
            refresh_symbol("CLK_SLOW_XTAL");

            refresh_symbol("PMC_CKGR_MOR_MOSCXTBY");
            refresh_symbol("PMC_CKGR_MOR_MOSCXTEN");
            refresh_symbol("PMC_CKGR_MOR_MOSCRCF");
            refresh_symbol("PMC_CKGR_MOR_MOSCXTST");
            refresh_symbol("PMC_CKGR_MOR_MOSCRCEN");
            refresh_symbol("PMC_CKGR_MOR_MOSCSEL");

            refresh_symbol("SUPC_MR_OSCBYPASS");
            refresh_symbol("SUPC_CR_XTALSEL");

            refresh_symbol("PMC_CKGR_PLLAR_DIVA");
            refresh_symbol("PMC_CKGR_PLLAR_MULA");
            refresh_symbol("CLK_PLLA_ENABLE");

            refresh_symbol("PMC_MCKR_CSS");
            refresh_symbol("PMC_MCKR_PRES");
            refresh_symbol("PMC_MCKR_MDIV");

            refresh_symbol("PMC_CKGR_UCKR_UPLLEN");
            refresh_symbol("UTMI_CKTRIM_FREQ");

            refresh_symbol("PMC_MCKR_UPLLDIV2");

            refresh_symbol("PMC_SCER_USBCLK");
            refresh_symbol("PMC_USB_USBS");
            refresh_symbol("PMC_USB_USBDIV");

            refresh_symbol("PMC_PCR_EN0");
            refresh_symbol("PMC_PCR_GCLK0EN");
            refresh_symbol("PMC_PCR_PID0");
            refresh_symbol("PMC_PCR_GCLK0DIV");
            refresh_symbol("PMC_PCR_GCLK0CSS");

            refresh_symbol("PMC_PCR_EN1");
            refresh_symbol("PMC_PCR_GCLK1EN");
            refresh_symbol("PMC_PCR_PID1");
            refresh_symbol("PMC_PCR_GCLK1DIV");
            refresh_symbol("PMC_PCR_GCLK1CSS");

            refresh_symbol("PMC_SCER_PCK0");
            refresh_symbol("PMC_SCER_PCK1");
            refresh_symbol("PMC_SCER_PCK2");
            refresh_symbol("PMC_SCER_PCK3");
            refresh_symbol("PMC_SCER_PCK4");
            refresh_symbol("PMC_SCER_PCK5");
            refresh_symbol("PMC_SCER_PCK6");
            refresh_symbol("PMC_SCER_PCK7");

            refresh_symbol("PMC_PCK0_CSS");
            refresh_symbol("PMC_PCK1_CSS");
            refresh_symbol("PMC_PCK2_CSS");
            refresh_symbol("PMC_PCK3_CSS");
            refresh_symbol("PMC_PCK4_CSS");
            refresh_symbol("PMC_PCK5_CSS");
            refresh_symbol("PMC_PCK6_CSS");
            refresh_symbol("PMC_PCK7_CSS");

            refresh_symbol("PMC_PCK0_PRES");
            refresh_symbol("PMC_PCK1_PRES");
            refresh_symbol("PMC_PCK2_PRES");
            refresh_symbol("PMC_PCK3_PRES");
            refresh_symbol("PMC_PCK4_PRES");
            refresh_symbol("PMC_PCK5_PRES");
            refresh_symbol("PMC_PCK6_PRES");
            refresh_symbol("PMC_PCK7_PRES");

            clockView.setEventsEnabled(true);

            // Labels are refreshed once after all symbols are set rather than once per symbol,
            // with the refresh flag raised only for that call.
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);

        } catch (Exception e) {
            // refresh failures are ignored
        }
    }

    /**
     * Values are pushed into the view first, so the window opens or reappears with current data.
     * The first call opens a new window in the TREE area; later calls show and focus the existing
     * window by its name.
     */
    public void show(boolean active) {

        refreshGui();

        if (clockWindow == null) {
            clockWindow = new Window(clockView);
            WindowManager.openWindow(clockWindow, WindowManager.Area.TREE);
        } else {
            WindowManager.showWindow(clockWindow.getName());
            WindowManager.focusWindow(clockWindow.getName());
        }
    }

    /**
     * clockWindow is kept, so the next show takes the showWindow and focusWindow branch instead of
     * creating a window.
     */
    public void hide() {

        if (clockWindow != null) {
            WindowManager.closeWindow(clockWindow.getName());
        }
    }

    /**
     * Returns true only when sym matches one of the case labels below. A null name returns false
     * before any lookup. An unrecognised name is still looked up, but the view is left unchanged
     * and false is returned.
     */
    private boolean refresh_symbol(String sym) {

        boolean needRefresh = false;

        if (sym == null) {
            return needRefresh;
        }

        clockView.setEventsEnabled(false);

        // The value is read as a string whatever the symbol's type, and each view setter receives
        // that text.
        String symValue = configDatabase.getComponentManager()
                .getSymbolValue(null, "core", sym).toString();

        // Symbols that have several numbered instances share one setter and pass their own name
        // along, so the setter can tell which instance to update; for example, "PMC_PCK3_CSS" goes
        // to pckcss_set together with that name.
        switch (sym) {
            case "CLK_MAIN_XTAL":
                clockView.mainclkxtal_set(symValue);
                needRefresh = true;
                break;

            case "CLK_SLOW_XTAL":
                clockView.slowclkxtal_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_MOR_MOSCSEL":
                clockView.moscsel_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_MOR_MOSCRCF":
                clockView.moscrcf_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_MOR_MOSCXTBY":
                clockView.moscxtby_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_MOR_MOSCXTEN":
                clockView.moscxten_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_MOR_MOSCXTST":
                clockView.moscxtst_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_MOR_MOSCRCEN":
                clockView.moscrcen_set(symValue);
                needRefresh = true;
                break;

            case "SUPC_MR_OSCBYPASS":
                clockView.oscbypass_set(symValue);
                needRefresh = true;
                break;

            case "SUPC_CR_XTALSEL":
                clockView.xtalsel_set(symValue);
                needRefresh = true;
                break;

            case "CLK_PLLA_ENABLE":
                clockView.pllaEnable_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_PLLAR_DIVA":
                clockView.pllaDiv_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_PLLAR_MULA":
                clockView.pllaMul_set(symValue);
                needRefresh = true;
                break;

            case "PMC_MCKR_CSS":
                clockView.mckrCSS_set(symValue);
                needRefresh = true;
                break;

            case "PMC_MCKR_PRES":
                clockView.mckrPRES_set(symValue);
                needRefresh = true;
                break;

            case "PMC_MCKR_MDIV":
                clockView.mckrMDIV_set(symValue);
                needRefresh = true;
                break;

            case "PMC_CKGR_UCKR_UPLLEN":
                clockView.upllen_set(symValue);
                needRefresh = true;
                break;

            case "PMC_MCKR_UPLLDIV2":
                clockView.mckrUpllDIV2_set(symValue);
                needRefresh = true;
                break;

            case "PMC_USB_USBS":
                clockView.usbs_set(symValue);
                needRefresh = true;
                break;

            case "PMC_USB_USBDIV":
                clockView.usbDiv_set(symValue);
                needRefresh = true;
                break;

            case "PMC_SCER_USBCLK":
                clockView.usbClkEnable_set(symValue);
                needRefresh = true;
                break;

            // From here on, sym is passed together with its value because the same setter serves
            // several numbered symbols.
            case "PMC_PCR_EN0":
            case "PMC_PCR_EN1":
                clockView.pcrEnable_set(sym, symValue);
                needRefresh = true;
                break;

            case "PMC_PCR_GCLK0EN":
            case "PMC_PCR_GCLK1EN":
                clockView.gclkEnable_set(sym, symValue);
                needRefresh = true;
                break;

            case "PMC_PCR_GCLK0DIV":
            case "PMC_PCR_GCLK1DIV":
                clockView.gclkDiv_set(sym, symValue);
                needRefresh = true;
                break;

            case "PMC_PCR_GCLK0CSS":
            case "PMC_PCR_GCLK1CSS":
                clockView.gclkcss_set(sym, symValue);
                needRefresh = true;
                break;

            case "PMC_SCER_PCK0":
            case "PMC_SCER_PCK1":
            case "PMC_SCER_PCK2":
            case "PMC_SCER_PCK3":
            case "PMC_SCER_PCK4":
            case "PMC_SCER_PCK5":
            case "PMC_SCER_PCK6":
            case "PMC_SCER_PCK7":
                clockView.scerPck_set(sym, symValue);
                needRefresh = true;
                break;

            case "PMC_PCK0_CSS":
            case "PMC_PCK1_CSS":
            case "PMC_PCK2_CSS":
            case "PMC_PCK3_CSS":
            case "PMC_PCK4_CSS":
            case "PMC_PCK5_CSS":
            case "PMC_PCK6_CSS":
            case "PMC_PCK7_CSS":
                clockView.pckcss_set(sym, symValue);
                needRefresh = true;
                break;

            case "PMC_PCK0_PRES":
            case "PMC_PCK1_PRES":
            case "PMC_PCK2_PRES":
            case "PMC_PCK3_PRES":
            case "PMC_PCK4_PRES":
            case "PMC_PCK5_PRES":
            case "PMC_PCK6_PRES":
            case "PMC_PCK7_PRES":
                clockView.pckpres_set(sym, symValue);
                needRefresh = true;
                break;
        }

        // Events are turned back on only after the setter has run, so any view changes caused by
        // the setter happen while events are off.
        clockView.setEventsEnabled(true);

        return needRefresh;

    }

    /**
     * Writes a value entered in the view back to the database. The symbol's type decides how the
     * text is converted, and the text labels are refreshed afterwards.
     */
    @Override
    public void updateSymbol(String id, String value) {
        clockView.setEventsEnabled(false);

        Symbol sym = configDatabase.getComponentManager()
                .getSymbolByID(null, "core", id);

        // The symbol type is matched as a string. A type not listed here writes nothing, but the
        // labels are still refreshed and events are turned back on.
        switch (sym.getSymbolType()) {
            // Only the exact text "y" stores true; "Y", "n" and "" all store false.
            case "Boolean":
                configDatabase.getComponentManager().
                        setSymbolUserValue(null, "core",
                                id, value.equals("y"));
                break;
            case "String":
            // String and Combo values are stored as the raw text, without checking it.
            case "Combo":
                configDatabase.getComponentManager()
                        .setSymbolUserValue(null, "core", id, value);
                break;
            case "Integer":
            case "Long":
            case "Hex":
                // Text after a "0x" prefix is parsed as base 16, so "0x10" is stored as 16; other
                // text is base 10. Text that is not a number throws NumberFormatException. "Long"
                // values above the int range also fail here.
                int newValue
                        = Integer.decode(value);
                // The decoded value is stored as an int, even for "Long" and "Hex" symbols.
                configDatabase.getComponentManager()
                        .setSymbolUserValue(null,
                                "core", id, newValue);
                break;
        }

        // This runs for every handled type, so derived labels reflect the value just stored before
        // events are allowed again.
        clockView.refreshTextLabels();
        clockView.setEventsEnabled(true);
    }

    /*
    Refreshes the view for a single changed symbol
     */
    public void updateTreeView(Symbol sym) {

        // The refocus flag is set only when the view does not have focus, and before the symbol is
        // refreshed.
        if (!clockView.hasFocus()) {
            clockView.setRefocusRefresh(true);
        }

        // The symbol's ID is used as the name in refresh_symbol's switch, so IDs not listed there
        // leave the view unchanged.
        boolean needRefresh = refresh_symbol(sym.getID());

        // Labels are refreshed only for recognised symbols; for others the view is not touched.
        if (needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        }
    }

}
