/*
 * Base class for generation hooks. Every method does nothing by default, so a subclass overrides
 * only the events it needs. interfaceValidationEvent returns true by default, so a hook that
 * leaves it alone never fails validation.
 */
package com.microchip.mh3.generate;

public abstract class GenerateInterface {

  public void preGenerateEvent() throws Exception {};

  public boolean interfaceValidationEvent() throws Exception { return true; };

  public void processDataModel(GenerateState state) throws Exception { };

  public void preFilePreprocessEvent(GenerateState state) throws Exception { };

  public void preItemRemovalEvent(GenerateState state) throws Exception { };

  public void preFinalProcessing(GenerateState state) throws Exception { };

  public void postFinalProcessing(GenerateState state) throws Exception { };

  public void generateFinished() throws Exception { };

}
