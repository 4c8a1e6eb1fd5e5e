package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;
import com.microchip.mh3.clockmanager.ClockView;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Swing view for the clock settings. Each control handler pushes its value into _model as a named
 * symbol, and only does so while _model is set and _eventsEnabled is true. That lets values be
 * loaded into the controls without echoing them back to the model.
 */
public class MKClockView extends ClockView implements ApplyChangeListener, USBPApplyChangeListener 
{
	/**
	 * When false, every handler that guards on it ignores control changes. It must be true again
	 * before user edits can reach the model.
	 */
	private boolean _eventsEnabled = true;
	private boolean _canRebuild = true;
	private boolean _refreshGUI = true;
	/**
	 * Copied into showI2STargetFreq for the first reference clock only. Selecting reference clocks
	 * 2 to 4 always clears it.
	 */
	private boolean _needI2SClock = false;
	
    private JComboBox fplliclk;
    private JLabel lbl_refClkOxFreq;
    private JRadioButton pbclk_sel1;
    private JRadioButton pbclk_sel2;
    private JRadioButton pbclk_sel4;
    private JRadioButton pbclk_sel6;
    private JSpinner peripheralBusClkDiv1;
    private JSpinner peripheralBusClkDiv2;
    private JSpinner peripheralBusClkDiv4;
    private JSpinner peripheralBusClkDiv6;
    private JSpinner poscfrequency;
    private JComboBox poscmod;
    private JRadioButton refclk_sel1;
    private JRadioButton refclk_sel2;
    private JRadioButton refclk_sel3;
    private JRadioButton refclk_sel4;
    private JSpinner refclkix1;
    private JSpinner refclkix2;
    private JSpinner refclkix3;
    private JSpinner refclkix4;
    private JSpinner refoscdiv1;
    private JSpinner refoscdiv2;
    private JSpinner refoscdiv3;
    private JSpinner refoscdiv4;
    private JComboBox rosel1;
    private JComboBox rosel2;
    private JComboBox rosel3;
    private JComboBox rosel4;
    private JSpinner soscfrequency;
    private JLabel spll_res;
    private JLabel sysclk_res;
    private JTabbedPane tabPane_pb;
    private JTabbedPane tabPane_refclk;
    private JSpinner trimvalue1;
    private JSpinner trimvalue2;
    private JSpinner trimvalue3;
    private JSpinner trimvalue4;
    // End of variables declaration//GEN-END:variables

	private void refclk_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel4ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            // Button groups also fire DESELECTED for the button that is being cleared. Refreshing
            // only on SELECTED avoids running the refresh twice per switch.
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                // Set before the refresh so that refreshTextLabels redraws the labels for the
                // newly selected channel.
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel4ItemStateChanged

private void refclk_sel3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel3ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel3ItemStateChanged

private void refclk_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel2ItemStateChanged

private void refclk_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel1ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel1ItemStateChanged

private void pbclk_sel6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel6ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel6ItemStateChanged

private void pbclk_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel4ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel4ItemStateChanged

private void pbclk_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel2ItemStateChanged

private void pbclk_sel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pbclk_sel1ActionPerformed
	
}//GEN-LAST:event_pbclk_sel1ActionPerformed

private void pbclk_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel1ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel1ItemStateChanged

/**
 * Reads the combo box rather than the event and does not filter by state change. A single switch
 * can therefore push the current value more than once.
 */
private void poscmodItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_poscmodItemStateChanged
		if ((_model!=null)&&(_eventsEnabled))
		{
			 _model.updateSymbol("CONFIG_POSCMOD",poscmod.getSelectedItem().toString());
		}
}//GEN-LAST:event_poscmodItemStateChanged

private void fpllmultItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllmultItemStateChanged
	    // Combo boxes fire both DESELECTED and SELECTED events. Filtering to SELECTED sends each
	    // change to the model once.
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
    	{
    		_model.updateSymbol("CONFIG_FPLLMULT",evt.getItem().toString());
    	}
}//GEN-LAST:event_fpllmultItemStateChanged

