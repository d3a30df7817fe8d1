/*
 * Serializable salary list with a version string, where each item pairs an id and name with a
 * minimum and maximum salary.
 */
package com.midavik.android.common.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewSalaryModel implements Serializable {
    public ArrayList<NewSalaryItem> data = new ArrayList<>();
    /**
     * Starts as an empty string rather than null, so it can be compared before any value is set.
     */
    public String version = "";

    public static class NewSalaryItem implements Serializable {
        public NewSalaryItem() {
        }

        /**
         * Stores the values as given; nothing requires minSalary to be at most maxSalary.
         */
        public NewSalaryItem(int id, int minSalary, int maxSalary, String name) {
            this.id = id;
            this.minSalary = minSalary;
            this.maxSalary = maxSalary;
            this.name = name;
        }

        public int id;
        public int minSalary;
        public int maxSalary;
        public String name;
    }
}
