/*
 * Builds a directory holding a nested file, fetches the "swing" git service and terminates its
 * operations, then checks that the same instance still deletes the directory through its
 * asynchronous callback.
 */
package com.microchip.mhc.contentmanager;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The content manager's git service, as its callers keep it between operations.
 */
class GitServiceTest {
    @Test
    void aServiceKeptAcrossATerminationRunsItsNextOperation(@TempDir Path dir) throws Exception {
        Path content = Files.createDirectories(dir.resolve("content/sub"));
        Files.writeString(content.resolve("file.txt"), "x");
        GitService git = GitService.getNBMGitService("swing");
        assertTrue(git.terminateGitOperations());

        CompletableFuture<Boolean> deleted = new CompletableFuture<>();
        // The callback completes the future with the result it is given; get throws
        // TimeoutException if no result arrives within 10 seconds.
        git.deleteDirectory(dir.resolve("content").toFile(), deleted::complete);

        assertTrue(deleted.get(10, TimeUnit.SECONDS));
        assertFalse(Files.exists(dir.resolve("content")));
    }
}