private void poscfrequencyMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_poscfrequencyMousePressed
}//GEN-LAST:event_poscfrequencyMousePressed

private void poscfrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_poscfrequencyStateChanged
		if ((_model!=null)&&(_eventsEnabled))
		{
			 _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL",poscfrequency.getValue().toString());
		}
}//GEN-LAST:event_poscfrequencyStateChanged

/**
 * This handler is the only one that does not check _model for null. It relies on _model being set
 * whenever events are enabled.
 */
private void frcdivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_frcdivItemStateChanged
        if ((_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_FRCDIV",mapGRCDIV(evt.getItem().toString()));
        }
}//GEN-LAST:event_frcdivItemStateChanged

private void autoCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateActionPerformed
      // Any PLL input whose name contains "POSC" uses the primary oscillator spinner value. All
      // other inputs use the fixed 8000000 Hz. 120000000 is passed as the first frequency argument
      // in both cases.
      if (fplliclk.getSelectedItem().toString().contains("POSC"))
      {
    	  // The cast needs the poscfrequency spinner to hold a Long.
    	  AutoCalculateDialog.main(SwingUtilities.getWindowAncestor(this), 120000000L, (long)poscfrequency.getValue(), this );
      }
      else
      {
    	  AutoCalculateDialog.main(SwingUtilities.getWindowAncestor(this), 120000000L, 8000000L, this );
      }
}//GEN-LAST:event_autoCalculateActionPerformed

private void fpllodivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllodivItemStateChanged
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
    	{
    		_model.updateSymbol("CONFIG_FPLLODIV",evt.getItem().toString());
    	}
}//GEN-LAST:event_fpllodivItemStateChanged

private void fpllidivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllidivItemStateChanged
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
    	{
    		_model.updateSymbol("CONFIG_FPLLIDIV",evt.getItem().toString());
    	}
}//GEN-LAST:event_fpllidivItemStateChanged

private void fplliclkItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fplliclkItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            // The displayed item is prefixed, so "POSC" is stored as "PLL_POSC". The combo box
            // items must not already carry the prefix.
            _model.updateSymbol("CONFIG_FPLLICLK","PLL_" + evt.getItem().toString());
        }
}//GEN-LAST:event_fplliclkItemStateChanged

private void fpllrngItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllrngItemStateChanged
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_FPLLRNG", mapFPLLRNG(evt.getItem().toString()));
        }
}//GEN-LAST:event_fpllrngItemStateChanged

private void fsoscenItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fsoscenItemStateChanged
		if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
		{
			 _model.updateSymbol("CONFIG_FSOSCEN",evt.getItem().toString());
		}
}//GEN-LAST:event_fsoscenItemStateChanged

private void soscfrequencyMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_soscfrequencyMousePressed
        
}//GEN-LAST:event_soscfrequencyMousePressed

private void soscfrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_soscfrequencyStateChanged
	// Values below 32000 are only painted red. The value is still sent to the model. parseInt
	// fails if the value's text is not a plain integer.
	if (Integer.parseInt(soscfrequency.getValue().toString())<32000)
	{
		 // Component 0 of the editor is the text field that the colour is applied to. This depends
		 // on the default spinner editor layout.
		 Component c = soscfrequency.getEditor().getComponent(0);
         c.setForeground(Color.red);
	}
	else
	{
		Component c = soscfrequency.getEditor().getComponent(0);
        c.setForeground(Color.black);
	}
	// Unlike the other handlers, the colour check above runs even while events are disabled, so
	// loaded values are coloured as well.
	if ((_model!=null)&&(_eventsEnabled))
	{
		 _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL",soscfrequency.getValue().toString());
	}
}//GEN-LAST:event_soscfrequencyStateChanged

private void fcksmMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_fcksmMousePressed
}//GEN-LAST:event_fcksmMousePressed

private void fcksmItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fcksmItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_FCKSM",evt.getItem().toString());
        }
}//GEN-LAST:event_fcksmItemStateChanged

private void lbl_fcksmMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbl_fcksmMousePressed
}//GEN-LAST:event_lbl_fcksmMousePressed

