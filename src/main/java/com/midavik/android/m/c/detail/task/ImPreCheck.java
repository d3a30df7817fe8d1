/*
 * IM pre-check request task built from a detail bean. It carries the item's infoId, its tjfrom
 * value, the scene and, optionally, an auto-hello setting.
 */
package com.midavik.android.m.c.detail.task;

import com.midavik.android.m.c.detail.bean.DetailChatBean;
import com.midavik.android.m.c.detail.bean.JobDetailInfoBean;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class ImPreCheck extends BaseEncryptTask<DetailChatBean> {
    private final JobDetailInfoBean bean;

    private final String scene;

    /**
     * Holds DEFAULT_AUTO_HELLO unless the three-argument constructor sets OPEN_AUTO_HELLO or
     * CLOSE_AUTO_HELLO.
     */
    private int isAutoHello = -1 ;  //-1：默认  1：打开  2：关闭

    public static final int DEFAULT_AUTO_HELLO = -1 ;

    public static final int OPEN_AUTO_HELLO = 1 ;

    public static final int CLOSE_AUTO_HELLO = 2 ;


    public static final String SCENE_DETAIL = "nhr_detail";

    public ImPreCheck(JobDetailInfoBean bean, String scene) {
        super("/im/preCheck","https://im-api.example");
        this.bean = bean;
        this.scene = scene;
    }

    public ImPreCheck(JobDetailInfoBean bean, String scene, int isAutoHello) {
        super("/im/preCheck","https://im-api.example");
        this.bean = bean;
        this.scene = scene;
        this.isAutoHello = isAutoHello ;
    }

    @Override
    protected void processParams() {
        // With a null bean no parameters are added at all. autoHello is sent only for positive
        // values, so the default -1 is left out while 1 or 2 go through.
        if (null != bean) {
            addParams("infoId", bean.infoId);
            addParams("tjfrom", bean.tjFrom);
            addParams("scene", scene);

            if(isAutoHello > 0) {//默认值时不传此参数
                addParams("autoHello", isAutoHello);
            }
        }
    }
}
