# 0 "/ws/Fw/PublicInterfaces/incoherent.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/PublicInterfaces/incoherent.idl"
# 1 "/ws/System/PublicInterfaces/base.idl" 1
// The COM root, the automation base and the result of the methods.


typedef long HRESULT;
interface IUnknown
{
};
interface CATBaseDispatch : IUnknown
{
};
# 2 "/ws/Fw/PublicInterfaces/incoherent.idl" 2

interface FwA : IUnknown
{
};
#pragma ID FwA "DCE:3e8c1f21-5a6b-11d2-9c4d0080c7e1f203"

interface FwB : IUnknown
{
};
#pragma ID FwB "DCE:3e8c1f21-5a6b-11d2-9c4d0080c7e1f203"

typedef long FwCount;
