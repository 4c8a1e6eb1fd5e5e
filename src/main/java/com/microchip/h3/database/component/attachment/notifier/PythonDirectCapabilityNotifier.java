/*
 * Forwards connect and disconnect events of a capability attachment to the owning component's
 * Python interpreter, first trying onCapabilityConnected or onCapabilityDisconnected. Each of
 * those gets one dictionary holding the local and remote symbol interfaces and both attachment
 * IDs. If the callback is absent, or building the dictionary or the call throws, the error is
 * logged and control falls to the inherited onAttachment handler, so a successful direct call is
 * the only case that skips it.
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
public class PythonDirectCapabilityNotifier extends PythonNotifier {

	public PythonDirectCapabilityNotifier(ComponentAttachment atch) {
		super(atch);
	}

	@Override
	public void notifyConnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onCapabilityConnected");
			if (func != null) {
				// The remote interface comes from the target's owning component and is requested
				// for fwComp, so the script sees the target as this component does.
				FrameworkComponent targetComp = (FrameworkComponent)(target.getOwner().getOwnerComponent());
				
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("localComponent", fwComp.getLocalSymbolInterface());
				info.put("capabilityID", source.getID());
				info.put("remoteComponent", targetComp.getRemoteSymbolInterface(fwComp));
				info.put("targetID", target.getID());
				
				func.__call__(Py.java2py(info));
				return; // prefer the direct callback over the generic one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onCapabilityConnected'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentConnected' instead.", ex);
		}
		// Reached when the lookup returned null or an exception was logged, so a callback that
		// raises still leads to onAttachmentConnected afterwards.
		super.notifyConnected(target);
		
		
	}

	@Override
	public void notifyDisconnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onCapabilityDisconnected");
			if (func != null) {
				FrameworkComponent targetComp = (FrameworkComponent)(target.getOwner().getOwnerComponent());
				
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("localComponent", fwComp.getLocalSymbolInterface());
				info.put("capabilityID", source.getID());
				info.put("remoteComponent", targetComp.getRemoteSymbolInterface(fwComp));
				info.put("targetID", target.attributes.get("id").getValue());
				
				func.__call__(Py.java2py(info));
				return; // prefer the direct callback over the generic one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onCapabilityDisconnected'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentDisconnected' instead.", ex);
		}
		super.notifyDisconnected(target);
	}

}
