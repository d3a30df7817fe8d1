/*
 * Plain value object holding a job's name, salary, workplace, work experience and degree as
 * strings, all set once through the constructor and exposed as public fields.
 */
package com.midavik.android.b.message;

public class ChooseCommunicateJobBean {
    public String jobName;
    public String jobSalary;
    public String jobWorkplace;
    public String jobWorkexperience;
    public String jobDegree;

    public ChooseCommunicateJobBean(String jobName, String jobSalary, String jobWorkplace, String jobWorkexperience, String jobDegree) {
        this.jobName = jobName;
        this.jobSalary = jobSalary;
        this.jobWorkplace = jobWorkplace;
        this.jobWorkexperience = jobWorkexperience;
        this.jobDegree = jobDegree;
    }
}
