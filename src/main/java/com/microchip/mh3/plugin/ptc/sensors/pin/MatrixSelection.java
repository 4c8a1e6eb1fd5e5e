/*
 * Builds and edits a Swing grid that shows which X pin line and Y pin line each channel uses, and
 * writes pin changes back through the MutualCapChannelManager singleton. fnaddMatrixView makes
 * header labels from the manager's default X and Y pin lists. It moves lines between the axes so
 * that already configured pins have a row and a column, then lays out header panels and a
 * panelGrid of cells on a null-layout panel and fills the cells with channel labels or blocked
 * surface markers. Dragging a channel label (MyMouseAdapter) moves it or swaps it with another and
 * stores the new pin. Clicking the header of a pin shared by both axes moves that line to the
 * other axis, releases the pins of its channels, rebuilds the grid and assigns those channels to
 * free pins. The label lists are only appended to while building, so fnClearMatrix has to run
 * before fnaddMatrixView is called again.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.LumpSensorPannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Two coordinate systems meet here: grid positions (an index into lhs_XlabelList or
 * lhs_YlabelList, and into panelGrid) and pin indices (a JCustomLabel's nIndex, an index into
 * sz_xvalues or sz_yvalues). panelGrid[r][c] belongs to Y label r and X label c.
 */
public class MatrixSelection {
    
    /**
     * Pixel size of every header panel and every cell, including the empty corner panel.
     */
    public final int WIDTH = 64;
    public final int HEIGHT = 54;
    
    /**
     * Row and column counts used to size panelGrid and the panels; fnCreateMatrixView sets them
     * from the list sizes, and the axis-move methods adjust them by one before a rebuild.
     */
    private int GRID_ROWS;
    private int GRID_COLS;
    
    /**
     * Pixel spacing between neighbouring panels; each step in the grid is WIDTH+GAP = 67 across
     * and HEIGHT+GAP = 57 down.
     */
    private final int GAP = 3;
    
    
    /**
     * Null layout: every child is placed by setBounds in fnAddGrid or fngetEmptyPanel, so nothing
     * moves unless the code moves it.
     */
    private JPanel backingPanel = new JPanel(null);
    /**
     * Indexed [row][col], i.e. [Y label position][X label position]; it is null between
     * fnClearMatrix or fnReArrangeGrid and the next build.
     */
    private JPanel[][] panelGrid ;
    

    /**
     * Background of draggable channel labels.
     */
    private final Color blueColor = new Color(0,191,255);
    
   
    /**
     * Column headers (X) and row headers (Y); list order is display order and is kept sorted by
     * fnSortLabels after an axis move.
     */
    LinkedList<JCustomLabel> lhs_XlabelList = new LinkedList<JCustomLabel>();
    LinkedList<JCustomLabel> lhs_YlabelList = new LinkedList<JCustomLabel>();
    
    /**
     * Channel IDs whose pins were released by an axis move; they are consumed and cleared by
     * fnReAssignChannelLabelPins during the rebuild.
     */
    LinkedList<Integer> linkedChannelIds = new LinkedList<Integer>();
    
    /**
     * Used with an X pin index as key and a Y pin index as value: an X line that shares a pin with
     * a Y line. Keys mark X headers as clickable and values mark Y headers as clickable.
     */
    LinkedHashMap<Integer, Integer> lhm_common_pin_int;
    /**
     * Pin indices that make up the axes at the start of every full build; the axis moves made
     * later do not change these lists.
     */
    ArrayList<Integer> array_Default_X_Axis_list  ;
    ArrayList<Integer> array_Default_Y_Axis_list  ;
    
    JScrollPane scroll;
  
    
    
    ConfigurationDatabase dB = Database.get();
    MyMouseAdapter myMouseAdapter;
    
    /**
     * Pin name strings indexed by pin index; each is split on spaces and only tokens 0 and 2 are
     * used, so each needs at least three tokens.
     */
    String[] sz_xvalues;
    String[] sz_yvalues;
    
       
    /**
     * Caches the manager's pin names, common-pin map and default axis lists, and installs one
     * adapter as both mouse and motion listener so that press, drag and release all reach it.
     */
    public MatrixSelection(JScrollPane scrolpane ){
        this.scroll=scrolpane;
                
        sz_xvalues = MutualCapChannelManager.getInstance().fnReturnX_PinArray();
        sz_yvalues = MutualCapChannelManager.getInstance().fnReturnY_PinArray();
        
        lhm_common_pin_int = MutualCapChannelManager.getInstance().lhm_common_pin_int;
        array_Default_X_Axis_list = MutualCapChannelManager.getInstance().array_Default_X_Axis_list;
        array_Default_Y_Axis_list = MutualCapChannelManager.getInstance().array_Default_Y_Axis_list;
        myMouseAdapter = new MyMouseAdapter();
        
        backingPanel.addMouseListener(myMouseAdapter);
        backingPanel.addMouseMotionListener(myMouseAdapter);
    }
    
    
    
    /**
     * Empties the view and all label state so that the next fnCreateMatrixView starts again from
     * the default axis lists.
     */
    public void fnClearMatrix(){
        if(backingPanel == null)
            return;
        
        panelGrid =  null;
        lhs_XlabelList.clear();
        lhs_YlabelList.clear();
        linkedChannelIds.clear();
        
        // Detaching the viewport first leaves the scroll pane showing nothing until a build sets
        // backingPanel again.
        scroll.setViewportView(null);
        backingPanel.removeAll();
        backingPanel.revalidate();
        backingPanel.repaint();
    }
    
    
    /**
     * Public entry point: builds the matrix and shows it in the scroll pane; run it after
     * fnClearMatrix, since building appends to the header lists.
     */
    public void fnaddMatrixView(){
        
            fnCreateMatrixView();
        scroll.setViewportView(backingPanel);
        scroll.revalidate();
        scroll.repaint();
      
    }
    
