/*
 * Forwards connect and disconnect events of a dependency attachment to Python, trying up to three
 * callback forms in a fixed order. The first is onDependencyConnected or onDependencyDisconnected
 * with one dictionary of symbol interfaces and IDs. The second is onDependentComponentAdded or
 * onDependentComponentRemoved with three positional arguments. The last is the inherited
 * onAttachment handler. A form that is found and returns normally ends the chain, while a missing
 * form or a logged exception moves on to the next one.
 */
package com.microchip.h3.database.component.attachment.notifier;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;

import java.util.HashMap;
import java.util.Map;

import org.python.core.Py;
import org.python.core.PyObject;

/**
 * An AttachmentNotifier that calls Python callbacks.
 */
public class PythonDirectDependencyNotifier extends PythonNotifier {

	public PythonDirectDependencyNotifier(ComponentAttachment atch) {
		super(atch);
	}

	@Override
	public void notifyConnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onDependencyConnected");
			if (func != null) {
				FrameworkComponent targetComp = (FrameworkComponent)(target.getOwner().getOwnerComponent());
				
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("localComponent", fwComp.getLocalSymbolInterface());
				info.put("dependencyID", source.getID());
				info.put("remoteComponent", targetComp.getRemoteSymbolInterface(fwComp));
				// The target is the capability side of the link, so its "id" attribute goes under
				// capabilityID and this attachment's ID under dependencyID.
				info.put("capabilityID", target.attributes.get("id").getValue());
				
				func.__call__(Py.java2py(info));
				return; // prefer the direct callback over the generic one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onDependencyConnected'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentConnected' instead.", ex);
		}

		// Tried only when the dictionary form is missing or threw; for example, if
		// onDependencyConnected raises, the error is logged and onDependentComponentAdded may
		// still run.
		try {
			PyObject func = fwComp.getInterpreter().get("onDependentComponentAdded");
			if (func != null) {
				FrameworkComponent targetComp = (FrameworkComponent)(target.getOwner().getOwnerComponent());
				// Arguments are the local symbol interface, this dependency's ID and the remote
				// interface; the target attachment's own ID is not passed in this form.
				func.__call__(Py.java2py(fwComp.getLocalSymbolInterface()), Py.java2py(source.getID()), Py.java2py(targetComp.getRemoteSymbolInterface(fwComp)));
				return; // prefer the direct callback over the generic one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onDependentComponentAdded'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentConnected' instead.", ex);
		}
		
		super.notifyConnected(target);
	}

	@Override
	public void notifyDisconnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onDependencyDisconnected");
			if (func != null) {
				FrameworkComponent targetComp = (FrameworkComponent)(target.getOwner().getOwnerComponent());
				
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("localComponent", fwComp.getLocalSymbolInterface());
				info.put("dependencyID", source.getID());
				info.put("remoteComponent", targetComp.getRemoteSymbolInterface(fwComp));
				info.put("capabilityID", target.attributes.get("id").getValue());
				
				func.__call__(Py.java2py(info));
				return; // prefer the direct callback over the generic one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onDependencyDisconnected'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentDisconnected' instead.", ex);
		}

		// Same fallback order as on connect, using the removal callback.
		try {
			PyObject func = fwComp.getInterpreter().get("onDependentComponentRemoved");
			if (func != null) {
				FrameworkComponent targetComp = (FrameworkComponent)(target.getOwner().getOwnerComponent());
				func.__call__(Py.java2py(fwComp.getLocalSymbolInterface()), Py.java2py(source.getID()), Py.java2py(targetComp.getRemoteSymbolInterface(fwComp)));
				return; // prefer the direct callback over the generic one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onDependentComponentRemoved'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentDisconnected' instead.", ex);
		}
		super.notifyDisconnected(target);
	}


}
