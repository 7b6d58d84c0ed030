package org.belrarix.oekc.sesame;

/**
 * Class collecting the most common SPARQL queries
 *
 */
public class DefaultQueries {

	/**
	 * Returns every triple in the store.
	 */
	final static public String SELECT_ALL = "SELECT ?s ?p ?o {?s ?p ?o}";
	/**
	 * This is an update that removes every matched triple.
	 */
	final static public String DELETE_ALL = "DELETE  { ?s ?p ?v } WHERE { ?s ?p ?v }";
}
