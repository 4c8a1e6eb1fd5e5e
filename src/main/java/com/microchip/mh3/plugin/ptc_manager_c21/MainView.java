/*
 * Builds the main panel of the touch configurator: a side list whose selected entry picks which
 * card (sensors, pins, parameters, notifications or summary) the content area shows. The
 * constructor builds the widgets, wires the pins and parameters panes to the sensors pane's
 * canvas, creates the summary and notification helpers over that canvas, and then registers for
 * the channel-enable-count event. The menu list, its model and COMPONENT_ID are static, so each
 * new view replaces them, and the static methods act on the view built last; they need a
 * constructor to have run first. destroy tears down the panes, clears the shared collections and
 * channel-manager instances, and calls EventManager.clearEvents.
 */
package com.microchip.mh3.plugin.ptc_manager_c21;

import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.ChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.MainMenuItem;
import com.microchip.mh3.plugin.ptc.sensors.help.SensorNotification;
import com.microchip.mh3.plugin.ptc.sensors.help.SensorSummaryPannel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.ParametersPane;
import com.microchip.mh3.plugin.ptc.sensors.pin.PinsPane;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;
import com.microchip.mh3.plugin.ptc_manager_c21.config.TouchInfo;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListModel;
import javax.swing.table.DefaultTableModel;

/**
 * Serves as window content through IWindowContent and receives event callbacks through
 * Observer.update.
 */
public class MainView extends javax.swing.JPanel implements IWindowContent, Observer {  
    IWindow window;
    /**
     * Returned by getContentID; prettyName below is returned by getPrettyName.
     */
    private final String contentID = "ptc_manager_c21";
    private final String prettyName = "Touch Configurator";
    private final Manager manager;    
    /**
     * Static, so each constructor overwrites it; update passes it to SymbolData to read the
     * TOUCH_CHAN_ENABLE_CNT parameter.
     */
    public static String COMPONENT_ID;
    public final DatabaseAgent agent;
    SensorSummaryPannel objSummary;          
    SensorNotification objNotification;    
    /**
     * Shared model behind mainMenu; fnAddJilstParameters replaces it and
     * fnSetTechnologySelectionStatus adds and removes entries in it.
     */
    static DefaultListModel <String> side_Menu_Model_Jlist;    
    /**
     * Each string is both a side-menu entry and a card name in mainPane, so they must match the
     * names used in initComponents; "Sensors" is kept out of this array, so it is never removed
     * from the menu.
     */
    final static String szLeft_parameters[] ={"Pins" ,"Parameters" ,"Notifications","Summary"};
    /** Creates new form MainView */
    public MainView(Manager manager, String uniqueId) {
        // Set before initComponents and the pane setup so that any later update call reads
        // parameters for this instance.
        MainView.COMPONENT_ID = uniqueId;
        this.manager = manager;
        agent = TouchDatabaseAgent.getInstance();
        // Must run first: it creates mainMenu and the panes that the following lines configure.
        initComponents();
        mainMenu.setCellRenderer(new MainMenuItem());
        mainMenu.setFixedCellHeight(45);
        mainMenu.setFixedCellWidth(55);
        // Selecting index 0 fires mainMenuValueChanged with "Sensors" while objSummary and
        // objNotification are still null, which is why that handler checks them for null.
        mainMenu.setSelectedIndex(0); 
        fnInitializeSensorGUIItems();
        // Registered only after the panes are set up, because update may clear them.
        EventManager.instance().registerEvent(EventManager.Id.TOUCH_CHAN_ENABLE_CNT,this);            
    }
    /**
     * Order matters: the shared instances are reached first, then sensorsPane is set up, because
     * every later step uses its canvas panel.
     */
    private void fnInitializeSensorGUIItems()
    {
            // The getInstance results are discarded; these calls only make sure the shared
            // instances are reached before the panes below use them.
            SymbolsCollection.getInstance();  
            SelfCapChannelManager.getInstance();
            MutualCapChannelManager.getInstance();     
            TouchInfo.initialize();       
            // sensorsPane receives parametersPane, and pinsPane and parametersPane then receive
            // sensorsPane's canvas panel, so all of them share one canvas.
            sensorsPane.initialize(parametersPane);
            pinsPane.initialize(sensorsPane.getCanvasPanel());
            parametersPane.initialize(sensorsPane.getCanvasPanel()); 
            // The summary helper writes into jscrollpane_Summary, and the notification helper
            // fills jtable_Notification.
            objSummary = new SensorSummaryPannel(sensorsPane.getCanvasPanel(), jscrollpane_Summary);// update summary tab with sensor information
            objNotification = new SensorNotification(jtable_Notification, sensorsPane.getCanvasPanel());// update notification tab with sensor information
            // Runs last, once every pane and helper that reads the canvas exists.
            sensorsPane.fnUpdateGUI_ReOpen();
    }
       //****************************************************************************
    /*Function to add Sensorstypes Jilst*/      
    private DefaultListModel fnAddJilstParameters()
       {
            // Each call replaces the static model, so a new view starts with all five entries:
            // "Sensors" followed by the four in szLeft_parameters.
            side_Menu_Model_Jlist = new DefaultListModel<String>();   
            side_Menu_Model_Jlist.addElement("Sensors");
            for (int i = 0; i < szLeft_parameters.length; i++) {
                side_Menu_Model_Jlist.addElement(szLeft_parameters[i]);
            }  
           return side_Menu_Model_Jlist;
       }
       //****************************************************************************
    /*Function to show or hide the side menu entries depending on technology selection*/     
       
