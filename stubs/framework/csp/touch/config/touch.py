# Stand-in framework content for tests and runs: the script of the lib_qtouch component. It
# creates the symbols the touch configurator reads and writes: the sensing technology, the enabled
# channel, key and scroller counts, per channel its enable flags, pins (Y lines "Y<n> - <pad>"
# for self capacitance, X and Y lines for mutual) and node parameters, per scroller its type, keys
# and parameters, and the acquisition, tuning and frequency hop settings. Counts, pads and option
# lists are invented. The component lists the configurator plugin.

SELF_CHANNELS = 16
# With lumps, 16 of the self capacitance channels are kept for them.
LUMP_CHANNELS = 16
MUTUAL_CHANNELS = 32
SCROLLERS = 8
HOP_STEPS = 8
PADS = ["PA02", "PA03", "PA04", "PA05", "PA06", "PA07", "PB00", "PB01", "PB02", "PB03", "PB04",
        "PB05", "PB06", "PB07", "PB08", "PB09"]

def keyValueSet(component, symbolId, parent, label, keys, default):
    symbol = component.createKeyValueSetSymbol(symbolId, parent)
    symbol.setLabel(label)
    symbol.setDescription(label)
    for key in keys:
        symbol.addKey(key[0], key[1], key[2])
    symbol.setOutputMode("Value")
    symbol.setDisplayMode("Description")
    symbol.setDefaultValue(default)
    return symbol

def options(names):
    return [(name.replace(" ", "_").upper(), str(i), name) for i, name in enumerate(names)]

def simple(component, kind, symbolId, parent, label, default):
    symbol = getattr(component, "create" + kind + "Symbol")(symbolId, parent)
    symbol.setLabel(label)
    symbol.setDescription(label)
    symbol.setDefaultValue(default)
    return symbol

