/*
 * Carries one IDE project setting between the generate state and its serialized project form. The
 * constructor copies all six fields from a GenerateState.Setting, and populate builds a fresh
 * GenerateState.Setting from them, so a round trip keeps category, key, value, append, delimiter
 * and security.
 */
package com.microchip.mh3.configuration.project.model;

import com.microchip.mh3.generate.GenerateState;

/**
 * Serializable form of a GenerateState.Setting (an IDE project setting written by a generate).
 */
public class Setting{

	private String category;
	private String key;
	private String value;
	/**
	 * Starts at false, so an instance made by the no-argument constructor reads as not appending
	 * until setAppend is called.
	 */
	private Boolean append = false;
	private String delimiter;
	private String security;

	public Setting() { } // Required for deserialization

	public Setting(GenerateState.Setting set) {
		category  = set.category;
		key       = set.key;
		value     = set.value;
		append    = set.append;
		delimiter = set.delimiter;
		security  = set.security;
	}

	public GenerateState.Setting populate() {
		GenerateState.Setting set = new GenerateState.Setting();
		set.category  = category;
		set.key       = key;
		set.value     = value;
		// A null append, such as one set through setAppend(null), is written as false.
		set.append    = append == null ? false : append;
		set.delimiter = delimiter;
		set.security  = security;
		return set;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getAppend() {
		return append;
	}

	public void setAppend(Boolean append) {
		this.append = append;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}
}
