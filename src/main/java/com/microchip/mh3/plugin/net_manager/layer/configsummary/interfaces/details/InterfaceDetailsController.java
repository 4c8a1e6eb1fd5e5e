/*
 * Fills the interface details view from one InterfaceDetails passed to the constructor. The FXML
 * loader injects the Text nodes and then calls initialize, which binds each node to its property
 * so the view tracks later changes.
 */
package com.microchip.mh3.plugin.net_manager.layer.configsummary.interfaces.details;

import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.text.Text;

import org.reactfx.value.Val;

@FxmlPath("interfacedetails.fxml")
public class InterfaceDetailsController implements Initializable {

    // Interface Details Controls
    @FXML
    private Text interfaceNumber;  
    @FXML
    private Text phyOrExternalInterfaceLabel; 
    @FXML
    private Text interfaceName; 
    @FXML
    private Text internalMAC; 
    @FXML
    private Text phyOrExternalInterface; 

    private InterfaceDetails interfaceDetails;

    public InterfaceDetailsController(InterfaceDetails interfaceDetails){
        this.interfaceDetails = interfaceDetails;
    }
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The interface number never changes, so it is set once instead of bound.
        interfaceNumber.setText("Interface "+String.valueOf(interfaceDetails.getInterfaceNumber()));
        interfaceName.textProperty().bind(interfaceDetails.getInterfaceName());
        // Turns the internal-MAC flag into "YES" or "NO"; the binding keeps this text current
        // after setInternalMAC.
        internalMAC.textProperty().bind(Val.map(interfaceDetails.isInternalMAC(), e -> {
            return e? "YES": "NO";
        })); 
        phyOrExternalInterfaceLabel.textProperty().bind(interfaceDetails.getPhyOrExternalInterfaceLabel());
        phyOrExternalInterface.textProperty().bind(interfaceDetails.getPhyOrExternalInterface());
    }    

}
