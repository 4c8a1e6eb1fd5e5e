package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.mh3.clockmanager.ClockView;
import java.util.ArrayList;
import javax.swing.SwingUtilities;

public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {
    
    /**
     * Every handler that writes to the model checks this flag. Clearing it lets controls be set
     * from code without echoing the values back as symbol updates.
     */
    private boolean _eventsEnabled = true;

    /**
     * When true, refreshTextLabels redraws the frequency labels. Callers set it before a refresh
     * and some clear it afterwards to stop later redraws.
     */
    private boolean _refreshGUI = true;
    
    /**
     * Target PLLA frequency in Hz (300000000 = 300 MHz) handed to the auto-calculate dialog. It is
     * replaced by the frequency the user last accepted there.
     */
    private static long _desiredPLLAFreq = 300000000;

    ArrayList<String> moduleNames;

    private javax.swing.JCheckBox GCLKEnable0;
    private javax.swing.JCheckBox GCLKEnable1;
    private javax.swing.JRadioButton i2s_sel0;
    private javax.swing.JRadioButton i2s_sel1;
    private javax.swing.JLabel lbl_mainckFreq;
    private javax.swing.JCheckBox mainckBypass;
    private javax.swing.JSpinner mainckInputFreq;
    private javax.swing.JCheckBox mosCrystalEnable;
    private javax.swing.JCheckBox moscRCEnable;
    private javax.swing.JSpinner pckDiv0;
    private javax.swing.JSpinner pckDiv1;
    private javax.swing.JSpinner pckDiv2;
    private javax.swing.JSpinner pckDiv3;
    private javax.swing.JSpinner pckDiv4;
    private javax.swing.JSpinner pckDiv5;
    private javax.swing.JSpinner pckDiv6;
    private javax.swing.JSpinner pckDiv7;
    private javax.swing.JTabbedPane pckTab;
    private javax.swing.JRadioButton pck_sel0;
    private javax.swing.JRadioButton pck_sel1;
    private javax.swing.JRadioButton pck_sel2;
    private javax.swing.JRadioButton pck_sel3;
    private javax.swing.JRadioButton pck_sel4;
    private javax.swing.JRadioButton pck_sel5;
    private javax.swing.JRadioButton pck_sel6;
    private javax.swing.JRadioButton pck_sel7;
    private javax.swing.JSpinner pcrDiv0;
    private javax.swing.JSpinner pcrDiv1;
    private javax.swing.JTabbedPane pcrTab;
    private javax.swing.JCheckBox peripheralCLKEnable0;
    private javax.swing.JCheckBox peripheralCLKEnable1;
    private javax.swing.JComboBox peripheralCLK_CSS0;
    private javax.swing.JComboBox peripheralCLK_CSS1;
    private javax.swing.JSpinner plldiv;
    private javax.swing.JSpinner pllmult;
    private javax.swing.JSpinner slckInputFreq;
    private javax.swing.JSpinner startupTime;

    private void slckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {                                           
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("CLK_SLOW_XTAL", slckInputFreq.getValue().toString());
        }
    }     

    private void mainRCinputItemStateChanged(java.awt.event.ItemEvent evt) {
        // Only the SELECTED event is handled, because a combo box change also fires DESELECTED for
        // the previous item. Any item other than "4" or "8" maps to the 12 MHz value.
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            if(evt.getItem().toString().equals("4"))
                _model.updateSymbol("PMC_CKGR_MOR_MOSCRCF", "_4_MHz");
            else if (evt.getItem().toString().equals("8"))
                _model.updateSymbol("PMC_CKGR_MOR_MOSCRCF", "_8_MHz");
            else
                _model.updateSymbol("PMC_CKGR_MOR_MOSCRCF", "_12_MHz");
        } 
    }                                
  
    private void mainckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            // The spinner holds MHz and the symbol holds Hz; "000000" is appended as text, so 12
            // becomes "12000000". A fractional spinner value such as 12.5 would produce
            // "12.5000000".
            _model.updateSymbol("CLK_MAIN_XTAL", mainckInputFreq.getValue().toString() + "000000");
        }
    }                                    

    private void startupTimeStateChanged(javax.swing.event.ChangeEvent evt) {                                         
        if (_model != null && _eventsEnabled) {
            // The spinner value may render as a double, for example "8.0"; removing ".0" stores
            // the integer "8". It replaces every ".0", so a value such as "10.05" becomes "105".
            _model.updateSymbol("PMC_CKGR_MOR_MOSCXTST", startupTime.getValue().toString().replace(".0", ""));
        }
    }                                        

    private void xtalselItemStateChanged(java.awt.event.ItemEvent evt) {                                         
        if (_model != null && _eventsEnabled) {
            // Choices containing "RC" map to 2 and all others to 1. The same 1/2 convention as
            // ItemEvent SELECTED/DESELECTED is passed to updateEnableSymbol.
            if(evt.getItem().toString().contains("RC")) 
                updateEnableSymbol("SUPC_CR_XTALSEL", 2);                    
            else              
                updateEnableSymbol("SUPC_CR_XTALSEL", 1);                                                     
        }
    }                                        

    private void moscselItemStateChanged(java.awt.event.ItemEvent evt) {                                         
        if (_model != null && _eventsEnabled) {
            // Selecting the RC source also ticks the RC enable box, and selecting the crystal
            // ticks the crystal enable box. The crystal box is left alone when bypass is on,
            // because bypass and crystal enable are kept mutually exclusive.
            if(evt.getItem().toString().contains("RC")) {             
                updateEnableSymbol("PMC_CKGR_MOR_MOSCSEL", 2);  
                fnSetCheckBoxStatus(moscRCEnable, true);
            } else {              
                updateEnableSymbol("PMC_CKGR_MOR_MOSCSEL", 1);                                                     
                if (!(mainckBypass.isSelected()))
                    fnSetCheckBoxStatus(mosCrystalEnable, true);
            }
        }
    }                                        

    private void slckBypassItemStateChanged(java.awt.event.ItemEvent evt) {  
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("SUPC_MR_OSCBYPASS", evt.getStateChange());
        }
    }                                        

    private void mainckBypassItemStateChanged(java.awt.event.ItemEvent evt) {  
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_MOR_MOSCXTBY", evt.getStateChange());
            // A state change of 1 is ItemEvent.SELECTED. Turning bypass on unticks the crystal
            // enable, and mosCrystalEnableItemStateChanged does the reverse.
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(mosCrystalEnable, false);          
        }
    }                                        

    private void pllmultStateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
                // The cast assumes the spinner model holds Integer values; a Double model would
                // throw ClassCastException here.
                _model.updateSymbol("PMC_CKGR_PLLAR_MULA",Integer.toString((Integer) pllmult.getValue()));          
        }
    }                                    

    private void plldivStateChanged(javax.swing.event.ChangeEvent evt) {                                    
        if (_model != null && _eventsEnabled) {
                _model.updateSymbol("PMC_CKGR_PLLAR_DIVA", plldiv.getValue().toString());               
        }
    }                                   

    private void upllckEnableItemStateChanged(java.awt.event.ItemEvent evt) { 
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_UCKR_UPLLEN", evt.getStateChange());          
        }
    }                                        

    private void uplldivItemStateChanged(java.awt.event.ItemEvent evt) {   
        if (_model != null && _eventsEnabled) {
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                // "DIV_2" maps to 1 and any other choice maps to 2, using the same
                // selected/deselected convention as the enable symbols.
                if(evt.getItem().toString().equals("DIV_2")) 
                    updateEnableSymbol("PMC_MCKR_UPLLDIV2", 1);                                  
                else
                    updateEnableSymbol("PMC_MCKR_UPLLDIV2", 2);                                   
            }
        }
    }                                      

    private void mainCLK_CSSItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_MCKR_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }                                        
 
    private void mainPrescalarDividerItemStateChanged(java.awt.event.ItemEvent evt) {                                                      
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            // Combo items are named "DIV…" while the symbol values use "CLK…"; for example "DIV4"
            // becomes "CLK4".
            _model.updateSymbol("PMC_MCKR_PRES", evt.getItem().toString().replace("DIV", "CLK"));  
        }
    }   

    private void mdivItemStateChanged(java.awt.event.ItemEvent evt) {                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_MCKR_MDIV", mapMasterClkDiv(evt.getItem().toString()));               
        }
    }

    private void pckEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK0", evt.getStateChange());               
        }
    }                                            

    private void pckEnable1ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK1", evt.getStateChange());  
        }
    }                                         

    private void pckEnable2ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK2", evt.getStateChange());  
        }
    }                                         

    private void pckEnable3ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK3", evt.getStateChange());  
        }
    }                                         

    private void pckEnable4ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK4", evt.getStateChange());  
        }
    }                                         

    private void pckEnable5ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK5", evt.getStateChange());  
        }
    }                                        


    private void pckEnable6ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK6", evt.getStateChange());  
        }
    }                                         

    private void pckEnable7ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK7", evt.getStateChange());  
        }
    }                                        

    private void pckDiv0StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK0_PRES", pckDiv0.getValue().toString()); 
        }
    }                                    

    private void pckDiv1StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK1_PRES", pckDiv1.getValue().toString()); 
        }
    }                                  

    private void pckDiv2StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK2_PRES", pckDiv2.getValue().toString()); 
        }
    }                                    

    private void pckDiv3StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK3_PRES", pckDiv3.getValue().toString()); 
        }
    }                                    

    private void pckDiv4StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK4_PRES", pckDiv4.getValue().toString()); 
        }
    }                                   

    private void pckDiv5StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK5_PRES", pckDiv5.getValue().toString()); 
        }
    }                                    

    private void pckDiv6StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK6_PRES", pckDiv6.getValue().toString());
        }
    }                                   

    private void pckDiv7StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK7_PRES", pckDiv7.getValue().toString());
        }
    } 

    private void programmableCLK_CSS0ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK0_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }           

    private void programmableCLK_CSS1ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK1_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }    

    private void programmableCLK_CSS2ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK2_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS3ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK3_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS4ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK4_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS5ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK5_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS6ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK6_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS7ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK7_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void pcrDiv0StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
             _model.updateSymbol("PMC_PCR_GCLK0DIV",pcrDiv0.getValue().toString()); 
        }
    }                                    

    private void pcrDiv1StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCR_GCLK1DIV", pcrDiv1.getValue().toString());           
        }
    }                                   

    private void peripheralCLK_CSS0ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            // The symbol stores the combo box position rather than its text, so the order of items
            // in peripheralCLK_CSS0 must match the order of the symbol's values.
            _model.updateSymbol("PMC_PCR_GCLK0CSS",Integer.toString(peripheralCLK_CSS0.getSelectedIndex()));              
        }
    }                                                    

    private void peripheralCLK_CSS1ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCR_GCLK1CSS", Integer.toString(peripheralCLK_CSS1.getSelectedIndex()));                
        }
    }                                                 

    private void usbsItemStateChanged(java.awt.event.ItemEvent evt) {                              
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_USB_USBS",mapUSBS(evt.getItem().toString())); 
        }
    }                                   

    private void usbEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                   
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_USBCLK", evt.getStateChange());
        }
    }                                                         

    private void peripheralCLKEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {          
        if (_model != null && _eventsEnabled) {
            // The peripheral clock enable and the generic clock enable for the same channel are
            // kept mutually exclusive. Turning one on unticks the other, and that change fires the
            // other handler, which writes its own symbol.
            updateEnableSymbol("PMC_PCR_EN0", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(GCLKEnable0, false);
            // The labels are refreshed right away so the displayed frequencies follow the new
            // enable state. The flag is then cleared, which suppresses later refreshes until
            // something sets it again.
            _refreshGUI = true;
            refreshTextLabels();
            _refreshGUI = false;
        }
    }                                                      

    private void peripheralCLKEnable1ItemStateChanged(java.awt.event.ItemEvent evt) {          
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_PCR_EN1", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(GCLKEnable1, false);
            _refreshGUI = true;
            refreshTextLabels();
            _refreshGUI = false;
        }
    }                                                      

    private void GCLKEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {          
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_PCR_GCLK0EN", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(peripheralCLKEnable0, false);
        }
    }                                                

    private void GCLKEnable1ItemStateChanged(java.awt.event.ItemEvent evt) {   
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_PCR_GCLK1EN", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(peripheralCLKEnable1, false);
        }
    }                                              

    private void pcrTabStateChanged(javax.swing.event.ChangeEvent evt) {                                    
        // Switching tabs selects the matching radio button. Its item handler then refreshes the
        // labels for that channel, so the tab order must match the button numbering. Tabs outside
        // the listed range do nothing.
        int index = pcrTab.getSelectedIndex() ;
        switch(index) {
            case 0:
                i2s_sel0.setSelected(true);
                break;               
            case 1:
                i2s_sel1.setSelected(true);
                break;
            default:
                break;
        }
    }                                       

    private void pckTabStateChanged(javax.swing.event.ChangeEvent evt) {                                    
        // Tab index n selects pck_sel n, so the tabs must stay in the same order as the pck_sel
        // buttons.
        int index = pckTab.getSelectedIndex() ;
        switch(index) {
            case 0:
                pck_sel0.setSelected(true);
                break;               
            case 1:
                pck_sel1.setSelected(true);
                break;
            case 2:
                pck_sel2.setSelected(true);               
                break;
            case 3:
                pck_sel3.setSelected(true);
                break;
            case 4:                
                pck_sel4.setSelected(true);
                break;
            case 5:
                pck_sel5.setSelected(true);
                break;
            case 6:
                pck_sel6.setSelected(true);
                break;
            case 7:
                pck_sel7.setSelected(true);
                break;
            default:
                break;
        }
    }                                       

    private void i2s_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            // The selected radio button decides which channel the labels show. The flag is set so
            // refreshTextLabels redraws, and it is left set afterwards.
            _refreshGUI = true;
            refreshTextLabels();
        }
    }                                         

    private void i2s_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                         

    private void pck_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                    

    private void pck_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                    

    private void pck_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                   

    private void pck_sel3ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    private void pck_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    private void pck_sel5ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                   

    private void pck_sel6ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    private void pck_sel7ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    private void moscRCEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                              
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_MOR_MOSCRCEN", evt.getStateChange());
        }
    }                                             

    private void mosCrystalEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                                  
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_MOR_MOSCXTEN", evt.getStateChange());
            // The mirror of the bypass handler: enabling the crystal clears bypass so that only
            // one of them is selected.
            if(evt.getStateChange() == 1)
               fnSetCheckBoxStatus(mainckBypass, false);
        }
    }                                                
     
    
    /** 
     * Internally spawns a dialog with a GUI interface for PLL auto calculation 
     * @param evt : Event object. 
     */    
    private void pllackAutoCalActionPerformed(java.awt.event.ActionEvent evt) {                                              

        long inputFreq = 0;
        // The auto-calculate input is read from the displayed main clock label rather than from
        // the model, so it reflects the last refresh.
        String mainCkFreq = lbl_mainckFreq.getText();                             
        // "?" marks an unknown main clock frequency; the dialog is then not opened, since there is
        // no input frequency to calculate from.
        if(!(mainCkFreq.equals("?")))
        {                         
            // The label shows the main clock frequency with thousands separators, for example
            // "12,000,000"; commas are stripped so Long.parseLong gets 12000000. Any other
            // non-numeric text here throws NumberFormatException.
            inputFreq = Long.parseLong(mainCkFreq.replace(",",""));
            // This view is passed as the listener, so the dialog reports its chosen divider and
            // multiplier back through applyPLLACKDividerChange. The last desired frequency is
            // passed as the starting target.
            PLLACK_AutoCalculateDialog dlg = new PLLACK_AutoCalculateDialog(SwingUtilities.getWindowAncestor(this), 
                                             _desiredPLLAFreq,inputFreq,this);
            dlg.setVisible(true);
        }
    }                                             

    private void pllackEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                            
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("CLK_PLLA_ENABLE", evt.getStateChange());
        }
    }                                           

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // The dialog is created modal (true) with this view as its owner context, and receives the
        // shared moduleNames list.
        PMCInstanceList dialog = new PMCInstanceList (SwingUtilities.getWindowAncestor(this), true, this, moduleNames);
        dialog.setVisible(true);
    }

    @Override
    public void applyPLLACKDividerChange(int inputDivider, int multiplier, long desiredFreq) {

        // _refreshGUI is cleared while both spinners change so the intermediate state, with the
        // new multiplier but the old divider, is not used to redraw labels. One refresh follows
        // once both values and the desired frequency are set.
        _refreshGUI = false;
        // Setting the spinners fires pllmultStateChanged and plldivStateChanged, which write
        // PMC_CKGR_PLLAR_MULA and PMC_CKGR_PLLAR_DIVA to the model. The model is updated through
        // these listeners, not directly.
        pllmult.setValue(multiplier);
        plldiv.setValue(inputDivider); 
        // This field is static, so the remembered target frequency is shared by every instance of
        // this view and lasts for the life of the class.
        _desiredPLLAFreq = desiredFreq;
        _refreshGUI = true;
        refreshTextLabels();
    }
    

 
}
