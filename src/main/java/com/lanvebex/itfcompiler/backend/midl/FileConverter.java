package com.lanvebex.itfcompiler.backend.midl;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Library;
import com.lanvebex.itfcompiler.model.Type;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

import java.io.File;

public class FileConverter
{
	static private final String[]	_Interface		= { ".midl", ".tlb", ".ix" };

	protected MIDLBackEnd	_backend;

	/**
	 * Constructor
	 */
	public FileConverter(MIDLBackEnd backend)
	{
		_backend = backend;
	}

	public boolean shouldSkipFile(String shortName)
	{
		if ( shortName.equals("CATBSTR")
			|| shortName.equals("CATVariant")
			|| shortName.equals("CATSafeArray") )
		{
			return true;
		}

		return false;
	}
		
	/** 
	 *  Process file for dependance-file identifiers according to specified extension.
	 * 
	 *  @param index		the desired index for extension.
	 * 			See this class.
	 * 
	 * @param object	<code>File | Type</code>, source which the information 
	 * 			text will be appended.
	 *   
	 * @return <code>null | File</code> entry composed of the path 
	 * 			name followed by the desired extension.
	 */
	public File convert(int index, Object object)
	{
		// The index selects the extension: 0 is .midl, 1 is .tlb, 2 is .ix.
		Assertion.ensure(index >= 0 && index <= 2);

		String	name	= null;
		String	prefix	= null;
		String	ext		= _Interface[index];

		if ( object instanceof File )
		{
			File file	= (File)object;

			name	= file.getName();
			int r	= name.lastIndexOf(".");

			// A file name without an extension fails the assertion.
			Assertion.ensure(r != -1);

			// Only the last extension is dropped, so "A.b.idl" becomes "A.b".
			name	= name.substring(0,r);

			if ( shouldSkipFile(name) )
				return null;
		}
		else
		{
			Type	type	= (Type)object;
			File	file	= null;

			if ( type instanceof Interface )
				{
				// A defined interface maps to the name of its declaring file; a forward-only
				// interface maps to its own name.
				if (((Interface)type).getStatus() != Interface.FORWARD)
				{
					file = _backend.getParser().getContextForDeclaration((Declaration)type).getFile();

					name = file.getName();
					int r = name.lastIndexOf(".");
		
					Assertion.ensure(r != -1);

					name = name.substring(0,r);
				}
				else
				{
					name = ((Interface)type).getName();
				}
			}
			else if ( type instanceof com.lanvebex.itfcompiler.model.Enum )
			{
				file = _backend.getParser().getContextForDeclaration((Declaration)type).getFile();
				name = file.getName();
				int r = name.lastIndexOf(".");
				Assertion.ensure(r != -1);
				name = name.substring(0,r);
			}
			else if ( type instanceof Library )
			{
				file	= _backend.getParser().getContextForDeclaration((Declaration)type).getFile();
				name	= file.getName();
				int r	= name.lastIndexOf(".");

				Assertion.ensure(r != -1);

				name	= name.substring(0,r);
			}
			else
				return null;
		}

		File dirFile = null;

		switch ( index )
		{
			case MIDLBackEnd.CNEXT_MIDL:
				dirFile = _backend.getMidldir();
				break;
			case MIDLBackEnd.CNEXT_TLB:
				// .tlb entries stay relative, so the name alone is returned.
				break;
			case MIDLBackEnd.CNEXT_HELPINDEX:
				// only source files place their .ix entry in the midl directory
				if ( object instanceof File )
					dirFile = _backend.getMidldir();
				break;
		}

		// With no directory the result is a relative path such as "Foo.tlb".
		return	( dirFile == null ) ? (new File(name + ext)) : (new File(dirFile,(name + ext)));
	}


	public Set convert(int index, Collection collection)
	{
		// Several Declaration will return the same File
		// we do not want dups just a set of unique File objects

		if  ( collection.size() == 0 )
			return Collections.EMPTY_SET;

		Set	set = new HashSet();

		Iterator	iter = collection.iterator();
		
		while ( iter.hasNext() )
		{
			// Null results for skipped files or unhandled types are not added to the set.
			File	file =	convert(index,iter.next());

			if ( file != null )
				set.add(file);
		}

		return set;
	}

}
