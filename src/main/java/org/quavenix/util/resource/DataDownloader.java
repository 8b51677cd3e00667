package org.quavenix.util.resource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quavenix.command.Command;
import org.quavenix.util.common.FileUtil;
import org.quavenix.util.convert.BeanPopulater;

/**
 * Downloads a page and fills a new bean from it: the default attributes are set first, then each
 * parser fills the bean from the page.
 */
public class DataDownloader implements Command {

	private static final Log log = LogFactory.getLog(DataDownloader.class);

	private String url;

	private boolean proxy;

	private String proxyHost;

	private int proxyPort;

	private boolean useFile;

	private String fileOutput;

	private String beanClassName;

	private Map defaultBeanAttribute = new HashMap();

	private List parsers = new ArrayList();

	public void setUrl(String url) {
		this.url = url;
	}

	public void setProxy(boolean proxy) {
		this.proxy = proxy;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setUseFile(boolean useFile) {
		this.useFile = useFile;
	}

	public void setFileOutput(String fileOutput) {
		this.fileOutput = fileOutput;
	}

	public void setBeanClassName(String beanClassName) {
		this.beanClassName = beanClassName;
	}

	public Map getDefaultBeanAttribute() {
		return defaultBeanAttribute;
	}

	public List getParsers() {
		return parsers;
	}

	/**
	 * Reads the page at url and returns the bean filled from it.
	 * 
	 * @param params not used
	 * @return the bean, or null when the page cannot be read or parsed
	 * @see org.quavenix.command.Command#execute(java.lang.Object)
	 */
	public Object execute(Object params) {
		BufferedReader reader = null;
		try {
			URLConnection conn = null;
			if (proxy) {
				conn = new URL(url).openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
			}else {
				conn = new URL(url).openConnection();
			}
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			ArrayList lines = new ArrayList();
			StringBuffer page = new StringBuffer();
			String line = null;
			while((line = reader.readLine()) != null) {
				lines.add(line);
				page.append(line).append("\n");
			}//while ends
			if (useFile) {
				FileUtil.writeToFile(fileOutput, lines, false);
			}

			Object bean = Class.forName(beanClassName).getDeclaredConstructor().newInstance();
			for (Iterator iter = defaultBeanAttribute.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry)iter.next();
				BeanPopulater.setProperty(bean, (String)entry.getKey(), entry.getValue());
			}//for ends
			for (int i=0; i<parsers.size(); i++) {
				((BeanPopulater)parsers.get(i)).populate(bean, page.toString());
			}//for ends
			return bean;
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(new StringBuffer(String.valueOf(url)).append(": ").append(e).toString());
			}
			return null;
		}finally {
			try {reader.close();}catch(Exception e){}
		}
	}//execute ends

}//DataDownloader ends
