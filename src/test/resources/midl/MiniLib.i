# 0 "/ws/Fw/PublicInterfaces/MiniLib.idl"
# 1 "/ws/Fw/PublicInterfaces/MiniLib.idl"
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
# 2 "/ws/Fw/PublicInterfaces/MiniLib.idl" 2
#pragma REPBEGIN MiniLib
#pragma REPID MiniLib "DCE:5a1e0000-1111-2222-3333444455556666"
#pragma HELPID MiniLib 300
#pragma REPREQ MiniLib OtherLib

interface CATIAMini : CATBaseDispatch
{
    HRESULT get_Count(out /*IDLRETVAL*/ long oCount);
};
#pragma ID CATIAMini "DCE:5a1e0001-1111-2222-3333444455556666"

dispinterface MiniEvents
{
    HRESULT OnChange(in long iCount);
};
#pragma ID MiniEvents "DCE:5a1e0002-1111-2222-3333444455556666"

/*IDLAPPOBJECT*/ component MiniApp
{
    incoming CATIAMini;
    outgoing MiniEvents;
};
#pragma ID MiniApp "DCE:5a1e0003-1111-2222-3333444455556666"
#pragma REPEND MiniLib
