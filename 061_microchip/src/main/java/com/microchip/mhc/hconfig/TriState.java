package com.microchip.mhc.hconfig;

/**
 * Class used to represent a tri-state value of a symbol.
 * 
 */
public class TriState {

	// =========================================================================
	// Private Data
	// =========================================================================
	private int val = 0;
	
	
	// =========================================================================
	// Public Methods
	// =========================================================================
	/**
	 *  Constructs a TriState object. (Constructor made private so
	 *  tristates will be sharable)
	 */
	private TriState(int value) {
		this.val = value;
	}

	/**
	 * Performs OR operation on two tristate values
	 * 
	 * @return result
	 */
	public static TriState EXPR_OR(TriState dep1, TriState dep2) {
		// The values are ordered NO(0) < YES(1) < ERROR(2). OR takes the larger value, so ERROR
		// dominates, e.g. OR(NO, YES) gives YES.
		return (dep1.val > dep2.val) ? dep1 : dep2;
		
	}

	/**
	 * Performs AND operation on two tristate values
	 * 
	 * @return result
	 */
	public static TriState EXPR_AND(TriState dep1, TriState dep2) {
		// AND takes the smaller value, e.g. AND(YES, ERROR) gives YES and AND(NO, anything) gives
		// NO.
		return (dep1.val < dep2.val) ? dep1 : dep2;
	}

	/**
	 * Performs NOT operation on a tristate value
	 * 
	 * @return result
	 */
	public static TriState EXPR_NOT(TriState dep) {
		if (dep.equalsNo())
			return YES;

		if (dep.equalsYes())
			return NO;

		// Anything other than NO or YES, meaning ERROR, also maps to NO.
		return NO;
	}

	/**
	 * Determines if a tristate is equal to No
	 * 
	 * @return True or False
	 */
	public Boolean equalsNo() {
		return (val == NO.val);
	}

	/**
	 * Determines if a tristate is equal to Yes
	 * 
	 * @return True or False
	 */
	public Boolean equalsYes() {
		return (val == YES.val);
	}

	/**
	 * Determines if two triestates are equal
	 * 
	 * @param other
	 * @return True if the tristates are equal
	 */
	public Boolean equals(TriState other) {
		return (val == other.val);
	}

	public static final TriState NO = new TriState(0);
	public static final TriState YES = new TriState(1);
	public static final TriState ERROR = new TriState(2);

}
