# 0 "/ws/Fw/PublicInterfaces/all.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/PublicInterfaces/all.idl"
/*IDLNOGEN*/
# 1 "/ws/System/PublicInterfaces/base.idl" 1
// The COM root, the automation base and the result of the methods.


typedef long HRESULT;
interface IUnknown
{
};
interface CATBaseDispatch : IUnknown
{
};
# 3 "/ws/Fw/PublicInterfaces/all.idl" 2
#pragma MODIFIERS 0x3
#pragma VERSIONID 51203
#pragma REPBEGIN FwLib
#pragma REPID FwLib "DCE:3e8c1f20-5a6b-11d2-9c4d0080c7e1f203"
#pragma HELPID FwLib 100
#pragma VBADOC FwLib FwDoc
#pragma REPREQ FwLib SystemTypeLib

interface FwB;

typedef double FwLength[4];

enum FwKind
{
    FwRound,
    FwSquare
};

struct FwPoint
{
    float x;
    FwLength y[2];
};

/** The first one. */
/*IDLREP*/ /*IDLNOLIC*/ interface FwA : IUnknown
{
    /*IDLHIDDEN*/ long Compute(in long iTable[2][3], out FwB oB, inout unsigned short ioC);
};
#pragma ID FwA "DCE:3e8c1f21-5a6b-11d2-9c4d0080c7e1f203"
#pragma DUAL FwA
#pragma ALIAS FwA FwAlias

interface FwB : IUnknown
{
};

interface FwC : CATBaseDispatch
{
#pragma PROPERTY Size
    // The size.
    HRESULT get_Size(out /*IDLRETVAL*/ double oSize);
};

dispinterface FwEvents
{
    HRESULT Changed(in FwKind iKind);
};

/*IDLHIDDEN*/ /*IDLAPPOBJECT*/ component FwComp
{
    incoming FwC;
    outgoing FwEvents;
};
#pragma ID FwComp "DCE:3e8c1f22-5a6b-11d2-9c4d0080c7e1f203"
#pragma REPEND FwLib
