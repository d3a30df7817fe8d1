/*
 * Keeps which client role the app runs as, persisted through SPUtil as "client" or "boss", and a
 * first-install flag. The role checks query storage on every call, while the first-install flag is
 * read once when the singleton is created and written through on each set.
 */
package com.midavik.android.common.instance;

import com.midavik.android.common.utils.SPUtil;

public class SelectClientInstance {

    private static SelectClientInstance selectClientInstance;
    private String selectClient;
    private boolean isFristSelectJobClient;

    public static SelectClientInstance getSelectClientInstance(){
        if(selectClientInstance == null){
            selectClientInstance = new SelectClientInstance();
            selectClientInstance.selectClient = SPUtil.getRole();
            selectClientInstance.isFristSelectJobClient = SPUtil.getParamkeyIsFirstInstall();
        }
        return selectClientInstance;
    }

    private SelectClientInstance(){
    }

    public boolean isFristSelectJobClient() {
        return isFristSelectJobClient;
    }

    public void setFristSelectJobClient(boolean fristSelectJobClient) {
        // Storage is written before the cached field, so the two agree once the call returns.
        SPUtil.putParamkeyIsFirstInstall(fristSelectJobClient);
        isFristSelectJobClient = fristSelectJobClient;
    }

    /**
     * If the stored role is neither "client" nor "boss", or is missing, both checks return false.
     */
    public boolean isSelectJobClient(){
        return "client".equals(SPUtil.getRole());
    }
    public boolean isSelectCompanyClinet(){
        return "boss".equals(SPUtil.getRole());
    }

    /**
     * The switch handles both enum constants; passing null throws NullPointerException from the
     * switch.
     */
    public void setSelectClient(selectClient client) {
        switch(client){
            case JOBCLIENT:
                SPUtil.putRole("client");
                break;
            case COMPANYCLIENT:
                SPUtil.putRole("boss");
                break;
        }
    }

    public enum selectClient{
        JOBCLIENT,
        COMPANYCLIENT
    }
}
