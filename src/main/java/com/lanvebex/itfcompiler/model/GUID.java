/*
 * Holds a GUID as four numeric parts: a 32-bit first part kept in a long, two 16-bit parts, and
 * eight byte-sized values. Two static factories parse fixed-column strings into these parts.
 * toString and toCString format them. equals and hashCode compare them by value. revert formats
 * the GUID, reverses its digits and parses the result with initFromCOMRep, which reads exactly the
 * 36-character layout that toString writes.
 */
package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.Assertion;

/**
 * This class models a GUID. The user must ensure that the GUID is valid
 * when creating it with the constructor or any of the init* static
 * functions, and when modifying any of its attributes.
 */
public class GUID {
    /**
     * Creates a GUID.
     */
    public GUID(long data1, int data2, int data3, int[] data4) {
        // data4 must hold exactly eight values; the array is copied, so later changes to the
        // caller's array do not reach this GUID.
        Assertion.ensure(data4.length == 8);
        _data1 = data1;
        _data2 = data2;
        _data3 = data3;
        _data4 = new int[8];
        System.arraycopy(data4, 0, _data4, 0, 8);
    }    

     /**
     * Initializes a GUID with a hardware-independent string representation as
     * specified in the IDL-DS Model specification. The attributes of the GUID
     * are read as a one big-endian number.
     */
   public static GUID initFromIDLDSRep(String guidRep) throws ModelIncoherencyException {
        // Columns are read at fixed offsets, so the string must be at least 39 characters long.
        // Characters 0-3, 12, 17 and 22 are skipped and never checked.
        try {
            int[] data4 = new int[8];
            // Each data4 value comes from two hex characters, from offsets 23 to 39, so each value
            // falls in the range 0 to 255.
            data4[0] = Integer.decode("0x"+ guidRep.substring(23, 25)).intValue();
            data4[1] = Integer.decode("0x"+ guidRep.substring(25, 27)).intValue();
            data4[2] = Integer.decode("0x"+ guidRep.substring(27, 29)).intValue();
            data4[3] = Integer.decode("0x"+ guidRep.substring(29, 31)).intValue();
            data4[4] = Integer.decode("0x"+ guidRep.substring(31, 33)).intValue();
            data4[5] = Integer.decode("0x"+ guidRep.substring(33, 35)).intValue();
            data4[6] = Integer.decode("0x"+ guidRep.substring(35, 37)).intValue();
            data4[7] = Integer.decode("0x"+ guidRep.substring(37, 39)).intValue();
            // The first part is joined from two 4-digit halves. For example, "1234" and "5678"
            // give (0x1234 << 16) | 0x5678 = 0x12345678.
            return new GUID(
                            (Integer.decode("0x"+ guidRep.substring(4, 8)).longValue() << 16)
                            | Integer.decode("0x"+ guidRep.substring(8, 12)).longValue(),
                            Integer.decode("0x"+ guidRep.substring(13, 17)).intValue(),
                            Integer.decode("0x"+ guidRep.substring(18, 22)).intValue(),
                            data4
                           );
        } catch (Exception exn) {
            // Any failure is reported as a ModelIncoherencyException: a short string, a non-hex
            // character, or a null string.
            throw new ModelIncoherencyException("Improper IDL-DS GUID = "+ guidRep);
        }
    }

    /**
     * Initializes a GUID with a machine-dependent, natural-scalar
     * order string representation, such as {@link #toString()}.
     */
    public static GUID initFromCOMRep(String guidRep) throws ModelIncoherencyException {
        // Offsets follow the layout of toString: data1 at 0-7, dashes at 8, 13, 18 and 23, data2
        // at 9-12, data3 at 14-17, and data4 at 19-22 and 24-35.
        try {
            int[] data4 = new int[8];
            data4[0] = Integer.decode("0x"+ guidRep.substring(19, 21)).intValue();
            data4[1] = Integer.decode("0x"+ guidRep.substring(21, 23)).intValue();
            data4[2] = Integer.decode("0x"+ guidRep.substring(24, 26)).intValue();
            data4[3] = Integer.decode("0x"+ guidRep.substring(26, 28)).intValue();
            data4[4] = Integer.decode("0x"+ guidRep.substring(28, 30)).intValue();
            data4[5] = Integer.decode("0x"+ guidRep.substring(30, 32)).intValue();
            data4[6] = Integer.decode("0x"+ guidRep.substring(32, 34)).intValue();
            data4[7] = Integer.decode("0x"+ guidRep.substring(34, 36)).intValue();
            return new GUID(
                            (Integer.decode("0x"+ guidRep.substring(0, 4)).longValue() << 16)
                            | Integer.decode("0x"+ guidRep.substring(4, 8)).longValue(),
                            Integer.decode("0x"+ guidRep.substring(9, 13)).intValue(),
                            Integer.decode("0x"+ guidRep.substring(14, 18)).intValue(),
                            data4
                           );
        } catch (Exception exn) {
            throw new ModelIncoherencyException("Improper IDL-DS GUID = "+ guidRep);
        }
    }

