/*
 * Shows one interrupt as a JavaFX view whose FXML is loaded with this object as controller: the
 * name, vector and enabled flag live in observable properties, and initialize binds the two
 * injected Text nodes to them. Any later setter call therefore updates the display with no further
 * work, while the interrupt number is fixed at construction and never shown.
 */
package com.microchip.mh3.plugin.net_manager.layer.configsummary.system.details;

import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.text.Text;

import org.reactfx.value.Val;

@FxmlPath("interrupts.fxml")
public class InterruptsController implements Initializable {

    private final int interruptNumber;
    @FXML
    private Text interruptNameAndVector;
    @FXML
    private Text enabled;
    /**
     * Kept as properties rather than plain fields so the bindings made in initialize follow every
     * setter call.
     */
    private final StringProperty interruptName;
    private final IntegerProperty vector;
    private final BooleanProperty isEnabled;

    public InterruptsController(final int interruptNumber,
                                final String interruptName,
                                final int vector,
                                final boolean isEnabled) {
        this.interruptNumber = interruptNumber;
        this.interruptName = new SimpleStringProperty(interruptName);
        this.vector = new SimpleIntegerProperty(vector);
        this.isEnabled = new SimpleBooleanProperty(isEnabled);
    }

    @Override
    public void initialize(final URL url, final ResourceBundle resources) {
        // Val.combine reruns the lambda when either the name or the vector changes, so a name
        // "TMR" with vector 7 shows "TMR (Vector 7)".
        interruptNameAndVector.textProperty().bind(
                Val.combine(this.interruptName, this.vector, (interruptName, vector) -> interruptName + " (Vector " + vector + ")"));
        // The enabled text follows the flag: true shows "Enabled", false shows "Disabled".
        enabled.textProperty().bind(Val.map(this.isEnabled, isEnabled -> isEnabled ? "Enabled" : "Disabled"));
    }

    public String getInterruptName() {
        return this.interruptName.get();
    }

    public void setInterruptName(final String interruptName) {
        this.interruptName.set(interruptName);
    }

    public Integer getVector() {
        return this.vector.get();
    }

    /**
     * The boxed argument is unboxed for the int property, so passing null throws
     * NullPointerException; setEnabled behaves the same.
     */
    public void setVector(final Integer vector) {
        this.vector.set(vector);
    }

    public Boolean IsEnabled() {
        return this.isEnabled.get();
    }

    public void setEnabled(final Boolean enabled) {
        this.isEnabled.set(enabled);
    }

    public int getInterruptNumber() {
        return interruptNumber;
    }
}
