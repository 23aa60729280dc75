package app.core;

/**
 * Adds nothing to BaseModel; it only forwards the host upward.
 */
public class DefaultModel extends BaseModel {

    public DefaultModel(ModelHost activity) {
        super(activity);
    }

}
