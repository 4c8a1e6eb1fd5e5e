/*
 * Builds and refreshes the pin selection view in a scroll pane, where each configured touch sensor
 * channel picks its Y line and, for mutual capacitance, also its X line. fnAddPINData is the entry
 * point: it clears the previous view, then either builds a list of combo box rows here or hands
 * off to a lazily created MatrixSelection or SurfacePinMatrixSelection. Item listeners on the
 * combos write each new selection back into the active self or mutual channel manager, and a
 * custom renderer greys out pins already taken. The static bPinSelectionTabShown flag stops an
 * already shown view from being rebuilt and keeps the listeners quiet while a view is built. The
 * auto assign and reset actions clear that flag before calling fnAddPINData again.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.model.custom.Binder_PinSelection;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.LumpSensorPannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SliderDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.WheelerDevicePannel;
import com.microchip.mh3.plugin.ptc.tools.HUtils;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Each instance owns its panels and its lazily created matrix views, while the shown flag, the two
 * combo lists and point_temp are static and so shared by every instance.
 */
public class PinSelection {

    JPanel jpanel_source;
    DefaultDatabaseAgent agent;
    /**
     * True once a view has been built and false while one is being cleared or built. fnAddPINData
     * returns at once while it is true, and the combo item listeners ignore events while it is
     * false.
     */
    public static boolean bPinSelectionTabShown = false;

    /**
     * Created on the first Matrix request and reused afterwards; fnClearPINData clears it only if
     * it exists.
     */
    public MatrixSelection objMatrix;
    public SurfacePinMatrixSelection objSurfaceMatrix;
    JScrollPane scrollpane;
    /**
     * Left aligned FlowLayout wrapper around the vertical row panel; FlowLayout gives its child
     * its preferred size, so the rows stay at the top left instead of being stretched to fill the
     * viewport.
     */
    JPanel jpanel_pinData_Normal_flow;

    ConfigurationDatabase dB = Database.get();
    /**
     * Type last passed to fnAddPINData; the auto assign and reset actions reuse it to rebuild the
     * same kind of view.
     */
    String szPinSelectionType;

