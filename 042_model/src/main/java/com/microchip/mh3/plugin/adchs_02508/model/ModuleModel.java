/*
 * Builds an in-memory model of ADC modules and analog signals from the configuration symbols of
 * one component. The constructor first reads the class 1, 2 and 3 signal menus, then the dedicated
 * and shared ADC menus, and wraps each child symbol in a signal or module object. One instance is
 * cached statically and reused until the component ID or the database's component manager changes.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.MenuSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.util.HUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ModuleModel {
   private List<ADCModule> modules= new ArrayList<ADCModule>();
   private List<AnalogSignal> dedicatedAnalogSignals= new ArrayList<AnalogSignal>();
   private List<AnalogSignal> sharedAnalogSignals= new ArrayList<AnalogSignal>();
   private SortedMap<Integer,AnalogSignal> class1AnalogSignals= new TreeMap<Integer,AnalogSignal>();
   private SortedMap<Integer,AnalogSignal> class2AnalogSignals= new TreeMap<Integer,AnalogSignal>();
   private SortedMap<Integer,AnalogSignal> class3AnalogSignals= new TreeMap<Integer,AnalogSignal>();
   private final ComponentManager componentManager;
   private final String COMPONENT_ID;
   /**
    * Shared by every caller of getInstance, so all of them see the same lists.
    */
   private static ModuleModel instance = null;

    private ModuleModel(String componentID){
        COMPONENT_ID=componentID;
        componentManager = Database.get().getComponentManager();
        // Signals must exist before modules, because each dedicated module takes its signal by
        // index.
        initAnalogSignals();
        initModules();
    }

    public static ModuleModel getInstance(String componentID){
        // A new model is built on the first call, on a different component ID, or after the
        // database swaps its component manager, such as when a new project loads.
        if(instance==null || !instance.COMPONENT_ID.equals(componentID) || instance.componentManager != Database.get().getComponentManager())instance = new ModuleModel(componentID);
        return instance;
    }


    private Symbol getSymbol(String symbolID) {
            return componentManager.getSymbolByID(null, COMPONENT_ID, symbolID);
        }

    private void initModules(){
        MenuSymbol menu = (MenuSymbol)getSymbol("ADCHS_DEDICATED_ADC_CONF");
        int i=0;
        for(Symbol symbol : menu.getChildren()){
            // Dedicated module i gets the i-th class 1 signal, so there must be at least as many
            // class 1 signals as dedicated modules, or get throws IndexOutOfBoundsException.
            modules.add(new ADCDedicatedModule(symbol,i,dedicatedAnalogSignals.get(i)));
            i++;
        }
        menu = (MenuSymbol)getSymbol("ADCHS_SHARED_ADC_CONF");
        // shared modules are numbered starting at 7
        i=7;
        for(Symbol symbol : menu.getChildren()){
            // Every shared module receives the same list object, not its own copy.
            modules.add(new ADCSharedModule(symbol,i,sharedAnalogSignals));
            i++;
        }
    }
    private void initAnalogSignals(){
        MenuSymbol menu = (MenuSymbol)getSymbol("ADCHS_CLASS1_SIGNALS_CONF");
        for(Symbol symbol : menu.getChildren()){
            // The signal number comes from the trailing digits of the symbol ID; parseInt throws
            // NumberFormatException if those digits don't form an int.
            Integer temp = Integer.parseInt(HUtils.getSuffixDigits(symbol.getID()));
            dedicatedAnalogSignals.add(new AnalogSignal(symbol,ClassType.ONE,temp));
        }
        menu = (MenuSymbol)getSymbol("ADCHS_CLASS2_SIGNALS_CONF");
        for(Symbol symbol : menu.getChildren()){
            Integer temp = Integer.parseInt(HUtils.getSuffixDigits(symbol.getID()));
            sharedAnalogSignals.add(new AnalogSignal(symbol,ClassType.TWO,temp));
        }
        menu = (MenuSymbol)getSymbol("ADCHS_CLASS3_SIGNALS_CONF");
        for(Symbol symbol : menu.getChildren()){
            Integer temp = Integer.parseInt(HUtils.getSuffixDigits(symbol.getID()));
            // Class 3 signals follow class 2 in the shared list.
            sharedAnalogSignals.add(new AnalogSignal(symbol,ClassType.THREE,temp));
        }

    }
    public List<AnalogSignal> getDedicatedAnalogSignals(){
        // The live list is returned, so callers that change it change the cached model.
        return this.dedicatedAnalogSignals;
    }
    public List<AnalogSignal> getSharedAnalogSignals(){
        return this.sharedAnalogSignals;
    }
    public List<ADCModule> getModules(){
        return this.modules;
    }
}
