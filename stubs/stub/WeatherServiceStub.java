/*
 * Stand-in for the weather service that the app fetches from (GET <weather.url><cityCode>.html).
 * A small HTTP server on 127.0.0.1: for GET /data/<cityCode>.html it serves the file
 * <cityCode>.json of the folder it was started with, and 404 for a city it has no file for.
 * Alone: java stubs/stub/WeatherServiceStub.java stubs/data 8080
 * then run the app with -Dweather.url=http://127.0.0.1:8080/data/
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WeatherServiceStub {

	private final HttpServer server;
	private final File folder;

	/** Starts serving the folder's documents; port 0 takes a free port. */
	public WeatherServiceStub(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/data/", this::handle);
		server.start();
	}

	/** @return the address to set as weather.url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/data/".length());
		File file = new File(folder, name.replaceFirst("\\.html$", ".json"));
		if (!"GET".equals(exchange.getRequestMethod()) || !name.matches("\\w+\\.html") || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		System.out.println("weather.url=" + new WeatherServiceStub(folder, port).url());
	}
}
