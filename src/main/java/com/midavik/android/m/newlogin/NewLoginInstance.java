/*
 * Process-wide holder that records which screen opened the forgot-password flow. Callers pass an
 * enum value to setShowLogin, which stores the matching int constant, and read it back with
 * getShowLogin. The single instance is created on the first getNewLoginInstance call and kept in a
 * static field.
 */
package com.midavik.android.m.newlogin;

public class NewLoginInstance {


    public static final int JOBLOGINACITVITY= 1;
    public static final int JOBSETTINGACITVITY= 2;
    public static final int COMPANYLOGINACITVITY= 3;
    public static final int COMPANYSETTINGACITVITY= 4;

    /**
     * Holds one of the four constants above, and stays 0 until setShowLogin is first called.
     */
    public int showForgetWord;

    public enum ShowForgetPassword{
        JOBLOGINACTIVITY,
        JOBSETTINGACTIVITY,
        COMPANYLOGINACTIVITY,
        COMPANYSETTINGACTIVITY,
    }

    private static NewLoginInstance newLoginInstance;

    private NewLoginInstance(){
    }

    public static NewLoginInstance getNewLoginInstance(){
        if(newLoginInstance == null){
            newLoginInstance = new NewLoginInstance();
        }
        return newLoginInstance;
    }

    public void setShowLogin(ShowForgetPassword showForgetPassword){
        // Each enum value maps to the constant of the same position, so COMPANYLOGINACTIVITY
        // stores 3. A null argument throws NullPointerException at the switch.
        switch (showForgetPassword){
            case JOBLOGINACTIVITY:
                showForgetWord = JOBLOGINACITVITY;
                break;

            case JOBSETTINGACTIVITY:
                showForgetWord = JOBSETTINGACITVITY;
                break;

            case COMPANYLOGINACTIVITY:
                showForgetWord = COMPANYLOGINACITVITY;
                break;

            case COMPANYSETTINGACTIVITY:
                showForgetWord = COMPANYSETTINGACITVITY;
                break;

        }

    }

    public int getShowLogin(){
        return showForgetWord;
    }
}
