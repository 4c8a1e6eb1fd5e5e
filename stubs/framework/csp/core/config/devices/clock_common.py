# Stand-in framework content for tests and runs: the core symbols of the clock screens, shared by
# the clock devices' scripts, which run it in a namespace of its own and call clockScreen, e.g.
#     clock = {}
#     execfile(Variables.get("__MODULE_ROOT") + "/config/devices/clock_common.py", clock)
#     clock["clockScreen"](coreComponent, menu, "clk_pic32mz:MZClockModel", clock["MZ"])
# The clock manager (plugin/clockmanager.jar) opens the screen named by CLK_MANAGER_PLUGIN
# ("<jar>:<class>") from plugin/clockscreen/<jar>.jar. Combo values and key-value set keys follow
# each screen's mapping; computed frequencies the PIC32 and SAME70 screens write are String symbols.

def clockScreen(coreComponent, menu, plugin, specs):
    coreComponent.createStringSymbol("CLK_MANAGER_PLUGIN", menu).setDefaultValue(plugin)
    symbols = {}
    # kind, ids, default value, combo values or key-value set keys
    for kind, ids, default, values in specs:
        for symbolId in ids:
            if kind == "Combo":
                symbol = coreComponent.createComboSymbol(symbolId, menu, values)
            elif kind == "KeyValueSet":
                symbol = coreComponent.createKeyValueSetSymbol(symbolId, menu)
                for index, key in enumerate(values):
                    symbol.addKey(key, str(index), key)
                symbol.setOutputMode("Key")
                symbol.setDisplayMode("Key")
            else:
                symbol = getattr(coreComponent, "create" + kind + "Symbol")(symbolId, menu)
            symbol.setLabel(symbolId)
            symbol.setDefaultValue(default)
            symbols[symbolId] = symbol
    coreComponent.addPlugin("plugin/clockmanager.jar")
    return symbols

def peripheralClocks(coreComponent, menu, peripherals):
    """<INSTANCE>_CLOCK_ENABLE of each ATDF instance with a peripheral INSTANCE_ID (7..62); a timer
    has one per channel, its INSTANCE_ID_<CHANNEL> parameter giving <INSTANCE>_<CHANNEL>."""
    for module in peripherals.getChildren():
        for instance in module.getChildrenByName("instance"):
            for parameters in instance.getChildrenByName("parameters"):
                for param in parameters.getChildrenByName("param"):
                    name = param.getAttribute("name")
                    if name.startswith("INSTANCE_ID") and 7 <= int(param.getAttribute("value")) <= 62:
                        suffix = name[len("INSTANCE_ID"):]
                        enable = coreComponent.createBooleanSymbol(instance.getAttribute("name") + suffix + "_CLOCK_ENABLE", menu)
                        enable.setLabel(instance.getAttribute("name") + suffix + " Clock Enable")
                        enable.setDefaultValue(False)

def divs(prefix, numbers):
    return [prefix + str(n) for n in numbers]

# SAM G5x: the framework computes the frequencies the screen shows from the PMC settings.
def samFrequencies(value):
    def has(symbolId):
        return value(symbolId) is not None
    slck = value("SLCK_EXTERNAL_VAL") if value("SUPC_CR_MDXTALSEL") == 1 else 32000
    main = value("MAIN_CLOCK_EXTERNAL_VAL") if value("CKGR_MOR_MOSCSEL") == 1 else int(value("CKGR_MOR_MOSCRCF").split("_")[1]) * 1000000
    freq = {"SLOW": slck, "MAIN": main}
    for pll in ["PLLA", "PLLB"]:
        if has("CKGR_%sR_MULA" % pll):
            on = value(pll + "_ENABLE")
            freq[pll] = slck * (value("CKGR_%sR_MULA" % pll) + 1) / (2 if value("PMC_MCKR_%sDIV2" % pll) else 1) if on else 0
    def source(css):
        return freq.get(css.split("_")[0], 0)
    master = source(value("PMC_MCKR_CSS")) / int(value("PMC_MCKR_PRES").split("_")[1])
    freq["MCK"] = master
    result = {"SLCK_CLOCK_FREQUENCY": slck, "MAIN_CLOCK_FREQUENCY": main, "MASTER_CLOCK_FREQUENCY": master,
              "CPU_CLOCK_FREQUENCY": master, "FCLK_CLOCK_FREQUENCY": master, "SYSTICK_CLOCK_FREQUENCY": master / 8}
    for pll in ["PLLA", "PLLB"]:
        if pll in freq:
            result[pll + "_CLOCK_FREQUENCY"] = freq[pll]
    for n in range(8):
        if has("PMC_PCK%d_CSS" % n):
            on = value("PMC_SCER_PCK%d" % n)
            result["PROG_%d_CLOCK_FREQUENCY" % n] = source(value("PMC_PCK%d_CSS" % n)) / (value("PMC_PCK%d_PRES" % n) + 1) if on else 0
    if has("PMC_USB_USBS"):
        result["USBFS_CLOCK_FREQUENCY"] = freq[["PLLA", "PLLB"][value("PMC_USB_USBS")]] / (value("PMC_USB_USBDIV") + 1)
        for n in range(2):
            result["I2SC%d_CLOCK_FREQUENCY" % n] = [master, result["PROG_4_CLOCK_FREQUENCY"]][value("CLK_I2S%d_CLKSEL" % n)]
    return result

