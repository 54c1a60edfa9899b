/*
 * Loads billing settings from two encrypted asset files into the shared static mobileBean. Each
 * method reads its asset's lines, joins them into one hex string, decrypts it with
 * DesUtils.decryptDES, and walks the resulting XML with a pull parser. It remembers the current
 * element name so that text events can be matched to fields. readMobileChargeXml fills the string
 * fields and readMobileConsumerXml replaces the list, so the two can run in either order. An
 * exception in either method is printed and stops parsing, leaving any fields set before it in
 * place.
 */
package com.meltavex.game.utils;

import android.content.Context;

import com.meltavex.game.bean.MobileBean;
import com.meltavex.game.bean.MobileConsumeCodeBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 移动计费数据读取。
 * 
 */
public class MoblieServices {
	public static MobileBean mobileBean = new MobileBean();

	public static void readMobileChargeXml(Context context) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("Charge.xml")));
			String s = null;
			StringBuffer sb = new StringBuffer();
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}
			br.close();

			// Lines are joined without separators before hex decoding. Every '&' becomes "&amp;"
			// so the pull parser accepts raw query strings, including any '&' that already starts
			// an entity.
			String xmlString = DesUtils.decryptDES(sb.toString()).replaceAll("&", "&amp;");

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xmlString));
			int eventType = xpp.getEventType();

			String currentState = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Only the innermost open element matters; a child's end tag clears the name,
					// so text that follows it inside a parent is ignored.
					currentState = xpp.getName();
					break;
				case XmlPullParser.END_TAG:
					// Resetting here makes whitespace between elements fall into the empty-name
					// case, where it is skipped.
					currentState = "";
					break;
				case XmlPullParser.TEXT:
					if (!"resource".equals(currentState) && !"".equals(currentState)) {
						// Tag names match exactly and case-sensitively; USR_TV_PKGID uses
						// underscores, unlike the others.
						if ("USR-BUY-URL".equals(currentState)) {
							mobileBean.buyUrl = xpp.getText();
						} else if ("USR-BUY-SMS".equals(currentState)) {
							mobileBean.buySms = xpp.getText();
						} else if ("SMS-CHECK-STRING".equals(currentState)) {
							mobileBean.checkString = xpp.getText();
						} else if ("USR-BUY-SMSCODE".equals(currentState)) {
							mobileBean.buySmsCode = xpp.getText();
						} else if ("USR-TB-CID".equals(currentState)) {
							mobileBean.tbCid = xpp.getText();
						} else if ("USR-TB-CHID".equals(currentState)) {
							mobileBean.tbChid = xpp.getText();
						} else if ("USR_TV_PKGID".equals(currentState)) {
							mobileBean.tvPkgid = xpp.getText();
						} else if ("USR-TB-CPID".equals(currentState)) {
							mobileBean.tbCpid = xpp.getText();
						}
					}
					break;
				}
				eventType = xpp.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void readMobileConsumerXml(Context context) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("ConsumeCodeInfo.xml")));
			String s = null;
			StringBuffer sb = new StringBuffer();
			while ((s = br.readLine()) != null) {
				sb.append(s);
			}
			br.close();
			String xmlString = DesUtils.decryptDES(sb.toString()).replaceAll("&", "&amp;");

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xmlString));
			// A fresh list on each call, so rereading replaces the entries instead of doubling
			// them.
			mobileBean.list = new ArrayList<MobileConsumeCodeBean>();
			int eventType = xpp.getEventType();

			MobileConsumeCodeBean codeBean = null;
			String currentState = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					currentState = xpp.getName();
					// Each consumerCodeInfo element starts a new entry; child text fills it until
					// its end tag adds it to the list.
					if ("consumerCodeInfo".equals(currentState)) {
						codeBean = new MobileConsumeCodeBean();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("consumerCodeInfo".equals(xpp.getName())) {
						mobileBean.list.add(codeBean);
					} else {
					currentState = "";
					}
					break;
				case XmlPullParser.TEXT:
					if (!"".equals(currentState)) {
						// Field names are matched case-sensitively: consumercode is all lowercase
						// while consumerName is mixed case.
						if ("consumercode".equals(currentState)) {
							codeBean.consumerCode = xpp.getText();
						} else if ("consumerName".equals(currentState)) {
							codeBean.consumerName = xpp.getText();
						} else if ("price".equals(currentState)) {
							codeBean.price = xpp.getText();
						}
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
