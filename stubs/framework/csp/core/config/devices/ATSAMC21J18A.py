# Stand-in framework content for tests and runs: the SAM C21 clock plugin's device. Run at the end
# of the core component's instantiateComponent: the oscillator, DPLL, generator (GCLK_<n>_*) and
# peripheral channel (GCLK_ID_<k>_*) symbols that plugin clk_sam_c21 binds, the frequencies that
# follow them, and the plugin. Channel names, counts and limits are invented.

GENERATORS = range(9)
CHANNELS = range(25)
SOURCES = ["XOSC", "GCLK_IN", "GCLK_GEN1", "OSCULP32K", "OSC32K", "XOSC32K", "OSC48M", "DPLL96M"]

def samc21Frequencies(value):
    """The frequencies (Hz) that follow the clock settings; value(id) reads a symbol."""
    xosc = value("CONFIG_CLOCK_XOSC_FREQUENCY") if value("CONFIG_CLOCK_XOSC_ENABLE") else 0
    xosc32k = 32768 if value("CONF_CLOCK_XOSC32K_ENABLE") and value("XOSC32K_EN32K") else 0
    osc32k = 32768 if value("CONF_CLOCK_OSC32K_ENABLE") and value("OSC32K_EN32K") else 0
    osc48m = 48000000 if value("CONFIG_CLOCK_OSC48M_ENABLE") else 0
    result = {"XOSC_FREQ": xosc, "XOSC32K_FREQ": xosc32k, "DPLL96M_CLOCK_FREQ": 0}
    # Twice: the DPLL's reference may be channel 0, which the first pass gives with the DPLL off.
    for dpllPass in range(2):
        source = {"XOSC": xosc, "GCLK_IN": 0, "GCLK_GEN1": 0, "OSCULP32K": 32768, "OSC32K": osc32k,
                  "XOSC32K": xosc32k, "OSC48M": osc48m, "DPLL96M": result["DPLL96M_CLOCK_FREQ"]}
        # Generator 1 first: the others may take it as their source.
        for n in [1, 0] + range(2, 9):
            on = value("GCLK_INST_NUM%d" % n)
            src = ["XOSC", "GCLK_IN", "GCLK_GEN1", "OSCULP32K", "OSC32K", "XOSC32K", "OSC48M", "DPLL96M"][value("GCLK_%d_SRC" % n)]
            freq = source[src] / max(value("GCLK_%d_DIV" % n), 1) if on and not (n == 1 and src == "GCLK_GEN1") else 0
            result["GCLK_%d_FREQ" % n] = freq
            if n == 1:
                source["GCLK_GEN1"] = freq
        for k in range(25):
            on = value("GCLK_ID_%d_CHEN" % k)
            result["GCLK_ID_%d_FREQ" % k] = result["GCLK_%d_FREQ" % value("GCLK_ID_%d_GENSEL" % k)] if on else 0
        reference = [xosc32k, xosc / (2 * (value("CONFIG_CLOCK_DPLL_DIVIDER") + 1)), result["GCLK_ID_0_FREQ"]][value("CONFIG_CLOCK_DPLL_REF_CLOCK")]
        ratio = value("CONFIG_CLOCK_DPLL_LDR_INTEGER") + 1 + value("CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION") / 16.0
        result["DPLL96M_CLOCK_FREQ"] = int(reference * ratio) >> value("CONFIG_CLOCK_DPLL_PRESCALAR") if value("CONFIG_CLOCK_DPLL_ENABLE") else 0
    result["CPU_CLOCK_FREQUENCY"] = result["GCLK_0_FREQ"] >> value("CONF_CPU_CLOCK_DIVIDER")
    return result

# Functions run outside this script's names: what they need comes in as default arguments.
def updateSamc21Frequency(symbol, event, frequencies=samc21Frequencies):
    symbol.setValue(frequencies(event["source"].getSymbolValue)[symbol.getID()])

clkMenu = coreComponent.createMenuSymbol("CLK_SAM_C21_MENU", menu)
clkMenu.setLabel("Clock")
clk = {}