def updateSamFrequency(symbol, event):
    symbol.setValue(samFrequencies(event["source"].getSymbolValue)[symbol.getID()])

def samClock(coreComponent, menu, plugin, specs, inputs, frequencies, cpuClock):
    """The frequency symbols follow the PMC settings; cpuClock is the core's CPU_CLOCK_FREQUENCY."""
    symbols = clockScreen(coreComponent, menu, plugin, specs)
    symbols["CPU_CLOCK_FREQUENCY"] = cpuClock
    for pll in ["A", "B"]:
        if "CKGR_PLL%sR_MULA" % pll in symbols:
            symbols["CKGR_PLL%sR_MULA" % pll].setMax(4095)
    initial = samFrequencies(lambda symbolId: symbols[symbolId].getValue() if symbolId in symbols else None)
    for symbolId in frequencies:
        symbols[symbolId].setDefaultValue(initial[symbolId])
        symbols[symbolId].setDependencies(updateSamFrequency, inputs)
    return symbols

I2S = [
    ("Boolean", ["USE_SYS_CLK_UPLL_NEEDED", "USE_DRV_I2S", "USE_DRV_I2S_CUSTOM_MULTIPLIER"], False, None),
    ("String", ["DRV_I2S_BAUD_RATE", "DRV_I2S_BAUD_RATE_MULTIPLIER", "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER"], "0", None),
]

MZ = [
    ("Combo", ["CONFIG_POSCMOD"], "EC", ["EC", "HS", "OFF"]),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL"], 24000000, None),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL"], 32768, None),
    ("Combo", ["CONFIG_FSOSCEN", "CONFIG_OSCIOFNC"], "OFF", ["OFF", "ON"]),
    ("Boolean", ["CONFIG_SYS_CLK_CONFIG_SOSCEN"], False, None),
    ("KeyValueSet", ["CONFIG_SYS_CLK_FRCDIV"], 0, divs("DIV_", [1, 2, 4, 8, 16, 32, 64, 256])),
    ("Combo", ["CONFIG_FCKSM"], "CSDCMD", ["CSDCMD", "CSECMD", "CSDCME", "CSECME"]),
    ("Combo", ["CONFIG_FPLLICLK"], "PLL_POSC", ["PLL_POSC", "PLL_FRC"]),
    ("Combo", ["CONFIG_FPLLRNG"], "RANGE_13_26_MHZ", ["RANGE_BYPASS", "RANGE_5_10_MHZ", "RANGE_8_16_MHZ", "RANGE_13_26_MHZ", "RANGE_21_42_MHZ", "RANGE_34_64_MHZ"]),
    ("Combo", ["CONFIG_FPLLIDIV"], "DIV_3", divs("DIV_", range(1, 9))),
    ("Combo", ["CONFIG_FPLLMULT"], "MUL_50", divs("MUL_", range(1, 129))),
    ("Combo", ["CONFIG_FPLLODIV"], "DIV_2", divs("DIV_", [2, 4, 8, 16, 32])),
    ("Combo", ["CONFIG_FNOSC"], "SPLL", ["FRCDIV", "SPLL", "POSC", "SOSC", "LPRC"]),
    ("Combo", ["CONFIG_UPLLFSEL"], "FREQ_24MHZ", ["FREQ_24MHZ", "FREQ_12MHZ"]),
    ("Integer", ["CONFIG_SYS_CLK_PBDIV%d" % n for n in range(1, 9)], 2, None),
    ("Boolean", ["CONFIG_SYS_CLK_PBCLK%d_ENABLE" % n for n in range(1, 9)], True, None),
    ("String", ["SYS_CLK_FREQ"] + ["CONFIG_SYS_CLK_PBCLK%d_FREQ" % n for n in range(1, 9)] + ["CONFIG_SYS_CLK_REFCLK%d_FREQ" % m for m in range(1, 6)], "0", None),
    ("Combo", ["CONFIG_SYS_CLK_REFCLK_SOURCE%d" % m for m in range(1, 6)], "SYSCLK", ["SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI", "BFRC"]),
    ("Integer", ["CONFIG_SYS_CLK_RODIV%d" % m for m in range(1, 6)] + ["CONFIG_SYS_CLK_ROTRIM%d" % m for m in range(1, 6)], 0, None),
    ("Boolean", ["CONFIG_SYS_CLK_REFCLK%d_ENABLE" % m for m in range(1, 6)] + ["CONFIG_SYS_CLK_REFCLK%d_OE" % m for m in range(1, 6)], False, None),
] + I2S