    /**
     * Build order matters: labels first, because the counts, the sizes and panelGrid's dimensions
     * all come from the label lists, and the grid has to exist before channel labels are placed
     * into it.
     */
    private void fnCreateMatrixView() {
        
        fnAddX_LabelsAndY_labels();
        
        // Read after fnCheckForGirdChanges_FromTableView, so the axis moves made there count, and
        // any counter changes they made are overwritten by the real list sizes.
        GRID_COLS = lhs_XlabelList.size();
        GRID_ROWS = lhs_YlabelList.size(); 
        
        backingPanel.setLayout(null);
        // Example: 3 columns and 2 rows give a 268 by 171 backing panel and a 256 by 162 scroll
        // pane preference.
        backingPanel.setPreferredSize(fngetLayerPaneSize());
        scroll.setPreferredSize(fngetScrollPaneSize());
        backingPanel.setBackground(Color.white);
        
                
        panelGrid = new JPanel[GRID_ROWS][GRID_COLS];
        // Top-left corner where the header row and header column meet, at (0,0).
        backingPanel.add(fngetEmptyPanel());
        
        fnAddGrid();
        
        fnUpdateJChannelImage();
        
        backingPanel.revalidate();
        backingPanel.repaint();    
    }
    
    
        
    /**
     * Makes one header label per default pin. Pins shared by both axes get a clickable,
     * highlighted label whose text names both lines. The others get plain text. Lines are then
     * moved to fit the pins already configured.
     */
    private void fnAddX_LabelsAndY_labels() {
        JCustomLabel label_x;
        for(Integer x : array_Default_X_Axis_list){
            // An X pin is highlighted when it is a key of the common-pin map.
            if(lhm_common_pin_int.containsKey(x)){
                label_x=new JCustomLabel(sz_xvalues[x],x,true);
                fnSetLabelX_Text(label_x,x);
                lhs_XlabelList.add(label_x);
            }
            else{
                label_x=new JCustomLabel(sz_xvalues[x],x,false);
                label_x.fnSetText(fnget_NonHightlightLabelString_X(sz_xvalues[x],label_x),label_x);
                lhs_XlabelList.add(label_x);
            }
        }
        
        JCustomLabel label1_y;
        for(Integer y: array_Default_Y_Axis_list ){
            
            // A Y pin is highlighted when it is a value of the common-pin map.
            if( fnCheckForHighletedY(y)){
                JCustomLabel label_y = new JCustomLabel(sz_yvalues[y],y,true);
                fnSetLabelY_Text(label_y,y);
                lhs_YlabelList.add(label_y);
            }
            else{
                label1_y=new JCustomLabel(sz_yvalues[y],y,false);
                label1_y.fnSetText(fnget_NonHightlightLabelString_Y(sz_yvalues[y],label1_y),label1_y);
                lhs_YlabelList.add(label1_y);
            }
        }
        // Run after both lists are filled, because it searches and moves labels between them.
        fnCheckForGirdChanges_FromTableView();
    }
    
    /**
     * Places the X headers along the top, the Y headers down the left, then one bordered cell per
     * row and column, all shifted one step right and down to leave room for the corner. Example:
     * column 2 sits at x = 3*67 = 201 and row 1 at y = 2*57 = 114.
     */
    private void fnAddGrid() {
        int x_coor;
        int y_coor;
        int i =0;
        JPanel jpanel_Temp;
        for(JCustomLabel obj : lhs_XlabelList){
            x_coor = (i+1)*(WIDTH+GAP);
            jpanel_Temp = fngetReturnJPanel();
            jpanel_Temp.setBounds(x_coor,0,WIDTH,HEIGHT);
            jpanel_Temp.add(obj);
            backingPanel.add(jpanel_Temp);
            i++;
                        
        }
        
        i =0;
        for(JCustomLabel obj : lhs_YlabelList){
            y_coor = (i+1)*(HEIGHT+GAP);
            jpanel_Temp = fngetReturnJPanel();
            jpanel_Temp.setBounds(0,y_coor,WIDTH,HEIGHT);
            jpanel_Temp.add(obj);
            backingPanel.add(jpanel_Temp);
            i++;
        }
        
                
        // Cells use the same offsets as their headers, so cell [row][col] lines up under X header
        // col and beside Y header row.
        for(int row = 0; row < GRID_ROWS ; row ++ ){
            
            y_coor = ( row +1 ) * (HEIGHT+GAP) ;
            
            for(int col = 0; col < GRID_COLS ; col ++ ){
                x_coor = ( col + 1 ) * (WIDTH+GAP) ;
                
                panelGrid[row][col] = fngetReturnJPanel();
                panelGrid[row][col].setBounds(x_coor,y_coor,WIDTH,HEIGHT);
                panelGrid[row][col].setBorder(BorderFactory.createLineBorder(Color.BLACK));
                backingPanel.add(panelGrid[row][col]);
            }
        }
    }
    
