/*
 * Reads the key file at SCFConst.KEY_FILE_PATH and returns its text as one string; loadKey is the
 * public entry and readKeyFile does the I/O. A missing file gives null after a warning, and a read
 * error is printed rather than thrown, so callers may get null or partial text.
 */
package com.bj58.spat.scf.client.utility.keyload;

import com.bj58.spat.scf.client.SCFConst;
import com.bj58.spat.scf.client.utility.logger.ILog;
import com.bj58.spat.scf.client.utility.logger.LogFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/*
 * @Description  密钥加载
 * 
 */
public abstract class KeyLoad
{
    private static ILog log = LogFactory.createLog(KeyLoad.class);
    /**
     * 加载返回key
     * 
     * @return
     * @throws Exception
     */
    public String loadKey() throws Exception
    {
        return readKeyFile(SCFConst.KEY_FILE_PATH);
    }
    
    /**
     * 根据路径读取文件
     * 
     * @param t
     *            文件路径
     * @return
     * @throws Exception
     */
    private String readKeyFile(String t) throws Exception
    {
        String pubString = null;
        File file = new File(t);
        if (!file.exists())
        {
            log.warning("scfkey.key file not found! default file path is " + SCFConst.DEFAULT_KEY_FILE_PATH);
        }
        else
        {
            StringBuffer str = new StringBuffer();
            BufferedReader breader = null;
            try
            {
                breader = new BufferedReader(new FileReader(file));
                String line;
                // Lines are appended without their terminators, so "ab" and "cd" on two lines
                // yield "abcd".
                while ((line = breader.readLine()) != null)
                {
                    str.append(line);
                }
            }
            catch (IOException ex)
            {
                // Not rethrown: whatever was appended before the failure is still returned below.
                ex.printStackTrace();
            }
            finally
            {
                // Closing in finally releases the file handle even when reading failed.
                if (breader != null)
                {
                    try
                    {
                        breader.close();
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            pubString = str.toString();
        }
        return pubString;
    }
}
