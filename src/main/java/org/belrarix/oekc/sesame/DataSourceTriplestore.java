package org.belrarix.oekc.sesame;

import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.http.HTTPRepository;

/**
 * Class containing the http endpoint of the triplestore
 *
 */
public class DataSourceTriplestore {


	/**
	 * Variable containing the link to the SPARQL end point
	 */
	private HTTPRepository triplestoreEndpoint = null;

	private String url;
	private String repo_id;



	public DataSourceTriplestore(String url, String repo_id){

		this.url = url;
		this.repo_id = repo_id;
	}


	//############
	//Making Connections
	//############
	public void closeConnection() throws RepositoryException{
		// Only valid after getHTTPServer has created the endpoint.
		triplestoreEndpoint.shutDown();
	}
	/**
	 * Creates and initializes the repository on the first call only; later calls reuse it. Errors
	 * are printed, not thrown, so the result can be null.
	 */
	public synchronized HTTPRepository getHTTPServer(){

		try {
			if (triplestoreEndpoint==null){
				triplestoreEndpoint = new HTTPRepository(
						url, repo_id);
				triplestoreEndpoint.initialize();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return triplestoreEndpoint;
	}
}
