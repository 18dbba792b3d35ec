/*
 * Finds a type library file by name along a search path taken from a system property, and reads
 * from its text the name that sits between "CATIA V5 " and " Object Library". getFrameworkName
 * drives the flow: it resolves the file with retrievePath, then scans it with fileSearch and cuts
 * out the text between the two markers. The static initializer reads both settings once, and when
 * IDL_INT_DEBUG is set, tracing goes to standard error.
 */
package com.lanvebex.itfcompiler.backend.jni;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.StringTokenizer;

public class TypeLibUtilities
{
	/**
	 * The buffer is used as two halves of 8192 chars, so each read adds at most 8192 chars.
	 */
	private static final int BUFFER_SIZE = 16384; 

	/**
	 * Stays null when the property is unset, so retrievePath finds nothing and getFrameworkName
	 * returns null.
	 */
	private static String	_midlLibPath;

	private static boolean	_debugMode;

	static
	{
		_debugMode	= false;

		String	tmpString;

		if ( (tmpString=System.getProperty("cat.midl.libpath")) != null )
			_midlLibPath = tmpString;

		_debugMode	= (System.getProperty("IDL_INT_DEBUG") != null);
	}
	
   /* ----------------------------------------------------------------------------------------
   -- Method     : this method analyzes the content of the IDL file to find the string that 
   --				_retrieves the Framework name
   -- Module     : Object 
   ---------------------------------------------------------------------------------------- */
   public static String	getFrameworkName(String tlbName)
   {
		if ( _debugMode )
			System.err.println("getFrameworkName for tlbName = " + tlbName);

		String	fwName = null;

		if ( tlbName != null )
		{
			String	filePath = null;

			if ( (filePath=retrievePath(tlbName)) == null )
		   {
		   	// Fallback: for example, "CATJavaFoo.tlb" is searched for again as "Foo.tlb".
		   	if ( tlbName.startsWith("CATJava") )
					filePath = retrievePath(tlbName.substring("CATJava".length()));
		   }

			if ( filePath != null )
			{
		    	String	stringV5	= "CATIA V5 ";
 		    	String	stringOL	= " Object Library";

				String 	fileStringContent = fileSearch(filePath, new String[]{stringV5 , stringOL});

				if ( fileStringContent != null )
				{
					int posstart = fileStringContent.indexOf(stringV5);

					if ( posstart != -1 )
					{
						int posend = fileStringContent.indexOf(stringOL, posstart);

						// The strict comparison rejects an empty name, as when both markers sit
						// side by side.
						if ( ( posend != -1 ) && ( posend > posstart+stringV5.length() ) )
							fwName	= fileStringContent.substring(posstart+stringV5.length(),posend);
					}
				}
			}
		}

		if ( _debugMode )
			System.err.println("fwName = " + fwName);

		return fwName;
	}
	
   /* ----------------------------------------------------------------------------------------
   -- Method     : this method retrieves the path onto the typelibrary	
   -- Module     : Object
   ---------------------------------------------------------------------------------------- */
	protected static String	retrievePath(String tlbName)
   {
		String	filePath = null;

		if ( _midlLibPath != null )
		{
			if ( _debugMode ) 
				System.err.println("_midlLibPath = " + _midlLibPath);
   			
			// Quote characters are also delimiters, so quoted directory entries yield bare
			// directory names; the first directory holding the file wins.
			StringTokenizer	tokenizer 	= new StringTokenizer(_midlLibPath, File.pathSeparator + "\"");
			String			token			= null;

			while ( tokenizer.hasMoreTokens() )
			{
				token = tokenizer.nextToken();
	    		if ( token != null )
	    		{
	    			File	fileInf	= new File(token,tlbName);

					if ( fileInf.exists() )
					{
						filePath = fileInf.getAbsolutePath();
						break;
					}
	    		}
			}
		}

		if ( _debugMode ) 
			System.err.println("filePath = " + filePath);   

		return filePath;
   }


   /* ----------------------------------------------------------------------------------------
   -- Method     : this method analyzes the content of the typeLibrary		
   -- Module     : Object  
   ---------------------------------------------------------------------------------------- */
   protected static String	fileSearch(String filePath,String[] fileSelectString)
   {
		Reader 	reader 		= null;
		String 	content		= null;
		
		try
		{
			int i=0;
			
			File inputFile = new File(filePath);
			reader = new BufferedReader(new FileReader(inputFile));
			
			char 	buf[] 	= new char[BUFFER_SIZE];
			int		nb		= 0;
			do
   		{
				// new data always goes into the upper half; the previous block is kept in the lower half
   			if ( (nb=reader.read(buf,BUFFER_SIZE/2,BUFFER_SIZE/2))!=-1 )
   			{
   				// The string spans the whole buffer, so a marker split across two reads is still
   				// found. It includes zero chars from the empty lower half on the first pass.
   				content	= new String(buf);
   				i		= 0;
   				// Every search string must appear within the same window for the scan to stop.
   				while ( i != fileSelectString.length && (content.indexOf(fileSelectString[i])!=-1) )
	   				i++;

   				if (i != fileSelectString.length)
	   			{
	   				content	= null;
	   				// The upper half is zeroed after the shift, so a short next read leaves no
	   				// stale chars from the earlier block.
	   				System.arraycopy(buf, BUFFER_SIZE/2, buf, 0, BUFFER_SIZE/2);
	   				for (int ii = BUFFER_SIZE/2; ii < BUFFER_SIZE; ii++)
						buf[ii] = 0;
	   			}
	   			else
    					break;
    		}
			}
  			while (nb!=-1);
 		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
   			if (reader!=null)
    				try { reader.close(); } catch (IOException e) { }
		}

		// This is the matching 16384-char window, zero padding included, or null if there was no
		// match or an exception.
		return content;
   }
}
