/*
 * Shared base for the memory region panels. It provides the fixed panel height, the secure and
 * non-secure colours, factories for white panels, and helpers that bind a CustomSlider to its
 * symbol and route its changes to MemoryController. Slider values come in two orientations.
 * Upper-value symbols are stored as maximum minus slider position, and lower-value symbols are
 * stored as the position itself. The initial-value setters and the two listener variants must be
 * paired to match, or the stored value is inverted.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * memory interface
 * need to act as base class for all memory classes
 */
public interface MemoryInterface {

    /**
     * RAMMemory uses this height for its inner panel and derives the slider height from it.
     */
    public final static int nFixedMemoryHeight = 850; // Panel height
    public final static Color colorSecure    = new Color(87, 222, 42);
    public final static Color colorNonSecure = new Color(255, 0, 0);
    
    /**
     * Implementers recompute their panel sizes and label texts from the current slider state here.
     */
    public void updateData();
    
    
    /**
     * update Slider common api's
     */
    default void updateSliderCommonAPIS(CustomSlider slider, int nGranularityFactor, 
            JPanel jpanel_upper, JPanel jpanel_lower, String symbolID) {
        // This binds the slider to its symbol and granularity and names the two panels whose sizes
        // it drives, so it must run before the slider's initial value is set.
        slider.setSymbol(symbolID);
        slider.setGranularityFactor(nGranularityFactor);
        slider.setUpperAndLowerJPanel(jpanel_upper, jpanel_lower);
    }
    
    /**
     * get gray border panel which has border layout
     */
    default JPanel getBorderLayoutGrayBorderPanel(int top, int left, int bottom, int right) {
        JPanel jpanel_border;
        jpanel_border = new JPanel();
        jpanel_border.setBackground(Color.WHITE);
        jpanel_border.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.BLACK));
        jpanel_border.setLayout(new BorderLayout()); 
        
        return jpanel_border;
    }
    
    /**
     * return Y_AXIX box layout panel
     */
    default JPanel returnYAxixLayoutPanel() {
        JPanel japnel = new JPanel();
        japnel.setBackground(Color.WHITE);
        japnel.setLayout(new BoxLayout(japnel, BoxLayout.Y_AXIS));
        return japnel;
    }
    
    /**
     * return X_AXIX box layout panel
     */
    default JPanel returnXAxixLayoutPanel() {
        JPanel japnel = new JPanel();
        japnel.setBackground(Color.WHITE);
        japnel.setLayout(new BoxLayout(japnel, BoxLayout.X_AXIS));
        return japnel;
    }    
    
    /**
     * slider change listener 
     */
    default void add_slider_Listener(MemoryInterface type, 
            JScrollPane jscrollpane, 
            MemoryController memoryController, CustomSlider slider) {  
        
        // If the slider goes past nSliderRestricRange, the listener pulls it back to that limit
        // and returns without calling the controller, so the stored symbol never goes beyond the
        // limit.
        slider.addChangeListener(e->{
            if(slider.getValue() > slider.nSliderRestricRange) {
                //slider up arrow reached the max range
                slider.setValue(slider.nSliderRestricRange);
                jscrollpane.revalidate();
                jscrollpane.repaint();
                return;
            }            
            // Upper-value orientation: the controller receives the distance from the top. For
            // example, a maximum of 64 with the slider at 16 sends 48.
            memoryController.sliderChangeListener(type, 
                    slider.stSymbol, ((slider.getMaximum()-slider.getValue())), slider.nGranularityFactor);
            jscrollpane.revalidate();
            jscrollpane.repaint();
        });
        
    }
    
    default void add_slider_Listener_1(MemoryInterface type, 
        JScrollPane jscrollpane, 
        MemoryController memoryController, CustomSlider slider) {  
            
        slider.addChangeListener(e->{
            if(slider.getValue() > slider.nSliderRestricRange) {
                //slider up arrow reached the max range
                slider.setValue(slider.nSliderRestricRange);
                jscrollpane.revalidate();
                jscrollpane.repaint();
                return;
            }            
            // Lower-value orientation: the raw slider position goes to the controller unchanged.
            memoryController.sliderChangeListener(type, 
                slider.stSymbol, (slider.getValue()), slider.nGranularityFactor);
            jscrollpane.revalidate();
            jscrollpane.repaint();
        });        
    }   
    
    /**
     * get valid symbol value from status symbol or normal symbol
     */
    default Object getValidSilderSymbolValue(CustomSlider slider) {
        return TrustZoneUtils.getValidSilderSymbolValue(slider);
    }
    
    /**
     * set valid slider value of type UpperValueSymbol
     */
    default void setSliderValue_UpperValueSymbolType(CustomSlider slider, Object value) {
        // With no symbol value, the slider starts at 0. Otherwise the stored value is inverted: a
        // maximum of 64 and a stored 48 put the slider at 16, and add_slider_Listener turns that
        // back into 48.
        if(value == null) {
            slider.setSliderValue(0);
        } else {
            slider.setSliderValue(slider.getMaximum()-(Integer)value);
        }
    }
    
    /**
     * set valid slider value of type LowerValueSymbol
     */
    default void setSliderValue_LowerValueSymbolType(CustomSlider slider, Object value) {
        // With no value, the slider starts at its maximum. Otherwise the stored value becomes the
        // position directly, matching add_slider_Listener_1. The cast fails for a value that is
        // not an Integer.
        if(value == null) {
            slider.setSliderValue(slider.getMaximum());
        } else {
            slider.setSliderValue((Integer)value);
        }
    } 
    
    
    
    
    

}
