/*
 * Drives MainApp's download, training and diagram steps against the toto table of the test
 * database, with ResultsSite serving draw pages over HTTP. The table is created once for the
 * class. Draws 2106 to 2109 are deleted after each test, so rows stored by one test don't reach
 * another. Settings are put into the shared PropertyMap singleton before MainApp is called,
 * because MainApp reads them from there.
 */
package org.quavenix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quavenix.Console;
import org.quavenix.ResultsSite;
import org.quavenix.util.container.PropertyMap;
import org.quavenix.util.convert.BeanPopulater;
import org.quavenix.util.resource.DataDownloader;

import com.sun.net.httpserver.HttpServer;

public class MainAppTest {

	@BeforeClass
	public static void setUpClass() throws Exception {
		TotoTable.create();
	}

	@After
	public void tearDown() throws Exception {
		TotoTable.delete(2106, 2109);
	}

	@Test
	public void downloadDataStoresEachDrawTheSiteHas() throws Exception {
		HttpServer site = ResultsSite.start();
		try {
			// The range is also cleared before the download, so the rows checked below can only
			// come from this run.
			TotoTable.delete(2106, 2109);
			PropertyMap props = PropertyMap.getInstance();
			props.put("download_url_2", ResultsSite.totoUrl(site));
			// This asks for draws 2107 to 2109. The site gives no page for 2109, so its row stays
			// absent.
			props.put("download_draw_from", "2107");
			props.put("download_draw_to", "2109");
			new MainApp().downloadData();
		}finally {
			site.stop(0);
		}
		assertEquals("2006-04-06 5 9 17 28 33 41 11", TotoTable.row(2107));
		assertEquals("2006-04-10 1 14 20 27 36 44 30", TotoTable.row(2108));
		assertNull(TotoTable.row(2109));
		// Each parser holds the templates of its settings once.
		DataDownloader downloader = (DataDownloader)new MainApp().generateDownloaderList().iterator().next();
		assertEquals(2, ((BeanPopulater)downloader.getParsers().get(0)).getTemplates().size());
	}

	@Test
	public void trainTestsTheNetworkOnTheDrawFiles() {
		MainApp app = new MainApp();
		app.loadData();
		Console console = new Console();
		app.train();
		String out = console.stop();
		// Keeps only the text after the last line that reads 6, which is where the final test
		// results start.
		String tests = out.substring(out.lastIndexOf("\n6\n") + 3);
		String[] lines = tests.split("\n");
		// Each of the six prize slots prints its target bits, its output bits and then the line.
		assertEquals(18, lines.length);
		int[] targets = {32, 16, 8, 2, 2, 2};
		for (int i=0; i<targets.length; i++) {
			assertEquals(6, lines[3 * i].length());
			assertEquals(6, lines[3 * i + 1].length());
			assertTrue(lines[3 * i + 2].matches(".*:" + targets[i] + ":\\d+"));
		}
	}

	@Test
	public void generateDataDiagramDrawsEveryStoredDraw() throws Exception {
		LotteryDAO dao = LotteryDAO.getInstance();
		dao.insert(TotoTable.draw(2106, "2006-04-03", new int[] {2, 12, 16, 18, 22, 23, 42}));
		dao.insert(TotoTable.draw(2107, "2006-04-06", new int[] {5, 9, 17, 28, 33, 41, 11}));
		// Deleted first, so reading the file afterwards proves this run wrote it.
		Files.deleteIfExists(Paths.get("C:/temp/toto1.html"));
		new MainApp().generateDataDiagram();
		String html = new String(Files.readAllBytes(Paths.get("C:/temp/toto1.html")), "UTF-8");
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of draw-id cells. For example, two cells give three pieces. That number must
		// equal the row count of the table.
		assertEquals(TotoTable.count(), html.split("<td colspan=\"9\">", -1).length - 1);
		assertTrue(html.indexOf("<td colspan=\"9\">2106</td>") > 0);
		assertTrue(html.indexOf("<td colspan=\"9\">2107</td>") > 0);
	}

}//MainAppTest ends
