package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

/*************************************************************************************
 * Customer View Class
 * Override common ClockView class to customize the view
 *  and modify its behavior.
 *************************************************************************************/
public class MKClockView extends ClockView implements ApplyChangeListener, USBPApplyChangeListener {

    /**
     * While false, every handler below ignores widget events, so values pushed into widgets from
     * the model do not echo back as symbol updates.
     */
    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private boolean _refocusRefresh = true;
    private String refclkixLabel1 = null;
    private String refclkixLabel2 = null;
    private String refclkixLabel3 = null;
    private String refclkixLabel4 = null;
    private JCheckBox cb_pbclk_enable2;
    private JCheckBox cb_pbclk_enable4;
    private JCheckBox cb_pbclk_enable6;
    private JCheckBox cb_refclk_enable1;
    private JCheckBox cb_refclk_enable2;
    private JCheckBox cb_refclk_enable3;
    private JCheckBox cb_refclk_enable4;
    private JCheckBox cb_refclkoe1;
    private JCheckBox cb_refclkoe2;
    private JCheckBox cb_refclkoe3;
    private JCheckBox cb_refclkoe4;
    private JComboBox fnosc;
    private JComboBox fplliclk;
    private JComboBox fpllidiv;
    private JComboBox fpllmult;
    private JComboBox fpllodiv;
    private JComboBox fsoscen;
    private JComboBox osciofnc;
    private JSpinner poscfrequency;
    private JSpinner refclkix1;
    private JSpinner refclkix2;
    private JSpinner refclkix3;
    private JSpinner refclkix4;
    private JSpinner refoscdiv1;
    private JSpinner refoscdiv2;
    private JSpinner refoscdiv3;
    private JSpinner soscfrequency;
    private JSpinner trimvalue1;
    private JSpinner trimvalue2;
    private JSpinner trimvalue3;
    private JSpinner trimvalue4;

