# 1 "/ws/Geo/PublicInterfaces/GeoPart.idl"
# 1 "/ws/System/PublicInterfaces/CATBaseDispatch.idl" 1
typedef long HRESULT;
interface IUnknown
{
};
#pragma ID IUnknown "DCE:00000000-0000-0000-c000000000000046"
interface IDispatch : IUnknown
{
};
#pragma ID IDispatch "DCE:00020400-0000-0000-c000000000000046"
interface CATBaseDispatch : IDispatch
{
};
#pragma ID CATBaseDispatch "DCE:7b5e2a11-4c3d-11d1-a2f40060b0c1d2e3"
# 2 "/ws/Geo/PublicInterfaces/GeoPart.idl" 2
interface GeoPart;
enum GeoKind { GeoPoint, GeoLine };
typedef GeoPart GeoPartRef;
typedef GeoKind GeoKindAlias;
#pragma REPBEGIN GeoLib
/** A part of a shape. */
interface GeoPart : CATBaseDispatch
{
    HRESULT Attach(in GeoPart iPart, inout GeoPart ioPart);
    HRESULT Find(in GeoKindAlias iKind, out /*IDLRETVAL*/ GeoPartRef oPart);
};
#pragma ID GeoPart "DCE:2468ace0-1357-9bdf-02468ace13579bdf"
#pragma REPEND GeoLib
