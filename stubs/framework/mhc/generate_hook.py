# Stand-in framework content for tests and runs: the code-generation hook named in mhc-config.xml.
# GenerateListener runs this file before each generation event and calls the function of the
# event's name. Each one prints the event; processDataModel also hands the templates a variable,
# GENERATE_HOOK, that shows in the generated output.

def report(event):
    print("generate hook: %s, project %s" % (event, PROJECT_NAME))

def preGenerateEvent():
    report("preGenerateEvent")

def interfaceValidationEvent():
    report("interfaceValidationEvent")
    return True

def processDataModel(state):
    report("processDataModel")
    state.variables.put("GENERATE_HOOK", "processDataModel")

def preFilePreprocessEvent(state):
    report("preFilePreprocessEvent")

def preItemRemovalEvent(state):
    report("preItemRemovalEvent")

def preFinalProcessing(state):
    report("preFinalProcessing")

def postFinalProcessing(state):
    report("postFinalProcessing")

def generateFinished():
    report("generateFinished")
