// Stand-in for the Xposed framework's API, which can't be had here: only what the module calls.
package de.robv.android.xposed;

import android.os.Environment;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads another package's preferences file from its data folder. */
public class XSharedPreferences {
	private final Map<String, String> values = new HashMap<>();

	public XSharedPreferences(String packageName, String prefFileName) {
		File file = new File(Environment.getDataDirectory(), "data" + File.separator + packageName
				+ File.separator + "shared_prefs" + File.separator + prefFileName + ".xml");
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i) instanceof Element) {
					Element e = (Element) nodes.item(i);
					values.put(e.getAttribute("name"), e.hasAttribute("value") ? e.getAttribute("value") : e.getTextContent());
				}
			}
		} catch (Exception ex) {
			// a missing or unreadable file leaves every key at its default
		}
	}

	public boolean getBoolean(String key, boolean defValue) {
		String value = values.get(key);
		return value == null ? defValue : Boolean.parseBoolean(value);
	}

	public String getString(String key, String defValue) {
		String value = values.get(key);
		return value == null ? defValue : value;
	}
}