MZDA = MZ + [
    ("Combo", ["CONFIG_POSCBOOST", "CONFIG_SOSCBOOST"], "ON", ["OFF", "ON"]),
    ("Combo", ["CONFIG_POSCGAIN", "CONFIG_SOSCGAIN"], "GAIN_2X", ["GAIN_0_5X", "GAIN_1X", "GAIN_1_5X", "GAIN_2X"]),
    ("Boolean", ["CLK_MPLLDIS"], False, None),
    ("Integer", ["CLK_MPLLIDIV"], 1, None),
    ("Integer", ["CLK_MPLLMULT"], 50, None),
    ("Integer", ["CLK_MPLLODIV1"], 3, None),
    ("Integer", ["CLK_MPLLODIV2"], 1, None),
]

MZW1 = [
    ("Combo", ["CONFIG_POSCMOD"], "HS", ["EC", "HS", "OFF"]),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL"], 40000000, None),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL"], 32768, None),
    ("Boolean", ["OSCCON_SOSCEN_VALUE"], False, None),
    ("Combo", ["CONFIG_SOSCSEL"], "OFF", ["OFF", "ON"]),
    ("Combo", ["OSCCON_NOSC_VALUE"], "SPLL", ["FRC", "SPLL", "POSC", "SOSC", "LPRC", "BFRC"]),
    ("KeyValueSet", ["OSCCON_FRCDIV_VALUE"], 0, divs("DIV_", [1, 2, 4, 8, 16, 32, 64, 256])),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN"], 0, None),
    ("Combo", ["SPLLCON_SPLLICLK_VALUE", "BTPLLCON_BTPLLCLK_VALUE", "EWPLLCON_EWPLLICLK_VALUE"], "POSC", ["POSC", "FRC"]),
    ("Boolean", ["SPLLCON_SPLL_BYP_VALUE", "UPLLCON_UPLL_BYP_VALUE", "BTPLLCON_BTPLL_BYP_VALUE", "EWPLLCON_EWPLL_BYP_VALUE",
                 "BTPLLCON_BTCLKOUTEN_VALUE", "EWPLLCON_ETHCLKOUTEN_VALUE", "OSCCON_UFRCEN_VALUE"], False, None),
    ("Boolean", ["USBPLL_ENABLE", "BTPLL_ENABLE", "EWPLL_ENABLE"], True, None),
    ("Combo", ["SPLLCON_SPLLBSWSEL_VALUE", "UPLLCON_UPLLBSWSEL_VALUE", "BTPLLCON_BTPLLBSWSEL_VALUE", "EWPLLCON_EWPLLBSWSEL_VALUE"], "BW_7", ["BW_%d" % n for n in range(8)]),
    ("Integer", ["SPLLCON_SPLLREFDIV_VALUE", "UPLLCON_UPLLREFDIV_VALUE", "BTPLLCON_BTPLLREFDIV_VALUE", "EWPLLCON_EWPLLREFDIV_VALUE"], 5, None),
    ("Integer", ["SPLLCON_SPLLFBDIV_VALUE", "UPLLCON_UPLLFBDIV_VALUE", "BTPLLCON_BTPLLFBDIV_VALUE", "EWPLLCON_EWPLLFBDIV_VALUE"], 100, None),
    ("Integer", ["SPLLCON_SPLLPOSTDIV1_VALUE", "UPLLCON_UPLLPOSTDIV1_VALUE", "BTPLLCON_BTPLLPOSTDIV1_VALUE", "EWPLLCON_EWPLLPOSTDIV1_VALUE", "CFG_ETHPLLPOSTDIV2"], 4, None),
    ("Integer", ["CONFIG_SYS_CLK_PBDIV%d" % n for n in range(1, 7)], 2, None),
    ("Boolean", ["CONFIG_SYS_CLK_PBCLK%d_ENABLE" % n for n in range(1, 7)], True, None),
    ("String", ["SYS_CLK_FREQ"] + ["CONFIG_SYS_CLK_PBCLK%d_FREQ" % n for n in range(1, 7)] + ["CONFIG_SYS_CLK_REFCLK%d_FREQ" % m for m in range(1, 5)], "0", None),
    ("Combo", ["CONFIG_SYS_CLK_REFCLK_SOURCE%d" % m for m in range(1, 5)], "SYSCLK", ["SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "UPLL", "BTPLL", "EWPLL", "REFCLKI", "BFRC"]),
    ("Integer", ["CONFIG_SYS_CLK_RODIV%d" % m for m in range(1, 5)] + ["CONFIG_SYS_CLK_ROTRIM%d" % m for m in range(1, 5)], 0, None),
    ("Boolean", ["CONFIG_SYS_CLK_REFCLK%d_ENABLE" % m for m in range(1, 5)] + ["CONFIG_SYS_CLK_REFCLK%d_OE" % m for m in range(1, 5)], False, None),
] + I2S

MK = [
    ("Combo", ["CONFIG_POSCMOD"], "HS", ["OFF", "HS", "EC"]),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL"], 24000000, None),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL"], 32768, None),
    ("Combo", ["CONFIG_FSOSCEN", "CONFIG_OSCIOFNC"], "OFF", ["OFF", "ON"]),
    ("Combo", ["CONFIG_SYS_CLK_FRCDIV"], "DIV1", divs("DIV", [1, 2, 4, 8, 16, 32, 64, 256])),
    ("Combo", ["CONFIG_FCKSM"], "CSDCMD", ["CSDCMD", "CSECMD", "CSDCME", "CSECME"]),
    ("Combo", ["CONFIG_FPLLICLK"], "PLL_POSC", ["PLL_POSC", "PLL_FRC"]),
    ("Combo", ["CONFIG_FPLLRNG", "PLLRANGE_VAL"], "RANGE_5_10_MHZ", ["RANGE_BYPASS", "RANGE_5_10_MHZ", "RANGE_8_16_MHZ", "RANGE_13_26_MHZ", "RANGE_21_42_MHZ", "RANGE_34_64_MHZ"]),
    ("Combo", ["CONFIG_FPLLIDIV", "PLLIDIV_VAL"], "DIV_3", divs("DIV_", range(1, 9))),
    ("Combo", ["CONFIG_FPLLMULT", "PLLMULT_VAL"], "MUL_60", divs("MUL_", range(1, 129))),
    ("Combo", ["CONFIG_FPLLODIV", "PLLODIV_VAL"], "DIV_4", divs("DIV_", [2, 4, 8, 16, 32])),
    ("Combo", ["CONFIG_FNOSC"], "SPLL", ["BFRC", "FRC", "SPLL", "POSC", "LPRC", "SOSC"]),
    ("Combo", ["CONFIG_UPLLEN", "UPOSCEN_VAL"], "ON", ["OFF", "ON"]),
    ("Combo", ["UFRCEN_VAL"], "OFF", ["OFF", "ON"]),
    ("Integer", ["CONFIG_SYS_CLK_PBDIV%d" % n for n in range(1, 8)], 2, None),
    ("Boolean", ["CONFIG_SYS_CLK_PBCLK%d_ENABLE" % n for n in range(1, 8)], True, None),
    ("String", ["SYS_CLK_FREQ"] + ["CONFIG_SYS_CLK_PBCLK%d_FREQ" % n for n in range(1, 8)] + ["CONFIG_SYS_CLK_REFCLK%d_FREQ" % m for m in range(1, 5)], "0", None),
    ("Combo", ["CONFIG_SYS_CLK_REFCLK_SOURCE%d" % m for m in range(1, 5)], "SYSCLK", ["SYSCLK", "PBCLK1", "Posc", "FRC", "LPRC", "Sosc", "SPLL", "UPLL", "REFCLKI"]),
    ("Integer", ["CONFIG_SYS_CLK_RODIV%d" % m for m in range(1, 5)] + ["CONFIG_SYS_CLK_ROTRIM%d" % m for m in range(1, 5)], 0, None),
    ("Boolean", ["CONFIG_SYS_CLK_REFCLK%d_ENABLE" % m for m in range(1, 5)] + ["CONFIG_SYS_CLK_REFCLK%d_OE" % m for m in range(1, 5)], False, None),
] + I2S