    /**
     * Fills cells from every sensor panel in SensorsPane.lhmDev_Postion: lump panels add nothing,
     * a surface panel blocks all of its pin combinations, and every other panel adds one draggable
     * label per configured channel.
     */
    private void fnUpdateJChannelImage() {
        
        for( SensorPanelInterface component :
                SensorsPane.lhmDev_Postion.keySet() ) {

            if( component instanceof LumpSensorPannel)
                continue;
            else if(component instanceof SurfaceDevicePannel){
                // The surface cells come from the shared SensorPanelInterface list, not from this
                // component.
                fnAdd_NotEditableChannelToGrid();
            }
            else {
                Channel[] channel_array = component.fngetCofniguredChannelsList();
                for (Channel obj : channel_array) {
                    fnAddDragLabelToGrid(component.fngetDeviceType(),component.fngetDeviceID(),obj.fngetChannelID());
                }
            }
        }
    }
    
    /**
     * Places one channel label in the cell for the channel's stored pin; a channel whose X or Y
     * line is not on screen, or which maps past the grid, is left out.
     */
    private void fnAddDragLabelToGrid(String szDeviceType , int nDeviceID, int nChanelID){
        // The stored Point holds pin indices: x is the X pin index and y is the Y pin index.
        Point point = MutualCapChannelManager.getInstance().fngetPINData().get(nChanelID);
        point = fngetPinPoints_MatrixView(point);
        if(point.x == -1 || point.y == -1){
            return;
        }
        // panelGrid is indexed [row][col], so the Y position is checked against the outer length.
        if(point.y >=panelGrid.length || point.x>=panelGrid[point.y].length){
            return;
        }
        panelGrid[point.y][point.x].add(fngetDragLabel(szDeviceType,nDeviceID,nChanelID),BorderLayout.CENTER);
    }
    
    /**
     * Puts an "NA" marker in each cell whose pin pair is used by a surface sensor; these cells
     * refuse drops in mouseReleased.
     */
    private void fnAdd_NotEditableChannelToGrid(){
        
        Point point ;
        for(Point obj : SensorPanelInterface.array_Surface_Pin_Combinations_mutual){

            point = fngetPinPoints_MatrixView(obj);
            if(point.x == -1 || point.y == -1){
                continue;
            }
            if(point.y >=panelGrid.length || point.x >= panelGrid[point.y].length){
                continue;
            }
            panelGrid[point.y][point.x].add(fngetSurfaceLabel_Blocked(),BorderLayout.CENTER);
        }
    }
    
    /**
     * Turns pin indices into grid positions by searching each header list for the matching nIndex;
     * a pin with no header stays -1. Example: X nIndex values [2,5,7] and Y values [0,4] map pin
     * (5,4) to (1,1) and pin (3,4) to (-1,1).
     */
    private Point fngetPinPoints_MatrixView(Point point){
        Point newPoint = new Point(-1,-1);
        
        for (int i = 0; i <lhs_XlabelList.size(); i++) {
            if (lhs_XlabelList.get(i).nIndex == point.x) {
                newPoint.x = i;
                break;
            }
        }
        for (int j = 0; j < lhs_YlabelList.size(); j++) {
            if (lhs_YlabelList.get(j).nIndex == point.y) {
                newPoint.y = j;
                break;
            }
        }
        return newPoint;
    }
    
    /**
     * Builds a two-line label, "<type> : <sensor id>" over "c : <channel id>", by joining the
     * parts with ">" and splitting them again; the text is built only for the types b, s and w.
     * Example: type "s", sensor 2, channel 5 shows "s : 2" above "c : 5".
     */
    private JChannelLabel fngetDragLabel(String startText, int szSensorID, int szChannelID){
        
        String szTooltip="";
        if(startText.equals("b"))
            szTooltip = "b : "+szSensorID+">c : "+szChannelID;
        else if(startText.equals("s"))
            szTooltip = "s : "+szSensorID+">c : "+szChannelID;
        else if(startText.equals("w"))
            szTooltip = "w : "+szSensorID+">c : "+szChannelID;
            
        // The split gives the two HTML lines; the channel ID is also kept on the label so that a
        // drop can update its pin.
        String[] szTool =  fngetSplitString(szTooltip);
        JChannelLabel jlbel = new JChannelLabel("<html><center>"+szTool[0] +"<br/>"+ szTool[1]+"</center></html>" ,  SwingConstants.CENTER);
        jlbel.szChannelID = szChannelID;
        jlbel.setOpaque(true);
        jlbel.setBackground(blueColor);
        jlbel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        return jlbel; 
    }
    
    /**
     * Grey "NA" label with a red border for a cell taken by a surface sensor.
     */
    private JCustom_Blocked fngetSurfaceLabel_Blocked(){
        JCustom_Blocked jlbel = new JCustom_Blocked("NA",  SwingConstants.CENTER);
        jlbel.setOpaque(true);
        jlbel.setBackground(Color.LIGHT_GRAY);
        jlbel.setBorder(new LineBorder(Color.RED));
        return jlbel; 
    }
    
    /**
     * Blank white corner panel at (0,0) with the same size as a cell.
     */
    private JPanel fngetEmptyPanel(){
        JPanel jpanel = new JPanel() ;
        JLabel empty = new JLabel("");
        empty.setBackground(Color.white);
        jpanel.add(empty);
        jpanel.setBounds(0,0,WIDTH,HEIGHT);
        jpanel.setBackground(Color.white);
        return jpanel;
    }
    
