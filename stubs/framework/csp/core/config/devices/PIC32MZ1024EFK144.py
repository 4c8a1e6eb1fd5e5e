# Stand-in framework content for tests and runs: the EVIC manager's device. Run at the end of the
# core component's instantiateComponent: one group of EVIC_<index>_* symbols per vector of the
# device file, and the plugin evic_02907. The core timer vector's handler name is locked.

evicMenu = coreComponent.createMenuSymbol("EVIC_MENU", menu)
evicMenu.setLabel("Interrupts")
for interrupt in ATDF.getNode("/avr-tools-device-file/devices/device/interrupts").getChildren():
    prefix = "EVIC_" + interrupt.getAttribute("index")
    number = coreComponent.createIntegerSymbol(prefix + "_NUMBER", evicMenu)
    number.setDefaultValue(int(interrupt.getAttribute("index")))
    number.setVisible(False)
    enable = coreComponent.createBooleanSymbol(prefix + "_ENABLE", evicMenu)
    enable.setLabel("Enable " + interrupt.getAttribute("name") + " Interrupt")
    handler = coreComponent.createStringSymbol(prefix + "_HANDLER", evicMenu)
    handler.setLabel(interrupt.getAttribute("name") + " Handler")
    handler.setDefaultValue(interrupt.getAttribute("name") + "_Handler")
    priority = coreComponent.createComboSymbol(prefix + "_PRIORITY", evicMenu, [str(level) for level in range(8)])
    priority.setLabel(interrupt.getAttribute("name") + " Priority")
    priority.setDefaultValue("1")
    subPriority = coreComponent.createComboSymbol(prefix + "_SUBPRIORITY", evicMenu, [str(level) for level in range(4)])
    subPriority.setLabel(interrupt.getAttribute("name") + " Sub-priority")
    subPriority.setDefaultValue("0")
    for lock in ["HANDLER", "ENABLE", "PRIORITY", "SUBPRIORITY"]:
        lockSymbol = coreComponent.createBooleanSymbol(prefix + "_" + lock + "_LOCK", evicMenu)
        lockSymbol.setDefaultValue(lock == "HANDLER" and interrupt.getAttribute("name") == "CORE_TIMER")
        lockSymbol.setVisible(False)

coreComponent.addPlugin("../../interrupts/evic_02907.jar")
