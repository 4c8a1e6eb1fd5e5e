# Stand-in framework content for tests and runs: the network stack manager's device. Run at the end
# of the core component's instantiateComponent: the heap size of each compiler, which the manager's
# configuration summary shows for the chosen compiler.

for name, size in [("XC32", 8192), ("IAR", 4096), ("KEIL", 2048)]:
    coreComponent.createIntegerSymbol(name + "_HEAP_SIZE", None).setDefaultValue(size)
