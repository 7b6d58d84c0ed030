/*
 * Gathers every entry under a source directory whose lowercased name contains ".rdf" and uploads
 * them as RDF/XML into one context of a Sesame HTTP repository. main builds the sender from four
 * arguments and calls run, which fills the path list before sendFiles reads it. The upload goes
 * through QuerierSesame.addFiles, after which the repository is shut down.
 */
package org.belrarix.oekc.applications;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.belrarix.oekc.sesame.DataSourceTriplestore;
import org.belrarix.oekc.sesame.QuerierSesame;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.http.HTTPRepository;

/**
 * A little application that sends a set of RDF files to a Sesame HTTP repository
 * 
 *
 */
public class SendManyRDFFiles {
	private String sourceLocation;
	private List<String> sourceRDF;
	private String prefix;
	private String id;
	private String context;
	public SendManyRDFFiles(String sourceLocation,String prefix,String id,String context){
		this.sourceLocation = sourceLocation;
		this.prefix = prefix;
		this.id = id;
		this.context = context;
		
					
	}
	
	public static void main(String[] args){
		// Any other argument count only prints the usage message.
		if (args.length==4){
			SendManyRDFFiles sender = new SendManyRDFFiles(args[0], args[1], args[2], args[3]);
			sender.run();
		}else
			System.out.println("Please, specify the four needed parameters: source location of files, repository prefix, repository id, context");
	}
	
	public void run(){
		setUpFiles();
		try {
			sendFiles();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fill up all RDF files in the "sourceRDF" list.
	 * 
	 */
	private void setUpFiles(){
		File dir = new File(sourceLocation);
		// A fresh list each call keeps repeated runs from accumulating paths.
		sourceRDF = new LinkedList<String>();
		recursiveSearch(dir);
		System.out.println("Number of RDF files: " + sourceRDF.size());
	}
	
	/**
	 * Search recursively for rdf files
	 * @param file
	 */
	private void recursiveSearch(File file){
		File[] list = file.listFiles();
		// The TreeSet visits subdirectories in sorted path order, after all files of the current
		// directory.
		Set<File> listDirs = new TreeSet<File>();
		// listFiles gives null for a non-directory or unreadable path, which then adds nothing.
		if (list!=null)
			for (File f:list){
				String filename = f.getName().toLowerCase();
				// Substring match, so "x.rdf.bak" is taken, and a directory named "data.rdf" is
				// added rather than searched.
				if (filename.contains(".rdf")){
					sourceRDF.add(f.getAbsolutePath()); 
				}
				else 
					if (f.isDirectory())
						listDirs.add(f);
			}
		
		list=null;
		for (File subDir:listDirs){
			recursiveSearch(subDir);
		}
	}
	
	private void sendFiles() throws RepositoryException{
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		QuerierSesame querier = new QuerierSesame();
		DataSourceTriplestore dataS = new DataSourceTriplestore(prefix, id);
		HTTPRepository tS = dataS.getHTTPServer();
		
		System.out.println("Start Date Time : " + dateFormat.format(new Date()));
		querier.addFiles(sourceRDF, QuerierSesame.RDFXML, tS, context);
		System.out.println("End Date Time: " + dateFormat.format(new Date()));
		
		// Releases the repository once all files are sent.
		tS.shutDown();
		
		
	}
}
