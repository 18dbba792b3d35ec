package com.lanvebex.itfcompiler.model;

import com.sun.java.util.collections.List;

/**
 * Type interface defines a type in the model, and offers dependency
 * services (between Type and Declarations) allowing to build the visitor pattern.
 *
 * Todo - add simple services to get dependencies
 */
public interface Type
{
  /**
   * Determine if this type is equivalent to another.
   * Equivalent is not "as same as" or "has same value". For some
   * exemple some alias are equivalent to other types:
   *  - And alias to itself is equivalent
   *  - And alias to same is equivalent
   *
   *  A simple check based on object identity may return "different" while in fact in the object model both alias relates to same type
   *
   * @arg the type to compare to
   *
   * @return Return true if the type have the same meaning (!= equivalent to sameness check)
   */
  boolean isEquivalentTo(Type otherType);

  /**
   * Indicate if a type is valid as a parameter or return value in an Automation interface
   *
   * @return true if automation is a valid type for automation (example of valid types: long, double, VARIANT, BSTR and SafeArray of valid Automation type)
   */
  boolean isValidAutomationType();

  /**
   * When implementing Visitor pattern, declarations in the model could reference types.
   * These declarations include Parameter and Field.
   *
   * Special methods to enable type referencing by other declarations is needed because
   * of "reverse" dependency: we cannot find declaration that uses a specific type
   * by exploring from the declaration (because declaration does not hold dependency with
   * types) but only from the type (by exploring its referent list).
   */
  void addReferent(Declaration decl);
  /**
   * Removal must tolerate declarations that were never added, because setType always removes this
   * parameter from its old type.
   */
  void removeReferent(Declaration decl);
  /**
   * Struct returns a fresh copy, so callers can modify the list without affecting the referents.
   */
  List getReferents();

  /**
   * Name of the framework this type belong to
   */
  String getFramework();
  /**
   * Implementations may remap the name on read, so getFramework may not return the value set here.
   */
  void setFramework(String frameworks);
}
