# 0 "/ws/Fw/publicinterfaces/lowercase.idl"
# 0 "<built-in>"
# 0 "<command-line>"
# 1 "/ws/Fw/publicinterfaces/lowercase.idl"
# 1 "/ws/Fw/Mod/localinterfaces/local.idl" 1
typedef long FwLocal;
# 2 "/ws/Fw/publicinterfaces/lowercase.idl" 2
#pragma REPBEGIN FwLib

typedef long FwPublic;

#pragma REPEND FwLib