    /**
     * BorderLayout so that one label added with no constraint or with CENTER fills the cell.
     */
    private JPanel fngetReturnJPanel(){
        JPanel jPanel = new JPanel();
        jPanel.setBackground(Color.white);
        jPanel.setLayout(new BorderLayout());
        return jPanel;
    }
    
    /**
     * Backing panel size: one extra step in each direction for the header row and column, gaps
     * included.
     */
    private Dimension fngetLayerPaneSize(){
       return new Dimension( ( WIDTH + GAP ) * ( GRID_COLS + 1 ) , ( HEIGHT + GAP ) * ( GRID_ROWS + 1 ) );
    }
    
    /**
     * Scroll pane size without gaps, so it comes out smaller than the backing panel it shows.
     */
    private Dimension fngetScrollPaneSize(){
       return new Dimension( ( WIDTH ) * ( GRID_COLS + 1 ) , ( HEIGHT ) * ( GRID_ROWS + 1 ) );
    }
    
    /**
     * Draggable channel label; MyMouseAdapter recognises it by type and uses szChannelID to store
     * the new pin.
     */
    class JChannelLabel extends JLabel{
        
        public int szChannelID;
        
        public JChannelLabel(String str, int Align){
            super(str,Align);
            this.setFont(new java.awt.Font("Tahoma", 0, 14));
        }        
    }
    
     /**
      * Marker for cells taken by surface channels; its type alone makes drops onto the cell return
      * to where the drag started.
      */
     class JCustom_Blocked extends JLabel{
        
        public JCustom_Blocked(String str, int Align){
            super(str,Align);
            this.setFont(new java.awt.Font("Tahoma", 0, 14));
            this.setToolTipText("Surface Horizontal/Vertical channels configured");
        }   
    }
    
    /**
     * Header label for one pin line; it carries the pin's name and index and, when highlighted,
     * moves its line to the other axis on a click.
     */
    class JCustomLabel extends JLabel{
        /**
         * szID is the full pin name and nIndex the pin index on the label's current axis; both
         * change when the label moves to the other axis.
         */
        private String szID="";
        private int nIndex =-1;
        
        /**
         * First tokens of the X and Y names; fnSortLabels sorts on the digits in these, and the
         * move methods rebuild the label's first line from them.
         */
        public String lb_x="";
        public String lb_y="";
        
        public String[] szData;
        
        /**
         * Only highlighted labels get the hand cursor and the listener; the rest react to nothing.
         */
        public JCustomLabel(String szID,int nIndex, boolean bAddMouselistner){
            this.szID=szID;
            this.nIndex = nIndex; 
            this.setBackground(Color.white);
            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setFont(new java.awt.Font("Tahoma", 1, 11));
             
            if(bAddMouselistner) {
                this.setCursor(new Cursor(Cursor.HAND_CURSOR));
                addMouseListener(new MouseAdapter() 
                        {          
                            public void mousePressed(MouseEvent me) {
                                // The source is this label, and fnReArrangeGridPanels decides from
                                // list membership which way the line moves.
                                fnReArrangeGridPanels((JCustomLabel)me.getSource());                      
                            }
                            // setOpaque and setBackground here act on the enclosing label; opacity
                            // is needed for the hover colour to show at all.
                            public void mouseEntered(MouseEvent e){
                                setOpaque(true);
                                setBackground(new Color(255,114,86));   
                            }

                            public void mouseExited(MouseEvent e){
                                setOpaque(false);
                                setBackground(new Color(255,255,255));        
                            }
                        });
            }
                                                        
        }
        
        /**
         * Works on the label passed in, not necessarily this one; the text must contain ">" so
         * that index 1 exists.
         */
        private void fnSetText(String szData,JCustomLabel jlabel){
            jlabel.szData=fngetSplitString(szData);
            jlabel.setText("<html><center>"+(jlabel.szData)[0] +"<br/>"+ (jlabel.szData)[1]+"</center></html>");
        }
        
        /**
         * Type "Y" shows the Y name as the target line; any other type shows the X name.
         */
        private void fnSetTootTipText(String type, JCustomLabel label){
            if(type.equals("Y")){
                label.setToolTipText("Change to "+type+" line("+label.lb_y+")");
            }
            else 
                label.setToolTipText("Change to "+type+" line("+label.lb_x+")");         
        }
    }
    /**
     *
     * @param value
     * @return string array
     */
    public String[] fngetSplitString(String value){
        // String.split takes a regex; ">" matches literally, and empty trailing parts are dropped.
        return  value.split(">");
    }
    
  
    /**
     * Drag-and-drop of channel labels across cells; the state it holds lasts only from a press on
     * a channel label to the next release.
     */
    private class MyMouseAdapter extends MouseAdapter{
        private  JChannelLabel dragLabel = null;
        private int dragLabelWidthDiv2, dragLabelHeightDiv2 ;
        private JPanel clickedPanel = null;
        /**
         * Reused for both pin updates in a release; fnConvertGridToActualPin rewrites it in place
         * before it is passed on.
         */
        private Point tempPoint = new Point(0, 0);
        
