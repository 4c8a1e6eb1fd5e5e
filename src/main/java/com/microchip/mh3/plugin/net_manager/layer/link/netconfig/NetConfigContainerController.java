/*
 * Binds the netconfigcontainer.fxml view to a controller whose initialize step does no setup of
 * its own.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.netconfig;

import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;

@FxmlPath("netconfigcontainer.fxml")
public class NetConfigContainerController implements Initializable {
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

}
