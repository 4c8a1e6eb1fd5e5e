/*
 * Forwards connect and disconnect events of a generic dependency to Python by calling
 * onGenericDependencySatisfied or onGenericDependencyUnsatisfied with two positional arguments,
 * this attachment's ID and the target's ID. If that callback is missing, or it throws and the
 * error is logged, the inherited onAttachment handler runs instead.
 */
package com.microchip.h3.database.component.attachment.notifier;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

import org.python.core.Py;
import org.python.core.PyObject;

/**
 * An AttachmentNotifier that calls Python callbacks.
 */
public class PythonGenericDependencyNotifier extends PythonNotifier {

	public PythonGenericDependencyNotifier(ComponentAttachment atch) {
		super(atch);
	}

	@Override
	public void notifyConnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onGenericDependencySatisfied");
			if (func != null) {
				func.__call__(Py.java2py(source.getID()), Py.java2py(target.getID()));
				return; // prefer this callback over the generic attachment one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onGenericDependencySatisfied'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentConnected' instead.", ex);
		}
		// Reached only when the specific callback was not found or raised; a normal return above
		// skips it.
		super.notifyConnected(target);
	}

	@Override
	public void notifyDisconnected(ComponentAttachment target) {
		try {
			PyObject func = fwComp.getInterpreter().get("onGenericDependencyUnsatisfied");
			if (func != null) {
				func.__call__(Py.java2py(source.getID()), Py.java2py(target.getID()));
				return; // prefer this callback over the generic attachment one
			}
		} catch(Exception ex) {
			fwComp.getDatabase().writeErrorMessage("Exception thrown during 'onGenericDependencyUnsatisfied'.  This callback form is deprecated.  It is recommended that you use 'onAttachmentDisconnected' instead.", ex);
		}
		super.notifyDisconnected(target);
	}


}
