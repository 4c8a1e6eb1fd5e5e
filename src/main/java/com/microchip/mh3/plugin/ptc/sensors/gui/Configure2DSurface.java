/*
 * Builds the popup form that adds a two-dimensional touch surface sensor: the user picks
 * horizontal and vertical channel counts and a gesture type, and Add turns that choice into a
 * SurfaceDevicePannel on a parent panel. Every spinner change re-runs fnValidateInput. It enables
 * Add only when no surface exists yet and the channel manager has enough free channels for the
 * total; for mutual capacitance, the X and Y axis limits must also hold. On Add, the popup is
 * hidden and the shared node count in SymbolsCollection is raised. Channels are then acquired, the
 * panel is placed, and pins and AKS indexes are assigned before SensorsPane is notified.
 * fnSetParentPanel must be called before Add, since placement reads and changes that panel.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.SensorCommonParameters;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;

/**
 * Implements SensorConfigure so the sensors view can drive the form through fnSetParentPanel,
 * fnSetInputValues and fnPopupHide.
 */
public class Configure2DSurface extends JPanel implements SensorConfigure {

    JPanel jpanel_parent;
    /**
     * Values written back into both spinners by fnSetInputValues each time the form is set up; 3
     * also equals the spinner models' initial value.
     */
    int nDefault_Horizontal_Channel = 3; 
    int nDefault_Vertical_Channel = 3;
    /**
     * Editor text fields of the two spinners, kept so validation can color the typed value red
     * when an axis limit is exceeded.
     */
    JTextField textfield_Horizontal_Channel, textfield__Vertical_Channel;
    SensorCommonParameters objCommonParameters;

    private JButton jButton_Add;
    private JButton jButton_Cancel;
    private JComboBox<String> jComboBox_GestureType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel_TechnologyType;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSpinner jSpinner_HorizontalChannels;
    private JSpinner jSpinner_VerticalChannels;

    /**
     * Creates new form Configure2DSurface
     */
    public Configure2DSurface() {
        initComponents();

        // Fetched only after initComponents, because the spinners must exist before their editor
        // fields can be read.
        textfield_Horizontal_Channel = fngetSpinnerTexfield(jSpinner_HorizontalChannels);
        textfield__Vertical_Channel = fngetSpinnerTexfield(jSpinner_VerticalChannels);

        // Re-validates on every value change, so the Add button follows the current horizontal
        // plus vertical total.
        jSpinner_HorizontalChannels.addChangeListener(e -> {
            fnValidateInput(true);
        });

        jSpinner_VerticalChannels.addChangeListener(e -> {
            fnValidateInput(true);
        });
    }

    @Override
    public void fnSetInputValues(String szType) {
        jLabel_TechnologyType.setText(szType);
        // A spinner fires its change listener only when its value actually changes, so the
        // explicit fnValidateInput call below ensures validation runs even when both already hold
        // 3.
        jSpinner_HorizontalChannels.setValue(nDefault_Horizontal_Channel);
        jSpinner_VerticalChannels.setValue(nDefault_Vertical_Channel);
        fnValidateInput(false);
        // The gesture choice is restored from the index stored in SymbolsCollection; combo indexes
        // 0, 1 and 2 mean no gestures, one finger, and one and two finger gestures.
        jComboBox_GestureType.setSelectedIndex(SymbolsCollection.getInstance().fnGetSurface_fnGetGestureType());
    }

    /**
     * Carries out an Add: raises the node count, acquires and places channels, registers the
     * surface, then assigns AKS indexes and pins.
     */
    private void fnAddSurfaceToPannel(int nNumberofHorizontal_Channels, int nNumberofVertical_Channels, int nGestureType) {

        int nPreviousChannel_Node_Count = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();

        // Raises the shared enabled node count by one per channel of the surface; with H=4 and
        // V=3, a count of 5 ends at 12.
        for (int j = 0; j < nNumberofHorizontal_Channels + nNumberofVertical_Channels; j++) {
            ++nPreviousChannel_Node_Count;
            SymbolsCollection.getInstance().fnsetChannel_Node_EnableCount(nPreviousChannel_Node_Count);
        }

        // The surface counter is pre-incremented, so the new surface gets the raised value, and
        // that same counter is what fnValidateInput's one-surface check reads.
        SurfaceDevicePannel objSurface = fnDropSurface(
            jpanel_parent.getSize().width,
            MainView.fngetChannelManger().acquireChannels(nNumberofHorizontal_Channels + nNumberofVertical_Channels),
            nGestureType, ++SensorsPane.nSurfaceCount, nNumberofHorizontal_Channels, nNumberofVertical_Channels);

        // Channels are ordered verticals first: with V=4 and H=3, indexes 0 to 3 are verticals and
        // 4 to 6 horizontals, so the IDs of channel 0 and channel V mark the start of each group.
        SymbolsCollection.getInstance().fnEnableSurfaceDevice(nGestureType, objSurface.channel_array[0].fngetChannelID(),
            nNumberofVertical_Channels, objSurface.channel_array[nNumberofVertical_Channels].fngetChannelID(), nNumberofHorizontal_Channels);

        SymbolsCollection.getInstance().fnAssignAksIndex_Slider_Wheel_Surface(objSurface);
        //Update Pin Symbols in the Configure channel Popup
        if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {
            // Mutual capacitance re-picks X and Y pins for every channel; self capacitance hands
            // the configured channel array to the surface to store its channel and pin values.
            fnSurface_AssignNewPins_Mutual(objSurface);
        } else if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {
            objSurface.fnSurface_StoreChannelAndPinValues_Self(objSurface.fngetCofniguredChannelsList());
        }

        // SensorsPane is told only after indexes and pins are set, so it receives a fully
        // configured surface.
        SensorsPane.fnDevice_AddActionPerformed(objSurface);
    }