def instantiateComponent(touchComponent):
    menu = touchComponent.createMenuSymbol("TOUCH_MENU", None)
    menu.setLabel("Touch Configuration")

    keyValueSet(touchComponent, "SENSE_TECHNOLOGY", menu, "Sensor Technology",
                options(["Self Capacitance Sensing", "Mutual Capacitance Sensing"]), 0)
    for kind, symbolId, label, default in [
            ("Integer", "MAX_CHANNEL_COUNT_SELF", "Self capacitance channels", SELF_CHANNELS + LUMP_CHANNELS),
            ("String", "LUMP_CONFIG", "Lump configuration", ""),
            ("Integer", "MAX_CHANNEL_COUNT_MUTL", "Mutual capacitance channels", MUTUAL_CHANNELS),
            ("Integer", "TOUCH_CHAN_ENABLE_CNT", "Enabled channels", 0),
            ("Integer", "TOUCH_KEY_ENABLE_CNT", "Enabled keys", 0),
            ("Integer", "TOUCH_SCROLLER_ENABLE_CNT", "Enabled scrollers", 0),
            ("Boolean", "ENABLE_SCROLLER", "Enable scroller module", False),
            ("Boolean", "ENABLE_SURFACE", "Enable surface", False),
            ("Boolean", "ENABLE_GESTURE", "Enable gestures", False),
            ("Boolean", "ENABLE_SURFACE1T", "Surface one finger touch", False),
            ("Boolean", "ENABLE_SURFACE2T", "Surface two finger touch", False),
            ("Integer", "HORI_START_KEY", "Horizontal start key", 0),
            ("Integer", "HORI_NUM_KEY", "Horizontal keys", 0),
            ("Integer", "VERT_START_KEY", "Vertical start key", 0),
            ("Integer", "VERT_NUM_KEY", "Vertical keys", 0),
            ("Boolean", "ENABLE_DATA_STREAMER", "Enable data streamer", False),
            ("Boolean", "ENABLE_KRONOCOMM", "Enable surface utility", False),
            ("Boolean", "ENABLE_TOUCH_TUNE_WITH_PLUGIN", "Enable tuning with the touch plugin", False),
            ("String", "PTC_CLOCK_FREQ", "Core symbol of the PTC clock frequency", "CPU_CLOCK_FREQUENCY"),
            ("Boolean", "ENABLE_FREQ_HOP", "Enable frequency hopping", False),
            ("Boolean", "FREQ_AUTOTUNE", "Frequency auto tune", False),
            ("Integer", "DEF_TOUCH_MAX_VARIANCE", "Maximum variance", 25),
            ("Integer", "DEF_TOUCH_TUNE_IN_COUNT", "Tune in count", 6),
            ("Integer", "DEF_TOUCH_MEASUREMENT_PERIOD_MS", "Measurement period (ms)", 20),
            ("Integer", "DEF_PTC_INTERRUPT_PRIORITY", "PTC interrupt priority", 3),
            ("Integer", "DEF_TOUCH_DET_INT", "Touch detect integration", 4),
            ("Integer", "DEF_ANTI_TCH_DET_INT", "Anti-touch detect integration", 5),
            ("Integer", "DEF_MAX_ON_DURATION", "Max on duration", 0),
            ("Integer", "DEF_TCH_DRIFT_RATE", "Touch drift rate", 20),
            ("Integer", "DEF_ANTI_TCH_DRIFT_RATE", "Anti-touch drift rate", 5),
            ("Integer", "DEF_DRIFT_HOLD_TIME", "Drift hold time", 20)]:
        simple(touchComponent, kind, symbolId, menu, label, default)
    simple(touchComponent, "Integer", "FREQ_HOP_STEPS", menu, "Frequency hop steps", 3).setMax(HOP_STEPS)
    keyValueSet(touchComponent, "TUNE_MODE_SELECTED", menu, "Tuning mode",
                options(["No tuning", "Manual tuning", "Auto tune"]), 0)
    keyValueSet(touchComponent, "DEF_SEL_FREQ_INIT", menu, "Acquisition frequency",
                options(["FREQ_SEL_" + str(i) for i in range(16)]), 0)
    keyValueSet(touchComponent, "DEF_ANTI_TCH_RECAL_THRSHLD", menu, "Anti-touch recalibration threshold",
                options(["100 percent", "50 percent", "25 percent", "12.5 percent"]), 0)
    keyValueSet(touchComponent, "DEF_REBURST_MODE", menu, "Reburst mode",
                options(["Reburst none", "Reburst unresolved", "Reburst all"]), 1)
    for i in range(HOP_STEPS):
        keyValueSet(touchComponent, "HOP_FREQ" + str(i), menu, "Hop frequency " + str(i),
                    options(["FREQ_SEL_" + str(k) for k in range(16)]), i)

    yLines = [("Y" + str(i), str(i), "Y" + str(i) + " - " + pad) for i, pad in enumerate(PADS)]
    xLines = [("X" + str(i), str(i), "X" + str(i) + " - " + pad) for i, pad in enumerate(reversed(PADS))]
    for n in range(MUTUAL_CHANNELS):
        channel = touchComponent.createMenuSymbol("TOUCH_CHANNEL_" + str(n), menu)
        channel.setLabel("Channel " + str(n))
        simple(touchComponent, "Boolean", "TOUCH_ENABLE_CH_" + str(n), channel, "Enable channel " + str(n), False)
        simple(touchComponent, "Boolean", "TOUCH_ENABLE_KEY_" + str(n), channel, "Enable key " + str(n), False)
        if n < SELF_CHANNELS:
            keyValueSet(touchComponent, "SELFCAP-INPUT_" + str(n), channel, "Y line of channel " + str(n), yLines, n)
        keyValueSet(touchComponent, "MUTL-X-INPUT_" + str(n), channel, "X line of node " + str(n), xLines, n % len(PADS))
        keyValueSet(touchComponent, "MUTL-Y-INPUT_" + str(n), channel, "Y line of node " + str(n), yLines, n / len(PADS))
        keyValueSet(touchComponent, "DEF_DIGI_FILT_OVERSAMPLING" + str(n), channel, "Filter level",
                    [("FILTER_LEVEL_" + str(2 ** k), str(k), str(2 ** k) + " samples") for k in range(7)], 4)
        keyValueSet(touchComponent, "DEF_DIGI_FILT_GAIN" + str(n), channel, "Digital gain",
                    [("GAIN_" + str(2 ** k), str(k), str(2 ** k)) for k in range(5)], 0)
        keyValueSet(touchComponent, "DEF_NOD_GAIN_ANA" + str(n), channel, "Analog gain",
                    [("GAIN_" + str(2 ** k), str(k), str(2 ** k)) for k in range(5)], 0)
        keyValueSet(touchComponent, "DEF_NOD_SERIES_RESISTOR" + str(n), channel, "Series resistor",
                    options(["RSEL_VAL_0", "RSEL_VAL_20", "RSEL_VAL_50", "RSEL_VAL_100"]), 0)
        keyValueSet(touchComponent, "DEF_NOD_PTC_PRESCALER" + str(n), channel, "PTC clock prescaler",
                    [("PRSC_DIV_SEL_" + str(2 ** k), str(k), str(2 ** k)) for k in range(8)], 0)
        simple(touchComponent, "Integer", "DEF_TOUCH_CHARGE_SHARE_DELAY" + str(n), channel, "Additional charge cycles", 0)
        simple(touchComponent, "Integer", "DEF_SENSOR_DET_THRESHOLD" + str(n), channel, "Touch threshold", 20)
        keyValueSet(touchComponent, "DEF_SENSOR_HYST" + str(n), channel, "Hysteresis",
                    options(["HYST_50", "HYST_25", "HYST_12_5", "HYST_6_25"]), 1)
        keyValueSet(touchComponent, "DEF_NOD_AKS" + str(n), channel, "Sensor AKS",
                    options(["NO_AKS_GROUP"] + ["AKS_GROUP_" + str(k) for k in range(1, 8)]), 0)

    for n in range(SCROLLERS):
        scroller = touchComponent.createMenuSymbol("TOUCH_SCROLLER_" + str(n), menu)
        scroller.setLabel("Scroller " + str(n))
        simple(touchComponent, "Boolean", "TOUCH_ENABLE_SCROLLER_" + str(n), scroller, "Enable scroller " + str(n), False)
        keyValueSet(touchComponent, "DEF_SCR_TYPE" + str(n), scroller, "Scroller type", options(["Slider", "Wheel"]), 0)
        simple(touchComponent, "Integer", "TOUCH_SCR_START_KEY" + str(n), scroller, "Start key", 0)
        simple(touchComponent, "Integer", "TOUCH_SCR_SIZE" + str(n), scroller, "Number of keys", 0)
        keyValueSet(touchComponent, "DEF_SCR_RESOLUTION" + str(n), scroller, "Position resolution",
                    options(["SCR_RESOL_" + str(k) + "_BIT" for k in range(2, 13)]), 6)
        keyValueSet(touchComponent, "DEF_SCR_DEADBAND" + str(n), scroller, "Deadband",
                    options(["SCR_DB_NONE", "SCR_DB_1_PERCENT", "SCR_DB_2_PERCENT", "SCR_DB_5_PERCENT"]), 3)
        simple(touchComponent, "Integer", "DEF_SCR_POS_HYS" + str(n), scroller, "Position hysteresis", 8)
        simple(touchComponent, "Integer", "DEF_SCR_CONTACT_THRESHOLD" + str(n), scroller, "Contact threshold", 80)

    touchComponent.addPlugin("plugin/ptc_manager_c21.jar")
