# 0 "/ws/Fw/PublicInterfaces/warnings.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/PublicInterfaces/warnings.idl"
interface FwOnly;

enum FwMode
{
    Select
};
