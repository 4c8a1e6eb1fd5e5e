/*
 * Counts progress in five sections: preprocess, files, libraries, settings and source paths. The
 * counts come from the list sizes of a GenerateState. Each handled method decrements one remaining
 * count and queues a listener callback on the Swing event thread. Preprocess counts are seeded
 * from the number of files, the same as the file counts.
 */
package com.microchip.mh3.generate;

import javax.swing.SwingUtilities;

public class ProgressMonitor {

  private GenerateState state;

  public int preprocessTotal;
  public int filesTotal;
  public int librariesTotal;
  public int settingsTotal;
  public int sourcePathsTotal;
  
  public int preprocessRemaining;
  public int filesRemaining;
  public int librariesRemaining;
  public int settingsRemaining;
  public int sourcePathsRemaining;
    
  public String status;
  
  /**
   * Keeps the state so updateTotals can recount from it later. Until this is called, state is null
   * and updateTotals cannot run.
   */
  public void setState(GenerateState s) {
       
    state = s;
    
    // Remaining and total item counts are tracked per section.
    preprocessRemaining = state.files.size();
    filesRemaining = state.files.size();
    librariesRemaining = state.libraries.size();
    settingsRemaining = state.settings.size();
    sourcePathsRemaining = state.sourcePaths.size();

    preprocessTotal = state.files.size();
    filesTotal = state.files.size();
    librariesTotal = state.libraries.size();
    settingsTotal = state.settings.size();
    sourcePathsTotal = state.sourcePaths.size();
  }
  
  public interface Listener {
    void notifyProgressUpdated();
  }
  
  private Listener listener;

  public void setListener(Listener l) {
    listener = l;
  }
  
  /**
   * invokeLater queues the callback on the Swing event dispatch thread, so it runs after this
   * method returns. It reads the listener field at run time, not when the callback is queued.
   */
  public void notifyListener() {
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        listener.notifyProgressUpdated();
      }
    });
  }
  
  /**
   * Recounts from the current list sizes and resets every remaining count to its total, so any
   * progress already recorded is discarded.
   */
  public void updateTotals() {
    preprocessRemaining = state.files.size();
    filesRemaining = state.files.size();
    librariesRemaining = state.libraries.size();
    settingsRemaining = state.settings.size();
    sourcePathsRemaining = state.sourcePaths.size();

    preprocessTotal = state.files.size();
    filesTotal = state.files.size();
    librariesTotal = state.libraries.size();
    settingsTotal = state.settings.size();
    sourcePathsTotal = state.sourcePaths.size();
  }

  /**
   * With 3 files, 2 libraries, 1 setting and no source paths, the total is 3 + 3 + 2 + 1 + 0 = 9,
   * because files count once for preprocess and once for writing.
   */
  public int getTotal() {
    return preprocessTotal + filesTotal + librariesTotal + settingsTotal + sourcePathsTotal;
  }

  public int getRemaining() {
    return preprocessRemaining + filesRemaining + librariesRemaining + settingsRemaining + sourcePathsRemaining;
  }

  public void preprocessHandled() {
    preprocessRemaining--;
    notifyListener();
  }

  public void fileHandled() {
    filesRemaining--;
    notifyListener();
  }

  public void libraryHandled() {
    librariesRemaining--;
    notifyListener();
  }

  public void settingHandled() {
    settingsRemaining--;
    notifyListener();
  }

  public void sourcePathHandled() {
    sourcePathsRemaining--;
    notifyListener();
  }

  public void setStatus(String s) {
    status = s;
    notifyListener();
  }
  
}
