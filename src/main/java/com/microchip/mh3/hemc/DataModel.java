/*
 * Holds the three widgets of one row (start-address field, end-address label and bank-size combo),
 * so CreatePanel's calculation and setValue can read and update any row by index.
 */
package com.microchip.mh3.hemc;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class DataModel{
    JTextField ncs_up_address;
    JLabel ncs_down_address;
    JComboBox ncs_bank_size;

    public DataModel(JTextField ncs_up_address, JLabel ncs_down_address, JComboBox ncs_bank_size) {
        this.ncs_up_address = ncs_up_address;
        this.ncs_down_address = ncs_down_address;
        this.ncs_bank_size=ncs_bank_size;
    }

    public JTextField getNcs_up_address() {
        return ncs_up_address;
    }

    
    public JLabel getNcs_down_address() {
        return ncs_down_address;
    }
    public JComboBox getNcs_bank_size(){
        return ncs_bank_size;
    }
}
