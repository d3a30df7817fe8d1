package com.midavik.android.common.constant;

/**
 * Parts of routing links: a scheme, a host choosing the B or C side, a path and query parameters.
 */
public class UrlConst {
	public static final String SCHEME_HTTP = "http";//http协议 
	public static final String SCHEME_HTTPS = "https";//https协议 
	public static final String SCHEME_MIDAVIK = "midavik";////midavik 路由协议

	public static final String HOST_BUSSINESS= "business";//B端域名
	public static final String HOST_CUSTOMER = "customer";//C端域名
	
	public static final String HOST_FORCE_BUSSINESS= "force.business";//B端强制跳转到native域名
	public static final String HOST_FORCE_CUSTOMER = "force.customer";//C端强制跳转到native域名

	 public static final String PATH_B_RECOMMEND ="/recommend";//B端推荐页 参数为 b端role
	 public static final String PATH_B_MESSAGE = "/message";//B端消息
	 public static final String PATH_B_WEBVIEW = "/webview";//WEB 页
	
	 public static final String PATH_B_JOBDETAIL = "/jobdetail";//B端 发布职位的详情/编辑页  参数 b端role id:发布过的职位id
	 public static final String PATH_B_COMPANYDETAIL = "/companydetail";//B端发布职位的公司简介
	
     public static final String PATH_B_CVSEARCH = "/cvsearch";//B端简历搜索 参数b端role 
	 public static final String PATH_B_CVDETAIL = "/cvdetail";//B端简历详情 cvid
	 public static final String PATH_B_CVMANAGE = "/cvmanage";//B端简历管理
	
	 public static final String PATH_B_COMMUCONFIG = "/commuconfig";//B端消息设置  参数为b端role
	 public static final String PATH_B_USEREDIT = "/useredit";//B端用户详情  参数为b端role
	 
	 /**
	  * The C paths "/message", "/recommend" and "/webview" repeat the B paths, so only the host
	  * tells the two sides apart.
	  */
	 public static final String PATH_C_MESSAGE = "/message";//C端消息
	 public static final String PATH_C_DISCOVER = "/discover";//C端发现
	 public static final String PATH_C_COMPANY = "/company";//C端公司 参数需加cityid

	 public static final String PATH_C_RECOMMEND = "/recommend";//C端推荐页_职位
	 public static final String PATH_C_JOBSEARCH = "/jobsearch";//C端职位搜索	 
	 public static final String PATH_C_JOB= "/job";//C端职位
	 
	 public static final String PATH_C_WEBVIEW = "/webview";//C端 WEB页
     public static final String PATH_C_POSTFEEDBACK = "/postfeedback";//B投C反馈
     public static final String PATH_C_ENTERPRISEINVITE = "/enterpriseinvite";//B直邀C列表
	 
	 public static final String PATH_C_CVEDIT = "/cvedit";//C端简历编辑  参id 简历id
	 
	 public static final String PATH_C_CVCREATE = "/cvcreate";//C端简历创建
	 
	 public static final String PATH_C_CVLIST = "/cvlist";//C端简历管理
	 
////////////////////////params of b 
	 /**
	  * 职位id 或者 公司id
	  */
	   public static final String PARAM_B_PID = "pid";//职位id 或者 公司id
	 // 唯一标示:id  
	   public static final String PARAM_B_JOBID = "id";//职位id
	   /**
	    * Job, CV and company ids all use the key "id", so a link carries one id and its path
	    * decides which kind it is.
	    */
	   public static final String PARAM_B_CVID = "id";//简历id
	  /**
	     cvsource: 
	   （1c,首页 2c,个人中心 3b,今日推荐 4b,收到的简历 5b,简历库搜索   
	  6b,剩余可查看简历 7b,简历箱 8b,招聘专员 9b,简历系统   
	  10,b端个人中心 11,b直邀c  12,头像）
	   */
	   public static final String PARAM_B_CVSOURCE = "source";
	   
	   /**
	    * The company id also uses "id"; only the path separates it from a job or CV id.
	    */
	   public static final String PARAM_B_COMID = "id";
	   
     
	   public static final String PARAM_B_URL = "url";
	   
	   public static final String PARAM_B_TYPE = "type";
	   
	   /**
	    * The B and C sides both use "cityid", so one query value fits either side.
	    */
	   public static final String PARAM_B_CITYID = "cityid";
	   
	   public static final String PARAM_B_EXPID = "expid";
	   
	   public static final String PARAM_B_DEGREEID = "degreeid";
	   
	   public static final String PARAM_B_KEYWORD = "keyword";
	   
	   public static final String PARAM_B_REFRESHID = "refreshid";
	   
////////////////////////params of c 
	   public static final String PARAM_C_JOBID = "id";//职位id
	   /**
	    * On the C side, CV and company ids share "id" as well.
	    */
	   public static final String PARAM_C_CVID = "id";//简历id
	   public static final String PARAM_C_COMID = "id";//公司id
	   public static final String PARAM_C_CITYID = "cityid";//城市id
	   public static final String PARAM_C_URL = "url";//url
	   public static final String PARAM_C_UID = "uid";//uid
	   public static final String PARAM_C_KEYWORD = "keyword";
	   public static final String PARAM_C_INDUSTRYID= "industryid";
	   public static final String PARAM_C_SALARYID= "salaryid";
}
