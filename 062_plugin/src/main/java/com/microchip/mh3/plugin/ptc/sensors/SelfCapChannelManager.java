package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks up to 32 self channels and the single Y pin given to each.
 */
public final class SelfCapChannelManager implements ChannelManager
{
     /* Holds the instance of this singleton class */
     private static SelfCapChannelManager instance;
    
     private final int numberOfYLines;
     private final int totalNumberOfChannels ;
     private int occupiedNumberOfChannels ;
     private int availableNumberOfChannels ;
     ConfigurationDatabase dB =Database.get();

     /**
      * Index is a pin; 1 means taken, null means free.
      */
     Integer[] nPinsTotatal;
     public Channel objChannels[];
     
     private SelfCapChannelManager()
     {
        this.numberOfYLines = 0 ;
        this.totalNumberOfChannels = 32 ;
        this.nPinsTotatal=new  Integer[totalNumberOfChannels];
        this.objChannels = new Channel[totalNumberOfChannels] ;        
        this.occupiedNumberOfChannels = 0;
        // Starts at 0, not 32, until the first acquire recomputes it.
        this.availableNumberOfChannels = 0 ;
     }
     //Using singleton pattern ,as this class holds the static data and needs
    // to kept accessible across the component.
    public static SelfCapChannelManager getInstance()
    {
        if (instance == null)
        {
            instance = new SelfCapChannelManager();
        }
        return instance;
    }
    //Function to keep the instance null.
    @Override
    public void fnSetInstanceToNull()
    {
        instance=null;
    }

    @Override
    public List<Channel> acquireChannels(int numberOfChannels) 
    { 
        List<Channel> acquiredchannels = new ArrayList<>() ;
        
        for(int i = 0;i<numberOfChannels;i++)
        {
            final int nChannelID = fngetFreeChannel(); 
            // A full table gives ID -1 and no further channels are acquired.
            if(nChannelID < 0)
            {
                break;
            }
            objChannels[nChannelID] = new Channel(nChannelID);
             
            fnSetY_PIN(nChannelID);
            /* Add the new channel object to the list */
            acquiredchannels.add(objChannels[nChannelID]);
             occupiedNumberOfChannels++;
        }
        
        /* Available channels is total - occupied */
        availableNumberOfChannels = totalNumberOfChannels - occupiedNumberOfChannels ;
        return acquiredchannels;
    }
    //To set PIN related data.
  public void fnSetY_PIN(int nChannelID)
  { 
      KeyValueSetSymbol Y_Pin = (KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID,"SELFCAP-INPUT_"+nChannelID  );
      if(Y_Pin!=null)
      {    
          // A value of -1 is written when all 32 pins are taken.
          Y_Pin.setUserValue(fngetFreePin(nChannelID));
      }
  }
//Setthe Pin that will required for attaching the channels.
  private void fnSetPinAlocatted(int nID)
  {
        // Marks the pin index as used.
        nPinsTotatal[nID]=1;
  }
  public  void fnReleseAvailablePIN(int ChannelID)
  {
     //Get PIN On chnannel ID.
      int nYPIn=(Integer)Database.get().getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, "SELFCAP-INPUT_"+ChannelID);
      nPinsTotatal[nYPIn]=null;
  }
  //Gets the Free Pin for Self Tech.
  private int fngetFreePin(int x)
  {
      //if PIN is attached return the pin.
      if((nPinsTotatal[x]!=null)&&(nPinsTotatal[x]==1))
      {
          return x;
      }
      //Lets find Pin to Attach the Channel.
      else
      {
          // First free pin wins; pins 0 to 31 are handed out in order.
          for(int i=0;i<nPinsTotatal.length;i++)
          {
              if(nPinsTotatal[i]==null)
              {
                  nPinsTotatal[i]=1;
                  return i;
              }
          }
          return -1;
      }
      
  }
    //Get the Free Channel.
    private int fngetFreeChannel()
    {
        int ChannelID =-1;
        for(int i=0;i<objChannels.length;i++)
        {
            if(objChannels[i]==null)
            {
                ChannelID=i;
                break;
            }
        }
        return ChannelID;
    }

    @Override
    public void fnSetChannelObjectNull(int nChannelID) 
    {
          objChannels[nChannelID]=null;
          // The pin is read from the database before release, so the symbol must still hold the
          // assigned pin.
          fnReleseAvailablePIN(nChannelID);
          occupiedNumberOfChannels--;
    }

    @Override
    public boolean releaseChannels(Sensor sensor) 
    {
        return false;
    }

    @Override
    public int getTotalNumberOfChannels() 
    {
        return totalNumberOfChannels;
    }

    @Override
    public int getOccupiedNumberOfChannels()
    {
        return occupiedNumberOfChannels;
    }

    @Override
    public int getAvailableNumberOfChannels()
    {
       return availableNumberOfChannels;
    }

    @Override
    public void fnResetChannelObjects(Channel[] obj)
    {
        // Null entries keep existing slots; obj longer than 32 throws.
        for(int i=0;i<obj.length;i++)
        {
            if(obj[i]!=null)
            {
                objChannels[i]=obj[i];
            }
        }
    }

    @Override
    public Channel[] fngetChannelObject() 
    {
        return objChannels;
    }
      
}
