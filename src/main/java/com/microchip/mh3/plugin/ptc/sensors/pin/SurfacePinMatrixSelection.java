/*
 * Draws a touch-surface sensor as a grid of fixed 80-pixel cells and lets the user reassign the
 * pin behind each vertical or horizontal channel. fnaddSurfaceMatrixView reads the channel-to-pin
 * maps from the shared surface device panel. It places channel captions on the left and top, pin
 * labels on the right and bottom, and an icon cell at each crossing. Clicking a pin label opens a
 * modal PinPopPannel listing every pin, with pins held by this surface shown gray and pins held by
 * other sensors shown red. Picking a pin swaps it with its current owner in the maps, the channel
 * managers and the axis labels. The outer fields (objSurface, the label lists, objPopup,
 * jlabel_error) are shared by the dialog and the update methods, so the view must be built before
 * any popup is shown.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.tools.HUtils;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Owns one absolutely positioned backing panel that it fills and empties on demand, and the modal
 * pin dialog opened from it.
 */
public class SurfacePinMatrixSelection {

    /**
     * Cell size used only by the two size calculations; the layout code repeats the literal 80 for
     * the same cell size.
     */
    public final int WIDTH = 80, HEIGHT = 80;
    private int GRID_ROWS;
    private int GRID_COLS;
    /**
     * Null layout, so every child is placed with setBounds on the 80-pixel cell grid.
     */
    private JPanel backingPanel = new JPanel(null);
    private JPanel[][] panelGrid;
    /**
     * Pin labels of the bottom row (horizontal channels) and the right column (vertical channels).
     * Swaps find the label to redraw by scanning these lists for a channel ID.
     */
    ArrayList<JCustomLabel_Surface> array_X_Axis_labels = new ArrayList<JCustomLabel_Surface>();
    ArrayList<JCustomLabel_Surface> array_Y_Axis_labels = new ArrayList<JCustomLabel_Surface>();
    JScrollPane scroll;
    /**
     * Handle to the shared configuration database, taken when the object is created.
     */
    ConfigurationDatabase dB = Database.get();
    /**
     * Pin name arrays, read once in the constructor. A channel map value is an index into one of
     * them, and the popup lists them in index order.
     */
    String sz_xvalues[], sz_yvalues[], sz_self_yvalues[];
    /**
     * Chosen from the active channel manager on each build and set back to false by
     * fnClearSurfaceMatrix. It decides which pin arrays and which update path are used.
     */
    boolean isMutual = false;
    /**
     * Surface device panel read when the grid is built; its two channel maps are read and
     * rewritten by every swap.
     */
    SurfaceDevicePannel objSurface;
    int nHorizontalChannel = 0;
    int nVerticalChannel = 0;

