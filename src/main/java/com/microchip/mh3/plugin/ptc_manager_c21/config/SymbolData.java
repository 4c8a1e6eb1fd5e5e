/*
 * Wraps the database's component manager so callers can read and write configurator symbols by
 * component ID and symbol ID. Writes turn text into the symbol's own type: Boolean, Integer, Long
 * and Hex are parsed. A KeyValueSet symbol stores an index into its option list, and text is
 * matched against the option field chosen by its display mode (key, value or description). Reads
 * can return either the stored index or that text. Several setters skip the write when the new
 * value equals the current one, but setParameterValue with a String argument always writes.
 */
package com.microchip.mh3.plugin.ptc_manager_c21.config;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;

import java.util.ArrayList;
import java.util.List;

public class SymbolData {
   
   /**
    * This overload is used when the static type of value is not String; a String argument picks
    * the overload below. A KeyValueSet symbol expects value to be an Integer index, and both
    * branches write only when the value differs from the current one.
    */
   public static void setParameterValue( String szComponentID, String id, Object value ) {
      final Symbol sym       = Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
      // These data types are handled differently by the configurator
      switch( sym.getSymbolType() )
      {
         case "KeyValueSet":
         {
            final KeyValueSetSymbol symbol = (KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
            final int nUpdateValue         = (int) value;
            if((int) symbol.getValue() != nUpdateValue) {
               symbol.setUserValue(nUpdateValue);
            }
            break;
         }
         default:
         {
            final Object nPrevious = Database.get().getComponentManager().getSymbolValue(null, szComponentID, id);
            if (!nPrevious.equals(value)) {
               Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, value);
            }
            break;
         }
      }
   }

   /**
    * Writes a symbol from its text form. An unknown ID, an unmatched option or a failed conversion
    * is printed instead of thrown.
    */
   public static void setParameterValue( String szComponentID, String id, String value) {
      Symbol sym = Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
      if(sym == null)
      {
         System.out.println("configurator: symbol not found " + szComponentID + ":" + id);
         return;
      }

      try 
      {
         switch( sym.getSymbolType() )
         {
            case "Boolean" :
            {
               // Any text other than "true", in any letter case, gives false.
               final boolean bUpdate = value.equalsIgnoreCase("True");
               Database.get().getComponentManager().setSymbolUserValue( null, szComponentID, id, bUpdate);
               break;
            }
            case "Integer" :
            case "Long"    :
            case "Hex"     :
            {
               // The "0x" prefix is removed, then Hex symbols parse in base 16 and the others in
               // base 10: "0x1F" on a Hex symbol gives 31, and "42" on an Integer gives 42. Long
               // symbols are also parsed as int, so text beyond int range throws and lands in the
               // catch.
               final int nUpdate = Integer.parseInt(value.replace("0x",""), "Hex".equals(sym.getSymbolType()) ? 16 : 10);
               Database.get().getComponentManager().setSymbolUserValue( null, szComponentID, id, nUpdate);
               break;
            }
            case "KeyValueSet":
            {
               final KeyValueSetSymbol symbol = (KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);

               final KeyValueSetSymbol.DisplayMode mode = symbol.getDisplayMode();
               int index = 0;
               List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
               // Searches the options in order for the one whose display field equals value. With
               // Key mode and keys "A", "B", "C", the value "B" stops at index 1. If no option
               // matches, the loop ends with index equal to the list size.
               for(index = 0; index < values.size(); index++)
               {
                  if(mode == KeyValueSetSymbol.DisplayMode.Key)
                  {
                     if(values.get(index).key.equals(value)) break;
                  }
                  else if(mode == KeyValueSetSymbol.DisplayMode.Value)
                  {
                     if(values.get(index).value.equals(value)) break;
                  }
                  else if(mode == KeyValueSetSymbol.DisplayMode.Description)
                  {
                     if(values.get(index).description.equals(value)) break;
                  }
               }
               if(index >= values.size()) {
                  System.out.println("configurator: symbol value not found " + szComponentID + ":" + id);
               } else {
                  // The stored value is the option index, not the text.
                  symbol.setUserValue(index);
               }
               break;
            }
            default:
            {
               // Other types receive the text unchanged.
               Database.get().getComponentManager().setSymbolUserValue( null, szComponentID, id, value);
               break;
            }
         }
      }
      catch(Exception exp)
      {
         System.out.println("configurator: failed setting symbol " + szComponentID + ":" + id);
      }
   }

