/*
 * Builds the touch sensor design pane: a toolbar of sensor icons and command buttons, a scrollable
 * canvas holding the dropped sensor panels, and a line of support links. Clicking an icon opens
 * that kind's configurer as a popup, and the configurer drops panels onto the canvas.
 * fnDevice_AddActionPerformed, the delete handlers and fnUpdateGUI_ReOpen then keep three things
 * in step with what is drawn: the SymbolsCollection symbols, the channel manager and the static
 * per-kind counters. Much of this state is static (counters, channel manager, the
 * sensor-to-position map, several buttons), so other classes can reach it through static helpers,
 * and the most recently constructed pane owns it. The constructor must be followed by initialize
 * before sensors are restored or added, and destroy nulls the shared state again.
 */
package com.microchip.mh3.plugin.ptc_manager_c21;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.ChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.ChannelType;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.CanvasPanel;
import com.microchip.mh3.plugin.ptc.sensors.gui.Configure2DSurface;
import com.microchip.mh3.plugin.ptc.sensors.gui.ConfigureButton;
import com.microchip.mh3.plugin.ptc.sensors.gui.ConfigureLowPower;
import com.microchip.mh3.plugin.ptc.sensors.gui.ConfigureLump;
import com.microchip.mh3.plugin.ptc.sensors.gui.ConfigureSlider;
import com.microchip.mh3.plugin.ptc.sensors.gui.ConfigureWheel;
import com.microchip.mh3.plugin.ptc.sensors.gui.LumpSensorPannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SliderDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.WheelerDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.ParametersPane;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.ParametersTableMain;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.ScrollerParametersTableMain;
import com.microchip.mh3.plugin.ptc.sensors.pin.PinSelection;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.config.ClockLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Also acts as an EventManager observer: the constructor registers it for CLEAR_SENSOR_SELECTION,
 * and update turns that event into fnClearSelection.
 */
public class SensorsPane extends JPanel implements Observer {

    /**
     * Canvas holding the dropped sensor panels. It stays null until initialize runs, so every
     * handler that touches the canvas relies on initialize having been called.
     */
    CanvasPanel canvasPanell = null;
    ParametersPane parametersPane = null;
    /**
     * One configurer per sensor kind, each created in initialize with canvasPanell as its parent.
     * sensorActionPerformed gives them the technology text and shows them as popups, while the
     * re-open path calls their drop methods directly.
     */
    ConfigureButton objConfigureButton;
    ConfigureSlider objConfigureSlider;
    ConfigureWheel objConfigureWheel;
    Configure2DSurface objConfigure2DSurface;
    /**
     * These two stay null when the database lacks LUMP_CONFIG or LOW_POWER_KEYS respectively, so
     * callers test the symbol or the field before using them.
     */
    ConfigureLump configureLump = null;
    ConfigureLowPower configureLowPower = null;

    /**
     * Current channel manager, mutual or self, chosen by fnsetChannelManagerObject from the combo
     * text. It is static so that other classes reach it through fngetChannelManger.
     */
    public static ChannelManager objChanelManager;

    /**
     * Clock symbol updater created in initialize. The static fnDevice_AddActionPerformed
     * dereferences it, so sensors cannot be added before initialize or after destroy.
     */
    private static ClockLoader objXML;
    /**
     * Insertion-ordered map from each sensor panel on the canvas to its position.
     * fnResetSensor_DeviceIDS renumbers devices in this order, and
     * fnUpdateDeviceInChannelOrder_Re_Open rebuilds the map in channel-ID order.
     */
    public static LinkedHashMap<SensorPanelInterface, Point> lhmDev_Postion;
    final MouseAdapter mouseAdapter = null;

    // Here -1 indicates, no sensor is configured
    public static int nButtonCount = -1;
    /**
     * Each counter holds the zero-based index of the last sensor of its kind, so the number
     * configured is the value plus one. Drops use pre-increment, which gives the first button
     * index 0.
     */
    public static int nSliderCount = -1;
    public static int nWheelCount = -1;
    public static int nSurfaceCount = -1;
    public static int nLumpCount = -1;

    private JCheckBox boostMode;
    private JLabel buttonIcon;
    /**
     * These widgets are static so the static helpers setTechnologySelectionStatus and
     * fnSetCommandStatus can toggle them; constructing another pane reassigns them.
     */
    private static JButton createLump;
    private static JButton deleteAllSensors;
    public static JButton deleteSensorBtn;
    private static JButton enableLowPower;
    private Box.Filler filler14;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private Box.Filler filler8;
    private static JComboBox<String> jCombo_TechnologySelection;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JSeparator jSeparator2;
    private JScrollPane jscroll_SensorPane;
    private static JLabel sliderIcon;
    private static JLabel surfaceIcon;
    private static JLabel wheelIcon;

    /**
     * Presets the combo from SENSE_TECHNOLOGY, subscribes to later changes of that symbol, and
     * shows or hides boost mode depending on whether ENABLE_BOOST exists. The combo's action
     * listener is already attached in initComponents, so selecting the mutual index here also
     * writes that same index back through setUserValue.
     */
    public SensorsPane() {
        initComponents();
        // Created here, before initialize, which hands this same map to the canvas mouse handling.
        lhmDev_Postion = new LinkedHashMap<SensorPanelInterface, Point>();
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        KeyValueSetSymbol sym = (KeyValueSetSymbol) agent.getSymbolByID("SENSE_TECHNOLOGY");
        // Only the mutual value changes the selection; any other value leaves index 0, the self
        // capacitance entry.
        if (sym.getValue() == ChannelType.MUTUAL.ordinal()) {
            jCombo_TechnologySelection.setSelectedIndex(sym.getValue());
        }
        jCombo_TechnologySelection.setToolTipText(((ConfigSymbol) agent.getSymbolByID("SENSE_TECHNOLOGY")).getDescription());
        // Every later SENSE_TECHNOLOGY change runs updateTechnologyChanges, which drops the
        // configured channels and swaps the channel manager.
        agent.addSymbolListener(agent.getSymbolByID("SENSE_TECHNOLOGY"), (symbol) -> {
            updateTechnologyChanges(symbol);
        });

        // Boost is offered only on devices whose database defines ENABLE_BOOST; otherwise the
        // checkbox is hidden. updateTechnologyChanges checks that visibility to decide whether to
        // touch the checkbox at all.
        if (agent.getSymbolByID("ENABLE_BOOST") != null) {
            Binder.getDefaultComponent("ENABLE_BOOST", agent, boostMode);
            if (sym.getValue() == ChannelType.MUTUAL.ordinal()) {
                boostMode.setEnabled(true);
            } else {
                boostMode.setEnabled(false);
            }
        } else {
            boostMode.setVisible(false);
        }

        EventManager.instance().registerEvent(EventManager.Id.CLEAR_SENSOR_SELECTION, this);
    }

