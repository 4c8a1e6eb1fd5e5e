package com.microchip.h3.database.component;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.Utils;
import com.microchip.mcc.core.module.AModule;
import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

//=================================================================================================
public abstract class Component implements Comparable<Component> {

    /**
     * Contains user data for this component.
     */
    protected static class UserData {

        public String id;
        public Object value;
        public boolean persistent;
        
    }
    
    //=============================================================================================
    private ConfigurationDatabase database;
    
    /**
     * The ID is the sole basis of equals and hashCode, and it orders components
     * case-insensitively.
     */
    private final String id;
    private String displayName;
    private String displayType;
    private String description;
    public AModule mccModule;
    
    protected final Map<String, UserData> userData;    // UserData
        
    //=============================================================================================
    IContainerComponent parent;
    boolean locked;

    //=============================================================================================
    // Methods
    //=============================================================================================
    //---------------------------------------------------------------------------------------------
    public Component(ConfigurationDatabase db, String id) {

        this.database = db;

        this.id = id;

        this.displayName = id;

        // A TreeMap keeps user-data keys sorted; saveState also sorts them explicitly.
        this.userData = new TreeMap<>();
        
        locked = false;
        
    }
    
    //---------------------------------------------------------------------------------------------
    public Component(ConfigurationDatabase db, String id, String displayName) {

        this.database = db;
        this.id = id;
        this.displayName = displayName;
        this.userData = new TreeMap<>();
        locked = false;

    }

    //---------------------------------------------------------------------------------------------
    /**
     * Destroy this component. Clears its user data.
     */
    public void destroy() {
                
        userData.clear();
    }
  
    //---------------------------------------------------------------------------------------------
    public IContainerComponent getParent() {
        return this.parent;
    }
    
    //---------------------------------------------------------------------------------------------
    public GroupComponent getGroup() {
   
        if (this.parent == null) {
            return null;
        }

        // Walk up the container chain until a group is found
        IContainerComponent cont = this.parent;
        // Stops at the nearest GroupComponent ancestor; returns null when the chain ends without
        // one.
        while (cont != null && !(cont instanceof GroupComponent)) {
            cont = cont.getParentContainer();
        }

        return (GroupComponent)cont;
    }
        
    //---------------------------------------------------------------------------------------------
    public boolean isRemovable() {
        
        if (this.parent == null) {
            return true;
        }
        return this.parent.isChildRemovable(this);
    }
    
    public ConfigurationDatabase getDatabase() {
        return this.database;
    }

    //---------------------------------------------------------------------------------------------
    public boolean getLocked() {
        return this.locked;
    }
        
    //---------------------------------------------------------------------------------------------
    public String getID() {
        return this.id;
    }

    //---------------------------------------------------------------------------------------------
    public String getDisplayName() {
        return displayName;
    }

    //---------------------------------------------------------------------------------------------
    public void setDisplayName(String displayName) {
        
        this.displayName = displayName;        
        // Each change raises a state event and a UI refresh, and marks the database as dirty;
        // setDescription does none of these.
        getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        getDatabase().raiseUIRefreshEvent();
        getDatabase().setDirty(true);
    }

    //---------------------------------------------------------------------------------------------
    public String getDisplayType() {
        return displayType;
    }

    //---------------------------------------------------------------------------------------------
    public void setDisplayType(String type) {
        
        this.displayType = type;
        
        getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        getDatabase().raiseUIRefreshEvent();
        getDatabase().setDirty(true);
    }
    
    //---------------------------------------------------------------------------------------------
    public String getDescription() {
        return description;
    }

    //---------------------------------------------------------------------------------------------
    public void setDescription(String desc) {
        this.description = Utils.formatDescription(desc);
    }
     
    //---------------------------------------------------------------------------------------------
    /**
     * Retrieve the user data for a given ID. Returns null if no object was stored for the given ID.
     * @param id
     * @return
     */
    public Object getUserData(String id) {
        
        if (!userData.containsKey(id)) {
            return null;
        }
        return userData.get(id).value;
    }

    //---------------------------------------------------------------------------------------------
    /**
     * Store user data under a given ID.
     * @param id
     * @param value
     * @param persistent Set to true if the data should be persistent in the database.
     */
    public void setUserData(String id, Object value, boolean persistent) {
        
        UserData data = userData.get(id);

        // The existing entry is reused, so an update keeps its map position and changes the
        // persistent flag.
        if (!userData.containsKey(id)) {
            data = new UserData();
            data.id = id;
            userData.put(id, data);
        }

        data.value = value;
        data.persistent = persistent;
    }
    
