package com.microchip.mhc.contentmanager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;

import javax.swing.SwingUtilities;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.LsRemoteCommand;
import org.eclipse.jgit.api.ResetCommand;
import org.eclipse.jgit.api.Status;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.InvalidRemoteException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.jgit.api.errors.TransportException;
import org.eclipse.jgit.errors.NoWorkTreeException;
import org.eclipse.jgit.lib.ObjectIdRef;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.transport.TagOpt;

/**
 * 
 * This class deals with all the git related operations 
 *
 */
public class GitService {
    
    public static SimpleBooleanProperty isConnected = new SimpleBooleanProperty(false);
    private final Executor UI_EXECUTOR;
    private static ExecutorService internalExecutor;
    
    private GitService(Executor uiExecutor) {
        UI_EXECUTOR = uiExecutor;
    }
    
    private static final Map<String, GitService> services = new HashMap<>();    
    
    /**
     * The git service is a singleton, per UI framework (JavaFX, Swing), 
     * which runs git operations asynchronously and delivers results on the UI thread.
     * All instances share one executor so that running git operations can be cancelled.
    */
    public static GitService getNBMGitService(String UIFramework) {
        // The executor is created on the first lookup; terminateGitOperations leaves a fresh one.
        GitService service = services.get(UIFramework);
        if(internalExecutor == null) {
            internalExecutor = Executors.newCachedThreadPool();
        }
        
        // Each framework name maps to one instance, so repeated calls with "javafx" or "swing"
        // return the same object.
        if (service != null)  
            return service;
        // Only the exact lowercase names "javafx" and "swing" are accepted; any other value,
        // including a different case, throws IllegalArgumentException.
        switch(UIFramework){
            case "javafx":
                service = new GitService(Platform::runLater);
                services.put("javafx", service);
                break;
            case "swing":
                service = new GitService(SwingUtilities::invokeLater);
                services.put("swing", service);
                break;
            default: throw new IllegalArgumentException(
                        "Expected UI framework name : \"javafx\" or \"swing\"" + 
                        "\nGiven : " + UIFramework);
        }
        return service;
    }
    
    /**
     * This function gives a signal to shutdown the Executor by shutting down the Executor service.
     * Cancels all the operations which are running on the Executor service.
     *
     * @return A boolean value specifying whether the Executor terminated successfully.
     */
    public boolean terminateGitOperations(){
        // shutdownNow interrupts running git tasks and drops queued ones; a fresh pool takes the
        // place of the old one, so a service kept by a caller still runs its next operation.
        internalExecutor.shutdownNow();
        try{
            // On a 30 second timeout the method returns false; the pool is still replaced.
            if(!internalExecutor.awaitTermination(30, TimeUnit.SECONDS)) {
                internalExecutor = Executors.newCachedThreadPool();
                return false;
            }
        } catch (InterruptedException ie) {
            System.out.println("git operations may not be terminated properly. verify it");
            internalExecutor.shutdownNow();
        }
        internalExecutor = Executors.newCachedThreadPool();
        return true;
    }
    
    /**
     * Fresh cloning of the remote harmony content at the given tag.
     *
     * @param localRepoPath File specifying the local harmony path
     * @param remoteRepoURL String specifying the remote url
     * @param latestTag String specifying the latest release version
     * @param consumer asynchronous function operation
     */
    public void gitClone(final File localRepoPath, final String remoteRepoURL, final String latestTag, Consumer<String> consumer) {
        // The clone runs on the shared pool and the consumer is called on the UI thread of this
        // instance's framework with "Success" or "Failure".
        CompletableFuture.supplyAsync(() -> gitClone(localRepoPath, remoteRepoURL, latestTag), internalExecutor)
                .thenAcceptAsync(consumer, UI_EXECUTOR);        
    }
    
