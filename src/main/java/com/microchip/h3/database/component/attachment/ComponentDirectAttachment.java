package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.OnConnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.utils.odm.DataNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents the base class for attachments which have a one-to-one
 * relationship tracked between to components and their member
 * attachments.
 *
 */
public abstract class ComponentDirectAttachment extends ComponentAttachment {
	
	/**
	 * The single connected attachment, or null when unconnected; every target getter and
	 * isConnected derive from this field alone.
	 */
	protected ComponentAttachment target;
	
	public ComponentDirectAttachment(IAttachableComponent comp, String id,
			String type, String displayType, boolean required) {
		super(comp, id, type, displayType, required);

	}
	
	public String getTargetComponentID() {
		if(target == null)
			return null;
		
		return target.getOwner().getOwnerComponent().getID();
	}
	
	public Component getTargetComponent() {
		if(target == null) {
			return null;
		}
		
		return target.getOwner().getOwnerComponent();
	}
	
	public String getTargetAttachmentID() {
		if(target == null)
			return null;
		return target.getID();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		if(getEnabled() == enabled)
			return;
		
		super.setEnabled(enabled);
		
		if(enabled == false) {
			RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
			this.handleMessage(msg);
		}
	}
	
	@Override
	public void readData(DataNode node) throws Exception {
		// Both ID attributes are registered before super.readData so the base deserializer can
		// fill them from stored attributes.
		StringAttribute targetCompIDAttr = new StringAttribute("targetComponentID", "");
		targetCompIDAttr.setPersistent(true);
		targetCompIDAttr.setTracked(true);
		attributes.put("targetComponentID", targetCompIDAttr);
		
		StringAttribute targetAttchIDAttr = new StringAttribute("targetAttachmentID", "");
		targetAttchIDAttr.setPersistent(true);
		targetAttchIDAttr.setTracked(true);
		attributes.put("targetAttachmentID", targetAttchIDAttr);
		
		super.readData(node);
		
		// Read connection data after attachments have been deserialized
		String targetID = targetCompIDAttr.getValue();
		String attachmentID = targetAttchIDAttr.getValue();
		
		// Target IDs stored as node attributes take precedence
		if(node.hasAttribute("targetComponentID")) {
			targetID = node.getAttribute("targetComponentID");
			attachmentID = node.getAttribute("targetAttachmentID");
		}
		
		// A missing or empty component ID means no connection was saved, so nothing is looked up
		// and no error is written.
		if(targetID == null || targetID.isEmpty())
			return;

		// Attempt to search for the target component
		Component comp = intf.getOwnerComponent().getDatabase().getComponentManager().getActiveComponent(targetID); 

		// Each lookup failure writes an error and returns, leaving this attachment unconnected
		// rather than throwing.
		if(comp == null) {
			// Handle case where the component is not found
			intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s not found.", targetID), null);
			return;
		}

		if(!(comp instanceof IAttachableComponent)) {
			// Handle case where component was found but not a viable IAttachableComponent
			intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s is not capable of supporting attachments.", targetID), null);
			return;
		}

		// Cast component to attachable component
		IAttachableComponent targetIntf = (IAttachableComponent)comp;

		// Handle case where the dependency or capability being searched for is not available
		if(targetIntf.getAttachmentByID(attachmentID, null) == null) {
			intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s does not have a dependency called %s.", targetID, attachmentID), null);
			return;
		}
		
		// Return the capability being searched for
		ComponentAttachment targetAttch = targetIntf.getAttachmentByID(attachmentID, null);

		if(this.isCompatibleWith(targetAttch) == false) {
			// Handle case where component supports capability but of different type.
			intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component attachment %s:%s:%s is not compatible with target attachment type %s:%s:%s.", intf.getOwnerComponent().getID(), this.getID(), this.getType(), targetID, attachmentID, targetAttch.getType()), null);
			return;
		}
		
		// The connection goes through the message path rather than assigning target, so the normal
		// connect handling also runs when loading.
		RequestConnectMessage msg = new RequestConnectMessage(targetAttch);
		this.handleMessage(msg);
	}
	
	@Override
	public void writeData(DataNode node) {
		// Handle case connection is serializable
		if(target != null && target.isSerializable()) {
			// IDs are written only for a serializable target; otherwise stale attributes are
			// removed so no old connection is saved.
			StringAttribute targetCompIDAttr = new StringAttribute("targetComponentID", getTargetComponentID());
			targetCompIDAttr.setPersistent(true);
			targetCompIDAttr.setTracked(true);
			attributes.put("targetComponentID", targetCompIDAttr);
			
			StringAttribute targetAttchIDAttr = new StringAttribute("targetAttachmentID", getTargetAttachmentID());
			targetAttchIDAttr.setPersistent(true);
			targetAttchIDAttr.setTracked(true);
			attributes.put("targetAttachmentID", targetAttchIDAttr);
		}
		else {
			attributes.remove("targetComponentID");
			attributes.remove("targetAttachmentID");
		}
		super.writeData(node);
	}

