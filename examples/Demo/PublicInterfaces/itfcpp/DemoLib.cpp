#include "CATMetaObject.h"
#include <string.h>

#include "CATBaseDispatch.h"
#include "CATBaseUnknown.h"
#include "DemoLib.h"

IID IID_DemoDrawing = {0x3e8c1f21, 0x5a6b, 0x11d2, {0x9c, 0x4d, 0x00, 0x80, 0xc7, 0xe1, 0xf2, 0x03}};
CATImplementNamedLicensedInterface(DemoDrawing, CATBaseDispatch, Drawing);
CATImplementHandler(DemoDrawing, CATBaseDispatch);

IID IID_DemoPointEditor = {0x3e8c1f22, 0x5a6b, 0x11d2, {0x9c, 0x4d, 0x00, 0x80, 0xc7, 0xe1, 0xf2, 0x03}};
CATImplementLicensedInterface(DemoPointEditor, CATBaseUnknown);
CATImplementHandler(DemoPointEditor, CATBaseUnknown);

IID IID_DemoDrawingEvents = {0x3e8c1f23, 0x5a6b, 0x11d2, {0x9c, 0x4d, 0x00, 0x80, 0xc7, 0xe1, 0xf2, 0x03}};
CATImplementLicensedInterface(DemoDrawingEvents, CATBaseDispatch);
CATImplementHandler(DemoDrawingEvents, CATBaseDispatch);

