package com.lanvebex.itfcompiler.backend.midl;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Struct;
import com.lanvebex.itfcompiler.model.Type;
import com.sun.java.util.collections.Arrays;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

/**
 * A class for converting CIL intrinsic types, declarations, function return values, ...
 * to their MIDL equivalent.
 */
public class TypeConverter {

  /** This symbol can be returned by convert() methods when an error has occured. */
  public final static Object IDLDSErrorDecl = new Object();

  /**
   * Owned by the converter's creator; every model lookup goes through its parser, so it must be
   * set before any isXxx or convert call.
   */
  protected MIDLBackEnd _backend;

  public TypeConverter(MIDLBackEnd backend) {
    _backend = backend;
  }

  /**
   * The instanceof test alone already rejects null; the explicit check only makes the rule
   * visible.
   */
  public boolean isIntrinsicType(Type type) {
    return (type != null) && (type instanceof IntrinsicType);
  }

  // CATBaseUnknown, IUnknown and CATBaseDispatch are treated as built-in types for the
  // MIDL backend, even though they are modeled as Interface's.
  public boolean isComposite(Type type) {
    // Only Interface instances can match; equivalence is tested against each well-known interface
    // the model defines, skipping any the model returns as null.
    if ((type != null) && (type instanceof Interface)) {
      Model model = _backend.getParser().getModel();
      
      Interface baseUnknown = model.getCATBaseUnknown();
      if ((baseUnknown != null) && ((Interface)type).isEquivalentTo(baseUnknown))
        return true;
      
      Interface iUnknown = model.getIUnknown();
      if ((iUnknown != null) && ((Interface)type).isEquivalentTo(iUnknown))
        return true;
      
      Interface baseDispatch = model.getCATBaseDispatch();
      if ((baseDispatch != null) && ((Interface)type).isEquivalentTo(baseDispatch))
        return true;
    }
    return false;
  }

  /**
   * Identity comparison: only the model's own CATBSTR instance matches, not an equivalent copy.
   */
  public boolean isCATBSTR(Type type) {
    return (type != null) && (type == _backend.getParser().getModel().getCATBSTR());
  }
  
  public boolean isCATVariant(Type type) {
    return (type != null) && (type == _backend.getParser().getModel().getCATVariant());
  }

  /**
   * Compares against the shared error sentinel by identity, so only IDLDSErrorDecl itself is
   * reported as an error.
   */
  public boolean isCOM_ERROR(Object object) {
    return (object == IDLDSErrorDecl);
  }
  
  public boolean isHRESULT(Type type) {
    return (type != null) && (type == _backend.getParser().getModel().getHRESULT());
  }
  
  // The set of recognized aliases for typedefs on CATSafeArray.
  private static Set _CATSafeArrayAliases;
  
  static {
    // Matched by exact, case-sensitive identifier; a typedef with any other name is not seen as a
    // safe array even if it aliases CATSafeArray.
    String[] aliases = { "CATSafeArrayLong",
                         "CATSafeArrayFloat",
                         "CATSafeArrayShort",
                         "CATSafeArrayDouble",
                         "CATSafeArrayBSTR",
                         "CATSafeArrayObject",
                         "CATSafeArrayChar",
                         "CATSafeArrayByte",
                         "CATSafeArrayBool",
                         "CATSafeArrayVariant" };
    
    _CATSafeArrayAliases = new HashSet(Arrays.asList(aliases));
  }
  
  /**
   * A Struct matches by equivalence to the model's CATSafeArray; an Alias matches only by its
   * declarator name.
   */
  public boolean isCATSafeArray(Type type) {
    if ((type != null) && (type instanceof Struct)) {
      Struct safeArrayDef = _backend.getParser().getModel().getCATSafeArray();
      if ((safeArrayDef != null) && (type.isEquivalentTo(safeArrayDef)))
        return true;
    }
    
    if ((type != null) && (type instanceof Alias)) {
      Alias declType = (Alias) type;
      String id = declType.getDeclarator().getIdentifier();
      if (_CATSafeArrayAliases.contains(id))
        return true;
    }

    return false;
  }
  
  /** Converts the specified function's name to a valid MIDL identifier. */
  public String convert(int target, Function function) {
    // Accessors are named after their property.
    if (function.isAccessor()) {
      return function.getPropertyName();
    } else {
      return function.getName();
    }
  }

