/*
 * Declares what a component that owns attachments must offer: adding, removing, clearing and
 * disconnecting them, finding them by ID or type, saying whether and with which of its attachments
 * it can satisfy another attachment, auto-attaching, reacting to attachment state changes, and
 * loading and saving attachment state through a DataNode.
 */
package com.microchip.h3.database.component;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.utils.odm.DataNode;

import java.util.Set;

public interface IAttachableComponent
{
	public Component getOwnerComponent();
	
	public void addAttachment(ComponentAttachment atch);
	public void removeAttachment(String id);
	public void clearAttachments();
	public void disconnectAllAttachments();
	
	public ComponentAttachment getAttachmentByID(String ownerAtchID, String id);
	public Set<ComponentAttachment> getAttachments(String id);
	public Set<ComponentAttachment> getAttachmentsByType(String type, String id);
	
	public boolean canSatisfyAttachment(ComponentAttachment atch);
	public Set<ComponentAttachment> satisfyAttachment(ComponentAttachment atch);
	
	public void autoAttach(ComponentAttachment atch);
	
	public void notifyAttachmentStateChanged(ComponentAttachment atch);
	
	public void loadAttachmentState(DataNode node) throws Exception;
	public void saveAttachmentState(DataNode node) throws Exception;
}
