/*
 * Builds the pin-selection view that is placed in a shared scroll pane. fnAddPINData chooses the
 * view. "Normal" builds a column with one row for each ButtonDevicePannel found in the source
 * panel. Any other value hands off to a MatrixSelection that is created once and reused. Each row
 * shows the button label, a read-only channel ID and one or two combo boxes passed to Binder.bind
 * with database keys that end in the channel ID. The bPinSelectionTabShown flag allows one build
 * per show, and fnClearPINData empties the views and resets the flag so the next fnAddPINData
 * builds again.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PinSelection {

    /**
     * Panel whose child components are scanned for button panels; the same panel is handed to
     * MatrixSelection.
     */
    JPanel jpanel_source;
    DefaultDatabaseAgent agent;
    public MatrixSelection objMatrix;
    JScrollPane scrollpane;
    JPanel jpanel_pinData_Normal_flow;
    /**
     * Set after the first successful fnAddPINData and reset only by fnClearPINData, so the view is
     * built at most once between clears.
     */
    boolean bPinSelectionTabShown = false;

    /**
     * This is the general constructor of the class.
     */
    public PinSelection(JPanel jpanel_source, JScrollPane scrollPane) {
        this.jpanel_source = jpanel_source;
        // Every combo box row binds through this one agent, created for MainView.COMPONENT_ID.
        this.agent = new DefaultDatabaseAgent(MainView.COMPONENT_ID);
        this.scrollpane = scrollPane;
        // The flow panel lives as long as this object: it is the scroll pane's viewport in normal
        // mode and is emptied, not replaced, by fnClearPINData.
        jpanel_pinData_Normal_flow = new JPanel();
        jpanel_pinData_Normal_flow.setBackground(Color.white);
        jpanel_pinData_Normal_flow.setLayout(new FlowLayout(FlowLayout.LEFT));
    }

    public void fnAddPINData(String szPinSelectionType) {
        // Later calls do nothing until a clear, because the flow panel is not emptied here and a
        // rebuild would append a second column of rows.
        if (this.bPinSelectionTabShown) {
            return;
        }

        // The match is exact and case-sensitive, so any other string, such as "normal", selects
        // the matrix view; a null argument throws NullPointerException here.
        if (szPinSelectionType.equals("Normal")) {
            this.fngetNormalPinSelectionPanel();

        } else {
            fngetMatrixPinSelectionPanel();
        }

        this.bPinSelectionTabShown = true;
    }

    // This method creates a normal pin selection GUI
    private void fngetNormalPinSelectionPanel() {
        Component[] components = this.jpanel_source.getComponents();

        // The viewport is switched before the empty check, so with no sensors the scroll pane
        // still shows the empty flow panel instead of whatever view it held before.
        this.scrollpane.setViewportView(this.jpanel_pinData_Normal_flow);
        // it is empty return
        if (components.length == 0) {
            this.scrollpane.revalidate();
            this.scrollpane.repaint();
            return;
        }
        
        // A placeholder only; it is overwritten from each button panel before it is used.
        int nchannelID = -1;
        JSeparator spinSelect;

        JPanel jpanel_pinData_Normal = new JPanel();
        jpanel_pinData_Normal.setLayout(new BoxLayout(jpanel_pinData_Normal, BoxLayout.PAGE_AXIS));
        jpanel_pinData_Normal.add(this.fngetHeadingPanel());
        JSeparator tempspinSelect = new JSeparator();
        tempspinSelect.setForeground(new Color(51, 204, 0));
        // A Short.MAX_VALUE width lets this separator span the whole BoxLayout column, while its
        // height is capped at 2 pixels.
        tempspinSelect.setMaximumSize(new Dimension(Short.MAX_VALUE, 2));
        jpanel_pinData_Normal.add(tempspinSelect);

        // Components that are not ButtonDevicePannel are skipped, so with three button panels and
        // one other component the column holds the heading, three rows and three trailing
        // separators, in source-panel order.
        for (Component component : components) {

            ButtonDevicePannel buttonPanel = null;
            if (component instanceof ButtonDevicePannel) {
                buttonPanel = (ButtonDevicePannel) component;
                nchannelID = buttonPanel.channel.fngetChannelID();

                jpanel_pinData_Normal.add(fngetPinSelectionPanel(nchannelID));
                spinSelect = fngetseparator();
                jpanel_pinData_Normal.add(spinSelect);
            }
        }

        jpanel_pinData_Normal.revalidate();
        jpanel_pinData_Normal.repaint();
        // The whole column goes in as a single child of the left-aligned flow panel, which keeps
        // it at its preferred width instead of stretching it to the viewport.
        jpanel_pinData_Normal_flow.add(jpanel_pinData_Normal);

        // Assigning the preferred size
        scrollpane.setPreferredSize(new Dimension(575, 850));

        scrollpane.revalidate();
        scrollpane.repaint();
    }
    // end of fngetNormalPinSelectionPanel

    /**
     * This method creates the matrix selection on first use and shows its
     * matrix view.
     */
    private void fngetMatrixPinSelectionPanel() {
        // Built lazily on the first matrix request; the same instance is then reused and cleared
        // through fnClearMatrix.
        if (this.objMatrix == null) {
            this.objMatrix = new MatrixSelection(this.jpanel_source, this.scrollpane);
        }
        this.objMatrix.fnaddMatrixView();
    }

    private JSeparator fngetseparator() {
        Dimension maxSize;
        JSeparator spinSelect = new JSeparator(SwingConstants.HORIZONTAL);
        // Caps the width at the separator's preferred width and keeps its default maximum height,
        // so BoxLayout cannot widen it past its preferred size.
        maxSize = new Dimension(spinSelect.getPreferredSize().width, spinSelect.getMaximumSize().height);
        spinSelect.setMaximumSize(maxSize);
        return spinSelect;
    }

    /**
     * This method clears any previously shown Pin selection, both the normal
     * panel and the matrix view if present.
     */
    public void fnClearPINData() {
        // The flag is reset first so that the next fnAddPINData rebuilds whichever view is
        // requested.
        bPinSelectionTabShown = false;

        if (jpanel_pinData_Normal_flow != null) {
            fnRemoveAndRepaint(jpanel_pinData_Normal_flow);
        }

        if (this.objMatrix != null) {
            // Only a matrix that has already been created needs clearing; a null matrix means
            // matrix mode was never shown.
            this.objMatrix.fnClearMatrix();
        }

    }

    private void fnRemoveAndRepaint(JPanel jpanel) {
        jpanel.removeAll();
        jpanel.revalidate();
        jpanel.repaint();
    }

    /**
     * Creation of PIN selection panel, Panel contains all the selection combo
     * boxes based on user selection.
     *
     */
    public JPanel fngetPinSelectionPanel(int nChannelID) {
        // The channel ID fills both parameters, so channel 4 gives the label "button 4" and the
        // text "4" in the channel field.
        return this.fnAddPINSelectionRow(nChannelID, nChannelID);
    }

    /**
     * Pin selection row for one channel, for self or mutual capacitive touch.
     *
     */
    public JPanel fnAddPINSelectionRow(int szButtonCount, int szChanelID) {

        // Components are placed in four columns: button label at gridx 0, channel ID at 1, the
        // "Y-Line:" label at 2 and the combo boxes at 3.
        JPanel jpanel = new JPanel(new GridBagLayout());
        jpanel.setBackground(Color.WHITE);

        // Button number
        JLabel jlabelButton = new JLabel();
        jlabelButton.setHorizontalAlignment(SwingConstants.LEFT);
        jlabelButton.setFont(new Font("Tahoma", Font.PLAIN, 14));

        // The first parameter is used only for this label text; the database keys below use the
        // channel parameter.
        jlabelButton.setText("button " + szButtonCount);

        GridBagConstraints gbc_jlabelButton = new GridBagConstraints();
        gbc_jlabelButton.fill = GridBagConstraints.HORIZONTAL;
        gbc_jlabelButton.insets = new Insets(10, 60, 0, 60);
        gbc_jlabelButton.gridx = 0;
        gbc_jlabelButton.ipadx = 30;

        jpanel.add(jlabelButton, gbc_jlabelButton);

        // Channel Number
        final JTextField channelID = new JTextField(7);
        channelID.setEditable(false);
        channelID.setHorizontalAlignment(SwingConstants.CENTER);
        channelID.setBackground(Color.white);
        channelID.setFont(new Font("Tahoma", Font.PLAIN, 14));
        channelID.setText(Integer.toString(szChanelID));

        gbc_jlabelButton = new GridBagConstraints();
        gbc_jlabelButton.fill = GridBagConstraints.HORIZONTAL;
        gbc_jlabelButton.gridx = 1;
        gbc_jlabelButton.insets = new Insets(10, 0, 0, 0);

        jpanel.add(channelID, gbc_jlabelButton);

// Addition of labels
        JLabel jlabel2 = new JLabel();
        jlabel2.setFont(new Font("Tahoma", Font.PLAIN, 14));

        gbc_jlabelButton = new GridBagConstraints();
        gbc_jlabelButton.fill = GridBagConstraints.HORIZONTAL;
        gbc_jlabelButton.insets = new Insets(10, 10, 0, 85);
        gbc_jlabelButton.gridx = 2;
        jlabel2.setText("Y-Line:");
        jpanel.add(jlabel2, gbc_jlabelButton);

        // The channel manager type picks the row layout. Self-capacitive gets one combo box keyed
        // "SELFCAP-INPUT_<id>". Every other manager gets a Y combo box and an X combo box, so
        // channel 2 binds "MUTL-Y-INPUT_2" and "MUTL-X-INPUT_2".
        if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {
            // The combo box is created with no items; only the Binder.bind call below connects it
            // to the agent.
            final JComboBox selfCapInputOptionList = new JComboBox();
            selfCapInputOptionList.setPreferredSize(new Dimension(100, 20));
            gbc_jlabelButton = new GridBagConstraints();
            gbc_jlabelButton.fill = GridBagConstraints.HORIZONTAL;
            gbc_jlabelButton.insets = new Insets(10, 0, 10, 0);
            gbc_jlabelButton.gridx = 3;
            jpanel.add(selfCapInputOptionList, gbc_jlabelButton);
            Binder.bind(selfCapInputOptionList, "SELFCAP-INPUT_" + szChanelID, this.agent);
        } else {

            final JComboBox Y_Line_OptionList = new JComboBox();
            Y_Line_OptionList.setPreferredSize(new Dimension(100, 20));
            gbc_jlabelButton = new GridBagConstraints();
            gbc_jlabelButton.fill = GridBagConstraints.HORIZONTAL;
            gbc_jlabelButton.insets = new Insets(10, 0, 0, 0);
            gbc_jlabelButton.gridx = 3;
            jpanel.add(Y_Line_OptionList, gbc_jlabelButton);
            // The Y binding is made before the X combo box exists; each binding uses its own key,
            // so the two never share a value.
            Binder.bind(Y_Line_OptionList, "MUTL-Y-INPUT_" + szChanelID, this.agent);
            final JComboBox X_Line_OptionList = new JComboBox();
            X_Line_OptionList.setPreferredSize(new Dimension(100, 20));
            gbc_jlabelButton = new GridBagConstraints();
            gbc_jlabelButton.fill = GridBagConstraints.HORIZONTAL;
            gbc_jlabelButton.insets = new Insets(10, 0, 10, 0);
            gbc_jlabelButton.gridx = 3;
            // gridy 1 puts the X combo box under the Y one in the same column. Its bottom inset of
            // 10 matches the spacing of the self-capacitive row.
            gbc_jlabelButton.gridy = 1;
            jpanel.add(X_Line_OptionList, gbc_jlabelButton);
            Binder.bind(X_Line_OptionList, "MUTL-X-INPUT_" + szChanelID, this.agent);

        }
        jpanel.revalidate();
        jpanel.repaint();
        return jpanel;
    } // End of fnAddPINSelectionRow method

    /**
     * Generating and showing the headings for PIN selection panel
     */
    public JPanel fngetHeadingPanel() {
        JLabel jlable;
        Box.Filler filler;
        JPanel jpanel_Heading = new JPanel();
        jpanel_Heading.setBackground(new Color(255, 255, 255));
        // The height is capped at 40 so the PAGE_AXIS BoxLayout cannot stretch the heading
        // vertically, while the width may grow freely.
        jpanel_Heading.setMaximumSize(new Dimension(Short.MAX_VALUE, 40));
        jpanel_Heading.setPreferredSize(new Dimension(168, 35));
        // A 70-pixel horizontal gap separates the headings; aligning on baseline keeps the labels
        // level with one another.
        FlowLayout flowLayout_Pinsetting = new FlowLayout(FlowLayout.LEFT, 70, 5);
        flowLayout_Pinsetting.setAlignOnBaseline(true);
        jpanel_Heading.setLayout(flowLayout_Pinsetting);
        jlable = new JLabel();
        jlable.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jlable.setForeground(new Color(59, 114, 191));
        jlable.setText("Sensor Type");
        jlable.setAlignmentY(Component.TOP_ALIGNMENT);
        jlable.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        jpanel_Heading.add(jlable);
        jlable = new JLabel();
        jlable.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jlable.setForeground(new Color(59, 114, 191));
        jlable.setText("Channel ID");
        jlable.setAlignmentY(Component.TOP_ALIGNMENT);
        jlable.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        jpanel_Heading.add(jlable);
        // This fixed 15-pixel-wide filler adds extra space in front of "Pin Selection", on top of
        // the flow gap.
        filler = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, Short.MAX_VALUE));
        jpanel_Heading.add(filler);
        jlable = new JLabel();
        jlable.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jlable.setForeground(new Color(59, 114, 191));
        jlable.setText("Pin Selection");
        jlable.setAlignmentY(Component.TOP_ALIGNMENT);
        jlable.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        jpanel_Heading.add(jlable);
        // A trailing filler with zero preferred size, placed last in the heading.
        filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, 0));
        jpanel_Heading.add(filler);
        return jpanel_Heading;

    }

}
