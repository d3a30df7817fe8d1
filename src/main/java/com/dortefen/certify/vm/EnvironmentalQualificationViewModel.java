package com.dortefen.certify.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the pages of the environment qualification flow: the page to go to and the recorded
 * file to preview (its type, path and name).
 */
public class EnvironmentalQualificationViewModel extends ViewModel {
    private final MutableLiveData<String> pageJumps = new MutableLiveData<>();
    private final MutableLiveData<String> previewType = new MutableLiveData<>();
    private final MutableLiveData<String> previewUrl = new MutableLiveData<>();
    private final MutableLiveData<String> previewUrlName = new MutableLiveData<>();

    public void setPageJumps(String page) {
        pageJumps.setValue(page);
    }

    public void setPreviewType(String type) {
        previewType.setValue(type);
    }

    public void setPreviewUrl(String url) {
        previewUrl.setValue(url);
    }

    public void setPreviewUrlName(String name) {
        previewUrlName.setValue(name);
    }

    public LiveData<String> getPageJumps() {
        return pageJumps;
    }

    public LiveData<String> getPreviewType() {
        return previewType;
    }

    public LiveData<String> getPreviewUrl() {
        return previewUrl;
    }

    public LiveData<String> getPreviewUrlName() {
        return previewUrlName;
    }
}
