# Stand-in framework content for tests and runs: creates the shared core component.

def loadModule():
    Module.CreateSharedComponent("core", "System", "/", "config/core.py")
