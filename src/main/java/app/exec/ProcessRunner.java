/*
 * Starts external commands in one working directory fixed at construction, merging caller-supplied
 * variables into the environment inherited from this process.
 */
package app.exec;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ProcessRunner {

    private File directory;

    public ProcessRunner(File directory) {
        this.directory = directory;
    }

    public Process startProcess(List<String> command, Map<String, String> environment) throws IOException {
        ProcessBuilder pb = new ProcessBuilder(command);
        Map<String, String> processEnvironment = pb.environment();
        if (environment != null) {
            for (Map.Entry<String, String> entry : environment.entrySet()) {
                // Entries replace inherited variables of the same name; a null map keeps the
                // inherited environment as is.
                processEnvironment.put(entry.getKey(), entry.getValue());
            }
        }
        // A null directory makes the child use this process's current working directory.
        pb.directory(directory);
        return pb.start();
    }
}
