# Stand-in framework content for tests and runs: the script of the core component. It creates
# symbols of each kind, one symbol that follows another through a dependency callback, the
# compiler choice and a header generated from a Freemarker template.

def updateClockMHz(symbol, event):
    symbol.setValue(event["value"] / 1000000.0)

def instantiateComponent(coreComponent):
    device = ATDF.getNode("/avr-tools-device-file/devices/device")

    menu = coreComponent.createMenuSymbol("CoreCfgMenu", None)
    menu.setLabel(device.getAttribute("name") + " Device & Project Configuration")

    comment = coreComponent.createCommentSymbol("CORE_COMMENT", menu)
    comment.setLabel("Stand-in core component for tests and runs")

    symbols = {}
    # kind, id, label, default value
    for kind, symbolId, label, default in [
            ("String", "DEVICE_NAME", "Device Name", device.getAttribute("name")),
            ("String", "PRODUCT_FAMILY", "Product Family", device.getAttribute("series")),
            ("Boolean", "CORE_DEBUG_ENABLE", "Enable Debug Output", False),
            ("Integer", "CPU_CLOCK_FREQUENCY", "CPU Clock Frequency (Hz)", 48000000),
            ("Float", "CPU_CLOCK_FREQUENCY_MHZ", "CPU Clock Frequency (MHz)", 48.0),
            ("Long", "CORE_TICK_LIMIT", "Tick Counter Limit", 4294967295),
            ("Hex", "CORE_STACK_ADDRESS", "Stack Top Address", 0x20008000)]:
        symbol = getattr(coreComponent, "create" + kind + "Symbol")(symbolId, menu)
        symbol.setLabel(label)
        symbol.setDefaultValue(default)
        symbols[symbolId] = symbol

    for symbolId in ["DEVICE_NAME", "PRODUCT_FAMILY", "CPU_CLOCK_FREQUENCY_MHZ"]:
        symbols[symbolId].setReadOnly(True)
    symbols["CPU_CLOCK_FREQUENCY_MHZ"].setDependencies(updateClockMHz, ["CPU_CLOCK_FREQUENCY"])
    # Help index of this component: one "help id=page" line each, pages beside the index.
    coreComponent.setHelpFile("docs/help_index.txt")
    symbols["CPU_CLOCK_FREQUENCY"].setHelp("CPU_CLOCK_FREQUENCY")

    optimization = coreComponent.createComboSymbol("CORE_OPTIMIZATION", menu, ["-O0", "-O1", "-O2", "-Os"])
    optimization.setLabel("Optimization Level")
    optimization.setDefaultValue("-O1")

    compiler = coreComponent.createKeyValueSetSymbol("COMPILER_CHOICE", menu)
    compiler.setLabel("Compiler")
    for index, name in enumerate(["XC32", "KEIL", "IAR"]):
        compiler.addKey(name, str(index), name)
    compiler.setOutputMode("Key")
    compiler.setDisplayMode("Description")
    compiler.setDefaultValue(0)

    header = coreComponent.createFileSymbol("CORE_CONFIG_HEADER", None)
    header.setSourcePath("templates/core_config.h.ftl")
    header.setOutputName("core_config.h")
    header.setDestPath("")
    header.setProjectPath("config")
    header.setType("HEADER")
    header.setMarkup(True)

    # A stand-in device adds the core symbols its plugins read in config/devices/<device>.py, run
    # here with coreComponent in scope.
    import os
    deviceScript = Variables.get("__MODULE_ROOT") + "/config/devices/" + device.getAttribute("name") + ".py"
    if os.path.exists(deviceScript):
        execfile(deviceScript)
