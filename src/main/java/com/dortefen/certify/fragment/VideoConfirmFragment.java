/*
 * Shows the video appeal tip on the shared confirm layout. The button posts the six appeal fields
 * from the arguments to feedback/getWord, with a dialog shown while the request runs. A body with
 * a word opens FeedCaptureFragment with a copy of the arguments plus "q". A missing word or an
 * error shows the message as an alert instead.
 */
package com.dortefen.certify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.R;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.FeedWord;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;

import okhttp3.HttpUrl;

/**
 * Explains the video appeal. Confirming asks the server for the word to read and opens the ID
 * photo page with it ("q"), the other arguments passed on.
 */
public class VideoConfirmFragment extends AbsCertifyFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_shensu_confirm, container, false);
        ((TextView) view.findViewById(R.id.txt_msg)).setText(R.string.certify_video_confirm_tip);
        TextView next = (TextView) view.findViewById(R.id.btn_ok);
        next.setText(R.string.certify_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWord();
            }
        });
        return view;
    }

    private void requestWord() {
        // Captured as final so the anonymous handler can copy it after the request returns. All
        // six posted values are read from it.
        final Bundle args = getArguments();
        new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse(CertifyApp.BASE_URL + "feedback/getWord"))
                .addParams("name", args.getString("name"))
                .addParams("identityCard", args.getString("identityCard"))
                .addParams("tuid", args.getString("tuid"))
                .addParams("authtype", args.getString("authtype"))
                .addParams("feedopt", args.getString("feedopt"))
                .addParams("cancelReason", args.getString("cancelReason"))
                .post()
                .addNetParser(new JsonNetParse<CertifyBean<FeedWord>>(new TypeToken<CertifyBean<FeedWord>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> bean) {
                        // Only the first body item is used. The cast relies on the parser type
                        // declared above.
                        FeedWord word = (FeedWord) bean.getData(0);
                        if (word == null) {
                            // No word means the appeal cannot go on, so the server's message is
                            // shown and the page stays.
                            showAlert(bean.getMsg());
                            return;
                        }
                        // The copy leaves this page's arguments untouched while the capture page
                        // gets every appeal field plus the word.
                        Bundle bundle = new Bundle(args);
                        // The word travels as its toString text.
                        bundle.putString("q", word.toString());
                        FeedCaptureFragment fragment = new FeedCaptureFragment();
                        fragment.setArguments(bundle);
                        trans2Fragment(fragment, "capture");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        showAlert(msg);
                    }
                })
                .build()
                .execute(CertifyApp.getInstance().getHttpClient());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title returns when this page is shown again.
        getActivity().setTitle("视频申诉");
    }
}
