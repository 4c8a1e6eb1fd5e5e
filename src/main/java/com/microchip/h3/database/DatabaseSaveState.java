package com.microchip.h3.database;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Standalone data structure that records information about
 * all of the components in the system. This is meant to allow one to make a copy of the
 * entire global state and save/restore at any time.
 */
public class DatabaseSaveState
{
    public static class SymbolDynamicValue implements Comparable<SymbolDynamicValue>
    {
        public String id;
        public Object value;

        /**
         * Copies the ID and value out of the symbol's dynamic value.
         */
        public SymbolDynamicValue(ConfigSymbol.DynamicValue val)
        {
            id = val.id;
            value = val.value;
        }

        public SymbolDynamicValue()
        {
            
        }

        /**
         * Sorting needs a non-null ID; a null ID throws during the sort.
         */
        @Override
        public int compareTo(SymbolDynamicValue o)
        {
            //return in alphabetical order
            return id.compareTo(o.id);            
        }
    }

    public static class SymbolState implements Comparable<SymbolState>
    {
        public  String      id;
        public  Object      defaultValue;
        public  SymbolDynamicValue dynamicValue;
        public  Object      userValue;

        /**
         * Reads only the default, dynamic and user values; other symbol data is not saved.
         */
        public SymbolState(ConfigSymbol sym)
        {
            id = sym.getID();
            defaultValue = sym.defaultValue;
            if(sym.dynamicValue != null) {
                dynamicValue = new SymbolDynamicValue(sym.dynamicValue);
            }
            else {
                dynamicValue = null;
            }
            userValue = sym.userValue;
        }

        public SymbolState()
        {
            
        }

        @Override
        public int compareTo(SymbolState o)
        {
            //return in alphabetical order
            return id.compareTo(o.id);
        }
    }

    public static class ComponentState implements Comparable<ComponentState>
    {
        public String moduleID;
        public String       id;
        public Integer      instance;
        public String       ownerComponent;
        public List<String>  ownedComponents;
        public List<SymbolState> symbolStates;

        /**
         * For an instance component, the ID saved is the generator's ID and the instance number is
         * kept in its own field, so several instances share one ID.
         */
        public ComponentState(FrameworkComponent comp)
        {
            moduleID = comp.getModule().getID();

            //for instance components, record the id of the generator component
            //together with the instance number
            if( comp instanceof InstanceComponent) {
                InstanceComponent instComp = (InstanceComponent) comp;
                  id = instComp.getGeneratorComponent().getID();
                  instance = instComp.getInstanceID();
            }
            else {
                id = comp.getID();
            }

            // Nothing here adds owned components, so the sort below acts on an empty list.
            ownedComponents = new ArrayList<>();
            symbolStates = new ArrayList<>();
            for(Symbol sym: comp.getSymbols())
            {
                // Only config symbols carry values to save; other symbols are skipped.
                if(!(sym instanceof ConfigSymbol)) {
                    continue;
                }
                symbolStates.add(new SymbolState((ConfigSymbol) sym));
            }

            //sort so that the saved output is consistent across save/loads
            Collections.sort(ownedComponents);
            Collections.sort(symbolStates);
        }

        /**
         * The no-argument constructor starts both lists empty, so a restored object never holds
         * null lists.
         */
        public ComponentState()
        {
            ownedComponents = new ArrayList<>();
            symbolStates = new ArrayList<>();
        }

        @Override
        public int compareTo(ComponentState o)
        {
            //return in alphabetical order
            return id.compareTo(o.id);
        }
    }

    public List<ComponentState> componentStates = new ArrayList<>();

    public DatabaseSaveState(ConfigurationDatabase db)
    {
        // The core component is always saved first; the sort below then moves it into alphabetical
        // order.
        componentStates.add( new ComponentState( db.componentManager.getCoreComponent() ));

        //if there is a active bsp component, we want to save out its state as well.
        if ( db.componentManager.getActiveBSPComponent() != null ) {
            componentStates.add( new ComponentState( db.componentManager.getActiveBSPComponent() ));
        }

        // Each active framework component is cast, so the manager must return only framework
        // components here.
        for( Component comp : db.componentManager.getActiveFrameworkComponents() ) {
            componentStates.add( new ComponentState( (FrameworkComponent) comp) );
        }

        //sort the states alphabetically by id
        Collections.sort(componentStates);
    }

    public DatabaseSaveState()
    {
        
    }
}