    /**
     * Second stage of setup, which needs the parameters pane. It unlocks technology selection,
     * picks the channel manager for the current combo text, then builds the canvas and the
     * configurers. The order matters: the configurers take canvasPanell as their parent, and the
     * canvas mouse handling receives the lump and low-power configurers, either of which may be
     * null.
     */
    public void initialize(ParametersPane lparametersPane) {
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        MainView.fnSetTechnologySelectionStatus(true);
        fnsetChannelManagerObject(jCombo_TechnologySelection.getSelectedItem().toString());
        objXML = new ClockLoader();

        canvasPanell = new CanvasPanel();
        canvasPanell.initialize(jscroll_SensorPane);
        objConfigureButton = new ConfigureButton();
        objConfigureButton.fnSetParentPanel(canvasPanell);
        objConfigureSlider = new ConfigureSlider();
        objConfigureSlider.fnSetParentPanel(canvasPanell);
        objConfigureWheel = new ConfigureWheel();
        objConfigureWheel.fnSetParentPanel(canvasPanell);
        objConfigure2DSurface = new Configure2DSurface();
        objConfigure2DSurface.fnSetParentPanel(canvasPanell);
        if (agent.getSymbolByID("LUMP_CONFIG") != null) {
            configureLump = new ConfigureLump(SensorsPane.createLump, canvasPanell);
        }
        if (agent.getSymbolByID("LOW_POWER_KEYS") != null) {
            configureLowPower = new ConfigureLowPower(SensorsPane.enableLowPower, canvasPanell);
        }
        // The canvas receives the shared position map plus the optional lump and low-power
        // configurers, so it can record positions and route selection clicks to them.
        canvasPanell.initializeMouseEvents(SensorsPane.lhmDev_Postion, configureLump, configureLowPower);

        parametersPane = lparametersPane;
    }

    public JPanel getCanvasPanel() {
        return canvasPanell;
    }

