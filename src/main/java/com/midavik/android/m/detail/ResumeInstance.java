/*
 * Keeps one lazily created instance that remembers whether a resume was created and notifies a
 * single registered listener. setCreateSucess sets the flag. isTalkCreateSuccess calls
 * onResumeCreateSuccess only when both a listener and the flag are present, then resets the flag
 * and source type and drops the listener, so each registration fires at most once. The source type
 * is stored and returned but is never consulted by the notification.
 */
package com.midavik.android.m.detail;

public class ResumeInstance {
    private static ResumeInstance resumeInstance;

    private boolean isCreateSuccess;

    //需要区别是那个简历创造的成功
    private SourceType sourceType = SourceType.NONE;
    private IResumeListener iResumeListener;

    public static ResumeInstance getInstance(){
        if(resumeInstance == null){
            resumeInstance = new ResumeInstance();
        }

        return resumeInstance;
    }

    public void regisiterListenter(IResumeListener iResumeListener){
        this.iResumeListener = iResumeListener;
    }

    public void setCreateSucess(){
        isCreateSuccess = true;
    }

    public void isTalkCreateSuccess(){
        if(iResumeListener != null){
            if(isCreateSuccess){
                iResumeListener.onResumeCreateSuccess();
                isCreateSuccess = false;
                sourceType = SourceType.NONE;

                unRegisiterListener();
            }

        }

    }

    public void unRegisiterListener(){
        iResumeListener = null;
    }

    public enum  SourceType{
        NONE,
        TALK_TO_TALK
    }

    /***
     * 设置简历来源类型
     */
    public void setSourceType(SourceType sourceType){
        this.sourceType = sourceType;

    }

    /***
     * 返回简历来源类型
     */
    public SourceType getSourceType(){
        return sourceType;
    }
}
