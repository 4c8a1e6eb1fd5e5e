package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

/**
 * One touch channel, tied to its TOUCH_ENABLE_CH_<ID> symbol in the database.
 */
public class Channel 
{    
    private int ID;
    private boolean enable ;
    private BooleanSymbol enable_boolean;

    /**
     * The ID is used in symbol names, so it must match the database numbering.
     */
    public Channel(int nChannelID)
    {
        //Assign the provided CHANNEL ID to this Object.
        this.ID = nChannelID ;
        
        //Get Channel Enable Symbol from DB.
        enable_boolean=(BooleanSymbol)Database.get().getComponentManager().getSymbolByID( null,
                MainView.COMPONENT_ID, "TOUCH_ENABLE_CH_"+ID);
        
        //if the Enable COmponent exists.
        if(enable_boolean != null)
        {
            //Keep this channel "ENABLED" by default.
            enable_boolean.setUserValue(true);
        }
    }
    public int fngetChannelID()
    {
        return ID;
    }
    //Disables this channel.
    public void fnDisableChannel()
    {
        // Writes through the component manager by name, so it works even if the symbol was not
        // found at construction.
        Database.get().getComponentManager().setSymbolUserValue(null, MainView.COMPONENT_ID ,
                "TOUCH_ENABLE_CH_"+ID, false);
    }
}
