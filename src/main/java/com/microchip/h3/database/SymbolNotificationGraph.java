/*
 * Keeps a two-way dependency graph between symbols and runs value-change callbacks along it. Each
 * symbol is keyed by its owner component's ID and its symbol ID. setSymbolDependencies records
 * what a symbol depends on in symbolDependencies and adds the symbol as a listener of each
 * dependency in symbolListeners; removeSymbolDependencies undoes both sides. symbolValueChanged
 * collects the changed symbol's direct listeners plus those whose anonymous dependencies resolve,
 * through a direct-dependency attachment, to the changed symbol, and calls each listener's
 * dependency callback. notificationStack holds the symbols whose notifications are running, so a
 * change that cycles back to one of them is refused with a warning.
 */
package com.microchip.h3.database;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.symbol.Symbol;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;

public class SymbolNotificationGraph
{
    /**
     * Used for warning and error output and for looking up components and symbols while notifying.
     */
    private ConfigurationDatabase database;
    
    /**
     * Maps a listening symbol to the records it depends on; it is the reverse of symbolListeners.
     */
    private final Map<SymbolRecord, Set<SymbolRecord>> symbolDependencies;
    /**
     * Maps a dependency record to the symbols that listen to it; an entry is removed once its set
     * becomes empty.
     */
    private final Map<SymbolRecord, Set<SymbolRecord>> symbolListeners;
    /**
     * Symbols whose notifications are in progress, innermost on top; pushed and popped once per
     * symbolValueChanged call.
     */
    private final Stack<Symbol> notificationStack;

    /**
     * Key for both maps and their sets. Ordering, equality and hash use only namespace and id, so
     * the anonymous flag never makes two records distinct.
     */
    private static class SymbolRecord implements Comparable<SymbolRecord>
    {
        public String namespace;
        public boolean anonymous;
        public String id;
      
        /**
         * Lets symbolValueChanged fill in a resolved record field by field.
         */
        public SymbolRecord()
        {
        }
        
        public SymbolRecord(Symbol sym)
        {
            namespace = sym.getComponent().getOwnerComponent().getID();
            id = sym.getID();
        }
        
        public SymbolRecord(String namespace, String id)
        {
            this.namespace = namespace;
            this.id = id;
        }
        
        @Override
        public String toString()
        {
            return namespace + "." + id;
        }

        /**
         * Sorts by namespace, then by id, so ("a","z") comes before ("b","a").
         */
        @Override
        public int compareTo(SymbolRecord o)
        {
            //first compare namespace...
            int res = namespace.compareTo(o.namespace);
            
            //if namespace is the same then compare id
            if(res != 0) {
                return res;
            }
            
            return id.compareTo(o.id);
        }        

        @Override
        public boolean equals(Object obj)
        {
            SymbolRecord rec = (SymbolRecord)obj;
            
            return namespace.equals(rec.namespace) && id.equals(rec.id);
        }

        @Override
        public int hashCode()
        {
            // Built from the same two fields that equals compares, so equal records hash alike.
            int hash = 7;
            hash = 47 * hash + Objects.hashCode(this.namespace);
            hash = 47 * hash + Objects.hashCode(this.id);
            return hash;
        }
        
        
    }
    
    public SymbolNotificationGraph(ConfigurationDatabase database)
    {
        this.database = database;
        symbolDependencies = new TreeMap<>();
        symbolListeners = new TreeMap<>();
        notificationStack = new Stack<>();
    }
    
    /**
     * Stores the parsed dependency set for the symbol, replacing any earlier set in
     * symbolDependencies. An entry can take three forms: "comp.sym" names both parts, "att:sym"
     * keeps att as an attachment ID and marks the record anonymous, and a bare "sym" takes the
     * listener's own owner ID. Example: for a symbol owned by "uart0", "clk.freq" gives clk.freq,
     * "dep:freq" gives anonymous dep.freq, and "baud" gives uart0.baud.
     */
    public void setSymbolDependencies(Symbol sym, String[] dependencies)
    {
        SymbolRecord rec = new SymbolRecord(sym);
        
        Set<SymbolRecord> set = new TreeSet<>();
        
        for(String str : dependencies) {
            
            SymbolRecord depRec;
                                    
            // A dot is checked before a colon, so a name holding both is split at the dot.
            Utils.NamespaceLookup lu = Utils.GetNamespace(str);
            
            if(lu != null) {
                depRec = new SymbolRecord(lu.namespace, lu.id);
            }
            else {
                String namespace = sym.getComponent().getOwnerComponent().getID();
                
                if(str.contains(":")) {
                    String[] tokens = str.split(":");
                    namespace = tokens[0];
                    str = tokens[1];
                    
                    depRec = new SymbolRecord(namespace, str);
                    depRec.anonymous = true;
                    // The listener is flagged anonymous too; removeSymbolDependencies matches
                    // listener entries by namespace and id only.
                    rec.anonymous = true;
                }                
                else {
                    depRec = new SymbolRecord(namespace, str);
                }
            }
            
            set.add(depRec);
                        
            // The listener set is created on first use for each dependency.
            Set<SymbolRecord> depSet = symbolListeners.get(depRec);
            
            if(depSet == null) {
                 depSet = new TreeSet<>();
                 symbolListeners.put(depRec, depSet);
            }
            
            depSet.add(rec);
        }
        symbolDependencies.put(rec, set);
    }
    
