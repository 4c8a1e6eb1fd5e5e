/*
 * Builds the column header shown above the NCS rows. A blank 300-pixel spacer in grid column 0
 * matches the width of each row's NCS label box, and it is followed by the Address and Bank Size
 * labels in columns 1 and 2.
 */
package com.microchip.mh3.hemc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * This will give the Header Panel
 *
 */
public class HeaderPanel extends JPanel{
    HeaderPanel() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        this.setBackground(Color.WHITE);
        this.setPreferredSize(new Dimension(770, 50));
        this.setMinimumSize(new Dimension(770, 50));
        this.setMaximumSize(new Dimension(770, 50));
        final JLabel address_label = new JLabel("Address");
        address_label.setFont(new java.awt.Font("Tahoma", 1, 14));
        address_label.setMaximumSize(new Dimension(20, 100));
        address_label.setMinimumSize(new Dimension(20, 100));
        address_label.setPreferredSize(new Dimension(20, 100));
        final JLabel bank_size_label = new JLabel("Bank Size");
        bank_size_label.setMaximumSize(new Dimension(20, 100));
        bank_size_label.setMinimumSize(new Dimension(20, 100));
        bank_size_label.setPreferredSize(new Dimension(20, 100));
        bank_size_label.setFont(new java.awt.Font("Tahoma", 1, 14));

        // One constraints object is reused for every add; GridBagLayout copies it each time, so
        // later changes to insets and weightx affect only the labels added after them, while fill
        // stays HORIZONTAL for all three.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        final JPanel blankBox = new JPanel();
        blankBox.setBackground(Color.WHITE);
        blankBox.setPreferredSize(new Dimension(300, 10));
        blankBox.setMinimumSize(new Dimension(300, 10));
        blankBox.setMaximumSize(new Dimension(300, 10));
        this.add(blankBox,gbc);
        //adding address lable
        gbc.insets = new Insets(0, 10, 0, 0);
        // Both label columns get weight 7, so any spare width is split evenly between them, while
        // the spacer keeps the default weight 0 and gets none.
        gbc.weightx = 7;
        gbc.gridx = 1;
        gbc.gridy = 0;
        this.add(address_label, gbc);
        // adding Bank Size lable
        gbc.insets = new Insets(0, 30, 0, 0);
        gbc.weightx = 7;
        gbc.gridx = 2;
        gbc.gridy = 0;
        this.add(bank_size_label, gbc);
    }  
}
