/*
 * Passes each code-generation lifecycle callback to a Python function of the same name, defined in
 * a script that an embedded Jython interpreter runs. The constructor adds the framework's scripts
 * and scripts/libs folders to sys.path once. Every hook then cleans up the interpreter and sets
 * PROJECT_NAME and FOLDER_NAME from the current configuration. It then runs the script file again
 * and calls the hook's function if the script defined it, passing the generate state when there is
 * one. All hooks share the one interpreter held by the instance.
 */
package com.microchip.mh3.core.config;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.core.python.PythonUtil;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateInterface;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.log.Log;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

public class GenerateListener extends GenerateInterface 
{
    /**
     * Script file name, resolved against the framework's mhc folder each time a hook runs.
     */
    private final String generateScript;
        
    private final PythonInterpreter interpreter = new PythonInterpreter();
      
    public GenerateListener(String generateScript) {
        this.generateScript = generateScript;
        interpreter.exec("import sys");
        String mhcPath = Environment.frameworkPath();
        // Add the framework script folders to the Python search path
        Path path = Paths.get(mhcPath, "scripts").toAbsolutePath();
        // The path is spliced into Python source inside a double-quoted literal, so it goes
        // through PythonUtil.toPythonPath first rather than being used raw.
        String sys_path_update = "sys.path.append(\"" + PythonUtil.toPythonPath(path) + "\")";
        interpreter.exec(sys_path_update);
        path = Paths.get(mhcPath, "scripts", "libs").toAbsolutePath();
        sys_path_update = "sys.path.append(\"" + PythonUtil.toPythonPath(path) + "\")";
        interpreter.exec(sys_path_update);
    }
    
     @Override
    public void preGenerateEvent() {
        executeGenerateHook("preGenerateEvent", null);
    }
    
    @Override 
    public boolean interfaceValidationEvent() {
        // The script's outcome is not inspected, so validation reports success whenever the hook
        // returns without an exception.
        executeGenerateHook("interfaceValidationEvent", null);
        return true;
    }
    
    @Override
    public void processDataModel(GenerateState state) {
        executeGenerateHook("processDataModel", state);
    }
    
    @Override
    public void preFilePreprocessEvent(GenerateState state) {
        executeGenerateHook("preFilePreprocessEvent", state);
    }   
    
    @Override
    public void preItemRemovalEvent(GenerateState state) {
        executeGenerateHook("preItemRemovalEvent", state);
    }
    
    @Override
    public void preFinalProcessing(GenerateState state) {
        executeGenerateHook("preFinalProcessing", state);
    }
    
    @Override
    public void postFinalProcessing(GenerateState state) {
        executeGenerateHook("postFinalProcessing", state);
    }
    
    @Override
    public void generateFinished() {
        executeGenerateHook("generateFinished", null);
    }    
    
    private void executeGenerateHook(String callbackFuncName, GenerateState state) {
    	
    	// Runs before each hook, so every hook starts from an interpreter that has been cleaned up
    	// and then re-populated below.
    	interpreter.cleanup();
    	
    	// Load default variables
    	String projName = Configuration.getCurrent().getProjectName();
    	// A null name becomes an empty string, so the script can always read both variables as
    	// strings.
    	projName = projName == null ? "" : projName;
    	interpreter.set("PROJECT_NAME", projName);
    	
    	String folderName = Configuration.getCurrent().getFolderName();
    	folderName = folderName == null ? "" : folderName; 
    	interpreter.set("FOLDER_NAME", folderName);
    	
        // Absolute path to MHC
        String fwpath = Environment.frameworkPath() + "mhc";
        // The script is executed again on every hook, so its top-level code sees the names set
        // above and redefines the hook functions each time.
        interpreter.execfile(fwpath+File.separator+generateScript);
        Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Executing generate hook");
        // get returns null when the script defines no such name, so a script may implement any
        // subset of hooks and the rest are skipped without error.
        PyObject loadFunc = interpreter.get(callbackFuncName);
        if (loadFunc != null) {    
            // Hooks that carry state pass it as a single argument wrapped by Py.java2py, and the
            // others call the function with no arguments, so the Python signature must match that
            // arity.
            if (state != null) {
                loadFunc.__call__(Py.java2py(state));
            } else {
                loadFunc.__call__();
            }
        }
    }
}
