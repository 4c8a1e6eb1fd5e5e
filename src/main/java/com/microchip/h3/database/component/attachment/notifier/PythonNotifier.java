/*
 * Calls the owning component's Python onAttachmentConnected or onAttachmentDisconnected with two
 * dictionaries, one describing this attachment and one describing the target. Both are built by
 * sending info messages through the attachment before the call. The protected fields are shared
 * with subclasses, which try older callback names first and delegate here as their last step.
 */
package com.microchip.h3.database.component.attachment.notifier;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.message.AttachmentLocalInfoMessage;
import com.microchip.h3.database.component.attachment.message.AttachmentRemoteInfoMessage;

import java.util.Map;

import org.python.core.Py;
import org.python.core.PyObject;

/**
 * An AttachmentNotifier that calls Python callbacks.
 */
public class PythonNotifier extends AttachmentNotifier {

	protected FrameworkComponent fwComp;
	protected ComponentAttachment source;
	
	public PythonNotifier(ComponentAttachment atch) {
		// A ClassCastException is thrown here if the attachment's owner component is not a
		// FrameworkComponent.
		fwComp = (FrameworkComponent) atch.getOwner().getOwnerComponent();
		source = atch;
	}
	
	@Override
	public void notifyConnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onAttachmentConnected");
			if (func != null) {
				AttachmentLocalInfoMessage msg = new AttachmentLocalInfoMessage(source);
				// The local message is addressed to the source itself, and its info is read only
				// after sending, so whatever the receiver adds is included.
				source.sendMessage(source, msg);
				
				Map<String,Object> sourceInfo = msg.getInfo();
				AttachmentRemoteInfoMessage remoteMsg = new AttachmentRemoteInfoMessage(source, target);
				// The remote message is addressed to the target, which describes itself to the
				// source.
				source.sendMessage(target, remoteMsg);
				Map<String,Object> targetInfo = remoteMsg.getInfo();
				
				func.__call__(Py.java2py(sourceInfo), Py.java2py(targetInfo));
			}
		} catch(Exception ex) {
			// Errors are logged to the component's database and not rethrown, so the caller's
			// connect continues.
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onAttachmentConnected'", ex);
		}
	}

	@Override
	public void notifyDisconnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onAttachmentDisconnected");
			if (func != null) {
				AttachmentLocalInfoMessage msg = new AttachmentLocalInfoMessage(source);
				source.sendMessage(source, msg);

				Map<String,Object> sourceInfo = msg.getInfo();
				AttachmentRemoteInfoMessage remoteMsg = new AttachmentRemoteInfoMessage(source, target);
				source.sendMessage(target, remoteMsg);
				Map<String,Object> targetInfo = remoteMsg.getInfo();

				func.__call__(Py.java2py(sourceInfo), Py.java2py(targetInfo));
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onAttachmentDisconnected'", ex);
		}
	}

}
