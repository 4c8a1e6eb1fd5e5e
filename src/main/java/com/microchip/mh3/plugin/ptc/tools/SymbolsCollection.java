/*
 * A singleton that reads and writes the touch component's configuration symbols. Most per-sensor
 * symbol IDs are built by appending a channel, key or scroller number to a fixed prefix, for
 * example "TOUCH_ENABLE_CH_" + 4. It enables and disables channels, sliders/wheels and the surface
 * device, and it compacts channels after a deletion. To compact, it copies each moved channel's
 * parameters and pins to a lower slot, then hands consecutive slots to the sensor panels in
 * SensorsPane order. It also keeps a pool of free AKS group indexes, moves mutual-cap slider pins
 * onto one Y line, and shows one popup at a time.
 */
package com.microchip.mh3.plugin.ptc.tools;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.MenuSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.LumpSensorPannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SliderDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.WheelerDevicePannel;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * Every symbol access goes through dB with a null first argument and MainView.COMPONENT_ID, so all
 * IDs used here belong to that component.
 */
public class SymbolsCollection 
{
	/**
	 * Created on the first getInstance call. fnClearObjects sets it back to null so the next
	 * getInstance builds a fresh object.
	 */
	private static SymbolsCollection symbolCollection_instance =null;
	public ConfigurationDatabase dB =null;
	/**
	 * Holds the popup shown by fnGetPopup. fnHidePopUps hides it and nulls it, so this object
	 * tracks at most one popup.
	 */
	Popup pop_sensor_input;
	PopupFactory popupFactory = new PopupFactory();
	/**
	 * Pool of unassigned AKS indexes. fnUpdateAKSIDs fills it when it is empty, assignments take
	 * from the head, and fnRemoveAssignedAKSID returns an index and re-sorts the list.
	 */
	public List<Integer> array_AKS_IDs = new LinkedList<Integer>();
	private String szDeviceName;
	
	/**
	 * The first call runs the constructor, which reads the database, the device label and the
	 * parameter symbols, so the database must already hold the component and the "core" menu
	 * symbol.
	 */
	public static SymbolsCollection getInstance()
	{
		if(symbolCollection_instance==null)
		{
			symbolCollection_instance= new SymbolsCollection();
		}
		return symbolCollection_instance;
	}
	
	private SymbolsCollection()
	{
		dB =Database.get();
		szDeviceName =fngetDeviceLabelName();
		initializeSensorParameters();
	}
	
