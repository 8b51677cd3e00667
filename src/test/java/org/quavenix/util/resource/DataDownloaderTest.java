/*
 * Starts ResultsSite once for the class and loads lottery.properties. Then checks that the
 * downloaders MainApp builds fetch a draw page and parse it into a DataLottery. The server is
 * stopped after all tests.
 */
package org.quavenix.util.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quavenix.ResultsSite;
import org.quavenix.lottery.DataLottery;
import org.quavenix.lottery.MainApp;
import org.quavenix.util.container.PropertyMap;

import com.sun.net.httpserver.HttpServer;

public class DataDownloaderTest {

	private static HttpServer site;

	@BeforeClass
	public static void setUp() throws Exception {
		site = ResultsSite.start();
		PropertyMap.singletonize("lottery.properties");
	}

	@AfterClass
	public static void tearDown() {
		site.stop(0);
	}

	@Test
	public void pagesAreParsedIntoDrawsAndAMissingPageGivesNull() {
		PropertyMap props = PropertyMap.getInstance();
		props.put("download_url_2", ResultsSite.totoUrl(site));
		props.put("download_draw_from", "2107");
		props.put("download_draw_to", "2109");
		// One downloader per draw from 2107 to 2109, three in all.
		ArrayList downloaders = new ArrayList(new MainApp().generateDownloaderList());
		assertEquals(3, downloaders.size());

		// Even when passed null, execute returns the draw parsed from the page for 2107.
		DataLottery d = (DataLottery)((DataDownloader)downloaders.get(0)).execute(null);
		assertEquals(2107, d.getDrawId());
		assertEquals(DataLottery.TYPE_TOTO, d.getType());
		assertEquals("06 Apr 2006", d.getDrawDateAsString());
		assertEquals("5,9,17,28,33,41,11", new StringBuffer().append(d.getToto1()).append(",").append(d.getToto2()).append(",")
			.append(d.getToto3()).append(",").append(d.getToto4()).append(",").append(d.getToto5()).append(",")
			.append(d.getToto6()).append(",").append(d.getToto7()).toString());
		// The third downloader asks for draw 2109, which the site has no page for, so it gives
		// null.
		assertNull(((DataDownloader)downloaders.get(2)).execute(null));
	}

}//DataDownloaderTest ends
