/*
 * Exercises QuerierSesame against the test server's repository "prova". Before each test, setUp
 * empties it and writes a fresh file holding descriptions A and B, which make three triples. Each
 * test loads that file with addFile under a context, then checks the store size or the query
 * results.
 */
package org.belrarix.oekc.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.repository.http.HTTPRepository;

public class QuerierSesameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private QuerierSesame querier = new QuerierSesame();
	private HTTPRepository repo;
	private String file;

	@Before
	public void setUp() throws Exception {
		repo = TestStore.emptyProva();
		file = TestStore.rdf(tmp.newFile("a.rdf"), TestStore.A + TestStore.B);
	}

	@Test
	public void exampleMainEmptiesProva() throws Exception {
		querier.addFile(file, QuerierSesame.RDFXML, repo, "http://example.org/c1");
		// The example main is expected to clear prova, so the three triples just added are gone.
		QuerierSesame.main(new String[0]);
		assertEquals(0, TestStore.size(repo));
	}

	@Test
	public void addFileThenTupleQuery() throws Exception {
		querier.addFile(file, QuerierSesame.RDFXML, repo, "http://example.org/c1");
		List<Map<String, String>> rows = querier.runSPARQL("PREFIX ex: <http://example.org/> "
				+ "SELECT ?s ?q WHERE { ?s ex:p ?o OPTIONAL { ?s ex:q ?q } } ORDER BY ?s", repo);
		Map<String, String> a = new HashMap<String, String>();
		a.put("s", "http://example.org/a");
		// Literals come back with their datatype, here xsd:string, while URIs come back bare.
		a.put("q", "\"2\"^^<http://www.w3.org/2001/XMLSchema#string>");
		// Subject b has no ex:q, so the OPTIONAL leaves q unbound and its row holds only s.
		Map<String, String> b = new HashMap<String, String>();
		b.put("s", "http://example.org/b");
		assertEquals(2, rows.size());
		assertEquals(a, rows.get(0));
		assertEquals(b, rows.get(1));

		// A malformed query is expected to give null rather than an exception.
		assertNull(querier.runSPARQL("SELECT ?s WHERE {", repo));
	}

	@Test
	public void relativeContextAddsNothing() throws Exception {
		// A context that is not an absolute URI is expected to leave the store empty.
		querier.addFile(file, QuerierSesame.RDFXML, repo, "c1");
		assertEquals(0, TestStore.size(repo));
	}

	@Test
	public void graphQueryInNTriples() throws Exception {
		querier.addFile(file, QuerierSesame.RDFXML, repo, "http://example.org/c1");
		String nt = querier.runSPARQL("PREFIX ex: <http://example.org/> "
				+ "CONSTRUCT { ?s ex:r ?o } WHERE { ?s ex:p ?o }", repo, QuerierSesame.NTRIPLES);
		assertTrue(nt, nt.contains("<http://example.org/a> <http://example.org/r> \"1\" ."));
		assertTrue(nt, nt.contains("<http://example.org/b> <http://example.org/r> \"3\" ."));
		// One constructed triple comes from each subject that has ex:p, so there are two lines.
		assertEquals(2, nt.trim().split("\n").length);
	}

	@Test
	public void deleteAllClearsEveryContext() throws Exception {
		querier.addFile(file, QuerierSesame.RDFXML, repo, "http://example.org/c1");
		querier.addFile(file, QuerierSesame.RDFXML, repo, "http://example.org/c2");
		// The same file loaded under two contexts gives each context its own three triples.
		assertEquals(3, TestStore.size(repo, repo.getValueFactory().createURI("http://example.org/c2")));
		querier.deleteAll(repo);
		assertEquals(0, TestStore.size(repo));
	}
}
