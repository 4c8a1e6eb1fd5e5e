/*
 * Holds one channel number; constructing a Channel enables that channel and node through
 * SymbolsCollection, and fnDisableChannel_Node disables them again for the same ID.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

public class Channel {

    private int ID;

    public Channel(int nChannelID) {
        this.ID = nChannelID;
        SymbolsCollection.getInstance().fnEanble_ChannelAndNode(ID);
    }

    public int fngetChannelID() {
        return this.ID;
    }

    public void fnDisableChannel_Node() {
        SymbolsCollection.getInstance().fnDisable_ChannelAndNode(ID);
    }
}