    public void fnSetSensorCommonParametersObject(SensorCommonParameters obj) {
        objCommonParameters = obj;
    }

    /**
     * Builds a surface panel from channels that are already acquired, sizes it to its image, and
     * adds it to the parent panel at the location fngetDropLocation picks for the given width.
     */
    public SurfaceDevicePannel fnDropSurface(int nWidth, List<Channel> channel_list, int nGestureType, int nSurfaceCount, int nHorizontal, int nVertical) {

        SurfaceDevicePannel objSurface = new SurfaceDevicePannel(channel_list);
        objSurface.fnUpdateDevice_GraphicsData(nSurfaceCount);
        objSurface.fnUpdateHorizontalAndVerticalChannels_Count(nHorizontal, nVertical);
        objSurface.fnUpdateGestureIndex(nGestureType);

        Point point = fngetDropLocation(jpanel_parent, objSurface.getBounds(), nWidth);
        // Bounds are set explicitly from the surface's image width and height at the chosen drop
        // point.
        objSurface.setBounds(point.x, point.y, objSurface.nImageWidth, objSurface.nImageHeight);
        jpanel_parent.add(objSurface);
        // The location is recorded in SensorsPane's shared position map, keyed by the surface
        // panel.
        SensorsPane.lhmDev_Postion.put(objSurface, point);
        // The parent's preferred size is recomputed from the new location and image size, then
        // revalidate and repaint show the added panel.
        jpanel_parent.setPreferredSize(fngetDimention(point, jpanel_parent, objSurface.nImageWidth, objSurface.nImageHeight));
        jpanel_parent.revalidate();
        jpanel_parent.repaint();

        return objSurface;

    }