    /**
     * Fresh cloning of the remote harmony content at the given tag.
     *
     * @param localRepoPath File specifying the local harmony path
     * @param remoteRepoURL String specifying the remote url
     * @param latestTag String specifying the latest release version
     * @return String the status of the fresh clone operation
     */
    public String gitClone(final File localRepoPath, final String remoteRepoURL, final String latestTag){
        // Only the ref "refs/tags/" plus latestTag is checked out, so the clone lands on that tag
        // rather than on a branch head.
        try(Git localGit = Git.cloneRepository()
                .setURI(remoteRepoURL.toString())
                .setDirectory(localRepoPath)
                .setBranch("refs/tags/" + latestTag).call()) {

        } catch (InvalidRemoteException e) {
            // Remote and transport errors clear the shared isConnected flag; other failures return
            // "Failure" without changing it.
            isConnected.set(false);
            return "Failure";
        } catch (TransportException e) {
            isConnected.set(false);
            return "Failure";
        } catch (GitAPIException ex){
            ex.printStackTrace();
            return "Failure";
        } catch (Exception ex) {
            ex.printStackTrace();
            return "Failure";
        }
        // Reached only when the clone completed without an exception.
        isConnected.set(true);
        return "Success";
    }
    
    /**
     * Tests asynchronously whether the given url corresponds to a reachable remote repository.
     *
     * @param remoteBaseURL String specifying the remote url
     * @param consumer asynchronous function operation
     */
    public void testConnection(String remoteBaseURL, Consumer<String> consumer) {
        // Same threading rule as the other async wrappers: the git work runs on the shared pool
        // and the result is delivered on the UI thread.
        CompletableFuture.supplyAsync(() -> lsRemoteRepository(remoteBaseURL), internalExecutor)
                .thenAcceptAsync(consumer, UI_EXECUTOR);
    }
    
    /**
     * Lists the references of the remote repository to check whether it is reachable.
     *
     * @param remoteBaseURL String specifying the remote url
     * @return String the status of the connection test
     */
    public String lsRemoteRepository(String remoteBaseURL) {
        try {
            final LsRemoteCommand cmd = Git.lsRemoteRepository();
            cmd.setRemote(remoteBaseURL);
            Collection<Ref> refs = cmd.call();
            // An empty ref list still counts as reachable; only a null result is treated as a
            // failure.
            if(refs == null){
                isConnected.set(false);
                return "Failure";
            }
        } catch (InvalidRemoteException e) {
            isConnected.set(false);
            return "Failure";
        } catch (TransportException e) {
            isConnected.set(false);
            return "Failure";
        } catch (GitAPIException e) {
            e.printStackTrace();
            return "Failure";
        } catch (Exception e) {
            e.printStackTrace();
            return "Failure";
        }
        isConnected.set(true);
        return "Success";
    }
    
    /**
     * Retrieves the latest remote harmony tag value.
     *
     * @param repoURL String specifying the remote repository url
     * @return String the latest remote harmony tag value
     */
    public String getLatestRemoteTag(String repoURL){
        final Map<String, String> tags = new HashMap<>();
        // One trailing slash is removed so that a URL ending in "/" and the same URL without it
        // reach the same remote.
        if (repoURL.endsWith("/")) {
            repoURL = repoURL.substring(0, repoURL.length() - 1);
        }
        try {
            final LsRemoteCommand cmd = Git.lsRemoteRepository();
            cmd.setRemote(repoURL);
            cmd.setTags(true);
            final Collection<Ref> refs = cmd.call();
            String tagName;
            String hash;
            for (final Ref ref : refs) {
                // For an annotated tag the commit it points to is used instead of the tag object's
                // own id.
                if(ref instanceof ObjectIdRef.PeeledTag) {
                    // The tag name is the text after the last slash, e.g. "refs/tags/v1.2.0"
                    // becomes "v1.2.0".
                    tagName = ref.getName().substring(ref.getName().lastIndexOf("/") + 1, ref.getName().length());                    
                    hash = ref.getPeeledObjectId().getName();
                    if(!Version.isValidVersion(tagName)){                        
                        continue;                        
                    }                    
                    // Tags whose names are equal after the last slash overwrite each other, so
                    // only one hash per name is kept.
                    tags.put(tagName, hash);
                } else {
                    tagName = ref.getName().substring(ref.getName().lastIndexOf("/") + 1, ref.getName().length());
                    hash = ref.getObjectId().getName();
                    if(!Version.isValidVersion(tagName)){                        
                        continue;                        
                    }                    
                    tags.put(tagName, hash);
                } 
            }
        } catch (GitAPIException e) {}
        final List<String> sortedTags = tags.keySet().stream().filter(a -> Version.isValidVersion(a)).sorted(Version::compare)
                .collect(Collectors.toList());
        // The first element after sorting by Version::compare is taken as the latest, so that
        // comparator has to order newer versions first.
        return sortedTags.get(0);
    }
    
