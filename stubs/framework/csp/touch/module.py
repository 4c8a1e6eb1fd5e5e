# Stand-in framework content for tests and runs: creates the lib_qtouch component on the SAM C21
# devices, which have the PTC.

def loadModule():
    if Variables.get("__PROCESSOR").startswith("SAMC21"):
        Module.CreateComponent("lib_qtouch", "Touch Library", "/Libraries/Touch/", "config/touch.py")
