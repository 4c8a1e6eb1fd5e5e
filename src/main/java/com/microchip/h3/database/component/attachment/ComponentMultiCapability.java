package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.infoprovider.PythonInfoProvider;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.OnConnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.h3.database.component.attachment.notifier.PythonNotifier;
import com.microchip.utils.odm.DataNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents the ability for a component to connect with other
 * components.	Connections are facilitated by the exchange of
 * direct dependencies.
 *
 */
public class ComponentMultiCapability extends ComponentAttachment { 

	// Store a set of connections to other components
	protected Set<ComponentAttachment> targets;
	
	public ComponentMultiCapability(IAttachableComponent comp, String id,
			String type, String displayType) {
		super(comp, id, type, displayType, false);
		
		// The set starts empty, so a new or cloned capability is unconnected until connection
		// messages arrive.
		targets = new HashSet<ComponentAttachment>();
	}
	
	@Override
	public ComponentMultiCapability clone(IAttachableComponent newOwner) {
		ComponentMultiCapability cap = new ComponentMultiCapability(newOwner,
				getID(),
				getType(),
				getDisplayType());
		copyTo(cap);
		cap.setNotifier(new PythonNotifier(cap));
		cap.setInfoProvider(new PythonInfoProvider(cap));
		return cap;
	}

	@Override
	public boolean isCompatibleWith(ComponentAttachment atch) {
		return ((atch instanceof ComponentDirectDependency) || (atch instanceof ComponentMultiDependency)) && atch.getType().equals(this.getType());
	}

	@Override
	public DataNode createDataNode() {
		return new DataNode("MultiCapability");
	}
	
	@Override
	public boolean canConnectTo(ComponentAttachment atch) {
		// Only enabled, compatible and not yet connected attachments can be connected
		return (getEnabled() && isCompatibleWith(atch) && !targets.contains(atch));
	}

	public Set<ComponentAttachment> getTargets() {
		// Returns the live set; changes by callers alter this capability's connections directly,
		// unlike getTargetAttachments.
		return this.targets;
	}
	
	@Override
	public boolean isConnected() {
		return !targets.isEmpty();
	}

	@Override
	public boolean isAttachable() {
		// Any number of connections can be received
		return true;
	}
	
	@Override
	public Set<ComponentAttachment> getTargetAttachments() {
		// A copy is returned so callers can iterate while disconnection messages remove entries
		// from targets.
		return new HashSet<ComponentAttachment>(targets);
	}
	
	@Override
	public IAttachableComponentQuery satisfy() {
		IAttachableComponentQuery db = new IAttachableComponentQuery();

		// Find all components which support the attachment
		GroupComponent group;
		// An instance uses its generator's parent as the group; the cast throws if that parent, or
		// the owner's own parent, is not a group.
		if(intf.getOwnerComponent() instanceof InstanceComponent) {
			InstanceComponent instComp = (InstanceComponent)intf.getOwnerComponent();
			group = (GroupComponent)instComp.getGeneratorComponent().getParent();
		}
		else {
			group = (GroupComponent)intf.getOwnerComponent().getParent();
		}

		// Perform search of all components in the group
		for(Component comp : group.getChildComponents()) {
			// Only attachable components must be considered
			if(comp == intf.getOwnerComponent() || !(comp instanceof IAttachableComponent))
				continue;
			
			// Check whether attachment can be satisfied by the component.
			IAttachableComponent iatch = (IAttachableComponent)comp;
			// Only direct children of the group are searched, unlike direct attachments, which
			// also search local subcomponents.
			if(iatch.canSatisfyAttachment(this))
				db.activeComponents.add(iatch);
		}
		
		// Search for all available components which can satisfy the attachment
		for(FrameworkComponent comp : intf.getOwnerComponent().getDatabase().getComponentManager().getAvailableFrameworkComponents()) {
			if(comp.canSatisfyAttachment(this))
				db.availableComponents.add(comp);
		}
		
		// Return final query object
		return db;
	}
	
	@Override
	public void handleMessage(AttachmentMessage msg) {
		switch(msg.getType()) {
			case "HandleConnection":
			{
				OnConnectionMessage conMsg = (OnConnectionMessage)msg;
				
				// A target that was already connected is not added again and the owner is not
				// notified.
				if(!targets.add(conMsg.getTarget()))
					return;
				
				// Send update to notify instance of new connection
				intf.notifyAttachmentStateChanged(this);
			}
			break;
			case "HandleDisconnection":
			{
				OnDisconnectionMessage disMsg = (OnDisconnectionMessage)msg;
				
				// Attempted disconnection between two entities never connected
				if(targets.contains(disMsg.getTarget()) == false)
					return;
				
				// Removing the target and notifying happen only for an attachment that was
				// actually in the set.
				targets.remove(disMsg.getTarget());
				
				// Send update to notify instance of the disconnection
				intf.notifyAttachmentStateChanged(this);
			}
			break;
			case "RequestDisconnectAll":
			{
				if(targets.isEmpty())
					return;

				// Loops until empty, so each disconnect request must remove its target from the
				// set or this never ends.
				while(!targets.isEmpty()) {
					// Disconnect this capability from a single target.
					RequestDisconnectMessage disMsg = new RequestDisconnectMessage(targets.iterator().next());
					this.handleMessage(disMsg);
				}
				
				// Notify instance of the disconnection
				intf.notifyAttachmentStateChanged(this);
				
				// Clear all connections
				targets.clear();
			}
			break;
			default:
				super.handleMessage(msg);
				break;
		}
	}
}
