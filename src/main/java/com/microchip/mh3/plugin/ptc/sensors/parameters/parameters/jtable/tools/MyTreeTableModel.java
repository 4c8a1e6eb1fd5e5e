package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools;

import javax.swing.tree.TreeModel;

/**
 * An object that returns the data in a record as objects in a given column. It
 * also keeps track of the columns in the record set and how to interpret them.
 */
public interface MyTreeTableModel extends TreeModel {

   /** @return the number of columns in the table */
   public int getColumnCount();

   /** Returns the name of the column with the given number. */
   public String getColumnName(int column);

   /**
    * @return the class to be used when drawing this column and when checking
    * legality of editing
    */
   public Class<?> getColumnClass(int column);

   /** Returns the value of a column in the current record. */
   public Object getValueAt(Object node, int column);

   /** Returns true if the cell is editable in the current record. */
   public boolean isCellEditable(Object node, int column);

   /** Sets the value of a column in the current record. */
   public void setValueAt(Object aValue, Object node, int column);
}
