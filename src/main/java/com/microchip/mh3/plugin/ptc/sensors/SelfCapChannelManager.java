/*
 * Tracks which self-capacitance channels are in use and which Y pin index each one holds, and
 * writes each pin choice to a per-channel database symbol whose ID is y_ID followed by the channel
 * number. One shared instance keeps the Channel slot array, the occupied and available counters,
 * and a map from channel ID to pin index. fnCreateChannelObject must run before acquireChannels,
 * which fills the lowest empty slot, picks a free pin and updates the counters. Reopening rebuilds
 * channels at known IDs from their saved symbol values instead of searching for pins. Releasing
 * one channel, or clearing all of them, empties the slot, drops the map entry and clears the
 * symbol.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.gui.LumpSensorPannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.pin.FeaturePinManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SelfCapChannelManager implements ChannelManager{

   /**
    * Created lazily by getInstance; fnSetInstanceToNull drops it, so the next getInstance
    * recomputes the total and the pin list from the current symbols.
    */
   private static SelfCapChannelManager instance; 
   ConfigurationDatabase dB=Database.get();
   private final int totalNumberOfChannels;
   private int occupiedNumberOfChannels=0;
   private int availableNumberOfChannels;
   /**
    * Maps channel ID to an index into sz_yvalues, in insertion order; fngetFreePin treats any
    * index stored here as taken.
    */
   LinkedHashMap<Integer,Integer> lhm_Pin_Self=new LinkedHashMap<Integer,Integer>();
   /**
    * One slot per channel ID, where null means free; the array stays null until
    * fnCreateChannelObject allocates it.
    */
   public Channel[] objChannels;
   public  String[] sz_yvalues;
   public String y_ID; 
   private SelfCapChannelManager(){
      Integer lumpRestriction=0; 
      // When a LUMP_CONFIG symbol exists, 16 channels are held back from the self-cap total, so a
      // maximum of 32 gives a total of 16.
      if(TouchDatabaseAgent.getInstance().getSymbolByID("LUMP_CONFIG")!=null){
            lumpRestriction=16; 
      }
      totalNumberOfChannels=SymbolsCollection.getInstance().fngetMax_ChannelCount_Self() - lumpRestriction;
      y_ID=SymbolsCollection.getInstance().fngetSelf_Y_ID();
      // The pin choices are read only from channel 0's symbol (y_ID + "0"), and the same list is
      // used for every channel.
      sz_yvalues=SymbolsCollection.getInstance().fngetSymbolValues_Array(y_ID+0);
   }
   
   public static SelfCapChannelManager getInstance() { 

        if (instance == null) {
          instance = new SelfCapChannelManager(); 
           
        }           

        return instance; 
    }
   public static void  fnSetInstanceToNull(){
       instance=null;
   }
   @Override
   public List<Channel> acquireChannels(int count){
      List<Channel> acquiredchannels=new ArrayList<Channel>();
      // Each pass takes the lowest empty slot, so if channel 2 of channels 0 to 4 was released,
      // the next acquire reuses ID 2.
      for(int i=0;i<count;i++)
     {
         int nChannelID= fngetFreeChannel();
        objChannels[nChannelID] = new Channel(nChannelID);
        fnSetY_PIN_Default(nChannelID);
        acquiredchannels.add(objChannels[nChannelID]);  
        fnIncrementOccupiedNumberOfChannels();
     }
     return acquiredchannels;
   }
   @Override
   public List<Channel> acquireChannels_ReOpen(int nCount,int nStartID) {
       // Rebuilds nCount consecutive channels starting at nStartID, so a count of 3 from ID 4
       // gives IDs 4, 5 and 6; each pin comes from its stored symbol.
       List<Channel> acquiredchannels=new ArrayList<Channel>();
      for (int i = 0; i < nCount; i++) {
          objChannels[nStartID] = new Channel(nStartID);
          fnSetY_PIN_ReOpen(nStartID);
          acquiredchannels.add(objChannels[nStartID]);
          fnIncrementOccupiedNumberOfChannels();
          nStartID++;
      }
      return acquiredchannels;
   }

    public String[] fnreturnYPinArray() {
        return sz_yvalues;
    }
    public void fnSetY_PIN_Default(int nChannelID){
      fnSetY_PINSymbol(nChannelID,fngetFreePin());
    }
    public void fnSetY_PIN_ReOpen(int nChannelID){
      // Records the saved symbol value only in the map; the symbol itself is not written back.
      int nIndex=fnGetY_PIN(nChannelID);
      fnUpdatePin_JavaObject(nChannelID,nIndex);
    }
    public void fnSetY_PINSymbol(int nChannelID,int nIndex){
      // If no symbol exists for this channel, neither the symbol nor the map is updated.
      KeyValueSetSymbol Y_Pin=(KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, y_ID+nChannelID);
      if(Y_Pin!=null){
         Y_Pin.setUserValue(nIndex);
         fnUpdatePin_JavaObject(nChannelID,nIndex);
      }
    }
    public int fnGetY_PIN(int nChannelID){
      return (Integer) dB.getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, y_ID+nChannelID);
    }
    
    private void fnUpdatePin_JavaObject(int nChannelID,int nIndex){
        lhm_Pin_Self.put(nChannelID,nIndex);
    }
    public LinkedHashMap<Integer,Integer> fngetYPinObject(){
        return lhm_Pin_Self;
    }
    public void fnReleseAvailablePIN(int ChannelID)
    {
      lhm_Pin_Self.remove(ChannelID);
      fnClearPinSymbol(ChannelID);
    }
   private int fngetFreePin(){
     // Returns the first pin index that FeaturePinManager does not report as occupied and that no
     // channel in lhm_Pin_Self already holds; returns -1 when no pin qualifies.
     for(int i=0;i<sz_yvalues.length;i++) {
       if(!FeaturePinManager.isPinOccupied(sz_yvalues[i])){
          boolean bIsAvailable=true;
          for(Integer obj:lhm_Pin_Self.values()){
              if(obj==i){
                bIsAvailable=false;
                break;
              }
          }
          if(bIsAvailable == true)
            {
               return i;
            }
       }
     }
    return -1;
 }
 private int fngetFreeChannel(){
        for(int i=0;i<objChannels.length;i++){
            if(objChannels[i]==null)
            {
                return i;
            }
        }
        return 0;
    }
   
   @Override
   public void fnSetChannelObjectNull(int nChannelID){
       // The node is disabled before the slot is cleared, because after nulling the Channel can no
       // longer be reached; the pin and counter are then released.
       objChannels[nChannelID].fnDisableChannel_Node();
       objChannels[nChannelID]=null;
       fnReleseAvailablePIN(nChannelID);
       fnDecrementOccupiedNumboerOfChannels();

   }

    @Override
    public int getTotalNumberOfChannels() {
        return totalNumberOfChannels;
    }

    @Override
    public int getOccupiedNumberOfChannels() {
       return occupiedNumberOfChannels;
    }

    @Override
    public int getAvailableNumberOfChannels() {
        return availableNumberOfChannels;
    }
    
   @Override
   public Channel[] fngetChannelObject(){
       return objChannels;
   }
   @Override
   public void fnSetChannelObjectNull() {

       // Resets all state at once, so the counters are set directly rather than decremented once
       // per channel.
       fnSetAllChannelObjectToNull(objChannels);
       fnClearPinObjectData();
       occupiedNumberOfChannels = 0;
       availableNumberOfChannels = totalNumberOfChannels;

   }
    @Override
    public void fnClearPinSymbol(int nChannelID)
    {
       SymbolsCollection.getInstance().fnClearUserSymbolValue(y_ID+nChannelID);
    }

    /**
     * calls should be made carefully, don't use frequently
     */
    @Override
    public void fnCreateChannelObject(){
       // The available count is reset on every call, but the array is allocated only once, so
       // channels that already exist survive repeated calls.
       availableNumberOfChannels=totalNumberOfChannels;     
       if(objChannels!=null) return;
       objChannels =new Channel[totalNumberOfChannels];
    }
   @Override
   public void fnDecrementOccupiedNumboerOfChannels() {
      occupiedNumberOfChannels--;
      // Available is recomputed from the total, so a total of 16 with 3 occupied gives 13.
      availableNumberOfChannels=totalNumberOfChannels-occupiedNumberOfChannels;

   }

   @Override
    public void fnIncrementOccupiedNumberOfChannels() {
      occupiedNumberOfChannels++;
      availableNumberOfChannels=totalNumberOfChannels-occupiedNumberOfChannels;
    }

    @Override
    public void fnAutoAssignPin() {
         //first loop will free all reserved pins, then second loop will assign any free unused pins
       //free pins first
        for(SensorPanelInterface obj:SensorsPane.lhmDev_Postion.keySet()){
            if(obj instanceof SurfaceDevicePannel||obj instanceof LumpSensorPannel)
               continue;
            Channel[] channel=obj.fngetCofniguredChannelsList();
            for(Channel objChannel:channel){
                fnReleseAvailablePIN(objChannel.fngetChannelID());
            }
        }
       //assign pins
        for(SensorPanelInterface obj:SensorsPane.lhmDev_Postion.keySet()){
            if(obj instanceof SurfaceDevicePannel||obj instanceof LumpSensorPannel)
               continue;
            // The panel's pin warning is cleared before its channels get new pins.
            obj.fnSetPinSelectionErrorStatus(false);
            Channel[] channel=obj.fngetCofniguredChannelsList();
            for(Channel objChannel:channel){
               fnSetY_PIN_Default(objChannel.fngetChannelID());
            }
        }
    }

    @Override
    public void fnClearPinObjectData() {
         // Symbols are cleared before the map, because the map's keys are needed to find them.
         for(Integer i: lhm_Pin_Self.keySet())
            fnClearPinSymbol(i);
         lhm_Pin_Self.clear();
    }
}
