# Stand-in framework content for tests and runs: creates the nvic component.

def loadModule():
    Module.CreateComponent("nvic", "NVIC", "/System/", "config/nvic.py")
