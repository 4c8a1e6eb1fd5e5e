package com.microchip.mhc.hconfig;

/**
 * Class used to represent a HConfig tool parameter
 * 
 */
public class ToolParam {
	// =========================================================================
	// Private Data
	// =========================================================================
	private Symbol.SymSubType paramType;
	private String paramValue;
	
	// =========================================================================
	// Public Methods
	// =========================================================================

	/**
	 * Constructs a ToolParam object.
	 */
	public ToolParam(Symbol.SymSubType type, String value) {
		paramType = type;
		paramValue = value;
	}

	/**
	 * Returns the symbol type.
	 * 
	 * @return symbol type
	 */
	public Symbol.SymSubType getParamType() {
		return paramType;
	}
	
	/**
	 * Returns the parameter's value.
	 * 
	 * @return value
	 */
	public String getParamValue() {
		return paramValue;
	}
}
