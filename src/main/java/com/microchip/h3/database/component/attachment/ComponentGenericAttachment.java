package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;

import java.util.Set;

/**
 * Represents the base class for framework attachments which can be
 * connected to many different components.
 *
 */
public abstract class ComponentGenericAttachment extends ComponentAttachment {
	public ComponentGenericAttachment(IAttachableComponent intf, String id, String type, String displayType, boolean required) {
		super(intf, id, type, displayType, required);
	}

	@Override
	public IAttachableComponentQuery satisfy() {
		// Create a new attachable component query.
		IAttachableComponentQuery db = new IAttachableComponentQuery();
		
		// Add all the active components which can satisfy the attachment
		for(Component comp : intf.getOwnerComponent().getDatabase().getComponentManager().getActiveComponents()) {
			// Only attachable components must be considered
			if(comp == intf.getOwnerComponent() || !(comp instanceof IAttachableComponent))
				continue;
			
			// Check whether attachment can be satisfied by the component.
			IAttachableComponent iatch = (IAttachableComponent)comp;
			if(iatch.canSatisfyAttachment(this))
				db.activeComponents.add(iatch);
		}
		
		// Add all available framework components which can satisfy the attachment
		for(FrameworkComponent comp : intf.getOwnerComponent().getDatabase().getComponentManager().getAvailableFrameworkComponents()) {
			IAttachableComponent iatch = comp;
			
			if(iatch.canSatisfyAttachment(this)) 
				db.availableComponents.add(iatch);
		}
		return db;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Store old state for later checks
		boolean state = getEnabled();

		// Deactivation runs before the flag is cleared and activation after it is set, since both
		// return at once while disabled.
		if(state != enabled &&
			enabled == false) {
			deactivate();
		}
		
		super.setEnabled(enabled);
		
		if(state != enabled &&
			enabled == true) {
			activate();
		}
	}
	
	/**
	 * No limit on the number of connections; only compatibility is checked.
	 */
	@Override
	public boolean canConnectTo(ComponentAttachment o) {
		// Generic capabilities can uniquely support multiple connections
		return isCompatibleWith(o);
	}

	@Override
	public void activate() {
		// Getting empty / satisfying results is not possible if disabled.
		if(!getEnabled())
			return;
		
		// Evaluate database to determine which connections should be made by default
		IAttachableComponentQuery db = satisfy();
		
		// Connect to every attachment satisfied by each active component.
		for(IAttachableComponent comp : db.activeComponents) {
			// Every attachment each matching component offers is connected, not just one per
			// component.
			Set<ComponentAttachment> atchs = comp.satisfyAttachment(this);
			
			for(ComponentAttachment atch : atchs) {
				RequestConnectMessage conMsg = new RequestConnectMessage(atch);
				handleMessage(conMsg);
			}
		}
	}

	@Override
	public void deactivate() {
		// Getting empty / satisfying results is not possible if disabled.
		if(!getEnabled())
			return;
		
		// Evaluate database to determine which connections should be removed
		IAttachableComponentQuery db = satisfy();
		
		// For every active component, disconnect all satisfying attachments
		for(IAttachableComponent comp : db.activeComponents) {
			Set<ComponentAttachment> atchs = comp.satisfyAttachment(this);
			
			for(ComponentAttachment atch : atchs) {
				RequestDisconnectMessage disMsg = new RequestDisconnectMessage(atch);
				this.handleMessage(disMsg);
			}
		}
	}
	
	@Override
	public boolean isConnected() {
		// Connection state is recomputed from a full search on every call, not stored, so this
		// costs a satisfy pass.
		IAttachableComponentQuery query = satisfy();
		return !query.activeComponents.isEmpty();
	}
	
	
}
