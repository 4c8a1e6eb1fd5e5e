/*
 * Adds the instance number to the remote symbol interface. The cast relies on the constructor
 * accepting only an InstanceComponent as the owning component.
 */
package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.InstanceComponent;

public class InstanceComponentRemoteSymbolInterface extends ComponentRemoteSymbolInterface {

	public InstanceComponentRemoteSymbolInterface(InstanceComponent comp, FrameworkComponent requester) {
		super(comp, requester);
	}

	public Integer getInstanceNumber() {
		InstanceComponent instComp = (InstanceComponent) component;
		return instComp.getInstanceID();
	}
	
}