    /**
     * Builds the widget tree top to bottom: the toolbar (icons, then a grid of command buttons), a
     * separator, the bordered scroll area for the canvas, and the contact line. The listeners only
     * forward to the private handlers further down.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        // Rigid gaps 15 or 5 pixels wide, whose height may stretch, space out the icons along the
        // horizontal toolbar.
        filler3 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        buttonIcon = new JLabel();
        filler4 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        sliderIcon = new JLabel();
        filler5 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        wheelIcon = new JLabel();
        filler8 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        surfaceIcon = new JLabel();
        filler14 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        jPanel1 = new JPanel();
        deleteAllSensors = new JButton();
        boostMode = new JCheckBox();
        deleteSensorBtn = new JButton();
        jCombo_TechnologySelection = new JComboBox<String>();
        createLump = new JButton();
        enableLowPower = new JButton();
        jSeparator2 = new JSeparator();
        jPanel5 = new JPanel();
        jscroll_SensorPane = new JScrollPane();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        jPanel4.setMaximumSize(new Dimension(33263, 100));
        jPanel4.setMinimumSize(new Dimension(496, 100));
        jPanel4.setPreferredSize(new Dimension(720, 100));
        // A click on the toolbar background hides any open configurer popups through
        // SymbolsCollection.
        jPanel4.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jPanel4MouseClicked(evt);
            }
        });
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.LINE_AXIS));

        jPanel4.add(filler3);

        // Icons load from the classpath, so each resource path must exist for construction to
        // succeed.
        buttonIcon.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/ptc_manager_c21/button.png"))); // NOI18N
        buttonIcon.setToolTipText("Click to drop Button Sensor type");
        buttonIcon.setVerticalAlignment(SwingConstants.BOTTOM);
        buttonIcon.setCursor(new Cursor(Cursor.HAND_CURSOR));
        buttonIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                buttonIconMouseClicked(evt);
            }
        });
        jPanel4.add(buttonIcon);

        jPanel4.add(filler4);

        sliderIcon.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/ptc_manager_c21/slider1.png"))); // NOI18N
        sliderIcon.setToolTipText("clik to drop Scroller Sensor type");

        sliderIcon.setCursor(new Cursor(Cursor.HAND_CURSOR));
        sliderIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                sliderIconMouseClicked(evt);
            }
        });
        jPanel4.add(sliderIcon);

        jPanel4.add(filler5);

        wheelIcon.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/ptc_manager_c21/wheel.png"))); // NOI18N
        wheelIcon.setToolTipText("click to drop Wheeler Sensor type");
        wheelIcon.setCursor(new Cursor(Cursor.HAND_CURSOR));
        wheelIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                wheelIconMouseClicked(evt);
            }
        });

        jPanel4.add(wheelIcon);

        jPanel4.add(filler8);

        surfaceIcon.setIcon(new ImageIcon(getClass().getResource("/resources/Surrface.png"))); // NOI18N
        surfaceIcon.setToolTipText("click to drop 2D-Surface Sensor type");
        surfaceIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                surfaceIconMouseClicked(evt);
            }
        });

        jPanel4.add(surfaceIcon);

        jPanel4.add(filler14);

        // Grid of three columns by two rows. Column 0 holds lump and low power, column 1 the two
        // delete buttons, and column 2 boost mode and the technology combo. Right-hand insets of
        // 10 separate the columns.
        jPanel1.setLayout(new GridBagLayout());

        deleteAllSensors.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        deleteAllSensors.setText("Delete All Sensors"); // NOI18N
        deleteAllSensors.setToolTipText("Click here to Delete All Sensors"); // NOI18N
        deleteAllSensors.addActionListener(new ActionListener()        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteAllSensorsActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        jPanel1.add(deleteAllSensors, gridBagConstraints);

        boostMode.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        boostMode.setText("Boost Mode"); // NOI18N
        boostMode.setToolTipText("<html>\n"
                + "<ul>\n"
                + "<li>Boost mode is an efficient scan method for mutual sensing nodes. 4 times less scans are needed compared to regular scanning.<br> These may be used for increased speed or to double the SNR without timing impact</li>\n"
                + "<li>Boost mode is effective if total number of nodes is more than or equal to 4</li>\n"
                + "<li>Optimal Boost Mode is achieved if total number of X lines is multiple of 4</li>\n"
                + "</ul>\n"
                + "<span> When Boost Mode is enabled, </span>\n"
                + "<ul>\n"
                + "<li>The minimum digital gain is 2. Thresholds may need to be adjusted depends on touch delta</li>\n"
                + "<li>The sensors will be grouped as per the Y lines. If the total number of channels for a given Y line is more than 4, multiple groups <br>will be formed with 4 X-lines for each group. The acquisition parameters (like filter level, prescaler, CSD etc) for the group will <br>be decided by the maximum values configured for the corresponding Y line. For example, if X0-Y0 uses filter level 16 and X1-Y0 <br>uses filter level 32, then the group formed with Y0 will use filter level 32</li>\n"
                + "</ul>\n"
                + "</html>"
        );
        // Starts disabled; the constructor enables it only when sensing is mutual.
        boostMode.setEnabled(false);
        boostMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                on4PEnabled(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(boostMode, gridBagConstraints);

        deleteSensorBtn.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        deleteSensorBtn.setText("Delete Sensor"); // NOI18N
        deleteSensorBtn.setToolTipText("Click here to delete the selected sensor"); // NOI18N
        // Enabled only while a sensor is selected, which fnSetCommandStatus controls.
        deleteSensorBtn.setEnabled(false);
        deleteSensorBtn.addActionListener(new ActionListener()    {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteSensorBtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 10);
        jPanel1.add(deleteSensorBtn, gridBagConstraints);

        jCombo_TechnologySelection.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        // The item order must match the SENSE_TECHNOLOGY values, because the selected index is
        // written straight into the symbol and the constructor selects an item by symbol value.
        jCombo_TechnologySelection.setModel(new DefaultComboBoxModel<String>(new String[]{"Self Capacitance Sensing", "Mutual Capacitance Sensing"}));
        jCombo_TechnologySelection.setToolTipText(""); // NOI18N
        jCombo_TechnologySelection.setMaximumSize(new Dimension(220, 25));
        jCombo_TechnologySelection.addActionListener(new ActionListener()
                                                         {
                                                             @Override
                                                             public void actionPerformed(ActionEvent evt) {
                                                                 jCombo_TechnologySelectionActionPerformed(evt);
                                                             }
                                                         });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jCombo_TechnologySelection, gridBagConstraints);

        createLump.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        createLump.setText("<html>Combine Sensors/ <br>Create Lump Sensors</html>"); // NOI18N
        createLump.setToolTipText("<html>\n" +
                "<span>Select minimum two buttons or a slider/wheel/surface to create lump<br> Enabled if supported by device</span>\n" +
                "</html>"); // NOI18N
        createLump.addActionListener(new java.awt.event.ActionListener()
                                         {
                                             public void actionPerformed(ActionEvent evt) {
                                                 onLumpAction(evt);
                                             }
                                         });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        jPanel1.add(createLump, gridBagConstraints);

        enableLowPower.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        enableLowPower.setText("   Enable Low Power   "); // NOI18N
        enableLowPower.setToolTipText("<html>\n"
                + "<span>Select a button/lump to enable low power with event system<br> or select more to enable low power without event system<br> Enabled if supported by device</span>\n"
                + "</html>"); // NOI18N
        enableLowPower.addActionListener(new java.awt.event.ActionListener()
                                             {
                                                 public void actionPerformed(ActionEvent evt) {
                                                     onLowPowerAction(evt);
                                                 }
                                             });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 10);
        jPanel1.add(enableLowPower, gridBagConstraints);

        jPanel4.add(jPanel1);

        add(jPanel4);
        add(jSeparator2);

        jPanel5.setLayout(new BorderLayout());

        // A one-pixel rounded black border marks out the canvas area inside the scroll pane.
        jscroll_SensorPane.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jscroll_SensorPane.setPreferredSize(new Dimension(500, 400));
        jPanel5.add(jscroll_SensorPane, BorderLayout.CENTER);

        add(jPanel5);

        jPanel2.setMinimumSize(new Dimension(461, 25));
        jPanel2.setPreferredSize(new Dimension(100, 25));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setText("Contact");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 1));

        jPanel2.add(jLabel1);

        // Each link label keeps its target in its tooltip. openURL reads the tooltip of whichever
        // label was clicked, so editing a tooltip retargets that link.
        jLabel2.setText("<html><a href=\\\"\\\">Northwind Design Support</a></html>");
        jLabel2.setToolTipText("https://developer.northwind.example/touch:touch-support");
        jLabel2.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel2.addMouseListener(new MouseAdapter()        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                openURL(evt);
            }
        });
        jPanel2.add(jLabel2);

        jLabel3.setText("or");
        jPanel2.add(jLabel3);

        jLabel4.setText("<html><a href=\\\"\\\">Local Sales Representatives</a></html>");
        jLabel4.setToolTipText("https://www.northwind.example/salesdirectory");
        jLabel4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel4.addMouseListener(new MouseAdapter()        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                openURL(evt);
            }
        });
        jPanel2.add(jLabel4);

        jLabel5.setText("for support on custom application.");
        jPanel2.add(jLabel5);

        add(jPanel2);
    }

    /**
     * Each icon handler passes its own label, so sensorActionPerformed can tell the sensor kinds
     * apart by identity.
     */
    private void buttonIconMouseClicked(MouseEvent evt) {
        sensorActionPerformed(buttonIcon, evt);
    }

    private void sliderIconMouseClicked(MouseEvent evt) {
        sensorActionPerformed(sliderIcon, evt);
    }

    private void wheelIconMouseClicked(MouseEvent evt) {
        sensorActionPerformed(wheelIcon, evt);
    }

    private void surfaceIconMouseClicked(MouseEvent evt) {
        sensorActionPerformed(surfaceIcon, evt);
    }

    private void deleteAllSensorsActionPerformed(ActionEvent evt) {
        fnDeleteAllSensorActionPerfomed();
    }

    private void deleteSensorBtnActionPerformed(ActionEvent evt) {
        fnDeleteSensorActionPeformed();
    }

    /**
     * Writes the selected index, 0 for self and 1 for mutual, into SENSE_TECHNOLOGY. The channel
     * reset and manager swap are left to the symbol listener registered in the constructor.
     */
    private void jCombo_TechnologySelectionActionPerformed(ActionEvent evt) {
        JComboBox comboBox = (JComboBox) evt.getSource();
        int index = comboBox.getSelectedIndex();
        KeyValueSetSymbol sym = (KeyValueSetSymbol) TouchDatabaseAgent.getInstance().getSymbolByID("SENSE_TECHNOLOGY");
        sym.setUserValue(index);
    }