# kind, ids, default value, key-value set keys
for kind, ids, default, keys in [
        ("Boolean", ["CONFIG_CLOCK_OSC48M_ENABLE", "OSC32K_EN32K", "XOSC32K_EN32K", "GCLK_INST_NUM0"], True, None),
        ("Boolean", ["CONFIG_CLOCK_XOSC_ENABLE", "CONFIG_CLOCK_XOSC_CFDEN", "CONFIG_CLOCK_DPLL_ENABLE", "CONF_CLOCK_OSC32K_ENABLE",
                     "OSC32K_EN1K", "XOSC32K_CFDEN", "CONF_CLOCK_XOSC32K_ENABLE", "XOSC32K_EN1K"]
                    + ["GCLK_INST_NUM%d" % n for n in GENERATORS[1:]] + ["GCLK_%d_OUTPUTENABLE" % n for n in GENERATORS]
                    + ["GCLK_ID_%d_CHEN" % k for k in CHANNELS], False, None),
        ("Integer", ["CONFIG_CLOCK_XOSC_FREQUENCY"], 8000000, None),
        ("Integer", ["CONFIG_CLOCK_DPLL_DIVIDER", "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION"], 0, None),
        ("Integer", ["CONFIG_CLOCK_DPLL_LDR_INTEGER"], 1463, None),
        ("Integer", ["GCLK_%d_DIV" % n for n in GENERATORS], 1, None),
        ("KeyValueSet", ["CONF_CPU_CLOCK_DIVIDER"], 0, ["DIV%d" % (1 << d) for d in range(8)]),
        ("KeyValueSet", ["CONFIG_CLOCK_DPLL_PRESCALAR"], 0, ["DIV1", "DIV2", "DIV4"]),
        ("KeyValueSet", ["CONFIG_CLOCK_DPLL_REF_CLOCK"], 0, ["XOSC32K", "XOSC", "GCLK_DPLL"]),
        ("KeyValueSet", ["XOSC_OSCILLATOR_MODE", "XOSC32K_OSCILLATOR_MODE"], 1, ["EXTERNAL_CLOCK", "CRYSTAL"]),
        ("KeyValueSet", ["CONFIG_CLOCK_RTC_SRC"], 0, ["ULP1K", "ULP32K", "OSC1K", "OSC32K", "XOSC1K", "XOSC32K"]),
        ("KeyValueSet", ["GCLK_%d_SRC" % n for n in GENERATORS], SOURCES.index("OSC48M"), SOURCES),
        ("KeyValueSet", ["GCLK_ID_%d_GENSEL" % k for k in CHANNELS], 0, ["GCLK%d" % n for n in GENERATORS]),
        ("String", ["GCLK_ID_%d_NAME" % k for k in CHANNELS], "", None),
        ("Integer", ["XOSC_FREQ", "XOSC32K_FREQ", "DPLL96M_CLOCK_FREQ"] + ["GCLK_%d_FREQ" % n for n in GENERATORS]
                    + ["GCLK_ID_%d_FREQ" % k for k in CHANNELS], 0, None)]:
    for symbolId in ids:
        if kind == "KeyValueSet":
            symbol = coreComponent.createKeyValueSetSymbol(symbolId, clkMenu)
            for index, key in enumerate(keys):
                symbol.addKey(key, str(index), key)
            symbol.setOutputMode("Key")
            symbol.setDisplayMode("Key")
        else:
            symbol = getattr(coreComponent, "create" + kind + "Symbol")(symbolId, clkMenu)
        symbol.setLabel(symbolId)
        symbol.setDefaultValue(default)
        clk[symbolId] = symbol

for symbolId, low, high in [("CONFIG_CLOCK_XOSC_FREQUENCY", 400000, 32000000), ("CONFIG_CLOCK_DPLL_DIVIDER", 0, 2047),
                            ("CONFIG_CLOCK_DPLL_LDR_INTEGER", 0, 4095), ("CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", 0, 15)] \
                           + [("GCLK_%d_DIV" % n, 1, 255) for n in GENERATORS]:
    clk[symbolId].setMin(low)
    clk[symbolId].setMax(high)
for k in CHANNELS:
    clk["GCLK_ID_%d_NAME" % k].setDefaultValue(["FDPLL", "FDPLL32K"][k] if k < 2 else "PERIPHERAL%d" % k)

frequencyIds = [symbolId for symbolId in clk if symbolId.endswith("_FREQ")] + ["CPU_CLOCK_FREQUENCY"]
inputIds = [symbolId for symbolId in clk if not symbolId.endswith("_FREQ") and not symbolId.endswith("_NAME")]
clk["CPU_CLOCK_FREQUENCY"] = symbols["CPU_CLOCK_FREQUENCY"]
initial = samc21Frequencies(lambda symbolId, clk=clk: clk[symbolId].getValue())
for symbolId in frequencyIds:
    clk[symbolId].setDefaultValue(initial[symbolId])
    clk[symbolId].setDependencies(updateSamc21Frequency, inputIds)
    if symbolId != "CPU_CLOCK_FREQUENCY":
        clk[symbolId].setReadOnly(True)

coreComponent.addPlugin("plugin/clk_sam_c21.jar")
