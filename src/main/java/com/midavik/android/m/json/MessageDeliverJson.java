/*
 * Extends CommonJson with an rt value and a list of MessageDeliverBean that starts empty; the
 * class has no parsing code of its own.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MessageDeliverBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageDeliverJson extends CommonJson implements Serializable {


	public List<MessageDeliverBean> data = new ArrayList<>();
	private static final long serialVersionUID = 5325357608023693874L;
	public int rt;

}
