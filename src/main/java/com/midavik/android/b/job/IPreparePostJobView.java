/*
 * Screen side of posting preparation: it shows and hides progress, reports errors, and opens the
 * first posting step with the prepared data.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PreparePostJobJson;

public interface IPreparePostJobView {

    void startProgress();

    void endProgress();

    void performError(String error);

    void startPostJobFirstActivity(PreparePostJobJson preparePostJobJson);

}