    private void jPanel4MouseClicked(MouseEvent evt) {
        SymbolsCollection.getInstance().fnHidePopUps();
    }

    /**
     * Opens the clicked label's tooltip text in the desktop browser. A malformed URI or a browse
     * failure is logged at SEVERE and otherwise ignored.
     */
    private void openURL(MouseEvent evt) {
        String url = ((JLabel) evt.getSource()).getToolTipText();
        try     {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException | IOException ex) {
            Logger.getLogger(SensorsPane.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Announces a boost toggle through EventManager; the payload is the constant false rather than
     * the checkbox state.
     */
    private void on4PEnabled(ActionEvent evt) {
        EventManager.instance().sendEvent(EventManager.Id.BOOST_ENABLED, false);
    }

    /**
     * Runs its checks in order and stops at the first failure with a dialog: missing LUMP_CONFIG
     * symbol, lump limit reached, invalid selection, no free channel. The symbol test comes first
     * because configureLump is null on devices without that symbol.
     */
    private void onLumpAction(ActionEvent evt) {
        if (TouchDatabaseAgent.getInstance().getSymbolByID("LUMP_CONFIG") == null) {
            // Builds a small clickable label on the fly; it reuses openURL, so the tooltip again
            // serves as the link target.
            JLabel url = new JLabel("<html><a href=\\\"\\\">support</a></html>");
            url.setToolTipText("https://support.northwind.example/s/article/How-to-submit-a-case");
            url.setCursor(new Cursor(Cursor.HAND_CURSOR));
            url.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    openURL(evt);
                }
            });
            JPanel message = new JPanel();
            message.add(new JLabel("Contact"));
            message.add(url);
            message.add(new JLabel("for configuring lump for this device"));
            JOptionPane.showMessageDialog(null, message);
            return;
        }
        // nLumpCount + 1 is the number of lumps that already exist. With 16 lumps (nLumpCount 15)
        // the check 16 >= 16 refuses, while with 15 lumps the check 15 >= 16 passes and one more
        // is allowed.
        if (nLumpCount + 1 >= 16) {
            JOptionPane.showMessageDialog(null, "Lump sensor count is restricted to 16.");
            return;
        }
        if (!configureLump.canConfigure()) {
            JOptionPane.showMessageDialog(null, "Press \"CTRL\" and click on multiple sensors to \"Create Lump\"");
            return;
        }
        // A lump needs at least one unused channel from the current manager, checked before
        // anything is added to the canvas.
        if (fngetChannelManger().getAvailableNumberOfChannels() < 1) {
            JOptionPane.showMessageDialog(null, "No channel is free for a lump sensor.");
            return;
        }
        // After the lump is added, the selection is cleared so the command buttons return to their
        // unselected state.
        configureLump.addLumpToPannel();
        fnClearSelection();
    }

