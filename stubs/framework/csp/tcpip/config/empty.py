# Stand-in framework content for tests and runs: the script of the TCP/IP components that create
# no symbols.

def instantiateComponent(component):
    pass
