// Stand-in for Play Core's update-service calls posted to the service connection.
package appupdate;

import install.InstallError;

import tasks.TaskSource;

public final class UpdateTask implements Runnable {
    public final Object target;
    public final TaskSource source;
    public final TaskSource result;
    public final Object argument;
    public final int kind;

    public UpdateTask(Object target, TaskSource source, TaskSource result, Object argument, int kind) {
        this.target = target;
        this.source = source;
        this.result = result;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((Runnable) argument).run();
        } else {
            // no store app here to install a downloaded update
            result.setException(new InstallError(-9));
        }
    }
}
