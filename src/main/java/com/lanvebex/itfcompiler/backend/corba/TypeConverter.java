/*
 * Turns model types, parameters and functions into the type names written into the CORBA back
 * end's generated output, with an int kind choosing the target. The is* predicates sort a type
 * into categories: intrinsic, HRESULT, CATBSTR, CATVariant, safe array, composite base interface,
 * other interface and enum. Most of them fetch the special types from the backend's parser model
 * on every call, so that model must exist before any conversion runs. The parameter conversion
 * tests these categories in a fixed order, and the first match wins. It then picks a value or a
 * by-reference form depending on whether the parameter is read-only. When no mapping applies, the
 * conversions return null.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Enum;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Struct;
import com.lanvebex.itfcompiler.model.Type;
import com.sun.java.util.collections.Arrays;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Set;

/**
 * Maps model types to names used by the CORBA back end. The int kind selects the target: 15
 * gives Java bridge names, 3 gives IDL names, and other values give C++ names or generated class
 * names.
 */
public class TypeConverter {
	/**
	 * Sentinel recognised only by reference identity in isCOM_ERROR. It is not a Type, so no other
	 * object, even an equal one, counts as the error declaration.
	 */
	public static final Object IDLDSErrorDecl = new Object();
	/**
	 * Holds the exact, case-sensitive alias identifiers that isCATSafeArray treats as safe arrays.
	 * It is filled once in the static initializer below.
	 */
	private static Set _CATSafeArrayAliases;
	static {
		String[] catsafearrays = { "CATSafeArrayLong", "CATSafeArrayFloat",
				"CATSafeArrayShort", "CATSafeArrayDouble", "CATSafeArrayBSTR",
				"CATSafeArrayObject", "CATSafeArrayChar", "CATSafeArrayByte",
				"CATSafeArrayBool", "CATSafeArrayVariant" };
		// Built once when the class loads. No shown code changes the set afterwards.
		_CATSafeArrayAliases = new HashSet(Arrays.asList(catsafearrays));
	}
	/**
	 * Gives access to the parser and its model, from which the special types used by the
	 * predicates are read.
	 */
	protected CORBABackEnd _backend;

	public TypeConverter(CORBABackEnd backend) {
		_backend = backend;
	}

	public boolean isIntrinsicType(Type type) {
		return (type != null && type instanceof IntrinsicType);
	}

