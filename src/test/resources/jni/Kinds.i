# 0 "/ws/Fw/PublicInterfaces/Kinds.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/PublicInterfaces/Kinds.idl"
// A pen seen from scripts and its events, with an enum, an aliased interface and the root.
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
# 3 "/ws/Fw/PublicInterfaces/Kinds.idl" 2

#pragma REPBEGIN KindsLib

enum PenColour
{
    PenRed,
    PenBlue
};

interface KindsPen : CATBaseDispatch
{
    HRESULT get_Colour(inout /*IDLRETVAL*/ PenColour oColour);
    HRESULT put_Colour(in PenColour iColour);
    HRESULT Draw(in CATBaseDispatch iOn, in HRESULT iCode);
};
#pragma ID KindsPen "DCE:5a0c3e20-7b2d-11d2-8e4f0080c7e1f204"
#pragma ALIAS KindsPen Pen

interface PenEvents : CATBaseDispatch
{
    HRESULT OnDrawn(in Pen iPen, in CATBaseDispatch iOn, in PenColour iColour, in HRESULT iCode);
};
#pragma ID PenEvents "DCE:5a0c3e21-7b2d-11d2-8e4f0080c7e1f204"

component PenComponent
{
    incoming KindsPen;
    outgoing PenEvents;
};
#pragma ID PenComponent "DCE:5a0c3e22-7b2d-11d2-8e4f0080c7e1f204"

#pragma REPEND KindsLib
