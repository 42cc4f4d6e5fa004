/*
 * Identifies a task by id, user and affinity, fixed at construction, and keeps a changeable list
 * of its activity records.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A task of the container: the activities started in it, oldest first. */
public class TaskRecord {
    public final int taskId;
    public final int userId;
    public final String affinity;
    /**
     * The final field fixes only the list object; its contents stay mutable and keep insertion
     * order.
     */
    public final List<ActivityRecord> activities = new ArrayList<>();

    public TaskRecord(int taskId, int userId, String affinity) {
        this.taskId = taskId;
        this.userId = userId;
        this.affinity = affinity;
    }
}