	/**
	 * True only for an Interface equivalent to one of the model's three base interfaces. A base
	 * the model does not define (null) is skipped rather than compared, so with none defined every
	 * type gives false.
	 */
	public boolean isComposite(Type type) {
		if (type != null && type instanceof Interface) {
			Model model = _backend.getParser().getModel();
			Interface catBaseUnknown = model.getCATBaseUnknown();

			if (catBaseUnknown != null
					&& ((Interface) type).isEquivalentTo(catBaseUnknown)) {
				return true;
			}

			Interface iUnknown = model.getIUnknown();

			if (iUnknown != null
					&& ((Interface) type).isEquivalentTo(iUnknown)) {
				return true;
			}

			Interface catBaseDispatch = model.getCATBaseDispatch();

			if (catBaseDispatch != null
					&& ((Interface) type).isEquivalentTo(catBaseDispatch)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses reference equality with the model's own CATBSTR instance rather than isEquivalentTo, so
	 * only that exact object matches. isCATVariant and isHRESULT below do the same.
	 */
	public boolean isCATBSTR(Type type) {
		return (type != null && type == _backend.getParser().getModel()
				.getCATBSTR()) ? true : false;
	}

	public boolean isCATVariant(Type type) {
		return (type != null && type == _backend.getParser().getModel()
				.getCATVariant()) ? true : false;
	}

	/**
	 * Takes Object because IDLDSErrorDecl is not a model Type.
	 */
	public boolean isCOM_ERROR(Object obj) {
		return (obj == IDLDSErrorDecl) ? true : false;
	}

	public boolean isHRESULT(Type type) {
		return (type != null && type == _backend.getParser().getModel()
				.getHRESULT()) ? true : false;
	}

	/**
	 * Matches in two ways: a Struct equivalent to the model's CATSafeArray, or an Alias whose own
	 * identifier is in the set. For an alias, only its name is checked; the type it stands for is
	 * not examined.
	 */
	public boolean isCATSafeArray(Type type) {
		if (type != null && type instanceof Struct) {
			Struct catSafeArray = _backend.getParser().getModel()
					.getCATSafeArray();

			if (catSafeArray != null && type.isEquivalentTo(catSafeArray)) {
				return true;
			}
		}

		if (type != null && type instanceof Alias) { // for example CATSafeArrayLong
			Alias alias = (Alias) type;

			if (_CATSafeArrayAliases.contains(alias.getDeclarator()
					.getIdentifier())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Accessors are named after their property and all other functions after themselves. The
	 * kind argument is not used.
	 */
	public String convert(int kind, Function function) {
		if (function.isAccessor()) {
			return function.getPropertyName();
		} else {
			return function.getName();
		}
	}

	/**
	 * Precondition: the parameter's container must be a Function, otherwise the cast below throws
	 * ClassCastException. Categories are tested in the order of the blocks below, so a type is
	 * mapped by the first block that accepts it.
	 */
	public String convert(int kind, Parameter parameter) {
		Type type = parameter.getType();
		Function function = (Function) parameter.getContainer();
		int paramDirection = parameter.getDirection();

		// A getter's parameters are treated as read-only whatever their direction, so they never
		// get a Holder or reference form.
		boolean isGetter = function.isGetter();

		// For kind 15 each branch returns a value type when the parameter is read-only,
		// meaning a getter or paramDirection 1 or 4. Any other paramDirection gets a Holder class
		// so the callee can write the value back.
		if (kind == CORBABackEnd.ADAPTOR_ITF_JAVA) {
			if (isIntrinsicType(type)) {
				if (type == IntrinsicType.ANY) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "Variant";
					} else {
						return "VariantHolder";
					}
				} else if (type == IntrinsicType.BOOLEAN) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "boolean";
					} else {
						return "com.lanvebex.javabridge.BooleanHolder";
					}
				} else if (type == IntrinsicType.CHAR) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "char";
					} else {
						return "com.lanvebex.javabridge.CharHolder";
					}
				} else if (type == IntrinsicType.DOUBLE) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "double";
					} else {
						return "com.lanvebex.javabridge.DoubleHolder";
					}
				} else if (type == IntrinsicType.FLOAT) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "float";
					} else {
						return "com.lanvebex.javabridge.FloatHolder";
					}
				} else if (type == IntrinsicType.LONG) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "int";
					} else {
						return "com.lanvebex.javabridge.IntHolder";
					}
				} else if (type == IntrinsicType.SHORT) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "short";
					} else {
						return "com.lanvebex.javabridge.ShortHolder";
					}
				} else if (type == IntrinsicType.STRING) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "java.lang.String";
					} else {
						return "com.lanvebex.javabridge.StringHolder";
					}
				} else if (type == IntrinsicType.VOID) {
					return "void";
				} else {
					// Any intrinsic constant not listed above, such as UNSIGNED_LONG or
					// UNSIGNED_SHORT for this kind, reaches this assertion.
					Assertion.ensure(false);
				}
			}

			// HRESULT maps to int in every direction, including written ones, so it never gets a
			// Holder here.
			if (isHRESULT(type)) {
				return "int";
			}

			if (isCATBSTR(type)) {
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "java.lang.String";
				} else {
					return "com.lanvebex.javabridge.StringHolder";
				}
			}

			if (isCATVariant(type)) {
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "Variant";
				} else {
					return "VariantHolder";
				}
			}

			if (isCATSafeArray(type)) {
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "Variant[]";
				} else {
					return "VariantArrayHolder";
				}
			}

			// Tested before the general Interface block because composite base interfaces are
			// Interfaces too. Without this order, IUnknown would get its own name instead of the
			// shared Composite type.
			if (isComposite(type)) {
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "com.lanvebex.javabridge.Composite";
				} else {
					return "com.lanvebex.javabridge.CompositeHolder";
				}
			}

			// Written parameters get the interface name with Holder appended. For example, Foo
			// becomes FooHolder, and a read-only parameter is plain Foo.
			if (type instanceof Interface) {
				Interface interf = (Interface) type;

				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return interf.getName();
				} else {
					StringBuffer buffer = new StringBuffer();

					buffer.append(interf.getName());
					buffer.append("Holder");

					return buffer.toString();
				}
			}

			if (type instanceof Enum) {
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "int";
				} else {
					return "com.lanvebex.javabridge.IntHolder";
				}
			}
		}

		// Everything below is reached for every kind, including 15 when no Java branch above
		// matched. For kind 3 the IDL name comes from convert(int, Type), and parameter
		// direction is ignored there.
		if (isIntrinsicType(type)) {
			if (kind == CORBABackEnd.OMG_ITF_IDL) {
				return convert(kind, type);
			} else {
				// The C++ Any mapping has four cases. Getter or OUTRETVAL gives CORBA::Any*, IN
				// gives const CORBA::Any, OUT gives CORBA::Any*&, and any other direction gives
				// CORBA::Any&.
				if (type == IntrinsicType.ANY) {
					if (isGetter || paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::Any*";
					} else {
						if (paramDirection == Parameter.IN) {
							return "const CORBA::Any";
						} else if (paramDirection == Parameter.OUT) {
							return "CORBA::Any*&";
						} else {
							return "CORBA::Any&";
						}
					}
				} else if (type == IntrinsicType.BOOLEAN) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::Boolean";
					} else {
						return "CORBA::Boolean&";
					}
				} else if (type == IntrinsicType.CHAR) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::Char";
					} else {
						return "CORBA::Char&";
					}
				} else if (type == IntrinsicType.DOUBLE) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::Double";
					} else {
						return "CORBA::Double &";
					}
				} else if (type == IntrinsicType.FLOAT) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::Float";
					} else {
						return "CORBA::Float &";
					}
				} else if (type == IntrinsicType.LONG) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::Long";
					} else {
						return "CORBA::Long &";
					}
				} else if (type == IntrinsicType.SHORT) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::Short";
					} else {
						return "CORBA::Short &";
					}
				} else if (type == IntrinsicType.STRING) {
					// IN is tested before the getter flag, so an IN string in a getter still
					// becomes const char *. A getter or OUTRETVAL gives char *, and any other
					// direction gives char *&.
					if (paramDirection == Parameter.IN) {
						return "const char *";
					} else if (isGetter || paramDirection == Parameter.OUTRETVAL) {
						return "char *";
					} else {
						return "char *&";
					}
				} else if (type == IntrinsicType.UNSIGNED_LONG) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::ULong";
					} else {
						return "CORBA::ULong &";
					}
				} else if (type == IntrinsicType.UNSIGNED_SHORT) {
					if (isGetter || paramDirection == Parameter.IN
							|| paramDirection == Parameter.OUTRETVAL) {
						return "CORBA::UShort";
					} else {
						return "CORBA::UShort &";
					}
				} else if (type == IntrinsicType.VOID) {
					return "void";
				} else {
					Assertion.ensure(false);
				}
			}
		}

		// Outside IDL, HRESULT is mapped like a LONG. It becomes CORBA::Long when read-only and
		// CORBA::Long & when written.
		if (isHRESULT(type)) {
			if (kind == CORBABackEnd.OMG_ITF_IDL) {
				return convert(kind, type);
			} else {
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "CORBA::Long";
				} else {
					return "CORBA::Long &";
				}
			}
		}

		if (isCATBSTR(type)) {
			if (kind == CORBABackEnd.OMG_ITF_IDL) {
				return convert(kind, type);
			} else {
				// Uses the same three-way rule as the intrinsic STRING case, with IN tested first.
				if (paramDirection == Parameter.IN) {
					return "const char *";
				} else if (isGetter || paramDirection == Parameter.OUTRETVAL) {
					return "char *";
				} else {
					return "char *&";
				}
			}
		}

		if (isCATVariant(type)) {
			if (kind == CORBABackEnd.OMG_ITF_IDL) {
				return convert(kind, type);
			} else {
				// Uses the same four-way rule as the intrinsic ANY case.
				if (isGetter || paramDirection == Parameter.OUTRETVAL) {
					return "CORBA::Any*";
				} else {
					if (paramDirection == Parameter.IN) {
						return "const CORBA::Any";
					} else if (paramDirection == Parameter.OUT) {
						return "CORBA::Any*&";
					} else {
						return "CORBA::Any&";
					}
				}
			}
		}

		if (isCATSafeArray(type)) {
			if (kind == CORBABackEnd.OMG_ITF_IDL) {
				return convert(kind, type);
			} else {
				// Read-only safe arrays become a const reference. OUT becomes a pointer reference
				// AnySeq*&, so the callee can supply the sequence, and other written directions
				// become AnySeq&.
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "const AnySeq&";
				} else {
					if (paramDirection == Parameter.OUT) {
						return "AnySeq*&";
					} else {
						return "AnySeq&";
					}
				}
			}
		}

		// Checked ahead of the Interface block for the same reason as in the Java branch.
		// Composite types map to Composite_ptr, or Composite_ptr& when written.
		if (isComposite(type)) {
			if (kind == CORBABackEnd.OMG_ITF_IDL) {
				return convert(kind, type);
			} else {
				if (isGetter || paramDirection == Parameter.IN
						|| paramDirection == Parameter.OUTRETVAL) {
					return "Composite_ptr";
				} else {
					return "Composite_ptr&";
				}
			}
		}

		// With framework Bar and name Foo, the IDL name is Bar::FooOMG. The C++ name is
		// Bar::FooOMG_ptr when read-only and Bar::FooOMG_ptr& when written. A null framework drops
		// the Bar:: prefix.
		if (type instanceof Interface) {
			Interface interf = (Interface) type;
			String framework = interf.getFramework();

			if (kind == CORBABackEnd.OMG_ITF_IDL) {
				StringBuffer buffer = new StringBuffer();

				if (framework != null) {
					buffer.append(framework);
					buffer.append("::");
				}

				buffer.append(interf.getName());
				buffer.append("OMG");

				return buffer.toString();
			} else if (kind == CORBABackEnd.ADAPTOR_ITF_JAVA) {
				return convert(kind, type);
			} else if (isGetter || paramDirection == Parameter.IN
					|| paramDirection == Parameter.OUTRETVAL) {
				StringBuffer buffer = new StringBuffer();

				if (framework != null) {
					buffer.append(framework);
					buffer.append("::");
				}

				buffer.append(interf.getName());
				buffer.append("OMG_ptr");

				return buffer.toString();
			} else {
				StringBuffer buffer = new StringBuffer();

				if (framework != null) {
					buffer.append(framework);
					buffer.append("::");
				}

				buffer.append(interf.getName());
				buffer.append("OMG_ptr&");

				return buffer.toString();
			}
		}

		// Enums get the same name and suffix in every kind that reaches here. Only the trailing &
		// for written parameters outside IDL differs.
		if (type instanceof Enum) {
			Enum enumType = (Enum) type;
			String framework = enumType.getFramework();

			// kind 3 is tested here only for enums, so an IDL enum name carries the framework
			// qualifier. This differs from convert(int, Type), which leaves it out.
			if (isGetter || kind == CORBABackEnd.OMG_ITF_IDL
					|| paramDirection == Parameter.IN
					|| paramDirection == Parameter.OUTRETVAL) {
				StringBuffer buffer = new StringBuffer();

				if (framework != null) {
					buffer.append(framework);
					buffer.append("::");
				}

				buffer.append(enumType.getName());
				buffer.append("OMG");

				return buffer.toString();
			} else {
				StringBuffer buffer = new StringBuffer();

				if (framework != null) {
					buffer.append(framework);
					buffer.append("::");
				}

				buffer.append(enumType.getName());
				buffer.append("OMG&");

				return buffer.toString();
			}
		}

		// Null means the type has no mapping for this kind. Callers must handle that case.
		return null;
	}

	/**
	 * Returns the name of the type for generated artefacts selected by kind, or null when the
	 * type or kind has no mapping. Kinds 7 and 14 share their names.
	 */
	public String convert(int kind, Type type) {
		// Stays null for kinds not listed in the switch, and for types a case does not handle.
		String result = null;

		switch (kind) {
		// Gives the bare interface name with no suffix or framework. Every non-Interface type
		// gives null.
		case CORBABackEnd.CNEXT_ITF_H: {
			if (type instanceof Interface) {
				Interface interf = (Interface) type;

				result = interf.getName();
			}

			break;
		}
		// The special types are tested before Interface, and composites before plain interfaces,
		// for the same reasons as in the parameter conversion. An intrinsic falls to the last test
		// and uses its own getName.
		case CORBABackEnd.OMG_ITF_IDL: {
			if (isHRESULT(type)) {
				result = "long";
			} else if (isCATBSTR(type)) {
				result = "string";
			} else if (isCATVariant(type)) {
				result = "any";
			} else if (isCATSafeArray(type)) {
				result = "AnySeq";
			} else if (isComposite(type)) {
				result = "Composite";
			} else if (type instanceof Interface) {
				Interface interf = (Interface) type;

				// IDL names are never qualified with the framework, unlike the C++ name built for
				// kind 4.
				result = interf.getName() + "OMG";
			} else if (type instanceof Enum) {
				Enum enumType = (Enum) type;

				result = enumType.getName() + "OMG";
			} else if (type instanceof IntrinsicType) {
				result = ((IntrinsicType) type).getName();
			}

			break;
		}
		// Composite types become Composite. An interface Foo in framework Bar becomes Bar::FooOMG,
		// and an enum is named the same way. Without a framework, both are just FooOMG.
		case CORBABackEnd.OMG_ITF_H: {
			if (isComposite(type)) {
				result = "Composite";
			} else if (type instanceof Interface) {
				Interface interf = (Interface) type;
				String framework = interf.getFramework();
				StringBuffer buffer = new StringBuffer();

				if (framework != null) {
					buffer.append(framework);
					buffer.append("::");
				}

				buffer.append(interf.getName());
				buffer.append("OMG");

				result = buffer.toString();
			} else if (type instanceof Enum) {
				Enum enumType = (Enum) type;
				String framework = enumType.getFramework();
				StringBuffer buffer = new StringBuffer();

				if (framework != null) {
					buffer.append(framework);
					buffer.append("::");
				}

				buffer.append(enumType.getName());
				buffer.append("OMG");

				result = buffer.toString();
			}

			break;
		}
		// With interface name Foo this gives FooOMGItf, with no framework prefix. Types other than
		// interfaces give null.
		case CORBABackEnd.ADAPTOR_ITF_H:
			if (isComposite(type)) {
				result = "CompositeOMGItf";
			} else if (type instanceof Interface) {
				Interface interf = (Interface) type;

				result = interf.getName() + "OMGItf";
			}

			break;
		// Both kinds fall into the same body. Interface Foo becomes FooOMGImpl, and a composite
		// becomes CompositeOMGImpl.
		case CORBABackEnd.ADAPTOR_IMPL_H:
		case CORBABackEnd.ADAPTOR_OMG_JAVA:
			if (isComposite(type)) {
				result = "CompositeOMGImpl";
			} else if (type instanceof Interface) {
				Interface interf = (Interface) type;

				result = interf.getName() + "OMGImpl";
			}

			break;
		// Joins the framework with an underscore rather than ::. For example, Foo in framework Bar
		// gives TIE_Bar_FooOMG, and a null framework gives TIE_FooOMG.
		case CORBABackEnd.OMG_TIE_H: {
			if (isComposite(type)) {
				result = "TIE_CompositeOMG";
			} else if (type instanceof Interface) {
				Interface interf = (Interface) type;
				String framework = interf.getFramework();
				StringBuffer buffer = new StringBuffer("TIE_");

				if (framework != null) {
					buffer.append(framework);
					buffer.append("_");
				}

				buffer.append(interf.getName());
				buffer.append("OMG");

				result = buffer.toString();
			}

			break;
		}
		// Interface Foo gives TIE_FooOMGItf whatever its framework, and composites share
		// TIE_CompositeOMGItf.
		case CORBABackEnd.ADAPTOR_TIE_H: {
			if (isComposite(type)) {
				result = "TIE_CompositeOMGItf";
			} else if (type instanceof Interface) {
				Interface interf = (Interface) type;
				StringBuffer buffer = new StringBuffer();

				buffer.append("TIE_");
				// The framework is not included in this name, unlike the kind 12 name above.
				buffer.append(interf.getName());
				buffer.append("OMGItf");

				result = buffer.toString();
			}

			break;
		}
		// Holds only the class names for the Java adaptor. Composite types become Composite, other
		// interfaces keep their plain name, and everything else is null.
		case CORBABackEnd.ADAPTOR_ITF_JAVA: {
			if (isComposite(type)) {
				result = "Composite";
			} else if (type instanceof Interface) {
				Interface interf = (Interface) type;

				result = interf.getName();
			}

			break;
		}
		}

		// A single exit. The cases only assign result and break, so a kind with no case returns
		// the initial null.
		return result;
	}
}
