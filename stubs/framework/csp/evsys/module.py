# Stand-in framework content for tests and runs: creates the evsys component when the device file
# has an EVSYS module.

def loadModule():
    if ATDF.getNode('/avr-tools-device-file/modules/module@[name="EVSYS"]') is not None:
        Module.CreateComponent("evsys", "EVSYS", "/Peripherals/EVSYS/", "config/evsys.py")
