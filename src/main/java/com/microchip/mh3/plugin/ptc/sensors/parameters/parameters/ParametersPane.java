/*
 * Builds the parameters screen: a one-row menu list over a card-layout panel whose cards (channel,
 * sensor, sliders and wheels, surface, gesture, low power and tune) are switched by the menu's
 * selected string. initialize must run before the pane is first shown, because each componentShown
 * event calls onShow. onShow rebuilds the tables and then adds or removes the optional menu
 * entries based on the current slider/wheel count, surface count and low-power availability. The
 * menu model is the shared state all of these steps edit. Static accessors expose the clock
 * panel's frequencies, the change-all checkbox and an oversampling map that is scaled by four when
 * boost is enabled.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.gui.MainMenuItem;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;

import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.awt.event.ComponentEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * The checkbox and clock panel are static, so each new instance reassigns them in initComponents,
 * and the static accessors read whichever instance was built last.
 */
public class ParametersPane extends JPanel implements SymbolListener{

    /**
     * Created in initialize and set to null in destroy, so onShow, clearData and
     * getCommonParameters need initialize to have run and destroy not to have run yet.
     */
    ParametersTableMain objParameters;
    ScrollerParametersTableMain objScrollerParameters;                          
    /**
     * Created only when the Surface and Gesture entries are added. A null value means the surface
     * cards are not active, which is the test fnClear_SurfaceObjects uses before it tears them
     * down.
     */
    SurfaceCommonParameters objSurfaceCommonParameters;
    
    /**
     * Backs parametersMenu. It is built inside initComponents, and every later add or remove of a
     * menu entry edits this model directly.
     */
    private DefaultListModel<String> parameters_Menu_Model_Jlist;
    /**
     * Must match the card name used when scrollerPanel is added to topPane, because the menu shows
     * the card whose name equals the selected string.
     */
    private final String szParameter_Menu_Scroll_name = "Sliders and wheels";
    /**
     * Only index 0 is checked to decide whether the surface entries are present, because the two
     * entries are always added and removed together.
     */
    private final String[] szParameter_Menu_Surface = new String[]{"Surface","Gesture"};
              
    public ParametersPane()
    {
        initComponents();
    }
        
    /**
     * Call once after construction and before the pane is shown. onShow uses the objects created
     * here, and sensorPanel is passed on to the table builders and the low-power panel.
     */
    public void initialize(JPanel sensorPanel)
    {     
        parametersMenu.setCellRenderer(new MainMenuItem());        
        // These fixed sizes replace the cell size that setPrototypeCellValue computed in
        // initComponents, so every tab is 120 by 42 pixels.
        parametersMenu.setFixedCellHeight(42);
        parametersMenu.setFixedCellWidth(120);
        // Selecting index 0 fires parametersMenuValueChanged, which shows the "Channel" card.
        parametersMenu.setSelectedIndex(0);
                
        objParameters = new ParametersTableMain(channelPane, sensorPanel);
        objParameters.fnConfigure_CommonSensorParameters(jscrollpane_Parameters_Sensor);
        ptcClockPanel.initialize();
        lowPowerPanel.initialize(sensorPanel);
        tunePanel.initialize();
        objScrollerParameters = new ScrollerParametersTableMain(scroller_JscrollPane, sensorPanel);
        
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        // The symbol can be absent, so this cast result is null-checked before use and the boost
        // notice is hidden when the symbol is missing.
        BooleanSymbol bsymbol = (BooleanSymbol)agent.getSymbolByID("ENABLE_BOOST");
        
        if(bsymbol != null){
            // Registers only for ENABLE_BOOST, so symbolChanged can safely assume it receives a
            // BooleanSymbol.
            agent.addSymbolListener(agent.getSymbolByID("ENABLE_BOOST"), this);
            boostLabel.setVisible(bsymbol.getValue()); 
        } 
        else
           boostLabel.setVisible(false); 
    }
    
    /**
     * Returns the common-sensor object held by the channel table. This throws if it is called
     * before initialize or after destroy.
     */
    public SensorCommonParameters getCommonParameters(){
        return objParameters.objsensorCommon;
    }
    
