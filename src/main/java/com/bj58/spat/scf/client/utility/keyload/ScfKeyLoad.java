/*
 * Shared KeyLoad singleton whose loadKeySafely prints any exception from loadKey and returns null
 * instead.
 */
package com.bj58.spat.scf.client.utility.keyload;

/**   
 * @Description 密文快捷加载
 * 
 *
 */
public class ScfKeyLoad extends KeyLoad
{
    
    /**
     * 获取一个单例
     * 
     * @return
     */
    public static ScfKeyLoad getInstance()
    {
        return ScfKeyLoadHolder.instance;
    }
    
    /**
     * 加载取出错会默认返回null，不向外层扩散
     * 
     * @return
     */
    public String loadKeySafely()
    {
        String key = null;
        try
        {
            key = super.loadKey();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return key;
    }
    
    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM
     * initializes it only once even under concurrent calls.
     */
    private static class ScfKeyLoadHolder
    {
        public static ScfKeyLoad instance = new ScfKeyLoad();
    }
}
