/*
 * Plain holder of four int counters for one child task. All four default to 0 until a setter or
 * direct field write changes them.
 */
package com.ralrinor.faceshadow.bean;

public class UserAssignmentChildTask {

    public int fansCount;
    public int finish;
    public int taskType;
    public int total;

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