    /**
     * Retrieves the latest local harmony tag value.
     *
     * @param localRepoDir File specifying the local repository folder
     * @return String the latest local harmony tag value
     */
    public String getLatestLocalRepoTag(File localRepoDir) {
        localRepoDir.getName();
        String latestVersion = "";
        try (Git localGit = Git.open(localRepoDir)) {
            List<Ref> localTags = localGit.tagList().call();

            List<String> versions = localTags
                    .stream()
                    .map(Ref::getName)
                    .map(name -> name.replace("refs/tags/", ""))
                    .filter(v -> Version.isValidVersion(v))
                    .sorted(Version::compare)
                    .collect(Collectors.toList());
            if (versions.isEmpty()) {
                // The literal "empty" means the repository opened but has no valid version tags;
                // null means it could not be opened or read.
                latestVersion = "empty";
            } else {
                latestVersion = versions.get(0);
            }  
        } catch (IOException ex) {
            return null;
        } catch (GitAPIException ex) {
            return null;
        } catch (NoWorkTreeException ex) {
            return null;
        }
        return latestVersion;
    }
    
    /**
     * Deleting the existing local harmony content
     *
     * @param directory File specifying the local repository folder
     * @param consumer asynchronous function operation
     */
    public void deleteDirectory(File directory, Consumer<Boolean> consumer) {
        CompletableFuture.supplyAsync(() -> deleteDirectory(directory), internalExecutor)
                .thenAcceptAsync(consumer, UI_EXECUTOR);
    }
    
