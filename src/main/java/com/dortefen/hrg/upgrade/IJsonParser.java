package com.dortefen.hrg.upgrade;

import com.google.gson.JsonParseException;

/**
 * Returning null and throwing JsonParseException both make ZUpgrade report ERROR_NET_PARSE_ERROR.
 */
public interface IJsonParser {
    /**
     * json解析
     *
     * @param json 从服务器返回的json
     * @return upgrade实体
     */
    UpgradeEntity parser(String json) throws JsonParseException;
}
