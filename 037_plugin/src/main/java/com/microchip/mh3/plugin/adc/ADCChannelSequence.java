/*
 * Shows a fixed-layout dialog that holds the channel sequence table for one ADC instance and keeps
 * the table in step with that instance's state. The constructor builds the components, places a
 * SequenceTable in the scroll pane and registers the dialog as a state listener with the manager
 * found by instance number. After that, each stateChanged call rebuilds the table. Only destroy()
 * removes that registration and releases the table; the Close button and the title-bar close just
 * dispose the window.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.mh3.plugin.adc.table.ADCSequenceTable;
import com.microchip.mh3.plugin.adc.table.SequenceTable;
import com.microchip.mh3.plugin.adc_u2247.Plugin;
import com.microchip.mh3.plugin.adc_u2247.StateChangeListener;

/**
 * This class is used as dialog pop-up to enable or disable the channels
 * that take part in the ADC channel sequence.
 */
public class ADCChannelSequence extends javax.swing.JDialog implements StateChangeListener {

    private ADCSequenceTable table;
    private final InstanceProvider instanceProvider;

    /**
     * This class sets the dimension to JDialog
     * frame, sets the title at top of dialog box as "ADC Channel Configuration"
     * Creates the SequenceTable and set it to Table scroll pane
     */
    public ADCChannelSequence(final java.awt.Frame parent, final boolean modal, final InstanceProvider instanceProvider) {
        super(parent, modal);
        this.instanceProvider = instanceProvider;
        initComponents();
        // The table is created after initComponents so that tableScroll already exists to receive
        // it.
        table = new SequenceTable(this.instanceProvider);
        tableScroll.setViewportView(table);
        table.revalidate();
        // The listener is registered under the instance number, so destroy() must use the same
        // number to find and remove it. Until then the state keeps a reference to this dialog and
        // keeps calling stateChanged.
        Plugin.getManager(this.instanceProvider.getInstanceNumber()).getState().addStateListener(this);
    }

    public void destroy() {
        // Unregistering first stops further stateChanged calls from rebuilding a table that is
        // being detached and destroyed.
        Plugin.getManager(this.instanceProvider.getInstanceNumber()).getState().removeStateListener(this);
        tableScroll.setViewportView(null);
        if (table != null) {
            table.destroy();
        }
    }

    private void initComponents() {

        btn_cancel = new javax.swing.JButton();
        tablePane = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();

        // Closing from the title bar disposes the dialog in the same way as the Close button;
        // neither path calls destroy().
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ADC Channel Configuration");
        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(300, 380));
        setResizable(false);
        setSize(new java.awt.Dimension(304, 500));
        // With a null layout, each component is placed only by the absolute setBounds calls below,
        // so the button position and the 260x285 table bounds must be edited together.
        getContentPane().setLayout(null);

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        btn_cancel.setText("Close");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });
        getContentPane().add(btn_cancel);
        btn_cancel.setBounds(180, 310, 88, 29);

        tablePane.setBackground(new java.awt.Color(204, 204, 204));
        tablePane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tablePane.setMinimumSize(new java.awt.Dimension(21, 21));
        tablePane.setPreferredSize(new java.awt.Dimension(260, 285));
        tablePane.setLayout(null);

        tableScroll.setPreferredSize(new java.awt.Dimension(260, 285));
        tablePane.add(tableScroll);
        tableScroll.setBounds(0, 0, 260, 285);

        getContentPane().add(tablePane);
        tablePane.setBounds(17, 11, 260, 285);

        pack();
    }

    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    @Override
    public void stateChanged() {
        // rebuild() installs a new model and new renderers, so the table reads every cell again
        // instead of updating single cells.
        if (table != null) {
            table.rebuild();
        }
    }
    private javax.swing.JButton btn_cancel;
    private javax.swing.JPanel tablePane;
    private javax.swing.JScrollPane tableScroll;
}
