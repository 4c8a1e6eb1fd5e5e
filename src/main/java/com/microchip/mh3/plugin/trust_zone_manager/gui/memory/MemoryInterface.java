/*
 * Shared constants and default helpers for the memory panels: a fixed panel height, secure and
 * non-secure colours, builders for titled, matte-bordered and box-layout panels, and two ways to
 * wire a CustomSlider to a MemoryController. Implementers supply updateData. The two slider
 * listeners both clamp the slider to its nSliderRestricRange first. They differ only in the value
 * they hand to the controller: one passes maximum minus value, the other the raw value.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui.memory;

import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public interface MemoryInterface {
    public static final int nFixedMemoryHeight = 850;
    public static final Color color_Secure = new Color(87, 222, 42);
    public static final Color color_Non_Secure = new Color(255, 0, 0);
    /**
     * Implementations refresh their panel sizes and labels from the current slider state;
     * RAMMemory calls it once during construction.
     */
    public void updateData();
    
    default TitledBorder getTitledBorderJPanel(String stTitle) {
        LineBorder roundedLineBorder = new LineBorder(TrustZoneUtils.color_common, 2, true);
        return BorderFactory.createTitledBorder(roundedLineBorder, stTitle, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 18));
    }
    
    /**
     * Binds the slider to the symbol it edits, its granularity factor, and the panels drawn above
     * and below its knob; RAMMemory passes its secure panel as the upper one.
     */
    default void updateSliderCommonAPIS(CustomSlider slider, int nGranularityFactor, JPanel jpanel_upper, JPanel jpanel_lower, String symbolID) {
        slider.setSymbol(symbolID);
        slider.setGranularityFactor(nGranularityFactor);
        slider.setUpperAndLowerJPanel(jpanel_upper, jpanel_lower);
    }
    
    /**
     * Each argument is a black border width in pixels for that side, so zeros leave a side
     * unbordered.
     */
    default JPanel getBorderLayoutGrayBorderPanel(int top, int left, int bottom, int right) {
        JPanel jpanel_border = new JPanel();
        jpanel_border.setBackground(Color.WHITE);        
        jpanel_border.setBorder(BorderFactory.createMatteBorder (top, left, bottom, right, Color.BLACK));
        jpanel_border.setLayout(new BorderLayout());
        return jpanel_border;
    }
    
    default JPanel returnYAxixLayoutPanel() {
        JPanel japnel = new JPanel();
        japnel.setBackground(Color.WHITE);
        japnel.setLayout(new javax.swing.BoxLayout(japnel, javax.swing.BoxLayout.Y_AXIS));
        return japnel;
    }
    
    default JPanel returnXAxixLayoutPanel() {
        JPanel japnel = new JPanel();
        japnel.setBackground(Color.WHITE);
        japnel.setLayout(new javax.swing.BoxLayout(japnel, javax.swing.BoxLayout.X_AXIS));
        return japnel;
    }
    
    /**
     * A value above nSliderRestricRange is reset to the limit and the controller is not called.
     * JSlider fires another change event for that setValue, and the limit then passes the check
     * and reaches the controller. The controller receives maximum minus value: with a maximum of
     * 32 and a value of 24 it gets 8.
     */
    default void add_slider_Listner(MemoryInterface type, JScrollPane jscrollpane, MemoryController memoryController, CustomSlider slider) {
        slider.addChangeListener((ChangeEvent e) -> {
            if(slider.getValue() > slider.nSliderRestricRange) {
                slider.setValue(slider.nSliderRestricRange);
                jscrollpane.revalidate();
                jscrollpane.repaint();
                return;
            }
            
            memoryController.sliderChangeListner(type, slider.stSymbol, slider.getMaximum() - slider.getValue(), slider.nGranularityFactor);
            jscrollpane.revalidate();
            jscrollpane.repaint();
        });
    }
    
    /**
     * Same clamping as add_slider_Listner, but the controller receives the slider value unchanged.
     */
    default void add_slider_Listner_1(MemoryInterface type, JScrollPane jscrollpane, MemoryController memoryController, CustomSlider slider) {
        slider.addChangeListener((ChangeEvent e) -> {
            if(slider.getValue() > slider.nSliderRestricRange) {
                slider.setValue(slider.nSliderRestricRange);
                jscrollpane.revalidate();
                jscrollpane.repaint();
                return;
            }
            
            memoryController.sliderChangeListner(type, slider.stSymbol, slider.getValue(), slider.nGranularityFactor);
            jscrollpane.revalidate();
            jscrollpane.repaint();
        });
    }
}
