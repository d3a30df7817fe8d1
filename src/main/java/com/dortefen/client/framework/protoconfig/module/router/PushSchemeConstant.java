/*
 * String constants for URI schemes, hosts and parameter keys.
 */
package com.dortefen.client.framework.protoconfig.module.router;

public interface PushSchemeConstant {

   String APP_SCHEME = "ycjob";
   String APP_SCHEME_HOST = "webpage";
   String APP_SCHEME_HOST2 = "ycclient";

   String SCHEME_TITLE = "title";
   String SCHEME_URL = "url";
   String SCHEME_KEY = "key";
   String SCHEME_DATA = "data";
   String SCHEME_FLAG = "flag";

   String SCHEME_PUSH = "push";
   String SCHEME_WEB = "web";

   String SCHEME_RF = "rf";


   String SMS_SCHEME = "http";
   String SMS_SCHEME2 = "https";

   /**
    * Starts with "://", so SMS_SCHEME or SMS_SCHEME2 followed by it forms a complete
    * scheme-and-host prefix.
    */
   String SMS_HOST = "://c.jobsite.example";

}
