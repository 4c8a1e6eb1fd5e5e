/*
 * Swing panel used as the TrustZone manager's window content. A dark side panel holds a title and
 * a two-entry menu list, and a CardLayout pane on the right holds one card per configuration page.
 * The constructor first builds the layout in initComponents, then updateComponents installs the
 * menu renderer, selects the first entry and places the memory and peripheral scroll panes into
 * their cards. Selecting a menu entry shows the card whose name equals the entry's text, so menu
 * strings and card names must stay identical.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui;

import com.microchip.mh3.plugin.trustzone_manager.Manager;
import com.microchip.mh3.plugin.trustzone_manager.gui.memory.Memory;
import com.microchip.mh3.plugin.trustzone_manager.gui.peripheral.Peripheral;
import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;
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

public class TrustZoneMainView extends JPanel implements IWindowContent {

    IWindow window; // parent window

    /**
     * Returned by getContentID to identify this content to the window manager.
     */
    private final String contentID = "trust_Zone";
    private final String prettyName = "TrustZone-M Manager";

    private final Manager trustZone_manager;
    public static String COMPONENT_ID;

    public TrustZoneMainView(Manager caller, String componentID) {
        this.COMPONENT_ID = componentID;
        this.trustZone_manager = caller;
        // initComponents must run first, because updateComponents adds into
        // memoryConfigurationPane and peripheralConfigurationPane, which stay null until
        // initComponents creates them.
        initComponents();
        updateComponents();
    }

    private void updateComponents() {
        mainMenuSettings();
        //update the sub panel's
        Memory memTobeAdded = new Memory();
        // Only the Memory object's scroll pane is kept. It is added without a constraint, so
        // BorderLayout puts it in CENTER, filling the card.
        this.memoryConfigurationPane.add(memTobeAdded.jscrollpane);
        Peripheral pripheralTobeAdded = new Peripheral();
        this.peripheralConfigurationPane.add(pripheralTobeAdded.jscrollpane_peripheral);
        // Children were added after the initial layout, so the panel is revalidated and repainted.
        repaintUI();
    }

    private void mainMenuSettings() {
        this.mainMenu.setCellRenderer(new MainMenuItem(TrustZoneUtils.COLOR_COMMON));
        // Selecting index 0 fires the selection listener registered in initComponents, which shows
        // the "Memory Configuration" card.
        this.mainMenu.setSelectedIndex(0);
    }

    private void initComponents() {

        jpanel_TopParent = new JPanel();
        sidePanel = new JPanel();
        jPanel1 = new JPanel();
        jPanel7 = new JPanel();
        // Filler sizes are min, preferred and max. This one is a fixed 30 px wide and free to
        // stretch vertically up to 32767 (Short.MAX_VALUE), forming a left margin inside jPanel7.
        filler3 = new Box.Filler(new Dimension(30, 0), new Dimension(30, 0), new Dimension(30, 32767));
        jPanel8 = new JPanel();
        // A 20 px tall vertical spacer above the title, free to stretch horizontally.
        filler6 = new Box.Filler(new Dimension(0, 20), new Dimension(0, 20), new Dimension(32767, 20));
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        filler4 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        mainMenu = new JList<>();
        // A 15x10 filler placed on the side panel's WEST edge as a gap before the menu.
        filler1 = new Box.Filler(new Dimension(15, 10), new Dimension(15, 10), new Dimension(32767, 10));
        mainPane = new JPanel();
        memoryConfigurationPane = new JPanel();
        peripheralConfigurationPane = new JPanel();
        summaryPane = new JPanel();
        jScrollPane3 = new JScrollPane();

        // Default window size is 900x600, of which the side panel takes about 220 px on the left.
        setPreferredSize(new Dimension(900, 600));
        setLayout(new BorderLayout());

        jpanel_TopParent.setBackground(new Color(255, 255, 255));
        jpanel_TopParent.setLayout(new BorderLayout());

        sidePanel.setBackground(new Color(16, 44, 63));
        sidePanel.setPreferredSize(new Dimension(220, 10));
        sidePanel.setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(16, 44, 63));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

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
        jPanel8.setLayout(new BoxLayout(jPanel8, BoxLayout.Y_AXIS));
        jPanel8.add(filler6);

        // Style 1 is Font.BOLD; the 0 used for the menu font is Font.PLAIN.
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
        mainMenu.setFont(new Font("Comic Sans MS", 0, 15));
        mainMenu.setForeground(new Color(255, 255, 255));
        // Fixed two-entry model. These strings double as card names for mainMenuValueChanged and
        // match the names given to mainPane.add below.
        mainMenu.setModel(new AbstractListModel() {
            String[] strings = {"Memory Configuration", "Peripheral Configuration"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        // Single selection means getSelectedValue names at most one card.
        mainMenu.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mainMenu.setCursor(new Cursor(Cursor.HAND_CURSOR));
        mainMenu.setMaximumSize(new Dimension(250, 150));
        mainMenu.setMinimumSize(new Dimension(250, 150));
        mainMenu.setPreferredSize(new Dimension(250, 150));
        mainMenu.setSelectionBackground(new Color(59, 114, 191));
        mainMenu.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                mainMenuValueChanged(evt);
            }
        });
        jPanel1.add(mainMenu);

        sidePanel.add(jPanel1, BorderLayout.CENTER);
        sidePanel.add(filler1, BorderLayout.WEST);

        jpanel_TopParent.add(sidePanel, BorderLayout.WEST);

        mainPane.setBackground(new Color(255, 255, 255));
        mainPane.setForeground(new Color(255, 255, 255));
        // CardLayout shows one child at a time, keyed by the name passed to add; the first card
        // added stays visible until a selection changes it.
        mainPane.setLayout(new CardLayout());

        memoryConfigurationPane.setBackground(new Color(255, 255, 255));
        memoryConfigurationPane.setLayout(new BorderLayout());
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

    private void mainMenuValueChanged(ListSelectionEvent evt) {
        Object obj = evt.getSource();
        // The source is the mainMenu list, and the instanceof check guards the cast.
        if (obj instanceof JList) {
            JList list = (JList) obj;
            Object selected = list.getSelectedValue();
            // The selection can become empty, for example when it is cleared; in that case the
            // current card stays.
            if (selected == null) {
                return;
            }
            String menuName = selected.toString();

            LayoutManager layout = this.mainPane.getLayout();
            if (layout instanceof CardLayout) {
                CardLayout cardLayout = (CardLayout) layout;
                // CardLayout.show does nothing when no card has this name, so an entry without a
                // matching card leaves the view unchanged.
                cardLayout.show(this.mainPane, menuName);
                if (menuName.equals("Summary")) {
                }
                this.repaintUI();
            }

        }
    }

    private void repaintUI() {
        this.revalidate();
        this.repaint();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getContentID() {
        return contentID;
    }

    @Override
    public String getPrettyName() {
        return prettyName;
    }

    @Override
    public Component getContent() {
        // The panel itself is the window content, so the window manager embeds this object
        // directly.
        return this;
    }

    // Variables declaration - do not modify                     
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
    private static JList mainMenu;
    private JPanel mainPane;
    private JPanel memoryConfigurationPane;
    private JPanel peripheralConfigurationPane;
    private JPanel sidePanel;
    private JPanel summaryPane;
    // End of variables declaration                   
}