	@Override
	public IAttachableComponentQuery satisfy() {
		IAttachableComponentQuery db = new IAttachableComponentQuery();
		IContainerComponent cont = intf.getOwnerComponent().getParent();

		// If the direct parent is not a group, one more level up is tried; an owner that is not
		// inside a group two levels deep gets an empty query.
		if((cont instanceof GroupComponent) == false) {
			cont = cont.getParentContainer();
			// Error cases:  Component was local or not bound to a group (i.e. should not be instantiated yet).
			if(!(cont instanceof GroupComponent)) {
				return db;
			}
		}
		
		GroupComponent group = (GroupComponent)cont;
		
		// Perform search of all components in the group
		for(Component comp : group.getChildComponents()) {
			// Only attachable components must be considered
			if(comp == intf.getOwnerComponent() || !(comp instanceof IAttachableComponent))
				continue;
			
			// Check whether attachment can be satisfied by the component.
			IAttachableComponent iatch = (IAttachableComponent)comp;
			if(iatch.canSatisfyAttachment(this))
				db.activeComponents.add(iatch);
			
			// Container components also offer their local subcomponents as candidates, skipping
			// this attachment's own owner.
			if(iatch instanceof IContainerComponent) {
				IContainerComponent icont = (IContainerComponent)iatch;
				Set<Component> localSubComps = icont.getLocalSubComponents();
				for(Component subComp : localSubComps) {
					if(getOwner() == subComp || !(subComp instanceof IAttachableComponent))
						continue;
					
					IAttachableComponent iSubAtch = (IAttachableComponent)subComp;
					if(iSubAtch.canSatisfyAttachment(this)) {
						db.activeComponents.add(iSubAtch);
					}
				}
			}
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
	public boolean isConnected() {
		return target != null;
	}

	@Override
	public boolean isAttachable() {
		return !isConnected();
	}

	@Override
	public void deactivate() {
		// Deactivating always requests removal of the one connection, the same path
		// setEnabled(false) takes.
		RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
		this.handleMessage(msg);
	}

	@Override
	public Set<ComponentAttachment> getTargetAttachments() {
		Set<ComponentAttachment> set = new HashSet<ComponentAttachment>();
		
		if(target != null)
			set.add(target);
		
		return set;
	}

	/**
	 * isAttachable and isConnected are exact opposites here, so the first check already rejects
	 * any connected attachment.
	 */
	@Override
	public boolean canConnectTo(ComponentAttachment atch) {
		// Already connected to something, cannot receive more
		if(isAttachable() == false)
			return false;
		
		// If not enabled, cannot be connected to
		if(getEnabled() == false)
			return false;
		
		// If already connected, cannot connect again
		if(isConnected())
			return false;
		
		// If not compatible, by definition cannot connect
		if(!isCompatibleWith(atch))
			return false;
		return true;
	}

	@Override
	public boolean canDisconnectFrom(ComponentAttachment atch) {
		// This dependency isnot connected, cannot be disconnected
		if(target == null)
			return false;
		
		// Cannot disconnect from a target not connected
		if(!target.equals(atch))
			return false;
		
		return true;
	}
	
	@Override
	public void handleMessage(AttachmentMessage msg) {
		switch(msg.getType()) {
			case "HandleConnection":
			{
				OnConnectionMessage conMsg = (OnConnectionMessage)msg;
				// A new connection replaces target without a disconnection message for any
				// previous one and without notifying the owner.
				target = conMsg.getTarget();
			}
			break;
			case "HandleDisconnection":
			{
				OnDisconnectionMessage disMsg = (OnDisconnectionMessage)msg;
				
				// Disconnection cannot occur between two unconnected entities
				if(target != disMsg.getTarget())
					return;
				
				target = null;
				intf.notifyAttachmentStateChanged(this);
			}
			break;
			case "RequestDisconnectAll":
			{
				if(target == null)
					return;
				// The disconnect is routed through sendMessage so the normal request handling
				// runs; its result is copied back to the caller's message.
				RequestDisconnectMessage disMsg = new RequestDisconnectMessage(target);
				
				// Send message to be received by this dependency and process disconnection properly
				sendMessage(this, disMsg);
				
				// Update result to reflect whether disconnection was successful
				msg.setResult(disMsg.getResult());
			}
			break;
			default:
				super.handleMessage(msg);
				break;
		}
	}
}