       public static void fnSetTechnologySelectionStatus(final Boolean bStatus) 
       {   
            // Read from the current list model, which is the same object as side_Menu_Model_Jlist
            // after initComponents.
            final int nSize = mainMenu.getModel().getSize();
            // A false status adds the entries back and a true status removes them. Example: from
            // the full list of 5, true removes 4 and leaves only "Sensors" (size 1); a later false
            // sees size 1, which is not above 1, and adds the 4 back, giving 5.
            if( ! bStatus) //False
            {    //Adding Elements                
                // A size above 1 means the entries are already present, so adding them again would
                // duplicate them.
                if(nSize  >   1 ) //Already Elements Added ad returning 
                  return;
                for (int i = 0; i < szLeft_parameters.length; i++) {
                    side_Menu_Model_Jlist.addElement(szLeft_parameters[i]);
                }  
            }
            else
            {   
                if(nSize  <  1 ) //All elements already Removed, return
                    return;
                for (int i = 0; i < szLeft_parameters.length; i++) {
                    // DefaultListModel.removeElement returns false without changing the model when
                    // the entry is absent, so a repeated true call leaves the list as it is.
                    side_Menu_Model_Jlist.removeElement(szLeft_parameters[i]);
                }  
            }             
            mainMenu.repaint();            
            // The pane is told the new status after the menu has been changed.
            SensorsPane.setTechnologySelectionStatus(bStatus);      
       }  
       //****************************************************************************
       /*Function to get ChannelManger Object*/
       //****************************************************************************
       public static ChannelManager fngetChannelManger()
       {
           // Delegates to SensorsPane's static accessor; MainView holds no channel manager of its
           // own.
           return SensorsPane.fngetChannelManger();
       } 
       //****************************************************************************
       /*Function to Clear all GUI Objects*/
       //****************************************************************************
       private void fnClearObjects_Main()
       {
            // Called from update when channels drop to zero; the view stays open and only the pane
            // data is cleared.
            sensorsPane.clearData();
            pinsPane.clearData();
            parametersPane.clearData();                      
       }
       //****************************************************************************
       /*Function to fnSetDeleteSensorsStatus*/
       //****************************************************************************
       public static void fnSetDeleteSensorsStatus(boolean bStatus)
       {
           // Only forwards the flag to SensorsPane.
           SensorsPane.fnSetCommandStatus(bStatus);
       }
       //****************************************************************************
       /*Device Status Changed*/
       //****************************************************************************
       public static void fnDeviceStatusChanged()
       {
           SensorsPane.fnDeviceStatusChanged();
       }
       //****************************************************************************
       /*fnDevice_AddActionPerformed*/
       //****************************************************************************      
       public static void fnDevice_AddActionPerformed()
       {
           // Passes null as the event argument, so the SensorsPane handler runs with no
           // originating event.
           SensorsPane.fnDevice_AddActionPerformed(null);
       }

    
    /**
     * Builds the widget tree: a scroll pane holds a horizontal box with the side panel, a 10-pixel
     * filler and mainPane, and mainPane uses a CardLayout with one card per menu entry.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jpanel_TopParent = new javax.swing.JPanel();
        sidePanel = new javax.swing.JPanel();
        mainMenu = new javax.swing.JList<>();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 32767));
        filler10 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        mainPane = new javax.swing.JPanel();
        sensorsPane =new SensorsPane();
        pinsPane = new PinsPane();
        parametersPane = new ParametersPane();
        notificationsPane = new javax.swing.JPanel();
        filler37 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        reset6 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        filler26 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        filler35 = new javax.swing.Box.Filler(new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 32767));
        greenSeparator6 = new javax.swing.JSeparator();
        filler38 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        jPanel2 = new javax.swing.JPanel();
        notificationJscrollpane = new javax.swing.JScrollPane();
        jtable_Notification = new javax.swing.JTable();
        filler36 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        summaryPane = new javax.swing.JPanel();
        filler39 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        reset7 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        filler40 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        filler41 = new javax.swing.Box.Filler(new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 32767));
        greenSeparator8 = new javax.swing.JSeparator();
        filler42 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 5), new java.awt.Dimension(0, 5), new java.awt.Dimension(32767, 5));
        jscrollpane_Summary = new javax.swing.JScrollPane();

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(860, 600));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(860, 600));

        jpanel_TopParent.setBackground(new java.awt.Color(255, 255, 255));
        jpanel_TopParent.setPreferredSize(new java.awt.Dimension(865, 605));
        jpanel_TopParent.setLayout(new javax.swing.BoxLayout(jpanel_TopParent, javax.swing.BoxLayout.LINE_AXIS));

        sidePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 5, 10, 5));
        sidePanel.setMaximumSize(new java.awt.Dimension(170, 2000));
        sidePanel.setMinimumSize(new java.awt.Dimension(170, 80));
        sidePanel.setPreferredSize(new java.awt.Dimension(170, 200));
        sidePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                sidePanelMouseClicked(evt);
            }
        });
        sidePanel.setLayout(new javax.swing.BoxLayout(sidePanel, javax.swing.BoxLayout.PAGE_AXIS));

        mainMenu.setBackground(new java.awt.Color(240, 240, 240));
        // fnAddJilstParameters also stores this model in the static field that the static menu
        // methods change.
        mainMenu.setModel(fnAddJilstParameters());
        // Single selection means one selected value at a time, which mainMenuValueChanged uses as
        // the card name.
        mainMenu.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        mainMenu.setMaximumSize(new java.awt.Dimension(170, 80));
        mainMenu.setSelectionBackground(new java.awt.Color(59, 114, 191));
        mainMenu.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                mainMenuValueChanged(evt);
            }
        });
        sidePanel.add(mainMenu);
        sidePanel.add(filler1);

        jpanel_TopParent.add(sidePanel);

        filler10.setBackground(new java.awt.Color(255, 255, 255));
        jpanel_TopParent.add(filler10);

        mainPane.setMinimumSize(new java.awt.Dimension(500, 316));
        mainPane.setPreferredSize(new java.awt.Dimension(685, 605));
        // mainMenuValueChanged checks for this CardLayout before it switches cards.
        mainPane.setLayout(new java.awt.CardLayout());

        sensorsPane.setBackground(new java.awt.Color(255, 255, 255));
        sensorsPane.setPreferredSize(new java.awt.Dimension(685, 605));
        // The card names given here must equal the menu strings exactly, or selecting that entry
        // shows nothing new.
        mainPane.add(sensorsPane, "Sensors");
        mainPane.add(pinsPane, "Pins");

        parametersPane.setBackground(new java.awt.Color(255, 255, 255));
        mainPane.add(parametersPane, "Parameters");

        notificationsPane.setBackground(new java.awt.Color(255, 255, 255));
        notificationsPane.setPreferredSize(new java.awt.Dimension(685, 577));
        notificationsPane.setLayout(new javax.swing.BoxLayout(notificationsPane, javax.swing.BoxLayout.PAGE_AXIS));
        notificationsPane.add(filler37);

        reset6.setBackground(new java.awt.Color(255, 255, 255));
        reset6.setMaximumSize(new java.awt.Dimension(32767, 40));
        reset6.setPreferredSize(new java.awt.Dimension(168, 35));
        reset6.setLayout(new javax.swing.BoxLayout(reset6, javax.swing.BoxLayout.LINE_AXIS));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(59, 114, 191));
        jLabel6.setText("GENERAL INFORMATION AND WARNINGS");
        jLabel6.setAlignmentY(1.0F);
        jLabel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 3, 1));
        reset6.add(jLabel6);
        reset6.add(filler26);
        reset6.add(filler35);

        notificationsPane.add(reset6);

        greenSeparator6.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator6.setMaximumSize(new java.awt.Dimension(32767, 2));
        notificationsPane.add(greenSeparator6);
        notificationsPane.add(filler38);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.BorderLayout());

        notificationJscrollpane.setBackground(new java.awt.Color(255, 255, 255));
        notificationJscrollpane.setMaximumSize(new java.awt.Dimension(32767, 300));
        notificationJscrollpane.setOpaque(false);
        notificationJscrollpane.getViewport().setOpaque(false);
        notificationJscrollpane.setPreferredSize(new java.awt.Dimension(825, 525));

        // Three read-only String columns with no rows at first; the rows come from the
        // SensorNotification helper created in fnInitializeSensorGUIItems.
        jtable_Notification.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Slno", "Type", "Message"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            // columnIndex is expected in 0..2; the arrays hold exactly three entries.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jtable_Notification.setPreferredSize(new java.awt.Dimension(830, 600));
        notificationJscrollpane.setViewportView(jtable_Notification);
        // The model always has three columns, so this always runs: it pins "Slno" to 50 pixels and
        // "Type" to 100 pixels, and "Message" takes the remaining width.
        if (jtable_Notification.getColumnModel().getColumnCount() > 0) {
            jtable_Notification.getColumnModel().getColumn(0).setMinWidth(50);
            jtable_Notification.getColumnModel().getColumn(0).setPreferredWidth(50);
            jtable_Notification.getColumnModel().getColumn(0).setMaxWidth(50);
            jtable_Notification.getColumnModel().getColumn(1).setMinWidth(100);
            jtable_Notification.getColumnModel().getColumn(1).setPreferredWidth(100);
            jtable_Notification.getColumnModel().getColumn(1).setMaxWidth(100);
        }

        jPanel2.add(notificationJscrollpane, java.awt.BorderLayout.CENTER);

        notificationsPane.add(jPanel2);
        notificationsPane.add(filler36);

        mainPane.add(notificationsPane, "Notifications");

        summaryPane.setBackground(new java.awt.Color(255, 255, 255));
        summaryPane.setPreferredSize(new java.awt.Dimension(685, 40));
        summaryPane.setLayout(new javax.swing.BoxLayout(summaryPane, javax.swing.BoxLayout.PAGE_AXIS));
        summaryPane.add(filler39);

        reset7.setBackground(new java.awt.Color(255, 255, 255));
        reset7.setMaximumSize(new java.awt.Dimension(32767, 25));
        reset7.setPreferredSize(new java.awt.Dimension(168, 25));
        reset7.setLayout(new javax.swing.BoxLayout(reset7, javax.swing.BoxLayout.LINE_AXIS));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(59, 114, 191));
        jLabel7.setText("SUMMARY");
        jLabel7.setAlignmentY(1.0F);
        jLabel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 3, 1));
        reset7.add(jLabel7);
        reset7.add(filler40);
        reset7.add(filler41);

        summaryPane.add(reset7);

        greenSeparator8.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator8.setMaximumSize(new java.awt.Dimension(32767, 2));
        summaryPane.add(greenSeparator8);
        summaryPane.add(filler42);

        jscrollpane_Summary.setBackground(new java.awt.Color(255, 255, 255));
        // This scroll pane is passed to SensorSummaryPannel, which fills its contents.
        summaryPane.add(jscrollpane_Summary);

        mainPane.add(summaryPane, "Summary");

        jpanel_TopParent.add(mainPane);

        jScrollPane1.setViewportView(jpanel_TopParent);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switches the visible card to the one named by the selected menu string and refreshes the
     * summary or notifications content when that card opens.
     */
    private void mainMenuValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_mainMenuValueChanged
        Object source = evt.getSource();
        if (source instanceof javax.swing.JList) {
            javax.swing.JList theList = (javax.swing.JList) source;
            // The selected value can be null, for example when the selected entry is removed from
            // the model, so nothing is switched then.
            if (theList.getSelectedValue() == null) {
                return;
            }
            String key = theList.getSelectedValue().toString();
            LayoutManager layout = mainPane.getLayout();
            if (layout instanceof CardLayout)  {
                ((CardLayout) layout).show(mainPane, key);
                // The summary and the notifications are rebuilt each time their card opens, so
                // they reflect the current sensors; the null checks cover the selection made in
                // the constructor before these helpers exist.
                if(objSummary !=null && key.equals("Summary"))
                {
                    objSummary.fnUpdateSummaryPanel(); 
                }
                 if(objNotification !=null && key.equals("Notifications"))
                {
                    objNotification.fnUpdateNotifactionPanel(); 
                }
                // Any open popups are hidden on every card switch; clicks on the side panel do the
                // same below.
                SymbolsCollection.getInstance().fnHidePopUps();
                // Both the scroll pane and the view are revalidated and repainted so the new card
                // is laid out at its own size.
                jScrollPane1.revalidate();
                jScrollPane1.repaint();
                this.revalidate();
                this.repaint();
            }
        }
    }//GEN-LAST:event_mainMenuValueChanged

    private void sidePanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_sidePanelMouseClicked
        SymbolsCollection.getInstance().fnHidePopUps();
    }//GEN-LAST:event_sidePanelMouseClicked
  
    @Override
    public void update(Observable o, Object arg) {
        // The parameter value is cast to int, so it must be an Integer at run time, or a
        // ClassCastException is thrown.
        int channelCt = (int) SymbolData.getParameterValue(MainView.COMPONENT_ID, "TOUCH_CHAN_ENABLE_CNT");   
       // arg must be a Boolean. The panes are cleared only when arg is false and no channels are
       // enabled. Example: arg false with a count of 0 clears them; arg false with a count of 3,
       // or arg true with a count of 0, leaves them alone.
       if(!((Boolean)arg) &&  channelCt == 0)
       {
           fnClearObjects_Main();
       }
    } 
        //****************************************************************************
    /*Function to release GUI objects when the view is closed*/
    public void destroy() {    
        sensorsPane.destroy();
        pinsPane.destroy();
        parametersPane.destroy();
        objSummary = null; //WILL CLEAR THE NOTIFCATION DATA WHILE CLOSING
        objNotification = null;
        // Clears the shared symbol collection, which outlives this view because it is reached
        // through getInstance.
        SymbolsCollection.getInstance().fnClearObjects();    
        // After this, a newly built view reaches the channel managers again through the
        // getInstance calls in fnInitializeSensorGUIItems.
        SelfCapChannelManager.fnSetInstanceToNull();//Clearing the single to null;
        MutualCapChannelManager.fnSetInstanceToNull();//Clearing the single to null;
        // Also undoes this view's registration for the channel-count event.
        EventManager.instance().clearEvents();
    }
    
    @Override
    public String getContentID() {
        // Constant identifier of this content for the window manager.
        return contentID;
    }

    @Override
    public Component getContent() {
        // The panel itself is the content shown in the window.
        return this;
    }

    @Override
    public String getPrettyName() {
        return prettyName;
    }