        /**
         * Events over children without their own mouse listeners, cells and channel labels
         * included, reach backingPanel; a press picks up only a cell whose first child is a
         * channel label.
         */
        public void  mousePressed(MouseEvent me){
            
            // getComponentAt returns null outside the panel and backingPanel itself over a gap,
            // and backingPanel passes this test as a JPanel.
            if(!(backingPanel.getComponentAt(me.getPoint()) instanceof JPanel)){
                return;
            }
            clickedPanel =(JPanel) backingPanel.getComponentAt(me.getPoint()) ;
            
            Component[] components = clickedPanel .getComponents();
            // Header panels hold a JCustomLabel and are not draggable.
            if ((components.length == 0)||(components[0] instanceof JCustomLabel)){
                return;
            }
            else {
                if(components[0] instanceof JChannelLabel){
                    dragLabel =(JChannelLabel) components[0];
                     
                    // The label leaves its cell and floats on backingPanel so it can move freely
                    // under the null layout, keeping the size it had in the cell.
                    clickedPanel .remove(dragLabel);
                    clickedPanel.revalidate();
                    clickedPanel.repaint();
                   
                    // Half sizes centre the label on the pointer. Example: a 62 by 52 label
                    // pressed at (100,80) is placed at (69,54).
                    dragLabelWidthDiv2 = dragLabel.getWidth() / 2;
                    dragLabelHeightDiv2 = dragLabel.getHeight() / 2;
                    int x = me.getPoint().x - dragLabelWidthDiv2;
                    int y = me.getPoint().y - dragLabelHeightDiv2;
                    dragLabel.setLocation(x,y);
                    backingPanel.add(dragLabel);

                    // Z-order 0 draws the floating label above every cell.
                    backingPanel.setComponentZOrder(dragLabel,0);                    
                    
                    backingPanel.revalidate();
                    backingPanel.repaint();
                }
            }
        }
        
        /**
         * Drags that did not start on a channel label are ignored.
         */
        public void  mouseDragged(MouseEvent me){
            if(dragLabel == null)
                return;
            int x = me.getPoint().x - dragLabelWidthDiv2;
            int y = me.getPoint().y - dragLabelHeightDiv2;
            dragLabel.setLocation(x,y);
        }
        
        /**
         * Drops the floating label into a cell. It goes back to its start cell when dropped
         * outside the panel, on a gap, on a header or on a blocked cell. On a cell holding another
         * channel label the two are swapped, and every label that changes cell gets its new pin
         * stored.
         */
        public void mouseReleased(MouseEvent me){
            if(dragLabel == null)
                return;

            // Removed before the lookup so that getComponentAt finds the panel under the pointer,
            // not the dragged label, which would fail the JPanel cast.
            backingPanel.remove(dragLabel);
            backingPanel.revalidate();
            backingPanel.repaint();
            
            JPanel droppedPanel = (JPanel) backingPanel .getComponentAt(me.getPoint());
            if(droppedPanel == null){
               // Added with no constraint; BorderLayout treats that as CENTER.
               clickedPanel.add(dragLabel);
               clickedPanel.revalidate();                       
            }
            else{
                Point point_drop = new Point(-1,-1);
                // A result of -1 means the drop target is not a grid cell (header, corner or
                // backingPanel itself).
                point_drop = fngetClickedPanelPoint(droppedPanel,point_drop) ;

                Component[] components = droppedPanel.getComponents();
                if(point_drop.x == -1 || point_drop.y == -1){
                   clickedPanel.add(dragLabel);
                   clickedPanel.revalidate();   
                }
                else if((components.length != 0 )&&(components[0] instanceof JCustom_Blocked )){
                    clickedPanel.add(dragLabel);
                    clickedPanel.revalidate(); 
                }
                else {
                    //swap the object in panel
                    if( (components.length != 0 )&&(components[0] instanceof JChannelLabel )){
                        // Swap: the label already in the target moves to the start cell and takes
                        // that cell's pin.
                        clickedPanel.add(components[0]);
                        clickedPanel.revalidate();
                        Point point = new Point(-1,-1);
                        JChannelLabel channelabel  = ((JChannelLabel) components[0]);
                        // the label that was on the drop cell takes the pin of the clicked cell
                        point = fngetClickedPanelPoint(clickedPanel,point) ;
                        // fngetClickedPanelPoint returns (row, col), so the coordinates are
                        // swapped to (col, row) before being turned into (X pin index, Y pin
                        // index).
                        tempPoint.x = point.y;
                        tempPoint.y = point.x;
                        fnUpdateMutualPin(channelabel.szChannelID,fnConvertGridToActualPin(tempPoint));
                        droppedPanel.remove(components[0]);
                        droppedPanel.revalidate();
                    }                     
                    // add to dropcomponent                    
                    droppedPanel.add(dragLabel);
                    droppedPanel.revalidate();
                    // Same swap for the drop cell, whose pin then goes to the dragged channel.
                    tempPoint.x = point_drop.y;
                    tempPoint.y = point_drop.x;
                    fnUpdateMutualPin(dragLabel.szChannelID,fnConvertGridToActualPin(tempPoint));
                }
            }
            scroll.repaint();
            // Clearing this ends the drag, so later drag and release events are ignored until the
            // next press on a channel label.
            dragLabel = null;
        }
    } 
    
    /**
     * Finds the grid position of a cell by identity. The result is x = row and y = col, the
     * reverse of the (X, Y) order used elsewhere; (-1,-1) is returned for non-cell panels.
     */
    private Point fngetClickedPanelPoint(JPanel searchpanel, Point point ){
        for(int row = 0; row < panelGrid.length ; row ++ ){
           for(int col = 0; col < panelGrid[row].length ; col ++ ){
               if(panelGrid[row][col].equals(searchpanel)){
                   point.x = row;
                   point.y = col;
                   return point;
               }
           }
        }
        return point;
    }
    
