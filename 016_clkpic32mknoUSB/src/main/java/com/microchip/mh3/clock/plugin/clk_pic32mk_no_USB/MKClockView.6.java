package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.mh3.clockmanager.ClockView;
import java.awt.Font;
import java.text.DecimalFormat;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

public class MKClockView extends ClockView implements ApplyChangeListener, USBPApplyChangeListener {

    private boolean _eventsEnabled = true;
         
    private JLabel sysclk_res1, pbclk1Freq;  
    
    
    private JLabel spll_res;
    
    
    private JLabel sosc_res1,lprc_res1, lbl_frcFreq1,lbl_poscFreq1;
    private JCheckBox cb_refclkoe1,cb_refclkoe2,cb_refclkoe3,cb_refclkoe4;
    private JSpinner refoscdiv1, refoscdiv2, refoscdiv3, refoscdiv4;
    private JSpinner trimvalue1, trimvalue2, trimvalue3, trimvalue4;
    private JSpinner refclkix1, refclkix2, refclkix3, refclkix4;
    private JRadioButton  refclk_sel1,  refclk_sel2, refclk_sel3,refclk_sel4;
    private JTextArea txt_refclkPeripherals;
    private JComboBox rosel1, rosel2, rosel3, rosel4;
    private javax.swing.JLabel lbl_refclkox,lbl_rotrim1;
    private javax.swing.JLabel lbl_roselx, lbl_rodivx;
    private javax.swing.JLabel lbl_refclkNum;
    private javax.swing.JLabel lbl_refClkOxFreq;
    private javax.swing.JLabel lbl_tooltip1, lbl_tooltip2, lbl_tooltip3, lbl_tooltip4;
    private javax.swing.JCheckBox cb_refclk_enable1, cb_refclk_enable2, cb_refclk_enable3, cb_refclk_enable4; 
    private JSpinner peripheralBusClkDiv1;
    private JSpinner poscfrequency;
    private JSpinner soscfrequency;
    
    
    
    private javax.swing.JComboBox poscmod;
    private javax.swing.JComboBox fsoscen;
    private javax.swing.JButton autoCalculateRefClk;
    
    
    
