/*
 * Builds the TrustZone Manager panel that the window manager hosts. A dark side panel holds a
 * title and a two-entry menu list, and the main area is a CardLayout whose cards are keyed by the
 * same strings the list shows. Picking a list entry passes its text to CardLayout.show, which
 * swaps the visible card. The constructor first builds the empty layout and then fills the memory
 * and peripheral cards with their content and selects the first menu entry.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui;

import com.microchip.mh3.plugin.trust_zone_manager.Manager;
import com.microchip.mh3.plugin.trust_zone_manager.gui.memory.Memory;
import com.microchip.mh3.plugin.trust_zone_manager.gui.peripheral.Peripheral;
import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TrustZontMainView extends JPanel implements IWindowContent 
{
        IWindow window;
        private final String contentID = "trust_Zone";
        private final String prettyName = "TrustZone Manager";
        private final Manager manager;
        /**
         * Static and reassigned by every constructor call, so all instances see the component ID
         * passed to the most recently built view.
         */
        public static String COMPONENT_ID;

        private Box.Filler filler1;
        private Box.Filler filler3;
        private Box.Filler filler4;
        private Box.Filler filler6;
        private JLabel jLabel3;
        private JPanel jPanel1;
        private JPanel jPanel7;
        private JPanel jPanel8;
        private JScrollPane jScrollPane3;
        private JSeparator jSeparator1;
        private JPanel jpanel_TopParent;
        /**
         * Static, so building a new view replaces the list that every instance's mainMenu field
         * refers to.
         */
        private static JList mainMenu;
        private JPanel mainPane;
        private JPanel memoryConfigurationPane;
        private JPanel peripheralConfigurationPane;
        private JPanel sidePanel;
        private JPanel summaryPane;
    
    public TrustZontMainView(Manager manager, String componentID) 
    {
        TrustZontMainView.COMPONENT_ID = componentID;
        this.manager = manager;
        // Must run first: updateComponents adds content into memoryConfigurationPane and
        // peripheralConfigurationPane and configures mainMenu, all of which are still null until
        // initComponents creates them.
        initComponents();
        updateComponents();
    }

    private void updateComponents()
    {
        mainMenuSettings();
        
        Memory memory = new Memory();
        // The pane uses BorderLayout, so adding with no constraint places the scroll pane in
        // CENTER, where it fills the whole card.
        memoryConfigurationPane.add(memory.jscrollpane);
        
        Peripheral peripheral = new Peripheral();
        peripheralConfigurationPane.add(peripheral.jscrollpane_peripheral);
        
        // Paint UI
        //
        repaintUI();
    }

    /**
     * The selection listener is already registered by initComponents, so selecting index 0 fires
     * mainMenuValueChanged and brings up the "Memory Configuration" card.
     */
    private void mainMenuSettings() 
    {
            // set cell background color
            //
            mainMenu.setCellRenderer(new MainMenuItem(TrustZoneUtils.color_common));

            // set default focus to the first tab in the list
            //
            mainMenu.setSelectedIndex(0);
    }

    private void initComponents() 
    {
        jpanel_TopParent = new JPanel();
        sidePanel = new JPanel();
        jPanel1 = new JPanel();
        jPanel7 = new JPanel();
        // Minimum and preferred are both 30x0 and the maximum is 30 wide, so this spacer stays
        // exactly 30 pixels wide and can only grow vertically.
        filler3 = new Box.Filler(new Dimension(30, 0), new Dimension(30, 0), new Dimension(30, 32767));
        jPanel8 = new JPanel();
        filler6 = new Box.Filler(new Dimension(0, 20), new Dimension(0, 20), new Dimension(32767, 20));
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        filler4 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        mainMenu = new JList<>();
        filler1 = new Box.Filler(new Dimension(15, 10), new Dimension(15, 10), new Dimension(32767, 10));
        mainPane = new JPanel();
        memoryConfigurationPane = new JPanel();
        peripheralConfigurationPane = new JPanel();
        summaryPane = new JPanel();
        jScrollPane3 = new JScrollPane();

        // Preferred size is 900x600, with the side panel taking its preferred 220 pixels of width
        // in WEST and mainPane filling the rest of the width.
        setPreferredSize(new Dimension(900, 600));
        setLayout(new BorderLayout());

        jpanel_TopParent.setBackground(new Color(255, 255, 255));
        jpanel_TopParent.setLayout(new BorderLayout());

        sidePanel.setBackground(new Color(16, 44, 63));
        sidePanel.setPreferredSize(new Dimension(220, 10));
        sidePanel.setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(16, 44, 63));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.PAGE_AXIS));

        jPanel7.setBackground(new Color(16, 44, 63));
        jPanel7.setMaximumSize(new Dimension(250, 100));
        jPanel7.setMinimumSize(new Dimension(250, 100));
        jPanel7.setPreferredSize(new Dimension(250, 100));
        jPanel7.setLayout(new BorderLayout());
        jPanel7.add(filler3, BorderLayout.WEST);

        jPanel8.setBackground(new Color(16, 44, 63));
        jPanel8.setMaximumSize(new Dimension(150, 50));
        jPanel8.setMinimumSize(new Dimension(150, 100));
        jPanel8.setPreferredSize(new Dimension(160, 20));
        jPanel8.setLayout(new BoxLayout(jPanel8, BoxLayout.PAGE_AXIS));
        jPanel8.add(filler6);

        jLabel3.setFont(new Font("Algerian", 1, 24));
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("TRUSTZONE");
        jPanel8.add(jLabel3);

        jSeparator1.setMaximumSize(new Dimension(280, 10));
        jPanel8.add(jSeparator1);

        jPanel7.add(jPanel8, BorderLayout.CENTER);
        jPanel7.add(filler4, BorderLayout.EAST);

        jPanel1.add(jPanel7);

        mainMenu.setBackground(new Color(16, 44, 63));
        mainMenu.setFont(new Font("Comic Sans MS", 0, 15)); // NOI18N
        mainMenu.setForeground(new Color(255, 255, 255));
        // These strings must exactly match the card names given to mainPane.add below, because the
        // selected string is used as the card name. CardLayout.show does nothing when no card has
        // that name.
        mainMenu.setModel(new AbstractListModel() 
        {
            String[] strings = {"Memory Configuration", "Peripheral Configuration"};
            @Override
            public int getSize() { return strings.length; }
            @Override
            public Object getElementAt(int i) { return strings[i]; }
        });
        mainMenu.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mainMenu.setCursor(new Cursor(Cursor.HAND_CURSOR));
        mainMenu.setMaximumSize(new Dimension(250, 150));
        mainMenu.setMinimumSize(new Dimension(250, 150));
        mainMenu.setPreferredSize(new Dimension(250, 150));
        mainMenu.setSelectionBackground(new Color(59, 114, 191));
        mainMenu.addListSelectionListener(new ListSelectionListener() 
        {
            @Override
            public void valueChanged(ListSelectionEvent evt) 
            {
                mainMenuValueChanged(evt);
            }
        });
        jPanel1.add(mainMenu);

        sidePanel.add(jPanel1, BorderLayout.CENTER);
        sidePanel.add(filler1, BorderLayout.WEST);

        jpanel_TopParent.add(sidePanel, BorderLayout.WEST);

        mainPane.setBackground(new Color(255, 255, 255));
        mainPane.setForeground(new Color(255, 255, 255));
        mainPane.setLayout(new CardLayout());

        memoryConfigurationPane.setBackground(new Color(255, 255, 255));
        memoryConfigurationPane.setLayout(new BorderLayout());
        // The card name here is the key that CardLayout.show looks up when "Memory Configuration"
        // is selected in the menu.
        mainPane.add(memoryConfigurationPane, "Memory Configuration");

        peripheralConfigurationPane.setBackground(new Color(255, 255, 255));
        peripheralConfigurationPane.setLayout(new BorderLayout());
        mainPane.add(peripheralConfigurationPane, "Peripheral Configuration");

        summaryPane.setBackground(new Color(255, 255, 255));
        summaryPane.setLayout(new BorderLayout());

        jScrollPane3.setBackground(new Color(255, 255, 255));
        jScrollPane3.setBorder(null);
        summaryPane.add(jScrollPane3, BorderLayout.CENTER);

        mainPane.add(summaryPane, "Summary");

        jpanel_TopParent.add(mainPane, BorderLayout.CENTER);

        add(jpanel_TopParent, BorderLayout.CENTER);
    }

    /**
     * Reads the selected entry from the list that fired the event, converts it to text and shows
     * the card with that name. For example, selecting "Peripheral Configuration" shows
     * peripheralConfigurationPane.
     */
    private void mainMenuValueChanged(ListSelectionEvent evt) 
    {
        Object source = evt.getSource();
        if (source instanceof JList) 
        {
                // get Selected value
                //
                JList jList = (JList) source;
                Object selected = jList.getSelectedValue();
                // getSelectedValue returns null when the selection is cleared. Returning here
                // avoids calling toString on null and keeps the current card.
                if (selected == null)
                {
                    // selection was cleared, keep the current card
                    return;
                }
                String value = selected.toString();

                // show card on the basis of Selected menu
                //
                CardLayout cl;
                LayoutManager layout = mainPane.getLayout();
                // The cast to CardLayout is only done when mainPane actually uses a CardLayout, so
                // a different layout manager is skipped rather than throwing ClassCastException.
                if (layout instanceof CardLayout) 
                {
                    cl = (CardLayout) layout;
                    cl.show(mainPane, value);

                    if(value.equals("Summary"))
                    {
                        //NA
                    }
                    
                    // repaint UI Parent
                    //
                    repaintUI();
                }
            }
    }

    /**
     * revalidate marks the panel for a new layout pass after cards switch or children are added,
     * and repaint then schedules a redraw with the new layout.
     */
    private void repaintUI() 
    {
            // validate Panel
            //
            revalidate();

            // Paint Panel
            //
            repaint();
    }

    @Override
    public void destroy() 
    {
        
    }

    @Override
    public String getContentID() 
    {
        return contentID;
    }

    @Override
    public String getPrettyName() 
    {
        return prettyName;
    }

    @Override
    public Component getContent() 
    {
        // The window manager receives this panel itself as the component to place in the window.
        return this;
    } 
}