    /*
        Moves the clicked line label to the other axis;
        the grid then needs to be rearranged.
    */
    private void fnReArrangeGridPanels(JCustomLabel jlabel){
        
        // Keeps at least one X column.
        if((lhs_XlabelList.size() == 1 ) && (lhs_XlabelList.contains(jlabel)))
            return;
        
        int nIndex;
        
        if(lhs_XlabelList.contains(jlabel)){
            // The Y pin index that shares this X pin's pad becomes the label's new index.
            nIndex  = lhm_common_pin_int.get(jlabel.nIndex);
            // Release the pins of the channels on this line
            fnReAssignPin_X(jlabel);
            // Update the JLAbel and remove from X to Y
           jlabel = fnMoveX_to_Y_LabelPannels(jlabel, nIndex, sz_yvalues[nIndex]);         
            // add to Y
           lhs_YlabelList.add(jlabel);  
           // The release step below needs the old layout, so the pins are released before the
           // label leaves its list and before the grid is rebuilt.
           lhs_XlabelList.remove(jlabel);
           //sort all values after changes
           fnSortLabels(lhs_YlabelList,"y");
        } 
        else if(lhs_YlabelList.contains(jlabel)){
            // Reverse lookup: the X pin index sharing this Y pin.
            nIndex  = MutualCapChannelManager.getInstance().fngetCommonPin_X_Index(jlabel.nIndex);
            // Release the pins of the channels on this line
            fnReAssignPin_Y(jlabel);
            // Update the JLAbel and remove from Y to X
            jlabel = fnMoveY_to_X_LabelPannels(jlabel, nIndex, sz_xvalues[nIndex]);
            //add to X
            lhs_XlabelList.add(jlabel);   
            lhs_YlabelList.remove(jlabel);
            //sort all values after changes
            fnSortLabels(lhs_XlabelList,"x");
        }
        else{
            return;
        }
        // Labels found in neither list are ignored; otherwise the grid is rebuilt for the new
        // counts.
        fnReArrangeGrid();
    }
    
    /**
     * Turns an X header into a Y header: counts shift by one, index and name switch to the Y pin,
     * and line one becomes "Y(X)". Example: lb_x "p", lb_y "q" gives "q(p)" over the kept second
     * line.
     */
    private JCustomLabel fnMoveX_to_Y_LabelPannels(JCustomLabel jlabel,int nYindex,String szID){       
        GRID_COLS--;
        GRID_ROWS++;
        jlabel.nIndex = nYindex;
        jlabel.szID = szID;
        jlabel.szData[0]=jlabel.lb_y +"("+ jlabel.lb_x +")";
        jlabel.fnSetText(jlabel.szData[0]+">" +jlabel.szData[1], jlabel);
        // The tooltip now offers the way back to the X line.
        jlabel.fnSetTootTipText("X", jlabel);
        return jlabel;
    }
    
    private JCustomLabel fnMoveY_to_X_LabelPannels(JCustomLabel jlabel,int nXindex,String szID){    
        GRID_COLS++;
        GRID_ROWS--;
        jlabel.nIndex = nXindex;
        jlabel.szID = szID;
        jlabel.szData[0]=jlabel.lb_x +"("+ jlabel.lb_y +")";
        jlabel.fnSetText(jlabel.szData[0]+">" +jlabel.szData[1], jlabel);
        jlabel.fnSetTootTipText("Y", jlabel);
        return jlabel;
    }
    
    /**
     * Rebuilds the panels for the changed label lists while keeping the lists themselves.
     */
    private void fnReArrangeGrid(){
        panelGrid =  null;
        backingPanel.removeAll();
        backingPanel.revalidate();
        backingPanel.repaint();
        // Uses the counters the move methods adjusted. Example: 3 columns by 2 rows becomes 2 by
        // 3, giving 201 by 228.
        backingPanel.setPreferredSize(fngetLayerPaneSize());

        fnShowGridPanes_ReArrangement();
        
        // Re-attaching here also covers the conflict path, where fnClearMatrix has detached the
        // viewport.
        scroll.setViewportView(backingPanel);
        scroll.revalidate();
        scroll.repaint();
    }
    
    /**
     * For the X line being moved: releases the pin of each channel label in its column and queues
     * the channel for reassignment; empty and blocked cells are skipped, and any other first child
     * is treated as a channel label.
     */
    private void fnReAssignPin_X(JCustomLabel jlabel){
        JChannelLabel channellabel = null;
        int x_index ;
        // Must be looked up before the label is removed from the X list.
        x_index = lhs_XlabelList.indexOf(jlabel);
        for(int j=0;j<lhs_YlabelList.size();j++){
            if(panelGrid[j][x_index].getComponents().length == 0){
                continue;
            }
            else if((panelGrid[j][x_index].getComponent(0) instanceof JCustom_Blocked)){
                continue;
            }
            channellabel =(JChannelLabel)panelGrid[j][x_index].getComponent(0) ;
            MutualCapChannelManager.getInstance().fnReleseAvailablePIN(channellabel.szChannelID);
            linkedChannelIds.add(channellabel.szChannelID) ;
        }
    }
    
    /**
     * Same as fnReAssignPin_X for one row of a Y line being moved.
     */
    private void fnReAssignPin_Y(JCustomLabel jlabel){
        JChannelLabel channellabel = null;
        int Y_index = lhs_YlabelList.indexOf(jlabel);
        for(int i=0;i<lhs_XlabelList.size();i++){
            if(panelGrid[Y_index][i].getComponents().length == 0){
                continue;
            }
            else if(panelGrid[Y_index][i].getComponent(0) instanceof JCustom_Blocked){
                continue;
            }
            channellabel = (JChannelLabel)panelGrid[Y_index][i].getComponent(0);
            MutualCapChannelManager.getInstance().fnReleseAvailablePIN(channellabel.szChannelID);
            linkedChannelIds.add(channellabel.szChannelID) ;
        }     
    }
    
