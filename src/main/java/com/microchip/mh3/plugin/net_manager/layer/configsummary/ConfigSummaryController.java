/*
 * Builds the configuration summary page in three anchor panes. The TCP/IP modules view is always
 * added. The system and interfaces views appear only while the component with ID "tcpipStack" is
 * active, and a warning text fills those two panes otherwise. Database activation and deactivation
 * events for that ID rebuild the two panes. One SystemController is shared with the
 * InterfacesController, so the two views are always created as a pair.
 */
package com.microchip.mh3.plugin.net_manager.layer.configsummary;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.plugin.net_manager.ControlDesk;
import com.microchip.mh3.plugin.net_manager.commons.event.EventJet;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.interfaces.InterfacesController;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.system.SystemController;
import com.microchip.mh3.plugin.net_manager.layer.configsummary.tcpipmodules.TCPIPModulesController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Controller for configsummary
 *
 */
@FxmlPath("configsummary.fxml")
public class ConfigSummaryController implements Initializable { 

	@FXML private AnchorPane tcpipModules;
	@FXML private AnchorPane interfaces;
	@FXML private AnchorPane system;

	@Override
	public void initialize(final URL url, final ResourceBundle rb) {

		// These listeners let a later activation or deactivation of "tcpipStack" swap the panes
		// after this first setup.
		EventJet.singleton().addEventListener(DatabaseEvents.ComponentActivatedEvent.class, this::tcpipCoreActiveVerifier);
		EventJet.singleton().addEventListener(DatabaseEvents.ComponentDeactivatedEvent.class, this::tcpipCoreDeactiveVerifier);

		tcpipModules.getChildren().add(FxmlBox.of(new TCPIPModulesController()).view());

		if (ControlDesk.singleton().isActive("tcpipStack"))
		{
			// The InterfacesController reports internal MAC usage to this same instance. A
			// separate instance would leave it updating a system view that is not on screen.
			SystemController systemController = new SystemController();
			system.getChildren().add(FxmlBox.of(systemController).view());
			interfaces.getChildren().add(FxmlBox.of(new InterfacesController(systemController)).view());
		}
		else
		{
			setWarningText(interfaces);
			setWarningText(system);
		}

	}

	public void tcpipCoreActiveVerifier(DatabaseEvents.ComponentActivatedEvent event) {

		if(event.component.getID().equals("tcpipStack")){
			// Clearing first leaves one view per pane. Otherwise the warning, or the views from an
			// earlier activation, would stay stacked under the new ones.
			system.getChildren().clear();
			interfaces.getChildren().clear();
			SystemController systemController = new SystemController();
			system.getChildren().add(FxmlBox.of(systemController).view());
			interfaces.getChildren().add(FxmlBox.of(new InterfacesController(systemController)).view());
		}
	}

	public void tcpipCoreDeactiveVerifier(DatabaseEvents.ComponentDeactivatedEvent event) {

		// Deactivation of any other component leaves the panes as they are.
		if(event.component.getID().equals("tcpipStack")){
			system.getChildren().clear();
			interfaces.getChildren().clear();
			setWarningText(interfaces);
			setWarningText(system);
		}

	}

	public void setWarningText(AnchorPane anchorPane) {
		Text text = new Text("Please activate TCPIP CORE to view this page..!!");
		text.setFill(Color.TOMATO);
		text.setFont(new Font(17));
		BorderPane borderPane= new BorderPane(text);
		// Anchoring all four sides at 0 stretches the border pane over the whole anchor pane, so
		// its centred text sits in the middle of the page.
		AnchorPane.setTopAnchor(borderPane,0.0);
		AnchorPane.setRightAnchor(borderPane,0.0);
		AnchorPane.setBottomAnchor(borderPane,0.0);
		AnchorPane.setLeftAnchor(borderPane,0.0);
		anchorPane.getChildren().add(borderPane);
	}
}
