/*
 * Returns a new FileLog for the class on each call; nothing is cached.
 */
package com.bj58.spat.scf.client.utility.logger;

/*
 * @Description  创建log
 * 
 */
public final class LogFactory
{
    
    public static ILog createLog(Class cls)
    {
        return new FileLog(cls);
    }
}
