package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.CommentSymbol;

/**
 * An interface to the CommentSymbol class for script access
 *  - Access: getLabel
 *  - Access: setLabel
 */
public class CommentSymbolInterface extends SymbolInterface {

	public CommentSymbolInterface(CommentSymbol sym) {
		super(sym);
	}
	
	/**
	 * Get the comment symbol label
	 * @return The current label text
	 */
	public String getLabel() {
    	return ((CommentSymbol)symbol).getLabel();
    }
	
	/**
	 * Set the comment text
	 * @param text The new comment text
	 * @return True
	 */
	public boolean setLabel(String text) {
		// Locked anonymous symbols only get a warning. The lock state is passed on to the symbol.
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "setLabel");
        }
    	((CommentSymbol)symbol).setLabel(text, getLocked());
    	// Always returns true, whatever the symbol did with the text.
    	return true;
    }
}
