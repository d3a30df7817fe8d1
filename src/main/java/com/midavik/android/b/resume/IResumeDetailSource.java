/*
 * Declares one handler for each way a resume detail can be reached: delivery, search, card
 * relation, download or relation.
 */
package com.midavik.android.b.resume;

public interface IResumeDetailSource {
    public void handleSourceFromDelivery();
    public void handleSourceFromSearch();
    public void handleSourceFromCardRelation();
    public void handleSourceFromDownload();
    public void handleSourceFromRelation();
}
