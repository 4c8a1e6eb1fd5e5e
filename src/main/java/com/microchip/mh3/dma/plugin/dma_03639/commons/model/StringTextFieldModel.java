package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Custom data model for {@link javax.swing.JTextField} to handle String type symbol.
 * <p>
 * This class is limited to bind text string to a {@link StringSymbol}.
 */
public class StringTextFieldModel extends PlainDocument implements SymbolListener {

    /**
     * The text is stored in this symbol and kept in step with the document text.
     */
    private StringSymbol symbol;

    public StringTextFieldModel(StringSymbol symbol, DatabaseAgent agent) {
        super();
        if (symbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with StringTextFieldModel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
        // do nothing
    }
	/**
	 * Symbol Update handler for String symbol.
	 */
    @Override
    public void symbolChanged(Symbol symbol) {
        try {
            // super.remove and super.insertString bypass the overrides, so the value just read is
            // not written back to the symbol.
            super.remove(0, super.getLength());
            super.insertString(0, this.symbol.getValue(), null);
        }
        catch (BadLocationException ex) {
            // The warning is logged only when the symbol's component is a FrameworkComponent;
            // otherwise the exception is dropped.
            if (this.symbol.getComponent() instanceof FrameworkComponent)
                Log.write(((FrameworkComponent) this.symbol.getComponent()).getID(),
                        Log.Severity.Warning, "BadLocationException at StringTextFieldModel",
                        Log.Level.DEBUG);
        }
    }

    public void switchSymbol(StringSymbol newSymbol, DatabaseAgent agent) throws
            BadLocationException {
        if (newSymbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with StringTextFieldModel");
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        super.remove(0, super.getLength());
        super.insertString(0, symbol.getValue(), null);
    }

	@Override
	public void replace(int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		super.replace(offset, length, text, attrs);
		// store the whole document text, not only the replaced part
		symbol.setUserValue(super.getText(0, super.getLength()));
	}

	@Override
	public void remove(int offset, int length) throws BadLocationException {
		super.remove(offset, length);
		// store the whole document text, not only the removed part
		symbol.setUserValue(super.getText(0, super.getLength()));
	}

	@Override
	public String getText(int offset, int length) throws BadLocationException {
		String str;
		// The requested range is read from the document, which mirrors the symbol string.
		str = super.getText(offset, length);

		return str;
	}
}