    public PinSelection(JPanel jpanel_source, JScrollPane jscrollpane) {
        this.jpanel_source = jpanel_source;
        agent = TouchDatabaseAgent.getInstance();
        scrollpane = jscrollpane;
        // Scrolls 20 pixels per unit step so the long row list moves at a usable speed.
        scrollpane.getVerticalScrollBar().setUnitIncrement(20);
        jpanel_pinData_Normal_flow = new JPanel();
        jpanel_pinData_Normal_flow.setBackground(Color.white);
        jpanel_pinData_Normal_flow.setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    public void fnAddPINData(String szPinSelectionType) {
        // A shown view is never rebuilt here; a caller that needs a rebuild sets the flag to false
        // first, as the auto assign and reset actions do.
        if (bPinSelectionTabShown == true) {
            return;
        }
        // Clearing also sets the flag to false, so combo events fired while the new rows are bound
        // are ignored until the flag is set again at the end.
        fnClearPINData();
        this.szPinSelectionType = szPinSelectionType;
        Component[] components = jpanel_source.getComponents();

        // When the source panel has no sensor components, the viewport stays empty and the flag
        // stays false, so the next call tries to build the view again.
        if (components.length == 0) {
            scrollpane.revalidate();
            scrollpane.repaint();
            return;
        } else {
            // Any type other than "Normal" or "Matrix" falls through to the surface matrix view.
            if (szPinSelectionType.equals("Normal")) {
                fngetNormalPinSelectionPanel();
            } else if (szPinSelectionType.equals("Matrix")) {
                fngetMatrixPinSelectionPanel();
            } else {
                fngetSurfaceMatrixSelectionPanel();
            }
        }
        bPinSelectionTabShown = true;
    }

    /**
     * Adds one row per button and a collapsible group per slider or wheel, in the iteration order
     * of SensorsPane.lhmDev_Postion; other sensor panel types get no rows in this view.
     */
    private void fngetNormalPinSelectionPanel() {
        scrollpane.setViewportView(jpanel_pinData_Normal_flow);
        JPanel jpanel_pinData_Normal = new JPanel();
        jpanel_pinData_Normal.setLayout(new BoxLayout(jpanel_pinData_Normal, BoxLayout.Y_AXIS));
        jpanel_pinData_Normal.add(fngetHeadingPanel());
        JSeparator greenSeparator6 = new JSeparator();
        greenSeparator6.setForeground(new java.awt.Color(51, 204, 0));
        // Unbounded width but only 2 pixels high, so the BoxLayout stretches it across the panel
        // without making it tall.
        greenSeparator6.setMaximumSize(new Dimension(32767, 2));
        jpanel_pinData_Normal.add(greenSeparator6);
        // Both combo lists are refilled in step with the rows built below, so index i in one list
        // belongs to the same row as index i in the other.
        array_Xcomobs_Mutual.clear();
        array_Ycomobs_Mutual.clear();
        Channel[] channel_array;
        for (SensorPanelInterface component : SensorsPane.lhmDev_Postion.keySet()) {
            channel_array = component.fngetCofniguredChannelsList();

            if (component instanceof ButtonDevicePannel) {
                // A button gets a single row for channel_array[0], and both the row and its
                // separator have an empty name.
                jpanel_pinData_Normal.add(fnAddPINSelectionRow(jpanel_pinData_Normal, false, component.fngetDeviceName(), "", channel_array[0].fngetChannelID()));
                jpanel_pinData_Normal.add(fngetseparator(""));
            } else if (component instanceof SliderDevicePannel || component instanceof WheelerDevicePannel) {
                fngetAddPin_JTreePannels(jpanel_pinData_Normal, component.fngetDeviceName(), channel_array);
            }
        }
        jpanel_pinData_Normal.revalidate();
        jpanel_pinData_Normal.repaint();
        jpanel_pinData_Normal_flow.add(jpanel_pinData_Normal);
        scrollpane.setPreferredSize(new Dimension(575, 850));
        scrollpane.revalidate();
        scrollpane.repaint();
    }

    /**
     * Adds one slider or wheel group: a header row for the first channel with the plus/minus
     * toggle, then one row per further channel. Child rows and their separators are named after
     * szRootName so the toggle can hide them, while the header separator has an empty name and
     * stays visible. Example: a slider with channels 4, 5 and 6 yields a header row for 4 and
     * named child rows for 5 and 6.
     */
    private void fngetAddPin_JTreePannels(JPanel jpanel_parent, String szRootName, Channel[] channel_array) {
        jpanel_parent.add(fnAddPINSelectionRow(jpanel_parent, true, szRootName, szRootName, channel_array[0].fngetChannelID()));
        jpanel_parent.add(fngetseparator(""));
        // Starts at 1 because the first channel is already shown in the header row.
        for (int i = 1; i < channel_array.length; i++) {
            jpanel_parent.add(fnAddPINSelectionRow(jpanel_parent, false, "", szRootName, channel_array[i].fngetChannelID()));
            jpanel_parent.add(fngetseparator(szRootName));
        }
    }

    /**
     * Mutual channels with an unassigned X or Y pin get default pins before the matrix is drawn.
     */
    private void fngetMatrixPinSelectionPanel() {
        if (objMatrix == null) {
            objMatrix = new MatrixSelection(scrollpane);
        }
        fnCheckForNonConfiguredPINStatus();
        objMatrix.fnaddMatrixView();
    }

    private void fngetSurfaceMatrixSelectionPanel() {
        if (objSurfaceMatrix == null) {
            objSurfaceMatrix = new SurfacePinMatrixSelection(scrollpane);
        }
        objSurfaceMatrix.fnaddSurfaceMatrixView();
    }

    /**
     * Sets the maximum width to the separator's preferred width and keeps its maximum height, so
     * the BoxLayout does not widen it; szUniqueID becomes the name that the collapse logic matches
     * against.
     */
    private JSeparator fngetseparator(String szUniqueID) {
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        Dimension size = new Dimension(separator.getPreferredSize().width, separator.getMaximumSize().height);
        separator.setMaximumSize(size);
        separator.setBackground(Color.DARK_GRAY);
        separator.setName(szUniqueID);
        return separator;
    }

    /**
     * Returns the view to its empty state: clears the flag and the static combo lists, empties the
     * row container and any matrix views already created, and detaches the viewport. The null
     * checks let it run before anything has been built.
     */
    public void fnClearPINData() {
        bPinSelectionTabShown = false;
        array_Xcomobs_Mutual.clear();
        array_Ycomobs_Mutual.clear();
        if (jpanel_pinData_Normal_flow != null) {
            fnRemoveAndRepaint(jpanel_pinData_Normal_flow);
        }
        if (objMatrix != null) {
            objMatrix.fnClearMatrix();
        }
        if (objSurfaceMatrix != null) {
            objSurfaceMatrix.fnClearSurfaceMatrix();
        }
        if (scrollpane != null) {
            scrollpane.setViewportView(null);
        }
    }

    private void fnRemoveAndRepaint(JPanel jpanel) {
        jpanel.removeAll();
        jpanel.revalidate();
        jpanel.repaint();
    }

    /**
     * Builds one GridBag row: an icon label, the device name, a read-only field with the channel
     * ID, then X-Line and Y-Line combos for mutual capacitance or only a Y-Line combo otherwise.
     * Each combo is named with the channel ID, which its item listener parses back. Each combo is
     * bound to a symbol keyed by the manager's x_ID or y_ID plus the channel ID. When
     * bPlusMinusStatus is true the icon becomes the collapse toggle and the row gets an empty
     * name, so collapsing never hides its own header.
     */
    public JPanel fnAddPINSelectionRow(JPanel jpanel_parent, boolean bPlusMinusStatus, String szDeviceName, String szUniqueName, int szChanelID) {
        JPanel jpanel = new JPanel(new GridBagLayout());
        jpanel.setName(szUniqueName);
        jpanel.setBackground(Color.WHITE);
        GridBagConstraints gridBagConstraints;
        int nGridx = 0;

        JLabel iconLabel = new JLabel();
        iconLabel.setPreferredSize(new Dimension(25, 25));
        iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // The icon keeps szUniqueName even after the row name is cleared below; for a header row
        // this is the group name that the toggle's click handler reads back.
        iconLabel.setName(szUniqueName);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        gridBagConstraints.gridx = nGridx++;
        gridBagConstraints.ipadx = 10;
        if (bPlusMinusStatus) {
            // fnGetPlusMinusJLabel returns the same label it was given, so the name set above is
            // kept.
            iconLabel = fnGetPlusMinusJLabel(jpanel_parent, iconLabel);
            jpanel.setName("");
        }
        jpanel.add(iconLabel, gridBagConstraints);

        JLabel jlabel = new JLabel();
        jlabel.setPreferredSize(new Dimension(
                120, 25));
        jlabel.setHorizontalAlignment(SwingConstants.LEFT);
        jlabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        jlabel.setText(szDeviceName);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 15, 0, 15);
        gridBagConstraints.gridx = nGridx++;
        gridBagConstraints.ipadx = 00;
        jpanel.add(jlabel, gridBagConstraints);

        JTextField jTextField1 = new JTextField(7);
        jTextField1.setEditable(false);
        jTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField1.setBackground(Color.white);
        jTextField1.setFont(new java.awt.Font("Tahoma", 0, 14));
        jTextField1.setText(Integer.toString(szChanelID));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = nGridx++;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jpanel.add(jTextField1, gridBagConstraints);

        // The layout depends on the channel manager MainView holds right now; any manager other
        // than mutual gets the single Y-Line layout.
        boolean isMutual = MainView.fngetChannelManger() instanceof MutualCapChannelManager;
        if (isMutual) {
            JLabel jlabel1 = new JLabel();
            jlabel1.setFont(new java.awt.Font("Tahoma", 0, 14));
            jlabel1.setText("X-Line:");
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(10, 10, 0, 85);
            gridBagConstraints.gridx = nGridx++;

            jpanel.add(jlabel1, gridBagConstraints);

            JComboBox jComboBox1 = new JComboBox();
            jComboBox1.setName(szChanelID + "");
            fnAddCellRender(jComboBox1);
            jComboBox1.setPreferredSize(new Dimension(100, 20));
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(10, 0, 0, 0);
            gridBagConstraints.gridx = nGridx++;

            jpanel.add(jComboBox1, gridBagConstraints);
            // Added together with its Y partner further down, so both static lists keep matching
            // indices for each row.
            array_Xcomobs_Mutual.add(jComboBox1);
            Binder_PinSelection.bind_DisableType(jComboBox1, MutualCapChannelManager.getInstance().x_ID + szChanelID, agent);
            fnSetBorder_ComboBox(jComboBox1);
            // Y-line controls go in the next row, below the X-line controls
            nGridx -= 2;
        }

        // Grid positions: the icon, name and ID take columns 0 to 2. For mutual, the X controls
        // take columns 3 and 4 of row 0, and after nGridx moves back by two the Y controls take
        // columns 3 and 4 of row 1. Without mutual, the Y controls sit in columns 3 and 4 of row
        // 0.
        JLabel jlabel2 = new JLabel();
        jlabel2.setFont(new Font("Tahoma", 0, 14));
        jlabel2.setText("Y-Line:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 10, 0, 85);
        gridBagConstraints.gridx = nGridx++;
        gridBagConstraints.gridy = isMutual ? 1 : 0;

        jpanel.add(jlabel2, gridBagConstraints);

        JComboBox jComboBox2 = new JComboBox();
        jComboBox2.setName(szChanelID + "");
        fnAddCellRender(jComboBox2);
        jComboBox2.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        gridBagConstraints.gridx = nGridx++;
        gridBagConstraints.gridy = isMutual ? 1 : 0;
        jpanel.add(jComboBox2, gridBagConstraints);

        // Self capacitance Y combos are not added to the Y list, which is only read on the mutual
        // paths.
        if (isMutual) {
            array_Ycomobs_Mutual.add(jComboBox2);
            Binder_PinSelection.bind_DisableType(jComboBox2, MutualCapChannelManager.getInstance().y_ID + szChanelID, agent);
        } else {
            Binder_PinSelection.bind_DisableType(jComboBox2, SelfCapChannelManager.getInstance().y_ID + szChanelID, agent);
        }
        fnSetBorder_ComboBox(jComboBox2);

        jpanel.revalidate();
        jpanel.repaint();
        return jpanel;
    }

    /*
     * Marks the combobox with an error border when no pin is selected.
     */
    private void fnSetBorder_ComboBox(JComboBox jcombo) {
        // Uses the shared lineborder instance so the item listener can recognise this exact border
        // later and clear the pin error.
        if (jcombo.getSelectedIndex() == -1) {
            jcombo.setBorder(lineborder);
        }
    }

    /**
     * Shared icon instances; the toggle tells its state by comparing the label's current icon with
     * the plusIcon field.
     */
    ImageIcon plusIcon = new ImageIcon(getClass().getResource("/resources/plus.png"));
    ImageIcon minusIcon = new ImageIcon(getClass().getResource("/resources/minus.png"));

    /**
     * Turns the given label into the group's collapse toggle and returns that same label. It
     * starts with minusIcon, meaning the group is expanded. Each click swaps the icon and tooltip,
     * then shows or hides the parent's children whose name equals the label's name.
     */
    private JLabel fnGetPlusMinusJLabel(JPanel jpanel_parent, JLabel jlabel) {
        jlabel.setBackground(Color.white);
        jlabel.setIcon(minusIcon);
        jlabel.setToolTipText("Click here to minimize the slider/wheel data");
        jlabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jlabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (jlabel.getIcon().equals(plusIcon)) {
                    jlabel.setIcon(minusIcon);
                    jlabel.setToolTipText("Click here to minimize the slider/wheel data");
                    fnSetSlider_WheelPanelsVisiblaeStatus(jpanel_parent, true, jlabel.getName());
                } else {
                    jlabel.setIcon(plusIcon);
                    jlabel.setToolTipText("Click here to maximize the slider/wheel data");
                    fnSetSlider_WheelPanelsVisiblaeStatus(jpanel_parent, false, jlabel.getName());
                }
            }
        });

        return jlabel;
    }

    /**
     * Only direct children of jpanel_parent are checked, so the icon labels inside child rows,
     * which also carry the group name, are not toggled on their own; unnamed children such as the
     * heading panel are skipped by the null check.
     */
    private void fnSetSlider_WheelPanelsVisiblaeStatus(JPanel jpanel_parent, boolean bStatus, String szUniqueID) {
        Component[] components = jpanel_parent.getComponents();
        for (Component obj : components) {
            if (obj.getName() != null) {
                if (obj.getName().equals(szUniqueID)) {
                    obj.setVisible(bStatus);
                }
            }
        }
    }

    /**
     * One shared border instance marks combos without a pin; the item listener compares against
     * this field to decide whether a pin error must be cleared.
     */
    LineBorder lineborder = (LineBorder) BorderFactory.createLineBorder(Color.red, 2);

    /**
     * Installs the renderer that greys out pins already in use and the item listener that writes a
     * new selection into the channel manager. Greyed items can still be selected; only their
     * colours change.
     */
    private void fnAddCellRender(final JComboBox cb) {
        cb.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

                // A value already taken, per fnCheckComboValueStatus, is drawn with the list
                // background and the disabled label colour, even when it is highlighted.
                if (fnCheckComboValueStatus(value, cb)) {
                    setBackground(list.getBackground());
                    setForeground(UIManager.getColor("Label.disabledForeground"));
                }
                setFont(list.getFont());
                setText((value == null) ? "" : value.toString());
                return this;
            }
        });
        cb.addItemListener(ie -> {
            // Events while the flag is false arrive while the view is cleared or built and are
            // ignored, so only changes made after the view is shown reach the managers.
            if (bPinSelectionTabShown == false) {
                return;
            } else if (ie.getStateChange() == ItemEvent.SELECTED) {
                // The combo name is the channel ID as text; for example "5" gives channel 5.
                int nChannelID = Integer.parseInt(cb.getName());
                if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {
                    // Stores the position of the chosen text in the Y pin array under the channel
                    // ID in the self capacitance Y map.
                    int nYIndex = HUtils.fnfindIdexOfArray(SelfCapChannelManager.getInstance().fnreturnYPinArray(), ie.getItem().toString());
                    SelfCapChannelManager.getInstance().fngetYPinObject().put(nChannelID, nYIndex);
                } else if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {
                    fnUpdateMutualCapPin(cb, ie.getItem().toString(), nChannelID);
                }
                // Only a combo that still carries the red no-pin border triggers the pin error
                // update for its channel; the border is then removed, so this runs once per marked
                // combo.
                if (cb.getBorder() != null && cb.getBorder().equals(lineborder)) {
                    SymbolsCollection.getInstance().fnUpdatePinErrorToSenor(nChannelID);
                    cb.setBorder(null);
                }
            }

        });
    }
    /**
     * Parallel static lists of mutual X and Y combos: entry i of each belongs to the same row,
     * which lets a combo find its partner by index.
     */
    static ArrayList<JComboBox> array_Xcomobs_Mutual = new ArrayList<JComboBox>();
    static ArrayList<JComboBox> array_Ycomobs_Mutual = new ArrayList<JComboBox>();

    /**
     * Tells an X combo from a Y combo by list membership, turns the chosen text into its index in
     * the matching pin array, and writes it into the channel's Point in the manager's PIN data
     * map, changing only that coordinate.
     */
    private void fnUpdateMutualCapPin(JComboBox combo, String szValue, int nChannelID) {
        if (array_Xcomobs_Mutual.contains(combo)) {
            //get the item index and put it to Hashmap
            point_temp.x = HUtils.fnfindIdexOfArray(MutualCapChannelManager.getInstance().fnReturnX_PinArray(), szValue);
            MutualCapChannelManager.getInstance().fngetPINData().get(nChannelID).x = point_temp.x;
        } else if (array_Ycomobs_Mutual.contains(combo)) {
            //get the item index and put it to Hashmap
            point_temp.y = HUtils.fnfindIdexOfArray(MutualCapChannelManager.getInstance().fnReturnY_PinArray(), szValue);
            MutualCapChannelManager.getInstance().fngetPINData().get(nChannelID).y = point_temp.y;
        }
    }

    /**
     * Static scratch point overwritten by both fnUpdateMutualCapPin and fnCheckComboValueStatus;
     * its value only holds within the call that just set it.
     */
    static Point point_temp = new Point();

    /*
     * This method will check that selected item of combobox is 
     * already used or not.
     */
    public static boolean fnCheckComboValueStatus(Object szSelectedValue, JComboBox jcombo) {
        // A null value, such as an empty selection being drawn, is never reported as used.
        if (szSelectedValue == null) {
            return false;
        }

        // With self capacitance, the value counts as used when its Y index appears anywhere in the
        // Y pin map, including this combo's own channel, or when FeaturePinManager reports the pin
        // as occupied.
        if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {
            int nYIndex = HUtils.fnfindIdexOfArray(SelfCapChannelManager.getInstance().fnreturnYPinArray(), szSelectedValue.toString());
            if (SelfCapChannelManager.getInstance().fngetYPinObject().containsValue(nYIndex)
                    || FeaturePinManager.isPinOccupied(szSelectedValue.toString())) {
                return true;
            }
        } else if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {
            if (array_Xcomobs_Mutual.contains(jcombo)) {
                // For an X combo, the candidate pair combines this X value with the selected index
                // of the Y combo at the same list position.
                point_temp.y = array_Ycomobs_Mutual.get(array_Xcomobs_Mutual.indexOf(jcombo)).getSelectedIndex();
                point_temp.x = HUtils.fnfindIdexOfArray(MutualCapChannelManager.getInstance().fnReturnX_PinArray(), szSelectedValue.toString());
                if (MutualCapChannelManager.getInstance().fnCheckForConfigured_AllPinsData_Mutual(point_temp) == true) {
                    return true;
                }
                // The candidate X is also used when fngetCommonPin_X_Index maps the stored Y of
                // any channel to that same X index.
                for (Point point : MutualCapChannelManager.getInstance().fngetPINData().values()) {
                    if (MutualCapChannelManager.getInstance().fngetCommonPin_X_Index(point.y) == point_temp.x) {
                        return true;
                    }
                }
            } else if (array_Ycomobs_Mutual.contains(jcombo)) {
                // Mirror of the X case: the partner X combo's selected index supplies x and the
                // chosen text supplies y.
                point_temp.x = array_Xcomobs_Mutual.get(array_Ycomobs_Mutual.indexOf(jcombo)).getSelectedIndex();
                point_temp.y = HUtils.fnfindIdexOfArray(MutualCapChannelManager.getInstance().fnReturnY_PinArray(), szSelectedValue.toString());
                if (MutualCapChannelManager.getInstance().fnCheckForConfigured_AllPinsData_Mutual(point_temp) == true) {
                    return true;
                }
                // A stored channel whose X index is a key of lhm_common_pin_int blocks the
                // candidate Y when the mapped value equals it.
                for (Point point : MutualCapChannelManager.getInstance().fngetPINData().values()) {
                    if (MutualCapChannelManager.getInstance().lhm_common_pin_int.containsKey(point.x)) {
                        if (point_temp.y == MutualCapChannelManager.getInstance().lhm_common_pin_int.get(point.x)) {
                            return true;
                        }
                    }
                }
            } else {
                // A combo found in neither list is never reported as used.
                return false;
            }
        }
        return false;
    }

    /*
     * This method will trigger Action when autoPin Button is pressed
     */
    public void fnPinAutoAssignActionPerformed() {
        // Clearing the flag first lets fnAddPINData rebuild instead of returning early; the
        // rebuild uses the type from the last fnAddPINData call.
        bPinSelectionTabShown = false;
        MainView.fngetChannelManger().fnAutoAssignPin();
        fnAddPINData(szPinSelectionType);
    }

    /*
     * ResetPin button action clears the assigned pins and flags the sensors with a pin error.
     */
    public void fnResetPinActionPerformed() {
        bPinSelectionTabShown = false;
        // (-1, -1) marks a channel as unassigned, the same value fnCheckForNonConfiguredPINStatus
        // looks for.
        Point point = new Point(-1, -1);
        for (SensorPanelInterface obj : SensorsPane.lhmDev_Postion.keySet()) {

            // Surface and lump sensors are skipped, so their pins and error status stay as they
            // were.
            if ((obj instanceof SurfaceDevicePannel) || (obj instanceof LumpSensorPannel)) {
                continue;
            }
            // Each reset sensor is flagged with a pin selection error until a pin is chosen again.
            obj.fnSetPinSelectionErrorStatus(true);
            Channel[] channel = obj.fngetCofniguredChannelsList();

            for (Channel objChannel : channel) {
                if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {
                    SelfCapChannelManager.getInstance().fnSetY_PINSymbol(objChannel.fngetChannelID(), -1);
                } else {
                    MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(objChannel.fngetChannelID(), point);
                }
            }
        }
        fnAddPINData(szPinSelectionType);
    }

    /*
     * For each sensor channel whose pins are not configured, sets the
     * default pins and reports a pin error. Only for Mutual.
     */
    public void fnCheckForNonConfiguredPINStatus() {
        // Has no effect unless the current channel manager is the mutual one.
        if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {
            for (SensorPanelInterface objSensor : SensorsPane.lhmDev_Postion.keySet()) {

                if ((objSensor instanceof SurfaceDevicePannel) || (objSensor instanceof LumpSensorPannel)) {
                    continue;
                }
                Channel[] channel = objSensor.fngetCofniguredChannelsList();

                for (Channel objChannel : channel) {
                    Point point = MutualCapChannelManager.getInstance().fngetPINData().get(objChannel.fngetChannelID());
                    // A -1 in either coordinate means unassigned, as written by the reset action;
                    // such channels get default pins and a pin error update.
                    if (point.x == -1 || point.y == -1) {
                        MutualCapChannelManager.getInstance().fnSetMutual_PIN_Default(objChannel.fngetChannelID());
                        SymbolsCollection.getInstance().fnUpdatePinErrorToSenor(objChannel.fngetChannelID());
                    }
                }
            }
        }
    }

    /**
     * Builds the column titles above the rows: three blue labels spaced by a 70 pixel flow gap, a
     * fixed 15 pixel filler before "Pin Selection" and a filler with zero preferred size at the
     * end. A maximum height of 40 stops the BoxLayout from stretching it vertically.
     */
    public JPanel fngetHeadingPanel() {
        JPanel reset6 = new JPanel();
        reset6.setBackground(new java.awt.Color(255, 255, 255));
        reset6.setMaximumSize(new java.awt.Dimension(32767, 40));
        reset6.setPreferredSize(new java.awt.Dimension(168, 35));
        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 70, 5);
        flowLayout1.setAlignOnBaseline(true);
        reset6.setLayout(flowLayout1);

        JLabel jLabel6 = new JLabel();
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel6.setForeground(new java.awt.Color(59, 114, 191));
        jLabel6.setText("Sensor Type");
        jLabel6.setAlignmentY(1.0F);
        jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        reset6.add(jLabel6);

        JLabel jLabel8 = new javax.swing.JLabel();
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel8.setForeground(new java.awt.Color(59, 114, 191));
        jLabel8.setText("Channel ID");
        jLabel8.setAlignmentY(1.0F);
        jLabel8.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        reset6.add(jLabel8);

        Box.Filler filler35 = new Box.Filler(new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 32767));
        reset6.add(filler35);

        JLabel jLabel9 = new JLabel();
        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel9.setForeground(new java.awt.Color(59, 114, 191));
        jLabel9.setText("Pin Selection");
        jLabel9.setAlignmentY(1.0F);
        jLabel9.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        reset6.add(jLabel9);

        Box.Filler filler26 = new Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        reset6.add(filler26);

        return reset6;
    }

}
