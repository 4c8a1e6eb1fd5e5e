/*
 * Serves as a text document bound to a string symbol, with edits flowing into the symbol and
 * symbol changes flowing back into the text. replace and remove let the base document apply the
 * edit, then store the full text as the symbol's user value. symbolChanged and switchSymbol
 * rewrite the text through super calls, so that rewrite is not stored back. A BadLocationException
 * in symbolChanged is logged only when the symbol belongs to a FrameworkComponent.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class StringTextFieldModel extends PlainDocument implements SymbolListener {

    private StringSymbol symbol;

    public StringTextFieldModel(StringSymbol symbol, DatabaseAgent agent) {
        super();
        if (symbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with StringTextFieldModel");
        this.symbol = symbol;
        // Registers as a listener but does not copy the symbol's value in, so the document stays
        // empty until a symbol change or a switchSymbol call.
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        try {
            // Calls super.remove and super.insertString, bypassing this class's overrides, so a
            // symbol update is not written back to the symbol.
            super.remove(0, getLength());
            super.insertString(0, this.symbol.getValue(), null);
        } catch (BadLocationException ex) {
            if (this.symbol.getComponent() instanceof FrameworkComponent)
                Log.write(((FrameworkComponent) this.symbol.getComponent()).getID(), Log.Severity.Warning, "BadLocationException at StringTextFieldModel", Log.Level.DEBUG);
        }
    }

    /**
     * The listener moves to the new symbol before the text is replaced, so later changes to the
     * old symbol no longer rewrite this document. A null symbol is rejected before any listener is
     * touched.
     */
    public void switchSymbol(StringSymbol newSymbol, DatabaseAgent agent) throws BadLocationException {
        if (newSymbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with StringTextFieldModel");
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        super.remove(0, getLength());
        super.insertString(0, this.symbol.getValue(), null);
    }

    @Override
    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // Stores the whole document content as the value.
        super.replace(offset, length, text, attrs);
        // Example: replacing 1 character at offset 1 of "abc" with "X" gives "aXc", and "aXc"
        // becomes the user value.
        this.symbol.setUserValue(getText(0, getLength()));
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        super.remove(offs, len);
        // Example: removing 2 characters at offset 0 from "abc" leaves "c", which is stored as the
        // user value.
        this.symbol.setUserValue(getText(0, getLength()));
    }

    @Override
    public String getText(int offset, int length) throws BadLocationException {
        // Returns the requested range of the document content.
        return super.getText(offset, length);
    }
}
