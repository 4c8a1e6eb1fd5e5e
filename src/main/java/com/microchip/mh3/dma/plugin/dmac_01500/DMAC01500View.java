/*
 * Builds the panel that holds the DMA channel table and sets up its per-column editors and
 * renderers. The constructor runs initComponents first, which creates the JTable with a fresh
 * ChannelTableModel. It then runs postInit, which attaches checkbox and combo editors and
 * renderers. The combo option lists are read from channel 0's trigger-source and priority symbols.
 * For each cell, the renderers and the combo editor work out the enabled look from that channel's
 * enable symbol, and the trigger column also uses its peripheral-lock symbol. The channel is named
 * by the number in column 0. refresh makes every cell re-read the database.
 */
package com.microchip.mh3.dma.plugin.dmac_01500;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dmamanager.DMAModel;
import com.microchip.mh3.dmamanager.DMAView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class DMAC01500View extends DMAView
{
/**
 * Used by the inner editor and renderer classes to read enable and lock symbols directly.
 */
private final ConfigurationDatabase dataBase = Database.get();
	
	/**
	 * Holds the trigger-source options. getTriggerCellValues replaces it with the symbol's value
	 * list.
	 */
	private List<String> peridList = new ArrayList<String>();
	 
	private List<String> triggerTypeList = new ArrayList<String>();
	/**
	 * Column 0 holds the "DMAC Channel n" text from which cell code parses the channel number.
	 */
	private final int CH_NUM_COL_INDEX = 0;
	
	private JTable channelTable;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;

	/**
	 * Creates new form DMAC01500View
	 */
	public DMAC01500View(DMAModel model)
	{
		super(model);
		// Must come before postInit, because postInit configures the channelTable created here.
		initComponents();
		postInit();
	}
	/**
	 * fireTableDataChanged makes the JTable query every row and cell again, including the row
	 * count.
	 */
	void refresh()
	{
		((AbstractTableModel) channelTable.getModel()).fireTableDataChanged();

	}

	/**
	 * Keeps only the digits of the symbol ID and returns the row whose column-0 digits equal them,
	 * or -1 if none do. For example, "DMAC_CHAN3_ENBL" gives 3, which matches row 3. Digits in
	 * several places are joined, and an ID with no digits throws NumberFormatException.
	 */
	private int getChannelRowIndex(String sym)
	{
		int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		int index = -1;
		TableModel model = channelTable.getModel();
		for (int row = 0; row < model.getRowCount(); row++)
		{

			String chlName = model.getValueAt(row, CH_NUM_COL_INDEX).toString();
			int num = Integer.parseInt(chlName.replaceAll("[^0-9]", ""));
			if (num == chlNum)
			{
				index = row;
				break;
			}
		}
		return index;
	}

	private void postInit()
	{
		// set the cell editors/renderers
		initializeChannelTable();
		
	}

	private void initializeChannelTable()
	{
		// Columns exist only once the model has created them. The fixed offsets below assume the
		// five columns of ChannelTableModel.
		if (channelTable.getColumnModel().getColumnCount() > 0)
		{
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setCellRenderer(getChNumCellRenderer());
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setPreferredWidth(100);
			// channel enable
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 1).setCellEditor(new CheckBoxCellEditor());
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 1).setCellRenderer(new CheckBoxCellRenderer());
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 1).setPreferredWidth(60);
			// trigger source
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 2).setCellEditor(new ComboCellEditor(getTriggerCellValues()));
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 2).setCellRenderer(new ComboCellRenderer(getTriggerCellValues()));
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 2).setPreferredWidth(150);
			// priority
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 3).setCellEditor(new ComboCellEditor(getRequestTypeValues()));
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 3).setCellRenderer(new ComboCellRenderer(getRequestTypeValues()));
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 3).setPreferredWidth(85);
			// interrupt enable
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 4).setCellRenderer(new CheckBoxCellRenderer());
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX + 4).setPreferredWidth(85);
		}
		// A taller header leaves room for the HTML column titles.
		channelTable.getTableHeader().setPreferredSize(new Dimension(10, 35));
		// Replaces the row height of 20 set in initComponents, because this runs afterwards.
		channelTable.setRowHeight(26);
		channelTable.getTableHeader().setDefaultRenderer(getHeaderRenderer());
	}

	private AbstractTableModel getChannelTableModel()
	{
		return new ChannelTableModel();
	}

	private TableCellRenderer getHeaderRenderer()
	{
		// Changes the header's existing default renderer in place instead of making a new one. The
		// cast requires the look and feel to supply a DefaultTableCellRenderer.
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) channelTable.getTableHeader().getDefaultRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		return renderer;
	}


	private class CheckBoxCellEditor extends DefaultCellEditor
	{

		public CheckBoxCellEditor()
		{
			super(new JCheckBox());
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column)
		{
			// Centred on white to match CheckBoxCellRenderer, so a cell looks the same while it is
			// being edited.
			JCheckBox checkbox = (JCheckBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
			checkbox.setHorizontalAlignment(JLabel.CENTER);
			checkbox.setBackground(Color.white);
			return checkbox;
		}
	}

	/**
	 * A single component is painted once for every cell in its column. State set in
	 * getTableCellRendererComponent therefore applies only to the cell being painted at the time.
	 */
	private class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
	{
		public CheckBoxCellRenderer()
		{
			this.setHorizontalAlignment(JLabel.CENTER);
			this.setBackground(Color.white);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{
			
			
			// Unboxing requires value to be a non-null Boolean.
			setSelected((boolean) value);
			// In the interrupt column, the enabled look follows the channel-enable symbol, using
			// the row index as the channel number. The symbol value must be a Boolean.
			if (column == 4)
			{
				setEnabled((boolean) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHAN" + row
						+ "_ENBL"));
			}
			return this;
		}
		
		/**
		 * Reports enabled to every caller of isEnabled, whatever was passed to setEnabled.
		 */
		@Override
		public boolean isEnabled()
		{
			return true;
		}
	}

	/**
	 * Wraps a JComboBox with a fixed option array. The selected item is passed to the model's
	 * setValueAt as the new cell value.
	 */
	private class ComboCellEditor extends DefaultCellEditor
	{
		public ComboCellEditor(String[] values)
		{
			super(new JComboBox(values));

		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column)
		{

			Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

			// The channel number comes from the column-0 text. For example, "DMAC Channel 5" gives
			// 5.
			String chNumText = table.getModel().getValueAt(row, CH_NUM_COL_INDEX).toString();
			int num = Integer.parseInt(chNumText.replaceAll("[^0-9]", ""));
			// Both symbol values must be non-null Booleans, because they are unboxed in the
			// expressions below.
			Boolean enabled = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core",
					"DMAC_CHAN" + num + "_ENBL");
			Boolean lock = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core",
					"DMAC_REQUEST_" + num + "_PERID_LOCK");
			switch (column)
			{
				case 2:
					// The trigger combo is enabled only when the channel is on and its peripheral
					// is not locked. Priority depends only on channel enable.
					comp.setEnabled(enabled && !lock);
					break;
				case 3:
					comp.setEnabled(enabled);
					break;
				default:
					break;
			}

			return comp;
		}

	}

	private DefaultTableCellRenderer getChNumCellRenderer()
	{
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		return renderer;
	}

	/**
	 * Paints cells as combo boxes. One instance is reused for every cell in its column, so its
	 * colours, selection and enabled state are reset on each call.
	 */
	private class ComboCellRenderer extends JComboBox<String> implements TableCellRenderer
	{
		public ComboCellRenderer(String[] val)
		{
			super(val);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			setAlignmentY(CENTER_ALIGNMENT);		

			setForeground(table.getForeground());
			setBackground(table.getBackground());

			setSelectedItem(value);
			// The same parse-and-lookup as ComboCellEditor, so a cell and its editor agree on the
			// enabled state.
			String chNumText = table.getModel().getValueAt(row, CH_NUM_COL_INDEX).toString();
			int num = Integer.parseInt(chNumText.replaceAll("[^0-9]", ""));
			Boolean enabled = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core",
					"DMAC_CHAN" + num + "_ENBL");
			Boolean lock = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core",
					"DMAC_REQUEST_" + num + "_PERID_LOCK");
			switch (column)
			{
				case 2:
					setEnabled(enabled && !lock);
					break;
				case 3:
					setEnabled(enabled);
					break;
				default:
					break;
			}

			return this;
		}

	}

	private class RowListener implements ListSelectionListener
	{

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Skips the intermediate events fired while a selection change is still in progress.
			if (e.getValueIsAdjusting())
			{
				return;
			}
			channelTable.getSelectedRow();
		}

	}

	private String[] getTriggerCellValues()
	{
		if (peridList.isEmpty()){
			peridList.add("Software Trigger");
		}
		// The option list comes from channel 0's source symbol and is used for every row.
		peridList = ((ComboSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", "DMAC_REQUEST_0_SOURCE"))
				.getValues();
		int size = peridList.size() > 0 ? peridList.size() : 0;
		String[] arr = new String[size];
		// The array is exactly the list's size, so toArray fills it and returns it.
		return peridList.toArray(arr);
	}

	private String[] getRequestTypeValues()
	{
		// The priority options for every row come from channel 0's priority symbol.
		triggerTypeList = ((ComboSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", "DMAC_0_PRIORITY"))
				.getValues();
		int size = triggerTypeList.size() > 0 ? triggerTypeList.size() : 0;
		String[] arr = new String[size];
		return triggerTypeList.toArray(arr);
	}
	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jScrollPane2 = new JScrollPane();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        channelTable = new JTable();

        setPreferredSize(new Dimension(800, 350));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        jScrollPane2.setBorder(null);

        jPanel3.setPreferredSize(new Dimension(800, 310));

        jPanel1.setMaximumSize(new Dimension(800, 400));
        jPanel1.setMinimumSize(new Dimension(400, 300));
        jPanel1.setName(""); // NOI18N
        jPanel1.setPreferredSize(new Dimension(600, 300));

        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("DMA Channels List");

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setMaximumSize(new Dimension(400, 32767));

        // Setting the model here makes the JTable create its columns from it, which
        // initializeChannelTable then configures.
        channelTable.setModel(getChannelTableModel());
        channelTable.setToolTipText("");
        channelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        channelTable.getSelectionModel().addListSelectionListener(new RowListener());
        channelTable.setRowHeight(20);
        channelTable.setRowSelectionAllowed(false);
        // With reordering off, view column indices stay equal to model indices. The column-number
        // checks in the editors and renderers depend on that.
        channelTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(channelTable);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The title sits at a fixed 128-pixel indent. The table's scroll pane stretches to fill
        // the remaining width with a 19-pixel right gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(128, 128, 128)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(19, 19, 19))
        );
        // The title is 39 pixels tall and sits above the scroll pane. The scroll pane starts at
        // 249 pixels and can grow.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel3.add(jPanel1);

        jScrollPane2.setViewportView(jPanel3);

        add(jScrollPane2);
    }// </editor-fold>//GEN-END:initComponents	
}