SAME70 = [
    ("Integer", ["CLK_MAIN_XTAL"], 12000000, None),
    ("Integer", ["CLK_SLOW_XTAL"], 32768, None),
    ("Boolean", ["PMC_CKGR_MOR_MOSCXTEN", "PMC_CKGR_MOR_MOSCRCEN", "PMC_CKGR_MOR_MOSCSEL", "CLK_PLLA_ENABLE", "PMC_CKGR_UCKR_UPLLEN", "PMC_PCR_EN0", "PMC_PCR_EN1"], True, None),
    ("Boolean", ["PMC_CKGR_MOR_MOSCXTBY", "SUPC_MR_OSCBYPASS", "SUPC_CR_XTALSEL", "PMC_MCKR_UPLLDIV2", "PMC_SCER_USBCLK", "PMC_PCR_GCLK0EN", "PMC_PCR_GCLK1EN"] + ["PMC_SCER_PCK%d" % n for n in range(8)], False, None),
    ("Combo", ["PMC_CKGR_MOR_MOSCRCF"], "_12_MHz", ["_4_MHz", "_8_MHz", "_12_MHz"]),
    ("Integer", ["PMC_CKGR_MOR_MOSCXTST"], 255, None),
    ("Integer", ["PMC_CKGR_PLLAR_DIVA"], 1, None),
    ("Integer", ["PMC_CKGR_PLLAR_MULA"], 25, None),
    ("Combo", ["PMC_MCKR_CSS"], "PLLA_CLK", ["SLOW_CLK", "MAIN_CLK", "PLLA_CLK", "UPLL_CLK"]),
    ("Combo", ["PMC_MCKR_PRES"], "CLK_1", ["CLK_1", "CLK_2", "CLK_4", "CLK_8", "CLK_16", "CLK_32", "CLK_64", "CLK_3"]),
    ("Combo", ["PMC_MCKR_MDIV"], "PCK_DIV2", ["EQ_PCK", "PCK_DIV2", "PCK_DIV4", "PCK_DIV3"]),
    ("Combo", ["UTMI_CKTRIM_FREQ"], "XTAL12", ["XTAL12", "XTAL16"]),
    ("Combo", ["PMC_USB_USBS"], "UPLL_CLK", ["PLLA_CLK", "UPLL_CLK"]),
    ("Integer", ["PMC_USB_USBDIV"], 9, None),
    ("KeyValueSet", ["PMC_PCR_GCLK0CSS", "PMC_PCR_GCLK1CSS"], 0, ["SLOW_CLK", "MAIN_CLK", "PLLA_CLK", "UPLL_CLK", "MCK_CLK"]),
    ("Integer", ["PMC_PCR_GCLK0DIV", "PMC_PCR_GCLK1DIV"] + ["PMC_PCK%d_PRES" % n for n in range(8)], 1, None),
    ("Combo", ["PMC_PCK%d_CSS" % n for n in range(8)], "MAIN_CLK", ["SLOW_CLK", "MAIN_CLK", "PLLA_CLK", "UPLL_CLK", "MCK"]),
    ("String", ["MASTER_CLOCK_FREQUENCY", "SYSTICK_CLOCK_FREQUENCY", "I2S0_CLOCK_FREQUENCY", "I2S1_CLOCK_FREQUENCY"] + ["PCK%d_CLOCK_FREQUENCY" % n for n in range(8)], "0", None),
]

