/*
 * Maps interface-model declarations to the C++ text used in generated CNext interface headers.
 * Boolean tests classify a model type against well-known types that the parser's model exposes,
 * such as HRESULT, CATBSTR, CATVariant, CATSafeArray and the base interfaces. Some tests compare
 * by identity and others by equivalence. The convert overloads build on these tests: the Function
 * overload yields method names, the Type overload yields bare type names, and the Parameter
 * overload yields a full C++ parameter type. That parameter type depends on the parameter's type,
 * its direction, its owning interface and the model's backend modifier bits. Each test reads the
 * model afresh through the back end, so the converter holds no state besides the back end and a
 * fixed alias set.
 */
package com.lanvebex.itfcompiler.backend.cnext;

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

public class TypeConverter
{
  /**
   * Sentinel that isCOM_ERROR recognises by reference identity, so only this exact instance is
   * treated as the error declaration.
   */
  public static final Object IDLDSErrorDecl = new Object();

  protected CNextBackEnd _backend;
  /**
   * Matched against the alias declarator's identifier in isCATSafeArray; filled once by the static
   * block and only read afterwards.
   */
  private static Set _CATSafeArrayAliases;
  static
  {
    // These are the CATSafeArray aliases that must be
    // considered equivalent to the CATSafeArray type.

    String[] aliases =
        { "CATSafeArrayLong", "CATSafeArrayFloat", "CATSafeArrayShort",
            "CATSafeArrayDouble", "CATSafeArrayBSTR", "CATSafeArrayObject",
            "CATSafeArrayChar", "CATSafeArrayByte", "CATSafeArrayBool",
            "CATSafeArrayVariant" };

    _CATSafeArrayAliases = new HashSet(Arrays.asList(aliases));
  }

  /**
   * The back end is kept so the parser's model can be reached on every query, so that model must
   * exist before any test or conversion runs.
   */
  public TypeConverter(CNextBackEnd inBackEnd)
  {
    _backend = inBackEnd;
  }

  public boolean isIntrinsicType(Type inType)
  {
    return (inType != null && (inType instanceof IntrinsicType));
  }

