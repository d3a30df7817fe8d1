/*
 * Keeps, in one lazily created static instance, the entry point the resume detail was opened from
 * and one registered IResumeDetailSource. startListener then calls the handler that matches that
 * entry point. Callers set the source and register a listener before calling startListener. With
 * no listener it does nothing, and an unknown or null source is handled as search.
 */
package com.midavik.android.b.resume;

public class ResumeSingleton {

    public static final String SOURCE_DELIVERY ="1";
    public static final String SOURCE_SEARCH ="2";
    public static final String SOURCE_RELATION ="3";
    public static final String SOURCE_CARD_RELATION = "4";//名片的人脉
    public static final String SOURCE_DOWNLOAD = "5";//下载的简历

    //根据入口不同展示的逻辑不同
    public static ResumeSingleton resumeSingleton = null;
    public IResumeDetailSource iResumeDetailSource;
    /**
     * Compared by equals against the SOURCE_ constants, so null is allowed and goes to the search
     * handler.
     */
    public String source;//入口标记

    private ResumeSingleton(){

    }

    /**
     * Creates the instance on the first call, and later calls return the same object. The source
     * and listener therefore stay set until they are replaced or unregistered.
     */
    public static ResumeSingleton getInstance(){
        if(resumeSingleton == null){
            resumeSingleton = new ResumeSingleton();
        }
        return resumeSingleton;
    }


    public void regisisterListener(IResumeDetailSource iResumeDetailSource){
        this.iResumeDetailSource = iResumeDetailSource;
    }

    public void unRegisiterListener(){
        this.iResumeDetailSource = null;
    }

    public void setSource(String source){
        this.source = source;
    }

    public void startListener(){
        if(iResumeDetailSource != null){
            if(SOURCE_DELIVERY.equals(source)){
                iResumeDetailSource.handleSourceFromDelivery();
            }else if(SOURCE_SEARCH.equals(source)){
                iResumeDetailSource.handleSourceFromSearch();
            }else if(SOURCE_RELATION.equals(source)){
                iResumeDetailSource.handleSourceFromRelation();
            }else if(SOURCE_CARD_RELATION.equals(source)){
                iResumeDetailSource.handleSourceFromCardRelation();
            }else if(SOURCE_DOWNLOAD.equals(source)){
                iResumeDetailSource.handleSourceFromDownload();
            }else{
                iResumeDetailSource.handleSourceFromSearch();
            }
        }
    }

    public enum RootSource{
        DELIVERY,//区分简历详情的来源
        SEARCH
    }

}
