interface FwA;
