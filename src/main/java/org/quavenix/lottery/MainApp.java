/*
 * Loads lottery records from files, trains a back-propagation network on them and prints its
 * predictions for held-out records. It also downloads draw results and stores them in the
 * database, and renders stored toto rows as an HTML table. Every setting comes from the shared
 * PropertyMap. The network is built in train and then read by testNW, so loadData must run before
 * train. main only runs the download path; loading and training have to be called separately.
 */
package org.quavenix.lottery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quavenix.ann.impl.AnnUtil;
import org.quavenix.ann.impl.BackPropagationNetwork;
import org.quavenix.command.Command;
import org.quavenix.util.common.FileUtil;
import org.quavenix.util.common.NumeralUtil;
import org.quavenix.util.common.ThreadUtil;
import org.quavenix.util.container.PropertyMap;
import org.quavenix.util.convert.BeanPopulater;
import org.quavenix.util.resource.DataDownloader;

public class MainApp implements Command {

	private static final Log log = LogFactory.getLog(MainApp.class);

	private PropertyMap props = PropertyMap.getInstance();

	/**
	 * data holds the training records and test holds the held-out ones. loadData only appends to
	 * them, so calling it twice feeds the same records in twice.
	 */
	private ArrayList data = new ArrayList();
	private ArrayList test = new ArrayList();
	
	/**
	 * Stays null until train runs, so testNW fails if it is called first.
	 */
	BackPropagationNetwork bpn = null;

	public MainApp() {
		
	}//MainApp ends
	
	/**
	 * For each i from 1 to trainSize, reads the file named by property trainData<i> and parses its
	 * lines into a DataLottery. The testData<i> files are handled the same way for testSize. A
	 * size of zero leaves the list unchanged.
	 */
	public void loadData() {

		if (log.isInfoEnabled()) {
			log.info("Train Data");
		}
		int trainSize = props.getInt("trainSize");
		for (int i=1; i<=trainSize; i++) {
			String s = props.getString(new StringBuffer("trainData").append(i).toString());
			Collection lines = FileUtil.readLinesFromFile(s);
			DataLottery d = new DataLottery();
			d.read(lines);
			if (log.isInfoEnabled()) {
				log.info(d);
			}
			data.add(d);
		}//for (int i=1; i<=trainSize; i++) ends

		if (log.isInfoEnabled()) {
			log.info("Test Data");
		}
		int testSize = props.getInt("testSize");
		for (int i=1; i<=testSize; i++) {
			String s = props.getString(new StringBuffer("testData").append(i).toString());
			Collection lines = FileUtil.readLinesFromFile(s);
			DataLottery d = new DataLottery();
			d.read(lines);
			if (log.isInfoEnabled()) {
				log.info(d);
			}
			test.add(d);
		}//for (int i=1; i<=testSize; i++) ends
	}//loadData ends

	public void train() {

		// nwSize is read as an ordered list of neuron counts, one per layer, and passed to the
		// network in that order.
		Collection c = props.getCollection("nwSize");

		int[] size = new int[c.size()];
		Iterator iter = c.iterator();
		int i=0;
		while(iter.hasNext()) {
			size[i++] = NumeralUtil.parseInt(iter.next());
		}//while(iter.hasNext()) ends

		int maxIter = props.getInt("maxIter");
		double momentum = props.getDouble("momentum");
		double learningRate = props.getDouble("learningRate");
		double error = props.getDouble("error");

		bpn = new BackPropagationNetwork(size);

		// Each record yields six patterns, getDataSet(0) to getDataSet(5). The patterns are laid
		// out flat at index record*6+set, so record 2, set 3 lands at index 15.
		int eachDataSize = 6;
		AnnUtil.Data[] patterns = new AnnUtil.Data[data.size()*eachDataSize];
		for (i=0; i<data.size(); i++) {
			DataLottery d = (DataLottery)data.get(i);
			for (int j=0; j<eachDataSize; j++) {
				patterns[i*eachDataSize + j] = d.getDataSet(j);
			}//for (int j=0; j<eachDataSize; j++) ends
		}//for (i=0; i<data.size(); i++) ends

		if (log.isInfoEnabled()) {
			log.info("Starting training...");
		}//if (log.isInfoEnabled()) ends
		
		bpn.train(patterns, maxIter, learningRate, momentum, error);
		
		// Evaluates the network straight after training, on the test records.
		testNW();

	}//train ends

