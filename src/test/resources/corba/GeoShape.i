# 1 "/ws/Geo/PublicInterfaces/GeoShape.idl"
# 1 "/ws/System/PublicInterfaces/CATBaseUnknown.idl" 1
typedef long HRESULT;
interface IUnknown
{
};
#pragma ID IUnknown "DCE:00000000-0000-0000-c000000000000046"
interface CATBaseUnknown : IUnknown
{
};
#pragma ID CATBaseUnknown "DCE:7b5e2a10-4c3d-11d1-a2f40060b0c1d2e3"
# 2 "/ws/Geo/PublicInterfaces/GeoShape.idl" 2
#pragma REPBEGIN GeoLib
/** A shape that moves. */
interface GeoShape : CATBaseUnknown
{
    HRESULT Move(in long iDx, in long iDy);
    HRESULT Scale(in double iFactor, out double oArea);
};
#pragma ID GeoShape "DCE:12345678-9abc-def0-1234567890abcdef"
#pragma REPEND GeoLib
