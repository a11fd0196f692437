package com.zalvaro.fanf.model;

public class TaskModel
{
    private int mId;
    private String strTaskNameEn;
    /**
     * Package-private unlike the other fields, so classes in this package can change it directly.
     */
    int nSteps;

    /**
     * Empty task: id 0, blank name, zero steps.
     */
    public TaskModel()
    {
        mId = 0;
        strTaskNameEn = "";
        nSteps = 0;
    }

    /**
     * Constructor
     * @param id Task Id
     * @param taskNameEn Task name
     * @param nSteps Number of steps in the task
     */
    public TaskModel(int id, String taskNameEn, int nSteps)
    {
        this.mId = id;
        this.strTaskNameEn = taskNameEn;
        this.nSteps = nSteps;
    }

    public int getTaskId()
    {
        return this.mId;
    }

    public String getTaskName()
    {
        return this.strTaskNameEn;
    }

    public int getSteps()
    {
        return this.nSteps;
    }

}