private void fnoscItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fnoscItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))
        {
            _model.updateSymbol("CONFIG_FNOSC",mapFNOSC(evt.getItem().toString()));
        }
}//GEN-LAST:event_fnoscItemStateChanged

    // Maps the displayed oscillator name to the symbol value (FRC and FRCDIV are swapped)
    private String mapFNOSC(String val)
    {
        String rc = val;
        switch (val)
        {
            case "FRCDIV":
                rc = "FRC";
                break;
            case "FRC":
                rc = "FRCDIV";
                break;
            default:
                break;   
        }
        return rc;
    }

private void tabPane_refclkStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabPane_refclkStateChanged
	// Keeps the radio buttons in step with the tabs. Tab indexes 0 to 3 map to reference clocks 1
	// to 4, and any other index leaves the selection as it is.
	int index = tabPane_refclk.getSelectedIndex();
        switch (index)
        {
            
            case 0:
                // Selecting a button fires its item listener, which refreshes the labels when
                // events are enabled.
                refclk_sel1.setSelected(true);
                break;
            case 1:
                refclk_sel2.setSelected(true);
                break;
            case 2:
                refclk_sel3.setSelected(true);
                    break;
            case 3:
                refclk_sel4.setSelected(true);
                break;
            default:
                break;
        }
    if (_canRebuild==false) 
       {
       }
}//GEN-LAST:event_tabPane_refclkStateChanged

private void tabPane_pbStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabPane_pbStateChanged
      // Peripheral bus tabs 0 to 3 map to buses 1, 2, 4 and 6, not 1 to 4. This order must match
      // the order of tabs in tabPane_pb.
      int index = tabPane_pb.getSelectedIndex();
        switch (index)
        {
            case 0:
                pbclk_sel1.setSelected(true);
                break;
            case 1:
                pbclk_sel2.setSelected(true);
                break;
            case 2:
                pbclk_sel4.setSelected(true);
                break;
            case 3:
                pbclk_sel6.setSelected(true);
                break;
            default:
                break;
        }
      if (_canRebuild==false) 
       {
       }
}//GEN-LAST:event_tabPane_pbStateChanged

private void peripheralBusClkDiv6StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv6StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV6", peripheralBusClkDiv6.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv6StateChanged

private void peripheralBusClkDiv4StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv4StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV4", peripheralBusClkDiv4.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv4StateChanged

private void peripheralBusClkDiv2StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv2StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV2", peripheralBusClkDiv2.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv2StateChanged

private void peripheralBusClkDiv1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv1StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV1", peripheralBusClkDiv1.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv1StateChanged

private void osciofncMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_osciofncMousePressed
}//GEN-LAST:event_osciofncMousePressed

private void osciofncItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_osciofncItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_OSCIOFNC",evt.getItem().toString());
        }
}//GEN-LAST:event_osciofncItemStateChanged

private void lbl_osciofncMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbl_osciofncMousePressed
}//GEN-LAST:event_lbl_osciofncMousePressed

private void cb_pbclk_enable6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_pbclk_enable6ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            // The raw state-change code is passed on, so both checking and clearing the box update
            // the symbol.
            updateEnableSymbol("CONFIG_SYS_CLK_PBCLK6_ENABLE", evt.getStateChange());
        }
}//GEN-LAST:event_cb_pbclk_enable6ItemStateChanged

    private void cb_pbclk_enable4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_pbclk_enable4ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            updateEnableSymbol("CONFIG_SYS_CLK_PBCLK4_ENABLE", evt.getStateChange());
        }
    }//GEN-LAST:event_cb_pbclk_enable4ItemStateChanged

    private void cb_pbclk_enable2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_pbclk_enable2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            updateEnableSymbol("CONFIG_SYS_CLK_PBCLK2_ENABLE", evt.getStateChange());
        }
    }//GEN-LAST:event_cb_pbclk_enable2ItemStateChanged

