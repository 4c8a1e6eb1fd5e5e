/*
 * Holds the register description of a device as a name-keyed hierarchy: each RegisterModule has
 * register groups containing registers containing bitfields, plus separate value groups containing
 * values. Fields are package-private and filled directly by ATDFParser, while other code reads
 * them through getters. All maps are HashMaps, so name arrays come back in no particular order.
 * Every name-list getter returns null rather than an empty array when its map is empty, while the
 * count getters return 0.
 */
package com.microchip.h3.database.peripheral;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RegisterState
{

    public static class BitField
    {
        /**
         * Package-private so the parser in this package can assign them; all hold raw attribute
         * text.
         */
        String name;
        String desc;
        String mask;
        /**
         * Text of the bitfield's values attribute; it names an entry of RegisterModule.valueGroups
         * only when the file uses the same name there.
         */
        String valueGroupName;

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return desc;
        }

        public String getMask()
        {
            return mask;
        }

        public String getValueGroupName()
        {
            return valueGroupName;
        }
    }

    public static class Register
    {
        String name;
        String desc;
        String offset;
        String rw;
        String size;

        /**
         * Keyed by bitfield name, so two bitfields with the same name in one register leave a
         * single entry.
         */
        Map<String, BitField> bitFields = new HashMap<String, BitField>();

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return desc;
        }

        public String getOffset()
        {
            return offset;
        }

        public String getRW()
        {
            return rw;
        }

        public String getSize()
        {
            return size;
        }

        /**
         * Counts map entries, so it matches the length of getBitfieldNames when bitfields exist;
         * an empty register gives 0 here but null there.
         */
        public Integer getBitfieldCount()
        {
            return bitFields.size();
        }

        public String[] getBitfieldNames()
        {
            if (bitFields.isEmpty()) return null;

            Set<String> keySet = bitFields.keySet();

            // toArray copies the keys into a new array, so changing the returned array does not
            // affect the map.
            return keySet.toArray(new String[keySet.size()]);
        }

        /**
         * Returns null for an unknown name.
         */
        public BitField getBitfield(String name)
        {
            return bitFields.get(name);
        }
    }

    public static class RegisterGroup
    {
        String name;

        Map<String, Register> registers = new HashMap<String, Register>();

        public String getName()
        {
            return name;
        }

        public Integer getRegisterCount()
        {
            return registers.size();
        }

        public String[] getRegisterNames()
        {
            if (registers.isEmpty()) return null;

            Set<String> keySet = registers.keySet();

            return keySet.toArray(new String[keySet.size()]);
        }

        public Register getRegister(String name)
        {
            return registers.get(name);
        }
    }

    public static class Value
    {
        String name;
        String desc;
        String value;

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return desc;
        }

        public String getValue()
        {
            return value;
        }
    }

    public static class ValueGroup
    {
        String name;
        String desc;

        Map<String, Value> values = new HashMap<String, Value>();

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return desc;
        }

        public Integer getValueCount()
        {
            return values.size();
        }

        public String[] getValueNames()
        {
            if (values.isEmpty()) return null;

            Set<String> keySet = values.keySet();

            return keySet.toArray(new String[keySet.size()]);
        }

        public Value getValue(String name)
        {
            return values.get(name);
        }
    }

    public static class RegisterModule
    {
        String name;
        String desc;
        String id;
        String version;

        /**
         * Register groups and value groups are filled in separate passes and are not linked to
         * each other by this class.
         */
        Map<String, RegisterGroup> registerGroups = new HashMap<String, RegisterGroup>();
        Map<String, ValueGroup> valueGroups = new HashMap<String, ValueGroup>();

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return desc;
        }

        public String getID()
        {
            return id;
        }

        public String getVersion()
        {
            return version;
        }

        public Integer getRegisterGroupCount()
        {
            return registerGroups.size();
        }

        public String[] getRegisterGroupNames()
        {
            if (registerGroups.isEmpty()) return null;

            Set<String> keySet = registerGroups.keySet();

            return keySet.toArray(new String[keySet.size()]);
        }

        public RegisterGroup getRegisterGroup(String name)
        {
            // The empty check returns the same null that a plain get would; an unknown name also
            // yields null.
            if (registerGroups.isEmpty()) return null;

            return registerGroups.get(name);
        }

        public Integer getValueGroupCount()
        {
            return valueGroups.size();
        }

        public String[] getValueGroupNames()
        {
            if (valueGroups.isEmpty()) return null;

            Set<String> keySet = valueGroups.keySet();

            return keySet.toArray(new String[keySet.size()]);
        }

        public ValueGroup getValueGroup(String name)
        {
            if (valueGroups.isEmpty()) return null;

            return valueGroups.get(name);
        }
    }

    /**
     * Top-level modules keyed by module name; the field is public and not final, so callers can
     * replace the whole map.
     */
    public Map<String, RegisterModule> modules = new HashMap<String, RegisterModule>();
}
