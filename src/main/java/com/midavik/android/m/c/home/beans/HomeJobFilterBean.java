/*
 * Holds a home filter response: a title and a list of filter groups. Each group carries its
 * property fields, a count and selectable cells with a selected flag. deepClone makes an
 * independent copy through Java serialization, so edits to the copy's lists and cells do not reach
 * this object.
 */
package com.midavik.android.m.c.home.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * @description 首页筛选接口返回的实体
 */
public class HomeJobFilterBean implements Serializable {

	private static final long serialVersionUID = -4953147034657302595L;
	public String title;
	public List<FilterItem> propertyList;

	/**
	 * Writes the whole object graph to a byte array and reads it back, creating new FilterItem and
	 * CellItem objects. This needs every nested object to be Serializable, which both nested
	 * classes are.
	 */
	public HomeJobFilterBean deepClone() {
		HomeJobFilterBean dest = null;
		try {
			// 将对象写到流里
			try (ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				 ObjectOutputStream oo = new ObjectOutputStream(byteOut)) {
				oo.writeObject(this);
				// 从流里读出来
				ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
				dest = (HomeJobFilterBean) new ObjectInputStream(byteIn).readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();

			// On any failure this returns a new empty bean, with title and propertyList null,
			// instead of null. Callers get a non-null result but lose the data.
			dest = new HomeJobFilterBean();
		}
		return dest;
	}

	public static class CellItem implements Serializable {
		private static final long serialVersionUID = -1201476557335757192L;
		public String value;
		public String valueId;
		public String type;
		public boolean isSelected;
	}

	public static class FilterItem implements Serializable {

		private static final long serialVersionUID = -5396835216664282166L;
		public String propertyValue;
		public String propertyName;
		public int propertyId;
		public List<CellItem> propertyValues;
		public int nums;

	}
}
