package com.microchip.gpio_01618;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.database.Database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One pin of the device: the functions it offers, the one it is locked to and its port settings.
 * Each setting is kept in a symbol PIN_<n>_<setting> of the core component, n being the pin's
 * 1-based place in the current package's order.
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
     * The instance given to a lock that takes no particular PPS slot; a grouped function then
     * picks the next free one.
     */
    public static int UNUSED_INSTANCE = -1;

    public List<PPSFunction> functions = new ArrayList<>();
    public List<String> function_names = new ArrayList<>();
    /** Package name to the pin's number in that package. */
    public Map<String, String> pin_map = new HashMap<>();
    public PPSPort port;
    public int port_pin;
    /** Set by unlock(false) when it refuses: an unused pin stays so. */
    public boolean revert;

    /** Whether the pin tolerates 5 V. */
    boolean fiveVolt;
    private final String _name;
    private String _userName = "";
    private State _state = State.AVAILABLE;
    private PPSFunction _lockFunction;
    private Direction _direction = Direction.In;
    private Latch _latch = Latch.Low;
    private boolean _drain;
    private boolean _pullUp;
    private boolean _pullDown;
    private boolean _analog;
    private boolean _changeNotification;
    private boolean _hidden;
    /** True while the pin is being set from its symbols, which are then not written back. */
    private boolean _reading;

    public PPSPin(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * The name the remappable (PPS) functions know the pin by, such as "RPB3" for "RB3"; the pin
     * name when it has none.
     */
    public String getSharedName() {
        // The first matching name in function_names order wins. matches() needs the whole name to
        // fit, so "RPB3" counts and "RPB3X" does not.
        for (String name : function_names) {
            if (name.matches("^RP[a-zA-Z][0-9]+")) {
                return name;
            }
        }
        return _name;
    }

    /**
     * The pin's number in the current package, or null when the package has no such pin.
     */
    public String number() {
        // The number depends on the package selected now, so it changes when the package changes.
        return (PPSState.getPackage() == null) ? null : pin_map.get(PPSState.getPackage());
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
        if (!_userName.isEmpty() || !orPinName) {
            return _userName;
        }
        return _name;
    }

    public void setUserName(String name) {
        // A null name is stored and written as the empty string.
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

    public boolean getAnalogCapable() {
        for (PPSFunction func : functions) {
            if (func.getAnalog()) {
                return true;
            }
        }
        return false;
    }

    public boolean lock(String name, boolean overrideUserSettings, int instance, boolean updateTree) {
        // The first function with that exact name is used. If none has it, nothing changes, no
        // rebuild is queued and the result is false.
        for (PPSFunction func : functions) {
            if (func.getName().equals(name)) {
                return lock(func, overrideUserSettings, instance, updateTree);
            }
        }
        return false;
    }

    /**
     * Locks the pin to func, or with a null func marks it as unused; the symbols are written only
     * with updateTree. A function locked to another pin is taken from it.
     */
    public boolean lock(PPSFunction func, boolean overrideUserSettings, int instance, boolean updateTree) {
        // Locking again to the current function is a no-op with no rebuild. So is a null lock of a
        // pin already unused.
        if ((_state != State.AVAILABLE) && (_lockFunction == func)) {
            return true;
        }
        // The flag is saved and restored, not cleared, because lock may run inside _updateFromTree
        // or reset, which have set it themselves. With updateTree false, no symbol of this pin is
        // written.
        boolean reading = _reading;
        _reading = reading || !updateTree;
        try {
            if (_lockFunction != null) {
                _lockFunction.unlock();
            }
            // The other pin is unlocked with force, so it gives the function up. Its own
            // FUNCTION_TYPE symbol is still cleared, because _reading here covers only this pin.
            PPSPin previous = (func == null) ? null : func.getLockPin();
            if ((previous != null) && (previous != this)) {
                previous.unlock(true);
            }
            _lockFunction = func;
            _state = (func == null) ? State.UNUSED : State.LOCKED;
            if (func != null) {
                func.lock(this, instance, overrideUserSettings);
            }
            // This also runs for a null func, which leaves FUNCTION_TYPE empty.
            updateFunctionTypeAndMode();
        } finally {
            _reading = reading;
        }
        // This happens after _reading is restored. It only queues a rebuild.
        PPSState.rebuild();
        return true;
    }

    public void unlock(boolean force) {
        // revert is set again on every call, so it reflects only the last one.
        revert = (_state == State.UNUSED) && !force;
        if ((_state == State.AVAILABLE) || revert) {
            return;
        }
        if (_lockFunction != null) {
            _lockFunction.unlock();
        }
        _lockFunction = null;
        _state = State.AVAILABLE;
        // Only FUNCTION_TYPE is cleared. MODE and the other settings keep their symbol values.
        write("FUNCTION_TYPE", "");
        PPSState.rebuild();
    }

    public Direction getDirection() {
        return _direction;
    }

    public void setDirection(Direction direction) {
        _direction = direction;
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
        write("MODE", analog ? "ANALOG" : "DIGITAL");
    }

    public boolean getChangeNotification() {
        return _changeNotification;
    }

    public void setChangeNotification(boolean changeNotification) {
        _changeNotification = changeNotification;
        write("CN", changeNotification);
    }

    public boolean get5V() {
        return fiveVolt;
    }

    /**
     * Unlocks the pin, unless it is unused, and gives every setting its reset value without
     * writing the symbols.
     */
    public void reset() {
        // With _reading set, the unlock writes no symbol. An unused pin refuses the unlock and
        // stays locked to nothing.
        _reading = true;
        unlock(false);
        _reading = false;
        _userName = "";
        _direction = Direction.In;
        _latch = Latch.Low;
        _drain = false;
        _pullUp = false;
        _pullDown = false;
        _analog = false;
        _changeNotification = false;
    }

    /**
     * Gives every setting its reset value and writes them, the lock aside.
     */
    public void resetToDefault() {
        setUserName("");
        setDirection(Direction.In);
        setLatch(Latch.Low);
        setDrain(false);
        setPullUp(false);
        setPullDown(false);
        setAnalog(false);
        setChangeNotification(false);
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
        // Pins the package lacks, or with no FUNCTION_TYPE symbol, are left unchanged, and the
        // result is false.
        if ((number() == null) || (components().getSymbolByID(null, "core", symbolID("FUNCTION_TYPE")) == null)) {
            return false;
        }
        // The snapshot is the "|"-joined text of toString, such as
        // "RB3||U1TX|In|Low|false|false|false|false|false". Any field that changes alters it.
        String before = toString();
        String function = read("FUNCTION_TYPE");
        String userName = read("FUNCTION_NAME");
        String direction = read("DIR");
        String latch = read("LAT");
        String drain = read("OD");
        String pullUp = read("PU");
        String pullDown = read("PD");
        String mode = read("MODE");
        String changeNotification = read("CN");
        _reading = true;
        try {
            if (function.isEmpty()) {
                if (_lockFunction != null) {
                    unlock(true);
                }
            } else if ((_lockFunction == null) || !function.equals(_lockFunction.getName())) {
                lock(function, false, UNUSED_INSTANCE, false);
            }
            _userName = userName;
            // Any text other than the exact "Out" or "High" falls back to In or Low, including an
            // empty symbol. parseBoolean gives true only for "true", in any case.
            _direction = direction.equals(Direction.Out.toString()) ? Direction.Out : Direction.In;
            _latch = latch.equals(Latch.High.toString()) ? Latch.High : Latch.Low;
            _drain = Boolean.parseBoolean(drain);
            _pullUp = Boolean.parseBoolean(pullUp);
            _pullDown = Boolean.parseBoolean(pullDown);
            // The match is case-sensitive; anything but "ANALOG" means digital.
            _analog = mode.equals("ANALOG");
            _changeNotification = Boolean.parseBoolean(changeNotification);
        } finally {
            _reading = false;
        }
        return !before.equals(toString());
    }

    /**
     * Writes the function the pin is locked to and its analog or digital mode.
     */
    public void updateFunctionTypeAndMode() {
        // Each symbol is written only if its text differs from the current value.
        write("FUNCTION_TYPE", (_lockFunction == null) ? "" : _lockFunction.getName());
        write("MODE", _analog ? "ANALOG" : "DIGITAL");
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
        return String.join("|", _name, _userName, (_lockFunction == null) ? "" : _lockFunction.getName(),
                _direction.toString(), _latch.toString(), String.valueOf(_drain), String.valueOf(_pullUp),
                String.valueOf(_pullDown), String.valueOf(_analog), String.valueOf(_changeNotification));
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    /**
     * For the pin at index 4 of _pins this gives "PIN_5_DIR". The index follows _pins, which is
     * re-sorted whenever the package changes.
     */
    private String symbolID(String setting) {
        return "PIN_" + (PPSState.getPinIndex(this) + 1) + "_" + setting;
    }

    private String read(String setting) {
        Object value = components().getSymbolValue(null, "core", symbolID(setting));
        return (value == null) ? "" : value.toString();
    }

    /**
     * Writes a symbol of a pin that the package has, unless it holds the value already or the
     * pin is being read.
     */
    private void write(String setting, Object value) {
        // Nothing is written while the pin is being read, while PPSState has tree writes off, or
        // for a pin outside the current package.
        if (_reading || !PPSState.getTreeWritesEnabled() || (number() == null)) {
            return;
        }
        String id = symbolID(setting);
        // The values are compared as text, so false matches a stored "false". A symbol that does
        // not exist is never created.
        if ((components().getSymbolByID(null, "core", id) != null) && !String.valueOf(value).equals(read(setting))) {
            components().setSymbolUserValue(null, "core", id, value);
        }
    }

    /**
     * Orders numbers as numbers when both are, else as text; a missing number comes last.
     */
    private static int compareNumbers(String a, String b) {
        // compareNumbers("9", "10") is negative even though "9" sorts after "10" as text.
        // compareNumbers("A1", null) is -1.
        if ((a == null) || (b == null)) {
            return (a == null) ? ((b == null) ? 0 : 1) : -1;
        }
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
            // Ties are broken by name, so pins with equal or missing numbers still get a fixed
            // order.
            return (result != 0) ? result : a.getName().compareTo(b.getName());
        }
    }

    /**
     * The package order, or for PinOrderMode.PORTS the order of the ports and of the pins in them.
     */
    public static class PinComparator implements Comparator<PPSPin> {
        private final PPSState.PinOrderMode _mode;

        public PinComparator() {
            this(PPSState.getPinOrderMode());
        }

        public PinComparator(PPSState.PinOrderMode mode) {
            _mode = mode;
        }

        @Override
        public int compare(PPSPin a, PPSPin b) {
            // In PORTS mode, pins of different ports compare by port. Within a port they compare
            // by port_pin. An equal port_pin falls back to the package order.
            if ((_mode == PPSState.PinOrderMode.PORTS) && (a.port != b.port)) {
                return a.port.compareTo(b.port);
            }
            if ((_mode == PPSState.PinOrderMode.PORTS) && (a.port_pin != b.port_pin)) {
                return Integer.compare(a.port_pin, b.port_pin);
            }
            return new PackageComparator().compare(a, b);
        }
    }
}
