/*
 * Wraps one component attachment as the state its marker shape binds to: a cardinality fixed at
 * construction, a visibility flag, a connected flag and an observable list of CSS style classes. A
 * listener on the connected flag swaps the mandatory or optional class for the connected class and
 * back, so any view mirroring the list restyles itself. A view hands in a callback through
 * setBindLineStart, and bindLineStart forwards to it.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectAttachment;
import com.microchip.h3.database.component.attachment.ComponentGenericAttachment;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;

import java.util.function.BiConsumer;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class AttachmentViewModel {

    private final ComponentAttachment componentAttachment;
    private final Cardinality cardinality;
    private final BooleanProperty visibleProperty = new SimpleBooleanProperty(true);
    private final BooleanProperty connectedProperty = new SimpleBooleanProperty(false);
    private final ObservableList<String> styleClass = FXCollections.observableArrayList();
    private final String defaultStyleClass;
    private final String connectedStyleClass = "attachment-connected";
    /**
     * Stays null until a view registers it; calling bindLineStart before that throws
     * NullPointerException.
     */
    private BiConsumer<DoubleProperty, DoubleProperty> bindLineStart;

    public AttachmentViewModel(ComponentAttachment componentAttachment) {
        this.componentAttachment = componentAttachment;
        this.cardinality = findCardinality(componentAttachment);
        styleClass.add("attachment");
        // Chosen once from isRequired; this class returns whenever the attachment is not
        // connected.
        defaultStyleClass = componentAttachment.isRequired() ? "attachment-mandatory" : "attachment-optional";
        styleClass.add(defaultStyleClass);
        // The contains checks keep each class in the list at most once.
        connectedProperty.addListener((ov, oldValue, newValue) -> {
            if(newValue) {
                //connected
                styleClass.remove(defaultStyleClass);
                if(!styleClass.contains(connectedStyleClass)) {
                    styleClass.add(connectedStyleClass);
                }
            } else {
                //not connected
                styleClass.remove(connectedStyleClass);
                if(!styleClass.contains(defaultStyleClass)) {
                    styleClass.add(defaultStyleClass);
                }
            }
        });
        // Runs after the listener is attached, so an attachment that is already connected gets the
        // connected class at once; a false result changes nothing because the flag starts false.
        refreshConnected();
    }

    public void setBindLineStart(BiConsumer<DoubleProperty, DoubleProperty> bindLineStart) {
        this.bindLineStart = bindLineStart;
    }

    public void bindLineStart(DoubleProperty xProperty, DoubleProperty yProperty) {
        bindLineStart.accept(xProperty, yProperty);
    }

    public boolean isVisible() {
        return this.visibleProperty.get();
    }

    /**
     * Hides only attachments that cannot connect to the given source; compatible ones keep their
     * current visibility.
     */
    public void hide(ComponentAttachment sourceAttachment) {
        if(!getAttachment().canConnectTo(sourceAttachment)) {
            visibleProperty.set(false);
        }
    }

    public void show() {
        visibleProperty.set(true);
    }

    public ReadOnlyBooleanProperty visibleProperty() {
        return visibleProperty;
    }

    /**
     * The flag does not follow the database attachment on its own, so callers must invoke this
     * after a change to update styling.
     */
    public void refreshConnected() {
        connectedProperty.set(componentAttachment.isConnected());
    }

    public boolean isConnected() {
        return connectedProperty.get();
    }

    public ReadOnlyBooleanProperty connectedProperty() {
        return connectedProperty;
    }

    public ObservableList<String> styleClassProperty() {
        return styleClass;
    }

    public Cardinality getCardinality() {
        return cardinality;
    }

    /**
     * Direct and generic types are checked first; multi-capability, multi-dependency and any
     * unmatched type all give MULTIPLE.
     */
    public final Cardinality findCardinality(ComponentAttachment componentAttachment) {
        if(componentAttachment instanceof ComponentDirectAttachment) {
            return Cardinality.DIRECT;
        }
        if(componentAttachment instanceof ComponentGenericAttachment) {
            return Cardinality.GENERIC;
        }
        if(componentAttachment instanceof ComponentMultiCapability || componentAttachment instanceof ComponentMultiDependency) {
            return Cardinality.MULTIPLE;
        }
        return Cardinality.MULTIPLE;
    }

    public ComponentAttachment getAttachment() {
        return componentAttachment;
    }

    public enum Cardinality {
        DIRECT, GENERIC, MULTIPLE;
    }
}
