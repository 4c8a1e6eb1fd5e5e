/*
 * Builds the info map for one attachment owned by a framework component. The map always holds the
 * attachment's ID under "id". Under "component" it adds the owner's local symbol interface when
 * there is no requester, or the remote symbol interface as seen from a requesting framework
 * component. A requester owned by any other kind of component gets only the ID.
 */
package com.microchip.h3.database.component.attachment.infoprovider;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Info provider class for python-like components
 */
public class PythonInfoProvider extends AttachmentInfoProvider {

    protected FrameworkComponent fwComp;
    protected ComponentAttachment source;

    public PythonInfoProvider(ComponentAttachment atch) {
        fwComp = (FrameworkComponent) atch.getOwner().getOwnerComponent();
        source = atch;
    }

    @Override
    public Map<String, Object> getAttachmentInfo(ComponentAttachment requester) {
        Map<String, Object> info = new HashMap<>();
        info.put("id", source.getID());

        if(requester == null) {
            info.put("component", fwComp.getLocalSymbolInterface());
        } else {
            Component comp = requester.getOwner().getOwnerComponent();

            if(comp instanceof FrameworkComponent) {
                info.put("component", fwComp.getRemoteSymbolInterface((FrameworkComponent) comp));
            }
        }

        return info;
    }
}
