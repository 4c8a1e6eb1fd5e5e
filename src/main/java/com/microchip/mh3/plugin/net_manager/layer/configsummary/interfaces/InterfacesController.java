/*
 * Lists interface details for each active NetConfig component of the link layer, plus a count
 * taken from the symbol TCPIP_STACK_NET_INTERFACE_NUM. The constructor reads the count and builds
 * rows from the components already active. It then listens for further additions and removals,
 * taking each interface number from the component ID. initialize displays the data and subscribes
 * to symbol changes. A change updates either the count text or the matching row's fields. After an
 * internal MAC change, the shared SystemController is told whether any row uses the internal MAC.
 */
package com.microchip.mh3.plugin.net_manager.layer.configsummary.interfaces;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.net_manager.commons.db.DatabaseAgent;
import com.microchip.mh3.plugin.net_manager.commons.event.EventJet;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.interfaces.details.InterfaceDetails;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.interfaces.details.InterfaceDetailsController;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.system.SystemController;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;

import java.net.URL;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/**
 * Controller for interfaces in Config Summary
 *
 */
@FxmlPath("interfaces.fxml")
public class InterfacesController implements Initializable {

	/**
	 * All symbol reads go through this agent, built with the same ID, "tcpipStack", that the
	 * handler filters events on.
	 */
	private final DatabaseAgent agent = new DatabaseAgent("tcpipStack");
	/**
	 * Clamped to MAX_INTERFACES, for example 8 becomes 6. It is set only in the constructor,
	 * because later changes update just the text.
	 */
	private int totalInterfaces;
	/**
	 * Also limits which NetConfig numbers are accepted: 0 to 5 pass the `e < MAX_INTERFACES`
	 * filter, while 6 is dropped.
	 */
	private static final int MAX_INTERFACES = 6;
	/**
	 * The unsorted backing list. It is changed by the link layer listener and by symbol updates,
	 * and the list view shows a sorted view of it.
	 */
	private final ObservableList<InterfaceDetails> interfaceDetailsList;
	private final SystemController systemController;

	@FXML private VBox networkInterfaces;
	@FXML private Text numberOfInterfaces;
	@FXML private ListView<InterfaceDetails> interfacesListView;
	@FXML private ScrollPane networkInterfacesScrollPane;
	
	/**
	* InterfacesController constructor.
	*
	* @param systemController the system controller to notify about internal MAC usage
	*/
	public InterfacesController(SystemController systemController) {
		this.systemController = systemController;
		totalInterfaces = agent.getIntegerSymbolValue("TCPIP_STACK_NET_INTERFACE_NUM");
		if (totalInterfaces > MAX_INTERFACES)
		{
			totalInterfaces = MAX_INTERFACES;
		}
		// The list is filled from the components that are already active before the listener is
		// attached. From then on, only later changes arrive through bindInterfaces.
		interfaceDetailsList = initInterfaceDetailsList();
		bindInterfaces();
	}

	@Override
	public void initialize(final URL url, final ResourceBundle rb) {
		numberOfInterfaces.setText(String.valueOf(totalInterfaces));
		EventJet.singleton().addEventListener(DatabaseEvents.SymbolValueChangedEvent.class, this::handler);
		interfacesListView.setCellFactory(listView -> new InterfaceDetailsCell());
		// sorted() returns a SortedList that follows the backing list. If interfaces 3 and then 0
		// are added, they display as 0 and then 3.
		interfacesListView.setItems(interfaceDetailsList.sorted(Comparator.comparing(InterfaceDetails::getInterfaceNumber)));
		// Pushes the starting internal MAC state once the view is built. After that, the handler
		// pushes it again on each internal MAC symbol change.
		updateForInternalMAC();
	}

