/*
 * Pulls the total score from the first read_chapter element of a speech evaluation XML result.
 */
package com.draletro.utils;

import android.util.Xml;

import com.draletro.bean.Result;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 解析讯飞评测（ISE）的 XML 结果：取 read_chapter 的 total_score。
 */
public class XmlResultParser {

	/** 结果无法解析或没有 read_chapter 时返回 null */
	public Result parse(String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Only the first read_chapter start tag is used; the rest of the document is not
				// parsed.
				if (event == XmlPullParser.START_TAG && "read_chapter".equals(parser.getName())) {
					Result result = new Result();
					// A missing attribute or a non-numeric value throws here and is caught below,
					// so the method returns null; "85.5" becomes 85.5f.
					result.total_score = Float.parseFloat(parser.getAttributeValue(null, "total_score"));
					return result;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			LogUtil.e("XmlResultParser", "parse error: " + e.getMessage());
		}
		return null;
	}
}
