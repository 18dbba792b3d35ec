# 0 "ws/Ed/PublicInterfaces/Editor.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "ws/Ed/PublicInterfaces/Editor.idl"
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
# 2 "ws/Ed/PublicInterfaces/Editor.idl" 2
struct EdPoint
{
    double X;
    double Y;
};
interface EdEditor : CATBaseUnknown
{
    HRESULT Move(in EdPoint iFrom, inout EdPoint ioTo);
};
#pragma ID EdEditor "DCE:3e8c1f30-5a6b-11d2-9c4d0080c7e1f203"
