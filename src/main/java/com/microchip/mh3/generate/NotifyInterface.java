/*
 * Lists the generation events a notifier broadcasts. The first five return a success flag so the
 * caller can stop on failure, and the last three return nothing.
 */
package com.microchip.mh3.generate;

public interface NotifyInterface {

  public boolean preGenerateEvent();

  public boolean interfaceValidation();

  public boolean processDataModel(GenerateState g);

  public boolean preFilePreprocessEvent(GenerateState g);

  public boolean preItemRemovalEvent(GenerateState g);

  public void preFinalProcessing(GenerateState g);

  public void postFinalProcessing(GenerateState g);

  public void generateFinished();

}