    /**
     * Builds the widget tree. The menu model is created here through fnAddParametersMenuList, and
     * seven named cards are added to topPane, but only three of them start with a menu entry.
     */
    private void initComponents() {
        jPanel6 = new javax.swing.JPanel();
        filler9 = new javax.swing.Box.Filler(new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 32767));
        parametersMenu = new javax.swing.JList<String>();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        topPane = new javax.swing.JPanel();
        tablePane = new javax.swing.JPanel();
        ptcClockPanel = new PtcClockPane();
        boostLabel = new javax.swing.JLabel();
        filler20 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        reset3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        filler24 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        filler25 = new javax.swing.Box.Filler(new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 32767));
        greenSeparator5 = new javax.swing.JSeparator();
        reset4 = new javax.swing.JPanel();
        jcheckbox_ChangeAll = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        filler28 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        filler29 = new javax.swing.Box.Filler(new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 32767));
        jPanel1 = new javax.swing.JPanel();
        channelPane = new javax.swing.JScrollPane();
        jTable2 = new javax.swing.JTable();
        sensorPane = new javax.swing.JPanel();
        greenSeparator = new javax.swing.JSeparator();
        filler17 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        filler19 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        jscrollpane_Parameters_Sensor = new javax.swing.JScrollPane();
        scrollerPanel = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        scroller_JscrollPane = new javax.swing.JScrollPane();
        surfaceCommonPane = new javax.swing.JPanel();
        greenSeparator1 = new javax.swing.JSeparator();
        filler18 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        filler21 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        jscrollpane_Parameters_SurfaceCommon = new javax.swing.JScrollPane();
        surfaceGesturePane = new javax.swing.JPanel();
        greenSeparator2 = new javax.swing.JSeparator();
        filler27 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        filler33 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        jscrollpane_Parameters_SurfaceGesture = new javax.swing.JScrollPane();
        lowPowerPanel = new LowPowerPanel();
        tunePanel = new TunePanel();

        // Each time the pane is shown, onShow rebuilds the tables and reconciles the optional menu
        // entries.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                onShow(evt);
            }
        });
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel6.setMinimumSize(new java.awt.Dimension(500, 65));
        jPanel6.setPreferredSize(new java.awt.Dimension(750, 65));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));
        jPanel6.add(filler9);

        parametersMenu.setBackground(new java.awt.Color(240, 240, 240));
        parametersMenu.setModel(fnAddParametersMenuList());
        parametersMenu.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Together with a visible row count of 1, horizontal wrap lays the entries out as a single
        // row of tabs.
        parametersMenu.setLayoutOrientation(javax.swing.JList.HORIZONTAL_WRAP);
        parametersMenu.setPrototypeCellValue("minimalval");
        parametersMenu.setSelectionBackground(new java.awt.Color(59, 114, 191));
        parametersMenu.setVisibleRowCount(1);
        parametersMenu.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(final javax.swing.event.ListSelectionEvent evt) {
                parametersMenuValueChanged(evt);
            }
        });
        jPanel6.add(parametersMenu);
        jPanel6.add(filler2);

        add(jPanel6);

        // Cards are looked up by name. Each name passed to topPane.add must equal the menu string
        // meant to show that card.
        topPane.setLayout(new java.awt.CardLayout());

        tablePane.setBackground(new java.awt.Color(255, 255, 255));
        tablePane.setPreferredSize(new java.awt.Dimension(825, 505));
        tablePane.setLayout(new javax.swing.BoxLayout(tablePane, javax.swing.BoxLayout.PAGE_AXIS));

        ptcClockPanel.setMinimumSize(new java.awt.Dimension(344, 250));
        tablePane.add(ptcClockPanel);

        boostLabel.setBackground(new java.awt.Color(255, 255, 255));
        boostLabel.setText("<html>\n<span> Boost Mode is enabled </span>\n<ul>\n<li>The minimum digital gain is 2. Thresholds may need to be adjusted depends on touch delta</li>\n<li>The acquisition parameters (like filter level, prescaler, CSD etc) for the group will <br>be decided by the maximum values configured for the corresponding Y line. For example, if X0-Y0 uses filter level 16 and X1-Y0 <br>uses filter level 32, then the group formed with Y0 will use filter level 32</li>\n</ul>\n</html>");
        boostLabel.setAlignmentX(0.5F);
        tablePane.add(boostLabel);
        tablePane.add(filler20);

        reset3.setBackground(new java.awt.Color(255, 255, 255));
        reset3.setMaximumSize(new java.awt.Dimension(32767, 40));
        reset3.setPreferredSize(new java.awt.Dimension(168, 35));
        reset3.setLayout(new javax.swing.BoxLayout(reset3, javax.swing.BoxLayout.LINE_AXIS));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14));
        jLabel5.setForeground(new java.awt.Color(59, 114, 191));
        jLabel5.setText("CHANNEL PARAMETERS ");
        jLabel5.setAlignmentY(1.0F);
        jLabel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        reset3.add(jLabel5);
        reset3.add(filler24);
        reset3.add(filler25);

        tablePane.add(reset3);

        greenSeparator5.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator5.setMaximumSize(new java.awt.Dimension(32767, 2));
        tablePane.add(greenSeparator5);

        reset4.setBackground(new java.awt.Color(255, 255, 255));
        reset4.setMaximumSize(new java.awt.Dimension(32767, 40));
        reset4.setPreferredSize(new java.awt.Dimension(168, 35));
        reset4.setLayout(new javax.swing.BoxLayout(reset4, javax.swing.BoxLayout.LINE_AXIS));

        jcheckbox_ChangeAll.setBackground(new java.awt.Color(255, 255, 255));
        jcheckbox_ChangeAll.setFont(new java.awt.Font("Tahoma", 0, 13));
        jcheckbox_ChangeAll.setText("Change all");
        jcheckbox_ChangeAll.setContentAreaFilled(false);
        jcheckbox_ChangeAll.setFocusPainted(false);
        jcheckbox_ChangeAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcheckbox_ChangeAllActionPerformed(evt);
            }
        });
        reset4.add(jcheckbox_ChangeAll);

        jLabel1.setText("  ( Note: Enabling Change all, and changing a parameter will modify it for all sensors in the design. This does not apply to AKS)");
        reset4.add(jLabel1);
        reset4.add(filler28);
        reset4.add(filler29);

        tablePane.add(reset4);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.BorderLayout());

        channelPane.setBackground(new java.awt.Color(255, 255, 255));
        channelPane.setMaximumSize(new java.awt.Dimension(32767, 300));
        channelPane.setPreferredSize(new java.awt.Dimension(800, 200));

        // A placeholder model with four empty rows and ten columns. The anonymous subclass reports
        // a per-column type and editability.
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Channel ID", "Over Samples", "Gain", "Analog Gain", "Series Resistor", "Additional Charge Cycles", "PTC Pre-Scaler", "Threshold", "Hysterisis", "Sensor ASK"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.Integer.class, java.lang.String.class
            };
            // Indexed by column, so the first column, "Channel ID", is read-only and the other
            // nine can be edited.
            boolean[] canEdit = new boolean [] {
                false, true, true, true, true, true, true, true, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable2.setPreferredSize(new java.awt.Dimension(700, 64));
        channelPane.setViewportView(jTable2);

        jPanel1.add(channelPane, java.awt.BorderLayout.CENTER);

        tablePane.add(jPanel1);

        // This is the first card added, so CardLayout shows it until another card is selected.
        topPane.add(tablePane, "Channel");

        sensorPane.setBackground(new java.awt.Color(255, 255, 255));
        sensorPane.setLayout(new javax.swing.BoxLayout(sensorPane, javax.swing.BoxLayout.PAGE_AXIS));

        greenSeparator.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator.setMaximumSize(new java.awt.Dimension(32767, 27));
        sensorPane.add(greenSeparator);
        sensorPane.add(filler17);
        sensorPane.add(filler19);
        sensorPane.add(jscrollpane_Parameters_Sensor);

        topPane.add(sensorPane, "Sensor");

        scrollerPanel.setLayout(new javax.swing.BoxLayout(scrollerPanel, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setLayout(new java.awt.BorderLayout());

        scroller_JscrollPane.setBackground(new java.awt.Color(255, 255, 255));
        scroller_JscrollPane.setPreferredSize(new java.awt.Dimension(800, 400));
        jPanel3.add(scroller_JscrollPane, java.awt.BorderLayout.CENTER);

        scrollerPanel.add(jPanel3);

		topPane.add(scrollerPanel, "Sliders and wheels");
		
        surfaceCommonPane.setBackground(new java.awt.Color(255, 255, 255));
        surfaceCommonPane.setLayout(new javax.swing.BoxLayout(surfaceCommonPane, javax.swing.BoxLayout.PAGE_AXIS));

        greenSeparator1.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator1.setMaximumSize(new java.awt.Dimension(32767, 27));
        surfaceCommonPane.add(greenSeparator1);
        surfaceCommonPane.add(filler18);
        surfaceCommonPane.add(filler21);
        surfaceCommonPane.add(jscrollpane_Parameters_SurfaceCommon);

        topPane.add(surfaceCommonPane, "Surface");
        
        surfaceGesturePane.setBackground(new java.awt.Color(255, 255, 255));
        surfaceGesturePane.setLayout(new javax.swing.BoxLayout(surfaceGesturePane, javax.swing.BoxLayout.PAGE_AXIS));

        greenSeparator2.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator2.setMaximumSize(new java.awt.Dimension(32767, 27));
        surfaceGesturePane.add(greenSeparator2);
        surfaceGesturePane.add(filler27);
        surfaceGesturePane.add(filler33);
        surfaceGesturePane.add(jscrollpane_Parameters_SurfaceGesture);

        topPane.add(surfaceGesturePane, "Gesture");

        // There is no "Low Power" menu entry at start; showLowPowerParameters adds it only when
        // the panel reports it can be shown.
        topPane.add(lowPowerPanel, "Low Power");
        
        topPane.add(tunePanel, "Tune");
        
        add(topPane);

    }

    /**
     * Static read of the shared checkbox, so callers do not need a reference to the pane.
     */
    public static boolean fngetChangeAllStatus()
    {
        return jcheckbox_ChangeAll.isSelected();
    }

    /**
     * Starts with Channel, Sensor and Tune. Later insertions go before the last entry, which keeps
     * Tune at the end.
     */
    private DefaultListModel fnAddParametersMenuList() 
    { 
        parameters_Menu_Model_Jlist = new DefaultListModel();
        parameters_Menu_Model_Jlist.addElement("Channel");
        parameters_Menu_Model_Jlist.addElement("Sensor"); 
        parameters_Menu_Model_Jlist.addElement("Tune");
        
        return parameters_Menu_Model_Jlist;
    }
    
    /**
     * Shows the card named by the selected string. If a menu string has no matching card,
     * CardLayout.show leaves the current card showing.
     */
    private void parametersMenuValueChanged(javax.swing.event.ListSelectionEvent evt) 
    {
        Object source = evt.getSource();
        if(source instanceof JList) {
            JList jList = (JList)source;
            // Requires a non-null selection. fnRemoveParemeterName selects index 0 before it
            // removes an entry, so the removed value is never the selected one.
            final String value = jList.getSelectedValue().toString();
            
            final LayoutManager layout = topPane.getLayout();
            if (layout instanceof CardLayout) {
                final CardLayout cardLayout = ((CardLayout) layout);
                cardLayout.show(topPane, value);
            }
        }
    }

    private void jcheckbox_ChangeAllActionPerformed(java.awt.event.ActionEvent evt) 
    {
    }

    /**
     * The order is clock data, channel table, slider table, surface entries, low power, then tune,
     * which sets the order in which optional entries are inserted before Tune on the first show.
     */
    private void onShow(ComponentEvent evt){
        ptcClockPanel.updateData(true);
        objParameters.fnCreateTable();
        
        fnCreateScrollerTable();
        
        fnAddSurfaceParameters();
    	        
        showLowPowerParameters();
        tunePanel.initializeConfiguration();
    }
        
    /**
     * Rebuilds the slider/wheel table and makes sure its menu entry exists when the count is
     * positive. Otherwise it removes the entry and clears the table, but only if the entry was
     * present.
     */
    private void fnCreateScrollerTable()
    {
        int nScroller_wheel_count = SensorsPane.fngetTotalSlider_Wheel_Count();
        
        if(nScroller_wheel_count>0) 
        {
            // The table is rebuilt on every show while sliders or wheels exist, even when the menu
            // entry already exists.
            objScrollerParameters.fnCreateTable();
            if(fnCheckForJlist_ParameterStatus(szParameter_Menu_Scroll_name)==false)
                fnAddParameterName(szParameter_Menu_Scroll_name);         
        }
        else
        {
            if(fnCheckForJlist_ParameterStatus(szParameter_Menu_Scroll_name)==false)
                return;
                       
            // Removing the entry also jumps the view to the Channel card, even if the user was on
            // another tab.
            fnRemoveParemeterName(szParameter_Menu_Scroll_name);
            objScrollerParameters.fnClearTableObjects();
        }
    }

    /**
     * When the surface count is negative, the surface objects are cleared if the entries exist.
     * When the count is zero or more, the entries are added and the parameter object is created
     * only if they are missing, so an existing object is kept across shows.
     */
    private void fnAddSurfaceParameters()
    {
        if(SensorsPane.nSurfaceCount < 0)
        {
            if(fnCheckForJlist_ParameterStatus(szParameter_Menu_Surface[0])==false)
                return; 
            fnClear_SurfaceObjects();
        }
        else
        {        
            if(fnCheckForJlist_ParameterStatus(szParameter_Menu_Surface[0])==false)
            {
            	// Starting from [Channel, Sensor, Tune], Surface goes in at index 2 and Gesture at
            	// index 3, which gives [Channel, Sensor, Surface, Gesture, Tune].
            	for(int i = 0; i < szParameter_Menu_Surface.length; i++)
            		fnAddParameterName(szParameter_Menu_Surface[i]);
                
		        objSurfaceCommonParameters = new SurfaceCommonParameters(jscrollpane_Parameters_SurfaceCommon);
		        // The gesture scroll pane is filled by the same object that owns the
		        // surface-common pane, so both are cleared together.
		        objSurfaceCommonParameters.fnAddGestureParameters(jscrollpane_Parameters_SurfaceGesture);
            }
        }        
    }
    
    /**
     * Refreshes the low-power configuration on each show while it is available. Adding a duplicate
     * is a no-op, and removing the entry resets the view to Channel.
     */
    private void showLowPowerParameters()
    {
        if (lowPowerPanel.canBeShown()) {
            lowPowerPanel.initializeConfiguration();
            fnAddParameterName("Low Power");
        } else {
            fnRemoveParemeterName("Low Power");
        }
    }
    
    /**
     * A linear scan of the menu model by string equality. It returns false for an empty model.
     */
    private boolean fnCheckForJlist_ParameterStatus(String nCheckString)
    {        
        for (int i=0;i<parametersMenu.getModel().getSize();i++) {
            String item = parametersMenu.getModel().getElementAt(i).toString();
            if(nCheckString.equals(item))
                return true;
        }
        return false;
    }
    
    /**
     * Ignores duplicates and inserts before the last entry. For example, with [Channel, Sensor,
     * Tune] (size 3), the new name goes in at index 2, just before Tune.
     */
    private void fnAddParameterName(String szParameterName)
    {
        if(parameters_Menu_Model_Jlist.contains(szParameterName))
            return;
        
        // On an empty model, size-1 is -1, so this relies on the model always holding at least the
        // Tune entry.
        parameters_Menu_Model_Jlist.add(parameters_Menu_Model_Jlist.getSize()-1,szParameterName);
        parametersMenu.repaint();
    }
    
    /**
     * Does nothing if the name is absent. Otherwise it resets to the Channel card and first menu
     * item before it removes the entry, so the selection never points at a removed value.
     */
    private void fnRemoveParemeterName(String szParameterName)
    {
        if(!parameters_Menu_Model_Jlist.contains(szParameterName)){
            return;
        }
    
        CardLayout cardLayout = (CardLayout)topPane.getLayout();
        cardLayout.show(topPane,"Channel");
        parametersMenu.setSelectedIndex(0);
        
        parameters_Menu_Model_Jlist.removeElement(szParameterName);
        parametersMenu.repaint();
    }
    
    /**
     * The shared mutual surface pin list is cleared on every call. The menu entries and table
     * objects are torn down only when a surface parameter object exists.
     */
    public void fnClear_SurfaceObjects()
    {        
        SensorPanelInterface.array_Surface_Pin_Combinations_mutual.clear();        
        if(objSurfaceCommonParameters!=null)
        {
            fnRemoveSurfaceParameterNames();
            objSurfaceCommonParameters.fnClearobjects();        
            objSurfaceCommonParameters = null;
        }       
    }
    
    private void fnRemoveSurfaceParameterNames()
    {
    	for(int i = 0; i < szParameter_Menu_Surface.length; i++)
    		fnRemoveParemeterName(szParameter_Menu_Surface[i]);
    }
    
    /**
     * Delegates to the static clock panel, so it returns data from the most recently constructed
     * pane.
     */
    public static Map<Object, Object> getPtcFrequencies() {
        return ptcClockPanel.getValidData();
    }

    /**
     * Maps each oversampling display value to a label whose leading number is multiplied by the
     * boost scale. The LinkedHashMap keeps the values in database order.
     */
    public static Map<Object, Object> getOversamples() {
        Map<Object, Object> data = new LinkedHashMap<Object, Object>();
        
        Integer scale = 1;
        
        // The scale becomes 4 only when the ENABLE_BOOST symbol exists and its parameter value is
        // true. Otherwise it stays 1.
        if(TouchDatabaseAgent.getInstance().getSymbolByID("ENABLE_BOOST") != null && 
           (boolean)SymbolData.getParameterValue(MainView.COMPONENT_ID, "ENABLE_BOOST") == true) 
                scale = 4;
        
        String[] oversamples = SymbolData.getKeyValueSetDisplayValues(MainView.COMPONENT_ID, "DEF_DIGI_FILT_OVERSAMPLING0");
        
        for (String oversample : oversamples) {
            // Each entry must start with an integer followed by a space. For example, "16 samples"
            // with scale 4 becomes "64 samples". An entry without a space makes samples[1] out of
            // range, and a non-numeric prefix throws NumberFormatException.
            String[] samples = oversample.split(" ", 2);
            Integer scaled = Integer.parseInt(samples[0]) * scale;
            data.put(oversample, String.format("%d %s", scaled, samples[1]));
        }
        
        return data;
    }

    /**
     * Clears the channel, slider and surface tables. It needs initialize to have run and destroy
     * not to have run.
     */
    public void clearData()
    {
    	objParameters.fnClearTableObjects();
        objScrollerParameters.fnClearTableObjects();
        fnClear_SurfaceObjects();
    }
    
    /**
     * After this call objParameters is null, so onShow, clearData and getCommonParameters would
     * throw if called again.
     */
    public void destroy()
    {
        objParameters.fnSetCommonSensorObjectToNull();
        objParameters = null;
        objScrollerParameters = null;
        ptcClockPanel.destroy();
    }

    /**
     * Called only for ENABLE_BOOST (see initialize). It shows or hides the boost notice to match
     * the new value.
     */
    @Override
    public void symbolChanged(Symbol symbol) {
        boostLabel.setVisible(((BooleanSymbol)symbol).getValue());
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel boostLabel;
    private javax.swing.JScrollPane channelPane;
    private javax.swing.Box.Filler filler17;
    private javax.swing.Box.Filler filler18;
    private javax.swing.Box.Filler filler19;
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler20;
    private javax.swing.Box.Filler filler21;
    private javax.swing.Box.Filler filler24;
    private javax.swing.Box.Filler filler25;
    private javax.swing.Box.Filler filler27;
    private javax.swing.Box.Filler filler28;
    private javax.swing.Box.Filler filler29;
    private javax.swing.Box.Filler filler33;
    private javax.swing.Box.Filler filler9;
    private javax.swing.JSeparator greenSeparator;
    private javax.swing.JSeparator greenSeparator1;
    private javax.swing.JSeparator greenSeparator2;
    private javax.swing.JSeparator greenSeparator5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JTable jTable2;
    /**
     * Static, so fngetChangeAllStatus can read it without an instance. Each new pane replaces it.
     */
    private static javax.swing.JCheckBox jcheckbox_ChangeAll;
    private javax.swing.JScrollPane jscrollpane_Parameters_Sensor;
    private javax.swing.JScrollPane jscrollpane_Parameters_SurfaceCommon;
    private javax.swing.JScrollPane jscrollpane_Parameters_SurfaceGesture;
    private LowPowerPanel lowPowerPanel;
    private javax.swing.JList parametersMenu;
    /**
     * Static so getPtcFrequencies can reach it. Each new pane replaces it, and destroy calls
     * through it.
     */
    private static PtcClockPane ptcClockPanel;
    private javax.swing.JPanel reset3;
    private javax.swing.JPanel reset4;
    private javax.swing.JPanel scrollerPanel;
    private javax.swing.JScrollPane scroller_JscrollPane;
    private javax.swing.JPanel sensorPane;
    private javax.swing.JPanel surfaceCommonPane;
    private javax.swing.JPanel surfaceGesturePane;
    private javax.swing.JPanel tablePane;
    private javax.swing.JPanel topPane;
    private TunePanel tunePanel;
    // End of variables declaration//GEN-END:variables

}
