/*
 * Decides whether a URL needs a logged-in job-seeker or business user by checking whether the URL
 * contains any registered path fragment. initUrlMapping fills three maps that link each fragment
 * to a UrlVal flag holder. Until it runs, the maps are empty and both login checks return false.
 * isWebPage is static and needs no setup.
 */
package com.midavik.android.common.url;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * UrlMapping 按子串包含匹配 isUrlNeedLogin 判断求职者地址是否需要登录
 * isUrlBusinessNeedLogin 判断企业用户地址是否需要登录
 */
public class UrlMapping {

    /**
     * Keys are path fragments matched anywhere in a URL, not whole paths. Values have needToken
     * set and are read by isUrlNeedLogin.
     */
    Map<String, UrlVal> urlValMap = new HashMap<String, UrlVal>();
    /**
     * Same shape as urlValMap, but values set needBusinessNoLogined and are read by
     * isUrlBusinessNeedLogin.
     */
    Map<String, UrlVal> urlBusinessValMap = new HashMap<String, UrlVal>();
    Map<String, UrlVal> urlCustomerMainValMap = new HashMap<String, UrlVal>();

    /**
     * Calling this again only re-puts the same keys, so each map keeps one entry per fragment.
     */
    public void initUrlMapping() {
        // jobseek user center
        urlValMap.put("customer/cvlist", new UrlVal().setCustomerNeedLogin(true));
        urlValMap.put("customer/cvedit", new UrlVal().setCustomerNeedLogin(true));
        urlValMap.put("customer/cvcreate", new UrlVal().setCustomerNeedLogin(true));

        // customer main
        urlCustomerMainValMap.put("customer/recommend", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/jobsearch", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/message", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/postfeedback", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/enterpriseinvite", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/company", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/job", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/discover", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/cvlist", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/cvedit", new UrlVal().setNeedCustomerMain(true));
        urlCustomerMainValMap.put("customer/cvcreate", new UrlVal().setNeedCustomerMain(true));

        // bussiness user
        urlBusinessValMap.put("business/recommend", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/message", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/cvmanage", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/useredit", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/jobmanage", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/cvdetail", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/companydetail", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/jobdetail", new UrlVal().setBusinessNeedLogin(true));
        urlBusinessValMap.put("business/commuconfig", new UrlVal().setBusinessNeedLogin(true));

    }

    public boolean isUrlNeedLogin(String url) {
        Set<String> keys = urlValMap.keySet();
        if (keys != null) {
            for (String key : keys) {
                if (url.contains(key)) {
                    UrlVal val = urlValMap.get(key);
                    if (val != null && val.needToken) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Works like isUrlNeedLogin over the business map and needBusinessNoLogined. For example,
     * "app/business/cvdetail/12" gives true, while "business/webview" matches no key and gives
     * false.
     */
    public boolean isUrlBusinessNeedLogin(String url) {
        Set<String> keys = urlBusinessValMap.keySet();
        if (keys != null) {
            for (String key : keys) {
                if (url.contains(key)) {
                    UrlVal val = urlBusinessValMap.get(key);
                    if (val != null && val.needBusinessNoLogined) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }
    
    /**
     * A plain substring test on two fragments, independent of initUrlMapping and the maps.
     */
    public static boolean isWebPage(String url) {
        return url.contains("customer/webview") || url.contains("business/webview") ;
    }
    

    /**
     * Each setter returns this, so an entry can be created and flagged in one expression inside
     * put. Flags that are never set stay false.
     */
    public static class UrlVal {
        public boolean needToken;
        public boolean needBusinessNoLogined;
        public boolean needCustomerMain;

        public UrlVal setCustomerNeedLogin(boolean needToken) {
            this.needToken = needToken;
            return this;
        }

        public UrlVal setBusinessNeedLogin(boolean needBusinessNoLogined) {
            this.needBusinessNoLogined = needBusinessNoLogined;
            return this;
        }

        public UrlVal setNeedCustomerMain(boolean needCustomerMain) {
            this.needCustomerMain = needCustomerMain;
            return this;
        }
    }

}