	/**
	 * Keeps only the parameter prefixes whose index-0 symbol exists in the component. For example,
	 * if "DEF_NOD_GAIN_ANA0" is not found, that prefix is dropped, so per-channel copy and clear
	 * loops never look up IDs the device lacks.
	 */
	private void initializeSensorParameters() 
	{
		String[] sensor_parameters = { "DEF_DIGI_FILT_OVERSAMPLING", "DEF_DIGI_FILT_GAIN", "DEF_NOD_GAIN_ANA",
				"DEF_NOD_SERIES_RESISTOR", "DEF_TOUCH_CHARGE_SHARE_DELAY", 
				"DEF_NOD_PTC_PRESCALER",
				"DEF_SENSOR_DET_THRESHOLD","DEF_SENSOR_HYST", "DEF_NOD_AKS","DSPLUS_TIMER_PIN","DSPLUS_TIMER_PINMUX"};
		
		List<String> parameters= new ArrayList<>();
		for(String symbol:sensor_parameters)
		{
			if(dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, symbol+"0")!=null)
			{
				parameters.add(symbol);
				continue;
			}
		}
		sensor_parameters_symbol=parameters.toArray(new String[0]);
	}

	/**
	 * Java runs field initializers before the constructor body, so this empty array is in place
	 * first and is then replaced by initializeSensorParameters.
	 */
	private String[] sensor_parameters_symbol={};
	
	/**
	 * Nulls the shared tables and the singleton reference. This object must not be used
	 * afterwards, because its AKS and parameter lookups would dereference null. Callers get a new
	 * object from getInstance.
	 */
	public void fnClearObjects()
	{
		array_AKS_IDs.clear();
		array_AKS_IDs=null;
		sensor_parameters_symbol=null;
		slider_wheel_Symbols_table=null;
		symbolCollection_instance=null;
	}

	/**
	 * Returns only the ID prefix. Callers append a channel number, for example "MUTL-X-INPUT_" +
	 * 3.
	 */
	public String fngetMutual_X_ID()
	{
		return sz_mutual_x_pin;
	}
	public String fngetMutual_Y_ID()
	{
		return sz_mutual_y_pin ;
	}
	public String fngetSelf_Y_ID()
	{
		return sz_self_y_pin;
	}
	
	
	
	//Scroller Symbol IDs
	private final String sz_AKS ="DEF_NOD_AKS" ;
	
	/**
	 * Per-scroller prefixes: the scroller number is appended for type, channel count and first
	 * channel index.
	 */
	private final String sz_scroller_wheel_type ="DEF_SCR_TYPE" ;
	private final String sz_scroller_wheel_channel_size ="TOUCH_SCR_SIZE" ;
	private final String sz_scroller_wheel_channel_start_id="TOUCH_SCR_START_KEY";
	
	/**
	 * Per-scroller parameter prefixes that fnDisable_SliderOrWheel clears and
	 * fnUpdateSliderWheel_Properties copies between scroller numbers.
	 */
	public String []slider_wheel_Symbols_table={"DEF_SCR_RESOLUTION","DEF_SCR_DEADBAND","DEF_SCR_POS_HYS","DEF_SCR_CONTACT_THRESHOLD"};
	
	//channel count symbol IDs
	private final String sz_channel_Count ="TOUCH_CHAN_ENABLE_CNT" ;  
	private final String sz_Node_Count ="TOUCH_KEY_ENABLE_CNT" ; 
	private final String sz_scroll_wheel_count ="TOUCH_SCROLLER_ENABLE_CNT" ; 
	
	private final String sz_scroller_Enable ="ENABLE_SCROLLER" ; 
	
	private final String sz_maxChannelCount_self ="MAX_CHANNEL_COUNT_SELF";
	private final String sz_maxChannelCount_mutual ="MAX_CHANNEL_COUNT_MUTL";
	
	//Sensor Symbol ids
	private final String sz_channel_enable ="TOUCH_ENABLE_CH_";
	private final String sz_node_enable ="TOUCH_ENABLE_KEY_";
	private final String sz_slider_wheel_enable ="TOUCH_ENABLE_SCROLLER_";
	
	//Surface symbol ids
	private final String sz_surface_enable ="ENABLE_SURFACE" ;  
	private final String sz_surface_gesture_enable ="ENABLE_GESTURE" ;  
	private final String sz_surface_gesture_1_enable ="ENABLE_SURFACE1T" ; 
	private final String sz_surface_gesture_2_enable ="ENABLE_SURFACE2T" ; 
	
	private final String sz_surface_horizontal_start_key ="HORI_START_KEY" ; 
	private final String sz_surface_horizontal_channels ="HORI_NUM_KEY" ; 
	
	private final String sz_surface_vertical_start_key ="VERT_START_KEY" ; 
	private final String sz_surface_vertical_channels ="VERT_NUM_KEY" ; 
	
	/**
	 * Surface symbols use fixed IDs with no number appended. These groups are cleared together by
	 * fnDisableSurfaceDevice and fnSurface_ClearGestureSymbols.
	 */
	public final String[] sz_surfce_common_parameters = { "DEF_POS_RESOLUTION", "DEF_DEADBAND_PERCENT",
			 "EANBLE_MED_FILTER",
			"EANBLE_IIR_FILTER" ,"DEF_POS_HYS","DEF_CONTACT_THRESHOLD"};
	public  String[] sz_surfce_gesture_tap_parameters = {"TAP_RELEASE_TIMEOUT", "TAP_HOLD_TIMEOUT", "TAP_AREA", "DISTANCE_THRESHOLD"};
	public String[] sz_surfce_gesture_swipe_parameters = {"EDGE_BOUNDARY", "SWIPE_TIMEOUT", "HORIZONTAL_SWIPE_DISTANCE_THRESHOLD", "VERTICAL_SWIPE_DISTANCE_THRESHOLD"};

	public String[] sz_surfce_gesture_wheel_parameters = {"WHEEL_POSTSCALER",
		"WHEEL_START_QUADRANT_COUNT", 
		"WHEEL_REVERSE_QUADRANT_COUNT"};
	
	public String[] sz_surfce_gesture_pinch_zoom_parameters = {"PINCH_ZOOM_THRESHOLD"};
	
	//PIN symbol ids
	private final String sz_self_y_pin ="SELFCAP-INPUT_" ;
	private final String sz_mutual_x_pin ="MUTL-X-INPUT_" ;  
	private final String sz_mutual_y_pin ="MUTL-Y-INPUT_" ; 
	
	
 	/**
 	 * The symbol must exist and be a ConfigSymbol. An unknown ID gives a null symbol, and the
 	 * getDescription call then throws.
 	 */
 	public String fngetDescription(String szSymbolID)
	{
		ConfigSymbol symbol=(ConfigSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szSymbolID);
		return symbol.getDescription();
	}
	
	/**
	 * The cast unboxes the stored value, so the symbol must hold a Boolean. For example, nID 2
	 * reads "TOUCH_ENABLE_SCROLLER_2".
	 */
	public boolean fngetScrollerEnable_Status( int nID)
	{
		return (boolean)fnGetSymbolParameterValue(sz_slider_wheel_enable+nID);
	}
	
	public int fngetScroller_Type( int nID)
	{
		return (int)fnGetSymbolParameterValue(sz_scroller_wheel_type+nID);
	}
	
	public int fngetScroller_StartKey( int nID)
	{
		return (int)fnGetSymbolParameterValue(sz_scroller_wheel_channel_start_id+nID);
	}
	
	public int fngetScroller_NumberOfChannels(int nID) 
	{
		return (int)fnGetSymbolParameterValue(sz_scroller_wheel_channel_size+nID);
	}
	
	public boolean fnget_Channel_Enable_Status(int nID) 
	{
		return (boolean)fnGetSymbolParameterValue(sz_channel_enable+nID);
	}
	/**
	 * Channel and key enable flags share the same number, which keeps channel and node indexes
	 * aligned.
	 */
	public void fnEanble_ChannelAndNode( int nID) 
	{
		fnSetSymbolParameterValue(sz_channel_enable+nID,true);
		fnSetSymbolParameterValue(sz_node_enable+nID,true);
	}
	
	/**
	 * Writes the enable flag, the type, the first channel index and the channel count for scroller
	 * nID, all under that same number.
	 */
	public void fnEanble_SliderOrWheel( int nID,int nType,int nStartChannelID,int numberofChannelsConfigured) 
	{
		fnSetSymbolParameterValue(sz_slider_wheel_enable+nID,true);
		fnSetSymbolParameterValue(sz_scroller_wheel_type+nID,nType);
		fnSet_Slider_Wheel_StartIndex(nID,nStartChannelID);
		fnSet_Slider_Wheel_Size(nID, numberofChannelsConfigured);
	}
	
	public void fnSet_Slider_Wheel_StartIndex( int nID,int nStartChannelID) 
	{
		fnSetSymbolParameterValue(sz_scroller_wheel_channel_start_id+nID,nStartChannelID);
	}
	
	public void fnSet_Slider_Wheel_Size( int nID,int nSize) 
	{
		fnSetSymbolParameterValue(sz_scroller_wheel_channel_size+nID,nSize);
	}
	


	
	/**
	 * Writing false and then clearing the user value returns each flag to its default. Every
	 * common per-channel parameter for this number is also reset, so a later re-enable starts from
	 * defaults.
	 */
	public void fnDisable_ChannelAndNode( int nID) 
	{
		fnSetSymbolParameterValue(sz_channel_enable+nID,false);
		fnClearUserSymbolValue(sz_channel_enable+nID);
		fnSetSymbolParameterValue(sz_node_enable+nID,false);
		fnClearUserSymbolValue(sz_node_enable+nID);
		for(String szID:fngetSensorCommonParameters())
		{
			fnClearUserSymbolValue(szID+nID);
		}
	}
	
	/**
	 * Resets the scroller's flag, type, start, size and every slider/wheel parameter for this
	 * scroller number to their defaults.
	 */
	public void fnDisable_SliderOrWheel( int nID) 
	{
		fnSetSymbolParameterValue(sz_slider_wheel_enable+nID,false);
		fnClearUserSymbolValue(sz_slider_wheel_enable+nID);
		fnClearUserSymbolValue(sz_scroller_wheel_type+nID);
		fnClearUserSymbolValue(sz_scroller_wheel_channel_start_id+nID);
		fnClearUserSymbolValue(sz_scroller_wheel_channel_size+nID);
		for(String szID:slider_wheel_Symbols_table)
		{
			fnClearUserSymbolValue(szID+nID);
		}
	}
	
	
	/**
	 * The vertical and horizontal arguments arrive in the opposite order to the calls below, so
	 * callers must pass vertical first.
	 */
	public void fnEnableSurfaceDevice(int nGestureType, int nV_Start, int nV_Channels, int nH_Start, int nH_channels)
	{
		fnSetSymbolParameterValue(sz_surface_enable,true);
		fnSet_Surface_Gesture_Status(nGestureType);
		fnSet_Surface_Horizontal_StartKey( nH_Start, nH_channels);
		fnSet_Surface_Vertical_StartKey( nV_Start, nV_Channels);	
	}
	
	private void fnSet_Surface_Horizontal_StartKey(int nH_Start, int nH_Channels)
	{
		fnSetSymbolParameterValue(sz_surface_horizontal_start_key, nH_Start);
        fnSetSymbolParameterValue(sz_surface_horizontal_channels, nH_Channels);
	}
	
	private void fnSet_Surface_Vertical_StartKey(int nV_Start, int nV_Channels)
	{
		fnSetSymbolParameterValue(sz_surface_vertical_start_key, nV_Start);
        fnSetSymbolParameterValue(sz_surface_vertical_channels, nV_Channels);
	}
	
	/**
	 * Clears all three gesture flags first, so only the flags for the chosen type remain. 0 sets
	 * 1T only, 1 sets 1T and gesture, 2 sets 2T and gesture, and any other value leaves all three
	 * cleared.
	 */
	public void fnSet_Surface_Gesture_Status(int nGestureType)
	{
		fnSurface_Clear_Symbols();	
		switch (nGestureType) 
		{
			case 0:
				fnSetSymbolParameterValue(sz_surface_gesture_1_enable,true);
				break;

			case 1:
				fnSetSymbolParameterValue(sz_surface_gesture_1_enable,true);
				fnSetSymbolParameterValue(sz_surface_gesture_enable,true);
				break;
				
			case 2:
				fnSetSymbolParameterValue(sz_surface_gesture_2_enable,true);
				fnSetSymbolParameterValue(sz_surface_gesture_enable,true);
				
				break;
				
			default:
				break;
		}
		
		
	}
	
	private void fnSurface_Clear_Symbols()
	{
		fnClearUserSymbolValue(sz_surface_gesture_enable);
		fnClearUserSymbolValue(sz_surface_gesture_1_enable);
		fnClearUserSymbolValue(sz_surface_gesture_2_enable);
	}
	
	/**
	 * Resets the surface symbols to their defaults by clearing user values rather than writing
	 * false or zero. This includes every parameter and gesture group and "ENABLE_KRONOCOMM".
	 */
	public void fnDisableSurfaceDevice() 
	{
		
		fnClearUserSymbolValue(sz_surface_enable);
		fnSurface_Clear_Symbols();
        fnClearUserSymbolValue(sz_surface_horizontal_start_key);
        fnClearUserSymbolValue(sz_surface_horizontal_channels);
        fnClearUserSymbolValue(sz_surface_vertical_start_key);
        fnClearUserSymbolValue(sz_surface_vertical_channels);
        
        fnClearUserSymbolValues(sz_surfce_common_parameters);
        
        fnSurface_ClearGestureSymbols();
        fnClearUserSymbolValue("ENABLE_KRONOCOMM");
        
	}
	
	public void fnSurface_ClearGestureSymbols()
	{
		fnClearUserSymbolValues(sz_surfce_gesture_tap_parameters);
        fnClearUserSymbolValues(sz_surfce_gesture_swipe_parameters);
        fnClearUserSymbolValues(sz_surfce_gesture_wheel_parameters);
        fnClearUserSymbolValues(sz_surfce_gesture_pinch_zoom_parameters); 
	}
	
	/**
	 * Reverses fnSet_Surface_Gesture_Status. 2T with gesture gives 2, 1T with gesture gives 1, and
	 * anything else, including gesture alone, gives 0.
	 */
	public int fnGetSurface_fnGetGestureType()
	{
		boolean bSurface1T= (boolean) fnGetSymbolParameterValue(sz_surface_gesture_1_enable);
                boolean bGesture=  (boolean) fnGetSymbolParameterValue(sz_surface_gesture_enable);
                boolean bSurface2T= (boolean) fnGetSymbolParameterValue(sz_surface_gesture_2_enable);
		
		if(bSurface2T & bGesture )
		{
			return 2;
		}
		if(bSurface1T && bGesture )
		{
			return 1;
		}
		return 0;
	}
	public boolean fngetSurfaceEnableStatus()
	{
		return (boolean) fnGetSymbolParameterValue(sz_surface_enable);
	}
	
	public boolean fngetSurface_GestureStatus()
	{
		return (boolean) fnGetSymbolParameterValue(sz_surface_gesture_enable);
	}
	
	public int fngetSurface_Horizontal_Channel_Count()
	{
		return (int) fnGetSymbolParameterValue(sz_surface_horizontal_channels);
	}
	
	public int fngetSurface_Vertical_Channel_Count()
	{
		return (int) fnGetSymbolParameterValue(sz_surface_vertical_channels);
	}
	
	public int fngetSurface_Vertical_Start_key()
	{
		return (int) fnGetSymbolParameterValue(sz_surface_vertical_start_key);
	}
	
	
	/**
	 * Reads the raw value without the KeyValueSet handling of fnGetSymbolParameterValue. The
	 * symbol must hold an Integer.
	 */
	public int fngetIntegerSymbolValue( String szSymbolID)
	{
		return (int)dB.getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, szSymbolID);
	}
	
	public int fngetChannel_Node_EnableCount()
	{
		 return fngetIntegerSymbolValue(sz_channel_Count)  ;
	}

	
	
	public int fngetSliderWheelEnableCount()
	{
		return fngetIntegerSymbolValue(sz_scroll_wheel_count);
	}
	
	
	public int fngetMax_ChannelCount_Self()
	{
		return fngetIntegerSymbolValue(sz_maxChannelCount_self);
	}
	
	
	public int fngetMax_ChannelCount_Mutual()
	{
		return fngetIntegerSymbolValue(sz_maxChannelCount_mutual);
	}
	/**
	 * Channel count and key count always receive the same value.
	 */
	public void fnsetChannel_Node_EnableCount(int nCount)
	{
		fnSetSymbolParameterValue(sz_channel_Count,nCount);
		fnSetSymbolParameterValue(sz_Node_Count, nCount);
	
	}
	
	/**
	 * A count of 0 turns the scroller flag off and a count of 1 turns it on. Higher counts leave
	 * the flag as it is, since it was set when the count reached 1. For example, going from 1 to 2
	 * keeps it true.
	 */
	public void fnsetSliderWheelerEnableCount(int nCount)
	{
			fnSetSymbolParameterValue(sz_scroll_wheel_count, nCount);
			if(nCount==0)
			{
				fnSetSymbolParameterValue(sz_scroller_Enable, false);
			}
			else
			{
				if(nCount==1)
				{
					fnSetSymbolParameterValue(sz_scroller_Enable, true);
				}
			}
			
	}
	
	
	
	/**
	 * The symbol must exist. For a KeyValueSet, value must be an Integer selection index,
	 * otherwise the cast throws. For other types, the current value is compared with equals. In
	 * both cases a write happens only on change, so an unchanged value is not turned into a user
	 * value.
	 */
	public void fnSetSymbolParameterValue(String id,Object value)
	{
		Symbol sym = dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, id);
		
		switch(sym.getSymbolType())
		{
			case "KeyValueSet":
				KeyValueSetSymbol symbol=(KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, id);
				int nUpdateValue=(int) value;
				int nPrevious=symbol.getValue();
				if(nPrevious!=nUpdateValue)
					symbol.setUserValue(nUpdateValue);
				break;

			default:
				Object nPrev= dB.getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, id);
				if(nPrev.equals(value)==false)
				{
					dB.getComponentManager().setSymbolUserValue(null, MainView.COMPONENT_ID, id, value);
				}
				break;
		}
		
		
	}
	
	
	/**
	 * A KeyValueSet returns its selected index as a boxed int; every other type returns its stored
	 * value as is.
	 */
	public Object fnGetSymbolParameterValue(String id)
	{
		Symbol sym = dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, id);
		
		switch(sym.getSymbolType())
		{
			case "KeyValueSet":
				KeyValueSetSymbol symbol=(KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, id);
				return (symbol.getValue());
				
			default:
				return (dB.getComponentManager().getSymbolValue(null, MainView.COMPONENT_ID, id));
		}
	}
	
	/**
	 * Returns option descriptions in list order, so position i matches KeyValueSet index i.
	 * getSymbolParameterData and getSymbolValueIndex depend on this.
	 */
	public String [] fngetSymbolValues_Array(String szsymbolID)
	{
		KeyValueSetSymbol sym= (KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szsymbolID); 
		List<KeyValuePairListAttribute.KeyValuePair> list=sym.getValues();
		String[] values=new String[list.size()];
		for(int i=0;i<list.size();i++)
		{
			values[i]=list.get(i).description;
		}
		return values;
	}
	
	/**
	 * Unlike most accessors here, an unknown ID is ignored instead of failing.
	 */
	public void fnClearUserSymbolValue(String szID)
	{
		ConfigSymbol comboSymbol = (ConfigSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szID);
        if(comboSymbol!=null)
        {
        	comboSymbol.clearUserValue();
        }
	}
	
	public void fnClearUserSymbolValues(String[] szIDs)
	{
		for(String szKey:szIDs)
		{
			fnClearUserSymbolValue(szKey);
		}
	}
	/**
	 * Lowers the channel and key counts by one and empties the channel's slot. The gap it leaves
	 * is closed later by fnReSetChannels.
	 */
	public void fnDeleteChannel(Channel channel)
	{
		int nPreviousChannel_Node_Count =fngetChannel_Node_EnableCount();
		nPreviousChannel_Node_Count--;
		fnsetChannel_Node_EnableCount(nPreviousChannel_Node_Count);
		MainView.fngetChannelManger().fnSetChannelObjectNull(channel.fngetChannelID());
	}
	
	/**
	 * Example: configured [0,1,2,3] and deleted [1] give the map {0→0, 1→2, 2→3}. Slot 1, emptied
	 * by the deletion, then receives the properties of old channel 2. Both argument lists are
	 * modified: deleted entries are removed from configuredList and deletedList is cleared.
	 */
	public void fnReSetChannels(List<Integer> configuredList, List<Integer> deletedList)
	{
		HashMap<Integer, Integer> hm_Channels_map=fngetRecofigureChannelMap_List(configuredList,deletedList);
		
		Channel[] objchannel = MainView.fngetChannelManger().fngetChannelObject();
		
		for(int i=0;i<objchannel.length;i++)
		{
			if(objchannel[i]==null && hm_Channels_map.containsKey(i))
			{
				fnMoveChannel_Properties(i, hm_Channels_map.get(i));
			}
		}
		
		//Re assign Channels in the device arrays
		
		fnReAssignChannels_InOrder();		
	}
	
	/**
	 * Builds a new Channel in the target slot and counts it as occupied. It then copies parameters
	 * and pins from the source, and empties the source slot last, because the copy still reads the
	 * source's pin data.
	 */
	public void fnMoveChannel_Properties(int nIndex,int nMoveChannelIndex)
	{
		MainView.fngetChannelManger().fngetChannelObject()[nIndex] = new Channel(nIndex);
		MainView.fngetChannelManger().fnIncrementOccupiedNumberOfChannels();
		fnUpdateDeviceProperties_Common(nIndex, nMoveChannelIndex);
		MainView.fngetChannelManger().fnSetChannelObjectNull(nMoveChannelIndex);	
	}
	
	/**
	 * Hands out channel slots in order, starting at 0, to each panel in the key order of
	 * SensorsPane.lhmDev_Postion. Buttons and lump sensors take one slot each. Sliders and wheels
	 * take their configured size and have their start index rewritten. For example, a button and
	 * then a 3-channel slider give the button slot 0 and the slider start 1 with slots 1–3.
	 */
	public void fnReAssignChannels_InOrder()
	{
		Channel[] channel=null;
		int j=0;
		
		for(SensorPanelInterface component: SensorsPane.lhmDev_Postion.keySet())
		{
			if(component instanceof ButtonDevicePannel)
			{
				channel =new Channel[1];
				channel[0]=MainView.fngetChannelManger().fngetChannelObject()[j++];
				
			}
			else if(component instanceof SliderDevicePannel ||component instanceof WheelerDevicePannel )
			{
				// lhm_Slider_wheel_SymbolID turns the panel's scroller ID into the number used in
				// the scroller symbol IDs.
				int nSize=fngetScroller_NumberOfChannels(SensorPanelInterface.lhm_Slider_wheel_SymbolID.get(component.fngetScrollerID()));
				fnSet_Slider_Wheel_StartIndex(SensorPanelInterface.lhm_Slider_wheel_SymbolID.get(component.fngetScrollerID()), j);
				channel =new Channel[nSize];
				for(int i=0;i<nSize;i++)
				{
					channel[i]=MainView.fngetChannelManger().fngetChannelObject()[j++];
				}
			}
			else if(component instanceof SurfaceDevicePannel)
			{
				SurfaceDevicePannel objSurface=(SurfaceDevicePannel)component;
				int nTotalChannels=objSurface.nHorizontalChannelsCount+objSurface.nVerticalChannelsCount;
				
				// The vertical block comes first. For example, with j=4, 3 vertical and 2
				// horizontal channels, vertical starts at 4 and horizontal starts at 7.
				fnSet_Surface_Vertical_StartKey(j, objSurface.nVerticalChannelsCount);
				fnSet_Surface_Horizontal_StartKey(j+objSurface.nVerticalChannelsCount, objSurface.nHorizontalChannelsCount);
				
				channel =new Channel[nTotalChannels];
				for(int i=0;i<nTotalChannels;i++)
				{
					channel[i]=MainView.fngetChannelManger().fngetChannelObject()[j++];
				}
				component.fnUpdateDevice_ChannelArray(channel);
				objSurface.fnSurface_UpdateChannelAndPinData(channel);	
				
				// The surface has already received its channel array and refreshed its pin data,
				// so it skips the shared update below.
				continue;
			}
			else if(component instanceof LumpSensorPannel)
			{
				channel =new Channel[1];
				channel[0]=MainView.fngetChannelManger().fngetChannelObject()[j++];
			}
			component.fnUpdateDevice_ChannelArray(channel);
		}
	}

	/**
	 * Copies every common parameter from the old number to the new one, then moves the pin
	 * assignment through the active channel manager. nPreviousPin comes from the manager's pin
	 * table and previousYPin from the Y-pin symbol. When the two differ, the new channel's pin
	 * symbol is cleared. If the manager is neither self nor mutual, both stay -1 and nothing is
	 * cleared.
	 */
	public void fnUpdateDeviceProperties_Common(int nCurrentChanelID,int nPreviousChannelID)
	{
		for(String sensor_parameters:fngetSensorCommonParameters())
		{
			fnSetSymbolParameterValue(sensor_parameters+nCurrentChanelID, fnGetSymbolParameterValue(sensor_parameters+nPreviousChannelID));
		}
		
		int nPreviousPin=-1;
		int previousYPin=-1;
	
		if(MainView.fngetChannelManger() instanceof SelfCapChannelManager)
		{
			nPreviousPin=(int)SelfCapChannelManager.getInstance().fngetYPinObject().get(nPreviousChannelID);
			previousYPin=(int) fnGetSymbolParameterValue(sz_self_y_pin+nPreviousChannelID);
			SelfCapChannelManager.getInstance().fnSetY_PINSymbol(nCurrentChanelID, nPreviousPin);
		}
		else
		{
			if(MainView.fngetChannelManger() instanceof MutualCapChannelManager)
			{
				Point pointPrevious = MutualCapChannelManager.getInstance().fngetPINData().get(nPreviousChannelID);
				nPreviousPin=pointPrevious.y;
				previousYPin=(int) fnGetSymbolParameterValue(sz_mutual_y_pin+nPreviousChannelID);
				MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(nCurrentChanelID, pointPrevious);
			}
		}
		if (nPreviousPin!=previousYPin)
		{
			MainView.fngetChannelManger().fnClearPinSymbol(nCurrentChanelID);
		}
	}
	
	/**
	 * Copies every slider/wheel parameter, plus type, size and start, from one scroller number to
	 * another, and marks the target enabled.
	 */
	public void fnUpdateSliderWheel_Properties(int nCurrentID ,int nPreviousChannelID)
	{
		for(String sensor_parameters:slider_wheel_Symbols_table)
		{
			fnSetSymbolParameterValue(sensor_parameters+nCurrentID, fnGetSymbolParameterValue(sensor_parameters+nPreviousChannelID));
		}
		
		fnSetSymbolParameterValue(sz_slider_wheel_enable+nCurrentID, true);
		fnSetSymbolParameterValue(sz_scroller_wheel_type+nCurrentID,  fnGetSymbolParameterValue(sz_scroller_wheel_type+nPreviousChannelID));
		fnSetSymbolParameterValue(sz_scroller_wheel_channel_size+nCurrentID, fnGetSymbolParameterValue(sz_scroller_wheel_channel_size+nPreviousChannelID));
		fnSetSymbolParameterValue(sz_scroller_wheel_channel_start_id+nCurrentID,  fnGetSymbolParameterValue(sz_scroller_wheel_channel_start_id+nPreviousChannelID));
		
	}
	
	/**
	 * Collects indexes from 0 up to the first empty slot only. For example, slots [c, c, null, c]
	 * give [0, 1].
	 */
	public List<Integer> fngetConfiguredChannelList()
	{
		Channel[] objchannel = MainView.fngetChannelManger().fngetChannelObject();
		List<Integer> array= new ArrayList<Integer>();
		for(int i=0;i<objchannel.length;i++)
		{
			
			if(objchannel[i]!=null)
			{
				array.add(i);
			}
			else
			{
				break;
			}
		}
		return array;
	}
	
	/**
	 * Maps each new compact position to the old channel number that should fill it, after dropping
	 * deleted numbers. Both argument lists are changed.
	 */
	private HashMap<Integer, Integer>fngetRecofigureChannelMap_List(List<Integer> configuredList, List<Integer> deletedList)
	{
		configuredList.removeAll(deletedList);
		deletedList.clear();
		HashMap<Integer, Integer> hm_channelIDs_data=new HashMap<Integer, Integer>();
		
		for(int i=0;i<configuredList.size();i++)
		{
			hm_channelIDs_data.put(i, configuredList.get(i));
		}
		return hm_channelIDs_data;
	}
	
	/**
	 * AKS
	 * 
	 * */

	public void fnAssignAksIndex_Slider_Wheel_Surface(SensorPanelInterface objScroller)
	{
		// Refills the pool when it is empty, gives every channel of the panel the head index, then
		// removes that index, so each scroller gets a distinct group. An empty pool after refill
		// would make get(0) throw.
		if(array_AKS_IDs.size()<1)
		{
			fnUpdateAKSIDs();
		}
		
		Channel[] channel= objScroller.fngetCofniguredChannelsList();
		for(Channel obj: channel)
		{
			fnSetSymbolParameterValue(sz_AKS+obj.fngetChannelID(),array_AKS_IDs.get(0)); 
		}
		array_AKS_IDs.remove(0);
	}

	/**
	 * Reads the index from the panel's first channel only, since all its channels share one.
	 * Sorting lets the lowest free index be reused first.
	 */
	public void fnRemoveAssignedAKSID(SensorPanelInterface objScroller) 
	{
		Channel channel=objScroller.fngetCofniguredChannelsList()[0];
		array_AKS_IDs.add((int)fnGetSymbolParameterValue(sz_AKS+channel.fngetChannelID()));
		Collections.sort(array_AKS_IDs);
	}

	public int fnGetAKSIndex(int szID)
	{
		return (int)fnGetSymbolParameterValue(sz_AKS+szID);
	}
	
	public void fnSetAKSIndex(int szID, int Index)
	{
		fnSetSymbolParameterValue(sz_AKS+szID, Index);
	}
	
	
	/**
	 * Adds 1 to n−1, where n is the number of options of DEF_NOD_AKS0. For example, 5 options give
	 * 1, 2, 3, 4. Option 0 is never pooled.
	 */
	private void fnUpdateAKSIDs()
	{
		String [] szAKS=fngetSymbolValues_Array(sz_AKS+0);
		for(int i=1;i<szAKS.length;i++)
		{
			array_AKS_IDs.add(i);
		}
	}
	
	/**
	 * Surfaces are skipped. Otherwise the panel is flagged if any channel lacks a pin: a self-cap
	 * Y pin of -1, or a mutual-cap X or Y of -1. The channel must belong to some panel, or
	 * objsensor is null and the call throws.
	 */
	public void fnUpdatePinErrorToSenor(int nChannelID)
	{
		SensorPanelInterface objsensor=fngetSensor_By_ChannelID(nChannelID);
		
		if(objsensor instanceof SurfaceDevicePannel)
		{
			return;
		}
		Channel[] channel_array = objsensor.fngetCofniguredChannelsList();
		boolean bPinErrorStatus=false;
		for(Channel channel:channel_array )
		{
			if(MainView.fngetChannelManger() instanceof SelfCapChannelManager)
			{
				if( (int)SelfCapChannelManager.getInstance().fngetYPinObject().get(channel.fngetChannelID())==-1)
				{
					bPinErrorStatus=true;
				}
			}
			else
			{
				Point point =MutualCapChannelManager.getInstance().fngetPINData().get(channel.fngetChannelID());
				if(point.x==-1 ||point.y==-1)
				{
					bPinErrorStatus=true;
				}
			}
			if(bPinErrorStatus==true)
			{
				break;
			}
		}
		objsensor.fnSetPinSelectionErrorStatus(bPinErrorStatus);
	}
	
	
	
	/**
	 * Returns the first panel, in lhmDev_Postion key order, whose configured channels include the
	 * number, or null if none does.
	 */
	private SensorPanelInterface fngetSensor_By_ChannelID( int nChannelID)
	{
		Channel[] channel_array =null;
		for(SensorPanelInterface component:SensorsPane.lhmDev_Postion.keySet())
		{
			channel_array = component.fngetCofniguredChannelsList();
			for(Channel channel:channel_array )
			{
				if(channel.fngetChannelID()==nChannelID)
				{
					return component;
				}
			}
		}
		return null;
	}

	/**
	 * Takes the first space-separated word of the "core" CoreCfgMenu label. For example, a label
	 * "ABC Device Config" gives "ABC".
	 */
	private String fngetDeviceLabelName()
	{
		MenuSymbol menuSymbol = (MenuSymbol) Database.get().getComponentManager().getSymbolByID(null, "core", "CoreCfgMenu");
		
		String[] szData=menuSymbol.getLabel().split(" ");

		return szData[0];
	}
	
	public String fnReturnDeviceName()
	{
		return szDeviceName;
	}
	
	public String[] fngetSensorCommonParameters()
	{
		return sensor_parameters_symbol;
	}
	
	/**
	 * Does nothing when every channel already sits on the first channel's Y line. Otherwise it
	 * saves the current pins and releases them all. It then asks for enough free pins on a single
	 * later Y line, and restores the saved pins if none is found. Every channel's pin symbol is
	 * then rewritten.
	 */
	public void fnSlider_Wheel_ReAssignPin_CheckFor_SameYline_MutualCap( SensorPanelInterface objScroller)
	{
		
		Channel[] channel =objScroller.fngetCofniguredChannelsList();
		int nIntialYLine=MutualCapChannelManager.getInstance().fngetPINData().get(channel[0].fngetChannelID()).y;
		boolean isSameYLine=true;
		for(int i=1;i<channel.length;i++)
		{
			int nCurrent=MutualCapChannelManager.getInstance().fngetPINData().get(channel[i].fngetChannelID()).y;
			
			if(nCurrent!=nIntialYLine)
			{
				isSameYLine=false;
				break;
			}
		}
		
		if(isSameYLine)
		{
			//Do nothing
			return ;
		}
		
		Point[] previousPins=new Point[channel.length];
		for(int i=0;i<channel.length;i++)
		{
			previousPins[i]=new Point(MutualCapChannelManager.getInstance().fngetPINData().get(channel[i].fngetChannelID()));
		}
		
		//Release Available PINs
		for( Channel objchannel:channel)
		{
			MutualCapChannelManager.getInstance().fnReleseAvailablePIN(objchannel.fngetChannelID());
		}
		
		Point[] pinslist= fngetNextAvaialblePins(nIntialYLine, channel.length);
		if(pinslist==null)
		{
			pinslist=previousPins;
		}
		
		for(int i=0;i<channel.length;i++)
		{
			MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(channel[i].fngetChannelID(), pinslist[i]);
		}
	}
	
	/**
	 * Tries each Y line after nCurrentYLine in the default Y order and returns the first full set.
	 * If no line qualifies, it returns null. If nCurrentYLine is not in the list, indexOf gives -1
	 * and the search starts from the first line.
	 */
	private Point[] fngetNextAvaialblePins(int nCurrentYLine,int nRequriedNumberofPins)
	{
		ArrayList<Integer>arraYlist=MutualCapChannelManager.getInstance().array_Default_Y_Axis_list;
		
		Point[] pinList=null;
		int nCurretnIndex=arraYlist.indexOf(nCurrentYLine);
		
		for(int yIndex=nCurretnIndex+1;yIndex<arraYlist.size();yIndex++)
		{
			int Y=arraYlist.get(yIndex);
			 pinList = fnReturnFreeAvaialbleSameYLinePins_MutualCap(nRequriedNumberofPins, Y);
			if(pinList==null)
			{
				continue;
			}
			else
			{
				if(pinList.length==nRequriedNumberofPins)
				{
					return pinList;
				}
				else
				{
					pinList=null;
				}
			}
		}
		return pinList;
	}
	
	
	/**
	 * Walks X pins in default order. It skips an X whose common-pin entry equals Y, and skips
	 * pairs already configured. tempPoint is reused, so each stored pin is a copy. Returns null if
	 * the list runs out before nRequriedNumberofPins free pairs are found.
	 */
	public Point[] fnReturnFreeAvaialbleSameYLinePins_MutualCap(int nRequriedNumberofPins ,int Y)
	{
		Point[] pinList =new Point[nRequriedNumberofPins];
		int nStartIndex=0;
		Point tempPoint=new Point();
		
		for(Integer X:MutualCapChannelManager.getInstance().array_Default_X_Axis_list)
		{
			if(MutualCapChannelManager.getInstance().lhm_common_pin_int.containsKey(X))
			{
				if (Y==MutualCapChannelManager.getInstance().lhm_common_pin_int.get(X))
				{
					continue;
				}
			}

			tempPoint.x=X;
			tempPoint.y=Y;
			if(!MutualCapChannelManager.getInstance().fnCheckForConfigured_AllPinsData_Mutual(tempPoint))
			{			
				pinList[nStartIndex++]=new Point(tempPoint);
			}
			
			if(nStartIndex==nRequriedNumberofPins)
			{
				return pinList;
			}		
		}
		pinList=null;
		return  pinList;
	}
	
	public void fnHidePopUps()
	{
		if(pop_sensor_input!=null)
		{
			pop_sensor_input.hide(); 
			pop_sensor_input=null;
		}
	}
	
	/**
	 * Hides any earlier popup first, then places the new one relative to the event source on
	 * screen. For example, a source at (100,200) with height 20, nWidth 5 and nHeight 0 gives
	 * (105,220).
	 */
	public Popup fnGetPopup( JComponent parent, JPanel scrollerConfiguration_pannel, MouseEvent evt, 
			int nWidth, int nHeight) 
	{
		fnHidePopUps();
		Component source = (Component) evt.getSource();
		
		Point location = source.getLocationOnScreen();
		pop_sensor_input = popupFactory.getPopup(parent,scrollerConfiguration_pannel, location.x+nWidth, location.y+source.getHeight()+nHeight);
		pop_sensor_input.show();
		return pop_sensor_input;
	}

	/**
	 * Returns the first surface panel in lhmDev_Postion key order, or null if there is none.
	 */
	public SurfaceDevicePannel fngetSurfaceDevicePanelObject()
	{
		for(SensorPanelInterface obj:SensorsPane.lhmDev_Postion.keySet())
		{
			if(obj instanceof SurfaceDevicePannel)
			{
				return (SurfaceDevicePannel)obj;
			}
		}
		return null;
	}
	
	/**
	 * Turns the selected KeyValueSet index into its option description, for example index 2 giving
	 * the third description.
	 */
	public String getSymbolParameterData( String id)
	{
	     int valueIdx = (int)fnGetSymbolParameterValue(id);
	     String[] values = fngetSymbolValues_Array(id);
	     return values[valueIdx];
	}

	/**
	 * Returns the first position whose description equals lvalue. No match also returns 0, which
	 * looks the same as a match at position 0.
	 */
	public int getSymbolValueIndex( String symbolId, String lvalue)
	{
		int i = 0;
		String[] values = fngetSymbolValues_Array(symbolId);
		for (String val : values) {
			if (lvalue.equals(val))
				return i;
			i++;
		}
		return 0;
	}
	/**
	 * The list always starts with "---". For each option of timersSymbolID, the options of
	 * "<option>_SIGNAL" are scanned, and the option is added once per signal containing pad. So an
	 * option can appear several times.
	 */
	public String[] getValueSymbolsContaining(String timersSymbolID, String pad)
	{
		List ptimers = new ArrayList();
		ptimers.add("---");
		String[] timers = fngetSymbolValues_Array(timersSymbolID);
		for (String timerID : timers) {
			String signals[] = timerID.equals("---") ? new String[] { "---" }
					: fngetSymbolValues_Array(timerID + "_SIGNAL");
			for (String signal : signals) {
				if (signal.contains(pad)) {
					ptimers.add(timerID);
				}
			}
		}
		return (String[]) ptimers.toArray(new String[ptimers.size()]);
	}
	
	
}
