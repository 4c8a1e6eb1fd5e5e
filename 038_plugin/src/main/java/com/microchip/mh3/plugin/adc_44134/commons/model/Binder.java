/*
 * Static helpers that connect Swing widgets to database symbols by installing models backed by
 * those symbols. The bind overloads come in pairs: the String form looks the symbol up through the
 * DatabaseAgent, throws IllegalArgumentException when it is missing, and then delegates to the
 * Symbol form. The Symbol form retargets the widget's existing model through its switchSymbol when
 * it already has a matching model; otherwise it installs a new model chosen by the symbol's simple
 * class name, and unsupported symbol types are only logged. getDefaultComponent builds a new
 * widget for a symbol instead of binding an existing one.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Binder {
    /**
     * The constructor always throws, so the class can only be used through its static methods, and
     * even reflective instantiation fails.
     */
    private Binder() throws IllegalAccessException {
        throw new IllegalAccessException("Can't instantiate this Class \"Binder\"");
    }
    
    public static void bind(JCheckBox jCheckBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            // Missing IDs fail fast, and the same check heads every String overload below.
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        bind(jCheckBox, symbol, agent);
    }

    public static void bind(JCheckBox jCheckBox, Symbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("JCheckBox Binding: Symbol is null");
        }
        
        ButtonModel model = jCheckBox.getModel();
        // When the box already has a BooleanCheckBoxModel, that model is moved to the new symbol
        // instead of being replaced, so it stops listening to the old symbol. The symbol must then
        // be a BooleanSymbol, or the cast throws ClassCastException.
        if (model instanceof BooleanCheckBoxModel) {
            ((BooleanCheckBoxModel) model).switchSymbol((BooleanSymbol) symbol, agent);
            return;
        }
        
        // Dispatch is by simple class name, so only a class named exactly BooleanSymbol matches.
        // Any other type is logged at error severity, and the box keeps its current model.
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol": 
                BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JCheckBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
        }
    }

    
    /**
     * trueIndex and falseIndex are passed unchanged to the key-value checkbox model.
     */
    public static void bind(JCheckBox jCheckBox, String symbolID, DatabaseAgent agent, int trueIndex, int falseIndex) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        bind(jCheckBox, symbol, agent, trueIndex, falseIndex);
    }

    public static void bind(JCheckBox jCheckBox, Symbol symbol, DatabaseAgent agent, int trueIndex, int falseIndex) {
        if (symbol == null) {
            throw new IllegalArgumentException("JCheckBox Binding: Symbol is null");
        }
        
        ButtonModel model = jCheckBox.getModel();
        // On the reuse path the symbol must be a KeyValueSetSymbol, and the indices are handed to
        // switchSymbol along with it.
        if (model instanceof KeyValueSetCheckBoxModel) {
            ((KeyValueSetCheckBoxModel) model).switchSymbol((KeyValueSetSymbol) symbol, agent, trueIndex, falseIndex);
            return;
        }
        
        switch (symbol.getClass().getSimpleName()) {
            case "KeyValueSetSymbol": 
                KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                jCheckBox.setModel(new KeyValueSetCheckBoxModel(keyValueSetSymbol, agent, trueIndex, falseIndex));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JCheckBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
        }
    }
    
    
    
    public static void bind(JSpinner jSpinner, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        bind(jSpinner, symbol, agent);
    }


    public static void bind(JSpinner jSpinner, Symbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("JSpinner Binding: Symbol is null");
        }

        SpinnerModel model = jSpinner.getModel();
        // Both spinner model kinds are checked before dispatch. A spinner that already holds an
        // IntegerSpinnerModel can only move to another IntegerSymbol, so passing it a LongSymbol
        // throws ClassCastException instead of installing a LongSpinnerModel.
        if (model instanceof IntegerSpinnerModel) {
            ((IntegerSpinnerModel)model).switchSymbol((IntegerSymbol)symbol, agent);
            return;
        } else if (model instanceof LongSpinnerModel) {
            ((LongSpinnerModel)model).switchSymbol((LongSymbol)symbol, agent);
            return;
        } 

        // A spinner that still has its default SpinnerNumberModel reaches this switch and gets an
        // Integer or Long model based on the symbol type.
        switch (symbol.getClass().getSimpleName()) {
            case "IntegerSymbol": 
                IntegerSymbol integerSymbol = (IntegerSymbol) symbol;
                jSpinner.setModel(new IntegerSpinnerModel(integerSymbol, agent));
                break;
            case "LongSymbol": 
                LongSymbol longSymbol = (LongSymbol) symbol;
                jSpinner.setModel(new LongSpinnerModel(longSymbol, agent));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JSpinner can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
        }
    }

    
    
    public static void bind(JComboBox jComboBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        bind(jComboBox, symbol, agent);
    }

    public static void bind(JComboBox jComboBox, Symbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("JComboBox Binding: Symbol is null");
        }

        ComboBoxModel model = jComboBox.getModel();
        
        // KeyValueSet and Combo models are checked in turn, and each reuse path requires the
        // symbol to be of that model's own type.
        if (model instanceof KeyValueSetComboBoxModel) {
            ((KeyValueSetComboBoxModel)model).switchSymbol((KeyValueSetSymbol)symbol, agent);
            return;
        } else if (model instanceof ComboComboBoxModel) {
            ((ComboComboBoxModel)model).switchSymbol((ComboSymbol)symbol, agent);
            return;
        } 
        switch (symbol.getClass().getSimpleName()) {
            case "KeyValueSetSymbol": 
                KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol)symbol;
                jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                break;
            case "ComboSymbol": 
                ComboSymbol comboSymbol = (ComboSymbol)symbol;
                jComboBox.setModel(new ComboComboBoxModel(comboSymbol, agent));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JComboBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
        }
    }
    
    /**
     * Shows a BooleanSymbol as a two-entry combo box whose entries are the given strings, with the
     * true option first.
     */
    public static void bind(JComboBox jComboBox, String symbolID, DatabaseAgent agent, String trueOption, String falseOption) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        bind(jComboBox, symbol, agent, trueOption, falseOption);
    }

    public static void bind(JComboBox jComboBox, Symbol symbol, DatabaseAgent agent, String trueOption, String falseOption) {
        if (symbol == null) {
            throw new IllegalArgumentException("JComboBox Binding: Symbol is null");
        }

        ComboBoxModel model = jComboBox.getModel();
        
        // Only an existing BooleanComboBoxModel is reused. A box that holds a key-value or combo
        // model falls through to the switch and, for a BooleanSymbol, gets a new
        // BooleanComboBoxModel.
        if (model instanceof BooleanComboBoxModel) {
            ((BooleanComboBoxModel)model).switchSymbol((BooleanSymbol)symbol, agent, trueOption, falseOption);
            return;
        } 
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol": 
                BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                jComboBox.setModel(new BooleanComboBoxModel(booleanSymbol, agent, trueOption, falseOption));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JComboBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
        }
    }
    
    
    public static void bind(JTextField jTextField, String symbolID, DatabaseAgent agent) throws BadLocationException {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        bind(jTextField, symbol, agent);
    }

    public static void bind(JTextField jTextField, Symbol symbol, DatabaseAgent agent) throws BadLocationException {
        if (symbol == null) {
            throw new IllegalArgumentException("JTextField Binding: Symbol is null");
        }

        // The field's document must be a PlainDocument, which is the JTextField default; any other
        // document type throws ClassCastException here, before the symbol type is checked.
        PlainDocument model = (PlainDocument) jTextField.getDocument();
        
        if (model instanceof StringTextFieldModel) {
            ((StringTextFieldModel)model).switchSymbol((StringSymbol)symbol, agent);
            return;
        } 
        // StringSymbol is the only type supported for text fields.
        switch (symbol.getClass().getSimpleName()) {
            case "StringSymbol":
                StringSymbol stringSymbol = (StringSymbol) symbol;
                jTextField.setDocument(new StringTextFieldModel(stringSymbol, agent));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JTextField can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
        }
    }
    
    /**
     * Unlike bind, this never installs a model: it only retargets a label that is already an
     * HIntegerLabel or an HLabel.
     */
    public static void switchSymbol(JLabel jLabel, String symbolID, DatabaseAgent agent, ComponentDecorator decorator) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        switchSymbol(jLabel, symbol, agent, decorator);
    }

    public static void switchSymbol(JLabel jLabel, Symbol symbol, DatabaseAgent agent, ComponentDecorator decorator) {
        if (symbol == null) {
            throw new IllegalArgumentException("JLabel SwitchSymbol: Symbol is null");
        }
            
        // HIntegerLabel is tested first, so a label matching both checks takes the two-argument
        // switch and the decorator is ignored; both paths need an IntegerSymbol or the cast
        // throws.
        if (jLabel instanceof HIntegerLabel) {
            ((HIntegerLabel)jLabel).switchSymbol((IntegerSymbol)symbol, agent);
            return;
        } else if (jLabel instanceof HLabel) {
            ((HLabel)jLabel).switchSymbol((IntegerSymbol)symbol, agent, decorator);
            return;
        }
        
        // Plain JLabels and other label classes are left unchanged, and the attempt is only
        // logged.
        Log.write(agent.getComponentID(), Log.Severity.Error, "JLable can't switch symbol " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
    
    }
    
    
    public static JComponent getDefaultComponent(String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        return getDefaultComponent(symbol, agent);
    }

    public static JComponent getDefaultComponent(Symbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("DefaultComponent: Symbol is null");
        }
        
        // BooleanSymbol gives a JCheckBox, IntegerSymbol and LongSymbol give a JSpinner, and
        // KeyValueSetSymbol and ComboSymbol give a JComboBox, each already bound to the symbol.
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol": {
                BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                JCheckBox jCheckBox = new JCheckBox();
                jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                return jCheckBox;
                }
            case "IntegerSymbol": {
                IntegerSymbol integerSymbol = (IntegerSymbol) symbol;
                JSpinner jSpinner = new JSpinner();
                jSpinner.setModel(new IntegerSpinnerModel(integerSymbol, agent));
                return jSpinner;
                }
            case "LongSymbol": {
                LongSymbol longSymbol = (LongSymbol) symbol;
                JSpinner longSpinner = new JSpinner();
                longSpinner.setModel(new LongSpinnerModel(longSymbol, agent));
                return longSpinner;
                }
            case "KeyValueSetSymbol": {
                KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol)symbol;
                JComboBox jComboBox = new JComboBox();
                jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                return jComboBox;
                }
            case "ComboSymbol": {
                ComboSymbol comboSymbol = (ComboSymbol)symbol;
                JComboBox comboSymbolBox = new JComboBox();
                comboSymbolBox.setModel(new ComboComboBoxModel(comboSymbol, agent));
                return comboSymbolBox;
                }
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "UI component is currently available for " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                // Any other symbol type, StringSymbol included, is logged and returns null, so
                // callers must check the result before adding it to a container.
                return null;
        }
    }
}
