package com.bj58.spat.scf.client;

/*
 * @Description  SCF 客户端常量
 */
public class SCFConst {

    /** 密钥文件默认路径 */
    public static final String DEFAULT_KEY_FILE_PATH = System.getProperty("user.dir") + "/scfkey.key";

    /** 密钥文件路径，可由 scf.key.path 指定 */
    public static final String KEY_FILE_PATH = System.getProperty("scf.key.path", DEFAULT_KEY_FILE_PATH);
}
