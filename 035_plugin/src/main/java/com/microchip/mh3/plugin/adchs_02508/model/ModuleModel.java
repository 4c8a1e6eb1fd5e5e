/*
 * Reads the adchs component's symbol tree from the database and turns it into analog-signal and
 * ADC-module objects. The constructor first collects class 1 signals into the dedicated list and
 * class 2 and 3 signals into the shared list, then builds the modules. Each dedicated module takes
 * the class 1 signal at its own index, and each shared module receives the whole shared list and
 * attaches its symbols to entries in it. Reversing the two init calls would leave both lists empty
 * when the modules are built.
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

/**
 * Model class which holds list of all the ADC modules
 *
 */
public class ModuleModel {

    private List<ADCModule> modules = new ArrayList<>();
    private List<AnalogSignal> dedicatedAnalogSignals = new ArrayList<>();
    private List<AnalogSignal> sharedAnalogSignals = new ArrayList<>();
    private SortedMap<Integer, AnalogSignal> class1AnalogSignals = new TreeMap<>();
    private SortedMap<Integer, AnalogSignal> class2AnalogSignals = new TreeMap<>();
    private SortedMap<Integer, AnalogSignal> class3AnalogSignals = new TreeMap<>();

    private final ComponentManager componentManager;
    private final String COMPONENT_ID;

    private static ModuleModel instance = null;

    private ModuleModel(String componentID) {
        COMPONENT_ID = componentID;
        componentManager = Database.get().getComponentManager();
        initAnalogSignals();
        initModules();
    }

    /**
     * Returns instance when it is set; otherwise constructs a new model, which queries the
     * database at that moment.
     */
    public static ModuleModel getInstance(String componentID) {
        if (instance == null) {
            return new ModuleModel(componentID);
        } else {
            return instance;
        }
    }

    private Symbol getSymbol(String symbolID) {
        // Looks symbolID up within the component named by COMPONENT_ID.
        return componentManager.getSymbolByID(null, COMPONENT_ID, symbolID);
    }

    private void initModules() {
        MenuSymbol parentSymbol = (MenuSymbol) getSymbol("ADCHS_CH_CONF");
        List<Symbol> children = parentSymbol.getChildren();
        for (Symbol child : children) {
            // Children that are not menus are skipped, and menus with other IDs match no case.
            if (!(child instanceof MenuSymbol)) {
                continue;
            }
            switch (child.getID()) {
                case "ADCHS_DEDICATED_ADC_CONF":
                    MenuSymbol menu = (MenuSymbol) getSymbol("ADCHS_DEDICATED_ADC_CONF");
                    int i = 0;
                    for (Symbol symbol : menu.getChildren()) {
                        // The i-th dedicated module is paired with the i-th class 1 signal in menu
                        // order; if the dedicated menu has more children than there are class 1
                        // signals, get(i) throws IndexOutOfBoundsException.
                        modules.add(new ADCDedicatedModule(symbol, i, dedicatedAnalogSignals.get(i)));
                        i++;
                    }
                    break;
                case "ADCHS_SHARED_ADC_CONF":
                    menu = (MenuSymbol) getSymbol("ADCHS_SHARED_ADC_CONF");
                    // Shared modules are numbered upward from 7: the first child gets 7, the
                    // second 8, and so on.
                    i = 7;
                    for (Symbol symbol : menu.getChildren()) {
                        modules.add(new ADCSharedModule(symbol, i, sharedAnalogSignals));
                        i++;
                    }
                    break;
            }
        }
    }

    private void initAnalogSignals() {
        MenuSymbol parentSymbol = (MenuSymbol) getSymbol("ADCHS_SIGNAL_CONDITION_CONF");
        List<Symbol> children = parentSymbol.getChildren();
        for (Symbol child : children) {
            if (!(child instanceof MenuSymbol)) {
                continue;
            }
            switch (child.getID()) {
                case "ADCHS_CLASS1_SIGNALS_CONF":
                    MenuSymbol menu = (MenuSymbol) getSymbol("ADCHS_CLASS1_SIGNALS_CONF");
                    for (Symbol symbol : menu.getChildren()) {
                        // The suffix of the signal ID is parsed with parseInt; a non-numeric
                        // suffix throws NumberFormatException and aborts construction.
                        Integer temp = Integer.parseInt(HUtils.getSuffixDigits(symbol.getID()));
                        dedicatedAnalogSignals.add(new AnalogSignal(symbol, ClassType.ONE, temp));
                    }
                    break;
                case "ADCHS_CLASS2_SIGNALS_CONF":
                    menu = (MenuSymbol) getSymbol("ADCHS_CLASS2_SIGNALS_CONF");
                    for (Symbol symbol : menu.getChildren()) {
                        Integer temp = Integer.parseInt(HUtils.getSuffixDigits(symbol.getID()));
                        // Class 2 and class 3 signals share one list, so if a class 2 and a class
                        // 3 signal have the same number, the lookup in ADCSharedModule returns
                        // whichever was added first.
                        sharedAnalogSignals.add(new AnalogSignal(symbol, ClassType.TWO, temp));
                    }
                    break;
                case "ADCHS_CLASS3_SIGNALS_CONF":
                    menu = (MenuSymbol) getSymbol("ADCHS_CLASS3_SIGNALS_CONF");
                    for (Symbol symbol : menu.getChildren()) {
                        Integer temp = Integer.parseInt(HUtils.getSuffixDigits(symbol.getID()));
                        sharedAnalogSignals.add(new AnalogSignal(symbol, ClassType.THREE, temp));
                    }
                    break;
            }
        }
    }

    public List<AnalogSignal> getDedicatedAnalogSignals() {
        return dedicatedAnalogSignals;
    }

    public List<AnalogSignal> getSharedAnalogSignals() {
        return sharedAnalogSignals;
    }

    /**
     * Returns the list held by the model, so changes made by callers alter the model.
     */
    public List<ADCModule> getModules() {
        return modules;
    }
}