    /**
     * Removes the symbol's dependency set and takes the symbol out of the listener set of each
     * dependency, matching on namespace and id. Does nothing if no set was recorded for the
     * symbol.
     */
    public void removeSymbolDependencies(Symbol sym)
    {
        SymbolRecord rec = new SymbolRecord(sym);

        Set<SymbolRecord> set = symbolDependencies.get(rec);

        if(set == null) {
            return;
        }

        Iterator<SymbolRecord> itr = set.iterator();

        while(itr.hasNext()) {

            SymbolRecord depRec = itr.next();

            Set depSet = symbolListeners.get(depRec);

            if(depSet == null) {
                continue;
            }

            Iterator<SymbolRecord> depRecItr = depSet.iterator();

            while(depRecItr.hasNext()) {
                SymbolRecord depRecEntry = depRecItr.next();
                
                if(depRecEntry.namespace.equals(rec.namespace) && 
                   depRecEntry.id.equals(rec.id)) {
                    depRecItr.remove();
                }
            }
                        
            // Dropping empty sets keeps symbolListeners free of empty entries; a missing entry
            // reads as having no listeners.
            if(depSet.isEmpty()) {
                symbolListeners.remove(depRec);
            }
        }
        
        symbolDependencies.remove(rec);
    }
    
    /**
     * Tells every listener of the symbol that its value changed. The symbol is pushed before any
     * callback runs and popped after all of them, so callbacks that change further symbols nest
     * inside this call.
     */
    public void symbolValueChanged(Symbol sym)
    {
        
        // A callback chain that reaches a symbol already being notified stops here instead of
        // recursing.
        if(notificationStack.contains(sym)) {
            database.writeWarningMessage(
            String.format("Recursive notification detected for \"%s\".  Ignoring update notification request.", sym.getQualifiedID()));
            return;
        }
        
        notificationStack.add(sym);
        
        SymbolRecord rec = new SymbolRecord(sym);
        
        // A HashSet, so a listener found both directly and through anonymous resolution is called
        // only once.
        Set<SymbolRecord> set = new HashSet<>();
        
        if(symbolListeners.get(rec) != null) {
            set.addAll(symbolListeners.get(rec));
        }
        
        // Anonymous dependencies can't be found by key, so each is resolved now. The listener's
        // active component is looked up by its namespace, the attachment named by the dependency's
        // namespace is fetched, and the owner of its first target attachment supplies the real
        // namespace.
        for(SymbolRecord listRec : symbolDependencies.keySet()) {
            
            Set<SymbolRecord> recSet = symbolDependencies.get(listRec);
            
            for(SymbolRecord testRec : recSet) {
                
                if(testRec.anonymous) {

                   Component comp = database.getComponentManager().getActiveComponent(listRec.namespace);

                   if(comp != null && comp instanceof IAttachableComponent) {

                       IAttachableComponent iattch = (IAttachableComponent)comp;
                       
                       ComponentAttachment dep = iattch.getAttachmentByID(testRec.namespace, null);
                       
                       if(dep != null && dep instanceof ComponentDirectDependency) {
                          // An attachment with no connected target resolves to nothing and is
                          // skipped.
                          if(dep.getTargetAttachments().isEmpty()) {
                              continue;
                          }
                          
                          // Only the first target attachment is considered.
                          ComponentAttachment target = dep.getTargetAttachments().iterator().next();

                          IAttachableComponent targetComponent = target.getOwner();
                          
                          SymbolRecord resolvedRec = new SymbolRecord();                          
                          resolvedRec.id = testRec.id;
                          resolvedRec.namespace = targetComponent.getOwnerComponent().getID();
                          
                          // Example: listener uart0.baud with anonymous dep.freq, where dep is
                          // connected to a component owned by clk0, resolves to clk0.freq and is
                          // notified when clk0.freq changes.
                          if(resolvedRec.equals(rec)) {
                              set.add(listRec);
                          }
                       }
                   }
                }
            }
        }
        
        if(set != null) {
            Iterator<SymbolRecord> itr = set.iterator();

            while(itr.hasNext()) {            
                SymbolRecord depRec = itr.next();            
                Symbol depSym = database.getComponentManager().getSymbolByID(null, depRec.namespace, depRec.id);
                // A listener whose symbol can't be found is skipped.
                if(depSym == null) continue;
                
                // Each callback's exception is caught and logged, so one failing listener doesn't
                // stop the rest and the stack is still popped.
                try 
                {
                    depSym.execDepenencyCallback(sym);
                }
                catch(Exception ex) {
                    database.writeErrorMessage("Exception while executing dependency callback", ex);
                }
            }
        }
        
        notificationStack.pop();
    }
}
