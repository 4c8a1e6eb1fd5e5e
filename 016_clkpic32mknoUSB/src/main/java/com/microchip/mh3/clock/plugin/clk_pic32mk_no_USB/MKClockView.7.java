package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;

/**
 * Swing view for the clock settings: reads the combo boxes and spinners, recomputes the derived
 * clock frequencies, and recolours labels that fall outside their allowed ranges.
 */
public class MKClockView extends ClockView implements 
                                       ApplyChangeListener,
                                       USBPApplyChangeListener {

    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private String refclkixLabel1 = null;
    private String refclkixLabel2 = null;
    private String refclkixLabel3 = null;
    private String refclkixLabel4 = null;
    private ComponentManager dB = Database.get().getComponentManager();
    private JComboBox fnosc;
    private JComboBox fplliclk;
    private JComboBox fpllidiv;
    private JComboBox fpllmult;
    private JComboBox fpllodiv;
    private JComboBox fpllrng;
    private JComboBox frcdiv;
    private JComboBox fsoscen;
    private JLabel lbl_finMHz;
    private JLabel lbl_fpllMHz;
    private JLabel lbl_frcdivFreq;
    private JLabel lbl_fvcoMHz;
    private JLabel lbl_pllinputdiv;
    private JLabel lbl_pllmultiplier;
    private JLabel lbl_plloutputdiv;
    private JLabel lbl_poscFreq;
    private JLabel lbl_poscFreq1;
    private JLabel lbl_poscmod;
    private JLabel lbl_tooltip1;
    private JLabel lbl_tooltip2;
    private JLabel lbl_tooltip3;
    private JLabel lbl_tooltip4;
    private JLabel lprc_res;
    private JSpinner poscfrequency;
    private JComboBox poscmod;
    private JSpinner refclkix1;
    private JSpinner refclkix2;
    private JSpinner refclkix3;
    private JSpinner refclkix4;
    private JLabel sosc_res;
    private JLabel sosc_res1;
    private JSpinner soscfrequency;
    private JLabel spll_res;
    private JLabel spll_res1;
    private JLabel sysclk_res;
    private JLabel sysclk_res1;

    /**Refresh all the text labels in the GUI based on the model changes.
     */
    public void refreshTextLabels(){
        if((_canRebuild == true) && (_refreshGUI == true)) {
            // Cleared here and never set back to true in this method, so the refresh runs once
            // until something else resets _canRebuild; setting the spinner values below can fire
            // listeners that would otherwise re-enter this method.
            _canRebuild = false;

            long spllFreq;
            long frcFreq, frcdivFreq, soscFreq, lprcFreq, poscFreq, noscFreq;
            int pllmult,pllidiv,pllodiv,frcdivVal;
            float finFreq, fvcoFreq;
            long bfrcFreq, upllFreq;
            float uinFreq = 0;
            float uvcoFreq = 0;

            frcdivFreq = 0;
            finFreq = 0;
            fvcoFreq = 0;

            DecimalFormat oneDigitFmt = new DecimalFormat("#.#");
            DecimalFormat threeDigitFmt = new DecimalFormat("###.#");

            Font f14Bold = new Font("Calibri", Font.BOLD, 14);
            Font f14 = new Font("Calibri",Font.PLAIN,14);

            poscFreq = (Long) poscfrequency.getValue();
            upllFreq = poscFreq;
            soscFreq = (Long) soscfrequency.getValue();
            frcFreq = 8000000;
            lprcFreq = 32000;
            // Combo items carry a prefix, e.g. "MUL_50" parses to 50; any item without a pure
            // number after the prefix makes parseInt throw.
            pllmult = Integer.parseInt(fpllmult.getSelectedItem().toString().replace("MUL_", ""));


            pllidiv = Integer.parseInt(fpllidiv.getSelectedItem().toString().replace("DIV_", ""));

            pllodiv = Integer.parseInt(fpllodiv.getSelectedItem().toString().replace("DIV_", ""));
            bfrcFreq = 8000000;

            // Used as a divisor below, so the "DIV_" items must never parse to 0.
            frcdivVal = Integer.parseInt(frcdiv.getSelectedItem().toString().replace("DIV_", ""));
        
            
            // #####
            // Default status of the Frequency Display  
            // #####
            
            if (refclkixLabel1 != null) {
                // Throws NumberFormatException if a stored label is not a plain integer string.
                refclkix1.setValue(Long.parseLong(refclkixLabel1));
            }
            if (refclkixLabel2 != null) {
                refclkix2.setValue(Long.parseLong(refclkixLabel2));
            }
            if (refclkixLabel3 != null) {
                refclkix3.setValue(Long.parseLong(refclkixLabel3));
            }
            if (refclkixLabel4 != null) {
                refclkix4.setValue(Long.parseLong(refclkixLabel4));
            }

            // PLL Multiplier
            lbl_pllmultiplier.setText(fpllmult.getSelectedItem().toString().replace("MUL_", ""));
            
            // PLL Input Divider
            lbl_pllinputdiv.setText(fpllidiv.getSelectedItem().toString().replace("DIV_", ""));
            
            // PLL Output Divider
            lbl_plloutputdiv.setText(fpllodiv.getSelectedItem().toString().replace("DIV_", ""));

            // POSC Frequency Display
            if(((String) poscmod.getSelectedItem().toString()).contains("OFF"))
            {
                lbl_poscFreq.setText("0");
                lbl_poscFreq1.setText("0");
            }
            else
            {
                lbl_poscFreq.setText(poscfrequency.getValue().toString());
                lbl_poscFreq1.setText(poscfrequency.getValue().toString());
            }

            // Hiding Tooltips
            lbl_tooltip1.setVisible(false);
            lbl_tooltip2.setVisible(false);
            lbl_tooltip3.setVisible(false);
            lbl_tooltip4.setVisible(false);
             
            
            lbl_poscFreq.setFont(f14);
            sosc_res.setFont(f14);
            lprc_res.setFont(f14);
            lbl_frcdivFreq.setFont(f14);
            lbl_finMHz.setFont(f14);
            lbl_fvcoMHz.setFont(f14);
            lbl_fpllMHz.setFont(f14);
        
            // #####
            // Frequency Diplays
            // #####
            //update FRCDIV Freq
            frcdivFreq = frcFreq/(frcdivVal);
            lbl_frcdivFreq.setText(String.valueOf(frcdivFreq));

            //is SOSC ON?
            String tmpSOSCON = fsoscen.getSelectedItem().toString();

            // The comparison is exact and case-sensitive; any value other than "ON" zeroes the
            // SOSC frequency used later for SYSCLK.
            if(tmpSOSCON.equals("ON"))
            {
                sosc_res.setText(soscfrequency.getValue().toString());
                sosc_res1.setText(soscfrequency.getValue().toString());               
            }
            else
            {
                sosc_res.setText("0");
                sosc_res1.setText("0");
                // Zeroed so that selecting SOSC as NOSC reports 0 while SOSC is disabled.
                soscFreq = 0;
            }
            
            // Provide warning if POSC is out of range
            if(((poscFreq < 4000000 || poscFreq > 32000000) && (((String)poscmod.getSelectedItem().toString()).contains("HS"))))
            {
                lbl_poscmod.setForeground(Color.red);
                lbl_poscFreq.setForeground(Color.red);
                lbl_poscFreq1.setForeground(Color.red);

                poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz."); 
            	lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz."); 
                lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz.");   
                lbl_poscFreq1.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz.");    
            }
            else
            {
                lbl_poscmod.setForeground(Color.black);
                lbl_poscFreq.setForeground(Color.black);
                lbl_poscFreq1.setForeground(Color.black);
                poscmod.setToolTipText("");
            	lbl_poscmod.setToolTipText("");
                lbl_poscFreq.setToolTipText("");
                lbl_poscFreq1.setToolTipText("");
            }
        
            //is PLL input POSC or FRC?
            String temp = fplliclk.getSelectedItem().toString();

            if(temp.contains("POSC"))
            {
                //POSC is the input clock
                spllFreq = poscFreq*pllmult/pllodiv/pllidiv;
                // The float value in MHz is kept separate from spllFreq because it is only used
                // for display and range checks, e.g. 24000000/3 gives 8.0.
                finFreq = (float)poscFreq/pllidiv/1000000;
            }
            else
            {
                //FRC is the input clock
                spllFreq = frcFreq*pllmult/pllodiv/pllidiv;
                finFreq = (float)frcFreq/pllidiv/1000000;
            }

            // VCO frequency in MHz is the PLL input times the multiplier, before the output
            // divider, e.g. 8.0*50 = 400.
            fvcoFreq = finFreq*pllmult;
            

            lbl_finMHz.setText(oneDigitFmt.format(finFreq));

            lbl_fvcoMHz.setText(threeDigitFmt.format(fvcoFreq));
            

            //Change color depending on boundaries
            String pllrange = fpllrng.getSelectedItem().toString();

            // Matches are substring tests against the combo text, so the labels must keep these
            // exact spellings, including "Mhz"; any unmatched range leaves the input shown in
            // black.
            if(pllrange.contains("5-10 Mhz"))
            {
                if ((finFreq < 5) || (finFreq > 10))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("8-16 Mhz")){
                if ((finFreq < 8) || (finFreq > 16))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("13-26 Mhz")){
                 if ((finFreq < 13) || (finFreq > 26))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("21-42 Mhz")){
                if((finFreq < 21) || (finFreq > 42))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("34-64 Mhz")){
               if((finFreq < 34) || (finFreq > 64))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("54-64 Mhz")){
                if((finFreq < 54) || (finFreq > 64))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else
            {
                lbl_finMHz.setForeground(Color.black);
            }

            //Change color depending on boundaries
            if((fvcoFreq < 350) || (fvcoFreq > 700))
            {
                lbl_fvcoMHz.setForeground(Color.red);
            }
            else
            {
                lbl_fvcoMHz.setForeground(Color.black);
            }

            // spllFreq is in Hz; dividing gives MHz for the 10 to 120 MHz check below.
            float fpllFreq = spllFreq/1000000f;
            
            lbl_fpllMHz.setText(threeDigitFmt.format(fpllFreq));

            String nosc = fnosc.getSelectedItem().toString();

            //Change color depending on boundaries
            if((fpllFreq < 10) || (fpllFreq > 120))
            {
                lbl_fpllMHz.setForeground(Color.red);
                spll_res.setForeground(Color.red);
                spll_res1.setForeground(Color.red);
                
                // SYSCLK turns red only when SPLL is the selected source, but it is reset to black
                // whenever SPLL is in range, even if another source had set it red.
                if(nosc.equals("SPLL"))
                {
                    sysclk_res.setForeground(Color.red);
                    sysclk_res1.setForeground(Color.red);
                }
            }
            else
            {
                lbl_fpllMHz.setForeground(Color.black);
                spll_res.setForeground(Color.black);
                spll_res1.setForeground(Color.black);
                
                 sysclk_res.setForeground(Color.black);
                sysclk_res1.setForeground(Color.black);
            }

            spll_res.setText(String.valueOf(spllFreq));
            spll_res1.setText(String.valueOf(spllFreq));
            
            // Stays 0 if NOSC matches none of the names below.
            noscFreq = 0;
            
             // SPLL
            spll_res1.setFont(f14);
            lbl_finMHz.setFont(f14);
            lbl_fvcoMHz.setFont(f14);
            lbl_fpllMHz.setFont(f14);
            // POSC
            lbl_poscFreq.setFont(f14);
            // SOSC
            sosc_res.setFont(f14);
            // FRCDIV
            lbl_frcdivFreq.setFont(f14);
            // LPRC
            lprc_res.setFont(f14);

             //Update NOSC Frequency
            if(nosc.equalsIgnoreCase("SPLL"))
            {
                noscFreq = spllFreq;
                
                spll_res1.setFont(f14Bold);
                lbl_finMHz.setFont(f14Bold);
                lbl_fvcoMHz.setFont(f14Bold);
                lbl_fpllMHz.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("BFRC"))
            {
                noscFreq = bfrcFreq;
            }
            else if(nosc.equalsIgnoreCase("POSC"))
            {
                noscFreq = poscFreq;
                
                // A POSC source with the oscillator turned off contributes no clock.
                if(((String) poscmod.getSelectedItem().toString()).contains("OFF"))
                {
                    noscFreq = 0;
                }
                
                lbl_poscFreq.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("SOSC"))
            {
                noscFreq = soscFreq;
                sosc_res.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("FRCDIV") || nosc.equalsIgnoreCase("FRC"))
            {
                // FRC and FRCDIV both report the divided FRC frequency.
                noscFreq = frcdivFreq;
                lbl_frcdivFreq.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("LPRC"))
            {
                noscFreq = lprcFreq;
                lprc_res.setFont(f14Bold);
            } 
            
            //Update SYSCLK display
            sysclk_res.setText(String.valueOf(noscFreq));
            sysclk_res1.setText(String.valueOf(noscFreq));

            // The value is written to the database before the peripheral and reference clock
            // displays are refreshed from the same SYSCLK frequency.
            updateSymbolFreq("SYS_CLK_FREQ", noscFreq);
            refreshPeripheralClockDisplay(noscFreq);
            refreshReferenceClockDisplay(noscFreq, spllFreq);
        }
    }

    private void updateSymbolFreq(String symName, long freq) {
        if (symName == null) {
            return;
        }
        // The cast to int overflows for frequencies above 2147483647 Hz.
        dB.setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }
}