private void autoCalculateRefClkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateRefClkActionPerformed
        long inputFrequency = 0;
        double targetFrequency = 0;

        // The casts assume the spinner models hold Long values. A spinner backed by Integer would
        // throw ClassCastException here.
        long poscFrequency = (long)poscfrequency.getValue();
        long soscFrequency = (long)soscfrequency.getValue();
        long frcFrequency = 8000000;
        long lprcFrequency = 32768;
        // sysclk_res and spll_res must hold plain integer text. Any unit or separator in the label
        // makes parseLong throw and the dialog never opens.
        long sysClkFreq = Long.parseLong(sysclk_res.getText());
        int pb1div = (int) peripheralBusClkDiv1.getValue();
        // An integer division that truncates. For example, 120000000 / 7 gives 17142857. A divider
        // of zero would throw ArithmeticException.
        long pbclkFrequency = sysClkFreq/pb1div;     
        int rotrim = 0;
        int rodiv = 0;
        boolean showI2STargetFreq = _needI2SClock;
        
        // Reference clock 1 is the default. It is used unless button 2, 3 or 4 is selected, so the
        // radio buttons decide the channel, not the tab.
        JComboBox rosel = rosel1;
        JSpinner refclkiFreq = refclkix1;
        rotrim = (int) trimvalue1.getValue();
        rodiv = (int) refoscdiv1.getValue();
        if (refclk_sel2.isSelected())
        {
            rosel = rosel2;
            refclkiFreq = refclkix2;
            rotrim = (int) trimvalue2.getValue();
            rodiv = (int) refoscdiv2.getValue();
            showI2STargetFreq = false;
        }
        else if (refclk_sel3.isSelected())
        {
            rosel = rosel3;
            refclkiFreq = refclkix3;
            rotrim = (int) trimvalue3.getValue();
            rodiv = (int) refoscdiv3.getValue();
            showI2STargetFreq = false;
        }
        else if (refclk_sel4.isSelected())
        {
            rosel = rosel4;
            refclkiFreq = refclkix4;
            rotrim = (int) trimvalue4.getValue();
            rodiv = (int) refoscdiv4.getValue();
            showI2STargetFreq = false;
        }

        // A source name that matches none of these leaves inputFrequency at 0, and the dialog is
        // opened with that value. A combo box with no selection throws NullPointerException here.
        if (rosel.getSelectedItem().equals("FRC"))
        {
            inputFrequency = frcFrequency;
        }
        else if (rosel.getSelectedItem().equals("POSC"))
        {
            inputFrequency = poscFrequency;
        }
        else if (rosel.getSelectedItem().equals("LPRC"))
        {
            inputFrequency = lprcFrequency;
        }
        else if (rosel.getSelectedItem().equals("SOSC"))
        {
            inputFrequency = soscFrequency;
        }
        else if (rosel.getSelectedItem().equals("PBCLK1"))
        {
            inputFrequency = pbclkFrequency;
        }
        else if (rosel.getSelectedItem().equals("SYSCLK"))
        {
            inputFrequency = sysClkFreq;
        }
        else if (rosel.getSelectedItem().equals("SPLL"))
        {
            inputFrequency = Long.parseLong(spll_res.getText());
        }
        else if (rosel.getSelectedItem().equals("REFCLKI"))
        {
            inputFrequency = (long) refclkiFreq.getValue();
        }
        // The target is read from the label as a double. Text that is not numeric throws
        // NumberFormatException.
        targetFrequency = Double.parseDouble(lbl_refClkOxFreq.getText());

        // Unlike the system clock dialog, this one is passed null instead of the window ancestor.
        AutoCalculateWKRefClkDialog.main(null, showI2STargetFreq, targetFrequency, inputFrequency, rodiv, rotrim, this);
        
}//GEN-LAST:event_autoCalculateRefClkActionPerformed

    private void rosel4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel4ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE4",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel4ItemStateChanged

    private void rosel3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel3ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE3",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel3ItemStateChanged

    private void rosel2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE2",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel2ItemStateChanged

    private void rosel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel1ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE1",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel1ItemStateChanged

    private void refoscdiv4StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_refoscdiv4StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV4", refoscdiv4.getValue().toString());
        }
    }//GEN-LAST:event_refoscdiv4StateChanged

}
