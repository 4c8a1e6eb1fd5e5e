# Stand-in framework content for tests and runs: creates a tc<n> component for each TC instance of
# the device file, and the counter component.

def loadModule():
    for instance in Peripheral.getModuleInstanceNames("TC") or []:
        Module.CreateComponent(instance.lower(), instance, "/Peripherals/TC/", "config/tc.py")
    Module.CreateComponent("counter", "Counter", "/Services/", "config/counter.py")
