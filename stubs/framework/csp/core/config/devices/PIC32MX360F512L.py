# Stand-in framework content for tests and runs: the device of the EVIC manager with shared vectors.
# Run at the end of the core component's instantiateComponent: one group of EVIC_<index>_* symbols
# per vector of the device file; a vector whose IRQ several entries share gets one group
# EVIC_<index>_<n>_* per name instead. Then the plugin evic_01166. The core timer's handler is locked.

evicMenu = coreComponent.createMenuSymbol("EVIC_MENU", menu)
evicMenu.setLabel("Interrupts")
interrupts = ATDF.getNode("/avr-tools-device-file/devices/device/interrupts").getChildren()
irqs = [interrupt.getAttribute("irq-index") for interrupt in interrupts]
vectors = []
for interrupt in interrupts:
    index = interrupt.getAttribute("index")
    if index in vectors:
        continue
    vectors.append(index)
    names = [other.getAttribute("name") for other in interrupts if other.getAttribute("index") == index]
    shared = irqs.count(interrupt.getAttribute("irq-index")) > 1
    for sub in range(len(names) if shared else 1):
        name = names[sub]
        prefix = "EVIC_" + index + ("_" + str(sub) if shared else "")
        number = coreComponent.createIntegerSymbol(prefix + "_NUMBER", evicMenu)
        number.setDefaultValue(int(index))
        number.setVisible(False)
        enable = coreComponent.createBooleanSymbol(prefix + "_ENABLE", evicMenu)
        enable.setLabel("Enable " + name + " Interrupt")
        handler = coreComponent.createStringSymbol(prefix + "_HANDLER", evicMenu)
        handler.setLabel(name + " Handler")
        handler.setDefaultValue(name + "_Handler")
        priority = coreComponent.createComboSymbol(prefix + "_PRIORITY", evicMenu, [str(level) for level in range(8)])
        priority.setLabel(name + " Priority")
        priority.setDefaultValue("1")
        subPriority = coreComponent.createComboSymbol(prefix + "_SUBPRIORITY", evicMenu, [str(level) for level in range(4)])
        subPriority.setLabel(name + " Sub-priority")
        subPriority.setDefaultValue("0")
        for lock in ["HANDLER", "ENABLE", "PRIORITY", "SUBPRIORITY"]:
            lockSymbol = coreComponent.createBooleanSymbol(prefix + "_" + lock + "_LOCK", evicMenu)
            lockSymbol.setDefaultValue(lock == "HANDLER" and name == "CORE_TIMER")
            lockSymbol.setVisible(False)

coreComponent.addPlugin("../../interrupts/evic_01166.jar")
