package com.microchip.h3.database.dbinterface;

import com.microchip.utils.odm.DataNode;

/**
* Provides access methods such as load and save to implementing consolidated Data (like Schema, Project etc.)
*/
public interface IDataProvider {
   /**
    * Loads data based on provided state node
    * @param node 
    */
   public void stateLoaded(DataNode node);
   /**
    * Used to save the current state data into input state node
    * @param node 
    */
   public void saveData(DataNode node);
}
