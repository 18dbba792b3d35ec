# 1 "/ws/Fw/PublicInterfaces/DupTop.idl"
# 1 "/ws/Base/PublicInterfaces/DupBase.idl" 1
interface DupShape
{
    long Move(in long iX, in long iY);
};
# 2 "/ws/Fw/PublicInterfaces/DupTop.idl" 2
interface DupText
{
    long move(in double iX);
};
