/*
 * Checks that SendManyRDFFiles.main loads RDF files from a folder tree into the repository "prova"
 * under a given context. It also checks that a call with only three arguments prints a usage
 * message and loads nothing.
 */
package org.belrarix.oekc.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.belrarix.oekc.sesame.TestStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.repository.http.HTTPRepository;

public class SendManyRDFFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainSendsEveryRdfFileBelowTheFolder() throws Exception {
		HTTPRepository repo = TestStore.emptyProva();
		File root = tmp.getRoot();
		TestStore.rdf(new File(root, "a.rdf"), TestStore.A);
		// The file b.RDF sits in a subfolder and has an upper-case extension, yet it is expected
		// to be loaded: its one triple plus the two from a.rdf make the 3 asserted below, while
		// the triple in c.txt must stay out.
		TestStore.rdf(new File(root, "sub/b.RDF"), TestStore.B);
		TestStore.rdf(new File(root, "c.txt"),
				"<rdf:Description rdf:about=\"http://example.org/c\"><ex:p>4</ex:p></rdf:Description>");
		String prefix = System.getProperty("triplestore.prefix");

		SendManyRDFFiles.main(new String[] { root.getPath(), prefix, "prova", "http://example.org/ctx" });
		assertEquals(3, TestStore.size(repo, repo.getValueFactory().createURI("http://example.org/ctx")));
		assertEquals(3, TestStore.size(repo));

		// Emptying the store again lets the zero asserted below show that the three-argument call
		// added nothing.
		TestStore.emptyProva();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			SendManyRDFFiles.main(new String[] { root.getPath(), prefix, "prova" });
		} finally {
			// Restoring System.out in finally keeps later tests from printing into the buffer even
			// if main throws.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Please, specify the four needed parameters"));
		assertEquals(0, TestStore.size(repo));
	}
}
