package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Swing clock-tree view for the SAME70. The flags below decide when paints refresh labels, and it
 * also listens for PLLACK apply changes.
 */
public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {

    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private boolean _refocusRefresh = true;
    /**
     * Target PLLA output in Hz; 300000000 is 300 MHz. It is static, so every instance shares it.
     */
    private static long _desiredPLLAFreq = 300000000;
    private PMCInstanceList _dialog;
    static long pmc_pcer0 = 0;
    static long pmc_pcer1 = 0;
    /**
     * Static and replaced by each new view's constructor, so all instances end up using the most
     * recently parsed data.
     */
    private static ATDFParser parser;
    ArrayList<String> moduleNames;
    /**
     * Modules currently selected through setPCKClockModule; it may hold duplicates, since adds are
     * not checked.
     */
    ArrayList<String> _pmcModules = new ArrayList<String>();
    private ConfigurationDatabase dataBase = Database.get();
    private JCheckBox GCLKEnable0;
    private JCheckBox GCLKEnable1;
    private JLabel background;
    private JLabel convertStartupTime;
    private JTextArea gClkError;
    private JLabel i2s0;
    private JLabel i2s1;
    private ButtonGroup i2sButtonGroup;
    private JRadioButton i2s_sel0;
    private JRadioButton i2s_sel1;
    private JButton jButton1;
    private JLayeredPane jLayeredPane1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JLabel lbl_Hz;
    private JLabel lbl_Hz1;
    private JLabel lbl_Hz10;
    private JLabel lbl_Hz11;
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz14;
    private JLabel lbl_Hz15;
    private JLabel lbl_Hz16;
    private JLabel lbl_Hz17;
    private JLabel lbl_Hz18;
    private JLabel lbl_Hz19;
    private JLabel lbl_Hz2;
    private JLabel lbl_Hz20;
    private JLabel lbl_Hz21;
    private JLabel lbl_Hz22;
    private JLabel lbl_Hz23;
    private JLabel lbl_Hz24;
    private JLabel lbl_Hz25;
    private JLabel lbl_Hz26;
    private JLabel lbl_Hz27;
    private JLabel lbl_Hz28;
    private JLabel lbl_Hz29;
    private JLabel lbl_Hz30;
    private JLabel lbl_Hz31;
    private JLabel lbl_Hz32;
    private JLabel lbl_Hz33;
    private JLabel lbl_Hz34;
    private JLabel lbl_Hz35;
    private JLabel lbl_Hz36;
    private JLabel lbl_Hz37;
    private JLabel lbl_Hz38;
    private JLabel lbl_Hz39;
    private JLabel lbl_Hz40;
    private JLabel lbl_Hz41;
    private JLabel lbl_Hz42;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz8;
    private JLabel lbl_Hz9;
    private JLabel lbl_MainCrystalOSCFreq;
    private JLabel lbl_MainRCOSCFreq;
    private JLabel lbl_To;
    private JLabel lbl_gclkxFreq;
    private JLabel lbl_hclkFreq;
    private JLabel lbl_i2sxFreq;
    private JLabel lbl_mainckFreq;
    private JLabel lbl_mckFreq;
    private JLabel lbl_mck_mainckFreq;
    private JLabel lbl_mck_pllackFreq;
    private JLabel lbl_mck_upllckFreq;
    private JLabel lbl_mckr_slckFreq;
    private JLabel lbl_mdiv;
    private JLabel lbl_pck_mainckFreq;
    private JLabel lbl_pck_mckFreq;
    private JLabel lbl_pck_pllackFreq;
    private JLabel lbl_pck_slckFreq;
    private JLabel lbl_pck_upllckFreq;
    private JLabel lbl_pckdiv;
    private JLabel lbl_pckx;
    private JLabel lbl_pckxFreq;
    private JLabel lbl_pcr_mainckFreq;
    private JLabel lbl_pcr_mckFreq;
    private JLabel lbl_pcr_pllackFreq;
    private JLabel lbl_pcr_slckFreq;
    private JLabel lbl_pcr_upllckFreq;
    private JLabel lbl_pcrdiv;
    private JLabel lbl_pcrx;
    private JLabel lbl_pllackFreq;
    private JLabel lbl_pllackMultFreq;
    private JLabel lbl_plldiv;
    private JLabel lbl_pllmult;
    private JLabel lbl_pmcxFreq;
    private JLabel lbl_prescalerdiv;
    private JLabel lbl_slckFreq;
    private JLabel lbl_slowCrystalOscFreq;
    private JLabel lbl_slowRCOscFreq;
    private JLabel lbl_startupTime;
    private JLabel lbl_sysTickFreq;
    private JLabel lbl_upllckFreq;
    private JLabel lbl_upllckdivFreq;
    private JLabel lbl_uplldiv;
    private JLabel lbl_upllmult;
    private JLabel lbl_usbFSFreq;
    private JLabel lbl_usbHSFreq;
    private JLabel lbl_usb_pllackFreq;
    private JLabel lbl_usb_upllckFreq;
    private JLabel lbl_usbdiv;
    private JLabel line1;
    private JLabel line10;
    private JLabel line11;
    private JLabel line12;
    private JLabel line13;
    private JLabel line14;
    private JLabel line2;
    private JLabel line3;
    private JLabel line4;
    private JLabel line5;
    private JLabel line6;
    private JLabel line7;
    private JLabel line8;
    private JLabel line9;
    private JComboBox mainCLK_CSS;
    private JComboBox mainPrescalarDivider;
    private JComboBox mainRCinput;
    private JCheckBox mainckBypass;
    private JSpinner mainckInputFreq;
    private JComboBox mdiv;
    private JCheckBox mosCrystalEnable;
    private JCheckBox moscRCEnable;
    private JComboBox moscsel;
    private JLabel pck0;
    private JLabel pck1;
    private JLabel pck2;
    private JLabel pck3;
    private JLabel pck4;
    private JLabel pck5;
    private JLabel pck6;
    private JLabel pck7;
    private ButtonGroup pckButtonGroup;
    private JSpinner pckDiv0;
    private JSpinner pckDiv1;
    private JSpinner pckDiv2;
    private JSpinner pckDiv3;
    private JSpinner pckDiv4;
    private JSpinner pckDiv5;
    private JSpinner pckDiv6;
    private JSpinner pckDiv7;
    private JCheckBox pckEnable0;
    private JCheckBox pckEnable1;
    private JCheckBox pckEnable2;
    private JCheckBox pckEnable3;
    private JCheckBox pckEnable4;
    private JCheckBox pckEnable5;
    private JCheckBox pckEnable6;
    private JCheckBox pckEnable7;
    private JTextField pckPeripherals;
    private JTabbedPane pckTab;
    private JRadioButton pck_sel0;
    private JRadioButton pck_sel1;
    private JRadioButton pck_sel2;
    private JRadioButton pck_sel3;
    private JRadioButton pck_sel4;
    private JRadioButton pck_sel5;
    private JRadioButton pck_sel6;
    private JRadioButton pck_sel7;
    private JSpinner pcrDiv0;
    private JSpinner pcrDiv1;
    private JTabbedPane pcrTab;
    private JCheckBox peripheralCLKEnable0;
    private JCheckBox peripheralCLKEnable1;
    private JComboBox peripheralCLK_CSS0;
    private JComboBox peripheralCLK_CSS1;
    private JTextArea peripheralClkError;
    private JTextArea peripheralClkError1;
    private JButton pllackAutoCal;
    private JCheckBox pllackEnable;
    private JTextArea pllackInputError;
    private JSpinner plldiv;
    private JSpinner pllmult;
    private JComboBox programmableCLK_CSS0;
    private JComboBox programmableCLK_CSS1;
    private JComboBox programmableCLK_CSS2;
    private JComboBox programmableCLK_CSS3;
    private JComboBox programmableCLK_CSS4;
    private JComboBox programmableCLK_CSS5;
    private JComboBox programmableCLK_CSS6;
    private JComboBox programmableCLK_CSS7;
    private JCheckBox slckBypass;
    private JSpinner slckInputFreq;
    private JSpinner startupTime;
    private JCheckBox upllckEnable;
    private JComboBox uplldiv;
    private JCheckBox usbEnable;
    private JTextArea usbErrorNote;
    private JTextArea usbFSErrorNote;
    private JComboBox usbs;
    private JComboBox xtalsel;

    public SAME70ClockView(ClockModel model) {
        super(model);
        // Must run first: it creates the button groups and radio buttons used below.
        initComponents();
        parser = new ATDFParser();
        // Parsing has to finish before getModuleList is read.
        parser.parse();
        moduleNames = parser.getModuleList();//Get all the module names

        // Grouping makes the eight PCK selectors mutually exclusive, so only one programmable
        // clock tab is active at a time.
        pckButtonGroup.add(pck_sel0);
        pckButtonGroup.add(pck_sel1);
        pckButtonGroup.add(pck_sel2);
        pckButtonGroup.add(pck_sel3);
        pckButtonGroup.add(pck_sel4);
        pckButtonGroup.add(pck_sel5);
        pckButtonGroup.add(pck_sel6);
        pckButtonGroup.add(pck_sel7);

        // Same for the two I2S selectors: at most one is selected.
        i2sButtonGroup.add(i2s_sel0);
        i2sButtonGroup.add(i2s_sel1);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Each repaint allows a rebuild again.
        _canRebuild = true;
        // Labels are refreshed on the first paint after a refocus request only. The flag is
        // cleared so later repaints do not redo the refresh.
        if (_refocusRefresh) {
            refreshTextLabels();
            _refocusRefresh = false;
        }

    }

    /**
     * Maps a checkbox item event to a "y"/"n" symbol value. Any event other than SELECTED, such as
     * DESELECTED, writes "n".
     */
    private void updateEnableSymbol(String symVal, int event) {
        if (event == ItemEvent.SELECTED) {
            _model.updateSymbol(symVal, "y");
        } else {
            _model.updateSymbol(symVal, "n");
        }
    }

    /**
     * Turning this on also turns on GUI refresh and rebuild. Turning it off leaves the refresh
     * state as it was.
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
        if (enable) {
            setRefreshGUI(enable);
        }

    }

    public void setRefreshGUI(boolean enable) {
        // Enabling re-arms rebuild, but disabling does not clear _canRebuild; only the refresh
        // flag drops.
        if (enable) {
            _canRebuild = true;
        }
        _refreshGUI = enable;
    }

    public void setEventsEnabled(boolean b) {
        this._eventsEnabled = b;
    }

    public boolean getEventsEnabled() {
        return this._eventsEnabled;
    }

    public void setPCKClockModule(String moduleName, int id, boolean select) {

        // The symbol is written under moduleName itself, with "y"/"n" values.
        if (select) {
            _model.updateSymbol(moduleName, "y");
            // Selecting the same module twice adds it twice to the list.
            _pmcModules.add(moduleName);

        } else {
            _model.updateSymbol(moduleName, "n");
            // ArrayList.remove drops only the first matching entry, so a module added twice stays
            // listed after one deselect.
            _pmcModules.remove(moduleName);
        }
    }

    /**
     * Reads the <moduleName>_CLOCK_ENABLE symbol from the "core" component, not the symbol written
     * by setPCKClockModule.
     */
    public boolean getPCKClockModule(String moduleName) {
        Symbol sym = dataBase.getComponentManager().getSymbolByID(null, "core", moduleName + "_CLOCK_ENABLE");
        // An unknown symbol counts as disabled rather than failing.
        if (null == sym) {
            return false;
        }

        String val = dataBase.getComponentManager().getSymbolValue(null, "core", moduleName + "_CLOCK_ENABLE").toString();
        // The comparison is exact and case-sensitive, so "y", "True" or any other text reads as
        // disabled. Only the string "true" returns true.
        if (!val.equals("true")) {
            return false;
        } else {
            return val.equals("true");

        }
    }
}