MX_BASE = [
    ("Combo", ["CONFIG_POSCMOD"], "HS", ["EC", "XT", "HS", "OFF"]),
    ("Combo", ["CONFIG_FPLLIDIV", "CONFIG_UPLLIDIV"], "DIV_2", divs("DIV_", [1, 2, 3, 4, 5, 6, 10, 12])),
    ("Combo", ["CONFIG_FPLLMUL"], "MUL_20", divs("MUL_", [15, 16, 17, 18, 19, 20, 21, 24])),
    ("Combo", ["CONFIG_FPLLODIV"], "DIV_2", divs("DIV_", [1, 2, 4, 8, 16, 32, 64, 256])),
    ("Combo", ["CONFIG_FSOSCEN", "CONFIG_SYS_CLK_UFRCEN", "CONFIG_UFRCEN", "CONFIG_SYS_CLK_CONFIG_UFRCEN"], "OFF", ["ON", "OFF"]),
    ("Combo", ["CONFIG_UPLLEN"], "ON", ["ON", "OFF"]),
    ("Combo", ["CONFIG_FPBDIV", "CONFIG_SYS_CLK_PBDIV0_MX"], "DIV_1", divs("DIV_", [1, 2, 4, 8])),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL"], 8000000, None),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL"], 32768, None),
    ("Boolean", ["CONFIG_SYS_CLK_OE", "CONFIG_SYS_CLK_REFCLK_ENABLE", "USB_PART"], True, None),
    ("Integer", ["CONFIG_SYS_CLK_RODIV", "CONFIG_SYS_CLK_ROTRIM"], 0, None),
    ("KeyValueSet", ["CONFIG_SYS_CLK_FRCDIV"], 0, divs("DIV", [1, 2, 4, 8, 16, 32, 64, 256])),
    ("String", ["SYS_CLK_FREQ", "SYS_CLK_REFCLK_FREQ", "CONFIG_SYS_CLK_PBCLK_FREQ", "CONFIG_SYS_CLK_REFCLK_FREQ", "CONFIG_SYS_CLK_FREQ",
                "SYS_CLK_UPLL_BEFORE_DIV2_FREQ", "CONFIG_SYS_CLK_UPLL_BEFORE_DIV2_FREQ"], "0", None),
] + I2S

