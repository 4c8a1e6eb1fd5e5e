package com.microchip.h3.database.component.attachment.notifier;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

/**
 * Base class used for generic connection notifications.  When two connections
 * are made between attachments notification handlers are called for each
 * respective attachment and the attachment that is connected to.  For more
 * information on connection notification see NotifyingAttachment(s).
 *
 * @see NotifyingAttachment
 * @see PythonNotifier
 * @see PythonDirectCapabilityNotifier
 * @see PythonDirectDependencyNotifier
 * @see PythonGenericDependencyNotifier
 */
abstract public class AttachmentNotifier {
	
	/**
	 * Callback that is called when the associated ComponentAttachment connects to another one.
	 * @param target The ComponentAttachment that we just formed a connection with.
	 */
	abstract public void notifyConnected(ComponentAttachment target);
	
	/**
	 * Callback that is called when the associated ComponentAttachment disconnects from another one.
	 * @param target The ComponentAttachment that we just closed a connection with.
	 */
	abstract public void notifyDisconnected(ComponentAttachment target);
	
}
