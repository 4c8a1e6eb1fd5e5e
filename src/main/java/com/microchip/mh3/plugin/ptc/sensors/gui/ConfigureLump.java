/*
 * Manages lump sensors on a canvas of sensor panels. It decides from the current selection whether
 * a lump may be built, then creates a LumpSensorPannel that groups the selected sensors on one
 * newly acquired channel, and keeps the LUMP_CONFIG symbol in step with the lumps on the canvas.
 * Pre- and post-delete events are used to mark dependent lumps and to rebuild that symbol. When a
 * project is reopened, getLumpIdsToLoad and then loadLumpSensors parse the stored string and
 * recreate the lumps, pairing ids with entries by position.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ConfigureLump implements SensorConfigure, Observer
{
	JButton createButton = null;
	JPanel canvasPanel = null;
	String bkpGenerateValue = "";
	LumpSensorPannel highlightSensor = null;
	/**
	 * Static, so every instance shares it; set by enableLumpCreation and cleared by
	 * disableConfigure, clearConfig and the post-delete event.
	 */
	static boolean allowConfigure = false;
	public ConfigureLump(JButton lumpButton, JPanel sensorsPanel)
	{
		createButton  = lumpButton;
		canvasPanel = sensorsPanel;
		EventManager.instance().registerEvent(EventManager.Id.PRE_SENSOR_DELETED, this);
		EventManager.instance().registerEvent(EventManager.Id.POST_SENSOR_DELETED, this);
	}

	public void enableLumpCreation()
	{
		boolean sensorSelected = false;
		boolean lumpSelected = false;
		int sensorCount = 0;
		//has Wheeler, Slider or Surface Selected
		Component[] components = canvasPanel.getComponents();
		for (Component component : components) 
		{
			if (component instanceof SensorPanelInterface && ((SensorPanelInterface) component).fnGetSelectionStatus()) 
			{
				++sensorCount;
				if (!sensorSelected) 
				{
					sensorSelected = (component instanceof SliderDevicePannel || component instanceof WheelerDevicePannel || component instanceof SurfaceDevicePannel);
				}
				if (!lumpSelected) 
				{
					lumpSelected = (component instanceof LumpSensorPannel);
				}
			}
		}
		// Creation is allowed when at least one slider, wheel or surface is selected, or more than
		// one sensor of any kind is, and no lump is in the selection; two selected buttons give
		// true, one slider plus a lump gives false.
		allowConfigure = (sensorSelected || sensorCount > 1) && !lumpSelected;
	}

	public boolean canConfigure()
	{
		return allowConfigure;
	}

	public static void disableConfigure()
	{
		allowConfigure = false;
	}

	private SensorPanelInterface[] getSelectedSensors()
	{
		List<SensorPanelInterface> sensors = new ArrayList<SensorPanelInterface>();
		Component[] components = canvasPanel.getComponents();
		for (Component component : components)
		{
			if (component instanceof SensorPanelInterface && ((SensorPanelInterface) component).fnGetSelectionStatus())
			{
				sensors.add((SensorPanelInterface) component);
			}
		}
		return sensors.toArray(new SensorPanelInterface[0]);
	}

	public void addLumpToPannel()
	{
		// The enabled channel-node count is raised by one before one channel is acquired for the
		// new lump.
		int nPreviousChannel_Node_Count = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
		SymbolsCollection.getInstance().fnsetChannel_Node_EnableCount(++nPreviousChannel_Node_Count);
		// The lump counter is pre-incremented so the new lump gets the next id, and updateConfig
		// runs after the drop so the new lump is written into the symbol.
		dropLump(canvasPanel.getSize().width, MainView.fngetChannelManger().acquireChannels(1), ++SensorsPane.nLumpCount, getSelectedSensors());
		updateConfig();
		MainView.fnDevice_AddActionPerformed();
	}

	public LumpSensorPannel dropLump(int width, List<Channel> channel_list, int nDeviceID, SensorPanelInterface[] sensors)
	{
		// Only the first channel of the list is used; callers acquire exactly one.
		LumpSensorPannel objButton = new LumpSensorPannel(channel_list.get(0), sensors);
		objButton.fnUpdateDevice_GraphicsData(nDeviceID);
		// Depending on the manager type, the lump channel's pin symbol is set to -1 values before
		// the generic pin symbol is cleared.
		if (MainView.fngetChannelManger() instanceof MutualCapChannelManager)
		{
			MutualCapChannelManager.getInstance().fnSetMutualPINSymbol(channel_list.get(0).fngetChannelID(), new Point(-1, -1));
		}
		else if (MainView.fngetChannelManger() instanceof SelfCapChannelManager)
		{
			SelfCapChannelManager.getInstance().fnSetY_PINSymbol(channel_list.get(0).fngetChannelID(), -1);
		}
		MainView.fngetChannelManger().fnClearPinSymbol(channel_list.get(0).fngetChannelID());
		Point point = fngetDropLocation(canvasPanel, objButton.getBounds(), width);
		objButton.setBounds(point.x, point.y, objButton.nImageWidth, objButton.nImageHeight);
		canvasPanel.add(objButton);
		// The position is recorded in the shared map, and the preferred size is recomputed from
		// that point so the panel grows to hold the lump.
		SensorsPane.lhmDev_Postion.put(objButton, point);
		canvasPanel.setPreferredSize(fngetDimention(point, canvasPanel, objButton.nImageWidth, objButton.nImageHeight));
		canvasPanel.revalidate();
		canvasPanel.repaint();
		return objButton;
	}


	public void highlightSensors(LumpSensorPannel lumpSensor)
	{
		// Re-highlighting the same lump does nothing; otherwise the old highlight is cleared
		// first, so at most one lump is highlighted.
		if (highlightSensor != null && highlightSensor.equals(lumpSensor)) 
		{
			return;
		}
		clearHighlight();
		lumpSensor.highlight();
		highlightSensor = lumpSensor;
	}

	public void clearHighlight()
	{
		if (highlightSensor != null)
		{
			highlightSensor.clearHighlight();
			highlightSensor = null;
		}
	}

	@Override
	public void fnSetParentPanel(JPanel panel)
	{
	}

	@Override
	public void fnSetInputValues(String szType)
	{

	}

	@Override
	public void fnPopupHide()
	{

	}

	@Override
	public void update(Observable evt, Object arg)
	{
		if (EventManager.getEventId(evt) == EventManager.Id.PRE_SENSOR_DELETED)
		{
			List<LumpSensorPannel> lumps = new ArrayList<LumpSensorPannel>();
			List<SensorPanelInterface> sensors = new ArrayList<SensorPanelInterface>();
			Component[] components = canvasPanel.getComponents();
			for (Component component : components) 
			{
				// Every canvas component is cast to SensorPanelInterface; a component of another
				// type would throw ClassCastException.
				SensorPanelInterface obj = (SensorPanelInterface)component;
				if (obj instanceof LumpSensorPannel)
				{
					lumps.add((LumpSensorPannel)obj);
				}
				if (obj.fnGetSelectionStatus() && !(obj instanceof LumpSensorPannel))
				{
					sensors.add(obj);
				}
			}

			for (LumpSensorPannel lump : lumps) 
			{
				// An unselected lump that would no longer be valid once the selected non-lump
				// sensors are gone is marked selected too.
				if (!lump.fnGetSelectionStatus() && lump.isValidAfterRemoving(sensors) == false)
				{
					lump.fnShowSelectionStatus(true);
				}	
			}
		}
		else if (EventManager.getEventId(evt) == EventManager.Id.POST_SENSOR_DELETED)
		{
			// The symbol is rebuilt from the remaining lumps and creation stays off until the
			// selection is evaluated again.
			updateConfig();
			disableConfigure();
		}
	}

	private void updateConfig()
	{
		String config = "";
		Component[] components = canvasPanel.getComponents();
		for (Component component : components) 
		{
			SensorPanelInterface obj = (SensorPanelInterface)component;
			if (obj instanceof LumpSensorPannel)
			{
				config += ((LumpSensorPannel)obj).getConfigData();
			}
		}

		if (!config.isEmpty())
		{
			// drop the trailing separator
			config = config.substring(0,config.length()-1);
			SymbolData.setParameterValue(MainView.COMPONENT_ID, "LUMP_CONFIG", config);
		}
		else
		{
			// With no lumps left the symbol is cleared rather than set to an empty string.
			SymbolData.clearUserSymbolValue(MainView.COMPONENT_ID, "LUMP_CONFIG");
		}
	}

	public List<Integer> getLumpIdsToLoad()
	{
		String lumpConfig = (String) SymbolData.getParameterValue(MainView.COMPONENT_ID, "LUMP_CONFIG");
		// Ids are one to three digits followed by ':', and the substring drops the colon;
		// "12:3,4;13:5" yields [12, 13].
		Pattern p = Pattern.compile("\\d{1,3}:");
		Matcher m = p.matcher(lumpConfig);
		List<Integer> lumps = new ArrayList<Integer>();
		while (m.find())
		{
			String lumpId = lumpConfig.substring(m.start(), m.end()-1);
			lumps.add(Integer.parseInt(lumpId));
		}
		return lumps;
	}

	public void loadLumpSensors(List<Integer> lumps)
	{
		List<Integer[]> lumpChannels = new ArrayList<Integer[]>();
		Map<Integer, SensorPanelInterface> channelToSensors = new HashMap<Integer, SensorPanelInterface>();
		String lumpConfig = (String) SymbolData.getParameterValue(MainView.COMPONENT_ID, "LUMP_CONFIG");
		// each entry is "lumpId:channel,channel,...", entries separated by ';'
		Pattern p = Pattern.compile(":([^:]*);");
		// Appending ';' lets the last entry match too; group 1 is the channel list, so
		// "12:3,4;13:5;" gives "3,4" then "5".
		Matcher m = p.matcher(lumpConfig + ";");
		while (m.find())
		{
			String sensorChannels[] = m.group(1).split(","); 
			Integer channelIds[] = new Integer[sensorChannels.length];
			for (int i = 0; i < sensorChannels.length; ++i)
			{
				channelIds[i] = Integer.parseInt(sensorChannels[i]);
				// Keys are seeded with null; each panel then fills in itself for the channels it
				// owns.
				channelToSensors.put(channelIds[i], null);
			}
			lumpChannels.add(channelIds);
		}

		Component[] components = canvasPanel.getComponents();
		for (Component component : components) 
		{
			SensorPanelInterface obj = (SensorPanelInterface)component;
			obj.fillSensorForChannels(channelToSensors);
		}

		int index = 0;
		// Ids and channel lists are paired by index, so the id list must follow the entry order,
		// as getLumpIdsToLoad returns it.
		for (Integer lumpChannel : lumps)
		{
			Integer [] channelIds = lumpChannels.get(index++);
			// A set merges a panel that owns several of the lump's channels into one entry; the
			// array order is not kept.
			Set<SensorPanelInterface> sensors = new HashSet<SensorPanelInterface>();
			for (Integer  channelId : channelIds)
			{
				sensors.add(channelToSensors.get(channelId));
			}
			// A fixed width of 650 stands in for the canvas width, and the channel is re-acquired
			// under the stored lump id.
			dropLump(650, MainView.fngetChannelManger().acquireChannels_ReOpen(1, lumpChannel), ++SensorsPane.nLumpCount, sensors.toArray(new SensorPanelInterface[0]));
		}
	}

	public void clearConfig() 
	{
		updateConfig();
		allowConfigure = false;
	}
}
