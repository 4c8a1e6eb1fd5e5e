/*
 * Presents each PPSPin of a list as a simplified easy-view row. In that row, direction is one of
 * "In", "Out", "In/Out" or "High Impedance", and pulling shows as separate pull-up and pull-down
 * flags. Each EasyViewPin derives this view once from the pin's analog, direction, input-enable,
 * pull-enable and latch settings, and its setters write the view back to the pin through
 * updateEasyViewState. The mapper's methods take a table row index that must equal the pin's
 * position in the list, and they also decide which cells may be edited. For the combinations both
 * mappings cover, reading a pin back reproduces what was last set.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAME70pinmanager.PPSPin;

import java.util.ArrayList;
import java.util.List;

public class EasyViewDataMapper {
    /**
     * One wrapper per pin, in the order of the list given to the constructor; row indexes address
     * this list directly.
     */
    private final List<EasyViewPin> _pins = new ArrayList();

    public EasyViewDataMapper(List<PPSPin> ppsPinList) {
        for (PPSPin pin : ppsPinList) {
            this._pins.add(new EasyViewPin(pin));
        }
    }

    public int getSize() {
        return this._pins.size();
    }

    public String getPinNumber(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        // A pin with a non-empty type is labelled with that type plus " (INTERNAL)" instead of its
        // number; the type must not be null.
        if (!pin.getPinType().isEmpty()) {
            return pin.getPinType() + " (INTERNAL)";
        }
        return pin.getPinNumber();
    }

    public String getPinName(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        return pin.getPinName();
    }

    public String getDisplayName(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        return pin.getPinDisplayName();
    }

    public String getFunction(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        return pin.getPinFunction();
    }

    public String getDirection(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        return pin.getDirection();
    }

    public Boolean getMode(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        return pin.getAnalog();
    }

    public Boolean getPullUp(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        return pin.getPullUp();
    }

    public Boolean getPullDown(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        return pin.getPullDown();
    }

    boolean isLatEditable(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        // The latch is editable only when the direction equals the Out or In/Out value.
        if (pin.getDirection().equals(EasyViewTableModel.EasyViewPinDirection.Out.getValue()) || pin.getDirection().equals(EasyViewTableModel.EasyViewPinDirection.In_Out.getValue())) {
            return true;
        }
        return false;
    }

    public boolean isPullUpEditable(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        // True only when the pin is not analog and its direction is the same String object as "In"
        // or as the high-impedance value.
        return (pin.getAnalog() || !(pin.getDirection() == "In" || pin.getDirection() == EasyViewTableModel.EasyViewPinDirection.High_Impedence.getValue())) ? false : true;
    }

    public boolean isPullDownEditable(int rowIndex) {
        EasyViewPin pin = this._pins.get(rowIndex);
        // Same rule as isPullUpEditable.
        return (pin.getAnalog() || !(pin.getDirection() == "In" || pin.getDirection() == EasyViewTableModel.EasyViewPinDirection.High_Impedence.getValue())) ? false : true;
    }

    void setFunction(int rowIndex, String func) {
        // Choosing GPIO switches the row to In/Out; any other function leaves the pin unchanged
        // here, and a null function throws.
        if (func.equals("GPIO")) {
            setDirection(rowIndex, "In/Out");
        }
    }

    void setDirection(int rowIndex, String dir) {
        EasyViewPin pin = this._pins.get(rowIndex);
        pin.setDirection(dir);
    }

    void setPullUp(int rowIndex, boolean val) {
        EasyViewPin pin = this._pins.get(rowIndex);
        pin.setPullUp(Boolean.valueOf(val));
    }

    void setPullDown(int rowIndex, boolean val) {
        EasyViewPin pin = this._pins.get(rowIndex);
        pin.setPullDown(Boolean.valueOf(val));
    }

    void setAnalog(int rowIndex, boolean val) {
        EasyViewPin pin = this._pins.get(rowIndex);
        pin.setAnalog(Boolean.valueOf(val));
    }

    /**
     * Caches the easy-view fields of one pin. Type, function and analog are read from the pin on
     * each call, while the number, the names, the direction and the pull flags come from cached
     * fields.
     */
    class EasyViewPin {
        private String pinNumber;
        private String pinName;
        private String pinDisplayName;
        private String pinFunction;
        private String direction;
        private Boolean analog;
        private Boolean pullUp;
        private Boolean pullDown;
        private final PPSPin _ppsPin;
        private String pinType;

        public String getPinType() {
            return this._ppsPin.getPin_type();
        }

        public void setPinType(String pinType) {
            this.pinType = pinType;
            updateEasyViewState();
        }

        public EasyViewPin(PPSPin pin) {
            this._ppsPin = pin;
            initializeState();
        }

        public void setPinNumber(String pinNumber) {
            this.pinNumber = pinNumber;
            updateEasyViewState();
        }

        public void setPinName(String pinName) {
            this.pinName = pinName;
            updateEasyViewState();
        }

        public void setPinDisplayName(String pinDisplayName) {
            this.pinDisplayName = pinDisplayName;
            updateEasyViewState();
        }

        public void setPinFunction(String pinFunction) {
            this.pinFunction = pinFunction;
            updateEasyViewState();
        }

        public void setDirection(String direction) {
            this.direction = direction;
            // Only "In", in any case, maps to the pin's In direction; "Out", "In/Out" and "High
            // Impedance" first set Out, and updateEasyViewState then resets high impedance to In.
            if (direction.equalsIgnoreCase("In")) {
                this._ppsPin.setDirection(PPSPin.Direction.In);
            } else {
                this._ppsPin.setDirection(PPSPin.Direction.Out);
            }
            updateEasyViewState();
        }

        public void setAnalog(Boolean analog) {
            this.analog = analog;
            // The cached value is always updated, but the pin is written and the view recomputed
            // only when the value differs from the pin's current setting.
            if (this._ppsPin.getAnalog() != analog.booleanValue()) {
                this._ppsPin.setAnalog(analog);
                updateEasyViewState();
            }
        }

        public void setPullUp(Boolean pullUp) {
            // In In or high-impedance mode the two pulls are exclusive. Example: with pull-down
            // true, setPullUp(true) leaves pull-up true and pull-down false, and a high-impedance
            // pin then gets latch High with pulling enabled.
            if ((this.direction == "In" || this.direction == "High Impedance") && !this.pullUp.booleanValue() && pullUp.booleanValue() && this.pullDown.booleanValue()) {
                this.pullDown = false;
            }
            this.pullUp = pullUp;
            updateEasyViewState();
        }

        public void setPullDown(Boolean pullDown) {
            // Mirror of setPullUp: switching pull-down on clears an active pull-up.
            if ((this.direction == "In" || this.direction == "High Impedance") && !this.pullDown.booleanValue() && pullDown.booleanValue() && this.pullUp.booleanValue()) {
                this.pullUp = false;
            }
            this.pullDown = pullDown;
            updateEasyViewState();
        }

        public String getPinNumber() {
            return this.pinNumber;
        }

        public String getPinName() {
            return this.pinName;
        }

        public String getPinDisplayName() {
            return this.pinDisplayName;
        }

        public String getPinFunction() {
            // A locked function's name wins; otherwise the result is "Available" when any
            // potential function exists, else an empty string.
            if (null != this._ppsPin.getLockFunction()) {
                return this._ppsPin.getLockFunction().getName();
            }
            if (this._ppsPin.getPotentialFunctions(null, true).size() > 0) {
                return "Available";
            }
            return "";
        }

        public String getDirection() {
            return this.direction;
        }

        public Boolean getAnalog() {
            return this._ppsPin.getAnalog();
        }

        public Boolean getPullUp() {
            return this.pullUp;
        }

        public Boolean getPullDown() {
            return this.pullDown;
        }

        private void initializeState() {
            // Every branch below assigns the direction and both pull flags, so updateEasyViewState
            // never reads them as null.
            this.pinNumber = this._ppsPin.number();
            this.pinName = this._ppsPin.getName();
            this.pinDisplayName = this._ppsPin.getTableCustomDisplayName(false);
            this.analog = this._ppsPin.getAnalog();
            // An analog pin is shown as high impedance with no pulls, whatever its other settings.
            if (this.analog.booleanValue()) {
                this.direction = "High Impedance";
                this.pullUp = false;
                this.pullDown = false;
            } else if (this._ppsPin.getDirection() == PPSPin.Direction.Out) {
                this.pullUp = false;
                this.pullDown = false;
                if (this._ppsPin.getInputEnable()) {
                    this.direction = "In/Out";
                } else {
                    this.direction = "Out";
                }
            } else {
                this.direction = "In";
                boolean pullEnable = this._ppsPin.getPullEnable();
                boolean inputEnable = this._ppsPin.getInputEnable();
                PPSPin.Latch latch = this._ppsPin.getLatch();
                // Pull enabled with input disabled means high impedance with a pull. The latch
                // picks the side: Low gives pull-down, and any other latch value gives pull-up.
                if (pullEnable && !inputEnable) {
                    if (latch == PPSPin.Latch.Low) {
                        this.pullUp = false;
                        this.pullDown = true;
                    } else {
                        this.pullUp = true;
                        this.pullDown = false;
                    }
                    this.direction = "High Impedance";
                } else if (pullEnable && inputEnable && latch == PPSPin.Latch.Low) {
                    this.pullUp = false;
                    this.pullDown = true;
                } else if (pullEnable && inputEnable && latch == PPSPin.Latch.High) {
                    this.pullUp = true;
                    this.pullDown = false;
                } else if (!pullEnable && inputEnable) {
                    this.pullUp = false;
                    this.pullDown = false;
                } else {
                    this.pullUp = false;
                    this.pullDown = false;
                    this.direction = "High Impedance";
                }
            }
        }

        /**
         * Writes the cached view back to the pin, reversing initializeState. Analog is checked
         * first, then the direction, and for plain In the pull flags. When both pulls are true
         * outside the analog, Out and In/Out cases, no branch matches and the pin's pull settings
         * stay as they were.
         */
        private void updateEasyViewState() {
            if (this.analog.booleanValue()) {
                this.direction = "High Impedance";
                this.pullUp = false;
                this.pullDown = false;
                // Analog sets the pin to In with pulling and input disabled, matching what
                // initializeState would show for it.
                this._ppsPin.setPullEnable(false);
                this._ppsPin.setInputEnable(false);
                this._ppsPin.setDirection(PPSPin.Direction.In);
            } else if (this.direction.equalsIgnoreCase("Out")) {
                this.pullUp = false;
                this.pullDown = false;
                // Output keeps the Out direction written by setDirection; only input is turned
                // off, so the pin reads back as Out rather than In/Out.
                this._ppsPin.setInputEnable(false);
            } else if (this.direction.equalsIgnoreCase("In/Out")) {
                this.pullUp = false;
                // In/Out always clears both pulls and enables input.
                this.pullDown = false;
                this._ppsPin.setInputEnable(true);
            } else if (this.direction.equalsIgnoreCase("High Impedance")) {
                // Re-asserts In, since setDirection wrote Out for any value other than "In".
                this._ppsPin.setDirection(PPSPin.Direction.In);
                // Input is disabled in each case so that initializeState reads the pin back as
                // high impedance.
                if (this.pullUp.booleanValue() && !this.pullDown.booleanValue()) {
                    this._ppsPin.setLatch(PPSPin.Latch.High);
                    this._ppsPin.setPullEnable(true);
                    this._ppsPin.setInputEnable(false);
                } else if (!this.pullUp.booleanValue() && this.pullDown.booleanValue()) {
                    this._ppsPin.setLatch(PPSPin.Latch.Low);
                    this._ppsPin.setPullEnable(true);
                    this._ppsPin.setInputEnable(false);
                } else if (!this.pullUp.booleanValue() && !this.pullDown.booleanValue()) {
                    this._ppsPin.setPullEnable(false);
                    this._ppsPin.setInputEnable(false);
                }
            } else if (!this.pullUp.booleanValue() && !this.pullDown.booleanValue()) {
                this._ppsPin.setPullEnable(false);
                this._ppsPin.setInputEnable(true);
            } else if (this.pullUp.booleanValue() && !this.pullDown.booleanValue()) {
                this._ppsPin.setPullEnable(true);
                this._ppsPin.setInputEnable(true);
                this._ppsPin.setLatch(PPSPin.Latch.High);
            } else if (!this.pullUp.booleanValue() && this.pullDown.booleanValue()) {
                this._ppsPin.setPullEnable(true);
                this._ppsPin.setInputEnable(true);
                this._ppsPin.setLatch(PPSPin.Latch.Low);
            }
        }
    }
}