  /** Converts the specified parameter to its MIDL equivalent. */
  public String convert(int target, Parameter parameter) {    
    // The cast assumes every parameter's container is a Function; another container type raises
    // ClassCastException.
    Type type = parameter.getType();
    Function function = (Function) parameter.getContainer();
    int direction = parameter.getDirection();
      
    if (isIntrinsicType(type)) {
      
      // Direction 1 gives the plain type, any other direction a pointer to it.
      
      if (type == IntrinsicType.ANY) {
        // Directions 1, 3, 4 and 5 get a single pointer; any other direction gets a double pointer
        // unless backend modifier bit 1 is set.
        if ((direction == Parameter.IN) || (direction == Parameter.INOUT) || 
            (direction == Parameter.OUTRETVAL) || (direction == Parameter.INOUTRETVAL)) {
          return "VARIANT*"; 
        } else {
          if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0)
            return "VARIANT*";
          else
            return "VARIANT**";
        }
      }

      if (type == IntrinsicType.BOOLEAN) { // VARIANT_BOOL replaces basic MIDL type BOOLEAN
        if (direction == Parameter.IN)
          return "VARIANT_BOOL";
        else
          return "VARIANT_BOOL*";                                                           
      }
      
      if (type == IntrinsicType.CHAR) {
        if (direction == Parameter.IN)
          return "char";
        else
          return "char*";
      }
      
      if (type == IntrinsicType.DOUBLE) {
        if (direction == Parameter.IN)
          return "double";
        else
          return "double*";
      }
      
      if (type == IntrinsicType.FLOAT) {
        if (direction == Parameter.IN)
          return "float";
        else
          return "float*";
      }
      
      if (type == IntrinsicType.LONG) {
        if (direction == Parameter.IN)
          return "long";
        else
          return "long*";
      }
      
      if (type == IntrinsicType.SHORT) {
        if (direction == Parameter.IN)
          return "short";
        else
          return "short*";
      }
      
      if (type == IntrinsicType.STRING) {
        // Same rule as ANY but controlled by modifier bit 2, e.g. modifiers 2 yield "BSTR*" for
        // every direction.
        if ((direction == Parameter.IN) || (direction == Parameter.INOUT) || 
            (direction == Parameter.OUTRETVAL) || (direction == Parameter.INOUTRETVAL)) {
          return "BSTR*"; // By value is not expected for a fixed-size string
        } else {
          if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0)
            return "BSTR*";
          else
            return "BSTR**"; // By value is not expected for a fixed-size string
        }
      }
            
      if (type == IntrinsicType.UNSIGNED_LONG) {
        if (direction == Parameter.IN)
          return "unsigned long";
        else
          return "unsigned long*";
      }
      
      if (type == IntrinsicType.UNSIGNED_SHORT) {
        // The pointer form keeps a space before the asterisk, unlike the other intrinsic types.
        if (direction == Parameter.IN)
          return "unsigned short";
        else
          return "unsigned short *";
      }
      
      if (type == IntrinsicType.VOID)
        return "void";
        