    /**
     * Sorts headers by the digits in their X or Y short name. Example: "Y10" sorts after "Y9"
     * because 10 > 9; a name with no digits gives an empty string, which Integer.parseInt rejects.
     */
    private void fnSortLabels(LinkedList<JCustomLabel> list,final String type){
        Collections.sort(list,(o1,o2)-> {
           if (type.equals("x")) {
               return Integer.parseInt(o1.lb_x.replaceAll("\\D", "")) - Integer.parseInt(o2.lb_x.replaceAll("\\D", ""));
           } 
            return Integer.parseInt(o1.lb_y.replaceAll("\\D", "")) - Integer.parseInt(o2.lb_y.replaceAll("\\D", ""));
        });
    }
    
    /**
     * pin holds pin indices: x is the X pin index and y is the Y pin index.
     */
    private void fnUpdateMutualPin(int nChanelID,Point pin){
        MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(nChanelID, pin);
    }
    
    /**
     * Recreates panelGrid and the panels, then places the released channels; falls back to a full
     * rebuild when no free pin pair is left.
     */
    private void fnShowGridPanes_ReArrangement() {
       
        panelGrid = new JPanel[GRID_ROWS][GRID_COLS];
       backingPanel.add(fngetEmptyPanel());
              
       fnAddGrid();
       
       //UPDATE THE CHANNEL INFORMATIONS TO SELECTED GRID
       boolean bConfiltCase =false;
       // Only after an axis move has released channels.
       if(linkedChannelIds.size() > 0)
            bConfiltCase = fnReAssignChannelLabelPins();
       
       // No free cell was left: pins were auto-assigned, rebuild the matrix
       if(bConfiltCase){
           // Full rebuild from the default lists, so the axis layout follows the pins the manager
           // assigned automatically, not the user's move.
           fnClearMatrix();
           fnCreateMatrixView();
           return;
       }
       // Channel labels are placed from the manager's stored pins, including the ones assigned
       // just now.
       fnUpdateJChannelImage();
       
       backingPanel.revalidate();
       backingPanel.repaint();    
    }
    
    /**
     * Scans row by row, then column by column, for the first pin pair the manager does not report
     * as configured. It returns pin indices, not grid positions, and (-1,-1) when every pair on
     * screen is taken.
     */
    private Point fngetAvaialblePanelGrid(){
        Point point = new Point(-1,-1);
        for(int j =0;j<lhs_YlabelList.size();j++){
            for(int i=0;i<lhs_XlabelList.size();i++) {
                
                point.x = lhs_XlabelList.get(i).nIndex;
                point.y = lhs_YlabelList.get(j).nIndex;
                
                if(!(MutualCapChannelManager.getInstance().fnCheckForConfigured_AllPinsData_Mutual(point))){                    
                    return point;
                }
            }
        }
        point.x = -1;
        point.y = -1;
        return point;
    }
    
    /**
     * Gives each queued channel the first free pin pair, rescanning each time. If none is free,
     * all pins are auto-assigned and true signals the caller to rebuild. The queue is cleared in
     * both cases.
     */
    private boolean fnReAssignChannelLabelPins(){
        Point point;
        for(int i =0;i<linkedChannelIds.size();i++){
            point = fngetAvaialblePanelGrid();
            if(point.x == -1 && point.y == -1){
                MutualCapChannelManager.getInstance().fnAutoAssignPin();     
                linkedChannelIds.clear();      
                return true;
            }
            else
            fnUpdateMutualPin(linkedChannelIds.get(i),point);
        }  
        linkedChannelIds.clear();
        return false;
    }
    
