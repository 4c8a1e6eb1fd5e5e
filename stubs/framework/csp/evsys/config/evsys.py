# Stand-in framework content for tests and runs: the script of the evsys component. Each channel
# picks a generator from the device file's event generators, a path and an edge; each event user of
# the device file picks a channel. The security symbols are read when TrustZone is on.

def keyValueSet(component, symbolId, parent, label, keys):
    symbol = component.createKeyValueSetSymbol(symbolId, parent)
    symbol.setLabel(label)
    for index, key in enumerate(keys):
        symbol.addKey(key, str(index), key)
    symbol.setOutputMode("Value")
    symbol.setDisplayMode("Key")
    symbol.setDefaultValue(0)
    return symbol

def instantiateComponent(evsysComponent):
    channels = 8
    events = "/avr-tools-device-file/devices/device/events/"
    generators = ["NONE"] + [generator.getAttribute("name") for generator in ATDF.getNode(events + "generators").getChildren()]
    users = ATDF.getNode(events + "users").getChildren()

    channelCount = evsysComponent.createIntegerSymbol("EVSYS_CHANNEL_NUMBER", None)
    channelCount.setDefaultValue(channels)
    channelCount.setVisible(False)
    userCount = evsysComponent.createIntegerSymbol("EVSYS_USER_NUMBER", None)
    userCount.setDefaultValue(max([int(user.getAttribute("index")) for user in users]) + 1)
    userCount.setVisible(False)

    for channel in range(channels):
        prefix = "EVSYS_CHANNEL_" + str(channel)
        enable = evsysComponent.createBooleanSymbol(prefix, None)
        enable.setLabel("Enable Channel " + str(channel))
        keyValueSet(evsysComponent, prefix + "_GENERATOR", enable, "Event Generator", generators)
        keyValueSet(evsysComponent, prefix + "_PATH", enable, "Path Selection", ["SYNCHRONOUS", "RESYNCHRONIZED", "ASYNCHRONOUS"])
        keyValueSet(evsysComponent, prefix + "_EDGE", enable, "Edge Detection", ["NO_EVT_OUTPUT", "RISING_EDGE", "FALLING_EDGE", "BOTH_EDGES"])
        keyValueSet(evsysComponent, "EVSYS_NONSEC_" + str(channel), enable, "Security Mode", ["SECURE", "NON-SECURE"])
        for suffix, label in [("_ONDEMAND", "Generic Clock On Demand"), ("_RUNSTANDBY", "Run In Standby"),
                              ("_EVENT", "Event Detection Interrupt"), ("_OVERRUN", "Overrun Interrupt"),
                              ("_GENERATOR_ACTIVE", "Generator Active"), ("_USER_READY", "User Ready")]:
            flag = evsysComponent.createBooleanSymbol(prefix + suffix, enable)
            flag.setLabel(label)

    channelKeys = ["NONE"] + ["CHANNEL_" + str(channel) for channel in range(channels)]
    for user in users:
        index = user.getAttribute("index")
        keyValueSet(evsysComponent, "EVSYS_USER_" + index, None, user.getAttribute("name") + " Channel", channelKeys)
        keyValueSet(evsysComponent, "EVSYS_USER_NONSEC_" + index, None, user.getAttribute("name") + " Security Mode", ["SECURE", "NON-SECURE"])

    evsysComponent.addPlugin("eventsystem.jar")
