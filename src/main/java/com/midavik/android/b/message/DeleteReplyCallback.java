/*
 * Removes a deleted reply from the main screen's list once the server accepts the deletion. It
 * uses the position recorded when the delete was requested.
 */
package com.midavik.android.b.message;

import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;

import retrofit2.Call;
import retrofit2.Response;

class DeleteReplyCallback extends CHrCallBackV2<CommonNet> {
    final IntelligentReplyMainActivity owner;

    final int position;

    DeleteReplyCallback(IntelligentReplyMainActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<CommonNet> response, CommonNet net) {
        if (net.code == 0) {
            // Only code 0 removes the row, and a failed call leaves the list as is. remove(int)
            // drops by index, so the position must still point at the deleted item.
            owner.adapter.list.remove(position);
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(Call<CommonNet> call, Throwable throwable) {

    }
}
