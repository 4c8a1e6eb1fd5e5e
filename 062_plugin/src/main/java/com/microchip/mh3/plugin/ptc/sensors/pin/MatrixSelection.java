/*
 * Shows mutual-capacitance channels as a drag-and-drop grid of pins. Column and row headers come
 * from the descriptions of the MUTL-X-INPUT_0 and MUTL-Y-INPUT_0 symbols, and each
 * ButtonDevicePannel in the source panel becomes a channel label in the cell that its stored pin
 * maps to. Dropping a channel label on another cell swaps the occupants and writes the new X and Y
 * indices into that channel's MUTL-X-INPUT_ and MUTL-Y-INPUT_ symbols. Clicking a header moves it
 * to the other axis and rebuilds the grid. fnaddMatrixView must run first, since it builds the
 * view and attaches the mouse listeners.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MatrixSelection {

    /**
     * These are the cell size in pixels. With GAP added, each cell occupies a 67 by 57 pixel
     * pitch, and the headers sit in an extra row and column at offset 0.
     */
    public final int WIDTH = 64;
    public final int HEIGHT = 54;

    /**
     * These are the cell counts per axis. They start at 16 and change by one in opposite
     * directions whenever a header moves between axes, so they must stay in step with the label
     * list sizes.
     */
    private int GRID_ROWS = 16;
    private int GRID_COLS = 16;
    private final int GAP = 3;

    private JPanel jpanel_source;
    private JPanel backingPanel = new JPanel(null);
    /**
     * Indexed [row][col]. After a build it holds only the bordered cells, each drawn one pitch
     * right of and below its index.
     */
    private JPanel panelGrid[][];

    private final Color blueColor = new Color(0,191,255);

    LinkedList <JCustomLabel> lhs_XlabelList = new LinkedList();             // List of the x labels along the top
    LinkedList <JCustomLabel> lhs_YlabelList = new LinkedList();             // List of the y labels on the left
    JScrollPane scroll;

    ConfigurationDatabase dB = Database.get();
    MyMouseAdapter myMouseAdapter;

    /**
     * Descriptions are kept in symbol order. A stored pin index is an index into these arrays, and
     * each description needs at least three space-separated words for the header text.
     */
    String[] sz_xvalues,sz_yvalues;

    public MatrixSelection(JPanel jpanel, JScrollPane scrolpane) {
        this.jpanel_source = jpanel;
        this.scroll = scrolpane;
        sz_xvalues = fngetSymbolValues("MUTL-X-INPUT_0");
        sz_yvalues = fngetSymbolValues("MUTL-Y-INPUT_0");
    }

    /**
     * The label lists are kept, so the next fnaddMatrixView call takes the rebuild branch.
     */
    public void fnClearMatrix() {
        if (backingPanel == null) {
            return ;
        }
        backingPanel.removeAll();
        backingPanel.revalidate();
        backingPanel.repaint();
    }

    public void fnaddMatrixView(){

        // Both lists empty means nothing has been built yet. Only this first call sets the null
        // layout, the sizes and the mouse listeners, and later calls just rebuild from the
        // existing labels.
        if (lhs_XlabelList.size() < 1 && lhs_YlabelList.size() < 1) {
            backingPanel.setLayout(null);
            backingPanel.setPreferredSize(fngetLayerPaneSize());
            scroll.setPreferredSize(fngetScrollPaneSize());
            backingPanel.setBackground(Color.white);
            fnCreateMatrixView();
            myMouseAdapter = new MyMouseAdapter();
            backingPanel.addMouseListener(myMouseAdapter);
            backingPanel.addMouseMotionListener(myMouseAdapter);
            scroll.setViewportView(backingPanel);
        } else {
            fnReArrangeGrid();
        }
        scroll.revalidate();
        scroll.repaint();
    }

    private void fnCreateMatrixView(){
        // x counts the column headers created so far.
        int x = 0;
        panelGrid = new JPanel[GRID_ROWS][GRID_COLS];
        backingPanel.add(fngetEmptyPanel());

        // Example: with 32 Y entries and 16 X entries, iterations 0–15 make row headers from Y
        // entries 0–15. Iterations 16–31 then make column headers from X entries 0–15, tagged
        // "Y16" to "Y31". Only headers made in the else branch get the click listener.
        for (int j = 0; j < sz_yvalues.length; j++) {

            if (j < sz_xvalues.length) {
                int y_coor = ( j + 1) * (HEIGHT + GAP);
                panelGrid[j][0] = fngetReturnJPanel();
                panelGrid[j][0].setBounds(0, y_coor, WIDTH, HEIGHT);
                JCustomLabel label1_y = new JCustomLabel(sz_yvalues[j],false);
                label1_y.fnSetText(fnget_NonHightlightLabelString(sz_yvalues[j]), label1_y);
                panelGrid[j][0].add(label1_y);
                lhs_YlabelList.add(label1_y);
                backingPanel.add(panelGrid[j][0]);
            } else {
                int x_coor = ( x + 1) * (WIDTH + GAP);
                panelGrid[0][x] = fngetReturnJPanel();
                panelGrid[0][x].setBounds(x_coor, 0, WIDTH, HEIGHT);
                JCustomLabel label_x = new JCustomLabel(sz_xvalues[x],true);
                label_x.fnSetText(fnget_HightlightLabelString(sz_xvalues[x],"Y" +j, label_x), label_x);
                label_x.fnSetTootTipText("Y", label_x);
                panelGrid[0][x].add(label_x);
                lhs_XlabelList.add(label_x);
                backingPanel.add(panelGrid[0][x]);
                x++;
            }

        }

        fnAddGridAndPinLabel();
        backingPanel.revalidate();
        backingPanel.repaint();
    }

    private void fnAddGridAndPinLabel() {

        // Every panelGrid slot is replaced here, including the header slots set just before, so
        // fngetClickedPanelPoint later finds only cells. Example: cell [1][2] is placed at (3*67,
        // 2*57) = (201, 114).
        for (int row = 0; row < GRID_ROWS; row++) {
            int y_coor = ( row + 1) * (HEIGHT + GAP);

            for (int col = 0; col < GRID_COLS; col++) {
                int x_coor = ( col + 1 ) * (WIDTH + GAP);
                panelGrid[row][col] = fngetReturnJPanel();
                panelGrid[row][col].setBounds(x_coor, y_coor, WIDTH, HEIGHT);
                panelGrid[row][col].setBorder(BorderFactory.createLineBorder(Color.BLACK));
                backingPanel.add(panelGrid[row][col]);
            }
        }

        // Channels are placed only after all cells exist, because they are added into panelGrid
        // entries.
        fnUpdateJChannelImage();
    }

    private void fnUpdateJChannelImage() {
        //get all the pins
        Component[] components = jpanel_source.getComponents();
        for (Component component  : components) {

            // Only ButtonDevicePannel children get a channel label; other components are ignored.
            if (component instanceof ButtonDevicePannel) {
                ButtonDevicePannel objbutton = (ButtonDevicePannel) component;
                int nChanelID = objbutton.channel.fngetChannelID();
                // In the stored pin, x indexes sz_xvalues and y indexes sz_yvalues. It is
                // converted to label list positions and then used as the cell index [y][x].
                Point point = (Point) MutualCapChannelManager.getInstance().fngetPINData().get(nChanelID);
                point = fngetPinPoints_MatrixView(point);
                panelGrid[point.y][point.x].add(fngetDragLabel("b", nChanelID, nChanelID), BorderLayout.CENTER);
            }
        }

    }

    /**
     * Maps description-array indices to positions in the current label lists, which may have been
     * re-sorted, by matching szID. A coordinate with no matching label is left unchanged.
     */
    private Point fngetPinPoints_MatrixView(Point point){
        for (int i = 0; i < lhs_XlabelList.size(); i++) {

            if (lhs_XlabelList.get(i).szID.equals(sz_xvalues[point.x])) {
                point.x =  i;
                break;
            }
        }

        for (int j = 0; j < lhs_YlabelList.size(); j++) {

            if (lhs_YlabelList.get(j).szID.equals(sz_yvalues[point.y])) {
                point.y =  j;
                break;
            }
        }

        return point;
    }

    /**
     * This is the inverse of fngetPinPoints_MatrixView. It takes x as an X-list position and y as
     * a Y-list position, and returns the indices of those labels' descriptions in sz_xvalues and
     * sz_yvalues, which is the form written to the database.
     */
    private Point fngetPinPoints_MatrixView_Reassaign(Point point){

        for (int i = 0; i < sz_xvalues.length; i++) {

            if (lhs_XlabelList.get(point.x).szID.equals(sz_xvalues[i])) {
                point.x =  i;
                break;
            }
        }

        for (int j = 0; j < sz_yvalues.length; j++) {

            if (lhs_YlabelList.get(point.y).szID.equals(sz_yvalues[j])) {
                point.y =  j;
                break;
            }
        }

        return point;
    }

    private JChannelLabel fngetDragLabel(String startText, int szSensorID, int szChannelID) {

        String szTooltip = "";
        // startText must be "b", "s" or "w". Otherwise the string stays empty, contains no ">",
        // and szTool[1] below throws.
        if (startText.equals("b")) {
            szTooltip  = "b : " + szSensorID +  ">c : " + szChannelID ;
        } else if (startText.equals("s")) {
            szTooltip  = "s : " + szSensorID + ">c : " + szChannelID ;
        } else if (startText.equals("w")) {
            szTooltip  = "w : " +szSensorID + ">c : " + szChannelID ;
        }
        // Example: "b : 3>c : 3" becomes the two centred lines "b : 3" and "c : 3".
        String[] szTool  = fngetSplitString(szTooltip);
        JChannelLabel jlbel = new JChannelLabel("<html><center>" + szTool[0] + "<br/>" + szTool[1]  + "</center></html>", JLabel.CENTER);
        // The channel ID is stored so that a drop writes the pin back for the right channel.
        jlbel.szChannelID = szChannelID;
        jlbel.setOpaque(true);
        jlbel.setBackground(blueColor);
        jlbel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        return jlbel;
    }

    private JPanel fngetEmptyPanel() {
        JPanel jpanel = new JPanel();
        JLabel emptyLabel = new JLabel("");
        emptyLabel.setBackground(Color.white);
        jpanel.add(emptyLabel);
        jpanel.setBounds(0, 0, WIDTH, HEIGHT);
        jpanel.setBackground(Color.white);
        return jpanel;
    }

    private JPanel fngetReturnJPanel() {
        JPanel jPanel = new JPanel();
        jPanel.setBackground(Color.white);
        jPanel.setLayout(new BorderLayout());
        return jPanel;
    }

    private Dimension fngetLayerPaneSize() {
        // For 16 by 16 this gives 67*17 = 1139 by 57*17 = 969 pixels; the extra 1 on each axis is
        // the header row or column.
        Dimension LAYERED_PANE_SIZE = new Dimension((WIDTH + GAP) * (GRID_COLS + 1), (HEIGHT + GAP) * (GRID_ROWS + 1));
        return LAYERED_PANE_SIZE;
    }

    private Dimension fngetScrollPaneSize() {
        // This uses the same count without GAP, giving 1088 by 918 for 16 by 16.
        Dimension LAYERED_PANE_SIZE = new Dimension((WIDTH ) * (GRID_COLS + 1), (HEIGHT ) * (GRID_ROWS + 1));
        return LAYERED_PANE_SIZE;
    }

    private String[] fngetSymbolValues(String szsymbolID) {

        // The symbol must exist and be a KeyValueSetSymbol. The descriptions are returned in the
        // symbol's own order.
        KeyValueSetSymbol sym = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szsymbolID);
        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();
        String[] values = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            values[i] = list.get(i).description;
        }

        return values;
    }

    private String fnget_HightlightLabelString(String szValue, String attachValue, JCustomLabel jlabel) {
        // Example: "A B C" with attachValue "Y16" gives "A(Y16)>C". lb_x and lb_y keep "A" and
        // "Y16" so the text can be rebuilt when the header changes axis.
        String szData[] = szValue.split(" ");
        szValue = szData[0] + "(" + attachValue +")" + ">" + szData[2];
        jlabel.lb_x = szData[0];
        jlabel.lb_y = attachValue;
       return szValue;
    }

    private String fnget_NonHightlightLabelString(String szValue) {

        String szData[] = szValue.split(" ");
        // Example: "A B C" gives "A>C", which fnSetText then splits into two lines.
        szValue = szData[0] + ">" + szData[2];
        return szValue;
    }

    class JChannelLabel extends JLabel {
        public int szChannelID;
        public JChannelLabel(String text ,int horizontalAlignment) {
            super(text ,horizontalAlignment);
            this.setFont(new Font("Tahoma", Font.PLAIN, 14));
        }


    }

    class JCustomLabel extends JLabel {
        /**
         * szID is the raw description used as the matching key against sz_xvalues and sz_yvalues.
         * lb_x and lb_y hold the two line names, and szData holds the two displayed text lines.
         */
        private String szID = "";
        public String lb_x  = "";
        public String lb_y  = "";
        public String[] szData;

        public JCustomLabel(String szID, boolean bAddMouselistner) {
            this.szID = szID;
            this.setBackground(Color.white);
            this.setHorizontalAlignment(JLabel.CENTER);
            this.setFont(new Font("Tahoma", Font.BOLD, 11));

            // Pressing the header moves it to the other axis, and hovering highlights it.
            if(bAddMouselistner){
                this.setCursor(new Cursor(Cursor.HAND_CURSOR));
                this.addMouseListener(new MouseAdapter() {
                  public void mousePressed(MouseEvent me) {
                      fnReArrangeGridPanels((JCustomLabel)me.getSource());
                  }

                  public void mouseEntered(MouseEvent e) {
                      setOpaque(true);
                      setBackground(new Color(255,114,86));
                  }

                  public void mouseExited(MouseEvent e) {
                      setOpaque(false);
                      setBackground(Color.white);
                  }
                });
            }
        }

        private void fnSetText(String szData, JCustomLabel jlabel) {
            // The text must contain ">", or szData[1] below throws.
            jlabel.szData = fngetSplitString(szData);
            jlabel.setText("<html><center>" + jlabel.szData[0] + "<br/>" + jlabel.szData[1] + "</center></html>");
        }

        private void fnSetTootTipText(String type, JCustomLabel label) {
            // Type "Y" names lb_y and any other type names lb_x, so the tooltip names the line the
            // header would switch to.
            if (type.equals("Y")) {
                label.setToolTipText("Change to " + type + " line(" + label.lb_y+ ")" );
            } else {
                label.setToolTipText("Change to " + type + " line(" + label.lb_x+ ")");
            }
        }
    }

    public String[] fngetSplitString(String value){
        return  value.split(">");
    }

    /**
     * Drag state lives between press and release. A null dragLabel means no drag is in progress,
     * and clickedPanel is the source cell that a label is returned or swapped to.
     */
    private class MyMouseAdapter extends MouseAdapter {
        private JChannelLabel dragLabel = null;
        private int dragLabelWidthDiv2;
        private int dragLabelHeightDiv2;
        private JPanel clickedPanel = null;
        private Point tempPoint = new Point(0,0);


        // Start to drag a channel label already placed in a grid panel
        @Override
        public void mousePressed(MouseEvent me) {

            // Did the user click on a panel with a label in it?
            if (!(backingPanel.getComponentAt(me.getPoint()) instanceof JPanel)){
                return;
            }
            clickedPanel = (JPanel) backingPanel.getComponentAt(me.getPoint());

            Component[] components = clickedPanel.getComponents();
            // Empty cells and header panels cannot be dragged.
            if (components.length == 0 || components[0] instanceof JCustomLabel) {
                return;
            }

            // Otherwise the clicked channel label itself becomes the dragLabel
            else if (components[0] instanceof JChannelLabel) {
                dragLabel = (JChannelLabel)components[0];

                //removing from the clicked panel
                clickedPanel.remove(dragLabel);
                clickedPanel.revalidate();
                clickedPanel.repaint();

                // Measured while the label still has the size it got in its cell. Under the
                // backing panel's null layout it keeps that size, so it can be centred on the
                // cursor.
                dragLabelWidthDiv2 = dragLabel.getWidth() / 2;
                dragLabelHeightDiv2 = dragLabel.getHeight() / 2;

                int x = me.getPoint().x - dragLabelWidthDiv2;
                int y = me.getPoint().y -  dragLabelHeightDiv2;
                dragLabel.setLocation(x, y);

                //adding to backing panel so that it can be dragged over the grid
                backingPanel.add(dragLabel);
                // Z-order 0 paints the label above the cells while it is dragged.
                backingPanel.setComponentZOrder(dragLabel, 0);

                backingPanel.revalidate();
                backingPanel.repaint();
            }
        }

        // During a drag event, position the dragged label accordingly to the mouse cursor
        @Override
        public void mouseDragged(MouseEvent me) {
            if (dragLabel == null) {
                return;
            }
            int x = me.getPoint().x - dragLabelWidthDiv2;
            int y = me.getPoint().y - dragLabelHeightDiv2;
            dragLabel.setLocation(x, y);
        }

        // When the drag is finished, the dragLabel could be anywhere
        @Override
        public void mouseReleased(MouseEvent me) {

            if(dragLabel == null ){
                return;
            }

            // The label is removed before the lookup so that getComponentAt returns the panel
            // underneath instead of the dragged label.
            backingPanel.remove(dragLabel);
            backingPanel.revalidate();
            backingPanel.repaint();
            JPanel droppedPanel = (JPanel) backingPanel.getComponentAt(me.getPoint());

            // If the mouse does not drop on a panel, we give up the drop
            // and put it back into the panel it came from
            if (droppedPanel == null) {
                clickedPanel.add(dragLabel);
                clickedPanel.revalidate();
            }else {

                Point point_drop = new Point(-1,-1);
                 // The point stays (-1,-1) when the target is not a grid cell, such as a header or
                 // the corner panel.
                 point_drop = fngetClickedPanelPoint(droppedPanel, point_drop);
                if(point_drop.x == -1  || point_drop.y == -1){
                    //A special case to prevent Dropping at an invalid position.
                    //once you drop at an invaild Position update the pin label at the orignal drag position
                    clickedPanel.add(dragLabel);
                    clickedPanel.revalidate();
                }else {

                    // Otherwise, we drop it onto the panel, swapping with the label
                    // that already exists there, if any
                    Component[] components = droppedPanel.getComponents();

                    if (components.length != 0 && components[0] instanceof JChannelLabel) {

                        //Replace the target label to the orignal position..
                        clickedPanel.add(components[0]);
                        clickedPanel.revalidate();

                        // The displaced label's cell is found as (row, col) and swapped to (col,
                        // row), because fngetPinPoints_MatrixView_Reassaign expects x as the
                        // column and y as the row.
                        Point point = new Point(-1,-1);
                        JChannelLabel channelabel = (JChannelLabel)components[0];
                        point = fngetClickedPanelPoint(clickedPanel,point);

                        //do the assaignments by switching the positions...
                        tempPoint.x = point.y;
                        tempPoint.y = point.x;

                        fnUpdateMutualPin(channelabel.szChannelID, fngetPinPoints_MatrixView_Reassaign(tempPoint));

                        //removing the target Channel from target panel so that we can add the target drag label to it
                        droppedPanel.remove(components[0]);
                        droppedPanel.revalidate();
                    }

                    // We perform the drag target label in the new position
                    droppedPanel.add(dragLabel);
                    droppedPanel.revalidate();
                    // Example: dropping on row 2, column 5 gives point_drop (2,5) and tempPoint
                    // (5,2). The X label at position 5 and the Y label at position 2 then give the
                    // indices written for this channel.
                    tempPoint.x = point_drop.y;
                    tempPoint.y = point_drop.x;
                    fnUpdateMutualPin(dragLabel.szChannelID, fngetPinPoints_MatrixView_Reassaign(tempPoint));
                }
            }

            scroll.repaint();
            // Cleared so that drag and release events without a preceding press on a channel are
            // ignored.
            dragLabel = null;
        }
    }

    //Get the Clicked panel position
    private Point fngetClickedPanelPoint(JPanel searchpanel, Point point) {

        // Returns x = row and y = col, the reverse of the other Point uses here. The caller's
        // point is filled in, and is left unchanged when searchpanel is not a cell.
        for (int row = 0; row < panelGrid.length; row++) {

            for (int col = 0; col < panelGrid[row].length; col++) {

                if (panelGrid[row][col] == searchpanel) {
                    point.x = row;
                    point.y = col;
                    return point;
                }
            }
        }
        return point;
    }

    //clicked on label change the grid from X -- Y
    private void fnReArrangeGridPanels(JCustomLabel jlabel) {

        // A lone X header is not moved, so a click cannot empty the X axis.
        if(lhs_XlabelList.size() == 1 && lhs_XlabelList.contains(jlabel)) {
            return;
        }

        // Channels leave the header's column while the header is still in lhs_XlabelList and
        // panelGrid has the old layout, because fnReAssignPin looks up both. The lists change only
        // afterwards.
        if (lhs_XlabelList.contains(jlabel)) {
            GRID_COLS--;
            GRID_ROWS++;
            jlabel.szData[0]  = jlabel.lb_y + "(" + jlabel.lb_x + ")";
            jlabel.fnSetText(jlabel.szData[0] + ">" + jlabel.szData[1], jlabel);
            jlabel.fnSetTootTipText("X", jlabel);
            fnReAssignPin(jlabel);

            lhs_YlabelList.add(jlabel);
            lhs_XlabelList.remove(jlabel);

            // lb_y values are compared as plain strings, so "Y16" sorts before "Y9".
            // Collections.sort keeps the order of equal keys.
            fnSortLabels(lhs_YlabelList,"y");
        } else if (lhs_YlabelList.contains(jlabel)) {

            // This mirrors the case above: the row's channels move to free cells in other rows
            // before the header joins the X list.
            GRID_COLS++;
            GRID_ROWS--;
            jlabel.szData[0]  = jlabel.lb_x + "(" + jlabel.lb_y + ")";
            jlabel.fnSetText( jlabel.szData[0]  + ">" + jlabel.szData[1], jlabel);
            jlabel.fnSetTootTipText("Y", jlabel);
            fnReAssignPinRow(jlabel);
            lhs_XlabelList.add(jlabel);
            lhs_YlabelList.remove(jlabel);

            fnSortLabels(lhs_XlabelList,"x");
        } else {
            return;
        }

        // The whole view is rebuilt from the label lists, and channel labels are recreated from
        // the pin data that fnUpdateMutualPin just recorded.
        backingPanel.removeAll();
        backingPanel.revalidate();
        backingPanel.repaint();
        fnReArrangeGrid();
    }

    private void fnReArrangeGrid() {

        panelGrid = null;
        // The preferred size is recomputed from the new GRID_ROWS and GRID_COLS, so the pane grows
        // or shrinks as headers move.
        backingPanel.setPreferredSize(fngetLayerPaneSize());
        fnShowGridPanes();
        scroll.setViewportView(backingPanel);
        scroll.revalidate();
        scroll.repaint();
    }

    private void fnReAssignPin(JCustomLabel jlabel) {
        // indexOf must run while the label is still in the X list.
        int x_index = lhs_XlabelList.indexOf(jlabel);
        for (int j = 0; j < lhs_YlabelList.size(); j++) {
            // Only rows within the Y list are checked, and any component found in a cell is
            // treated as a channel label.
            if (panelGrid[j][x_index].getComponents().length != 0) {
                JChannelLabel channellabel = (JChannelLabel) panelGrid[j][x_index].getComponent(0);
                // Adding the label to the free cell detaches it from its old panel, as Swing
                // allows only one parent.
                Point point = fngetAvaialblePanelGrid(x_index);
                panelGrid[point.y][point.x].add(channellabel);
                point = fngetPinPoints_MatrixView_Reassaign(point);
                // point holds list positions (x column, y row) and is converted to description
                // indices before it is written.
                fnUpdateMutualPin(channellabel.szChannelID, point);
            }
        }
    }

    private void fnReAssignPinRow(JCustomLabel jlabel) {
        // Same as fnReAssignPin but for a row: each channel in the header's row moves to the first
        // free cell in another row.
        int y_index = lhs_YlabelList.indexOf(jlabel);
        for (int i = 0; i < lhs_XlabelList.size(); i++) {
            if (panelGrid[y_index][i].getComponents().length != 0) {
                JChannelLabel channellabel = (JChannelLabel) panelGrid[y_index][i].getComponent(0);
                Point point = fngetAvaialblePanelGridRow(y_index);
                panelGrid[point.y][point.x].add(channellabel);
                point = fngetPinPoints_MatrixView_Reassaign(point);
                fnUpdateMutualPin(channellabel.szChannelID, point);
            }
        }
    }

    /**
     * Scans row by row and returns x as the column and y as the row. It falls back to (0,0) when
     * no free cell exists outside nSkipRow.
     */
    private Point fngetAvaialblePanelGridRow(int nSkipRow) {
        Point point = new Point(0,0);
        for (int j = 0; j < lhs_YlabelList.size(); j++) {
            for (int i = 0; i < lhs_XlabelList.size(); i++) {
                if (j != nSkipRow && panelGrid[j][i].getComponentCount() == 0) {
                    point.x = i;
                    point.y = j;
                    return point;
                }
            }
        }
        return point;
    }

    /**
     * nCurrentRow is compared with the column index i, so the whole column is skipped. It falls
     * back to (0,0) when no free cell is found.
     */
    private Point fngetAvaialblePanelGrid(int nCurrentRow) {

        Point point = new Point(0,0);

        for(int j = 0 ; j < lhs_YlabelList.size(); j++) {

            for (int i = 0; i < lhs_XlabelList.size(); i++) {

                if ( i != nCurrentRow) {

                    if(panelGrid[j][i].getComponentCount() == 0){
                        point.x = i;
                        point.y = j;
                        return point;
                    }

                }
            }
        }

    return point;
   }

    private void fnSortLabels(LinkedList<JCustomLabel> list, String type) {

        Collections.sort(list, new Comparator<JCustomLabel>() {
            public int compare(JCustomLabel o1, JCustomLabel o2) {

                if (type.equals("x")) {
                    return o1.lb_x.compareTo(o2.lb_x);
                } else {
                    return o1.lb_y.compareTo(o2.lb_y);
                }

            }
        });

    }

    /**
     * Writes only when both per-channel symbols exist. pin holds indices into sz_xvalues and
     * sz_yvalues; it is recorded in the manager and set as the two symbols' user values.
     */
    private void fnUpdateMutualPin(int nChanelID, Point pin) {

        KeyValueSetSymbol Pin_x = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, "MUTL-X-INPUT_" + nChanelID);
        KeyValueSetSymbol Pin_y = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, "MUTL-Y-INPUT_" + nChanelID);

        if (Pin_x != null && Pin_y != null) {
            MutualCapChannelManager.getInstance().fnSetPinAlocatted(nChanelID, pin);
            Pin_x.setUserValue(pin.x);
            Pin_y.setUserValue(pin.y);
        }
    }

    private void fnShowGridPanes() {

        // The array size relies on GRID_ROWS and GRID_COLS having been kept in step with the label
        // lists by fnReArrangeGridPanels.
        panelGrid = new JPanel[GRID_ROWS][GRID_COLS];
        backingPanel.add(fngetEmptyPanel());

        /**** Add X-Panel ****/
        for (int i = 0; i < lhs_XlabelList.size(); i++) {
            // The existing label objects are re-added, so their text, listeners, lb_x and lb_y
            // survive the rebuild.
            int x_coor = ( i + 1) * (WIDTH + GAP);

            panelGrid[0][i] = fngetReturnJPanel();
            panelGrid[0][i].setBounds(x_coor, 0, WIDTH, HEIGHT);
            panelGrid[0][i].add(lhs_XlabelList.get(i));
            backingPanel.add(panelGrid[0][i]);
        }


        /**** Add Y-Panel ****/
        for (int j = 0; j < lhs_YlabelList.size(); j++) {
            int y_coor = ( j + 1) * (HEIGHT + GAP);
            panelGrid[j][0] = fngetReturnJPanel();
            panelGrid[j][0].setBounds(0, y_coor, WIDTH, HEIGHT);
            panelGrid[j][0].add(lhs_YlabelList.get(j));
            backingPanel.add(panelGrid[j][0]);
        }

        // Cells are created after the headers and replace the header slots in panelGrid; channels
        // are placed last.
        fnAddGridAndPinLabel();

        backingPanel.revalidate();
        backingPanel.repaint();
    }
}
