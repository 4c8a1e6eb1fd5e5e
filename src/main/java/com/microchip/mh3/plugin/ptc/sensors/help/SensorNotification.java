/*
 * Builds and refreshes a notification table for the touch sensor configuration.
 * fnUpdateNotifactionPanel empties the table model and refills it in a fixed order: a clock
 * warning first, then rows that depend on database symbols and sensor pane state. Each row holds a
 * running number, a severity and a message. The pin and lump rows record their model indices in
 * nPinLine, and the pin text builders store how many text lines they produced in nNumberofLine.
 * MultiLineCellRenderer reads both shared fields while painting, to wrap text and to make those
 * rows taller.
 */
package com.microchip.mh3.plugin.ptc.sensors.help;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;
import com.microchip.mh3.plugin.ptc_manager_c21.config.ClockLoader;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class SensorNotification {

    JTable jtable;
    /**
     * Cast from the table's model in the constructor, so the table must use a DefaultTableModel or
     * a subclass of it.
     */
    DefaultTableModel model;
    /**
     * One-based number shown in the first column of the next row to add; that row's model index is
     * nRowCount - 1.
     */
    int nRowCount = 1;
    JPanel jpanelSource;

    /**
     * Set up the notification table and its renderer
     *
     */
    public SensorNotification(JTable jtable, JPanel jpanelSource) {
        this.jpanelSource = jpanelSource;
        this.jtable = jtable;
        /* Get the JTable model*/
        model = (DefaultTableModel) jtable.getModel();
        /* Set Font size to  JTable itself*/
        jtable.setFont(new java.awt.Font("Tahoma", 0, 14));
        /* Set Font size to Colum Holder Header */
        jtable.getTableHeader().setFont(new java.awt.Font("Tahoma", Font.BOLD, 14)); // NOI18N
        /* Configure Row Height*/
        jtable.setRowHeight(30);
        // Wraps text in cells whose column reports String.class; the 30-pixel row height set above
        // is the base that the renderer multiplies.
        jtable.setDefaultRenderer(String.class, new MultiLineCellRenderer());
        jtable.revalidate();
        jtable.repaint();
    }
    /**
     * Model indices of rows the renderer enlarges; cleared and refilled on each update.
     */
    List<Integer> nPinLine = new ArrayList<Integer>();
    /**
     * Text lines in the latest pin message, reset to 1 by each pin builder and raised at each
     * inserted line break.
     */
    int nNumberofLine = 1;
    boolean bErrorStatus_ClockSettings = false;

    /**
     * This method will update the notification for Data streamer Enable/Disable
     * Status
     */
    private void fnAddDataStreamWaring() {
        // The casts require the ENABLE_DATA_STREAMER symbol to be a BooleanSymbol holding a
        // Boolean value.
        boolean bStatus = (boolean) ((BooleanSymbol) Database.get().getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, "ENABLE_DATA_STREAMER")).getValue();
        if (bStatus) {
            model.addRow(new Object[]{nRowCount + "", "Warning", "Choose the SERCOM and configure the pins in the pin manager window"});
            nRowCount++;
        }
    }

    /**
     * This method will update the AKS information for slider and wheels
     */
    private void fnAddSliderWheelAKSInformation() {
        // Example: with no sliders or wheels and nSurfaceCount of -1 the sum is 0 and no row is
        // added, while nSurfaceCount of 0 alone makes it 1 and adds the row.
        if (SensorsPane.fngetTotalSlider_Wheel_Count() + (SensorsPane.nSurfaceCount + 1) > 0) {
            model.addRow(new Object[]{nRowCount + "", "Information", "It is recommended that all channels of a slider/wheel/surface should be in the same AKS group"});
            nRowCount++;
        }
    }

    private void fnAddSurfaceInformation() {
        // Any nSurfaceCount of 0 or more adds the gesture hint.
        if (SensorsPane.nSurfaceCount > -1) {
            model.addRow(new Object[]{nRowCount + "", "Information", "When enabling Gestures, the surface Position Resolution should be less than or equal to 8-bit."});
            nRowCount++;
        }
    }

    /**
     * This method will update the Pin information based on the user configuration
     *
     */
    private void fnAddConfiguredPinData() {
        // The message text depends on which channel manager type MainView currently returns.
        if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {
            model.addRow(new Object[]{nRowCount + "", "Information", fnGetSelfCapPinData()});
        } else if (MainView.fngetChannelManger() instanceof MutualCapChannelManager) {
            model.addRow(new Object[]{nRowCount + "", "Information", fnGetMutualCapPinData()});
        }
        // Records this row's index so the renderer sizes it by nNumberofLine; this runs after the
        // branch whichever manager matched.
        nPinLine.add(nRowCount - 1);
        nRowCount++;
    }

    /**
     * This method will update the Lump columns information based on the user
     * configuration
     *
     */
    private void fnAddLumpWaring() {
        String lumpInfo;
        // The warning appears whenever the text form of the LUMP_CONFIG symbol is non-empty.
        lumpInfo = Database.get().getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, "LUMP_CONFIG").toString();
        if (!lumpInfo.isEmpty()) {
            model.addRow(new Object[]{nRowCount + "", "Warning", "Lump-sensor's capacitance would be equivalent to the sum of individual button\u2019s capacitance. So, lumping large number of\n buttons might result in saturation. User may need to try different combination to find the optimum lump configuration. "});
            // Listed in nPinLine so the wrapped lump text gets the same enlarged height, using
            // whatever nNumberofLine the pin builder left.
            nPinLine.add(nRowCount - 1);
            nRowCount++;
        }
    }
    /**
     * Pins already written into the mutual cap message; filled and then cleared within a single
     * fnGetMutualCapPinData call.
     */
    ArrayList<String> arrayConfiguredList = new ArrayList<String>();

    /**
     * Update the Pin information for Mutual cap peripheral
     *
     * @return Pin information as string value
     */
    private String fnGetMutualCapPinData() {

        String szPinData = "";

        String[] sz_xpins = MutualCapChannelManager.getInstance().fnReturnX_PinArray();
        Point newPoint;
        String szXPin, szYPin;
        Channel[] channel_array;
        int nCount = 0;
        String[] sz_Ypins = MutualCapChannelManager.getInstance().fnReturnY_PinArray();
        nNumberofLine = 1;
        // Seeding with NA makes every unassigned X or Y pin count as already listed, so NA never
        // appears in the text.
        arrayConfiguredList.add("NA");
        for (SensorPanelInterface component : SensorsPane.lhmDev_Postion.keySet()) {
            channel_array = component.fngetCofniguredChannelsList();
            for (int i = 0; i < channel_array.length; i++) {
                // Each channel ID maps to a point whose x and y index the X and Y pin name arrays;
                // a negative coordinate means no pin.
                newPoint = MutualCapChannelManager.getInstance().fngetPINData().get(channel_array[i].fngetChannelID());
                if (newPoint.x < 0) {
                    szXPin = "NA";
                } else {
                    szXPin = fnGetPinName(sz_xpins[newPoint.x]);
                }

                if (newPoint.y < 0) {
                    szYPin = "NA";
                } else {
                    szYPin = fnGetPinName(sz_Ypins[newPoint.y]);
                }

                // A pin shared by several channels is written once, and only newly written pins
                // raise nCount.
                if (!arrayConfiguredList.contains(szXPin)) {
                    szPinData += szXPin + ",  ";
                    arrayConfiguredList.add(szXPin);
                    nCount++;
                }
                if (!arrayConfiguredList.contains(szYPin)) {
                    szPinData += szYPin + ",  ";
                    arrayConfiguredList.add(szYPin);
                    nCount++;

                }

                // When nCount equals ten, the text breaks to a new line, nNumberofLine grows and
                // the counter restarts.
                if (nCount == 10) {
                    nCount = 0;
                    nNumberofLine++;
                    szPinData += "\n";
                }
            }
        }
        // Emptied so the next call starts fresh before reseeding with NA.
        arrayConfiguredList.clear();
        szPinData += " are assigned to PTC peripheral";
        return szPinData;
    }

    /**
     * Update the Pin information for self cap peripheral
     *
     * @return Pin information as string value
     */
    private String fnGetSelfCapPinData() {
        String szPinData = "";
        String[] sz_Ypins = SelfCapChannelManager.getInstance().fnreturnYPinArray();
        int nYindex;
        int nCount = 0;
        nNumberofLine = 1;
        for (SensorPanelInterface component : SensorsPane.lhmDev_Postion.keySet()) {
            Channel[] channel_array = component.fngetCofniguredChannelsList();
            for (int i = 0; i < channel_array.length; i++) {
                // Each channel ID maps to an index into the Y pin array; negative indices skip the
                // channel, and pins are not deduplicated here.
                nYindex = (int) SelfCapChannelManager.getInstance().fngetYPinObject().get(channel_array[i].fngetChannelID());
                if (nYindex >= 0) {
                    szPinData += fnGetPinName(sz_Ypins[nYindex]) + ",  ";
                    nCount++;
                    // Example: 23 assigned pins break after the 10th and 20th, giving
                    // nNumberofLine of 3.
                    if (nCount == 10) {
                        nCount = 0;
                        nNumberofLine++;
                        szPinData += "\n";
                    }
                }
            }
        }
        // The singular wording is chosen from the number of sensor components in lhmDev_Postion,
        // not from the number of pins listed.
        if (SensorsPane.lhmDev_Postion.size() == 1) {
            szPinData += " is assigned to PTC peripheral ";
        } else {
            szPinData += " are assigned to PTC peripheral";
        }
        return szPinData;

    }

    /**
     * Get Pin Name
     *
     * @param szValue information
     * @return Pin information string
     */
    private String fnGetPinName(String szValue) {
        // Splits on single spaces and returns the third token, e.g. "A B C" yields "C"; a value
        // with fewer than three tokens throws ArrayIndexOutOfBoundsException.
        String szData[] = szValue.split(" ");
        return szData[2];
    }

    /**
     * update the Errors information that are presented in the Notification area
     */
    public void fnUpdateNotifactionPanel() {
        // Resets the previous build first, so that row numbers and nPinLine indices match the new
        // rows.
        nPinLine.clear();
        nRowCount = 1;
        model.setRowCount(0);
        // The first row is one of two clock warnings chosen by ClockLoader.bErrorMessageStatus;
        // the renderer doubles row 0's height for this two-line text.
        if (ClockLoader.bErrorMessageStatus) {
            model.addRow(new Object[]{nRowCount + "", "Warning", "Configure Clocks manually for PTC, RTC peripherals.  Refer the documentation \n"
                + "for detailed information on recommended settings for the project."});
            nRowCount++;
        } else {
            model.addRow(new Object[]{nRowCount + "", "Warning", "CPU and Peripheral clocks (PTC, USART and Timer) are set optimally for QTouch application.\n"
                + "This clock setting may not be suitable for all grades/VCC. Refer to datasheet/errata and modify if needed."});
            nRowCount++;
        }

        // The call order fixes each row's number and position in the table.
        fnAddDataStreamWaring();
        fnAddSliderWheelAKSInformation();
        fnAddSurfaceInformation();
        fnAddConfiguredPinData();
        fnAddLumpWaring();

        // Notifies the table that all data changed, so it re-reads the model before the repaint
        // below.
        model.fireTableDataChanged();

        jtable.revalidate();
        jtable.repaint();
    }
    /*Inner Class*/

    class MultiLineCellRenderer extends JTextArea implements TableCellRenderer {

        /**
         * A single JTextArea instance paints every String cell, wrapping at word boundaries.
         */
        public MultiLineCellRenderer() {
            setLineWrap(true);
            setWrapStyleWord(true);
            setOpaque(true);
        }

        /**
         * Colours follow the selection and focus state, and the row height is adjusted during
         * painting.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            setFont(table.getFont());
            if (hasFocus) {
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                if (table.isCellEditable(row, column)) {
                    setForeground(UIManager.getColor("Table.focusCellForeground"));
                    setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
            } else {
                setBorder(new EmptyBorder(1, 2, 1, 2));
            }
            if (row == 0) {
                // getRowHeight() without a row argument returns the table default of 30, so
                // repeated paints keep this row at 60 instead of compounding.
                table.setRowHeight(row, table.getRowHeight() * 2);
            }
            if (nPinLine.contains(row)) {
                // Forces at least double height, e.g. a one-line pin message still gets 60 and a
                // three-line one gets 90.
                nNumberofLine = nNumberofLine < 2 ? 2 : nNumberofLine;
                table.setRowHeight(row, table.getRowHeight() * nNumberofLine);
            }

            // A null cell value renders as empty text.
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
}
