package com.microchip.mhc.hconfig;

/**
 * Class used to represent the value of a symbol.
 * 
 */
public class SymbolValue implements Cloneable {

	// =========================================================================
	// Private Data
	// =========================================================================
	private String stringValue;
	private TriState tristateValue;

	// =========================================================================
	// Public Methods
	// =========================================================================

	/**
	 * Constructs a SymbolValue object.
	 */
	public SymbolValue(String value, TriState state) {
		stringValue = value;
		tristateValue = state;
	}

	/**
	 * Returns value's string value.
	 * 
	 * @return value's string value
	 */
	public String getStringValue() {
		return stringValue;
	}

	/**
	 * Sets the string value.
	 * 
	 * @param value
	 *            new string value
	 */
	public void setStringValue(String value) {
		stringValue = value;
	}

	/**
	 * Returns the tristate value.
	 * 
	 * @return value
	 */
	public TriState getTriStateValue() {
		return tristateValue;
	}

	/**
	 * Sets the value's tristate value.
	 * 
	 * @param state
	 */
	public void setTriStateValue(TriState state) {
		tristateValue = state;
	}

	/**
	 * Clones the SymbolValue.
	 * 
	 * @return clone value
	 */
	public SymbolValue Clone() {
		// The returned copy shares the same String and the same shared TriState instance. Both are
		// used as is and are never duplicated.
		return new SymbolValue(getStringValue(), getTriStateValue());
	}

	/**
	 * Determines if two values are equal.
	 * 
	 * @param other
	 * @return True if values are equal
	 */
	public Boolean equals(SymbolValue other) {
		// A value whose string or tristate is null is never equal to anything, not even to itself.
		if (other == null || getStringValue() == null
				|| getTriStateValue() == null)
			return false;

		return (getStringValue().equals(other.getStringValue()) && getTriStateValue().equals(other.getTriStateValue()));
	}
}