      // Reached only for an intrinsic type not listed above; if the assertion does not stop
      // execution, control falls through to the checks below.
      Assertion.ensure(false);
    }

    // HRESULT is never turned into a pointer, whatever the direction.
    if (isHRESULT(type)) {
      // Pass by HRESULT in any case
      return "HRESULT";
    }
    
    if (isCATBSTR(type)) {
      if ((direction == Parameter.IN) || (direction == Parameter.INOUT) || 
          (direction == Parameter.OUTRETVAL) || (direction == Parameter.INOUTRETVAL)) {
        return "BSTR*"; // By value is not expected for a BSTR
      } else {
        if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0)
          return "BSTR*";
        else
          return "BSTR**"; // By value is not expected for a BSTR
      }
    }
      
    if (isCATVariant(type)) { // VARIANT is not a basic MIDL type
      if ((direction == Parameter.IN) || (direction == Parameter.INOUT) || 
          (direction == Parameter.OUTRETVAL) || (direction == Parameter.INOUTRETVAL)) {
        return "VARIANT*"; // By value is not expected for a VARIANT
      } else {
        if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0)
          return "VARIANT*";
        else
          return "VARIANT**"; // By value is not expected for a VARIANT
      }
    }

    if (isCATSafeArray(type)) {
      // Only directions 1 and 3 can pass the array by value, and only while modifier bit 4 is
      // clear; e.g. modifiers 4 with direction 1 yield "SAFEARRAY(VARIANT) *".
      if ((direction == Parameter.IN) || (direction == Parameter.INOUT)) {
	// Passed by pointer only when the backend modifiers ask for it.
	if ( (_backend.getParser().getModel().getBackendModifiers() & Model.NEW_SAFEARRAY_MODIFIER) != 0)
	  return "SAFEARRAY(VARIANT) *";
	else
	  return "SAFEARRAY(VARIANT)";
      } else {
        // Pass by SAFEARRAY(VARIANT)* in any other case.
        return "SAFEARRAY(VARIANT) *";
      }
    }
      
    if (type instanceof Interface) {      
      // Let's see if the interface is aliased to retrieve the name of the alias, if any.
      Interface interf = (Interface) type;
      String alias = null;
      
      // The first Alias among the referents wins, so the result depends on the iteration order of
      // getReferents().
      for (Iterator it = interf.getReferents().iterator(); it.hasNext();) {
        Declaration referent = (Declaration) it.next();
        
        if (referent instanceof Alias) {
          alias = ((Alias)referent).getDeclarator().getIdentifier();
          break;
        }
      }
      
      if (alias == null)
        alias = retrieveAliasFromName(interf);

      // Interfaces are always pointers: one level for direction 1, two otherwise.
      if (direction == Parameter.IN)
        return alias + "*";
      else
        return alias + "**";
    }

    if (type instanceof com.lanvebex.itfcompiler.model.Enum) {
      com.lanvebex.itfcompiler.model.Enum enumDecl =
        (com.lanvebex.itfcompiler.model.Enum) type;
      
      if (direction == Parameter.IN)
        return enumDecl.getName();
      else  // Any other direction: return a pointer
        return enumDecl.getName() + "*";
    }
    
    // Null means the type has no MIDL mapping; callers must handle it.
    return null;
  }
  
  /**
   * Only target 0 is mapped; any other target returns null. Unlike the parameter form, no pointer
   * levels are added except for CATBSTR.
   */
  public String convert(int target, Type type) {     
    String result = null;
    
    switch (target) {
    case 0:
      if (isHRESULT(type)) {
        result = "HRESULT";
      } else if (isCATBSTR(type)) {
        result = "BSTR*";
      } else if (isCATVariant(type)) {
        // CATVariant maps to "any" here, not to a VARIANT pointer as for parameters.
        result = "any";
      } else if (isCATSafeArray(type)) {
      result = "SAFEARRAY(VARIANT)";
      } else if (type instanceof Interface) {
        // Let's see if the interface is aliased to retrieve the name of the alias, if any.
        Interface interf = (Interface) type;
        
        for (Iterator it = interf.getReferents().iterator(); it.hasNext();) {
          Declaration referent = (Declaration) it.next();
          
          if (referent instanceof Alias) {
            result = ((Alias)referent).getDeclarator().getIdentifier();
            break;
          }
        }
        
        if (result == null)
          result = retrieveAliasFromName(interf);
        
      } else if (type instanceof com.lanvebex.itfcompiler.model.Enum) {
        com.lanvebex.itfcompiler.model.Enum enumDecl =
          (com.lanvebex.itfcompiler.model.Enum) type;
        
        result = enumDecl.getName();
      } else if (type instanceof IntrinsicType) {
        result = ((IntrinsicType)type).getName();        
      }
      
      break;
    
    default:      
      break;
    }
    
    return result;
  }
  
  /**
   * Name-based fallback when no Alias referent exists; e.g. "CATIAPart" becomes "Part" and
   * "CATIABase" becomes "AnyObject".
   */
  protected String retrieveAliasFromName(Interface interf) {
    if (interf == null)
      return null;
    
    String name = interf.getName();    
    String alias = null;
    
    // Special case: "CATBaseDispatch", "CATBaseUnknown", "IDispatch" or "IUnknown" types
    // are returned unchanged.
    if ((name.compareTo("CATBaseDispatch") == 0) ||
        (name.compareTo("CATBaseUnknown") == 0) ||
        (name.compareTo("IDispatch") == 0) ||
        (name.compareTo("IUnknown") == 0)) {
      alias = name;
    } else if (name.compareTo("CATIABase") == 0) {
      // Tested before the prefix rule, otherwise "CATIABase" would become "Base".
      alias = "AnyObject";
    } else if (name.startsWith("CATIA")) { 
      // Strip the "CATIA" prefix
      alias = name.substring(5);
    } else { // All others interfaces
      alias = name;
    }
    
    return alias;
  }   
}
