# Stand-in framework content for tests and runs: the AIC manager's device. Run at the end of the
# core component's instantiateComponent: the <NAME>_INTERRUPT_* symbols of each vector row of the
# device file (a vector shared by several module instances has one row each), and the plugin aic.
# The system controller's instances RSTC, PMC and RTC share the SYSC map type, source type and
# priority.

aicMenu = coreComponent.createMenuSymbol("AIC_MENU", menu)
aicMenu.setLabel("Interrupts")

def aicChoices(coreComponent, aicMenu, name):
    mapType = coreComponent.createComboSymbol(name + "_INTERRUPT_MAP_TYPE", aicMenu, ["AIC", "SAIC"])
    mapType.setLabel(name + " Map Type")
    mapType.setDefaultValue("AIC")
    sourceType = coreComponent.createKeyValueSetSymbol(name + "_INTERRUPT_SRC_TYPE", aicMenu)
    sourceType.setLabel(name + " Source Type")
    for index, key in enumerate(["INT_LEVEL_SENSITIVE", "EXT_NEGATIVE_EDGE", "EXT_HIGH_LEVEL", "EXT_POSITIVE_EDGE"]):
        sourceType.addKey(key, str(index), key)
    priority = coreComponent.createKeyValueSetSymbol(name + "_INTERRUPT_PRIORITY", aicMenu)
    priority.setLabel(name + " Priority")
    for level in range(8):
        priority.addKey("PRIORITY_" + str(level), str(level), "Priority " + str(level))
    for symbol in [sourceType, priority]:
        symbol.setOutputMode("Key")
        symbol.setDisplayMode("Key")
        symbol.setDefaultValue(0)

aicChoices(coreComponent, aicMenu, "SYSC")
for interrupt in ATDF.getNode("/avr-tools-device-file/devices/device/interrupts").getChildren():
    names = (interrupt.getAttribute("module-instance") or interrupt.getAttribute("name")).split(" ")
    for name in names:
        enable = coreComponent.createBooleanSymbol(name + "_INTERRUPT_ENABLE", aicMenu)
        enable.setLabel("Enable " + name + " Interrupt")
        handler = coreComponent.createStringSymbol(name + "_INTERRUPT_HANDLER", aicMenu)
        handler.setLabel(name + " Handler")
        handler.setDefaultValue(name + "_InterruptHandler")
        if len(names) == 1:
            aicChoices(coreComponent, aicMenu, name)

coreComponent.addPlugin("../../interrupts/aic.jar")
