/*
 * Represents one link between two active components, holding both component view models and both
 * attachments. The constructor orients TCP/IP–MAC and MAC–PHY pairs so the upper side is "from",
 * and keeps the given order for any other pair. equals and hashCode treat a connection and its
 * reverse as the same, which lets the layer view model's set diffing match a link whichever end
 * reported it.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;

import java.util.Objects;

public class Connection {
    private final ActiveComponentViewModel from;
    private final ActiveComponentViewModel to;
    private final ComponentAttachment fromAttch;
    private final ComponentAttachment toAttch;

    public Connection(LayerViewModel layerViewModel, ComponentAttachment fromAttch, ComponentAttachment toAttch) {
        // Both lookups must give non-null view models, since getDisplayType is called on each; a
        // failure here reaches the catch in LinkLayerViewModel.
        ActiveComponentViewModel from = layerViewModel.getActiveComponentViewModel(fromAttch);
        ActiveComponentViewModel to = layerViewModel.getActiveComponentViewModel(toAttch);
        //Orient the connection so that the upper layer (TCP/IP over MAC, MAC over PHY) is the "from" side
        if(to.getDisplayType().equals("TCP/IP Library")
                && from.getDisplayType().equals("MAC Layer")) {
            this.from = to;
            this.fromAttch = toAttch;
            this.to = from;
            this.toAttch = fromAttch;
        } else if(to.getDisplayType().equals("MAC Layer")
                && from.getDisplayType().equals("PHY Layer")) {
            this.from = to;
            this.fromAttch = toAttch;
            this.to = from;
            this.toAttch = fromAttch;
        } else {
            this.from = from;
            this.fromAttch = fromAttch;
            this.to = to;
            this.toAttch = toAttch;
        }
    }

    /**
     * Plain concatenation with no separator: IDs "ab" and "c" give the same "abc" as "a" and "bc".
     */
    public String getID() {
        return from.getComponentID() + to.getComponentID();
    }

    public boolean isApplicable(String componentID) {
        return from.getComponentID().equals(componentID) || to.getComponentID().equals(componentID);
    }

    /**
     * True when attch is either end; LinkLayerViewModel uses this to collect the entries it diffs
     * for an attachment.
     */
    public boolean isApplicable(ComponentAttachment attch) {
        return fromAttch.equals(attch) || toAttch.equals(attch);
    }

    public ActiveComponentViewModel getFrom() {
        return from;
    }

    public ActiveComponentViewModel getTo() {
        return to;
    }

    public ComponentAttachment getFromAttch() {
        return fromAttch;
    }

    public ComponentAttachment getToAttch() {
        return toAttch;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Order-independent, since equals treats a reversed connection as equal
        hash = 59 * hash + (Objects.hashCode(this.from) + Objects.hashCode(this.to));
        // The same sum is used for the attachments, so swapping both pairs gives an equal hash, as
        // equals requires.
        hash = 59 * hash + (Objects.hashCode(this.fromAttch) + Objects.hashCode(this.toAttch));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Connection other = (Connection) obj;
        // Same orientation: all four fields match in place.
        if (Objects.equals(this.from, other.from) && Objects.equals(this.to, other.to) && Objects.equals(this.fromAttch, other.fromAttch) && Objects.equals(this.toAttch, other.toAttch)) {
            return true;
        }
        // Reversed orientation: components and attachments must be swapped together; swapping only
        // one pair is not equal.
        if (Objects.equals(this.from, other.to) && Objects.equals(this.to, other.from) && Objects.equals(this.fromAttch, other.toAttch) && Objects.equals(this.toAttch, other.fromAttch)) {
            return true;
        }
        return false;
    }
}