    public SurfacePinMatrixSelection(JScrollPane scrolpane) {
        this.scroll = scrolpane;
        sz_xvalues = MutualCapChannelManager.getInstance().fnReturnX_PinArray();
        sz_yvalues = MutualCapChannelManager.getInstance().fnReturnY_PinArray();
        sz_self_yvalues = SelfCapChannelManager.getInstance().fnreturnYPinArray();

        // A click on empty space in the matrix closes any open symbol popups.
        backingPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                SymbolsCollection.getInstance().fnHidePopUps();
            }
        });
    }

    /**
     * Takes the view down by emptying the label lists and the grid, detaching the panel from the
     * scroll pane and removing every child. fnCreateSurfaceMatrixView only adds components and
     * never removes them, so this must run before a second build or the labels would be doubled.
     */
    public void fnClearSurfaceMatrix() {

        if (backingPanel == null) {
            return;
        }
        isMutual = false;
        array_X_Axis_labels.clear();
        array_Y_Axis_labels.clear();
        panelGrid = null;
        objSurface = null;
        // Detach the panel first so the scroll pane does not keep showing the emptied panel.
        scroll.setViewportView(null);
        this.backingPanel.removeAll();
        backingPanel.revalidate();
        backingPanel.repaint();

    }

    /**
     * Builds the grid onto backingPanel, then puts it into the scroll pane and refreshes the pane.
     */
    public void fnaddSurfaceMatrixView() {
        fnCreateSurfaceMatrixView();
        scroll.setViewportView(this.backingPanel);
        scroll.revalidate();
        scroll.repaint();
    }

    /**
     * Copies the channel counts from the current surface device panel; these become the grid's
     * column and row counts.
     */
    private void fnUpdateRowAndColumnLength() {
        objSurface = SymbolsCollection.getInstance().fngetSurfaceDevicePanelObject();
        nHorizontalChannel = objSurface.nHorizontalChannelsCount;
        nVerticalChannel = objSurface.nVerticalChannelsCount;
    }

    /**
     * Sets the mode and size first, because fngetLayerPaneSize and the panelGrid allocation both
     * read GRID_ROWS and GRID_COLS, which must be set before fnAddGrid runs.
     */
    private void fnCreateSurfaceMatrixView() {

        // Mutual mode only when the active manager is the mutual one; otherwise the flag keeps its
        // earlier value, which is false after a clear.
        if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {
            isMutual = true;
        }
        fnUpdateRowAndColumnLength();

        // Horizontal channels become columns and vertical channels become rows.
        this.GRID_COLS = nHorizontalChannel;
        this.GRID_ROWS = nVerticalChannel;

        backingPanel.setLayout(null);
        backingPanel.setPreferredSize(fngetLayerPaneSize());
        scroll.setPreferredSize(fngetScrollPaneSize());

        backingPanel.setBackground(Color.white);
        // The array is indexed [row][column], matching the i/j loops in fnAddGrid.
        panelGrid = new JPanel[GRID_ROWS][GRID_COLS];

        // Blank 80×80 filler at (0,0), the corner where the caption row and caption column meet.
        backingPanel.add(fngetEmptyPanel());
        fnAddGrid();

        backingPanel.revalidate();
        backingPanel.repaint();
    }

    /**
     * Size of each pin cell in the popup dialog.
     */
    Dimension dim_label = new Dimension(70, 70);
    /**
     * Red note inside the open popup. Every blocked label shows and hides this one shared label,
     * and it is replaced each time a popup is built.
     */
    JLabel jlabel_error;
    /**
     * Popup that is open, or null once closed.
     */
    PinPopPannel objPopup;

    /**
     * Lays out three layers on the null-layout panel. Vertical channels go in rows, with a caption
     * at x=0 and a pin label at x=(cols+1)*80. Horizontal channels go in columns, with a caption
     * at y=0 and a pin label at y=(rows+1)*80. The icon cells fill the area in between. With 3
     * columns, for example, the vertical pin labels sit at x=320.
     */
    private void fnAddGrid() {

        int index = 0;
        // vertical counts down from the last row index and is stored on each Y caption. end_X and
        // end_Y are the right column and bottom row where the pin labels go.
        int vertical = GRID_ROWS - 1, horizontal = 0, end_X, end_Y;

        JLabel_Axis objLabel;
        JCustomLabel_Surface objCustomLabel;
        String szChannelType = "V";

        // Keys are the vertical channel IDs in the map's iteration order; the loop below walks
        // them backwards, so the last key is drawn in the top row.
        ArrayList<Integer> array_channel = new ArrayList<Integer>(objSurface.lhs_Vertical_Channels.keySet());

        //Loop for adding Y-Axis labels
        for (int i = array_channel.size() - 1; i >= 0; i--) {
            // Row positions start at 80 because row 0 is the horizontal caption row.
            int y_coor = ((index + 1) * 80);
            objLabel = new JLabel_Axis("Ch" + array_channel.get(i), JLabel.CENTER);
            objLabel.index = vertical;
            objLabel.setBounds(0, y_coor, 80, 80);
            backingPanel.add(objLabel);
            index++;
            end_X = (GRID_COLS + 1) * 80;
            String szPin;
            int nPinIndex;
            if (isMutual) {
                // In mutual mode a map value of -1 means no pin is assigned; it becomes an empty
                // ID and pin index -1, which is drawn as "--".
                if (objSurface.lhs_Vertical_Channels.get(array_channel.get(i)) == -1) {
                    szPin = "";
                    nPinIndex = -1;
                } else {

                    szPin = sz_yvalues[objSurface.lhs_Vertical_Channels.get(array_channel.get(i))];
                    nPinIndex = HUtils.fnfindIdexOfArray(sz_yvalues, szPin);
                }
            } else {

                // Self mode looks up the pin directly in the self-cap Y array, with no -1 check.
                // The index is found again by searching for the name.
                szPin = sz_self_yvalues[objSurface.lhs_Vertical_Channels.get(array_channel.get(i))];
                nPinIndex = HUtils.fnfindIdexOfArray(sz_self_yvalues, szPin);

            }
            objCustomLabel = fnReturn_JCustomLabel_Surface(szPin, nPinIndex, "Y", szChannelType, true, array_channel.get(i), end_X, y_coor);
            array_Y_Axis_labels.add(objCustomLabel);
            backingPanel.add(objCustomLabel);
            vertical--;
        }

        index = 0;
        horizontal = 0;
        // Horizontal channels are marked "H"; the popup and fnUpdateChannel_Data use this to pick
        // the title and the map to update.
        szChannelType = "H";
        String szAxisType = "X";

        //Loop for adding X-Axis labels
        for (Map.Entry<Integer, Integer> obj : objSurface.lhs_Horizontal_Channels.entrySet()) {
            int x_coor = ((index + 1) * 80);
            objLabel = new JLabel_Axis("Ch" + obj.getKey(), JLabel.CENTER);
            objLabel.index = horizontal;
            objLabel.setBounds(x_coor, 0, 80, 80);
            backingPanel.add(objLabel);
            index++;
            end_Y = ((GRID_ROWS + 1) * 80);
            String szPin;
            int nPinIndex;
            if (isMutual) {
                szAxisType = "X";
                if (obj.getValue() == -1) {
                    szPin = "";
                    nPinIndex = -1;
                } else {
                    szPin = sz_xvalues[obj.getValue()];
                    nPinIndex = HUtils.fnfindIdexOfArray(sz_xvalues, szPin);
                }
            } else {
                // Self-cap uses only Y pins, so in self mode the horizontal labels are also of
                // axis "Y" and their popup lists the self Y pins.
                szAxisType = "Y";
                szPin = sz_self_yvalues[obj.getValue()];
                nPinIndex = HUtils.fnfindIdexOfArray(sz_self_yvalues, szPin);
            }
            objCustomLabel = fnReturn_JCustomLabel_Surface(szPin, nPinIndex, szAxisType, szChannelType, true, obj.getKey(), x_coor, end_Y);
            array_X_Axis_labels.add(objCustomLabel);
            backingPanel.add(objCustomLabel);
        }

        // Icon cells only decorate the grid; they have no click handler and nothing reads them
        // back except through panelGrid.
        for (int i = 0; i < GRID_ROWS; i++) {
            int y_coor = ((i + 1) * 80);
            for (int j = 0; j < GRID_COLS; j++) {
                int x_coor = ((j + 1) * 80);
                this.panelGrid[i][j] = fngetReturnJPanel();
                this.panelGrid[i][j].setBounds(x_coor, y_coor, 80, 80);
                JLabel_Grid jlabel = new JLabel_Grid("", JLabel.CENTER);
                jlabel.setIcon(surface_pin_image);
                this.panelGrid[i][j].add(jlabel);
                backingPanel.add(this.panelGrid[i][j]);
            }
        }
    }

    /**
     * Builds a pin label that opens the popup when clicked. Pin index -1 shows "--"; any other
     * index shows the ID's first and third space-separated words on two lines.
     */
    private JCustomLabel_Surface fnReturn_JCustomLabel_Surface(String szID, int nPinNumber, String szAxisType, String szChannelType, boolean isPopUpType, int nChannelID, int X, int Y) {
        JCustomLabel_Surface objCustomLabel = new JCustomLabel_Surface(szID, nPinNumber, szAxisType, isPopUpType);
        if (nPinNumber == -1) {
            objCustomLabel.setText("--");
        } else {
            objCustomLabel.fnSetText(fnget_NonHightlightLabelString(szID), objCustomLabel);
        }
        objCustomLabel.nChannelID = nChannelID;
        objCustomLabel.szChannelStr = "Ch" + nChannelID;
        objCustomLabel.szChannelType = szChannelType;
        objCustomLabel.setBounds(X, Y, 80, 80);
        return objCustomLabel;
    }

    /**
     * Bold caption for a channel, such as "Ch3".
     */
    class JLabel_Axis extends JLabel {

        private int index;

        public JLabel_Axis(String text, int horizontalAlignment) {
            super(text, horizontalAlignment);
            setFont(new Font("Tahoma", Font.BOLD, 14));
        }
    }

    class JLabel_Grid extends JLabel {

        public JLabel_Grid(String text, int horizontalAlignment) {
            super(text, horizontalAlignment);
        }
    }
    /**
     * Loaded from the classpath when the object is created and shared by every grid cell.
     */
    ImageIcon surface_pin_image = new ImageIcon(getClass().getResource("/resources/Surface_Pin.png"));

    /**
     * One clickable pin label used in two roles. On the axes it opens the pin popup; inside the
     * popup it applies the chosen pin. It carries the pin and channel data that the swap logic
     * reads and rewrites.
     */
    class JCustomLabel_Surface extends JLabel {

        public String[] szData;
        private String szID = "";
        public String szAxisType = "";
        public String szChannelType = "";
        public String szChannelStr = "";
        boolean isConfigured = false;
        /**
         * Index into the pin array for this label's axis; -1 means no pin assigned.
         */
        public int nPinIndex = -1;
        public int nChannelID = -1;

        /**
         * Also stores the display name, which becomes "Current Assigned Pin" in the heading and is
         * copied to the parent label after a selection.
         */
        public JCustomLabel_Surface(String szID, int nIndex, String szType, boolean isPopupType) {
            this.szID = szID;
            this.szAxisType = szType;
            this.nPinIndex = nIndex;
            setBackground(Color.white);
            setHorizontalAlignment(CENTER);
            setFont(new Font("Tahoma", Font.BOLD, 11));
            setCursor(new Cursor(Cursor.HAND_CURSOR));
            setToolTipText("Click here to change pin");

            // Axis labels open the dialog on mouse press; both kinds turn gray while hovered.
            if (isPopupType) {
                addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent me) {

                        fnShowPinPopUPWindow(me);
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        setOpaque(true);
                        setBackground(new Color(211, 211, 211));
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        setOpaque(false);
                        setBackground(Color.white);
                    }
                });
            } else {

                addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent me) {
                        fnUpdateModfiedSymbol(me);
                        fnClosePopUpWindow();
                    }

                    @Override
                    public void mouseEntered(MouseEvent e) {
                        setOpaque(true);
                        setBackground(new Color(211, 211, 211));
                    }

                    @Override
                    public void mouseExited(MouseEvent e) {
                        setOpaque(false);
                        setBackground(Color.white);
                    }
                });

            }
        }

        /**
         * The text must contain at least one ">" (as fnget_NonHightlightLabelString produces);
         * otherwise szData has one element and reading szData[1] throws.
         */
        private void fnSetText(String szData, JCustomLabel_Surface jlabel) {
            jlabel.szData = fngetSplitString(szData);
            jlabel.setText("<html><center>" + jlabel.szData[0] + "<br/>" + jlabel.szData[1] + "</center></html>");
        }
    }

    /**
     * Red popup entry for a pin held by another sensor. It cannot be selected; pressing it only
     * shows the shared note, and leaving it hides the note again. The dialog is re-packed each
     * time so its height follows the note.
     */
    class JCustomLabel_Blocked extends JLabel {

        public String[] szData;

        public JCustomLabel_Blocked() {
            setHorizontalAlignment(JLabel.CENTER);
            setFont(new Font("Tahoma", Font.BOLD, 11));
            setForeground(Color.RED);
            setToolTipText("Configured by other devices like button, slider and wheels.");
            setCursor(new Cursor(Cursor.HAND_CURSOR));

            // The handlers read jlabel_error and objPopup when they fire, after the constructor of
            // PinPopPannel has created both.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent me) {
                    jlabel_error.setVisible(true);
                    objPopup.pack();
                    objPopup.revalidate();
                    objPopup.repaint();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    jlabel_error.setVisible(false);
                    objPopup.pack();
                    objPopup.revalidate();
                    objPopup.repaint();
                }
            });

        }

        private void fnSetText(String szData, JCustomLabel_Blocked jlabel) {
            jlabel.szData = fngetSplitString(szData);
            jlabel.setText("<html><center>" + jlabel.szData[0] + "<br/>" + jlabel.szData[1] + "</center></html>");
        }
    }

    /**
     * Splits on every ">", so "a>b" gives ["a", "b"].
     */
    public String[] fngetSplitString(String value) {
        return value.split(">");
    }

    /**
     * Modal pin chooser for one axis label. The parent label is kept so the selection handler
     * knows which channel is being changed.
     */
    class PinPopPannel extends JDialog {

        public JCustomLabel_Surface current_parent_label;
        public int nCHannelID;

        /**
         * sz_values is the full pin list for the axis. graylist maps a channel ID to the pin index
         * it holds on this surface. array_red_List holds the pin indices used by other sensors.
         */
        public PinPopPannel(Frame parent, boolean modal, JCustomLabel_Surface jlabel_parent, String sz_values[], HashMap<Integer, Integer> graylist, ArrayList<Integer> array_red_List) {

            super(parent, modal);
            this.current_parent_label = jlabel_parent;
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            setBackground(new java.awt.Color(255, 255, 255));
            setResizable(false);
            setAlwaysOnTop(true);

            JPanel jpanel_parent = new JPanel();
            jpanel_parent.setLayout(new BorderLayout());
            jpanel_parent.setBackground(Color.WHITE);
            jpanel_parent.setBorder(new LineBorder(Color.blue, 1));

            JPanel jpanel_parent_emptyborder = new JPanel();
            jpanel_parent_emptyborder.setLayout(new GridBagLayout());
            jpanel_parent_emptyborder.setBackground(Color.WHITE);
            jpanel_parent_emptyborder.setBorder(new EmptyBorder(10, 10, 10, 10));

            int nX = 0;
            int nY = 0;

            for (int i = 0; i < sz_values.length; i++) {
                JPanel jpanel = fngetReturnJPanel();
                jpanel.setPreferredSize(dim_label);
                jpanel.setBorder(new LineBorder(Color.BLACK));

                // Lays the pins out eight per row. Pins 0–7 go to row 0, and at pin 8 nX wraps
                // from 8 to 0 and nY becomes 1.
                if (nX == 8) {
                    nX = 0;
                    nY++;
                }

                // Red takes precedence: a pin held by another device is never offered, even if it
                // is also gray.
                if (array_red_List.contains(i)) {
                    JCustomLabel_Blocked jlabel_block = new JCustomLabel_Blocked();
                    jlabel_block.fnSetText(fnget_NonHightlightLabelString(sz_values[i]), jlabel_block);
                    jpanel.add(jlabel_block);
                    jpanel.setBorder(new LineBorder(Color.red, 1));
                    jpanel_parent_emptyborder.add(jpanel, HUtils.createGbc(nX++, nY));

                } else {
                    JCustomLabel_Surface jlabel_select = new JCustomLabel_Surface(sz_values[i], i, jlabel_parent.szAxisType, false);
                    jlabel_select.setBorder(new EmptyBorder(3, 3, 3, 3));
                    jlabel_select.fnSetText(fnget_NonHightlightLabelString(sz_values[i]), jlabel_select);

                    // A gray pin records which surface channel holds it, so a selection can give
                    // that channel the parent's old pin. An unheld pin keeps channel ID -1.
                    if (graylist.containsValue(i)) {
                        jpanel.setBackground(new Color(211, 211, 211));
                        jlabel_select.isConfigured = true;
                        jlabel_select.nChannelID = fnGetkey_ByValue(graylist, i);
                    }
                    jpanel.add(jlabel_select);
                    jpanel_parent_emptyborder.add(jpanel, HUtils.createGbc(nX++, nY));
                }
            }

            jpanel_parent.add(jpanel_parent_emptyborder);
            setLayout(new BorderLayout());
            JPanel jpanel_temp = new JPanel();
            jpanel_temp.setBackground(Color.WHITE);
            jpanel_temp.setBorder(new EmptyBorder(10, 10, 25, 10));
            jpanel_temp.add(jpanel_parent);
            add(fngetPanelOtherHeadings(jlabel_parent), BorderLayout.NORTH);
            add(jpanel_temp, BorderLayout.CENTER);

            // Built after the grid but before pack, so the hidden note's row is already in the
            // dialog when a blocked label first shows it.
            jlabel_error = new JLabel();
            jlabel_error.setFont(new Font("Tahoma", Font.PLAIN, 14));
            jlabel_error.setBackground(Color.white);
            jlabel_error.setText("<html>Note: This pin is already assigned for button, slider or wheel. Re-assign the pin to use it for surface "
                    + "<br>configuration.</html> ");
            jlabel_error.setForeground(Color.red);
            jlabel_error.setBorder(new EmptyBorder(0, 10, 15, 0));
            jlabel_error.setVisible(false);

            JPanel jpanel_error = new JPanel();
            jpanel_error.setLayout(new FlowLayout(FlowLayout.LEFT));
            jpanel_error.setBackground(Color.white);
            jpanel_error.add(jlabel_error);
            add(jpanel_error, BorderLayout.SOUTH);
            pack();
        }

        /**
         * Heading with the channel and its current pin. The dialog title follows the parent's
         * channel type: "H" means horizontal, anything else vertical.
         */
        private JPanel fngetPanelOtherHeadings(JCustomLabel_Surface jlabel_parent) {

            JPanel jpanel_heading = new JPanel();
            jpanel_heading.setBackground(Color.WHITE);
            BoxLayout layout_temp = new BoxLayout(jpanel_heading, BoxLayout.Y_AXIS);
            jpanel_heading.setLayout(layout_temp);

            JLabel jLabel_Heading = fnReturnJLabelFormate(14);
            if (jlabel_parent.szChannelType.equals("H")) {
                setTitle("HORIZONTAL PIN CONFIGURATION");
                jLabel_Heading.setText("Horizontal Selected Channel : " + jlabel_parent.szChannelStr);
            } else {
                setTitle("VERTICAL PIN CONFIGURATION");
                jLabel_Heading.setText("Vertical Selected Channel : " + jlabel_parent.szChannelStr);
            }

            jpanel_heading.add(jLabel_Heading);
            jpanel_heading.add(fnReturnJSeparator());

            JLabel jlabel_SizeHeading = fnReturnJLabelFormate(12);
            jlabel_SizeHeading.setText("Current Assigned Pin : " + jlabel_parent.szID);
            jpanel_heading.add(jlabel_SizeHeading);
            jpanel_heading.add(fnReturnJSeparator());

            JLabel jlabelnote = fnReturnJLabelFormate(12);
            jlabelnote.setText("Note: Click on new pin to modify assigned pin");
            jpanel_heading.add(jlabelnote);

            return jpanel_heading;
        }
    }

    /**
     * Linear scan that returns the first key in iteration order whose value equals nValue, or -1
     * if there is none. -1 also stands for "no channel" elsewhere in this class.
     */
    private Integer fnGetkey_ByValue(HashMap<Integer, Integer> lhs, int nValue) {

        for (Map.Entry<Integer, Integer> obj : lhs.entrySet()) {
            if (obj.getValue() == nValue) {
                return obj.getKey();
            }
        }

        return -1;
    }

    /**
     * Safe to call when no popup is open; clearing the field marks that no dialog is active.
     */
    private void fnClosePopUpWindow() {
        if (objPopup != null) {
            objPopup.dispose();
            objPopup = null;
        }
    }

    /**
     * Applies a popup selection. The chosen pin goes to the parent channel, and the channel that
     * held that pin (if any) gets the parent's old pin in return. Both axis labels are redrawn to
     * match.
     */
    private void fnUpdateModfiedSymbol(MouseEvent evt) {

        JCustomLabel_Surface jlabelCurrent_selected = (JCustomLabel_Surface) evt.getSource();
        JCustomLabel_Surface current_parent_label = objPopup.current_parent_label;

        int nParentPin = current_parent_label.nPinIndex;
        int nParentChannelID = current_parent_label.nChannelID;

        int nCurrentPin = jlabelCurrent_selected.nPinIndex;
        int nCurrentChannelID = jlabelCurrent_selected.nChannelID;

        // The chosen pin already belongs to this channel, so nothing changes. An unheld pin has
        // channel ID -1 and never matches.
        if (nParentChannelID == nCurrentChannelID) {
            return;
        }

        // The parent's map entry is written before the swap, and the swap below reads the old pin
        // from nParentPin, captured earlier.
        fnUpdateChannel_Data(current_parent_label, nParentChannelID, nCurrentPin);

        if (isMutual) {
            fnUpdatePinAndSymbolData_Mutual(nCurrentChannelID, nCurrentPin, nParentPin, nParentChannelID, jlabelCurrent_selected, current_parent_label);

        } else {
            fnUpdatePinAndSymbolData_Self(nCurrentChannelID, nCurrentPin, nParentPin, nParentChannelID, jlabelCurrent_selected, current_parent_label);
        }

        // Redraws the parent label last with the chosen pin's name and index.
        fnUpdate_JSurfaceLabelDetails(current_parent_label, jlabelCurrent_selected.szID, nCurrentPin);
    }

    /**
     * Self-mode swap. The owner channel, looked up first in the vertical map and then in the
     * horizontal map, receives the parent's old pin. The channel manager is updated for the owner
     * only when the chosen pin was held, and always for the parent.
     */
    private void fnUpdatePinAndSymbolData_Self(int nCurrentChannelID, int nCurrentPin, int nParentPin,
            int nParentChannelID, JCustomLabel_Surface jlabel_Current, JCustomLabel_Surface current_parent_label) {

        // An unheld pin has owner -1; when neither map has that key, no label changes.
        if (objSurface.lhs_Vertical_Channels.containsKey(nCurrentChannelID)) {
            objSurface.lhs_Vertical_Channels.put(nCurrentChannelID, nParentPin);
            fnUpDate_AxisLabels(array_Y_Axis_labels, nCurrentChannelID, nParentPin, current_parent_label);

        } else if (objSurface.lhs_Horizontal_Channels.containsKey(nCurrentChannelID)) {
            objSurface.lhs_Horizontal_Channels.put(nCurrentChannelID, nParentPin);
            fnUpDate_AxisLabels(array_X_Axis_labels, nCurrentChannelID, nParentPin, current_parent_label);
        }

        // Release before set inside fnUpdate_SelfPin. The owner is updated first, so the parent's
        // new pin is written after the owner gives it up.
        if (jlabel_Current.isConfigured) {
            fnUpdate_SelfPin(nCurrentChannelID, nParentPin);
        }

        fnUpdate_SelfPin(nParentChannelID, nCurrentPin);
    }

    /**
     * Mutual-mode swap. An owner on the same axis gets the parent's old pin directly. An owner on
     * the other axis held the pin through a common X/Y pin, so its entry is cleared to -1 instead.
     * The channel managers and the surface's pin combinations are then recomputed.
     */
    private void fnUpdatePinAndSymbolData_Mutual(int nCurrentChannelID, int nCurrentPin, int nParentPin,
            int nParentChannelID, JCustomLabel_Surface jlabel_Current, JCustomLabel_Surface current_parent_label) {

        // A vertical parent is choosing a Y pin, so only the vertical map can take a direct swap.
        if (current_parent_label.szChannelType.equals("V")) {

            if (objSurface.lhs_Vertical_Channels.containsKey(nCurrentChannelID)) {
                objSurface.lhs_Vertical_Channels.put(nCurrentChannelID, nParentPin);
                fnUpDate_AxisLabels(array_Y_Axis_labels, nCurrentChannelID, nParentPin, current_parent_label);
            } else {
                // Maps the chosen Y pin to its common X index. If a horizontal channel holds that
                // X index, it loses its pin.
                int nXindex = MutualCapChannelManager.getInstance().fngetCommonPin_X_Index(nCurrentPin);
                if (nXindex != -1 && objSurface.lhs_Horizontal_Channels.containsValue(nXindex)) {

                    // nParentPin becomes -1 here, so the later fnUpdate_MutualPin call for the
                    // owner also writes "no pin".
                    nParentPin = -1;
                    objSurface.lhs_Horizontal_Channels.put(fnGetkey_ByValue(objSurface.lhs_Horizontal_Channels, nXindex), nParentPin);
                    fnSet_AxisLabels_None(array_X_Axis_labels, nCurrentChannelID, nParentPin);
                }
            }

        } else {
            if (objSurface.lhs_Horizontal_Channels.containsKey(nCurrentChannelID)) {
                objSurface.lhs_Horizontal_Channels.put(nCurrentChannelID, nParentPin);
                fnUpDate_AxisLabels(array_X_Axis_labels, nCurrentChannelID, nParentPin, current_parent_label);
            } else if (MutualCapChannelManager.getInstance().lhm_common_pin_int.containsKey(nCurrentPin)) {
                int nYpin = MutualCapChannelManager.getInstance().lhm_common_pin_int.get(nCurrentPin);
                if (objSurface.lhs_Vertical_Channels.containsValue(nYpin)) {
                    nParentPin = -1;
                    objSurface.lhs_Vertical_Channels.put(fnGetkey_ByValue(objSurface.lhs_Vertical_Channels, nYpin), nParentPin);
                    fnSet_AxisLabels_None(array_Y_Axis_labels, nCurrentChannelID, nParentPin);

                }
            }
        }

        // Owner first, then parent, the same as in self mode. The point's other coordinate stays
        // -1.
        if (jlabel_Current.isConfigured) {
            fnUpdate_MutualPin(nCurrentChannelID, current_parent_label.szAxisType, nParentPin);
        }
        fnUpdate_MutualPin(nParentChannelID, current_parent_label.szAxisType, nCurrentPin);
        fnUpdate_JSurfaceLabelDetails(current_parent_label, jlabel_Current.szID, nCurrentPin);

        // Runs after both maps are final, so the combinations reflect the swapped pins.
        objSurface.fnSurface_UpdatePinCombinations_Mutual();
    }

    /**
     * Redraws the first label whose channel ID matches. It takes the display name from
     * jlabel_Current but the index from nParentPin.
     */
    private void fnUpDate_AxisLabels(ArrayList<JCustomLabel_Surface> array_Axis_labels, int nCurrentChannelID, int nParentPin, JCustomLabel_Surface jlabel_Current) {
        for (JCustomLabel_Surface objXLabel : array_Axis_labels) {
            if (objXLabel.nChannelID == nCurrentChannelID) {
                fnUpdate_JSurfaceLabelDetails(objXLabel, jlabel_Current.szID, nParentPin);
                break;
            }
        }
    }

    /**
     * Marks the matching label as having no pin. This does not change the map, which the caller
     * updates.
     */
    private void fnSet_AxisLabels_None(ArrayList<JCustomLabel_Surface> array_Axis_labels, int nCurrentChannelID, int nYPin) {
        for (JCustomLabel_Surface objXLabel : array_Axis_labels) {
            if (objXLabel.nChannelID == nCurrentChannelID) {
                objXLabel.szID = "";
                objXLabel.nPinIndex = nYPin;
                objXLabel.setText("--");
                break;
            }
        }
    }

    /**
     * Sets the name and index together, so the label's text and data match; index -1 always shows
     * "--".
     */
    private void fnUpdate_JSurfaceLabelDetails(JCustomLabel_Surface jlabel_update, String szID, int nCurrentPin) {
        jlabel_update.szID = szID;
        jlabel_update.nPinIndex = nCurrentPin;
        if (nCurrentPin == -1) {
            jlabel_update.setText("--");
        } else {
            jlabel_update.fnSetText(fnget_NonHightlightLabelString(jlabel_update.szID), jlabel_update);
        }
    }

    /**
     * Writes to the horizontal map for "H" labels and to the vertical map otherwise, adding the
     * key if it is missing.
     */
    private void fnUpdateChannel_Data(JCustomLabel_Surface current_parent_label, int nChannelId, int nPinIndex) {

        if (current_parent_label.szChannelType.equals("H")) {

            objSurface.lhs_Horizontal_Channels.put(nChannelId, nPinIndex);
        } else {
            objSurface.lhs_Vertical_Channels.put(nChannelId, nPinIndex);
        }
    }

    /**
     * Builds a point with only the axis coordinate set. For axis "X" and index 5 the point is
     * (5,-1); for "Y" it is (-1,5).
     */
    private void fnUpdate_MutualPin(int nChannelID, String szAxisType, int nIndex) {
        Point point = new Point(-1, -1);
        if (szAxisType.equals("X")) {
            point.x = nIndex;
        } else {
            point.y = nIndex;
        }
        // Releases the channel's old pin before setting the new one.
        MutualCapChannelManager.getInstance().fnReleseAvailablePIN(nChannelID);
        MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(nChannelID, point);
    }

    private void fnUpdate_SelfPin(int nChannelID, int nYPin) {
        SelfCapChannelManager.getInstance().fnReleseAvailablePIN(nChannelID);
        SelfCapChannelManager.getInstance().fnSetY_PINSymbol(nChannelID, nYPin);
    }

    /**
     * Closes any earlier popup, builds the gray and red lists for the clicked label's axis and
     * mode, and opens a modal dialog. setVisible blocks here until a selection or close disposes
     * it.
     */
    private void fnShowPinPopUPWindow(MouseEvent evt) {
        fnClosePopUpWindow();

        JCustomLabel_Surface jlabelCurrent = (JCustomLabel_Surface) evt.getSource();
        HashMap<Integer, Integer> arra_gray_list;
        ArrayList<Integer> array_red_List;
        if (isMutual) {
            arra_gray_list = fngetGrayColorPinsList_Mutual(jlabelCurrent.szAxisType);
            array_red_List = fngetOtherDevicesPinList_Mutual(jlabelCurrent.szAxisType, arra_gray_list);
        } else {
            arra_gray_list = fngetGrayColorPinsList_Self();
            array_red_List = fngetOtherDevicesPinList_Self();
        }

        // X labels always list the X pins. Y labels list the mutual or self Y pins depending on
        // mode.
        if (jlabelCurrent.szAxisType.equals("X")) {
            objPopup = new PinPopPannel(null, true, jlabelCurrent, sz_xvalues, arra_gray_list, array_red_List);
        } else {
            if (isMutual) {
                objPopup = new PinPopPannel(null, true, jlabelCurrent, sz_yvalues, arra_gray_list, array_red_List);
            } else {
                objPopup = new PinPopPannel(null, true, jlabelCurrent, sz_self_yvalues, arra_gray_list, array_red_List);
            }
        }

        objPopup.setLocationRelativeTo(jlabelCurrent);
        // Overrides the relative placement just made and puts the dialog at the centre of the
        // screen.
        centreWindow(objPopup);
        objPopup.setVisible(true);
    }

    /**
     * Lists the pins this surface holds on the requested axis, keyed by channel ID. A channel on
     * the other axis also counts when its pin has a common counterpart on this axis, because that
     * physical pin is then in use.
     */
    private HashMap<Integer, Integer> fngetGrayColorPinsList_Mutual(String szAxisType) {
        HashMap<Integer, Integer> blockList = new HashMap<Integer, Integer>();

        if (szAxisType.equals("Y")) {

            // Unassigned entries carry -1 and never match a pin index in the dialog.
            blockList.putAll(objSurface.lhs_Vertical_Channels);

            for (Map.Entry<Integer, Integer> obj : objSurface.lhs_Horizontal_Channels.entrySet()) {

                // The common Y index is turned into a name and searched again, which yields the
                // first Y index with that name.
                if (MutualCapChannelManager.getInstance().lhm_common_pin_int.containsKey(obj.getValue())) {
                    blockList.put(obj.getKey(), HUtils.fnfindIdexOfArray(sz_yvalues, sz_yvalues[MutualCapChannelManager.getInstance().lhm_common_pin_int.get(obj.getValue())]));
                }
            }

        } else {
            blockList.putAll(objSurface.lhs_Horizontal_Channels);

            for (Map.Entry<Integer, Integer> obj : objSurface.lhs_Vertical_Channels.entrySet()) {

                // -1 means this Y pin has no common X pin, so it blocks nothing on the X axis.
                int nXIndex = MutualCapChannelManager.getInstance().fngetCommonPin_X_Index(obj.getValue());
                if (nXIndex == -1) {
                    continue;
                }
                blockList.put(obj.getKey(), HUtils.fnfindIdexOfArray(sz_xvalues, sz_xvalues[nXIndex]));
            }

        }
        return blockList;
    }

    /**
     * In self mode both axes share the Y pins, so all surface channels count. A horizontal entry
     * replaces a vertical one with the same channel ID.
     */
    private HashMap<Integer, Integer> fngetGrayColorPinsList_Self() {
        HashMap<Integer, Integer> blockList = new HashMap<Integer, Integer>();

        blockList.putAll(objSurface.lhs_Vertical_Channels);
        blockList.putAll(objSurface.lhs_Horizontal_Channels);

        return blockList;

    }

    /**
     * Collects the self-cap Y pin of every configured channel on every sensor panel except surface
     * panels; these pins are shown red and cannot be chosen.
     */
    private ArrayList<Integer> fngetOtherDevicesPinList_Self() {
        ArrayList<Integer> otherdevicespin = new ArrayList<Integer>();
        for (SensorPanelInterface objSensor : SensorsPane.lhmDev_Postion.keySet()) {
            if (objSensor instanceof SurfaceDevicePannel) {
                continue;
            }
            Channel[] channel = objSensor.fngetCofniguredChannelsList();

            for (Channel obj : channel) {
                // The channel ID is used as the key into the manager's Y pin table to get that
                // channel's pin index.
                otherdevicespin.add(SelfCapChannelManager.getInstance().fngetYPinObject().get(obj.fngetChannelID()));
            }
        }

        return otherdevicespin;
    }

    /**
     * With no other sensor panel present, nothing is blocked. Otherwise the surface panel decides,
     * given the pin count and the gray pin indices.
     */
    private ArrayList<Integer> fngetOtherDevicesPinList_Mutual(String szAxisType, HashMap<Integer, Integer> grayColorList) {

        if (!fnCheckForOhterDevices()) {
            return new ArrayList<Integer>();
        }

        ArrayList<Integer> otherdevicespin;
        ArrayList<Integer> grayList = new ArrayList<Integer>(grayColorList.values());

        if (szAxisType.equals("X")) {
            otherdevicespin = objSurface.fngetNonConfigurableX_Values_Surface_Mutual(sz_xvalues.length, grayList);
        } else {
            otherdevicespin = objSurface.fngetNonConfigurableY_Values_Surface_Mutual(sz_yvalues.length, grayList);
        }

        return otherdevicespin;
    }

    /**
     * Blank white corner cell at (0,0).
     */
    private JPanel fngetEmptyPanel() {

        JPanel jpanel = new JPanel();
        JLabel jlabel = new JLabel("");
        jlabel.setBackground(Color.white);
        jpanel.add(jlabel);
        jpanel.setBounds(0, 0, 80, 80);
        jpanel.setBackground(Color.white);
        return jpanel;
    }

    /**
     * White cell with BorderLayout, so its single child fills it.
     */
    private JPanel fngetReturnJPanel() {

        JPanel jPanel = new JPanel();
        jPanel.setBackground(Color.white);
        jPanel.setLayout(new BorderLayout());
        return jPanel;
    }

    /**
     * Covers the caption column or row, the grid and the pin column or row, at 81 pixels per cell.
     * For example, 4 columns and 3 rows give 486 × 405.
     */
    private Dimension fngetLayerPaneSize() {
        return new Dimension((WIDTH + 1) * (GRID_COLS + 2), (HEIGHT + 1) * (GRID_ROWS + 2));
    }

    /**
     * One cell larger than the grid in each direction. For the same 4×3 grid this gives 400 × 320,
     * which is smaller than the panel size.
     */
    private Dimension fngetScrollPaneSize() {
        return new Dimension((WIDTH) * (GRID_COLS + 1), (HEIGHT) * (GRID_ROWS + 1));
    }

    private JLabel fnReturnJLabelFormate(int nfontSize) {
        JLabel jlabel = new JLabel();
        jlabel.setFont(new Font("Tahoma", Font.BOLD, nfontSize));
        jlabel.setForeground(new Color(59, 114, 191));
        jlabel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        jlabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return jlabel;
    }

    /**
     * Keeps the first and third space-separated words joined by ">", so "a b c d" becomes "a>c".
     * With fewer than three words the split array is too short and content[2] throws.
     */
    private String fnget_NonHightlightLabelString(String szValue) {

        String content[] = szValue.split(" ");
        szValue = content[0] + ">" + content[2];

        return szValue;

    }

    private JSeparator fnReturnJSeparator() {
        JSeparator greenSeparator9 = new javax.swing.JSeparator();
        greenSeparator9.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator9.setMaximumSize(new java.awt.Dimension(32767, 2));
        return greenSeparator9;
    }

    /**
     * Centres on the whole screen. For a 1920×1080 screen and a 600×400 dialog, the corner goes to
     * (660, 340).
     */
    private void centreWindow(JDialog obj) {
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (int) ((dimension.getWidth() - obj.getWidth()) / 2);
        int y = (int) ((dimension.getHeight() - obj.getHeight()) / 2);
        obj.setLocation(x, y);
    }

    /**
     * True as soon as any panel in the sensor layout is not a surface panel.
     */
    private boolean fnCheckForOhterDevices() {
        for (SensorPanelInterface objSensor : SensorsPane.lhmDev_Postion.keySet()) {
            if (!(objSensor instanceof SurfaceDevicePannel)) {
                return true;
            }
        }
        return false;
    }

}
