# Stand-in framework content for tests and runs: creates the hemc component on devices whose device
# file has an HEMC.

def loadModule():
    if Peripheral.getModuleInstanceNames("HEMC"):
        Module.CreateComponent("hemc", "HEMC", "/Peripherals/HEMC/", "config/hemc.py")