    /**
     * Computes the four reference clock output frequencies from their selected
     * sources, dividers and trims, publishes them to the symbols, and shows or
     * enables the controls of the selected reference clock.
     *
     * @param sysclkFreq the system clock frequency
     * @param spllFreq the system PLL frequency
     */
    private void refreshReferenceClockDisplay(long sysclkFreq, long spllFreq) {
        Long poscFreq =0L ;
        Long frcFreq = 0L;
        Long sysClkFreq = 0L; 
        Long spllFreqVal = 0L; 
        int pb1ClkDiv;
        long pbclk1FreqVal = 0L; 
        long refClk1InputFreq = 0L; 
        long refClk2InputFreq = 0L; 
        long refClk3InputFreq = 0L; 
        long refClk4InputFreq = 0L; 
        double refClkO1Freq = 0L; 
        double refClkO2Freq = 0L; 
        double refClkO3Freq = 0L; 
        double refClkO4Freq = 0L; 
        // LPRC is taken as a fixed 32,000 Hz.
        Long lpr_Freq = 32000L;
        Long soscFreq = 0L;
        
        
        poscFreq = (Long) poscfrequency.getValue();
        // A POSC mode whose text contains "OFF" forces the POSC frequency to zero. Any reference
        // clock sourced from POSC then outputs 0.
        if(poscmod.getSelectedItem().toString().contains("OFF")){
            poscFreq = 0L; 
        }
        // FRC is taken as a fixed 8,000,000 Hz and is not read from any control.
        frcFreq = 8000000L; 
        soscFreq = (Long) soscfrequency.getValue();
        // The same applies to the secondary oscillator: a disabled SOSC contributes 0 Hz.
        if(fsoscen.getSelectedItem().toString().contains("OFF")){
            soscFreq = 0L; 
        }
        sysClkFreq = sysclkFreq;
        spllFreqVal  = spllFreq;
        // The spinner value is cast to Integer, so this spinner's model must hold Integer values.
        // The POSC, SOSC and REFCLKI spinners are cast to Long, so their models must hold Long
        // values.
        pb1ClkDiv = (int) peripheralBusClkDiv1.getValue(); 
        // Integer division truncates. For example, 120,000,000 / 4 = 30,000,000, while a divider
        // of 7 drops the remainder. A divider of zero would throw ArithmeticException, because
        // both operands are integral.
        pbclk1FreqVal = sysClkFreq/pb1ClkDiv; 
       
        DecimalFormat df = new DecimalFormat("#");
        DecimalFormat df1 = new DecimalFormat("#.##");

        Font font0 = new Font("Calibri", Font.BOLD, 14);
        Font font1 = new Font("Calibri", Font.PLAIN, 14);
        Font font2 = new Font("Calibri", Font.BOLD, 16);
        Font font3 = new Font("Calibri", Font.PLAIN, 16);
        
        // Every source label is reset to the plain font before any source is bolded. Without this,
        // a source bolded on an earlier refresh would stay bold after the selection changes.
        lbl_poscFreq1.setFont(font1);
        sosc_res1.setFont(font1);
        lprc_res1.setFont(font1);
        lbl_frcFreq1.setFont(font1);
        pbclk1Freq.setFont(font1);
        sysclk_res1.setFont(font1);
        spll_res.setFont(font1);
        
   
        // The branches are tested in order and the first match wins, so the order decides which
        // source is used when an item name contains more than one keyword. If no branch matches,
        // the input frequency stays 0 and the output is 0.
        if (rosel1.getSelectedItem().toString().contains("PBCLK1")) {
            refClk1InputFreq = pbclk1FreqVal;
            if (refclk_sel1.isSelected()) {
                // Only the reference clock currently selected by its radio button bolds its source
                // label, so at most one source is highlighted.
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("POSC")) {
            refClk1InputFreq = poscFreq;
            if (refclk_sel1.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().equals("FRC")) {
            refClk1InputFreq = frcFreq;
            if (refclk_sel1.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("LPRC")) {
            refClk1InputFreq = lpr_Freq;
            if (refclk_sel1.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("SOSC")) {
            refClk1InputFreq = soscFreq;
            if (refclk_sel1.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("SPLL")) {
            refClk1InputFreq = spllFreqVal;
            if (refclk_sel1.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("SYSCLK")) {
            refClk1InputFreq = sysClkFreq;
            if (refclk_sel1.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("REFCLKI")) {
            refClk1InputFreq = (Long) refclkix1.getValue();
            
        }

        double freqRoDiv =0.0, freqRoTrim = 0.0;
         
        // The divider and trim spinners are read as Integer and widened to double, so the trim
        // division by 512 is not truncated.
        freqRoDiv = (int) refoscdiv1.getValue();
        freqRoTrim = (int) trimvalue1.getValue();
                
        // Each output is input / 2 / (RODIV + ROTRIM/512). For example, an 8,000,000 Hz input with
        // RODIV 4 and ROTRIM 256 gives 4,000,000 / 4.5 ≈ 888,888.89 Hz. The trim adds a fraction
        // of 1/512 to the integer divider.
        refClkO1Freq = refClk1InputFreq / (double) 2.00 / (freqRoDiv + (freqRoTrim / (double) 512.00));
        
        // A divider of zero or less overrides the formula and passes the input through undivided.
        // The formula alone would divide by just the trim fraction, or give infinity when the trim
        // is also zero.
        if(freqRoDiv <=0){
            refClkO1Freq = refClk1InputFreq;
        }
        // A disabled reference clock always reports 0 Hz, whatever its source, divider or trim.
        // This test comes last so it wins over the pass-through case.
        if (!cb_refclk_enable1.isSelected()) {
            refClkO1Freq = 0.0;
        }
        if (rosel2.getSelectedItem().toString().contains("PBCLK1")) {
            refClk2InputFreq = pbclk1FreqVal;
            if (refclk_sel2.isSelected()) {
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("POSC")) {
            refClk2InputFreq = poscFreq;
            if (refclk_sel2.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().equals("FRC")) {
            refClk2InputFreq = frcFreq;
            if (refclk_sel2.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("LPRC")) {
            refClk2InputFreq = lpr_Freq;
            if (refclk_sel2.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("SOSC")) {
            refClk2InputFreq = soscFreq;
            if (refclk_sel2.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("SPLL")) {
            refClk2InputFreq = spllFreqVal;
            if (refclk_sel2.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("SYSCLK")) {
            refClk2InputFreq = sysClkFreq;
            if (refclk_sel2.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("REFCLKI")) {
            refClk2InputFreq = (Long) refclkix2.getValue();
        }
      
        
        freqRoDiv = (int) refoscdiv2.getValue();
        freqRoTrim = (int) trimvalue2.getValue();
        
        refClkO2Freq = refClk2InputFreq / (double) 2.00 / (freqRoDiv + (freqRoTrim / (double) 512.00)); 
        
        if(freqRoDiv <=0){
            refClkO2Freq = refClk2InputFreq;
        }
        if (!cb_refclk_enable2.isSelected()) {
            refClkO2Freq = 0.0;
        }
        if (rosel3.getSelectedItem().toString().contains("PBCLK1")) {
            refClk3InputFreq = pbclk1FreqVal;
            if (refclk_sel3.isSelected()) {
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("POSC")) {
            refClk3InputFreq = poscFreq;
            if (refclk_sel3.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().equals("FRC")) {
            refClk3InputFreq = frcFreq;
            if (refclk_sel3.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("LPRC")) {
            refClk3InputFreq = lpr_Freq;
            if (refclk_sel3.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("SOSC")) {
            refClk3InputFreq = soscFreq;
            if (refclk_sel3.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("SPLL")) {
            refClk3InputFreq = spllFreqVal;
            if (refclk_sel3.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("SYSCLK")) {
            refClk3InputFreq = sysClkFreq;
            if (refclk_sel3.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("REFCLKI")) {
            refClk3InputFreq = (Long) refclkix3.getValue();
        }

        
        freqRoDiv = (int) refoscdiv3.getValue();
        freqRoTrim = (int) trimvalue3.getValue();
        
        refClkO3Freq = refClk3InputFreq / (double) 2.00 / (freqRoDiv + (freqRoTrim / (double) 512.00));
        
        if(freqRoDiv <=0){
            refClkO3Freq = refClk3InputFreq;
        }
        if (!cb_refclk_enable3.isSelected()) {
            refClkO3Freq = 0.0;
        }
        if (rosel4.getSelectedItem().toString().contains("PBCLK1")) {
            refClk4InputFreq = pbclk1FreqVal;
            if (refclk_sel4.isSelected()) {
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("POSC")) {
            refClk4InputFreq = poscFreq;
            if (refclk_sel4.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().equals("FRC")) {
            refClk4InputFreq = frcFreq;
            if (refclk_sel4.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("LPRC")) {
            refClk4InputFreq = lpr_Freq;
            if (refclk_sel4.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("SOSC")) {
            refClk4InputFreq = soscFreq;
            if (refclk_sel4.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("SPLL")) {
            refClk4InputFreq = spllFreqVal;
            if (refclk_sel4.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("SYSCLK")) {
            refClk4InputFreq = sysClkFreq;
            if (refclk_sel4.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("REFCLKI")) {
            refClk4InputFreq = (Long) refclkix4.getValue();
        }
        
      
        freqRoDiv = (int) refoscdiv4.getValue();
        freqRoTrim = (int) trimvalue4.getValue();
        
        refClkO4Freq = refClk4InputFreq / (double) 2.00 / (freqRoDiv + (freqRoTrim / (double) 512.00));
        
        if(freqRoDiv <=0){
            refClkO4Freq = refClk4InputFreq;
        }
        if (!cb_refclk_enable4.isSelected()) {
            refClkO4Freq = 0.0;
        }

        // The flag is cleared while the four symbols are written, so code that checks it can tell
        // these updates come from this refresh. It is set back to true once all four writes are
        // done.
        _eventsEnabled = false;

        // The cast to long drops the fractional part, so 888,888.89 Hz is published as 888,888.
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK1_FREQ", (long) refClkO1Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK2_FREQ", (long) refClkO2Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK3_FREQ", (long) refClkO3Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK4_FREQ", (long) refClkO4Freq);

        //
        // Enable events again
        //
        _eventsEnabled = true;
        
        // All per-reference controls are first hidden and disabled. The branch for the selected
        // reference then shows and enables only its own controls, so this order must stay
        // hide-then-show.
        cb_refclkoe1.setVisible(false);
        cb_refclkoe2.setVisible(false);
        cb_refclkoe3.setVisible(false);
        cb_refclkoe4.setVisible(false);
        
        cb_refclkoe1.setEnabled(false);
        cb_refclkoe2.setEnabled(false);
        cb_refclkoe3.setEnabled(false);
        cb_refclkoe4.setEnabled(false);
        
        refoscdiv1.setVisible(false);
        trimvalue1.setVisible(false);
 
        refoscdiv1.setEnabled(false);
        trimvalue1.setEnabled(false);
               
        
        
        
        rosel1.setVisible(false);
        rosel1.setEnabled(false);
        
        refclkix1.setVisible(false);
        refclkix1.setEnabled(false);
               
        refoscdiv2.setVisible(false);
        trimvalue2.setVisible(false);
        
     
        refoscdiv2.setEnabled(false);
        trimvalue2.setEnabled(false);
           
    
        
        
        rosel2.setVisible(false);
        rosel2.setEnabled(false);
        
        refclkix2.setVisible(false);
        refclkix2.setEnabled(false);
    
        
        refoscdiv3.setVisible(false);
        trimvalue3.setVisible(false);
        refoscdiv3.setEnabled(false);
        trimvalue3.setEnabled(false);
        rosel3.setVisible(false);
        rosel3.setEnabled(false);
        refclkix3.setVisible(false);
        refclkix3.setEnabled(false);
        
       
        refoscdiv4.setVisible(false);
        trimvalue4.setVisible(false);
        refoscdiv4.setEnabled(false);
        trimvalue4.setEnabled(false);
       
        
        rosel4.setVisible(false);
        rosel4.setEnabled(false);
        
        refclkix4.setVisible(false);
        refclkix4.setEnabled(false);
        
        
        // The auto-calculate button stays disabled unless the selected reference clock is enabled.
        autoCalculateRefClk.setEnabled(false);
           
        // Only one branch runs. If no reference radio button is selected, every per-reference
        // control remains hidden and disabled.
        if (refclk_sel1.isSelected()) {
            lbl_refclkNum.setText("1");
            // The shared labels are set to the selected reference's number, because one set of
            // labels serves all four reference clocks.
            lbl_refclkox.setText("1");
            lbl_rodivx.setText("1");
            lbl_roselx.setText("1");
            lbl_rotrim1.setText("1");
            // This text lists the peripherals shown for the selected reference clock and changes
            // with the selection.
            txt_refclkPeripherals.setText("PPS, SPI1-SPI2, UART");                         
            refoscdiv1.setVisible(true);
            
            // The tooltip is shown only while the divider is zero, which is the pass-through case
            // where the output equals the input.
            if(refoscdiv1.getValue().toString().equals("0")){
                lbl_tooltip1.setVisible(true);
            }else{
                lbl_tooltip1.setVisible(false);
            }
            
            trimvalue1.setVisible(true);
                    
            rosel1.setVisible(true);
            refclkix1.setVisible(true);
           
            
            // Only the enable checkbox belonging to the selected reference is visible. The other
            // three are hidden so that one shared area shows a single checkbox.
            cb_refclk_enable1.setVisible(true);
            cb_refclk_enable2.setVisible(false);
            cb_refclk_enable3.setVisible(false);
            cb_refclk_enable4.setVisible(false);
            
            cb_refclkoe1.setVisible(true);
            
            // The "#.##" pattern shows at most two decimals and drops trailing zeros, so
            // 888,888.888 shows as 888888.89.
            lbl_refClkOxFreq.setText(df1.format(refClkO1Freq));
            // The divider, trim, source and output-enable controls become editable only while this
            // reference clock is enabled. Otherwise they stay visible but disabled.
            if(cb_refclk_enable1.isSelected()){
                refoscdiv1.setEnabled(true);
                trimvalue1.setEnabled(true);
                
                rosel1.setEnabled(true);
                
                cb_refclkoe1.setEnabled(true);

                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                // The REFCLKI input spinner is enabled only when the source is exactly "REFCLKI".
                if (rosel1.getSelectedItem().equals("REFCLKI")) {
                    refclkix1.setEnabled(true);
                }
            }else{
                // With the reference disabled, the frequency label is greyed and still shows 0,
                // because the output was forced to zero above.
                lbl_refClkOxFreq.setEnabled(false);
                refclkix1.setEnabled(false);
            }
            
            
  
        }else if(refclk_sel2.isSelected()){
            
            lbl_refclkNum.setText("2");
            lbl_refclkox.setText("2");
            lbl_rodivx.setText("2");
            lbl_roselx.setText("2");
            lbl_rotrim1.setText("2");
            txt_refclkPeripherals.setText("PPS");                         
            refoscdiv2.setVisible(true);
  
            if(refoscdiv2.getValue().toString().equals("0")){
                lbl_tooltip2.setVisible(true);
            }else{
                lbl_tooltip2.setVisible(false);
            }
            trimvalue2.setVisible(true);
            
            rosel2.setVisible(true);
            refclkix2.setVisible(true);
            
    
            cb_refclk_enable1.setVisible(false);
            cb_refclk_enable2.setVisible(true);
            cb_refclk_enable3.setVisible(false);
            cb_refclk_enable4.setVisible(false);
            
            cb_refclkoe2.setVisible(true);
            String temp = refClkO2Freq+""; 
    
            lbl_refClkOxFreq.setText(df1.format(refClkO2Freq));
            if(cb_refclk_enable2.isSelected()){
                refoscdiv2.setEnabled(true);
                trimvalue2.setEnabled(true);
                rosel2.setEnabled(true);
                cb_refclkoe2.setEnabled(true);
    
                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                if (rosel2.getSelectedItem().equals("REFCLKI")) {
                     refclkix2.setEnabled(true);
                }
            }else{
                lbl_refClkOxFreq.setEnabled(false);
                refclkix2.setEnabled(false);
            }
                 
       }else if(refclk_sel3.isSelected()){

            lbl_refclkNum.setText("3");
            lbl_refclkox.setText("3");
            lbl_rodivx.setText("3");
            lbl_roselx.setText("3");
            lbl_rotrim1.setText("3");
            txt_refclkPeripherals.setText("ADC1-ADC7, PPS");                         
            refoscdiv3.setVisible(true);
             
            if(refoscdiv3.getValue().toString().equals("0")){
                lbl_tooltip3.setVisible(true);
            }else{
                lbl_tooltip3.setVisible(false);
            }
           
            trimvalue3.setVisible(true);
            
            rosel3.setVisible(true);
            refclkix3.setVisible(true);
            
            cb_refclk_enable1.setVisible(false);
            cb_refclk_enable2.setVisible(false);
            cb_refclk_enable3.setVisible(true);
            cb_refclk_enable4.setVisible(false);
            
            cb_refclkoe3.setVisible(true);
            

            lbl_refClkOxFreq.setText(df1.format(refClkO3Freq));
            if(cb_refclk_enable3.isSelected()){
                refoscdiv3.setEnabled(true);
                trimvalue3.setEnabled(true);
                rosel3.setEnabled(true);
                cb_refclkoe3.setEnabled(true);
   
                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                if (rosel3.getSelectedItem().equals("REFCLKI")) {
                     refclkix3.setEnabled(true);
                }
            }else{
                lbl_refClkOxFreq.setEnabled(false);
                refclkix3.setEnabled(false);
            }

  
        }else if(refclk_sel4.isSelected()){
            lbl_refClkOxFreq.setText(df1.format(refClkO4Freq));

            lbl_refclkNum.setText("4");
            lbl_refclkox.setText("4");
            lbl_rodivx.setText("4");
            lbl_roselx.setText("4");
            lbl_rotrim1.setText("4");
            txt_refclkPeripherals.setText("CAN1,PPS");                         
            refoscdiv4.setVisible(true);
            
            if(refoscdiv4.getValue().toString().equals("0")){
                lbl_tooltip4.setVisible(true);
            }else{
                lbl_tooltip4.setVisible(false);
            }
            
            trimvalue4.setVisible(true);

            rosel4.setVisible(true);

            refclkix4.setVisible(true);

            cb_refclk_enable1.setVisible(false);
            cb_refclk_enable2.setVisible(false);
            cb_refclk_enable3.setVisible(false);
            cb_refclk_enable4.setVisible(true);
            
            cb_refclkoe4.setVisible(true);
            

            lbl_refClkOxFreq.setText(df1.format(refClkO4Freq));

            if(cb_refclk_enable4.isSelected()){
                refoscdiv4.setEnabled(true);
                trimvalue4.setEnabled(true);
                rosel4.setEnabled(true);
                cb_refclkoe4.setEnabled(true);
       
                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                if (rosel4.getSelectedItem().equals("REFCLKI")) {
                   refclkix4.setEnabled(true);
                }
            }else{
                lbl_refClkOxFreq.setEnabled(false);
                refclkix4.setEnabled(false);
            }
       
        }
       
    }
}