    /**
     * Recursively deletes the given directory and its contents.
     *
     * @param directory file to delete
     * @return True or false to specify whether the delete was successful.
     */
    public Boolean deleteDirectory(File directory) {
        File[] files = null;
        if (directory.exists()) {            
            files = directory.listFiles();
            if (null != files) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // The return value of the recursive call is ignored; a directory left
                        // non-empty makes the final delete of its parent return false.
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
        // The result reflects only the top-level directory; false also covers a directory that did
        // not exist.
        return (directory.delete());
    }

    /**
     * Checks for uncommitted and untracked changes in the working tree.
     *
     * @param localRepoPath String specifying the local repository folder
     * @param consumer asynchronous function operation
     */
    public void isClean(String localRepoPath, Consumer<Boolean> consumer) {
        CompletableFuture.supplyAsync(() -> isClean(localRepoPath), internalExecutor)
                .thenAcceptAsync(consumer, UI_EXECUTOR);
    }
    
    /**
     * Is clean status. Checks for uncommitted and untracked changes in the working tree.
     *
     * @param localRepoPath String specifying the local repository folder
     * @return Status result of the working tree in boolean form
     */
    public boolean isClean(String localRepoPath) {
        Status status = null;
        try (Git localGit = Git.open(new File(localRepoPath))) {
            status = localGit.status().call();
        } catch (IOException | GitAPIException | NoWorkTreeException ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return false;
        } catch (Exception ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return false;
        }
        // status is non-null here because every failure path above has already returned.
        return status.isClean();
    }
    
    /**
     * Cleaning Untracked changes and resets the working tree according to the given mode
     *
     * @param localRepoPath String specifying the local repository folder
     * @param consumer asynchronous function operation
     */
    public void gitClean(String localRepoPath, Consumer<String> consumer) {
        CompletableFuture.supplyAsync(() -> gitCleanController(localRepoPath), internalExecutor)
                .thenAcceptAsync(consumer, UI_EXECUTOR);
    }
    
    /**
     * Cleaning controller; if the first try fails internally, removes a stale index lock and tries once more.
     *
     * @param localRepoPath String specifying the local repository folder
     * @return String status of the clean operation
     */
    public String gitCleanController(String localRepoPath){
        // The "" initial value is returned when the retry is skipped because the lock file is
        // missing or cannot be deleted.
        String result = "";
        try{
            result = gitClean(localRepoPath);
        }catch(JGitInternalException e){
            // Deleting the index.lock file lets the second attempt obtain the repository lock; the
            // retry runs once and an error from it is not caught here.
            File f = Paths.get(localRepoPath, ".git", "index.lock").toFile();
            if(f.exists() && f.delete()){
                result = gitClean(localRepoPath);
            }
        }catch(Exception ex){
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        }
        return result;
    }
    
    /**
     * Hard resets the working tree and removes untracked files and directories, including ignored ones.
     *
     * @param localRepoPath String specifying the local repository folder
     * @return String status of the clean operation
     */
    public String gitClean(String localRepoPath) {
        try (Git localGit = Git.open(new File(localRepoPath))) {
            // The hard reset comes first so that tracked files go back to the commit; clean then
            // removes what reset leaves, which is untracked and ignored files and directories.
            localGit.reset().setMode(ResetCommand.ResetType.HARD).call();
            localGit.clean().setCleanDirectories(true)
                    .setForce(true)
                    .setIgnore(true)
                    .call();
        } catch (IOException ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        } catch (GitAPIException ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        } catch (NoWorkTreeException ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        } catch (JGitInternalException ex) {
            throw ex;
        } catch(Exception ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        }
        return "Success";
    }     
    
    /**
     * Asynchronously fetches tags from origin and checks out the given version tag.
     *
     * @param remoteLatestVersion tag to check out
     * @param localPath local repository folder
     * @param consumer asynchronous function operation
     * @return always false
     */
    public boolean gitUpdate(String remoteLatestVersion, String localPath, Consumer<String> consumer) throws IOException, GitAPIException {
        // The returned boolean does not reflect the update; the real status reaches the consumer
        // later on the UI thread.
        CompletableFuture.supplyAsync(() -> this.gitUpdate(remoteLatestVersion, localPath), internalExecutor)
                .thenAcceptAsync(consumer, UI_EXECUTOR);
        
        return false;
    }
    
    /**
     * Fetches tags from origin and checks out the given version tag.
     *
     * @param remoteVersion tag to check out
     * @param localRepoPath local repository folder
     * @return String status of the update operation
     */
    public String gitUpdate(String remoteVersion, String localRepoPath) {
        try (Git localGit = Git.open(new File(localRepoPath))) {
            // Tags are fetched before the checkout so that a tag that exists only on origin can be
            // resolved.
            localGit.fetch().setRemote("origin").setTagOpt(TagOpt.FETCH_TAGS).call();
            // Checking out a tag ref leaves the repository on a detached HEAD at that tag.
            localGit.checkout().setName("refs/tags/" + remoteVersion).call();
        } catch (InvalidRemoteException | TransportException e) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", e);
            return "Failure";
        } catch (GitAPIException ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        } catch (IOException ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        } catch(Exception ex) {
            Logger.getLogger(GitService.class.getName()).log(Level.SEVERE, "", ex);
            return "Failure";
        }
        return "Success";
    }
    
}
