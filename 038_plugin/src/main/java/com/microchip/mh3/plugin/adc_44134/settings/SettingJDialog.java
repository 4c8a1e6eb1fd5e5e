/*
 * Dialog that shows a caller-supplied scroll pane above a bottom bar holding a single Close
 * button. The constructor builds the bar first, then places the content in the center and packs
 * again so the window fits both parts. Closing, whether with the button or from the window frame,
 * disposes the dialog.
 */
package com.microchip.mh3.plugin.adc_44134.settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SettingJDialog extends javax.swing.JDialog {
    
    private javax.swing.JPanel bottomPane;
    private javax.swing.JButton closeBtn;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    
    public SettingJDialog(java.awt.Frame parent, boolean modal, JScrollPane contentPane) {
        super(parent, modal);
        initComponents();
        postInit(contentPane);
    }
    
    private void postInit(JScrollPane contentPane) {
        // Padding is 15 pixels on the top, left and right and 5 at the bottom, leaving a small gap
        // above the bottom bar.
        contentPane.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
        getContentPane().add(contentPane, BorderLayout.CENTER);
        pack();
    }
    
    private void initComponents() {
        bottomPane = new JPanel();
        // Horizontal glue: it has zero minimum and preferred width but a very large maximum, so it
        // takes up the spare width and pushes the Close button to the right.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        closeBtn = new JButton();
        // Fixed 30-pixel strut that keeps the button away from the right edge.
        filler2 = new Box.Filler(new Dimension(30, 0), new Dimension(30, 0), new Dimension(30, 32767));
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        
        // The bar's height is held at 50 pixels, while its width may stretch.
        bottomPane.setMaximumSize(new Dimension(32887, 50));
        bottomPane.setMinimumSize(new Dimension(61, 50));
        bottomPane.setOpaque(false);
        bottomPane.setPreferredSize(new Dimension(400, 50));
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.add(filler1);
        
        closeBtn.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        closeBtn.setText("Close");
        closeBtn.setAlignmentX(0.5F);
        closeBtn.setBorder(null);
        closeBtn.setMaximumSize(new Dimension(100, 35));
        closeBtn.setPreferredSize(new Dimension(100, 50));
        closeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeBtnActionPerformed(evt);
            }
        });
        bottomPane.add(closeBtn);
        bottomPane.add(filler2);
        
        getContentPane().add(bottomPane, BorderLayout.SOUTH);
        
        pack();
    }
    
    private void closeBtnActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }
}
