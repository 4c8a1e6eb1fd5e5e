/*
 * Base class for a typed connection point owned by an attachable component. Its identity and flags
 * live in a map of named attributes, read through typed getters and saved and loaded through
 * DataNode. Attachments talk only by messages: sendMessage records the sender in the message trace
 * and calls the target's handleMessage, which dispatches on the message type to connect,
 * disconnect, tell the owner of a state change, call the notifier or answer info requests.
 * Connection checks such as canConnectTo return false in this class.
 */
package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.attribute.Attribute;
import com.microchip.h3.database.attribute.BooleanAttribute;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.attachment.infoprovider.AttachmentInfoProvider;
import com.microchip.h3.database.component.attachment.message.AttachmentLocalInfoMessage;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.AttachmentRemoteInfoMessage;
import com.microchip.h3.database.component.attachment.message.FinalizeConnectionMessage;
import com.microchip.h3.database.component.attachment.message.FinalizeDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnConnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.h3.database.component.attachment.notifier.AttachmentNotifier;
import com.microchip.utils.odm.DataNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ComponentAttachment implements Comparable<ComponentAttachment>
{
	protected IAttachableComponent intf;
	
	public Map<String, Attribute> attributes;
	
	private AttachmentInfoProvider infoProvider;
	private AttachmentNotifier notifier;
	
	public ComponentAttachment(IAttachableComponent intf, String id, String type, String displayType, boolean required)
	{
		this.intf = intf;
		
		// Every attribute except enabled is marked non-persistent; displayType falls back to type
		// when null, and defaultEnabled and enabled both start true.
		attributes = new HashMap<String, Attribute>();
		
		StringAttribute idAttr = new StringAttribute("id", id);
		idAttr.setPersistent(false);
		attributes.put("id", idAttr);
		
		StringAttribute typeAttr = new StringAttribute("type", type);
		typeAttr.setPersistent(false);
		attributes.put("type", typeAttr);
		
		if(displayType == null)
			displayType = type;
		
		StringAttribute displayTypeAttr = new StringAttribute("displayType", displayType);
		displayTypeAttr.setPersistent(false);
		attributes.put("displayType", displayTypeAttr);
		
		BooleanAttribute requiredAttr = new BooleanAttribute("required", required);
		requiredAttr.setPersistent(false);
		attributes.put("required", requiredAttr);
		
		BooleanAttribute defaultEnabledAttr = new BooleanAttribute("defaultEnabled", true);
		defaultEnabledAttr.setPersistent(false);
		attributes.put("defaultEnabled", defaultEnabledAttr);
		
		BooleanAttribute enabledAttr = new BooleanAttribute("enabled", true);
		attributes.put("enabled", enabledAttr);
	}
	
	@Override
    public int compareTo(ComponentAttachment o)
    {
    	// Compares the toString results of the id Attribute objects rather than getID, and unlike
    	// equals it ignores the owner.
    	return attributes.get("id").toString().compareTo(o.attributes.get("id").toString());
    }
	
	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof ComponentAttachment))
			return false;
		
		ComponentAttachment atch = (ComponentAttachment)o;
		// Equal means the same attachment ID on owners whose components share an ID, so dep on
		// gen_0 and dep on gen_1 differ.
		if(getID().equals(atch.getID()) && getOwner().getOwnerComponent().getID().equals(atch.getOwner().getOwnerComponent().getID()))
			return true;
		
		return false;
	}
	
	protected void copyTo(ComponentAttachment atch)
	{
		// The target's map is emptied and refilled with this map's Attribute objects, so both
		// attachments then share the same attribute instances and a change through one shows in
		// the other.
		atch.attributes.clear();
		atch.attributes.putAll(attributes);
	}
	
	public abstract ComponentAttachment clone(IAttachableComponent newIntf);
	
	public IAttachableComponent getOwner()
	{
		return intf;
	}
	
	public String getID()
	{
		return (String)(attributes.get("id").getValue());
	}
	
	public String getType()
	{
		return (String)(attributes.get("type").getValue());
	}
	
	public String getDisplayType()
	{
		return (String)(attributes.get("displayType").getValue());
	}
	
	public boolean isRequired()
	{
		return (Boolean)(attributes.get("required").getValue());
	}
	
	public boolean getEnabled()
	{
		return (Boolean)(attributes.get("enabled").getValue());
	}
	
	public void setEnabled(boolean enabled)
	{
		// setValue is given the owner's lock state; when it returns false nothing is raised,
		// otherwise a state-changed event is raised and then the database is marked dirty.
		if(!attributes.get("enabled").setValue(enabled, intf.getOwnerComponent().getLocked()))
			return;
		
		intf.getOwnerComponent().getDatabase().raiseEvent(new DatabaseEvents.ComponentAttachmentStateChanged(this));
		intf.getOwnerComponent().getDatabase().setDirty(true);
	}
	
	public void setDefaultEnabled(boolean defaultEnabled)
	{
		// Sets both the default and the current value with the lock ignored, raising no event and
		// leaving the dirty flag alone.
		attributes.get("defaultEnabled").setValue(defaultEnabled, false);
		attributes.get("enabled").setValue(defaultEnabled, false);
	}
	
	public void resetToDefault()
	{
		// Goes through setEnabled, so unlike setDefaultEnabled it obeys the lock and raises the
		// event.
		setEnabled((Boolean)attributes.get("defaultEnabled").getValue());
	}
	
	public abstract DataNode createDataNode();
	
	public void readData(DataNode node) throws Exception
	{
		// Only attributes already in the map are loaded; entries with unknown IDs are skipped, and
		// a node without an Attributes child changes nothing.
		DataNode attributesNode = node.getFirstChildByName("Attributes");

		if(attributesNode != null)
		{
			for(DataNode attrNode : attributesNode.getChildren())
			{
				String id = attrNode.getAttribute("id");
				if(!attributes.containsKey(id))
					continue;
				
				Attribute attr = attributes.get(id);
				attr.loadState(attrNode);
			}
		}
	}
	
	public void writeData(DataNode node)
	{
		// The id is always written as a node attribute; the Attributes child is added only if some
		// attribute wrote an entry into it.
		node.setAttribute("id", (String)attributes.get("id").getValue());
		
		DataNode attributesNode = new DataNode("Attributes");
		for(Attribute attr : attributes.values())
		{
			attr.saveState(attributesNode);
		}
		if(attributesNode.getChildCount() > 0)
			node.addChild(attributesNode);
	} 
	
	/**
	 * Defaults below: an empty query, not connected, not attachable, compatible with nothing and
	 * unable to connect.
	 */
	public IAttachableComponentQuery satisfy()
	{
		return new IAttachableComponentQuery();
	}
	
	public void activate()
	{
		
	}
	
	public void deactivate()
	{
		
	}
	
	public boolean isConnected()
	{
		return false;
	}
	
	public boolean isAttachable()
	{
		return false;
	}
	
	public boolean isCompatibleWith(ComponentAttachment atch)
	{
		return false;
	}
	
	public boolean canConnectTo(ComponentAttachment atch)
	{
		return false;
	}
	
	public boolean isSerializable()
	{
		return true;
	}
	
	//Should only be called by handleMessage...
	private boolean connectTo(ComponentAttachment atch)
	{
		// Both sides receive the connection notice before either receives the finalize notice, so
		// finalization starts only after each side has been told of the other.
		if(!canConnectTo(atch))
			return false;
		
		//Notify both interfaces on connection of attachments
		AttachmentMessage msg = new OnConnectionMessage(atch);
		sendMessage(this, msg);
		
		msg = new OnConnectionMessage(this);
		sendMessage(atch, msg);
		
		//Notify both interfaces on finalization of connection of attachments
		msg = new FinalizeConnectionMessage(atch);
		sendMessage(this, msg);
		
		msg = new FinalizeConnectionMessage(this);
		sendMessage(atch, msg);
		
		return true;
	}
	
	public boolean canDisconnectFrom(ComponentAttachment atch)
	{
		return true;
	}
		
	//Should only be called by handleMessage
	private boolean disconnectFrom(ComponentAttachment atch)
	{
		// Mirrors connectTo in reverse order: finalize notices go to both sides first, then the
		// disconnection notices.
		if(!canDisconnectFrom(atch))
			return false;
		
		//Notify both interfaces on finalization of disconnection of attachments
		AttachmentMessage msg = new FinalizeDisconnectionMessage(atch);
		sendMessage(this, msg);
		
		msg = new FinalizeDisconnectionMessage(this);
		sendMessage(atch, msg);
		
		//Notify both interfaces on disconnection of attachments
		msg = new OnDisconnectionMessage(atch);
		sendMessage(this, msg);
		
		msg = new OnDisconnectionMessage(this);
		sendMessage(atch, msg);
		
		return true;
	}
	
	//Should only be called by attachments themselves
	public void sendMessage(ComponentAttachment target, AttachmentMessage msg)
	{
		// The sender is pushed onto the trace before delivery, and delivery is a direct call, so
		// the target's handling is finished when sendMessage returns.
		msg.pushTrace(this);
		target.handleMessage(msg);
	}
	
	protected void handleMessage(AttachmentMessage msg)
	{
		// Unknown types are ignored; a connect or disconnect request with a null target, or an
		// info request with no provider set, leaves the message result untouched.
		switch(msg.getType())
		{
			case "RequestConnect":
			{
				RequestConnectMessage conMsg = (RequestConnectMessage)msg;
				
				if(conMsg.getTarget() != null)
				{
					msg.setResult(connectTo(conMsg.getTarget()));
				}
			}
			break;
			
			case "RequestDisconnect":
			{
				RequestDisconnectMessage disMsg = (RequestDisconnectMessage)msg;
				
				if(disMsg.getTarget() != null)
				{
					msg.setResult(disconnectFrom(disMsg.getTarget()));
				}
			}
			break;
			
			// HandleConnection and HandleDisconnection only tell the owner that this attachment's
			// state changed.
			case "HandleConnection":
			{	
				intf.notifyAttachmentStateChanged(this);
			}
			break;
			
			case "HandleDisconnection":
			{
				intf.notifyAttachmentStateChanged(this);
			}
			break;
			
			case "FinalizeConnection":
			{	
				// FinalizeConnection informs the notifier first and then the owner;
				// FinalizeDisconnection informs only the notifier.
				FinalizeConnectionMessage finMsg = (FinalizeConnectionMessage)msg;
				
				//Notify our notifier that we are now connected to this target
				notifyConnected(finMsg.getTarget());
				
				intf.notifyAttachmentStateChanged(this);
			}
			break;
			
			case "FinalizeDisconnection":
			{
				FinalizeDisconnectionMessage finMsg = (FinalizeDisconnectionMessage)msg;
				
				//Notify our notifier that we have been disconnected from this target
				notifyDisconnected(finMsg.getTarget());
			}
			break;
			
			case "RequestLocalAttachmentInfo":
			{
				AttachmentLocalInfoMessage infoMsg = (AttachmentLocalInfoMessage)msg;
				
				//Ask our info provider for local attachment info
				if(infoProvider != null)
				{
					// Local info is requested with a null source, remote info with the message's
					// source attachment.
					infoMsg.setInfo(infoProvider.getAttachmentInfo(null));
					infoMsg.setResult(true);
				}
			}
			break;
			
			case "RequestRemoteAttachmentInfo":
			{
				AttachmentRemoteInfoMessage infoMsg = (AttachmentRemoteInfoMessage)msg;
				
				//Ask our info provider for remote attachment info
				if(infoProvider != null)
				{
					infoMsg.setInfo(infoProvider.getAttachmentInfo(infoMsg.getSource()));
					infoMsg.setResult(true);
				}
			}
			break;
			
			default:
				break;
		}
	}
	
	public Set<ComponentAttachment> getTargetAttachments()
	{
		// Returns a fresh empty set on each call, as this class keeps no targets.
		return new HashSet<ComponentAttachment>();
	}
	
	public void setInfoProvider(AttachmentInfoProvider provider)
	{
		infoProvider = provider;
	}
	
	public void setNotifier(AttachmentNotifier notifier)
	{
		this.notifier = notifier;
	}
	
	/**
	 * Both notifier calls do nothing while no notifier is set.
	 */
	public void notifyConnected(ComponentAttachment target)
	{
		//Notify our notifier that we are now connected to this target
		if(notifier != null)
			notifier.notifyConnected(target);
	}
	
	public void notifyDisconnected(ComponentAttachment target)
	{
		//Notify our notifier that we have been disconnected from this target
		if(notifier != null)
			notifier.notifyDisconnected(target);
	}
}
