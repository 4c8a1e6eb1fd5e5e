/*
 * Builds one row of the HEMC memory map for chip select NCS<index> and keeps the start and end
 * addresses of all rows chained together. Each row shows an editable start address, a computed end
 * address, a bank-size combo and a memory-type combo. Its address field, end label and bank combo
 * are stored in the static modelData map, keyed by row index. Editing a start address or changing
 * the bank size calls calculation, which checks the start against the previous row's end and then
 * runs setValue for this row and every later one. setValue writes the end address, the next row's
 * start and the memory base into the hemc symbols, so one change ripples down to the last row.
 */
package com.microchip.mh3.hemc;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.ComboBoxFullMenu;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 *
 * One NCS row of the HEMC memory configuration GUI.
 *
 */
public class CreatePanel extends JPanel {
    
    private final ComponentManager  componentManager = Database.get().getComponentManager();
    /**
     * Shared by every row and keyed by row index; calculation and setValue reach neighbouring rows
     * through it, and its size decides how far a change ripples.
     */
    private static final HashMap<Integer, DataModel> modelData = new HashMap<>();
    /**
     * Last accepted start-address text per row, which calculation puts back into the field when it
     * rejects an entry.
     */
    private static final HashMap<Integer, String> oldValue = new HashMap<>();
    JPanel mainPane;
    
