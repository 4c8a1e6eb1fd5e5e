/*
 * Models one numbered instance made by a GeneratorComponent. The constructor derives the ID,
 * display type and instance text from the generator and fills the attachment map with clones of
 * the generator's attachments, which the empty add, remove and clear overrides then keep fixed.
 * activate runs the module's Python script and calls its instantiateComponent, and
 * finalizeInstance may later call an optional finalizeComponent from the same interpreter. The
 * remaining overrides match incoming attachments against the clones and report required ones left
 * unconnected.
 */
package com.microchip.h3.database.component;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentGenericAttachment;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.scriptinterface.LogInterface;
import com.microchip.h3.database.scriptinterface.component.InstanceComponentLocalSymbolInterface;
import com.microchip.h3.database.scriptinterface.component.InstanceComponentRemoteSymbolInterface;
import com.microchip.h3.database.scriptinterface.module.ModuleInterface;
import com.microchip.utils.odm.DataNode;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.python.core.Py;
import org.python.core.PyObject;

public final class InstanceComponent extends UniqueComponent
{
	private GeneratorComponent instantiator;
	private Integer instance;
    
    private boolean internal;
    private String instanceText;
    
    public InstanceComponent(GeneratorComponent instantiator, Integer instance)
    {
        // The ID joins the generator ID and the index, so generator gen with instance 0 gives
        // gen_0; null is passed for the instance script.
        super( instantiator.module, 
               instantiator.getID() + "_" + String.valueOf(instance), 
               instantiator.getDisplayName(), 
               instantiator.getPath(), 
               null );
        
        this.instantiator = instantiator;
        this.instance = instance;
        
		// The ${INDEX} placeholder becomes the instance number, so Port ${INDEX} for instance 3
		// reads Port 3; a null display type is passed on unchanged.
		String dispType = instantiator.getDisplayType();
		if(dispType != null && dispType.contains("${INDEX}"))
			dispType = dispType.replace("${INDEX}", Integer.toString(instance));
        setDisplayType(dispType);
        
		Set<ComponentAttachment> atchs = instantiator.getAttachments(null);
		atchs.addAll(instantiator.getDirectAttachments());
		
		clearAttachments();
		// Each clone gets this component as owner and goes straight into the map, bypassing
		// addAttachment, which does nothing here; clones with the same ID overwrite each other,
		// the last iterated one staying.
		for(ComponentAttachment atch : atchs)
		{
			ComponentAttachment clonedAtch = atch.clone(this);
			attachments.put(clonedAtch.getID(), clonedAtch);
		}
		
		instanceText = instantiator.getInstanceText();
		if(instanceText.contains("${INDEX}"))
			instanceText = instanceText.replace("${INDEX}", Integer.toString(instance));
        
        internal = true;
    }
    
	@Override
    public boolean isDeactivatable()
    {
        // Only the last instance in the generator's list may be deactivated: with three instances,
        // index 2 gives true and index 1 false. indexOf relies on equals, and a component absent
        // from a non-empty list gets -1 and so false.
        return instantiator.getInstances().indexOf(this) == instantiator.getInstances().size() - 1;
    }
    
    @Override
    public void activate() throws Exception
    {
        // The module, database and device interfaces are set as script globals before the script
        // runs, so instantiateComponent can use them.
        interpreter.set("ATDF", module.getDatabase().getATDFInterface());
		interpreter.set("Database", getDatabaseInterface());
        interpreter.set("Module", new ModuleInterface(module));
        interpreter.set("Variables", module.getVariables());
        interpreter.set("Peripheral", module.getDatabase().getPeripheralInterface());
        interpreter.set("Interrupt", module.getDatabase().getInterruptInterface());
        interpreter.set("Pin", module.getDatabase().getPinInterface());
        interpreter.set("Register", module.getDatabase().getRegisterInterface());
        interpreter.set("Log", new LogInterface(instantiator.getDatabase()));
        
        String scriptPath = module.getVariables().get("__MODULE_ROOT") + File.separator + instScript;
        interpreter.execfile(scriptPath);
        
        PyObject loadFunc = interpreter.get("instantiateComponent");
        
        // PythonInterpreter.get returns null for an undefined name, so a script lacking
        // instantiateComponent is reported as an error.
        if(loadFunc == null)
        {
            String msg = String.format("Error loading python module: %s, Couldn't find \"instantiateComponent(component)\" function.", scriptPath);
            throw new Exception(msg);
        }
        
        // The lock is lifted only while the script function runs; it receives the instantiate
        // interface and the instance index.
        locked = false;
        loadFunc.__call__(Py.java2py(getInstantiateInterface()), Py.java2py(instance));
        locked = true;
    }
	
	@Override
	public void deactivate()
	{
		super.deactivate();
		parent = null;
	}
    
