/*
 * Adds the instance number to the local symbol interface; the cast holds as long as the component
 * field still holds the InstanceComponent the constructor took.
 */
package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.InstanceComponent;

public class InstanceComponentLocalSymbolInterface extends ComponentLocalSymbolInterface {

	public InstanceComponentLocalSymbolInterface(InstanceComponent comp) {
		super(comp);
	}

	public Integer getInstanceNumber() {
		InstanceComponent instComp = (InstanceComponent) component;
		return instComp.getInstanceID();
	}
	
}
