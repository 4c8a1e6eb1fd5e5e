/*
 * Static helpers for the PTC plugin views. They read and write touch channel and key counts and
 * per-channel parameter symbols in the component's configuration database, and also build Swing
 * helpers for two-column GridBag forms and parameter table headers. sensor_parameters_symbol holds
 * nine IDs in the same order as MyDataModel's columns after Channel ID, so passing it to
 * fnAddTableHeaderToolTip labels column n + 1 with entry n.
 */
package com.microchip.mh3.plugin.ptc.tools;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HUtils {
        // -- Sensor Parameter Ordered Symbolic Name list
    public static String[] sensor_parameters_symbol = {
        "DEF_DIGI_FILT_OVERSAMPLING",     
        "DEF_DIGI_FILT_GAIN",
        "DEF_NOD_GAIN_ANA",   
        "DEF_NOD_SERIES_RESISTOR",         
        "DEF_TOUCH_CHARGE_SHARE_DELAY",    
        "DEF_NOD_PTC_PRESCALER",  
        "DEF_SENSOR_DET_THRESHOLD",        
        "DEF_SENSOR_HYST", 
        "DEF_NOD_AKS" };  

	/**
	 * Symbol values arrive as Object. The (int) cast unboxes an Integer, so a value of another
	 * type throws ClassCastException and a null value throws NullPointerException.
	 */
	public static int fngetChannelEnableCount()	{
		return (int) Database.get().getComponentManager().getSymbolValue(null,MainView.COMPONENT_ID, "TOUCH_CHAN_ENABLE_CNT");
	}

	public static int fngetNodeEnableCount() {
		return (int) Database.get().getComponentManager().getSymbolValue(null,MainView.COMPONENT_ID, "TOUCH_KEY_ENABLE_CNT");
	}

	public static int fngetMax_ChannelCount_Self() {
		return (int) Database.get().getComponentManager().getSymbolValue(null,MainView.COMPONENT_ID, "MAX_CHANNEL_COUNT_SELF");
	}
	
	public static int fngetMax_ChannelCount_Mutual() {
		return (int) Database.get().getComponentManager().getSymbolValue(null,MainView.COMPONENT_ID, "MAX_CHANNEL_COUNT_MUTL");
	}
	
	/**
	 * Sets the user value of the same symbol the channel-count getter reads.
	 */
	public static void fnsetChannelEnableCount(int nCount) {
		Database.get().getComponentManager().setSymbolUserValue(null,MainView.COMPONENT_ID, "TOUCH_CHAN_ENABLE_CNT", nCount);
	}
	
	public static void fnsetNodeEnableCount(int nCount) {
		Database.get().getComponentManager().setSymbolUserValue(null,MainView.COMPONENT_ID,"TOUCH_KEY_ENABLE_CNT", nCount);
	}

	   /**
	    * The label column gets a 5-pixel gap on its right and the field column 5 on its left,
	    * leaving 10 pixels between them.
	    */
	   static final Insets WEST_INSETS = new Insets(5,0,5,5);
	   static final Insets EAST_INSETS = new Insets(5,5,5,0);

	   	public static GridBagConstraints createGbc(int x, int y) {
	      GridBagConstraints gbc = new GridBagConstraints();
	      gbc.gridx = x;
	      gbc.gridy = y;
	      gbc.gridwidth = 1;
	      gbc.gridheight = 1;
	      // Column 0 is the label column. createGbc(0, y) anchors west with weightx 0.1, while
	      // createGbc(1, y) anchors east with weightx 1.0, so the field column gets ten times the
	      // label column's share of spare width.
	      gbc.anchor = (x == 0) ? GridBagConstraints.WEST : GridBagConstraints.EAST;
	      gbc.fill = (x == 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
	      gbc.insets = (x == 0) ? WEST_INSETS : EAST_INSETS;
	      gbc.weightx = (x == 0) ? 0.1 : 1.0;
	      gbc.weighty = 1.0;
	      return gbc;
	   }

		/**
		 * Resolved once when the class loads, whereas the count helpers above call Database.get()
		 * on every use.
		 */
		public static ConfigurationDatabase dB = Database.get();
		
		public static void fnSetChannelParameterValue(String id, Object value)
		{
			// The id must resolve to a symbol, since its type is read straight away. A KeyValueSet
			// symbol takes an Integer through setUserValue; any other type is passed unchanged to
			// the component manager.
			Symbol sym = dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, id);
			switch (sym.getSymbolType()) {
			case "KeyValueSet" :
				KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, id);
				symbol.setUserValue((int) value);
				break;
			default:
				dB.getComponentManager().setSymbolUserValue(null, MainView.COMPONENT_ID, id,  value);
				break;
			}
		}
		
		public static int fnfindIdexOfArray(String[] array, String target) {
	        for (int i = 0; i < array.length; i++) {
	            // Linear scan that returns the first match; for {A, B, A} and target A it returns
	            // 0.
	            if (array[i].equals(target)) {
	                return i;
	            }
	        }
	        return -1; // Return -1 if the target string is not found
	    }
		
		public static void fnClearUserSymbolValue(String szID)
		{
			ConfigSymbol comboSymbol = (ConfigSymbol) Database.get().getComponentManager().getSymbolByID(null,MainView.COMPONENT_ID, szID);
			// An id with no symbol is ignored, not reported.
			if (comboSymbol != null) {
				comboSymbol.clearUserValue();
			}
		}

	/**
	 * Column n + 1 of the table shows the per-channel symbols symbolIDs[n]: its header gets the help
	 * icon and the description of the channel 0 symbol as tool-tip (the default header renderer
	 * draws it, so the header's alignment settings still apply).
	 */
	public static void fnAddTableHeaderToolTip(JTable table, String[] symbolIDs, ImageIcon help) {
		TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
		// Stops at whichever runs out first: a 10-column table given nine IDs gets new headers on
		// columns 1 to 9, and column 0 keeps its default.
		for (int column = 1; column < table.getColumnCount() && column <= symbolIDs.length; column++) {
			Symbol symbol = dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, symbolIDs[column - 1] + "0");
			// instanceof is also false for null, so an unknown symbol leaves the raw ID as the
			// tip.
			String tip = symbol instanceof ConfigSymbol ? ((ConfigSymbol) symbol).getDescription() : symbolIDs[column - 1];
			table.getColumnModel().getColumn(column).setHeaderRenderer((JTable t, Object value, boolean selected, boolean focus, int row, int col) -> {
				Component component = renderer.getTableCellRendererComponent(t, value, selected, focus, row, col);
				// A component other than a JLabel is returned as the default renderer built it.
				if (component instanceof JLabel) {
					((JLabel) component).setIcon(help);
					((JLabel) component).setToolTipText(tip);
				}
				return component;
			});
		}
	}

}