    /**
     * Lays out four fixed-size boxes left to right (label, addresses, bracket, combos), loads the
     * stored addresses, then registers the row and runs calculation once; index is both the NCS
     * number and the key into the static maps.
     */
    CreatePanel(int index) {
        
        this.setBackground(Color.WHITE);
        this.setPreferredSize(new Dimension(770, 120));
        this.setMinimumSize(new Dimension(770, 120));
        this.setMaximumSize(new Dimension(770, 120));

        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        JPanel ncsLabelMainBox = new JPanel();
        ncsLabelMainBox.setLayout(new BoxLayout(ncsLabelMainBox, BoxLayout.Y_AXIS));
        ncsLabelMainBox.setBackground(Color.WHITE);
        ncsLabelMainBox.setPreferredSize(new Dimension(300, 120));
        ncsLabelMainBox.setMinimumSize(new Dimension(300, 120));
        ncsLabelMainBox.setMaximumSize(new Dimension(300, 120));

        JPanel ncsLabelBox = new JPanel();
        ncsLabelBox.setBackground(Color.WHITE);
        ncsLabelBox.setPreferredSize(new Dimension(300, 80));
        ncsLabelBox.setMinimumSize(new Dimension(300, 80));
        ncsLabelBox.setMaximumSize(new Dimension(300, 80));
        ncsLabelBox.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.BLACK));

        final JLabel ncsLabel = new JLabel("NCS" + index);
        ncsLabel.setPreferredSize(new Dimension(300, 80));
        ncsLabel.setMinimumSize(new Dimension(300, 80));
        ncsLabel.setMaximumSize(new Dimension(300, 80));

        ncsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ncsLabel.setVerticalAlignment(SwingConstants.CENTER);
        ncsLabel.setFont(new java.awt.Font("Times New Roman", Font.PLAIN, 30));
        ncsLabelBox.add(ncsLabel);

        JPanel ncsEmptyBox = new JPanel();
        ncsEmptyBox.setBackground(Color.LIGHT_GRAY);
        ncsEmptyBox.setPreferredSize(new Dimension(300, 40));
        ncsEmptyBox.setMinimumSize(new Dimension(300, 40));
        ncsEmptyBox.setMaximumSize(new Dimension(300, 40));
        ncsEmptyBox.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.BLACK));

        ncsLabelMainBox.add(ncsLabelBox);
        ncsLabelMainBox.add(ncsEmptyBox);

        JPanel ncsAddressBox = new JPanel();
        ncsAddressBox.setPreferredSize(new Dimension(100, 120));
        ncsAddressBox.setMinimumSize(new Dimension(100, 120));
        ncsAddressBox.setMaximumSize(new Dimension(100, 120));
        // With a null layout the children here are placed only by their setBounds rectangles, so
        // the preferred sizes set below do not position them.
        ncsAddressBox.setLayout(null);
        ncsAddressBox.setBackground(Color.WHITE);

        final JTextField ncs_up_address = new JTextField();
        try{
            // The symbol value is parsed as a decimal int and shown as hex, so 1610612736 becomes
            // 0x60000000; any failure, including a missing symbol, is logged and the field falls
            // back to 0x60000000.
            ncs_up_address.setText("0x"+Integer.toHexString(Integer.parseInt(componentManager.getSymbolValue(null, "hemc", "CS_" + index + "_START_ADDRESS").toString())));
        }catch(Exception ex){
            Log.write("Plugin[Error]", Log.Severity.Error, "Symbol Not Available " + "CS_" + index + "_START_ADDRESS");
            ncs_up_address.setText("0x60000000");
        }
        ncs_up_address.setBounds(5, 0, 90, 25);
        ncs_up_address.setPreferredSize(new Dimension(90, 25));
        ncs_up_address.setMinimumSize(new Dimension(90, 25));
        ncsAddressBox.add(ncs_up_address);

        // Pressing Enter in the start field recomputes this row and every row after it.
        ncs_up_address.addActionListener((ActionEvent ae) -> {
            calculation(index);

        });

        final JLabel ncs_down_address = new JLabel();
        try{
            // Same decimal-to-hex conversion and fallback as the start field; calculation at the
            // end of the constructor overwrites this text unless it rejects the start address.
            ncs_down_address.setText("0x"+Integer.toHexString(Integer.parseInt(componentManager.getSymbolValue(null, "hemc", "CS_" + index + "_END_ADDRESS").toString())));
        }catch(Exception ex){
            Log.write("Plugin[Error]", Log.Severity.Error, "Symbol Not Available " + "CS_" + index + "_END_ADDRESS");
            ncs_down_address.setText("0x60000000");
        }
        ncs_down_address.setBounds(10, 65, 90, 30);
        ncs_down_address.setPreferredSize(new Dimension(90, 30));
        ncs_down_address.setMinimumSize(new Dimension(90, 30));
        ncsAddressBox.add(ncs_down_address);
        // This If statement will work for NCS5 only 
        if (index == HEMCmanagerWindow.maxHeaderCount) {
            final JLabel ncs_last_address = new JLabel("0xE0000000");
            ncs_last_address.setBounds(10, 100, 90, 30);
            ncs_last_address.setPreferredSize(new Dimension(90, 30));
            ncs_last_address.setMinimumSize(new Dimension(90, 30));
            ncsAddressBox.add(ncs_last_address);
        }

        JPanel ncsLinesBox = new JPanel();
        ncsLinesBox.setBackground(Color.white);
        ncsLinesBox.setPreferredSize(new Dimension(80, 120));
        ncsLinesBox.setMinimumSize(new Dimension(80, 120));
        ncsLinesBox.setMaximumSize(new Dimension(80, 120));

        // Draws a bracket: a line out level with the start field, down the right side, and back
        // level with the end label.
        JPanel ncsLine = new JPanel() {
            @Override
            public Dimension getPreferredSize() {
                return new Dimension(80, 120);
            }

            
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawLine(10, 10, 70, 10);
                g.drawLine(70, 10, 70, 75);
                g.drawLine(10, 75, 70, 75);
            }

        };

        ncsLine.setBackground(Color.white);
        ncsLinesBox.add(ncsLine);

        JPanel ncsBankAndMemoryBox = new JPanel();
        ncsBankAndMemoryBox.setPreferredSize(new Dimension(100, 120));
        ncsBankAndMemoryBox.setMinimumSize(new Dimension(100, 120));
        ncsBankAndMemoryBox.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 10));
        ncsBankAndMemoryBox.setBackground(Color.WHITE);

        final ComboBoxFullMenu ncs_bank_size = new ComboBoxFullMenu ();
        // Bound through the window's static agent, which must already exist when rows are built.
        Binder.bind(ncs_bank_size, "CS_" + index + "_MEMORY_BANK_SIZE", HEMCmanagerWindow.agent);

        
        // Item events arrive for both the deselected and the selected entry, so one change can run
        // calculation twice.
        ncs_bank_size.addItemListener((ItemEvent ie) -> {
            calculation(index);
        });

        ncsBankAndMemoryBox.add(ncs_bank_size);

        final ComboBoxFullMenu ncs_memory_type = new ComboBoxFullMenu();
        Binder.bind(ncs_memory_type, "CS_" + index + "_MEMORY_TYPE", HEMCmanagerWindow.agent);
        
        ncs_memory_type.addItemListener((ItemEvent ie) -> {
            setMemoryType(index, ncsLabel, ncs_memory_type);
        });

        ncsBankAndMemoryBox.add(ncs_memory_type);

        this.add(ncsLabelMainBox);
        this.add(ncsAddressBox);
        this.add(ncsLinesBox);
        this.add(ncsBankAndMemoryBox);
        // Applied once for the initial selection, because the listener only reacts to later
        // changes.
        setMemoryType(index, ncsLabel, ncs_memory_type);
        // The row must be in both maps before calculation runs, since calculation looks the row up
        // in modelData and restores oldValue on a bad entry.
        oldValue.put(index, ncs_up_address.getText());
        modelData.put(index, new DataModel(ncs_up_address, ncs_down_address, ncs_bank_size));
        calculation(index);
    }

    /**
     * Labels the row plain NCS<index> when the selected memory type's text contains HSMC, and adds
     * an -SDRAMC suffix for any other choice.
     */
    private void setMemoryType(int index, JLabel ncsLabel, JComboBox ncs_memory_type) {
        if (ncs_memory_type.getSelectedItem().toString().contains("HSMC")) {
            ncsLabel.setText("NCS" + index);
        } else {
            ncsLabel.setText("NCS" + index + "-SDRAMC");
        }
    }
    

    /**
     * Computes the end address as start plus bank size, shows and stores it, hands it to the next
     * row as its start, and returns the value calculation writes to CS_<index>_MEMORY_BASE; a
     * start field that is not hex throws NumberFormatException, which calculation catches.
     */
    private int setValue(int index, JTextField upAddressLabel, JLabel downAddressLabel, JComboBox nsc_bank_size) {
        // The text after "0x" is later parsed as a hexadecimal number.
        String ncs_Val = upAddressLabel.getText().replace("0x", "");
        // The bank size is taken from the symbol's current value, used as an index into its
        // key-value list, and that entry's description is what gets parsed.
        KeyValueSetSymbol kvsBankSize = (KeyValueSetSymbol) componentManager.getSymbolByID(null, "hemc", "CS_" + index + "_MEMORY_BANK_SIZE");
        KeyValuePairListAttribute.KeyValuePair k = kvsBankSize.getValues().get(kvsBankSize.getValue());

        // Keeps only the digits, so a description like "512 Kbytes" yields "512"; a description
        // with none of NOT_USED, Kbytes or Mbytes leaves the size at 0.
        String ncsbanksize = k.description.replaceAll("[^0-9]", "");
        int ncsbankSize = 0;
        if (k.description.contains("NOT_USED")) {
            ncsbankSize = 0;
        } else if (k.description.contains("Kbytes")) {
            // For example 512 Kbytes gives 524288, which is hex 80000.
            ncsbankSize = Integer.parseInt(ncsbanksize) * 1024;
        } else if (k.description.contains("Mbytes")) {
            ncsbankSize = Integer.parseInt(ncsbanksize) * 1024 * 1024;
        }
        String ncsbankHEXA = Integer.toHexString(ncsbankSize);
        // Both digit strings are added as hex values. For example, "0x60000000" with 1 Mbytes (hex
        // "100000") gives "0x60100000".
        long endAddress = Long.parseLong(ncs_Val, 16) + Long.parseLong(ncsbankHEXA, 16);
        downAddressLabel.setText("0x" + Long.toHexString(endAddress));
        try{
            if (index == 0) {
            // Only row 0 writes its own start symbol; every later row gets its start from the
            // previous row further below, and parseUnsignedInt accepts text up to FFFFFFFF.
            componentManager.setSymbolUserValue(null, "hemc", "CS_0_START_ADDRESS", Integer.parseUnsignedInt(upAddressLabel.getText().replace("0x", ""), 16));
            }
            // The cast keeps the low 32 bits, so an end above 0x7FFFFFFF is stored as a negative
            // int with the same bit pattern.
            componentManager.setSymbolUserValue(null, "hemc", "CS_" + index + "_END_ADDRESS", (int) endAddress);
        }catch(Exception ex){
             Log.write("Plugin[Error]", Log.Severity.Error, "Symbol Not Available " + "CS_" + index + "_END_ADDRESS");
        }
        // Records the accepted start so that a later rejected edit can restore it.
        oldValue.put(index, upAddressLabel.getText());
        long diff = 0;
        // Every row except the last one in modelData passes its end address on as the next row's
        // start, both on screen and in CS_<index+1>_START_ADDRESS; this is what chains the rows.
        if (index < modelData.size() - 1) {
            modelData.get(index + 1).getNcs_up_address().setText(downAddressLabel.getText());
            try{
                componentManager.setSymbolUserValue(null, "hemc", "CS_" + (index + 1) + "_START_ADDRESS", (int) endAddress);
            }catch(Exception ex){
                Log.write("<Plugin>[Error]", Log.Severity.Error, "Symbol Not Available " + "CS_" + (index+1) + "_START_ADDRESS");
            }
        }
        // Offset from 0x60000000, read as hex. For example, "0x60100000" gives
        // 0x100000, which is shifted right by 14 to give 64.
        diff = Long.parseLong(upAddressLabel.getText().replace("0x", ""), 16) - 0x60000000L;
        Long finalValue = diff >> 14;
        // An unused bank, or a start exactly at 0x60000000 (offset 0), returns 0x3FFFF instead of
        // the shifted offset.
        if (k.description.contains("NOT_USED") || finalValue == 0) {
            finalValue = (long) 0x3FFFF;
        }
        return finalValue.intValue();
    }

    /**
     * Validates the start address of row ncs_Selected and, if it passes, recomputes that row and
     * every later one; a start below the previous row's end, or text that is not hex, shows a
     * dialog and restores the old text without writing any symbol.
     */
    private void calculation(int ncs_Selected) {
        try {
            // Row 0 has no previous row, so its lower bound is this fixed value, compared as a
            // hex address.
            long val = 0x60000000L;
            if (ncs_Selected != 0) {
                val = Long.parseLong(modelData.get(ncs_Selected - 1).getNcs_down_address().getText().replace("0x", ""), 16);
            }
            // For example, if NCS0 ends at 0x60100000, an NCS1 start of 0x600f0000 is rejected and
            // the message names 0x60100000.
            if (Long.parseLong(modelData.get(ncs_Selected).getNcs_up_address().getText().replace("0x", ""), 16) < val) {
                JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Address Should be more then 0x" + Long.toHexString(val));
                modelData.get(ncs_Selected).getNcs_up_address().setText(oldValue.get(ncs_Selected));
            } else {
                // Ascending order matters: setValue(i) sets row i+1's start field, which the next
                // iteration then reads.
                for (int i = ncs_Selected; i < modelData.size(); i++) {
                    componentManager.setSymbolUserValue(null, "hemc", "CS_" + i + "_MEMORY_BASE", setValue(i, modelData.get(i).getNcs_up_address(), modelData.get(i).getNcs_down_address(), modelData.get(i).getNcs_bank_size()));
                }
            }
        } catch (NumberFormatException numExp) {
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please Enter correct Address");
            modelData.get(ncs_Selected).getNcs_up_address().setText(oldValue.get(ncs_Selected));
        }
    }

}