MX1 = MX_BASE + [
    ("Combo", ["CONFIG_FNOSC"], "PRIPLL", ["FRC", "FRCPLL", "PRI", "PRIPLL", "SOSC", "LPRC", "FRCDIV16", "FRCDIV"]),
    ("Combo", ["CONFIG_SYS_CLK_ROSEL"], "SYSCLK", ["REFCLKI", "Fvco", "SOSC", "LPRC", "FRC", "POSC", "PBCLK", "SYSCLK"]),
]

MXXLP = MX_BASE + [
    ("Combo", ["CONFIG_FNOSC"], "SPLL", ["FRC", "LPRC", "POSC", "SOSC", "SPLL"]),
    ("Combo", ["CONFIG_SYS_CLK_ROSEL"], "SYSCLK", ["POSC", "FRC", "LPRC", "SPLL", "SOSC", "PBCLK", "SYSCLK", "REFCLKI"]),
    ("Combo", ["CONFIG_FPLLICLK"], "PLL_POSC", ["PLL_FRC", "PLL_POSC"]),
    ("Combo", ["CONFIG_SYS_CLK_UPLLMULT"], "MUL_24", divs("MUL_", [12, 24])),
    ("Combo", ["CONFIG_SYS_CLK_UPLLODIV"], "DIV_2", divs("DIV_", [1, 2, 4, 8])),
    ("String", ["DEVICE_FAMILY"], "DS60001404", None),
    ("Integer", ["MAX_CLK_FREQ_FOR_SELECTED_TEMP_RANGE"], 72000000, None),
]

MM = [
    ("Combo", ["CONFIG_POSCMOD"], "HS", ["EC", "XT", "HS", "OFF"]),
    ("Combo", ["CONFIG_FPLLIDIV", "CONFIG_FPBDIV", "CONFIG_UPLLIDIV", "CONFIG_SYS_CLK_UPLLMULT", "CONFIG_SYS_CLK_UPLLODIV", "CONFIG_UPLLEN", "CONFIG_UFRCEN",
               "CONFIG_SYS_CLK_CONFIG_UFRCEN", "CONFIG_SYS_CLK_UFRCEN"], "OFF", ["OFF", "ON"]),
    ("Combo", ["PLLMULT_VAL"], "MUL_12", divs("MUL_", [2, 3, 4, 6, 8, 12, 24])),
    ("Combo", ["PLLODIV_VAL", "CONFIG_SYS_CLK_FRCDIV"], "DIV_4", divs("DIV_", [1, 2, 4, 8, 16, 32, 64, 256])),
    ("Combo", ["CONFIG_SOSCEN", "CONFIG_SOSCSEL"], "OFF", ["ON", "OFF"]),
    ("Combo", ["CONFIG_FNOSC"], "PLL", ["PLL", "PRI", "FRCDIV", "LPRC", "SOSC"]),
    ("Combo", ["CONFIG_PLLSRC"], "PRI", ["FRC", "PRI"]),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", "CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN"], 8000000, None),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL"], 32768, None),
    ("Boolean", ["CONFIG_SYS_CLK_REFCLK1_OE", "CONFIG_SYS_CLK_REFCLK1_ENABLE"], True, None),
    ("Combo", ["CONFIG_SYS_CLK_REFCLK_SOURCE1"], "SYSCLK", ["REFCLKI", "POSC", "FRC", "LPRC", "SOSC", "Fvco", "SYSCLK"]),
    ("Integer", ["CONFIG_SYS_CLK_RODIV1", "CONFIG_SYS_CLK_ROTRIM1"], 0, None),
    ("String", ["SYS_CLK_FREQ", "SYS_CLK_REFCLK_FREQ", "CONFIG_SYS_CLK_PBCLK_FREQ", "CONFIG_SYS_CLK_REFCLK1_FREQ"], "0", None),
] + I2S

