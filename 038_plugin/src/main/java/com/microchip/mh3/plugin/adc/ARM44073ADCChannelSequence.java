/*
 * Builds a fixed-size dialog that shows the ADC channel sequence table for one plugin instance in
 * a scroll pane, placed with absolute positions, plus a Close button. initComponents creates the
 * panes first. The constructor then places a SequenceTable in the scroll pane and registers the
 * dialog as a state listener on the instance's manager, so each state change rebuilds the table.
 * destroy removes that listener, empties the scroll pane and destroys the table.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.mh3.plugin.adc.table.ADCSequenceTable;
import com.microchip.mh3.plugin.adc.table.SequenceTable;
import com.microchip.mh3.plugin.adc_44073.Plugin;
import com.microchip.mh3.plugin.adc_u2204.StateChangeListener;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *
 * ARM ADC Channel Sequence Dialog 
 */
public class ARM44073ADCChannelSequence extends JDialog implements StateChangeListener {

    private ADCSequenceTable table = null;
    private final InstanceProvider instanceProvider;
    private JButton btn_cancel;

    private JPanel tablePane;
    private JScrollPane tableScroll;    
    
    /**
     * @param parent the parent frame
     * @param modal if true, the dialog will be modal
     * @param instanceProvider the instance provider for this dialog
     */    
    public ARM44073ADCChannelSequence(java.awt.Frame parent, boolean modal, InstanceProvider instanceProvider) {
        super(parent, modal);
        this.instanceProvider = instanceProvider;

        // Must run before the table is set, because it creates tableScroll.
        initComponents();
        
        table = new SequenceTable(this.instanceProvider);
        tableScroll.setViewportView (table);
        table.revalidate();        
        
        // Registered only after the table is in place, so stateChanged finds a table to rebuild.
        Plugin.getManager(this.instanceProvider.getInstanceNumber()).getState().addStateListener(this);
    }
    
    public void destroy() {
        Plugin.getManager(instanceProvider.getInstanceNumber()).getState().removeStateListener(this);
        tableScroll.setViewportView(null);
        if (table != null) {
            table.destroy();
        }
    }    

    private void initComponents() {
        btn_cancel = new JButton();
        tablePane = new JPanel();
        tableScroll = new JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ADC Channel Configuration");
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(300, 380));
        setResizable(false);

        // With a null layout each child is placed only by its setBounds call, so the minimum and
        // preferred sizes given to tablePane below do not decide where it sits.
        getContentPane().setLayout(null);

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16));
        btn_cancel.setText("Close");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });
        getContentPane().add(btn_cancel);
        // Sits below the table pane, which starts at y = 11 and is 285 tall, so it ends at y =
        // 296.
        btn_cancel.setBounds(180, 310, 88, 29);

        tablePane.setBackground(new java.awt.Color(204, 204, 204));
        tablePane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tablePane.setMinimumSize(new java.awt.Dimension(921, 306));
        tablePane.setPreferredSize(new java.awt.Dimension(921, 304));

        tablePane.setLayout(null);
        tablePane.add(tableScroll);
        // Fills tablePane exactly, since both are 260 x 285.
        tableScroll.setBounds(0, 0, 260, 285);
        getContentPane().add(tablePane);

        tablePane.setBounds(17, 11, 260, 285);
        pack();
    }

    /**
     * Hides and releases the window through dispose.
     */
    private void btn_cancelActionPerformed(ActionEvent evt) { 
        dispose();
    }

    @Override
    public void stateChanged() {
        if (table != null) {
            table.rebuild();
        }
    }
}
