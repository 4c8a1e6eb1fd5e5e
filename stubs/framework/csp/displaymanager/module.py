# Stand-in framework content for tests and runs: creates the display manager component on devices
# with an external memory controller (HEMC) for the frame buffers.

def loadModule():
    if Peripheral.getModuleInstanceNames("HEMC"):
        Module.CreateComponent("gfx_disp_mgr", "Display Manager", "/Graphics/", "config/displaymanager.py")
