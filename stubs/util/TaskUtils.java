// Stand-in for Play Core's Tasks helpers.
package util;

import appupdate.PlayTask;

import tasks.TaskSource;

public final class TaskUtils {
    public static PlayTask forException(Exception e) {
        TaskSource source = new TaskSource();
        source.setException(e);
        return source.task;
    }
}
