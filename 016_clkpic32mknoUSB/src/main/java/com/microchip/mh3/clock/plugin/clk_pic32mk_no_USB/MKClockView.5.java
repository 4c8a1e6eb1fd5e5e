package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;

import java.awt.Color;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

/**
 * Swing view of the PIC32MK clock settings; the *_set methods push symbol values into the widgets,
 * and refreshPeripheralClockDisplay derives the peripheral bus clock frequencies and shows one bus
 * at a time.
 */
public class MKClockView extends ClockView
    implements ApplyChangeListener, USBPApplyChangeListener
{
    /**
     * Looked up once when the view is built; some methods below fetch the manager again through
     * Database.get() instead of using this field.
     */
    private ComponentManager dB = Database.get().getComponentManager();
    /**
     * Cleared around symbol writes made by this view so that listeners checking getEventsEnabled
     * can skip the changes the view itself causes.
     */
    private boolean _eventsEnabled = true;
    private boolean _needI2SClock = false;
    private int _i2sBaudRate = 0;
    private int _i2sMultiplier = 0;
    private JCheckBox cb_pbclk_enable1;
    private JCheckBox cb_pbclk_enable2;
    private JCheckBox cb_pbclk_enable4;
    private JCheckBox cb_pbclk_enable6;
    private JComboBox fcksm;
    private JComboBox fpllrng;
    private JComboBox frcdiv;
    private JLabel lbl_osciofnc;
    private JLabel lbl_pbclkNum;
    private JLabel lbl_pbclkx;
    private JLabel lbl_pbxdiv;
    private JComboBox osciofnc;
    private JLabel pbclk1Freq;
    private JRadioButton pbclk_sel1;
    private JRadioButton pbclk_sel2;
    private JRadioButton pbclk_sel4;
    private JRadioButton pbclk_sel6;
    private JLabel pbclkxFreq;
    private JSpinner peripheralBusClkDiv1;
    private JSpinner peripheralBusClkDiv2;
    private JSpinner peripheralBusClkDiv4;
    private JSpinner peripheralBusClkDiv6;
    private JComboBox poscmod;
    private JSpinner refoscdiv1;
    private JSpinner refoscdiv2;
    private JSpinner refoscdiv3;
    private JSpinner refoscdiv4;
    private JComboBox rosel1;
    private JComboBox rosel2;
    private JComboBox rosel3;
    private JComboBox rosel4;
    private JSpinner trimvalue1;
    private JSpinner trimvalue2;
    private JSpinner trimvalue3;
    private JSpinner trimvalue4;
    private JTextArea txt_pbclkPeripherals;


    /**
     * Empty val leaves the spinner untouched. A non-numeric val, an unknown symbol ID or a value
     * the spinner rejects throws, and the catch drops it silently, so the widget keeps its old
     * state.
     */
    public void peripheralBusClkDiv1_set(String symbolVal, String val) {
        try {
            if (!val.isEmpty()) {
                // The spinner is editable only while the matching core symbol is not read-only;
                // this is set before the value so a lookup failure leaves the value unchanged too.
                peripheralBusClkDiv1.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv1.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }

    public void peripheralBusClkDiv2_set(String symbolVal, String val) {
        try {
            if (!val.isEmpty()) {
                peripheralBusClkDiv2.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv2.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }

    public void peripheralBusClkDiv4_set(String symbolVal, String val) {
        try {
            if (!val.isEmpty()) {
                peripheralBusClkDiv4.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv4.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }

    public void peripheralBusClkDiv6_set(String symbolVal, String val) {
        try {
            if (!val.isEmpty()) {
                peripheralBusClkDiv6.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv6.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }


    /**
     * rodiv names the symbol; IDs other than RODIV1..4 are ignored. Empty or unparsable val
     * changes nothing.
     */
    public void rodiv_set(String rodiv, String val) {
        try {
            if (val.isEmpty()) return;
            switch (rodiv) {
                case "CONFIG_SYS_CLK_RODIV1":
                    refoscdiv1.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_RODIV2":
                    refoscdiv2.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_RODIV3":
                    refoscdiv3.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_RODIV4":
                    refoscdiv4.setValue(Integer.parseInt(val));
                    break;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Same dispatch as rodiv_set, for the trim spinners; unknown IDs and bad values are ignored.
     */
    public void rotrim_set(String rotrim, String val) {
        try {
            if (val.isEmpty()) return;
            switch (rotrim) {
                case "CONFIG_SYS_CLK_ROTRIM1":
                    trimvalue1.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_ROTRIM2":
                    trimvalue2.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_ROTRIM3":
                    trimvalue3.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_ROTRIM4":
                    trimvalue4.setValue(Integer.parseInt(val));
                    break;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * An empty val is not filtered here; mapROSEL turns it into its default entry, so the combo
     * may still change.
     */
    public void rosel_set(String refclkx, String val) {
        try {
            switch (refclkx) {
                case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
                    this.rosel1.setSelectedItem(mapROSEL(val));
                    break;
                case "CONFIG_SYS_CLK_REFCLK_SOURCE2":
                    this.rosel2.setSelectedItem(mapROSEL(val));
                    break;
                case "CONFIG_SYS_CLK_REFCLK_SOURCE3":
                    this.rosel3.setSelectedItem(mapROSEL(val));
                    break;
                case "CONFIG_SYS_CLK_REFCLK_SOURCE4":
                    this.rosel4.setSelectedItem(mapROSEL(val));
                    break;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * The value passes through mapGRCDIV before selection; any exception leaves the combo as it
     * was.
     */
    public void frcdiv_set(String val) {
        try {
            this.frcdiv.setSelectedItem(mapGRCDIV(val));
        } catch (Exception exception) {
        }
    }

    /**
     * The value is selected as given, with no mapping, unlike rosel, frcdiv and fpllrng.
     */
    public void fcksm_set(String val) {
        try {
            this.fcksm.setSelectedItem(val);
        } catch (Exception exception) {
        }
    }

    public void fpllrng_set(String val) {
        try {
            this.fpllrng.setSelectedItem(mapFPLLRNG(val));
        } catch (Exception exception) {
        }
    }

    public void poscmod_set(String val) {
        try {
            this.poscmod.setSelectedItem(val);
        } catch (Exception exception) {
        }
    }

    public void setEventsEnabled(boolean b) {
        this._eventsEnabled = b;
    }

    public boolean getEventsEnabled() {
        return this._eventsEnabled;
    }

    public void setI2SBaudAndMultiplier(int baudRate, int multiplier) {
        this._i2sBaudRate = baudRate;
        this._i2sMultiplier = multiplier;
    }

    /**
     * Only a core symbol value of "true" (any case) marks I2S as needed; any other value also
     * zeroes the stored baud rate and multiplier, so stale I2S settings never outlive the flag. A
     * null symbol value throws.
     */
    public void setI2SClockNeeded(Symbol sym) {
        if (dB.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true")) {
            this._needI2SClock = true;
            return;
        }
        this._needI2SClock = false;
        this._i2sBaudRate = this._i2sMultiplier = 0;
    }

    /**
     * Intentionally empty for this variant, which has no USB clock.
     */
    public void setUSBNeeded(Symbol sym) {
    }

    /**
     * Maps between symbol spellings and combo item text in both directions: "POSC" gives "Posc"
     * and "Posc" gives "POSC", likewise for SOSC. Any value not listed, including empty, yields
     * "System Clock SYSCLK".
     */
    private String mapROSEL(String val) {
        String rc = "System Clock SYSCLK";
        switch (val) {
            case "PBCLK1":
                rc = "PBCLK1";
                break;
            case "POSC":
                rc = "Posc";
                break;
            case "FRC":
                rc = "FRC";
                break;
            case "LPRC":
                rc = "LPRC";
                break;
            case "SOSC":
                rc = "Sosc";
                break;
            case "SPLL":
                rc = "SPLL";
                break;
            case "UPLL":
                rc = "UPLL";
                break;
            case "REFCLKI":
                rc = "REFCLKI";
                break;
            case "SYSCLK":
                rc = "SYSCLK";
                break;
            case "Posc":
                rc = "POSC";
                break;
            case "Sosc":
                rc = "SOSC";
                break;
        }
        return rc;
    }

    /**
     * noscFreq is the input clock of all four buses; each bus frequency is noscFreq divided by its
     * spinner value, and 0 when that bus is disabled. Example: 120000000 with divider 2 gives
     * 60000000.
     */
    private void refreshPeripheralClockDisplay(long noscFreq) {
        // The casts assume the spinners hold Integer values; a divider of 0 would throw
        // ArithmeticException, since nothing here catches it.
        int pb1div = ((Integer) this.peripheralBusClkDiv1.getValue());
        int pb2div = ((Integer) this.peripheralBusClkDiv2.getValue());
        int pb4div = ((Integer) this.peripheralBusClkDiv4.getValue());
        int pb6div = ((Integer) this.peripheralBusClkDiv6.getValue());

        long pb1Freq = 0L, pb2Freq = 0L, pb4Freq = 0L, pb6Freq = 0L;
        pb1Freq = noscFreq / pb1div;
        if(cb_pbclk_enable1.isSelected() == false) pb1Freq = 0;
        pb2Freq = noscFreq / pb2div;
        if(cb_pbclk_enable2.isSelected() == false) pb2Freq = 0;		
        pb4Freq = noscFreq / pb4div;
        if(cb_pbclk_enable4.isSelected() == false) pb4Freq  = 0;
        pb6Freq = noscFreq / pb6div;
        if(cb_pbclk_enable6.isSelected() == false) pb6Freq = 0;		
                
        // Events are switched off so the four frequency writes are not treated as user edits. If
        // updateSymbolFreq throws, the flag stays false, because there is no finally.
        this._eventsEnabled = false;
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK1_FREQ", pb1Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK2_FREQ", pb2Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK4_FREQ", pb4Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK6_FREQ", pb6Freq);       
        this._eventsEnabled = true;
        
        // The PBCLK1 label always shows the PBCLK1 frequency, whichever bus is selected below.
        this.pbclk1Freq.setText(String.valueOf(pb1Freq));

        // Hide and disable every bus's divider and enable box first; only the selected bus is made
        // visible and, if enabled, editable again below.
        this.peripheralBusClkDiv1.setVisible(false);
        this.peripheralBusClkDiv2.setVisible(false);
        this.peripheralBusClkDiv4.setVisible(false);
        this.peripheralBusClkDiv6.setVisible(false);
        this.cb_pbclk_enable1.setVisible(false);
        this.cb_pbclk_enable2.setVisible(false);
        this.cb_pbclk_enable4.setVisible(false);
        this.cb_pbclk_enable6.setVisible(false);
        
        this.peripheralBusClkDiv1.setEnabled(false);
        this.peripheralBusClkDiv2.setEnabled(false);
        this.peripheralBusClkDiv4.setEnabled(false);
        this.peripheralBusClkDiv6.setEnabled(false);
        
        // Reset the warning colour and tooltips, so a warning from an earlier refresh does not
        // linger once the condition clears.
        this.pbclkxFreq.setForeground(Color.black);
        this.pbclkxFreq.setToolTipText("");
        this.osciofnc.setToolTipText("");
        this.lbl_osciofnc.setToolTipText("");
        
        // Flags clock output being on while the primary oscillator uses an HS mode. The combos
        // must have a selection, or toString throws.
        if((poscmod.getSelectedItem().toString().contains("HS")) && osciofnc.getSelectedItem().toString().contains("ON")){
            this.lbl_osciofnc.setForeground(Color.red);
            this.osciofnc.setToolTipText("Primary Oscillator must be disabled or configured for the External Clock mode (EC) for the CLKO to be active");
            this.lbl_osciofnc.setToolTipText("Primary Oscillator must be disabled or configured for the External Clock mode (EC) for the CLKO to be active");            
        }else{
            this.lbl_osciofnc.setForeground(Color.black);            
        }
        
        // The family only changes the peripheral list text; PIC32MK1690 has a different peripheral
        // set from the other parts.
        String productFamily = Database.get().getComponentManager().getSymbolValue(null, "core", "PRODUCT_FAMILY").toString();
        
        // Only the first selected radio button is handled; if none is selected, all bus controls
        // stay hidden.
        if (this.pbclk_sel1.isSelected()) {
            this.lbl_pbclkNum.setText("1");
            this.lbl_pbclkx.setText("1");
            this.lbl_pbxdiv.setText("1");
            this.peripheralBusClkDiv1.setVisible(true);
            if(("PIC32MK1690".equals(productFamily))) {
            this.txt_pbclkPeripherals.setText("CFG, PMD, CLKO, CRU, \nDMT, Flash, ICD, PPS, WDT, \nHLVD");
            } else {			
            this.txt_pbclkPeripherals.setText("CLKO, CRU, \nDMT, Flash, ICD, PPS, WDT, \nHLVD");
            }
            this.cb_pbclk_enable1.setVisible(true);
            this.pbclkxFreq.setText(String.valueOf(pb1Freq));
            // More than 120 MHz on PBCLK1 turns the value red with a tooltip; the value is still
            // written to the symbol.
            if(pb1Freq > 120000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK1 is 120 MHz");                
            }
            // A disabled bus shows frequency 0 with a greyed label, and its divider stays
            // disabled.
            if(cb_pbclk_enable1.isSelected()){
                this.peripheralBusClkDiv1.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }
        } else if (this.pbclk_sel2.isSelected()) {
            this.lbl_pbclkNum.setText("2");
            this.lbl_pbclkx.setText("2");
            this.lbl_pbxdiv.setText("2");
            this.peripheralBusClkDiv2.setVisible(true);
            if(("PIC32MK1690".equals(productFamily))) {
            this.txt_pbclkPeripherals.setText("Comparator 1-3, CTMU, CDAC1, \nIC1-IC4, OC1-OC4, OPAMP1-OPAMP3, \nSPI1-SPI2,TIMER1-TIMER5, \nUART1-UART2 ,CLC1, I2C1-I2C2"); 
            } else {			
            this.txt_pbclkPeripherals.setText("Comparator 1-5, CTMU, CDAC1-CDAC2, \n IC1-IC9, OC1-OC9, OPAMP 1,2,3,5, \nSPI1-SPI2,TIMER1-TIMER9, \nUART1-UART2 ,CLC1-4 ,I2C1-I2C2");
            }
            this.cb_pbclk_enable2.setVisible(true);		
            this.pbclkxFreq.setText(String.valueOf(pb2Freq));
            if(pb2Freq > 120000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK2 is 120 MHz");                
            }
            if(cb_pbclk_enable2.isSelected()){
                this.peripheralBusClkDiv2.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }    
        } else if (this.pbclk_sel4.isSelected()) {
            this.lbl_pbclkNum.setText("4");
            this.lbl_pbclkx.setText("4");
            this.lbl_pbxdiv.setText("4");
            this.peripheralBusClkDiv4.setVisible(true);
            if(("PIC32MK1690".equals(productFamily))) {
            this.txt_pbclkPeripherals.setText("PORTA-PORTD");
            } else {			
            this.txt_pbclkPeripherals.setText("PORTA-PORTG");
            }
            this.cb_pbclk_enable4.setVisible(true);
            this.pbclkxFreq.setText(String.valueOf(pb4Freq));
            if(pb4Freq > 120000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK4 is 120 MHz");               
            }
            if(cb_pbclk_enable4.isSelected()){
                this.peripheralBusClkDiv4.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }           
        } else if (this.pbclk_sel6.isSelected()) {
            this.lbl_pbclkNum.setText("6");
            this.lbl_pbclkx.setText("6");
            this.lbl_pbxdiv.setText("6");
            this.peripheralBusClkDiv6.setVisible(true);
            this.txt_pbclkPeripherals.setText("RTCC");
            this.cb_pbclk_enable6.setVisible(true);
            this.pbclkxFreq.setText(String.valueOf(pb6Freq));
            // PBCLK6 has a lower limit of 30 MHz, unlike the 120 MHz limit on the other buses.
            if(pb6Freq > 30000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK6 is 30 MHz");
            }
            if(cb_pbclk_enable6.isSelected()){
                this.peripheralBusClkDiv6.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }  
        } 
    }
   
   

}
