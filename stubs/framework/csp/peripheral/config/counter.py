# Stand-in framework content for tests and runs: the script of the counter component. It needs a
# TMR capability, offers a CNT capability and shows which timer it is connected to.

def instantiateComponent(counterComponent):
    timer = counterComponent.createStringSymbol("COUNTER_TIMER", None)
    timer.setLabel("Connected Timer")
    timer.setDefaultValue("")
    timer.setReadOnly(True)

    counterComponent.addDependency("counter_TMR_dependency", "TMR", "TMR", False, True)
    counterComponent.addCapability("counter_CNT", "CNT", "CNT", False)

def onAttachmentConnected(source, target):
    if source["id"] == "counter_TMR_dependency":
        source["component"].setSymbolValue("COUNTER_TIMER", target["component"].getID())

def onAttachmentDisconnected(source, target):
    if source["id"] == "counter_TMR_dependency":
        source["component"].clearSymbolValue("COUNTER_TIMER")
