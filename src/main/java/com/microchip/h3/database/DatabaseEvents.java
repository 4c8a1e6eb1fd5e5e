/*
 * Declares the database's event types as static nested classes that listeners receive. Component
 * events and symbol events get their type string from two abstract bases, and most subclasses also
 * return their simple class name as their ID. Each event carries its subject in public fields,
 * such as a component, a symbol, an attachment or a list of ids, and builds a short message from
 * it. Log events and the help-id event extend Event directly. One event can be vetoed, and two
 * report themselves as unique.
 */
package com.microchip.h3.database;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.utils.event.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseEvents
{
    private ConfigurationDatabase database;

    /**
     * Package-private, so only classes in this package can create the holder, passing in the
     * database it belongs to.
     */
    DatabaseEvents(ConfigurationDatabase db)
    {
        database = db;
    }

    /**
     * Base for all component events: getType gives the concrete subclass's simple name, so a
     * subclass such as ComponentAddedEvent has the type "ComponentAddedEvent" without overriding
     * anything.
     */
    public abstract static class ComponentEvent extends Event
    {
        @Override
        public String getType()
        {
            // getClass() is resolved at run time, so this gives the subclass name and not
            // "ComponentEvent".
            return this.getClass().getSimpleName();
        }
    }

    //an event fired when a new component is added to the database
    public static class ComponentAddedEvent extends ComponentEvent
    {
        /**
         * Public and mutable; listeners read the added component straight from this field.
         */
        public Component component;

        public ComponentAddedEvent(Component component)
        {
            this.component = component;
        }

        @Override
        public String getID() {
            // The ID is the same string as the type from ComponentEvent, the simple class name.
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            // The message is just the subject component's id, which is enough to tell one event of
            // this kind from another.
            return component.getID();
        }
    }

    //an event fired when a component is just activated
    public static class ComponentActivatedEvent extends ComponentEvent
    {
        public Component component;

        public ComponentActivatedEvent(Component component)
        {
            this.component = component;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return component.getID();
        }
    }

    /**
     * Carries no data: listeners can tell it apart only by its class, type and ID.
     */
    public static class PluginActivatedEvent extends ComponentEvent
    {
        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }

    /**
     * Carries a list of components; the no-argument constructor starts it empty so the creator can
     * fill the public list afterwards.
     */
    public static class ComponentAutoActivationEvent extends ComponentEvent
    {
        public List<Component> components;

        public ComponentAutoActivationEvent()
        {
            components = new ArrayList<>();
        }

        public ComponentAutoActivationEvent(List<Component> components)
        {
            // Copies the list, so later changes to the caller's list do not change what listeners
            // see.
            this.components = new ArrayList<>(components);
        }

        @Override
        public String getMessage() {
            // The message is left empty because the content is the component list, not a single
            // id.
            return "";
        }
    }

    public static class ComponentAutoConnectEvent extends ComponentEvent
    {   
        /**
         * Plain record of one connection, given as id strings: which attachment of the source
         * component links to which attachment of the target component.
         */
        public static class ComponentAutoConnection
        {
            public String  sourceComponentID;
            public String  sourceAttachmentID;
            public String  targetComponentID;
            public String  targetAttachmentID;
        }
        
        /**
         * Filled either through the copying constructor or by adding to the empty list after the
         * no-argument constructor.
         */
        public List<ComponentAutoConnection> connections;

        public ComponentAutoConnectEvent()
        {
            connections = new ArrayList<>();
        }

        public ComponentAutoConnectEvent(List<ComponentAutoConnection> auto)
        {
            connections = new ArrayList<>( auto );
        }


        @Override
        public String getMessage() {
            return "";
        }
    }
    
    public static class ComponentAutoDisconnectEvent extends ComponentEvent
    {   
        /**
         * Pairs a component id with the id of a dependency, as plain strings.
         */
        public static class ComponentAutoDisconnection
        {
            public String  componentID;
            public String  dependencyID;
        }
        
        public List<ComponentAutoDisconnection> disconnections;

        public ComponentAutoDisconnectEvent()
        {
            disconnections = new ArrayList<>();
        }

        public ComponentAutoDisconnectEvent(List<ComponentAutoDisconnection> auto)
        {
            // Copies the given list, as the connect event does, so the caller's list can change
            // without changing the event.
            disconnections = new ArrayList<>( auto );
        }


        @Override
        public String getMessage() {
            return "";
        }
    }
    
    //an event fired when a component is deactivated
    public static class ComponentDeactivatedEvent extends ComponentEvent
    {
        /**
         * Unlike ComponentDeactivatingEvent, this class does not override getID; only its message
         * is defined here.
         */
        public Component component;

        public ComponentDeactivatedEvent(Component component)
        {
            this.component = component;
        }

        @Override
        public String getMessage() {
            return component.getID();
        }
    }

    public static class ComponentDeactivatingEvent extends ComponentEvent
    {
        public Component component;

        public ComponentDeactivatingEvent(Component component)
        {
            this.component = component;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return component.getID();
        }
    }


    //An event fired when a component becomes the active component from the
    //user's perspective (either from a UI list or placed attention to in the
    //configuration graph.
    public static class ComponentSelectedEvent extends  ComponentEvent
    {
        /**
         * The component now in focus; its id becomes the message.
         */
        public Component component;

        public ComponentSelectedEvent(Component component)
        {
            this.component = component;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return component.getID();
        }
    }

    //An event fired when a component isn't longer the active component from the
    //user's perspective.
    public static class ComponentDeselectedEvent extends  ComponentEvent
    {
        public Component component;

        public ComponentDeselectedEvent(Component component)
        {
            this.component = component;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return component.getID();
        }
    }

    //an event fired when a component attachment changes state
    public static class ComponentAttachmentStateChanged extends ComponentEvent
    {
        /**
         * The attachment whose state changed; its owner chain supplies the first field of the
         * message.
         */
        public ComponentAttachment attch;

        public ComponentAttachmentStateChanged(ComponentAttachment attch)
        {
            this.attch = attch;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        /**
         * Builds "[owner:id:type]": the first field comes from the attachment's owner, then the
         * owner's owning component, so both must be set when the message is read.
         */
        @Override
        public String getMessage() {
            //[owner component:attachment id:attachment type]
            return String.format("[%s:%s:%s]", attch.getOwner().getOwnerComponent().getID(), attch.getID(), attch.getType());
        }
    }

    //an event fired when a component changes owner
    public static class ComponentOwnerChangedEvent extends ComponentEvent
    {
        public Component component;
        /**
         * The component's previous owner, kept so listeners can compare it with the current one;
         * it is not part of the message.
         */
        public Component oldOwner;

        public ComponentOwnerChangedEvent(Component component, Component oldOwner)
        {
            this.component = component;
            this.oldOwner = oldOwner;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return component.getID();
        }
    }


    //an event fired when the components that would be deactivated by
    //another, is about to fire this could be vetoed if a listener
    //decides that the components cannot be deactivated at this time
    public static class ComponentsAboutToDeactivateEvent extends ComponentEvent
    {
        /**
         * A read-only view of the components that would be deactivated.
         */
        public List<Component> components;
        /**
         * Starts false in the constructor; veto() only ever sets it to true, so one listener's
         * veto stays in place for the rest of the dispatch.
         */
        private boolean veto;

        public ComponentsAboutToDeactivateEvent(List<Component> comps)
        {
            // unmodifiableList wraps the list without copying it, so listeners cannot add or
            // remove entries, but changes the creator makes to comps still show through.
            components = Collections.unmodifiableList(comps);
            veto = false;
        }

        @Override
        public void veto() {
            veto = true;
        }

        /**
         * Whoever fires the event checks this after dispatch to learn whether any listener
         * objected.
         */
        @Override
        public boolean isVetoed() {
            return veto;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            // Joins the ids in list order: for components "a" and "b" the builder holds "[a,b,"
            // before the last step.
            StringBuilder str = new StringBuilder();
            str.append("[");
            for(Component component: components)
            {
                str.append(component.getID()).append(",");
            }
            // Overwrites the trailing comma with the closing bracket, turning "[a,b," into
            // "[a,b]".
            str.setCharAt(str.length()-1, ']');
            return str.toString();
        }
    }

    /**
     * A marker event with no fields: the class alone says that the global component state was
     * reset.
     */
    public static class ComponentGlobalStateResetEvent extends ComponentEvent
    {
        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }

    public static class ComponentGlobalStateLoadedEvent extends ComponentEvent
    {

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }

    public static class ComponentStateChangedEvent extends ComponentEvent
    {
        public Component component;

        public ComponentStateChangedEvent(Component component)
        {
            this.component = component;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return component.getID();
        }
    }

    public static class ActiveGroupChangedEvent extends ComponentEvent
    {
        /**
         * There is no constructor, so the creator sets both public fields after construction; the
         * message reads "oldId->newId".
         */
        public GroupComponent oldGroup;
        public GroupComponent newGroup;

        @Override
        public String getMessage() {
            return oldGroup.getID() + "->" + newGroup.getID();
        }
    }

    /**
     * Plays the same role for symbol events that ComponentEvent plays for component events: the
     * type is the concrete subclass's simple name.
     */
    public static abstract class SymbolEvent extends Event {
        @Override
        public String getType()
        {
            return this.getClass().getSimpleName();
        }
    }

    public static class SymbolValueChangedEvent extends SymbolEvent
    {
        public Symbol sym;

        public SymbolValueChangedEvent(Symbol sym)
        {
            this.sym = sym;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            // Formats "ownerComponentId:symbolId", reaching the owner through the symbol's
            // component, so the message names the symbol within its component.
            return String.format("%s:%s", sym.getComponent().getOwnerComponent().getID(), sym.getID());
        }

    }

    public static class SymbolStateChangedEvent extends SymbolEvent
    {
        public Symbol sym;

        public SymbolStateChangedEvent(Symbol sym)
        {
            this.sym = sym;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return String.format("%s:%s", sym.getComponent().getOwnerComponent().getID(), sym.getID());
        }
    }

    public static class SymbolVisualChangedEvent extends SymbolEvent
    {
        public Symbol sym;

        public SymbolVisualChangedEvent(Symbol sym)
        {
            this.sym = sym;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public String getMessage() {
            return String.format("%s:%s", sym.getComponent().getOwnerComponent().getID(), sym.getID());
        }

        /**
         * Returns true here and in RefreshUIEvent; no other event in this holder overrides
         * isUnique.
         */
        @Override
        public boolean isUnique() { return true; }

    }

    /**
     * Extends SymbolEvent but carries no symbol; only its class, ID and uniqueness identify it.
     */
    public static class RefreshUIEvent extends SymbolEvent
    {
        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }

        @Override
        public boolean isUnique()   {   return true; }
    }

    /**
     * An event to mark the database as dirty.
     */
    public static class DirtyEvent extends ComponentEvent
    {
        /**
         * Another field-less marker event; its class alone signals that the database changed.
         */
        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }


    //fires when information is to be logged
    public static class LogInfoEvent extends Event
    {
        /**
         * The log events extend Event directly rather than ComponentEvent or SymbolEvent, so the
         * type getter defined in those bases does not apply to them.
         */
        public String msg;
        public LogInfoEvent(String msg)
        {
            this.msg = msg;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }

    //fires when debug information is to be logged
    public static class LogDebugEvent extends Event
    {
        public String msg;
        /**
         * Stored exactly as given by the caller; this class does not read the flag itself.
         */
        public boolean all;

        public LogDebugEvent(String msg, boolean all)
        {
            this.msg = msg;
            this.all = all;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }

    //Fires when a warning needs to be logged
    public static class LogWarningEvent extends Event
    {
        public String msg;
        public LogWarningEvent(String msg)
        {
            this.msg = msg;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }

    //fires when an error needs to be logged; the optional exception is passed along with the message
    public static class LogErrorEvent extends Event
    {
        public String msg;
        public Exception ex;

        public LogErrorEvent(String msg, Exception ex)
        {
            this.msg = msg;
            this.ex = ex;
        }

        @Override
        public String getID() {
            return this.getClass().getSimpleName();
        }
    }
    
    /**
     * Carries only the new help id and, unlike the log events, does not override getID.
     */
    public static class DefaultHelpIDChanged extends Event
    {
        public String id;
        public DefaultHelpIDChanged(String id)
        {
            this.id = id;
        }
    }
}