	/**
	 * Flattens the test records the same way train does. For each pattern it turns the target bits
	 * and the output neurons into integers and prints them as pattern:target:output. The pattern
	 * count is printed first.
	 */
	public void testNW() {

		int eachDataSize = 6;
		AnnUtil.Data[] testData = new AnnUtil.Data[test.size()*eachDataSize];
		for (int i=0; i<test.size(); i++) {
			DataLottery d = (DataLottery)test.get(i);
			for (int j=0; j<eachDataSize; j++) {
				testData[i*eachDataSize + j] = d.getDataSet(j);
			}//for (int j=0; j<eachDataSize; j++) ends
		}//for (int i=0; i<test.size(); i++) ends

		System.out.println(testData.length);
		BackPropagationNetwork.Layer layer;
		for (int i=0; i<testData.length; i++) {
			layer = bpn.compute(testData[i].input);
			int target = AnnUtil.convertBitsToInt(testData[i].target);
			int output = AnnUtil.convertBitsToInt(layer.neurons);
			System.out.println(new StringBuffer().
					append(testData[i]).
					append(":").
					append(target).
					append(":").
					append(output).
					toString());
		}//for (int i=0; i<testData.length; i++) ends

	}//testNW ends

	/**
	 * Does nothing and returns null.
	 * 
	 * @see org.quavenix.command.Command#execute(java.lang.Object)
	 */
	public Object execute(Object params) {
		// main still calls this, so it has to stay free of side effects.
		return null;
	}//execute ends
	
	/**
	 * Runs the downloaders in order and keeps their non-null results. Only the results that are
	 * DataLottery objects are inserted, one at a time through LotteryDAO. Every result is logged,
	 * inserted or not.
	 */
	public void downloadData() {
		Collection downloaders = generateDownloaderList();
		Iterator iter = downloaders.iterator();
		ArrayList lotteries = new ArrayList();
		while(iter.hasNext()) {
			Object iterObj = iter.next();
			if (iterObj != null) {
				DataDownloader downloader = (DataDownloader)iterObj;
				Object lottery = downloader.execute(null);
				if (lottery != null) {
					lotteries.add(lottery);
				}//if (lottery != null)
			}//if (iterObj != null) ends
			// Waits one second after every entry, including null ones.
			ThreadUtil.sleep(1000L);
		}//while(iter.hasNext()) ends

		for (int i=0; i<lotteries.size(); i++) {
			Object item = lotteries.get(i);
			if (log.isInfoEnabled()) {
				log.info(item);
			}
			if (item instanceof DataLottery) {
				DataLottery dataLottery = (DataLottery)item;				
				LotteryDAO dao = LotteryDAO.getInstance();
				dao.insert(dataLottery);
			}
		}
	}//downloadData ends

