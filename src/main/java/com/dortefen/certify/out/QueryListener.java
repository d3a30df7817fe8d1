package com.dortefen.certify.out;

import java.util.ArrayList;

/**
 * Receives the certification list of the user as the server sent it.
 */
public interface QueryListener {
    void onGetList(ArrayList<CertifyQueryItem> list);

    void onError(int code, String msg);
}
