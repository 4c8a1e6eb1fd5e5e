/*
 * Builds a read-only Swing summary of the touch configuration and keeps its values current. The
 * constructor builds the whole panel once, wraps it in a white left-aligned panel and installs
 * that as the scroll pane's viewport. fngetParametersPanel creates each value label and keeps it
 * in a field, and fnUpdateSummaryPanel later rewrites the text of those same labels by calling the
 * same getters. Values come from the touch database agent, component manager symbols, SymbolData,
 * SymbolsCollection and static counters on SensorsPane, and each counter is shown as its value
 * plus one. The constructor must run before any update, because the update only writes into labels
 * the build step created.
 */
package com.microchip.mh3.plugin.ptc.sensors.help;

import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.ChannelType;
import com.microchip.mh3.plugin.ptc.tools.HUtils;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;
import com.microchip.mh3.plugin.ptc_manager_c21.config.TouchInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class SensorSummaryPannel {

    /**
     * Host whose viewport receives the summary; its preferred size is also copied onto every
     * section separator.
     */
    JScrollPane scrollpane;
    /**
     * Value labels built in fngetParametersPanel and retargeted by fnUpdateSummaryPanel. The lump,
     * driven shield and low power labels are assigned only when their symbol exists at build time,
     * and stay null otherwise.
     */
    JLabel jlabel_Technology;
    JLabel jlabel_TotalSensorCount;
    JLabel jlabel_NumberofButtons;
    JLabel jlabel_NumberofSliders;
    JLabel jlabel_NumberofWheels;
    JLabel jlabel_Numberof2dSurface;
    JLabel jlabel_TotalChannelsConsumed;
    JLabel jlabel_Acquisition_Status;
    JLabel jlabel_Frequency_Hop_Status;
    JLabel jlabel_DataStreamer;
    JLabel jlabel_DrivenShield;
    JLabel jlabel_Gesture;
    JLabel jlabel_NumberofLumps;
    JLabel jlabel_LowPower;

    /**
     * Source for most symbol lookups. It must be set before the panel is built, because the
     * getters and the optional-row checks read it.
     */
    DefaultDatabaseAgent agent;

    JPanel jpanel_source;
    /**
     * Wrapper that sits in the viewport; it is revalidated and repainted after every update so
     * changed label widths are laid out again.
     */
    JPanel jpaneltemp = new JPanel();

    /**
     * The order matters: scrollpane must be stored before fngetParametersPanel runs, because
     * fngetseparator reads its preferred size, and agent must be set because the getters use it.
     */
    public SensorSummaryPannel(JPanel jpanel, JScrollPane scrollpane) {
        this.scrollpane = scrollpane;
        this.jpanel_source = jpanel;

        agent = TouchDatabaseAgent.getInstance();

        jpaneltemp.setLayout(new FlowLayout(FlowLayout.LEFT));
        jpaneltemp.setBackground(Color.white);

        jpaneltemp.add(fngetParametersPanel());
        jpaneltemp.revalidate();
        jpaneltemp.repaint();

        scrollpane.setViewportView(jpaneltemp);
    }

    /**
     * Refreshes only the labels held in fields, so the device name and the module versions keep
     * the values read at construction. Each optional label is written under the same symbol check
     * that decided whether it was created.
     */
    public void fnUpdateSummaryPanel() {
        jlabel_Technology.setText(fngetTechnologyType());
        jlabel_TotalSensorCount.setText(fngetTotalSensorCount());
        jlabel_NumberofButtons.setText(fngetTotalButtonCount());
        jlabel_NumberofSliders.setText(fngetTotalSliderCount());
        jlabel_NumberofWheels.setText(fngetTotalWheelCount());
        jlabel_Numberof2dSurface.setText(fngetTotalSurfaceCount());
        if (agent.getSymbolByID("LUMP_CONFIG") != null) {
            jlabel_NumberofLumps.setText(fngetTotalLumpCount());
        }

        jlabel_TotalChannelsConsumed.setText(fngetTotalChannelsConsumed());
        jlabel_Acquisition_Status.setText(fngetAcuisitionStatus());
        jlabel_Frequency_Hop_Status.setText(fngetFrequencyHopStatus());
        jlabel_DataStreamer.setText(fngetDataStreamerStatus());
        if (agent.getSymbolByID("DRIVEN_SHIELD") != null) {
            jlabel_DrivenShield.setText(getDrivenShieldStatus());
        }
        jlabel_Gesture.setText(fngetGestureStatus());
        if (agent.getSymbolByID("LOW_POWER_KEYS") != null) {
            jlabel_LowPower.setText(fngetLowPowerStatus());
        }
        jpaneltemp.revalidate();
        jpaneltemp.repaint();
    }

    /**
     * Stacks five sections vertically, each a heading panel, a separator and a GridBag grid.
     * Within a grid, column 0 holds the caption and column 1 the value. ny restarts at 0 for each
     * new grid, and optional rows advance it only when they are added, so no empty row is left.
     */
    private JPanel fngetParametersPanel() {
        JPanel jpanel_parent = new JPanel();
        jpanel_parent.setLayout(new BoxLayout(jpanel_parent, BoxLayout.Y_AXIS));
        jpanel_parent.setBackground(Color.white);

        jpanel_parent.add(fngetLabelPanel("DEVICE INFORMATION"));
        jpanel_parent.add(fngetseparator());
        JPanel mainContainer = fngetMainContainer();

        int ny = 0;
        mainContainer.add(fngetJlabel("Device Name:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(SymbolsCollection.getInstance().fnReturnDeviceName()), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Technology:"), HUtils.createGbc(0, ny));
        jlabel_Technology = fngetJlabel(fngetTechnologyType());
        mainContainer.add(jlabel_Technology, HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Total Sensor Count:"), HUtils.createGbc(0, ny));

        jlabel_TotalSensorCount = fngetJlabel(fngetTotalSensorCount());
        mainContainer.add(jlabel_TotalSensorCount, HUtils.createGbc(1, ny));
        jpanel_parent.add(mainContainer);

        // Blank label used as vertical spacing between sections.
        jpanel_parent.add(new JLabel(" "));
        jpanel_parent.add(fngetLabelPanel("SENSOR INFORMATION"));
        jpanel_parent.add(fngetseparator());
        mainContainer = fngetMainContainer();
        ny = 0;
        mainContainer.add(fngetJlabel("Number of Buttons:"), HUtils.createGbc(0, ny));
        jlabel_NumberofButtons = fngetJlabel(fngetTotalButtonCount());
        mainContainer.add(jlabel_NumberofButtons, HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Number of Sliders:"), HUtils.createGbc(0, ny));

        jlabel_NumberofSliders = fngetJlabel(fngetTotalSliderCount());
        mainContainer.add(jlabel_NumberofSliders, HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Number of Wheels:"), HUtils.createGbc(0, ny));

        jlabel_NumberofWheels = fngetJlabel(fngetTotalWheelCount());
        mainContainer.add(jlabel_NumberofWheels, HUtils.createGbc(1, ny));
        ny++;

        mainContainer.add(fngetJlabel("Number of Surface:"), HUtils.createGbc(0, ny));
        jlabel_Numberof2dSurface = fngetJlabel(fngetTotalSurfaceCount());
        mainContainer.add(jlabel_Numberof2dSurface, HUtils.createGbc(1, ny));

        if (agent.getSymbolByID("LUMP_CONFIG") != null) {
            ny++;
            mainContainer.add(fngetJlabel("Number of Lumps:"), HUtils.createGbc(0, ny));
            jlabel_NumberofLumps = fngetJlabel(fngetTotalLumpCount());
            mainContainer.add(jlabel_NumberofLumps, HUtils.createGbc(1, ny));
        }
        jpanel_parent.add(mainContainer);

        jpanel_parent.add(new JLabel(" "));
        jpanel_parent.add(fngetLabelPanel("CHANNEL INFORMATION"));
        jpanel_parent.add(fngetseparator());
        mainContainer = fngetMainContainer();
        ny = 0;

        mainContainer.add(fngetJlabel("Total Channels Consumed:"), HUtils.createGbc(0, ny));
        jlabel_TotalChannelsConsumed = fngetJlabel(fngetTotalChannelsConsumed());
        mainContainer.add(jlabel_TotalChannelsConsumed, HUtils.createGbc(1, ny));
        jpanel_parent.add(mainContainer);

        jpanel_parent.add(new JLabel(" "));
        jpanel_parent.add(fngetLabelPanel("OTHER INFORMATION"));
        jpanel_parent.add(fngetseparator());
        mainContainer = fngetMainContainer();
        ny = 0;

        mainContainer.add(fngetJlabel("Acquisition:"), HUtils.createGbc(0, ny));
        jlabel_Acquisition_Status = fngetJlabel(fngetAcuisitionStatus());
        mainContainer.add(jlabel_Acquisition_Status, HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Frequency Hop:"), HUtils.createGbc(0, ny));
        jlabel_Frequency_Hop_Status = fngetJlabel(fngetFrequencyHopStatus());
        mainContainer.add(jlabel_Frequency_Hop_Status, HUtils.createGbc(1, ny));

        if (agent.getSymbolByID("DRIVEN_SHIELD") != null) {
            ny++;
            mainContainer.add(fngetJlabel("Driven Shield:"), HUtils.createGbc(0, ny));
            jlabel_DrivenShield = fngetJlabel(getDrivenShieldStatus());
            mainContainer.add(jlabel_DrivenShield, HUtils.createGbc(1, ny));
        }
        ny++;
        mainContainer.add(fngetJlabel("Data Streamer:"), HUtils.createGbc(0, ny));
        jlabel_DataStreamer = fngetJlabel(fngetDataStreamerStatus());
        mainContainer.add(jlabel_DataStreamer, HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Gesture:"), HUtils.createGbc(0, ny));
        jlabel_Gesture = fngetJlabel(fngetGestureStatus());
        mainContainer.add(jlabel_Gesture, HUtils.createGbc(1, ny));
        if (agent.getSymbolByID("LOW_POWER_KEYS") != null) {
            ny++;
            mainContainer.add(fngetJlabel("Low Power:"), HUtils.createGbc(0, ny));
            jlabel_LowPower = fngetJlabel(fngetLowPowerStatus());
            mainContainer.add(jlabel_LowPower, HUtils.createGbc(1, ny));
        }

        jpanel_parent.add(mainContainer);

        jpanel_parent.add(new JLabel(" "));
        jpanel_parent.add(fngetLabelPanel("MODULES & VERSIONS"));
        jpanel_parent.add(fngetseparator());

        jpanel_parent.add(fngetModulesAndVersions());
        return jpanel_parent;
    }

    /**
     * The symbol's value is compared with the MUTUAL ordinal of ChannelType. Any other value,
     * including the SHIELD ordinal, is reported as SelfCap.
     */
    private String fngetTechnologyType() {
        KeyValueSetSymbol symbol1 = (KeyValueSetSymbol) agent.getSymbolByID("SENSE_TECHNOLOGY");
        if (symbol1.getValue() == ChannelType.MUTUAL.ordinal()) {
            return "MutualCap";
        } else {
            return "SelfCap";
        }
    }

    /**
     * Reports Enabled when either of the two streaming flags is true, and Disabled only when both
     * are false.
     */
    private String fngetDataStreamerStatus() {
        boolean dStatus = (boolean) Database.get().getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, "ENABLE_DATA_STREAMER");
        boolean ktatus = (boolean) Database.get().getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, "ENABLE_KRONOCOMM");
        if (dStatus == false && ktatus == false) {
            return "Disabled";
        } else {
            return "Enabled";
        }
    }

    /**
     * Three independent paths lead to Enabled: the technology value equals the SHIELD ordinal, the
     * dedicated flag exists and is true, or the plus flag exists and is true. Each existence check
     * runs before its Boolean cast, so a missing symbol falls through to the next test and finally
     * to Disabled.
     */
    private String getDrivenShieldStatus() {
        KeyValueSetSymbol sym = (KeyValueSetSymbol) agent.getSymbolByID("SENSE_TECHNOLOGY");
        if (sym.getValue() == ChannelType.SHIELD.ordinal()) {
            return "Enabled";
        } else if (agent.getSymbolByID("DS_DEDICATED_ENABLE") != null
                && (Boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_ENABLE")) {
            return "Enabled";
        } else if (agent.getSymbolByID("DS_PLUS_ENABLE") != null
                && (Boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_PLUS_ENABLE")) {
            return "Enabled";
        } else {
            return "Disabled";
        }
    }

    /**
     * The gesture type text is embedded in the result. For example, a gesture type of 2 gives
     * "Enabled - 1 & 2 Finger Gestures".
     */
    private String fngetGestureStatus() {
        boolean bStatus = SymbolsCollection.getInstance().fngetSurface_GestureStatus();

        if (bStatus) {
            return "Enabled" + " - " + fngetGesture_Type() + " Gestures";
        } else {
            return "Disabled";
        }
    }

    /**
     * The autotune flag only affects the text when hopping is on. Hop false with autotune true
     * still yields Disabled.
     */
    private String fngetFrequencyHopStatus() {
        boolean bFreqencyHopStatus = (Boolean) Database.get().getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, "ENABLE_FREQ_HOP");
        boolean bFreqencyAutoTuneStatus = (Boolean) Database.get().getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, "FREQ_AUTOTUNE");
        if (bFreqencyHopStatus && bFreqencyAutoTuneStatus) {
            return "Enabled - Auto Tuning Configuration";
        } else if (bFreqencyHopStatus) {
            return "Enabled - Manual Tuning Configuration";
        } else {
            return "Disabled";
        }
    }

    /**
     * The result always begins with "Enabled". A selected mode of 2 gives the auto tuning text,
     * and every other value gives the manual text.
     */
    private String fngetAcuisitionStatus() {
        int nTuneMode = (Integer) SymbolData.getParameterValue(MainView.COMPONENT_ID, "TUNE_MODE_SELECTED");
        if (nTuneMode == 2) {
            return "Enabled - Auto Tuning Configuration";
        } else {
            return "Enabled - Manual Tuning Configuration";
        }
    }

    /**
     * A fresh GridBag container is created for each section, so row indices in different sections
     * do not clash.
     */
    private JPanel fngetMainContainer() {
        JPanel mainContainer = new JPanel();
        mainContainer.setBackground(Color.white);
        mainContainer.setLayout(new GridBagLayout());
        return mainContainer;
    }

    /**
     * Adds buttons plus one, the slider and wheel total taken unchanged, and surfaces plus one.
     * For example, nButtonCount 3, a slider/wheel total of 2 and nSurfaceCount 0 give 4 + 2 + 1 =
     * 7.
     */
    private String fngetTotalSensorCount() {
        return Integer.toString(SensorsPane.nButtonCount + 1 + SensorsPane.fngetTotalSlider_Wheel_Count() + (SensorsPane.nSurfaceCount + 1));
    }

    private String fngetTotalButtonCount() {
        return Integer.toString(SensorsPane.nButtonCount + 1);
    }

    private String fngetTotalSliderCount() {
        return Integer.toString(SensorsPane.nSliderCount + 1);
    }

    private String fngetTotalWheelCount() {
        return Integer.toString(SensorsPane.nWheelCount + 1);
    }

    /**
     * A negative counter is shown as "0" and skips the gesture lookup. Otherwise the count is the
     * counter plus one followed by the gesture type; a counter of 0 with gesture type 1 gives "1
     * (1 Finger Surface)".
     */
    private String fngetTotalSurfaceCount() {
        if (SensorsPane.nSurfaceCount < 0) {
            return "0";
        }
        int nSurfaceCount = SensorsPane.nSurfaceCount + 1;
        return nSurfaceCount + " (" + fngetGesture_Type() + " Surface)";
    }

    /**
     * Gesture types 0 and 1 share the same text. Any value other than 0, 1 or 2 yields an empty
     * string, which leaves a bare " Surface" or " Gestures" in the callers' text.
     */
    private String fngetGesture_Type() {
        int nGestureType = SymbolsCollection.getInstance().fnGetSurface_fnGetGestureType();
        if (nGestureType == 0 || nGestureType == 1) {
            return "1 Finger";
        } else if (nGestureType == 2) {
            return "1 & 2 Finger";
        }
        return "";
    }

    /**
     * Displayed as the counter plus one, the same as the other sensor counts.
     */
    private String fngetTotalLumpCount() {
        return Integer.toString(SensorsPane.nLumpCount + 1);
    }

    /**
     * The suffix is empty when the event symbol is absent; otherwise it states whether the event
     * system is used. The keys value is turned into a string, and only an empty string means
     * Disabled. For example, non-empty keys with the event flag true give "Enabled - with Event
     * System".
     */
    private String fngetLowPowerStatus() {
        String evtsys = agent.getSymbolByID("ENABLE_EVENT_LP") == null ? ""
                : ((Boolean) SymbolData.getParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP"))
                ? " - with Event System" : " - without Event System";
        String lowpowerInfo = SymbolData.getParameterValue(MainView.COMPONENT_ID, "LOW_POWER_KEYS").toString();
        return lowpowerInfo.isEmpty() ? "Disabled" : "Enabled" + evtsys;
    }

    /**
     * The count comes from the channel manager's occupied channels, not from the sensor counters,
     * so it can differ from the sensor total.
     */
    private String fngetTotalChannelsConsumed() {
        int nCount = MainView.fngetChannelManger().getOccupiedNumberOfChannels();
        return Integer.toString(nCount);
    }

    /**
     * Every caption and value label shares this plain 14-point Tahoma font, so the rows line up in
     * size.
     */
    private JLabel fngetJlabel(String szText) {
        JLabel label = new JLabel(szText);
        label.setFont(new Font("Tahoma", Font.PLAIN, 14));
        return label;
    }

    /**
     * The heading sits in its own left-aligned flow panel so that it hugs the left edge inside the
     * vertical box.
     */
    private JPanel fngetLabelPanel(String szText) {
        JPanel jpanel_label = new JPanel();
        jpanel_label.setLayout(new FlowLayout(FlowLayout.LEFT));
        jpanel_label.setBackground(Color.white);

        JLabel label = new JLabel();
        label.setForeground(new Color(59, 114, 191));
        label.setText(szText);
        label.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jpanel_label.add(label);

        return jpanel_label;
    }

    /**
     * The maximum height of 2 stops BoxLayout from stretching the separator vertically. Copying
     * the scroll pane's preferred size widens it, which depends on scrollpane being assigned
     * beforehand.
     */
    private JSeparator fngetseparator() {
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        separator.setForeground(new Color(121, 187, 14));
        separator.setMaximumSize(new Dimension(Short.MAX_VALUE, 2));
        separator.setPreferredSize(scrollpane.getPreferredSize());
        return separator;
    }

    /**
     * Versions are read once, at construction. The acquisition lookups also take the device name,
     * while the other modules are looked up by module name and an optional variant only. The two
     * acquisition rows take rows ny and ny + 1, after the eight fixed rows.
     */
    private JPanel fngetModulesAndVersions() {
        JPanel mainContainer = fngetMainContainer();
        int ny = 0;

        mainContainer.add(fngetJlabel("Keys:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("key")), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Binding Layer:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("binding")), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Scroller:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("scroller")), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Frequency Hop Manual:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("frequencyhop", "manual")), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Frequency Hop Autotune:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("frequencyhop", "auto")), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Surface 1 Finger Touch:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("surface", "finger1")), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Surface 2 Finger Touch:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("surface", "finger2")), HUtils.createGbc(1, ny));
        ny++;
        mainContainer.add(fngetJlabel("Gesture:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(TouchInfo.getModuleVersion("surface", "gesture")), HUtils.createGbc(1, ny));
        ny++;

        String szDeviceName = SymbolsCollection.getInstance().fnReturnDeviceName();
        String szManualVersion = TouchInfo.getModuleVersion("acquisition", "manual", szDeviceName);
        String szAutoTuneVersion = TouchInfo.getModuleVersion("acquisition", "auto", szDeviceName);
        fnSetAquisitionManual(mainContainer, ny, szManualVersion);
        ny++;
        fnSetAquisitionAutotune(mainContainer, ny, szAutoTuneVersion);

        return mainContainer;
    }

    /**
     * Places the caption and the given version in row ny of the supplied grid.
     */
    private void fnSetAquisitionManual(JPanel mainContainer, int ny, String szVersion) {
        mainContainer.add(fngetJlabel("Acquisition Manual:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(szVersion), HUtils.createGbc(1, ny));
    }

    /**
     * Same layout as the manual row, with the autotune caption; the caller passes the next row
     * index so the two rows do not overlap.
     */
    private void fnSetAquisitionAutotune(JPanel mainContainer, int ny, String szVersion) {
        mainContainer.add(fngetJlabel("Acquisition Autotune:"), HUtils.createGbc(0, ny));
        mainContainer.add(fngetJlabel(szVersion), HUtils.createGbc(1, ny));
    }
}
