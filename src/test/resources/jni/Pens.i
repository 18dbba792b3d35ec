# 0 "/ws/Fw/PublicInterfaces/Pens.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/PublicInterfaces/Pens.idl"
// A pen and its events, whose arguments are an interface and an enum.
# 1 "/ws/System/PublicInterfaces/CATBaseDispatch.idl" 1
// Stand-in for the host SDK's base IDL file of the automation interfaces.



# 1 "/ws/System/PublicInterfaces/CATBaseUnknown.idl" 1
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
# 6 "/ws/System/PublicInterfaces/CATBaseDispatch.idl" 2

interface IDispatch : IUnknown
{
};
#pragma ID IDispatch "DCE:00020400-0000-0000-c000000000000046"

interface CATBaseDispatch : IDispatch
{
};
#pragma ID CATBaseDispatch "DCE:7b5e2a11-4c3d-11d1-a2f40060b0c1d2e3"
# 3 "/ws/Fw/PublicInterfaces/Pens.idl" 2
# 1 "/ws/System/PublicInterfaces/CATSafeArray.idl" 1
// Stand-in for the host SDK's IDL file of the automation arrays.



struct CATSafeArray
{
    unsigned short cDims;
    unsigned long cbElements;
    long pvData;
};

typedef CATSafeArray CATSafeArrayLong;
typedef CATSafeArray CATSafeArrayFloat;
typedef CATSafeArray CATSafeArrayShort;
typedef CATSafeArray CATSafeArrayDouble;
typedef CATSafeArray CATSafeArrayBSTR;
typedef CATSafeArray CATSafeArrayObject;
typedef CATSafeArray CATSafeArrayChar;
typedef CATSafeArray CATSafeArrayByte;
typedef CATSafeArray CATSafeArrayBool;
typedef CATSafeArray CATSafeArrayVariant;
# 4 "/ws/Fw/PublicInterfaces/Pens.idl" 2

#pragma REPBEGIN PensLib

enum PenStyle { Solid, Dashed };

interface Pen : CATBaseDispatch
{
    HRESULT Width(in long iScale, out /*IDLRETVAL*/ long oWidth);
};
#pragma ID Pen "DCE:5a0c3e20-7b2d-11d2-8e4f0080c7e1f204"

interface PenEvents : CATBaseDispatch
{
    HRESULT OnShared(in Pen iPen);
    HRESULT OnStyled(in PenStyle iStyle);
};
#pragma ID PenEvents "DCE:5a0c3e21-7b2d-11d2-8e4f0080c7e1f204"

component PenComponent
{
    incoming Pen;
    outgoing PenEvents;
};
#pragma ID PenComponent "DCE:5a0c3e22-7b2d-11d2-8e4f0080c7e1f204"

#pragma REPEND PensLib