   /**
    * raw is an optional flag that matters only for KeyValueSet symbols. If it is true the method
    * returns the selected option's display text; if it is false or absent it returns the stored
    * index. Other types return the stored value as it is.
    */
   public static Object getParameterValue(String szComponentID, String id, boolean... raw ) {
      Object        ret    = null;
      final Symbol  sym    = Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
      switch( sym.getSymbolType() )
      {
         case "KeyValueSet":
         {
            final boolean bGetKeyValueSet = raw.length>0?raw[0]:false;
            final KeyValueSetSymbol symbol = (KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
            ret = bGetKeyValueSet?getKeyValueSetDisplayValue(symbol):symbol.getValue();
            break;
         }
         default:
         {
            ret = Database.get().getComponentManager().getSymbolValue( null, szComponentID, id);
            break;
         }
      }
      return ret;
   }

   /**
    * Uses the stored index to pick the option and the display mode to pick its key, value or
    * description; it returns null for any other mode.
    */
   private static Object getKeyValueSetDisplayValue(KeyValueSetSymbol symbol)
   {
      Object displayValue = null;
      List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
      int index = (int)symbol.getValue();
      KeyValueSetSymbol.DisplayMode dmode = symbol.getDisplayMode();
      if(dmode == KeyValueSetSymbol.DisplayMode.Key)
      {
         displayValue = values.get(index).key;
      }
      else if(dmode == KeyValueSetSymbol.DisplayMode.Value)
      {
         displayValue = values.get(index).value;
      }
      else if(dmode == KeyValueSetSymbol.DisplayMode.Description)
      {
         displayValue = values.get(index).description;
      }
      return displayValue;
   }

   /**
    * Lists the display text of every option in list order. An empty array comes back when the type
    * check fails, and the options add nothing if the mode is none of the three.
    */
   public static String[] getKeyValueSetDisplayValues( String szComponentID, String id)
   {
      final Symbol  sym    = Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
      if(sym.getSymbolType() != "KeyValueSet") return new String[0];
      final KeyValueSetSymbol symbol = (KeyValueSetSymbol) sym;
      List<String> displayValues = new ArrayList<>();
      KeyValueSetSymbol.DisplayMode dmode = symbol.getDisplayMode();
      List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
      for(int i = 0; i < values.size(); i++) {
         if(dmode == KeyValueSetSymbol.DisplayMode.Key)
         {
            displayValues.add(values.get(i).key);
         }
         else if(dmode == KeyValueSetSymbol.DisplayMode.Value)
         {
            displayValues.add(values.get(i).value);
         }
         else if(dmode == KeyValueSetSymbol.DisplayMode.Description)
         {
            displayValues.add(values.get(i).description);
         }
      }
      return displayValues.toArray(new String[0]);
   }

   // Returns the first display value that contains the given fragment (used for "*" prefixed settings)
   public static String getKeyValueSetDisplayValue( String szComponentID, String id, final String wild)
   {
      // Matching uses contains, so when several options match the lowest index wins, and an empty
      // fragment matches the first option. The result is "" when nothing matches or the type check
      // fails.
      final Symbol  sym    = Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
      if(sym.getSymbolType() != "KeyValueSet") return "";
      final KeyValueSetSymbol symbol = (KeyValueSetSymbol) sym;

      KeyValueSetSymbol.DisplayMode dmode = symbol.getDisplayMode();
      List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
      for(int i = 0; i < values.size(); i++)
      {
         if(dmode == KeyValueSetSymbol.DisplayMode.Key)
         {
            if(values.get(i).key.contains(wild))
            {
               return values.get(i).key;
            }
         }
         else if(dmode == KeyValueSetSymbol.DisplayMode.Value)
         {
            if(values.get(i).value.contains(wild))
            {
               return values.get(i).value;
            }
         }
         else if(dmode == KeyValueSetSymbol.DisplayMode.Description)
         {
            if(values.get(i).description.contains(wild))
            {
               return values.get(i).description;
            }
         }
      }
      return "";
   }

   /**
    * Sets the symbol's dynamic value under the ID of the named active component, instead of a user
    * value; the cast requires the symbol to be a ConfigSymbol.
    */
   public static void setCommonSymbolValue(String szComponentID, String szID, Object value) {
      FrameworkComponent fw = (FrameworkComponent)(Object)Database.get().getComponentManager().getActiveComponent(szComponentID);
      ConfigSymbol comboSymbol = (ConfigSymbol)Database.get().getComponentManager().getSymbolByID(null, szComponentID, szID);
      comboSymbol.setDynamicValue(fw.getID(), value);
   }


   /**
    * Drops the user-set value of the symbol; an unknown ID is ignored.
    */
   public static void clearUserSymbolValue(final String compID, final String id) {
      final ConfigSymbol comboSymbol = (ConfigSymbol)Database.get().getComponentManager().getSymbolByID(null, compID, id);
      if(comboSymbol != null){
         comboSymbol.clearUserValue();
      }
   }

   /**
    * Works like the String setParameterValue, with three differences. Each branch compares against
    * the current value and writes only on change. A KeyValueSet takes its option index as decimal
    * text, such as "2", instead of option text. Conversion errors are thrown instead of printed.
    */
   public static void fnSetSymbolParameterValue( String szComponentID, String id, String value) {

      final Symbol sym       = Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);
      // The previous value is read once here and cast per type below, so its class must match the
      // symbol's type.
      final Object objPrevious  = Database.get().getComponentManager().getSymbolValue( null, szComponentID, id);
      // These data types are handled differently by the configurator
      switch( sym.getSymbolType() )
      {
         case "Boolean":
         {
            final boolean bUpdate   = value.equalsIgnoreCase("True");
            final boolean bPrevious = (boolean) objPrevious;
            if( bUpdate != bPrevious) {
               Database.get().getComponentManager().setSymbolUserValue( null, szComponentID, id, bUpdate);
            }
            break;
         }
         case "Integer":
         case "Long":
         case "Hex":
         {
            final int nUpdate   = Integer.parseInt(value.replace("0x",""), "Hex".equals(sym.getSymbolType()) ? 16 : 10);
            // Going through Number accepts whatever numeric class the database returns.
            final int nPrevious = ((Number) objPrevious).intValue();
            if( nUpdate != nPrevious) {
               Database.get().getComponentManager().setSymbolUserValue( null, szComponentID, id, nUpdate);
            }
            break;
         }
         case "KeyValueSet":
         {
            final KeyValueSetSymbol symbol = (KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID( null, szComponentID, id);

            final int nUpdate_keyvalue         = Integer.parseInt(value);
            if((int) symbol.getValue() != nUpdate_keyvalue) {
               symbol.setUserValue(nUpdate_keyvalue);
            }
            break;
         }
         default:
         {
            if (!objPrevious.equals(value)) {
               Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, value);
            }
            break;
         }
      }
   }
}
