/*
 * Holds a single execute method whose body is empty, so calling it has no effect.
 */
package app.state;

public class EmptyTask {

    public void execute() {

    }
}
