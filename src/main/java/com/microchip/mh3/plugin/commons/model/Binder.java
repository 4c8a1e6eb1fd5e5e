/*
 * Connects Swing widgets to configuration symbols held by a DatabaseAgent by installing models
 * that read and write those symbols. Each widget kind has a String-ID overload that resolves the
 * symbol through the agent and delegates to a Symbol overload. The Symbol overload reuses the
 * widget's current symbol-backed model by calling its switchSymbol. Otherwise it picks a new model
 * from the symbol's runtime type, and for unsupported types it logs and leaves the widget
 * unchanged. getDefaultComponent creates or fills a widget per symbol type, and labels can only
 * switch symbols, never gain a model. The class keeps no state: every member is static.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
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
     * The constructor is private and throws, so even a reflective attempt to create an instance
     * fails with IllegalAccessException.
     */
    private Binder() throws IllegalAccessException {
        throw new IllegalAccessException("Can't instantiate this Class \"Binder\"");
    }

    /**
     * Every String-ID overload here follows this pattern: one lookup through the agent, and an
     * unknown ID (a null lookup) throws IllegalArgumentException naming that ID.
     */
    public static void bind(JCheckBox jCheckBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            bind(jCheckBox, symbol, agent);
    }

    public static void bind(JCheckBox jCheckBox, Symbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("JCheckBox Binding: Symbol is null");
        }

        // The current model is read first so that a box already bound to a symbol keeps its model
        // object and only moves its listener from the old symbol to the new one.
        ButtonModel model = jCheckBox.getModel();
        
        // In this branch the symbol must be a BooleanSymbol; any other type throws
        // ClassCastException from the cast instead of reaching the logging branch below.
        if(model instanceof BooleanCheckBoxModel) {
            ((BooleanCheckBoxModel) model).switchSymbol((BooleanSymbol) symbol, agent);
        } else {
            // Dispatch compares the runtime class's simple name exactly, so a subclass with a
            // different name falls to the default case and is only logged.
            switch (symbol.getClass().getSimpleName()) {
                case "BooleanSymbol":
                    BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                    jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                    break;
                default:
                    // Unsupported types are logged, not thrown, so the call returns normally with
                    // the widget's previous model still in place.
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                            "JCheckBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                    break;
            }
        }
    }

    /**
     * trueIndex and falseIndex are passed on unchanged; no range check happens here.
     */
    public static void bind(JCheckBox jCheckBox, String symbolID, DatabaseAgent agent, int trueIndex, int falseIndex) {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            bind(jCheckBox, symbol, agent, trueIndex, falseIndex);
    }

    /**
     * Binds a KeyValueSetSymbol to a check box: checked is the pair at trueIndex, unchecked the pair
     * at falseIndex.
     */
    public static void bind(JCheckBox jCheckBox, Symbol symbol, DatabaseAgent agent, int trueIndex, int falseIndex) {
        if (symbol == null) {
            throw new IllegalArgumentException("JCheckBox Binding: Symbol is null");
        }

        ButtonModel model = jCheckBox.getModel();
        // A rebind hands over the new indices as well, so one model can change both its symbol and
        // which pairs count as checked and unchecked.
        if(model instanceof KeyValueSetCheckBoxModel) {
            ((KeyValueSetCheckBoxModel) model).switchSymbol((KeyValueSetSymbol) symbol, agent, trueIndex, falseIndex);
        } else {
            switch (symbol.getClass().getSimpleName()) {
                case "KeyValueSetSymbol":
                    KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                    jCheckBox.setModel(new KeyValueSetCheckBoxModel(keyValueSetSymbol, agent, trueIndex, falseIndex));
                    break;
                default:
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                            "JCheckBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                    break;
            }
        }
    }

    public static void bind(JSpinner jSpinner, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            bind(jSpinner, symbol, agent);
    }

    public static void bind(JSpinner jSpinner, Symbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("JSpinner Binding: Symbol is null");
        }

        SpinnerModel model = jSpinner.getModel();
        
        // An existing integer spinner can only switch to another IntegerSymbol, and a long one
        // only to another LongSymbol; a mismatch throws ClassCastException from the cast.
        if(model instanceof IntegerSpinnerModel) {
            ((IntegerSpinnerModel) model).switchSymbol((IntegerSymbol) symbol, agent);
        } else if(model instanceof LongSpinnerModel) {
            ((LongSpinnerModel) model).switchSymbol((LongSymbol) symbol, agent);
        } else {
            // A fresh model is built only when the spinner's current model is neither
            // symbol-backed type, for example the default model of a new JSpinner.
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
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                            "JSpinner can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                    break;
            }
        }
    }

    public static void bind(JComboBox jComboBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            bind(jComboBox, symbol, agent);
    }

    public static void bind(JComboBox jComboBox, Symbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("JComboBox Binding: Symbol is null");
        }

        ComboBoxModel model = jComboBox.getModel();
        // The same pairing rule applies to combo boxes: a KeyValueSet model switches only to a
        // KeyValueSetSymbol, and a Combo model only to a ComboSymbol.
        if(model instanceof KeyValueSetComboBoxModel) {
            ((KeyValueSetComboBoxModel) model).switchSymbol((KeyValueSetSymbol) symbol, agent);
        } else if(model instanceof ComboComboBoxModel) {
            ((ComboComboBoxModel) model).switchSymbol((ComboSymbol) symbol, agent);
        } else {
            switch (symbol.getClass().getSimpleName()) {
                case "KeyValueSetSymbol":
                    KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                    jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                    break;
                case "ComboSymbol":
                    ComboSymbol comboSymbol = (ComboSymbol) symbol;
                    jComboBox.setModel(new ComboComboBoxModel(comboSymbol, agent));
                    break;
                default:
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                            "JComboBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                    break;
            }
        }
    }
    
    /**
     * trueOption and falseOption are the two strings the combo box shows for the boolean's true
     * and false values.
     */
    public static void bind(JComboBox jComboBox, String symbolID, DatabaseAgent agent, String trueOption, String falseOption) {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            bind(jComboBox, symbol, agent, trueOption, falseOption);
    }

    public static void bind(JComboBox jComboBox, Symbol symbol, DatabaseAgent agent, String trueOption, String falseOption) {
        if (symbol == null) {
            throw new IllegalArgumentException("JComboBox Binding: Symbol is null");
        }

        ComboBoxModel model = jComboBox.getModel();
        // On a rebind the option strings are replaced together with the symbol, so the displayed
        // choices follow the new arguments.
        if(model instanceof BooleanComboBoxModel) {
            ((BooleanComboBoxModel) model).switchSymbol((BooleanSymbol) symbol, agent, trueOption, falseOption);
        } else {
            switch (symbol.getClass().getSimpleName()) {
                case "BooleanSymbol":
                    BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                    jComboBox.setModel(new BooleanComboBoxModel(booleanSymbol, agent, trueOption, falseOption));
                    break; 
               default:
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                            "JComboBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                    break;
            }
        }
    }
    
    public static void bind(JTextField jTextField, String symbolID, DatabaseAgent agent) throws BadLocationException {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            bind(jTextField, symbol, agent);
    }

    public static void bind(JTextField jTextField, Symbol symbol, DatabaseAgent agent) throws BadLocationException {
        if (symbol == null) {
            throw new IllegalArgumentException("JTextField Binding: Symbol is null");
        }

        // The cast requires the field's document to be a PlainDocument; any other Document type
        // throws ClassCastException before the symbol's type is checked.
        PlainDocument model = (PlainDocument) jTextField.getDocument();
        if(model instanceof StringTextFieldModel) {
            ((StringTextFieldModel) model).switchSymbol((StringSymbol) symbol, agent);
        } else {
            switch (symbol.getClass().getSimpleName()) {
                case "StringSymbol":
                    StringSymbol stringSymbol = (StringSymbol) symbol;
                    // setDocument swaps in a new document that stands in for the field's text
                    // model.
                    jTextField.setDocument(new StringTextFieldModel(stringSymbol, agent));
                    break;
               default:
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                            "JTextField can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                    break;
            }
        }
    }
    
    public static void switchSymbol(JLabel jLabel, String symbolID, DatabaseAgent agent) {
        switchSymbol(jLabel, symbolID, agent, null);
    }

    public static void switchSymbol(JLabel jLabel, String symbolID, DatabaseAgent agent, ComponentDecorator decorator) {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            switchSymbol(jLabel, symbol, agent, decorator);
    }

    /**
     * Labels are never given a new model here; only HIntegerLabel (IntegerSymbol) and HLabel (any
     * ConfigSymbol) can switch.
     */
    public static void switchSymbol(JLabel jLabel, Symbol symbol, DatabaseAgent agent, ComponentDecorator decorator) {
        if (symbol == null) {
            throw new IllegalArgumentException("JLabel SwitchSymbol: Symbol is null");
        }
        
        // The HIntegerLabel test runs first, so a label matching both types takes the integer path
        // and needs an IntegerSymbol there.
        if(jLabel instanceof HIntegerLabel) {
            ((HIntegerLabel) jLabel).switchSymbol((IntegerSymbol) symbol, agent);
        } else if(jLabel instanceof HLabel) {
            ((HLabel) jLabel).switchSymbol((ConfigSymbol) symbol, agent, decorator);
        } else {
            // A plain JLabel is left untouched; only the log records the attempt.
            Log.write(agent.getComponentID(), Log.Severity.Error,
                            "JLable can't switch symbol " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
        }
    }
    
    /**
     * A null component means a new widget is created for the symbol.
     */
    public static JComponent getDefaultComponent(String symbolID, DatabaseAgent agent) {
        return getDefaultComponent(symbolID, agent, null);
    }

    /**
     * As the two-argument form, but binds the given component when it is not null; it must be of
     * the type the symbol maps to.
     */
    public static JComponent getDefaultComponent(String symbolID, DatabaseAgent agent, JComponent component) {
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol == null)
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        else
            return getDefaultComponent(symbol, agent, component);
    }

    public static JComponent getDefaultComponent(Symbol symbol, DatabaseAgent agent) {
        return getDefaultComponent(symbol, agent, null);
    }

    /**
     * Builds a fresh component for the symbol's type, or binds the given one. It returns null for
     * types with no mapping (for example StringSymbol), so callers must check for null.
     */
    public static JComponent getDefaultComponent(Symbol symbol, DatabaseAgent agent, JComponent component) {
        if (symbol == null) {
            throw new IllegalArgumentException("DefaultComponent: Symbol is null");
        }

        // Unlike bind, this always installs a new model, even on a supplied component. The
        // component's type must match the symbol: BooleanSymbol needs a JCheckBox, IntegerSymbol
        // or LongSymbol a JSpinner, and KeyValueSetSymbol or ComboSymbol a JComboBox; any other
        // pairing throws ClassCastException. Example: a LongSymbol with a null component returns a
        // new JSpinner holding a LongSpinnerModel.
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol":
                BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                JCheckBox jCheckBox = (component == null) ? new JCheckBox() : (JCheckBox) component;
                jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                return jCheckBox;
            case "IntegerSymbol":
                IntegerSymbol integerSymbol = (IntegerSymbol) symbol;
                JSpinner jSpinner = (component == null) ? new JSpinner() : (JSpinner) component;
                jSpinner.setModel(new IntegerSpinnerModel(integerSymbol, agent));
                return jSpinner;
            case "LongSymbol":
                LongSymbol longSymbol = (LongSymbol) symbol;
                // jSpinner is the variable declared in the IntegerSymbol case, reused here because
                // all cases of a switch share one block scope.
                jSpinner = (component == null) ? new JSpinner() : (JSpinner) component;
                jSpinner.setModel(new LongSpinnerModel(longSymbol, agent));
                return jSpinner;
            case "KeyValueSetSymbol":
                KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                JComboBox jComboBox = (component == null) ? new JComboBox() : (JComboBox) component;
                jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                return jComboBox;
            case "ComboSymbol":
                ComboSymbol comboSymbol = (ComboSymbol) symbol;
                // jComboBox is likewise reused from the KeyValueSetSymbol case.
                jComboBox = (component == null) ? new JComboBox() : (JComboBox) component;
                jComboBox.setModel(new ComboComboBoxModel(comboSymbol, agent));
                return jComboBox;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error,
                        "UI component is currently available for " + symbol.getClass().getSimpleName() + ": " + symbol.getID(), Log.Level.DEBUG);
                // Returning null instead of throwing leaves the unsupported-type decision to the
                // caller.
                return null;
        }
    }
}
