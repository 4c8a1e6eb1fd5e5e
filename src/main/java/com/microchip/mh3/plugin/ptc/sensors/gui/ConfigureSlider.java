/*
 * Builds a three-row form (technology, slider count, channels per slider) with Add and Cancel.
 * Every spinner change rechecks the spinners against the channel manager's free channels. Add
 * hides the popup, then handles each requested slider in turn. For each one it raises the shared
 * slider/wheel and channel-node counters in SymbolsCollection, acquires channels and drops a
 * SliderDevicePannel on the parent panel. It then enables the slider in the symbols and assigns
 * its index. fnSetParentPanel must run before Add, because dropping reads and grows jpanel_parent.
 * fnSetInputValues returns the form to one slider at the minimum channel count.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;

/**
 * Popup form for adding one or more slider sensors with a chosen channel count each (scroller
 * type 0); it places them on the parent sensor panel, as ConfigureWheel does for wheels.
 */
public class ConfigureSlider extends JPanel implements SensorConfigure {

    /**
     * Null until fnSetParentPanel; every dropped slider is added to this panel and placed by its
     * width.
     */
    JPanel jpanel_parent;
    private final JLabel technology = new JLabel();
    /**
     * Starts at 1 with minimum 1, no maximum and step 1; the upper bound comes from
     * fnValidateInput instead.
     */
    private final JSpinner sliders = new JSpinner(new SpinnerNumberModel(1, 1, null, 1));
    /**
     * Both the start value and the minimum are the slider channel minimum, so the count never goes
     * below it.
     */
    private final JSpinner channels = new JSpinner(new SpinnerNumberModel(SensorPanelInterface.nSlider_Channel_Min_Value, SensorPanelInterface.nSlider_Channel_Min_Value, null, 1));
    private final JButton add = new JButton("Add");
    /**
     * These must follow the spinner fields, since field initializers run in declaration order and
     * would otherwise see null.
     */
    private final JTextField textfield_Slider = fngetSpinnerTexfield(sliders);
    private final JTextField textfield_Channel = fngetSpinnerTexfield(channels);

    public ConfigureSlider() {
        setBackground(Color.WHITE);
        setBorder(new LineBorder(Color.BLACK, 1, true));
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        JPanel form = new JPanel(new GridLayout(3, 2, 10, 10));
        form.setBackground(Color.WHITE);
        form.add(new JLabel("Technology:"));
        form.add(technology);
        form.add(new JLabel("Number of Sliders:"));
        form.add(sliders);
        form.add(new JLabel("Number of Channels:"));
        form.add(channels);
        add(form);
        JPanel buttons = new JPanel();
        buttons.setBackground(Color.WHITE);
        JButton cancel = new JButton("Cancel");
        buttons.add(add);
        buttons.add(cancel);
        add(buttons);
        sliders.addChangeListener(e -> fnValidateInput());
        channels.addChangeListener(e -> fnValidateInput());
        cancel.addActionListener(e -> fnPopupHide());
        add.addActionListener(e -> {
            // The popup is hidden before sliders are added, so it is gone even when the mutual-cap
            // check refuses the request.
            fnPopupHide();
            fnAddSliderToPannel((int) sliders.getValue(), (int) channels.getValue());
        });
    }

    @Override
    public void fnSetParentPanel(JPanel panel) {
        jpanel_parent = panel;
    }

    @Override
    public void fnSetInputValues(String szType) {
        technology.setText(szType);
        sliders.setValue(1);
        channels.setValue(SensorPanelInterface.nSlider_Channel_Min_Value);
        // setValue fires no change event when a value is already equal, so validation is called
        // explicitly to refresh the Add button.
        fnValidateInput();
    }

    private void fnValidateInput() {
        int nAvailableChannels = MainView.fngetChannelManger().getAvailableNumberOfChannels();
        int nChannels = (int) channels.getValue();
        boolean bChannels = fnGetAddButtonStatus(nAvailableChannels, nChannels, "Channel", channels, textfield_Channel);
        // Sliders are capped at whole groups of channels: with 10 free channels and 3 per slider,
        // at most 3 sliders pass.
        boolean bSliders = fnGetAddButtonStatus(nAvailableChannels / nChannels, (int) sliders.getValue(), "Slider", sliders, textfield_Slider);
        // No sensor is added after a surface.
        add.setEnabled(bChannels && bSliders && SensorsPane.nSurfaceCount < 0);
    }

