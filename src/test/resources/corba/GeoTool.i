# 1 "/ws/Geo/PublicInterfaces/GeoTool.idl"
# 1 "/ws/System/PublicInterfaces/HRESULT.idl" 1
typedef long HRESULT;
# 2 "/ws/Geo/PublicInterfaces/GeoTool.idl" 2
interface GeoTool
{
    HRESULT Apply(in long iCount);
};
#pragma ID GeoTool "DCE:0a1b2c3d-4e5f-6071-8293a4b5c6d7e8f9"
