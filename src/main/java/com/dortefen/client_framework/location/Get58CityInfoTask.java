/*
 * Request task that sends a longitude and latitude to a reverse-lookup endpoint and yields the
 * matching CityBean.
 */
package com.dortefen.client_framework.location;

import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class Get58CityInfoTask extends BaseEncryptTask<CityBean> {
    private double lon,lat;
    public Get58CityInfoTask(double lon,double lat) {
        super("/nhrbasicdata/api/local/getLocalByLonLat", "https://api.example");
        this.lon=lon;
        this.lat=lat;
    }

    @Override
    protected void processParams() {
        // Parameters are added as lon then lat, using the values fixed at construction.
        addParams("lon",lon);
        addParams("lat",lat);
    }

}
