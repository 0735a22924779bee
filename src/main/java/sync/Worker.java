/*
 * start and stop only flip the running flag.
 */
package sync;

/**
 * Worker that is started and stopped.
 */
public class Worker {
    private boolean running;

    public void stop() {
        running = false;
    }

    public void start() {
        running = true;
    }
}
