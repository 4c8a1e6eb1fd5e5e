package com.microchip.SAME70pinmanager;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One pin of the device: the functions it offers, the one it is locked to and its settings. Each
 * setting is kept in a symbol PIN_<n>_<setting> of the core component, n being the pin's 1-based
 * place in the current package's order.
 */
public class PPSPin {

    /**
     * A pin is available, locked to a function, or unused: locked to no function because it has
     * none.
     */
    public enum State {AVAILABLE, LOCKED, UNUSED}

    public enum Direction {In, Out}

    public enum Latch {Low, High}

    /**
     * Whether the pin's input is read inverted.
     */
    public enum Polarity {
        NonInverted("Non-Inverted"), Inverted("Inverted");

        private final String _text;

        Polarity(String text) {
            _text = text;
        }

        public static Polarity getDefault() {
            return NonInverted;
        }

        @Override
        public String toString() {
            return _text;
        }
    }

    /**
     * The pull resistors on the pin's input: none, one, or both, which keeps the last level.
     */
    public enum PUPD {
        None("None"), PullUp("Pull Up"), PullDown("Pull Down"), Repeater("Repeater");

        private final String _text;

        PUPD(String text) {
            _text = text;
        }

        public static PUPD getDefault() {
            return None;
        }

        @Override
        public String toString() {
            return _text;
        }
    }

    /**
     * The instance given to a lock that takes no particular PPS slot; a grouped function then
     * picks the next free one.
     */
    public static int UNUSED_INSTANCE = -1;

    public List<PPSFunction> functions = new ArrayList<>();
    public List<String> function_names = new ArrayList<>();
    /** Package name to the pin's number in that package. */
    public Map<String, String> pin_map = new HashMap<>();
    /** The device-specific pin name, such as a ball name, or empty when the pin goes by its number. */
    public String pin_type = "";
    public PPSPort port;
    /**
     * Bit position in the port's mask; updateMSKRValue shifts a long by it, so only 0 to 63 give
     * distinct bits.
     */
    public int port_pin;
    /** Set by unlock(false) when it refuses: an unused pin stays so. */
    public boolean revert;

    private final String _name;
    private String _userName = "";
    private State _state = State.AVAILABLE;
    private PPSFunction _lockFunction;
    private String _pioFuncValue = "";
    private Direction _direction = Direction.In;
    private Latch _latch = Latch.Low;
    private boolean _drain;
    private boolean _pullUp;
    private boolean _pullDown;
    private boolean _analog;
    private String _pioInterrupt = "";
    private boolean _inputEnable;
    private boolean _pullEnable;
    private String _driveStrength = "";
    private String _slewRate = "";
    private Polarity _polarity = Polarity.getDefault();
    private boolean _hidden;
    /**
     * Never below zero; while above zero the pin's MSKR bit is not cleared.
     */
    private int _changedCounter;
    /** True while the pin is being set from its symbols, which are then not written back. */
    private boolean _reading;

