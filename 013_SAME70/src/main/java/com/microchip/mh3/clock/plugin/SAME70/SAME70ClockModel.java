/*
 * Carries clock settings between the SAME70 clock view and the "core" component's symbols in the
 * configuration database, in both directions. refreshGui and updateTreeView read symbol values
 * through refresh_symbol, which routes each known symbol name to the matching view setter.
 * updateSymbol writes a value coming from the view back as a user value, converted to the symbol's
 * type. show, hide and close manage one floating window built around the view, and show refreshes
 * the view before it opens the window. View events are switched off while each transfer runs.
 */
package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.Window;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.window.standalone.StandaloneWindow;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.WindowManager;

/**
 * Implementation of ClockModel for the SAME70 plugin.
 */
public class SAME70ClockModel extends ClockModel {

    private Window window;
    /**
     * The view is built with this model, so view and model refer to each other; the database is
     * fetched once, when the model is constructed.
     */
    private SAME70ClockView clockView = new SAME70ClockView(this);
    private ConfigurationDatabase configDatabase = Database.get();
    private static IWindow clockWindow;
    /**
     * Static, so the container opened by one model is the one that show, hide and close act on in
     * every instance.
     */
    private static StandaloneWindow clockCotainer;

    /**
     * Closes the container and clears window, so the next show builds a new Window and container;
     * it does nothing if show never ran or close already did.
     */
    public void close() {
        if (window != null) {
            WindowManager.getInstance().closeWindow(clockCotainer.getWindowID());
            window = null;
        }
    }

    /**
     * Pushes a fixed list of symbols into the view one at a time, then redraws the view's text
     * labels with the refresh flag set only around that call. In this class, "PMC_ID_" symbols
     * reach the view only through updateTreeView. Any exception ends the sequence where it occurs
     * and is dropped, so the later symbols and the label redraw are skipped.
     */
    public void refreshGui() {
        try {
            clockView.setEventsEnabled(false);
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
            refresh_symbol("PMC_PCR_GCLK0DIV");
            refresh_symbol("PMC_PCR_GCLK0CSS");
            refresh_symbol("PMC_PCR_EN1");
            refresh_symbol("PMC_PCR_GCLK1EN");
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
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        } catch (Exception e) {
        }
    }

    public void show(boolean active) {
        // Refreshing first means the view shows current database values whether the window is new
        // or reused.
        refreshGui();
        if (window == null) {
            window = new Window(clockView);
            clockCotainer = new StandaloneWindow(window);
            WindowManager.getInstance().openFloatingWindow(clockCotainer);
        } else {
            WindowManager.getInstance().openFloatingWindow(clockCotainer);
            WindowManager.getInstance().showWindow(clockCotainer.getWindowID());
            WindowManager.getInstance().focusWindow(clockCotainer.getWindowID());
        }
    }

    /**
     * Unlike close, this keeps window, so a later show takes the reuse path with the same
     * container.
     */
    public void hide() {
        if (window != null) {
            WindowManager.getInstance().closeWindow(clockCotainer.getWindowID());
        }
    }

    /**
     * Reads the symbol's current value from the "core" component as a string and passes it to the
     * view setter for that name. Grouped names (PCR, GCLK, PCK) also pass the name, so the view
     * can tell the instances apart. Returns true only for names handled by the switch, and false
     * for null or unlisted names; updateTreeView uses this to decide whether labels need
     * redrawing.
     */
    private boolean refresh_symbol(String sym) {
        boolean needRefresh = false;

        if (sym == null) {
            return needRefresh;
        }
        clockView.setEventsEnabled(false);
        String symValue = configDatabase.getComponentManager().getSymbolValue(null, "core", sym).toString();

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
            default:
                break;
        }
        // This check sits apart from the switch, so a symbol such as "PMC_ID_TC0" updates the view
        // but leaves needRefresh false.
        if (sym.contains("PMC_ID_")) {
            clockView.setPcerValue(sym);
        }
        clockView.setEventsEnabled(true);
        return needRefresh;
    }

    /**
     * Stores a value from the view as the symbol's user value, converted according to the symbol's
     * type; types not listed are ignored. A Boolean becomes true only for exactly "y", so "n", "Y"
     * and "yes" all store false.
     */
    @Override
    public void updateSymbol(String id, String value) {
        clockView.setEventsEnabled(false);
        Symbol sym = configDatabase.getComponentManager().getSymbolByID(null, "core", id);
        switch (sym.getSymbolType()) {
            case "Boolean":
                configDatabase.getComponentManager().setSymbolUserValue(null, "core", id, (value.equals("y") ? true : false));
                break;
            case "String":
            case "Combo":
                configDatabase.getComponentManager().setSymbolUserValue(null, "core", id, value);
                break;

            // Long and Hex also go through Integer.decode, so text beyond int range, such as
            // "0x100000000", throws NumberFormatException.
            case "Integer":
            case "Long":
            case "Hex":
                // Text after "0x" is parsed as hex, so "0x10" is stored as 16; other text is
                // decimal, and digits a-f in it make decode throw.
                configDatabase.getComponentManager().setSymbolUserValue(null, "core", id, Integer.decode(value));
                break;
            default:
                break;
        }
        clockView.setEventsEnabled(true);
    }

    /**
     * Handles a changed symbol. If the view lacks focus, it is first flagged with
     * setRefocusRefresh(true). The symbol is then pushed into the view, and the text labels are
     * redrawn only when refresh_symbol recognised the name, so a "PMC_ID_" change updates the view
     * without a label redraw.
     */
    public void updateTreeView(Symbol sym) {
        if (!clockView.hasFocus()) {
            clockView.setRefocusRefresh(true);
        }
        boolean needRefresh = refresh_symbol(sym.getID());

        if (needRefresh) {
            clockView.setRefreshGUI(true);
            clockView.refreshTextLabels();
            clockView.setRefreshGUI(false);
        }
    }
}
