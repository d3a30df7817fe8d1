/*
 * Fetches IM profile info for a batch of chat partners in one call. The constructor keeps the
 * token list, and processParams turns each token's uid and infoId into a JSON object inside a
 * chatlist array. The reply is parsed into a list of IMUserInfo.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.vo.IMUserInfo;
import com.midavik.android.m.c.im.vo.IMUserToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import java.util.List;

/**
 * 批量获取IM聊天对象的信息
 */
public class GetIMUserInfoTask extends BaseEncryptTask<List<IMUserInfo>> {

    List<IMUserToken> tokens;
    public GetIMUserInfoTask(List<IMUserToken> tokens) {
        super("/im/binfos", "https://seeker-api.example");
        this.tokens = tokens;
    }

    @Override
    protected void processParams() {
        JsonArray jsonArray = new JsonArray();
        try {
            for (IMUserToken userToken : tokens) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("uid", userToken.uid);
                jsonObject.addProperty("infoid", userToken.infoId);
                jsonArray.add(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the list is empty, or the loop fails on its first entry (for example a null list),
        // chatlist is left out rather than sent empty. A failure partway through still sends the
        // entries built so far.
        if (jsonArray.size() > 0) {
            addParams("chatlist", jsonArray);
        }
    }
}
