/*
 * Provides a Swing popup where the user picks how many button sensors to add, then places one
 * button graphic per channel onto a parent sensor canvas. The constructor builds the widgets and
 * makes every spinner change re-check the Add button. It also subscribes to the ENABLE_SURFACE
 * boolean symbol so a surface hint label follows that symbol's value. fnSetParentPanel must run
 * before Add is pressed, because placement reads the size of jpanel_parent and adds children to
 * it. Each added button reserves a channel, advances the shared node counter in SymbolsCollection
 * and the shared SensorsPane.nButtonCount, and records its position; MainView is notified at the
 * end.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Point;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements SensorConfigure for the popup contract (fnSetInputValues, fnPopupHide,
 * fnSetParentPanel) and SymbolListener to react to the surface-enable symbol.
 */
public class ConfigureButton extends javax.swing.JPanel implements SensorConfigure, SymbolListener
{
    
    /**
     * Value the spinner is reset to each time the popup is filled; it equals the minimum of 1 set
     * in the spinner model.
     */
    int nMinChannels = 1;
    /**
     * Canvas that receives the new button panels; it stays null until fnSetParentPanel is called.
     */
    JPanel jpanel_parent;
    int nEnableChannelCount;
    /**
     * Text editor of the spinner, cached once so each validation can hand it to
     * fnGetAddButtonStatus.
     */
    JTextField textfield;
    
    public ConfigureButton() 
    {
        initComponents();
        
        // Fetched only after initComponents, because jSpinner2 does not exist before that call.
        textfield=fngetSpinnerTexfield(jSpinner2);
        
        // Every spinner change reruns validation, so the Add button reflects the current count
        // against the free channels.
        jSpinner2.addChangeListener(((javax.swing.event.ChangeEvent e) -> {
            fnValidateInput();
        }));
        
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        // The cast assumes ENABLE_SURFACE is a BooleanSymbol; later changes to the same symbol
        // arrive through symbolChanged.
        BooleanSymbol bsymbol =  (BooleanSymbol)agent.getSymbolByID("ENABLE_SURFACE");
        agent.addSymbolListener(bsymbol, this);
        
        // Initial visibility is set here because the listener reports only later changes.
        surfaceLabel.setVisible(bsymbol.getValue());
    }
    
    private void fnValidateInput()
    {
        // Free channels are read fresh on each validation, since other sensors may have taken
        // channels since the last check.
        int nAvaialbleChannels=MainView.fngetChannelManger().getAvailableNumberOfChannels();
        // fnGetAddButtonStatus receives the free channel count, the requested count, the label
        // "Channel" and the spinner widgets, and its result sets the Add button.
        boolean bButtonStatus = fnGetAddButtonStatus(nAvaialbleChannels,(Integer) jSpinner2.getValue(), "Channel",jSpinner2,textfield);
        jButton_Add.setEnabled(bButtonStatus);
        
       // surface pad is last. So other sensors can't be added after it
        
        if(SensorsPane.nSurfaceCount>=0)
            jButton_Add.setEnabled(false);
    }

    @Override
    public void fnSetInputValues(String szType)
    {
        // Shows the technology name passed in; initComponents starts the label at "Selfcap".
        jLabel5.setText(szType);
        // SpinnerNumberModel fires a change only when the value differs, so if it was already 1 no
        // listener runs; the explicit validation below covers that case.
        jSpinner2.setValue(nMinChannels);
        fnValidateInput();
    }
    
