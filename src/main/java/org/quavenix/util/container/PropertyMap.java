package org.quavenix.util.container;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.MapContext;
import org.apache.commons.jexl3.introspection.JexlPermissions;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quavenix.util.common.NumeralUtil;
import org.quavenix.util.common.StringUtil;
import org.quavenix.util.convert.BeanPopulater;

/**
 * The one shared settings map. Values may hold ${name} placeholders, which getString resolves
 * against the entries of this map, or through JEXL when useJexl is on. A placeholder that nothing
 * resolves stays as written.
 */
public class PropertyMap extends HashMap {

	private static final Log log = LogFactory.getLog(PropertyMap.class);

	private static final PropertyMap instance = new PropertyMap();

	/**
	 * JEXL may read the properties of this program's own objects, such as a draw put under "data".
	 */
	private static final JexlEngine jexl = new JexlBuilder().permissions(JexlPermissions.RESTRICTED.compose("org.quavenix.*")).create();

	private boolean useJexl = false;

	private boolean parseObjectFirst = false;

	private PropertyMap() {

	}//PropertyMap ends

	public static PropertyMap getInstance() {
		return instance;
	}//getInstance ends

	/**
	 * Loads a properties file into the shared instance.
	 * 
	 * @param path properties file path
	 */
	public static void singletonize(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			Properties p = new Properties();
			p.load(in);
			instance.putAll(p);
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}finally {
			try {in.close();}catch(Exception e){}
		}
	}//singletonize ends

	public void setUseJexl(boolean useJexl) {
		this.useJexl = useJexl;
	}

	public void setParseObjectFirst(boolean parseObjectFirst) {
		this.parseObjectFirst = parseObjectFirst;
	}

	/**
	 * Returns the value of the key with its placeholders resolved. A key that holds a placeholder
	 * is itself resolved as the template.
	 * 
	 * @param key entry name or template
	 * @return String, or null when there is no such entry
	 */
	public String getString(String key) {
		if (key == null) {
			return null;
		}
		if (key.indexOf("${") >= 0) {
			return resolve(key);
		}
		Object value = get(key);
		if (value == null) {
			return null;
		}
		return resolve(value.toString());
	}//getString ends

	public int getInt(String key) {
		return NumeralUtil.parseInt(getString(key));
	}//getInt ends

	public double getDouble(String key) {
		try {
			return Double.parseDouble(getString(key).trim());
		}catch(Exception e) {
			return 0.0;
		}
	}//getDouble ends

	public boolean getBoolean(String key) {
		return Boolean.valueOf(getString(key)).booleanValue();
	}//getBoolean ends

	/**
	 * Returns the comma-separated items of the value, trimmed.
	 * 
	 * @param key entry name
	 * @return Collection of String
	 */
	public Collection getCollection(String key) {
		return Arrays.asList(StringUtil.tokenizeIntoStringArray(getString(key), ",", true));
	}//getCollection ends

	/**
	 * Replaces each resolvable placeholder of the text by its value, resolved again.
	 */
	private String resolve(String text) {
		String[] parts = BeanPopulater.split(text);
		StringBuffer sb = new StringBuffer(parts[0]);
		for (int k=1; k<parts.length; k+=2) {
			Object value = lookup(parts[k]);
			if (value == null) {
				sb.append("${").append(parts[k]).append("}");
			}else {
				sb.append(resolve(value.toString()));
			}
			sb.append(parts[k + 1]);
		}//for ends
		return sb.toString();
	}//resolve ends

	private Object lookup(String name) {
		if (!useJexl || (parseObjectFirst && containsKey(name))) {
			return get(name);
		}
		try {
			return jexl.createExpression(name).evaluate(new MapContext(this));
		}catch(Exception e) {
			return null;
		}
	}//lookup ends

}//PropertyMap ends