	/**
	 * 
	 * handles value changes of the TCP/IP stack symbols
	 * 
	 * @param event - SymbolValueChangedEvent
	 */
	public void handler(DatabaseEvents.SymbolValueChangedEvent event) {

		// Ignores the event unless the owner of the symbol's component is "tcpipStack".
		if (!"tcpipStack".equals(event.sym.getComponent().getOwnerComponent().getID()))
			return;

		if ("TCPIP_STACK_NET_INTERFACE_NUM".equals(event.sym.getID())) {
			// Clamped the same way as in the constructor, but only the shown text changes and
			// totalInterfaces keeps its first value.
			int totalInterfacesNewValue = ((IntegerSymbol) event.sym).getValue();
			if (totalInterfacesNewValue > MAX_INTERFACES)
			{
				totalInterfacesNewValue = MAX_INTERFACES;
			}
			numberOfInterfaces.setText(String.valueOf(totalInterfacesNewValue));
		} 
		else {
			// Any other symbol is offered to every listed interface number. updateSymbolValue
			// matches the number suffix, so "TCPIP_STACK_INT_MAC_IDX2" touches only interface 2.
			interfaceDetailsList.stream().map(e -> e.getInterfaceNumber())
										 .forEach(e -> updateSymbolValue(event, e));
		}
	}
	
	/**
	 * updates the interface details when one of its symbols changes
	 * 
	 * @param event - the symbol change event
	 * @param number - sequence number of the component
	 */
	private void updateSymbolValue(DatabaseEvents.SymbolValueChangedEvent event, final int number) {
		
		// Each symbol ID is a fixed prefix followed by the interface number, the same IDs that
		// createInterfaceDetails reads.
		if(("TCPIP_STACK_NET_INTERFACE_MENU_IDX"+number).equals(event.sym.getID())) {
			Log.write("NET PLUGIN", Log.Severity.Error, "number is : "+number);

		}  else if (("TCPIP_STACK_NET_INTERFACE_NAME_IDX"+number).equals(event.sym.getID())) {
			getInterfaceDetails(number).setInterfaceName(((ConfigSymbol) event.sym).getValue().toString());

		} else if (("TCPIP_STACK_INT_MAC_IDX"+number).equals(event.sym.getID())) {
			// Changing one row's flag can change whether any interface uses the internal MAC, so
			// the system controller is updated right away.
			getInterfaceDetails(number).setInternalMAC((Boolean)((ConfigSymbol) event.sym).getValue());
			updateForInternalMAC();

		} else if (("TCPIP_STACK_MII_MODE_IDX"+number).equals(event.sym.getID())) {
			getInterfaceDetails(number).setPhyInterface((String)((ConfigSymbol) event.sym).getValue());

		} else if (("TCPIP_STACK_OTH_INT_IDX"+number).equals(event.sym.getID())) {
			getInterfaceDetails(number).setExternalInterface((String)((ConfigSymbol) event.sym).getValue());
		}
	}
	
	/**
	 * keeps the interface list in sync with the active NetConfig components
	 * 
	 */
	private void bindInterfaces()
	{
		// A single change can hold several sub-changes, so next() is looped until all of them are
		// handled.
		Services.singleton().getLinkLayerViewModel().activeComponents().addListener((ListChangeListener.Change<? extends ActiveComponentViewModel> change) -> {
			while(change.next()) {
				if (change.wasAdded()) {
					// Turns a component ID into a row: "tcpipNetConfig_3" gives the text after the
					// last underscore, "3", which becomes 3. It passes because 3 < 6, and its
					// symbols are read to build the row.
					change.getAddedSubList().stream()
								.filter(e -> e.getComponentID().startsWith("tcpipNetConfig"))
								.map(e -> e.getComponentID().substring(e.getComponentID().lastIndexOf("_")+1))
																		.map(e -> Integer.parseInt(e))
																		.filter(e -> e < MAX_INTERFACES)
																		.map(e -> createInterfaceDetails(e))
																		.forEach(interfaceDetailsList::add);
				} else if (change.wasRemoved()){
					// Uses the same ID-to-number mapping as for additions and removes every row
					// with that number.
					change.getRemoved().stream()
								.filter(e -> e.getComponentID().startsWith("tcpipNetConfig"))
								.map(e -> e.getComponentID().substring(e.getComponentID().lastIndexOf("_")+1))
																		.map(e -> Integer.parseInt(e))
																		.filter(e -> e < MAX_INTERFACES)
																		.forEach(e -> interfaceDetailsList.removeIf(detail -> detail.getInterfaceNumber()==e));
				}
			}
		});
	}
	
