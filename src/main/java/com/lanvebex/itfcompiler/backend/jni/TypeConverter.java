/*
 * Translates interface-model functions, parameters and types into the text the JNI back end writes
 * out. That text includes JNI native function names, JNI type descriptors, JNIEnv Call*Method
 * names, Java and C/C++ type names, reflection class expressions and RMI argument expressions.
 * Each public convert overload takes a JNIBackEnd choice constant that selects the output form,
 * and returns null when nothing matches for that choice. Parameter conversions first unwind
 * aliases, stopping at CATBSTR. They then pick a by-value form or a holder or reference form from
 * the parameter direction and from whether its function is a getter. Model predicates are read
 * through the JNIBackEnd given to the constructor, which is the only state kept.
 */
package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndUtils;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Enum;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.sun.java.util.collections.List;

public class TypeConverter {
	/**
	 * The back end is stored so that every later model query can reach the parser's model through
	 * it; nothing else is prepared here.
	 */
	public TypeConverter(JNIBackEnd backend) { _backend = backend; }

	/**
	 * Returns the name used for a function in generated code. Functions that are not accessors
	 * keep their own name for every choice. Accessors get the property name, except in the JNI
	 * header and source forms. There, a property whose only accessor is a getter keeps the bare
	 * name. Any other accessor gets "__" plus the mangled JNI type of its first parameter, empty
	 * for a getter. For a property Count with a getter and a LONG setter, this gives "Count__" for
	 * the getter and "Count__I" for the setter, which keeps the two native functions apart.
	 */
	public String convert(int choice, Function meth) {
		// Property accessors are mapped to methods named after the property.
		// Choices 3 and 4 name the JNI implementation of a function, which needs the
		// parameter signature to tell the getter and the setter apart.
		if (meth.isAccessor()) {
			switch (choice) {
			case JNIBackEnd.OBJECTJNIIMPL_H :
			case JNIBackEnd.OBJECTJNIIMPL_CPP :
				Interface itf 		= (Interface) meth.getContainer();
				// The list holds the accessors the containing interface declares for this
				// property, so its size tells whether there is a second accessor to tell apart.
				List	   properties= itf.getAccessors(meth.getPropertyName());
				// Case where the Property has only the get method
				if (properties.size() == 1) {
					Function prop	= (Function) properties.get(0);
					if (prop.isGetter()) return meth.getPropertyName();
				}
				// The first parameter is fetched even for a getter, so every accessor reaching
				// this line needs at least one parameter; for a getter its type is not used.
				Parameter param	= (Parameter) meth.getParameters().get(0);
				String typeName	= ( meth.isGetter() ) ? "" : getJNISignatureForMethodName(param);
				return meth.getPropertyName() + "__" + typeName;
				
			default :
				return meth.getPropertyName();
			}
		} else {
			// The listed cases and the default all return the declared name, so the choice has no
			// effect for ordinary functions.
			switch (choice) {
			case JNIBackEnd.OBJECTJNIIMPL_H :
			case JNIBackEnd.OBJECTJNIIMPL_CPP :
			default :
				return meth.getName();
			}
		}
	}
	
	/**
	 * Builds the mangled JNI form of a parameter's Java type, the form that follows "__" in an
	 * overloaded native function name. In that form "/" becomes "_", ";" becomes "_2" and "["
	 * becomes "_3", so STRING gives "Ljava_lang_String_2" for "Ljava/lang/String;". Direction is
	 * not consulted and holder types are never produced. The checks below are separate ifs rather
	 * than an else chain, so when more than one matches, the last one wins. The result is null
	 * when none matches.
	 */
	String getJNISignatureForMethodName(	Parameter param) {
		
		String	result	= null;
		Type	type	= param.getType();
		Alias	alias	= null;
		
		// In case of a alias, unwind the alias when possible (except for CATBSTR)
		while ( (!_getModel().isCATBSTR(type)) && (type instanceof Alias) )	{
			alias = (Alias) type;
			type  = alias.getType();
		}
		
		// IntrinsicType values are compared by identity against the shared constants. LONG maps to
		// "I", the JNI int, matching the jint and int used for LONG elsewhere in this class.
		if (_getModel().isIntrinsicType(type)) {

			if (type == IntrinsicType.ANY)			   result = "Ljava_lang_Object_2";
			else if (type == IntrinsicType.BOOLEAN)	  result = "Z";
			else if (type == IntrinsicType.CHAR)			result = "C";
			else if (type == IntrinsicType.DOUBLE)	  result = "D";
			else if (type == IntrinsicType.FLOAT)	   result = "F";
			else if (type == IntrinsicType.LONG)		result = "I";
			else if (type == IntrinsicType.SHORT)	   result = "S";
			else if (type == IntrinsicType.STRING)	  result = "Ljava_lang_String_2";
			else Assertion.ensure(false);
		}
		
		// HRESULT is passed as a Java int, so it gets the same "I" as LONG.
		if (_getModel().isHRESULT(type))
			result = "I";

		if (_getModel().isCATBSTR(type)) 
			result = "Ljava_lang_String_2";

		if (_getModel().isCATVariant(type))
			result = "Ljava_lang_Object_2";

		// The leading "_3" is the mangled "[", so a SafeArray becomes an array of
		// java.lang.Object.
		if (_getModel().isCATSafeArray(type)) 
			result = "_3Ljava_lang_Object_2";
		
		// An "_" inside a package name is written as "_1" in a JNI name; com.lanvebex has none.
		if (type instanceof Interface) {
			Interface	newInterface	= (Interface) type;			
			// The root interface is placed in the javabridge package. Other interfaces use their
			// encoded framework, and when that is null the class sits directly under com.lanvebex.
			// An interface with scripting name N in encoded framework F gives
			// "Lcom_lanvebex_F_N_2".
			String		frameworkName	= _getModel().isRootInterface(newInterface) ? "javabridge" : JNIBackEnd.encodeFramework(newInterface.getFramework());						
			if (frameworkName == null)
				result = "Lcom_lanvebex_" + scriptingNameForInterface(newInterface) + "_2";
			else
				result = "Lcom_lanvebex_" + frameworkName + "_" + scriptingNameForInterface(newInterface) + "_2";
		} 
		
		if (type instanceof Enum) {
			Enum	newEnum	= (Enum) type;
			// Enums take the encoded framework in the same position, so enum E in framework F
			// gives "Lcom_lanvebex_F_E_2".
			String	frameworkName	= JNIBackEnd.encodeFramework(newEnum.getFramework());
			result = "Lcom_lanvebex_" + frameworkName +"_" + newEnum.getName() + "_2";
		}
		return result;
	}
	
