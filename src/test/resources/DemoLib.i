# 0 "examples/Demo/PublicInterfaces/DemoLib.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "examples/Demo/PublicInterfaces/DemoLib.idl"
// The Demo framework's type library: a drawing seen from scripts, its events
// and the component that joins them.



# 1 "stubs/idl/System/PublicInterfaces/CATBaseDispatch.idl" 1
// Stand-in for the host SDK's base IDL file of the automation interfaces.



# 1 "stubs/idl/System/PublicInterfaces/CATBaseUnknown.idl" 1
// Stand-in for the host SDK's base IDL file: the COM root interface, the base
// interface of the host's objects, and the return type of their methods.



typedef long HRESULT;

interface IUnknown
{
};
#pragma ID IUnknown "DCE:00000000-0000-0000-c000000000000046"

interface CATBaseUnknown : IUnknown
{
};
#pragma ID CATBaseUnknown "DCE:7b5e2a10-4c3d-11d1-a2f40060b0c1d2e3"
# 6 "stubs/idl/System/PublicInterfaces/CATBaseDispatch.idl" 2

interface IDispatch : IUnknown
{
};
#pragma ID IDispatch "DCE:00020400-0000-0000-c000000000000046"

interface CATBaseDispatch : IDispatch
{
};
#pragma ID CATBaseDispatch "DCE:7b5e2a11-4c3d-11d1-a2f40060b0c1d2e3"
# 7 "examples/Demo/PublicInterfaces/DemoLib.idl" 2
# 1 "stubs/idl/System/PublicInterfaces/CATBSTR.idl" 1
// Stand-in for the host SDK's IDL file of the automation string.



typedef string CATBSTR;
# 8 "examples/Demo/PublicInterfaces/DemoLib.idl" 2

#pragma REPBEGIN DemoLib
#pragma REPID DemoLib "DCE:3e8c1f20-5a6b-11d2-9c4d0080c7e1f203"
#pragma HELPID DemoLib 5000
#pragma VBADOC DemoLib DemoLibHelp
#pragma REPREQ DemoLib SystemTypeLib

/** The kinds of shape a drawing holds. */
enum DemoShapeKind
{
    DemoCircle,
    DemoSquare,
    DemoTriangle
};

/** A point of a drawing. */
struct DemoPoint
{
    double X;
    double Y;
};

/** Gives the shapes of a drawing to scripts. */
interface DemoDrawing : CATBaseDispatch
{
    /** The name of the drawing. */
    HRESULT get_Name(inout /*IDLRETVAL*/ CATBSTR oName);
    HRESULT put_Name(in CATBSTR iName);

    /** Adds a shape and returns its index. */
    HRESULT AddShape(in DemoShapeKind iKind, in double iSize, out /*IDLRETVAL*/ long oIndex);

    /*IDLHIDDEN*/ HRESULT Refresh();
};
#pragma ID DemoDrawing "DCE:3e8c1f21-5a6b-11d2-9c4d0080c7e1f203"
#pragma ALIAS DemoDrawing Drawing

/** Moves the points of a drawing, from C++. */
interface DemoPointEditor : CATBaseUnknown
{
    HRESULT MovePoint(in long iIndex, in double iX, in double iY);
};
#pragma ID DemoPointEditor "DCE:3e8c1f22-5a6b-11d2-9c4d0080c7e1f203"

/** Tells the listeners of a drawing that it has changed. */
interface DemoDrawingEvents : CATBaseDispatch
{
    HRESULT OnShapeAdded(in long iIndex);
};
#pragma ID DemoDrawingEvents "DCE:3e8c1f23-5a6b-11d2-9c4d0080c7e1f203"

/** A drawing and its events. */
/*IDLAPPOBJECT*/ component DemoDrawingComponent
{
    incoming DemoDrawing;
    outgoing DemoDrawingEvents;
};
#pragma ID DemoDrawingComponent "DCE:3e8c1f24-5a6b-11d2-9c4d0080c7e1f203"

#pragma REPEND DemoLib