	/**
	 * Builds the BeanPopulater lists for parser sets 1 and 2 from the parser_<i>_<j>_...
	 * properties and keys them "1" and "2". It then creates one DataDownloader for each draw
	 * number from download_draw_from to download_draw_to inclusive. The list is empty when from is
	 * greater than to.
	 */
	public Collection generateDownloaderList() {

		boolean proxy = props.getBoolean("download_proxy");
		String proxyHost = props.getString("download_proxyHost");
		int proxyPort = props.getInt("download_proxyPort");

		// Parsers
		Map map = new HashMap();
		// Only sets 1 and 2 are built, so download_type must be 1 or 2 for map.get to find a
		// parser list.
		for (int i=1; i<=2; i++) {
			int size = props.getInt(new StringBuffer("parser_").append(i).append("_size").toString());
			ArrayList populaters = new ArrayList();
			for (int j=1; j<=size; j++) {
				BeanPopulater populater = new BeanPopulater();
				populater.setStartFlag(props.getString(new StringBuffer("parser_").append(i).append("_").append(j).append("_startFlag").toString()));
				populater.setEndFlag(props.getString(new StringBuffer("parser_").append(i).append("_").append(j).append("_endFlag").toString()));
				int templateSize = props.getInt(new StringBuffer("parser_").append(i).append("_").append(j).append("_size").toString());
				for (int k=1; k<=templateSize; k++) {
					populater.getTemplates().add(props.getString(new StringBuffer("parser_").append(i).append("_").append(j).append("_template_").append(k).toString()));
				}//for (int k=1; k<=templateSize; k++) ends
				int ignoreSize = props.getInt(new StringBuffer("parser_").append(i).append("_").append(j).append("_ignore_size").toString());				
				for (int k=1; k<=ignoreSize; k++) {
					populater.getTemplates().add(props.getString(new StringBuffer("parser_").append(i).append("_").append(j).append("_ignore_").append(k).toString()));
				}//for (int k=1; k<=ignoreSize; k++) ends				
				populaters.add(populater);
			}//for (j=1; j<=size; j++) ends
			map.put(new StringBuffer().append(i).toString(), populaters);
		}//for (i=1; i<=2; i++) ends



		ArrayList downloaders = new ArrayList();

		int from = props.getInt("download_draw_from");
		int to = props.getInt("download_draw_to");
		int type = props.getInt("download_type");
		String dateFormat = props.getString("download_drawDate_format");
		String beanClassName = props.getString("download_beanClass");
		boolean useFile = props.getBoolean("download_useFile");
		String fileOutput = props.getString("download_fileOutput");
		for (int i=from; i<=to; i++) {

			props.remove("download_draw");
			// download_draw is replaced before the URL is read, so each downloader's URL is built
			// from its own draw number, padded to four digits (7 becomes "0007").
			props.put("download_draw", NumeralUtil.formatNumber("0000", i));
			String url = props.getString(new StringBuffer("${download_url_").append(type).append("}").toString());

			DataDownloader downloader = new DataDownloader();
			downloader.setBeanClassName(beanClassName);
			// The bean attributes are stored as strings: the unpadded draw number, the type and
			// the date format.
			downloader.getDefaultBeanAttribute().put("drawId", new StringBuffer().append(i).toString() );
			downloader.getDefaultBeanAttribute().put("type", new StringBuffer().append(type).toString() );
			downloader.getDefaultBeanAttribute().put("dateFormat", dateFormat );
			
			downloader.setProxy(proxy);
			downloader.setProxyHost(proxyHost);
			downloader.setProxyPort(proxyPort);

			downloader.setUrl(url);
			downloader.setUseFile(useFile);
			downloader.setFileOutput(fileOutput);
			ArrayList parsers = (ArrayList)map.get(new StringBuffer().append(type).toString());
			downloader.getParsers().clear();
			// addAll copies references, so every downloader of one type shares the same
			// BeanPopulater objects.
			downloader.getParsers().addAll(parsers);
			downloaders.add(downloader);
		}//for (int i=from; i<=to; i++) ends

		if (log.isInfoEnabled()) {
			log.info(new StringBuffer("Size: ").append(downloaders.size()).toString());
		}
		return downloaders;
	}//generateDownloaderList ends

	/**
	 * Renders each toto row returned by selectToto into its own table cell, using the style
	 * classes declared in the head. Any exception, including one from a null result, is logged and
	 * no file is written.
	 */
	public void generateDataDiagram() {
		try {
			LotteryDAO dao = LotteryDAO.getInstance();
			Collection totos = dao.selectToto();
			Iterator iter = totos.iterator();
			ArrayList lines = new ArrayList();
			lines.add("<html>");
			lines.add("<body bgcolor=\"white\">");
			lines.add("<style>");
			lines.add(".genna { background-color:red; width:20;height:20 }");
			lines.add(".nvrgenna { background-color:lightgray;width:20;height:20 }");
			lines.add(".xgenna { background-color:blue; width:20;height:20 }");
			lines.add(".xnvrgenna { background-color:lightgray;width:20;height:20 }");
			lines.add("</style>");
			lines.add("<table width=\"100%\">");
			lines.add("<tr>");
			int i=0;
			while(iter.hasNext()) {
				Object iterObj = iter.next();
				if (iterObj != null) {
					DataLottery d = (DataLottery)iterObj;
					lines.add("<td>");
					lines.add(d.toDiagHTML());
					lines.add("</td>");

					i++;
				}

				// Starts a new table row after the 5th, 10th and each later multiple-of-five cell.
				if (i>0 && i%5 == 0) {
					lines.add("</tr>");
					lines.add("<tr>");
				}

			}//while(iter.hasNext())
			lines.add("</tr><td colspan=\"5\">&nbsp;</td></tr>");
			lines.add("</table>");
			lines.add("</body>");
			lines.add("</html>");
			FileUtil.writeToFile("C:/temp/toto1.html", lines, false);
		}catch(Exception e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}
	}//generateDataDiagram ends

	/**
	 * Returns quietly unless a first argument is given. That argument has to be turned into the
	 * singleton before MainApp is constructed, because the props field reads the instance at
	 * construction time.
	 */
	public static void main(String[] args) {

		if (args == null) {
			return;
		}
		if (args.length == 0) {
			return;
		}
		if (args[0] == null) {
			return;
		}//if (args[0] == null) ends

		PropertyMap.singletonize(args[0]);

		MainApp app = new MainApp();
		
		app.execute(null);
		
		app.downloadData();
	}//main ends

}//MainApp ends