    private void fnAddSliderToPannel(int nNumberofSliders, int nNumberofChannels) {
        boolean isMutualCap = MainView.fngetChannelManger() instanceof MutualCapChannelManager;
        if (isMutualCap) {
            int nMaxConfigured = MutualCapChannelManager.getInstance().fnGetMaxAllowedConfiguredChannelsIn_SameYPin();
            // In mutual-cap mode, one slider may not use more channels than a single Y-line pin
            // allows; the request is refused with a message and nothing is added.
            if (nNumberofChannels > nMaxConfigured) {
                JOptionPane.showMessageDialog(null, "<html>In Slider, Maximum " + nMaxConfigured + " channels are allowed to configure in the same Y-Line Pin.</html>  ");
                return;
            }
        }
        // Counters are read once, raised locally and written back at every step: from 1 and 4, two
        // 3-channel sliders leave them at 3 and 10.
        int nPreviousChannel_Node_Count = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
        int nSliderWheelCount = SymbolsCollection.getInstance().fngetSliderWheelEnableCount();
        for (int i = 1; i <= nNumberofSliders; i++) {
            SymbolsCollection.getInstance().fnsetSliderWheelerEnableCount(++nSliderWheelCount);
            for (int j = 0; j < nNumberofChannels; j++) {
                SymbolsCollection.getInstance().fnsetChannel_Node_EnableCount(++nPreviousChannel_Node_Count);
            }
            // Scroller IDs are zero-based: the slider that raises the count to 2 gets ID 1.
            int nScrollerID = nSliderWheelCount - 1;
            // SensorsPane.nSliderCount is raised before the call, so the first slider dropped in a
            // session is numbered 1.
            SliderDevicePannel objSlider = fnDropSlider(jpanel_parent.getSize().width, MainView.fngetChannelManger().acquireChannels(nNumberofChannels), ++SensorsPane.nSliderCount, nScrollerID);
            // Passes the ID of the first acquired channel and the slider's channel total.
            SymbolsCollection.getInstance().fnEanble_SliderOrWheel(nScrollerID, 0, objSlider.channel_array[0].fngetChannelID(), objSlider.channel_array.length);
            SymbolsCollection.getInstance().fnAssignAksIndex_Slider_Wheel_Surface(objSlider);
            if (isMutualCap) {
                SymbolsCollection.getInstance().fnSlider_Wheel_ReAssignPin_CheckFor_SameYline_MutualCap(objSlider);
            }
        }
        // Called once after all sliders are placed, not per slider.
        MainView.fnDevice_AddActionPerformed();
    }

    public SliderDevicePannel fnDropSlider(int nWidth, List<Channel> channel_list, int nSliderCount, int nScrollerID) {
        SliderDevicePannel objSlider = new SliderDevicePannel(channel_list);
        objSlider.fnUpdateDevice_GraphicsData(nSliderCount);
        objSlider.fnUpdateScrollerID(nScrollerID);
        Point point = fngetDropLocation(jpanel_parent, objSlider.getBounds(), nWidth);
        objSlider.setBounds((int) point.getX(), (int) point.getY(), objSlider.nImageWidth, objSlider.nImageHeight);
        jpanel_parent.add(objSlider);
        // The drop point is also recorded in SensorsPane's shared position map for this slider.
        SensorsPane.lhmDev_Postion.put(objSlider, point);
        // The preferred size is recomputed from the drop point and slider image, and revalidate
        // then lets the scroll pane reach the new slider.
        jpanel_parent.setPreferredSize(fngetDimention(point, jpanel_parent, objSlider.nImageWidth, objSlider.nImageHeight));
        jpanel_parent.revalidate();
        jpanel_parent.repaint();
        return objSlider;
    }

    @Override
    public void fnPopupHide() {
        SymbolsCollection.getInstance().fnHidePopUps();
    }
}
