/*
 * Shows sensor groups and their channels as a two-level tree table. Below an unused root sit the
 * SensorID groups from the given list, and each group's children are its SensorData channels. The
 * tree methods and the columnManifest metadata feed the table view, but only column 0 holds a
 * value: the group name or the channel ID, which setValueAt can overwrite.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable;

import java.util.List;

public class MyDataModel extends MyAbstractTreeTableModel {

   /**
    * Header text for each column, indexed by the ColumnNames ordinals. It must be declared before
    * columnManifest, because static fields initialize in textual order and columnManifest reads
    * from it.
    */
   static final String[] columnNames = {
      "<html>Channel ID</center</html>", 
      "<html>Over Samples</center</html>",
      "<html>Gain</center</html>",
      "<html>Analog Gain</center</html>",
      "<html>Series Resistor</center</html>",
      "<html>Additional Charge Cycles</center</html>",
      "<html>PTC Pre-Scaler</center</html>",
      "<html>Threshold</center</html>",
      "<html>Hysterisis</center</html>",
      "<html>Sensor AKS</center</html>"
      };

   /**
    * Declaration order must match columnNames, since each constant's ordinal picks its header; a
    * constant inserted out of step shifts every header after it.
    */
   public static enum ColumnNames {
	  
	   CHANNEL_ID,
	   OVER_SAMPLES,
	   GAIN,
	   ANALOG_GAIN,
	   SERIES_RESISTOR,
	   ADDITIONAL_CHARGE_CYCLES,
	   PTC_PRE_SCALER,
	   THRESHOLD,
	   HYSTERISIS,
	   SENSOR_AKS,
   }

   private static class ColumnDefinition {
      String name;
      int width;
      boolean editable;
      Class<?> type;

      public ColumnDefinition(String name, int width, boolean editable, Class<?> type) {
         this.name = name;
         this.width = width;
         this.editable = editable;
         this.type = type;
      }
   }

   @Override
   public boolean isCellEditable (Object node, int column)
   {
      // Every manifest entry is created editable, so this returns true for each of the ten
      // columns, whatever the node; a column outside 0 to 9 throws ArrayIndexOutOfBoundsException.
      return (boolean)columnManifest[column].editable;
   }

   static final ColumnDefinition[] columnManifest = 
   {
         new ColumnDefinition(columnNames[ColumnNames.CHANNEL_ID.ordinal()] ,			200, true, MyTreeTableModel.class),
		 new ColumnDefinition(columnNames[ColumnNames.OVER_SAMPLES.ordinal()],			80, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.GAIN.ordinal() ],					90, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.ANALOG_GAIN.ordinal() ],			180, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.SERIES_RESISTOR.ordinal() ],		180, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.ADDITIONAL_CHARGE_CYCLES.ordinal()], 180, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.PTC_PRE_SCALER.ordinal() ],		90, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.THRESHOLD.ordinal() ],			180, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.HYSTERISIS.ordinal() ],			180, true, String.class),
		 new ColumnDefinition(columnNames[ColumnNames.SENSOR_AKS.ordinal() ],			180, true, String.class),
   };

   /**
    * The caller's list is stored as is, not copied, so later changes to it show up in the tree.
    */
   private List<SensorID> sensorList;


   public MyDataModel(List<SensorID> departmentList) {
      super(new Object());  // root not used
      this.sensorList = departmentList;
   }

   @Override
   public Object getChild(Object parent, int index) {
      if (parent instanceof SensorID) {
         SensorID dept = (SensorID)parent;
         return dept.getsensorlist().get(index);
      }
      // Any parent that is not a group, including the root object, is answered from the top-level
      // list; with three groups, getChild(root, 2) returns the third group.
      return sensorList.get(index);
   }

   @Override
   public boolean isLeaf(Object node) {

      // Only SensorData objects are leaves in this tree
      if(node instanceof SensorData)
         return true;
      // A group with an empty channel list still counts as a non-leaf.
      return false;
   }


   @Override
   public int getChildCount(Object parent) {
      if (parent instanceof SensorID) {
         SensorID dept = (SensorID)parent;
         return dept.getsensorlist().size();
      }
      return sensorList.size();
   }

   @Override
   public int getIndexOfChild(Object parent, Object child) {
      SensorID dept = (SensorID)parent;
      SensorData emp = (SensorData)child;
      // Returns the channel's position in the group's own list, or -1 when it is absent. Both
      // arguments are cast, so parent must be a group and child a channel.
      return dept.getsensorlist().indexOf(emp);
   }

   // Number of columns of data
   @Override
   public int getColumnCount() {
      return columnManifest.length;
   }

   @Override
   public String getColumnName(int column) {
      return columnManifest[column].name;
   }

   @Override
   public Class<?> getColumnClass(int column) {
      return columnManifest[column].type;
   }

   // Only the first column (the tree column) has a value
   @Override
   public Object getValueAt(Object node, int column) {

      if (node instanceof SensorID) {
         // Node is a sensor group, so display its name
         SensorID dept = (SensorID)node;
         switch(column) {
         case 0:
            return dept.getName();
         }

      } else if (node instanceof SensorData) {
         // Node is a channel, so display its channel ID
         SensorData emp = (SensorData)node;
         switch(column) {
         case 0:
            return emp.getstrchannelID();
       }
      }
      // Columns 1 to 9, and nodes of other types such as the root, fall through to null, so those
      // cells show nothing.
      return null;
   }

   @Override
   public void setValueAt(Object aValue, Object node, int column) {
      // Edited values must be Strings. Only column 0 is written back; edits to any other column
      // have no effect.
      String strValue = (String)aValue;
      if (node instanceof SensorID) {
         SensorID dept = (SensorID)node;
         switch(column) {
         case 0:
            dept.setName(strValue);
            break;
         }

      } else if (node instanceof SensorData) {
         SensorData emp = (SensorData)node;
         switch(column) {
         case 0:
            emp.setstrchannelID(strValue);
            break;
         }
      } 
   }
}
