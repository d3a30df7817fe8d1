package com.dortefen.certify;

import java.util.ArrayList;

/**
 * Receives the certifications of the user that map to a known CertifyItem.
 */
public interface QueryListListener {
    void onGetList(ArrayList<CertifyItem> list);

    void onError(int code, String msg);
}