    /**
     * Reassigns mutual capacitance pins for a new surface in the same verticals-first order: the
     * first nVerticalChannelsCount channels get Y pins and the rest X pins.
     */
    private void fnSurface_AssignNewPins_Mutual(SurfaceDevicePannel objsurface) {
        Channel channel_array[] = objsurface.fngetCofniguredChannelsList();

        int n_Ylength = MutualCapChannelManager.getInstance().sz_yvalues.length;

        // Pins held by the surface's channels are released in a pass of their own, before either
        // assignment loop runs.
        for (int i = 0; i < channel_array.length; i++) {
            MutualCapChannelManager.getInstance().fnReleseAvailablePIN(channel_array[i].fngetChannelID());
        }

        Point point;

        for (int i = 0; i < objsurface.nVerticalChannelsCount; i++) {
            // The surface chooses each vertical's Y pin from the length of the manager's Y value
            // table and the channel ID.
            point = objsurface.fngetSuface_Y_PIN(n_Ylength, channel_array[i].fngetChannelID());
            MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(channel_array[i].fngetChannelID(), point);
        }

        int n_XLength = MutualCapChannelManager.getInstance().sz_xvalues.length;

        // Starts where the vertical loop stopped; with 4 verticals among 7 channels, indexes 4 to
        // 6 get X pins.
        for (int i = objsurface.nVerticalChannelsCount; i < channel_array.length; i++) {
            point = objsurface.fngetSurface_X_PIN(n_XLength, channel_array[i].fngetChannelID());
            MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(channel_array[i].fngetChannelID(), point);
        }

        // Runs last, once every channel holds its new X or Y pin.
        objsurface.fnSurface_UpdatePinCombinations_Mutual();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:init
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel7 = new JLabel();
        jLabel6 = new JLabel();
        jLabel_TechnologyType = new JLabel();
        jSpinner_HorizontalChannels = new JSpinner();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel8 = new JLabel();
        jSpinner_VerticalChannels = new JSpinner();
        jLabel9 = new JLabel();
        jComboBox_GestureType = new JComboBox<>();
        jPanel2 = new JPanel();
        jButton_Add = new JButton();
        jButton_Cancel = new JButton();

        // The form is a white bordered BorderLayout panel: the GridBag input grid goes in the
        // center and the button row at the south.
        setBackground(new Color(255, 255, 255));
        setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        // GridBag columns: labels at 0, help icons at 4, inputs at 6; rows 0, 2, 4 and 6 hold
        // technology, horizontals, verticals and gesture type.
        jPanel1.setLayout(new GridBagLayout());

        jLabel7.setIcon(new ImageIcon(getClass().getResource("/resources/help.png"))); // NOI18N
        jLabel7.setToolTipText("<html>Self capacitance: Self capacitance measurement mehtod involves single Y-line<br>\nsense pin for capacitance measurement.<br>\nMutual capacitance: Mutual capacitance measurement method uses a pair of<br>\nsensing pins, X-line drive and Y-line sense for capacitance measurement.</html>"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel7, gridBagConstraints);

        jLabel6.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("Gesture Type:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel6, gridBagConstraints);

        jLabel_TechnologyType.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel_TechnologyType.setText("Selfcap");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 15;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 2, 10, 0);
        jPanel1.add(jLabel_TechnologyType, gridBagConstraints);

        jSpinner_HorizontalChannels.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Initial value 3, range 2 to 255, step 1. The minimum of 2 is what fnSetTootTip reports,
        // and the int arguments make the model hold Integer values, which the Add handler casts.
        jSpinner_HorizontalChannels.setModel(new SpinnerNumberModel(3, 2, 255, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 75;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 2, 10, 10);
        jPanel1.add(jSpinner_HorizontalChannels, gridBagConstraints);

        jLabel4.setIcon(new ImageIcon(getClass().getResource("/resources/help.png"))); // NOI18N
        jLabel4.setToolTipText("<html>No Gestures is used to create an one finger postion tracking. 1 Finger Gestures is used to create an one finger postition tracking and predefined one finger gestures.<br> 1 & 2 Finger Gestures is used to create an one finger postion tracking and 1 & 2 finger predefined gestures.</html>"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Number of Horizontal Channels:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/help.png"))); // NOI18N
        jLabel2.setToolTipText("For the selected technology, add desired number of horizontals");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Technology:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel8.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel8.setText("Number of Vertical Channels:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel8, gridBagConstraints);

        jSpinner_VerticalChannels.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Same range and step as the horizontal spinner, so both axes share the minimum of 2.
        jSpinner_VerticalChannels.setModel(new SpinnerNumberModel(3, 2, 255, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 75;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 2, 10, 10);
        jPanel1.add(jSpinner_VerticalChannels, gridBagConstraints);

        jLabel9.setIcon(new ImageIcon(getClass().getResource("/resources/help.png"))); // NOI18N
        jLabel9.setToolTipText("For the selected technology, add desired number of verticals");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel1.add(jLabel9, gridBagConstraints);

        jComboBox_GestureType.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Order matters: the selected index is passed on as the gesture type, so 0 is no gestures,
        // 1 one finger, and 2 one and two finger gestures.
        jComboBox_GestureType.setModel(new DefaultComboBoxModel<>(new String[]{"No Gestures", "1 Finger Gestures", "1 & 2 Finger Gestures"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 1, 10, 1);
        jPanel1.add(jComboBox_GestureType, gridBagConstraints);

        add(jPanel1, BorderLayout.CENTER);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setPreferredSize(new Dimension(51, 35));

        jButton_Add.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton_Add.setText("Add");
        // Both buttons delegate to the handler methods further down.
        jButton_Add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_AddActionPerformed(evt);
            }
        });
        jPanel2.add(jButton_Add);

        jButton_Cancel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton_Cancel.setText("Cancel");
        jButton_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_CancelActionPerformed(evt);
            }
        });
        jPanel2.add(jButton_Cancel);

        add(jPanel2, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:init

    private void jButton_CancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_CancelActionPerformed
        fnPopupHide();
    }//GEN-LAST:event_jButton_CancelActionPerformed

    private void jButton_AddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton_AddActionPerformed
        // Hides the popup before building the surface; both spinner values and the gesture index
        // are read in the call below.
        fnPopupHide();
        fnAddSurfaceToPannel((Integer) jSpinner_HorizontalChannels.getValue(), (Integer) jSpinner_VerticalChannels.getValue(), jComboBox_GestureType.getSelectedIndex());
    }//GEN-LAST:event_jButton_AddActionPerformed

