package org.belrarix.oekc.sesame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.openrdf.model.Resource;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.http.HTTPRepository;

/**
 * Test helper: the repository "prova" of the test server, emptied, and small RDF/XML files.
 */
public class TestStore {

	/** Two triples about http://example.org/a (ex:p "1", ex:q "2") and one about http://example.org/b (ex:p "3"). */
	public static final String A = "<rdf:Description rdf:about=\"http://example.org/a\"><ex:p>1</ex:p><ex:q>2</ex:q></rdf:Description>";
	public static final String B = "<rdf:Description rdf:about=\"http://example.org/b\"><ex:p>3</ex:p></rdf:Description>";

	public static HTTPRepository emptyProva() throws Exception {
		HTTPRepository repo = new DataSourceTriplestore(System.getProperty("triplestore.prefix"), "prova").getHTTPServer();
		RepositoryConnection con = repo.getConnection();
		con.clear();
		con.close();
		return repo;
	}

	public static long size(HTTPRepository repo, Resource... contexts) throws Exception {
		RepositoryConnection con = repo.getConnection();
		try {
			return con.size(contexts);
		} finally {
			con.close();
		}
	}

	/**
	 * Writes an RDF/XML file whose descriptions use the prefix ex: for http://example.org/
	 */
	public static String rdf(File file, String descriptions) throws Exception {
		file.getParentFile().mkdirs();
		String xml = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:ex=\"http://example.org/\">"
				+ descriptions + "</rdf:RDF>";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file.getAbsolutePath();
	}
}
