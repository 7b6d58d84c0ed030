package org.belrarix.oekc.sesame;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.URI;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.query.BindingSet;
import org.openrdf.query.GraphQuery;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQuery;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.http.HTTPRepository;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFWriter;
import org.openrdf.rio.Rio;

/**
 *
 * Class to manage interaction with a Sesame triplestore providing
 * helper methods.
 * 
 */
public class QuerierSesame {

	public static RDFFormat NTRIPLES = RDFFormat.NTRIPLES;
	public static RDFFormat N3 = RDFFormat.N3;
	public static RDFFormat RDFXML = RDFFormat.RDFXML;
	public static String RDFTYPE = RDF.TYPE.toString();


	/**
	 * Given a triple store and a SPARQL string, returns a list of 
	 * associated bindings in the form {varname:value}
	 * @param qs
	 * @param therepository
	 * @return
	 */
	public List<Map<String,String>> runSPARQL(String qs, 
        HTTPRepository therepository){
        // Returns null on any failure, and an empty list when no rows match.
        try{
				RepositoryConnection con = therepository.getConnection();
				try {
					// get the results	
					TupleQuery query = con.prepareTupleQuery(QueryLanguage.SPARQL,qs);
					TupleQueryResult qres = query.evaluate();
					List<Map<String,String>> reslist = new ArrayList<Map<String,String>>();
					while(qres.hasNext()){
						BindingSet b = qres.next();
						// Unbound variables are left out, so maps in one result can have different
						// keys.
						Set<String> names= b.getBindingNames();
						Map<String,String>hm = new HashMap<String,String>();
						Iterator<String> nameit = names.iterator();
						while (nameit.hasNext()){
							String n = nameit.next();
							if (b!=null)
								if (b.getValue(n) !=null)
									hm.put(n,b.getValue(n).toString());
						}
						reslist.add(hm);
					}
					
					return reslist;
				}finally {
					con.close();
				}
			} catch (Exception e)  {
				 
				 e.printStackTrace();
			 }
			      

			 return null;
	}
	
	/**
	 * Add a file to the store
	 * @param filepath absolute path of the file
	 * @param format must be a valid Sesame constant
	 * @param therepository
	 * @param contextStr the context where the data should be associated
	 * to
	 */
	public void addFile(String filepath, RDFFormat format, 
            HTTPRepository therepository, String contextStr){
        try{
            // contextStr must be an absolute URI. Otherwise this throws, and nothing is added.
            URI context = therepository.getValueFactory().createURI(contextStr);
			RepositoryConnection con = therepository.getConnection();

			try {
				File file = new File(filepath);
				// The base URI uses only the file name, so same-named files in different folders
				// resolve relative URIs alike.
				con.add(file,"file://" + file.getName(), format, context);
				
			} finally {
                 con.close();
			}
        } catch (Exception e)  {
        	e.printStackTrace();
        } 

    }
	
	/**
	 * Add a list of files to the store
	 * @param filepaths absolute paths of the files
	 * @param format must be a valid Sesame constant
	 * @param therepository
	 * @param contextStr the context where the data should be associated
	 * to
	 */
	public void addFiles(List<String> filepaths, RDFFormat format, 
            HTTPRepository therepository, String contextStr){
        // All files go through one connection. The first failing file stops the rest, and the
        // error is only printed.
        try{
            URI context = therepository.getValueFactory().createURI(contextStr);
			RepositoryConnection con = therepository.getConnection();

			try {
				int i = 1;
				int totalfiles = filepaths.size();
				for (String filepath:filepaths){
					File file = new File(filepath);
					con.add(file,"file://" + file.getName(), format, context);
					// progress report every 5 files
					if (i%5==0)
						System.out.println("@@@@@@ "+i+"/"+totalfiles);
					i++;
				}
				System.out.println();
			} finally {
                 con.close();
			}
        } catch (Exception e)  {
        	e.printStackTrace();
        } 

    }

	/**
	 * Given a triple store and a SPARQL graph query, returns the
	 * resulting RDF serialized in the given format.
	 * @param qs
	 * @param therepository
	 * @param format
	 * @return String with the RDF results in the given format.
	 */
	public String runSPARQL(String qs,HTTPRepository therepository, 
            RDFFormat format){
        // Returns null on any failure.
        try{
				RepositoryConnection con = therepository.getConnection();
				try {
					GraphQuery query = con.prepareGraphQuery(
                            QueryLanguage.SPARQL,qs);
   					StringWriter stringout = new StringWriter();	
					RDFWriter w =Rio.createWriter(format,stringout);	

					// Results are written straight into the buffer in the requested format.
					query.evaluate(w);
					return stringout.toString();		 
				} finally {
					con.close();
				}
			} catch (Exception e)  {
				e.printStackTrace();
			} 


			return null;
	}

	public void deleteAll(HTTPRepository therepository){
		try{
			RepositoryConnection con = therepository.getConnection();
			try {
				// With no context given, this clears statements in all contexts, not only the default
				// graph.
				con.clear();
			}finally{
				con.close();
			}
		}
		catch (Exception e)  {
			e.printStackTrace();
		}
	}
	/**
	 * Example usage of this class. 
	 * Connects to a triple store and removes all of its data
	 * @param args
	 * @throws RepositoryException
	 */
	public static void main(String args[]) throws RepositoryException{

		
		
		
		QuerierSesame querier = new QuerierSesame();
		String prefix = System.getProperty("triplestore.prefix", "http://triplestore.example:8080/openrdf-sesame/");
		String id = "prova";
		DataSourceTriplestore dataS = new DataSourceTriplestore(prefix, id);
		HTTPRepository tS = dataS.getHTTPServer();
		RepositoryConnection con = tS.getConnection();
		System.out.println(con);
		con.close();
		System.out.println(tS.isWritable());
		// Running this removes every statement from the "prova" repository.
		querier.deleteAll(tS);
	}

}
