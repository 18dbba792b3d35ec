# 0 "/ws/Fw/PublicInterfaces/lexical.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/PublicInterfaces/lexical.idl"
interface FwA
{
    long Compute(in long @iA);
};