	/**
	 * gets interface details from interface number
	 * 
	 * @param interfaceNumber - sequence number of the interface
	 * @return interfaceDetails
	 */
	private InterfaceDetails getInterfaceDetails(final int interfaceNumber)
	{
		// The handler passes only numbers taken from this list, so a matching row exists for those
		// calls.
		return interfaceDetailsList.stream().filter(e -> e.getInterfaceNumber() == interfaceNumber).findFirst().get();
	}

	/**
	 * gets symbol values based on the sequence number and creates interface details
	 * 
	 * @param interfaceNumber - sequence number
	 * @return interfaceDetails
	 */
	public InterfaceDetails createInterfaceDetails(int interfaceNumber) {

		 agent.getSymbol("TCPIP_STACK_NET_INTERFACE_MENU_IDX"+interfaceNumber);
		 String interfaceName = agent.getStringSymbolValue("TCPIP_STACK_NET_INTERFACE_NAME_IDX"+interfaceNumber);
		 Boolean internalMAC = agent.getBooleanSymbolValue("TCPIP_STACK_INT_MAC_IDX"+interfaceNumber);
		 String phyInterface = agent.getStringSymbolValue("TCPIP_STACK_MII_MODE_IDX"+interfaceNumber);
		 String externalInterface = agent.getStringSymbolValue("TCPIP_STACK_OTH_INT_IDX"+interfaceNumber);
		// The values are a snapshot taken at creation, and updateSymbolValue keeps them current
		// afterwards.
		return new InterfaceDetails(interfaceNumber, interfaceName, internalMAC, phyInterface, externalInterface);
	}
	
	/**
	 * updates system controller for internal MAC
	 * 
	 */
	private void updateForInternalMAC() {
		// True if at least one row's internalMAC property is true. An empty list gives false.
		boolean isInternalMAC = interfaceDetailsList.stream().filter(e -> (boolean)e.isInternalMAC().getValue()).findAny().isPresent();
		systemController.updateForInternalMAC(isInternalMAC);
	}

	/**
	 * creates interface details for each active NetConfig component
	 * 
	 * @return interfaceDetails
	 */
	private ObservableList<InterfaceDetails> initInterfaceDetailsList() {
		// Uses the same filter, number parsing and limit as the listener in bindInterfaces, so the
		// rows built at start match the ones the listener would add.
		return Services.singleton().getLinkLayerViewModel().activeComponents().stream()
																									.filter(e -> e.getComponentID().startsWith("tcpipNetConfig"))
																									.map(e -> e.getComponentID().substring(e.getComponentID().lastIndexOf("_")+1))
																									.map(e -> Integer.parseInt(e))
																									.filter(e -> e < MAX_INTERFACES)
																									.map(e -> createInterfaceDetails(e))
																									.collect(Collectors.toCollection(FXCollections::observableArrayList));
	}

	/**
	 * list cell showing the details of one interface
	 * 
	 */
	static class InterfaceDetailsCell extends ListCell<InterfaceDetails>
	{
		/**
		 * Cells are reused, so each update builds a fresh view for its item. An empty cell gets a
		 * null graphic, so it does not keep showing an earlier row.
		 */
		@Override
		public void updateItem(final InterfaceDetails item, final boolean empty)
		{
			// The super call keeps the cell's item and empty state current before the graphic is
			// set.
			super.updateItem(item, empty);
			if (item != null)
			{
				setGraphic(FxmlBox.of(new InterfaceDetailsController(item)).view());
			}
			else
				setGraphic(null);

		}
	}
}
