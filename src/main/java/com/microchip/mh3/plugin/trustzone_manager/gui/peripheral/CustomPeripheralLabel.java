/*
 * Renders one peripheral as a fixed-size, clickable label whose border colour and tooltip show
 * whether the symbol named after the peripheral with the _IS_NON_SECURE suffix is set. A click
 * reads that symbol. If the symbol is read-only, the click only shows a message chosen by the
 * peripheral type. Otherwise it flips the state, updating the border first and then writing true
 * or clearing the user value. The label text doubles as the peripheral name for the symbol lookup,
 * and the tooltip text doubles as the state word in status messages, so both must stay in step
 * with the symbol.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.peripheral;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.trustzone_manager.gui.TrustZoneMainView;
import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Custom peripheral label
 */
public class CustomPeripheralLabel extends JLabel{
    
    Color labelForground;
    LineBorder secureBorder;
    LineBorder nonSecureBorder;
    Cursor cursonHand;
    String secureTooltip;
    String nonSecureTooltip;
    /**
     * The type chooses the read-only click behaviour and is passed when choosing the secure
     * border.
     */
    Peripheral.PeripheralType peripheralType;
    
    public CustomPeripheralLabel(String peripheralName, Peripheral.PeripheralType type) {
        labelForground = new Color(51,102,255);        
        secureBorder = new LineBorder(new Color(34,139,34), 4);
        nonSecureBorder = new LineBorder(new Color(255, 0, 0), 4);
        cursonHand = new Cursor(Cursor.HAND_CURSOR);
        secureTooltip = "Secure";
        nonSecureTooltip = "Non-Secure";
        peripheralType = type;
        
        setText(peripheralName);
        setOpaque(true);
        setBackground(new java.awt.Color(236, 236, 236));
        setForeground(labelForground);
        setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setLabelSize(getDimension(120, 40));
        setCursor(cursonHand);
        
        // The cast unboxes the symbol value, so a missing value throws NullPointerException while
        // the label is being built.
        boolean bNonSecureStatus = (boolean)TrustZoneUtils.getSymbolParameterValue(peripheralName+"_IS_NON_SECURE");
        updateBorderAndTooltip(bNonSecureStatus, getSecureBorderBasedOnType(type));
        
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelActionPerformed(evt);
            }
        });         
    }
    
    /**
     * toggle the security status on click, or explain why it can't be changed
     * @param evt 
     */
    private void labelActionPerformed(java.awt.event.MouseEvent evt) {
        // The symbol is looked up from the clicked label's text, not from a stored name, so
        // changing the text would break the lookup.
        JLabel label = (JLabel) evt.getSource();         
        Symbol securitySymbol = getTrustZoneSecuritySymbol(label.getText());
        // The current value is read before the read-only check. The cast assumes a boolean symbol.
        boolean bPreviousStatus = ((BooleanSymbol) securitySymbol).getValue();
        // For read-only symbols, a click never changes state. Types not listed in the switch get
        // no feedback at all.
        if (securitySymbol.getReadOnly()) {
            switch (peripheralType) {
                case TZ_PERIPHERAL_MENU:
                case TZ_SYSTEM_RESOURCES_MENU:
                    showMessageDialog(getSecurityStatusMessage(label));
                    break;
                case TZ_MIX_SECURE_PERIPHERAL_MENU:
                    mixSecureLabelWarningDailog(evt);
                    break;
                default:
                    break;
            }
            return;
        }
        changeSecurityStatus(label, bPreviousStatus);
    }    
    
    /**
     * get security symbol
     * @param peripheralName
     * @return 
     */
    private Symbol getTrustZoneSecuritySymbol(String peripheralName) {
        return Database.get().getComponentManager().getSymbolByID(null, TrustZoneMainView.COMPONENT_ID, peripheralName + "_IS_NON_SECURE");        
    }
    
    /**
     * set label settings
     * @param border
     * @param stText 
     */
    private void setLabelSettings(javax.swing.border.Border border, String stText) {
        this.setBorder(border);
        this.setToolTipText(stText);
    }  
    
    /**
     * set label size
     * @param dim 
     */
    private void setLabelSize(Dimension dim) {
        // Fixing the preferred, minimum and maximum sizes together keeps the label at 120 by 40
        // under any layout, including box layouts.
        setPreferredSize(dim);
        setMinimumSize(dim);
        setMaximumSize(dim);
    }
    
    private Dimension getDimension(int width, int height)
    {
        return new Dimension(width, height);
    }    
    
    /**
     * update border and tooltip based on security status
     * @param bNonSecureStatus
     * @param secureBorder
     */
    private void updateBorderAndTooltip(boolean bNonSecureStatus, javax.swing.border.Border secureBorder) {
        if (bNonSecureStatus) {
            setLabelSettings(nonSecureBorder, nonSecureTooltip);
        } else {
            setLabelSettings(secureBorder, secureTooltip);
        }
    }    
    
    /**
     * Mix of secure and Un secure peripherals warning dailog
     */
     private void mixSecureLabelWarningDailog(java.awt.event.MouseEvent evt) {
        JLabel label = (JLabel) evt.getSource();
        String errorMessage = "";
        // The message is chosen by peripheral name. NVMCTRL and PAC report their current state,
        // and any name not listed gets the generic pin, EIC and EVSYS advice.
        switch (label.getText()) {
            case "PORT":
                errorMessage = "Use PIN configurations (UI configurator) to configure PORT Pins.";
                break;
            case "EVSYS":
                errorMessage = "Use EVSYS configurations (UI configurator) to configure Event System.";
                break;
            case "EIC":
                errorMessage = "Use EIC configuration options (tree view) to configure external interrupt controller.";
                break;
            case "NVMCTRL":
            case "PAC":
                errorMessage = getSecurityStatusMessage(label);
                break;  
            default:
                errorMessage = "Configure the require PIN, EIC and EVSYS channel using the respective component (UI configurators).";
                break;
        }
        showMessageDialog(errorMessage);
    }     
    
    /**
     * message for security status
     * @param label
     * @return 
     */
    private String getSecurityStatusMessage(JLabel label)
    {
        // The tooltip supplies the state word, producing, for example, "PAC is configured as
        // Secure."
        return label.getText()+" is configured as "+label.getToolTipText()+".";
    }
    
    private void showMessageDialog(String message) {
        // A null parent makes JOptionPane use its default frame.
        JOptionPane.showMessageDialog(null, message);
    }    
    
    /**
     * change security status
     * @param label
     * @param bPreviousStatus 
     */
    private void changeSecurityStatus(JLabel label, boolean bPreviousStatus) {
        // The border and tooltip change before the symbol is written, so the state word used in
        // later messages already reflects the new status.
        boolean bNonSecureStatus = !bPreviousStatus;
        updateBorderAndTooltip(bNonSecureStatus, getSecureBorderBasedOnType(peripheralType));
        String symbolID = label.getText() + "_IS_NON_SECURE";
        // Going non-secure stores true. Going secure calls clearUserSymbolValue instead of storing
        // false.
        if (bNonSecureStatus) {
            TrustZoneUtils.setSymbolParameterValue(symbolID, bNonSecureStatus);
        } else {
            TrustZoneUtils.clearUserSymbolValue(symbolID);
        }
    }    
    
    /**
     * secure border to use for the given peripheral type
     * @param type
     * @return 
     */
    private LineBorder getSecureBorderBasedOnType(Peripheral.PeripheralType type)
    {
        // All three listed types, and any other type, get secureBorder, so the result is the same
        // for every type.
        LineBorder border = secureBorder;
        
        switch(type) {
            case TZ_PERIPHERAL_MENU:
            case TZ_SYSTEM_RESOURCES_MENU:
            case TZ_MIX_SECURE_PERIPHERAL_MENU:
                border = secureBorder;
                break;
        }
        
        return border;
    }
    
}
