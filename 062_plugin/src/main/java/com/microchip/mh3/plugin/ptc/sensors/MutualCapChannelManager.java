/*
 * Allocates mutual-capacitance channels from a fixed table of 256 slots and gives each one an X/Y
 * position on a 16 by 16 grid. acquireChannels fills the lowest empty slots, creates a Channel for
 * each, and fnSetMutual_PIN writes that slot's grid position into the database's X and Y input
 * symbols. Positions are kept in lhm_Pin, keyed by channel ID, and fngetAvaialblePin scans the
 * grid for the first unused pair. fnSetChannelObjectNull frees a slot together with its position.
 * One shared instance comes from getInstance until fnSetInstanceToNull drops it, after which the
 * next getInstance builds a fresh, empty table.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Point;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MutualCapChannelManager implements ChannelManager
{
     /* Holds the instance of this singleton class */
     private static MutualCapChannelManager instance;
     /**
      * The 16 X lines and 16 Y lines give 16 × 16 = 256 grid positions, matching
      * totalNumberOfChannels.
      */
     private final int numberOfXLines;
     private final int numberOfYLines;
     private final int totalNumberOfChannels ;
     /**
      * Raised once per channel in acquireChannels and lowered in fnSetChannelObjectNull.
      */
     private int occupiedNumberOfChannels ;
     /**
      * Recomputed only at the end of acquireChannels, as total minus occupied.
      */
     private int availableNumberOfChannels ;
     ConfigurationDatabase dB =Database.get();
    
     /**
      * Maps each channel ID to its grid position; any point stored here counts as taken when
      * fngetAvaialblePin searches.
      */
     LinkedHashMap<Integer,Point> lhm_Pin= new LinkedHashMap<Integer,Point>();

     /**
      * Indexed by channel ID; a null entry marks a free slot.
      */
     Channel objChannels[];
     
     private MutualCapChannelManager()
     {
        this.numberOfXLines = 16 ;
        this.numberOfYLines = 16 ;
        this.totalNumberOfChannels = 256 ;
        this.objChannels = new Channel[totalNumberOfChannels] ;
        this.occupiedNumberOfChannels = 0;
        this.availableNumberOfChannels = totalNumberOfChannels ;
     }
     //Using singleton pattern ,as this class holds the static data and needs
    // to kept accessible across the component.
    public static MutualCapChannelManager getInstance()
    {
        if (instance == null)
        {
            instance = new MutualCapChannelManager();
        }
        return instance;
    }
    //Function to keep the instance null.
    @Override
    public void fnSetInstanceToNull()
    {
        // Objects still holding the old instance keep its tables, while the next getInstance
        // starts with empty ones.
        instance=null;
    }
    @Override
    public List<Channel>acquireChannels(int numberOfChannels)
    {
        List<Channel> acquiredchannels = new ArrayList<>() ;
        
        // Example: asking for 3 channels while slots 0 and 1 are taken yields IDs 2, 3 and 4.
        for(int i = 0;i<numberOfChannels;i++)
        {
            final int nChannelID = fngetFreeChannel();
            // A full table gives ID -1 and no further channels are acquired.
            if(nChannelID < 0)
            {
                break;
            }
            objChannels[nChannelID] = new Channel(nChannelID); 
            // Runs per ID, so a channel that already has a position in lhm_Pin gets the same X/Y
            // back.
            fnSetMutual_PIN(nChannelID);
            /* Add the new channel object to the list */
            acquiredchannels.add(objChannels[nChannelID]);
             occupiedNumberOfChannels++;
        }
        /* Available channels is total - occupied */
        availableNumberOfChannels = totalNumberOfChannels - occupiedNumberOfChannels ;
        return acquiredchannels;
    }
    //Get the Free Channel.
    private int fngetFreeChannel()
    {
        int ChannelID =-1;
        // The search starts at index 0, so the lowest freed slot is reused first.
        for(int i=0;i<objChannels.length;i++)
        {
            if(objChannels[i]==null)
            {
                ChannelID =i;
                break;
            }
        }
        return ChannelID;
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
  //To set PIN related data.
  public void fnSetMutual_PIN(int nChannelID)
  {
      KeyValueSetSymbol Pin_x = (KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID,
              "MUTL-X-INPUT_"+nChannelID);
      
      KeyValueSetSymbol Pin_y = (KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID,
              "MUTL-Y-INPUT_"+nChannelID);
      
      // If either symbol is missing, no position is reserved for this channel.
      if(Pin_x!=null&&Pin_y!=null)
      {
          Point pin = fngetFreePin(nChannelID);
          Pin_x.setUserValue(pin.x);
          Pin_y.setUserValue(pin.y);
      }
  } 
  
  //Setthe Pin that will required for attaching the channels.
  public void fnSetPinAlocatted(int nChanelID,Point point_temp)
  {
      Point point=null;
      // Updating the stored Point in place means anyone holding it sees the new coordinates.
      if(lhm_Pin.containsKey(nChanelID))
      {
         point=lhm_Pin.get(nChanelID);
      }
      else
      {
          point=new Point();
      }
        // Copies the coordinates instead of storing point_temp, so later changes to the caller's
        // point do not reach the map.
        point.x=point_temp.x;
        point.y=point_temp.y;
        lhm_Pin.put(nChanelID,point);
  }
  public void fnReleseAvailablePIN(int nChannelID)
  {
      lhm_Pin.remove(nChannelID);
  }
  //Gets the Free Pin for Mutual Tech.
  private Point fngetFreePin(int nChannelID)
  {
      if(lhm_Pin.containsKey(nChannelID))
      {
          Point point = lhm_Pin.get(nChannelID);
          return point;
      }
      else
      {
            // The position is reserved right away, so the next search skips it.
            Point point=fngetAvaialblePin(); 
            fnSetPinAlocatted(nChannelID,point);
            return  point;
      }
  }
  //Get the next available position.
  public  Point fngetAvaialblePin()
  {
      // Y is the outer loop and X the inner one. Example: with (0,0) and (1,0) taken, the result
      // is (2,0), and a row moves to y = 1 only after all 16 X positions in it are used.
      Point point =new Point(0,0);
      boolean bIsAvailable=true;
      for(int j=0;j<numberOfYLines;j++)
      {
          for(int i=0;i<numberOfXLines;i++)
          {
              // Reset for each candidate, because the previous one may have been marked taken.
              bIsAvailable=true;
              // Each candidate is checked against every stored position, so one search costs up to
              // 256 × the number of stored entries.
              for(Map.Entry<Integer, Point> obj : lhm_Pin.entrySet())
              {
                  if(obj.getValue().x==i && obj.getValue().y==j)
                  {
                      bIsAvailable=false;
                      break;
                  }
              }
              if(bIsAvailable)
              {
                point.x=i;
                point.y=j;
                break;
              }
          }
          // Ends the outer loop as soon as the inner loop has found a free position.
          if(bIsAvailable)
          {  
              break;
          }
      }
      return point;
  }
  //Get the list of pin currently attached.
  public LinkedHashMap<Integer, Point> fngetPINData()
  {
      // Returns the live map, so changes made by the caller change this manager's positions.
      return lhm_Pin;
  }
    @Override
    public int getAvailableNumberOfChannels() 
    {
      return availableNumberOfChannels ;
    }

    
    //Set each channel objects with null.
     //When we release channels.
    @Override
    public void fnSetChannelObjectNull(int nChannelID) 
    {
        // Clearing both the slot and its position lets a later acquireChannels reuse the ID and
        // the grid point.
        objChannels[nChannelID]=null;
        fnReleseAvailablePIN(nChannelID);
        occupiedNumberOfChannels--;
        
    }
    //Copies the given non-null channel objects into this manager.
    @Override
    public void fnResetChannelObjects(Channel[] obj) 
    {
        // Null entries in obj leave the existing slots untouched, and an array longer than 256
        // throws ArrayIndexOutOfBoundsException.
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
       // Returns the internal array, so writes to it change which slots count as free.
       return objChannels;
    }
    
}
