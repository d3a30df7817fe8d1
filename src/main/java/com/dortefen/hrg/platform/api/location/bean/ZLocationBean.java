package com.dortefen.hrg.platform.api.location.bean;

/**
 * Mutable holder with public fields and no constructor logic; any field a provider does not fill
 * keeps its Java default (null, 0 or 0.0).
 */
public class ZLocationBean {
    /**
     * 地址字符串
     */
    public String addrStr;

    /**
     * 国家字符串
     */
    public String country;

    /**
     * 省字符串
     */
    public String province;

    /**
     * 市字符串
     */
    public String city;

    /**
     * 区县字符串
     */
    public String district;

    /**
     * 乡镇字符串
     */
    public String town;

    /**
     * 国家码
     */
    public String countryCode;

    /**
     * 城市编码
     */
    public String cityCode;

    /**
     * 获取定位结果
     * 61: GPS定位结果，GPS定位成功
     * 62: 无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位
     * 63: 网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位
     * 65: 定位缓存的结果
     * 66： 即从设备获取坐标缓存，适用于网络连接情况差的时候，熄屏，单次调用等场景
     * 67：仅供网络定位调试使用：离线定位结果。
     * 68：网络连接失败时，查找本地离线定位时对应的返回结果
     * 161:网络定位结果，网络定位成功
     * 162: 请求串密文解析失败，一般原因是Android key 在百度应用中心没有被映射，或者和AK 申请错误
     * 167: 服务端定位失败
     * 502: AK 参数错误，请按照说明文档重新申请AK
     * 505: AK 不存在或者非法，请按照说明文档重新申请AK
     */
    public int resultCode;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 获取半径（返回单位：米）
     */
    public float radius;

    /**
     * 描述定位
     */
    public String locationTypeDescription;

    /**
     * 0:获取失败
     * 61 ： GPS定位结果，GPS定位成功
     * 62 ： 无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位
     * 63 ： 网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位
     * 65 ： 定位缓存的结果
     * 66 ： 离线定位。非网络定位使用
     * 67 ： 只在 setLocationMode(LocationMode.Battery_Saving)
     * 161： 网络定位结果，网络定位定位成功
     */
    public String locationType;

    /**
     * Stored separately from the formatted time string below; nothing in this class keeps the two
     * consistent.
     */
    public long timeMillis;

    /**
     * 返回当前的 UTC 时间数据，返回的时间格式为 YYYY-MM-DD HH:mm:ss
     */
    public String time;
}
