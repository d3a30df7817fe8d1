/*
 * Holds a resume's basic section. parseJson reads lRefTime from the outer object and everything
 * else from its nested cvBasic object, building the domicile, living, score and sensitive
 * sub-objects only when their nested objects exist. The three nested static classes each copy one
 * sub-object's keys into public fields the same way. Absent values fall back to org.json defaults:
 * 0 for numbers, an empty string for text, and NaN for doubles.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 我的 - 我的简历 bean
 */
public class MineResumeBaseBean implements Serializable {

	public String cvName;//简历名称
	/**
	 * Boxed Long, like workTime: it stays null until parseJson sees a cvBasic object, then becomes
	 * non-null because optLong returns 0 for an absent key.
	 */
	public Long birthday;//生日
	public String drivId;
	public int degreeId;//学历
	public long lRefTime;
	public MineResumeLocalBean domicile;//户籍
	public String id;//简历id
	public int idLongExt;
	public int isCompleted;
	public int isOverseas;
	public int isWork;
	public String name;//名称
	public String photoPath;//头像
	public int gender;//性别
	public int	hasFuJian	;
	public int	height	;//身高
	public int marry;//婚姻状况
	public double	percent;//简历填写完整度
	public String	pid;
	public int	source;
	public int	state;
	public String	uid	;
	public int	visibility;
	public Long workTime;//工作时间
	public long	lastModTime;
	public MineResumeLivingItem living;//现居住地详细信息
	public MineResumeScoreItem score;
	public MineResumeSensitiveItem sensitive;
	public String selfEval;
	public String wonderfullPoint;//我的亮点

	/**
	 * A null json or a missing cvBasic leaves the matching fields at their Java defaults.
	 * domicile, living, score and sensitive can therefore stay null, and callers must check them.
	 */
	public void parseJson(JSONObject json) {
		if(json != null) {
			lRefTime = json.optLong("lRefTime");
			JSONObject cvBasic = json.optJSONObject("cvBasic");
			if(cvBasic != null) {
				// An absent birthday reads as 0, which cannot be told apart from a real value of
				// 0.
				birthday = cvBasic.optLong("birthday");
				cvName = cvBasic.optString("cvName");
				degreeId = cvBasic.optInt("degreeId");
				// A sub-bean is created only when the value is a JSON object. Otherwise the field
				// keeps its previous value, which is null on a fresh instance.
				JSONObject domicile_jo = cvBasic.optJSONObject("domicile");
				if(domicile_jo != null) {
					domicile = new MineResumeLocalBean();
					domicile.parseJson(domicile_jo);
				}
				photoPath = cvBasic.optString("photoPath");
				drivId = cvBasic.optString("drivId");
				gender = cvBasic.optInt("gender");
				hasFuJian = cvBasic.optInt("hasFuJian");
				height = cvBasic.optInt("height");
				id = cvBasic.optString("id");
				idLongExt = cvBasic.optInt("idLongExt");
				isCompleted = cvBasic.optInt("isCompleted");
				isOverseas = cvBasic.optInt("isOverseas");
				isWork = cvBasic.optInt("isWork");
				lastModTime = cvBasic.optLong("lastModTime");
				JSONObject living_jo = cvBasic.optJSONObject("living");
				if(living_jo != null) {
					living = new MineResumeLivingItem();
					living.parseJson(living_jo);
				}
				// marry falls back to 1, not 0, when the key is absent or not a number, so an
				// unset status reads as 1.
				marry = cvBasic.optInt("marry", 1);
				name = cvBasic.optString("name");
				// optDouble with no fallback returns NaN for a missing key. Comparisons on percent
				// are then false and arithmetic yields NaN, so test it with Double.isNaN.
				percent = cvBasic.optDouble("percent");
				pid = cvBasic.optString("pid");
				JSONObject score_jo = cvBasic.optJSONObject("score");
				if(score_jo != null) {
					score = new MineResumeScoreItem();
					score.parseJson(score_jo);
				}
				JSONObject sensitive_jo = cvBasic.optJSONObject("sensitive");
				if(sensitive_jo != null) {
					sensitive = new MineResumeSensitiveItem();
					sensitive.parseJson(sensitive_jo);
				}
				source = cvBasic.optInt("source");
				state = cvBasic.optInt("state");
				uid = cvBasic.optString("uid");
				visibility = cvBasic.optInt("visibility");
				workTime = cvBasic.optLong("workTime");
				selfEval = cvBasic.optString("selfEval");
				wonderfullPoint = cvBasic.optString("wonderfullPoint");
			}
		}
	}

	/**
	 * Region detail for the living field, with the same keys as LocationIpBean. Here id,
	 * idLongExt, level, pid, sortid and state are parsed as ints and become 0 when absent or not
	 * numeric.
	 */
	public static class MineResumeLivingItem implements Serializable{
		public String	fullname;
		public String	fullpath	;
		public int	id	;//id
		public int	idLongExt	;
		public int	level	;//等级
		public String	name	;
		public String	nameEn	;//英文名
		public String	nameJp	;
		public String	namePy	;
		public int	pid	;//上级id
		public int	sortid	;
		public int	state	;

		public void parseJson(JSONObject json) {
			if(json != null) {
				fullname = json.optString("fullname");
				fullpath = json.optString("fullpath");
				id = json.optInt("id");
				idLongExt = json.optInt("idLongExt");
				level = json.optInt("level");
				name = json.optString("name");
				nameEn = json.optString("nameEn");
				nameJp = json.optString("nameJp");
				namePy = json.optString("namePy");
				pid = json.optInt("pid");
				sortid = json.optInt("sortid");
				state = json.optInt("state");
			}
		}
	}
	/**
	 * Per-section resume scores. basic is a double and is NaN when absent; the other eleven are
	 * ints that default to 0.
	 */
	public static class MineResumeScoreItem implements Serializable{
		public double	basic	;//得分
		public int	certs	;//证书证明
		public int	contact	;//联系方式
		public int	educ	;//教育背景
		public int	expJob	;
		public int	langSkill	;//外语能力
		public int	opus	;//作品
		public int	project	;
		public int	self	;
		public int	skill	;//技能
		public int	training	;//培训
		public int	work	;//工作经历

		public void parseJson(JSONObject json) {
			if(json != null) {
				basic = json.optDouble("basic");
				certs = json.optInt("certs");
				contact = json.optInt("contact");
				educ = json.optInt("educ");
				expJob = json.optInt("expJob");
				langSkill = json.optInt("langSkill");
				opus = json.optInt("opus");
				project = json.optInt("project");
				self = json.optInt("self");
				skill = json.optInt("skill");
				training = json.optInt("training");
				work = json.optInt("work");
			}
		}
	}
	/**
	 * Contact details. The four strings default to empty and the two ints to 0 when their keys are
	 * absent.
	 */
	public static class MineResumeSensitiveItem implements Serializable{
		public String	email	;//邮箱
		public int	idLongExt	;
		public int	idType	;
		public String	mobile	;//联系方式
		public String	qq	;//qq
		public String	weixin	;//微信

		public void parseJson(JSONObject json) {
			if(json != null) {
				email = json.optString("email");
				idLongExt = json.optInt("idLongExt");
				idType = json.optInt("idType");
				mobile = json.optString("mobile");
				qq = json.optString("qq");
				weixin = json.optString("weixin");
			}
		}
	}
}
