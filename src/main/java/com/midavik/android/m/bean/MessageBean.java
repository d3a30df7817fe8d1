/*
 * Groups a user's message feeds into seven lists: four of delivery-feedback rows and three of
 * company-attention rows. parseJson reads seven named JSON arrays and appends one parsed bean per
 * object element to the matching list. It never clears the lists first, so calling it twice on one
 * instance doubles the entries. copy and the copyX methods replace list contents in place and keep
 * the same list objects, so anyone holding a list reference sees the new contents.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Message 类
 */
public class MessageBean implements Serializable {


	/**
	 * Each list is created non-null and only ever appended to or refilled. Callers can iterate it
	 * without a null check unless the public field is reassigned.
	 */
	public List<MessageDeliverBean> messageDeliverAll = new ArrayList<MessageDeliverBean>();//投递处理反馈-全部列表
	public List<MessageDeliverBean> messageDeliverLooked = new ArrayList<MessageDeliverBean>();//投递处理反馈-被查看列表
	public List<MessageDeliverBean> messageDeliverInterest = new ArrayList<MessageDeliverBean>();//投递处理反馈-感兴趣列表
	public List<MessageDeliverBean> messageDeliverNotgood = new ArrayList<MessageDeliverBean>();//投递处理反馈-不合适

	/**
	 * The attention lists are fed by the EnterpriseInvite arrays: All goes to messageAttentionAll,
	 * Checked to messageAttentionLooked, and Download to messageAttentionDownload.
	 */
	public List<MessageAttentionBean> messageAttentionAll = new ArrayList<MessageAttentionBean>();//消息-关注-全部
	public List<MessageAttentionBean> messageAttentionLooked = new ArrayList<MessageAttentionBean>();//消息-关注-被查看
	public List<MessageAttentionBean> messageAttentionDownload = new ArrayList<MessageAttentionBean>();//消息-关注-被下载

	/**
	 * job must be non-null. optJSONArray is called on it directly with no guard, so a null
	 * argument throws NullPointerException.
	 */
	public void parseJson(JSONObject job) {
		// A key that is absent or whose value is not an array yields null, and its list then
		// simply receives nothing.
		JSONArray DeliveryFeedbackAll = job.optJSONArray("DeliveryFeedbackAll");
		JSONArray DeliveryFeedbackChecked = job.optJSONArray("DeliveryFeedbackChecked");
		JSONArray DeliveryFeedbackInterested = job.optJSONArray("DeliveryFeedbackInterested");
		JSONArray DeliveryFeedbackNot = job.optJSONArray("DeliveryFeedbackNot");

		JSONArray EnterpriseInviteAll = job.optJSONArray("EnterpriseInviteAll");
		JSONArray EnterpriseInviteChecked = job.optJSONArray("EnterpriseInviteChecked");
		JSONArray EnterpriseInviteDownload = job.optJSONArray("EnterpriseInviteDownload");

		if(DeliveryFeedbackAll != null) {
			for (int i = 0; i < DeliveryFeedbackAll.length(); i++) {// 遍历JSONArray
				JSONObject json = DeliveryFeedbackAll.optJSONObject(i);
				// Elements that are not JSON objects are skipped, so a list can be shorter than
				// its source array. For example, [{...}, 5, {...}] yields two beans.
				if(json != null) {
					MessageDeliverBean messageJob = new MessageDeliverBean();
					messageJob.parse(json);
					messageDeliverAll.add(messageJob);
				}
			}
		}
		if(DeliveryFeedbackChecked != null) {
			for (int i = 0; i < DeliveryFeedbackChecked.length(); i++) {// 遍历JSONArray
				JSONObject json = DeliveryFeedbackChecked.optJSONObject(i);
				if(json != null) {
					MessageDeliverBean messageJob = new MessageDeliverBean();
					messageJob.parse(json);
					messageDeliverLooked.add(messageJob);
				}
			}
		}
		if(DeliveryFeedbackInterested != null) {
			for (int i = 0; i < DeliveryFeedbackInterested.length(); i++) {// 遍历JSONArray
				JSONObject json = DeliveryFeedbackInterested.optJSONObject(i);
				if(json != null) {
					MessageDeliverBean messageJob = new MessageDeliverBean();
					messageJob.parse(json);
					messageDeliverInterest.add(messageJob);
				}
			}
		}
		if (DeliveryFeedbackNot != null) {
			for (int i = 0; i < DeliveryFeedbackNot.length(); i++) {// 遍历JSONArray
				JSONObject json = DeliveryFeedbackNot.optJSONObject(i);
				if(json != null) {
					MessageDeliverBean messageJob = new MessageDeliverBean();
					messageJob.parse(json);
					messageDeliverNotgood.add(messageJob);
				}
			}
		}

		if(EnterpriseInviteAll!= null) {
			for (int i = 0; i < EnterpriseInviteAll.length(); i++) {// 遍历JSONArray
				JSONObject json = EnterpriseInviteAll.optJSONObject(i);
				if(json != null) {
					MessageAttentionBean messageAttentionBean = new MessageAttentionBean();
					messageAttentionBean.parse(json);
					messageAttentionAll.add(messageAttentionBean);
				}
			}
		}
		if(EnterpriseInviteChecked!= null) {
			for(int i = 0; i < EnterpriseInviteChecked.length(); i++) {//遍历JSONArray
				JSONObject json = EnterpriseInviteChecked.optJSONObject(i);
				if (json != null) {
					MessageAttentionBean messageAttentionBean = new MessageAttentionBean();
					messageAttentionBean.parse(json);
					messageAttentionLooked.add(messageAttentionBean);
				}
			}
		}
		if(EnterpriseInviteDownload!= null) {
			for (int i = 0; i < EnterpriseInviteDownload.length(); i++) {// 遍历JSONArray
				JSONObject json = EnterpriseInviteDownload.optJSONObject(i);
				if(json != null) {
					MessageAttentionBean messageAttentionBean = new MessageAttentionBean();
					messageAttentionBean.parse(json);
					messageAttentionDownload.add(messageAttentionBean);
				}
			}
		}
	}

