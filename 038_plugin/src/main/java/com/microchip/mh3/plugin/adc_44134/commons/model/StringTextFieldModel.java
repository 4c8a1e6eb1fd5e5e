/*
 * Text document kept in two-way sync with a StringSymbol. A document listener writes the whole
 * text to the symbol on every insert, remove or attribute change. Symbol notifications rewrite the
 * document only when its text differs. The public blockUI flag is raised around each write to the
 * symbol, so a notification arriving during that write leaves the document alone.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.function.Supplier;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class StringTextFieldModel extends PlainDocument implements SymbolListener {

    private StringSymbol symbol;
    /**
     * AbstractDocument throws IllegalStateException when it is mutated while notifying its
     * listeners, so the echo of a listener's own write must not reach setText.
     */
    public boolean blockUI = false;

    public StringTextFieldModel(StringSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with StringTextFieldModel");
        }

        this.symbol = symbol;
        setText((String) this.symbol.getValue());
        // The listener writes to the model's current symbol, so edits after switchSymbol go to the
        // new symbol.
        addDocumentListener(new MyDocumentListener(this::getText,symbol,this));

        agent.addSymbolListener(this.symbol, this);
      }

    // Intentionally empty: the listener stays registered.
    public void destroy() {
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        if (blockUI) {
            return;
        }
        String value = (String) this.symbol.getValue();
        if (value.equals(getText())) // don't update if value is the same
        {
            return;
        }
        setText((String) this.symbol.getValue());
    }

    /**
     * Rebinds the registration first, then loads the new value; the resulting document events
     * write that same value to the new symbol.
     */
    public void switchSymbol(StringSymbol newSymbol, DatabaseAgent agent) throws BadLocationException {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with StringTextFieldModel");
        }
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        // trigger the callback
        setText((String) symbol.getValue());
        super.replace(0, getLength(), (String) symbol.getValue(), null);
    }

    public String getText() {
        try {
            return super.getText(0, getLength());
        } catch (BadLocationException ex) {
            // Returns the literal ERROR if the range is rejected.
            return "ERROR";
        }
    }

    /**
     * Replacing the text is a remove followed by an insert, and each fires the listener: changing
     * abc to abd writes an empty string and then abd to the symbol. The equality check skips both
     * writes when nothing changes.
     */
    public final void setText(String text) {
        if (text.equals(getText())) // don't update if value is the same
        {
            return;
        }

        try {
            super.remove(0, getLength());
            super.insertString(0, text, null);
        } catch (BadLocationException ignored) {
        }
    }

    @Override   
    public String getText(int offset, int length) throws BadLocationException {
      // Returns the requested range of the document content.
      return super.getText(offset, length);
    }
    
  /**
   * Holds the model so each write goes to its current symbol and toggles its blockUI.
   */
  private static class MyDocumentListener implements DocumentListener{
    private final Supplier<String> getText;
    private final StringSymbol symbol;
    private final StringTextFieldModel model;
    
    private MyDocumentListener(Supplier<String> getText,StringSymbol symbol,StringTextFieldModel model) {
        this.getText=getText;
        this.symbol=symbol;
        this.model=model;
    }
      
        @Override
        public void insertUpdate(DocumentEvent e) {
            model.blockUI = true;
            model.symbol.setUserValue(getText.get());
            model.blockUI = false;
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            model.blockUI = true;
            model.symbol.setUserValue(getText.get());
            model.blockUI = false;
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            model.blockUI = true;
            model.symbol.setUserValue(getText.get());
            model.blockUI = false;
        }
  };
}
