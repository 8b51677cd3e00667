package org.quavenix;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the stand-in results site, stubs/results-site, on a free localhost port for a test.
 */
public class ResultsSite {

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File("stubs/results-site", exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				}else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}//start ends

	/**
	 * The page address template of a Toto draw on the started site.
	 */
	public static String totoUrl(HttpServer server) {
		return new StringBuffer("http://localhost:").append(server.getAddress().getPort()).append("/toto/${download_draw}.html").toString();
	}//totoUrl ends

}//ResultsSite ends