	/**
	 * Returns the JNI type descriptor of a parameter as written in a JNI method signature, such as
	 * "I" or "Ljava/lang/String;". A parameter gets its plain type when its function is a getter
	 * or its direction is IN or OUTRETVAL. The reference-like types ANY, STRING, CATBSTR,
	 * CATVariant and SafeArray also keep the plain type for INOUTRETVAL. Every other case gets the
	 * descriptor of a holder class. As in the mangled form, the checks are independent ifs, the
	 * last match wins, and null is returned when nothing matches.
	 */
	String getJNISignature(	Parameter param) {

		// Get all the informations about the declaration parameter and transform it into
		// the suitable JNI type signature
		String		result = null;
		Type		type	= param.getType();
		Function	meth	= (Function) param.getContainer();
		int			dir		= param.getDirection();
		// isGetter overrides the direction in every branch below, so a getter's parameter always
		// gets the plain type, whatever its direction.
		boolean		isGetter		= meth.isGetter();
		Alias		alias   = null;

		// In case of a alias, unwind the alias when possible (except for CATBSTR)
		while ( (!_getModel().isCATBSTR(type)) && (type instanceof Alias) ) {
			alias = (Alias) type;
			type  = alias.getType();
		}

		if (_getModel().isIntrinsicType(type)) {

			if (type == IntrinsicType.ANY) {
				// Example: an ANY parameter with direction OUT on a non-getter gives
				// "Lcom/lanvebex/javabridge/ObjectHolder;", while the same type as IN or
				// INOUTRETVAL gives "Ljava/lang/Object;".
				if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
					result = "Ljava/lang/Object;";
				else
					result = "Lcom/lanvebex/javabridge/ObjectHolder;";
			}
			else if (type == IntrinsicType.BOOLEAN) {
				// "Z" is replaced only for a non-getter whose direction is neither IN nor
				// OUTRETVAL. This is the same split the other primitive branches make with the
				// opposite test, so INOUTRETVAL yields BooleanHolder.
				result = "Z";
				if (!isGetter && dir != Parameter.IN && dir != Parameter.OUTRETVAL)
					result = "Lcom/lanvebex/javabridge/BooleanHolder;";
			}
			else if (type == IntrinsicType.CHAR) {
				if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
					result = "C";
				else
					result = "Lcom/lanvebex/javabridge/CharHolder;";
			}
			else if (type == IntrinsicType.DOUBLE) {
				if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
					result = "D";
				else
					result = "Lcom/lanvebex/javabridge/DoubleHolder;";
			}
			else if (type == IntrinsicType.FLOAT) {
				if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
					result = "F";
				else
					result = "Lcom/lanvebex/javabridge/FloatHolder;";
			}
			else if (type == IntrinsicType.LONG) {
				// LONG becomes the 32-bit Java int ("I") with holder IntHolder, not a Java long.
				if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
					result = "I";
				else
					result = "Lcom/lanvebex/javabridge/IntHolder;";
			}
			else if (type == IntrinsicType.SHORT) {
				if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
					result = "S";
				else
					result = "Lcom/lanvebex/javabridge/ShortHolder;";
			}
			else if (type == IntrinsicType.STRING) {
				// Unlike the primitives above, STRING stays a plain java.lang.String for
				// INOUTRETVAL and needs StringHolder only for other write-back directions.
				if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
					result = "Ljava/lang/String;";
				else
					result = "Lcom/lanvebex/javabridge/StringHolder;";
			}
			else Assertion.ensure(false);
		}
		// HRESULT gives "I" whatever the direction or getter status.
		if (_getModel().isHRESULT(type)) {
			result = "I";
		}

		// Only an alias that is a CATBSTR reaches this check unwound up to itself, so it is
		// matched here and not by the Alias loop.
		if (_getModel().isCATBSTR(type)) {
			if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
				result = "Ljava/lang/String;";
			else
				result = "Lcom/lanvebex/javabridge/StringHolder;";
		}

		if (_getModel().isCATVariant(type)) {
			if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
				result = "Ljava/lang/Object;";
			else
				result = "Lcom/lanvebex/javabridge/ObjectHolder;";
		}

		// SafeArray holders use ObjectArrayHolder, while the by-value form is the array descriptor
		// "[Ljava/lang/Object;".
		if (_getModel().isCATSafeArray(type)) {
			if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
				result = "[Ljava/lang/Object;";
			else
				result = "Lcom/lanvebex/javabridge/ObjectArrayHolder;";
		}
		
		if (type instanceof Interface) {
			Interface	newInterface	= (Interface) type;			
			// Uses the same root and framework rule as the mangled form, but joins the segments
			// with "/". Unlike the reference-like types above, INOUTRETVAL takes the holder for
			// interfaces, and for enums below.
			String		frameworkName	= _getModel().isRootInterface(newInterface) ? "javabridge" : JNIBackEnd.encodeFramework(newInterface.getFramework());			
			if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL) {
				if (frameworkName == null)
					result = "Lcom/lanvebex/" + scriptingNameForInterface(newInterface) + ";";
				else
					result = "Lcom/lanvebex/" + frameworkName + "/" + scriptingNameForInterface(newInterface) + ";";				
			}
			else {
				// The holder class has the interface's scripting name plus "Holder" and sits in
				// the same package as the interface class.
				if (frameworkName == null)
					result = "Lcom/lanvebex/" + scriptingNameForInterface(newInterface) + "Holder;";
				else
					result = "Lcom/lanvebex/" + frameworkName + "/" + scriptingNameForInterface(newInterface) + "Holder;";
			}
		} 
		
