# 0 "/ws/Fw/PublicInterfaces/syntax.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/PublicInterfaces/syntax.idl"
# 1 "/ws/System/PublicInterfaces/base.idl" 1
// The COM root, the automation base and the result of the methods.


typedef long HRESULT;
interface IUnknown
{
};
interface CATBaseDispatch : IUnknown
{
};
# 2 "/ws/Fw/PublicInterfaces/syntax.idl" 2

interface FwA : IUnknown
{
    long Compute(in long iA;
};