  /**
   * True when the type is an interface equivalent to the model's CATBaseUnknown, IUnknown or
   * CATBaseDispatch; a base the model lacks (null) is skipped, and a null or non-interface type
   * gives false.
   */
  public boolean isComposite(Type inType)
  {
    if (inType != null && inType instanceof Interface)
    {
      Model theModel = _backend.getParser().getModel();

      Interface itfCATBaseUnknown = theModel.getCATBaseUnknown();

      if (itfCATBaseUnknown != null
          && ((Interface) inType).isEquivalentTo(itfCATBaseUnknown))
      {
        return true;
      }

      Interface itfIUnknown = theModel.getIUnknown();

      if (itfIUnknown != null && ((Interface) inType).isEquivalentTo(itfIUnknown))
      {
        return true;
      }

      Interface itfCATBaseDispatch = theModel.getCATBaseDispatch();

      if (itfCATBaseDispatch != null
          && ((Interface) inType).isEquivalentTo(itfCATBaseDispatch))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Compares by reference with the model's CATBSTR type, so an equivalent copy does not match;
   * null input gives false without touching the model. isCATVariant and isHRESULT follow the same
   * pattern.
   */
  public boolean isCATBSTR(Type inType)
  {
    boolean isCATBSTR = false;

    if (inType != null)
    {
      Type catStringType = _backend.getParser().getModel().getCATBSTR();
      
      isCATBSTR = (inType == catStringType);
    }

    return isCATBSTR;
  }

  public boolean isCATVariant(Type inType)
  {
    boolean isCATVariant = false;

    if (inType != null)
    {
      Type catVariantType = _backend.getParser().getModel().getCATVariant();
      
      isCATVariant = (inType == catVariantType);
    }

    return isCATVariant;
  }

    
  public boolean isCOM_ERROR(Object o)
  {
    return (o == IDLDSErrorDecl);
  }

  public boolean isHRESULT(Type inType)
  {
    boolean isHResult = false;

    if (inType != null)
    {
      Type HResultType = _backend.getParser().getModel().getHRESULT();
      
      isHResult = (inType == HResultType);
    }

    return isHResult;
  }

  /**
   * Two separate tests: a struct matches when it is equivalent to the model's CATSafeArray (false
   * if the model has none), and an alias matches by its identifier alone, whatever type it
   * aliases, so CATSafeArrayDouble is accepted by name.
   */
  public boolean isCATSafeArray(Type inType)
  {
    boolean isCATSafeArray = false;

    if (inType != null && inType instanceof Struct)
    {
      Model theModel = _backend.getParser().getModel();

      Struct theCATSafeArrayType = theModel.getCATSafeArray();

      if (theCATSafeArrayType != null)
      {
        isCATSafeArray = inType.isEquivalentTo(theCATSafeArrayType);
      }
    }

    if (inType != null && inType instanceof Alias)
    {
      Alias theAlias = (Alias) inType;

      isCATSafeArray = _CATSafeArrayAliases.contains(theAlias
          .getDeclarator().getIdentifier());
    }

    return isCATSafeArray;
  }

  /**
   * Returns the first Alias among an interface's referents in iteration order; a non-interface
   * declaration, or an interface with no aliasing referent, gives null.
   */
  public Alias getAliasOf(Declaration inDecl)
  {
    Alias theAlias = null;

    if (inDecl instanceof Interface)
    {
      Iterator theReferentsIt = ((Interface) inDecl).getReferents()
          .iterator();

      while (theReferentsIt.hasNext())
      {
        Declaration decl = (Declaration) theReferentsIt.next();

        if (decl instanceof Alias)
        {
          theAlias = (Alias) decl;
          break;
        }
      }
    }

    return theAlias;
  }

  /**
   * Accessors take their name from the property, so a getter for property Size becomes get_Size
   * and a setter put_Size; kind is not consulted, so every output kind gets the same name.
   */
  public String convert(int kind, Function inDeclaration)
  {
    String result = null;

    if (inDeclaration.isAccessor())
    {
      if (inDeclaration.isGetter())
      {
        result = "get_" + inDeclaration.getPropertyName();
      }
      else if (inDeclaration.isSetter())
      {
        result = "put_" + inDeclaration.getPropertyName();
      }
    }

    // Plain functions and accessors that are neither getters nor setters.
    if (result == null)
    {
      result = inDeclaration.getName();
    }
    return result;
  }

  /**
   * Only CNEXT_ITF_H produces text; any other kind returns null. The owning interface is reached
   * through two container links, and it matters only for the boolean mapping.
   */
  public String convert(int kind, Parameter inParameter)
  {
    String result = null;

    Type theType = inParameter.getType();

    // The casts require the parameter's container to be a Function and that function's container
    // an Interface, otherwise ClassCastException is thrown.
    Function theFunction = (Function) inParameter.getContainer();
    Interface theInterface = null;

    if (theFunction != null)
    {
      theInterface = (Interface) theFunction.getContainer();
    }

    int theDirection = inParameter.getDirection();

    // Skip the optional aliasing.

    while (!isCATBSTR(theType) && theType instanceof Alias)
    {
      // Each pass peels one alias layer: an alias of an alias of long ends at IntrinsicType.LONG
      // and becomes CATLONG for an IN parameter. The loop halts at the model's CATBSTR type so
      // that type keeps its own mapping.
      theType = ((Alias) theType).getType();
    }

    switch (kind)
    {

      case CNextBackEnd.CNEXT_ITF_H:
      {
        // Direction 1 parameters are passed by value or const reference,
        // directions 2 and 4 may be passed by pointer reference.

        if (isIntrinsicType(theType))
        {
          // ANY maps to CATVariant. OUT and OUTRETVAL pass a reference when NEW_VARIANT_MODIFIER
          // is set and a pointer reference when it is clear; any other non-IN direction gets a
          // plain reference.
          if (theType == IntrinsicType.ANY)
          {
            if (theDirection == Parameter.IN)
            {
              result = "const CATVariant &";
            }
            else if (theDirection == Parameter.OUTRETVAL
                || theDirection == Parameter.OUT)
            {
              if ((_backend.getParser().getModel()
                  .getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0)
              {
                result = "CATVariant &";
              }
              else
              {
                result = "CATVariant *&";
              }
            }
            else
            {
              result = "CATVariant &";
            }
          }
          else if (theType == IntrinsicType.BOOLEAN)
          {
            // Booleans on AUTOMATION or DISPINTERFACE interfaces become CAT_VARIANT_BOOL, and all
            // others become boolean, including parameters with no owning function. Only IN passes
            // by value.
            if (theInterface != null
                && (theInterface.getStatus() == Interface.AUTOMATION || (theInterface
                    .getStatus() == Interface.DISPINTERFACE)))
            {
              if (theDirection == Parameter.IN)
              {
                result = "CAT_VARIANT_BOOL";
              }
              else
              {
                result = "CAT_VARIANT_BOOL &";
              }
            }
            else
            {
              if (theDirection == Parameter.IN)
              {
                result = "boolean";
              }
              else
              {
                result = "boolean &";
              }
            }
          }
          else if (theType == IntrinsicType.CHAR)
          {
            if (theDirection == Parameter.IN)
            {
              result = "char";
            }
            else
            {
              result = "char &";
            }
          }
          else if (theType == IntrinsicType.DOUBLE)
          {
            if (theDirection == Parameter.IN)
            {
              result = "double";
            }
            else
            {
              result = "double &";
            }
          }
          else if (theType == IntrinsicType.FLOAT)
          {
            if (theDirection == Parameter.IN)
            {
              result = "float";
            }
            else
            {
              result = "float &";
            }
          }
          else if (theType == IntrinsicType.LONG)
          {
            if (theDirection == Parameter.IN)
            {
              result = "CATLONG";
            }
            else
            {
              result = "CATLONG &";
            }
          }
          else if (theType == IntrinsicType.SHORT)
          {
            if (theDirection == Parameter.IN)
            {
              result = "short";
            }
            else
            {
              result = "short &";
            }
          }
          else if (theType == IntrinsicType.STRING)
          {
            // Strings use the ANY rules, with NEW_BSTR_MODIFIER choosing between CATBSTR & and
            // CATBSTR *& for OUT and OUTRETVAL.
            if (theDirection == Parameter.IN)
            {
              result = "const CATBSTR &";
            }
            else if (theDirection == Parameter.OUTRETVAL
                || theDirection == Parameter.OUT)
            {
              if ((_backend.getParser().getModel()
                  .getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0)
              {
                result = "CATBSTR &";
              }
              else
              {
                result = "CATBSTR *&";
              }
            }
            else
            {
              result = "CATBSTR &";
            }
          }
          else if (theType == IntrinsicType.VOID)
          {
            result = "void";
          }
          else
          {
            // Any intrinsic kind not handled above is reported through the assertion.
            Assertion.ensure(false);
          }
        }

        // Types not converted above are checked against the other kinds.
        if (result == null)
        {
          // HRESULT is tested first; then come the model's CATBSTR, which the unwrap loop left in
          // place, and CATVariant, both reusing the string and variant direction rules.
          if (isHRESULT(theType))
          {
            result = "HRESULT";
          }
          else if (isCATBSTR(theType))
          {
            if (theDirection == Parameter.IN)
            {
              result = "const CATBSTR &";
            }
            else if (theDirection == Parameter.OUTRETVAL
                || theDirection == Parameter.OUT)
            {
              if ((_backend.getParser().getModel().getBackendModifiers()
                  & Model.NEW_BSTR_MODIFIER) != 0)
              {
                result = "CATBSTR &";
              }
              else
              {
                result = "CATBSTR *&";
              }
            }
            else
            {
              result = "CATBSTR &";
            }
          }
          else if (isCATVariant(theType))
          {
            if (theDirection == Parameter.IN)
            {
              result = "const CATVariant &";
            }
            else if (theDirection == Parameter.OUTRETVAL
                || theDirection == Parameter.OUT)
            {
              if ((_backend.getParser().getModel()
                  .getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0)
              {
                result = "CATVariant &";
              }
              else
              {
                result = "CATVariant *&";
              }
            }
            else
            {
              result = "CATVariant &";
            }
          }
          else if (isCATSafeArray(theType))
          {
            // With NEW_SAFEARRAY_MODIFIER set, every direction, IN included, gets
            // CATSafeArrayVariant *&; otherwise the direction selects a const, pointer or plain
            // reference.
            if ((_backend.getParser().getModel().getBackendModifiers()
                & Model.NEW_SAFEARRAY_MODIFIER) != 0)
            {
              result = "CATSafeArrayVariant *&";
            }
            else
            {
              if (theDirection == Parameter.IN)
              {
                result = "const CATSafeArrayVariant &";
              }
              else if (theDirection == Parameter.OUTRETVAL
                  || theDirection == Parameter.OUT)
              {
                result = "CATSafeArrayVariant *&";
              }
              else
              {
                result = "CATSafeArrayVariant &";
              }
            }
          }
          else if (theType instanceof Interface)
          {
            // Interfaces go by pointer, and by pointer reference for any non-IN direction, so an
            // OUT parameter of interface Foo gives Foo *&.
            Interface theNestedType = (Interface) theType;

            if (theDirection == Parameter.IN)
            {
              result = theNestedType.getName() + " *";
            }
            else
            {
              result = theNestedType.getName() + " *&";
            }
          }
          else if (theType instanceof com.lanvebex.itfcompiler.model.Enum)
          {
            com.lanvebex.itfcompiler.model.Enum theNestedType = (com.lanvebex.itfcompiler.model.Enum) theType;

            if (theDirection == Parameter.IN)
            {
              result = theNestedType.getName();
            }
            else
            {
              result = theNestedType.getName() + " &";
            }
          }
          else if (theType instanceof Struct)
          {
            // A struct equivalent to CATSafeArray never gets here, because the safe-array branch
            // is tested first; IN structs take a const reference.
            if (theDirection == Parameter.IN)
            {
              result = "const " + ((Struct) theType).getName() + " &";
            }
            else
            {
              result = ((Struct) theType).getName() + " &";
            }
          }
        }
        break;
      }
    }
    // Null when the kind differs or when the resolved type fits no branch.
    return result;
  }

  /**
   * For the three listed kinds, interfaces, enums and intrinsics yield their model name unchanged;
   * structs, aliases, null and other kinds yield null, and aliases are not unwrapped here.
   */
  public String convert(int kind, Type inType)
  {
    String result = null;

    switch (kind)
    {

      case CNextBackEnd.CNEXT_ITF_H:
      case CNextBackEnd.CNEXT_ITF_CPP:
      case CNextBackEnd.CNEXT_TIE_TSRC:
      {
        if (inType instanceof Interface)
        {
          Interface theNestedType = (Interface) inType;

          result = theNestedType.getName();
        }
        else if (inType instanceof com.lanvebex.itfcompiler.model.Enum)
        {
          com.lanvebex.itfcompiler.model.Enum theNestedType = (com.lanvebex.itfcompiler.model.Enum) inType;

          result = theNestedType.getName();
        }
        else if (inType instanceof IntrinsicType)
        {
          IntrinsicType intrinsic = (IntrinsicType) inType;

          result = intrinsic.getName();
        }
        break;
      }
    }
    return result;
  }
}