# PIC32CX-BZ: bound controls and the frequencies the framework computes (Integer); the screen writes
# SYS_CLK_FREQ and the PBCLK/REFCLK frequencies as text. PRODUCT_FAMILY (ATDF series) picks the
# SOSC enable symbol.
CXBZ = [
    ("Combo", ["SPLLCON_SPLL_BYP_VALUE"], "NO_BYPASS", ["NO_BYPASS", "BYPASS"]),
    ("Integer", ["SPLLCON_SPLLPOSTDIV1_VALUE"], 1, None),
    ("Combo", ["SPLLCON_SPLLPOSTDIV2_VALUE", "CONFIG_LPCLK_MOD"], "DIV_1", divs("DIV_", [1, 2, 4, 8])),
    ("Combo", ["OSCCON_NOSC_VALUE"], "SPLL", ["FRC", "SPLL", "POSC", "SOSC", "LPRC"]),
    ("Combo", ["CONFIG_POSCMOD"], "HS", ["EC", "HS", "OFF"]),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", "POSC_OUT_FREQ"], 16000000, None),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", "SOSC_OUT_FREQ", "CONFIG_SYS_CLK_CONFIG_LPRC", "RTC_CLOCK_FREQUENCY",
                 "LPCLK_FREQ", "WDT_CLOCK_FREQUENCY", "DSWDT_CLOCK_FREQUENCY"], 32768, None),
    ("Combo", ["OSCCON_SOSCEN_VALUE"], "OFF", ["OFF", "ON"]),
    ("Combo", ["OSCCON_FRCDIV_VALUE"], "DIV_1", divs("DIV_", [1, 2, 4, 8, 16, 32, 64, 256])),
    ("Integer", ["SPLL1_FREQ", "SPLL3_RFPLL_FREQ", "PBCLK3_FREQ_MAX"], 64000000, None),
    ("Integer", ["SPLL2_FREQ", "SPLL2_FREQ_MAX"], 96000000, None),
    ("Integer", ["SPLL2_FREQ_MIN"], 48000000, None),
    ("Integer", ["CONFIG_SYS_CLK_PBDIV%d" % n for n in range(1, 4)], 1, None),
    ("Boolean", ["CONFIG_SYS_CLK_PBCLK%d_ENABLE" % n for n in range(1, 4)] + ["CONFIG_SYS_CLK_REFCLK1_ENABLE", "CONFIG_SYS_CLK_REFCLK1_OE"], True, None),
    ("Boolean", ["CONFIG_SYS_CLK_REFCLK_%s%d" % (bit, m) for m in range(1, 7) for bit in ["RSLP", "SIDL"]]
                + ["CONFIG_SYS_CLK_REFCLK%d_%s" % (m, bit) for m in range(2, 7) for bit in ["ENABLE", "OE"]], False, None),
    ("Integer", ["CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN"] + ["CONFIG_SYS_CLK_RODIV%d" % m for m in range(1, 7)] + ["CONFIG_SYS_CLK_ROTRIM%d" % m for m in range(1, 7)], 0, None),
    ("Combo", ["CONFIG_SYS_CLK_REFCLK_SOURCE%d" % m for m in range(1, 7)], "SYSCLK", ["SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL1", "SPLL3", "REFCLKI"]),
    ("Combo", ["CONFIG_VBKP_32KCSEL", "CONFIG_VBKP_1KCSEL", "CONFIG_DSWDTOSC", "CONFIG_WDTRMCS"], "LPRC", ["LPRC", "SOSC"]),
    ("Combo", ["CONFIG_VBKP_DIVSEL"], "DIV_32", ["DIV_31_25", "DIV_32"]),
    ("Combo", ["CONFIG_RTCNTM_CSEL"], "RAW", ["RAW", "PRESCALED"]),
    ("String", ["SYS_CLK_FREQ"] + ["CONFIG_SYS_CLK_PBCLK%d_FREQ" % n for n in range(1, 4)] + ["CONFIG_SYS_CLK_REFCLK%d_FREQ" % m for m in range(1, 7)], "0", None),
] + I2S

# SAM G5x: the PLL input is the slow clock (PLL = SLCK * (MULA + 1)); PLLA_MIN/MAX in MHz.
G51_INPUTS = ["MAIN_CLOCK_EXTERNAL_VAL", "SLCK_EXTERNAL_VAL", "SUPC_CR_MDXTALSEL", "CKGR_MOR_MOSCSEL", "CKGR_MOR_MOSCRCF",
              "PLLA_ENABLE", "CKGR_PLLAR_MULA", "PMC_MCKR_PLLADIV2", "PMC_MCKR_CSS", "PMC_MCKR_PRES"] \
    + ["PMC_SCER_PCK%d" % n for n in range(3)] + ["PMC_PCK%d_CSS" % n for n in range(3)] + ["PMC_PCK%d_PRES" % n for n in range(3)]