		if (type instanceof Enum) {
			Enum	newEnum	= (Enum) type;
			String	frameworkName	= JNIBackEnd.encodeFramework(newEnum.getFramework());
			// A non-getter OUT enum E in encoded framework F gives "Lcom/lanvebex/F/EHolder;"; as
			// IN it gives "Lcom/lanvebex/F/E;".
			if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL) {
				if (frameworkName == null)
					result = "Lcom/lanvebex/" + newEnum.getName() + ";";
				else
					result = "Lcom/lanvebex/" + frameworkName + "/" + newEnum.getName() + ";";
			}
			else {
				if (frameworkName == null)
					result = "Lcom/lanvebex/" + newEnum.getName() + "Holder;";
				else
					result = "Lcom/lanvebex/" + frameworkName + "/" + newEnum.getName() + "Holder;";
			}
		}
		return result;
	}

	/*
	 * JNI Method Calling trick:
	 * We assume that for the Object and string type the return value will
	 * be a string or a java.lang.Object or our catch-all Java class.
	 */
	public String getJNIMethodCall(	Function meth) {
		// Chooses the JNIEnv Call<Type>Method function for a function's call into Java. The result
		// type comes from the parameter that carries the result: the first parameter of a getter,
		// or the OUTRETVAL parameter of a function whose type is HRESULT. When neither applies, or
		// getOutRetvalParameter gives null, the call is CallVoidMethod.
		Parameter param = null;
		Type	  type  = meth.getType();
		// The getter test comes first, so a getter uses its first parameter even if its type is
		// HRESULT. A non-getter whose type is not HRESULT never looks at its parameters.
		if (meth.isGetter())				
			param = (Parameter ) meth.getParameters().get(0);
		else if (_getModel().isHRESULT(type))
			param = meth.getOutRetvalParameter();
		
		if (param == null)
			return "CallVoidMethod";
		// Now look at the parameter, if any

		type = param.getType();
		Alias	alias   = null;

		// In case of a alias, unwind the alias when possible (except for CATBSTR)
		while ( (!_getModel().isCATBSTR(type)) && (type instanceof Alias) ) {
			alias = (Alias) type;
			type  = alias.getType();
		}

		if (_getModel().isIntrinsicType(type)) {

			// Example: a getter whose first parameter is LONG yields "CallIntMethod". ANY, STRING
			// and every object-like type below share CallObjectMethod, because JNI has a single
			// call function for all reference results.
			if (type == IntrinsicType.ANY) return "CallObjectMethod";
			else if (type == IntrinsicType.BOOLEAN) return "CallBooleanMethod";
			else if (type == IntrinsicType.CHAR) return "CallCharMethod";
			else if (type == IntrinsicType.DOUBLE) return "CallDoubleMethod";
			else if (type == IntrinsicType.FLOAT) return "CallFloatMethod";
			else if (type == IntrinsicType.LONG) return "CallIntMethod";
			else if (type == IntrinsicType.SHORT) return "CallShortMethod";
			else if (type == IntrinsicType.STRING) return "CallObjectMethod";
			else Assertion.ensure(false);
		}
		// A result parameter whose own type is HRESULT is treated like having no result.
		if (_getModel().isHRESULT(type)) {
			return "CallVoidMethod";
		}

		if (_getModel().isCATBSTR(type)) return "CallObjectMethod";
				
		if (_getModel().isCATVariant(type)) return "CallObjectMethod";
		if (_getModel().isCATSafeArray(type)) return "CallObjectMethod";
		
		if (type instanceof Interface) return "CallObjectMethod";
		if (type instanceof Enum) return "CallObjectMethod";

		// Reached only when no check matches, for example a type that is neither intrinsic,
		// HRESULT, a CAT type, an interface nor an enum; callers then get null instead of a
		// function name.
		return null;
	}
   

	// Converts a parameter type to the representation selected by choice

	public String convert(	int	   choice,
							Parameter parameter) {
		// Maps one parameter to the text selected by choice. Every case works on the alias-unwound
		// type, and most choose between a by-value form and a holder or reference form from the
		// direction and getter status. A case returns as soon as a branch matches. A case with no
		// match breaks out, and the method returns null. The exceptions are CONVERT_OBJECT_JAVA
		// and JAVA_RMI, whose final line returns an expression for any non-intrinsic type no
		// earlier branch took.
		Type		 type   = parameter.getType();
		Function	 meth   = (Function) parameter.getContainer();
		int			 dir	= parameter.getDirection();
		// The parameter's container is cast to Function, so this method requires a parameter that
		// belongs to a function.
		boolean		 isGetter	= meth.isGetter();
		Alias		 alias  = null;

		// In case of a alias, unwind the alias when possible (except for CATBSTR)
		while ( (!_getModel().isCATBSTR(type)) && (type instanceof Alias) ) {
			alias = (Alias) type;
			type  = alias.getType();
		}

		switch (choice) {
		// Holder names in this form are unqualified, for example "BooleanHolder", while the
		// by-value reference types are fully qualified, for example "java.lang.String".
		case JNIBackEnd.OBJECTJNIITF_JAVA:
				// Java type names, holders for the out parameters
				if (_getModel().isIntrinsicType(type)) {
					if (type == IntrinsicType.ANY) {
						// For ANY, STRING and the CAT reference types, INOUTRETVAL also stays by
						// value; for primitives, interfaces and enums it takes the holder. A
						// BOOLEAN OUT parameter gives "BooleanHolder", and the same BOOLEAN as IN
						// gives "boolean".
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "java.lang.Object";
					else
						return "ObjectHolder";
					}
					else if (type == IntrinsicType.BOOLEAN) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "boolean";
						else
							return "BooleanHolder";
					}
					else if (type == IntrinsicType.CHAR) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "char";
						else
							return "CharHolder";
					}
					else if (type == IntrinsicType.DOUBLE) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "double";
						else
							return "DoubleHolder";
					}
					else if (type == IntrinsicType.FLOAT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "float";
						else
							return "FloatHolder";
					}
					else if (type == IntrinsicType.LONG) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "int";
						else
							return "IntHolder";
					}
					else if (type == IntrinsicType.SHORT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "short";
						else
							return "ShortHolder";
					}
					else if (type == IntrinsicType.STRING) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
							return "java.lang.String";
						else
							return "StringHolder";
					}
					else if (type == IntrinsicType.VOID)
						return "void";
					else Assertion.ensure(false);
				}

				// HRESULT appears as a plain Java int in this form, whatever the direction.
				if (_getModel().isHRESULT(type))
					return "int";

				if (_getModel().isCATBSTR(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "java.lang.String";
					else
						return "StringHolder";
				}

				if (_getModel().isCATVariant(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "java.lang.Object";
					else
						return "ObjectHolder";
				}

				// SafeArray by value is written as a Java array type, "java.lang.Object[]".
				if (_getModel().isCATSafeArray(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "java.lang.Object[]";
					else
						return "ObjectArrayHolder";
				}

				if (type instanceof Interface) {
					// Interfaces use their scripting name, so the root interface becomes
					// "CATBaseDispatch" and its holder "CATBaseDispatchHolder".
					String s = scriptingNameForInterface((Interface) type);
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return s;
					else
						return s + "Holder";
				}  
				if (type instanceof Enum) {
					Enum newEnum = (Enum) type;
					// Enums are named by their plain name with no package, and "Holder" is
					// appended for write-back directions.
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return newEnum.getName();
					else
						return newEnum.getName() + "Holder";
				}
				break;
		case JNIBackEnd.OBJECT_JAVA:
				// JNI implementation class names
				if (_getModel().isRootInterface(type)) return "CompositeJNIImpl";
				// The root interface is matched first and maps to CompositeJNIImpl. Any other
				// interface uses its declared name, not its scripting alias, plus "JNIImpl".
				// Non-interface types break out and give null.
				if (type instanceof Interface) {
					Interface i = (Interface) type;
					return i.getName() + "JNIImpl";
				} 
			break;
		// The header and source forms share the JNI C parameter types. Primitives passed by value
		// keep their j-type, and every holder is a jobject. ANY, CATVariant and interfaces are
		// always jobject, and so are enums, whatever the direction.
		case JNIBackEnd.OBJECTJNIIMPL_H:
		case JNIBackEnd.OBJECTJNIIMPL_CPP:
				// JNI C types
				if (_getModel().isIntrinsicType(type)) {
					if (type == IntrinsicType.ANY)
						return "jobject";
					else if (type == IntrinsicType.BOOLEAN) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "jboolean";
						else
							return "jobject";
					}
					else if (type == IntrinsicType.CHAR) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "jchar";
						else
							return "jobject";
					}
					else if (type == IntrinsicType.DOUBLE) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "jdouble";
						else
							return "jobject";
					}
					else if (type == IntrinsicType.FLOAT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "jfloat";
						else
							return "jobject";
					}
					else if (type == IntrinsicType.LONG) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "jint";
						else
							return "jobject";
					}
					else if (type == IntrinsicType.SHORT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "jshort";
						else
							return "jobject";
					}
					else if (type == IntrinsicType.STRING) {
						// Only a by-value STRING becomes jstring. Holders for strings are plain
						// jobject, as with every other holder.
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
							return "jstring";
						else
							return "jobject";
					}
					else if (type == IntrinsicType.VOID)
						return "void";
					else Assertion.ensure(false);
				}

				// In the JNI C forms an HRESULT becomes jint, as the Java form (choice 1) uses int.
				if (_getModel().isHRESULT(type))
					return "jint";

				// CATBSTR follows the STRING rule, so INOUTRETVAL stays jstring.
				if (_getModel().isCATBSTR(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "jstring";
					else
						return "jobject";
				}

				if (_getModel().isCATVariant(type))
					return "jobject";

				if (_getModel().isCATSafeArray(type)) {
					// SafeArray decides by direction only. OUT and INOUT get the jobject holder,
					// and every other direction gets jobjectArray, so a getter parameter with
					// direction OUT still gets jobject.
					if (dir == Parameter.INOUT || dir == Parameter.OUT)
						return "jobject";
					else
						return "jobjectArray";
				}

				if (type instanceof Interface)
					return "jobject";

				if (type instanceof Enum) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return "jobject";
					else
						return "jobject";
				}
				break;
		// Builds the Java expression that hands a parameter over as an Object. Only a getter or
		// direction IN counts as input here. Every other direction passes the identifier
		// unchanged, since its type is already a holder object. A LONG IN parameter named n yields
		// "new java.lang.Integer(n)".
		case JNIBackEnd.CONVERT_OBJECT_JAVA:
				// Java argument expressions, primitive inputs are boxed
				if (_getModel().isIntrinsicType(type)) {
					if (type == IntrinsicType.ANY) {
						if (isGetter || dir == Parameter.IN)
							return parameter.getDeclarator().getIdentifier();
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.BOOLEAN) {
						if (isGetter || dir == Parameter.IN)
							return "new java.lang.Boolean(" + parameter.getDeclarator().getIdentifier() + ")";
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.CHAR) {
						if (isGetter || dir == Parameter.IN)
							return "new java.lang.Character(" + parameter.getDeclarator().getIdentifier() + ")";
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.DOUBLE) {
						if (isGetter || dir == Parameter.IN)
							return "new java.lang.Double(" + parameter.getDeclarator().getIdentifier() + ")";
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.FLOAT) {
						if (isGetter || dir == Parameter.IN)
							return "new java.lang.Float(" + parameter.getDeclarator().getIdentifier() + ")";
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.LONG) {
						if (isGetter || dir == Parameter.IN)
							return "new java.lang.Integer(" + parameter.getDeclarator().getIdentifier() + ")";
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.SHORT) {
						if (isGetter || dir == Parameter.IN)
							return "new java.lang.Short(" + parameter.getDeclarator().getIdentifier() + ")";
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.STRING) {
						// Strings are already objects, so they pass as the bare identifier in both
						// branches.
						if (isGetter || dir == Parameter.IN)
							return parameter.getDeclarator().getIdentifier();
						else
							return parameter.getDeclarator().getIdentifier();
					}
					else if (type == IntrinsicType.VOID)
						return "void";
					else Assertion.ensure(false);
					break;
				}
				if (type instanceof Enum) {
					if (isGetter || dir == Parameter.IN)
						return parameter.getDeclarator().getIdentifier();
					else
						return parameter.getDeclarator().getIdentifier();
				}
				// Every non-intrinsic type, including interfaces, enums, the CAT types and
				// HRESULT, is passed as its bare identifier.
				return parameter.getDeclarator().getIdentifier();
		// Produces Java expressions that evaluate to Class objects. By-value primitives use the
		// wrapper TYPE constants, such as "java.lang.Integer.TYPE" for LONG. Everything else uses
		// ClassMap members, or a ClassMap.get lookup by fully qualified name.
		case JNIBackEnd.JAVA_CLASS:
				// Java reflection classes
				if (_getModel().isIntrinsicType(type)) {
					if (type == IntrinsicType.ANY) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
							return "ClassMap.Object";
						else
							return "ClassMap.ObjectHolder";
					}
					else if (type == IntrinsicType.BOOLEAN) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "java.lang.Boolean.TYPE";
						else
							return "ClassMap.BooleanHolder";
					}
					else if (type == IntrinsicType.CHAR) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "java.lang.Character.TYPE";
						else
							return "ClassMap.CharHolder";
					}
					else if (type == IntrinsicType.DOUBLE) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "java.lang.Double.TYPE";
						else
							return "ClassMap.DoubleHolder";
					}
					else if (type == IntrinsicType.FLOAT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "java.lang.Float.TYPE";
						else
							return "ClassMap.FloatHolder";
					}
					else if (type == IntrinsicType.LONG) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "java.lang.Integer.TYPE";
						else
							return "ClassMap.IntHolder";
					}
					else if (type == IntrinsicType.SHORT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "java.lang.Short.TYPE";
						else
							return "ClassMap.ShortHolder";
					}
					else if (type == IntrinsicType.STRING) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
							return "ClassMap.String";
						else
							return "ClassMap.StringHolder";
					}
					else if (type == IntrinsicType.VOID)
						return "java.lang.Void.TYPE";
					else Assertion.ensure(false);
				}
				// HRESULT uses the int primitive class whatever the direction, matching the int
				// that OBJECTJNIITF_JAVA writes for it.
				if (_getModel().isHRESULT(type))
					return "java.lang.Integer.TYPE";

				if (_getModel().isCATBSTR(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "ClassMap.String";
					else
						return "ClassMap.StringHolder";
				}

				if (_getModel().isCATVariant(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "ClassMap.Object";
					else
						return "ClassMap.ObjectHolder";
				}

				if (_getModel().isCATSafeArray(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "ClassMap.ObjectArray";
					else
						return "ClassMap.ObjectArrayHolder";
				}

				// The root interface is tested before the general Interface branch, so it resolves
				// to the ClassMap.CATBaseDispatch entries rather than a ClassMap.get lookup.
				if (_getModel().isRootInterface(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return "ClassMap.CATBaseDispatch";
					else
						return "ClassMap.CATBaseDispatchHolder";
				}

				if (type instanceof Interface) {
					Interface newInterface = (Interface) type;
					// The root interface has already returned above, so the javabridge
					// substitution used in the JNI descriptors plays no part in these lookup keys.
					String	  s = JNIBackEnd.encodeFramework(newInterface.getFramework());
					String	  t = scriptingNameForInterface(newInterface);
					// The lookup key is the fully qualified Java name, for example
					// "com.lanvebex.<framework>.<name>", with "Holder" added for the
					// holder class.
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return "ClassMap.get(\"com.lanvebex." + s  + "." + t + "\")";
					else
						return "ClassMap.get(\"com.lanvebex." + s + "." + t + "Holder\")";
				}  
				if (type instanceof Enum) {
					Enum newEnum = (Enum) type;
					String s = JNIBackEnd.encodeFramework(newEnum.getFramework());
					// An enum E in encoded framework F as IN gives
					// ClassMap.get("com.lanvebex.F.E"), and as OUT on a non-getter gives the key
					// ending in "EHolder".
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return "ClassMap.get(\"com.lanvebex." + s + "." + newEnum.getName() + "\")";
					else
						return "ClassMap.get(\"com.lanvebex." + s + "." + newEnum.getName() + "Holder\")";
				}
				break;
		// Follows the JAVA_CLASS mapping, except that by-value primitives and HRESULT use ClassMap
		// "<Name>Type" fields instead of the wrapper TYPE constants. For example, LONG gives
		// "ClassMap.IntegerType" where JAVA_CLASS gives "java.lang.Integer.TYPE". VOID still maps
		// to java.lang.Void.TYPE.
		case JNIBackEnd.JAVA_RMI_CLASS:
				// ClassMap entries
				if (_getModel().isIntrinsicType(type)) {
					if (type == IntrinsicType.ANY) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
							return "ClassMap.Object";
						else
							return "ClassMap.ObjectHolder";
					}
					else if (type == IntrinsicType.BOOLEAN) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "ClassMap.BooleanType";
						else
							return "ClassMap.BooleanHolder";
					}
					else if (type == IntrinsicType.CHAR) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "ClassMap.CharacterType";
						else
							return "ClassMap.CharHolder";
					}
					else if (type == IntrinsicType.DOUBLE) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "ClassMap.DoubleType";
						else
							return "ClassMap.DoubleHolder";
					}
					else if (type == IntrinsicType.FLOAT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "ClassMap.FloatType";
						else
							return "ClassMap.FloatHolder";
					}
					else if (type == IntrinsicType.LONG) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "ClassMap.IntegerType";
						else
							return "ClassMap.IntHolder";
					}
					else if (type == IntrinsicType.SHORT) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
							return "ClassMap.ShortType";
						else
							return "ClassMap.ShortHolder";
					}
					else if (type == IntrinsicType.STRING) {
						if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
							return "ClassMap.String";
						else
							return "ClassMap.StringHolder";
					}
					else if (type == IntrinsicType.VOID)
						return "java.lang.Void.TYPE";
					else Assertion.ensure(false);
				}
				if (_getModel().isHRESULT(type))
					return "ClassMap.IntegerType";

				if (_getModel().isCATBSTR(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "ClassMap.String";
					else
						return "ClassMap.StringHolder";
				}

				if (_getModel().isCATVariant(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "ClassMap.Object";
					else
						return "ClassMap.ObjectHolder";
				}

				if (_getModel().isCATSafeArray(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL || dir == Parameter.INOUTRETVAL)
						return "ClassMap.ObjectArray";
					else
						return "ClassMap.ObjectArrayHolder";
				}

				// As in JAVA_CLASS, the root interface must be checked before the Interface
				// branch, or it would be looked up by name instead.
				if (_getModel().isRootInterface(type)) {
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return "ClassMap.CATBaseDispatch";
					else
						return "ClassMap.CATBaseDispatchHolder";
				}

				if (type instanceof Interface) {
					Interface newInterface = (Interface) type;
					String s = JNIBackEnd.encodeFramework(newInterface.getFramework());
					String t = scriptingNameForInterface(newInterface);
					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return "ClassMap.get(\"com.lanvebex." + s + "." + t + "\")";
					else
						return "ClassMap.get(\"com.lanvebex." + s + "." + t + "Holder\")";
				}  
				if (type instanceof Enum) {
					Enum newEnum = (Enum) type;
					String s = JNIBackEnd.encodeFramework(newEnum.getFramework());

					if (isGetter || dir == Parameter.IN || dir == Parameter.OUTRETVAL)
						return "ClassMap.get(\"com.lanvebex." + s + "." + newEnum.getName() + "\")";
					else
						return "ClassMap.get(\"com.lanvebex." + s + "." + newEnum.getName() + "Holder\")";
				}
				break;
		// Builds RMI call argument expressions. Only direction IN counts as input here, and the
		// getter flag is never read, so a getter's parameter is handled by its direction alone.
		// Non-IN values go through CATBaseDispatchRMI.toRMIObject. For IN values, ANY and
		// CATVariant go through toRMIVariantObject, primitives are boxed, STRING and CATBSTR pass
		// unchanged, and SafeArrays go through toRMIArray.
		case JNIBackEnd.JAVA_RMI:
			// RMI argument expressions

			if (_getModel().isIntrinsicType(type)) {
			   if (type == IntrinsicType.ANY) {
					if (dir == Parameter.IN) {
						return "CATBaseDispatchRMI.toRMIVariantObject("  + parameter.getDeclarator().getIdentifier() + ")";
				   } else  {
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				   }
				}
				else if (type == IntrinsicType.BOOLEAN) {
					if (dir == Parameter.IN)
						return "new java.lang.Boolean(" + parameter.getDeclarator().getIdentifier() + ")";
					else
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
				else if (type == IntrinsicType.CHAR) {
					if (dir == Parameter.IN)
						return "new java.lang.Character(" + parameter.getDeclarator().getIdentifier() + ")";
					else
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
				else if (type == IntrinsicType.DOUBLE) {
					if (dir == Parameter.IN)
						return "new java.lang.Double(" + parameter.getDeclarator().getIdentifier() + ")";
					else
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
				else if (type == IntrinsicType.FLOAT) {
					if (dir == Parameter.IN)
						return "new java.lang.Float(" + parameter.getDeclarator().getIdentifier() + ")";
					else
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
				else if (type == IntrinsicType.LONG) {
					if (dir == Parameter.IN)
						return "new java.lang.Integer(" + parameter.getDeclarator().getIdentifier() + ")";
					else
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
				else if (type == IntrinsicType.SHORT) {
					if (dir == Parameter.IN)
						return "new java.lang.Short(" + parameter.getDeclarator().getIdentifier() + ")";
					else
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
				else if (type == IntrinsicType.STRING) {
					// A STRING IN parameter named s yields just "s", while the same parameter as
					// OUT yields "CATBaseDispatchRMI.toRMIObject(s)".
					if (dir == Parameter.IN)
						return parameter.getDeclarator().getIdentifier();
					else
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
				else if (type == IntrinsicType.VOID)
					return "void";
				else Assertion.ensure(false);
				break;
			}
			// Enums are wrapped with toRMIObject whatever the direction.
			if (type instanceof Enum) {
				if (dir == Parameter.IN) {
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}else {
						return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
			}
			
			if (_getModel().isCATSafeArray(type)) {
				if (dir == Parameter.IN) {
					return "CATBaseDispatchRMI.toRMIArray(" + parameter.getDeclarator().getIdentifier() + ")";
				} else  {
					return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
				}
			}

			if (_getModel().isCATBSTR(type)) {
				if (dir == Parameter.IN)
					return parameter.getDeclarator().getIdentifier();
				else
					return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
					}

			if (_getModel().isCATVariant(type)) {
				if (dir == Parameter.IN)
					return "CATBaseDispatchRMI.toRMIVariantObject(" + parameter.getDeclarator().getIdentifier() + ")";
				else
					return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";
					}
					// Interfaces, HRESULT and any other type not matched above are wrapped with
					// toRMIObject.
					return "CATBaseDispatchRMI.toRMIObject(" + parameter.getDeclarator().getIdentifier() + ")";

			// Yields C++ parameter types. The object-like types use four forms: a pointer for a
			// getter, a const reference for IN, a reference to a pointer for OUT or OUTRETVAL, and
			// a plain reference for any other direction. For ANY these are "CATVariant *", "const
			// CATVariant &", "CATVariant *&" and "CATVariant &". Primitives and enums are passed
			// by value for a getter or IN, and by reference otherwise.
			case JNIBackEnd.OBJECT_EVENT_JNIIMPL_H:
				// C++ argument types
				if (_getModel().isIntrinsicType(type)) {
					if (type == IntrinsicType.ANY) {
						if (isGetter)
							return "CATVariant *";
						else if (dir == Parameter.IN)
							return "const CATVariant &";
						else if (dir == Parameter.OUT || dir == Parameter.OUTRETVAL)
							return "CATVariant *&";
						else
							return "CATVariant &";
					}
					else if (type == IntrinsicType.BOOLEAN) {
						if (isGetter || dir == Parameter.IN)
							return "boolean";
						else
							return "boolean &";
					}
					else if (type == IntrinsicType.CHAR) {
						if (isGetter || dir == Parameter.IN)
							return "char";
						else
							return "char &";
					}
					else if (type == IntrinsicType.DOUBLE) {
						if (isGetter || dir == Parameter.IN)
							return "double";
						else
							return "double &";
					}
					else if (type == IntrinsicType.FLOAT) {
						if (isGetter || dir == Parameter.IN)
							return "float";
						else
							return "float &";
					}
					else if (type == IntrinsicType.LONG) {
						// LONG is written as CATLONG in C++, while the JNI forms use jint.
						if (isGetter || dir == Parameter.IN)
							return "CATLONG";
						else
							return "CATLONG &";
					}
					else if (type == IntrinsicType.SHORT) {
						if (isGetter || dir == Parameter.IN)
							return "short";
						else
							return "short &";
					}
					else if (type == IntrinsicType.STRING) {
						// STRING uses the same four CATBSTR forms as a CATBSTR type below.
						if (isGetter)
							return "CATBSTR *";
						else if (dir == Parameter.IN)
							return "const CATBSTR &";
						else if (dir == Parameter.OUT || dir == Parameter.OUTRETVAL)
							return "CATBSTR *&";
						else
							return "CATBSTR &";
					}
					else if (type == IntrinsicType.VOID)
						return "void";
					else Assertion.ensure(false);
				}			  
				// HRESULT is written as HRESULT in every direction.
				if (_getModel().isHRESULT(type))
					return "HRESULT";

				if (_getModel().isCATBSTR(type)) {
					if (isGetter)
						return "CATBSTR *";
					if (dir == Parameter.IN)
						return "const CATBSTR &";
					else if (dir == Parameter.OUT || dir == Parameter.OUTRETVAL)
						return "CATBSTR *&";
					else
						return "CATBSTR &";
				}
				if (_getModel().isCATVariant(type)) {
					if (isGetter)
						return "CATVariant *";
					if (dir == Parameter.IN)
						return "const CATVariant &";
					else if (dir == Parameter.OUT || dir == Parameter.OUTRETVAL)
						return "CATVariant *&";
					else
						return "CATVariant &";
				}
				if (_getModel().isCATSafeArray(type)) {
					if (isGetter)
						return "CATSafeArrayVariant *";
					if (dir == Parameter.IN)
						return "const CATSafeArrayVariant &";
					else if (dir == Parameter.OUT || dir == Parameter.OUTRETVAL)
						return "CATSafeArrayVariant *&";
					else
						return "CATSafeArrayVariant &";
				}
				// Interfaces use the declared interface name, not the scripting alias. They are
				// passed by pointer for a getter or IN, and by reference to a pointer otherwise.
				if (type instanceof Interface) {
					Interface newInterface = (Interface) type;
					if (isGetter)
						return newInterface.getName() + " *";
					if (dir == Parameter.IN)
						return newInterface.getName() + " *";
					else  
						return newInterface.getName() + " *&";
				}  
				if (type instanceof Enum) {
					Enum newEnum = (Enum) type;
					if (isGetter)
						return newEnum.getName();
					if (dir == Parameter.IN)
						return newEnum.getName();
					else 
						return newEnum.getName() + " &";
					}
				break;

				// Choices without a case in this switch give null.
				default:
					break;
				}
				return null;
		}

	// Converts interface basic names
	public String convert(        int	  choice,
								   Type type) {
		
		// Returns the name of a generated class or type for a choice, with no direction handling
		// and no alias unwinding. Intrinsic types use IntrinsicType.getName, so holder and
		// implementation names are formed the same way for them as for interfaces and enums. For
		// example, an interface with scripting name Foo gives "FooHolder" for OBJECTHOLDER_JAVA. A
		// choice or type with no matching branch returns null.
		String result = null;
		
		switch ( choice ) {
			case JNIBackEnd.OBJECTHOLDER_JAVA : 
				if      (type instanceof Interface)
					result = scriptingNameForInterface((Interface)type) + "Holder";
				
				else if (type instanceof Enum)
					result = ((Enum)type).getName() + "Holder";
								
				else if (type instanceof IntrinsicType)
					result = ((IntrinsicType)type).getName() + "Holder";
				
			break; 
			case JNIBackEnd.OBJECTJNIITF_JAVA :
				if (type instanceof Interface)
					result = scriptingNameForInterface((Interface)type);

				else if (type instanceof Enum)
					result = ((Enum)type).getName();
				
				else if (type instanceof IntrinsicType)
					result = ((IntrinsicType)type).getName();
			break; 
			 
			// The root interface goes through scriptingNameForInterface here, so it gives
			// "CATBaseDispatchJNIImpl", whereas convert(int, Parameter) with this choice returns
			// CompositeJNIImpl.
			case JNIBackEnd.OBJECT_JAVA : 
				if (type instanceof Interface)
					result = scriptingNameForInterface((Interface)type) + "JNIImpl";
			break;
			 
			// The header form uses the scripting name plus "JNIImpl"; the source form below uses
			// the declared interface name with no suffix.
			case JNIBackEnd.OBJECTJNIIMPL_H : 
				if (type instanceof Interface) {
					result = scriptingNameForInterface((Interface)type) + "JNIImpl";
				}
				else if (type instanceof IntrinsicType)
					result = ((IntrinsicType)type).getName() + "JNIImpl";
			break;
			 
			// RMI class names are produced only for interfaces, as the scripting name plus "RMI";
			// any other type gives null.
			case JNIBackEnd.JAVA_RMI:
			if      (type instanceof Interface)
			result = scriptingNameForInterface((Interface)type) + "RMI";
			break; 
			 
			case JNIBackEnd.OBJECTJNIIMPL_CPP : 
				if (type instanceof Interface)
					result = ((Interface)type).getName();

				else if (type instanceof Enum)
					result = ((Enum)type).getName();
				
				else if (type instanceof IntrinsicType)
					result = ((IntrinsicType)type).getName();
			break;
				 
		}
		return result;	
	}
	
	
	/**
	 * Gives the name an interface takes in generated Java: "CATBaseDispatch" for the root
	 * interface, and otherwise the alias from BackEndUtils.aliasForInterface. A null argument
	 * fails at once with NullPointerException, before any model query.
	 */
	public String scriptingNameForInterface(Interface i) {
		if (i == null) throw new NullPointerException();
		if (_getModel().isRootInterface(i)) return "CATBaseDispatch";

		return BackEndUtils.aliasForInterface(i);
	}

	// Private methods to get the Java back-end data
	private Model _getModel() { return _backend.getParser().getModel(); }

	// Private fields
	private JNIBackEnd				_backend;  
 }
