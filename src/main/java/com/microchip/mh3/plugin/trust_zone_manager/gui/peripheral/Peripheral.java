/*
 * Shows every entry of TRUSTZONE_PERIPHERAL_LIST as a clickable label in a grid, six per row. A
 * red border marks non-secure and a green border secure, read at construction from each name's
 * _IS_NON_SECURE symbol. A click toggles the border and tooltip and writes the new state back to
 * that symbol. The constructor puts this panel into its own JScrollPane, jscrollpane_peripheral,
 * for the caller to place.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui.peripheral;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.trust_zone_manager.tools.TrustZoneUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class Peripheral extends javax.swing.JPanel {
    Color secureColor = new Color(34, 139, 34);
    Color nonSecureColor = new Color(255, 0, 0);
    Color labelForground = new Color(51, 102, 255);
    /**
     * These two instances are shared by every label. The click handler tells the state by
     * comparing against secureBorder, which for LineBorder is an identity check, so labels must
     * only ever receive these objects.
     */
    LineBorder secureBorder = new LineBorder(secureColor, 5);
    LineBorder nonSecureBorder = new LineBorder(nonSecureColor, 5);
    Cursor cursonHand = new Cursor (Cursor.HAND_CURSOR);
    public JScrollPane jscrollpane_peripheral;
    public ConfigurationDatabase dB;
    
    /**
     * initComponents must run first, because it creates jpanel_secure_periperals, which
     * addPeripherals fills.
     */
    public Peripheral() {
        initComponents();
        jscrollpane_peripheral = new JScrollPane();
        jscrollpane_peripheral.setBorder(null);
        jscrollpane_peripheral.setViewportView(this);
        dB = Database.get();
        addPeripherals(jpanel_secure_periperals);
        jscrollpane_peripheral.revalidate();
        jscrollpane_peripheral.repaint();
    }
    
     private void addPeripherals(JPanel jpanel_parent) {
         JPanel jpanel_temp = new JPanel();
         jpanel_temp.setBorder(new LineBorder(TrustZoneUtils.color_common, 1, true));
         jpanel_temp.setBackground(Color.WHITE);
         jpanel_temp.setLayout(new GridBagLayout());
                 
        int  nGridx = 0, nGridy = 0;
        // An empty list leaves an empty bordered grid panel.
        String []array_peripherals_list = TrustZoneUtils.getListEntrySymbolValues_Array("TRUSTZONE_PERIPHERAL_LIST");

        for(int i = 0; i < array_peripherals_list.length; i++) {
            JLabel label = new JLabel(array_peripherals_list[i]);
            label.setOpaque(true);
            label.setBackground(new Color(236, 236, 236));
            label.setForeground(labelForground);
            label.setFont(new Font("Tahoma", Font.BOLD, 14));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.addMouseListener(new MouseAdapter() {
               @Override
               public void mouseClicked(MouseEvent evt) {
                    peripheralLabelActionPerformed(evt);
               }
            });
            setLabelSize(label, getDimension(120, 50));
            label.setCursor(cursonHand);
            
            // The symbol must hold a Boolean; true means non-secure and gives a red border.
            boolean status = (Boolean) TrustZoneUtils.getSymbolParameterValue(array_peripherals_list[i] + "_IS_NON_SECURE");
            if(status) {
                setLabelSettings(label, nonSecureBorder, "Non-Secure");
            }
            else {
                setLabelSettings(label, secureBorder, "Secure");
            }
            
            GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            // The column is post-incremented and wraps after six entries. The sixth label (i = 5)
            // goes to column 5 and raises nGridx to 6, so the seventh lands at (0, 1).
            gridBagConstraints.gridx = nGridx++;
            gridBagConstraints.gridy = nGridy;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
            jpanel_temp.add(label, gridBagConstraints);
            
            if(nGridx == 6) {
                nGridx = 0;
                nGridy++;
            }
        }
        jpanel_parent.add(jpanel_temp);
    }
     
    /**
     * Any border other than secureBorder, including nonSecureBorder, counts as non-secure and
     * flips to secure.
     */
    private void peripheralLabelActionPerformed(MouseEvent evt) {
        JLabel label = (JLabel) evt.getSource();
        boolean bNonSecureStatus;
        if(label.getBorder().equals(secureBorder)) {
            setLabelSettings(label, nonSecureBorder, "Non-Secure");
            bNonSecureStatus = true;
        }
        else {
            setLabelSettings(label, secureBorder, "Secure");
            bNonSecureStatus = false;
        }
        // The symbol name comes from the label text, which is the peripheral name taken from the
        // list.
        TrustZoneUtils.setSymbolParameterValue(label.getText() + "_IS_NON_SECURE", bNonSecureStatus);
    }
    
    /**
     * The tooltip text mirrors the border so the state is readable without relying on colour.
     */
    private void setLabelSettings(JLabel label, Border border, String stText) {
        label.setBorder(border);
        label.setToolTipText(stText);
    }
    
    /**
     * Equal preferred, minimum and maximum sizes keep every label at 120 by 50 regardless of name
     * length.
     */
    private void setLabelSize(JLabel label, Dimension dim) {
        label.setPreferredSize(dim);
        label.setMinimumSize(dim);
        label.setMaximumSize(dim);
    }
    
    private Dimension getDimension(int width, int height) {
        return new Dimension(width, height);
    }

    /**
     * Lays out a 50-pixel padded white column: a note row, a separator, a 50-pixel gap, the
     * peripheral panel, and another 50-pixel gap.
     */
    private void initComponents() {

        jPanel7 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        // Minimum and preferred height 0 by 50 with unbounded width gives a fixed 50-pixel
        // vertical gap that can still stretch sideways.
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 50), new java.awt.Dimension(0, 50), new java.awt.Dimension(32767, 50));
        jpanel_secure_periperals = new javax.swing.JPanel();
        filler6 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 50), new java.awt.Dimension(0, 50), new java.awt.Dimension(32767, 50));

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(50, 50, 50, 50));
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.X_AXIS));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        // Caps the note row at 40 pixels so the vertical BoxLayout does not stretch it.
        jPanel2.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel2.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 15)); // NOI18N
        jLabel1.setForeground(TrustZoneUtils.color_common);
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("Note: Click on peripherals to change from Secure (green color) to Non-Secure (red color) vice versa.");
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jPanel2.add(jLabel1);

        jPanel1.add(jPanel2);

        jSeparator1.setForeground(new java.awt.Color(0, 51, 102));
        // Caps the separator at 5 pixels high for the same reason.
        jSeparator1.setMaximumSize(new java.awt.Dimension(32767, 5));
        jPanel1.add(jSeparator1);
        jPanel1.add(filler2);

        jpanel_secure_periperals.setBackground(new java.awt.Color(255, 255, 255));
        jpanel_secure_periperals.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
        jPanel1.add(jpanel_secure_periperals);
        jPanel1.add(filler6);

        jPanel7.add(jPanel1);

        add(jPanel7);
    }
    
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler6;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel jpanel_secure_periperals;
}