    private void refoscdiv3StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV3", this.refoscdiv3.getValue().toString());
        }
    }

    private void refoscdiv2StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV2", this.refoscdiv2.getValue().toString());
        }
    }

    private void refoscdiv1StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV1", this.refoscdiv1.getValue().toString());
        }
    }

    private void cb_refclkoe4ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK4_OE", evt.getStateChange());
        }
    }

    private void cb_refclkoe3ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK3_OE", evt.getStateChange());
        }
    }

    private void cb_refclkoe2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK2_OE", evt.getStateChange());
        }
    }

    private void cb_refclkoe1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK1_OE", evt.getStateChange());
        }
    }

    private void trimvalue4StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM4", this.trimvalue4.getValue().toString());
        }
    }

    private void trimvalue3StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM3", this.trimvalue3.getValue().toString());
        }
    }

    private void trimvalue2StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM2", this.trimvalue2.getValue().toString());
        }
    }

    private void trimvalue1StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM1", this.trimvalue1.getValue().toString());
        }
    }

    private void cb_refclk_enable4ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK4_ENABLE", evt.getStateChange());
        }
    }

    private void cb_refclk_enable3ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK3_ENABLE", evt.getStateChange());
        }
    }

    private void cb_refclk_enable2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK2_ENABLE", evt.getStateChange());
        }
    }

    private void cb_refclk_enable1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK1_ENABLE", evt.getStateChange());
        }
    }

    /**
     * Reference clock input spinners only change the displayed label text; they write no symbol.
     * Forcing _refreshGUI lets refreshTextLabels redraw even if a refresh was switched off.
     */
    private void refclkix4StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            refclkixLabel4 = this.refclkix4.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    private void refclkix3StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            refclkixLabel3 = this.refclkix3.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    private void refclkix2StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            refclkixLabel2 = this.refclkix2.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    private void refclkix1StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            refclkixLabel1 = this.refclkix1.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    /**
     * Present so a listener bound to a fifth or sixth trim spinner has a target; there are no
     * fields for them, so the event is dropped.
     */
    private void trimvalue5StateChanged(javax.swing.event.ChangeEvent evt) {
        // Intentionally does nothing.
    }

    private void trimvalue6StateChanged(javax.swing.event.ChangeEvent evt) {
        // Intentionally does nothing.
    }

    /**
     * ItemEvent.SELECTED is 1, so a checked box stores "y" and anything else, including
     * DESELECTED, stores "n".
     */
    private void updateEnableSymbol(String symVal, int event) {
        if (event == 1) {
            _model.updateSymbol(symVal, "y");
        } else {
            _model.updateSymbol(symVal, "n");
        }
    }

    /**
     * Turning refocus refresh on also turns on a GUI refresh; turning it off leaves the current
     * GUI refresh setting as it is.
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
        if (enable) {
            setRefreshGUI(enable);
        }
    }

    /**
     * Enabling a refresh also re-allows a rebuild; disabling only stops the refresh and leaves
     * _canRebuild unchanged.
     */
    public void setRefreshGUI(boolean enable) {
        if (enable) {
            _canRebuild = true;
        }
        _refreshGUI = enable;
    }

    /**
     * Two-way translation: a display label maps to its symbol key and a symbol key maps back to
     * its label, so the same method serves both directions. Any value not listed yields "Bypass",
     * so an unknown or mistyped range silently reads as bypass rather than failing; a new range
     * must be added in both directions.
     */
    private String mapFPLLRNG(String val) {
        String rc = "Bypass";

        switch (val) {
            case "Bypass":
                rc = "RANGE_BYPASS";
                break;
            case "5-10 Mhz":
                rc = "RANGE_5_10_MHZ";
                break;
            case "8-16 Mhz":
                rc = "RANGE_8_16_MHZ";
                break;
            case "13-26 Mhz":
                rc = "RANGE_13_26_MHZ";
                break;
            case "21-42 Mhz":
                rc = "RANGE_21_42_MHZ";
                break;
            case "34-64 Mhz":
                rc = "RANGE_34_64_MHZ";
                break;
            case "RANGE_BYPASS":
                rc = "Bypass";
                break;
            case "RANGE_5_10_MHZ":
                rc = "5-10 Mhz";
                break;
            case "RANGE_8_16_MHZ":
                rc = "8-16 Mhz";
                break;
            case "RANGE_13_26_MHZ":
                rc = "13-26 Mhz";
                break;
            case "RANGE_21_42_MHZ":
                rc = "21-42 Mhz";
                break;
            case "RANGE_34_64_MHZ":
                rc = "34-64 Mhz";
                break;
        }

        return rc;
    }

    /**
     * Two-way translation like mapFPLLRNG, but this set tops out at "34-68 Mhz" and adds "54-90
     * Mhz", and "Bypass" maps to itself in both directions. Labels from one map are not accepted
     * by the other: "34-64 Mhz" here falls through to "Bypass".
     */
    private String mapUPLLRNG(String val) {
        String rc = "Bypass";

        switch (val) {
            case "Bypass":
                rc = "Bypass";
                break;
            case "5-10 Mhz":
                rc = "RANGE_5_10_MHZ";
                break;
            case "8-16 Mhz":
                rc = "RANGE_8_16_MHZ";
                break;
            case "13-26 Mhz":
                rc = "RANGE_13_26_MHZ";
                break;
            case "21-42 Mhz":
                rc = "RANGE_21_42_MHZ";
                break;
            case "34-68 Mhz":
                rc = "RANGE_34_68_MHZ";
                break;
            case "54-90 Mhz":
                rc = "RANGE_54_90_MHZ";
                break;
            case "RANGE_5_10_MHZ":
                rc = "5-10 Mhz";
                break;
            case "RANGE_8_16_MHZ":
                rc = "8-16 Mhz";
                break;
            case "RANGE_13_26_MHZ":
                rc = "13-26 Mhz";
                break;
            case "RANGE_21_42_MHZ":
                rc = "21-42 Mhz";
                break;
            case "RANGE_34_68_MHZ":
                rc = "34-68 Mhz";
                break;
            case "RANGE_54_90_MHZ":
                rc = "54-90 Mhz";
                break;
        }

        return rc;
    }

    /**
     * Two-way translation between the underscored form ("DIV_8") and the compact form ("DIV8"). An
     * unrecognised value returns "DIV_1", so a divider outside the listed powers of two reads back
     * as divide-by-one.
     */
    private String mapGRCDIV(String val) {
        String rc = "DIV_1";

        switch (val) {
            case "DIV_1":
                rc = "DIV1";
                break;
            case "DIV_2":
                rc = "DIV2";
                break;
            case "DIV_4":
                rc = "DIV4";
                break;
            case "DIV_8":
                rc = "DIV8";
                break;
            case "DIV_16":
                rc = "DIV16";
                break;
            case "DIV_32":
                rc = "DIV32";
                break;
            case "DIV_64":
                rc = "DIV64";
                break;
            case "DIV_256":
                rc = "DIV256";
                break;
            case "DIV1":
                rc = "DIV_1";
                break;
            case "DIV2":
                rc = "DIV_2";
                break;
            case "DIV4":
                rc = "DIV_4";
                break;
            case "DIV8":
                rc = "DIV_8";
                break;
            case "DIV16":
                rc = "DIV_16";
                break;
            case "DIV32":
                rc = "DIV_32";
                break;
            case "DIV64":
                rc = "DIV_64";
                break;
            case "DIV256":
                rc = "DIV_256";
                break;
        }

        return rc;
    }

    /**
     * Two-way translation between "USBCLK" and "USB Input Clock Source 1"; "FRC" maps to itself.
     * Any other value returns "USBCLK".
     */
    private String mapUFRCEN(String val) {
        String rc = "USBCLK";

        switch (val) {
            case "FRC":
                rc = "FRC";
                break;
            case "USBCLK":
                rc = "USB Input Clock Source 1";
                break;
            case "USB Input Clock Source 1":
                rc = "USBCLK";
                break;
        }

        return rc;
    }

    /**
     * Syncs an output-enable checkbox from the "core" component's symbol; only the text "true", in
     * any case, checks it. A null name, an unknown name or a failed lookup leaves every box
     * unchanged.
     */
    public void refclkoe_set(String sym) {

        if (sym == null) {
            return;
        }

        try {
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

            switch (sym) {
                case "CONFIG_SYS_CLK_REFCLK1_OE":

                    cb_refclkoe1.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK2_OE":

                    cb_refclkoe2.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK3_OE":

                    cb_refclkoe3.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK4_OE":

                    cb_refclkoe4.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same rules as refclkoe_set, but for the reference clock enable checkboxes.
     */
    public void refclkoex_set(String sym) {

        if (sym == null) {
            return;
        }

        try {
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

            switch (sym) {
                case "CONFIG_SYS_CLK_REFCLK1_ENABLE":

                    cb_refclk_enable1.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK2_ENABLE":

                    cb_refclk_enable2.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK3_ENABLE":

                    cb_refclk_enable3.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK4_ENABLE":

                    cb_refclk_enable4.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Besides the checked state, a read-only symbol greys out its checkbox. A failed lookup,
     * including a missing symbol, is swallowed and leaves the box as it was.
     */
    public void pbclkoex_set(String sym) {

        if (sym == null) {
            return;
        }

        try {
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();
            Symbol symbol = Database.get().getComponentManager().getSymbolByID(null, "core", sym);
            
            switch (sym) {
                case "CONFIG_SYS_CLK_PBCLK2_ENABLE":
                    
                    cb_pbclk_enable2.setSelected(symValue.equalsIgnoreCase("true"));
                    cb_pbclk_enable2.setEnabled(!symbol.getReadOnly());
                    break;
                case "CONFIG_SYS_CLK_PBCLK4_ENABLE":
                    
                    cb_pbclk_enable4.setSelected(symValue.equalsIgnoreCase("true"));
                    cb_pbclk_enable4.setEnabled(!symbol.getReadOnly());                    
                    break;
                case "CONFIG_SYS_CLK_PBCLK6_ENABLE":
                    
                    cb_pbclk_enable6.setSelected(symValue.equalsIgnoreCase("true"));
                    cb_pbclk_enable6.setEnabled(!symbol.getReadOnly());
                    break;                    
                default:
                    break;
            }

        } catch (Exception e) {
        }
    }    
    
    
    /**
     * Text that is not a whole number, such as "8e6" or an empty string, leaves the spinner at its
     * current value.
     */
    public void poscfrequency_set(String val) {
        try {
            poscfrequency.setValue(Long.parseLong(val));
        } catch (Exception e) {
        }
    }

    public void soscfrequency_set(String val) {
        try {
            soscfrequency.setValue(Long.parseLong(val));
        } catch (Exception e) {
        }
    }

    public void osciofnc_set(String val) {
        try {
            osciofnc.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when the combo already shows val and nothing is set. That check compares the
     * raw value, while the item set is mapFNOSC(val), so a value the map changes always counts as
     * a change.
     */
    public boolean fnosc_set(String val) {
        // Throws NullPointerException when nothing is selected; this happens outside the try.
        if (fnosc.getSelectedItem().equals(val)) {
            return false;
        }

        try {
            fnosc.setSelectedItem(mapFNOSC(val));
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Returns true whenever val differs from the current selection, even if the combo has no such
     * item and its selection stays the same.
     */
    public boolean fnoscen_set(String val) {
        if (fsoscen.getSelectedItem().equals(val)) {
            return false;
        }

        try {
            fsoscen.setSelectedItem(val);
        } catch (Exception e) {
        }

        return true;
    }

    public void fpllimult_set(String val) {
        try {
            fpllmult.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    public void fpllidiv_set(String val) {
        try {
            fpllidiv.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    public void fpllodiv_set(String val) {
        try {
            fpllodiv.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    /**
     * Symbol values carry a "PLL_" prefix that the combo items lack; for example, "PLL_POSC"
     * selects "POSC".
     */
    public void fplliclk_set(String val) {
        try {
            fplliclk.setSelectedItem(val.replace("PLL_", ""));
        } catch (Exception e) {
        }
    }
}
