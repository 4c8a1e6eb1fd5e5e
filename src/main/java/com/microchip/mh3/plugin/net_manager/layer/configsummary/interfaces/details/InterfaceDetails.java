/*
 * Holds one network interface's settings as JavaFX properties, so views can bind to them and
 * follow later setter calls. The interface number is fixed at construction and is the only thing
 * equals and hashCode look at. The name, the internal-MAC flag and the two interface strings can
 * change through setters. Two derived values use the flag to choose which label to show and which
 * of the phy or external strings to show, and they recompute when their inputs change.
 */
package com.microchip.mh3.plugin.net_manager.layer.configsummary.interfaces.details;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;

import org.reactfx.value.Val;

public class InterfaceDetails {
    
    // Interface Details
    private final int interfaceNumber;
    private final StringProperty interfaceName;
    private final BooleanProperty internalMAC;
    private StringProperty phyInterface;
    private StringProperty externalInterface;
    
    public InterfaceDetails(int interfaceNumber, String interfaceName, boolean internalMAC, String phyInterface, String externalInterface) {
        this.interfaceNumber = interfaceNumber;
        this.interfaceName = new SimpleStringProperty(interfaceName);
        this.internalMAC = new SimpleBooleanProperty(internalMAC);
        this.phyInterface = new SimpleStringProperty(phyInterface);
        this.externalInterface = new SimpleStringProperty(externalInterface);
    } 

    public int getInterfaceNumber() {
        return interfaceNumber;
    }
    
    
    /**
     * Returns the property itself as a read-only view, so any text bound to it follows later
     * setInterfaceName calls.
     */
    public ObservableValue<String> getInterfaceName() {
        return interfaceName;
    }
    
    
    public void setInterfaceName(String interfaceName){
        this.interfaceName.set(interfaceName);
    }
 
    
    public ObservableValue<Boolean> isInternalMAC() {
        return internalMAC;
    } 
    
    
    public void setInternalMAC(Boolean internalMAC){
        this.internalMAC.set(internalMAC);
    }

    public void setPhyInterface(String phyInterface) {
        this.phyInterface.set(phyInterface);
    }

    public void setExternalInterface(String externalInterface) {
        this.externalInterface.set(externalInterface);
    }

    
    /**
     * Maps the flag to a label: true gives "PHY Interface" and false gives "External Interface";
     * the Val stays linked to the flag, so the label changes when setInternalMAC is called.
     */
    public ObservableValue<String> getPhyOrExternalInterfaceLabel() {
        return Val.map(internalMAC, e -> {
            return e? "PHY Interface" : "External Interface";
        });
    }
    
    
    /**
     * Combining all three properties makes the value refresh when either string changes, not only
     * when the flag changes; the lambda reads the properties directly, which gives the same values
     * as its own arguments.
     */
    public ObservableValue<String> getPhyOrExternalInterface() {
        return Val.combine(internalMAC,phyInterface,externalInterface, (isInternal,phy,external) -> {
            return isInternal? phyInterface.get() : externalInterface.get();
        });
    }
    

    /**
     * Only interfaceNumber is used, to match equals; for example, interface 2 hashes to 79*7+2 =
     * 555.
     */
    @Override
	public int hashCode() {
		int hash = 7;
		hash = (79 * hash) + this.interfaceNumber;
		return hash;
	}
    
    @Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final InterfaceDetails other = (InterfaceDetails) obj;
		if (this.interfaceNumber != other.interfaceNumber) {
			return false;
		}
		return true;
	}

}