    private void fnAddButtonToPannel(int nNumberofChannels)
    {
        // Starting value of the shared node counter; each loop pass pre-increments it, so adding
        // three buttons from 4 stores 5, 6, then 7.
        int nPreviousChannel_Node_Count=SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
        
        // One channel and one button panel per pass, so a spinner value of 3 acquires three
        // single-channel lists.
        for(int i=1;i<=nNumberofChannels;i++)
        {
            SymbolsCollection.getInstance().fnsetChannel_Node_EnableCount(++nPreviousChannel_Node_Count);
            // Pre-increment gives each new button the next device ID; with nButtonCount at 2, two
            // buttons get IDs 3 and 4.
            fnDropButton(jpanel_parent.getSize().width,MainView.fngetChannelManger().acquireChannels(1),++SensorsPane.nButtonCount);
        }
        
        // MainView is told once, after all buttons have been placed, not once per button.
        MainView.fnDevice_AddActionPerformed();
    }
    
    
    /**
     * Only the first channel in channel_list is used, so the list needs at least one element.
     * width is the parent width handed on to fngetDropLocation.
     */
    public void fnDropButton(int width,List<Channel>channel_list,int nDeviceID)
    {
        ButtonDevicePannel objButton=new ButtonDevicePannel(channel_list.get(0));
        // The device ID is applied before the panel's bounds are read for placement.
        objButton.fnUpdateDevice_GraphicsData(nDeviceID);
        Point point = fngetDropLocation(jpanel_parent,objButton.getBounds(), width);
        
        // Explicit bounds use the image size, so the panel's size comes from nImageWidth and
        // nImageHeight rather than from a layout.
        objButton.setBounds(point.x,point.y,objButton.nImageWidth,objButton.nImageHeight);
        jpanel_parent.add(objButton);
        // The position is stored in the shared SensorsPane map, keyed by the new panel.
        SensorsPane.lhmDev_Postion.put(objButton, point);
        // The parent's preferred size is recomputed from the drop point and image size so that it
        // covers the new panel.
        jpanel_parent.setPreferredSize(fngetDimention(point, jpanel_parent, objButton.nImageWidth, objButton.nImageHeight));
        
        // revalidate and repaint let the parent lay out and draw the added child.
        jpanel_parent.revalidate();
        jpanel_parent.repaint();
    }

    @Override
    public void fnPopupHide() 
    {
        // Hiding is delegated to SymbolsCollection, which manages the popups.
        SymbolsCollection.getInstance().fnHidePopUps();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jSpinner2 = new javax.swing.JSpinner();
        jLabel7 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        surfaceLabel = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton_Add = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jSpinner2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Starts at 1 with minimum 1, no maximum and step 1; the only upper limit comes from the
        // Add button state.
        jSpinner2.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 75;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 2, 10, 10);
        jPanel1.add(jSpinner2, gridBagConstraints);

        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help.png"))); // NOI18N
        jLabel7.setToolTipText("<html>Self capacitance: Self capacitance measurement mehtod involves single Y-line<br>\nsense pin for capacitance measurement.<br>\nMutual capacitance: Mutual capacitance measurement method uses a pair of<br>\nsensing pins, X-line drive and Y-line sense for capacitance measurement.</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel1.add(jLabel7, gridBagConstraints);

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("Number of Buttons:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel1.add(jLabel6, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("Selfcap");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 15;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 2, 10, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help.png"))); // NOI18N
        jLabel4.setToolTipText("For the selected technology, add desired number of sensors");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Technology:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        add(jPanel1);

        surfaceLabel.setText("Add button before Surface sensor");
        surfaceLabel.setAlignmentX(0.5F);
        add(surfaceLabel);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setPreferredSize(new java.awt.Dimension(51, 35));

        jButton_Add.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton_Add.setText("Add");
        jButton_Add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_AddActionPerformed(evt);
            }
        });
        jPanel2.add(jButton_Add);

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jButton2.setText("Cancel");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        add(jPanel2);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        // Cancel only hides the popup; no channels or counters change.
        fnPopupHide();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton_AddActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton_AddActionPerformed
    {//GEN-HEADEREND:event_jButton_AddActionPerformed
        // The popup is hidden first, then the spinner value is read; the Integer cast matches the
        // model's Integer values.
        fnPopupHide();
        fnAddButtonToPannel((Integer) jSpinner2.getValue());
    }//GEN-LAST:event_jButton_AddActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton_Add;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JSpinner jSpinner2;
    private javax.swing.JLabel surfaceLabel;
    // End of variables declaration//GEN-END:variables

    @Override
    public void fnSetParentPanel(JPanel panel) 
    {
        // Must be set before Add is used, since fnDropButton reads this panel's size and adds
        // children to it.
        jpanel_parent = panel;
    }

    @Override
    public void symbolChanged(Symbol symbol) 
    {
        // The constructor registers this listener only for ENABLE_SURFACE, so the BooleanSymbol
        // cast matches that registration.
        BooleanSymbol bsymbol =  (BooleanSymbol)symbol;
        
        surfaceLabel.setVisible(bsymbol.getValue());
    }
    // </editor-fold>
    
    
}
