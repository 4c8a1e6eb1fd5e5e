# Stand-in framework content for tests and runs: the instance script of the network configuration
# generator; each instance is one network interface.

def instantiateComponent(component, index):
    pass