// <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">//GEN-BEGIN:variables
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler10;
    private javax.swing.Box.Filler filler26;
    private javax.swing.Box.Filler filler35;
    private javax.swing.Box.Filler filler36;
    private javax.swing.Box.Filler filler37;
    private javax.swing.Box.Filler filler38;
    private javax.swing.Box.Filler filler39;
    private javax.swing.Box.Filler filler40;
    private javax.swing.Box.Filler filler41;
    private javax.swing.Box.Filler filler42;
    private javax.swing.JSeparator greenSeparator6;
    private javax.swing.JSeparator greenSeparator8;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpanel_TopParent;
    private javax.swing.JScrollPane jscrollpane_Summary;
    private javax.swing.JTable jtable_Notification;
    /**
     * Static so that the static menu methods can reach it; each new view replaces it in
     * initComponents.
     */
    private static javax.swing.JList mainMenu;
    private javax.swing.JPanel mainPane;
    private javax.swing.JScrollPane notificationJscrollpane;
    private javax.swing.JPanel notificationsPane;
    private ParametersPane parametersPane;
    private PinsPane pinsPane;
    private javax.swing.JPanel reset6;
    private javax.swing.JPanel reset7;
    /**
     * The canvas of this pane is shared with the pins, parameters, summary and notification parts.
     */
    private SensorsPane sensorsPane;
    private javax.swing.JPanel sidePanel;
    private javax.swing.JPanel summaryPane;
    // End of variables declaration//GEN-END:variables
}