    public PPSPin(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public String getSharedName() {
        return _name;
    }

    /**
     * The pin's number in the current package, or null when the package has no such pin.
     */
    public String number() {
        // With no package selected every pin has no number, so all pins are hidden and write
        // stores nothing.
        return PPSState.getPackage() == null ? null : pin_map.get(PPSState.getPackage());
    }

    public String getPin_type() {
        return pin_type;
    }

    /**
     * A pin the current package does not have is hidden as well.
     */
    public boolean getHidden() {
        return _hidden || (number() == null);
    }

    public void setHidden(boolean hidden) {
        _hidden = hidden;
    }

    /**
     * The user's name for the pin; when there is none, the pin name if asked for, else empty.
     */
    public String getDisplayName(boolean orPinName) {
        // With an empty user name and orPinName false the result is empty; with orPinName true it
        // is the pin name.
        if (!_userName.isEmpty() || !orPinName) {
            return _userName;
        }
        return _name;
    }

    public String getUserName() {
        return _userName;
    }

    public String getTableCustomDisplayName(boolean orPinName) {
        return getDisplayName(orPinName);
    }

    public void setUserName(String name) {
        // Null is stored as empty so the isEmpty check in getDisplayName cannot fail.
        _userName = (name == null) ? "" : name;
        write("FUNCTION_NAME", _userName);
    }

    public State getState() {
        return _state;
    }

    public PPSFunction getLockFunction() {
        return _lockFunction;
    }

    /**
     * Functions the pin can take, leaving out mask, functions whose constraints do not hold and,
     * with ignoreLocked, functions locked to another pin.
     */
    public ArrayList<PPSFunction> getPotentialFunctions(PPSFunction mask, boolean ignoreLocked) {
        ArrayList<PPSFunction> list = new ArrayList<>();
        for (PPSFunction func : functions) {
            if ((func == mask) || !func.testAllConstraints()) {
                continue;
            }
            // A function locked to this pin stays in the list.
            if (ignoreLocked && (func.getLockPin() != null) && (func.getLockPin() != this)) {
                continue;
            }
            list.add(func);
        }
        return list;
    }

    public ArrayList<PPSFunction> getAvailableFunctions(boolean ignoreLocked) {
        return getPotentialFunctions(null, ignoreLocked);
    }

    public PPSFunction getAnalogFunction() {
        for (PPSFunction func : functions) {
            if (func.getAnalog()) {
                return func;
            }
        }
        return null;
    }

    public boolean getAnalogCapable() {
        return getAnalogFunction() != null;
    }

    public boolean lock(String name, boolean overrideUserSettings, int instance) {
        for (PPSFunction func : functions) {
            if (func.getName().equals(name)) {
                return lock(func, overrideUserSettings, instance);
            }
        }
        return false;
    }

    /**
     * As lock(name, overrideUserSettings, instance), writing the symbols only with updateTree.
     */
    public boolean lock(String name, boolean overrideUserSettings, int instance, boolean updateTree) {
        // The previous flag is saved and restored, so a call made during a read leaves reading on
        // afterwards.
        boolean reading = _reading;
        // With updateTree false the lock runs as a read, so its FUNCTION_TYPE write is skipped.
        _reading = reading || !updateTree;
        try {
            return lock(name, overrideUserSettings, instance);
        } finally {
            _reading = reading;
        }
    }

    /**
     * Locks the pin to its GPIO function and selects it.
     */
    public void setGPIOFunction() {
        for (PPSFunction func : functions) {
            // lock on a function always returns true, so the first GPIO function in the list is
            // taken.
            if (func.isGPIO() && lock(func, false, UNUSED_INSTANCE)) {
                setPIOFuncValue(func.getName());
                return;
            }
        }
    }

    /**
     * Locks the pin to func, or with a null func marks it as unused. A function locked to another
     * pin is taken from it, and that pin becomes available.
     */
    public boolean lock(PPSFunction func, boolean overrideUserSettings, int instance) {
        // Locking again to the same function does nothing, not even a rebuild. An available pin
        // does not return here, so lock(null) on it marks it unused.
        if ((_state != State.AVAILABLE) && (_lockFunction == func)) {
            return true;
        }
        if (_lockFunction != null) {
            _lockFunction.unlock();
        }
        // Taking a function locked to another pin forces that pin free, even when it was unused,
        // and clears its peripheral selection.
        PPSPin previous = (func == null) ? null : func.getLockPin();
        if ((previous != null) && (previous != this)) {
            previous.unlock(true);
            previous.setPIOFuncValue("Available");
        }
        _lockFunction = func;
        _state = (func == null) ? State.UNUSED : State.LOCKED;
        // Unused writes an empty type, the same as unlock, so the symbol alone does not tell
        // unused from available.
        write("FUNCTION_TYPE", (func == null) ? "" : func.getName());
        if (func != null) {
            func.lock(this, instance, overrideUserSettings);
        }
        PPSState.rebuild();
        return true;
    }

    public void unlock(boolean force) {
        // An unused pin stays unused unless forced; revert records the refusal for the caller.
        revert = (_state == State.UNUSED) && !force;
        if ((_state == State.AVAILABLE) || revert) {
            return;
        }
        if (_lockFunction != null) {
            _lockFunction.unlock();
        }
        _lockFunction = null;
        _state = State.AVAILABLE;
        write("FUNCTION_TYPE", "");
        PPSState.rebuild();
    }

    /**
     * Sets the peripheral selection of the pin to the one of the named function; "Available" and
     * functions without one clear it.
     */
    public void setPIOFuncValue(String name) {
        // A pin or function missing from the map gives an empty selection.
        Map<String, String> values = PPSState.getFuncValueMap(_name);
        String value = (values == null) ? null : values.get(name);
        _pioFuncValue = (value == null) ? "" : value;
        write("PERIPHERAL_FUNCTION", _pioFuncValue);
    }

    public Direction getDirection() {
        return _direction;
    }

    public void setDirection(Direction direction) {
        _direction = direction;
        // Stored as the enum name, In or Out, which _updateFromTree compares against.
        write("DIR", direction.toString());
    }

    public Latch getLatch() {
        return _latch;
    }

    public void setLatch(Latch latch) {
        _latch = latch;
        write("LAT", latch.toString());
    }

    public boolean getDrain() {
        return _drain;
    }

    public void setDrain(boolean drain) {
        _drain = drain;
        write("OD", drain);
    }

    public boolean getPullUp() {
        return _pullUp;
    }

    public void setPullUp(boolean pullUp) {
        _pullUp = pullUp;
        write("PU", pullUp);
    }

    public boolean getPullDown() {
        return _pullDown;
    }

    public void setPullDown(boolean pullDown) {
        _pullDown = pullDown;
        write("PD", pullDown);
    }

    public boolean getAnalog() {
        return _analog;
    }

    public void setAnalog(boolean analog) {
        _analog = analog;
        // Reading treats anything but ANALOG as digital.
        write("MODE", analog ? "ANALOG" : "DIGITAL");
    }

    public boolean getOpenDrain() {
        return getDrain();
    }

    public void setOpenDrain(boolean drain) {
        setDrain(drain);
    }

    public String getOutputBuffer() {
        return _drain ? "Open Drain" : "Push Pull";
    }

    public void setOutputBuffer(String buffer) {
        // Any text other than exactly "Open Drain" gives push-pull.
        setDrain(buffer.equals("Open Drain"));
    }

    public PUPD getPUPD() {
        if (_pullUp) {
            // Pull-up and pull-down both on read as Repeater; pull-down alone reads as PullDown.
            return _pullDown ? PUPD.Repeater : PUPD.PullUp;
        }
        return _pullDown ? PUPD.PullDown : PUPD.None;
    }

    public void setPUPD(PUPD pupd) {
        // Two separate writes, PU then PD; going from PullDown to PullUp, the symbols briefly hold
        // both on.
        setPullUp((pupd == PUPD.PullUp) || (pupd == PUPD.Repeater));
        setPullDown((pupd == PUPD.PullDown) || (pupd == PUPD.Repeater));
    }

    public void setPUPD(String pupd) {
        // Matches the display text such as "Pull Up", not the constant name; anything else gives
        // None.
        setPUPD(parse(PUPD.values(), pupd, PUPD.getDefault()));
    }

    public boolean getInputEnable() {
        return _inputEnable;
    }

    public void setInputEnable(boolean inputEnable) {
        _inputEnable = inputEnable;
        write("INEN", inputEnable);
    }

    public boolean getPullEnable() {
        return _pullEnable;
    }

    public void setPullEnable(boolean pullEnable) {
        _pullEnable = pullEnable;
        write("PE", pullEnable);
    }

    public Polarity getPolarity() {
        return _polarity;
    }

    public void setPolarity(Polarity polarity) {
        _polarity = polarity;
        write("POL", polarity.toString());
    }

    public void setPolarity(String polarity) {
        // Matches "Non-Inverted" or "Inverted"; any other text gives NonInverted.
        setPolarity(parse(Polarity.values(), polarity, Polarity.getDefault()));
    }

    public String getSlewRate() {
        return _slewRate;
    }

    public void setSlewRate(String slewRate) {
        _slewRate = slewRate;
        write("SLEW", slewRate);
    }

    public String getDriveStrength() {
        return _driveStrength;
    }

    public String getDriveStrengthSelectedValue() {
        return _driveStrength;
    }

    public void setDriveStrength(String driveStrength) {
        _driveStrength = driveStrength;
        write("DRV", driveStrength);
    }

    /**
     * The choices of the pin's drive strength symbol.
     */
    public Iterable<String> getDriveStrengthValues() {
        Symbol sym = components().getSymbolByID(null, "core", symbolID("DRV"));
        // A missing symbol, or one of another kind, gives an empty list.
        return (sym instanceof ComboSymbol) ? ((ComboSymbol) sym).getValues() : new ArrayList<>();
    }

    public String getPIOInterrupt() {
        return _pioInterrupt;
    }

    public void setPIOInterrupt(String interrupt) {
        _pioInterrupt = interrupt;
        write("PIO_INTERRUPT", interrupt);
    }

    /**
     * Counts the pin's settings that differ from their reset values; it never goes below zero.
     */
    public void updatePinChangedCounter(boolean changed) {
        // Three changes then four reverts leave 0, not -1, so the next change brings it to 1.
        _changedCounter = Math.max(0, _changedCounter + (changed ? 1 : -1));
    }

    /**
     * Sets the pin's bit in its port's PORT_<port>_MSKR symbol, or clears it once no setting of
     * the pin differs from its reset value.
     */
    public void updateMSKRValue(boolean set) {
        // Setting happens at once; clearing waits until no setting differs. A pin without a port
        // is skipped.
        if ((port == null) || (!set && (_changedCounter > 0))) {
            return;
        }
        String id = "PORT_" + port.name + "_MSKR";
        Object value = components().getSymbolValue(null, "core", id);
        // A missing or non-numeric symbol is left as it is.
        if (value instanceof Number) {
            // For port_pin 5 the bit is 0x20; set ORs it in, clear ANDs with its complement.
            long bit = 1L << port_pin;
            long mask = ((Number) value).longValue();
            components().setSymbolUserValue(null, "core", id, set ? (mask | bit) : (mask & ~bit));
        }
    }

    /**
     * Unlocks the pin, unless it is unused, and gives its settings their reset values and its
     * symbols with them.
     */
    public void resetToDefaultSettings() {
        // An unused pin stays unused; the settings below are still reset.
        unlock(false);
        setUserName("");
        setPIOFuncValue("Available");
        setDirection(Direction.In);
        setLatch(Latch.Low);
        setDrain(false);
        setPullUp(false);
        setPullDown(false);
        setAnalog(false);
        setPIOInterrupt("");
        setInputEnable(false);
        setPullEnable(false);
        setPolarity(Polarity.getDefault());
    }

    /**
     * Unlocks the pin, unless it is unused, and gives every setting its reset value without
     * writing the symbols.
     */
    public void reset() {
        // Reading suppresses the symbol writes of unlock, so the tree keeps the old function type.
        _reading = true;
        unlock(false);
        _reading = false;
        _userName = "";
        _pioFuncValue = "";
        _direction = Direction.In;
        _latch = Latch.Low;
        _drain = false;
        _pullUp = false;
        _pullDown = false;
        _analog = false;
        _pioInterrupt = "";
        _inputEnable = false;
        _pullEnable = false;
        _polarity = Polarity.getDefault();
        // The counter returns to zero as well, so the MSKR bit can be cleared at once.
        _changedCounter = 0;
    }

    /**
     * Reads the pin's symbols and, when one of them differs from the pin, updates the views.
     */
    public void updateFromTree() {
        if (_updateFromTree()) {
            PPSState.rebuild();
        }
    }

    public void rebuild() {
        _updateFromTree();
    }

    /**
     * Sets the pin from its symbols without writing them back; true when anything changed.
     */
    public boolean _updateFromTree() {
        // A pin the package lacks, or one without a FUNCTION_TYPE symbol, is not read and reports
        // no change.
        if ((number() == null) || (components().getSymbolByID(null, "core", symbolID("FUNCTION_TYPE")) == null)) {
            return false;
        }
        // Comparing the state strings before and after tells whether anything changed.
        String before = toString();
        String function = read("FUNCTION_TYPE");
        String userName = read("FUNCTION_NAME");
        String pioFuncValue = read("PERIPHERAL_FUNCTION");
        String direction = read("DIR");
        String latch = read("LAT");
        String drain = read("OD");
        String pullUp = read("PU");
        String pullDown = read("PD");
        String mode = read("MODE");
        String interrupt = read("PIO_INTERRUPT");
        String inputEnable = read("INEN");
        String pullEnable = read("PE");
        String driveStrength = read("DRV");
        String slewRate = read("SLEW");
        String polarity = read("POL");
        _reading = true;
        try {
            // An empty type frees a locked pin but leaves an unused one unused, since both hold an
            // empty type.
            if (function.isEmpty()) {
                if (_lockFunction != null) {
                    unlock(true);
                }
            } else if ((_lockFunction == null) || !function.equals(_lockFunction.getName())) {
                // An unknown function name locks nothing. Taking a function from another pin frees
                // that pin and writes its symbols, since only this pin is reading.
                lock(function, false, UNUSED_INSTANCE);
            }
            _userName = userName;
            _pioFuncValue = pioFuncValue;
            // Only "Out" gives Out and only "High" gives High; empty or other text gives In and
            // Low.
            _direction = direction.equals(Direction.Out.toString()) ? Direction.Out : Direction.In;
            _latch = latch.equals(Latch.High.toString()) ? Latch.High : Latch.Low;
            // parseBoolean ignores case, and empty text reads as false.
            _drain = Boolean.parseBoolean(drain);
            _pullUp = Boolean.parseBoolean(pullUp);
            _pullDown = Boolean.parseBoolean(pullDown);
            _analog = mode.equals("ANALOG");
            _pioInterrupt = interrupt;
            _inputEnable = Boolean.parseBoolean(inputEnable);
            _pullEnable = Boolean.parseBoolean(pullEnable);
            _driveStrength = driveStrength;
            _slewRate = slewRate;
            _polarity = parse(Polarity.values(), polarity, Polarity.getDefault());
        } finally {
            _reading = false;
        }
        return !before.equals(toString());
    }

    /**
     * Writes every setting of the pin to its symbols.
     */
    public void updateTreeNow() {
        // write skips symbols that already hold the value, so unchanged settings cause no symbol
        // update.
        write("FUNCTION_NAME", _userName);
        write("FUNCTION_TYPE", (_lockFunction == null) ? "" : _lockFunction.getName());
        write("PERIPHERAL_FUNCTION", _pioFuncValue);
        write("DIR", _direction.toString());
        write("LAT", _latch.toString());
        write("OD", _drain);
        write("PU", _pullUp);
        write("PD", _pullDown);
        write("MODE", _analog ? "ANALOG" : "DIGITAL");
        write("PIO_INTERRUPT", _pioInterrupt);
        write("INEN", _inputEnable);
        write("PE", _pullEnable);
        write("DRV", _driveStrength);
        write("SLEW", _slewRate);
        write("POL", _polarity.toString());
    }

    /**
     * Writes the pin's symbols.
     */
    public void updateTree() {
        updateTreeNow();
    }

    public void destroy() {
        functions.clear();
        function_names.clear();
        pin_map.clear();
        port = null;
        _lockFunction = null;
    }

    @Override
    public String toString() {
        // Every setting in a fixed order; _updateFromTree compares two such strings, so a field
        // left out here never counts as changed.
        return String.join("|", _name, _userName, (_lockFunction == null) ? "" : _lockFunction.getName(), _pioFuncValue,
                _direction.toString(), _latch.toString(), String.valueOf(_drain), String.valueOf(_pullUp),
                String.valueOf(_pullDown), String.valueOf(_analog), _pioInterrupt, String.valueOf(_inputEnable),
                String.valueOf(_pullEnable), _driveStrength, _slewRate, _polarity.toString());
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    private String symbolID(String setting) {
        // A pin at index 0 in PPSState's order gets PIN_1_DIR for the DIR setting.
        return "PIN_" + (PPSState.getPinIndex(this) + 1) + "_" + setting;
    }

    private String read(String setting) {
        Object value = components().getSymbolValue(null, "core", symbolID(setting));
        // A missing symbol or a null value reads as empty text.
        return (value == null) ? "" : value.toString();
    }

    /**
     * Writes a symbol of a pin that the package has, unless it holds the value already or the
     * pin is being read.
     */
    private void write(String setting, Object value) {
        // Nothing is written while reading, while PPSState disables tree writes, or for a pin the
        // package lacks.
        if (_reading || !PPSState.getTreeWritesEnabled() || (number() == null)) {
            return;
        }
        String id = symbolID(setting);
        // Compared as text, so true and "true" count as equal and no write happens.
        if ((components().getSymbolByID(null, "core", id) != null) && !String.valueOf(value).equals(read(setting))) {
            components().setSymbolUserValue(null, "core", id, value);
        }
    }

    private static <E extends Enum<E>> E parse(E[] values, String text, E fallback) {
        for (E value : values) {
            if (value.toString().equals(text)) {
                return value;
            }
        }
        return fallback;
    }

    /**
     * Orders numbers as numbers when both are, else as text; a missing number comes last.
     */
    private static int compareNumbers(String a, String b) {
        if ((a == null) || (b == null)) {
            // compareNumbers(null, "3") is 1, so a pin without a number sorts after one with a
            // number.
            return (a == null) ? ((b == null) ? 0 : 1) : -1;
        }
        // "10" sorts after "9" as numbers, while "A10" sorts before "A9" as text. Digit strings
        // too long for an int throw NumberFormatException.
        if (a.matches("\\d+") && b.matches("\\d+")) {
            return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        }
        return a.compareTo(b);
    }

    /**
     * Orders pins by their number in the current package; pins without one come last, by name.
     */
    public static class PackageComparator implements Comparator<PPSPin> {
        @Override
        public int compare(PPSPin a, PPSPin b) {
            int result = compareNumbers(a.number(), b.number());
            // Ties on number, including two pins with no number, fall back to name order.
            return (result != 0) ? result : a.getName().compareTo(b.getName());
        }
    }

    /**
     * The package order, or for PinOrderMode.PORTS the order of the ports and of the pins in them.
     */
    public static class PinComparator implements Comparator<PPSPin> {
        private final PPSState.PinOrderMode _mode;

        public PinComparator() {
            // The mode is read once here; after a mode change a new comparator is needed.
            this(PPSState.getPinOrderMode());
        }

        public PinComparator(PPSState.PinOrderMode mode) {
            _mode = mode;
        }

        @Override
        public int compare(PPSPin a, PPSPin b) {
            if ((_mode == PPSState.PinOrderMode.PORTS) && (a.port != b.port)) {
                // Pins of different ports sort by port; a pin without a port comes last.
                return (a.port == null) ? 1 : ((b.port == null) ? -1 : a.port.compareTo(b.port));
            }
            if ((_mode == PPSState.PinOrderMode.PORTS) && (a.port_pin != b.port_pin)) {
                // Within one port, by bit position; an equal position falls back to package order.
                return Integer.compare(a.port_pin, b.port_pin);
            }
            return new PackageComparator().compare(a, b);
        }
    }
}
