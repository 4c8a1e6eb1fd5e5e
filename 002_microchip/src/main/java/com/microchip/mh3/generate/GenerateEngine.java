/*
 * Defines the contract for a generation engine: a subclass is handed the shared GenerateState in
 * initialize, then generate runs and reports completion or abort through the Listener.
 */
package com.microchip.mh3.generate;

public abstract class GenerateEngine 
{
    protected GenerateState state;
    public abstract void initialize(GenerateState state);
    public abstract void generate(GenerateEngine.Listener listener, NotifyInterface notify) throws Exception;


  public static enum TemplateType {
    SOURCE,
    HEADER,
    LINKER,
    IMPORTANT
  }

  /**
   * Plain holder for one rendered template; unset fields stay null, type defaults to SOURCE and
   * shouldHash to true.
   */
  public static class TemplateResult {
    public String name = null;
    public String sourcePath = null;
    public String destPath = null;
    public String logicalPath = null;
    public String text = null;
    public TemplateType type = TemplateType.SOURCE;
    public boolean special = false;
    public boolean shouldHash = true;
  }
  
    public interface Listener 
    {
        public void done();
        public void abort();
    }
    
}