    /*
     Check the changes which are made on table view:
     a configured pin whose line is not shown in the matrix
     moves the matching label to the other axis.
    */
    private void fnCheckForGirdChanges_FromTableView(){
        int xIndex;
        JCustomLabel jlabel;
        Point point,pointTemp;
        
        // Pin indices of configured channels whose X line, or Y line, has no header yet.
        ArrayList<Integer> arrayList_X = new ArrayList<Integer>();
        ArrayList<Integer> arrayList_Y = new ArrayList<Integer>();
        
        for( SensorPanelInterface objSensor :
                SensorsPane.lhmDev_Postion.keySet() ) {          
             // Surface and lump panels are skipped, matching the channels fnUpdateJChannelImage
             // draws as draggable labels.
             if(objSensor instanceof SurfaceDevicePannel ||
                 objSensor instanceof LumpSensorPannel){
                 continue;
             }
             
             Channel [] channel = objSensor.fngetCofniguredChannelsList();
             for(Channel objChannel : channel){ 
                point = MutualCapChannelManager.getInstance().fngetPINData().get(objChannel.fngetChannelID());
                pointTemp = fngetPinPoints_MatrixView(point);
                // Each missing index is recorded once.
                if(pointTemp.x == -1){
                    if(!arrayList_X.contains(point.x))
                        arrayList_X.add(point.x);
                }
                if(pointTemp.y == -1){
                    if(!arrayList_Y.contains(point.y))
                        arrayList_Y.add(point.y);
                }
            }
        }
        
        // Moving X labels to the Y axis
        if(arrayList_Y.size()>0){
            Collections.sort(arrayList_Y);
            
            for(Integer e : arrayList_Y) {
                // A Y line without a row is found through its shared X pin: the X header with that
                // pin's name, if present, becomes the row.
                xIndex  = fngetIndex_LabelPanel(sz_xvalues[MutualCapChannelManager.getInstance().fngetCommonPin_X_Index(e)],lhs_XlabelList);
                
                // No X header with that name: the line stays missing.
                if(xIndex == -1)
                     continue;
                
                 jlabel = (lhs_XlabelList.get(xIndex));
                 // The counter changes made here do not last; fnCreateMatrixView resets the counts
                 // from the list sizes afterwards. Example: a channel on Y pin 5 with no row,
                 // where Y 5 shares a pad with X 3, turns the X 3 column into a row for Y 5.
                 jlabel = fnMoveX_to_Y_LabelPannels(jlabel, e, sz_yvalues[e]);         
                // add to Y
                 lhs_YlabelList.add(jlabel);  
                 lhs_XlabelList.remove(jlabel);
                //sort all values after changes
                fnSortLabels(lhs_YlabelList,"y");
            }
             arrayList_Y.clear();
        } 
        
        // Moving Y labels to the X axis
        if(arrayList_X.size()>0){
            Collections.sort(arrayList_X);
            
            for(Integer e : arrayList_X) { 
              // Reverse case: a Y header whose name is the Y pin sharing the missing X pin becomes
              // a column.
              int nYindex  = fngetIndex_LabelPanel(sz_yvalues[lhm_common_pin_int.get(e)],lhs_YlabelList);
              if(nYindex == -1)
                  continue;
              
              jlabel = (lhs_YlabelList.get(nYindex));
              jlabel = fnMoveY_to_X_LabelPannels(jlabel, e, sz_xvalues[e]);
              //add to X
              lhs_XlabelList.add(jlabel);   
              lhs_YlabelList.remove(jlabel);
              //sort all values after changes
              fnSortLabels(lhs_XlabelList,"x");
          }
            arrayList_X.clear();
        }
    }
    
    /**
     * Linear search by full pin name; -1 when no label has that name.
     */
    private int fngetIndex_LabelPanel(String szcheck,LinkedList<JCustomLabel> custom){
        for(int i =0;i<custom.size();i++){
            if(custom.get(i).szID.equals(szcheck)){
               return i;
            }
        }
        return -1;
    }   
    
    /**
     * Highlighted X header: its text names the X line with the shared Y line's first token in
     * brackets, and its tooltip offers the Y line.
     */
    private void fnSetLabelX_Text(JCustomLabel label_x,int xIndex){
        String[] szValue_Y = sz_yvalues[lhm_common_pin_int.get(xIndex)].split(" ");
        label_x.fnSetText(fnget_HightlightLabelString_X(label_x.szID,szValue_Y[0],label_x),label_x);
        label_x.fnSetTootTipText("Y", label_x);
    }
    
    private void fnSetLabelY_Text(JCustomLabel label_Y,int YIndex){
        String[] szValue_X = sz_xvalues[MutualCapChannelManager.getInstance().fngetCommonPin_X_Index(YIndex)].split(" ");
        label_Y.fnSetText(fnget_HightlightLabelString_Y(label_Y.szID,szValue_X[0],label_Y),label_Y);
        label_Y.fnSetTootTipText("X", label_Y);
    }  
    
     private String fnget_HightlightLabelString_X(String szValue,String attachValue,JCustomLabel jlabel) {
        String[] szData =  szValue.split(" ");
        // Example: "a b c" with attachValue "q" gives "a(q)>c", shown as "a(q)" over "c".
        szValue=szData[0]+"("+attachValue+")"+">"+szData[2];
        jlabel.lb_x = szData[0];
        jlabel.lb_y = attachValue;
        return szValue;
    }
    
    private String fnget_HightlightLabelString_Y(String szValue,String xValue,JCustomLabel jlabel) {
        String[] szData =  szValue.split(" ");
        szValue= szData[0]+"("+xValue+")"+">"+szData[2];
        jlabel.lb_x = xValue;
        jlabel.lb_y = szData[0];
        return szValue;
    }
    
    /**
     * Plain header: tokens 0 and 2 as the two lines; only the short name for this axis is set.
     */
    private String fnget_NonHightlightLabelString_X(String szValue,JCustomLabel jlabel) {
        String[] szData =  szValue.split(" ");
        szValue= szData[0]+">"+szData[2];
        jlabel.lb_x = szData[0];
        return szValue;
    }
    
    private String fnget_NonHightlightLabelString_Y(String szValue,JCustomLabel jlabel) {
        String[] szData =  szValue.split(" ");
        szValue= szData[0]+">"+szData[2];
        jlabel.lb_y = szData[0];
        return szValue;
    }
    
    /**
     * A Y pin counts as highlighted when some X pin maps to it in the common-pin map.
     */
    private boolean fnCheckForHighletedY(int j) {
        if(lhm_common_pin_int.containsValue(j))
                return true;
        else
            return false;
    }

    /**
     * Turns a (col, row) grid position into (X pin index, Y pin index) in place; both positions
     * have to be valid indices into the current lists.
     */
    private Point fnConvertGridToActualPin(Point point ) {
        point.x = lhs_XlabelList.get(point.x).nIndex;
        point.y = lhs_YlabelList.get(point.y).nIndex;
        return point;
    }
  
    

}//End of class