    /**
     * Formats this GUID as a string with the following syntax:
     * <tt>xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx</tt>, where
     * the letter <tt>x</tt> is a hexadecimal value.
     */
    public String toString() {
        // A capacity of 36 matches the exact output length: 32 hex digits and four dashes.
        StringBuffer buf = new StringBuffer(36);

        // Each part is padded to a fixed width, so initFromCOMRep can read the result back at its
        // fixed offsets.
        buf.append(prependZero(Long.toHexString(_data1), 8));
        buf.append("-");
        buf.append(prependZero(Integer.toHexString(_data2),4));
        buf.append("-");
        buf.append(prependZero(Integer.toHexString(_data3), 4));
        buf.append("-");
        buf.append(prependZero(Integer.toHexString(_data4[0]), 2));
        buf.append(prependZero(Integer.toHexString(_data4[1]), 2));
        buf.append("-");
        buf.append(prependZero(Integer.toHexString(_data4[2]), 2));
        buf.append(prependZero(Integer.toHexString(_data4[3]), 2));
        buf.append(prependZero(Integer.toHexString(_data4[4]), 2));
        buf.append(prependZero(Integer.toHexString(_data4[5]), 2));
        buf.append(prependZero(Integer.toHexString(_data4[6]), 2));
        buf.append(prependZero(Integer.toHexString(_data4[7]), 2));
        return buf.toString();
    }

    /**
     * Formats this GUID as a string with the syntax used in the C and C++
     * languages:
     * <tt>{0x<var>xxxxxxxx</var>, 0x<var>xxxx</var>, 0x<var>xxxx</var>,
     * {0x<var>xx</var>, 0x<var>xx</var>, 0x<var>xx</var>, 0x<var>xx</var>,
     * 0x<var>xx</var>, 0x<var>xx</var>, 0x<var>xx</var>, 0x<var>xx</var>}}</tt>
     */
    public String toCString() {
        StringBuffer buf = new StringBuffer(81);

        buf.append("{0x"+ prependZero(Long.toHexString(_data1), 8));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data2), 4));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data3), 4));
        buf.append(", {");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[0]), 2));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[1]), 2));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[2]), 2));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[3]), 2));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[4]), 2));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[5]), 2));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[6]), 2));
        buf.append(", ");
        buf.append("0x"+ prependZero(Integer.toHexString(_data4[7]), 2));
        buf.append("}}");
        return buf.toString();
    }
    
    /**
     * Returns true if and only if the two GUID have their four
     * attributes equal.
     */
    public boolean equals(Object o)
    {
        // This check also covers null, because null is never an instance of GUID.
        if (!(o instanceof GUID)) {
            return false;
        }
        GUID other = (GUID)o;
        // The data4 arrays are compared element by element, not by reference.
        return ((other._data1 == _data1) && (other._data2 == _data2) &&
                (other._data3 == _data3) && (other._data4[0] == _data4[0]) &&
                (other._data4[1] == _data4[1]) && (other._data4[2] == _data4[2]) &&
                (other._data4[3] == _data4[3]) && (other._data4[4] == _data4[4]) &&
                (other._data4[5] == _data4[5]) && (other._data4[6] == _data4[6]) &&
                (other._data4[7] == _data4[7]));
    }

    public int hashCode() {
        // The cast keeps the low 32 bits of data1. Equal GUIDs XOR equal values, so the hash
        // agrees with equals.
        return (int)_data1 ^ _data2 ^ _data3
                   ^ _data4[0] ^ _data4[1] ^ _data4[2] ^ _data4[3] ^ _data4[4]
                   ^ _data4[5] ^ _data4[6] ^ _data4[7];
    }
    private String prependZero(String str, int digitsMinimum) {
        int numDigits = str.length();
        // The digit string may not be longer than the target width, and the width may not exceed
        // 8, the length of the zero string used for padding.
        Assertion.ensure(numDigits <= digitsMinimum && digitsMinimum <= 8);
        if (numDigits == digitsMinimum) {
            return str;
        }        
        // For example, "a3" with width 4 gets two zeros and becomes "00a3".
        return "00000000".substring(0, digitsMinimum - numDigits) + str;
    }

    /**
     * Reverts the order of the GUID format.
     */
    public GUID revert() {
        // toString always yields 36 characters, so the loop below sees dashes at offsets 8, 13, 18
        // and 23.
        String guidRep = this.toString();
        int iterMax = guidRep.length();
        StringBuffer reverted = new StringBuffer(iterMax);
        for (int i = 0; i < iterMax; i++) {
            // Each digit is inserted at the front, so the digit order is reversed. A dash is
            // inserted before the characters at offsets 13, 18, 23 and 28 are processed, and the
            // source dashes are dropped. This puts the new dashes at offsets 8, 13, 18 and 23 of
            // the result. The reversal is done one hex character at a time, not one byte at a
            // time.
            if ((i == 28) || (i == 23) || (i == 18) || (i == 13)) {
                reverted.insert(0, '-');
            }
            char currentChar = guidRep.charAt(i);
            if (currentChar != '-') {
                reverted.insert(0, currentChar);
            }
        }
        try {
            // The reversed string has the layout that initFromCOMRep expects, so this parse is not
            // expected to throw.
            return GUID.initFromCOMRep(reverted.toString());
        } catch (ModelIncoherencyException exn) {
            Assertion.ensure(false);
            return null;
        }
    }

    /**
     * Holds a value parsed from 8 hex digits, which is up to 0xFFFFFFFF and so does not fit a
     * signed int.
     */
    protected long _data1;
    protected int _data2;
    protected int _data3;
    /**
     * Always holds eight entries. The constructor enforces this, and equals, hashCode and both
     * formatters index it from 0 to 7.
     */
    protected int[] _data4;
}
