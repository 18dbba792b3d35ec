/*
 * Acts as the root symbol table for declarations. Intrinsic types are added as children at
 * construction, and each create method adds a new declaration under the model, from where
 * Library's add methods later move it. A separate GUID map finds declarations by GUID. Name
 * lookups fetch well-known interfaces, aliases and structs and test types against them, returning
 * null or false when they are absent. The model also holds backend option bits, a packed release
 * number and the framework-name remapping used by Library.
 */
package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.Assertion;
import com.sun.java.util.collections.Arrays;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;

import java.util.StringTokenizer;

/* ============================================================================

   Model

   raison d'etre : etre le declaration symbol table.

   ========================================================================= */

public class Model
extends Declaration
{
    /**
     * Maps GUID to declaration; it is filled through _registerGUID, which refuses a GUID already
     * in use, and emptied through _unregisterGUID.
     */
    private Map _guidMap = new HashMap();
    private int _backendModifiers;
    /**
     * Packed as version*10000 + release*100 + service pack; 0 means unset and makes all three
     * getters return -1.
     */
    private int _releaseInfo;

    /**
     * Each flag is a distinct bit, so flags combine with |: NEW_VARIANT_MODIFIER |
     * NEW_BSTR_MODIFIER gives 3, and getBackendModifiers results are tested with &.
     */
    public final static int NEW_VARIANT_MODIFIER 		= (1<<0);
    public final static int NEW_BSTR_MODIFIER    		= (1<<1);
    public final static int NEW_SAFEARRAY_MODIFIER 		= (1<<2);
    public final static int NEW_JAVAITFNAMES_MODIFIER 	= (1<<3);
    public final static int NEW_ENUM_MODIFIER         	= (1<<4);
    public final static int NEW_OBJECTVARIANT_MODIFIER 	= (1<<5);

    private static final String[] _relationships = {
        "libraries",
        "interfaces", "enums", "structs", "aliases", "components"
    };

    public Model()
    {
        // Je registre les types predefinis (types intrinseques) au
        // model.
        try {
            // An exception while adding these to a fresh model is treated as impossible and trips
            // the assertion.
            _addChild(IntrinsicType.BOOLEAN);
            _addChild(IntrinsicType.SHORT);
            _addChild(IntrinsicType.LONG);
            _addChild(IntrinsicType.FLOAT);
            _addChild(IntrinsicType.CHAR);
            _addChild(IntrinsicType.UNSIGNED_SHORT);
            _addChild(IntrinsicType.UNSIGNED_LONG);
            _addChild(IntrinsicType.STRING);
            _addChild(IntrinsicType.ANY);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }
        _backendModifiers = 0; 
    }

    public Declaration getDeclaration(String name)
    {
        return _getChild(name);
    }

    public Declaration getDeclaration(GUID guid)
    {
        // A null or unknown GUID yields null, since _registerGUID never stores a null key.
        return (Declaration) _guidMap.get(guid);
    }

    protected void _registerGUID(GUID guid, Declaration declaration)
    throws ModelIncoherencyException
    {
        // A null GUID is skipped, so a declaration without one is simply not indexed.
        if (guid != null) {
            Declaration existingDeclaration = (Declaration) _guidMap.get(guid);
            if (existingDeclaration != null) {
                // Throwing before put leaves the existing mapping in place; Library.setGUID relies
                // on this so that a clash changes nothing.
                throw new ModelIncoherencyException(
                    "The guid " +
                    guid +
                    " is already used by the declaration " +
                    existingDeclaration);
            }
            _guidMap.put(guid, declaration);
        }
    }

    protected void _unregisterGUID(GUID guid)
    throws ModelIncoherencyException
    {
        if (guid != null) {
            _guidMap.remove(guid);
        }
    }

    /**
     * Dumps the whole declaration tree starting at the model itself, which is printed at level 0
     * with no indent.
     */
    public String getTreeDescription()
    {
        StringBuffer buffer = new StringBuffer(4096);

        _printDeclaration(buffer, this, 0);
        return buffer.toString();
    }

    private void _printDeclaration(StringBuffer buffer, Declaration declaration, int level)
    {
        // Indentation...
        StringBuffer indentBuff = new StringBuffer(level*4);
        for (int i = 0; i < level; ++i) {
            indentBuff.append("    ");
        }
        String indentation = indentBuff.toString();

        // Every line of a multi-line description gets the same indent of four spaces per level: a
        // library at level 1 has each of its three lines prefixed by four spaces. StringTokenizer
        // skips empty lines between consecutive newlines.
        StringTokenizer tokenizer = new StringTokenizer(declaration.getDescription(), "\n");
        while (tokenizer.hasMoreTokens()) {
            buffer.append(indentation);
            buffer.append(tokenizer.nextToken());
            buffer.append("\n");
        }

        // Children are printed right after their parent, one level deeper, so the output is
        // depth-first.
        Iterator iter = declaration._getChildren().iterator();
        while (iter.hasNext()) {
            _printDeclaration(buffer, (Declaration) iter.next(), level+1);
        }
    }

    public Library createLibrary()
    {
        // A declaration made by this or any other create method starts as a child of the model;
        // the matching Library add method later moves it.
        Library library = new Library();
        try {
            _addChild(library);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }

        return library;
    }

    public List getLibraries()
    {
        return _getChildrenOfClass(Library.class);
    }

    public Interface createInterface(int flavor)
    {
        Interface interf = new Interface(flavor);
        try {
            _addChild(interf);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }

        return interf;
    }

    public List getInterfaces()
    {
        return _getChildrenOfClass(Interface.class);
    }

    public Struct createStruct()
    {
        Struct struct = new Struct();
        try {
            _addChild(struct);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }

        return struct;
    }

    public List getStructs()
    {
        return _getChildrenOfClass(Struct.class);
    }

    public Enum createEnum()
    {
        Enum enm = new Enum();
        try {
            _addChild(enm);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }

        return enm;
    }

    public List getEnums()
    {
        return _getChildrenOfClass(Enum.class);
    }

    public Alias createAlias()
    {
        Alias alias = new Alias();
        try {
            _addChild(alias);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }

        return alias;
    }

    public List getAliases()
    {
        return _getChildrenOfClass(Alias.class);
    }

    public Component createComponent()
    {
        Component component = new Component();
        try {
            _addChild(component);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }

        return component;
    }

    public List getComponents()
    {
        return _getChildrenOfClass(Component.class);
    }

	public String getDescription()
    {
        return "<Model: 0x" +Integer.toHexString(hashCode()) +">";
    }

    public String toString()
    {
        return "<Model: 0x" +Integer.toHexString(hashCode()) + ">";
    }

    public String[] getRelationships()
    {
        return _relationships;
    }

    public boolean isIntrinsicType(Type type)
    {
        return (type instanceof IntrinsicType);
    }

    public Interface getIUnknown()
    {
        // Looked up by name; a missing declaration and a declaration of that name that is not an
        // Interface both give null, and the three getters below work the same way.
        Declaration decl = getDeclaration("IUnknown");
        return (decl instanceof Interface) ? (Interface)decl : null;
    }

    public Interface getCATBaseUnknown()
    {
        Declaration decl = getDeclaration("CATBaseUnknown");
        return (decl instanceof Interface) ? (Interface)decl : null;
    }

    public Interface getCATBaseDispatch()
    {
        Declaration decl = getDeclaration("CATBaseDispatch");
        return (decl instanceof Interface) ? (Interface)decl : null;
    }

    public Interface getIDispatch()
    {
        Declaration decl = getDeclaration("IDispatch");
        return (decl instanceof Interface) ? (Interface)decl : null;
    }

    /**
     * Returns true when the type is equivalent to any of the four base interfaces that exist in
     * the model; any that are missing are skipped, and a null or non-interface type gives false.
     */
    public boolean isRootInterface(Type type) 
    {
        if (type != null && type instanceof Interface) {
            Interface itf;

            if ((itf = getCATBaseUnknown()) != null && ((Interface)type).isEquivalentTo(itf))
                return true;

            if ((itf = getIUnknown()) != null && ((Interface)type).isEquivalentTo(itf))
                return true;

            if ((itf = getIDispatch()) != null && ((Interface)type).isEquivalentTo(itf))
                return true;

            if ((itf = getCATBaseDispatch()) != null && ((Interface)type).isEquivalentTo(itf))
                return true;

        }
        return false;
    }

    public Alias getHRESULT()
    {
        Declaration decl = getDeclaration("HRESULT");
        return (decl instanceof Alias) ? (Alias)decl : null;
    }

    public boolean isHRESULT(Type type)
    {
        // The null check matters because getHRESULT returns null when no such alias exists, and
        // null == null would otherwise give true; the test is identity, not isEquivalentTo.
        // isCATBSTR and isCATVariant follow the same pattern.
        return type != null && type == getHRESULT();
    }

    public Alias getCATBSTR()
    {
        Declaration decl = getDeclaration("CATBSTR");
        return (decl instanceof Alias) ? (Alias)decl : null;
    }

    public boolean isCATBSTR(Type type)
    {
        return type != null && type == getCATBSTR();
    }

    public Alias getCATVariant()
    {
        Declaration decl = getDeclaration("CATVariant");
        return (decl instanceof Alias) ? (Alias)decl : null;
    }

    public boolean isCATVariant(Type type)
    {
        return type != null && type == getCATVariant();
    }

    public Struct getCATSafeArray()
    {
        Declaration decl = getDeclaration("CATSafeArray");
        return (decl instanceof Struct) ? (Struct)decl : null;
    }

    /**
     * Alias names that isCATSafeArray treats as safe arrays, matched against the alias's
     * declarator identifier.
     */
    private static Set _CATSafeArrayAliases = new HashSet(Arrays.asList(new String[] { 
        "CATSafeArrayLong", "CATSafeArrayFloat", "CATSafeArrayShort", "CATSafeArrayDouble",
        "CATSafeArrayBSTR", "CATSafeArrayObject","CATSafeArrayChar", "CATSafeArrayByte",
        "CATSafeArrayBool", "CATSafeArrayVariant"
    }));

    /**
     * A struct matches if it is equivalent to the CATSafeArray struct; an alias matches by name
     * alone against the set above, whatever it aliases.
     */
    public boolean isCATSafeArray(Type type)
    {
        if (type != null && type instanceof Struct) {
            Struct catSafeArray = getCATSafeArray();
            if (catSafeArray != null && type.isEquivalentTo(catSafeArray)) {
                return true;
            }
        }

        if (type != null && type instanceof Alias) {
            Alias alias = (Alias)type;
            return _CATSafeArrayAliases.contains(alias.getDeclarator().getIdentifier());
        }

        return false;
    }

    public static String remapFramework(final String framework)
    {
        // Three framework names are mapped to others and any other name is returned unchanged:
        // "SketcherInterfaces" becomes "MecModInterfaces". A null argument throws
        // NullPointerException.
        if (framework.equals("System"))
            return "InfInterfaces";
        if (framework.equals("SketcherInterfaces"))
            return "MecModInterfaces";
        if (framework.equals("CATMmrAutomationInterfaces"))
            return "MecModInterfaces";
        return framework;
    }

    public void setBackendModifiers(int modifiers)
    {
        _backendModifiers = modifiers;
    }

    public int getBackendModifiers()
    {
        return _backendModifiers;
    }

    public void setReleaseInfo(int rlsInfo)
    {
        _releaseInfo = rlsInfo;
    }

    /**
     * For release info 51203: version is 51203/10000 = 5, release is (51203%10000)/100 = 1203/100
     * = 12, and service pack is 51203%100 = 3.
     */
    public int getVersion()
    {
        return _releaseInfo != 0 ? _releaseInfo / 10000 : -1;
    }

    public int getRelease()
    {
        return _releaseInfo != 0 ? (_releaseInfo % 10000) / 100 : -1;
    }

    public int getServicePack()
    {
        return _releaseInfo != 0 ? _releaseInfo % 100 : -1;
    }

}
