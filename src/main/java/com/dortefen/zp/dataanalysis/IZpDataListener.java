/*
 * Callback that receives an IData record, such as AppStartDurationData or PageRenderDurationData.
 */
package com.dortefen.zp.dataanalysis;

import com.dortefen.zp.dataanalysis.data.IData;

public interface IZpDataListener {

    void onZpData(IData data);
}
