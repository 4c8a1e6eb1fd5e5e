/*
 * Reports which tag, if any, marks the commit checked out in a Git working folder, using JGit.
 * getCurrentVersion opens the repository, resolves HEAD and asks isTagPointsHead, with one shared
 * RevWalk, whether each tag's commit is that head. The first matching tag gives the version. An
 * empty result means the folder or HEAD could not be read, while UNKNOWN_VERSION means a readable
 * folder that no tag can be tied to.
 */
package com.microchip.mh3.configuration.manifest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Optional;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.errors.IncorrectObjectTypeException;
import org.eclipse.jgit.errors.RevisionSyntaxException;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevWalk;

public class GitUtil {
    public static final String UNKNOWN_VERSION = "unknown";
    public static Optional<String> getCurrentVersion(File repoDir) {
        if (!repoDir.exists()) {
           return Optional.empty(); 
        }
        // A folder with no .git directory counts as present but unversioned.
        if (!Files.isDirectory(repoDir.toPath().resolve(".git"))) {
            return Optional.of(UNKNOWN_VERSION);
        }
        try (final Git git = Git.open(repoDir);
                RevWalk walk = new RevWalk(git.getRepository())) {
            Repository repository = git.getRepository();
            ObjectId head = repository.resolve("HEAD");
            // A repository with no commits yet has no HEAD to resolve.
            if (head == null) {
                return Optional.empty();
            }
            // The order of tagList decides which name wins when several tags point at HEAD; for
            // example refs/tags/v1.2 is returned as v1.2.
            Optional<String> version = git.tagList().call().stream()
                    .filter(e -> isTagPointsHead(walk, e, head))
                    .map(e -> e.getName().replace("refs/tags/", ""))
                    .findFirst();
            return version.isPresent() ? version : Optional.of(UNKNOWN_VERSION);
        } catch (IncorrectObjectTypeException ex) {
            return Optional.of(UNKNOWN_VERSION);
        } catch (RevisionSyntaxException ex) {
            return Optional.of(UNKNOWN_VERSION);
        } catch (IOException ex) {
            return Optional.empty();
        } catch (GitAPIException ex) {
            return Optional.of(UNKNOWN_VERSION);
        }
    }

    private static boolean isTagPointsHead(RevWalk walk, Ref tag, ObjectId head) {
        try {
            // parseCommit follows an annotated tag to the commit it marks, so lightweight and
            // annotated tags both compare by commit id; a tag that leads to no commit counts as no
            // match.
            ObjectId id = walk.parseCommit(tag.getObjectId()).getId();
            return head.equals(id);
        } catch (IncorrectObjectTypeException ex) {
            return false;
        } catch (IOException ex) {
            return false;
        }
    }
    
}