	/**
	 * Shallow copy: the row beans themselves are shared between the two MessageBeans, and only the
	 * list containers stay distinct. A null argument leaves this instance unchanged.
	 */
	public void copy(MessageBean messageBean) {
		if(messageBean != null) {
			// Each list is cleared before addAll so the result matches the source instead of
			// accumulating. Passing this same instance empties every list, because clear runs
			// before the source list is read.
			this.messageDeliverAll.clear();
			this.messageDeliverAll.addAll(messageBean.messageDeliverAll);
			this.messageDeliverLooked.clear();
			this.messageDeliverLooked.addAll(messageBean.messageDeliverLooked);
			this.messageDeliverInterest.clear();
			this.messageDeliverInterest.addAll(messageBean.messageDeliverInterest);
			this.messageDeliverNotgood.clear();
			this.messageDeliverNotgood.addAll(messageBean.messageDeliverNotgood);
			this.messageAttentionAll.clear();
			this.messageAttentionAll.addAll(messageBean.messageAttentionAll);
			this.messageAttentionLooked.clear();
			this.messageAttentionLooked.addAll(messageBean.messageAttentionLooked);
			this.messageAttentionDownload.clear();
			this.messageAttentionDownload.addAll(messageBean.messageAttentionDownload);
		}
	}

	/**
	 * Replaces one list's contents in place. Unlike copy, a null argument throws
	 * NullPointerException from addAll.
	 */
	public void copyMessageDeliverAll(List<MessageDeliverBean> messageDeliverList) {
		this.messageDeliverAll.clear();
		this.messageDeliverAll.addAll(messageDeliverList);
	}
	public void copyMessageDeliverLooked(List<MessageDeliverBean> messageDeliverList) {
		this.messageDeliverLooked.clear();
		this.messageDeliverLooked.addAll(messageDeliverList);
	}
	public void copyMessageDeliverInterest(List<MessageDeliverBean> messageDeliverList) {
		this.messageDeliverInterest.clear();
		this.messageDeliverInterest.addAll(messageDeliverList);
	}
	public void copyMessageDeliverNotgood(List<MessageDeliverBean> messageDeliverList) {
		this.messageDeliverNotgood.clear();
		this.messageDeliverNotgood.addAll(messageDeliverList);
	}
	public void copyMessageAttentionAll(List<MessageAttentionBean> messageAttntionList) {
		this.messageAttentionAll.clear();
		this.messageAttentionAll.addAll(messageAttntionList);
	}
	public void copyMessageAttentionLooked(List<MessageAttentionBean> messageAttntionList) {
		this.messageAttentionLooked.clear();
		this.messageAttentionLooked.addAll(messageAttntionList);
	}
	public void copyMessageAttentionDownload(List<MessageAttentionBean> messageAttntionList) {
		this.messageAttentionDownload.clear();
		this.messageAttentionDownload.addAll(messageAttntionList);
	}
}