G51_FREQUENCIES = ["SLCK_CLOCK_FREQUENCY", "MAIN_CLOCK_FREQUENCY", "PLLA_CLOCK_FREQUENCY", "MASTER_CLOCK_FREQUENCY", "CPU_CLOCK_FREQUENCY",
                   "FCLK_CLOCK_FREQUENCY", "SYSTICK_CLOCK_FREQUENCY"] + ["PROG_%d_CLOCK_FREQUENCY" % n for n in range(3)]
G51 = [
    ("Integer", ["MAIN_CLOCK_EXTERNAL_VAL"], 12000000, None),
    ("Integer", ["SLCK_EXTERNAL_VAL"], 32768, None),
    ("Boolean", ["CKGR_MOR_MOSCXTEN", "CKGR_MOR_MOSCRCEN", "PLLA_ENABLE", "PMC_SCER_PCK0"], True, None),
    ("Boolean", ["CKGR_MOR_MOSCXTBY", "SUPC_MR_OSCBYPASS", "PMC_MCKR_PLLADIV2", "PMC_SCER_PCK1", "PMC_SCER_PCK2"], False, None),
    ("Combo", ["CKGR_MOR_MOSCRCF"], "_8_MHz", ["_8_MHz", "_16_MHz", "_24_MHz"]),
    ("Integer", ["CKGR_MOSCXTST"], 8, None),
    ("KeyValueSet", ["CKGR_MOR_MOSCSEL", "SUPC_CR_MDXTALSEL"], 1, ["RC", "XTAL"]),
    ("Integer", ["CKGR_PLLAR_MULA"], 1464, None),
    ("Combo", ["PMC_MCKR_CSS"], "PLLA_CLK", ["SLOW_CLK", "MAIN_CLK", "PLLA_CLK", "PLLB_CLK"]),
    ("Combo", ["PMC_MCKR_PRES"], "CLK_1", ["CLK_1", "CLK_2", "CLK_4", "CLK_8", "CLK_16", "CLK_32", "CLK_64", "CLK_3"]),
    ("Combo", ["PMC_PCK%d_CSS" % n for n in range(3)], "MAIN_CLK", ["SLOW_CLK", "MAIN_CLK", "PLLA_CLK", "MCK"]),
    ("Integer", ["PMC_PCK%d_PRES" % n for n in range(3)], 0, None),
    ("Integer", [f for f in G51_FREQUENCIES if f != "CPU_CLOCK_FREQUENCY"], 0, None),
    ("Integer", ["PLLA_MIN_CLOCK_FREQUENCY"], 24, None),
    ("Integer", ["PLLA_MAX_CLOCK_FREQUENCY"], 120, None),
]

G55_INPUTS = G51_INPUTS + ["PLLB_ENABLE", "CKGR_PLLBR_MULA", "PMC_MCKR_PLLBDIV2", "PMC_USB_USBS", "PMC_USB_USBDIV", "CLK_I2S0_CLKSEL", "CLK_I2S1_CLKSEL"] \
    + ["PMC_SCER_PCK%d" % n for n in range(3, 8)] + ["PMC_PCK%d_CSS" % n for n in range(3, 8)] + ["PMC_PCK%d_PRES" % n for n in range(3, 8)]
G55_FREQUENCIES = G51_FREQUENCIES + ["PLLB_CLOCK_FREQUENCY", "USBFS_CLOCK_FREQUENCY", "I2SC0_CLOCK_FREQUENCY", "I2SC1_CLOCK_FREQUENCY"] \
    + ["PROG_%d_CLOCK_FREQUENCY" % n for n in range(3, 8)]
G55 = G51 + [
    ("Integer", ["CKGR_PLLBR_MULA"], 1464, None),
    ("Boolean", ["PLLB_ENABLE"], True, None),
    ("Boolean", ["PMC_MCKR_PLLBDIV2", "PMC_CKGR_UCKR_UPLLEN"] + ["PMC_SCER_PCK%d" % n for n in range(3, 8)], False, None),
    ("Combo", ["PMC_PCK%d_CSS" % n for n in range(3, 8)], "MAIN_CLK", ["SLOW_CLK", "MAIN_CLK", "PLLA_CLK", "PLLB_CLK", "MCK"]),
    ("Integer", ["PMC_PCK%d_PRES" % n for n in range(3, 8)], 0, None),
    ("KeyValueSet", ["PMC_USB_USBS"], 1, ["PLLA", "PLLB"]),
    ("KeyValueSet", ["CLK_I2S0_CLKSEL", "CLK_I2S1_CLKSEL"], 0, ["MCK", "PCK4"]),
    ("Integer", ["PMC_USB_USBDIV"], 0, None),
    ("Integer", G55_FREQUENCIES[len(G51_FREQUENCIES):], 0, None),
]