    @Override
    public void fnSetParentPanel(JPanel panel) {
        // Must be set before Add is used, since fnDropSurface reads this panel's size and adds the
        // surface to it.
        jpanel_parent = panel;
    }

    /**
     * Decides whether Add is enabled by turning it on first and then turning it off on any failed
     * check; red text and tooltips point out which value broke a limit.
     */
    public void fnValidateInput(boolean bChannelStatus) {

        jButton_Add.setEnabled(true);

        if (SensorsPane.nSurfaceCount >= 0) {//Allow One Surface Device Per Device
            // Add increments this counter, so once it is zero or higher no further surface can be
            // added and nothing else is checked.
            jButton_Add.setEnabled(false);
            return;
        }

        int nSelectedHorizontal = (int) jSpinner_HorizontalChannels.getValue();
        int nSelectedVertical = (int) jSpinner_VerticalChannels.getValue();

        int nAvaialbleChannels = MainView.fngetChannelManger().getAvailableNumberOfChannels();

        // Both calls check the same horizontal plus vertical total against the free channels; they
        // differ only in which spinner and text field the result is shown on.
        boolean bButtonAddStatus_HChannel = fnGetAddButtonStatus(nAvaialbleChannels, nSelectedHorizontal + nSelectedVertical, "Channel", jSpinner_HorizontalChannels, textfield_Horizontal_Channel);
        boolean bButtonAddStatus_VChannel = fnGetAddButtonStatus(nAvaialbleChannels, nSelectedHorizontal + nSelectedVertical, "Channel", jSpinner_VerticalChannels, textfield__Vertical_Channel);

        if (bButtonAddStatus_HChannel && bButtonAddStatus_VChannel) {

            // Mutual capacitance adds per-axis limits: horizontals are bounded by the default X
            // axis list and verticals by the default Y axis list.
            if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {

                int nHorizontal_Max = MutualCapChannelManager.getInstance().array_Default_X_Axis_list.size();
                int nVertical_MAx = MutualCapChannelManager.getInstance().array_Default_Y_Axis_list.size();

                if (nSelectedHorizontal > nHorizontal_Max) {
                    // Too many horizontals fail at once when verticals already use the whole Y
                    // list. Otherwise multiplexDefaultAxis(false) is tried, and only its failure
                    // disables Add. Example: X list 4, Y list 6, H=5, V=3 calls
                    // multiplexDefaultAxis(false).
                    if (nSelectedVertical >= nVertical_MAx || !MutualCapChannelManager.getInstance().multiplexDefaultAxis(false)) {
                        textfield_Horizontal_Channel.setForeground(Color.red);
                        jSpinner_HorizontalChannels.setToolTipText("Tha maximum value for this field is: " + nHorizontal_Max);
                        jButton_Add.setEnabled(false);
                    }
                }

                // Re-read after the possible multiplexDefaultAxis call above, so the vertical
                // check uses the Y list size as it is now.
                nVertical_MAx = MutualCapChannelManager.getInstance().array_Default_Y_Axis_list.size();
                if (nSelectedVertical > nVertical_MAx) {
                    // The mirror case: with horizontals below the X limit, a successful
                    // multiplexDefaultAxis(true) accepts the extra verticals and returns with Add
                    // left as it is.
                    if (nSelectedHorizontal < nHorizontal_Max && MutualCapChannelManager.getInstance().multiplexDefaultAxis(true)) {
                        return;
                    }
                    textfield__Vertical_Channel.setForeground(Color.red);
                    jSpinner_VerticalChannels.setToolTipText("Tha maximum value for this field is: " + nVertical_MAx);
                    jButton_Add.setEnabled(false);
                }
            }

            return;
        }
        // At least one total check failed, so both spinners get the same limits tooltip and Add is
        // turned off.
        fnSetTootTip(jSpinner_HorizontalChannels, nAvaialbleChannels);
        fnSetTootTip(jSpinner_VerticalChannels, nAvaialbleChannels);
        jButton_Add.setEnabled(false);
    }

    private void fnSetTootTip(JSpinner jspinner, int nAvaialbleChannels) {
        // With 10 free channels the tooltip reads a maximum of 10 and a minimum of 2; the 2
        // matches the spinner models' minimum.
        jspinner.setToolTipText("<html> The maximum (Horizontal + Vertical) available channel count is : " + nAvaialbleChannels + " <br>"
                + "The minimum value of horizontal/vertical is : " + 2 + "</html>");
    }

    @Override
    public void fnPopupHide() {
        // Both Add and Cancel close the form through here.
        SymbolsCollection.getInstance().fnHidePopUps();
    }
}