    private void onLowPowerAction(ActionEvent evt) {
        // Same guard as for lumps: the symbol check has to come before configureLowPower is used,
        // because that field is null without LOW_POWER_KEYS.
        if (TouchDatabaseAgent.getInstance().getSymbolByID("LOW_POWER_KEYS") == null) {
            JLabel url = new JLabel("<html><a href=\\\"\\\">support</a></html>");
            url.setToolTipText("https://support.northwind.example/s/article/How-to-submit-a-case");
            url.setCursor(new Cursor(Cursor.HAND_CURSOR));
            url.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    openURL(evt);
                }
            });
            JPanel message = new JPanel();
            message.add(new JLabel("Contact"));
            message.add(url);
            message.add(new JLabel("for configuring low power for this device"));
            JOptionPane.showMessageDialog(null, message);
            return;
        }
        if (!configureLowPower.canConfigure()) {
            JOptionPane.showMessageDialog(null, "Click on intended sensor to \"Enable Low Power\"");
            return;
        }
        // Low power is applied to the selected sensors on the canvas, then the selection and the
        // command buttons are reset.
        configureLowPower.addLowPowerToCanvas();
        fnClearSelection();
    }

    /**
     * Drops the old manager's channel objects before switching managers, so channels of the
     * previous technology are not carried over.
     */
    private void updateTechnologyChanges(Symbol symbol) {
        fnClearConfiguredChannels();
        fnsetChannelManagerObject(jCombo_TechnologySelection.getSelectedItem().toString());
        // When boost is supported, it is enabled only for mutual sensing and is also unticked
        // whenever sensing is not mutual.
        if (boostMode.isVisible()) {
            boolean mutualcap = jCombo_TechnologySelection.getSelectedItem().
                    toString().equals(ChannelType.MUTUAL.toString());
            boostMode.setEnabled(mutualcap);
            if (!mutualcap) {
                boostMode.setSelected(false);
            }
        }
    }

    /**
     * @param nChannelType selected technology, used to pick the channel manager object
     */
    private void fnsetChannelManagerObject(String nChannelType) {
        // Any text other than MUTUAL's toString falls through to the self capacitance manager.
        // fnCreateChannelObject runs on every call, including when the same manager is chosen
        // again.
        if (nChannelType.equals(ChannelType.MUTUAL.toString())) {
            objChanelManager = MutualCapChannelManager.getInstance();
        } else {
            objChanelManager = SelfCapChannelManager.getInstance();
        }

        objChanelManager.fnCreateChannelObject();
    }

    private void fnClearConfiguredChannels() {
        // The null check covers a technology change that arrives before initialize has chosen a
        // manager.
        if (objChanelManager != null) {
            objChanelManager.fnSetChannelObjectNull();
        }
    }

    private void fnClearSelection() {
        // Disables the selection-dependent commands. Delete-all is switched off only when the
        // canvas's clearSelection returns true.
        fnSetCommandStatus(false);
        if (canvasPanell.clearSelection()) {
            deleteAllSensors.setEnabled(false);
        }
    }

    /**
     * This below function is used to update the various sensor configuration
     * when jar is re-open
     */
    public void fnUpdateGUI_ReOpen() {

        // This below function is used to get the configured channels
        int nChannelConfiguredCount = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
        // Nothing was enabled in the stored configuration, so there is nothing to restore and none
        // of the post-restore steps run.
        if (nChannelConfiguredCount == 0) {
            return;
        }

        // nCount tallies what gets restored: one for a surface, one for all sliders and wheels
        // together, and one per button. It gates the post-restore steps further down.
        int nCount = 0;
        ArrayList<Integer> arrayConfiguredOtherDevices = new ArrayList<>();
        // here get the surface device data and update
        boolean bSurfaceDeviceStatus = SymbolsCollection.getInstance().fngetSurfaceEnableStatus();
        // The surface is restored first and sliders and wheels next. Each adds its channel IDs to
        // arrayConfiguredOtherDevices so the button loop does not claim those channels again.
        if (bSurfaceDeviceStatus) {
            arrayConfiguredOtherDevices = fnDropSurfaceDevice_Open(arrayConfiguredOtherDevices);
            nCount++;
        }

        int nSliderWheelConfiugredCount = SymbolsCollection.getInstance().fngetSliderWheelEnableCount();
        if (nSliderWheelConfiugredCount > 0) {
            arrayConfiguredOtherDevices = fnDropSliderAndWheels(arrayConfiguredOtherDevices, nSliderWheelConfiugredCount);
            nCount++;
        }

        // Channel IDs that belong to lumps are fetched before the button loop so they are excluded
        // from it too; the lumps themselves are loaded after the buttons.
        List<Integer> lumpChannels = new ArrayList<>();
        if (configureLump != null) {
            lumpChannels = configureLump.getLumpIdsToLoad();
        }

        // Every enabled channel not owned by a surface, scroller or lump becomes a single-channel
        // button acquired at its original ID i. Pre-increment makes the first restored button
        // index 0.
        for (int i = 0; i < nChannelConfiguredCount; i++) {
            boolean bchannelStatus = SymbolsCollection.getInstance().fnget_Channel_Enable_Status(i);
            if (bchannelStatus) {
                if (!arrayConfiguredOtherDevices.contains(i)) {
                    if (!lumpChannels.contains(i)) {
                        objConfigureButton.fnDropButton(650, fngetChannelManger().acquireChannels_ReOpen(1, i), ++nButtonCount);
                        nCount++;
                    }
                }
            }
        }

        if (lumpChannels.size() > 0) {
            configureLump.loadLumpSensors(lumpChannels);
        }
        if (configureLowPower != null) {
            configureLowPower.loadLowPowerState();
        }

        // Post-restore order: mark the tables stale, put the position map into channel order, lock
        // the technology, refresh the pin errors and clock symbols, then push surface channel and
        // pin data.
        if (nCount > 0) {
            fnDeviceStatusChanged();
            fnUpdateDeviceInChannelOrder_Re_Open();
            MainView.fnSetTechnologySelectionStatus(false);
            fnUpdatePINErrorStatus_ReOpen();
            objXML.fnUpdateClockSymbols_ReOpen();

            // update the surface channel and pin data
            if (bSurfaceDeviceStatus) {
                SurfaceDevicePannel objsurface = SymbolsCollection.getInstance().fngetSurfaceDevicePanelObject();
                objsurface.fnSurface_UpdateChannelAndPinData(objsurface.fngetCofniguredChannelsList());
            }
        }
    }

    /**
     * This below function is used to update the device in their order mapped to
     * channel IDs(numerical order)
     */
    private void fnUpdateDeviceInChannelOrder_Re_Open() {
        // Copies the map, clears it, then walks channel IDs from 0. At each ID it finds the panel
        // owning that channel, re-inserts it, and moves i past that panel's channels. Example: a
        // button on 0, a slider on 1 to 3 and a button on 4 give i = 0, 1, 4, 5, and that becomes
        // the insertion order.
        Channel[] channel = fngetChannelManger().fngetChannelObject();
        LinkedHashMap<SensorPanelInterface, Point> hashmap = new LinkedHashMap<>();
        hashmap.putAll(lhmDev_Postion);
        lhmDev_Postion.clear();
        boolean bDeviceUpdated = false;
        int i = 0;
        // i only advances by the channel count of the device found at index i
        while (i < channel.length && fngetChannelManger().fngetChannelObject()[i] != null) {
            bDeviceUpdated = false;
            for (Map.Entry<SensorPanelInterface, Point> obj : hashmap.entrySet()) {
                Channel[] objchannel = obj.getKey().fngetCofniguredChannelsList();
                for (Channel channelChild : objchannel) {
                    if (channelChild.fngetChannelID() == i) {
                        bDeviceUpdated = true;
                        lhmDev_Postion.put(obj.getKey(), obj.getValue());
                        // The removal from the copy during entry-set iteration is followed
                        // immediately by break, so the iterator never advances after the change.
                        hashmap.remove(obj.getKey());
                        i = i + objchannel.length;
                        break;
                    }
                }
                if (true == bDeviceUpdated) {
                    break;
                }
            }
        }
        hashmap = null;
    }

    /**
     * Updates the PIN error status for every configured channel.
     */
    private void fnUpdatePINErrorStatus_ReOpen() {
        // Walks the channel slots from 0 and stops at the first null, matching the packed layout
        // the ordering method relies on.
        for (int i = 0; i < fngetChannelManger().fngetChannelObject().length; i++) {
            if (fngetChannelManger().fngetChannelObject()[i] != null) {
                SymbolsCollection.getInstance().fnUpdatePinErrorToSenor(i);
            } else {
                break;
            }
        }
    }

    /**
     * This function is used to restore the sliders and wheels on the canvas
     * when the configuration is reopened
     *
     * @param nSliderWheelConfiugredCount - number of slider/wheel entries to check
     */
    private ArrayList<Integer> fnDropSliderAndWheels(ArrayList<Integer> list, int nSliderWheelConfiugredCount) {
        // Checks each scroller slot from 0 to count minus 1. For an enabled slot, type 0 drops a
        // slider and any other type drops a wheel; either way it acquires nNumberofChannels
        // channels from the stored start key and passes the slot index i along.
        for (int i = 0; i < nSliderWheelConfiugredCount; i++) {
            boolean bSliderStatus = SymbolsCollection.getInstance().fngetScrollerEnable_Status(i);
            if (bSliderStatus) {
                int nScrollType = SymbolsCollection.getInstance().fngetScroller_Type(i);
                int nStartingKey = SymbolsCollection.getInstance().fngetScroller_StartKey(i);
                int nNumberofChannels = SymbolsCollection.getInstance().fngetScroller_NumberOfChannels(i);

                if (nScrollType == 0) {
                    objConfigureSlider.fnDropSlider(650, fngetChannelManger().acquireChannels_ReOpen(nNumberofChannels, nStartingKey), ++nSliderCount, i);
                } else {
                    objConfigureWheel.fnDropWheel(650, fngetChannelManger().acquireChannels_ReOpen(nNumberofChannels, nStartingKey), ++nWheelCount, i);
                }

                // Records the channel IDs just taken: start key 4 with 3 channels adds 4, 5 and 6
                // to the list.
                for (int j = 0; j < nNumberofChannels; j++) {
                    list.add(nStartingKey);
                    nStartingKey++;
                }
            }
        }
        // Returns the same list it was given, now extended, so the caller can chain it with the
        // surface result.
        return list;
    }

    /**
     * This function is used to update Surface Device when the IDE is reopen.
     */
    private ArrayList<Integer> fnDropSurfaceDevice_Open(ArrayList<Integer> list) {
        // A single surface is restored; its horizontal and vertical channels are acquired together
        // as one contiguous run starting at the vertical start key.
        int nHorizontal_Channels = SymbolsCollection.getInstance().fngetSurface_Horizontal_Channel_Count();
        int nVertical_Channels = SymbolsCollection.getInstance().fngetSurface_Vertical_Channel_Count();
        int nVertical_StartKey = SymbolsCollection.getInstance().fngetSurface_Vertical_Start_key();
        int nGestureType = SymbolsCollection.getInstance().fnGetSurface_fnGetGestureType();

        objConfigure2DSurface.fnDropSurface(650,
                fngetChannelManger().acquireChannels_ReOpen(nHorizontal_Channels
                        + nVertical_Channels,
                        nVertical_StartKey),
                nGestureType, ++nSurfaceCount, nHorizontal_Channels,
                nVertical_Channels);

        // With 3 horizontal and 4 vertical channels from start key 0, IDs 0 to 6 go into the list.
        for (int j = 0; j < nHorizontal_Channels + nVertical_Channels; j++) {
            list.add(nVertical_StartKey);
            nVertical_StartKey++;
        }
        return list;
    }

    /**
     * Labels are compared with equals, which JLabel inherits unchanged from Object, so only the
     * four icon fields match. Each configurer receives the current technology text before its
     * popup opens at offset 25, 0 from the click.
     */
    private void sensorActionPerformed(JLabel selectedtype, MouseEvent evt) {
        if (selectedtype.equals(buttonIcon)) {
            objConfigureButton.fnSetInputValues(jCombo_TechnologySelection.getSelectedItem().toString());
            SymbolsCollection.getInstance().fnGetPopup(this, objConfigureButton, evt, 25, 0);
        } else if (selectedtype.equals(sliderIcon)) {

            objConfigureSlider.fnSetInputValues(jCombo_TechnologySelection.getSelectedItem().toString());
            SymbolsCollection.getInstance().fnGetPopup(this, objConfigureSlider, evt, 25, 0);

        } else if (selectedtype.equals(wheelIcon)) {
            objConfigureWheel.fnSetInputValues(jCombo_TechnologySelection.getSelectedItem().toString());
            SymbolsCollection.getInstance().fnGetPopup(this, objConfigureWheel, evt, 25, 0);
        } else if (selectedtype.equals(surfaceIcon)) {

            objConfigure2DSurface.fnSetInputValues(jCombo_TechnologySelection.getSelectedItem().toString());

            SymbolsCollection.getInstance().fnGetPopup(this, objConfigure2DSurface, evt, 25, 0);
        }
    }

    public static ChannelManager fngetChannelManger() {
        return objChanelManager;
    }

    /**
     * After confirmation, empties the canvas and the position map. The symbol and channel cleanup
     * happens inside fnEnableChangeTechnology, which sees the empty canvas and calls fnDelete_All.
     */
    private void fnDeleteAllSensorActionPerfomed() {
        int result = JOptionPane.showConfirmDialog(null, "Are you sure, you want to delete all sensors?", "WARNING", JOptionPane.YES_NO_OPTION);
        // Any answer other than Yes, including closing the dialog, leaves everything unchanged.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        canvasPanell.removeAll();
        lhmDev_Postion.clear();
        canvasPanell.revalidate();
        canvasPanell.repaint();
        fnDeviceStatusChanged();
        fnEnableChangeTechnology();

    }

    /**
     * Enables or disables the technology selection; it stays disabled for
     * PIC32MZ devices
     *
     * @param bStatus true or false
     */
    public static void setTechnologySelectionStatus(Boolean bStatus) {
        // Devices whose name starts with the checked prefix keep the combo disabled whatever the
        // caller passes.
        if (SymbolsCollection.getInstance().fnReturnDeviceName().startsWith("PIC32MZ")) {
            bStatus = false;
        }
        jCombo_TechnologySelection.setEnabled(bStatus);
        // Here delete-all gets the opposite of the combo state: technology can change only while
        // there is nothing to delete.
        deleteAllSensors.setEnabled(!bStatus);
    }

    /**
     * The order matters. PRE_SENSOR_DELETED goes out first, and the configured-channel list is
     * captured before fnDelete_SelectedSensor removes channels. IDs are then renumbered, and only
     * after that does SymbolsCollection receive both lists to rebuild its channels, followed by
     * POST_SENSOR_DELETED.
     */
    private void fnDeleteSensorActionPeformed() {
        fnDeviceStatusChanged();
        // Here we process the dropped sensors and clear the updated channel data
        // from SymbolsCollection
        EventManager.instance().sendEvent(EventManager.Id.PRE_SENSOR_DELETED, null);
        List<Integer> array_configured_list = SymbolsCollection.getInstance().fngetConfiguredChannelList();
        List<Integer> array_deleted_list = fnDelete_SelectedSensor();
        // here reset the IDS
        fnResetSensor_DeviceIDS();
        SymbolsCollection.getInstance().fnReSetChannels(array_configured_list, array_deleted_list);
        EventManager.instance().sendEvent(EventManager.Id.POST_SENSOR_DELETED, null);
        // With the selection gone, the commands are reset, and technology selection is unlocked if
        // the canvas is now empty.
        fnSetCommandStatus(false);
        fnEnableChangeTechnology();
        canvasPanell.revalidate();
        canvasPanell.repaint();
    }

    /**
     * This function is used to reset the sensor ID's after deleting any
     * selected Sensor.
     */
    private void fnResetSensor_DeviceIDS() {
        // Resets every counter to -1 and renumbers the panels in lhmDev_Postion order, each kind
        // starting from 0; sliders and wheels also share one scroller sequence j. Example: slider,
        // button, wheel gives slider 0 with scroller 0, button 0, and wheel 0 with scroller 1.
        fnResetDeviceCount();
        // clear before adding the data
        SensorPanelInterface.lhm_Slider_wheel_SymbolID.clear();
        int j = 0;
        for (SensorPanelInterface objTemp : lhmDev_Postion.keySet()) {
            if (objTemp instanceof ButtonDevicePannel) {
                objTemp.fnUpdateDevice_GraphicsData(++nButtonCount);
            } else if (objTemp instanceof SliderDevicePannel) {
                objTemp.fnUpdateDevice_GraphicsData(++nSliderCount);
                ((SliderDevicePannel) objTemp).fnUpdateScrollerID(j++);
            } else if (objTemp instanceof WheelerDevicePannel) {
                objTemp.fnUpdateDevice_GraphicsData(++nWheelCount);
                ((WheelerDevicePannel) objTemp).fnUpdateScrollerID(j++);
            } else if (objTemp instanceof SurfaceDevicePannel) {
                // A surface only bumps its counter; its graphics are not renumbered.
                nSurfaceCount++;
            } else if (objTemp instanceof LumpSensorPannel) {
                objTemp.fnUpdateDevice_GraphicsData(++nLumpCount);
            }
        }
    }

    /**
     * This below function is used to update the counts and channel count and
     * create clock details
     *
     * @param object - the sensor that was added
     */
    public static void fnDevice_AddActionPerformed(SensorPanelInterface object) {
        // Called after a sensor lands on the canvas. It marks the tables stale, locks technology,
        // and refreshes the clock symbols through objXML. It then announces the channel count
        // change and POST_SENSOR_CREATE, carrying true and the new panel.
        fnDeviceStatusChanged();
        MainView.fnSetTechnologySelectionStatus(false);
        objXML.fnUpdateClockSymbols();
        EventManager.instance().sendEvent(EventManager.Id.TOUCH_CHAN_ENABLE_CNT, true);
        EventManager.instance().sendEvent(EventManager.Id.POST_SENSOR_CREATE, new Object[]{true, object});
    }

    /**
     * Enable or disable the delete option from the main view
     * @param bStatus
     */
    public static void fnSetCommandStatus(boolean bStatus) {
        // true means a sensor is selected: delete-selected on, delete-all off; false reverses
        // both. The lump and low-power configure states are disabled in either case.
        deleteAllSensors.setEnabled(!bStatus);
        deleteSensorBtn.setEnabled(bStatus);
        ConfigureLump.disableConfigure();
        ConfigureLowPower.disableConfigure();
    }

    /**
     * If any changes in the device it calls this function
     * to reset the shown state of the pin selection and parameter tables
     */
    public static void fnDeviceStatusChanged() {
        // Clearing these flags marks the pin selection, channel table and scroller table views as
        // not yet shown.
        PinSelection.bPinSelectionTabShown = false;
        ParametersTableMain.bChannelTableShown = false;
        ScrollerParametersTableMain.bScrollerTableShown = false;
    }

    public void fnResetDeviceCount() {
        // -1 is the empty marker for every kind, so the next pre-increment yields index 0.
        nButtonCount = -1;
        nSliderCount = -1;
        nWheelCount = -1;
        nSurfaceCount = -1;
        nLumpCount = -1;
    }

    /**
     * This function returns the sum of the button, slider, wheel and surface
     * counters
     *
     * @return count
     */
    public static int getTotalSensorCount() {
        // Sums the raw counters, so each kind with nothing configured contributes -1; lumps are
        // not included.
        return nButtonCount + nSliderCount + nWheelCount + nSurfaceCount;
    }

    /**
     * This function is used to get the counts of slider and wheels configured
     * until now
     *
     * @return count
     */
    public static int fngetTotalSlider_Wheel_Count() {
        // Converts both zero-based counters to counts: two sliders (nSliderCount 1) and no wheels
        // (-1) give 2 + 0 = 2.
        return nSliderCount + 1 + nWheelCount + 1;
    }

    private void fnEnableChangeTechnology() {
        // Any remaining component locks the technology. An empty canvas unlocks it and wipes every
        // sensor symbol through fnDelete_All. The channel count event is sent in both cases.
        Component[] components = canvasPanell.getComponents();
        if ((components.length > 0)) {
            MainView.fnSetTechnologySelectionStatus(false);
        } else {
            MainView.fnSetTechnologySelectionStatus(true);
            fnDelete_All();
        }
        EventManager.instance().sendEvent(EventManager.Id.TOUCH_CHAN_ENABLE_CNT, false);
    }

    /**
     * This below function is used to delete all the occurrences
     */
    private void fnDelete_All() {
        // Reached only with an empty canvas. It zeroes the channel and scroller enable counts,
        // disables the mapped slider/wheel symbols, disables the surface only when the counter
        // shows one exists (above -1), nulls the manager's channels and resets the counters.
        SymbolsCollection.getInstance().fnsetChannel_Node_EnableCount(0);
        // this function is used to update the slider and wheel data from
        // SymbolsCollection
        SymbolsCollection.getInstance().fnsetSliderWheelerEnableCount(0);
        // clear all the slider/wheel symbols data
        if (SensorPanelInterface.lhm_Slider_wheel_SymbolID.size() > 0) {
            fnClearSliserWheelSymbolsData();
        }
        // this function is used to update the surface data from
        // SymbolsCollection
        if (nSurfaceCount > -1) {
            SymbolsCollection.getInstance().fnDisableSurfaceDevice();
        }
        // Here we just reset the channel objects to NULL
        fngetChannelManger().fnSetChannelObjectNull();
        deleteSensorBtn.setEnabled(false);
        fnResetDeviceCount();
    }

    /**
     * This below function is used to enable or disable any icons with some
     * criteria
     */
    private static void fnEnableDisableIcon_Surface_Scroller_Restriction() {
        // All three icons are shown first, then one group is hidden: any slider or wheel hides the
        // surface; otherwise a configured surface (counter 0 or more) hides the slider and wheel
        // icons.
        sliderIcon.setVisible(true);
        wheelIcon.setVisible(true);
        surfaceIcon.setVisible(true);
        // if any sliders or wheels are configured, hide the Surface icon.
        // if surface is already configured, hide slider and wheeler
        if (fngetTotalSlider_Wheel_Count() > 0) {
            surfaceIcon.setVisible(false);
        } else if ((nSurfaceCount + 1) > 0) {
            wheelIcon.setVisible(false);
            sliderIcon.setVisible(false);
        }
    }

    /**
     * This function is used to delete the selected sensors, and its channel
     * from the canvas
     *
     */
    private List<Integer> fnDelete_SelectedSensor() {
        // Iterates a snapshot from getComponents, so removing panels from the canvas inside the
        // loop does not disturb iteration. Every component is cast to SensorPanelInterface, which
        // requires the canvas to hold only sensor panels.
        List<Integer> array_delted_Channels = new ArrayList<>();
        Component[] components = canvasPanell.getComponents();
        boolean bScrollerDeleteStatus = false;
        for (Component component : components) {
            SensorPanelInterface obj = (SensorPanelInterface) component;
            if (obj.fnGetSelectionStatus()) {
                // Scrollers and surfaces release their symbols before their channels are deleted;
                // buttons and lumps go straight to channel deletion.
                if ((obj instanceof SliderDevicePannel) || (obj instanceof WheelerDevicePannel)) {
                    fnDelete_Scroller(obj);
                    bScrollerDeleteStatus = true;
                } else if (obj instanceof SurfaceDevicePannel) {
                    fnDelete_Surface((SurfaceDevicePannel) obj);
                }
                // Each deleted channel ID is collected, so the caller can hand the full deleted
                // list to fnReSetChannels together with the earlier snapshot.
                Channel[] channel_array = obj.fngetCofniguredChannelsList();
                for (Channel channel : channel_array) {
                    SymbolsCollection.getInstance().fnDeleteChannel(channel);
                    array_delted_Channels.add(channel.fngetChannelID());
                }
                canvasPanell.remove(component);
                lhmDev_Postion.remove(obj);
                component = null;
            }
        }
        // here update the scorller ID's

        if (bScrollerDeleteStatus) {
            // Scroller symbol slots are compacted once, after all deletions, rather than once per
            // panel.
            fnUpdate_Slider_Wheel_RemoveAction();
        }
        return array_delted_Channels;
    }

    /**
     * This below function is used to delete the scroller data.
     */
    private void fnDelete_Scroller(SensorPanelInterface obj) {
        // Decrements the enable count, looks up the symbol slot for the panel's scroller ID,
        // disables that slot and drops the mapping. The get result is unboxed to int, so the
        // scroller ID must be present in lhm_Slider_wheel_SymbolID.
        int nPrevious_Scroller_Count = SymbolsCollection.getInstance().fngetSliderWheelEnableCount();
        SymbolsCollection.getInstance().fnsetSliderWheelerEnableCount(--nPrevious_Scroller_Count);
        int nEnableID = SensorPanelInterface.lhm_Slider_wheel_SymbolID.get(obj.fngetScrollerID());
        SymbolsCollection.getInstance().fnDisable_SliderOrWheel(nEnableID);
        SensorPanelInterface.lhm_Slider_wheel_SymbolID.remove(obj.fngetScrollerID());
        SymbolsCollection.getInstance().fnRemoveAssignedAKSID(obj);
    }

    /**
     * This below function is used to delete the surface data.
     */
    private void fnDelete_Surface(SurfaceDevicePannel obj) {
        // Only one surface can exist, so after clearing its symbols, parameter objects and
        // channels, its counter goes straight back to -1.
        SymbolsCollection.getInstance().fnDisableSurfaceDevice();
        SymbolsCollection.getInstance().fnRemoveAssignedAKSID(obj);
        parametersPane.fnClear_SurfaceObjects();
        obj.fnClearChannels();
        nSurfaceCount = -1;
    }

    /**
     * This function is used to update the various slider wheel properties this
     * is reqried when a particular slider wheel id its changed with any other
     * id.
     */
    private void fnUpdate_Slider_Wheel_RemoveAction() {
        // Numbers the remaining symbol slots 0, 1, 2 in map iteration order. Where a position
        // differs from its slot, fnUpdateSliderWheel_Properties is called with the position and
        // the slot, and the old slot is disabled. Example: slots 0 and 2 remain after deleting 1,
        // so position 1 is updated from slot 2 and slot 2 is disabled.
        HashMap<Integer, Integer> array = new HashMap<>();
        int j = 0;
        for (Integer scrolID : SensorPanelInterface.lhm_Slider_wheel_SymbolID.values()) {
            array.put(j++, scrolID);
        }
        for (Map.Entry<Integer, Integer> obj : array.entrySet()) {
            if (!obj.getKey().equals(obj.getValue())) {
                SymbolsCollection.getInstance().fnUpdateSliderWheel_Properties(obj.getKey(), obj.getValue());
                SymbolsCollection.getInstance().fnDisable_SliderOrWheel(obj.getValue());
            }
        }
    }

    /**
     * This below function is used to clear the Slider and wheel symbols data.
     */
    private void fnClearSliserWheelSymbolsData() {
        // Disables every mapped slider/wheel symbol, then empties the map so no stale scroller ID
        // survives.
        for (Integer nID : SensorPanelInterface.lhm_Slider_wheel_SymbolID.values()) {
            SymbolsCollection.getInstance().fnDisable_SliderOrWheel(nID);
        }
        SensorPanelInterface.lhm_Slider_wheel_SymbolID.clear();
    }

    public void clearData() {
        // Clears the position map, the assigned AKS ID list and any lump or low-power
        // configuration, without touching the counters or the canvas.
        lhmDev_Postion.clear();
        SymbolsCollection.getInstance().array_AKS_IDs.clear();
        if (configureLump != null) {
            configureLump.clearConfig();
        }
        if (configureLowPower != null) {
            configureLowPower.clearConfig();
        }
    }

    public void destroy() {
        // Nulls the shared static state together with the configurers. fnDevice_AddActionPerformed
        // and fngetChannelManger depend on that state, so a new pane must be built and initialized
        // before they are used again.
        objXML.fnClearXMLObjects();
        fnResetDeviceCount();
        lhmDev_Postion = null;
        objXML = null;
        objChanelManager = null;
        objConfigureButton = null;
        objConfigureSlider = null;
        objConfigureWheel = null;
        objConfigure2DSurface = null;
        configureLump = null;
        configureLowPower = null;
    }

    @Override
    public void update(Observable evt, Object arg) {
        // Reacts only to CLEAR_SENSOR_SELECTION, the one event the constructor registers for; any
        // other event id is ignored.
        if (EventManager.getEventId(evt) == EventManager.Id.CLEAR_SENSOR_SELECTION) {
            fnClearSelection();
        }
    }
}
