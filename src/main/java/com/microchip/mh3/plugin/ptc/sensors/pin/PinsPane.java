/*
 * Builds a Swing panel for configuring touch pins: a button row, a one-row menu, a boost-mode
 * notice and a card area that switches between a pin-selection panel and a driven-shield pane.
 * Choosing a menu entry shows the card whose name equals the entry's text, and the Auto Assign and
 * Reset buttons hand their work to the pin-selection panel. The constructor only builds
 * components, so initialize must be called afterwards. It sets the menu's look, picks the
 * driven-shield card from the symbols in the touch database, and subscribes to the boost symbol so
 * the notice follows its value. Each time the panel is shown, the pin-selection and software
 * driven-shield views are refreshed.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.gui.MainMenuItem;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as a symbol listener only for ENABLE_BOOST, which initialize registers, so symbolChanged
 * can treat every incoming symbol as that boolean.
 */
public class PinsPane extends JPanel implements SymbolListener {

    private JLabel boostLabel;
    private DrivenShieldHWPanel drivenShieldHWPanel;
    private JLabel drivenShieldInfoLink;
    private JPanel drivenShieldInfoPanel;
    private JPanel drivenShieldPane;
    private DrivenShieldSWPanel drivenShieldSWPanel;
    private Box.Filler filler11;
    private Box.Filler filler12;
    private Box.Filler filler13;
    private Box.Filler filler15;
    private Box.Filler filler20;
    private Box.Filler filler23;
    private JSeparator greenSeparator5;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel7;
    /**
     * Protected rather than private, so subclasses and same-package code can reach the two command
     * buttons.
     */
    protected JButton jbutton_AutoAssign;
    protected JButton jbutton_Reset;
    private JPanel pinCommands;
    private PinSelectionPanel pinSelectionPanel;
    private JPanel pinsCard;
    /**
     * Each entry's text doubles as a card name in pinsCard, so the strings in getMenuList must
     * match the names used when cards are added.
     */
    private JList pinsMenu;

    /**
     * Creates new form PinsPane
     */
    public PinsPane() {
        initComponents();
    }

    /**
     * Call once after construction; sensorPanel is passed straight to the pin-selection panel's
     * own initialize.
     */
    public void initialize(JPanel sensorPanel) {
        pinsMenu.setCellRenderer(new MainMenuItem());
        pinsMenu.setFixedCellHeight(40);
        pinsMenu.setFixedCellWidth(180);
        // Selecting index 0 fires pinsMenuValueChanged, which shows the "Pin Selection" card.
        pinsMenu.setSelectedIndex(0);
        pinSelectionPanel.initialize(sensorPanel);
        
        DatabaseAgent lDatabase = TouchDatabaseAgent.getInstance();
        LayoutManager layout = drivenShieldPane.getLayout();
        // Checks run in priority order: the hardware card wins over the software card, and the
        // info card applies only to one named device. If none applies, the "Driven Shield" entry
        // is removed, leaving that card in pinsCard but unreachable from the menu.
        if (lDatabase.getSymbolByID("DS_DEDICATED_PIN_ENABLE") != null) {
            ((CardLayout) layout).show(drivenShieldPane, "Driven Shield HW");
        } else if (lDatabase.getSymbolByID("DS_DEDICATED_ENABLE") != null) {
            ((CardLayout) layout).show(drivenShieldPane, "Driven Shield SW");
        } else if(SymbolsCollection.getInstance().fnReturnDeviceName().equals("PIC32MZ2064DAR176")) {
            ((CardLayout) layout).show(drivenShieldPane, "Driven Shield Info");
        }
        else {
            ((DefaultListModel) pinsMenu.getModel()).removeElement("Driven Shield");
        }

        // Casting a null result is allowed, so a missing symbol reaches the else branch below.
        BooleanSymbol bsymbol = (BooleanSymbol) lDatabase.getSymbolByID("ENABLE_BOOST");
        if (bsymbol != null) {
            // Registering here lets symbolChanged keep the notice's visibility in step with later
            // changes to the boost setting.
            lDatabase.addSymbolListener(lDatabase.getSymbolByID("ENABLE_BOOST"), this);
            // The unboxing cast needs the symbol's value to be a Boolean.
            boostLabel.setVisible((boolean) bsymbol.getValue());
        } else {
            boostLabel.setVisible(false);
        }

    }

