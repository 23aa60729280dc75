/*
 * A BaseTask bound to a TimeScaler whose getTaskType always returns 4.
 */
package app.core;

public class FixedTypeTask extends BaseTask {

    public FixedTypeTask(TimeScaler timeScaler) {
        super(timeScaler);
    }

    @Override
    public int getTaskType() {
        return 4;
    }
}