    //---------------------------------------------------------------------------------------------
    /**
     * Clears the user data under a given ID.
     * @param id
     */
    public void clearUserData(String id) {
        
        userData.remove(id);
    }
        
    //---------------------------------------------------------------------------------------------
    /**
     * Returns true if this component can be deactivated.
     * @return
     */
    public boolean isDeactivatable() {
        return true;
    }
    
    //---------------------------------------------------------------------------------------------
    /**
     * Called when this component is added to the database or loaded from a file and is being activated.
     * @throws Exception Throw an exception with an appropriate message in case of failure.
     */
    public void activate() throws Exception{
        
    }

    //---------------------------------------------------------------------------------------------
    /**
     * Component has been activated and sub/related components were connected and activated
     */
    public void activated() {
        
    }
    
    //---------------------------------------------------------------------------------------------
    /**
     * Called when this component is being deactivated. The default implementation does nothing.
     */
    public void deactivating() {
        
    }
    
    //---------------------------------------------------------------------------------------------
    /**
     * Called when this component is being deactivated. The default implementation destroys it.
     */
    public void deactivate() {
        
        // The default deactivation clears user data, so overrides that still need that data must
        // read it before calling super.
        destroy();
    }
    
    //---------------------------------------------------------------------------------------------    
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof Component)) {
            return false;
        }
        Component comp = (Component) obj;

        // Equality is case-sensitive, while compareTo ignores case: "Adc" and "ADC" compare as 0
        // but are not equal.
        return id.equals(comp.id);
    }
    
    //---------------------------------------------------------------------------------------------    
    @Override
    public int hashCode() {
        
        int hash = 7;
        // Consistent with equals, since both depend only on the ID.
        hash = 79 * hash + Objects.hashCode(this.id);
        return hash;
    }
    
    //---------------------------------------------------------------------------------------------
    @Override
    public int compareTo(Component comp) {
        return this.id.toLowerCase().compareTo(comp.id.toLowerCase());
    }
    
    //=============================================================================================
    // Persistence
    //=============================================================================================
    //---------------------------------------------------------------------------------------------
    public abstract DataNode createDataNode(DataNode parentNode);
    
    //---------------------------------------------------------------------------------------------
    public void saveState(DataNode componentNode) throws Exception {
        
        componentNode.setAttribute("id", id);
               
        if (this instanceof IAttachableComponent) {
            
            IAttachableComponent comp = (IAttachableComponent)this;
            
            comp.saveAttachmentState(componentNode);
        }
               
        if (!userData.isEmpty()) {

            DataNode userDataNode = new DataNode("UserData");

            List<String> userDataList = new ArrayList<>(userData.keySet());

            Collections.sort(userDataList);

            for (String key : userDataList) {
                
                UserData data = userData.get(key);
                
                if (!data.persistent) {
                    continue;
                }
                
                DataNode userDataNodeEntry = userDataNode.addChild("Value");

                userDataNodeEntry.setAttribute("id", data.id);
                // A persistent entry with a null value throws here.
                userDataNodeEntry.setAttribute("value", data.value.toString());

                // Only Integer values are tagged with a type; loadState restores only tagged
                // entries, so other persistent values are written but dropped on reload.
                if (data.value instanceof Integer) {
                    userDataNodeEntry.setAttribute("type", "Integer");
                }
            }
            
            // When no entry is persistent, no empty UserData node is written.
            if (userDataNode.getChildCount() > 0) {
                componentNode.addChild(userDataNode);
            }
        }
        
    }
    
    //---------------------------------------------------------------------------------------------
    /**
     * Loads the state of this from a given XML tag. The default implementation loads the
     * common elements of this class. Sub-classes must override this method and call the super class
     * first.
     * @param componentNode The xml tag which should be used to load the state of this object.
     * @param result If an error occured, additional information will be returned in here
     * @return Returns true if the state was loaded. Otherwise, the error information is available
     * in result.
     * @throws Exception Throw an exception with an appropriate message in case of failure.
     */
    public boolean loadState(DataNode componentNode, Map<String,Object> result) throws Exception {
                
        // Existing user data, including non-persistent entries, is discarded before loading.
        userData.clear();
        
        DataNode userDataNode = componentNode.getFirstChildByName("UserData");
                
        if (userDataNode != null) {

            for (DataNode userDataValue : userDataNode.getChildrenByName("Value")) {
                
                String id = userDataValue.getAttribute("id");
                String type = userDataValue.getAttribute("type");
                String value = userDataValue.getAttribute("value");
                                
                // An entry without a type attribute reads as an empty string and is skipped.
                if (type.equals("Integer")) {

                    setUserData(id, Integer.valueOf(value), true);
                }
            }
        }

        return true;
    }
    
}