    /**
     * Components are added to this Y-axis BoxLayout in order, which fixes the vertical stacking:
     * command buttons, menu, boost notice, then the card area.
     */
    private void initComponents() {

        pinCommands = new JPanel();
        // Rigid 15-pixel horizontal gaps that can stretch only vertically; filler12 and filler13
        // set the spacing before and between the buttons.
        filler12 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        jbutton_AutoAssign = new JButton();
        filler13 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        jbutton_Reset = new JButton();
        // Horizontal glue (0 preferred, 32767 maximum width) that takes up the spare width,
        // keeping the buttons at the left.
        filler23 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jPanel7 = new JPanel();
        filler11 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        pinsMenu = new JList();
        filler15 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        boostLabel = new JLabel();
        pinsCard = new JPanel();
        pinSelectionPanel = new PinSelectionPanel();
        drivenShieldPane = new JPanel();
        drivenShieldHWPanel = new DrivenShieldHWPanel();
        drivenShieldSWPanel = new DrivenShieldSWPanel();
        drivenShieldInfoPanel = new JPanel();
        filler20 = new Box.Filler(new Dimension(0, 5), new Dimension(0, 5), new Dimension(32767, 5));
        jLabel5 = new JLabel();
        greenSeparator5 = new JSeparator();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        drivenShieldInfoLink = new JLabel();

        setPreferredSize(new Dimension(685, 142));
        setVerifyInputWhenFocusTarget(false);
        // componentShown fires when this panel becomes visible, for example when a parent
        // CardLayout switches to it, so the refresh runs on every showing and not only the first.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                onShow(evt);
            }
        });
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        pinCommands.setBackground(new Color(255, 255, 255));
        pinCommands.setMinimumSize(new Dimension(500, 65));
        pinCommands.setPreferredSize(new Dimension(685, 45));
        pinCommands.setLayout(new BoxLayout(pinCommands, BoxLayout.LINE_AXIS));
        pinCommands.add(filler12);

        jbutton_AutoAssign.setFont(new Font("Tahoma", 0, 14)); 
        jbutton_AutoAssign.setText("Auto Assign");
        jbutton_AutoAssign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbutton_AutoAssignActionPerformed(evt);
            }
        });
        pinCommands.add(jbutton_AutoAssign);
        pinCommands.add(filler13);

        jbutton_Reset.setFont(new Font("Tahoma", 0, 14)); 
        jbutton_Reset.setText("Reset");
        jbutton_Reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbutton_ResetActionPerformed(evt);
            }
        });
        pinCommands.add(jbutton_Reset);
        pinCommands.add(filler23);
        add(pinCommands);

        jPanel7.setMinimumSize(new Dimension(500, 65));
        jPanel7.setPreferredSize(new Dimension(685, 65));
        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.LINE_AXIS));
        jPanel7.add(filler11);

        pinsMenu.setBackground(new Color(240, 240, 240));
        // Entry order matters: index 0 must be "Pin Selection" because initialize selects index 0.
        pinsMenu.setModel(getMenuList());
        pinsMenu.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // HORIZONTAL_WRAP together with a visible row count of 1 lays the entries out in a single
        // horizontal row, like a tab strip.
        pinsMenu.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        pinsMenu.setMaximumSize(new Dimension(800, 50));
        pinsMenu.setSelectionBackground(new Color(59, 114, 191));
        pinsMenu.setVisibleRowCount(1);
        pinsMenu.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                pinsMenuValueChanged(evt);
            }
        });
        jPanel7.add(pinsMenu);
        jPanel7.add(filler15);
        add(jPanel7);

        boostLabel.setBackground(new Color(255, 255, 255));
        // Always added here; initialize and symbolChanged decide whether it is visible.
        boostLabel.setText("<html>\n<span> Boost Mode is enabled </span>\n<ul>\n<li>The sensors will be grouped as per the Y lines. If the total number of channels for a given Y line is more than 4, multiple groups <br>will be formed with 4 X-lines for each group.\n</li>\n</ul>\n</html>"); // NOI18N
        boostLabel.setAlignmentX(0.5F);
        boostLabel.setOpaque(true);
        add(boostLabel);

        pinsCard.setPreferredSize(new Dimension(685, 600));
        // A CardLayout shows the first card added until told otherwise, so "Pin Selection" is
        // visible before any menu event.
        pinsCard.setLayout(new CardLayout());

        pinSelectionPanel.setPreferredSize(new Dimension(685, 70));
        pinsCard.add(pinSelectionPanel, "Pin Selection");

        drivenShieldPane.setPreferredSize(new Dimension(685, 600));
        // Nested card layout for the driven-shield variants; the three card names below must match
        // the strings initialize passes to show. The HW card, added first, is the default.
        drivenShieldPane.setLayout(new CardLayout());

        drivenShieldHWPanel.setPreferredSize(new Dimension(685, 192));
        drivenShieldPane.add(drivenShieldHWPanel, "Driven Shield HW");
        drivenShieldHWPanel.getAccessibleContext().setAccessibleName("");

        drivenShieldSWPanel.setPreferredSize(new Dimension(685, 600));
        drivenShieldPane.add(drivenShieldSWPanel, "Driven Shield SW");

        drivenShieldInfoPanel.setBackground(new Color(255, 255, 255));
        drivenShieldInfoPanel.setLayout(new BoxLayout(drivenShieldInfoPanel, BoxLayout.PAGE_AXIS));
        drivenShieldInfoPanel.add(filler20);

        jLabel5.setFont(new Font("Tahoma", 0, 14)); 
        jLabel5.setForeground(new Color(59, 114, 191));
        jLabel5.setText("Driven Shield");
        jLabel5.setAlignmentY(1.0F);
        jLabel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        drivenShieldInfoPanel.add(jLabel5);

        greenSeparator5.setForeground(new Color(51, 204, 0));
        greenSeparator5.setMaximumSize(new Dimension(32767, 2));
        drivenShieldInfoPanel.add(greenSeparator5);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setAlignmentX(0.0F);
        jPanel1.setMaximumSize(new Dimension(32767, 20));
        jPanel1.setMinimumSize(new Dimension(261, 20));
        jPanel1.setPreferredSize(new Dimension(100, 20));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setText("Driven shield for this device can be added by following procedure given in following");
        jPanel1.add(jLabel3);

        drivenShieldInfoLink.setText("<html><a href=\\\\\\\"\\\\\\\">link</a></html>");
        // The tooltip also stores the link target: drivenShieldInfoLinkopenURL reads it back on
        // click, so this text must remain a valid URI.
        drivenShieldInfoLink.setToolTipText("https://developer.example/touch:creating-a-driven-shield-project-with-mhc");
        drivenShieldInfoLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
        drivenShieldInfoLink.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                drivenShieldInfoLinkopenURL(evt);
            }
        });
        jPanel1.add(drivenShieldInfoLink);

        drivenShieldInfoPanel.add(jPanel1);

        drivenShieldPane.add(drivenShieldInfoPanel, "Driven Shield Info");

        // Registered under the same name as the second menu entry, which is how selecting that
        // entry reaches this pane.
        pinsCard.add(drivenShieldPane, "Driven Shield");

        add(pinsCard);
    }

    /**
     * Built fresh on each call, and the list is mutable, which initialize relies on when it
     * removes the "Driven Shield" entry.
     */
    private DefaultListModel getMenuList() {
        DefaultListModel menuList = new DefaultListModel();
        menuList.addElement("Pin Selection");
        menuList.addElement("Driven Shield");
        return menuList;
    }

    private void jbutton_AutoAssignActionPerformed(ActionEvent evt) {
        pinSelectionPanel.autoAssignPin();
    }

    private void jbutton_ResetActionPerformed(ActionEvent evt) {
        pinSelectionPanel.resetPin();
    }

    /**
     * The selected entry's text is used directly as the card name. CardLayout.show does nothing
     * when no card has that name.
     */
    private void pinsMenuValueChanged(ListSelectionEvent evt) {
        Object source = evt.getSource();

        if (source instanceof JList) {
            JList jList = (JList) source;
            String value = jList.getSelectedValue().toString();

            LayoutManager layout = pinsCard.getLayout();
            ((CardLayout) layout).show(pinsCard, value);
        }
    }

    /**
     * Only these two child panels are refreshed; the hardware driven-shield panel gets no update
     * here.
     */
    private void onShow(ComponentEvent evt) {
        pinSelectionPanel.updateView();
        drivenShieldSWPanel.updateView();
    }

    /**
     * The URL comes from the clicked label's tooltip. A malformed URI or a failure to launch the
     * browser is only logged at SEVERE, with no message shown to the user.
     */
    private void drivenShieldInfoLinkopenURL(MouseEvent evt) {
        String url = ((JLabel) evt.getSource()).getToolTipText();
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException | IOException ex) {
            Logger.getLogger(PinsPane.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Delegates only to the pin-selection panel; the driven-shield panels are not cleared.
     */
    public void clearData() {
        pinSelectionPanel.clearData();
    }

    /**
     * Delegates teardown to the pin-selection panel; the boost listener registered in initialize
     * is not removed here.
     */
    public void destroy() {
        pinSelectionPanel.destroy();
    }
    
    /**
     * Assumes a BooleanSymbol holding a Boolean, which holds as long as ENABLE_BOOST is the only
     * symbol registered with this listener.
     */
    @Override
    public void symbolChanged(Symbol symbol) {
        boostLabel.setVisible((boolean) ((BooleanSymbol) symbol).getValue());
    }
}
