/*
 * Network layer of the keyword screen. getAssociationalWord fetches suggestions for the typed
 * text, and checkAssociationWord submits the chosen word for validation; both send the activity's
 * static itemType along with it. Results return through IAssociationalWordView: onNetSuccess with
 * the suggestion list, and onCheckSuccess when the check passes.
 */
package com.midavik.android.m.me.cv.createcv;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.createcv.AssociationalWorldBean;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

import retrofit2.Call;
import retrofit2.Response;

public class AssociationalWordPresenter {
    public IAssociationalWordView iAssociationalWordView;

    public AssociationalWordPresenter(IAssociationalWordView iAssociationalWordView) {
        super();
        this.iAssociationalWordView = iAssociationalWordView;
    }

    public void getAssociationalWord(String keyword) {
        // Suggestions are requested only when Constants.Check_Net is true. Failures and non-zero
        // codes are dropped without telling the view, and null data is not forwarded.
        if(Constants.Check_Net) {
            ApiUtils.getAppConfigService().getAssociationWords(String.valueOf(AssociationalWordActivity.itemType), keyword).enqueue(new CHrCallBackV2<AssociationalWorldBean>() {
                @Override
                public void onFail(Call<AssociationalWorldBean> call, Throwable e) {
                }

                @Override
                public void onSuccess(Response<AssociationalWorldBean> response, AssociationalWorldBean bean) {
                    if(bean.code == 0) {
                        if(bean.data != null) {
                            AssociationalWordPresenter.this.iAssociationalWordView.onNetSuccess(bean.data);
                        }
                    }
                }
            });
        }
    }

    public void checkAssociationWord(String keyword) {
        // Item type 5 is sent DES-encoded
        String content = 5 == AssociationalWordActivity.itemType ? MidavikEncodeUtil.encodeDes(keyword) : keyword;
        ApiUtils.getAppConfigService().checkAssociationWord(String.valueOf(AssociationalWordActivity.itemType), content).enqueue(new CHrCallBackV2<CommonNet>() {
            @Override
            public void onFail(Call<CommonNet> call, Throwable e) {
                // Both callbacks close the progress dialog opened by the submit click before
                // reporting, so the dialog does not stay up after a reply or a failure.
                DialogUtil.closeProgress();
                ToastUtil.showShortToast("网络错误");
            }

            @Override
            public void onSuccess(Response<CommonNet> response, CommonNet net) {
                DialogUtil.closeProgress();
                if(net.code == 0) {
                    AssociationalWordPresenter.this.iAssociationalWordView.onCheckSuccess();
                }
                else {
                    // A non-zero code shows the server's msg as a toast and leaves the view
                    // untouched.
                    ToastUtil.showShortToast(net.msg);
                }
            }
        });
    }
}
