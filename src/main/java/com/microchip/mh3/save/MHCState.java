/*
 * Converts a saved component database state to and from classes mapped for Simple XML, building
 * one mirror object per component and symbol in each direction. The constructors that take
 * database objects copy data in, and the to... methods build new database objects back out. Empty
 * optional parts become null so their XML is left out, and symbol values pass through the two
 * private string helpers each way.
 */
package com.microchip.mh3.save;

import com.microchip.h3.database.DatabaseSaveState;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MHCState")
public class MHCState {

    @Root(name = "DynamicValue")
    public static class DynamicValue {
        @Attribute
        public String id;
        @Element(name = "Value")
        public Object value;
        @Attribute
        public Integer priority;

        public DynamicValue(DatabaseSaveState.SymbolDynamicValue val) {
            this.id = val.id;
            // An empty string or any non-String value becomes null, so "" is stored as no value
            // while "5" is kept.
            this.value = MHCState.fromEmptyString(val.value);
        }

        /**
         * Simple XML uses this constructor when it reads a document and then fills the annotated
         * fields.
         */
        public DynamicValue(){}

        public DatabaseSaveState.SymbolDynamicValue toSymbolDynamicValue(){
            DatabaseSaveState.SymbolDynamicValue val = new DatabaseSaveState.SymbolDynamicValue();
            val.id = this.id;
            // Any String is kept, empty ones included, while null or any other type becomes null.
            val.value = MHCState.toEmptyString(this.value);
            return val;
        }
    }

    @Root(name = "Symbol")
    public static class SymbolState {

        @Attribute
        public String id;

        @Element(name = "DynamicValues", required = false)
        public DynamicValue dynamicValue;

        @Element(name = "DefaultValue", required = false)
        public Object defaultValue;

        @Element(name = "UserValue", required = false)
        public Object userValue;

        /**
         * A missing dynamic value stays null, so no DynamicValues element is written for this
         * symbol.
         */
        public SymbolState(DatabaseSaveState.SymbolState sym) {
            this.id = sym.id;
            this.defaultValue = MHCState.fromEmptyString(sym.defaultValue);
            if (sym.dynamicValue != null) {
                this.dynamicValue = new DynamicValue(sym.dynamicValue);
            } else {
                this.dynamicValue = null;
            }
            if(sym.userValue != null) {
                this.userValue = MHCState.fromEmptyString(sym.userValue);
            }
        }

        public SymbolState(){}

        public DatabaseSaveState.SymbolState toSymbolState(){
            DatabaseSaveState.SymbolState symSte = new DatabaseSaveState.SymbolState();
            symSte.id = this.id;
            symSte.defaultValue = MHCState.toEmptyString(this.defaultValue);
            if (this.dynamicValue != null) {
                symSte.dynamicValue = this.dynamicValue.toSymbolDynamicValue();
            } else {
                symSte.dynamicValue = null;
            }
            symSte.userValue = MHCState.toEmptyString(this.userValue);
            return symSte;
        }

    }

    @Root(name = "Component")
    public static class ComponentState {

        @Attribute
        public String moduleID;

        @Attribute
        public String id;

        @Attribute(required = false)
        public Integer instance;

        @Element(name = "OwnerID", required = false)
        public String ownerComponent;

        @ElementList(name = "OwnedIDs", required = false)
        public List<String> ownedComponents;

        @ElementList( name = "Symbols", required = false)
        public List<SymbolState> symbolStates;

        /**
         * Empty owner IDs and empty lists are left null, so their optional elements are omitted;
         * owned IDs are copied into a new list.
         */
        public ComponentState(DatabaseSaveState.ComponentState comp){
            this.moduleID = comp.moduleID;
            this.id = comp.id;
            this.instance = comp.instance;
            if(comp.ownerComponent != null && !comp.ownerComponent.isEmpty()) {
                this.ownerComponent = comp.ownerComponent;
            }
            if(comp.ownedComponents != null && !comp.ownedComponents.isEmpty()) {
                this.ownedComponents = new ArrayList<>();
                this.ownedComponents.addAll(comp.ownedComponents);
            }
            if(comp.symbolStates != null && !comp.symbolStates.isEmpty()){
                this.symbolStates = new ArrayList<>();
                for (DatabaseSaveState.SymbolState sym:comp.symbolStates) {
                    this.symbolStates.add(new SymbolState(sym));
                }
            }

        }

        public ComponentState(){}

        public DatabaseSaveState.ComponentState toComponentState(){
            DatabaseSaveState.ComponentState comSte = new DatabaseSaveState.ComponentState();
            comSte.id = this.id;
            comSte.instance = this.instance;
            comSte.moduleID = this.moduleID;
            // The result always has a non-null owned list, empty when no OwnedIDs element was
            // read, while ownerComponent may stay null.
            comSte.ownedComponents = new ArrayList<>();
            if(this.ownedComponents != null) {
                comSte.ownedComponents.addAll(this.ownedComponents);
            }
            comSte.ownerComponent = this.ownerComponent;
            // Symbols are converted in order and appended to the list held by the new database
            // object.
            if(symbolStates != null) {
                for (SymbolState symSte:symbolStates) {
                    comSte.symbolStates.add(symSte.toSymbolState());
                }
            }
            return comSte;
        }


    }

    /**
     * Required by Simple XML's default, so reading a document without a Components element fails.
     */
    @ElementList(name = "Components")
    List<ComponentState> componentStates;

    public MHCState(){}

    public MHCState(DatabaseSaveState dbState) {
        componentStates = new ArrayList<>();
        for (DatabaseSaveState.ComponentState comp:dbState.componentStates) {
            componentStates.add(new ComponentState(comp));
        }
    }

    /**
     * componentStates must be set, by the converting constructor or by reading XML, before this
     * runs; order is preserved.
     */
    public DatabaseSaveState toDatabaseSaveState(){
        DatabaseSaveState dbState = new DatabaseSaveState();
        for (ComponentState state:componentStates) {
            dbState.componentStates.add(state.toComponentState());
        }
        return dbState;
    }

    /**
     * Returns a String unchanged and null otherwise, so an Integer value becomes null.
     */
    private static Object toEmptyString(Object obj){
        if(obj != null && obj instanceof String) {
            String str = (String) obj;
            if (str.isEmpty()) {
                return  "";
            }
            return obj;
        }
        return null;
    }

    /**
     * Returns a non-empty String unchanged; "", null and non-String values all give null.
     */
    private static Object fromEmptyString(Object obj){
        if(obj != null && obj instanceof String) {
            String str = (String) obj;
            if (!str.isEmpty()) {
                return  obj;
            }
        }
        return null;
    }
}