    public void finalizeInstance() throws Exception
    {
        //Call the Finalize Hook
        try
        {
            // The hook is optional and is looked up in the interpreter into which activate loaded
            // the script; anything it throws is written to the database error log instead of
            // propagating.
            PyObject loadFunc = interpreter.get("finalizeComponent");
        
            if(loadFunc != null)
            {
                locked = false;
                loadFunc.__call__(Py.java2py(getLocalSymbolInterface()), Py.java2py(instance));
                locked = true;
            }
        }
        catch(Exception ex)
        {
            getDatabase().writeErrorMessage("Exception in finalizeComponent", ex);
        }
    }
    
	/**
	 * The attachment set is fixed by the constructor, so add, remove and clear are ignored here.
	 */
	@Override
	public void addAttachment(ComponentAttachment atch)
	{
		//DO NOT add attachments
	}
	
	@Override
	public void removeAttachment(String id)
	{
		//DO NOT remove attachments
	}
	
	@Override
	public void clearAttachments()
	{
		//DO NOT clear attachments
	}
	
    @Override
    public DataNode createDataNode(DataNode parent)
    {
        return parent.addChild("InstanceComponent");
    }
    
    @Override
    public void saveState(DataNode componentNode) throws Exception
    {
    	// After the superclass state, id is set to the generator's ID instead of the suffixed
    	// instance ID, with the index stored as instance; gen and 0 together name gen_0.
    	super.saveState(componentNode);
    	
        componentNode.setAttribute("id", instantiator.getID());
        componentNode.setIntegerAttribute("instance", instance);
    }
    
	public GeneratorComponent getGeneratorComponent()
	{
		return instantiator;
	}
	
	public Integer getInstanceID()
	{
		return instance;
	}
	
    public boolean getInternal()
    {
        return internal;
    }
    
    public void setInternal(boolean internal)
    {
        this.internal = internal;
    }
    
    public String getInstanceText()
	{
		return instanceText;
	}
    
	@Override
	public InstanceComponentLocalSymbolInterface getLocalSymbolInterface()
	{
		return new InstanceComponentLocalSymbolInterface(this);
	}
	
	@Override
	public InstanceComponentRemoteSymbolInterface getRemoteSymbolInterface(FrameworkComponent remoteFrame)
	{
		return new InstanceComponentRemoteSymbolInterface(this, remoteFrame);
	}
	
    @Override
	public boolean canSatisfyAttachment(ComponentAttachment atch)
	{
		for(ComponentAttachment myAtch : attachments.values())
		{
			if(myAtch.canConnectTo(atch))
				return true;
		}
		
		return false;
	}
	
    @Override
	public Set<ComponentAttachment> satisfyAttachment(ComponentAttachment atch)
	{
		Set<ComponentAttachment> atchs = new HashSet<ComponentAttachment>();
		for(ComponentAttachment myAtch : attachments.values())
		{
			if(myAtch.canConnectTo(atch))
				atchs.add(myAtch);
		}
		
		return atchs;
	}
	
    @Override
	public void autoAttach(ComponentAttachment atch)
	{
		// Only own attachments of the same type are tried; the first compatible one the iterator
		// yields sends a connect request to the incoming attachment and the search stops, so at
		// most one request goes out.
		Set<ComponentAttachment> attchs = getAttachmentsByType(atch.getType(), null);
		if(attchs.isEmpty())
			return;
		
		for(Iterator<ComponentAttachment> itr = attchs.iterator(); itr.hasNext();)
		{
			ComponentAttachment myAtch = itr.next();
			
			if(myAtch.canConnectTo(atch))
			{
				RequestConnectMessage msg = new RequestConnectMessage(atch);
				myAtch.sendMessage(atch, msg);
                return;
			}
		}
	}
	
    @Override
	public void generateWarnings(List<ConfigurationDatabase.GenerateWarning> warnings)
	{
		// Each required, non-generic attachment not connected adds an Unsatisfied Dependency
		// warning whose source joins component and attachment IDs, e.g. gen_0:dep.
		for(ComponentAttachment atch : getAttachments(null))
		{
            //Skip generic attachments
            if(atch instanceof ComponentGenericAttachment)
                continue;
            
			if(atch.isRequired() && !atch.isConnected())
			{
				ConfigurationDatabase.GenerateWarning warning = new ConfigurationDatabase.GenerateWarning();
				warning.type = "Unsatisfied Dependency";
				warning.source = getID() + ":" + atch.getID();
				warning.message = getDisplayName() + " (" + getID() + ") is reporting an unsatisfied required dependency: "
						+ atch.getDisplayType() + " (" + atch.getID() + ")";

				warnings.add(warning);
			}
		}
	}
}
