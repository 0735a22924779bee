/*
 * Holds a flag, a name and a weight that its methods set to fixed values. The name is the runtime
 * class's simple name, so a subclass records its own name.
 */
package log.upload;

public class BooleanStringModel {

    private boolean enabled;

    private String name;

    private float weight;

    public void noopFirst() {
    }

    public void setEnabledAndName() {
        this.enabled = true;
        this.name = this.getClass().getSimpleName();
    }

    public void setWeightZero() {
        this.weight = 0.0F;
    }

    public void resetWeight() {
        this.weight = 0.0F;
    }

    public void enableWithName() {
        this.enabled = true;
        this.name = this.getClass().getSimpleName();
    }
}
